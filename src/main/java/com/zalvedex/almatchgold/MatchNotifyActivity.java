/*
 * Opens one match from a match id and type: it fetches the match details from a remote API, turns
 * the JSON into a ChampMatch and hands it as a JSON string to the screen for that sport, then
 * closes itself. onCreate reads the intent extras, may load the user's favourite channels from the
 * local Room database, and calls getMatchFootball for "football" or getMatchTouranment for any
 * other type. Both fetchers follow the same path: hide the progress bar, parse the response,
 * replace the cached row for that match id (delete, then insert), then start the next activity. A
 * network or JSON failure shows the error layout, and its retry button repeats the same fetch. The
 * favourites list, the request queue and champMatch are fields that these callbacks share.
 */
package com.zalvedex.almatchgold;

import Model.ChampMatch;
import Model.ChannelServer;
import Model.Commentator;
import Model.Event;
import Model.Information;
import Model.Lineup;
import Model.Statistic;
import Model.WatchingScreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import database.AppDatabase;

import entity.FavD;
import entity.MatchDetailsCache;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be started with "match_id" and "match_type" string extras, because onCreate reads
 * match_type with equals straight away.
 */
public class MatchNotifyActivity extends AppCompatActivity {
    /**
     * match_id is appended unchanged to the query string of both endpoints. match_type chooses the
     * endpoint and the destination activity, and it is stored with each cache row.
     */
    String match_id, match_type;
    /**
     * Kept as a field rather than a local because the cache observers read it on a background
     * thread after onResponse has returned. Each successful response overwrites it.
     */
    ChampMatch champMatch;
    AppDatabase database_2;
    /**
     * Starts empty and is replaced as a whole by the favourites query result. setFavChannel scans
     * it, so until that query succeeds every channel counts as not favourite.
     */
    List<FavD> favDArrayList = new ArrayList<>();
    ProgressBar progressBar;
    LinearLayout errorLay;
    Button retry;
    /**
     * Created on the first fetch and reused by retries, so a single queue serves the activity
     * until onDestroy stops it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_notify);


        // The same database instance serves both the favourites query and the match-details cache.
        database_2 = AppDatabase.getDatabase(this);

        progressBar = findViewById(R.id.progress_bar);
        errorLay = findViewById(R.id.error_Lay);

        retry = findViewById(R.id.retry);

        Intent intent = getIntent();
        match_id = intent.getStringExtra("match_id");
        match_type = intent.getStringExtra("match_type");


        // Favourites are loaded only when a user id is stored, since getUserID returns "-" when
        // the preference is missing. The query runs on the computation scheduler and delivers on
        // the main thread, where Volley also delivers responses, so swapping the list never
        // interleaves with a scan in setFavChannel.
        if (!getUserID().equals("-")) {
            // Only favourites of type "channel" are fetched, because they are matched against
            // watching-screen channel ids later.
            database_2.favDAO().getAllFavType("channel")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<FavD> favDS) {

                            // The current list is cleared and then dropped in favour of the list
                            // the query returned. Later reads use that returned list object
                            // directly.
                            favDArrayList.clear();

                            favDArrayList = favDS;


                        }

                        // A failed query leaves the list empty, so every watching screen is built
                        // with its favourite flag set to false.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }

        // Retry hides the error layout, shows the progress bar and repeats the same type-based
        // branch as the first load. The fetcher adds a new request to the existing queue.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLay.setVisibility(View.GONE);

                progressBar.setVisibility(View.VISIBLE);


                if (match_type.equals("football"))
                    getMatchFootball();
                else
                    getMatchTouranment();
            }
        });


        // Only "football" uses the match-details endpoint. Every other type, including basketball,
        // football_manual, tennis and wrestling, goes through the tournaments endpoint.
        if (match_type.equals("football")) {

            getMatchFootball();

        } else {
            getMatchTouranment();
        }
    }

    /**
     * Reads "userId" from the default shared preferences and returns "-" when it is absent.
     * onCreate compares against that value to decide whether to load favourites.
     */
    public String getUserID() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String userID = sharedPreferences.getString("userId", "-");

        return userID;
    }

    /**
     * Sends a POST with the match id in the query string and no body. The listener builds lineups,
     * statistics, information, watching screens, events and badge URLs into a ChampMatch, then
     * caches it and opens SoccerMatchActivity.
     */
    private void getMatchFootball() {

        StringRequest request = new StringRequest(Request.Method.POST, "https://sports-api.example/api/match_details?match_id=" + match_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden first so that every later path (empty data, parse error or navigation)
                // leaves the bar hidden.
                progressBar.setVisibility(View.GONE);

                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);

                    // When no match exists, the API returns data as an empty JSON array instead of
                    // an object. Comparing its text with "[]" catches that before getJSONObject
                    // would throw. The user then gets a long toast and is sent to NewHomeActivity,
                    // and return stops parsing.
                    if (obj.get("data").toString().equals("[]")) {
                        Toast.makeText(MatchNotifyActivity.this, "خطأ فى تحميل المباراة", Toast.LENGTH_LONG).show();

                        Intent intent2 = new Intent(MatchNotifyActivity.this, NewHomeActivity.class);
                        startActivity(intent2);
                        finish();
                        return;
                    }

                    JSONObject object = obj.getJSONObject("data");

                    // The match sits under the string key "0" of the data object, not at an array
                    // index.
                    JSONObject matchObject = object.getJSONObject("0");

                    // Each side has exactly 11 slots. Entries past the eleventh are ignored, and a
                    // shorter list leaves the trailing slots null; for example, 9 entries fill
                    // indexes 0 to 8 and leave 9 and 10 null.
                    Lineup[] homeLineups = new Lineup[11], awayLineups = new Lineup[11];

                    if (matchObject.getJSONArray("home_lineup").length() > 0) {
                        for (int i = 0; i < matchObject.getJSONArray("home_lineup").length() && i < 11; i++) {
                            // A single entry with an empty lineup_position throws away the whole
                            // side, setting the array to null even when earlier slots were filled.
                            // The position is parsed as an int, while the player and number stay
                            // strings.
                            if (matchObject.getJSONArray("home_lineup").getJSONObject(i).getString("lineup_position").equals("")) {
                                homeLineups = null;
                                break;
                            }

                            homeLineups[i] = new Lineup(Integer.parseInt(matchObject.getJSONArray("home_lineup").getJSONObject(i).getString("lineup_position")),
                                    matchObject.getJSONArray("home_lineup").getJSONObject(i).getString("lineup_player"),
                                    matchObject.getJSONArray("home_lineup").getJSONObject(i).getString("lineup_number"));
                        }
                    } else
                        homeLineups = null;

                    // Away lineups follow the same rules as home: at most 11 slots, and null if
                    // the list is empty or any position is empty.
                    if (matchObject.getJSONArray("away_lineup").length() > 0) {
                        for (int i = 0; i < matchObject.getJSONArray("away_lineup").length() && i < 11; i++) {
                            if (matchObject.getJSONArray("away_lineup").getJSONObject(i).getString("lineup_position").equals("")) {
                                awayLineups = null;
                                break;
                            }

                            awayLineups[i] = new Lineup(Integer.parseInt(matchObject.getJSONArray("away_lineup").getJSONObject(i).getString("lineup_position")),
                                    matchObject.getJSONArray("away_lineup").getJSONObject(i).getString("lineup_player"),
                                    matchObject.getJSONArray("away_lineup").getJSONObject(i).getString("lineup_number"));
                        }
                    } else
                        awayLineups = null;

                    // The array is sized to the statistics count, but an empty list becomes null
                    // rather than a zero-length array, so the match carries null when there are no
                    // statistics.
                    Statistic[] statistics = new Statistic[matchObject.getJSONArray("statistics").length()];

                    if (matchObject.getJSONArray("statistics").length() > 0) {
                        for (int i = 0; i < statistics.length; i++) {
                            statistics[i] = new Statistic(matchObject.getJSONArray("statistics").getJSONObject(i).getString("home"),
                                    matchObject.getJSONArray("statistics").getJSONObject(i).getString("away"),
                                    matchObject.getJSONArray("statistics").getJSONObject(i).getString("type"));
                        }
                    } else
                        statistics = null;

                    //information
                    String channelsName = "";

                    // Builds one newline-separated channel list, preferring each Arabic name and
                    // falling back to English when ar_name is empty or the text "null" (what
                    // getString returns for a JSON null). For example, channels "X" (Arabic) and
                    // "Y" (English only) give "X\nY", and the last name gets no trailing newline.
                    for (int i = 0; i < matchObject.getJSONArray("channels").length(); i++) {

                        JSONObject channelObject = matchObject.getJSONArray("channels").getJSONObject(i);

                        if (channelObject.getString("ar_name").equals("null") || channelObject.getString("ar_name").equals("")) {  //english
                            if (i == matchObject.getJSONArray("channels").length() - 1) {
                                channelsName = channelsName.concat(channelObject.getString("en_name"));
                            } else {
                                channelsName = channelsName.concat(channelObject.getString("en_name") + "\n");
                            }

                        } else {
                            //arabic
                            if (i == matchObject.getJSONArray("channels").length() - 1) {
                                channelsName = channelsName.concat(channelObject.getString("ar_name"));
                            } else {
                                channelsName = channelsName.concat(channelObject.getString("ar_name") + "\n");
                            }

                        }
                    }

                    // The trim removes surrounding whitespace left in the joined channel names.
                    Information information = new Information(matchObject.getString("stadium"), channelsName.trim(),
                            matchObject.getString("referee"));

                    // watching screen
                    ArrayList<WatchingScreen> watchingScreenArrayList = new ArrayList<>();

                    // watching_screen is read from the data object, as a sibling of "0", not from
                    // inside the match object.
                    JSONArray watchingScreenJson = object.getJSONArray("watching_screen");

                    for (int i = 0; i < watchingScreenJson.length(); i++) {
                        JSONObject watchingScreenObject = watchingScreenJson.getJSONObject(i);

                        // Entries whose channel_id is null are skipped entirely, with no server
                        // list or favourite check built for them.
                        if (!watchingScreenObject.getString("channel_id").equals("null")) {

                            ArrayList<ChannelServer> channelServerArrayList = new ArrayList<>();

                            // Each server's id, name, SecureUrl and link_type become one
                            // ChannelServer, in response order.
                            JSONArray channelServerJson = watchingScreenObject.getJSONObject("channel").getJSONArray("server_generator");

                            for (int j = 0; j < channelServerJson.length(); j++) {
                                JSONObject channelServerObject = channelServerJson.getJSONObject(j);

                                channelServerArrayList.add(new ChannelServer(channelServerObject.getInt("id"),
                                        channelServerObject.getString("name"), channelServerObject.getString("SecureUrl")
                                        , channelServerObject.getString("link_type")));
                            }


                            // The favourite flag comes from scanning favDArrayList for this
                            // channel id.
                            boolean check = setFavChannel(watchingScreenObject.getString("channel_id"));

                            // The screen name prefers the channel's ar_name and falls back to
                            // en_name under the same empty or "null" rule as the channel list. The
                            // likes value is passed as a string.
                            WatchingScreen watchingScreen = new WatchingScreen(watchingScreenObject.getString("id")
                                    , (!watchingScreenObject.getJSONObject("channel").getString("ar_name").equals("null") &&
                                    !watchingScreenObject.getJSONObject("channel").getString("ar_name").equals(""))?
                                    watchingScreenObject.getJSONObject("channel").getString("ar_name"):
                                    watchingScreenObject.getJSONObject("channel").getString("en_name")
                                    , watchingScreenObject.getString("channel_id"),
                                    new Commentator(watchingScreenObject.getJSONObject("commentator").getString("id"),
                                            watchingScreenObject.getJSONObject("commentator").getString("name")), channelServerArrayList,
                                    watchingScreenObject.getJSONObject("channel").getString("likes"), check);
                            // Only channels that passed the null check are added, so this list can
                            // be shorter than watching_screen.
                            watchingScreenArrayList.add(watchingScreen);
                        }
                    }

                    // events
                    ArrayList<Event> events = new ArrayList<>();

                    // All events go into one unsorted list. A non-empty kickoff time comes first
                    // as a type 4 entry at minute 0, with the time string in the last slot.
                    if (!matchObject.getString("time").equals(""))
                        events.add(new Event(0, 4, "", "", "", "", "", false, "", matchObject.getString("time")));

                    // A "Finished" status adds a type 6 entry with minute 999 and no other data.
                    if (matchObject.getString("status").equals("Finished"))
                        events.add(new Event(999, 6, "", "", "", "", "", false, "", ""));

                    // Substitutions use type 0, with the substitution text in the third slot. Home
                    // and away entries are built with identical arguments, so the event does not
                    // record which side made the change.
                    for (int i = 0; i < matchObject.getJSONArray("home_substitutions").length(); i++) {
                        events.add(new Event(getIntTime(matchObject.getJSONArray("home_substitutions").getJSONObject(i).getString("time")),
                                0, matchObject.getJSONArray("home_substitutions").getJSONObject(i).getString("substitution")
                                , "", "", "", ""
                                , false, "", ""));
                    }


                    for (int i = 0; i < matchObject.getJSONArray("away_substitutions").length(); i++) {
                        events.add(new Event(getIntTime(matchObject.getJSONArray("away_substitutions").getJSONObject(i).getString("time")), 0,
                                matchObject.getJSONArray("away_substitutions").getJSONObject(i).getString("substitution")
                                , "", "", "", ""
                                , false, "", ""));
                    }


                    // Goals use type 1, with home_scorer, score and away_scorer in slots four to
                    // six. The minute comes from getIntTime, so added time such as "90+3" becomes
                    // 93.
                    for (int i = 0; i < matchObject.getJSONArray("goal_scorer").length(); i++) {
                        events.add(new Event(getIntTime(matchObject.getJSONArray("goal_scorer").getJSONObject(i).getString("time")), 1,
                                "", matchObject.getJSONArray("goal_scorer").getJSONObject(i).getString("home_scorer"),
                                matchObject.getJSONArray("goal_scorer").getJSONObject(i).getString("score"),
                                matchObject.getJSONArray("goal_scorer").getJSONObject(i).getString("away_scorer"), "", false,
                                "", ""));
                    }


                    // Cards use type 3, with home_fault, the card mapped through
                    // Event.getCardType, and away_fault.
                    for (int i = 0; i < matchObject.getJSONArray("cards").length(); i++) {
                        events.add(new Event(getIntTime(matchObject.getJSONArray("cards").getJSONObject(i).getString("time")), 3, "", "",
                                "", "", matchObject.getJSONArray("cards").getJSONObject(i).getString("home_fault")
                                , Event.getCardType(matchObject.getJSONArray("cards").getJSONObject(i).getString("card")), matchObject.getJSONArray("cards").getJSONObject(i).getString("away_fault"), ""));
                    }

                    // The default image is used when the badge is the text "null". A value
                    // containing "http" is used as given; otherwise the API host is prefixed, so
                    // "/img/a.png" becomes the host followed by "/img/a.png".
                    String homePhoto = "https://sports-api.example/default/default.png";
                    String awayPhoto = "https://sports-api.example/default/default.png";

                    if (!matchObject.getString("home_team_badge").equals("null"))
                        if (matchObject.getString("home_team_badge").contains("http"))
                            homePhoto = matchObject.getString("home_team_badge");
                        else
                            homePhoto = "https://sports-api.example" + matchObject.getString("home_team_badge");

                    if (!matchObject.getString("away_team_badge").equals("null"))
                        if (matchObject.getString("away_team_badge").contains("http"))
                            awayPhoto = matchObject.getString("away_team_badge");
                        else
                            awayPhoto = "https://sports-api.example" + matchObject.getString("away_team_badge");

                    // Display names prefer the Arabic team name and fall back to English. The
                    // English names are also passed separately to ChampMatch.
                    String homeTeam = (matchObject.getString("home_team_ar").equals("null") ||
                            matchObject.getString("home_team_ar").equals(""))?
                            matchObject.getString("home_team"):
                            matchObject.getString("home_team_ar");

                    String awayTeam = (matchObject.getString("away_team_ar").equals("null") ||
                            matchObject.getString("away_team_ar").equals(""))?
                            matchObject.getString("away_team"):
                            matchObject.getString("away_team_ar");


                    //names
                    String leagueEnName = matchObject.getString("league");

                    // Stays the default image unless league_badge is an object with a path.
                    String leaguePhoto = "https://sports-api.example/default/default.png";

                    // league_badge can arrive as an empty array, a JSON null or an object, and
                    // only the object form is read. The text checks stop getJSONObject from
                    // throwing on the other two.
                    if (!matchObject.get("league_badge").toString().equals("[]") && !matchObject.get("league_badge").toString().equals("null")) {
                        if (matchObject.getJSONObject("league_badge").getString("path").contains("http"))
                            leaguePhoto = matchObject.getJSONObject("league_badge").getString("path");
                        else
                            leaguePhoto = "https://sports-api.example" + matchObject.getJSONObject("league_badge").getString("path");
                    }


                    // The sport label is "soccer", and live is true only when the live field
                    // equals 1. The league string fills both name slots, and the remaining flags
                    // and counters are passed as false and 0.
                    champMatch = new ChampMatch(matchObject.getString("id"), homeTeam, awayTeam,
                            matchObject.getString("home_team"), matchObject.getString("away_team"),
                            matchObject.getString("home_team_score"), matchObject.getString("away_team_score"), homePhoto,
                            awayPhoto, matchObject.getString("date"), matchObject.getString("time"),
                            (matchObject.getInt("live") == 1), "soccer", matchObject.getString("status"), false, false,
                            leagueEnName,
                            leagueEnName,
                            homeLineups, awayLineups, statistics,
                            events, information, watchingScreenArrayList, false, leaguePhoto, 0, 0);

                    // Refreshes the cache by deleting any row for this id and, only once that
                    // completes, inserting the new row; nesting the insert keeps it after the
                    // delete. An error in either step is ignored and skips the later steps. There
                    // is no observeOn, so these callbacks run off the main thread and touch no
                    // views. The match id must parse as an int.
                    database_2.matchDetailsCacheDAO().removeMatchDetailsCache(Integer.parseInt(champMatch.getId()))
                            .subscribeOn(Schedulers.computation())
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onComplete() {
                                    // Gson serializes the match at insert time by reading the
                                    // champMatch field. This row is keyed by the numeric id and
                                    // tagged with match_type.
                                    MatchDetailsCache matchDetailsCache = new MatchDetailsCache(Integer.parseInt(champMatch.getId()), new Gson().toJson(champMatch), match_type);

                                    database_2.matchDetailsCacheDAO().addMatchDetailsCache(matchDetailsCache)
                                            .subscribeOn(Schedulers.computation())
                                            .subscribe(new CompletableObserver() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onComplete() {
                                                    // The Config flag is set only after both the delete
                                                    // and the insert succeed.
                                                    new Config(getApplicationContext()).saveMatchDetailsCache(true);
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });


                    // On this path match_type is always "football", because only that type calls
                    // this method. Navigation does not wait for the cache write. The match travels
                    // as JSON under "match_data", and finish removes this screen from the back
                    // stack.
                    if (match_type.equals("football")) {
                        Intent intent = new Intent(MatchNotifyActivity.this, SoccerMatchActivity.class);
                        intent.putExtra("match_data", new Gson().toJson(champMatch));
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {

                    // A JSON error shows the error layout. The progress bar was already hidden at
                    // the top of onResponse, so the retry button is the user's way forward.
                    errorLay.setVisibility(View.VISIBLE);


                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Network and HTTP errors reported by Volley lead to the same error layout as
                // parse failures.
                progressBar.setVisibility(View.GONE);

                errorLay.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both fetchers send a form content type and the device token read from Config
                // each time Volley asks for headers.
                Map<String, String> header = new HashMap<>();

                header.put("Content-Type", "application/x-www-form-urlencoded");
                header.put("device-token", new Config(getApplicationContext()).getDeviceToken());

                return header;
            }

        };

        // The queue is created only once, and later calls reuse it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers once the activity is destroyed. The null check
        // covers a destroy that happens before any fetch.
        if (requestQueue != null)
            requestQueue.stop();
    }

    /**
     * Fetches a match for every non-football type. Only header data, at most one watching screen
     * and the photo URLs are filled; lineups, statistics, events and information are passed as
     * null.
     */
    private void getMatchTouranment() {

        StringRequest request = new StringRequest(Request.Method.POST, "https://sports-api.example/api/touranments_match/details?match_id=" + match_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);

                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);

                    // As in the football path, data arriving as an empty array means there is no
                    // match, so the user is sent home with a toast.
                    if (obj.get("data").toString().equals("[]")) {
                        Toast.makeText(MatchNotifyActivity.this, "خطأ فى تحميل المباراة", Toast.LENGTH_LONG).show();

                        Intent intent2 = new Intent(MatchNotifyActivity.this, NewHomeActivity.class);
                        startActivity(intent2);
                        finish();
                        return;
                    }

                    JSONObject object = obj.getJSONObject("data");

                    // Here data is an object whose first key, in the order keys() returns, maps to
                    // an array, and only that array's first element is used. For example,
                    // {"k":[{…},{…}]} yields the first of the two objects.
                    JSONObject firstObject = object.getJSONArray(object.keys().next()).getJSONObject(0);


                    ArrayList<WatchingScreen> watchingScreenArrayList = new ArrayList<>();


                    //channel server
                    ArrayList<ChannelServer> channelServerArrayList = new ArrayList<>();

                    // channel_servers may be null, in which case the server list stays empty but a
                    // watching screen can still be built.
                    if (!firstObject.get("channel_servers").toString().equals("null")) {
                        // get channel_servers
                        JSONArray channelServerJson = firstObject.getJSONArray("channel_servers");

                        for (int j = 0; j < channelServerJson.length(); j++) {
                            JSONObject channelServerObject = channelServerJson.getJSONObject(j);

                            channelServerArrayList.add(new ChannelServer(channelServerObject.getInt("id"),
                                    channelServerObject.getString("name"), channelServerObject.getString("SecureUrl")
                                    , channelServerObject.getString("link_type")));
                        }
                    }


                    // The favourite check runs even when channel_details is null, but its result
                    // is used only inside the branch below.
                    boolean check = setFavChannel(firstObject.getString("channel_id"));

                    // A watching screen is added only when channel_details is present. Its id and
                    // channel id both come from channel_id, and the commentator comes from the
                    // flat commentator and commentator_name fields.
                    if (!firstObject.get("channel_details").toString().equals("null")) {
                        WatchingScreen watchingScreen = new WatchingScreen(firstObject.getString("channel_id"), (!firstObject.getJSONObject("channel_details").getString("ar_name").equals("null") &&
                                !firstObject.getJSONObject("channel_details").getString("ar_name").equals(""))?
                                firstObject.getJSONObject("channel_details").getString("ar_name"):
                                firstObject.getJSONObject("channel_details").getString("en_name")
                                , firstObject.getString("channel_id"),
                                new Commentator(firstObject.getString("commentator"), firstObject.getString("commentator_name"))
                                , channelServerArrayList, firstObject.getJSONObject("channel_details").getString("likes"), check);

                        watchingScreenArrayList.add(watchingScreen);
                    }


                    String homePhoto = "https://sports-api.example/default/default.png";
                    String awayPhoto = "https://sports-api.example/default/default.png";

                    // A team photo may be a JSON null, an empty string, an empty array or an
                    // object with a path, and only the object is read. The same "http" check as in
                    // the football path decides whether the host is prefixed.
                    if (!firstObject.get("home_photo").toString().equals("null") && !firstObject.get("home_photo").toString().equals("") && !firstObject.get("home_photo").toString().equals("[]")) {
                        if (firstObject.getJSONObject("home_photo").getString("path").contains("http"))
                            homePhoto = firstObject.getJSONObject("home_photo").getString("path");
                        else
                            homePhoto = "https://sports-api.example" + firstObject.getJSONObject("home_photo").getString("path");
                    }

                    if (!firstObject.get("away_photo").toString().equals("null") && !firstObject.get("away_photo").toString().equals("") && !firstObject.get("away_photo").toString().equals("[]")) {
                        if (firstObject.getJSONObject("away_photo").getString("path").contains("http"))
                            awayPhoto = firstObject.getJSONObject("away_photo").getString("path");
                        else
                            awayPhoto = "https://sports-api.example" + firstObject.getJSONObject("away_photo").getString("path");
                    }


                    // The tournament image becomes the match photo that is passed near the end of
                    // the ChampMatch arguments.
                    String matchPhoto = "https://sports-api.example/default/default.png";

                    if (!firstObject.get("touranments_photo").toString().equals("[]") && !firstObject.get("touranments_photo").toString().equals("null")) {
                        if (firstObject.getJSONObject("touranments_photo").getString("path").contains("http"))
                            matchPhoto = firstObject.getJSONObject("touranments_photo").getString("path");
                        else
                            matchPhoto = "https://sports-api.example" + firstObject.getJSONObject("touranments_photo").getString("path");
                    }


                    // The Arabic tournament name is preferred when present; the English name is
                    // also passed separately.
                    String championName = (!firstObject.getString("touranments_ar_name").equals("null") &&
                            !firstObject.getString("touranments_ar_name").equals(""))?
                            firstObject.getString("touranments_ar_name"):
                            firstObject.getString("touranments_en_name");


                    // Empty or "null" scores become "0". live is checked against "null" before
                    // getInt, which would otherwise throw on a JSON null. The sport label is
                    // "basketball" for every type that uses this endpoint.
                    champMatch = new ChampMatch(firstObject.getString("id"), firstObject.getString("home_team"),
                            firstObject.getString("away_team"),
                            firstObject.getString("home_team"), firstObject.getString("away_team"),
                            (!firstObject.getString("home_team_score").equals("") &&
                                    !firstObject.getString("home_team_score").equals("null"))?
                                    firstObject.getString("home_team_score"):
                                    "0",
                            (!firstObject.getString("away_team_score").equals("") &&
                                    !firstObject.getString("away_team_score").equals("null"))?
                                    firstObject.getString("away_team_score"):
                                    "0",
                            homePhoto,
                            awayPhoto, firstObject.getString("date"), firstObject.getString("time"),
                            (!firstObject.get("live").toString().equals("null") && firstObject.getInt("live") == 1)
                            , "basketball", firstObject.getString("status"), false, false,
                            championName,
                            firstObject.getString("touranments_en_name"),
                            null, null, null,
                            null, null, watchingScreenArrayList, false, matchPhoto, 0, 0);

                    // Same delete-then-insert cache refresh as the football path, again on a
                    // background thread with errors ignored.
                    database_2.matchDetailsCacheDAO().removeMatchDetailsCache(Integer.parseInt(champMatch.getId()))
                            .subscribeOn(Schedulers.computation())
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onComplete() {
                                    MatchDetailsCache matchDetailsCache = new MatchDetailsCache(Integer.parseInt(champMatch.getId()), new Gson().toJson(champMatch), match_type);

                                    database_2.matchDetailsCacheDAO().addMatchDetailsCache(matchDetailsCache)
                                            .subscribeOn(Schedulers.computation())
                                            .subscribe(new CompletableObserver() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onComplete() {
                                                    new Config(getApplicationContext()).saveMatchDetailsCache(true);
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });

                    // Chooses the destination by match_type and passes the match as "match_data".
                    // Any other type starts nothing and leaves this screen showing, with the
                    // progress bar hidden.
                    if (match_type.equals("basketball")) {
                        Intent intent = new Intent(MatchNotifyActivity.this, BasketballMatchActivity.class);
                        intent.putExtra("match_data", new Gson().toJson(champMatch));
                        startActivity(intent);
                        finish();
                    } else if (match_type.equals("football_manual")) {
                        Intent intent = new Intent(MatchNotifyActivity.this, ManualMatchActivity.class);
                        intent.putExtra("match_data", new Gson().toJson(champMatch));
                        startActivity(intent);
                        finish();

                    } else if (match_type.equals("tennis")) {
                        Intent intent = new Intent(MatchNotifyActivity.this, TennisMatchActivity.class);
                        intent.putExtra("match_data", new Gson().toJson(champMatch));
                        startActivity(intent);
                        finish();

                    } else if (match_type.equals("wrestling")) {
                        Intent intent = new Intent(MatchNotifyActivity.this, WrestlingMatchActivity.class);
                        intent.putExtra("match_data", new Gson().toJson(champMatch));
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    errorLay.setVisibility(View.VISIBLE);


                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                progressBar.setVisibility(View.GONE);

                errorLay.setVisibility(View.VISIBLE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();

                header.put("Content-Type", "application/x-www-form-urlencoded");
                header.put("device-token", new Config(getApplicationContext()).getDeviceToken());

                return header;
            }

        };

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Converts a minute string to an int: "45+2" gives 47 and "90" gives 90. Only the first two
     * parts of the split are added. A non-numeric part throws NumberFormatException, which the
     * JSONException handlers do not catch.
     */
    public int getIntTime(String takeTime) {
        // added time such as "45+2" counts as the sum of both parts
        if (takeTime.contains("+")) {
            String[] times = takeTime.split("\\+");
            return Integer.parseInt(times[0]) + Integer.parseInt(times[1]);
        } else {
            return Integer.parseInt(takeTime);
        }
    }


    /**
     * Scans the favourites linearly by item_id, stops at the first match and returns true if one
     * is found. It only reads the list and changes nothing.
     */
    public boolean setFavChannel(String item_id) {
        boolean add = false;

        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(item_id)) {
                add = true;
                break;

            }
        }


        return add;
    }

}
