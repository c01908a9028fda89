/*
 * Shows one basketball match passed in as JSON. The user picks a channel, commentator and server
 * from three spinners and opens the chosen stream, with AdMob banners and an interstitial around
 * it. onCreate decodes the match, fills the score header and badges, and binds the spinners so
 * that picking a channel swaps the single commentator entry and rebuilds the server list from that
 * channel. The two buttons record the requested action in WatchClick, then either show a loaded
 * interstitial and leave navigation to its close callback, or navigate at once. Navigation opens a
 * "secure" server's link in a Custom Tab and otherwise starts a player activity chosen by button
 * and Android version.
 */
package com.zalvedex.almatchgold;

import Model.ChampMatch;
import Model.ChannelServer;
import Model.WatchingScreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The listeners created in onCreate share the spinner lists and ad views held here. The lists are
 * read by index using each spinner's selected position, so each spinner and its list must stay in
 * step.
 */
public class BasketballMatchActivity extends AppCompatActivity {

    Button watch, watch_chat;
    ChampMatch matchData;
    Spinner channelsSp, commentatorSp, serverSp;
    /**
     * Channels of the match. After onCreate this is the same list object returned by
     * getServerChannels, so channelsSp position i maps to entry i both here and in the match.
     */
    ArrayList<WatchingScreen> watchingScreenArrayList = new ArrayList<>();
    /**
     * Holds one entry, the channel currently selected, so the commentator spinner only offers that
     * channel's commentator.
     */
    ArrayList<WatchingScreen> commentatorArrayList = new ArrayList<>();
    /**
     * Servers of the selected channel. It is replaced wholesale on each channel pick, and its size
     * gates both watch buttons: with zero servers a tap does nothing.
     */
    ArrayList<ChannelServer> serverChannelArrayList = new ArrayList<>();
    ChannelsAdapter channelsAdapter;
    CommentatorsAdapter commentatorsAdapter;
    ServersAdapter serversAdapter;
    /**
     * Pending action for the interstitial close callback: 0 before any tap, 1 after watch, 2 after
     * watch_chat. The latest tap wins.
     */
    int WatchClick =0;
    LinearLayout ad_container1,ad_container;
    ImageView close_ad1,close_ad;

    private RelativeLayout ad_holder1,ad_holder;
    /**
     * Created in onCreate and loaded in onResume, which Android runs after onCreate, so it is
     * already set when LoadAd first runs.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView ,mAdView1 ;

    /**
     * Spinner adapter that labels each row with the channel name of a WatchingScreen. It keeps the
     * caller's list rather than a copy, so changes to that list show after notifyDataSetChanged.
     */
    public class ChannelsAdapter extends BaseAdapter {

        ArrayList<WatchingScreen> Names = new ArrayList<>();
        Context context;
        LayoutInflater inflter;

        public ChannelsAdapter(Context applicationContext, ArrayList<WatchingScreen> sponsers) {
            this.context = applicationContext;
            this.Names = sponsers;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return Names.size();
        }

        /**
         * Returns null for every position, so the code here works from the selected position and
         * the backing lists rather than from getSelectedItem.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a new row_spinner view on each call, ignoring the recycled view passed in, and
         * fills its spinner_text with the channel name at position i.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.row_spinner, null);
            WatchingScreen names = Names.get(i);

            TextView txt = view.findViewById(R.id.spinner_text);
            txt.setText(names.getChannel_name());

            return view;
        }
    }

    /**
     * Same shape as ChannelsAdapter, but it labels rows with each WatchingScreen's commentator
     * name. It is bound to commentatorArrayList, whose single entry is swapped on each channel
     * pick.
     */
    public class CommentatorsAdapter extends BaseAdapter {

        ArrayList<WatchingScreen> Names = new ArrayList<>();
        Context context;
        LayoutInflater inflter;

        public CommentatorsAdapter(Context applicationContext, ArrayList<WatchingScreen> sponsers) {
            this.context = applicationContext;
            this.Names = sponsers;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return Names.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reads getCommentator().getName(), so each entry needs a commentator object for its row
         * to render.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.row_spinner, null);
            WatchingScreen names = Names.get(i);

            TextView txt = view.findViewById(R.id.spinner_text);
            txt.setText(names.getCommentator().getName());

            return view;
        }
    }

    /**
     * Labels rows with each ChannelServer's name. A new instance is made whenever the channel
     * changes, because the server list is replaced rather than edited.
     */
    public class ServersAdapter extends BaseAdapter {

        ArrayList<ChannelServer> Names = new ArrayList<>();
        Context context;
        LayoutInflater inflter;

        public ServersAdapter(Context applicationContext, ArrayList<ChannelServer> sponsers) {
            this.context = applicationContext;
            this.Names = sponsers;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return Names.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Builds a fresh row per call and shows the server name at position i.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.row_spinner, null);
            ChannelServer names = Names.get(i);

            TextView txt = view.findViewById(R.id.spinner_text);

            txt.setText(names.getName());

            return view;
        }
    }

    /**
     * Requests a new interstitial before resuming the banners, so returning from a player or
     * Custom Tab starts another interstitial load for the next tap.
     */
    @Override
    protected void onResume() {
        LoadAd();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAdView1 != null) {
            mAdView1.resume();
        }
        super.onResume();
    }

    /**
     * Pauses both banners while the activity is not in front; onResume undoes this.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdView1 != null) {
            mAdView1.pause();
        }
        super.onPause();
    }

    /**
     * Releases both banner views when the activity ends; they must not be used after destroy.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        super.onDestroy();
    }

    /**
     * Starts a fresh interstitial request with a default AdRequest. isLoaded in the button
     * handlers becomes true only after such a request completes.
     */
    private void LoadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Order matters here. The match is decoded and shown, then the spinners are bound. The ad SDK
     * is initialised before the banners are built. The interstitial is created before the buttons
     * that read it and before onResume loads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basketball_match);

        watch = findViewById(R.id.watch);
        watch_chat = findViewById(R.id.watch_chat);
        // The "match_data" extra must be a JSON ChampMatch. The same object is later re-encoded
        // with Gson and passed on to the player screens.
        matchData = new Gson().fromJson(getIntent().getStringExtra("match_data"), ChampMatch.class);

        // An empty score is replaced by "--", so a home score of "" with away "75" later reads "75
        // : --".
        if (matchData.getHomeTeamScore().equals("")) {
            matchData.setHomeTeamScore("--");
        }
        if (matchData.getAwayTeamScore().equals("")) {
            matchData.setAwayTeamScore("--");
        }

        // With an empty status, the header shows the time formatted by Config.ChangeTime instead
        // of a score. Any other status shows the away score first, so away "88" and home "92" give
        // "88 : 92".
        if (matchData.getStatus().equals("")) {
            ((TextView) findViewById(R.id.total_score)).setText(new Config(this).ChangeTime(matchData.getTime()));
        } else {
            ((TextView) findViewById(R.id.total_score)).setText(matchData.getAwayTeamScore() + " : " + matchData.getHomeTeamScore());
        }

        ((TextView) findViewById(R.id.league_name)).setText(matchData.getChampName());

        ((TextView) findViewById(R.id.away_name)).setText(matchData.getAwayTeamName());
        ((TextView) findViewById(R.id.home_name)).setText(matchData.getHomeTeamName());

        ImageView homeImage = findViewById(R.id.home_image);
        ImageView awayImage = findViewById(R.id.away_image);


        // Badge images load asynchronously from the match's badge values, and fit() scales each
        // one to its ImageView's size.
        Picasso.with(getApplicationContext()).load(matchData.getHomeTeambadge()).fit().into(homeImage);
        Picasso.with(getApplicationContext()).load(matchData.getAwayTeambadge()).fit().into(awayImage);


        channelsSp = findViewById(R.id.spinner);
        commentatorSp = findViewById(R.id.spinner2);
        serverSp = findViewById(R.id.spinner3);

        // With no channels nothing is bound, the spinners stay empty, and both buttons see an
        // empty server list and do nothing.
        if (matchData.getServerChannels().size() > 0) {
            watchingScreenArrayList = matchData.getServerChannels();
            channelsAdapter = new ChannelsAdapter(this, watchingScreenArrayList);
            channelsSp.setAdapter(channelsAdapter);

            // Seeds the commentator list with the first channel so it matches the default channel
            // selection. The channel listener relies on this one entry being present to remove.
            commentatorArrayList.add(matchData.getServerChannels().get(0));
            commentatorsAdapter = new CommentatorsAdapter(this, commentatorArrayList);
            commentatorSp.setAdapter(commentatorsAdapter);

//    servers

            serverChannelArrayList = matchData.getServerChannels().get(0).getChannelServers();
            // The server list starts as the first channel's servers, matching the default
            // selection at position 0.
            serversAdapter = new ServersAdapter(this, serverChannelArrayList);
            serverSp.setAdapter(serversAdapter);

            channelsSp.setSelection(0);
            commentatorSp.setSelection(0);
            serverSp.setSelection(0);
        }

        // Picking a channel keeps the other two spinners tied to it. The one commentator entry is
        // replaced, and the server spinner gets a new adapter over that channel's servers.
        channelsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remove then add keeps the list at one entry. remove(0) needs the entry seeded in
                // onCreate; on an empty list it would throw IndexOutOfBoundsException.
                commentatorArrayList.remove(0);
                commentatorArrayList.add(matchData.getServerChannels().get(position));
                commentatorsAdapter.notifyDataSetChanged();

                serverChannelArrayList = new ArrayList<>();

                // The field itself is reassigned because the button handlers and the interstitial
                // callback read serverChannelArrayList at tap time, so they use the servers of the
                // channel currently chosen.
                serverChannelArrayList = matchData.getServerChannels().get(position).getChannelServers();
                serversAdapter = new ServersAdapter(BasketballMatchActivity.this, serverChannelArrayList);
                serverSp.setAdapter(serversAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ad_container1 = findViewById(R.id.ad_container1);
        ad_holder1 = findViewById(R.id.ad_holder1);
        close_ad1 = findViewById(R.id.close_ad1);

        ad_container = findViewById(R.id.ad_container);
        ad_holder = findViewById(R.id.ad_holder);
        close_ad = findViewById(R.id.close_ad);

        // Initialises the ad SDK with the app ID from Config before any AdView or InterstitialAd
        // below is created.
        MobileAds.initialize(getApplicationContext(), new Config(this).getadMobID());


        // Top banner in large size, built in code and added to ad_holder1. Its container is hidden
        // when the user taps close_ad1 or when the ad reports closed.
        mAdView1 = new AdView(getApplicationContext());
        mAdView1.setAdSize(AdSize.LARGE_BANNER);
        mAdView1.setAdUnitId(new Config(this).getadBannerID());
        ad_holder1.addView(mAdView1);
        mAdView1.loadAd(new AdRequest.Builder().build());
        // Only onAdClosed does work here, hiding the whole top container; a failed load leaves the
        // container visible.
        mAdView1.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdClosed() {
                        ad_container1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }

                    @Override
                    public void onAdLoaded() {
                    }
                }
        );

        // Hides the top banner's container, including the close icon, without destroying the
        // AdView.
        close_ad1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad_container1.setVisibility(View.GONE);
                    }
                }
        );


        // Footer banner in standard size with the footer unit ID. It is handled like the top
        // banner, but through ad_holder, close_ad and ad_container.
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(new Config(this).getadBannerFooterID());
        ad_holder.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        // As with the top banner, only a closed ad hides the footer container.
        mAdView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdClosed() {
                        ad_container.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }

                    @Override
                    public void onAdLoaded() {
                    }
                }
        );

        close_ad.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad_container.setVisibility(View.GONE);

                    }
                }
        );

        // Interstitial shown between a button tap and the stream. It is not loaded here but in
        // onResume through LoadAd.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(new Config(this).getfull_screenID());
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

            // WatchClick decides which screen to open; a value of 0 opens nothing.
            @Override
            public void onAdClosed() {
                // Continue with the action the user picked before the ad was shown.

                if (WatchClick == 1) {
                    // Same empty-list guard as the buttons. The server spinner's selected position
                    // indexes this list.
                    if (serverChannelArrayList.size() > 0) {



                            // A server of type "secure" opens its link in a Custom Tab with the
                            // app's red toolbar and a share item, instead of in an in-app player.
                            if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")){
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                                builder.setToolbarColor(ContextCompat.getColor(BasketballMatchActivity.this, R.color.red));
                                builder.addDefaultShareMenuItem();

                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.launchUrl(BasketballMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                            }else {
                                Intent intent;
                                // Devices on API 26 (Android 8.0) or newer get
                                // FullScreenPlayerActivity; older ones get
                                // OldFullScreenPlayerActivity.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    intent = new Intent(BasketballMatchActivity.this, FullScreenPlayerActivity.class);
                                } else {
                                    intent = new Intent(BasketballMatchActivity.this, OldFullScreenPlayerActivity.class);
                                }
                                // Extras are added and the player started only when the server
                                // spinner has a selection. With -1 (no selection), nothing opens.
                                if (serverSp.getSelectedItemPosition() != -1) {
                                    intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                    intent.putExtra("isLoad", true);
                                    intent.putExtra("currentPos", serverSp.getSelectedItemPosition());

                                    // isLoad is true on this path, which follows an ad, while the
                                    // watch button's direct path sends false. The channel name
                                    // comes from the channels list at the channel spinner's
                                    // position.
                                    intent.putExtra("name", watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                                    intent.putExtra("match_data", new Gson().toJson(matchData));
                                    startActivity(intent);
                                }
                            }

                    }
                }
                else  if (WatchClick == 2) {
                    // Action 2 uses the same "secure" check, but opens PlayerActivity or
                    // OldPlayerActivity and also sends the channel id and channel position.
                    if (serverChannelArrayList.size() > 0) {

                            if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")){
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                                builder.setToolbarColor(ContextCompat.getColor(BasketballMatchActivity.this, R.color.red));
                                builder.addDefaultShareMenuItem();

                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.launchUrl(BasketballMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                            }else {
                                Intent intent;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    intent = new Intent(BasketballMatchActivity.this, PlayerActivity.class);
                                } else {
                                    intent = new Intent(BasketballMatchActivity.this, OldPlayerActivity.class);
                                }
                                if (serverSp.getSelectedItemPosition() != -1) {
                                    intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                }
                                // The channel id is held as a string and must parse as a decimal
                                // int here, or Integer.parseInt throws NumberFormatException. This
                                // path starts the player whether or not a server is selected; only
                                // the link extra depends on a selection.
                                intent.putExtra("channel_id", Integer.parseInt(watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_id()));
                                intent.putExtra("currentSelected", channelsSp.getSelectedItemPosition());
                                intent.putExtra("currentPos", serverSp.getSelectedItemPosition());

                                intent.putExtra("isLoad", true);
                                intent.putExtra("name", watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                                intent.putExtra("match_data", new Gson().toJson(matchData));
                                startActivity(intent);
                            }

                    }
                }
            }
        });


        // Watch tap: records action 1. If servers are available, it either shows a loaded
        // interstitial and defers to the close callback, or goes straight to the stream with
        // isLoad false.
        watch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WatchClick = 1;
                        if (serverChannelArrayList.size() > 0) {
                            // isLoaded stays false until the request from onResume finishes, so an
                            // early tap skips the ad.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {

                                // Same routing as the close callback: "secure" goes to a Custom
                                // Tab, and anything else goes to the full-screen player chosen by
                                // API level.
                                if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")){
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                                    builder.setToolbarColor(ContextCompat.getColor(BasketballMatchActivity.this, R.color.red));
                                    builder.addDefaultShareMenuItem();

                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.launchUrl(BasketballMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                                }else {

                                    Intent intent;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        intent = new Intent(BasketballMatchActivity.this, FullScreenPlayerActivity.class);
                                    } else {
                                        intent = new Intent(BasketballMatchActivity.this, OldFullScreenPlayerActivity.class);
                                    }
                                    // Without a server selection, the tap ends here and no screen
                                    // opens.
                                    if (serverSp.getSelectedItemPosition() != -1) {
                                        intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                        intent.putExtra("isLoad", false);
                                        intent.putExtra("currentPos", serverSp.getSelectedItemPosition());
                                        intent.putExtra("name", watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());

                                        intent.putExtra("match_data", new Gson().toJson(matchData));
                                        startActivity(intent);
                                    }

                                }
                            }
                        }
                    }
                }
        );
        // Watch-with-chat tap: records action 2 and makes the same choice between showing the ad
        // and opening directly. The direct path opens PlayerActivity or OldPlayerActivity by API
        // level.
        watch_chat.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WatchClick = 2;
                        if (serverChannelArrayList.size() > 0) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {

                                if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")){
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                                    builder.setToolbarColor(ContextCompat.getColor(BasketballMatchActivity.this, R.color.red));
                                    builder.addDefaultShareMenuItem();

                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.launchUrl(BasketballMatchActivity.this,Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                                }else {
                                    Intent intent;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        intent = new Intent(BasketballMatchActivity.this, PlayerActivity.class);
                                    } else {
                                        intent = new Intent(BasketballMatchActivity.this, OldPlayerActivity.class);
                                    }
                                    if (serverSp.getSelectedItemPosition() != -1) {
                                        intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                    }
                                    // Sends channel_id parsed from the selected channel, plus
                                    // currentSelected for the channel position and currentPos for
                                    // the server position.
                                    intent.putExtra("channel_id", Integer.parseInt(watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_id()));
                                    intent.putExtra("currentSelected", channelsSp.getSelectedItemPosition());
                                    intent.putExtra("currentPos", serverSp.getSelectedItemPosition());

                                    // isLoad false marks the direct path; the close callback sends
                                    // true for the same action.
                                    intent.putExtra("isLoad", false);
                                    intent.putExtra("name", watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                                    intent.putExtra("match_data", new Gson().toJson(matchData));
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
        );
    }
}
