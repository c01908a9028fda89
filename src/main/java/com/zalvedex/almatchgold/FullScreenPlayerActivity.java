/*
 * Plays a live HLS stream full screen with ExoPlayer, surrounded by banner, interstitial and
 * rewarded ad handling, with controls for resize mode, server choice, external casting, DLNA,
 * background audio and picture-in-picture. onCreate reads the stream link, channel name, server
 * position and JSON match data from the launching intent and wires up the views. initializePlayer
 * builds the player and releasePlayer tears it down: above API 23 they pair with onStart and
 * onStop, at or below it with onResume and onPause. The static full_live_url holds the stream
 * address; switching server or receiving a new intent rewrites it before the player is rebuilt.
 * Back navigation goes through the interstitial when one is loaded, and closing that ad re-enters
 * onBackPressed.
 */
package com.zalvedex.almatchgold;

import Model.ChampMatch;

import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Rational;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.zalvedex.almatchgold.dlna.DlnaDevicesActivity;
import com.zalvedex.almatchgold.dlna.engine.DLNAContainer;
import com.zalvedex.almatchgold.dlna.service.DLNAService;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;


public class FullScreenPlayerActivity extends AppCompatActivity implements
        View.OnClickListener,PlaybackPreparer, PlayerControlView.VisibilityListener, RewardedVideoAdListener, MediaSourceEventListener, BandwidthMeter.EventListener {


    private static final String TAG = FullScreenPlayerActivity.class.getName();
    /**
     * Static, so every instance of this activity shares the current link and name; server switches
     * and onNewIntent overwrite the link, and each newly built player reads it.
     */
    public static String full_live_url, full_live_channel_name;

    ImageView fullscreenButton, closeBtn,sizeBtn,setBtn,dlnaBtn,castBtn,popupBtn,audioBtn;
    /**
     * Starts true because the activity opens in full screen; the fullscreen button flips it on
     * each tap.
     */
    boolean fullscreen = true;
    LinearLayout reload,dlna;
    RelativeLayout castControl,adHolder;
    ChampMatch matchData;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private PlaybackStateListener playbackStateListener;
    /**
     * Saved by releasePlayer from the outgoing player; playWhenReady is applied to the next
     * player, so a paused stream stays paused after a rebuild.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private RewardedVideoAd mRewardedVideoAd;
    DefaultBandwidthMeter bandwidthMeter;
    /**
     * Taken from the isLoad extra; once true, onRewardedVideoAdLoaded no longer shows a rewarded
     * ad.
     */
    boolean isLoaded = false;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    ImageView closeAd;
    LinearLayout adContainer;
    /**
     * Set to this in onCreate and attached to each HLS media source, so the
     * MediaSourceEventListener callbacks below receive its load events.
     */
    MediaSourceEventListener eventListener;
    /**
     * Only created on API 26 and up; both picture-in-picture paths check the same level before
     * using it.
     */
    PictureInPictureParams.Builder pictureInPictureParamsBuilder;

    /**
     * Static so one manager serves every instance; the identity check in onCreate then installs it
     * as the process default only when it is not already installed.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // Accepts cookies only from the server that set them, for HTTP connections that consult
        // the default CookieHandler.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }



    /**
     * Requests a rewarded ad with the unit id from Config; onRewardedVideoAdLoaded decides whether
     * to show it.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(new Config(this).getRewardID(),
                new AdRequest.Builder().build());
    }

    /**
     * Requests a single interstitial; onBackPressed shows it only once this load has finished.
     */
    private void LoadAd(){
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Index of the playing server within the current channel's server list; seeded from the
     * currentPos extra and changed only by confirming a different server in the dialog.
     */
    private int current_pos;
    /**
     * Pending choice in the server dialog: tmp_url is set only when a row is tapped, and tmp_pos
     * starts at current_pos each time the dialog opens.
     */
    private String tmp_url;
    private int tmp_pos;



    /**
     * Sizes the picture-in-picture window to the player view's current pixel size; a 1920 by 1080
     * view gives 1920/1080, which is 16:9. Below API 26 the popup button does nothing.
     */
    private void startPictureInPictureFeature() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Rational aspectRatio = new Rational(playerView.getWidth(), playerView.getHeight());
            pictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
            enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
        }
    }
    @Override
    public void onUserLeaveHint() {
        // Runs when the user leaves with Home or similar; on API 26 and up the activity drops into
        // picture-in-picture with the same ratio rule, unless it is already in it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {
            Rational aspectRatio = new Rational(playerView.getWidth(), playerView.getHeight());
            pictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
            enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        }
        eventListener=this;

        setContentView(R.layout.activity_full_screen_player);
        // The comparison is by identity, so a different default handler set elsewhere is replaced
        // with this one.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        isLoaded = getIntent().getBooleanExtra("isLoad", false);

        // Initializes the ads SDK before any ad below is created or loaded.
        MobileAds.initialize(getApplicationContext(), new Config(this).getadMobID());




        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(new Config(this).getfull_screenID());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Closing the interstitial re-runs onBackPressed, so the back or exit action that
            // showed the ad is retried once the ad is dismissed.
            @Override
            public void onAdClosed() {
                onBackPressed();
            }
        });
        LoadAd();


        adContainer=findViewById(R.id.ad_container);
        adHolder=findViewById(R.id.ad_holder);
        closeAd=findViewById(R.id.close_ad);
        // The banner is built in code with the application context and placed in ad_holder;
        // ad_container is the outer block that the close button hides.
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(new Config(this).getadBannerFooterID());
        adHolder.addView(mAdView);

        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }
            // The close button only appears once a banner has loaded.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                closeAd.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdClosed() {
                adContainer.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
        });
        // Dismissing hides the whole ad container, banner and close button together; nothing here
        // shows it again.
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });




        // All launch data comes from intent extras; a missing currentPos defaults to server 0.
        Intent lastInt = getIntent();
        full_live_url = lastInt.getStringExtra("link");
        full_live_channel_name = lastInt.getStringExtra("name");
        current_pos = lastInt.getIntExtra("currentPos", 0);
        Gson gson = new Gson();
        String match_str = lastInt.getStringExtra("match_data");
        // The match arrives as JSON and is parsed with Gson; the server dialog reads its channel
        // and server lists.
        matchData = gson.fromJson(match_str, ChampMatch.class);


        // reload_control holds the reload button and is shown and hidden together with the player
        // controller through onVisibilityChange.
        castControl=findViewById(R.id.reload_control);
        reload = findViewById(R.id.reload);
        reload.setOnClickListener(this);


        playerView = findViewById(R.id.player_view);
        // The control icons live in the player's controller layout, so they are looked up through
        // playerView rather than the activity.
        fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_icon);
        audioBtn = playerView.findViewById(R.id.exo_audio_icon);
        closeBtn = playerView.findViewById(R.id.exo_exit_icon);
        sizeBtn = playerView.findViewById(R.id.exo_ratio_icon);
        setBtn = playerView.findViewById(R.id.exo_server_icon);
        dlnaBtn = playerView.findViewById(R.id.exo_dlna_icon);
        castBtn = playerView.findViewById(R.id.exo_cast_icon);
        popupBtn = playerView.findViewById(R.id.exo_popup_icon);

        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // fullscreen true means the view currently fills the screen, so this branch leaves
                // full screen: system bars shown, portrait orientation, and a fixed height of 300
                // dp in pixels, e.g. 300 × 2.75 density = 825 px after the int cast.
                if (fullscreen) {
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(FullScreenPlayerActivity.this, R.drawable.fullin));

                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = (int) (300 * getApplicationContext().getResources().getDisplayMetrics().density);
                    playerView.setLayoutParams(params);

                    fullscreen = false;
                } else {


                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(FullScreenPlayerActivity.this, R.drawable.fullout));

                    // Returning to full screen hides the status and navigation bars in sticky
                    // immersive mode, forces landscape and lets the view fill its parent.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    playerView.setLayoutParams(params);

                    fullscreen = true;
                }

            }
        });

        // These icons all share onClick below, which switches on the view id.
        castBtn.setOnClickListener(this);
        audioBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        sizeBtn.setOnClickListener(this);
        setBtn.setOnClickListener(this);
        dlnaBtn.setOnClickListener(this);
        popupBtn.setOnClickListener(this);

        playerView.setControllerVisibilityListener(this);
        // Created once per activity; it is added to and removed from each player that
        // initializePlayer builds.
        playbackStateListener = new FullScreenPlayerActivity.PlaybackStateListener();


        playerView.requestFocus();
    }
    /**
     * Scans the running services for one whose class name matches; used to tell whether background
     * audio is active, both to toggle it and to stop it before video restarts.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.exo_cast_icon:

                // The external casting app is detected by asking PackageManager for its package.
                // NameNotFoundException leaves info null, which sends the user to the app's store
                // listing instead.
                PackageManager packageManager = getPackageManager();
                ApplicationInfo info = null;
                try {
                    info = packageManager.getApplicationInfo("com.instantbits.cast.webvideo", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if(info == null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instantbits.cast.webvideo")));
                } else {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(full_live_url), "video/*");

                    intent.setPackage("com.instantbits.cast.webvideo");

                    intent.putExtra("title", "AlMatch");



                    intent.putExtra("secure_uri", true);

                    startActivity(intent);
                }
                //cast
                break;

                case R.id.reload:
                // Reload discards the player and builds a fresh one from full_live_url;
                // releasePlayer first keeps its playWhenReady state.
                releasePlayer();
                initializePlayer();
                break;

            case R.id.exo_dlna_icon:


                // Clears the shared DLNA container before the service and device screen start, so
                // entries from an earlier search are gone.
                DLNAContainer.getInstance().clear();

                //Start DLNA Service
                startService(new Intent(getApplicationContext(), DLNAService.class));

                // Start Device Activity
                startActivity(new Intent(getApplicationContext(), DlnaDevicesActivity.class)
                        .putExtra("link", full_live_url).putExtra("name", full_live_channel_name));


                break;


            case R.id.exo_audio_icon:

                // Toggles audio-only playback. When the service is not running, the video player
                // is released and the service is started in the foreground with the same link and
                // name. When it is running, the service is stopped and video playback is rebuilt.
                if(!isServiceRunning(AudioPlayerService.class)){
                    Intent intent = new Intent(this, AudioPlayerService.class);
                    intent.putExtra("link", full_live_url);
                    intent.putExtra("name", full_live_channel_name);
                    releasePlayer();
                    // Util.startForegroundService uses startForegroundService on API 26 and up and
                    // startService below.
                    Util.startForegroundService(this, intent);
                }
                else{
                    stopService(new Intent(this, AudioPlayerService.class));
                    initializePlayer();
                }
                //audio in background
                break;

                case R.id.exo_exit_icon:
                // player is already null after releasePlayer, so onBackPressed has nothing to
                // pause if it shows the interstitial.
                releasePlayer();
              onBackPressed();
                //close
                break;


                case R.id.exo_ratio_icon:

                // Anchored to the ratio icon; each choice goes to the listener below.
                PopupMenu popup = new PopupMenu(FullScreenPlayerActivity.this, findViewById(R.id.exo_ratio_icon));
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.ratio_menu, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Every choice keeps SCALE_TO_FIT, and only the view's resize mode
                        // changes; in audio-only mode there is no player to scale. Any item not
                        // listed here still hides the system bars and shows the toast.
                        if(item.getItemId() == R.id.fill){
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        }

                        else if(item.getItemId() == R.id.fit){
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        }
                        else if(item.getItemId() == R.id.fit_height){
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                            if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

                        }
                        else if(item.getItemId() == R.id.fit_width){
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                            if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

                        }
                        else if(item.getItemId() == R.id.zoom){
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                            if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        }
                        // Re-applies the immersive flags after any choice, on every path through
                        // the listener.
                        hideSystemUi();
                        Toast.makeText(FullScreenPlayerActivity.this,"You Clicked "+item.getTitle(),Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

                popup.show(); //showing popup menu
                //fill
                break;

                // Offers the servers of the channel whose server is playing. A missing match_data
                // extra that leaves matchData null ends in an exception here.
                case R.id.exo_server_icon:
                // channelOf maps the playing URL to an index into getServerChannels(); that
                // channel's server names fill the dialog rows in list order.
                final int channel = matchData.channelOf(full_live_url);
                final String channel_links[] = new String[matchData.getServerChannels().get(channel).getChannelServers().size()];
                int pos = current_pos;
                // Start from the current server so confirming without a new choice keeps it
                tmp_pos = pos;

                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));

                for (int i = 0; i < matchData.getServerChannels().get(channel).getChannelServers().size(); i++) {

                    channel_links[i] = matchData.getServerChannels().get(channel).getChannelServers().get(i).getName();
                }



                // Not cancelable, so only the two buttons close it.
                builder.setCancelable(false);
                builder.setSingleChoiceItems(channel_links, pos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a row only records the pending link and index; nothing changes
                        // in playback until the positive button.
                        tmp_url = matchData.getServerChannels().get(channel).getChannelServers().get(which).getLink();
                        tmp_pos = which;

                    }
                });


                builder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only a different index swaps the stream. Example: current_pos is 0 and
                        // the user taps row 2, then confirms; full_live_url becomes row 2's link,
                        // current_pos becomes 2 and the player is rebuilt. Tapping 2 and then 0
                        // again leaves tmp_pos at 0, so nothing restarts.
                        if (current_pos != tmp_pos) {
                            full_live_url = tmp_url;
                            current_pos = tmp_pos;
                            releasePlayer();
                            initializePlayer();
                        }
                        hideSystemUi();
                        dialogInterface.dismiss();

                    }
                });

                // Just closes the dialog; tmp_pos is reset to current_pos when the dialog next
                // opens.
                builder.setNeutralButton("الغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                builder.create();
                builder.show();
                //servers
                break;

            case R.id.exo_popup_icon:
                startPictureInPictureFeature();
                break;


        }
    }

    /**
     * Releases the player here; onResume rebuilds it because player is now null. When the new
     * intent carries a link, full_live_url and the match take its extras, so the rebuilt player
     * and the server dialog use them.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer();
        setIntent(intent);
        String link = intent.getStringExtra("link");
        if (link != null) {
            full_live_url = link;
            full_live_channel_name = intent.getStringExtra("name");
            current_pos = intent.getIntExtra("currentPos", 0);
            matchData = new Gson().fromJson(intent.getStringExtra("match_data"), ChampMatch.class);
        }
    }

    /**
     * Builds an HLS source for the given URI over a data source factory with an AlMatch-based user
     * agent.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "AlMatch"),bandwidthMeter);
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * Each call builds a new player from full_live_url and replaces the player field;
     * releasePlayer is what frees the previous one.
     */
    public void initializePlayer() {
        // Stops background audio first, so the audio service and this player do not play the
        // stream at the same time.
        if(isServiceRunning(AudioPlayerService.class)){
            stopService(new Intent(this, AudioPlayerService.class));
        }

        Uri uri = Uri.parse(full_live_url);
        Handler handler = new Handler();
        // A fresh bandwidth meter per player, reporting samples to onBandwidthSample on the
        // handler, which is bound to the thread that called this method.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this)
                .build();
        bandwidthMeter.addEventListener(handler, this);
        // Adaptive track selection lets the player switch between the stream's variants using this
        // meter's bandwidth estimates.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();


        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(new DefaultTrackSelector(trackSelectionFactory))
                .setLoadControl(new DefaultLoadControl())
                .setBandwidthMeter(bandwidthMeter).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "AlMatch"),bandwidthMeter);

        buildMediaSource(uri);

        // Applies the play or pause state saved by releasePlayer; true on the first start.
        player.setPlayWhenReady(playWhenReady);
        player.addListener((Player.EventListener) playbackStateListener);

       // DefaultLoadErrorHandlingPolicy(5) sets the minimum retry count for failed loads to 5
       // before the error reaches the player.
       MediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(5)).createMediaSource(MediaItem.fromUri(uri));
       // Load events from this source reach the MediaSourceEventListener callbacks on the handler.
       mediaSource.addEventListener(handler, eventListener);
         player.prepare(mediaSource);
        playerView.setPlayer(player);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player lives from onStart to onStop, so it is not released in onPause,
        // for example while in picture-in-picture.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        if(mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
        if(mAdView!=null){
            mAdView.resume();
        }
        // At or below API 23 the player is built here. Above it, this rebuilds only when player is
        // null, for example after onNewIntent has released it.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
        hideSystemUi();
        super.onResume();

    }

    @Override
    public void onPause() {
        if(mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
        if(mAdView!=null){
            mAdView.pause();
        }
        super.onPause();
        // Pairs with the build in onResume at API 23 and below.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        // The rewarded ad is destroyed on every stop, while the banner is kept until onDestroy.
        if(mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }


    @Override
    protected void onDestroy() {
        if(mAdView!=null){
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {

    }
    @Override
    public void onBackPressed() {

        // With a loaded interstitial, back pauses playback and shows the ad instead of leaving,
        // and the ad's close callback calls this method again. Otherwise the default back handling
        // runs.
        if (mInterstitialAd.isLoaded()) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {

        // Resumes the playback that onRewardedVideoStarted paused.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onRewardedVideoAdLoaded() {

        // Shows at most one rewarded ad per activity instance: isLoaded flips to true after the
        // first show, and it starts true when the isLoad extra is set.
        if(!isLoaded && mRewardedVideoAd.isLoaded()){
           mRewardedVideoAd.show();
            isLoaded = true;
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty result array, as when the request is interrupted, changes nothing. A grant of
        // the first permission builds the player, and a denial closes the activity.
        if (grantResults.length == 0) {

        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            finish();
        }
    }

    private void hideSystemUi() {
        // Set on playerView; sticky immersive lets bars that were swiped in hide again on their
        // own, and LAYOUT_STABLE keeps the layout from shifting as they come and go.
        playerView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }



    private void releasePlayer() {
        // Does nothing when no player exists, so repeated calls are harmless. Otherwise it records
        // the state the next initializePlayer needs, unhooks the listener, frees the player and
        // nulls the field, which onResume treats as the signal to rebuild.
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.removeListener((Player.EventListener) playbackStateListener);
            player.release();
            player = null;
        }
    }

    @Override
    public void preparePlayback() {
        // PlaybackPreparer callback; asks the current player to retry after an error.
        player.retry();
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Copies the controller's visibility value straight onto the reload control, so both
        // appear and disappear together.
        castControl.setVisibility(visibility);
    }

    public void onMediaPeriodCreated(int i, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    public void onMediaPeriodReleased(int i, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    /**
     * These load callbacks arrive through eventListener on the handler set up in initializePlayer.
     */
    @Override
    public void onLoadStarted(int i, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCompleted(int i, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(int i, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadError(int i, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException e, boolean b) {

    }

    public void onReadingStarted(int i, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onUpstreamDiscarded(int i, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onDownstreamFormatChanged(int i, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }





    /**
     * Registered on each player in initializePlayer and removed in releasePlayer before the player
     * is released.
     */
    private class PlaybackStateListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }
    }


    /**
     * Receives samples from each player's bandwidth meter through the handler registered in
     * initializePlayer.
     */
    @Override
    public void onBandwidthSample(int i, long l, long l1) {

    }

}
