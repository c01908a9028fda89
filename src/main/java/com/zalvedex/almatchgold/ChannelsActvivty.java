/*
 * Shows the channels of one category named by the launching Intent, lets the user pick a channel
 * to see its details and servers, and starts playback of the chosen server link. The channel list
 * comes from a cached database row keyed by the category id when the cache flag is set. Otherwise
 * it comes from paged POST requests, and the list is re-cached after every page. Picking a channel
 * calls getChannel, which fills that list entry with details and servers and rebuilds a two-page
 * ViewPager of info and servers. The watch buttons show an interstitial first when one is loaded
 * and launch from its close callback, sharing WatchClick and the static channelLink and
 * currentLinkPos.
 */
package com.zalvedex.almatchgold;

import Adapters.AllChannelsAdapter;
import Adapters.ItemClickListener;
import Adapters.ServerChannelAdapter;

import Model.ChampMatch;
import Model.Channel;
import Model.ChannelServer;
import Model.Commentator;
import Model.FavItem;
import Model.WatchingScreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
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

public class ChannelsActvivty extends AppCompatActivity implements ItemClickListener, RewardedVideoAdListener {
    /**
     * Link of the currently chosen server; empty means none is chosen, and both watch buttons do
     * nothing while it is empty. Being public static, it is one value for the whole process rather
     * than per activity instance, and the servers page resets it to empty each time it is built.
     */
    public static String channelLink = "";
    AppDatabase database_2;
    TextView Title;
    Config config;
    /**
     * pack_id is the category id from the Intent extra "id"; it is passed to Integer.parseInt for
     * the cache key, so it must be numeric.
     */
    String channel_id, pack_id;
    Toolbar toolbar;
    Typeface font;
    RecyclerView allPackRyV, allServersRyV;
    AllChannelsAdapter allPackAdapter;
    ServerChannelAdapter ServersAdapter;
    /**
     * Channels shown in the horizontal list; it is handed to the adapter in onCreate and
     * afterwards only cleared and appended in place, each change followed by notifyDataSetChanged.
     */
    ArrayList<Channel> packChannelArrayList = new ArrayList<>();
    TextView error_message, name_text, creation_date_text, freq_text, type_text, language_text, info_text;
    ProgressDialog pDialog;
    /**
     * Page number for the channel list requests; getChannels resets it to 1 and each non-empty
     * page adds one before the next request is sent.
     */
    int page = 0;
    boolean isLastPage = true;
    Button retry;
    LinearLayout error_Lay, adContainer;
    private InterstitialAd mInterstitialAd;
    RelativeLayout adHolder;
    private TabLayout tabLayout2;
    private ViewPager mViewPager;
    /**
     * Channel whose details getChannel loaded last. It and selected_links are set only after a
     * successful details response, and the servers page and the launch code read them.
     */
    Channel selected_channel;
    /**
     * Scratch list that is rebuilt per response; the list requests give each channel its own new
     * empty list, and getChannel replaces it with the parsed servers.
     */
    ArrayList<ChannelServer> ServersArrayList;
    ArrayList<ChannelServer> selected_links;
    private AdView mAdView;
    /**
     * Index of the highlighted channel in the list, -1 before any pick; it is passed to the
     * adapter as the previous position on the next tap.
     */
    private int selectedPosition = -1;
    /**
     * Whether the category shown here, not a single channel, is a favourite. It is seeded from the
     * Intent extra and changed only when a favourite request answers.
     */
    boolean isFav = false;
    String PackName, PackImg;
    FavD fav;
    /**
     * Favourite rows of type "channel" read from the database; setFavChannel scans them to mark
     * channels. The list stays empty when no user id is stored, so then no channel is marked.
     */
    List<FavD> favDArrayList = new ArrayList<>();
    /**
     * Which watch button was pressed last: 1 for WatchOnly, 2 for WatchChat, 0 before any press.
     * The ad close callbacks read it to decide which screen to open once the ad is gone.
     */
    int WatchClick = 0;
    private RewardedVideoAd mRewardedVideoAd;
    ImageView close_ad;
    /**
     * Created lazily by getRequestQueue and shared by every request in this activity; onDestroy
     * stops it.
     */
    private RequestQueue mRequestQueue;

    /**
     * Wires up the views and reads the category from the Intent. It starts loading the favourites
     * and the channel list, then creates the banner and interstitial ads. The interstitial is only
     * configured here; its load request is sent by LoadAd in onResume, which always runs after
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_channels);
        config = new Config(this);
        database_2 = AppDatabase.getDatabase(this);
        toolbar = findViewById(R.id.toolbar);
        Title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The default title is cleared because the category name goes into the custom toolbar
        // TextView instead.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        font = Typeface.createFromAsset(getAssets(), "fonts/cairoregular.ttf");
        error_Lay = findViewById(R.id.error_Lay);
        error_message = findViewById(R.id.error_message);
        retry = findViewById(R.id.retry);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored user id defaults to "-", which the code here treats as no signed-in
                // user; favourites are reloaded only for a signed-in user.
                if (!getUserID().equals("-")) {
                    // Reloads the channel favourites on a computation thread before the list is
                    // requested again. The two run independently, so setFavChannel marks channels
                    // with whatever favourites are loaded by the time each page is parsed.
                    database_2.favDAO().getAllFavType("channel").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<List<FavD>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(List<FavD> categories) {
                                    favDArrayList.clear();
                                    // The field is replaced by the query's list rather than filled
                                    // from it, so the clear on the line before only empties the
                                    // old list.
                                    favDArrayList = categories;


                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                }

                // Retry always reloads the list from page 1, even when the error came from
                // getChannel.
                getChannels();
            }
        });

        Intent t = getIntent();
        Title.setTypeface(font);
        Title.setText(t.getStringExtra("name"));
        // PackName and PackImg are used only to build the FavItem in setFav and deleteFav.
        PackName = t.getStringExtra("name");
        PackImg = t.getStringExtra("img");

        pack_id = t.getStringExtra("id");
        // Initial star state for the menu; onCreateOptionsMenu reads it when the menu is built.
        isFav = t.getBooleanExtra("isFav", false);


        allPackRyV = findViewById(R.id.allChannelsList);
        // Horizontal channel list; a tap reaches onClick below through the adapter's click
        // listener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        allPackRyV.setLayoutManager(layoutManager);


        mViewPager = findViewById(R.id.view_pager2);
        tabLayout2 = findViewById(R.id.tabs2);


        // Initial favourite load for a signed-in user, using the same query and handling as the
        // retry button.
        if (!getUserID().equals("-")) {

            database_2.favDAO().getAllFavType("channel").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<FavD> categories) {
                            favDArrayList.clear();
                            favDArrayList = categories;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });


        }

        // The adapter is created before any data arrives, so both the cache path and the network
        // path only fill packChannelArrayList and notify.
        allPackAdapter = new AllChannelsAdapter(this, packChannelArrayList);
        allPackAdapter.setClickListener(this);
        allPackRyV.setAdapter(allPackAdapter);

        // The cache flag is one setting saved after any category's list is cached, with no
        // category id, so a hit still needs a row for this pack_id; an empty query result falls
        // back to the network load.
        if (config.isPackChannelsCashed()) {

            database_2.categoryChCacheDAO().getCategoryChCache(Integer.parseInt(pack_id)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<CategoryChCache>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<CategoryChCache> categories) {


                            if (categories.size() > 0) {
                                try {
                                    // Only the first returned row is used. Its data is the Gson
                                    // JSON of the whole channel list as saved by getChannels or
                                    // getMoreChannels, so each element maps back to a Channel.
                                    JSONArray jsonArray = new JSONArray(categories.get(0).data);

                                    packChannelArrayList.clear();
                                    // The list is cleared before parsing, and the notify after
                                    // each added item lets the list draw as it fills.
                                    allPackAdapter.notifyDataSetChanged();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        packChannelArrayList.add(new Gson().fromJson(jsonArray.optJSONObject(i).toString(), Channel.class));

                                        allPackAdapter.notifyDataSetChanged();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Also reached after a JSONException, in which case the list keeps
                                // the items parsed before the error and no message is shown.
                                error_Lay.setVisibility(View.GONE);

                            } else {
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
        close_ad = findViewById(R.id.close_ad);

        // Initialised with the app id from Config before any ad request in this activity is built.
        MobileAds.initialize(getApplicationContext(), config.getadMobID());

//        Ad Banner

        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(config.getadBannerFooterID());
        adHolder.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Hides the whole ad area, close button included, once the banner's opened ad is
                // closed.
                adContainer.setVisibility(View.GONE);

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });


        // Lets the user hide the banner area by hand; no code in this activity makes it visible
        // again.
        close_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adContainer.setVisibility(View.GONE);

            }
        });


//         Interstitial
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        // The interstitial is created once; every load request for it comes from LoadAd.
        mInterstitialAd.setAdUnitId(config.getfull_screenID());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Runs the launch that a watch button deferred while the ad was showing. WatchClick
            // picks the target screen, and the type of the server at currentLinkPos chooses
            // between a Custom Tab for "secure" links and the app's own player. isLoad is true
            // here, while the direct launch from the buttons passes false.
            @Override
            public void onAdClosed() {

                if (WatchClick == 1) {
                    if (ServersAdapter.getData().get(currentLinkPos).getType().equals("secure")) {

                        // Opens the link in a Custom Tab with a red toolbar and the default share
                        // menu item.
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(ChannelsActvivty.this, R.color.red));
                        builder.addDefaultShareMenuItem();

                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(ChannelsActvivty.this, Uri.parse(channelLink));

                    } else {

                        // WatchOnly path: the full-screen player gets only the link and the isLoad
                        // flag.
                        Intent intent = new Intent(ChannelsActvivty.this, FullScreenPlayerActivity.class);
                        intent.putExtra("link", channelLink);
                        intent.putExtra("isLoad", true);
                        startActivity(intent);
                    }
                } else if (WatchClick == 2) {
                    if (ServersAdapter.getData().get(currentLinkPos).getType().equals("secure")) {

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(ChannelsActvivty.this, R.color.red));
                        builder.addDefaultShareMenuItem();

                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(ChannelsActvivty.this, Uri.parse(channelLink));

                    } else {
                        // WatchChat path: PlayerActivity gets the link, the numeric channel id,
                        // the server index and a JSON ChampMatch. That ChampMatch's only content
                        // is one WatchingScreen for this channel, and every other field is empty,
                        // false or null.
                        Intent intent = new Intent(ChannelsActvivty.this, PlayerActivity.class);
                        intent.putExtra("link", channelLink);
                        intent.putExtra("channel_id", Integer.parseInt(selected_channel.getId()));
                        intent.putExtra("currentSelected", 0);
                        intent.putExtra("currentPos", currentLinkPos);
                        intent.putExtra("isLoad", true);

                        // Refreshes the channel's favourite flag from favDArrayList right before
                        // it is copied into the WatchingScreen.
                        boolean isFavBool = setFavChannel(selected_channel.getId());
                        selected_channel.setFav(isFavBool);

                        ArrayList<WatchingScreen> watchingScreens = new ArrayList<>();
                        watchingScreens.add(new WatchingScreen(pack_id, selected_channel.getName(), selected_channel.getId(),
                                new Commentator("", ""), selected_links, selected_channel.getLikes_number(), selected_channel.isFav()));

                        intent.putExtra("match_data", new Gson().toJson(new ChampMatch("", "", "", "", "", "", null, null, null,
                                false, "", "", false, false, "", null, null, null,
                                null, null, watchingScreens, false, null)));
                        startActivity(intent);
                    }
                }

            }
        });

    }


    /**
     * Resumes the rewarded ad and the banner when they exist and requests a fresh interstitial. A
     * new one can then be ready again after the user returns from a player or an ad.
     */
    @Override
    protected void onResume() {

        super.onResume();

        if (mRewardedVideoAd != null) {

            mRewardedVideoAd.resume(this);
        }

        LoadAd();

        if (mAdView != null) {
            mAdView.resume();
        }

    }


    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(config.getRewardID(),
                new AdRequest.Builder().build());
    }

    /**
     * Sends a new load request for the interstitial on each call; isLoaded in the watch buttons
     * tells whether one has finished loading.
     */
    private void LoadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);


    }


    /**
     * Index of the chosen server in the servers adapter's data, -1 when none is chosen. It is
     * reset together with channelLink whenever the servers page is built, and read together with
     * it when launching.
     */
    public static int currentLinkPos = -1;

    /**
     * Called by the channel list adapter with the tapped position. It passes the new and previous
     * positions to setBack, remembers the new one, then loads that channel's details by its id.
     */
    @Override
    public void onClick(View view, int position) {

        allPackAdapter.setBack(position, selectedPosition);
        selectedPosition = position;
        getChannel(position, packChannelArrayList.get(position).getId());
    }

    private void getChannel(int channel_pos, String current_pack_id_selected) {

        // Each call makes a new cancelable progress dialog and stores it in pDialog; every
        // response path below dismisses it.
        pDialog = new ProgressDialog(ChannelsActvivty.this);
        pDialog.setMessage("جارى التحميل");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        // The dialog's built-in message view only exists after show() has created the dialog's
        // views, so this font lookup has to follow show().
        TextView dialogText = pDialog.findViewById(android.R.id.message);
        dialogText.setTypeface(font);

        // The channel id travels in the query string of a POST; getParams is not overridden, so
        // the request body carries nothing.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://livesports.example/api/get_channel?channel_id=" + current_pack_id_selected,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            // The API signals success with the string "true" in status. Anything
                            // else shows the load error and leaves the previous selection and
                            // pages untouched.
                            if (obj.getString("status").equals("true")) {
                                JSONObject jsonObject = obj.getJSONObject("data");

                                ServersArrayList = new ArrayList<>();
                                JSONArray jsonArray2 = jsonObject.getJSONArray("channel_servers");

                                for (int x = 0; x < jsonArray2.length(); x++) {
                                    JSONObject item2 = jsonArray2.getJSONObject(x);
                                    // Each server keeps its id, name, SecureUrl and link_type. A
                                    // missing key throws JSONException, and the whole response is
                                    // then treated as a load error.
                                    ServersArrayList.add(new ChannelServer(item2.getInt("id"), item2.getString("name"), item2.getString("SecureUrl"), item2.getString("link_type")));

                                }

                                // The details are written into the existing list entry, so the
                                // channel keeps its id, photo and favourite flag from the list
                                // request and gains its servers and text fields.
                                packChannelArrayList.get(channel_pos).setLinks(ServersArrayList);
                                packChannelArrayList.get(channel_pos).setName(jsonObject.getString("name"));
                                packChannelArrayList.get(channel_pos).setDescription(jsonObject.getString("description"));
                                packChannelArrayList.get(channel_pos).setCategory_description(jsonObject.getString("category_description"));
                                packChannelArrayList.get(channel_pos).setFrequency(jsonObject.getString("frequency"));
                                packChannelArrayList.get(channel_pos).setLanguage(jsonObject.getString("language"));
                                packChannelArrayList.get(channel_pos).setInfo(jsonObject.getString("info"));
                                packChannelArrayList.get(channel_pos).setCreation_date(jsonObject.getString("creation_date"));
                                packChannelArrayList.get(channel_pos).setType(jsonObject.getString("type"));
                                packChannelArrayList.get(channel_pos).setCategory_id(jsonObject.getString("category_id"));

                                allPackAdapter.notifyDataSetChanged();
                                // Both are set before the new pager adapter is built, because its
                                // servers page reads selected_links when it is instantiated.
                                selected_channel = packChannelArrayList.get(channel_pos);
                                selected_links = packChannelArrayList.get(channel_pos).getLinks();

                                // A fresh adapter per pick makes the pager build both pages for
                                // the new channel. setupWithViewPager then recreates the two tabs,
                                // which setupTabIcons needs to exist.
                                mViewPager.setAdapter(new ViewPagerAdapter(ChannelsActvivty.this, selected_channel));
                                tabLayout2.setupWithViewPager(mViewPager);

                                setupTabIcons();

                                pDialog.dismiss();
                                error_Lay.setVisibility(View.GONE);
                            } else {
                                pDialog.dismiss();

                                error_Lay.setVisibility(View.VISIBLE);
                                error_message.setText("خطأ فى تحميل البيانات");
                            }

                        } catch (JSONException e) {
                            error_Lay.setVisibility(View.VISIBLE);
                            error_message.setText("خطأ فى تحميل البيانات");
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports both network failures and HTTP error statuses here; both get the
                // same error text and a long toast.
                pDialog.dismiss();
                error_Lay.setVisibility(View.VISIBLE);
                error_message.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                Toast.makeText(ChannelsActvivty.this, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
            }
        }) {
            // Every request in this activity sends the device token from Config; the channel
            // requests send no Authorization header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token", config.getDeviceToken());
                return headers;
            }

        };


        getRequestQueue().add(stringRequest);

    }


    /**
     * Loads page 1 of the category's channels, replacing the list, then chains getMoreChannels for
     * the remaining pages. Favourite flags come from setFavChannel at parse time, and the name and
     * detail fields stay empty until getChannel fills them.
     */
    private void getChannels() {

        // Paging restarts at 1, so each call rebuilds the list from the beginning.
        page = 1;
        pDialog = new ProgressDialog(ChannelsActvivty.this);
        pDialog.setMessage("جارى التحميل");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        TextView dialogText = pDialog.findViewById(android.R.id.message);
        dialogText.setTypeface(font);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://livesports.example/api/get_channels?category_id=" + pack_id + "&page=" + page,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("true")) {
                                JSONArray jsonArray = obj.getJSONArray("data");
                                // The list is cleared only after a successful status, so a failed
                                // reload keeps the channels already shown.
                                packChannelArrayList.clear();
                                allPackAdapter.notifyDataSetChanged();

                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each channel gets a new empty server list, so no two
                                        // channels share one list object.
                                        ServersArrayList = new ArrayList<>();
                                        JSONObject item = jsonArray.getJSONObject(i);

                                        boolean isFavBool = setFavChannel(item.getString("channel_id"));

                                        // Only the id and the photo path, prefixed with the site
                                        // host, come from the list response; every other text
                                        // field is an empty placeholder.
                                        packChannelArrayList.add(new Channel(
                                                item.getString("channel_id"),
                                                "",
                                                "https://livesports.example" + item.getString("channel_photo"),
                                                "", "", "", "", "", "", "", "", ""
                                                , isFavBool, ServersArrayList, ""));


                                    }
                                    allPackAdapter.notifyDataSetChanged();
                                    // The whole list so far is serialised now, on the main thread,
                                    // before the asynchronous cache write; later pages serialise
                                    // again and replace this row.
                                    final String channelsJson = new Gson().toJson(packChannelArrayList);
                                    // Replaces this category's cached row. The add is chained
                                    // inside the remove's onComplete, so it cannot run before the
                                    // delete, and the cache flag is saved only after the add
                                    // completes. There is no observeOn, so these callbacks run on
                                    // a computation thread and touch only the database and Config,
                                    // never views.
                                    database_2.categoryChCacheDAO().removeCategoryChCache(Integer.parseInt(pack_id)).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            CategoryChCache categoryChCache = new CategoryChCache(Integer.parseInt(pack_id),
                                                    channelsJson);
                                            database_2.categoryChCacheDAO().addCategoryChCache(categoryChCache).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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

                                    error_Lay.setVisibility(View.GONE);

                                    // Page 1 was non-empty, so page 2 is requested next; an empty
                                    // first page stops here and shows the no-data message instead.
                                    page++;
                                    getMoreChannels();

                                } else {
                                    error_Lay.setVisibility(View.VISIBLE);
                                    error_message.setText("لا تتوفر معلومات");
                                }

                                // Dismissed after either branch; getMoreChannels shows no dialog
                                // of its own.
                                pDialog.dismiss();
                            } else {
                                pDialog.dismiss();

                                error_Lay.setVisibility(View.VISIBLE);
                                error_message.setText("خطأ فى تحميل البيانات");
                            }

                        } catch (JSONException e) {
                            error_Lay.setVisibility(View.VISIBLE);
                            error_message.setText("خطأ فى تحميل البيانات");
                            e.printStackTrace();

                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();

                error_Lay.setVisibility(View.VISIBLE);
                error_message.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                Toast.makeText(ChannelsActvivty.this, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token", config.getDeviceToken());
                return headers;
            }

        };


        getRequestQueue().add(stringRequest);

    }


    // Keeps requesting the following pages until one comes back empty.
    private void getMoreChannels() {

        // Example: after page 1, page is 2. A non-empty page 2 appends its channels, re-caches the
        // full list and requests page 3, and so on. A status other than "true", an empty data
        // array or bad JSON ends the chain without a message and keeps everything loaded so far.
        // Unlike getChannels, it appends and never clears.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://livesports.example/api/get_channels?category_id=" + pack_id + "&page=" + page,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("true")) {
                                JSONArray jsonArray = obj.getJSONArray("data");

                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ServersArrayList = new ArrayList<>();
                                        JSONObject item = jsonArray.getJSONObject(i);

                                        boolean isFavBool = setFavChannel(item.getString("channel_id"));

                                        // New channels go after the earlier pages, so positions of
                                        // channels already on screen do not change.
                                        packChannelArrayList.add(new Channel(

                                                item.getString("channel_id"),
                                                "",
                                                "https://livesports.example" + item.getString("channel_photo"),
                                                "", "", "", "", "", "", "", "", ""
                                                , isFavBool, ServersArrayList, ""
                                        ));


                                    }

                                    // One notify per page rather than per item.
                                    allPackAdapter.notifyDataSetChanged();

                                    final String channelsJson = new Gson().toJson(packChannelArrayList);
                                    database_2.categoryChCacheDAO().removeCategoryChCache(Integer.parseInt(pack_id)).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            CategoryChCache categoryChCache = new CategoryChCache(Integer.parseInt(pack_id),
                                                    channelsJson);
                                            database_2.categoryChCacheDAO().addCategoryChCache(categoryChCache).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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

                                    // page advances only after a non-empty page, so it always
                                    // names the next page to ask for.
                                    page++;
                                    getMoreChannels();

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Shows a connection toast and ends the chain; the channels already loaded stay in the
            // list.
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();

                Toast.makeText(ChannelsActvivty.this, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token", config.getDeviceToken());

                return headers;
            }

        };

        getRequestQueue().add(stringRequest);

    }

    /**
     * Creates the queue on first use with this activity as context; later requests reuse it until
     * onDestroy stops it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(ChannelsActvivty.this);
        }
        return mRequestQueue;
    }

    /**
     * Bearer token from the default shared preferences, "0" when none is stored; only the
     * favourite requests send it.
     */
    public String getUserToken() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPref.getString("token", "0");
    }


    /**
     * Gives the pager's two tabs custom text views in the app font. It must run after
     * setupWithViewPager, because getTabAt returns null for tabs that do not exist yet. Indexes 0
     * and 1 match the two pages of ViewPagerAdapter.
     */
    private void setupTabIcons() {

        // Inflated with a null parent and cast, so the root of that layout has to be a TextView.
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.channels_tab, null);
        tabOne.setText("معلومات");
        tabOne.setTypeface(font);
        tabLayout2.getTabAt(0).setCustomView(tabOne);


        TextView tabtwo = (TextView) LayoutInflater.from(this).inflate(R.layout.channels_tab, null);
        tabtwo.setText("البث");
        tabtwo.setTypeface(font);
        tabLayout2.getTabAt(1).setCustomView(tabtwo);


    }


    /**
     * Two pages for one channel: page 0 is the info page filled from the channel's text fields,
     * and page 1 is the server list with the two watch buttons. Each page's root view is its own
     * key, since instantiateItem returns it and isViewFromObject compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private Context mContext;
        private Channel mChannel_selected;

        public ViewPagerAdapter(Context context, Channel channel_selected) {
            mContext = context;
            mChannel_selected = channel_selected;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout;

            if (position == 0) {
                layout = inflater.inflate(R.layout.channel_info, collection, false);
                // The info views are activity fields, so after a rebuild they point at the most
                // recently built info page.
                name_text = layout.findViewById(R.id.name_text);
                creation_date_text = layout.findViewById(R.id.creation_date_text);
                freq_text = layout.findViewById(R.id.freq_text);
                type_text = layout.findViewById(R.id.type_text);
                language_text = layout.findViewById(R.id.language_text);
                info_text = layout.findViewById(R.id.info_text);


                name_text.setText(mChannel_selected.getName());
                creation_date_text.setText(mChannel_selected.getCreation_date());
                freq_text.setText(mChannel_selected.getFrequency());
                type_text.setText(mChannel_selected.getType());
                language_text.setText(mChannel_selected.getLanguage());
                info_text.setText(mChannel_selected.getInfo());

            } else {
                layout = inflater.inflate(R.layout.channels_servers, collection, false);
                allServersRyV = layout.findViewById(R.id.allServersList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                allServersRyV.setLayoutManager(layoutManager);

                // Clears any earlier selection on these servers, and the chosen link with it, so
                // the page opens with nothing highlighted or playable. These are the channel's own
                // link objects, so the channel's data changes too.
                for (ChannelServer channelServer : selected_links) {
                    channelServer.setSelected(false);
                }
                channelLink = "";
                currentLinkPos = -1;
                // The servers adapter is kept on the activity because the watch buttons and the ad
                // close callbacks read the chosen server's type from its data at currentLinkPos.
                ServersAdapter = new ServerChannelAdapter(mContext, selected_links);
                allServersRyV.setAdapter(ServersAdapter);
                ServersAdapter.setClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                    }
                });

                // WatchOnly records WatchClick 1. If a link is chosen, it shows the interstitial
                // when one is loaded and leaves the launch to onAdClosed; otherwise it launches at
                // once with isLoad false.
                layout.findViewById(R.id.WatchOnly).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WatchClick = 1;
                        if (!channelLink.equals("")) {

                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {

                                // The server's type decides the target: "secure" opens in a Custom
                                // Tab, and any other type plays in FullScreenPlayerActivity.
                                if (ServersAdapter.getData().get(currentLinkPos).getType().equals("secure")) {

                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(ChannelsActvivty.this, R.color.red));
                                    builder.addDefaultShareMenuItem();

                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.launchUrl(ChannelsActvivty.this, Uri.parse(channelLink));

                                } else {

                                    Intent intent = new Intent(ChannelsActvivty.this, FullScreenPlayerActivity.class);
                                    intent.putExtra("link", channelLink);
                                    intent.putExtra("isLoad", false);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });

                // WatchChat uses the same ad gating as WatchOnly but records WatchClick 2. Its
                // non-secure links open PlayerActivity with the channel data instead of the
                // full-screen player.
                layout.findViewById(R.id.WatchChat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WatchClick = 2;
                        if (!channelLink.equals("")) {

                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {

                                if (ServersAdapter.getData().get(currentLinkPos).getType().equals("secure")) {

                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(ChannelsActvivty.this, R.color.red));
                                    builder.addDefaultShareMenuItem();

                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.launchUrl(ChannelsActvivty.this, Uri.parse(channelLink));

                                } else {
                                    Intent intent = new Intent(ChannelsActvivty.this, PlayerActivity.class);
                                    intent.putExtra("link", channelLink);
                                    // Integer.parseInt requires the channel id to be numeric for
                                    // this extra.
                                    intent.putExtra("channel_id", Integer.parseInt(selected_channel.getId()));
                                    intent.putExtra("currentSelected", 0);
                                    intent.putExtra("currentPos", currentLinkPos);
                                    intent.putExtra("isLoad", false);

                                    boolean isFavBool = setFavChannel(selected_channel.getId());
                                    selected_channel.setFav(isFavBool);

                                    ArrayList<WatchingScreen> watchingScreens = new ArrayList<>();
                                    watchingScreens.add(new WatchingScreen(pack_id, selected_channel.getName(), selected_channel.getId(),
                                            new Commentator("", ""), selected_links, selected_channel.getLikes_number(), selected_channel.isFav()));

                                    intent.putExtra("match_data", new Gson().toJson(new ChampMatch("", "", "", "", "", "", null, null, null,
                                            false, "", "", false, false, "", null, null, null,
                                            null, null, watchingScreens, false, null)));
                                    startActivity(intent);
                                }
                            }
                        }


                    }
                });

            }
            // The page is added to the pager container here and removed in destroyItem; the view
            // itself is returned as the page key.
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


    }

    /**
     * Picks the star icon from isFav each time the menu is built, so it matches the Intent's value
     * or the last answered toggle.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.share_fav_menu, menu);

        if (isFav) {
            menu.findItem(R.id.fav).setIcon(R.drawable.channel_start_filled);

        } else {
            menu.findItem(R.id.fav).setIcon(R.drawable.channel_star_unfilled);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {


            case android.R.id.home:
                // The toolbar's up arrow acts as back.
                super.onBackPressed();
                return true;

            case R.id.share:
                // Shares a fixed promotional text as plain text through the system chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "انا اشاهد مباريات اليوم بث رائع بدون انقطاع ومناسب للباقات وجودات مختلفة حمله من هذا الرابط :http://www.livesports-tv.example";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "شكرا على دعمك ومشاركة التطبيق "));
                return true;

            // The star toggles the category, not a channel. The icon flips at once, and setFav or
            // deleteFav puts it back if the server refuses or the request fails; isFav itself
            // changes only when the response arrives.
            case R.id.fav:
                if (!getUserID().equals("-")) {
                    if (isFav) {
                        item.setIcon(R.drawable.channel_star_unfilled);
                        deleteFav(item);
                    } else {
                        item.setIcon(R.drawable.channel_start_filled);
                        setFav(item);

                    }
                } else {
                    // Without a stored user id no request is sent, and the icon stays as it was.
                    Toast.makeText(ChannelsActvivty.this, "قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                }


                return true;


        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Marks the category as a favourite on the server, sending the user id, category id and type
     * "category" with the bearer token. On success it stores a FavItem and a FavD row locally. On
     * any failure it restores the empty star and sets isFav to false.
     */
    private void setFav(final MenuItem item) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://livesports.example/api/set/favourite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("true")) {
                                isFav = true;

                                fav = new FavD(pack_id, "category");
                                // The FavItem keeps the category's id, name and image from the
                                // Intent, type "category", with the other text fields empty and a
                                // trailing 0.
                                FavItem favItem = new FavItem(pack_id, PackName, PackImg,
                                        "", "", "", "", "", "", "category", 0
                                );

                                // The two database writes run independently on computation
                                // threads; only the FavItem write touches Config, saving the
                                // favourite cache flag when it completes.
                                database_2.favItemDAO().addFavItem(favItem).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        config.saveFavCache(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                                database_2.favDAO().addFav(fav).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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
                item.setIcon(R.drawable.channel_star_unfilled);
                isFav = false;

                // networkResponse is null for errors that got no HTTP reply, such as timeouts or
                // no connection. The NullPointerException this raises is caught below and reported
                // as a connection error. With a reply, 403 and 422 get their own toasts and any
                // other status gets the generic one.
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
            // Form body for the POST, matching the Content-Type header; type_id is the category
            // id, not a channel id.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", getUserID());
                params.put("type_id", pack_id);
                params.put("type", "category");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer " + getUserToken());
                headers.put("device-token", config.getDeviceToken());
                return headers;

            }

        };

        getRequestQueue().add(stringRequest);


    }

    /**
     * Mirrors setFav for removal. On success it deletes the FavItem built from the same fields,
     * then looks up the stored FavD for this category and deletes that row. On failure it restores
     * the filled star and sets isFav back to true.
     */
    private void deleteFav(final MenuItem item) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://livesports.example/api/delete/favourite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("true")) {

                                isFav = false;
                                FavItem favItem =
                                        new FavItem(pack_id, PackName, PackImg,
                                                "", "", "", "", "", "",
                                                "category", 0);

                                database_2.favItemDAO().delete(favItem).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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

                                // The stored FavD is fetched instead of building a new one, so the
                                // delete gets the row as setFav saved it. If the lookup fails,
                                // onError ignores it and no FavD is deleted.
                                database_2.favDAO().getFav_item(pack_id, "category").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<FavD>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onSuccess(FavD favD) {
                                                fav = favD;
                                                database_2.favDAO().delete(fav).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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
                item.setIcon(R.drawable.channel_start_filled);
                isFav = true;


                // Same status handling as in setFav: a missing reply falls into the
                // NullPointerException catch, 403 and 422 get their own toasts, and anything else
                // gets the generic one.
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
                Map<String, String> params = new HashMap<>();
                params.put("user_id", getUserID());
                params.put("type_id", pack_id);
                params.put("type", "category");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer " + getUserToken());
                headers.put("device-token", config.getDeviceToken());
                return headers;

            }

        };

        getRequestQueue().add(stringRequest);

    }

    /**
     * User id from the default shared preferences, "-" when none is stored, which every caller
     * here treats as not signed in.
     */
    public String getUserID() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPref.getString("userId", "-");
    }

    /**
     * Linear scan of favDArrayList for a row whose item_id equals the channel id, stopping at the
     * first match; an empty list gives false. Example: favourites with item_ids "12" and "40" give
     * true for "40" and false for "7". It only reads the list and stores nothing.
     */
    public boolean setFavChannel(String channel_id) {
        boolean isFavBool = false;

        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(channel_id)) {

                isFavBool = true;
                break;
            }

        }


        return isFavBool;
    }


    /**
     * Releases the ads and stops the request queue before super.onDestroy, so queued requests are
     * no longer processed, then calls AppDatabase.destroyInstance last.
     */
    @Override
    public void onDestroy() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
        AppDatabase.destroyInstance();
    }


    /**
     * Pauses the rewarded ad and the banner when they exist, before super.onPause; onResume
     * resumes both.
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


    /**
     * Same launch logic as the interstitial's onAdClosed, driven by WatchClick and the server type
     * at currentLinkPos, except that neither path sends an isLoad extra.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (WatchClick == 1) {
            if (ServersAdapter.getData().get(currentLinkPos).getType().equals("secure")) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(ChannelsActvivty.this, R.color.red));
                builder.addDefaultShareMenuItem();

                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(ChannelsActvivty.this, Uri.parse(channelLink));

            } else {

                Intent intent = new Intent(ChannelsActvivty.this, FullScreenPlayerActivity.class);
                intent.putExtra("link", channelLink);
                startActivity(intent);
            }
        } else if (WatchClick == 2) {
            if (ServersAdapter.getData().get(currentLinkPos).getType().equals("secure")) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(ChannelsActvivty.this, R.color.red));
                builder.addDefaultShareMenuItem();

                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(ChannelsActvivty.this, Uri.parse(channelLink));

            } else {
                Intent intent = new Intent(ChannelsActvivty.this, PlayerActivity.class);
                intent.putExtra("link", channelLink);
                intent.putExtra("channel_id", Integer.parseInt(selected_channel.getId()));
                intent.putExtra("currentSelected", 0);
                intent.putExtra("currentPos", currentLinkPos);

                boolean isFavBool = setFavChannel(selected_channel.getId());
                selected_channel.setFav(isFavBool);

                ArrayList<WatchingScreen> watchingScreens = new ArrayList<>();
                watchingScreens.add(new WatchingScreen(pack_id, selected_channel.getName(), selected_channel.getId(),
                        new Commentator("", ""), selected_links, selected_channel.getLikes_number(), selected_channel.isFav()));

                intent.putExtra("match_data", new Gson().toJson(new ChampMatch("", "", "", "", "", "", null, null, null,
                        false, "", "", false, false, "", null, null, null,
                        null, null, watchingScreens, false, null)));
                startActivity(intent);
            }
        }
    }

    /**
     * The remaining rewarded-ad callbacks are required by the listener interface and do nothing
     * here.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
