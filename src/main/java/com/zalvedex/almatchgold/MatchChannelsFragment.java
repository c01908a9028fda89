/*
 * Shows the watch options for one match: a ChampMatch is parsed from the host activity's
 * "match_data" intent extra and fills three spinners, for channels, for the selected channel's
 * commentator and for that channel's servers. Picking a channel swaps the commentator entry and
 * the server list. The Watch and Watch & Chat buttons record which was pressed in WatchClick. If
 * an interstitial ad is loaded, the button shows it and the ad's close callback does the launch.
 * Otherwise the launch happens at once. A "secure" server opens in a Custom Tab, and any other
 * server starts a player activity chosen by API level, with the link, the positions, the channel
 * name and the match re-serialised as JSON. A large banner ad is added below, and the user can
 * hide it.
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

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MatchChannelsFragment extends Fragment {


    /**
     * channelsSp lists every WatchingScreen of the match, commentatorSp shows only the commentator
     * of the chosen channel, and serverSp lists the ChannelServer entries of the chosen channel.
     */
    Spinner channelsSp, commentatorSp, serverSp;
    Button watch, watch_chat;

    Config config;
    ChannelsAdapter channelsAdapter;
    CommentatorsAdapter commentatorsAdapter;
    ServersAdapter serversAdapter;
    /**
     * Server list currently shown in serverSp. It is replaced on each channel selection and read
     * by both click handlers and the interstitial close callback to find the selected link and
     * type.
     */
    ArrayList<ChannelServer> serverChannelArrayList = new ArrayList<>();

    /**
     * After onCreateView this is the match's own channel list, so a channelsSp position indexes it
     * directly when reading channel_name and channel_id.
     */
    ArrayList<WatchingScreen> watchingScreenArrayList = new ArrayList<>();
    /**
     * Holds exactly one entry: it is cleared and seeded with the first channel, and the selection
     * listener removes index 0 before adding the new one.
     */
    ArrayList<WatchingScreen> commentatorArrayList = new ArrayList<>();
    ChampMatch matchData;
    /**
     * Banner Ad Variables
     */
    private LinearLayout adContainer1;
    private RelativeLayout adHolder1;
    private AdView mAdView1;
    private ImageView closeAd1;
    /**
     * Interstitial Ad Variables
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Requests a fresh interstitial. It is called from onResume, which runs after onCreateView has
     * created mInterstitialAd, so each return to the fragment starts a new load.
     */
    private void LoadAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * 0 until a button is pressed, 1 after Watch and 2 after Watch & Chat. The interstitial close
     * callback reads it to choose which launch to replay.
     */
    int WatchClick = 0;
    /**
     * Reloads the interstitial and resumes the banner, which is null-checked because the callback
     * can run before a banner exists.
     */
    @Override
    public void onResume() {
        LoadAd();
        if (mAdView1 != null) {
            mAdView1.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAdView1 != null) {
            mAdView1.pause();
        }
        super.onPause();
    }

    /**
     * Releases the banner created in onCreateView.
     */
    @Override
    public void onDestroy() {
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_channels, container, false);


        config = new Config(getActivity());
        // The same key is written back with the re-serialised match when a player activity is
        // started.
        matchData = new Gson().fromJson(getActivity().getIntent().getStringExtra("match_data"), ChampMatch.class);
        watch = rootView.findViewById(R.id.watch);
        watch_chat = rootView.findViewById(R.id.watch_chat);
        channelsSp = rootView.findViewById(R.id.spinner);
        commentatorSp = rootView.findViewById(R.id.spinner2);
        serverSp = rootView.findViewById(R.id.spinner3);

        // The adapter wraps the match's list itself, so later reads by position see the same order
        // as the spinner rows.
        watchingScreenArrayList = matchData.getServerChannels();
        channelsAdapter = new ChannelsAdapter(getActivity(), watchingScreenArrayList);
        channelsSp.setAdapter(channelsAdapter);

        commentatorArrayList.clear();
        // The commentator spinner starts with the first channel's entry, so the match needs at
        // least one channel or get(0) throws.
        commentatorArrayList.add(matchData.getServerChannels().get(0));
        commentatorsAdapter = new CommentatorsAdapter(getActivity(), commentatorArrayList);
        commentatorSp.setAdapter(commentatorsAdapter);

        // The initial server list is the first channel's servers, matching the channel spinner's
        // position 0.
        serverChannelArrayList = matchData.getServerChannels().get(0).getChannelServers();
        serversAdapter = new ServersAdapter(getActivity(), serverChannelArrayList);
        serverSp.setAdapter(serversAdapter);

        channelsSp.setSelection(0);
        commentatorSp.setSelection(0);
        serverSp.setSelection(0);

        // Keeps the commentator and server spinners in step with the chosen channel; an empty
        // selection changes nothing.
        channelsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remove-then-add keeps the one-item list at size one, and notifyDataSetChanged
                // redraws it with the new channel's commentator. For example, picking position 2
                // puts getServerChannels().get(2) in slot 0.
                commentatorArrayList.remove(0);
                commentatorArrayList.add(matchData.getServerChannels().get(position));

                commentatorsAdapter.notifyDataSetChanged();

                serverChannelArrayList = new ArrayList<>();
                // The field now points at the selected channel's own server list. A new
                // ServersAdapter is set so serverSp's rows come from that list, and the click
                // handlers read the same list.
                serverChannelArrayList = matchData.getServerChannels().get(position).getChannelServers();

                serversAdapter = new ServersAdapter(getActivity(), serverChannelArrayList);
                serverSp.setAdapter(serversAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        adContainer1 = rootView.findViewById(R.id.ad_container1);
        adHolder1 = rootView.findViewById(R.id.ad_holder1);

        closeAd1 = rootView.findViewById(R.id.close_ad1);


        // Initialises the Mobile Ads SDK with the app ID from Config before the banner and
        // interstitial are built.
        MobileAds.initialize(getActivity(), new Config(getActivity()).getadMobID());

        // Loading Ads

        if (mAdView1 != null) {
            // Destroys any banner left from an earlier view creation before the field is replaced.
            mAdView1.destroy();
        }
        // The banner is built in code at LARGE_BANNER size with the unit ID from Config, added to
        // adHolder1 and then loaded.
        mAdView1 = new AdView(getActivity());
        mAdView1.setAdSize(AdSize.LARGE_BANNER);
        mAdView1.setAdUnitId(new Config(getActivity()).getadBannerID());
        adHolder1.addView(mAdView1);

        AdRequest adRequest1 = new AdRequest.Builder().build();

        mAdView1.loadAd(adRequest1);

        // Only onAdClosed acts, by hiding the whole banner container. The other callbacks do
        // nothing beyond the default.
        mAdView1.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                adContainer1.setVisibility(View.GONE);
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

        });

        // The close button hides the container; the AdView itself stays until onDestroy.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer1.setVisibility(View.GONE);
            }
        });

        // The interstitial is created here with the full-screen unit ID, but it is loaded in
        // LoadAd from onResume.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(new Config(getActivity()).getfull_screenID());

        // After the user dismisses the interstitial, this replays the launch for the button that
        // showed it, using the spinner selections as they are at close time.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Watch path: it leads to the full-screen player activities.
                if (WatchClick ==1 ){
                    if (serverChannelArrayList.size() > 0) {
                        // A server whose type is "secure" opens its link in a Custom Tab with a
                        // red toolbar and a share item. Any other type is played in-app.
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {

                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(getActivity(), Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            // API 26 (Android O) and newer use FullScreenPlayerActivity, older
                            // devices use OldFullScreenPlayerActivity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                intent = new Intent(getActivity(), FullScreenPlayerActivity.class);
                            } else {
                                intent = new Intent(getActivity(), OldFullScreenPlayerActivity.class);
                            }
                            // getSelectedItemPosition returns -1 when nothing is selected. In this
                            // path, the extras and the start are both skipped then.
                            if (serverSp.getSelectedItemPosition() != -1) {
                                intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                // isLoad is true when the launch comes from the ad's close
                                // callback and false on the direct click path.
                                intent.putExtra("isLoad", true);
                                intent.putExtra("currentPos", serverSp.getSelectedItemPosition());
                                intent.putExtra("name", watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());


                                intent.putExtra("match_data", new Gson().toJson(matchData));
                                startActivity(intent);
                            }
                        }
                    }
                }else{
                    // Watch & Chat path: it leads to PlayerActivity or OldPlayerActivity and
                    // passes the channel id and position as well.
                    if (WatchClick ==2 ){
                        if (serverChannelArrayList.size() > 0) {
                            if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {

                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.red));
                                builder.addDefaultShareMenuItem();
                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.launchUrl(getActivity(), Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                            } else {
                                Intent intent;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    intent = new Intent(getActivity(), PlayerActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), OldPlayerActivity.class);
                                }
                                // Only the link depends on a valid server selection. Unlike the
                                // Watch path, the remaining extras are added and the activity is
                                // started either way.
                                if (serverSp.getSelectedItemPosition() != -1) {
                                    intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());

                                }
                                // channel_id is stored as a string and must be a decimal integer,
                                // since Integer.parseInt throws NumberFormatException otherwise.
                                intent.putExtra("channel_id", Integer.parseInt(watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_id()));
                                // currentSelected carries the channel spinner position, and
                                // currentPos carries the server spinner position.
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

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
            }

        });
        // The button labels follow Config's language: "ar" gets the Arabic labels, and any other
        // value gets English.
        if (config.getLanguage().equals("ar")){
            watch.setText("مشاهدة");
            watch_chat.setText("مشاهدة ودردشة");
        }else{
            watch.setText("Watch");
            watch_chat.setText("Watch & Chat");
        }
        // Watch button. WatchClick is set before anything else so the close callback knows which
        // path to replay if an ad is shown.
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchClick=1;

                // A channel with no servers makes the click do nothing.
                if (serverChannelArrayList.size() > 0) {
                    // A loaded interstitial is shown and the launch waits for onAdClosed. If no ad
                    // has loaded yet, or the load failed, the player or Custom Tab opens at once
                    // with isLoad false.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else {
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {

                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(getActivity(), Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                intent = new Intent(getActivity(), FullScreenPlayerActivity.class);
                            } else {
                                intent = new Intent(getActivity(), OldFullScreenPlayerActivity.class);
                            }
                            if (serverSp.getSelectedItemPosition() != -1) {
                                intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                intent.putExtra("isLoad",false);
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
        // Watch & Chat button. It mirrors the Watch handler but sets WatchClick to 2 and launches
        // the player activities that also take channel_id and currentSelected.
        watch_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchClick=2;

                if (serverChannelArrayList.size() > 0) {
                    // As with Watch, the interstitial defers the launch to its close callback.
                    // Without a loaded ad, the launch happens here.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else {
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")) {

                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(getActivity(), Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        } else {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(getActivity(), PlayerActivity.class);
                            } else {
                                intent = new Intent(getActivity(), OldPlayerActivity.class);
                            }
                            if (serverSp.getSelectedItemPosition() != -1) {
                                intent.putExtra("link", serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());

                            }
                            // The channel position indexes watchingScreenArrayList, which is the
                            // same list the channel spinner displays.
                            intent.putExtra("channel_id", Integer.parseInt(watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_id()));
                            intent.putExtra("currentSelected", channelsSp.getSelectedItemPosition());
                            intent.putExtra("currentPos", serverSp.getSelectedItemPosition());
                            intent.putExtra("name", watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());

                            intent.putExtra("isLoad",false);

                            intent.putExtra("match_data", new Gson().toJson(matchData));
                            startActivity(intent);
                        }

                    }
                }
            }
        });


        return rootView;
    }


    /**
     * Spinner adapter over the match's channels that shows each channel_name. getItem returns null
     * and getItemId returns 0, so callers work with positions and index their own lists.
     */
    public class ChannelsAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<WatchingScreen> Names = new ArrayList<>();

        public ChannelsAdapter(Context context, ArrayList<WatchingScreen> Names) {
            this.context = context;
            this.Names = Names;

            inflter = (LayoutInflater.from(context));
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
            // A new row_spinner view is inflated on every call, and the recycled view argument is
            // overwritten.
            view = inflter.inflate(R.layout.row_spinner, null); // inflate spinner layout
            WatchingScreen item = Names.get(i);
            TextView txtLang = (TextView) view
                    .findViewById(R.id.spinner_text);

            txtLang.setText(item.getChannel_name());

            return view;
        }
    }

    /**
     * Spinner adapter over the one-entry commentator list. Each row shows the commentator name of
     * that WatchingScreen, and the adapter sees changes to the shared list after
     * notifyDataSetChanged.
     */
    public class CommentatorsAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<WatchingScreen> Names = new ArrayList<>();

        public CommentatorsAdapter(Context context, ArrayList<WatchingScreen> Names) {
            this.context = context;
            this.Names = Names;

            inflter = (LayoutInflater.from(context));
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
            // Like the channel adapter, it inflates a fresh row each time.
            view = inflter.inflate(R.layout.row_spinner, null); // inflate spinner layout
            WatchingScreen item = Names.get(i);
            TextView txtLang = (TextView) view
                    .findViewById(R.id.spinner_text);

            txtLang.setText(item.getCommentator().getName());

            return view;
        }
    }

    /**
     * Spinner adapter over one channel's servers that shows each server name. A new instance is
     * created whenever the channel changes, instead of notifying the old one.
     */
    public class ServersAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<ChannelServer> Names = new ArrayList<>();

        public ServersAdapter(Context context, ArrayList<ChannelServer> Names) {
            this.context = context;
            this.Names = Names;

            inflter = (LayoutInflater.from(context));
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
            // Each row is built from row_spinner, and only its spinner_text is filled.
            view = inflter.inflate(R.layout.row_spinner, null); // inflate spinner layout
            ChannelServer item = Names.get(i);
            TextView txtLang = (TextView) view
                    .findViewById(R.id.spinner_text);

            txtLang.setText(item.getName());

            return view;
        }
    }

}
