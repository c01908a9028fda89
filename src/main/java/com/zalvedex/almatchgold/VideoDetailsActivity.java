/*
 * Builds one video's page from the intent extras, starts HLS playback of its url, and lists the
 * related videos with the shared list adapter. The heart goes through like, which sends a set or
 * delete request and, only when the server answers status "true", updates isFav, the count and the
 * local favourites table; each answer then redraws the heart from isFav. Tapping a related item
 * starts another instance of this activity with that video's data and the rest of the list, so
 * instances stack. The Volley queue is static and shared by all of them.
 */
package com.zalvedex.almatchgold;

import Adapters.AllVideosAdapter;
import Adapters.ItemClickListener;

import Model.Video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.squareup.picasso.Picasso;

import database.AppDatabase;

import entity.FavD;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One video: plays its link, shows its title, text, source, sport and likes (like/unlike as the
 * video list does) and lists the related videos, each of which opens here in turn.
 */
public class VideoDetailsActivity extends AppCompatActivity implements ItemClickListener {
    /**
     * Built in onCreate and released in onDestroy, one per instance.
     */
    SimpleExoPlayer player;
    ArrayList<Video> related;
    TextView likes_number;
    ImageView favIcon;
    /**
     * The like count is held as the text of a number and changed only by like.
     */
    String video_id, LikeCount;
    /**
     * The state the server has confirmed; the heart may show the other state between a tap and the
     * answer.
     */
    boolean isFav;
    Config config;
    AppDatabase database_2;
    /**
     * Static and made on the application context, so it outlives one instance and is reused by the
     * next one opened from the related list.
     */
    private static RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        config = new Config(this);
        database_2 = AppDatabase.getDatabase(this);
        Intent intent = getIntent();
        video_id = intent.getStringExtra("id");
        LikeCount = intent.getStringExtra("likes_number");
        // Without the extra the video counts as not liked.
        isFav = intent.getBooleanExtra("isFav", false);

        ((TextView) findViewById(R.id.video_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.video_body)).setText(intent.getStringExtra("body"));
        ((TextView) findViewById(R.id.src_name)).setText(intent.getStringExtra("source_name"));
        ((TextView) findViewById(R.id.src_link)).setText(intent.getStringExtra("source_link"));
        ((TextView) findViewById(R.id.sport_type)).setText(intent.getStringExtra("sport_type"));
        Picasso.with(this).load(intent.getStringExtra("source_logo")).into((ImageView) findViewById(R.id.website_img));
        likes_number = findViewById(R.id.fav_count);
        likes_number.setText(LikeCount);
        favIcon = findViewById(R.id.fav_icon);
        showHeart();
        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-in means a userId other than the "-" default; a guest gets a toast and no
                // request is sent.
                if (PreferenceManager.getDefaultSharedPreferences(VideoDetailsActivity.this).getString("userId", "-").equals("-")) {
                    Toast.makeText(VideoDetailsActivity.this, "قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                    return;
                }
                // The heart turns at once and is set back from isFav when the server refuses.
                Picasso.with(VideoDetailsActivity.this).load(isFav ? R.drawable.evelina1 : R.drawable.evelina3).into(favIcon);
                // isFav is left as it is until the server answers, so the heart can be set back
                // from it.
                like(!isFav);
            }
        });

        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);
        // Playback begins once prepare has buffered enough, since playWhenReady is set right
        // after.
        player.setMediaSource(new HlsMediaSource.Factory(new DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(intent.getStringExtra("url")))));
        player.prepare();
        player.setPlayWhenReady(true);

        // onClick removes from a copy of this list, so it stays whole for later taps.
        related = intent.getParcelableArrayListExtra("related_videos");
        RecyclerView relatedList = findViewById(R.id.related_videos);
        relatedList.setLayoutManager(new LinearLayoutManager(this));
        AllVideosAdapter adapter = new AllVideosAdapter(this, related, relatedList, getWindow());
        adapter.setClickListener(this);
        relatedList.setAdapter(adapter);
    }

    private void showHeart() {
        Picasso.with(this).load(isFav ? R.drawable.evelina3 : R.drawable.evelina1).into(favIcon);
    }

    /** Likes (set) or unlikes the video; on success the count, the heart and the local FavD follow. */
    private void like(final boolean set) {
        // The path ends in set/like or delete/like and type_id and type go in the query string, so
        // the request has no body parameters.
        StringRequest request = new StringRequest(Request.Method.POST, "https://videos-portal.example/api/"
                + (set ? "set" : "delete") + "/like?type_id=" + video_id + "&type=video",
                response -> {
                    try {
                        // Any other status, "false" included, leaves isFav and the count alone,
                        // and showHeart below redraws the old state.
                        if (new JSONObject(response).getString("status").equals("true")) {
                            isFav = set;
                            // The count moves by one: "7" becomes "8" on a like and "6" on an
                            // unlike.
                            LikeCount = Integer.toString(Integer.parseInt(LikeCount) + (set ? 1 : -1));
                            likes_number.setText(LikeCount);
                            // The FavD insert, or the lookup by id and type then delete, runs on
                            // the computation scheduler with both outcomes ignored, so the screen
                            // never waits on it and a failure leaves no trace.
                            if (set) database_2.favDAO().addFav(new FavD(video_id, "video"))
                                    .subscribeOn(Schedulers.computation()).subscribe(() -> { }, e -> { });
                            else database_2.favDAO().getFav_item(video_id, "video").flatMapCompletable(f -> database_2.favDAO().delete(f))
                                    .subscribeOn(Schedulers.computation()).subscribe(() -> { }, e -> { });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after every success response, whatever its status, so the heart always
                    // ends up matching isFav.
                    showHeart();
                },
                error -> {
                    // Status 0 stands for no response at all; 403 and 422 each get their own
                    // message and every other code gets the connection message.
                    showHeart();
                    int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
                    Toast.makeText(getApplicationContext(), status == 403 ? "تم حظر حسابك"
                            : status == 422 ? "تم تفضيلها مسبقا" : "خطأ فى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // Falls back to "0" when no token was saved.
                headers.put("Authorization", "Bearer " + PreferenceManager.getDefaultSharedPreferences(VideoDetailsActivity.this).getString("token", "0"));
                headers.put("device-token", config.getDeviceToken());
                return headers;
            }
        };
        if (queue == null) queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }

    /** A related video opens here, with the others as its related videos. */
    @Override
    public void onClick(View view, int position) {
        Video video = related.get(position);
        // The copy without the tapped video becomes its related list: with four related videos, a
        // tap on position 1 passes positions 0, 2 and 3.
        ArrayList<Video> others = new ArrayList<>(related);
        others.remove(position);
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("title", video.getTitle());
        intent.putExtra("body", video.getBody());
        intent.putExtra("url", video.getUrl());
        intent.putExtra("id", video.getId());
        intent.putExtra("photo", video.getImg());
        intent.putExtra("source_logo", video.getSource_logo());
        intent.putExtra("source_name", video.getSource_name());
        intent.putExtra("source_link", video.getSource_link());
        intent.putExtra("sport_type", video.getType());
        intent.putExtra("likes_number", video.getLikes_number());
        // Taken from the Video object as received; likes made on this screen do not change it.
        intent.putExtra("isFav", video.isFav());
        intent.putParcelableArrayListExtra("related_videos", others);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Frees the decoder and the stream; each stacked instance keeps its own player until it is
        // destroyed.
        player.release();
        super.onDestroy();
    }
}
