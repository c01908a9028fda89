/*
 * Shows one category's channels in a grid and lets the user open a channel's server in a player or
 * a browser tab. The channels come from a Room cache row keyed by the category id, or from a paged
 * web API. getChannels loads page 1, then getMoreChannels fetches page after page until one comes
 * back empty, rewriting the cache each time. A grid tap runs getChannel, which fetches the
 * channel's details and servers and opens showWatchDialog. Its buttons show a loaded interstitial
 * and launch from the ad's close callback, sharing WatchClick, channelLink, currentLinkPos,
 * selected_channel and selected_links with it.
 */
package com.zalvedex.almatchgold;

import Adapters.ItemClickListener;
import Adapters.NewChannelsAdapter;
import Adapters.ServerChannelAdapter;

import Model.ChampMatch;
import Model.Channel;
import Model.ChannelServer;
import Model.Commentator;
import Model.FavItem;
import Model.WatchingScreen;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import database.AppDatabase;

import entity.CategoryChCache;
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
 * Implements ItemClickListener so grid taps arrive in onClick(View, int), and
 * RewardedVideoAdListener so rewarded-video events arrive in the onRewarded callbacks at the end
 * of the class.
 */
public class AllChannelsActivity extends AppCompatActivity implements ItemClickListener , RewardedVideoAdListener {
    /**
     * Replaced by a fresh view each time showWatchDialog inflates the server dialog.
     */
    RecyclerView allServersRyV;
    NewChannelsAdapter allPackAdapter;
    RecyclerView allPackRyV;
    /**
     * Backing list for the grid. It is only cleared and appended to, never reassigned, and each
     * change is followed by allPackAdapter.notifyDataSetChanged() so the grid matches it.
     * Positions passed to onClick index into it.
     */
    ArrayList<Channel> packChannelArrayList = new ArrayList<>();

    //config
    Config config;
    /**
     * adHolder hosts the banner created in code in onCreate. adContainer wraps it and is hidden by
     * the closeAd icon or when the banner ad closes.
     */
    ImageView closeAd;
    LinearLayout adContainer;
    RelativeLayout adHolder;

    //pagination
    int page = 0;
    boolean isLastPage = true;

    /**
     * Rebuilt by getChannel and getChannels. Response callbacks dismiss whichever dialog this
     * field refers to when the response arrives, not necessarily the one shown for that request.
     */
    ProgressDialog pDialog;
    Typeface font;
    LinearLayout errorLay;
    Button retry;

    /**
     * Taken from the launching intent and stored in the FavItem row when the category is
     * favourited.
     */
    String PackName, PackImg;

    private TabLayout tabLayout2;
    private ViewPager mViewPager;

    private InterstitialAd mInterstitialAd;
    private int selectedPosition = -1;

    /**
     * currentLinkPos indexes the chosen server in ServersAdapter's data, and channelLink is that
     * server's URL. Both are static and are reset by showWatchDialog to -1 and "". The watch
     * buttons do nothing while channelLink is empty.
     */
    public static int currentLinkPos = -1;
    public static String channelLink = "";
    /**
     * The grid entry last filled by getChannel, and its server list. The player intents are built
     * from these two fields.
     */
    Channel selected_channel;
    ArrayList<ChannelServer> selected_links;
    AlertDialog watchDialog;
    TextView errorMessage, errorMessage2;
    ServerChannelAdapter ServersAdapter;
    TextView Title;
    /**
     * Reassigned for every channel parsed, so each Channel receives its own list. After a load the
     * field refers only to the last list built.
     */
    ArrayList<ChannelServer> ServersArrayList;
    Toolbar toolbar;
    /**
     * pack_id is the category id from the intent's "id" extra. It keys the cache rows, the
     * favourite rows and the API queries. Integer.parseInt on it throws NumberFormatException if
     * the extra is missing or not numeric.
     */
    String channel_id, pack_id;
    /**
     * Concerns the category, not a channel. It starts from the intent's "isFav" extra, decides the
     * star icon, and is updated by setFav and deleteFav from the server's answer.
     */
    boolean isFav = false;
    /**
     * The FavD row for this category, as last added by setFav or looked up by deleteFav.
     */
    FavD fav;

    TextView name_text, info_text, freq_text, language_text, type_text, creation_date_text;

    AppDatabase database_2;
    /**
     * Favourite rows of type "channel" from Room, loaded only when a user id is stored.
     * setFavChannel scans this list to flag channels, and it stays empty until the asynchronous
     * query returns.
     */
    List<FavD> favDArrayList = new ArrayList<>();

    /**
     * The last watch button pressed: 0 before any press, 1 for Watch, 2 for Watch & Chat. The ad
     * close callbacks use it to pick what to launch.
     */
    int WatchClick = 0;

    private RewardedVideoAd mRewardedVideoAd;

    private AdView mAdView;

    private RequestQueue volleyQueue;

    /**
     * Creates the Volley queue lazily with the application context on first use. Every request of
     * this activity therefore shares one queue, which onDestroy stops.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }


    /**
     * Requests a rewarded video with the reward unit id from Config. It needs mRewardedVideoAd to
     * be non-null.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(config.getRewardID(),
                new AdRequest.Builder().build());
    }

    /**
     * Starts loading an interstitial. onResume calls this, so an ad can be ready when a watch
     * button is pressed, including after returning from a player.
     */
    private void LoadAd(){
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_all_channels);
        // Config supplies the language, ad unit ids, device token and cache flags read throughout
        // this class.
        config = new Config(this);
        // Room database providing the favourite, favourite-item and category-cache DAOs used
        // below.
        database_2 = AppDatabase.getDatabase(this);
        TextView choose_channel = findViewById(R.id.choose_channel);
        toolbar = findViewById(R.id.toolbar);
        Title = toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        //get your action bar
        getSupportActionBar().setTitle(null);
        // The Up button arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The Cairo font is applied to the toolbar title and to the message text of both progress
        // dialogs.
        font = Typeface.createFromAsset(getAssets(), "fonts/cairoregular.ttf");

        errorLay = findViewById(R.id.error_Lay);
        errorMessage = findViewById(R.id.error_message);
        // Only "ar" selects the Arabic texts; every other language value falls back to English.
        // The same rule is used for every message in this class.
        if (config.getLanguage().equals("ar")) {
            choose_channel.setText("اختر قناة");
            errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق");

        } else {
            choose_channel.setText("Select Channel");
            errorMessage.setText("No internet connection or You have not logged in");
        }
        retry = findViewById(R.id.retry);
        // Retry reloads the favourite channels when a user id is stored, then refetches page 1
        // from the network, bypassing the cache. getChannels starts right away without waiting for
        // the query, so its favourite flags use whatever favDArrayList holds at that moment.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getUserID().equals("-")) {
                    database_2.favDAO().getAllFavType("channel")
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<List<FavD>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(List<FavD> favDArrayList) {
                                    AllChannelsActivity.this.favDArrayList.clear();
                                    // Replaces the list reference with the query result. The
                                    // clear() before it only empties the previous list object.
                                    AllChannelsActivity.this.favDArrayList = favDArrayList;

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });

                }
                getChannels();
            }
        });


        // Extras read: "name" for the title and PackName, "img" for PackImg, "id" as pack_id, and
        // "isFav" for the star.
        Intent intent = getIntent();
        Title.setTypeface(font);
        Title.setText(intent.getStringExtra("name"));
        PackName = intent.getStringExtra("name");
        PackImg = intent.getStringExtra("img");
        pack_id = intent.getStringExtra("id");
        isFav = intent.getBooleanExtra("isFav", false);
        allPackRyV =  findViewById(R.id.allChannelsList);
        // Three channels per row.
        allPackRyV.setLayoutManager(new GridLayoutManager(this,3));

        // getUserID returns "-" when no "userId" preference exists. Guests therefore skip the
        // favourites query, and all their channels show as not favourite.
        if (!getUserID().equals("-")) {
            database_2.favDAO().getAllFavType("channel")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<FavD> favDArrayList) {
                            AllChannelsActivity.this.favDArrayList.clear();
                            AllChannelsActivity.this.favDArrayList = favDArrayList;

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

        }
        // Grid taps come back to this activity through setClickListener(this).
        allPackAdapter = new NewChannelsAdapter(this, packChannelArrayList, allPackRyV,getWindow());
        allPackAdapter.setClickListener(this);
        allPackRyV.setAdapter(allPackAdapter);
        // The cache flag is one boolean, set by savePackChannelsCache(true) without a category id.
        // It can be true while this category has no row; the empty-result branch then falls back
        // to the network.
        if (config.isPackChannelsCashed()) {
            database_2.categoryChCacheDAO().getCategoryChCache(Integer.parseInt(pack_id))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<CategoryChCache>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<CategoryChCache> categoryChCaches) {
                            // Only the first row is read. Its data field is the Gson JSON of a
                            // whole Channel list, as written by getChannels or getMoreChannels.
                            if (categoryChCaches.size() > 0) {
                                try {
                                    JSONArray json_array = new JSONArray(categoryChCaches.get(0).data);
                                    packChannelArrayList.clear();
                                    allPackAdapter.notifyDataSetChanged();
                                    for (int i = 0; i < json_array.length(); i++) {
                                        JSONObject object = json_array.getJSONObject(i);
                                        // Each element is turned back into a string and parsed by
                                        // Gson into a Channel.
                                        packChannelArrayList.add(new Gson().fromJson(json_array.optJSONObject(i).toString(), Channel.class));
                                        allPackAdapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // After a JSONException, the channels parsed so far stay in the
                                // grid, and the error layout is still hidden.
                                errorLay.setVisibility(View.GONE);

                            } else {
                                // An empty cache for this category falls through to the network
                                // load.
                                getChannels();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

        } else {
            getChannels();
        }

        adContainer = findViewById(R.id.ad_container);
        adHolder = findViewById(R.id.ad_holder);
        closeAd = findViewById(R.id.close_ad);
        // Mobile Ads is initialized with the app id from Config before the banner and interstitial
        // are created.
        MobileAds.initialize(getApplicationContext(), config.getadMobID());
        // The banner is built in code with the BANNER size and the footer unit id, added into
        // adHolder, then loaded.
        mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(config.getadBannerFooterID());
        adHolder.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // When the banner's ad closes, the whole container is hidden, the same as pressing
                // closeAd.
                adContainer.setVisibility(View.GONE);
            }
        });
        // Hiding adContainer only removes the banner area from view. The AdView itself is paused,
        // resumed and destroyed with the activity.
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.setVisibility(View.GONE);
            }
        });
        // One interstitial per activity. LoadAd requests a new one on every resume.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(config.getfull_screenID());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Performs the launch that the watch button would have done without an ad,
                // choosing the target from WatchClick; with WatchClick 0 nothing is launched.
                // Launches from here pass isLoad true, while the direct paths in showWatchDialog
                // pass false.
                if(WatchClick == 1){
                    // from watch
                    if (((ChannelServer) ServersAdapter.getData().get(currentLinkPos)).getType().equals("secure")) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(AllChannelsActivity.this, R.color.red));
                        builder.addDefaultShareMenuItem();
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(AllChannelsActivity.this, Uri.parse(channelLink));
                    } else {
                        Intent intent;
                        // Android 8.0 (API 26) and later get FullScreenPlayerActivity; older
                        // releases get OldFullScreenPlayerActivity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(AllChannelsActivity.this, FullScreenPlayerActivity.class);
                        } else {
                            intent = new Intent(AllChannelsActivity.this, OldFullScreenPlayerActivity.class);
                        }
                        intent.putExtra("link", channelLink);
                        intent.putExtra("isLoad", true);
                        intent.putExtra("currentPos", currentLinkPos);
                        intent.putExtra("name",selected_channel.getName());
                        ArrayList<WatchingScreen> w = new ArrayList<>();
                        // The channel is wrapped as the only WatchingScreen. It carries the
                        // category id, the channel's name and id, an empty Commentator, its server
                        // list, its likes and its favourite flag.
                        w.add(new WatchingScreen(pack_id, selected_channel.getName(), selected_channel.getId(), new Commentator("", ""), selected_links, selected_channel.getLikes_number(), selected_channel.isFav()));
                        // Passed as "match_data": the Gson JSON of a ChampMatch whose other fields
                        // are empty strings, false or null, and whose screen list is w.
                        intent.putExtra("match_data", new Gson().toJson(new ChampMatch("", "", "", "", "", "", null, null, null, false, "", "", false, false, "", null, null, null, null, null, w, false, null)));
                        startActivity(intent);

                    }
                }
                else if(WatchClick == 2){
                    //from watch and chat
                    if (((ChannelServer) ServersAdapter.getData().get(currentLinkPos)).getType().equals("secure")) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(AllChannelsActivity.this, R.color.red));
                        builder.addDefaultShareMenuItem();
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(AllChannelsActivity.this, Uri.parse(channelLink));
                    } else {
                        Intent intent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Watch & Chat uses PlayerActivity on API 26 and above, and
                            // OldPlayerActivity below.
                            intent = new Intent(AllChannelsActivity.this, PlayerActivity.class);
                        } else {
                            intent = new Intent(AllChannelsActivity.this, OldPlayerActivity.class);
                        }
                        intent.putExtra("link", channelLink);

                        // channel_id is sent as an int, so a non-numeric channel id makes
                        // Integer.parseInt throw here.
                        intent.putExtra("channel_id", Integer.parseInt(selected_channel.getId()));
                        intent.putExtra("currentSelected", 0);
                        intent.putExtra("currentPos", currentLinkPos);
                        intent.putExtra("name", selected_channel.getName());
                        intent.putExtra("isLoad", true);
                        // Refreshes the channel's favourite flag from favDArrayList just before it
                        // is passed on. A favourite list that loaded after the grid was built is
                        // still reflected this way.
                        boolean isFav = setFavChannel(selected_channel.getId());
                        selected_channel.setFav(isFav);
                        ArrayList<WatchingScreen> w = new ArrayList<>();
                        w.add(new WatchingScreen(pack_id, selected_channel.getName(), selected_channel.getId(), new Commentator("", ""), selected_links, selected_channel.getLikes_number(), selected_channel.isFav()));
                        intent.putExtra("match_data", new Gson().toJson(new ChampMatch("", "", "", "", "", "", null, null, null, false, "", "", false, false, "", null, null, null, null, null, w, false, null)));
                        startActivity(intent);
                    }

                }
            }

        });

    }

    @Override
    protected void onResume() {

        super.onResume();
        // The null check skips resume when no rewarded ad object exists.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
        // A new interstitial is requested on each resume.
        LoadAd();

        if (mAdView != null) {
            mAdView.resume();
        }
    }


    @Override
    public void onClick(View view, int position) {
        // position is the grid index. The channel's id is sent so its details and servers can be
        // fetched and merged back into the same entry.
        getChannel(position, packChannelArrayList.get(position).getId());
    }


    /**
     * Fetches one channel's details by POST, merges them into packChannelArrayList at position,
     * and opens the server dialog. A cancelable progress dialog shows meanwhile; dismissing it
     * does not cancel the Volley request.
     */
    private void getChannel(int position, String id) {
        pDialog = new ProgressDialog(AllChannelsActivity.this);
        if (config.getLanguage().equals("ar")) {
            pDialog.setMessage("جارى التحميل");
        } else {
            pDialog.setMessage("Loading...");
        }
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        // The dialog's message TextView exists only once show() has built the dialog, so the font
        // is applied after it.
        TextView txt = pDialog.findViewById(android.R.id.message);
        txt.setTypeface(font);

        // The channel id goes in the query string of a POST with no body. The response must be a
        // JSON object with status and data.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://streams.example/api/get_channel?channel_id=" + id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is the status string "true"; any other value shows the parse-error
                    // message. A missing key throws JSONException and ends in the catch below.
                    if (jsonObject.getString("status").equals("true")) {
                        JSONObject json_data = jsonObject.getJSONObject("data");
                        // A new list for this channel's servers. Its indices are what
                        // currentLinkPos later refers to.
                        ServersArrayList = new ArrayList<>();
                        JSONArray json_array = json_data.getJSONArray("channel_servers");
                        for (int k = 0; k < json_array.length(); k++) {
                            JSONObject json_data2 = json_array.getJSONObject(k);

                            // Each server is built from id, name, SecureUrl and link_type. A
                            // missing key in any entry throws, and the channel stays as it was,
                            // with the parse-error message shown.
                            ServersArrayList.add(new ChannelServer(json_data2.getInt("id"), json_data2.getString("name"), json_data2.getString("SecureUrl"),json_data2.getString("link_type")));


                        }

                        // The fetched values overwrite the entry at the grid position captured at
                        // tap time, so the grid item and later launches see the full record.
                        packChannelArrayList.get(position).setLinks(ServersArrayList);

                        packChannelArrayList.get(position).setName(json_data.getString("name"));
                        packChannelArrayList.get(position).setDescription(json_data.getString("description"));
                        packChannelArrayList.get(position).setCategory_description(json_data.getString("category_description"));
                        packChannelArrayList.get(position).setFrequency(json_data.getString("frequency"));
                        packChannelArrayList.get(position).setLanguage(json_data.getString("language"));
                        packChannelArrayList.get(position).setInfo(json_data.getString("info"));
                        packChannelArrayList.get(position).setCreation_date(json_data.getString("creation_date"));
                        packChannelArrayList.get(position).setType(json_data.getString("type"));
                        packChannelArrayList.get(position).setCategory_id(json_data.getString("category_id"));
                        allPackAdapter.notifyDataSetChanged();

                        // Set before showWatchDialog, which reads selected_links to build its
                        // server list.
                        AllChannelsActivity.this.selected_channel = packChannelArrayList.get(position);
                        AllChannelsActivity.this.selected_links = packChannelArrayList.get(position).getLinks();

                        showWatchDialog();


                        pDialog.dismiss();
                        errorLay.setVisibility(View.GONE);
                    } else {
                        pDialog.dismiss();
                        errorLay.setVisibility(View.VISIBLE);
                        if (config.getLanguage().equals("ar")) {
                            errorMessage.setText("خطأ فى تحميل البيانات");
                        } else {
                            errorMessage.setText("Error parsing data");
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException, for example from a missing key in data, shows the
                    // parse-error text and dismisses the progress dialog. Setters that already ran
                    // on the channel stay applied.
                    errorLay.setVisibility(View.VISIBLE);
                    if (config.getLanguage().equals("ar")) {
                        errorMessage.setText("خطأ فى تحميل البيانات");
                    } else {
                        errorMessage.setText("Error parsing data");
                    }
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error shows the no-connection text in the error layout and a
                // long toast.
                pDialog.dismiss();
                errorLay.setVisibility(View.VISIBLE);
                if (config.getLanguage().equals("ar")) {
                    errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                    Toast.makeText(AllChannelsActivity.this, "لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق", Toast.LENGTH_LONG).show();
                } else {
                    errorMessage.setText("No internet connection ");
                    Toast.makeText(AllChannelsActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            // Only the headers are overridden. The device-token header is sent on every request
            // this class makes.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        // Queued on the shared queue; Volley runs the listeners on the main thread.
        getRequestQueue().add(stringRequest);
    }


    /**
     * Reloads the category from page 1. It replaces the grid content with page 1, writes the
     * result to the cache, then starts getMoreChannels for page 2 onward. The progress dialog
     * shows only for this first page.
     */
    private void getChannels() {
        // page is reset to 1 here and increased after each non-empty page, so it always names the
        // next page to fetch.
        page = 1;
        pDialog = new ProgressDialog(this);
        if (config.getLanguage().equals("ar")) {
            pDialog.setMessage("جارى التحميل");
        } else {
            pDialog.setMessage("Loading...");
        }
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        TextView txt = pDialog.findViewById(android.R.id.message);
        txt.setTypeface(font);

        // The category id and page go in the query string; the POST carries no body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://streams.example/api/get_channels?category_id=" + pack_id + "&page=" + page, new Response.Listener<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("true")) {
                        JSONArray json_array = jsonObject.getJSONArray("data");
                        // Old entries are cleared only after a "true" status arrives, so a failed
                        // reload keeps what was shown. An empty first page still leaves the grid
                        // cleared.
                        packChannelArrayList.clear();
                        allPackAdapter.notifyDataSetChanged();
                        if (json_array.length() > 0) {
                            for (int i = 0; i < json_array.length(); i++) {
                                // Each channel gets its own empty server list, filled later by
                                // getChannel when the channel is tapped.
                                ServersArrayList = new ArrayList<>();
                                JSONObject json_data = json_array.getJSONObject(i);
                                // The favourite flag comes from favDArrayList as it stands now,
                                // matching channel_id against FavD.item_id.
                                boolean isFav = setFavChannel(json_data.getString("channel_id"));

                                // The photo path from the API is prefixed with the API host. The
                                // remaining text fields stay empty strings until getChannel fills
                                // them.
                                packChannelArrayList.add(new Channel(json_data.getString("channel_id"), json_data.getString("name"), "https://streams.example" + json_data.getString("channel_photo"), "", "", "", "", "", "", "", "", "", isFav, ServersArrayList,""));
                            }

                            allPackAdapter.notifyDataSetChanged();

                            // save to cache
                            final String cacheData = new Gson().toJson(packChannelArrayList);
                            // The row for this category is deleted before the new one is inserted,
                            // so each write leaves one row from this path. Both steps run on the
                            // computation scheduler, and their results are not observed on the
                            // main thread.
                            database_2.categoryChCacheDAO().removeCategoryChCache(Integer.parseInt(pack_id))
                                    .subscribeOn(Schedulers.computation())
                                    .subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            // This stores packChannelArrayList as it was serialized
                                            // on the main thread when the response arrived.
                                            CategoryChCache categoryChCache = new CategoryChCache(Integer.parseInt(pack_id), cacheData);
                                            database_2.categoryChCacheDAO().addCategoryChCache(categoryChCache)
                                                    .subscribeOn(Schedulers.computation())
                                                    .subscribe(new CompletableObserver() {
                                                        @Override
                                                        public void onSubscribe(Disposable d) {

                                                        }

                                                        @Override
                                                        public void onComplete() {
                                                            // The global cache flag is set only after an insert
                                                            // has completed.
                                                            config.savePackChannelsCache(true);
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
                            // page goes from 1 to 2 here, and getMoreChannels fetches that page.
                            // For example, a category with channels on pages 1 and 2 stops after
                            // the request for page 3 returns an empty data array.
                            errorLay.setVisibility(View.GONE);
                            page++;
                            getMoreChannels();

                        } else {
                            // An empty first page shows the not-available text; the grid was
                            // already cleared above.
                            errorLay.setVisibility(View.VISIBLE);
                            if (config.getLanguage().equals("ar")) {
                                errorMessage.setText("لا تتوفر معلومات");
                            } else {
                                errorMessage.setText("Not Available Data");
                            }

                        }
                        // Dismissed for both empty and non-empty first pages. Later pages load
                        // without a progress dialog.
                        pDialog.dismiss();
                    } else {
                        pDialog.dismiss();
                        errorLay.setVisibility(View.VISIBLE);
                        if (config.getLanguage().equals("ar")) {
                            errorMessage.setText("خطأ فى تحميل البيانات");
                        } else {
                            errorMessage.setText("Error parsing data");
                        }
                    }
                } catch (JSONException e) {
                    errorLay.setVisibility(View.VISIBLE);
                    if (config.getLanguage().equals("ar")) {
                        errorMessage.setText("خطأ فى تحميل البيانات");
                    } else {
                        errorMessage.setText("Error parsing data");
                    }
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                errorLay.setVisibility(View.VISIBLE);
                if (config.getLanguage().equals("ar")) {
                    errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                    Toast.makeText(AllChannelsActivity.this, "لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق", Toast.LENGTH_LONG).show();
                } else {
                    errorMessage.setText("No internet connection ");
                    Toast.makeText(AllChannelsActivity.this, "No internet connection ", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    /**
     * Appends the page held in page to the grid, rewrites the cache with the whole accumulated
     * list, increments page and calls itself again. Pages load one after another until the API
     * returns an empty data array, a status other than "true", or malformed JSON. Each call is a
     * new Volley request answered on a later callback, so the chain does not deepen the stack.
     */
    private void getMoreChannels() {
        // Same endpoint and headers as getChannels, using the current value of page.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://streams.example/api/get_channels?category_id=" + pack_id + "&page=" + page, new Response.Listener<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void onResponse(String response) {
                try {

                    // The stopping conditions are silent: no error layout or message is shown for
                    // them.
                    JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.getString("status").equals("true")) {

                            JSONArray json_array = jsonObject.getJSONArray("data");

                            // An empty array ends the chain without changing page.
                            if (json_array.length() > 0) {
                                for (int i = 0; i < json_array.length(); i++) {

                                    ServersArrayList = new ArrayList<>();
                                    JSONObject json_data = json_array.getJSONObject(i);

                                    boolean isFav = setFavChannel(json_data.getString("channel_id"));

                                    packChannelArrayList.add(new Channel(json_data.getString("channel_id"), json_data.getString("name"), "https://streams.example" + json_data.getString("channel_photo"), "", "", "", "", "", "", "", "", "", isFav, ServersArrayList,""));
                                }

                                // Each appended page triggers one notifyDataSetChanged for the
                                // whole list.
                                allPackAdapter.notifyDataSetChanged();

                                // save to cache
                                final String cacheData = new Gson().toJson(packChannelArrayList);
                                // The cache is replaced after each page. After pages 1 to 3, the
                                // row holds the channels of all three pages; if loading stops
                                // mid-chain, it holds only the pages loaded so far.
                                database_2.categoryChCacheDAO().removeCategoryChCache(Integer.parseInt(pack_id))
                                        .subscribeOn(Schedulers.computation())
                                        .subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                CategoryChCache categoryChCache = new CategoryChCache(Integer.parseInt(pack_id), cacheData);
                                                database_2.categoryChCacheDAO().addCategoryChCache(categoryChCache)
                                                        .subscribeOn(Schedulers.computation())
                                                        .subscribe(new CompletableObserver() {
                                                            @Override
                                                            public void onSubscribe(Disposable d) {

                                                            }

                                                            @Override
                                                            public void onComplete() {
                                                                config.savePackChannelsCache(true);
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
                                // Incremented before the call so the next request asks for the
                                // following page.
                                page++;
                                getMoreChannels();

                            }
                        }


                } catch (JSONException e) {
                    // Malformed JSON ends the chain after printing the stack trace.
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure on a later page dismisses the progress dialog and makes the
                // error layout visible while the loaded pages stay in the list. It also shows a
                // long toast, and no further pages are requested.
                pDialog.dismiss();
                errorLay.setVisibility(View.VISIBLE);
                if (config.getLanguage().equals("ar")) {
                    Toast.makeText(AllChannelsActivity.this, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AllChannelsActivity.this, "Internet Connection Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    /**
     * Reads the login token from the default shared preferences, or "0" when none is stored.
     * setFav and deleteFav send it as a Bearer token.
     */
    public String getUserToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String token = prefs.getString("token", "0");
        return token;
    }



    /**
     * Builds and shows the server-choice dialog for selected_channel, listing selected_links
     * vertically. The Watch and Watch & Chat buttons act only once channelLink is non-empty. They
     * either show the interstitial and leave the launch to its close callback, or launch directly.
     */
    public void showWatchDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(AllChannelsActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.channels_servers, null);
        builder.setView(dialogView);

        // The two launch buttons and the hint text; their labels depend on the language.
        final TextView WatchOnly = dialogView.findViewById(R.id.WatchOnly);
        final TextView WatchChat = dialogView.findViewById(R.id.WatchChat);
        final TextView description_text = dialogView.findViewById(R.id.description_text);
        ImageView close_dialog = dialogView.findViewById(R.id.close_dialog);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchDialog.dismiss();
            }
        });

        // Looked up in the freshly inflated dialog view, not in the activity layout.
        allServersRyV = dialogView.findViewById(R.id.allServersList);
        // Creating a linear layout manager object
        LinearLayoutManager manager = new LinearLayoutManager(AllChannelsActivity.this, RecyclerView.VERTICAL, false);
        allServersRyV.setLayoutManager(manager);


        // selected_links is the same list held by the Channel. Clearing every selection here, and
        // the chosen link with it, stops a server chosen in an earlier dialog from being played.
        for (ChannelServer c : selected_links)
            c.setSelected(false);
        channelLink = "";
        currentLinkPos = -1;
        // A new adapter per dialog. The watch handlers read ServersAdapter.getData() at
        // currentLinkPos.
        ServersAdapter = new ServerChannelAdapter(this, selected_links);
        allServersRyV.setAdapter(ServersAdapter);
        ServersAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
            }
        });

        // These lookups use the activity's findViewById, so errorMessage keeps pointing at the
        // activity's error text view.
        errorMessage = findViewById(R.id.error_message);
        errorMessage2 = findViewById(R.id.error_message2);
        if (config.getLanguage().equals("ar")) {
            WatchOnly.setText("مشاهدة");
            WatchChat.setText("مشاهدة ودردشة");
            description_text.setText("اختر سيرفر مفضل لديك او مناسب لسرعتك:");

        } else {
            WatchOnly.setText("Watch");
            WatchChat.setText("Watch&Chat");
            description_text.setText("Select Best Quality For You :");
        }


        // Looked up again by id from dialogView; this is the same view as WatchOnly.
        dialogView.findViewById(R.id.WatchOnly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before the ad is shown so onAdClosed knows which action to finish. It is
                // updated even when the tap is then ignored.
                WatchClick = 1;
                if (!channelLink.equals("")) {
                    // A ready interstitial is shown, and the launch happens in its onAdClosed;
                    // otherwise the same launch runs right away.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // The same server-type check as in the ad callback, run now because no ad
                        // is ready.
                        if (((ChannelServer) ServersAdapter.getData().get(currentLinkPos)).getType().equals("secure")) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(AllChannelsActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(AllChannelsActivity.this, Uri.parse(channelLink));
                        } else {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(AllChannelsActivity.this, FullScreenPlayerActivity.class);
                            } else {
                                intent = new Intent(AllChannelsActivity.this, OldFullScreenPlayerActivity.class);
                            }
                            intent.putExtra("link", channelLink);
                            // isLoad is false on this direct path and true when the launch comes
                            // from the ad close callback.
                            intent.putExtra("isLoad", false);
                            intent.putExtra("currentPos", currentLinkPos);
                            intent.putExtra("name",selected_channel.getName());
                            ArrayList<WatchingScreen> w = new ArrayList<>();
                            w.add(new WatchingScreen(pack_id, selected_channel.getName(), selected_channel.getId(), new Commentator("", ""), selected_links, selected_channel.getLikes_number(), selected_channel.isFav()));
                            intent.putExtra("match_data", new Gson().toJson(new ChampMatch("", "", "", "", "", "", null, null, null, false, "", "", false, false, "", null, null, null, null, null, w, false, null)));

                            startActivity(intent);

                        }
                    }
                }

            }
        });
        dialogView.findViewById(R.id.WatchChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as Watch, but targeting the chat-capable player; the value 2 steers
                // the ad callbacks.
                WatchClick = 2;
                if (!channelLink.equals("")) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        if (((ChannelServer) ServersAdapter.getData().get(currentLinkPos)).getType().equals("secure")) {

                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(AllChannelsActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(AllChannelsActivity.this, Uri.parse(channelLink));

                        } else {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(AllChannelsActivity.this, PlayerActivity.class);
                            } else {
                                intent = new Intent(AllChannelsActivity.this, OldPlayerActivity.class);
                            }
                            intent.putExtra("link", channelLink);

                            intent.putExtra("channel_id", Integer.parseInt(selected_channel.getId()));
                            intent.putExtra("currentSelected", 0);
                            intent.putExtra("currentPos", currentLinkPos);
                            intent.putExtra("name", selected_channel.getName());
                            intent.putExtra("isLoad", false);
                            boolean isFav = setFavChannel(selected_channel.getId());
                            selected_channel.setFav(isFav);
                            ArrayList<WatchingScreen> w = new ArrayList<>();
                            w.add(new WatchingScreen(pack_id, selected_channel.getName(), selected_channel.getId(), new Commentator("", ""), selected_links, selected_channel.getLikes_number(), selected_channel.isFav()));
                            intent.putExtra("match_data", new Gson().toJson(new ChampMatch("", "", "", "", "", "", null, null, null, false, "", "", false, false, "", null, null, null, null, null, w, false, null)));
                            startActivity(intent);
                        }

                    }
                }
            }
        });
        // Kept in watchDialog so the close icon's listener, created before the dialog exists, can
        // dismiss it.
        watchDialog = builder.create();
        watchDialog.show();

    }


    /**
     * The star icon follows isFav, which starts from the launching intent.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_fav_menu, menu);
        // Later icon changes go straight to the MenuItem handed to setFav or deleteFav.
        if (isFav)
            menu.findItem(R.id.fav).setIcon(R.drawable.channel_start_filled);
        else
            menu.findItem(R.id.fav).setIcon(R.drawable.channel_star_unfilled);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Up goes back like the system back button.
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                super.onBackPressed();
                return true;
            case R.id.fav:
                // Favourites need a stored user id. Guests get a toast, and the icon is left
                // untouched.
                if (!getUserID().equals("-")) {
                    if (isFav) {
                        // The icon flips before the request completes. deleteFav and setFav flip
                        // it back, and reset isFav, if the server refuses or the call fails.
                        item.setIcon(R.drawable.channel_star_unfilled);
                        deleteFav(item);
                    } else {
                        item.setIcon(R.drawable.channel_start_filled);
                        setFav(item);
                    }
                } else
                    Toast.makeText(this, "قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                return true;
            // Shares a fixed Arabic text with a download link through the system chooser.
            case R.id.share:
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                String shareMessage = "انا اشاهد مباريات اليوم بث رائع بدون انقطاع ومناسب للباقات وجودات مختلفة حمله من هذا الرابط :http://download.example";
                i.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(i, "شكرا على دعمك ومشاركة التطبيق "));
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the category as a favourite. It POSTs the user id, category id and type "category"
     * with the Bearer token. On a "true" status it sets isFav and stores a FavItem and a FavD row
     * locally; any other outcome restores the unfilled star and sets isFav to false.
     */
    private void setFav(final MenuItem item) {
        StringRequest eventsRequest = new StringRequest(Request.Method.POST, "https://streams.example/api/set/favourite", new Response.Listener<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equals("true")) {
                        isFav = true;
                        // The FavD row records the category with type "category", the same key
                        // deleteFav uses for its lookup.
                        fav = new FavD(pack_id, "category");


                        // The FavItem row carries the name and image from the intent, with the
                        // other text fields empty and a trailing 0.
                        FavItem f = new FavItem(pack_id, PackName, PackImg, "", "", "", "", "", "", "category", 0);
                        database_2.favItemDAO().addFavItem(f)
                                .subscribeOn(Schedulers.computation())
                                .subscribe(new CompletableObserver() {

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        // saveFavCache(true) runs only after the FavItem insert
                                        // completes.
                                        config.saveFavCache(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                        // The two inserts run independently on the computation scheduler; neither
                        // waits for the other.
                        database_2.favDAO().addFav(fav)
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

                    } else {

                        item.setIcon(R.drawable.channel_star_unfilled);
                        isFav = false;
                    }

                } catch (JSONException e) {
                    item.setIcon(R.drawable.channel_star_unfilled);
                    isFav = false;
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the star and flag are reset first, then the toast is chosen from the
                // HTTP status.
                item.setIcon(R.drawable.channel_star_unfilled);
                isFav = false;
                if (error != null) {

                    try {
                        // 403 and 422 get their own toasts, and other codes get a generic one.
                        // When the failure carries no HTTP response, for instance a timeout,
                        // networkResponse is null, and the NullPointerException is caught to show
                        // the generic message.
                        if (error.networkResponse.statusCode == 403) {

                            Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();

                        } else if (error.networkResponse.statusCode == 422) {

                            Toast.makeText(getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }) {

            // Form parameters sent in the POST body. onOptionsItemSelected calls this only when
            // getUserID() is not "-".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", getUserID());
                map.put("type_id", pack_id);
                map.put("type","category" );
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The Bearer token comes from getUserToken, or "0" when none is stored.
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        getRequestQueue().add(eventsRequest);
    }

    /**
     * Removes the category favourite with the same request shape as setFav, on the delete
     * endpoint. On a "true" status it clears isFav, deletes the FavItem rebuilt from the values
     * setFav stored, and looks up and deletes the FavD row. Other outcomes restore the filled star
     * and set isFav to true.
     */
    private void deleteFav(final MenuItem item) {
        StringRequest eventsRequest = new StringRequest(Request.Method.POST, "https://streams.example/api/delete/favourite", new Response.Listener<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equals("true")) {
                        isFav = false;
                        FavItem f = new FavItem(pack_id, PackName, PackImg, "", "", "", "", "", "", "category", 0);

                        database_2.favItemDAO().delete(f)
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
                        // The FavD to delete is looked up by category id and type "category", so
                        // the stored row itself is passed to delete.
                        database_2.favDAO().getFav_item(pack_id, "category")
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<FavD>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(FavD f) {
                                        fav = f;
                                        // The delete starts from the lookup's success callback. If
                                        // the lookup fails, the FavD row is not deleted.
                                        database_2.favDAO().delete(fav)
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

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });


                    } else {
                        // A status other than "true" leaves the favourite in place, so the star
                        // and flag go back to favourite.
                        item.setIcon(R.drawable.channel_start_filled);
                        isFav = true;
                    }

                } catch (JSONException e) {
                    item.setIcon(R.drawable.channel_start_filled);
                    isFav = true;
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors setFav's error handling, restoring the filled star instead.
                item.setIcon(R.drawable.channel_start_filled);
                isFav = true;
                if (error != null) {

                    try {
                        if (error.networkResponse.statusCode == 403) {

                            Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();

                        } else if (error.networkResponse.statusCode == 422) {

                            Toast.makeText(getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", getUserID());
                map.put("type_id", pack_id);
                map.put("type", "category");
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        getRequestQueue().add(eventsRequest);
    }

    /**
     * The stored user id, or "-" when absent. Every login check in this class compares against
     * "-".
     */
    public String getUserID() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String token = prefs.getString("userId", "-");
        return token;
    }

    /**
     * Returns whether id appears as an item_id in favDArrayList, by linear scan. For example, with
     * item ids "5" and "9", the result is true for "9" and false for "7". The comparison is exact
     * string equality, so "09" does not match "9".
     */
    public boolean setFavChannel(String id) {
        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(id)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Destroys the ad objects that exist and stops the Volley queue's dispatchers before
     * super.onDestroy().
     */
    @Override
    public void onDestroy() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
        AppDatabase.destroyInstance();
    }

    /**
     * Pauses the ads before super.onPause(), matching the resume calls in onResume.
     */
    @Override
    public void onPause() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Launches the chosen server like the interstitial callback, but with fewer extras and without
     * the Android-version check. It always uses FullScreenPlayerActivity or PlayerActivity.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        // The same WatchClick dispatch: 1 for Watch, 2 for Watch & Chat, anything else launches
        // nothing.
        if(WatchClick == 1){
                if (((ChannelServer) ServersAdapter.getData().get(currentLinkPos)).getType().equals("secure")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(AllChannelsActivity.this, R.color.red));
                    builder.addDefaultShareMenuItem();
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(AllChannelsActivity.this, Uri.parse(channelLink));
                } else {
                    // Only the link is passed to the full-screen player here.
                    Intent intent = new Intent(AllChannelsActivity.this, FullScreenPlayerActivity.class);
                    intent.putExtra("link", channelLink);
                    startActivity(intent);

                }
        }
        else if(WatchClick == 2){
            if (((ChannelServer) ServersAdapter.getData().get(currentLinkPos)).getType().equals("secure")) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(AllChannelsActivity.this, R.color.red));
                builder.addDefaultShareMenuItem();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(AllChannelsActivity.this, Uri.parse(channelLink));
            } else {
                Intent intent = new Intent(AllChannelsActivity.this, PlayerActivity.class);
                intent.putExtra("link", channelLink);
                intent.putExtra("channel_id", Integer.parseInt(selected_channel.getId()));
                intent.putExtra("currentSelected", 0);
                intent.putExtra("currentPos", currentLinkPos);
                boolean isFav = setFavChannel(selected_channel.getId());
                selected_channel.setFav(isFav);
                ArrayList<WatchingScreen> w = new ArrayList<>();
                w.add(new WatchingScreen(pack_id, selected_channel.getName(), selected_channel.getId(), new Commentator("", ""), selected_links, selected_channel.getLikes_number(), selected_channel.isFav()));
                intent.putExtra("match_data", new Gson().toJson(new ChampMatch("", "", "", "", "", "", null, null, null, false, "", "", false, false, "", null, null, null, null, null, w, false, null)));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }
}
