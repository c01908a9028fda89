package com.zalvedex.almatchgold;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * The players' "audio in background" mode: a foreground service that plays only the sound of the
 * live link (extras "link" and "name") while the on-screen player is released. The player's audio
 * icon starts it and its second tap, or a rebuilt on-screen player, stops it.
 */
public class AudioPlayerService extends Service {

    private static final String CHANNEL_ID = "audio_player";
    private static final int NOTIFICATION_ID = 8;

    SimpleExoPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String link = intent.getStringExtra("link");
        startForeground(NOTIFICATION_ID, notification(intent.getStringExtra("name")));

        if (player != null) {
            player.release();
        }
        // Only an audio renderer, so no video is decoded while the screen player is gone.
        player = new SimpleExoPlayer.Builder(this, (handler, video, audio, text, metadata) ->
                new Renderer[]{new MediaCodecAudioRenderer(this, MediaCodecSelector.DEFAULT, handler, audio)}).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "AlMatch"));
        player.setMediaSource(new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(link))));
        player.prepare();
        player.setPlayWhenReady(true);
        // Not restarted by the system: without the intent there is no link to play.
        return START_NOT_STICKY;
    }

    private Notification notification(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(name)
                .setContentText(new Config(this).getLanguage().equals("ar") ? "تشغيل الصوت فقط" : "Audio only")
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
