/*
 * Shows the signed-in user's favorite leagues, categories and matches as three groups of an
 * expandable list, and opens the right screen when an entry is tapped. showFav first puts three
 * empty groups on screen. If Config reports favorites as cached, it fills each group from the
 * local database. Otherwise getFav posts to the favorites API, parses three JSON arrays into
 * FavItem lists, stores each non-empty list locally, rebuilds the adapter and marks the cache as
 * saved. A pull to refresh clears the stored items and the cache flag, then calls getFav so the
 * server is read again. The group titles set in onCreateView serve as the map keys that showFav,
 * getFav and the click handler share.
 */
package com.zalvedex.almatchgold;

import Adapters.AllFavExpandableListAdapter;

import Model.FavItem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import database.AppDatabase;

import entity.FavD;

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
 * Views, data maps, the database handle and the request queue are all fields, so the listeners and
 * network callbacks created in onCreateView can reach them later.
 */
public class FavoriteVideosFragment extends Fragment {

    ExpandableListView expandableListView;
    TextView title_bar, errorMessage, errorMessage2;
    LinearLayout errorLay;
    Button retry, goLogin;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Group titles in display order (statistics, packs, matches); each is also a key of
     * expandableListDetail.
     */
    List<String> expandableListTitle;
    /**
     * Maps each group title to its child items, and the adapter is built over this map. The click
     * handler finds the tapped item here by group and child index, so the map must stay the same
     * one the adapter shows.
     */
    HashMap<String, List<FavItem>> expandableListDetail;
    AllFavExpandableListAdapter expandableListAdapter;
    private Config config;
    /**
     * Localized group titles, null until onCreateView sets them; showFav and getFav use them as
     * keys, so onCreateView must run first.
     */
    String leagueText,categoryText,matchesText;
    /**
     * Index of the group last expanded, or -1 before any group has been opened.
     */
    int lastExpandedPosition = -1;
    List<FavD> saveFav = new ArrayList<>();
    /**
     * Local store reached through favItemDAO, used to read favorites by type, insert lists of them
     * and delete all of them.
     */
    AppDatabase database_2;
    /**
     * Created in onCreateView only when absent, shared by every getFav call, and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        config = new Config(getActivity());
        final View view = inflater.inflate(R.layout.fragment_favorite_videos, container, false);
        database_2 = AppDatabase.getDatabase(getActivity());
        // The null check keeps the existing queue when the view is inflated again while the same
        // fragment instance lives on.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        expandableListView = view.findViewById(R.id.expandableListViewFav1);
        title_bar = view.findViewById(R.id.titlebar_text);
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_layout);
        errorLay = view.findViewById(R.id.error_Lay);
        errorMessage = view.findViewById(R.id.error_message);
        errorMessage2= view.findViewById(R.id.error_message2);

        // The value "ar" selects the Arabic texts and any other value selects English; the three
        // group titles chosen here become the keys under which all favorites are stored in the
        // map.
        if(config.getLanguage().equals("ar")){
            title_bar.setText("المفضلة");
            errorMessage.setText("لم تقم بتسجيل دخولك للتطبيق");
            errorMessage2.setText("اسحب للاسفل للتحديث");
            categoryText="الباقات المفضلة";
            leagueText="الاحصائيات المفضلة";
            matchesText="المباريات المفضلة";
        }
        else {
            title_bar.setText("Favorites");
            errorMessage.setText("You have not logged in");
            errorMessage2.setText("Pull down to refresh");
            categoryText="Favorite Packs";
            leagueText="Favorite Statistics";
            matchesText="Favorite Matches";
        }

        retry = view.findViewById(R.id.retry);
        // Retry rebuilds the empty groups and loads again, from the database or the server
        // depending on the cache flag.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFav();
            }
        });

        goLogin = view.findViewById(R.id.goLogin);
        goLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity is finished after login starts, so going back from login does
                // not land on this screen.
                Intent ihome = new Intent(getActivity(), LoginActivity.class);
                startActivity(ihome);
                getActivity().finish();
            }
        });
        expandableListView.setItemsCanFocus(false);
        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the group already recorded collapses nothing. For example, with
                // group 0 open, expanding group 2 collapses 0 and records 2.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });


        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group index and i1 the child index. The lookup goes through the title
                // list into the map, so both must match what the adapter was built from.
                FavItem item = expandableListDetail.get(expandableListTitle.get(i)).get(i1);
                // The stored type decides the target: "league" opens standings, "category" opens
                // channels and "match" opens the match screen. Any other type opens nothing.
                if (item.getType().equals("league")) {
                    Intent standingIntent = new Intent(getActivity(), StandingActivity.class);
                    standingIntent.putExtra("id", item.getId());
                    standingIntent.putExtra("league_name", item.getHome_name());
                    standingIntent.putExtra("league_img", item.getHome_img());
                    standingIntent.putExtra("isFav", true);
                    startActivity(standingIntent);
                } else if (item.getType().equals("category")) {
                    Intent i3 = new Intent(getActivity(), ChannelsActvivty.class);
                    i3.putExtra("id", item.getId());
                    i3.putExtra("name", item.getHome_name());
                    i3.putExtra("img", item.getHome_img());
                    i3.putExtra("isFav", true);
                    startActivity(i3);
                } else if (item.getType().equals("match")) {
                    // A match opens as the kind it keeps in sport_type, "football" when it keeps
                    // none.
                    Intent iMnA = new Intent(getActivity(), MatchNotifyActivity.class);
                    iMnA.putExtra("match_id", item.getId());
                    iMnA.putExtra("match_type", TextUtils.isEmpty(item.sport_type) ? "football" : item.sport_type);
                    startActivity(iMnA);
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }

        });
        // "-" is the default returned when no userId is stored, and it is treated as logged out.
        // No request is made, and the error layout shows the login button without retry.
        if (getUserID().equals("-")) {
            errorLay.setVisibility(View.VISIBLE);
            goLogin.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            expandableListView.setVisibility(View.INVISIBLE);
        } else {
            // A stored user id means the favorites are loaded at once.
            showFav();
        }


        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The user id is read again on every pull, so a login or logout since
                        // creation is taken into account.
                        if (!getUserID().equals("-")) {
                            // All stored favorites are deleted first on a computation thread. The
                            // cache flag is cleared and getFav is called only after the delete
                            // completes, so the rows getFav inserts are not removed by it.
                            database_2.favItemDAO().removeAllFavItems().subscribeOn(Schedulers.computation())
                                    .subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            // No observeOn is set, so this runs on the computation
                                            // thread. getFav only builds and enqueues a request,
                                            // and Volley delivers its callbacks on the main
                                            // thread, where the views are touched.
                                            Config config = new Config(getActivity());
                                            config.saveFavCache(false);
                                            getFav();
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                        } else {
                            // Logged out during a pull: the same state as at creation is shown,
                            // and the indicator is stopped here because no request will stop it.
                            errorLay.setVisibility(View.VISIBLE);
                            goLogin.setVisibility(View.VISIBLE);
                            expandableListView.setVisibility(View.INVISIBLE);
                            retry.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );


        // Set the color scheme of the SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.blue,
                R.color.green
        );

        return view;
    }

    /**
     * Read on every call rather than cached, from the default shared preferences.
     */
    public String getUserID() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String id = prefs.getString("userId", "-");
        return id;
    }

    /**
     * Each call replaces both collections and installs a new adapter over three empty groups, so
     * items from an earlier load are dropped before anything new arrives.
     */
    private void showFav() {

        expandableListDetail = new HashMap<>();
        expandableListTitle = new ArrayList<>();
        expandableListTitle.add(leagueText);
        expandableListTitle.add(categoryText);
        expandableListTitle.add(matchesText);

        // One empty list is shared by all three keys. Loads replace a group's entry with a new
        // list and never add to this one.
        final ArrayList<FavItem> emptyList = new ArrayList<>();

        expandableListDetail.put(leagueText, emptyList);
        expandableListDetail.put(categoryText, emptyList);
        expandableListDetail.put(matchesText, emptyList);
        expandableListAdapter = new AllFavExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);

        Config config = new Config(getActivity());
        // When the flag is unset, the server is asked and the database is not read.
        if (!config.isFavCashed()) {
            getFav();
        } else {
            // The three type queries run independently and may finish in any order. Each one
            // replaces only its own group and notifies the adapter, observing on the main thread
            // because it touches the adapter.
            database_2.favItemDAO().getAllFavItemsByType("league").subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<FavItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<FavItem> mList) {
                            // An empty result leaves the group's shared empty list in place, so no
                            // notify is needed.
                            if (mList.size() > 0) {
                                expandableListDetail.put(leagueText, mList);
                                expandableListAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            database_2.favItemDAO().getAllFavItemsByType("category").subscribeOn(Schedulers.computation()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<FavItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<FavItem> favItems) {
                            if (favItems.size() > 0) {
                                expandableListDetail.put(categoryText, favItems);
                                expandableListAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            database_2.favItemDAO().getAllFavItemsByType("match").subscribeOn(Schedulers.computation()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<FavItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<FavItem> favItems) {

                            if (favItems.size() > 0) {
                                expandableListDetail.put(matchesText, favItems);
                                expandableListAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }


    }

    /**
     * Posts to the favorites API with the headers from getHeaders. When the reply has status
     * "true", it builds one FavItem list per type, stores each non-empty list, shows a new adapter
     * and sets the cache flag. Otherwise it shows an error and keeps the cache flag unset.
     */
    private void getFav() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://favorites.example/api/user/favourite"
                ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject jsonResult = new JSONObject(response);
                            // org.json's getString coerces a JSON boolean true to the string
                            // "true", so either form passes this check.
                            if (jsonResult.getString("status").equals("true")) {
                                JSONObject mainObject = jsonResult.getJSONObject("data");

                                JSONArray leaguesArray = mainObject.getJSONArray("favourite_leagues");
                                // All three arrays must be present. A missing key throws
                                // JSONException and falls to the parse-error display below.
                                JSONArray categoryArray = mainObject.getJSONArray("favourite_catigories");
                                JSONArray matchesArray = mainObject.getJSONArray("favourite_matches");

                                List<FavItem> leagues = new ArrayList<>();
                                for (int i = 0; i < leaguesArray.length(); i++) {
                                    JSONObject o = leaguesArray.getJSONObject(i);
                                    // The ar_league_name value is used when it is non-empty,
                                    // otherwise league_name; the app language is not consulted
                                    // here.
                                    String leagueName = o.getString("ar_league_name").length() > 0 ? o.getString("ar_league_name")
                                            : o.getString("league_name");
                                    String leagueLogo = "";
                                    // A JSON null photo reads as the string "null" through
                                    // getString and selects the default image. Otherwise the
                                    // photo's path is kept as is when it contains "http", and gets
                                    // the server's base address prefixed when it does not. For
                                    // example, "/img/a.png" becomes the base address followed by
                                    // "/img/a.png".
                                    if (o.getString("photo").equals("null")) {
                                        leagueLogo = "https://favorites.example/default/default.png";
                                    } else {
                                        if (o.getJSONObject("photo").getString("path").contains("http")) {
                                            leagueLogo = o.getJSONObject("photo").getString("path");
                                        } else {
                                            leagueLogo = "https://favorites.example" + o.getJSONObject("photo").getString("path");
                                        }
                                    }
                                    // A league fills only the id, name and logo. The remaining
                                    // text fields are empty, the type is "league" and the last
                                    // argument is 0.
                                    FavItem league = new FavItem(o.getString("id"), leagueName, leagueLogo, "", "",
                                            "", "", "", "", "league",0);
                                    leagues.add(league);
                                    // The same list is put again on each pass, so after the loop
                                    // the map holds all leagues. With zero leagues, the group
                                    // keeps its empty list.
                                    expandableListDetail.put(leagueText, leagues);
                                }
                                if (leagues.size() > 0) {
                                    // The insert runs on a computation thread with nothing waiting
                                    // for it; the screen is built from the map, not from the
                                    // database.
                                    database_2.favItemDAO().addAllFavItem(leagues)
                                            .subscribeOn(Schedulers.computation())
                                            .subscribe(new CompletableObserver() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onComplete() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }
                                List<FavItem> categories = new ArrayList<>();
                                for (int i = 0; i < categoryArray.length(); i++) {
                                    JSONObject o = categoryArray.getJSONObject(i);
                                    // Categories follow the league rules, with ar_name preferred
                                    // and en_name used when ar_name is empty.
                                    String cName = o.getString("ar_name").length() > 0 ? o.getString("ar_name")
                                            : o.getString("en_name");
                                    String cLogo = "";
                                    // This uses the same null-or-path rule as the league photo.
                                    if (o.getString("photo").equals("null")) {
                                        cLogo = "https://favorites.example/default/default.png";
                                    } else {
                                        if (o.getJSONObject("photo").getString("path").contains("http")) {
                                            cLogo = o.getJSONObject("photo").getString("path");
                                        } else {
                                            cLogo = "https://favorites.example" + o.getJSONObject("photo").getString("path");
                                        }
                                    }

                                    FavItem category = new FavItem(o.getString("id"),
                                            cName, cLogo, "", "", "",
                                            "", "", "", "category",0);
                                    categories.add(category);
                                    expandableListDetail.put(categoryText, categories);
                                }
                                if (categories.size() > 0) {
                                    database_2.favItemDAO().addAllFavItem(categories).subscribeOn(Schedulers.computation())
                                            .subscribe(new CompletableObserver() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onComplete() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }
                                List<FavItem> matches = new ArrayList<>();
                                for (int i = 0; i < matchesArray.length(); i++) {
                                    JSONObject o = matchesArray.getJSONObject(i);

                                    String home_logo = "";
                                    // Both team badges use the photo rule, but read team_badge in
                                    // place of path.
                                    if (o.getString("home_team_badge").equals("null")) {
                                        home_logo = "https://favorites.example/default/default.png";
                                    } else {
                                        if (o.getJSONObject("home_team_badge").getString("team_badge").contains("http")) {
                                            home_logo = o.getJSONObject("home_team_badge").getString("team_badge");
                                        } else {
                                            home_logo = "https://favorites.example" + o.getJSONObject("home_team_badge").getString("team_badge");
                                        }
                                    }
                                    String away_logo = "";
                                    if (o.getString("away_team_badge").equals("null")) {
                                        away_logo = "https://favorites.example/default/default.png";
                                    } else {
                                        if (o.getJSONObject("away_team_badge").getString("team_badge").contains("http")) {
                                            away_logo = o.getJSONObject("away_team_badge").getString("team_badge");
                                        } else {
                                            away_logo = "https://favorites.example" + o.getJSONObject("away_team_badge").getString("team_badge");
                                        }
                                    }
                                    // A match fills every field: id, team names, logos and scores,
                                    // status, time, type "match" and match_live. match_live goes
                                    // through getInt, so a value that is not numeric throws and
                                    // shows the parse error.
                                    FavItem match = new FavItem(o.getString("match_id"),
                                            o.getString("match_hometeam_name"),
                                            home_logo, o.getString("match_hometeam_score")
                                            , o.getString("match_awayteam_name")
                                            , away_logo, o.getString("match_awayteam_score")
                                            , o.getString("match_status")
                                            , o.getString("match_time")
                                            , "match",o.getInt("match_live"));
                                    // optString yields an empty string when match_type is absent,
                                    // and the click handler then opens the match as "football".
                                    match.sport_type = o.optString("match_type");
                                    matches.add(match);
                                    expandableListDetail.put(matchesText, matches);

                                }
                                if (matches.size() > 0) {
                                    database_2.favItemDAO().addAllFavItem(matches).subscribeOn(Schedulers.computation())
                                            .subscribe(new CompletableObserver() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onComplete() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }


                                // A new adapter over the same title list and map replaces the one
                                // showFav installed, then the list is shown and the error layout
                                // hidden.
                                expandableListAdapter = new AllFavExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail);
                                expandableListView.setAdapter(expandableListAdapter);
                                expandableListView.setVisibility(View.VISIBLE);
                                errorLay.setVisibility(View.INVISIBLE);
                                // The flag is set only after every array parsed, so the next
                                // showFav reads the database. Any parse failure leaves it unset
                                // and the server is asked again.
                                new Config(getActivity()).saveFavCache(true);
                            } else {
                                // A status other than "true" shows the parse-error text and hides
                                // the login button; the retry button keeps its current visibility.
                                errorLay.setVisibility(View.VISIBLE);
                                expandableListView.setVisibility(View.INVISIBLE);
                                if (config.getLanguage().equals("ar")) {
                                    errorMessage.setText("خطأ فى تحميل البيانات");
                                } else {
                                    errorMessage.setText("Error parsing data");
                                }
                                goLogin.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // A parse failure partway through may leave some groups in the map
                            // already filled. The list is hidden here anyway.
                            errorLay.setVisibility(View.VISIBLE);
                            if (config.getLanguage().equals("ar")) {
                                errorMessage.setText("خطأ فى تحميل البيانات");
                            } else {
                                errorMessage.setText("Error parsing data");
                            }
                            expandableListView.setVisibility(View.INVISIBLE);
                            goLogin.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                        // Reached after success, a bad status or a parse failure, so the refresh
                        // indicator always stops once a reply is handled.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // HTTP 403 shows the banned message; any other failure shows the combined
                        // no-connection or not-logged-in message. The login button is hidden in
                        // both cases.
                        if (error != null) {
                            try {
                                // networkResponse is null when no HTTP reply arrived, such as no
                                // connection or a timeout. In that case the general error message
                                // below is shown.
                                if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                                    // The list is hidden and the error layout shown, keeping
                                    // whatever retry visibility was set before.
                                    errorLay.setVisibility(View.VISIBLE);
                                    goLogin.setVisibility(View.GONE);
                                    expandableListView.setVisibility(View.INVISIBLE);
                                    if (config.getLanguage().equals("ar")) {
                                        errorMessage.setText("تم حظر حسابك");
                                    } else {
                                        errorMessage.setText("Your are Banned");
                                    }
                                } else {
                                    // This covers every non-403 status as well as failures with no
                                    // HTTP reply at all.
                                    errorLay.setVisibility(View.VISIBLE);
                                    goLogin.setVisibility(View.GONE);
                                    expandableListView.setVisibility(View.INVISIBLE);
                                    if (config.getLanguage().equals("ar")) {
                                        errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                                    } else {
                                        errorMessage.setText("No internet connection or You have not logged in");
                                    }
                                }
                            } catch (NullPointerException nu) {
                                // No network response available
                            }
                        }

                        // The indicator is stopped after any error, whatever message was shown.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // With no stored token, getUserToken returns "0", giving "Bearer 0".
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", new Config(getActivity()).getDeviceToken());
                return params;
            }
        };
        // One request queue, created with the view, is reused by every call.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        // Stopping halts the queue's cache and network dispatchers when the fragment is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * The token is read from the same default shared preferences as the user id, with "0" returned
     * when none is stored.
     */
    public String getUserToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String token = prefs.getString("token", "0");
        return token;
    }

}
