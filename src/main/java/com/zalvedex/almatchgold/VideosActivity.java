/*
 * Shows a scrollable, searchable list of videos plus a "today" card, filled either from the local
 * database cache or page by page from a web API. showVideos runs once from onCreate, and
 * pull-to-refresh repeats the same choice: if config says the cache is filled, two database reads
 * rebuild the list and the today card; otherwise the table is wiped and getVideos fetches page 1.
 * getVideos parses each response into videoArrayList and related_video, writes the rows back to
 * the database, saves the page number and advances page. Scrolling to the bottom or tapping
 * show-more appends a null placeholder and fetches the next page. The favourites list marks which
 * videos are favourites.
 */
package com.zalvedex.almatchgold;

import Adapters.AllVideosAdapter;
import Adapters.ItemClickListener;

import Model.Video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import database.AppDatabase;

import entity.FavD;
import entity.VideoD;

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

/**
 * Implements ItemClickListener so the adapter can report row taps through onClick(View, int).
 */
public class VideosActivity extends AppCompatActivity implements ItemClickListener {

    RecyclerView allVideosRyV;
    /**
     * Next page number to request. Starts at 1, becomes the saved last page plus one after a cache
     * load, and goes up by one only after a successful response with at least one video.
     */
    int page = 1;
    /**
     * Backing list handed to the adapter. While a page is loading, its last entry is a null
     * placeholder.
     */
    ArrayList<Video> videoArrayList;
    /**
     * Trended videos. Item 0 feeds the today card, and the whole list is passed to the details
     * screen as related videos.
     */
    ArrayList<Video> related_video = new ArrayList<>();
    Video todayVideo;
    ImageView todayVideo_img;
    TextView todayVideo_title;
    /**
     * Rows from a single response, cleared at the start of each successful parse and then written
     * to the database in one batch.
     */
    java.util.List<VideoD> videoSave = new ArrayList<>();
    int first = 0;
    TextView showMore;
    View footer;
    AppDatabase database_2;
    LinearLayout linearLayout;
    Typeface font;
    AllVideosAdapter allVideosAdapter;
    Config config;
    /**
     * Favourite rows of type "video" for the stored user. This list is replaced whenever the
     * database query returns, and it stays empty until then, so setFavNews returns false for
     * anything built before that point.
     */
    java.util.List<FavD> favDArrayList = new ArrayList<>();
    /**
     * True while videoArrayList ends with the null placeholder. The response and error listeners
     * check it to remove that entry once and reset the flag.
     */
    boolean isMore = false;
    /**
     * Set by pull-to-refresh and read by the scroll listener, which uses it to reset its paging
     * guards at the next bottom hit.
     */
    boolean isRefresh = false;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page value in effect when the scroll listener last started a fetch. A second bottom hit for
     * the same page is ignored.
     */
    int lastPage = 0;
    ProgressDialog pDialog;
    LinearLayout errorLay;
    TextView errorMessage, errorMessage2;
    EditText search;
    NestedScrollView nestedScrollView;
    TextView title_bar;
    /**
     * Guards adding mAdView1 to adHolder1. A view can have only one parent, so the banner must be
     * attached and loaded only once across all load paths.
     */
    boolean isAdAdded = false;
    RelativeLayout videotodaylay;
    private LinearLayout adContainer1;
    private ImageView closeAd1;
    private AdView mAdView1;
    private RelativeLayout adHolder1;
    private List<VideoD> videoBackup;
    private ShimmerFrameLayout mShimmerViewContainer;

    protected Handler handler;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        config = new Config(this);
        database_2 = AppDatabase.getDatabase(this);
        // Keeps the keyboard hidden when the screen opens, so the search field does not pop it up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        linearLayout = findViewById(R.id.videoLay);
        todayVideo_img = findViewById(R.id.today_video_image);
        todayVideo_title = findViewById(R.id.today_video_name);
        videotodaylay = findViewById(R.id.videotodaylay);
        title_bar = findViewById(R.id.titlebar_text);
        search = findViewById(R.id.Search);
        errorLay = findViewById(R.id.error_Lay);
        errorMessage = findViewById(R.id.error_message);
        errorMessage2 = findViewById(R.id.error_message2);
        // The "ar" language setting selects the Arabic texts. Any other value gets the English
        // ones.
        if (config.getLanguage().equals("ar")) {
            title_bar.setText("الفيديوهات");
            search.setHint("بحث");
            errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق");
            errorMessage2.setText("اسحب للاسفل للتحديث");
        } else {
            title_bar.setText("Videos");
            search.setHint("Search");
            errorMessage.setText("No internet connection or You have not logged in");
            errorMessage2.setText("Pull down to refresh");
        }
        showMore = findViewById(R.id.more);
        font = Typeface.createFromAsset(getAssets(), "fonts/cairoregular.ttf");
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        footer = inflater.inflate(R.layout.progress_bar, null, false);
        handler = new Handler();
        // One Volley queue for this activity, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        allVideosRyV = findViewById(R.id.allVideosList);
        allVideosRyV.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        allVideosRyV.setLayoutManager(linearLayoutManager);

        //top ad
        adContainer1 = findViewById(R.id.ad_container1);
        adHolder1 = findViewById(R.id.ad_holder1);
        closeAd1 = findViewById(R.id.close_ad1);
        // Initializes mobile ads with the app id from config. The banner is built here but is
        // attached and loaded only after the first data is shown.
        MobileAds.initialize(this, config.getadMobID());
        mAdView1 = new AdView(this);
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(config.getadBannerID());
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
            public void onAdClosed() {
                // Closing the ad hides the whole container, the same as the close button below.
                adContainer1.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer1.setVisibility(View.GONE);
            }
        });

        //get favourite
        if (!getUserID().equals("-")) {
            // Favourites are read on a computation thread and delivered on the main thread.
            // Because the read is asynchronous, videos built before it returns are not marked as
            // favourites.
            database_2.favDAO().getAllFavType("video").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<FavD> favD) {
                    favDArrayList.clear();
                    favDArrayList = favD;
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }

        swipeRefreshLayout = findViewById(R.id.swipe_to_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Lets the next bottom-of-list scroll clear lastScroll and lastPage, so paging can
                // start again from the reloaded data.
                isRefresh = true;
                //get favourite
                if (!getUserID().equals("-")) {
                    // Reloads favourites so later isFav lookups see any changes made since the
                    // screen opened.
                    database_2.favDAO().getAllFavType("video").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<FavD> favD) {
                            favDArrayList.clear();
                            favDArrayList = favD;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }

                // When the cache flag is set, a refresh rebuilds the list and today card from the
                // database rather than the network. Only an empty result for the list query leads
                // to getVideos.
                if (config.isVideoCashed()) {
                    database_2.videoDAO().getSomeVideo(false).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<VideoD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<VideoD> newsDS) {

                            if (newsDS.size() == 0) {
                                getVideos();
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                // Scrolling continues after the last cached page. For example, if
                                // page 2 was the last page saved, the next fetch asks for page 3.
                                page = config.getVideosLastPage() + 1;
                                // The list is cleared first so that cached rows are not added on
                                // top of those already shown.
                                videoArrayList.clear();
                                videoBackup = newsDS;
                                for (int i = 0; i < newsDS.size(); i++) {
                                    VideoD videos = newsDS.get(i);
                                    // get has_Fav
                                    boolean isFav = setFavNews(videos.i_id);
                                    // For list items, the favourite flag is recomputed from
                                    // favDArrayList. For related items, the stored isFav column is
                                    // used instead.
                                    videoArrayList.add(new Video(videos.i_id, videos.title, videos.body, videos.url, videos.img, videos.type, videos.source_name, videos.source_link, videos.source_logo, videos.likes_number, isFav));

                                }
                                mShimmerViewContainer.stopShimmerAnimation();
                                mShimmerViewContainer.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.VISIBLE);
                                // Hands the rebuilt list to the adapter and drops any search
                                // filter that was showing.
                                allVideosAdapter.filterList(videoArrayList);
                                if (!isAdAdded) {
                                    isAdAdded = true;
                                    adHolder1.addView(mAdView1);
                                    AdRequest adRequestBanner = new AdRequest.Builder().build();
                                    mAdView1.loadAd(adRequestBanner);
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

                    // The second query, with true, returns the trended rows that feed
                    // related_video and the today card.
                    database_2.videoDAO().getSomeVideo(true).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<VideoD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<VideoD> newsDS) {
                            //set today video title and image
                            if (newsDS.size() > 0) {
                                related_video.clear();
                                for (int i = 0; i < newsDS.size(); i++) {
                                    VideoD videos = newsDS.get(i);
                                    // get has_Fav
                                    boolean isFav = videos.isFav;
                                    Video video;
                                    related_video.add(video = new Video(videos.i_id, videos.title, videos.body, videos.url, videos.img, videos.type, videos.source_name, videos.source_link, videos.source_logo, videos.likes_number, isFav));
                                }
                                if (related_video.size() > 0) {
                                    todayVideo_title.setText(related_video.get(0).getTitle());
                                    Picasso.with(VideosActivity.this).load(related_video.get(0).getImg()).into(todayVideo_img);
                                    mShimmerViewContainer.stopShimmerAnimation();
                                    mShimmerViewContainer.setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                    videotodaylay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                videotodaylay.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                } else {
                    // Without a cache, the refresh resets paging, clears both lists, wipes the
                    // video table and then fetches page 1. With no observeOn, getVideos runs on
                    // the background thread, but it only enqueues the request, and Volley delivers
                    // the response on the main thread.
                    page = 1;
                    videoArrayList.clear();
                    videoSave.clear();
                    database_2.videoDAO().removeAllVideo().subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            getVideos();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.blue, R.color.green);

        // Fires on every scroll change of the outer scroll view and drives infinite paging when
        // the view can no longer scroll down.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            // Scroll offset from the previous call, kept per listener. It is used to act only when
            // the user scrolls further down.
            int lastScroll = 0;

            @Override
            public void onScrollChanged() {
                if (!nestedScrollView.canScrollVertically(1)) {
                    // Reached the bottom of the list
                    if (isRefresh) {
                        // The first bottom hit after a refresh clears both guards, so page 1 or
                        // the page after the cache can be requested again.
                        lastScroll = 0;
                        lastPage = 0;
                        isRefresh = false;

                    }
                    int scroll = nestedScrollView.getScrollY();
                    // A fetch needs downward movement and an offset of at least 400 pixels. For
                    // example, content shorter than that never triggers paging here, and the
                    // show-more button remains the only way to load more.
                    if (scroll > lastScroll && scroll >= 400) {
                        if (!nestedScrollView.canScrollVertically(1)) {
                            // Example: with page 2, the first bottom hit sets lastPage to 2. More
                            // hits do nothing until a successful response moves page to 3.
                            if (lastPage != page) {
                                isMore = true;
                                // Appends the null placeholder and notifies its index (size minus
                                // 1). The response listener later removes it.
                                videoArrayList.add(null);
                                allVideosAdapter.notifyItemInserted(videoArrayList.size() - 1);
                                showMore.setVisibility(View.GONE);
                                getVideos();
                                lastPage = page;

                            }
                        }
                    }
                    // Updated on every bottom hit, whether or not a fetch started.
                    lastScroll = scroll;
                }
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While a query is typed, the today card is hidden. Clearing the query shows it
                // again when there is a today video.
                filter(s.toString());
                // Filtering runs first. Then the today card visibility follows the query text.
                if (s.toString().length() > 0) {
                    videotodaylay.setVisibility(View.GONE);
                } else if (related_video.size() > 0) {
                    videotodaylay.setVisibility(View.VISIBLE);
                }

            }
        });


        // Called after all listeners are attached, so the first load can already use the refresh
        // and scroll handlers.
        showVideos();

        todayVideo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the details screen for related_video item 0. It expects related_video to
                // hold at least one entry.
                Intent i = new Intent(VideosActivity.this, VideoDetailsActivity.class);
                i.putExtra("title", related_video.get(0).getTitle());
                i.putExtra("body", related_video.get(0).getBody());
                i.putExtra("url", related_video.get(0).getUrl());
                i.putExtra("id", related_video.get(0).getId());
                i.putExtra("photo", related_video.get(0).getImg());
                i.putExtra("source_logo", related_video.get(0).getSource_logo());
                i.putExtra("source_name", related_video.get(0).getSource_name());
                i.putExtra("source_link", related_video.get(0).getSource_link());
                i.putExtra("sport_type", related_video.get(0).getType());
                i.putExtra("likes_number", related_video.get(0).getLikes_number());
                i.putExtra("isFav", related_video.get(0).isFav());

                // The today video is left out of a copy of the related list, so the details screen
                // gets only the other related videos and the card keeps its list.
                ArrayList<Video> otherVideos = new ArrayList<>(related_video);
                otherVideos.remove(0);
                i.putParcelableArrayListExtra("related_videos", otherVideos);
                startActivity(i);
            }
        });

        // Same loading steps as the scroll listener, but without the lastPage guard, so each tap
        // starts a fetch for the current page.
        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isMore = true;
                videoArrayList.add(null);
                allVideosAdapter.notifyItemInserted(videoArrayList.size() - 1);
                showMore.setVisibility(View.GONE);
                getVideos();

            }
        });

    }

    /**
     * Shows the videos whose title contains the text, ignoring case, without changing
     * videoArrayList. For example, "goal" matches "Best Goals". An empty text matches every
     * non-null entry.
     */
    public void filter(String text) {
        ArrayList<Video> temp = new ArrayList();
        for (Video d : videoArrayList) {
            // Skips the null loading placeholder so that a search during paging does not fail on
            // it.
            if (d != null && d.getTitle().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }


        //update recyclerview
        allVideosAdapter.filterList(temp);
    }

    /**
     * Starts a fresh load. It resets page to 1 and creates a new list and adapter, then fills them
     * from the cache or the network depending on config.
     */
    public void showVideos() {
        page = 1;
        videoArrayList = new ArrayList<>();
        // The adapter is built over videoArrayList itself, so later adds and removes on that list
        // are what the notify calls refer to.
        allVideosAdapter = new AllVideosAdapter(this, videoArrayList, allVideosRyV, getWindow());
        allVideosRyV.setAdapter(allVideosAdapter);
        allVideosAdapter.setClickListener(this);

        // The cache flag is set to true by getVideos after the first successful page. Its value
        // decides between reading the database and wiping it.
        if (config.isVideoCashed()) {
            //check saved local videos
            database_2.videoDAO().getSomeVideo(false).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<VideoD>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<VideoD> newsDS) {

                    if (newsDS.size() == 0) {
                        getVideos();
                    } else {
                        // Same page restore as the refresh path. A saved last page of 3 makes the
                        // next fetch ask for page 4.
                        page = config.getVideosLastPage() + 1;
                        videoArrayList.clear();
                        videoBackup = newsDS;
                        for (int i = 0; i < newsDS.size(); i++) {
                            VideoD videos = newsDS.get(i);
                            // get has_Fav
                            boolean isFav = setFavNews(videos.i_id);
                            videoArrayList.add(new Video(videos.i_id, videos.title, videos.body, videos.url, videos.img, videos.type, videos.source_name, videos.source_link, videos.source_logo, videos.likes_number, isFav));
                        }
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                        allVideosAdapter.filterList(videoArrayList);
                        if (!isAdAdded) {
                            isAdAdded = true;
                            adHolder1.addView(mAdView1);
                            AdRequest adRequestBanner = new AdRequest.Builder().build();
                            mAdView1.loadAd(adRequestBanner);
                        }

                    }

                }

                @Override
                public void onError(Throwable e) {

                }
            });

            //set today video title and image
            database_2.videoDAO().getSomeVideo(true).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<VideoD>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<VideoD> newsDS) {
                    if (newsDS.size() > 0) {
                        related_video.clear();
                        for (int i = 0; i < newsDS.size(); i++) {
                            VideoD videos = newsDS.get(i);
                            // get has_Fav
                            boolean isFav = videos.isFav;
                            Video video;
                            related_video.add(video = new Video(videos.i_id, videos.title, videos.body, videos.url, videos.img, videos.type, videos.source_name, videos.source_link, videos.source_logo, videos.likes_number, isFav));
                        }
                        if (related_video.size() > 0) {
                            todayVideo_title.setText(related_video.get(0).getTitle());
                            Picasso.with(VideosActivity.this).load(related_video.get(0).getImg()).into(todayVideo_img);
                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            videotodaylay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        videotodaylay.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } else {
            // With no cache, the video table is emptied before page 1 is fetched, so rows from
            // older runs are not mixed in.
            database_2.videoDAO().removeAllVideo().subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    getVideos();
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }


    }

    @Override
    public void onClick(View view, int position) {
        // Looks the tapped row up in the adapter's data rather than videoArrayList, then casts it
        // to Video.
        Video videos = (Video) allVideosAdapter.getData().get(position);
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("title", videos.getTitle());
        intent.putExtra("body", videos.getBody());
        intent.putExtra("url", videos.getUrl());
        intent.putExtra("id", videos.getId());
        intent.putExtra("photo", videos.getImg());
        intent.putExtra("source_logo", videos.getSource_logo());
        intent.putExtra("source_name", videos.getSource_name());
        intent.putExtra("source_link", videos.getSource_link());
        intent.putExtra("sport_type", videos.getType());
        intent.putExtra("likes_number", videos.getLikes_number());
        intent.putExtra("isFav", videos.isFav());

        // Passes the whole related_video list, including item 0, unlike the today card, which
        // passes a copy without item 0.
        intent.putParcelableArrayListExtra("related_videos", related_video);
        startActivity(intent);
    }

    /**
     * Fetches the current page from the API. It removes any placeholder, adds the parsed videos
     * and trended videos, updates the today card and ad, saves the page and cache flag, stores the
     * rows, and advances page.
     */
    private void getVideos() {

        // The page number is read when the request is built. Changes to page afterwards do not
        // affect a request already in flight.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://media-portal.example/api/get_videos?page=" + page, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (isMore) {
                        // Removes the null placeholder. For example, with 10 videos plus the
                        // placeholder, index 10 is removed and notifyItemRemoved(10) is sent with
                        // the new size of 10.
                        videoArrayList.remove(videoArrayList.size() - 1);
                        allVideosAdapter.notifyItemRemoved(videoArrayList.size());
                        isMore = false;
                    }
                    // The status field is compared as the string "true". Any other value, or an
                    // empty videos array, leaves the lists, page and cache unchanged apart from
                    // stopping the refresh spinner.
                    if (jsonObject.getString("status").equals("true")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = dataObject.getJSONArray("videos");

                        videoSave.clear();
                        if (jsonArray.length() > 0) {
                            JSONObject object;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                object = jsonArray.getJSONObject(i);
                                // Favourite state is matched by id against favDArrayList as it
                                // stands when the response arrives.
                                boolean hasFav = setFavNews(object.getString("id"));
                                videoArrayList.add(new Video(object.getString("id"),
                                        object.getString("title"),
                                        object.getString("body"),
                                        object.getString("video_link"),
                                        "https://media-portal.example" + object.getString("photo"),
                                        object.getString("sport_name"),
                                        object.getString("source_name"),
                                        object.getString("source_link"),
                                        "https://media-portal.example" + object.getString("source_logo"),
                                        object.getString("likes_number"),
                                        hasFav
                                ));
                                // The cached copy uses false as the trended flag, matching the
                                // getSomeVideo(false) read that rebuilds the main list.
                                videoSave.add(new VideoD(
                                        object.getString("id"),
                                        object.getString("title"),
                                        object.getString("body"),
                                        object.getString("video_link"),
                                        "https://media-portal.example" + object.getString("photo"),
                                        object.getString("sport_name"),
                                        object.getString("source_name"),
                                        object.getString("source_link"),
                                        "https://media-portal.example" + object.getString("source_logo"),
                                        object.getString("likes_number"),
                                        false, hasFav));
                            }
                            //get trended_videos
                            JSONArray jsonArray2 = dataObject.getJSONArray("trended_videos");
                            // Page 1 replaces the trended list. Later pages append to it, so item
                            // 0 stays the first trended video of page 1.
                            if (page == 1) related_video.clear();
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                object = jsonArray2.getJSONObject(i);
                                boolean hasFav = setFavNews(object.getString("id"));

                                // On the network path, trended videos are appended to
                                // related_video; page 1's replace them. Item 0 stays the entry
                                // shown on the today card.
                                related_video.add(new Video(
                                        object.getString("id"),
                                        object.getString("title"),
                                        object.getString("body"),
                                        object.getString("video_link"),
                                        "https://media-portal.example" + object.getString("photo"),
                                        object.getString("sport_name"),
                                        object.getString("source_name"),
                                        object.getString("source_link"),
                                        "https://media-portal.example" + object.getString("source_logo"),
                                        object.getString("likes_number"),
                                        hasFav
                                ));

                                // Trended rows are cached with true, matching the
                                // getSomeVideo(true) read that feeds the today card.
                                videoSave.add(new VideoD(
                                        object.getString("id"),
                                        object.getString("title"),
                                        object.getString("body"),
                                        object.getString("video_link"),
                                        "https://media-portal.example" + object.getString("photo"),
                                        object.getString("sport_name"),
                                        object.getString("source_name"),
                                        object.getString("source_link"),
                                        "https://media-portal.example" + object.getString("source_logo"),
                                        object.getString("likes_number"),
                                        true, hasFav));
                            }


                            //set today video title and image

                            if (related_video.size() > 0) {
                                todayVideo_title.setText(related_video.get(0).getTitle());
                                Picasso.with(VideosActivity.this).load(related_video.get(0).getImg()).into(todayVideo_img);
                            } else {
                                // An empty trended list hides the today card. With entries, the
                                // card's title and image follow item 0.
                                videotodaylay.setVisibility(View.GONE);
                            }

                            if (!isAdAdded) {
                                isAdAdded = true;
                                adHolder1.addView(mAdView1);
                                AdRequest adRequestBanner = new AdRequest.Builder().build();
                                mAdView1.loadAd(adRequestBanner);
                            }


                            // Saves the page just loaded before incrementing. For example, after
                            // loading page 2, page 2 is saved and page becomes 3, and a later
                            // cache load restores page 3.
                            config.saveVideosLastPage(page);
                            page++;
                            // Marks the cache as filled, so later launches and refreshes read from
                            // the database first.
                            config.saveVideoCache(true);
                            allVideosAdapter.filterList(videoArrayList);

                            // The rows are written asynchronously. Completion and errors are
                            // ignored, so the screen does not wait for the write.
                            database_2.videoDAO().addAllVideos(videoSave).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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
                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            // Clears any error shown by an earlier failed request.
                            errorLay.setVisibility(View.INVISIBLE);


                        }

                    }

                } catch (JSONException e1) {
                    // Any missing key or body that is not JSON lands here. The error layout then
                    // shows a parsing message in the chosen language.
                    e1.printStackTrace();
                    errorLay.setVisibility(View.VISIBLE);
                    if (config.getLanguage().equals("ar")) {
                        errorMessage.setText("خطأ فى تحميل البيانات");

                    } else {
                        errorMessage.setText("Error parsing data");
                    }
                }
                // Runs after every response, success or parse error, so the pull-to-refresh
                // spinner never stays on.
                swipeRefreshLayout.setRefreshing(false);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hide progress bar
                if (isMore) {
                    // Removes the placeholder the same way as on success, so the list does not
                    // keep a loading row after a failure.
                    videoArrayList.remove(videoArrayList.size() - 1);
                    allVideosAdapter.notifyItemRemoved(videoArrayList.size());
                    isMore = false;
                }
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                first = 1;
                // Shows the connection message both in the error layout and as a long toast, in
                // the chosen language.
                errorLay.setVisibility(View.VISIBLE);
                if (config.getLanguage().equals("ar")) {
                    errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                    Toast.makeText(VideosActivity.this, "لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق", Toast.LENGTH_LONG).show();
                } else {
                    errorMessage.setText("No internet connection or You have not logged in");
                    Toast.makeText(VideosActivity.this, "No internet connection or You have not logged in", Toast.LENGTH_LONG).show();
                }


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("device-token", config.getDeviceToken());
                return params;
            }

        };


        requestQueue.add(stringRequest);

    }

    @Override
    public void onResume() {
        // Resumes the banner and restarts the shimmer placeholder animation each time the screen
        // becomes visible.
        super.onResume();
        if (mAdView1 != null) {
            mAdView1.resume();
        }
        mShimmerViewContainer.startShimmerAnimation();

    }


    @Override
    public void onPause() {
        // Pauses the banner while the screen is not in the foreground.
        if (mAdView1 != null) {
            mAdView1.pause();
        }
        // Stop the animation in onPause() lifecycle.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns the stored user id, or "-" when none is saved. The favourites queries run only when
     * this is not "-".
     */
    public String getUserID() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getString("userId", "-");

    }

    /**
     * Linear scan of favDArrayList by item id. Returns true on the first match and false for an
     * empty list or no match.
     */
    public boolean setFavNews(String newsId) {
        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(newsId)) {
                return true;
            }
        }
        return false;
    }

    public void showLocalVideos() {

    }

    @Override
    public void onDestroy() {
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
        AppDatabase.destroyInstance();
    }

    /**
     * Returns the stored token, or "0" when none is saved.
     */
    public String getUserToken() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getString("token", "0");

    }
}
