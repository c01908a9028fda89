/*
 * Shows a paged news list with a highlighted trended item at the top. Pages come from a web
 * endpoint through Volley and are cached in the local database through the news DAO. showNews runs
 * once from onCreate. When config marks news as cached, it rebuilds the list and the trended
 * header from stored rows and resumes paging after the saved last page; otherwise it wipes stored
 * news and calls getNews for page 1. getNews appends each successful page to newsArrayList, stores
 * it, records the page and advances page, which the scroll listener and the show-more button then
 * use for the next request.
 */
package com.zalvedex.almatchgold;

import Adapters.AllNewsAdapter;
import Adapters.ItemClickListener;

import Model.News;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
 * Registers itself as the adapter's ItemClickListener in showNews, so onClick(View, int) below
 * receives taps on list rows.
 */
public class NewsActivity extends AppCompatActivity implements ItemClickListener {
    NestedScrollView nestedScrollView;
    private ShimmerFrameLayout mShimmerViewContainer;
    LinearLayout linearLayout;
    RecyclerView allNewsRyV;
    TextView title_bar,errorMessage,errorMessage2;
    LinearLayout errorLay;
    EditText search;

    AllNewsAdapter allNewsAdapter,localallNewsAdapter;
    /**
     * newsArrayList holds every loaded item in page order and may end with a null placeholder
     * while a next page is loading. Search filtering builds copies from it and never changes it.
     */
    ArrayList<News> newsArrayList,localnewsArrayList;
    ProgressDialog pDialog;

    ImageView todayNews_img;

    TextView todayNews_title,showMore,newstodayheader;
    RelativeLayout newstodaylay;

    Typeface font;
    View  footer;
    protected Handler handler;
    /**
     * The next page number to request. getNews advances it only after a page parses with at least
     * one news item, and the cached path sets it to the saved last page plus one.
     */
    int page = 1;
    SwipeRefreshLayout swipeRefreshLayout;
    News todayNews;
    /**
     * Trended items. Index 0 fills the header title and image, and the list is handed to the
     * detail screen as related news.
     */
    ArrayList<News> related_news = new ArrayList<>();

    /**
     * Database rows built from the latest server response and written to storage by getNews. It is
     * cleared before each parse, so it only ever holds one page's rows.
     */
    List<NewsD> newsSave = new ArrayList<>();
    /**
     * Rows last read from the cache. If the first-page request fails, they are written back to
     * storage.
     */
    List<NewsD> newsBackup = new ArrayList<>();

    ArrayList<News> localrelated_news = new ArrayList<>();

    AppDatabase database;
    Config config;
    /**
     * Reset to 0 by showNews and set to 1 by the request error listener.
     */
    int first = 0;

    /**
     * Favourite records of type "news". Each favourites query replaces the whole list, and
     * setFavNews searches it by item id.
     */
    List<FavD> favDArrayList = new ArrayList<>();

    /**
     * isMore means a null loading row sits at the end of newsArrayList and must be removed when
     * the response or error arrives. isRefresh tells the scroll listener to reset its paging state
     * after a swipe refresh.
     */
    boolean isMore = false,isRefresh=false;
    /**
     * The page the scroll listener last requested. Comparing it with page stops repeat requests
     * for the same page until a response advances page.
     */
    int lastPage = 0;

    private AdView mAdView1;
    private LinearLayout adContainer1;
    private RelativeLayout adHolder1;
    private ImageView closeAd1;
    /**
     * Guards adHolder1.addView so the banner is attached only once. Adding a view that already has
     * a parent throws IllegalStateException.
     */
    boolean isAdAdded = false;
    /**
     * Created by the first getNews call and reused for later pages; onDestroy stops it.
     */
    private RequestQueue newsRequestQueue;
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Returns the stored user id, or "-" when none is saved. This class treats "-" as no signed-in
     * user and loads favourites only when the id differs from it.
     */
    public String getUserID() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String user_id = prefs.getString("userId", "-");
        return user_id;
    }
    /**
     * Returns the stored token, or "0" when none is saved.
     */
    public String getUserToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String token = prefs.getString("token", "0");
        return  token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_news);

        // This one handle serves every DAO call in the class. onDestroy releases it through
        // AppDatabase.destroyInstance.
        database = AppDatabase.getDatabase(this);

        config = new Config(this);

        // Keeps the soft keyboard closed when the screen opens, even though the search field is
        // visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        nestedScrollView = findViewById(R.id.nested_scroll_view);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        linearLayout = findViewById(R.id.newaLay);
        todayNews_img = findViewById(R.id.today_news_image);

        todayNews_title = findViewById(R.id.today_news_title);
        showMore = findViewById(R.id.more);
        title_bar = findViewById(R.id.titlebar_text);
        search = findViewById(R.id.Search);
        errorLay = findViewById(R.id.error_Lay);
        errorMessage = findViewById(R.id.error_message);
        errorMessage2 = findViewById(R.id.error_message2);
        // Labels follow the stored language code: "ar" selects the Arabic strings and any other
        // value the English ones. getNews uses the same check for its error texts.
        if(config.getLanguage().equals("ar")){
            title_bar.setText("الاخبار");
            search.setHint("بحث");
            errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق");
            errorMessage2.setText("اسحب للاسفل للتحديث");
        }else {
            title_bar.setText("News");
            search.setHint("Search");
            errorMessage.setText("No internet connection or You have not logged in");
            errorMessage2.setText("Pull down to refresh");
        }
        newstodayheader = findViewById(R.id.newstoday_header);
        newstodaylay = findViewById(R.id.newstoday_lay);

        font = Typeface.createFromAsset(getAssets(), "fonts/cairoregular.ttf");
        LayoutInflater inflater = (LayoutInflater) NewsActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        footer = inflater.inflate(R.layout.progress_bar, null, false);

        handler = new Handler();

        allNewsRyV = findViewById(R.id.allNewsList);
        // The list sits inside a NestedScrollView. Paging is therefore driven by that scroll
        // view's events, not by RecyclerView scrolling.
        allNewsRyV.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        allNewsRyV.setLayoutManager(llm);

        swipeRefreshLayout = findViewById(R.id.swipe_to_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set first so the next bottom-of-scroll event clears lastScroll and lastPage.
                // Paging can then restart from whatever page this refresh chooses.
                isRefresh = true;
                // Favourites are refetched only for a signed-in user. This query and the cache
                // reads below run in parallel, so setFavNews uses whichever favourites list is in
                // place when each cache callback runs.
                if (!getUserID().equals("-")) {
                    database.favDAO().getAllFavType("news").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<FavD> favDS) {
                            favDArrayList.clear();
                            favDArrayList = favDS;
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                }
                // Cached path. getSomeNews(false) supplies the main list and getSomeNews(true) the
                // trended header, matching the flag getNews stores as false for news rows and true
                // for trended rows.
                if(config.isNewsCashed()) {
                    database.newsDAO().getSomeNews(false).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<NewsD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<NewsD> news) {
                            // An empty cache falls back to a server request at the current page.
                            if (news.size() == 0) {
                                getNews();
                            } else {
                                Log.d("News","cache");
                                swipeRefreshLayout.setRefreshing(false);
                                // Paging resumes after the stored pages. For example, a saved last
                                // page of 3 makes the next getNews request page 4.
                                page = config.getNewsLastPage()+1;
                                newsArrayList.clear();
                                // Kept so a failed first-page request can restore these rows to
                                // storage.
                                newsBackup = news;
                                for (int i = 0; i < news.size(); i++) {
                                    NewsD newsD = news.get(i);

                                    // The favourite flag is recomputed from favDArrayList rather
                                    // than read from the stored row.
                                    boolean isFav = setFavNews(newsD.i_id);

                                    News n = new News(newsD.i_id, newsD.title, newsD.description, newsD.img, newsD.sport, newsD.source_name, newsD.source_link, newsD.source_logo, newsD.likes_number,isFav);

                                    newsArrayList.add(n);
                                }
                                mShimmerViewContainer.stopShimmerAnimation();
                                mShimmerViewContainer.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.VISIBLE);
                                // filterList receives newsArrayList itself, so the adapter shows
                                // the full list until search text narrows it.
                                allNewsAdapter.filterList(newsArrayList);
                                // The banner is attached and loaded the first time any list
                                // content appears, whichever loader gets there first.
                                if(!isAdAdded){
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
                    // Trended rows keep the favourite flag stored with them (isFave) instead of
                    // going through setFavNews.
                    database.newsDAO().getSomeNews(true).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<NewsD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<NewsD> newsD) {
                            if (newsD.size() > 0) {
                                // The list is cleared only when rows came back. An empty result
                                // keeps the previous trended items but hides the header.
                                related_news.clear();
                                for (int i = 0; i < newsD.size(); i++) {
                                    NewsD n = newsD.get(i);

                                    News news;
                                    news = new News(n.i_id, n.title, n.description, n.img, n.sport, n.source_name, n.source_link, n.source_logo, n.likes_number,n.isFave);

                                    related_news.add(news);
                                }

                                if (related_news.size() > 0) {

                                    todayNews_title.setText(related_news.get(0).getTitle());
                                    //Get image
                                    Picasso.with(NewsActivity.this).load(related_news.get(0).getImg()).into(todayNews_img);

                                    mShimmerViewContainer.stopShimmerAnimation();
                                    mShimmerViewContainer.setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                    newstodayheader.setVisibility(View.VISIBLE);
                                    newstodaylay.setVisibility(View.VISIBLE);
                                } else {
                                    newstodayheader.setVisibility(View.GONE);
                                    newstodaylay.setVisibility(View.GONE);
                                }
                            } else {
                                newstodayheader.setVisibility(View.GONE);
                                newstodaylay.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
                else
                {
                    // Server path: restart at page 1 with an empty list and wipe stored news. The
                    // fetch starts only once the delete completes, so the new page is not stored
                    // alongside old rows.
                    page = 1;
                    newsArrayList.clear();
                    newsSave.clear();
                    // There is no observeOn here, so onComplete and its getNews call run on the
                    // computation thread. Volley still delivers the request's listeners on the
                    // main thread.
                    database.newsDAO().removeAllNews().subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            Log.d("News","server");
                            getNews();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,R.color.blue,R.color.green);

        adContainer1 = findViewById(R.id.ad_container1);
        adHolder1 = findViewById(R.id.ad_holder1);
        closeAd1 = findViewById(R.id.close_ad1);
        // Initialises the ads SDK with the app id from config. The banner is built here but only
        // placed in adHolder1 after the first list content loads.
        MobileAds.initialize(this, config.getadMobID());
        mAdView1 = new AdView(this);
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(config.getadBannerID());
        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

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
                // Closing the ad hides the whole ad container, the same as tapping closeAd1.
                adContainer1.setVisibility(View.GONE);
            }
        });


        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer1.setVisibility(View.GONE);
            }
        });

        // Loads the next page when the scroll view reaches its bottom. Four conditions must all
        // hold: the view cannot scroll further down, the offset grew since the last bottom event,
        // the offset is at least 400 pixels, and this page was not already requested here.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            // The scroll offset at the previous bottom event. Reaching the bottom again at the
            // same offset does not trigger another load.
            int lastScroll =0;
            @Override
            public void onScrollChanged() {
                if (!nestedScrollView.canScrollVertically(1)) {

                    // A swipe refresh may reset page, so the stored offset and requested page are
                    // cleared to let the next bottom event load again.
                    if (isRefresh){
                        lastScroll=0;
                        lastPage = 0;
                        isRefresh=false;
                    }
                    //is bottom
                    int scroll =nestedScrollView.getScrollY();
                    if(scroll > lastScroll) {
                        // A list too short to scroll past 400 pixels never starts paging by
                        // itself; the show-more button covers that case.
                        if (scroll >= 400) {
                            if (!nestedScrollView.canScrollVertically(1)) {
                                // Example: with page 2, the first bottom event requests page 2 and
                                // sets lastPage to 2. Later events are skipped until a successful
                                // response moves page to 3. If the request fails, page stays 2 and
                                // scrolling does not request it again until a refresh clears
                                // lastPage.
                                if(lastPage != page) {
                                    isMore = true;
                                    //get new news from server
                                    newsArrayList.add(null);
                                    // The null row is a loading placeholder. getNews removes the
                                    // last element while isMore is set, so nothing may be appended
                                    // after it before the response.
                                    allNewsAdapter.notifyItemInserted(newsArrayList.size() - 1);
                                    showMore.setVisibility(View.GONE);
                                    getNews();
                                    lastPage = page;
                                }
                            }
                        }
                    }
                    lastScroll=scroll;

                }
            }
        });

        //load fav news
        if (!getUserID().equals("-")) {
            // Loads the signed-in user's news favourites at startup so setFavNews can mark rows as
            // they are built.
            database.favDAO().getAllFavType("news").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(List<FavD> favDS) {
                    favDArrayList.clear();
                    favDArrayList = favDS;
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
                // Filters on every edit. An empty string matches every title, so clearing the
                // field restores the full list.
                filter(editable.toString());
                // While search text is present the "today" header is hidden. Clearing the text
                // shows it again when a trended item is loaded.
                if(editable.toString().length() > 0){
                    newstodayheader.setVisibility(View.GONE);
                    newstodaylay.setVisibility(View.GONE);
                }else if (related_news.size() > 0) {
                    newstodayheader.setVisibility(View.VISIBLE);
                    newstodaylay.setVisibility(View.VISIBLE);
                }
            }
        });


        // Runs after all listeners and views are set up, because its callbacks use the adapter,
        // the shimmer and the ad views.
        showNews();

        // The image is only visible while the header is shown, and the loaders show the header
        // only when related_news has at least one item.
        todayNews_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsActivity.this,ShowNewsActivity.class);
                // These extra keys are the ones onClick(View, int) also sends. Both launches of
                // ShowNewsActivity depend on them matching.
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
                // The header item is left out of a copy of the list, so it is not listed as related
                // to itself and the field this activity keeps stays whole.
                ArrayList<News> otherNews = new ArrayList<>(related_news);
                otherNews.remove(0);
                intent.putParcelableArrayListExtra("related_news",otherNews);
                startActivity(intent);
            }
        });

        // Makes the same request as the scroll listener but skips the lastPage check, so each tap
        // requests the current page.
        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMore = true;
                //get new news from server
                newsArrayList.add(null);
                allNewsAdapter.notifyItemInserted(newsArrayList.size()-1);
                showMore.setVisibility(View.GONE);
                getNews();
            }
        });
    }

    /**
     * Keeps items whose title contains the text, ignoring case, and skips the null placeholder.
     * For example, "cup" matches "World Cup Final". The result goes to the adapter while
     * newsArrayList stays whole, so later pages and clearing the search still have every item.
     */
    public void filter(String text) {
        ArrayList<News> filteredNotes = new ArrayList<>();
        for (News news : newsArrayList) {
            if(news!=null) {
                if (news.getTitle().toLowerCase().contains(text.toLowerCase())) {
                    filteredNotes.add(news);
                }
            }
        }
        allNewsAdapter.filterList(filteredNotes);
    }

    /**
     * Resets paging to page 1 and creates fresh lists and a fresh adapter. It then fills them from
     * the cache or from the server, using the same two branches as swipe refresh.
     */
    public void showNews(){
        page = 1;
        first = 0;
        newsArrayList = new ArrayList<>();
        related_news = new ArrayList<>();

        allNewsAdapter = new AllNewsAdapter(this,newsArrayList,allNewsRyV,getWindow());
        allNewsRyV.setAdapter(allNewsAdapter);
        allNewsAdapter.setClickListener(this);

        // The cache branch mirrors the refresh listener's: the first query builds the main list
        // and the second the trended header.
        if(config.isNewsCashed()){
            database.newsDAO().getSomeNews(false).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<NewsD>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<NewsD> news) {
                    if(news.size() == 0){
                        getNews();
                    }else {
                        // For example, a saved last page of 2 makes the next request page 3.
                        page = config.getNewsLastPage()+1;
                        newsArrayList.clear();
                        newsBackup=news;
                        for (int i = 0; i < news.size(); i++) {
                            NewsD newsD = news.get(i);

                            boolean isFav = setFavNews(newsD.i_id);

                            News n = new News(newsD.i_id, newsD.title, newsD.description, newsD.img, newsD.sport, newsD.source_name, newsD.source_link, newsD.source_logo, newsD.likes_number,isFav);

                            newsArrayList.add(n);
                        }
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                        allNewsAdapter.filterList(newsArrayList);
                        if(!isAdAdded){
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

            database.newsDAO().getSomeNews(true).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<NewsD>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<NewsD> newsD) {
                    if (newsD.size() > 0) {
                        related_news.clear();
                        for (int i = 0; i < newsD.size(); i++) {
                            NewsD n = newsD.get(i);

                            News news;
                            news = new News(n.i_id, n.title, n.description, n.img, n.sport, n.source_name, n.source_link, n.source_logo, n.likes_number,n.isFave);

                            related_news.add(news);
                        }

                        if (related_news.size() > 0) {

                            todayNews_title.setText(related_news.get(0).getTitle());
                            //Get image
                            Picasso.with(NewsActivity.this).load(related_news.get(0).getImg()).into(todayNews_img);

                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            newstodayheader.setVisibility(View.VISIBLE);
                            newstodaylay.setVisibility(View.VISIBLE);
                        } else {
                            newstodayheader.setVisibility(View.GONE);
                            newstodaylay.setVisibility(View.GONE);
                        }
                    } else {
                        newstodayheader.setVisibility(View.GONE);
                        newstodaylay.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
        else
            {
            // With no cache flag, stored news is wiped and page 1 is fetched once the delete has
            // completed.
            database.newsDAO().removeAllNews().subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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

    /**
     * Opens the detail screen for a tapped row, passing its fields as extras together with the
     * trended list.
     */
    @Override
    public void onClick(View v, int position) {
        // Reads from the adapter's current data rather than newsArrayList, so a position in a
        // filtered list maps to the item on screen.
        final News news = (News) allNewsAdapter.getData().get(position);
        Intent intent  = new Intent(this,ShowNewsActivity.class);
        intent.putExtra("id",news.getId());
        intent.putExtra("body",news.getDescription());
        intent.putExtra("title",news.getTitle());
        intent.putExtra("photo",news.getImg());
        intent.putExtra("source_logo",news.getSource_logo());
        intent.putExtra("source_name",news.getSource_name());
        intent.putExtra("source_link",news.getSource_link());
        intent.putExtra("sport_type",news.getSport());
        intent.putExtra("likes_number",news.getLikes_number());
        intent.putExtra("isFav", news.isFav());
        // Sends the full trended list, unlike the header click, which leaves out the first item.
        intent.putParcelableArrayListExtra("related_news",related_news);
        startActivity(intent);
    }

    /**
     * Requests page number page. On success it appends the rows, updates the trended header, saves
     * the rows and page number to the cache and advances page. On network failure it shows the
     * error layout and a toast.
     */
    private void getNews() {
        // The URL is built when the request is created, so later changes to page do not affect a
        // request already queued.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://sportsfeed.example/api/get_news?page="+page,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    try {
                    JSONObject jsonObject = new JSONObject(response);

                        // The loading placeholder is removed before parsing, while it is still the
                        // last element. The rows appended below then follow real items.
                        if(isMore){
                            newsArrayList.remove(newsArrayList.size()-1);
                            allNewsAdapter.notifyItemRemoved(newsArrayList.size());
                            isMore = false;
                        }

                        String success = jsonObject.getString("status");

                        // status is compared with the string "true". Any other value leaves the
                        // list untouched, and the refresh indicator is still stopped after the try
                        // block.
                        if(success.equals("true")){

                            JSONObject data = jsonObject.getJSONObject("data");

                            JSONArray newsJArray = data.getJSONArray("news");

                            newsSave.clear();

                            // An empty news array ends here. page is not advanced, trended items
                            // are not read, nothing is stored and only the shimmer is stopped.
                            if(newsJArray.length() > 0){

                                for(int i = 0;i<newsJArray.length();i++){
                                    JSONObject obj = newsJArray.getJSONObject(i);

                                    boolean isFav = setFavNews(obj.getString("id"));
                                    // photo and source_logo are relative paths joined to the
                                    // server's base address. Every field is read with getString,
                                    // which throws JSONException when a key is missing and sends
                                    // control to the catch block.
                                    News n = new News(obj.getString("id"),obj.getString("title"),obj.getString("body"),"https://sportsfeed.example"+obj.getString("photo"),obj.getString("sport_name"),obj.getString("source_name"),obj.getString("source_link"),"https://sportsfeed.example"+obj.getString("source_logo"),obj.getString("likes_number"),isFav);
                                    newsArrayList.add(n);

                                    // Cache row for the main list. The flag false marks it as a
                                    // non-trended row, and the last argument records the favourite
                                    // state.
                                    newsSave.add(new NewsD(obj.getString("id"),obj.getString("title"),obj.getString("body"),"https://sportsfeed.example"+obj.getString("photo"),obj.getString("sport_name"),obj.getString("source_name"),obj.getString("source_link"),"https://sportsfeed.example"+obj.getString("source_logo"),obj.getString("likes_number"),false,isFav));
                                }

                                JSONArray newsJTreArray = data.getJSONArray("trended_news");
                                if (page == 1) related_news.clear();
                                for(int i = 0;i<newsJTreArray.length();i++) {
                                    JSONObject obj = newsJTreArray.getJSONObject(i);

                                    boolean isFav = setFavNews(obj.getString("id"));
                                    News n = new News(obj.getString("id"), obj.getString("title"), obj.getString("body"), "https://sportsfeed.example" + obj.getString("photo"), obj.getString("sport_name"), obj.getString("source_name"), obj.getString("source_link"), "https://sportsfeed.example" + obj.getString("source_logo"), obj.getString("likes_number"), isFav);
                                    // Each loaded page adds its trended items to those already
                                    // held; page 1's replace them (a refresh starts at page 1).
                                    related_news.add(n);

                                    // Trended rows are stored with the flag true, which the cached
                                    // path reads back through getSomeNews(true).
                                    newsSave.add(new NewsD(obj.getString("id"), obj.getString("title"), obj.getString("body"), "https://sportsfeed.example" + obj.getString("photo"), obj.getString("sport_name"), obj.getString("source_name"), obj.getString("source_link"), "https://sportsfeed.example" + obj.getString("source_logo"), obj.getString("likes_number"), true,isFav));
                                }

                                if (related_news.size() > 0) {
                                    todayNews_title.setText(related_news.get(0).getTitle());
                                    //Get image
                                    Picasso.with(NewsActivity.this).load(related_news.get(0).getImg()).into(todayNews_img);
                                    newstodayheader.setVisibility(View.VISIBLE);
                                    newstodaylay.setVisibility(View.VISIBLE);
                                }else {
                                    newstodayheader.setVisibility(View.GONE);
                                    newstodaylay.setVisibility(View.GONE);
                                }
                                if(!isAdAdded){
                                    isAdAdded = true;
                                    adHolder1.addView(mAdView1);
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    mAdView1.loadAd(adRequest);
                                }

                                allNewsAdapter.filterList(newsArrayList);

                                // Marks the cache as filled and records the page just stored. For
                                // example, a successful page 2 saves 2 and sets page to 3, and a
                                // later cached start also resumes at 3.
                                config.saveNewsCache(true);
                                config.saveNewsLastPage(page);

                                page++;


                                // The insert runs on the computation thread. Its completion and
                                // errors have no effect on the screen.
                                database.newsDAO().addAllNews(newsSave).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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
                                errorLay.setVisibility(View.INVISIBLE);
                            }else {
                                mShimmerViewContainer.stopShimmerAnimation();
                                mShimmerViewContainer.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure shows the error layout with a parsing message. page is
                        // not advanced, so the same page is requested next time.
                        e.printStackTrace();
                        errorLay.setVisibility(View.VISIBLE);
                        if(config.getLanguage().equals("ar")){
                            errorMessage.setText("خطأ فى تحميل البيانات");
                        }else {
                            errorMessage.setText("Error parsing data");
                        }
                    }
                        // Stops the refresh indicator after success, a status other than "true",
                        // and parse failure alike.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A first-page failure writes newsBackup, the rows last read from the cache, back
                // to storage, because a first-page load can follow removeAllNews.
                if(page==1) {
                    if (newsBackup.size() > 0) {
                        database.newsDAO().addAllNews(newsBackup).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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
                // Takes the loading placeholder back out so the list ends with a real item again.
                if(isMore){
                    newsArrayList.remove(newsArrayList.size()-1);
                    allNewsAdapter.notifyItemRemoved(newsArrayList.size());
                    isMore=false;
                }
                // Every network failure ends with the shimmer stopped, the refresh indicator off
                // and the error layout shown with the language-specific message.
                first = 1;
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                errorLay.setVisibility(View.VISIBLE);
                if(config.getLanguage().equals("ar")){
                    errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                    Toast.makeText(NewsActivity.this,"لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق",Toast.LENGTH_LONG).show();
                }else {
                    errorMessage.setText("No internet connection or You have not logged in");
                    Toast.makeText(NewsActivity.this,"No internet connection or You have not logged in",Toast.LENGTH_LONG).show();
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every news request carries these two headers, with the device token taken from
                // config.
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("device-token",config.getDeviceToken());

                return params;
            }
        };

        // One queue serves every page request of this activity, so paging does not start a new
        // queue per call.
        if (newsRequestQueue == null) {
            newsRequestQueue = Volley.newRequestQueue(this);
        }
        RequestQueue requestQueue = newsRequestQueue;
        requestQueue.add(stringRequest);
    }

    public void showLocalNews(){
    }

    @Override
    public void onDestroy() {

        // Tears down the banner and stops the request queue before the activity's own teardown.
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        if (newsRequestQueue != null) {
            newsRequestQueue.stop();
        }
        super.onDestroy();

        // Releases the shared database instance after super.onDestroy has run.
        AppDatabase.destroyInstance();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView1 != null) {
            // The ad follows the activity lifecycle: resumed here and paused in onPause.
            mAdView1.resume();
        }
        // Starts the loading shimmer. The loaders stop it and hide its container once content or
        // an error arrives.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        if (mAdView1 != null) {
            mAdView1.pause();
        }
        // The ad and shimmer are paused before super.onPause, the reverse of the order used in
        // onResume.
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
     * Returns true when favDArrayList holds a record whose item_id equals id, using a linear scan.
     * For example, favourites for ids "5" and "9" give true for "9" and false for "7". An empty
     * list, such as before the favourites query returns or for a user without a stored id, gives
     * false for every id.
     */
    public boolean setFavNews(String id){
        for(int i=0;i<favDArrayList.size();i++){
            if(favDArrayList.get(i).item_id.equals(id)){
                return true;
            }
        }
        return false;
    }
}
