/*
 * Shows a three-column grid of channel packs fetched page by page from a remote categories
 * endpoint and mirrored into a local database table, so a later launch can show the stored rows
 * before any network call. showPack picks between that table and a fresh fetch using the Config
 * cache flag, and getPack requests the current page, appends it to packChannelArrayList, stores
 * it, records it as the last page and advances page. The NestedScrollView listener calls getPack
 * when the bottom is reached, pull-to-refresh clears the lists and the table and refetches page 1,
 * and the search box filters the in-memory list by name. Favourite flags come from favDArrayList,
 * read from the favourites table only for signed-in users and matched by id in setFavCategory.
 */
package com.zalvedex.almatchgold;

import Adapters.AllPackAdapter;
import Adapters.ItemClickListener;

import Model.PackChannel;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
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

import database.AppDatabase;

import entity.FavD;
import entity.PackChannelD;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemClickListener so that the adapter's item taps are routed to onClick below.
 */
public class AllPackActvivty extends AppCompatActivity implements ItemClickListener {
    AppDatabase database;
    //adapter
    AllPackAdapter allPackAdapter;

    protected Handler handler;

    TextView Title;
    TextView title_bar;
    //ad
    RelativeLayout adHolder;
    LinearLayout adContainer;
    private AdView mAdView;
    ImageView closeAd;
    //data
    ArrayList<PackChannel> packChannelArrayList = new ArrayList<>();
    /**
     * Holds only the rows of the most recently parsed page; getPack clears it on each response
     * before inserting it into the database, while packChannelArrayList accumulates every page.
     */
    ArrayList<PackChannelD> packChannelSave = new ArrayList<>();
    //activity
    ProgressBar progressBar;
    RecyclerView allPackRyV;
    NestedScrollView nestedScrollView;
    View footer;
    /**
     * Next page to request: it starts at 1, is set to the stored last page plus one when cached
     * rows are shown, and is incremented only after a response parses.
     */
    int page = 1;
    /**
     * Replaced by reference whenever favourites are reloaded, so code reading it sees whichever
     * list was assigned last.
     */
    List<FavD> favDArrayList = new ArrayList<>();
    EditText search;
    SwipeRefreshLayout swipeRefreshLayout;
    private ShimmerFrameLayout mShimmerViewContainer;
    Toolbar toolbar;
    Config config;
    Typeface font;
    ProgressDialog pDialog;
    /**
     * isRefresh makes the scroll listener reset its counters once after a pull-to-refresh;
     * isSearch blocks paging while the search text is not blank.
     */
    boolean isRefresh = false, isSearch = false;
    /**
     * Page last requested by the scroll listener, so repeated bottom events do not request it
     * again; the error listener sets it back to 0 so the same page can be retried.
     */
    int lastPage = 0;
    LinearLayout errorLay;
    TextView errorMessage, errorMessage2;
    /**
     * Makes sure the banner view is attached to adHolder and loaded only once, on the first parsed
     * page; an Android View that already has a parent cannot be added again.
     */
    boolean isAdAdded =false;
    /**
     * Created lazily in getPack and reused, cancelled on refresh and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvivty_all_pack_channel);
        //Configration

        config = new Config(this);

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // get title bar
        title_bar = findViewById(R.id.titlebar_text);
        search = findViewById(R.id.Search);
        errorLay = findViewById(R.id.error_Lay);
        errorMessage = findViewById(R.id.error_message);
        errorMessage2 = findViewById(R.id.error_message2);
        // Every user-facing string in this activity is chosen by the same language check, with
        // "ar" selecting the Arabic text.
        if (config.getLanguage().equals("ar")) {
            title_bar.setText("القنوات");
            search.setHint("بحث بالباقة");
       errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق");
errorMessage2.setText("اسحب للاسفل للتحديث");
        } else {
            title_bar.setText("Channels");
            search.setHint("Search by Pack");
            errorMessage.setText("No internet connection or You have not logged in");
errorMessage2.setText("Pull down to refresh");
        }

        nestedScrollView = findViewById(R.id.nested_scroll_view);

        progressBar = findViewById(R.id.progress_bar);
        // Keeps the soft keyboard hidden when the screen opens, even though it contains the search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        database = AppDatabase.getDatabase(this);
        // "-" is the default returned by getUserID when no user id is stored, so favourites are
        // only loaded for a signed-in user.
        if(!getUserID().equals("-")){
            // Reads category favourites on a computation thread and delivers them on the main
            // thread; errors are ignored, leaving the previous list in place.
            database.favDAO().getAllFavType("category").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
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

        adContainer = findViewById(R.id.ad_container);
        adHolder = findViewById(R.id.ad_holder);
        closeAd = findViewById(R.id.close_ad);
        // Load ads into Banner Ads
        MobileAds.initialize(this.getApplicationContext(), config.getadMobID());
        mAdView = new AdView(this.getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(config.getadBannerFooterID());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adContainer.setVisibility(View.GONE);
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

        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });
        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the footer progress layout
        footer = inflater.inflate(R.layout.progress_bar, null, false);
        handler = new Handler();
        allPackRyV = findViewById(R.id.allPackList);
        //grid layout manager
        allPackRyV.setLayoutManager(new GridLayoutManager(this, 3));

        // Fires on every scroll change of the whole view tree; only the case where the
        // NestedScrollView cannot scroll further down is acted on.
        nestedScrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    // Kept in the anonymous listener between calls, so each event compares against
                    // the previous bottom-reached scroll position.
                    int lastScroll = 0;

                    @Override
                    public void onScrollChanged() {
                        //If the NestedScrollView scrolled to the bottom, i.e. it cannot scroll down anymore
                        if (!nestedScrollView.canScrollVertically(1)) {
                            //Second, if a list is re-fetched, all views has to be recreated
                            // reset listViewScroll value, because list appears from start
                            if (isRefresh) {
                                //reset lastScroll value
                                lastScroll = 0;
                                // reset lastPage value
                                lastPage = 0;
                                //complete isRefresh
                                isRefresh = false;
                            }
                            // store the current scroll
                            int currentScroll = nestedScrollView.getScrollY();
                            // only fetch when scrolling down or at the top
                            if ((currentScroll > lastScroll || currentScroll == 0)) {
                                //If NO vertical-scrolling is possible then fetch new entries and not lastPage == currentPage and isn`t search
                                if (!nestedScrollView.canScrollVertically(1) && (lastPage != page)&&!isSearch) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    //getPack
                                    getPack();
                                    // store the current page
                                    lastPage = page;

                                }
                            }
                            // Updated on every bottom-reached event, fetch or not, so scrolling
                            // back up and down again to the same position does not count as moving
                            // down.
                            lastScroll = currentScroll;
                        }
                    }
                });


        //text watcher are the listener  for changes in the editText
        search.addTextChangedListener(new TextWatcher() {
            // after text changed
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as no search, so paging resumes; the raw text is
                // still passed to filter, and an empty string matches every name.
                if (s.toString().trim().length() == 0) {
                    isSearch = false;
                } else {
                    isSearch = true;
                }
                //call filter methode
                filter(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // on text change
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // show Pack in adapter
        showPack();

        swipeRefreshLayout = findViewById(R.id.swipe_to_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Tells the scroll listener to reset lastScroll and lastPage at its next
                        // bottom event, since the list restarts from page 1.
                        isRefresh = true;
                        if(!getUserID().equals("-")){
                            // This favourites reload and the table clear below run independently;
                            // neither waits for the other.
                            database.favDAO().getAllFavType("category").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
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
                        // Paging state and both in-memory lists are reset before the table is
                        // cleared and page 1 is fetched. A page still loading is cancelled, so
                        // that it is not added to the new list.
                        if (requestQueue != null)
                            requestQueue.cancelAll(request -> true);
                        // Together with the cleared lists, page 1 is fetched next and the adapter
                        // is refilled from scratch by getPack.
                        page = 1;
                        // Clear ArrayList
                        packChannelArrayList.clear();
                        packChannelSave.clear();
                        // delete pack channels from database
                        database.packDAO().removeAllPackChannel().subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {

                                getPack();

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });

                    }
                }
        );
        // Colours the spinning refresh indicator with these three colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.blue, R.color.green);

    }

    // Method of filter the Pack List
    public void filter(String text) {

        ArrayList<PackChannel> temp = new ArrayList();
        for (PackChannel d : packChannelArrayList) {
            //if packChannel contain filter word then add it to temp ArrayList
            if(d!= null){
                if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }
            }
        }

        //update recyclerview
        allPackAdapter.filterList(temp);


    }

    /**
     * Returns "-" when no user id has been stored, which the rest of this activity treats as
     * signed out.
     */
    public String getUserID() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("userId", "-");
    }
    // getUserToken
    public String getUserToken(){
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("token", "0");
    }

    // show Pack
    public void showPack() {

        // Resets paging and the list before choosing between the cache and the network; the new
        // adapter is built over this same list instance.
        page = 1;
        packChannelArrayList.clear();
        allPackAdapter = new AllPackAdapter(this, packChannelArrayList, allPackRyV,getWindow());
        allPackRyV.setAdapter(allPackAdapter);
        allPackAdapter.setClickListener(this);
      // The flag is set to true by getPack after it parses a page, so it only says the table has
      // been filled at least once.
      if(config.isPackCashed()){
          // get all pack channels
          database.packDAO().getAllPackChannel().
                  subscribeOn(Schedulers.computation())
                  .doOnSuccess(new Consumer<List<PackChannelD>>() {
                      @Override
                      public void accept(List<PackChannelD> packChannelDS) {
                          // Favourites are read before the cached rows are flagged.
                          if (!getUserID().equals("-")) {
                              favDArrayList = database.favDAO().getAllFavType("category").blockingGet();
                          }
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new SingleObserver<List<PackChannelD>>() {
                      @Override
                      public void onSubscribe(Disposable d) {

                      }

                      @Override
                      public void onSuccess(List<PackChannelD> packChannelDS) {
                          // if pack data is empty then fetch it from Api
                          if (packChannelDS.size() == 0) {
                              getPack();
                          } else {
                              // set page to last page on PackChannel table from sharedPreferences
                              // sharedPreferences store PackCache data
                              page = config.getPackLastPage()+ 1;
                              packChannelArrayList.clear();
                              // add PackChannelD in packChannelArrayList
                              for (int i = 0; i < packChannelDS.size(); i++) {
                                  PackChannelD stu = packChannelDS.get(i);
                                  // Favourite flags come from favDArrayList, reloaded before these
                                  // rows arrive. That list is filled asynchronously and replaced by
                                  // reference, not merged.
                                  boolean isFave = setFavCategory(stu.i_id);
                                  PackChannel contact = new PackChannel(stu.i_id, stu.name,stu.discription,stu.img,isFave);
                                  packChannelArrayList.add(contact);

                              }
                              //stop shimmer Effects
                              mShimmerViewContainer.stopShimmerAnimation();
                              mShimmerViewContainer.setVisibility(View.GONE);
                              //update recyclerview
                              allPackAdapter.filterList(packChannelArrayList);
                              allPackRyV.setVisibility(View.VISIBLE);
                              errorLay.setVisibility(View.INVISIBLE);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {

                      }
                  });
      }else {
          // delete pack channels from database
          database.packDAO().removeAllPackChannel().subscribeOn(Schedulers.computation())
                  .subscribe(new CompletableObserver() {
                      @Override
                      public void onSubscribe(Disposable d) {

                      }

                      @Override
                      public void onComplete() {
                          getPack();
                      }

                      @Override
                      public void onError(Throwable e) {
                     }
                  });
      }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Restarted on every resume; once a load has finished the shimmer view is already hidden,
        // so it has no visible effect.
        mShimmerViewContainer.startShimmerAnimation();
    }


    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // The ad view, the request queue and the shared database instance are each released here.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
        // Called after super.onDestroy, closing the shared database instance that other screens
        // would otherwise reuse.
        AppDatabase.destroyInstance();
    }

    /**
     * position indexes adapter.getData(), the list the adapter currently displays, so a tap during
     * a search opens the filtered item rather than the item at that index in packChannelArrayList.
     */
    @Override
    public void onClick(View view, int position) {
        Intent I = new Intent(this, AllChannelsActivity.class);
        I.putExtra("id", allPackAdapter.getData().get(position).getId());
        I.putExtra("name", allPackAdapter.getData().get(position).getName());
        I.putExtra("isFav", allPackAdapter.getData().get(position).isFav());
        I.putExtra("img", allPackAdapter.getData().get(position).getImg());
        startActivity(I);
    }

    /**
     * Requests the current page with the device token header and, on success, appends the rows,
     * updates the cache flag and last page, attaches the banner once, saves the page to the
     * database and advances page.
     */
    private void getPack() {
//get request
        StringRequest sr = new StringRequest(Request.Method.GET, "https://app-host.example/api/get_categories?page=" + page,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
//remove progressBar
                        progressBar.setVisibility(View.GONE);
// This code is executed if the server responds, whether or not the response contains data.
                        // The String 'response' contains the server's response.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "data" key throws JSONException and shows the parse error
                            // text instead of adding any rows.
                            JSONArray categoryList = jsonObject.getJSONArray("data");
                            // Cleared per response so that only this page's rows are inserted into
                            // the table below.
                            packChannelSave.clear();
// add data in PackChannels arraylist and PackChannelD list
                            for (int i = 0; i < categoryList.length(); i++) {
                                JSONObject object = categoryList.getJSONObject(i);
                                // The same favourite flag is used for the displayed item and the
                                // stored row, so cached rows keep the flags computed at fetch time
                                // until showPack recomputes them.
                                boolean isFav = setFavCategory(object.getString("category_id"));
                                PackChannel category = new PackChannel(object.getString("category_id"),
                                        object.getString("category_name"),object.getString("category_discription"),
                                        "https://app-host.example"+object.getString("category_photo"),isFav);
                                packChannelArrayList.add(category);
                                PackChannelD categoryD = new PackChannelD(object.getString("category_id"),
                                        object.getString("category_name"),object.getString("category_discription"),
                                        "https://app-host.example"+object.getString("category_photo"),isFav);
                                packChannelSave.add(categoryD);
                            }
                            // update list in RecyclerView
                            allPackAdapter.filterList(packChannelArrayList);
                            // set isPackCashed to true in sharedPreferences
                            config.savePackCache(true);
                            //add ad in footer
                            if(!isAdAdded){
                                isAdAdded=true;
                                adHolder.addView(mAdView);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mAdView.loadAd(adRequest);
                            }

                              //update page in sharedPreferences
                            config.savePackLastPage(page);
                            page++;
                            //save PackChannelD list in Database
                            database.packDAO().addAllPack(packChannelSave).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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
                            allPackRyV.setVisibility(View.VISIBLE);
                            errorLay.setVisibility(View.INVISIBLE);

                        } catch (JSONException e) {
                            // generate error if parsing data failed.
                            e.printStackTrace();
                            errorLay.setVisibility(View.VISIBLE);
                            if (config.getLanguage().equals("ar")) {
                                errorMessage.setText("خطأ فى تحميل البيانات");
                            } else {
                                errorMessage.setText("Error parsing data");
                            }
                        }
                        // Loading indicators are cleared on both the success and the parse-failure
                        // path.
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

// This code is executed if there is an error.

                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // Lets the next bottom scroll request the same page again, since page was
                        // not advanced.
                        lastPage = 0;
                        errorLay.setVisibility(View.VISIBLE);
                        // The error layout stays visible only when nothing is displayed; the toast
                        // is shown in every case.
                        if (allPackAdapter.getData().size() > 0) {
                            errorLay.setVisibility(View.INVISIBLE);
                        } else {
                            errorLay.setVisibility(View.VISIBLE);
                        }
                        if (config.getLanguage().equals("ar")) {
                            errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                            Toast.makeText(AllPackActvivty.this, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        } else {
                            errorMessage.setText("No internet connection or You have not logged in");
                            Toast.makeText(AllPackActvivty.this, "Internet Connection Error", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Sent with every page request; the device token comes from Config and the request has
            // no body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Posting parameters to the Header.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("device-token",config.getDeviceToken());
                return params;
            }
        };

// Creating a request queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

// Adding the request to the queue.
        requestQueue.add(sr);
    }

    /**
     * Linear scan of favDArrayList comparing item_id with the pack id, returning on the first
     * match. For example, with favourites for ids "4" and "9", id "9" returns true after two
     * checks and id "5" returns false. An empty list gives false, so signed-out users never see
     * flags.
     */
    public boolean setFavCategory(String id) {
        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
