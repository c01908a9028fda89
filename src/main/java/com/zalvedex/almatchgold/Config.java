/*
 * Wraps the default SharedPreferences with typed getters and setters for the language, the device
 * token, ad unit ids, time zone and clock, per-section cache flags, kept cache times, last pages
 * and the settings JSON. Each getter supplies its own default when its key is absent, and each
 * save goes through one of the four private put overloads. ChangeTime is the one method that
 * combines settings: it reads the stored zone JSON and the clock format to turn a server time into
 * display text. No value is held in the Config itself, so any number of instances can be made and
 * used side by side.
 */
package com.zalvedex.almatchgold;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import Model.TimeZoneItem;

/**
 * The app's settings and cache state, kept in the default SharedPreferences, where other screens
 * also read some keys directly (device_token, bannerID, admob_app_id).
 */
public class Config {

    /** Entry 48 of assets/timezones.json, the zone used until the user picks one. */
    private static final String DEFAULT_TIME_ZONE = "{\"value\":\"Egypt Standard Time\",\"abbr\":\"EST\",\"offset\":2,\"isdst\":false,\"text\":\"(UTC+02:00) Cairo\"}";

    /**
     * Every getter reads this object afresh, so a value saved by another Config, or by a screen
     * editing the same default file directly, is seen on the next call.
     */
    private final SharedPreferences prefs;

    public Config(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each save opens its own editor and uses apply, which updates the in-memory value at once and
     * writes to disk in the background, so a read right after a save already returns the new
     * value.
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, long value) {
        // Used for the millisecond totals of the Diff keys.
        prefs.edit().putLong(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Defaults to "ar"; callers compare with "ar" only, so any other stored value gives the
     * English text.
     */
    public String getLanguage() { return prefs.getString("language", "ar"); }
    public void saveLanguage(String language) { put("language", language); }

    /**
     * Written once by SplashActivity as a random UUID on the first launch; empty before that.
     */
    public String getDeviceToken() { return prefs.getString("device_token", ""); }

    // ad unit ids and the version, as the server's ads settings give them
    public String getadMobID() { return prefs.getString("admob_app_id", ""); }
    /**
     * Ids are stored as given with no check, and each getter returns an empty string if its id was
     * never saved.
     */
    public void saveadmob_app_id(String id) { put("admob_app_id", id); }
    public String getadBannerID() { return prefs.getString("bannerID", ""); }
    public void saveBannerID(String id) { put("bannerID", id); }
    public String getadBannerFooterID() { return prefs.getString("bannerFooterID", ""); }
    public void saveBannerFooterID(String id) { put("bannerFooterID", id); }
    public String getfull_screenID() { return prefs.getString("full_screenID", ""); }
    public void savefull_screenID(String id) { put("full_screenID", id); }
    public String getRewardID() { return prefs.getString("rewardID", ""); }
    public void saveRewardID(String id) { put("rewardID", id); }
    /** The settings screen drops the first character, so the default is never empty. */
    public String getLastVersion() { return prefs.getString("lastVersion", "-"); }
    public void saveLastVersion(String version) { put("lastVersion", version); }

    /** A TimeZoneItem as JSON. */
    public String getTimeZone() { return prefs.getString("timeZone", DEFAULT_TIME_ZONE); }
    /**
     * Must be JSON that Gson can read as a TimeZoneItem, since ChangeTime parses it on every call.
     */
    public void saveTimeZone(String timeZone) { put("timeZone", timeZone); }
    /**
     * The default 48 is the list index of DEFAULT_TIME_ZONE, so position and zone agree only while
     * both are saved together.
     */
    public int getTimeZonePos() { return prefs.getInt("timeZonePos", 48); }
    public void saveTimeZonePos(int pos) { put("timeZonePos", pos); }
    /** "12" or "24" hour clock. */
    public String getTimeOrbit() { return prefs.getString("timeOrbit", "24"); }
    /**
     * Any value other than "12" makes ChangeTime use the 24-hour pattern.
     */
    public void saveTimeOrbit(String orbit) { put("timeOrbit", orbit); }

    /**
     * Turns a server time ("HH:mm", UTC) into the saved zone's time on the saved clock. Anything
     * that is not such a time is given back as it came.
     */
    public String ChangeTime(String time) {
        // Locale.US keeps the digits and the AM/PM marker the same whatever the device locale.
        SimpleDateFormat in = new SimpleDateFormat("HH:mm", Locale.US);
        // Parsing in UTC yields an instant on the epoch day at that time of day, which the output
        // format then shifts by the zone offset.
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            // parse(String) only needs a leading match and is lenient, so "14:30:00" reads as
            // 14:30 and "25:10" rolls over to 01:10 the next day; text with no leading time throws
            // and is returned unchanged.
            date = in.parse(time);
        } catch (ParseException e) {
            return time;
        }
        TimeZoneItem zone = new Gson().fromJson(getTimeZone(), TimeZoneItem.class);
        // The 12-hour pattern gives text such as "04:30 PM"; the 24-hour one gives "16:30".
        SimpleDateFormat out = new SimpleDateFormat(getTimeOrbit().equals("12") ? "hh:mm a" : "HH:mm", Locale.US);
        // The offset is in hours, turned into milliseconds: 2 gives 7,200,000, so "14:30" becomes
        // "16:30", and 5.5 gives 19,800,000. This SimpleTimeZone has no daylight rules, so the
        // isdst field has no effect, and "23:00" at +2 wraps to "01:00".
        out.setTimeZone(new SimpleTimeZone((int) Math.round(zone.getOffset() * 3600000), zone.getValue()));
        return out.format(date);
    }

    // "cached" flags: while set, a screen reads its data from the local database
    public boolean isSetCashed() { return prefs.getBoolean("setCache", false); }
    /**
     * All flags default to false, so before any save each screen takes its non-cached path.
     */
    public void saveSetCache(boolean cached) { put("setCache", cached); }
    public boolean isVerCashed() { return prefs.getBoolean("verCache", false); }
    public void saveVerCache(boolean cached) { put("verCache", cached); }
    public boolean isNewsCashed() { return prefs.getBoolean("newsCache", false); }
    public void saveNewsCache(boolean cached) { put("newsCache", cached); }
    public boolean isVideoCashed() { return prefs.getBoolean("videoCache", false); }
    public void saveVideoCache(boolean cached) { put("videoCache", cached); }
    public boolean isLeagueCashed() { return prefs.getBoolean("leagueCache", false); }
    public void saveLeagueCache(boolean cached) { put("leagueCache", cached); }
    public boolean isMatchesCashed() { return prefs.getBoolean("matchesCache", false); }
    public void saveMatchesCache(boolean cached) { put("matchesCache", cached); }
    public boolean isMatchDetailsCashed() { return prefs.getBoolean("matchDetailsCache", false); }
    public void saveMatchDetailsCache(boolean cached) { put("matchDetailsCache", cached); }
    public boolean isFavCashed() { return prefs.getBoolean("favCache", false); }
    public void saveFavCache(boolean cached) { put("favCache", cached); }
    public boolean isPackCashed() { return prefs.getBoolean("packCache", false); }
    public void savePackCache(boolean cached) { put("packCache", cached); }
    public boolean isPackChannelsCashed() { return prefs.getBoolean("packChannelsCache", false); }
    public void savePackChannelsCache(boolean cached) { put("packChannelsCache", cached); }
    public void saveChannelCache(boolean cached) { put("channelCache", cached); }

    // time in ms that each cache has been kept, summed by CacheService
    public long getSetDiff() { return prefs.getLong("setDiff", 0); }
    /**
     * Defaults to 0; nothing here resets a total, a caller saves 0 to start counting again.
     */
    public void saveSetDiff(long diff) { put("setDiff", diff); }
    public long getVerDiff() { return prefs.getLong("verDiff", 0); }
    public void saveVerDiff(long diff) { put("verDiff", diff); }
    public long getNewsDiff() { return prefs.getLong("newsDiff", 0); }
    public void saveNewsDiff(long diff) { put("newsDiff", diff); }
    public long getVideosDiff() { return prefs.getLong("videosDiff", 0); }
    public void saveVideosDiff(long diff) { put("videosDiff", diff); }
    public long getLeagueDiff() { return prefs.getLong("leagueDiff", 0); }
    public void saveLeagueDiff(long diff) { put("leagueDiff", diff); }
    public long getMatchesDiff() { return prefs.getLong("matchesDiff", 0); }
    public void saveMatchesDiff(long diff) { put("matchesDiff", diff); }
    public long getFavDiff() { return prefs.getLong("favDiff", 0); }
    public void saveFavDiff(long diff) { put("favDiff", diff); }
    public long getLinksDiff() { return prefs.getLong("linksDiff", 0); }
    public void saveLinksDiff(long diff) { put("linksDiff", diff); }
    public long getPackDiff() { return prefs.getLong("packDiff", 0); }
    public void savePackDiff(long diff) { put("packDiff", diff); }
    public long getChannelsDiff() { return prefs.getLong("channelsDiff", 0); }
    public void saveChannelsDiff(long diff) { put("channelsDiff", diff); }
    /** The time of CacheService's last tick, "kk:mm:ss", or "-" before the first. */
    public String LastDate() { return prefs.getString("lastDate", "-"); }
    public void saveLastDate(String date) { put("lastDate", date); }

    // the last page of each list kept in the local database
    public int getNewsLastPage() { return prefs.getInt("newsLastPage", 1); }
    /**
     * Pages default to 1, so a list with nothing saved starts from its first page.
     */
    public void saveNewsLastPage(int page) { put("newsLastPage", page); }
    public int getVideosLastPage() { return prefs.getInt("videosLastPage", 1); }
    public void saveVideosLastPage(int page) { put("videosLastPage", page); }
    public int getLeagueLastPage() { return prefs.getInt("leagueLastPage", 1); }
    public void saveLeagueLastPage(int page) { put("leagueLastPage", page); }
    public int getPackLastPage() { return prefs.getInt("packLastPage", 1); }
    public void savePackLastPage(int page) { put("packLastPage", page); }

    /** The settings response: social and support links. */
    public String getSetJson() { return prefs.getString("setJson", ""); }
    /**
     * Defaults to an empty string, which a reader has to handle before parsing it as JSON.
     */
    public void saveSetJson(String json) { put("setJson", json); }
}
