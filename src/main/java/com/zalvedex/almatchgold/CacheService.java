/*
 * Runs a 24-hour countdown timer that, once a minute, measures the clock time since the previous
 * tick and adds it to ten elapsed-time totals kept in Config. Whenever a total reaches its
 * threshold, the timer sets the matching cache flag in Config to false and resets that total. A
 * second set of in-memory counters advances by exactly one interval per tick and clears the same
 * flags on its own schedule. Config is created in onCreate and must exist before the timer built
 * in onStartCommand ticks; the timer calls stopSelf when it finishes.
 */
package com.zalvedex.almatchgold;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import database.AppDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CacheService extends Service {

    private static final String TAG = "BroadcastService";

    CountDownTimer countDownTimer = null;
    /**
     * Milliseconds between the stored time of day and now. It is a field rather than a local, so
     * if parsing fails the value from the previous tick is added again.
     */
    long diff = 0;
    /**
     * Seconds in a day; times 1000 it gives both the timer length and the amount added when the
     * clock passes midnight.
     */
    int day = 86400;
    /**
     * Tick period in milliseconds (one minute). The in-memory counters step by this amount, so
     * their equality checks below can only match exact multiples of it.
     */
    int interval = 60000;
    int verCount=0;
    int settingsCount=0;
    int newsCount=0;
    int videoCount=0;
    int favCount=0;
    int packCount=0;
    int channelsCount=0;
    int linksCount=0;
    int leagueCount=0;
    int matchesCount=0;
    int iCount=0;


    SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm:ss", Locale.US);


    AppDatabase database;
    Config config;

    public CacheService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        database = AppDatabase.getDatabase(getApplicationContext());
        // Config holds the last tick time, the elapsed totals and the cache flags, and the timer
        // reads and writes it on every tick.
        config = new Config(getApplicationContext());

    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // a start while running replaces the timer, so the counters do not advance twice per tick
        if (countDownTimer != null) countDownTimer.cancel();
        // Runs for 86,400,000 ms (24 hours) with a tick every 60,000 ms, which gives about 1440
        // ticks before onFinish.
        countDownTimer = new CountDownTimer(day * 1000, interval) {
            @Override
            public void onTick(long millisUntilFinished) {

                // add the time passed since the last tick to every cache timer
                Date currentTime = Calendar.getInstance().getTime();
                // The value "-" means no tick time has been saved yet; then nothing is added, and
                // only the current time is stored below for the next tick to measure from.
                if(!config.LastDate().equals("-")){
                    long lastP = 0;
                    try {
                        // Both values come from time-of-day strings, so the difference covers
                        // clock time only. For example, 10:15:00 to 10:16:00 gives 60000, and
                        // 23:59:30 to 00:00:30 wraps past midnight to 60000 too.
                        lastP = dateFormat.parse(config.LastDate()).getTime();
                        diff = dateFormat.parse(dateFormat.format(currentTime)).getTime() - lastP;
                        if (diff < 0) diff += day * 1000L;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Every total gets the same diff, so the totals differ only by when each was
                    // last reset.
                    config.saveSetDiff(config.getSetDiff() + diff);
                    config.saveVerDiff(config.getVerDiff() + diff);
                    config.saveNewsDiff(config.getNewsDiff() + diff);
                    config.saveVideosDiff(config.getVideosDiff() + diff);
                    config.saveLeagueDiff(config.getLeagueDiff() + diff);
                    config.saveMatchesDiff(config.getMatchesDiff() + diff);
                    config.saveFavDiff(config.getFavDiff() + diff);
                    config.saveLinksDiff(config.getLinksDiff() + diff);
                    config.savePackDiff(config.getPackDiff() + diff);
                    config.saveChannelsDiff(config.getChannelsDiff() + diff);
                }

                // Saved after the totals so that the next tick measures from this one; on a fresh
                // start this replaces the "-" marker.
                config.saveLastDate(dateFormat.format(currentTime));
                // Each check compares a total with its own period in milliseconds, then clears the
                // flag and restarts the total at zero. Here 60000 is one minute and clears both
                // the channel and the match-details flags.
                if(config.getLinksDiff() >= 60000){
                    config.saveChannelCache(false);
                    config.saveMatchDetailsCache(false);
                    config.saveLinksDiff(0);
                }
                if(config.getMatchesDiff() >= 120000){
                    config.saveMatchesCache(false);
                    config.saveMatchesDiff(0);
                }
                if(config.getVideosDiff() >= 600000){
                    config.saveVideoCache(false);
                    config.saveVideosDiff(0);
                }
                if(config.getNewsDiff() >= 600000){
                    config.saveNewsCache(false);
                    config.saveNewsDiff(0);
                }
                // 7200000 is two hours; the league, channels, pack, version and settings periods
                // below are 48, 10, 14, 12 and 24 hours.
                if(config.getFavDiff() >= 7200000){
                    config.saveFavCache(false);
                    config.saveFavDiff(0);
                }
                if(config.getLeagueDiff() >= 172800000){
                    config.saveLeagueCache(false);
                    config.saveLeagueDiff(0);
                }
                if(config.getChannelsDiff() >= 36000000){
                    config.savePackChannelsCache(false);
                    config.saveChannelsDiff(0);
                }
                if(config.getPackDiff() >= 50400000){
                    config.savePackCache(false);
                    config.savePackDiff(0);
                }
                if(config.getVerDiff() >= 43200000){
                    config.saveVerDiff(0);
                    config.saveVerCache(false);
                }
                if(config.getSetDiff() >= 86400000){
                    config.saveSetDiff(0);
                    config.saveSetCache(false);
                }
                // in-memory counters advanced by one interval per tick
                linksCount += interval;
                verCount += interval;
                settingsCount += interval;
                newsCount += interval;
                videoCount += interval;
                favCount += interval;
                packCount += interval;
                channelsCount += interval;
                leagueCount += interval;
                matchesCount += interval;

                // Equality works only because each counter grows in exact steps of interval.
                // linksCount matches on every tick, matchesCount on every second tick, and 600000
                // takes ten ticks.
                if(linksCount == 60000){
                    config.saveChannelCache(false);
                    config.saveMatchDetailsCache(false);
                    linksCount = 0;
                }
                if(matchesCount == 120000){
                    config.saveMatchesCache(false);
                    matchesCount = 0;
                }
                if(videoCount == 600000){
                    config.saveVideoCache(false);
                    videoCount = 0;
                }
                if(newsCount == 600000){
                    config.saveNewsCache(false);
                    newsCount = 0;
                }
                if(favCount == 7200000){
                    config.saveFavCache(false);
                    favCount = 0;
                }
                if(leagueCount == 172800000){
                    config.saveLeagueCache(false);
                    leagueCount = 0;
                }
                if(channelsCount == 36000000){
                    config.savePackChannelsCache(false);
                    channelsCount = 0;
                }
                if(packCount == 50400000){
                    config.savePackCache(false);
                    packCount = 0;
                }
                if(verCount == 43200000){
                    config.saveVerCache(false);
                    verCount = 0;
                }
                if(settingsCount == 86400000){
                    config.saveSetCache(false);
                    settingsCount = 0;
                }
            }

            @Override
            public void onFinish() {
                // Ends the service once the countdown completes; START_STICKY below asks the
                // system to restart the service only if it is killed while still running.
                stopSelf();
            }
        }.start();

        return START_STICKY;
    }
}
