/*
 * Shows the detail screen for one match, which it receives as JSON in the "match_data" extra.
 * Three linked spinners let the user pick a channel, that channel's commentator entry and one of
 * its servers. The two buttons then open the selected server link, either in a Custom Tab or in a
 * player activity. Two banner ads and an interstitial sit on top of this flow. WatchClick,
 * serverChannelArrayList and the spinner positions are shared between the button handlers and the
 * interstitial's close callback, which uses them to finish the action that showed the ad.
 * mInterstitialAd is built in onCreate and requested in onResume, which Android always runs after
 * onCreate.
 */
package com.zalvedex.almatchgold;

import Model.ChampMatch;
import Model.ChannelServer;
import Model.WatchingScreen;

import android.annotation.SuppressLint;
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

public class TennisMatchActivity extends AppCompatActivity {

    Button watch,watch_chat;
    ChampMatch matchData;
    Spinner channelsSp,commentatorSp,serverSp;
    /**
     * Channel list whose indices match channelsSp positions. It is replaced by the match's own
     * list when that list is non-empty, and is then read to get the channel name and id.
     */
    ArrayList<WatchingScreen> watchingScreenArrayList=new ArrayList<>();
    /**
     * Holds exactly one entry once channels exist: the currently selected channel. The commentator
     * spinner therefore only ever offers that channel's commentator.
     */
    ArrayList<WatchingScreen> commentatorArrayList=new ArrayList<>();
    /**
     * Servers of the selected channel, indexed by serverSp positions. The field is reassigned on
     * each channel change and read by the button handlers and by onAdClosed.
     */
    ArrayList<ChannelServer> serverChannelArrayList=new ArrayList<>();
    ServersAdapter serversAdapter;
    ChannelsAdapter channelsAdapter;
    CommentatorsAdapter commentatorsAdapter;
    private AdView mAdView;
    RelativeLayout adHolder;
    LinearLayout adContainer;
    ImageView closeAd;

    private AdView mAdView1;
    private RelativeLayout adHolder1;
    private LinearLayout adContainer1;
    private ImageView closeAd1;
    private InterstitialAd mInterstitialAd;
    /**
     * Set to 1 by watch and 2 by watch_chat before any ad is shown, so the interstitial's
     * onAdClosed knows which navigation to resume. It stays 0 until a button is pressed, and
     * onAdClosed then does nothing.
     */
    int WatchClick=0;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tennis_match);
        watch=findViewById(R.id.watch);
        watch_chat=findViewById(R.id.watch_chat);

        Gson gson = new Gson();
        // The extra is parsed with Gson into ChampMatch, and the same object is serialized back
        // with toJson when passed on to the players. The receiving activities therefore get the
        // same JSON shape, including the "--" score replacements made below.
        String json=getIntent().getStringExtra("match_data");
        matchData=gson.fromJson(json,ChampMatch.class);

        // The score and status getters must return non-null strings, since equals is called on
        // them directly. An empty score becomes "--", so a match with no scores yet would read "--
        // : --" if its status were set.
        if (matchData.getHomeTeamScore().equals("")) {
            matchData.setHomeTeamScore("--");
        }
        if (matchData.getAwayTeamScore().equals("")) {
            matchData.setAwayTeamScore("--");
        }

        // An empty status means no score is shown; the match time, converted by Config, goes into
        // the score view instead. Otherwise the away score comes first: away "2" and home "1" show
        // "2 : 1".
        if (matchData.getStatus().equals("")){
            TextView time=findViewById(R.id.total_score);
            time.setText(new Config(this).ChangeTime(matchData.getTime()));
        }else {
            ((TextView)findViewById(R.id.total_score)).setText(matchData.getAwayTeamScore()+" : "+matchData.getHomeTeamScore());
        }
        ((TextView)findViewById(R.id.league_name)).setText(matchData.getChampName());
        ((TextView)findViewById(R.id.away_name)).setText(matchData.getAwayTeamName());
        ((TextView)findViewById(R.id.home_name)).setText(matchData.getHomeTeamName());
        // rImage shows the home badge and lImage the away badge; fit() scales each image to its
        // view's size.
        ImageView rImage=findViewById(R.id.home_image);
        ImageView lImage=findViewById(R.id.away_image);


        Picasso.with(getApplicationContext())
                .load(matchData.getHomeTeambadge())
                .fit()
                .into(rImage);

        Picasso.with(getApplicationContext())
                .load(matchData.getAwayTeambadge())
                .fit()
                .into(lImage);

        channelsSp=findViewById(R.id.spinner);
        commentatorSp=findViewById(R.id.spinner2);
        serverSp=findViewById(R.id.spinner3);

        // Spinners and adapters are set up only when the match has channels. With none, the
        // adapters stay null and serverChannelArrayList stays empty, so both buttons do nothing
        // because they check its size first.
        if (matchData.getServerChannels().size()>0){
            watchingScreenArrayList=matchData.getServerChannels();
            channelsAdapter=new ChannelsAdapter(TennisMatchActivity.this,watchingScreenArrayList);
            channelsSp.setAdapter(channelsAdapter);

            // The commentator spinner is seeded with the first channel, matching the channel
            // spinner's position 0.
            commentatorArrayList.add(matchData.getServerChannels().get(0));
            commentatorsAdapter=new CommentatorsAdapter(TennisMatchActivity.this,commentatorArrayList);
            commentatorSp.setAdapter(commentatorsAdapter);

            // The server adapter is built over the first channel's own server list, the same
            // object serverChannelArrayList now points to.
            serverChannelArrayList=matchData.getServerChannels().get(0).getChannelServers();
            serversAdapter=new ServersAdapter(TennisMatchActivity.this,serverChannelArrayList);
            serverSp.setAdapter(serversAdapter);

            channelsSp.setSelection(0);
            commentatorSp.setSelection(0);
            serverSp.setSelection(0);
        }

        channelsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Removing before adding keeps the list at one element, and that element is the
                // channel at position i. This step relies on onCreate having added the first
                // entry. notifyDataSetChanged is enough here because the adapter holds this same
                // list object.
                commentatorArrayList.remove(0);
                commentatorArrayList.add(matchData.getServerChannels().get(i));
                commentatorsAdapter.notifyDataSetChanged();

                serverChannelArrayList=new ArrayList<>();
                serverChannelArrayList=matchData.getServerChannels().get(i).getChannelServers();
                // A new adapter is needed here, not just a notify, because serverChannelArrayList
                // now points to a different list. The old adapter would still show the previous
                // channel's servers.
                serversAdapter=new ServersAdapter(TennisMatchActivity.this,serverChannelArrayList);
                serverSp.setAdapter(serversAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Each ad slot has a container that is hidden to remove the slot, a holder that receives
        // the AdView, and a close icon.
        adContainer1 = findViewById(R.id.ad_container1);
        adHolder1 = findViewById(R.id.ad_holder1);
        closeAd1=findViewById(R.id.close_ad1);


        adContainer = findViewById(R.id.ad_container);
        adHolder = findViewById(R.id.ad_holder);
        closeAd=findViewById(R.id.close_ad);

        // The SDK is initialized with the app ID from Config before any AdView or interstitial is
        // created.
        MobileAds.initialize(getApplicationContext(),new Config(TennisMatchActivity.this).getadMobID());
        // The top slot gets a LARGE_BANNER built in code and added to its holder; the load request
        // is sent right after it is attached.
        mAdView1 = new AdView(getApplicationContext());
        mAdView1.setAdSize(AdSize.LARGE_BANNER);
        mAdView1.setAdUnitId(new Config(TennisMatchActivity.this).getadBannerID());
        adHolder1.addView(mAdView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Closing the ad hides the whole top container, the same as tapping closeAd1.
                adContainer1.setVisibility(View.GONE);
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


        // Only visibility changes here; the AdView stays attached and is still paused, resumed and
        // destroyed with the activity.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer1.setVisibility(View.GONE);
            }
        });

        // The footer slot uses the standard BANNER size with a separate footer unit ID from
        // Config.
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(new Config(TennisMatchActivity.this).getadBannerFooterID());
        adHolder.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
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


        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.setVisibility(View.GONE);
            }
        });



        // The interstitial is only configured here. LoadAd requests it on every onResume, and the
        // buttons show it only if isLoaded() is true.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(new Config(TennisMatchActivity.this).getfull_screenID());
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

            // After the interstitial closes, continue with the watch action that triggered it
            @Override
            public void onAdClosed() {
                if (WatchClick==1){
                    if (serverChannelArrayList.size()>0){
                        // A server whose type is "secure" is opened in a Custom Tab with a red
                        // toolbar and a share item. Any other type goes to an in-app player.
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")){
                            CustomTabsIntent.Builder builder= new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(TennisMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(TennisMatchActivity.this,
                                    Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        }else{

                            Intent intent;
                            // On API 26 (Android O) and above FullScreenPlayerActivity is used;
                            // older devices get OldFullScreenPlayerActivity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(TennisMatchActivity.this, FullScreenPlayerActivity.class);
                            }else {
                                intent = new Intent(TennisMatchActivity.this, OldFullScreenPlayerActivity.class);
                            }
                            // -1 is Spinner's INVALID_POSITION, returned when nothing is selected.
                            // In this branch the player is started only when a server is selected.
                            if (serverSp.getSelectedItemPosition()!=-1){
                                intent.putExtra("link",serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                // isLoad is true on this path, reached after an interstitial
                                // closed, and false on the direct click path. That lets the player
                                // tell the two apart.
                                intent.putExtra("isLoad",true);
                                intent.putExtra("currentPos",serverSp.getSelectedItemPosition());
                                intent.putExtra("name",watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                                intent.putExtra("match_data",new Gson().toJson(matchData));

                                startActivity(intent);
                            }
                        }
                    }
                }else if (WatchClick==2){
                    if (serverChannelArrayList.size()>0){
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")){
                            CustomTabsIntent.Builder builder= new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(TennisMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(TennisMatchActivity.this,
                                    Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        }else{

                            Intent intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(TennisMatchActivity.this, PlayerActivity.class);
                            }else {
                                intent = new Intent(TennisMatchActivity.this, OldPlayerActivity.class);
                            }
                            // Unlike branch 1, only the link is guarded here; the player starts
                            // even without a selected server, just without a "link" extra.
                            if (serverSp.getSelectedItemPosition()!=-1){
                                intent.putExtra("link",serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                            }
                            // The channel id is stored as a string and parsed here. A non-numeric
                            // id throws NumberFormatException and stops the launch.
                            intent.putExtra("channel_id",Integer.parseInt(watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_id()));
                            // currentSelected carries the channel position and currentPos the
                            // server position, so the player knows both selections.
                            intent.putExtra("currentSelected",channelsSp.getSelectedItemPosition());
                            intent.putExtra("currentPos",serverSp.getSelectedItemPosition());
                            intent.putExtra("isLoad",true);
                            intent.putExtra("name",watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                            intent.putExtra("match_data",new Gson().toJson(matchData));
                            startActivity(intent);

                        }
                    }
                }
            }
        });

        // Opens the selected server in the full-screen player, or in a Custom Tab for secure
        // links.
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must be set before show(), because onAdClosed reads it later to choose
                // between full-screen and player navigation.
                WatchClick=1;
                if (serverChannelArrayList.size()>0){

                    // If an ad is ready, navigation is deferred to onAdClosed. Otherwise the code
                    // below runs at once with isLoad false.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else {

                        // getSelectedItemPosition is used as a list index here without a -1 check.
                        // Only the later non-secure branch tests for INVALID_POSITION.
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")){
                            CustomTabsIntent.Builder builder= new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(TennisMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(TennisMatchActivity.this,
                                    Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        }else
                        {
                            Intent intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(TennisMatchActivity.this, FullScreenPlayerActivity.class);
                            }else {
                                intent = new Intent(TennisMatchActivity.this, OldFullScreenPlayerActivity.class);
                            }
                            if (serverSp.getSelectedItemPosition()!=-1){
                                intent.putExtra("link",serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                                intent.putExtra("isLoad",false);
                                intent.putExtra("currentPos",serverSp.getSelectedItemPosition());
                                intent.putExtra("name",watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                                intent.putExtra("match_data",new Gson().toJson(matchData));

                                startActivity(intent);
                            }
                        }

                    }

                }
            }
        });

        // Same flow as watch, but it targets PlayerActivity or OldPlayerActivity and also passes
        // the channel id and position.
        watch_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 tells onAdClosed to resume this button's navigation rather than the
                // full-screen one.
                WatchClick=2;
                if (serverChannelArrayList.size()>0){

                    // As with watch, a loaded interstitial takes over, and the launch then happens
                    // in onAdClosed.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else {
                        if (serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getType().equals("secure")){
                            CustomTabsIntent.Builder builder= new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(TennisMatchActivity.this, R.color.red));
                            builder.addDefaultShareMenuItem();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(TennisMatchActivity.this,
                                    Uri.parse(serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink()));
                        }else{

                            Intent intent;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = new Intent(TennisMatchActivity.this, PlayerActivity.class);
                            }else {
                                intent = new Intent(TennisMatchActivity.this, OldPlayerActivity.class);
                            }
                            if (serverSp.getSelectedItemPosition()!=-1){
                                intent.putExtra("link",serverChannelArrayList.get(serverSp.getSelectedItemPosition()).getLink());
                            }
                            intent.putExtra("channel_id",Integer.parseInt(watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_id()));
                            intent.putExtra("currentSelected",channelsSp.getSelectedItemPosition());
                            intent.putExtra("currentPos",serverSp.getSelectedItemPosition());
                            intent.putExtra("isLoad",false);
                            intent.putExtra("name",watchingScreenArrayList.get(channelsSp.getSelectedItemPosition()).getChannel_name());
                            intent.putExtra("match_data",new Gson().toJson(matchData));
                            startActivity(intent);

                        }
                    }

                }
            }
        });
    }


    /**
     * Spinner adapter that lists ChannelServer names. getItem returns null and getItemId returns
     * 0, so callers read the selection by position and index into the backing list themselves.
     */
    public class ServersAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<ChannelServer> Names=new ArrayList<>();

        /**
         * The list is kept by reference, not copied, so the adapter reflects whatever list object
         * was passed in.
         */
        public ServersAdapter(Context applicationContext, ArrayList<ChannelServer> Names) {
            this.context = applicationContext;
            this.Names = Names;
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

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored; each row shows
            // one server's name.
            view = inflter.inflate(R.layout.row_spinner, null);
            ChannelServer row=Names.get(i);
            TextView label=view.findViewById(R.id.spinner_text);
            label.setText(row.getName());
            return view;
        }
    }
    /**
     * Lists the commentator name of each WatchingScreen. Because it shares commentatorArrayList by
     * reference, the channel listener's edits plus notifyDataSetChanged update it in place.
     */
    public class CommentatorsAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<WatchingScreen> Names=new ArrayList<>();

        public CommentatorsAdapter(Context applicationContext, ArrayList<WatchingScreen> Names) {
            this.context = applicationContext;
            this.Names = Names;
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

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.row_spinner, null);
            WatchingScreen row=Names.get(i);
            TextView label=view.findViewById(R.id.spinner_text);
            // getCommentator() must be non-null for every entry, since its name is read directly.
            label.setText(row.getCommentator().getName());
            return view;
        }
    }


    /**
     * Lists channel names. Its positions index watchingScreenArrayList, which the buttons and
     * onAdClosed use for the name and id.
     */
    public class ChannelsAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<WatchingScreen> Names=new ArrayList<>();

        public ChannelsAdapter(Context applicationContext, ArrayList<WatchingScreen> Names) {
            this.context = applicationContext;
            this.Names = Names;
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

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // As in the other adapters, each row is freshly inflated from row_spinner, and the
            // label is set to the channel name.
            view = inflter.inflate(R.layout.row_spinner, null);
            WatchingScreen row=Names.get(i);
            TextView label=view.findViewById(R.id.spinner_text);
            label.setText(row.getChannel_name());
            return view;
        }
    }

    /**
     * A new interstitial is requested on every resume, including after returning from a player.
     * The next button press can then show an ad again.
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
     * Both banners are paused while the activity is not in the foreground; null checks guard each
     * call.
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
     * Both banners are destroyed here; the interstitial has no destroy call in this class.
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
     * Builds a default AdRequest and loads it into mInterstitialAd. This must run after onCreate
     * has created the interstitial.
     */
    private void LoadAd(){
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        mInterstitialAd.loadAd(adRequest);
    }

}
