/*
 * Shows one wrestling match and lets the user pick a channel, a commentator entry and a server,
 * then opens the chosen stream. onCreate parses the match from the "match_data" intent extra as
 * JSON, fills the header views and wires three spinners whose adapters read the activity's lists.
 * It also sets up two banner ads and an interstitial. Picking a channel replaces the single
 * commentator entry and swaps in that channel's servers. Watch shows the interstitial when one is
 * loaded and otherwise opens the stream at once; the interstitial's close callback reads
 * WatchClick to finish the navigation. Servers typed "secure" open in a Custom Tab, and others
 * open in a player activity chosen by Android version.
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

public class WrestlingMatchActivity extends AppCompatActivity {
    Spinner channelsSp, commentatorSp, serverSp;
    ChannelsAdapter channelsAdapter;
    Button watch, watch_chat;
    CommentatorsAdapter commentatorsAdapter;
    ServersAdapter serversAdapter;
    /**
     * Channel entries of the match. The "name" and "channel_id" extras index into this list with
     * the channel spinner's selected position, so its order must match the channel adapter.
     */
    ArrayList<WatchingScreen> watchingScreenArrayList = new ArrayList<>();
    /**
     * Holds at most one entry, the record of the currently selected channel, so the commentator
     * spinner only ever offers that channel's commentator.
     */
    ArrayList<WatchingScreen> commentatorArrayList = new ArrayList<>();
    /**
     * Servers of the selected channel. A channel change reassigns it to another list rather than
     * editing it, and every watch path indexes it with the server spinner's position.
     */
    ArrayList<ChannelServer> serverChannelArrayList = new ArrayList<>();
    ChampMatch matchData;
    /**
     * Records which button last asked to watch: 0 before any click, 1 for Watch, 2 for Watch &
     * Chat. The interstitial's close callback branches on it.
     */
    int WatchClick = 0;
    private AdView mAdView;
    private AdView mAdView1;
    private LinearLayout adContainer1;
    private RelativeLayout adHolder1;
    private ImageView closeAd1;
    Config config;
    LinearLayout adContainer;
    RelativeLayout adHolder;
    ImageView closeAd;

    private InterstitialAd mInterstitialAd;

    /**
     * Feeds the commentator spinner, labelling each row with the commentator name of the
     * WatchingScreen at that position.
     */
    public class CommentatorsAdapter extends BaseAdapter {
        Context context;
        ArrayList<WatchingScreen> Names = new ArrayList<>();
        LayoutInflater inflter;

        public CommentatorsAdapter(Context applicationContext, ArrayList<WatchingScreen> channelNames) {
            this.context = applicationContext;
            this.Names = channelNames;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return Names.size();
        }

        /**
         * Returns null and the id below is always 0, so selections in this activity are read by
         * position from the activity's own lists, not through the adapter.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and ignores the recycled view. BaseAdapter builds
            // drop-down rows through this method too, so the closed spinner and its list both use
            // row_spinner.
            view = inflter.inflate(R.layout.row_spinner, null);
            WatchingScreen channelName = Names.get(i);
            TextView names = view.findViewById(R.id.spinner_text);
            names.setText(channelName.getCommentator().getName());
            return view;
        }
    }

    /**
     * Feeds the server spinner, labelling each row with the ChannelServer's name.
     */
    public class ServersAdapter extends BaseAdapter {
        Context context;
        ArrayList<ChannelServer> Names = new ArrayList<>();
        LayoutInflater inflter;

        public ServersAdapter(Context applicationContext, ArrayList<ChannelServer> channelNames) {
            this.context = applicationContext;
            this.Names = channelNames;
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

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.row_spinner, null);
            ChannelServer channelName = Names.get(i);
            TextView names = view.findViewById(R.id.spinner_text);
            names.setText(channelName.getName());
            return view;
        }
    }

    /**
     * Feeds the channel spinner, labelling each row with the entry's channel name.
     */
    public class ChannelsAdapter extends BaseAdapter {
        Context context;
        ArrayList<WatchingScreen> Names = new ArrayList<>();
        LayoutInflater inflter;

        public ChannelsAdapter(Context applicationContext, ArrayList<WatchingScreen> channelNames) {
            this.context = applicationContext;
            this.Names = channelNames;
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

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.row_spinner, null);
            WatchingScreen channelName = Names.get(i);
            TextView names = view.findViewById(R.id.spinner_text);
            names.setText(channelName.getChannel_name());
            return view;
        }
    }

    @Override
    protected void onResume() {
        // Requests a new interstitial every time the activity comes to the front, including on
        // return from a player. mInterstitialAd already exists here because onCreate runs before
        // onResume.
        LoadAd();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAdView1 != null) {
            mAdView1.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses both banners while the activity is hidden. The null checks cover the case where
        // the views were never created.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdView1 != null) {
            mAdView1.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Releases both banner views before the activity goes away.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new Config(WrestlingMatchActivity.this);
        setContentView(R.layout.activity_wrestling_match);
        watch = findViewById(R.id.watch);
        watch_chat = findViewById(R.id.watch_chat);
        Gson gson = new Gson();
        // The match is required: every view set up below reads from matchData.
        matchData = gson.fromJson(getIntent().getStringExtra("match_data"), ChampMatch.class);
        // When the status is empty, the score view shows the match time converted by
        // Config.ChangeTime instead.
        if (matchData.getStatus().equals("")) {
            ((TextView) findViewById(R.id.total_score)).setText(new Config(WrestlingMatchActivity.this).ChangeTime(matchData.getTime()));
        }
        ((TextView) findViewById(R.id.league_name)).setText(matchData.getChampName());

        String name = "";
        // With the "ar" language setting the buttons get Arabic labels and the Arabic home team
        // name. Any other value uses English labels and getHomeTeamNameEn.
        if (config.getLanguage().equals("ar")) {
            watch.setText("مشاهدة");
            watch_chat.setText("مشاهدة ودردشة");
            name = matchData.getHomeTeamName();
        } else {
            watch.setText("Watch");
            watch_chat.setText("Watch & Chat");
            name = matchData.getHomeTeamNameEn();
        }
        ((TextView) findViewById(R.id.home_name)).setText(name);
        ImageView home_image = findViewById(R.id.home_image);
        Picasso.with(getApplicationContext())
                .load(matchData.getHomeTeambadge())
                .fit()
                .into(home_image);
        channelsSp = findViewById(R.id.spinner);
        commentatorSp = findViewById(R.id.spinner2);
        serverSp = findViewById(R.id.spinner3);
        // Runs only when the match has channels. Otherwise the spinners get no adapters and both
        // buttons do nothing, since serverChannelArrayList stays empty.
        if (matchData.getServerChannels().size() > 0) {
            watchingScreenArrayList = matchData.getServerChannels();
            channelsAdapter = new ChannelsAdapter(WrestlingMatchActivity.this, watchingScreenArrayList);
            channelsSp.setAdapter(channelsAdapter);


            // Seeds the commentator list with channel 0's record, matching the first channel
            // shown. The channel listener relies on this one entry being present before it calls
            // remove(0).
            commentatorArrayList.add(matchData.getServerChannels().get(0));
            commentatorsAdapter = new CommentatorsAdapter(WrestlingMatchActivity.this, commentatorArrayList);
            commentatorSp.setAdapter(commentatorsAdapter);

            // The server list starts as channel 0's servers, so the three spinners agree before
            // the user changes anything.
            serverChannelArrayList = matchData.getServerChannels().get(0).getChannelServers();
            serversAdapter = new ServersAdapter(WrestlingMatchActivity.this, serverChannelArrayList);
            serverSp.setAdapter(serversAdapter);

            channelsSp.setSelection(0);
            commentatorSp.setSelection(0);
            serverSp.setSelection(0);
        }

        // The spinner also reports its first selection once laid out, so this runs for position 0
        // at least once.
        channelsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: choosing channel 2 removes the old entry and adds
                // getServerChannels().get(2), so the list still has exactly one item. The servers
                // below then become channel 2's list.
                commentatorArrayList.remove(0);
                commentatorArrayList.add(matchData.getServerChannels().get(position));
                commentatorsAdapter.notifyDataSetChanged();
                serverChannelArrayList = new ArrayList<>();
                serverChannelArrayList = matchData.getServerChannels().get(position).getChannelServers();
                // A new adapter is set because the list reference changed, and an existing adapter
                // would still point at the old list. Setting an adapter also moves the server
                // spinner back to its first item.
                serversAdapter = new ServersAdapter(WrestlingMatchActivity.this, serverChannelArrayList);
                serverSp.setAdapter(serversAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adContainer1 = findViewById(R.id.ad_container1);
        adHolder1 = findViewById(R.id.ad_holder1);
        closeAd1 = findViewById(R.id.close_ad1);

        adContainer = findViewById(R.id.ad_container);
        adHolder = findViewById(R.id.ad_holder);
        closeAd = findViewById(R.id.close_ad);

        // The ad SDK is initialised with the app id from Config before any ad view is created.
        MobileAds.initialize(getApplicationContext(), new Config(WrestlingMatchActivity.this).getadMobID());
        // Top banner, placed in ad_holder1 with the banner unit id. It is added to the layout
        // before loading so it can show as soon as it arrives.
        mAdView1 = new AdView(getApplicationContext());
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(new Config(WrestlingMatchActivity.this).getadBannerID());
        adHolder1.addView(mAdView1);
        mAdView1.loadAd(new AdRequest.Builder().build());
        mAdView1.setAdListener(new AdListener() {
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
                // Closing the ad, or tapping the close icon below, hides the whole top container
                // rather than only the ad.
                adContainer1.setVisibility(View.GONE);
            }
        });
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer1.setVisibility(View.GONE);
            }
        });
        // Footer banner, built the same way but with the footer unit id and the bottom container.
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(new Config(WrestlingMatchActivity.this).getadBannerFooterID());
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
                adContainer.setVisibility(View.GONE);
            }
        });
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.setVisibility(View.GONE);
            }
        });

        // Created here but only loaded by LoadAd from onResume. Its unit id comes from Config.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(new Config(WrestlingMatchActivity.this).getfull_screenID());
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

            // Continue to the selected stream once the interstitial is dismissed
            @Override
            public void onAdClosed() {
                // Finishes a Watch click that was deferred to the ad. It repeats the direct Watch
                // logic but passes isLoad true, so the player can tell it was opened after an
                // interstitial.
                if (WatchClick == 1) {
                    if (serverChannelArrayList.size() > 0) {
                        // A "secure" server opens its link in a Custom Tab with a red toolbar and
                        // a share item, instead of in a player activity.
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(WrestlingMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(WrestlingMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            // Android 8.0 (API 26) and newer get FullScreenPlayerActivity; older
                            // versions get OldFullScreenPlayerActivity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(WrestlingMatchActivity.this, FullScreenPlayerActivity.class);
                            } else {
                                intent = new Intent(WrestlingMatchActivity.this, OldFullScreenPlayerActivity.class);
                            }
                            // The player starts only when a server is selected. -1 is the
                            // Spinner's no-selection position.
                            if (serverSp.getSelectedItemPosition() != -1) {
                                intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                intent.putExtra("isLoad", true);
                                intent.putExtra("currentPos", serverSp.getSelectedItemPosition());
                                intent.putExtra("name", watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                                intent.putExtra("match_data", new Gson().toJson(matchData));

                                startActivity(intent);
                            }
                        }
                    }
                } else if (WatchClick == 2) {
                    if (serverChannelArrayList.size() > 0) {
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(WrestlingMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(WrestlingMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(WrestlingMatchActivity.this, PlayerActivity.class);
                            } else {
                                intent = new Intent(WrestlingMatchActivity.this, OldPlayerActivity.class);
                            }
                            // Unlike the Watch path, a missing server selection only leaves out
                            // the link; the player still starts.
                            if (serverSp.getSelectedItemPosition() != -1) {
                                intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                            }
                            // The channel id is stored as text and parsed here. A non-numeric id
                            // makes Integer.parseInt throw NumberFormatException.
                            intent.putExtra("channel_id", Integer.parseInt(watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_id()));
                            intent.putExtra("currentSelected", channelsSp.getSelectedItemPosition());
                            intent.putExtra("currentPos", serverSp.getSelectedItemPosition());
                            intent.putExtra("name", watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                            intent.putExtra("isLoad", true);
                            intent.putExtra("match_data", new Gson().toJson(matchData));
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the ad shows so onAdClosed knows to continue with the full-screen
                // player.
                WatchClick = 1;
                if (serverChannelArrayList.size() > 0) {
                    // When an interstitial is ready, navigation waits for onAdClosed. Otherwise
                    // the stream opens now with isLoad false.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(WrestlingMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(WrestlingMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(WrestlingMatchActivity.this, FullScreenPlayerActivity.class);
                            } else {
                                intent = new Intent(WrestlingMatchActivity.this, OldFullScreenPlayerActivity.class);
                            }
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
        });
        watch_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Watch & Chat never shows the interstitial and always opens the stream at once.
                // It still records 2 in WatchClick.
                WatchClick = 2;
                if (serverChannelArrayList.size() > 0) {
                    // A "secure" server opens in the same red Custom Tab as the Watch path.
                    if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(WrestlingMatchActivity.this, R.color.red));
                        builder.addDefaultShareMenuItem();
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(WrestlingMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                    } else {
                        Intent intent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(WrestlingMatchActivity.this, PlayerActivity.class);
                        } else {
                            intent = new Intent(WrestlingMatchActivity.this, OldPlayerActivity.class);
                        }
                        if (serverSp.getSelectedItemPosition() != -1) {
                            intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                        }
                        // The chat player also gets the channel id, parsed from text, and the
                        // selected channel's position, so it knows which channel the chat belongs
                        // to.
                        intent.putExtra("channel_id", Integer.parseInt(watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_id()));
                        intent.putExtra("currentSelected", channelsSp.getSelectedItemPosition());
                        intent.putExtra("currentPos", serverSp.getSelectedItemPosition());
                        intent.putExtra("isLoad", false);
                        intent.putExtra("name", watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                        intent.putExtra("match_data", new Gson().toJson(matchData));
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Starts an interstitial request. isLoaded in the Watch handler only turns true once a request
     * like this completes.
     */
    private void LoadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
