/*
 * Shows a paged, searchable list of videos from a remote API, keeps them in a local database
 * cache, and uses the first trended video for a "today" card. onCreateView wires the views, ads,
 * favourites, refresh, infinite scroll and search, then calls showVideos. showVideos either
 * restores the list from the cache or clears the cache and calls getVideos. getVideos fetches one
 * page, appends it to videoArrayList, fills related_video from the trended videos, saves both to
 * the database and advances page. The methods share page, isMore, videoArrayList and
 * favDArrayList, and a null entry at the end of videoArrayList marks a page that is still loading.
 */
package com.zalvedex.almatchgold;

import Adapters.AllVideosAdapter;
import Adapters.ItemClickListener;

import Model.Video;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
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
 * Implements ItemClickListener so that the adapter can report list taps to onClick with the tapped
 * position.
 */
public class AllVideosFragment extends Fragment implements ItemClickListener {


    /**
     * Is built over videoArrayList in showVideos, and it shows whatever list is last passed to
     * filterList.
     */
    AllVideosAdapter allVideosAdapter;

    RecyclerView allVideosRyV;
    NestedScrollView nestedScrollView;
    protected Handler handler;
    private ShimmerFrameLayout mShimmerViewContainer;
    LinearLayout linearLayout;
    ImageView todayVideo_img;
    TextView todayVideo_title;
    EditText search;
    TextView showMore;
    RelativeLayout videotodaylay;
    /**
     * Holds the next page to request. It is 1 on a fresh start and the last cached page plus one
     * when the list is restored from the cache. It goes up by one only after a response with
     * videos.
     */
    int page = 1;
    Typeface font;

    Video todayVideo;
    ProgressDialog pDialog;
    /**
     * Holds the full, unfiltered list. While a page is loading it ends with a null entry, and
     * filter skips that entry.
     */
    ArrayList<Video> videoArrayList;
    /**
     * Holds the trended videos. Element 0 fills the today card, and the whole list is passed to
     * the details screen as related videos.
     */
    ArrayList<Video> related_video = new ArrayList<>();
    View footer;
    Config config;
    AppDatabase database_2;
    private List<VideoD> videoBackup;
    /**
     * Holds the database rows for the latest response only. getVideos clears it before parsing
     * each page.
     */
    List<VideoD> videoSave = new ArrayList<>();
    int first = 0;
    /**
     * Holds the user's favourite video records, loaded asynchronously. setFavNews reads whatever
     * this holds at the moment a page or cache row is turned into a Video.
     */
    List<FavD> favDArrayList = new ArrayList<>();
    /**
     * Is true while the null loading entry sits at the end of videoArrayList. The success and
     * error handlers of getVideos remove that entry and clear the flag.
     */
    boolean isMore = false;
    /**
     * Set by swipe refresh so that the scroll listener resets its lastScroll and lastPage on the
     * next bottom hit.
     */
    boolean isRefresh = false;
    /**
     * Holds the value of page when the last scroll-triggered load started. Until a success raises
     * page, later bottom events see lastPage == page and do not start a second request for the
     * same page.
     */
    int lastPage = 0;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout adContainer1;
    private RelativeLayout adHolder1;
    private ImageView closeAd1;
    private AdView mAdView1;
    /**
     * Guards the one-time addView of mAdView1. Android throws IllegalStateException when a view
     * that already has a parent is added again.
     */
    boolean isAdAdded = false;
    ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Is created once per fragment instance and reused when the view is recreated. Refresh cancels
     * its requests and onDestroy stops it.
     */
    private RequestQueue requestQueue;

    public AllVideosFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, sets up config, database, request queue, ad, favourites, refresh,
     * scroll and search listeners, then starts loading with showVideos.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_videos, container, false);

        config = new Config(getActivity());
        database_2 = AppDatabase.getDatabase(getActivity());
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // Keeps the soft keyboard hidden on entry even though the layout contains the search
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        linearLayout = view.findViewById(R.id.videoLay);
        todayVideo_img = view.findViewById(R.id.today_video_image);
        todayVideo_title = view.findViewById(R.id.today_video_name);
        videotodaylay = view.findViewById(R.id.videotodaylay);
        search = view.findViewById(R.id.Search);
        showMore = view.findViewById(R.id.more);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/cairoregular.ttf");
        footer = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar, null, false);
        handler = new Handler();
        allVideosRyV = view.findViewById(R.id.allVideosList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        allVideosRyV.setLayoutManager(layoutManager);

        adContainer1 =  view.findViewById(R.id.ad_container1);
        adHolder1 =  view.findViewById(R.id.ad_holder1);
        closeAd1 =  view.findViewById(R.id.close_ad1);
        // Initializes the Mobile Ads SDK with the ID from Config before the banner is created.
        MobileAds.initialize( getActivity(),
                config.getadMobID());


        // Create an ad.
        mAdView1 =  new AdView( getActivity());
        // The size and unit ID must be set before loadAd, which is only called later, when the
        // first list is shown.
        mAdView1.setAdSize( AdSize.BANNER);
        mAdView1.setAdUnitId( config.getadBannerID());

        // Optionally setup a listener for ad events,
        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A closed ad hides the whole ad container, the same as the close button does.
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

        // Hide the ad container when the close button is pressed.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer1.setVisibility(View.GONE);
            }
        });


        // getUserID returns "-" when no userId is stored, so favourites are loaded only for a
        // signed-in user. Otherwise favDArrayList stays empty and every video is marked not
        // favourite.
        if (!getUserID().equals("-")) {
            database_2.favDAO().getAllFavType("video")
                    .subscribeOn(Schedulers.computation())  // creates a task on a computation scheduler
                    .observeOn(AndroidSchedulers.mainThread()) // the observer will watch for the emitted values from the main thread
                    .subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<FavD> fav) {
                            favDArrayList.clear();
                            // The emitted list replaces the field, so later setFavNews calls check
                            // against the freshly loaded favourites.
                            favDArrayList = fav;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

        }
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Tells the scroll listener to forget its last position and page, because the list
                // is about to start again at page 1.
                isRefresh = true;
                if (!getUserID().equals("-")) {
                    database_2.favDAO().getAllFavType("video")
                            .subscribeOn(Schedulers.computation())  // creates a task on a computation scheduler
                            .observeOn(AndroidSchedulers.mainThread()) // the observer will watch for the emitted values from the main thread
                            .subscribe(new SingleObserver<List<FavD>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(List<FavD> fav) {
                                    favDArrayList.clear();
                                    favDArrayList = fav;
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });

                }
                // Refresh starts over from the first page with empty in-memory lists. A page
                // still loading is cancelled, so that it is not added to the new list.
                requestQueue.cancelAll(request -> true);
                // Clearing the list also removes any loading entry, so isMore is reset just below
                // without a notifyItemRemoved.
                page = 1;
                videoArrayList.clear();
                allVideosAdapter.notifyDataSetChanged();
                isMore = false;
                videoSave.clear();
                // The cached rows are deleted before page 1 is requested, so the cache holds only
                // data fetched after the refresh. getVideos runs from onComplete on the
                // computation thread. Volley accepts requests from any thread and delivers
                // responses on the main thread.
                database_2.videoDAO().removeAllVideo()
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new CompletableObserver() {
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
        });
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.blue,
                R.color.green);
        // Loads the next page when the nested scroll view can no longer scroll down, that is, when
        // the user reaches the bottom.
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            // Holds the scrollY of the previous bottom hit. It is used to require downward
            // movement.
            private int lastScroll = 0;

            @Override
            public void onScrollChanged() {
                // Load the next page once the bottom of the scroll view is reached
                if (!nestedScrollView.canScrollVertically(1)) {
                    // After a refresh the old lastScroll and lastPage would block page 1's
                    // successor, so both are zeroed here.
                    if (isRefresh) {
                        lastScroll = 0;
                        lastPage = 0;
                        isRefresh = false;
                    }
                    int currentScroll = nestedScrollView.getScrollY();
                    // Loads only on a downward move that reaches at least 400 pixels. For example,
                    // at scrollY 900 after a previous 900 nothing happens, while 1300 after 900
                    // passes this test.
                    if (currentScroll > lastScroll && currentScroll >= 400) {
                        // After a failed request page is not advanced, so scrolling does not retry
                        // that page until a refresh resets lastPage.
                        if (!nestedScrollView.canScrollVertically(1) && lastPage != page) {
                            isMore = true;
                            // Adds a null entry as the loading row and sets isMore so that
                            // getVideos' handlers remove it when the request ends.
                            videoArrayList.add(null);
                            allVideosAdapter.notifyItemInserted(videoArrayList.size() - 1);
                            showMore.setVisibility(View.GONE);
                            getVideos();
                            lastPage = page;
                        }
                    }
                    // The position is recorded on every bottom hit, even when no load starts, so
                    // the next hit must go further down.
                    lastScroll = currentScroll;
                }
            }
        };
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the list on every change of the search text, so clearing the text passes
                // the whole list back to the adapter.
                filter(s.toString());
                // The today card is hidden while the search text is non-empty and shown again when
                // it is cleared and there is a today video.
                if (s.toString().length() > 0) {
                    videotodaylay.setVisibility(View.GONE);
                } else if (related_video.size() > 0)
                    videotodaylay.setVisibility(View.VISIBLE);
            }
        });

        // Builds the list and adapter only after every listener above is in place.
        showVideos();

        // Opens the details screen for the today card's video, which is related_video element 0.
        todayVideo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("title", related_video.get(0).getTitle());
                intent.putExtra("body", related_video.get(0).getBody());
                intent.putExtra("url", related_video.get(0).getUrl());
                intent.putExtra("id", related_video.get(0).getId());
                intent.putExtra("photo", related_video.get(0).getImg());
                intent.putExtra("source_logo", related_video.get(0).getSource_logo());
                intent.putExtra("source_name", related_video.get(0).getSource_name());
                intent.putExtra("source_link", related_video.get(0).getSource_link());
                intent.putExtra("sport_type", related_video.get(0).getType());
                intent.putExtra("likes_number", related_video.get(0).getLikes_number());
                intent.putExtra("isFav", related_video.get(0).isFav());
                // Pass the other trended videos without removing today's video from the list
                ArrayList<Video> otherVideos = new ArrayList<>(related_video);
                otherVideos.remove(0);
                intent.putParcelableArrayListExtra("related_videos", otherVideos);
                startActivity(intent);
            }
        });

        // Does the same as the scroll path but without the lastPage check, so each tap starts a
        // request for the current page.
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

        return view;
    }

    /**
     * Does a case-insensitive substring match on titles over the full videoArrayList and hands the
     * matches to the adapter, leaving videoArrayList itself unchanged. The null loading entry is
     * skipped. An empty text matches every title. For example, "goal" matches "Best Goals".
     */
    public void filter(String text) {
        ArrayList<Video> filteredlist = new ArrayList<Video>();

        // running a for loop to compare elements.
        for (Video item : videoArrayList) {
            // checking if the entered string matched with any item of our recycler view.
            if (item != null) {
                if (item.getTitle().toLowerCase().contains(text.toLowerCase())) {
                    // if the item is matched we are
                    // adding it to our filtered list.
                    filteredlist.add(item);
                }
            }
        }
        // at last we are passing that filtered
        // list to our adapter class.
        allVideosAdapter.filterList(filteredlist);
    }

    /**
     * Resets page, replaces videoArrayList and the adapter, and then fills the list from the cache
     * when the cache flag is set, or from the network otherwise.
     */
    public void showVideos() {
        page = 1;

        videoArrayList = new ArrayList<>();
        allVideosAdapter = new AllVideosAdapter(getActivity(), videoArrayList, allVideosRyV, getActivity().getWindow());

        allVideosRyV.setAdapter(allVideosAdapter);
        allVideosAdapter.setClickListener(AllVideosFragment.this);
        // The cache flag is set by getVideos after its first successful page.
        if (config.isVideoCashed()) {
            // The call with false fills the main list, and the call with true below fills the
            // today card. The two run independently, and either may finish first.
            database_2.videoDAO().getSomeVideo(false)
                    .subscribeOn(Schedulers.computation())  // creates a task on a computation scheduler
                    .observeOn(AndroidSchedulers.mainThread()) // the observer will watch for the emitted values from the main thread
                    .subscribe(new SingleObserver<List<VideoD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<VideoD> videoDArrayList) {
                            if (videoDArrayList.size() != 0) {
                                // Continues after the last page saved by getVideos. For example, a
                                // saved page of 3 makes the next request ask for page 4.
                                page = config.getVideosLastPage() + 1;
                                videoArrayList.clear();
                                videoBackup = videoDArrayList;
                                for (int i = 0; i < videoDArrayList.size(); i++) {
                                    VideoD videoD = videoDArrayList.get(i);
                                    // Favourite state comes from the current favDArrayList, not
                                    // from a stored column. The trended path below uses the stored
                                    // isFav instead.
                                    boolean favorite = setFavNews(videoD.i_id);

                                    videoArrayList.add(new Video(videoD.i_id, videoD.title, videoD.body, videoD.url, videoD.img,
                                            videoD.type, videoD.source_name, videoD.source_link, videoD.source_logo, videoD.likes_number,
                                            favorite));
                                }
                                mShimmerViewContainer.stopShimmerAnimation();
                                mShimmerViewContainer.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.VISIBLE);
                                // The full list goes through filterList, the same way getVideos
                                // shows a page.
                                allVideosAdapter.filterList(videoArrayList);
                                if (!isAdAdded) {
                                    isAdAdded = true;
                                    adHolder1.addView(mAdView1);
                                    mAdView1.loadAd(new AdRequest.Builder().build());
                                }

                            } else {
                                // An empty cache falls back to the network, with page still 1.
                                getVideos();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            database_2.videoDAO().getSomeVideo(true)
                    .subscribeOn(Schedulers.computation())  // creates a task on a computation scheduler
                    .observeOn(AndroidSchedulers.mainThread()) // the observer will watch for the emitted values from the main thread
                    .subscribe(new SingleObserver<List<VideoD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<VideoD> videoDArrayList) {
                            if (videoDArrayList.size() > 0) {
                                related_video.clear();
                                for (int i = 0; i < videoDArrayList.size(); i++) {
                                    VideoD videoD = videoDArrayList.get(i);
                                    related_video.add(new Video(videoD.i_id, videoD.title, videoD.body, videoD.url, videoD.img,
                                            videoD.type, videoD.source_name, videoD.source_link, videoD.source_logo,
                                            videoD.likes_number, videoD.isFav));
                                }
                                // Updates the today card and reveals the content, because this
                                // load can finish before the main list does.
                                if (related_video.size() > 0) {
                                    todayVideo_title.setText(related_video.get(0).getTitle());
                                    Picasso.with(getActivity()).load(related_video.get(0).getImg()).into(todayVideo_img);
                                    mShimmerViewContainer.stopShimmerAnimation();
                                    mShimmerViewContainer.setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                    videotodaylay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // No cached trended videos means there is nothing to show in the
                                // today card.
                                videotodaylay.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } else {
            // Without a cache the table is emptied first, and then page 1 is fetched. getVideos
            // then re-saves the cache flag.
            database_2.videoDAO().removeAllVideo()
                    .subscribeOn(Schedulers.computation())
                    .subscribe(new CompletableObserver() {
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
        Video video = (Video) allVideosAdapter.getData().get(position);
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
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
        intent.putExtra("isFav", video.isFav());
        // The whole trended list is passed, including element 0, unlike the today card's click
        // handler.
        intent.putParcelableArrayListExtra("related_videos", related_video);
        startActivity(intent);

    }

    public void showLocalVideos() {

    }

    /**
     * Sends a GET for the current page. On success it appends the videos, refreshes the trended
     * list, saves the rows, stores the page number and advances page. Each outcome ends the
     * swipe-refresh spinner.
     */
    private void getVideos() {
        // The page number is read when the request is built. A later change to page does not alter
        // a request already queued.
        String url = "https://videos.example/api/get_videos?page=" + page;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The loading entry is removed before the status is checked, so it also goes
                    // away when the status is not "true". After the removal, size() equals the
                    // removed entry's index. For example, if 11 entries become 10, then index 10
                    // is reported removed.
                    if (isMore) {
                        videoArrayList.remove(videoArrayList.size() - 1);
                        allVideosAdapter.notifyItemRemoved(videoArrayList.size());
                        isMore = false;
                    }
                    // The status is compared as the string "true".
                    if (jsonObject.getString("status").equals("true")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray videos = data.getJSONArray("videos");
                        // Only this response's rows are written to the database below.
                        videoSave.clear();
                        // An empty videos array skips everything below, including page++, so
                        // lastPage == page then stops further scroll loads.
                        if (videos.length() > 0) {
                            for (int i = 0; i < videos.length(); i++) {
                                JSONObject object = videos.getJSONObject(i);
                                boolean favorite = setFavNews(object.getString("id"));
                                // Photo and source logo arrive as paths and are prefixed with the
                                // API host. The same values are used for both the Video and the
                                // VideoD.
                                Video video_temp = new Video(object.getString("id"), object.getString("title"), object.getString("body"),
                                        object.getString("video_link"), "https://videos.example" + object.getString("photo"), object.getString("sport_name"),
                                        object.getString("source_name"), object.getString("source_link"), "https://videos.example" + object.getString("source_logo"),
                                        object.getString("likes_number"), favorite);

                                videoArrayList.add(video_temp);
                                // Page videos are stored with false in the argument after
                                // likes_number. The trended rows below pass true there.
                                videoSave.add(new VideoD(object.getString("id"), object.getString("title"), object.getString("body"),
                                        object.getString("video_link"), "https://videos.example" + object.getString("photo"), object.getString("sport_name"),
                                        object.getString("source_name"), object.getString("source_link"), "https://videos.example" + object.getString("source_logo"),
                                        object.getString("likes_number"), false, favorite));

                            }
                            //trended
                            if (page == 1) related_video.clear();
                            // Trended videos are read only when the page has videos. A missing
                            // "trended_videos" key throws JSONException, which is caught below.
                            JSONArray related_news = data.getJSONArray("trended_videos");
                            for (int i = 0; i < related_news.length(); i++) {
                                JSONObject object = related_news.getJSONObject(i);
                                boolean favorite = setFavNews(object.getString("id"));
                                // Trended videos are appended to those of earlier pages; page 1's
                                // replace them. Element 0 is the one shown in the today card.
                                related_video.add(new Video(object.getString("id"), object.getString("title"), object.getString("body"),
                                        object.getString("video_link"), "https://videos.example" + object.getString("photo"), object.getString("sport_name"),
                                        object.getString("source_name"), object.getString("source_link"), "https://videos.example" + object.getString("source_logo"),
                                        object.getString("likes_number"), favorite));
                                videoSave.add(new VideoD(object.getString("id"), object.getString("title"), object.getString("body"),
                                        object.getString("video_link"), "https://videos.example" + object.getString("photo"), object.getString("sport_name"),
                                        object.getString("source_name"), object.getString("source_link"), "https://videos.example" + object.getString("source_logo"),
                                        object.getString("likes_number"), true, favorite));

                            }

                            // Only the title and image of the card are updated here. The card's
                            // visibility is changed only in the empty case.
                            if (related_video.size() > 0) {
                                todayVideo_title.setText(related_video.get(0).getTitle());

                                // The fragment can be detached by the time the response arrives,
                                // and Picasso needs a context.
                                if (getActivity() != null)
                                    Picasso.with(getActivity()).load(related_video.get(0).getImg()).into(todayVideo_img);
                            } else {
                                videotodaylay.setVisibility(View.GONE);
                            }
                            // The first successful page adds and loads the banner, unless the
                            // cache path already did.
                            if (!isAdAdded) {
                                isAdAdded = true;
                                adHolder1.addView(mAdView1);
                                mAdView1.loadAd(new AdRequest.Builder().build());
                            }
                            // Stores the page just loaded and then advances. For example, loading
                            // page 2 saves 2 and sets page to 3, and a later cache restore also
                            // requests 3.
                            config.saveVideosLastPage(page);
                            page++;
                            config.saveVideoCache(true);
                            allVideosAdapter.filterList(videoArrayList);
                            //save to database
                            database_2.videoDAO().addAllVideos(videoSave)
                                    .subscribeOn(Schedulers.computation())
                                    .subscribe(new CompletableObserver() {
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
                        }

                    }

                } catch (JSONException e) {
                    // A parse error only logs. The loading entry was already removed if the
                    // response reached the isMore check.
                    e.printStackTrace();

                }
                // Stops the refresh spinner on every response, whether it was parsed or not.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Removes the loading entry on a network or HTTP error, the same way as the
                // success path.
                if (isMore) {
                    videoArrayList.remove(videoArrayList.size() - 1);
                    allVideosAdapter.notifyItemRemoved(videoArrayList.size());
                    isMore = false;
                }
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // Shows a long toast only while attached, because the error can arrive after the
                // fragment has left its activity.
                first = 1;
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ", Toast.LENGTH_LONG).show();

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };

        requestQueue.add(request);
    }

    @Override
    public void onResume() {
        // Resumes the banner and restarts the shimmer on each resume. Once the content has loaded,
        // the shimmer container is already gone.
        super.onResume();

        if (mAdView1 != null)
            mAdView1.resume();
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        // Pauses the banner and the shimmer before the fragment itself pauses.
        if (mAdView1 != null)
            mAdView1.pause();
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
     * Returns the stored user ID, or "-" when none is saved. That value is used throughout the
     * fragment to mean "not signed in".
     */
    public String getUserID() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return sharedPreferences.getString("userId", "-");
    }
    /**
     * Returns the stored token, or "0" when none is saved.
     */
    public String getUserToken() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return sharedPreferences.getString("token", "0");
    }

    /**
     * Does a linear scan of favDArrayList by item_id and returns true on the first match. It
     * returns false when the list is empty or not loaded yet.
     */
    public boolean setFavNews(String newsId) {
        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(newsId))
                return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        nestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mAdView1 != null)
            mAdView1.destroy();
        if (requestQueue != null)
            requestQueue.stop();

        super.onDestroy();
        AppDatabase.destroyInstance();
    }
}
