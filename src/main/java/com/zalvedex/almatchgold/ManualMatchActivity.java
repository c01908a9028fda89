/*
 * Shows one match from a ChampMatch that arrives as JSON in the "match_data" extra, and lets the
 * user pick a channel, commentator and server through three linked spinners before launching
 * playback. Choosing a channel rebuilds the commentator and server lists from that channel's
 * entry. Each of the two buttons stores its choice in WatchClick. It then either shows a loaded
 * interstitial, whose close callback finishes the launch, or launches at once. A "secure" server
 * opens in a Custom Tab, and any other goes to a player activity picked by SDK level. The activity
 * also owns two banners, forwarding lifecycle calls to them.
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

public class ManualMatchActivity extends AppCompatActivity {
    /**
     * Created once in onCreate but loaded only from onResume, so a fresh ad is requested on every
     * resume. Its onAdClosed listener carries out the launch that a button click deferred.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Top banner, sized LARGE_BANNER and placed inside adHolder1. Its adContainer1 is hidden when
     * the ad closes or the close icon is tapped.
     */
    private AdView mAdView1;
    private LinearLayout adContainer1;
    private RelativeLayout adHolder1;
    private ImageView closeAd1;

    /**
     * Footer banner, sized BANNER and placed inside adHolder. It follows the same hide-on-close
     * rule as the top banner, using adContainer.
     */
    private AdView mAdView;
    LinearLayout adContainer;
    RelativeLayout adHolder;
    ImageView closeAd;
    /**
     * Parsed from the intent in onCreate, with empty scores rewritten to "--". It is serialized
     * again with Gson into every player intent.
     */
    ChampMatch matchData;

    /**
     * Selections are read back only as positions. Those positions index watchingScreenArrayList
     * and serverChannelArrayList directly.
     */
    Spinner channelsSp, commentatorSp, serverSp;
    Config config;
    Button watch, watch_chat;

    @Override
    protected void onResume() {
        LoadAd();
        if (mAdView != null)
            mAdView.resume();
        if (mAdView1 != null)
            mAdView1.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAdView != null)
            mAdView.pause();
        if (mAdView1 != null)
            mAdView1.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        if (mAdView1 != null)
            mAdView1.destroy();
        super.onDestroy();
    }

    /**
     * Supplies spinner rows showing each WatchingScreen's channel name. A new row_spinner view is
     * inflated on every call, and any recycled view passed in is ignored.
     */
    public class ChannelsAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<WatchingScreen> Names = new ArrayList<>();

        public ChannelsAdapter(Context applicationContext, ArrayList<WatchingScreen> names) {
            this.context = applicationContext;
            Names = names;
            inflter = (LayoutInflater.from(applicationContext));
        }

        public int getCount() {
            return Names.size();
        }

        /**
         * Always returns null, so no code here may rely on getSelectedItem. Selections are
         * resolved through getSelectedItemPosition and the backing lists.
         */
        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.row_spinner, null);
            WatchingScreen watchingScreen = Names.get(i);
            TextView name = view.findViewById(R.id.spinner_text);
            name.setText(watchingScreen.getChannel_name());
            return view;
        }
    }

    /**
     * Uses the same WatchingScreen type as the channel list, but labels each row with the name of
     * its commentator. The activity keeps exactly one entry in this list, the currently chosen
     * channel.
     */
    public class CommentatorsAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<WatchingScreen> Names = new ArrayList<>();

        public CommentatorsAdapter(Context applicationContext, ArrayList<WatchingScreen> names) {
            this.context = applicationContext;
            Names = names;
            inflter = (LayoutInflater.from(applicationContext));
        }

        public int getCount() {
            return Names.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.row_spinner, null);
            WatchingScreen commentator = Names.get(i);
            TextView name = view.findViewById(R.id.spinner_text);
            name.setText(commentator.getCommentator().getName());
            return view;
        }
    }

    /**
     * Labels each row with a ChannelServer name. The list passed in is the server list of
     * whichever channel is selected.
     */
    public class ServersAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<ChannelServer> Names = new ArrayList<>();

        public ServersAdapter(Context applicationContext, ArrayList<ChannelServer> names) {
            this.context = applicationContext;
            Names = names;
            inflter = (LayoutInflater.from(applicationContext));
        }

        public int getCount() {
            return Names.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.row_spinner, null);
            ChannelServer server = Names.get(i);
            TextView name = view.findViewById(R.id.spinner_text);
            name.setText(server.getName());
            return view;
        }
    }

    ChannelsAdapter channelsAdapter;
    CommentatorsAdapter commentatorsAdapter;
    ServersAdapter serversAdapter;

    /**
     * Stays empty unless the match has server channels. In that case it is set from
     * getServerChannels, and the buttons index it by the channel spinner position.
     */
    ArrayList<WatchingScreen> watchingScreenArrayList = new ArrayList<>();
    /**
     * Holds a single element after setup: the selected channel, whose commentator is shown.
     */
    ArrayList<WatchingScreen> commentatorArrayList = new ArrayList<>();
    /**
     * Servers of the selected channel, replaced on each channel selection. Both buttons and the
     * interstitial callback do nothing when it is empty.
     */
    ArrayList<ChannelServer> serverChannelArrayList = new ArrayList<>();

    /**
     * Stays 0 until a button is pressed. The Watch button sets it to 1 and the Watch & Chat button
     * to 2. The interstitial close callback reads it to decide which launch to finish, and any
     * other value launches nothing.
     */
    int WatchClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_match);


        config = new Config(this);
        watch = findViewById(R.id.watch);
        watch_chat = findViewById(R.id.watch_chat);

        // Gson returns null for a missing extra, so this screen requires "match_data" to be
        // present. Empty scores become "--" here, before both display and re-serialization.
        matchData = new Gson().fromJson(getIntent().getStringExtra("match_data"), ChampMatch.class);
        if (matchData.getHomeTeamScore().equals("")) {
            matchData.setHomeTeamScore("--");
        }
        if (matchData.getAwayTeamScore().equals("")) {
            matchData.setAwayTeamScore("--");
        }

        // When the status is empty, the match time is formatted through Config.ChangeTime instead
        // of a score. Otherwise the score is shown away first. For example, away "2" and home ""
        // gives "2 : --".
        if (matchData.getStatus().equals("")) {
            ((TextView) findViewById(R.id.total_score))
                    .setText(new Config(this).ChangeTime(matchData.getTime()));
        } else {
            ((TextView) findViewById(R.id.total_score))
                    .setText(matchData.getAwayTeamScore() + " : " + matchData.getHomeTeamScore());
        }
        ((TextView) findViewById(R.id.league_name))
                .setText(matchData.getChampName());

        String homeName = "", awayName = "";
        // A language of "ar" selects the Arabic button labels and the plain team names, and any
        // other value uses the English labels and the En names. The local variable names are
        // crossed, but each team's name still lands in the view for its own side.
        if (config.getLanguage().equals("ar")) {
            watch.setText("مشاهدة");
            watch_chat.setText("مشاهدة ودردشة");
            homeName = matchData.getAwayTeamName();
            awayName = matchData.getHomeTeamName();
        } else {
            watch.setText("Watch");
            watch_chat.setText("Watch & Chat");
            homeName = matchData.getAwayTeamNameEn();
            awayName = matchData.getHomeTeamNameEn();
        }
        ((TextView) findViewById(R.id.away_name)).setText(homeName);
        ((TextView) findViewById(R.id.home_name)).setText(awayName);

        ImageView home_image = findViewById(R.id.home_image);
        ImageView away_image = findViewById(R.id.away_image);
        // Badges load asynchronously through Picasso. fit() scales each image to its ImageView's
        // measured size.
        Picasso.with(getApplicationContext())
                .load(matchData.getHomeTeambadge())
                .fit().into(home_image);
        Picasso.with(getApplicationContext())
                .load(matchData.getAwayTeambadge())
                .fit().into(away_image);

        channelsSp = findViewById(R.id.spinner);
        commentatorSp = findViewById(R.id.spinner2);
        serverSp = findViewById(R.id.spinner3);
        // Adapters are created only when channels exist. The commentator list is seeded with the
        // first channel and the server list with that channel's servers, so all three spinners
        // start at position 0.
        if (matchData.getServerChannels().size() > 0) {

            watchingScreenArrayList = matchData.getServerChannels();
            channelsAdapter = new ChannelsAdapter(this, watchingScreenArrayList);
            channelsSp.setAdapter(channelsAdapter);

            commentatorArrayList.add(matchData.getServerChannels().get(0));
            commentatorsAdapter = new CommentatorsAdapter(this, commentatorArrayList);
            commentatorSp.setAdapter(commentatorsAdapter);

            serverChannelArrayList = matchData.getServerChannels().get(0).getChannelServers();
            serversAdapter = new ServersAdapter(this, serverChannelArrayList);
            serverSp.setAdapter(serversAdapter);

            channelsSp.setSelection(0);
            commentatorSp.setSelection(0);
            serverSp.setSelection(0);
        }
        // Runs for each channel selection, including the first one the spinner reports after
        // layout. It rebuilds the dependent lists for the chosen position.
        channelsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Removing before adding keeps the commentator list at exactly one entry. For
                // example, choosing position 2 leaves only channel 2 in it.
                commentatorArrayList.remove(0);
                commentatorArrayList.add(matchData.getServerChannels().get(position));
                commentatorsAdapter.notifyDataSetChanged();

                serverChannelArrayList = new ArrayList<>();
                serverChannelArrayList = matchData.getServerChannels().get(position).getChannelServers();
                // A new adapter is bound, rather than calling notifyDataSetChanged, because the
                // field now points at a different channel's server list.
                serversAdapter = new ServersAdapter(ManualMatchActivity.this, serverChannelArrayList);
                serverSp.setAdapter(serversAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adContainer1 = findViewById(R.id.ad_container1);
        adHolder1 = findViewById(R.id.ad_holder1);
        closeAd1 = findViewById(R.id.close_ad1);

        adContainer = findViewById(R.id.ad_container);
        adHolder = findViewById(R.id.ad_holder);
        closeAd = findViewById(R.id.close_ad);

        // Initializes the ads SDK with the app ID from Config before any ad view is created.
        MobileAds.initialize(getApplicationContext(), new Config(this).getadMobID());
        // The banner is added to its holder, then given a request. The listener is attached
        // afterwards and only reacts to onAdClosed.
        mAdView1 = new AdView(getApplicationContext());
        mAdView1.setAdSize(AdSize.LARGE_BANNER);
        mAdView1.setAdUnitId(new Config(this).getadBannerID());
        adHolder1.addView(mAdView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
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
                adContainer1.setVisibility(View.GONE);
            }
        });
        // Hides the whole container, icon included. The AdView itself stays alive until onDestroy.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer1.setVisibility(View.GONE);
            }
        });


        // Footer banner, set up in the same order as the top one but with the footer unit ID.
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(new Config(this).getadBannerFooterID());
        adHolder.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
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
        // Hides the footer container, and the footer AdView keeps running until onDestroy.
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });

        // Only the unit ID and listener are set here. The first load happens in LoadAd, called
        // from onResume, which follows onCreate.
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

            // Finishes the launch the user asked for before the interstitial appeared. It reads
            // the current spinner positions at close time, not the positions at click time.
            @Override
            public void onAdClosed() {

                // After the interstitial closes, continue with the button that was pressed
                if (WatchClick == 1) {
                    if (serverChannelArrayList.size() > 0) {
                        // A server of type "secure" opens its link in a Custom Tab with a red
                        // toolbar and a share menu item. Other types start an in-app player.
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(ManualMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(ManualMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            // API 26 and above use FullScreenPlayerActivity, while older devices
                            // use OldFullScreenPlayerActivity.
                            if (Build.VERSION.SDK_INT >= 26) {
                                intent = new Intent(ManualMatchActivity.this, FullScreenPlayerActivity.class);
                            } else {
                                intent = new Intent(ManualMatchActivity.this, OldFullScreenPlayerActivity.class);
                            }
                            // Extras are added and the activity started only when a server is
                            // selected. With position -1, nothing is launched on this branch.
                            if (serverSp.getSelectedItemPosition() != -1) {
                                intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                // true marks a launch that followed an interstitial. Direct
                                // launches from the button send false.
                                intent.putExtra("isLoad", true);
                                intent.putExtra("currentPos", serverSp.getSelectedItemPosition());
                                // The title comes from the channel spinner position, not from the
                                // server entry.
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
                            builder.setToolbarColor(ContextCompat.getColor(ManualMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(ManualMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= 26) {
                                // The Watch & Chat path picks PlayerActivity on API 26 and above,
                                // and OldPlayerActivity below that.
                                intent = new Intent(ManualMatchActivity.this, PlayerActivity.class);
                            } else {
                                intent = new Intent(ManualMatchActivity.this, OldPlayerActivity.class);
                            }
                            // Only the link depends on a selected server. Every other extra is
                            // added, and the activity started, regardless of the server position.
                            if (serverSp.getSelectedItemPosition() != -1)
                                intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                            // The channel ID is stored as a string and parsed here. A non-numeric
                            // ID throws NumberFormatException and no player starts.
                            intent.putExtra("channel_id", Integer.parseInt(watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_id()));
                            // Passes the channel position so the player can index the same channel
                            // list from match_data.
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
        // WatchClick is set before the ad is shown, because the close callback alone decides what
        // to launch. For example, a press while an ad is loaded shows the ad, and closing it
        // starts the full-screen player with isLoad true.
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchClick = 1;
                // With no servers for the selected channel, a press does nothing: no ad is shown
                // and no activity starts.
                if (serverChannelArrayList.size() > 0) {
                    // When no interstitial is ready, the launch happens immediately on this path
                    // instead of waiting for onAdClosed.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(ManualMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(ManualMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= 26) {
                                intent = new Intent(ManualMatchActivity.this, FullScreenPlayerActivity.class);
                            } else {
                                intent = new Intent(ManualMatchActivity.this, OldFullScreenPlayerActivity.class);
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
        // Mirrors the Watch button but targets the chat-capable player. It also passes the channel
        // ID and position, with isLoad false on this direct path.
        watch_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 2 routes the interstitial close callback to the PlayerActivity
                // branch.
                WatchClick = 2;
                if (serverChannelArrayList.size() > 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(ManualMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(ManualMatchActivity.this, Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= 26) {
                                intent = new Intent(ManualMatchActivity.this, PlayerActivity.class);
                            } else {
                                intent = new Intent(ManualMatchActivity.this, OldPlayerActivity.class);
                            }
                            if (serverSp.getSelectedItemPosition() != -1)
                                intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                            // Parsed the same way as in the close callback, so a non-numeric
                            // channel ID fails here too.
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
            }
        });
    }

    /**
     * Builds a new request on each call and replaces whatever the interstitial held. Its only
     * caller is onResume.
     */
    private void LoadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
