/*
 * Shows leagues in a three-column grid, loaded page by page from a remote JSON endpoint with
 * Volley and copied into a local database through RxJava DAO calls. showLeague either rebuilds the
 * grid from the cached table or clears that table and fetches page 1. getLeague appends each
 * parsed page, caches it, records the page in Config and advances page. Reaching the bottom of the
 * scroll view requests the next page, and swipe-to-refresh clears the list and table before
 * fetching again. The fields page, lastPage, isRefresh and isSearch are shared between the scroll
 * listener, the search box and the network callbacks, and favourites in favDArrayList set each
 * item's isFav flag.
 */
package com.zalvedex.almatchgold;

import Adapters.ItemClickListener;
import Adapters.LeagueAdapter;

import Model.League;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import database.AppDatabase;

import entity.FavD;
import entity.LeagueD;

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

public class AllLeagueActivity extends AppCompatActivity implements ItemClickListener {

    TextView title_bar;

    ProgressDialog pDialog;
    RecyclerView allLeagueRyV;
    LeagueAdapter leagueAdapter;
    EditText search;
    ArrayList<League> leagueArrayList;
    LinearLayout errorLay;
    /**
     * Holds only the rows parsed from the latest response; getLeague clears it before parsing, so
     * addAllLeague inserts just that page.
     */
    List<LeagueD> leagueSave = new ArrayList<>();
    TextView errorMessage;
    TextView errorMessage2;
    Typeface font;
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Next page number to request: 1 after showLeague or a refresh, cached last page + 1 after a
     * cache restore, and incremented after each parsed response.
     */
    int page = 1;
    View footer;
    /**
     * Favourites of type "league", matched by setFavCategory; stays empty when no user id is
     * stored, so every item is then non-favourite.
     */
    List<FavD> favDArrayList = new ArrayList<>();
    ProgressBar progressBar;
    Config config;
    SwipeRefreshLayout swipeRefreshLayout;
    NestedScrollView nestedScrollView;
    AppDatabase database_2;
    /**
     * Set by swipe-to-refresh and consumed by the scroll listener, which then resets its own
     * lastScroll and lastPage counters.
     */
    boolean isRefresh = false;
    /**
     * True while the search box holds non-blank text; the scroll listener sends no page requests
     * while it is set.
     */
    boolean isSearch = false;
    /**
     * Set once cached rows are on screen, so a favourites query that finishes later can rebuild
     * the grid with correct flags.
     */
    boolean isCacheShown = false;
    RequestQueue requestQueue;

    /**
     * Page number last requested by the scroll listener; a network error resets it to 0 so the
     * same page can be requested again.
     */
    int lastPage = 0;
    protected Handler handler;
    private InterstitialAd mInterstitialAd;
    LinearLayout adContainer;
    ImageView closeAd;
    private AdView mAdView;
    RelativeLayout adHolder;
    /**
     * Guards the banner so it is added to adHolder once, since both the cache path and the network
     * path reach the add step.
     */
    boolean isAdAdded = false;


    private void LoadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_league);
        title_bar = findViewById(R.id.titlebar_text);
        search = findViewById(R.id.Search);
        errorLay = findViewById(R.id.error_Lay);
        errorMessage = findViewById(R.id.error_message);
        errorMessage2 = findViewById(R.id.error_message2);
        config = new Config(getApplicationContext());

        // Any stored language other than "ar" gets the English texts.
        if (config.getLanguage().equals("ar")) {
            title_bar.setText("الاحصائيات");
            search.setHint("بحث بالدورى");
            errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق");
            errorMessage2.setText("اسحب للاسفل للتحديث");
        } else {
            title_bar.setText("Statistics");
            search.setHint("Search by League");
            errorMessage.setText("No internet connection or You have not logged in");
            errorMessage2.setText("Pull down to refresh");
        }

        // Keeps the keyboard closed when the screen opens, even though the search box is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        font = Typeface.createFromAsset(getAssets(), "fonts/cairoregular.ttf");
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        database_2 = AppDatabase.getDatabase(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        footer = inflater.inflate(R.layout.progress_bar, null, false);
        handler = new Handler();
        progressBar = findViewById(R.id.progress_bar);

        // "-" is the default returned by getUserID when no id is stored, so favourites are read
        // only for a stored user.
        if (!getUserID().equals("-")) {
            // The query runs on a computation thread and its result is delivered on the main
            // thread, where the grid is touched.
            database_2.favDAO().getAllFavType("league").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(List<FavD> taskEntries) {
                    favDArrayList.clear();
                    favDArrayList = taskEntries;
                    // The cache read started by showLeague may finish first; in that case the grid
                    // is rebuilt so cached items pick up favourite flags from the new list.
                    if (isCacheShown) {
                        showLeague();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            });
        }

        adContainer = findViewById(R.id.ad_container);
        adHolder = findViewById(R.id.ad_holder);
        closeAd = findViewById(R.id.close_ad);
        // The app id comes from Config.
        MobileAds.initialize(this.getApplicationContext(), config.getadMobID());

        //banner ad code
        mAdView = new AdView(this.getApplicationContext());
        // The banner is created here but attached to adHolder only when the first data is shown.
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(config.getadBannerFooterID());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Hides the whole ad container once the ad's overlay closes.
                adContainer.setVisibility(View.GONE);
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the container; the AdView itself is destroyed in onDestroy.
                adContainer.setVisibility(View.GONE);
            }
        });

        allLeagueRyV = findViewById(R.id.allLeagueList);
        // Three items per row.
        allLeagueRyV.setLayoutManager(new GridLayoutManager(this, 3));
        // Loads the next page once the scroll view reaches its bottom
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            // scrollY seen at the previous bottom event; lives in the listener instance, so it
            // persists across callbacks.
            int lastScroll =0;
            @Override
            public void onScrollChanged() {
                // canScrollVertically(1) is false once the bottom is reached, or when the content
                // is shorter than the view.
                if(!nestedScrollView.canScrollVertically(1)) {
                    // Without this reset, a lastPage left from before the refresh could equal the
                    // new page. Example: lastPage was 2, refresh reloads page 1 and page becomes
                    // 2, and the bottom would never request page 2.
                    if(isRefresh) {
                        lastScroll=0;
                        lastPage =0;
                        isRefresh= false;
                    }
                    int scrollY = nestedScrollView.getScrollY();
                    // Acts only when moving further down than the last bottom event, or at scrollY
                    // 0, which is where a grid shorter than the screen sits.
                    if(scrollY>lastScroll || scrollY==0) {
                        if(nestedScrollView.canScrollVertically(1)==false){
                            // page only advances when a response parses, so lastPage == page until
                            // then. Repeated scroll events at the bottom therefore send one
                            // request per page. Paging is skipped while searching.
                            if(lastPage !=page && !isSearch){
                                progressBar.setVisibility(View.VISIBLE);
                                getLeague();
                                lastPage = page;
                            }
                        }
                    }

                    // Recorded on every bottom event, whether or not a request was sent.
                    lastScroll = scrollY;
                }
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as no search, so paging resumes. filter still gets
                // the raw text, so " " keeps only names containing a space.
                if (editable.toString().trim().length() == 0) {
                    // editText is empty
                    isSearch = false;
                } else {
                    // editText is not empty
                    isSearch = true;
                }
                filter(editable.toString());
            }
        });
        // Builds the adapter and starts either the cache read or the network load.
        showLeague();

        swipeRefreshLayout = findViewById(R.id.swipe_to_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                if (!getUserID().equals("-")) {
                    // Favourites are reloaded alongside the cache clear; the new list only affects
                    // rows parsed after it arrives.
                    database_2.favDAO().getAllFavType("league").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<FavD> taskEntries) {
                            favDArrayList.clear();
                            favDArrayList = taskEntries;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.d("EEEEEE", "HHHHHHHHHHH");
                        }
                    });
                }
                // The list and adapter are emptied at once, before the cache clear finishes.
                page = 1;
                leagueArrayList.clear();
                leagueAdapter.notifyDataSetChanged();
                leagueSave.clear();
                // No observeOn here, so onComplete and getLeague run on the computation thread;
                // Volley still delivers the response callbacks on the main thread.
                database_2.leagueDAO().removeAllLeague().subscribeOn(Schedulers.computation()).subscribe(
                        new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {
                                getLeague();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }
                );
            }

        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.blue, R.color.green);
    }


    /**
     * Reads "userId" from default shared preferences, or "-" when absent, which callers treat as
     * no user.
     */
    public String getUserID() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "-");
    }

    /**
     * Reads "token" from default shared preferences, or "0" when absent.
     */
    public String getUserToken() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("token", "0");
    }


    // Filtering search results and updating the list //
    public void filter(String text) {
        // Case-insensitive substring match over the full loaded list, skipping null entries.
        // Example: "pre" keeps "Premier League". Empty text keeps everything, because every string
        // contains "". Only the adapter receives the result, so leagueArrayList stays whole and
        // clearing the search restores all items.
        ArrayList<League> temp = new ArrayList<>();
        for (League d : this.leagueArrayList) {
            if (d != null) {
                if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }
            }

        }
        //update recyclerview
        leagueAdapter.filterList(temp);
    }


    ///////////// League /////////////
    public void showLeague() {
        // New list, cache buffer and adapter instances replace the old ones, discarding any grid
        // already shown. getLeague later appends to this same leagueArrayList.
        page = 1;
        leagueArrayList = new ArrayList<>();
        leagueSave = new ArrayList<>();
        leagueAdapter = new LeagueAdapter(AllLeagueActivity.this, leagueArrayList, allLeagueRyV, getWindow());
        allLeagueRyV.setAdapter(leagueAdapter);
        leagueAdapter.setClickListener(this);

        // The flag is set by getLeague after the first page parses successfully.
        if (config.isLeagueCashed()) {

            database_2.leagueDAO().getAllLeague().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<LeagueD>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(List<LeagueD> taskEntries) {
                    // The flag is set but the table is empty, so page 1 is fetched from the
                    // network.
                    if (taskEntries.size() == 0) {
                        getLeague();
                    } else {
                        // Paging resumes after the last cached page. Example: pages 1 to 3 were
                        // cached and saved 3, so the next bottom scroll requests page 4.
                        page = config.getLeagueLastPage() + 1;
                        isCacheShown = true;
                        leagueArrayList.clear();
                        for (int i = 0; i < taskEntries.size(); i++) {
                            LeagueD data = taskEntries.get(i);
                            // Favourite flags come from favDArrayList as it stands now; a later
                            // favourites result re-runs showLeague.
                            boolean isFav = setFavCategory(data.i_id);

                            leagueArrayList.add(new League(data.i_id, data.name, data.img, data.discription, isFav));
                        }
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        leagueAdapter.filterList(leagueArrayList);
                        allLeagueRyV.setVisibility(View.VISIBLE);
                        errorLay.setVisibility(View.INVISIBLE);

                        // The first display from cache attaches and loads the banner.
                        if (!isAdAdded) {
                            isAdAdded = true;
                            adHolder.addView(mAdView);
                            mAdView.loadAd(new AdRequest.Builder().build());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } else {
            // Without the cache flag, leftover rows are removed before page 1 is fetched, so the
            // table holds only pages fetched from now on.
            database_2.leagueDAO().removeAllLeague().subscribeOn(Schedulers.computation()).subscribe(
                    new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            getLeague();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }
            );
        }
    }

    private void getLeague() {
        // Requests the current page; the response callback appends to leagueArrayList, so page
        // ordering depends on page being advanced only after a successful parse.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://sportsfeed.example/api/leagues?page=" + page, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Only this page's rows are inserted into the table below.
                    leagueSave.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        boolean isFav = setFavCategory(object.getString("league_id"));
                        String leagueName = "";
                        // The Arabic name is used whenever it is non-empty, whatever the selected
                        // language; otherwise the "league" field is used.
                        if (object.getString("ar_league_name").length() > 0) {
                            leagueName = object.getString("ar_league_name");
                        } else {
                            leagueName = object.getString("league");
                        }
                        // The logo field is a path, made absolute by prefixing the service's base
                        // address.
                        leagueArrayList.add(new League(object.getString("league_id"), leagueName, "https://sportsfeed.example" + object.getString("logo"), "", isFav));
                        leagueSave.add(new LeagueD(object.getString("league_id"), leagueName, "https://sportsfeed.example" + object.getString("logo"), "", isFav));
                    }
                    // Saved before page is incremented, so the stored value is the page just
                    // loaded. showLeague adds 1 to it when restoring.
                    config.saveLeagueCache(true);
                    config.saveLeagueLastPage(page);
                    if (!isAdAdded) {
                        isAdAdded = true;
                        adHolder.addView(mAdView);
                        mAdView.loadAd(new AdRequest.Builder().build());
                    }
                    // the grid keeps any search text's filter (after a refresh too)
                    filter(search.getText().toString());
                    // A JSONException skips this increment, so page stays on the failed page.
                    page += 1;

                    // Fire-and-forget insert on a computation thread; nothing on screen waits for
                    // it.
                    database_2.leagueDAO().addAllLeague(leagueSave).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
                    allLeagueRyV.setVisibility(View.VISIBLE);
                    errorLay.setVisibility(View.INVISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();

                    errorLay.setVisibility(View.VISIBLE);
                    if (config.getLanguage().equals("ar")) {
                        errorMessage.setText("خطأ فى تحميل البيانات");
                    } else {
                        errorMessage.setText("Error parsing data");
                    }
                }
                // Runs after both a successful parse and a parse failure.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                // Lets the next bottom scroll re-request this same page.
                lastPage = 0;
                // The error layout appears only when the adapter's current data is empty, so
                // earlier pages stay visible after a failed next page.
                if (leagueAdapter.getData().size() > 0) {
                    errorLay.setVisibility(View.INVISIBLE);
                } else {
                    errorLay.setVisibility(View.VISIBLE);
                }


                if (config.getLanguage().equals("ar")) {
                    errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                    Toast.makeText(AllLeagueActivity.this, "لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق", Toast.LENGTH_LONG).show();

                } else {
                    errorMessage.setText("No internet connection or You have not logged in");
                    Toast.makeText(AllLeagueActivity.this, "No internet connection or You have not logged in", Toast.LENGTH_LONG).show();

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the device token from Config; the user token from getUserToken is not
                // added.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token", config.getDeviceToken());
                return headers;
            }
        };

        // Created lazily on first use and reused for every page; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }


    @Override
    public void onClick(View view, int position) {
        Intent toStand = new Intent(this, StandingActivity.class);
        // position indexes the adapter's current data, which is the filtered list during a search,
        // so the item shown at that position is opened.
        toStand.putExtra("id", ((League) leagueAdapter.getData().get(position)).getId());
        toStand.putExtra("league_name", ((League) leagueAdapter.getData().get(position)).getName());
        toStand.putExtra("league_img", ((League) leagueAdapter.getData().get(position)).getImg());
        toStand.putExtra("isFav", ((League) leagueAdapter.getData().get(position)).isFav());
        // Passes the league's id, name, image and favourite flag to StandingActivity.
        startActivity(toStand);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            // The banner may be created but not yet attached; resume is still called on it.
            mAdView.resume();
        }
        // Restarts the shimmer even if a load has already hidden its container.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // Paused before super.onPause, mirroring onResume's order.
            mAdView.pause();
        }
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Releases the banner, then stops the Volley queue's dispatchers.
            mAdView.destroy();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
        // Releases the database instance obtained from AppDatabase.getDatabase in onCreate.
        AppDatabase.destroyInstance();

    }


    /**
     * Linear scan of favourites by item_id, returning true on the first match and false for an
     * empty list. Each call costs one pass, so loading n leagues costs n passes over the
     * favourites.
     */
    public boolean setFavCategory(String id) {
        boolean result = false;

        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(id)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button acts like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
