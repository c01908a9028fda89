/*
 * Plays a live HLS stream, whose link, name and server data arrive as intent extras, in a
 * full-screen ExoPlayer view that carries banner and interstitial ads. onCreate wires the ads and
 * the custom controller buttons, and onClick routes each button: toggle full screen, switch to
 * AudioPlayerService, pick another server, change the resize mode, send to a DLNA device or to an
 * external casting app. The player is built by initializePlayer and torn down by releasePlayer,
 * paired with onStart/onStop on API 24+ and with onResume/onPause below that. The stream link and
 * name live in static fields; server changes, reloads and onNewIntent rebuild the player from
 * them.
 */
package com.zalvedex.almatchgold;

import Model.ChampMatch;
import Model.WatchingScreen;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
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
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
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

public class OldFullScreenPlayerActivity extends AppCompatActivity implements View.OnClickListener, PlaybackPreparer, PlayerControlView.VisibilityListener, RewardedVideoAdListener, MediaSourceEventListener, BandwidthMeter.EventListener {

    /**
     * Installed as the process-wide CookieHandler in onCreate, so that HttpURLConnection-based
     * stream requests keep cookies, accepting them only from the server that set them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private static final String TAG = FullScreenPlayerActivity.class.getName();
    /**
     * Holds this activity as the MediaSourceEventListener that initializePlayer attaches to each
     * HLS source.
     */
    MediaSourceEventListener eventListener;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    ChampMatch matchData;
    RelativeLayout castControl;
    ImageView fullscreenButton;
    ImageView audioBtn;
    ImageView closeBtn;
    ImageView sizeBtn;
    ImageView setBtn;
    ImageView dlnaBtn;
    ImageView castBtn;
    ImageView popupBtn;
    LinearLayout dlna;
    LinearLayout reload;
    ImageView closeAd;
    DefaultBandwidthMeter bandwidthMeter;
    /**
     * True while the player fills the screen in landscape; the first tap on the full-screen button
     * therefore switches to the portrait, fixed-height layout.
     */
    boolean fullscreen = true;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Requests a rewarded ad with the unit ID from Config; onRewardedVideoAdLoaded then shows it
     * unless isLoaded is already set.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(new Config(this).getRewardID(),
                new AdRequest.Builder().build());
    }

    /**
     * Preloads the interstitial that onBackPressed shows before leaving the screen.
     */
    private void LoadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private PlaybackStateListener playbackStateListener;
    /**
     * playWhenReady, currentWindow and playbackPosition are saved by releasePlayer;
     * initializePlayer reapplies playWhenReady to the new player.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    /**
     * Index of the playing server within its channel's server list, taken from the "currentPos"
     * extra and preselected in the server dialog.
     */
    private int current_pos;
    /**
     * tmp_pos and tmp_url stage a server choice in the dialog until the positive button commits
     * it.
     */
    private int tmp_pos;
    private String tmp_url;
    LinearLayout adContainer;
    RelativeLayout adHolder;
    /**
     * Current stream link and channel name, read by the cast, DLNA, audio and reload handlers;
     * replaced by the server dialog and by onNewIntent.
     */
    public static String full_live_url;
    public static String full_live_channel_name;
    /**
     * Starts from the "isLoad" extra; when true, a loaded rewarded ad is not shown automatically.
     */
    boolean isLoaded = false;

    /**
     * Scans the running services for one whose class name equals serviceClass's name; the audio
     * button and initializePlayer use it to tell whether audio mode is active.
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

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        eventListener = this;
        setContentView(R.layout.activity_full_screen_player);
        // The identity check installs the shared cookie manager only when it is not already the
        // default, so repeated launches leave the one instance in place.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        isLoaded = getIntent().getBooleanExtra("isLoad", false);
        // The ad SDK is initialized before the interstitial and banner below are created and
        // loaded.
        MobileAds.initialize(getApplicationContext(), new Config(this).getadMobID());
        mInterstitialAd  = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(new Config(this).getfull_screenID());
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

            // Closing the interstitial calls onBackPressed again, so the back action that opened
            // the ad carries on after it.
            @Override
            public void onAdClosed() {

                onBackPressed();
            }
        });
        LoadAd();

        adContainer = findViewById(R.id.ad_container);
        adHolder = findViewById(R.id.ad_holder);
        closeAd = findViewById(R.id.close_ad);
        // The banner is built in code and added to ad_holder; its close button becomes visible
        // only once an ad has loaded.
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(new Config(this).getadBannerFooterID());
        adHolder.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                closeAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {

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
        // Hiding adContainer removes both the banner and its close button from view.
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });


        // Extras from the launching intent; match_data is a JSON ChampMatch that the server dialog
        // uses to list the servers of the playing channel.
        full_live_url = getIntent().getStringExtra("link");
        full_live_channel_name = getIntent().getStringExtra("name");
        current_pos = getIntent().getIntExtra("currentPos", 0);
        String m_data = getIntent().getStringExtra("match_data");
        matchData = new Gson().fromJson(m_data, ChampMatch.class);
        castControl = findViewById(R.id.reload_control);
        reload = findViewById(R.id.reload);
        reload.setOnClickListener(this);

        playerView = findViewById(R.id.player_view);
        // The controller buttons sit in the player view's custom controller layout, so they are
        // looked up through playerView.
        fullscreenButton =  playerView.findViewById(R.id.exo_fullscreen_icon);
        audioBtn =  playerView.findViewById(R.id.exo_audio_icon);
        closeBtn =  playerView.findViewById(R.id.exo_exit_icon);
        sizeBtn =  playerView.findViewById(R.id.exo_ratio_icon);
        setBtn =  playerView.findViewById(R.id.exo_server_icon);
        dlnaBtn =  playerView.findViewById(R.id.exo_dlna_icon);
        castBtn = playerView.findViewById(R.id.exo_cast_icon);
        popupBtn = playerView.findViewById(R.id.exo_popup_icon);

        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving full screen shows the system bars, locks portrait and sets the player
                // height to 300dp in pixels, for example 300 × 2.75 density = 825 px; the other
                // branch restores immersive landscape at full size.
                if(fullscreen) {
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(OldFullScreenPlayerActivity.this, R.drawable.fullin));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                    params.width  = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = (int) (300 * getApplicationContext().getResources().getDisplayMetrics().density);
                    playerView.setLayoutParams(params);
                    fullscreen = false;
                } else {
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(OldFullScreenPlayerActivity.this, R.drawable.fullout));
                    View decorView = getWindow().getDecorView();
                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    decorView.setSystemUiVisibility(uiOptions);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                    params.width  = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    playerView.setLayoutParams(params);
                    fullscreen = true;
                }
            }
        });
        castBtn.setOnClickListener(this);
        audioBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        sizeBtn.setOnClickListener(this);
        setBtn.setOnClickListener(this);
        dlnaBtn.setOnClickListener(this);
        popupBtn.setOnClickListener(this);


        // Controller show/hide events reach onVisibilityChange, which mirrors them onto the reload
        // control.
        playerView.setControllerVisibilityListener(this);

        // Created before onStart/onResume run initializePlayer, which registers this listener on
        // each new player.
        playbackStateListener = new PlaybackStateListener();
        playerView.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Each case handles one controller or overlay button that onCreate registered with this
        // activity.
        switch (v.getId()) {
            case R.id.exo_cast_icon:
                // getApplicationInfo throws NameNotFoundException for an absent package, which
                // leaves app null and sends the user to the store page instead of the casting app.
                PackageManager pm = getPackageManager();
                ApplicationInfo app = null;
                try {
                    app = pm.getApplicationInfo("com.instantbits.cast.webvideo", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if(app == null) {
                    // cast app is not installed, open its store page
                    String appPackageName = "com.instantbits.cast.webvideo";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(full_live_url), "video/*");
                    intent.setPackage("com.instantbits.cast.webvideo");
                    intent.putExtra("title", "AlMatch");
                    intent.putExtra("secure_uri", true);
                    startActivity(intent);

                }

                break;
            case R.id.reload:
                // Rebuilds the player from full_live_url, restarting the stream.
                releasePlayer();
                initializePlayer();
                break;
                case R.id.exo_dlna_icon:
                    // Clears the shared DLNA device container and starts DLNAService before the
                    // device list opens with the current link and name.
                    DLNAContainer.getInstance().clear();

                    startService(new Intent(getApplicationContext(), DLNAService.class));
                startActivity(new Intent(getApplicationContext(), DlnaDevicesActivity.class)
                        .putExtra("link", full_live_url).putExtra("name", full_live_channel_name));
                break;
                case R.id.exo_audio_icon:
                //open in audio mode
                if(!isServiceRunning(AudioPlayerService.class)){
                    Intent service_intent = new Intent(this, AudioPlayerService.class);
                    service_intent.putExtra("link", full_live_url);
                    service_intent.putExtra("name", full_live_channel_name);

                    releasePlayer();
                    // Util.startForegroundService calls startForegroundService on API 26+ and
                    // startService below it.
                    Util.startForegroundService(this,service_intent);
                } else {
                    stopService(new Intent(this, AudioPlayerService.class));
                    initializePlayer();

                }
                    break;
                case R.id.exo_exit_icon:
                // Releases the player first so playback stops even while onBackPressed shows the
                // interstitial.
                releasePlayer();
                onBackPressed();
                    break;
                case R.id.exo_ratio_icon:
                    // The popup is anchored to the ratio button, and its choices map to
                    // AspectRatioFrameLayout resize modes.
                    PopupMenu ratio_popup = new PopupMenu(this, findViewById(R.id.exo_ratio_icon));
                    MenuInflater ratio_menu_inflater=ratio_popup.getMenuInflater();
                    ratio_menu_inflater.inflate(R.menu.ratio_menu,ratio_popup.getMenu());
                    ratio_popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.fill){
                                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                                // Every option keeps the scale-to-fit scaling mode and changes
                                // only the view's resize mode; in audio-only mode there is no
                                // player to scale.
                                if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                            }
                            else if(item.getItemId() == R.id.fit) {
                                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                                if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                            }
                            else if(item.getItemId() == R.id.fit_height) {
                                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                                if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                            }
                            else if(item.getItemId() == R.id.fit_width) {
                                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                                if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                            }
                            else if(item.getItemId() == R.id.zoom) {
                                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                                if (player != null) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                            }
                            // Reapplies immersive mode, which showing the popup can disturb.
                            hideSystemUi();
                            return true;
                        }
                    });
                    ratio_popup.show();
                    break;
                case R.id.exo_server_icon:
                    // The list holds the server names of the channel whose server is playing.
                    // Indexes in this list are the same indexes stored in current_pos and tmp_pos.
                    final int channel = matchData.channelOf(full_live_url);
                    // One entry per server of the channel found for the current link.
                    String[] listItems = new String[matchData.getServerChannels().get(channel).getChannelServers().size()];
                    int selectedPosition = current_pos;
                    tmp_url = null;

//                Create alert dialog builder

                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.AlertDialogTheme));

//                Add items with listener

                    for (int i = 0; i < matchData.getServerChannels().get(channel).getChannelServers().size(); i++) {
                        listItems[i] = matchData.getServerChannels().get(channel).getChannelServers().get(i).getName();
                    }
                    // The dialog can only be closed through its buttons.
                    builder.setCancelable(false);


                    builder.setSingleChoiceItems(listItems, selectedPosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // The choice is only staged here and takes effect when the positive
                            // button is pressed. tmp_url is cleared each time the dialog opens,
                            // so a staged choice does not persist into later openings of the
                            // dialog.
                            tmp_url = matchData.getServerChannels().get(channel).getChannelServers().get(i).getLink();
                            tmp_pos = i;
                            // Shows the picked index and server name as a check of the staged
                            // choice.
                            Toast.makeText(OldFullScreenPlayerActivity.this, "Position: " + i + " Value: " + listItems[i], Toast.LENGTH_LONG).show();

                        }
                    });
                    builder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                        @SuppressLint("ResourceType")
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // keep the current server when none was picked
                            if (tmp_url != null) {
                                full_live_url = tmp_url;
                                current_pos = tmp_pos;
                            }
                            // The player is rebuilt even when nothing was picked, so the positive
                            // button also works as a reload of the current server.
                            releasePlayer();
                            initializePlayer();
                            hideSystemUi();
                            dialogInterface.dismiss();
                        }
                    });
                    // Dismissing without committing leaves full_live_url and current_pos
                    // unchanged, so the staged tmp values are ignored.
                    builder.setNeutralButton("الغاء", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
            case R.id.exo_popup_icon:
                Toast.makeText(this, "اصدار الاندرويد الخاص بك لا يدعم هذة الخاصية", Toast.LENGTH_LONG).show();

                break;
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // The player is released here and a new intent's link and match replace the ones read in
        // onCreate. onResume rebuilds the player because player is null afterwards.
        super.onNewIntent(intent);
        releasePlayer();
        setIntent(intent);
        String link = intent.getStringExtra("link");
        // An intent without a link keeps the previous stream and match data, and onResume rebuilds
        // the player for it.
        if (link != null) {
            full_live_url = link;
            full_live_channel_name = intent.getStringExtra("name");
            current_pos = intent.getIntExtra("currentPos", 0);
            matchData = new Gson().fromJson(intent.getStringExtra("match_data"), ChampMatch.class);
        }
    }



    /**
     * Builds an HLS source whose requests carry the "AlMatch" user agent and report to the
     * bandwidthMeter field.
     */
    private MediaSource buildMediaSource(Uri uri) {

        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "AlMatch"),bandwidthMeter);
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    public void initializePlayer() {
        // Stops the audio service so the audio and video players do not play the same stream at
        // once.
        if(isServiceRunning(AudioPlayerService.class)){
            stopService(new Intent(this, AudioPlayerService.class));

        }
        Uri uri = Uri.parse(full_live_url);
        // A Handler made on the calling thread's looper; the bandwidth and media-source callbacks
        // are posted through it to this activity.
        android.os.Handler mainHandler = new android.os.Handler();

        // 1. Create a default TrackSelector
        DefaultBandwidthMeter.Builder bandwidthMeterBuilder = new DefaultBandwidthMeter.Builder(this);
        // Each player gets its own bandwidth meter, with this activity registered for its samples.
        DefaultBandwidthMeter bandwidthMeter = bandwidthMeterBuilder.build();
        bandwidthMeter.addEventListener(mainHandler, this);
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        // 2. Create the player
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "AlMatch"),bandwidthMeter);

        MediaSource hls_uri = buildMediaSource(uri);

        // Restores the play/pause state saved by the last releasePlayer; it starts true.
        player.setPlayWhenReady(playWhenReady);
        player.addListener(playbackStateListener);
        // HLS source retrying failed loads up to 5 times, reporting load events to this activity
        MediaSource hsl_link = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(5)).createMediaSource(MediaItem.fromUri(uri));
        // Load events of the playing source are reported to this activity's
        // MediaSourceEventListener methods.
        hsl_link.addEventListener(mainHandler, eventListener);

// Prepare the player with the source.
        player.prepare(hsl_link);
        // Bind the player to the view.
        playerView.setPlayer(player);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 24+ an activity can be visible while paused in multi-window, so the player lives
        // from onStart to onStop there.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.resume(this);
        if (mAdView != null)
            mAdView.resume();
        // Also rebuilds when no player exists, as after onNewIntent, a return from audio mode, or
        // an API 24+ start whose player was released.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
        hideSystemUi();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.pause(this);
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
        // Below API 24 the player is released on pause, matching its creation in onResume.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        // The rewarded ad is destroyed on every stop, not only when the activity is destroyed.
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.destroy(this);
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is ready it is shown with playback paused; its onAdClosed calls back
        // into this method to finish the back action.
        if (mInterstitialAd.isLoaded()) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            mInterstitialAd.show();
        }else {
            super.onBackPressed();

        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Resumes playback paused by onRewardedVideoStarted.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the rewarded ad once per launch; isLoaded then blocks further automatic showings.
        if (!isLoaded) {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
                isLoaded = true;
            }
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
        // Pauses the stream while the rewarded video plays.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted first permission builds the player, a denied one closes the activity, and an
        // empty result changes nothing.
        if (grantResults.length == 0) {
            // If user interaction was interrupted, the permission request is cancelled and you
            // receive empty arrays.
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            finish();
        }
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Hides the status and navigation bars; with IMMERSIVE_STICKY they reappear only briefly
        // on a swipe.
        playerView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void releasePlayer() {

        // Records the play state, position and window before releasing, then nulls player so
        // repeated calls do nothing and onResume knows to rebuild.
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.removeListener(playbackStateListener);
            player.release();
            player = null;
        }
    }


    @Override
    public void preparePlayback() {
        // Called by the controls to retry a failed playback on the existing player.
        player.retry();
    }

    @Override
    public void onVisibilityChange(int i) {
        // The controller passes View.VISIBLE or View.GONE, which is applied directly to
        // castControl.
        castControl.setVisibility(i);
    }

    /**
     * Receives samples from the meter registered in initializePlayer; no action is taken on them.
     */
    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {

    }


    /**
     * Registered on every player built and removed in releasePlayer; its state callback is empty.
     */
    private class PlaybackStateListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    /**
     * The MediaSourceEventListener callbacks below receive events from the source attached in
     * initializePlayer and take no action.
     */
    @Override
    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    /**
     * Called for load errors on the source, whose load error policy retries up to 5 times; the
     * error is not acted on here.
     */
    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

    }

    @Override
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }
}
