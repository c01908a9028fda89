/*
 * Shows a paged news list with a headline section, loading pages from a web endpoint through
 * Volley and keeping them in a local database so a later start can replay them. showNews either
 * rebuilds the list from the cache and resumes paging after the saved last page, or empties the
 * cache and asks getNews for page 1. getNews parses one page, appends ordinary items to
 * newsArrayList and trended items to related_news, queues the same rows in newsSave for the cache
 * and advances page. Scrolling to the bottom or tapping the more control appends a null
 * placeholder and sets isMore, which the response or error path clears. A swipe refresh cancels
 * queued requests, resets this shared state, empties the cache and fetches page 1 again.
 */
package com.zalvedex.almatchgold;

import Adapters.AllNewsAdapter;
import Adapters.ItemClickListener;

import Model.News;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import entity.NewsD;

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
 * Also acts as the adapter's item click listener, so taps on list rows arrive in onClick(View,
 * int).
 */
public class AllNewsFragment extends Fragment implements ItemClickListener {

    /**
     * Source of the cache flag, the saved last page, the ad IDs and the device token sent with
     * each request.
     */
    Config config ;


    ImageView todayNews_img;
    TextView todayNews_title,showMore;
    RecyclerView allNewsRyV;
    EditText search;
    View footer;

    AppDatabase database_2;

    /**
     * Number of the next page getNews requests; it is raised by one only after a page is parsed
     * with status "true".
     */
    int page = 1;

    TextView newstodayheader;
    RelativeLayout newstodaylay;

    ProgressDialog pDialog;

    /**
     * The adapter is rebuilt by showNews around the current newsArrayList; filterList decides
     * which items it displays.
     */
    AllNewsAdapter allNewsAdapter;
    AllNewsAdapter localallNewsAdapter;


    /**
     * Every loaded item in load order, plus a trailing null while a next page is loading; the
     * search filters copies of it.
     */
    ArrayList<News> newsArrayList;
    /**
     * Trended items, with element 0 shown as the headline; the rest are passed to the detail
     * screen as related news.
     */
    ArrayList<News> related_news = new ArrayList<>();
    /**
     * Rows from the last parsed page (list rows flagged false, trended rows true) waiting to be
     * written to the cache.
     */
    List<NewsD> newsSave = new ArrayList<>();
    /**
     * Rows read from the cache by showNews; if a later page 1 request fails they are written back
     * so the cache is not left empty.
     */
    List<NewsD> newsBackup = new ArrayList<>();

    News todayNews;

    ArrayList<News> localnewsArrayList;
    ArrayList<News> localrelated_news = new ArrayList<>();
    int first=0;
    Typeface font;

    LinearLayout linearLayout;

    private ShimmerFrameLayout mShimmerViewContainer;
    NestedScrollView nestedScrollView;

    /**
     * Favourite rows of type news for the stored user; setFavNews looks item ids up here.
     */
    List<FavD> favDArrayList = new ArrayList<>();
    /**
     * True while the list ends with the null placeholder, telling getNews's response or error
     * listener to remove that last element.
     */
    boolean isMore = false;
    /**
     * Set by a swipe refresh so the scroll listener forgets its last offset and last page before
     * the next check.
     */
    boolean isRefresh = false;
    protected Handler handler;

    /**
     * Page value for which the scroll listener last started a load, so repeated bottom events do
     * not request the same page twice.
     */
    int lastPage = 0;
    private AdView mAdView1 ;
    private LinearLayout adContainer1;
    private ImageView closeAd1;
    private RelativeLayout adHolder1;
    /**
     * Guards the banner so it is added to its holder and loaded at most once, on the first list
     * shown.
     */
    boolean isAdAdded = false;
    SwipeRefreshLayout  swipeRefreshLayout;
    ViewTreeObserver.OnScrollChangedListener scrollListener;
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_all_news, container, false);
        database_2 = AppDatabase.getDatabase(getActivity());
        config = new Config(getActivity());
        // The queue belongs to this fragment; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // Keeps the soft keyboard hidden when the screen opens, although the search field is
        // present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        nestedScrollView = v.findViewById(R.id.nested_scroll_view);
        mShimmerViewContainer = v.findViewById(R.id.shimmer_view_container);
        linearLayout = v.findViewById(R.id.newaLay);

        todayNews_img = v.findViewById(R.id.today_news_image);
        todayNews_title =v.findViewById(R.id.today_news_title);
        showMore = v.findViewById(R.id.more);
        search = v.findViewById(R.id.Search);
        newstodayheader = v.findViewById(R.id.newstoday_header);
        newstodaylay = v.findViewById(R.id.newstoday_lay);
        font = Typeface.createFromAsset(
                getActivity().getAssets(),
                "fonts/cairoregular.ttf" );
        footer = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar, null, false);

        handler = new Handler();
        allNewsRyV = v.findViewById(R.id.allNewsList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        allNewsRyV.setLayoutManager(layoutManager1);
        swipeRefreshLayout = v.findViewById(R.id.swipe_to_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Favourites are loaded only when a user id is stored; "-" is the default
                // getUserID returns when none is.
                if (!getUserID().equals("-")){
                    database_2.favDAO().getAllFavType("news")
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<FavD> list) {
                            // The loaded list replaces the reference; the old list is emptied
                            // first.
                            favDArrayList.clear();
                            favDArrayList = list;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
                // A refresh restarts paging at page 1 and discards both the shown list and the
                // pending cache rows. A page still loading is cancelled, so that it is not added
                // to the new list.
                requestQueue.cancelAll(request -> true);
                page = 1;
                newsArrayList.clear();
                allNewsAdapter.notifyDataSetChanged();
                isMore = false;
                newsSave.clear();
                // The fetch starts only after the cache table is emptied, so the new page 1 rows
                // are not mixed with old ones. With no observeOn, onComplete runs on the
                // computation scheduler; getNews only queues a Volley request, whose listeners
                // Volley delivers on the main thread.
                database_2.newsDAO().removeAllNews()
                        .subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        getNews();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.blue,
                R.color.green);
        adContainer1 = v.findViewById(R.id.ad_container1);
        adHolder1 = v.findViewById(R.id.ad_holder1);
        closeAd1 = v.findViewById(R.id.close_ad1);

        // Initialises the ads library with the app ID from config before the banner is created.
        MobileAds.initialize(getActivity(), config.getadMobID());

        // The banner is built here but added to adHolder1 and loaded only when the first page or
        // cached list is shown.
        mAdView1 = new AdView(getActivity());

        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(config.getadBannerID());
        // Closing the ad hides the whole container; the other callbacks take no action.
        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adContainer1.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // The close button hides the container, leaving the banner inside its holder.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer1.setVisibility(View.GONE);

            }
        });

        // Loads the next page once the scroll view reaches its bottom
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            // Scroll offset seen at the previous bottom event; a load needs the offset to have
            // grown since then.
            int lastScroll = 0;
            @Override
            public void onScrollChanged() {
                // canScrollVertically(1) returning false means the view cannot scroll further
                // down, i.e. it is at the bottom.
                if (nestedScrollView.canScrollVertically(1) == false) {
                    // After a refresh the old offset and page would block loading, because page
                    // restarts at 1 and the content height changes.
                    if (isRefresh){
                            lastScroll = 0;
                            lastPage = 0;
                            isRefresh = false;
                    }
                    int scrollY = nestedScrollView.getScrollY();

                    // Example: at the bottom with scrollY 1200, lastScroll 900, page 3 and
                    // lastPage 2, page 3 is requested and lastPage becomes 3; further bottom
                    // events do nothing until a successful response raises page to 4. If that
                    // request fails, page stays equal to lastPage, so scrolling does not request
                    // it again.
                    if(scrollY>lastScroll && scrollY >= 400 && (nestedScrollView.canScrollVertically(1) == false) && lastPage != page){
                        isMore = true;
                        // The null entry is the last element while loading; getNews removes it by
                        // index when isMore is set.
                        newsArrayList.add(null);
                        allNewsAdapter.notifyItemInserted(newsArrayList.size()-1);
                        showMore.setVisibility(View.GONE);

                        getNews();
                        lastPage = page;


                    }
                    // Recorded on every bottom event, whether or not a load started.
                    lastScroll = scrollY;
                }
            }
        };
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        // Initial favourites load; it runs in the background alongside showNews below, and items
        // already built keep the favourite flag computed at that time.
        if (!getUserID().equals("-")){
            database_2.favDAO().getAllFavType("news")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<FavD> list) {
                    favDArrayList.clear();
                    favDArrayList = list;
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters on every edit, so clearing the text shows all loaded items again.
                filter(editable.toString());
                // The today's-news section is hidden while any search text is present and shown
                // again when the text is empty and there is a headline.
                if (editable.toString().length()>0){
                    newstodayheader.setVisibility(View.GONE);
                    newstodaylay.setVisibility(View.GONE);
                }else if (related_news.size() > 0) {
                    newstodayheader.setVisibility(View.VISIBLE);
                    newstodaylay.setVisibility(View.VISIBLE);
                }
            }
        });



        // Starts the first load, from the cache or the network, after all listeners are in place.
        showNews();
        todayNews_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ShowNewsActivity.class);
                // Element 0 of related_news is the headline. It is left out of a copy of the list,
                // so the rest are passed as related news and the headline keeps its list.
                intent.putExtra("id",related_news.get(0).getId());
                intent.putExtra("body",related_news.get(0).getDescription());
                intent.putExtra("title",related_news.get(0).getTitle());
                intent.putExtra("photo",related_news.get(0).getImg());
                intent.putExtra("source_logo",related_news.get(0).getSource_logo());
                intent.putExtra("source_name",related_news.get(0).getSource_name());
                intent.putExtra("source_link",related_news.get(0).getSource_link());
                intent.putExtra("sport_type",related_news.get(0).getSport());
                intent.putExtra("likes_number",related_news.get(0).getLikes_number());
                intent.putExtra("isFav",related_news.get(0).isFav());
                ArrayList<News> otherNews = new ArrayList<>(related_news);
                otherNews.remove(0);
                intent.putParcelableArrayListExtra("related_news",otherNews);
                startActivity(intent);
            }
        });

        // Same start of a next-page load as the scroll listener, but without the lastPage check,
        // so each tap sends a request.
        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMore = true;
                newsArrayList.add(null);
                allNewsAdapter.notifyItemInserted(newsArrayList.size()-1);
                showMore.setVisibility(View.GONE);

                getNews();
            }
        });

        return v;
    }



    /**
     * Returns "-" when no user id is stored, which the favourite loads above test for.
     */
    public String getUserID(){
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId","-");

    }
    /**
     * Returns "0" when no token is stored.
     */
    public String getUserToken(){
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("token","0");

    }

    /**
     * Case-insensitive substring match on titles, skipping the null placeholder. Example: "cup"
     * keeps "World Cup Final". Empty text keeps every non-null item. The result is a new list
     * given to the adapter, so newsArrayList itself stays whole.
     */
    public void filter(String text) {
        ArrayList<News> filteredlist = new ArrayList<News>();
        for (News item : newsArrayList) {
            if (item != null){
                if (item.getTitle().toLowerCase().contains(text.toLowerCase())) {
                    filteredlist.add(item);
                }
            }
        }
        allNewsAdapter.filterList(filteredlist);
    }

    /**
     * Resets paging and replaces the lists with new instances, then binds a new adapter to
     * newsArrayList. When config says news is cached, two reads follow: with false for list rows
     * and with true for trended rows, matching the flag getNews writes. Otherwise the cache is
     * emptied and page 1 is fetched.
     */
    public void showNews(){
        page = 1;
        first = 0;
        newsArrayList = new ArrayList<>();
        related_news = new ArrayList<>();
        newsBackup = new ArrayList<>();

        allNewsAdapter = new AllNewsAdapter(getActivity(), newsArrayList, allNewsRyV,
                getActivity().getWindow());
        allNewsRyV.setAdapter(allNewsAdapter);
        allNewsAdapter.setClickListener(AllNewsFragment.this);
        if (config.isNewsCashed()){
            database_2.newsDAO().getSomeNews(false)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<NewsD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<NewsD> newsArrayListx) {

                            // An empty cached list falls back to a network fetch of page 1.
                            if (newsArrayListx.size() == 0){
                                getNews();
                            }else {
                                // Paging resumes after the last page that was saved; example: a
                                // saved last page of 3 makes the next request ask for page 4.
                                page = config.getNewsLastPage()+1;
                                newsArrayList.clear();
                                // Kept so a failed page 1 request can restore these rows to the
                                // cache.
                                newsBackup.addAll(newsArrayListx);
                                for (int i=0 ;i < newsArrayListx.size();i++){
                                    NewsD news = newsArrayListx.get(i);
                                    // Favourite flags of cached list rows are recomputed from
                                    // favDArrayList as it stands when this read completes.
                                    boolean isFav = setFavNews(news.i_id);


                                    newsArrayList.add(new News(news.i_id,news.title,news.description,news.img,
                                            news.sport,
                                            news.source_name,news.source_link,news.source_logo,news.likes_number,
                                            isFav));

                                }
                                mShimmerViewContainer.stopShimmerAnimation();
                                mShimmerViewContainer.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.VISIBLE);

                                // Shows the full rebuilt list through the adapter.
                                allNewsAdapter.filterList(newsArrayList);
                                if (!isAdAdded){
                                    isAdAdded = true;
                                    adHolder1.addView(mAdView1);
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    mAdView1.loadAd(adRequest);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            // Runs at the same time as the list read above; it fills only the headline section and
            // never calls getNews.
            database_2.newsDAO().getSomeNews(true)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<NewsD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<NewsD> newsArrayListx) {
                            if (newsArrayListx.size() > 0){
                                related_news.clear();
                                newsBackup.addAll(newsArrayListx);
                                for (int i=0 ;i < newsArrayListx.size();i++){
                                    NewsD news = newsArrayListx.get(i);

                                    // Trended rows keep the favourite flag stored with them
                                    // instead of recomputing it.
                                    related_news.add(new News(news.i_id,news.title,news.description,news.img,
                                            news.sport,
                                            news.source_name,news.source_link,news.source_logo,news.likes_number,
                                            news.isFave));

                                }
                                if (related_news.size() > 0) {
                                    todayNews_title.setText(related_news.get(0).getTitle());
                                    Picasso.with(getActivity()).load(related_news.get(0).getImg()).into(todayNews_img);
                                    mShimmerViewContainer.stopShimmerAnimation();
                                    mShimmerViewContainer.setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                    newstodayheader.setVisibility(View.VISIBLE);
                                    newstodaylay.setVisibility(View.VISIBLE);
                                }else {
                                    newstodayheader.setVisibility(View.GONE);
                                    newstodaylay.setVisibility(View.GONE);
                                }
                            }else {
                                newstodayheader.setVisibility(View.GONE);
                                newstodaylay.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }else {
            // Without a cache flag, old rows are deleted before page 1 is fetched.
            database_2.newsDAO().removeAllNews()
                    .subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    getNews();
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }



    }

    public void showLocalNews(){
    }

    /**
     * Reads the item from the adapter's data, so the position matches what is shown even when a
     * search filter is active. The whole related_news list, headline included, is passed as
     * related news.
     */
    @Override
    public void onClick(View view, int position) {
        News news = allNewsAdapter.getData().get(position);
        Intent intent = new Intent(getActivity(),ShowNewsActivity.class);
        intent.putExtra("id",news.getId());
        intent.putExtra("body",news.getDescription());
        intent.putExtra("title",news.getTitle());
        intent.putExtra("photo",news.getImg());
        intent.putExtra("source_logo",news.getSource_logo());
        intent.putExtra("source_name",news.getSource_name());
        intent.putExtra("source_link",news.getSource_link());
        intent.putExtra("sport_type",news.getSport());
        intent.putExtra("likes_number",news.getLikes_number());
        intent.putExtra("isFav",news.isFav());
        intent.putParcelableArrayListExtra("related_news",related_news);
        startActivity(intent);
    }
    /**
     * Sends one GET for the current page, with the device-token header, and handles the reply on
     * the main thread.
     */
    private void getNews(){


        StringRequest request = new StringRequest(Request.Method.GET, "https://news-portal.example/api/get_news?page="+page, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The placeholder is removed before the status is checked, so it disappears
                    // whether or not the page has data. Example: with 21 elements the null sits at
                    // 20; after removal the size is 20, which is the index reported as removed.
                    if (isMore){
                        int index = newsArrayList.size()-1;
                        newsArrayList.remove(index);
                        allNewsAdapter.notifyItemRemoved(newsArrayList.size());
                        isMore = false;
                    }
                    // Only a status string of "true" is treated as success; any other value stops
                    // the shimmer and leaves page unchanged.
                    if (jsonObject.getString("status").equals("true")){

                        JSONObject object = jsonObject.getJSONObject("data");
                        JSONArray favs = object.getJSONArray("news");
                        // Cleared so only this page's rows are written to the cache below.
                        newsSave.clear();
                        if (favs.length() > 0){
                            for (int i=0;i<favs.length();i++){
                                JSONObject jsonObject1 = favs.getJSONObject(i);

                                // Photo and logo paths in the response are relative and get the
                                // server base prefixed.
                                boolean isFav = setFavNews(jsonObject1.getString("id"));
                                newsArrayList.add(new News(jsonObject1.getString("id"),
                                        jsonObject1.getString("title"),
                                        jsonObject1.getString("body"),
                                        "https://news-portal.example"+jsonObject1.getString("photo"),
                                        jsonObject1.getString("sport_name"),
                                        jsonObject1.getString("source_name"),
                                        jsonObject1.getString("source_link"),
                                        "https://news-portal.example"+jsonObject1.getString("source_logo"),
                                        jsonObject1.getString("likes_number"),
                                        isFav));

                                newsSave.add(new NewsD(jsonObject1.getString("id"),
                                        jsonObject1.getString("title"),
                                        jsonObject1.getString("body"),
                                        "https://news-portal.example"+jsonObject1.getString("photo"),
                                        jsonObject1.getString("sport_name"),
                                        jsonObject1.getString("source_name"),
                                        jsonObject1.getString("source_link"),
                                        "https://news-portal.example"+jsonObject1.getString("source_logo"),
                                        jsonObject1.getString("likes_number"),
                                        false, isFav));
                            }

                            // Trended items are appended to related_news on every successful page,
                            // page 1's in place of those held before (a refresh starts again at
                            // page 1), and they are also queued for the cache with the trended flag.
                            if (page == 1) related_news.clear();
                            JSONArray trended_news = object.getJSONArray("trended_news");
                            for (int i=0;i<trended_news.length();i++){
                                JSONObject jsonObject1 = trended_news.getJSONObject(i);
                                boolean isFav = setFavNews(jsonObject1.getString("id"));
                                related_news.add(new News(jsonObject1.getString("id"),
                                        jsonObject1.getString("title"),
                                        jsonObject1.getString("body"),
                                        "https://news-portal.example"+jsonObject1.getString("photo"),
                                        jsonObject1.getString("sport_name"),
                                        jsonObject1.getString("source_name"),
                                        jsonObject1.getString("source_link"),
                                        "https://news-portal.example"+jsonObject1.getString("source_logo"),
                                        jsonObject1.getString("likes_number"),
                                        isFav   ));

                                newsSave.add(new NewsD(jsonObject1.getString("id"),
                                        jsonObject1.getString("title"),
                                        jsonObject1.getString("body"),
                                        "https://news-portal.example"+jsonObject1.getString("photo"),
                                        jsonObject1.getString("sport_name"),
                                        jsonObject1.getString("source_name"),
                                        jsonObject1.getString("source_link"),
                                        "https://news-portal.example"+jsonObject1.getString("source_logo"),
                                        jsonObject1.getString("likes_number"),
                                        true,
                                        isFav));
                            }
                            // The headline always shows element 0, which after page 1 is the first
                            // trended item of that page.
                            if (related_news.size() > 0) {
                                todayNews_title.setText(related_news.get(0).getTitle());
                                // The response can arrive after the fragment is detached, when
                                // there is no activity to give Picasso.
                                if (getActivity() != null) {
                                    Picasso.with(getActivity()).load(related_news.get(0).getImg()).into(todayNews_img);
                                }
                                newstodayheader.setVisibility(View.VISIBLE);
                                newstodaylay.setVisibility(View.VISIBLE);
                            }else {
                                newstodayheader.setVisibility(View.GONE);
                                newstodaylay.setVisibility(View.GONE);
                            }
                            if (!isAdAdded){
                                isAdAdded = true;
                                adHolder1.addView(mAdView1);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mAdView1.loadAd(adRequest);
                            }
                            // Shows the full list, which replaces any search filter result shown
                            // at that moment.
                            allNewsAdapter.filterList(newsArrayList);

                            // The page number is saved before it is raised. Example: a successful
                            // page 2 saves last page 2 and leaves page at 3, so a later start
                            // resumes at page 3.
                            config.saveNewsCache(true);
                            config.saveNewsLastPage(page);
                            page++;

                            // Stores this page's list and trended rows; the result callbacks take
                            // no action.
                            database_2.newsDAO().addAllNews(newsSave).
                                    subscribeOn(Schedulers.computation())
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

                        }else {
                            // On a status other than "true" the shimmer is stopped but the list
                            // layout is not made visible here.
                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);

                        }
                    }
                }  catch (JSONException e) {
                    // A malformed response is only logged; the refresh indicator is still cleared
                    // below.
                    e.printStackTrace();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed page 1 follows a cache wipe by a refresh or by showNews, so the rows
                // read at startup are written back. newsBackup is empty when showNews took the
                // network path.
                if (page == 1){
                    if (newsBackup.size() > 0){
                        database_2.newsDAO().addAllNews(newsBackup)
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
                    }
                }
                // Removes the loading placeholder, as the success path does.
                if (isMore){
                    int index = newsArrayList.size()-1;
                    newsArrayList.remove(index);
                    allNewsAdapter.notifyItemRemoved(newsArrayList.size());
                    isMore = false;
                }
                first = 1;
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The notice appears only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ", Toast.LENGTH_LONG).show();
                }

            }
        }){
            // Headers sent with the GET: a form content type and the device token from config.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> map = new HashMap<>();
                map.put("Content-Type", "application/x-www-form-urlencoded");
                map.put("device-token",config.getDeviceToken());
                return map;
            }
        };
        // One request queue, created with the view, is reused by every call.
        requestQueue.add(request);
    }

    /**
     * Resumes the banner and restarts the shimmer each time the fragment is shown, including when
     * the shimmer view is already hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView1 != null) {
            mAdView1.resume();
        }
        mShimmerViewContainer.startShimmerAnimation();
    }
    @Override
    public void onPause() {
        if (mAdView1 != null) {
            mAdView1.pause();
        }
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop(){
        super.onStop();



    }

    /**
     * Returns whether the id equals the item_id of any loaded favourite row and changes nothing.
     * It returns false while favDArrayList is empty, for example before favourites load or when no
     * user id is stored.
     */
    public boolean setFavNews(String id){
        boolean isFav = false;
        for (int i = 0;i<favDArrayList.size();i++){
            if (favDArrayList.get(i).item_id.equals(id)){
                isFav = true;
                break;
            }
        }

        return isFav;
    }


    @Override
    public void onDestroyView() {
        if (nestedScrollView != null && scrollListener != null) {
            nestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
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

}
