/*
 * Shows one news story received through Intent extras, together with its paged comments, a
 * horizontal strip of related stories and two banner ads, and lets a logged-in user like or unlike
 * the story and post comments. onCreate binds the views, fills them from the extras, wires the
 * click handlers and ends by calling showComments, which resets paging and requests page 1.
 * Scrolling further requests later pages into the same list. Every server call goes through one
 * lazily created Volley RequestQueue, and its main-thread callbacks update the shared comments
 * list, isFav and LikeCount. A confirmed like or unlike also adds or removes a FavD row in the
 * local AppDatabase.
 */
package com.zalvedex.almatchgold;

import Adapters.ItemClickListener;
import Adapters.MiniNewsAdapter;
import Adapters.NewsCommentAdapter;
import Adapters.OnLoadMoreListener;

import Model.News;
import Model.NewsComment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import database.AppDatabase;

import entity.FavD;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemClickListener only so showComments can pass this activity to the comment adapter;
 * the onClick at the end of the class does nothing, so taps on comments have no effect.
 */
public class ShowNewsActivity extends AppCompatActivity implements ItemClickListener{

    private AdView mAdView;
    private AdView mAdView1;

    private LinearLayout adContainer1;
    private RelativeLayout adHolder1;
    private ImageView closeAd1;


    private LinearLayout adContainer;
    private RelativeLayout adHolder;
    private ImageView closeAd;

    View footer;
    protected Handler handler;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    Toolbar toolbar;
    TextView Title;
    Typeface font;

    TextView title,sport_type;
    ImageView src_img;
    TextView src_link,src_name;
    /**
     * Whether this user has the story favourited. It starts from the isFav extra and changes only
     * when a like or unlike response arrives, while the icon is switched at once on tap.
     */
    boolean isFav;
    ImageView headerIMG;


    /**
     * Backing list shared with the current NewsCommentAdapter. A null element marks the load-more
     * progress row, and showComments replaces the list with a new one.
     */
    ArrayList<NewsComment> comments;
    ProgressDialog pDialog;
    TextView likes_number;
    TextView comments_number;
    String news_id,comment_body;
    /**
     * Next comment page to request. showComments resets it to 1 and each successful page adds one;
     * the response handler also reads it to decide whether a progress row must be removed.
     */
    int page=1;
    LinearLayout inputCommentLay;
    EditText inputCommentText;
    ImageView SendComment;
    private NewsCommentAdapter adapter;

    TextView problem,report,news_details;

    RecyclerView miniNewsRyV;
    /**
     * Replaced in onCreate by the related_news extra; this same list instance goes to
     * MiniNewsAdapter, so strip positions index into it.
     */
    ArrayList<News> newsArrayList=new ArrayList<>();
    ArrayList<News> related_news=new ArrayList<>();
    MiniNewsAdapter newsAdapter;


    ImageView favIcon;
    /**
     * Like count kept as the string from the likes_number extra; setLike and deleteLike parse it,
     * add or subtract one and show it again, e.g. "7" becomes "8" after a confirmed like.
     */
    String LikeCount;

    FavD fav;
    AppDatabase database_2;


    Config config;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because the ad IDs and the device-token header used below and in every
        // request come from it.
        config = new Config(ShowNewsActivity.this);
        database_2 = AppDatabase.getDatabase(ShowNewsActivity.this);

        setContentView(R.layout.activity_news_details);
        toolbar = findViewById(R.id.toolbar);
        Title=toolbar.findViewById(R.id.toolbar_title);

        // Keeps the keyboard closed when the screen opens, even though the comment input is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setSupportActionBar(toolbar);
        // Clearing the default title leaves only the custom toolbar_title TextView showing the
        // heading.
        getSupportActionBar().setTitle(null);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        font = Typeface.createFromAsset(getAssets(), "fonts/cairoregular.ttf");
        Title.setTypeface(font);
        Title.setText("تفاصيل الخبر");

        headerIMG = findViewById(R.id.news_image);

        news_details=findViewById(R.id.news_details);
        title=findViewById(R.id.news_name);
        src_img = findViewById(R.id.website_img);
        src_link = findViewById(R.id.src_link);
        src_name = findViewById(R.id.src_name);
        sport_type = findViewById(R.id.sport_type);
        likes_number=findViewById(R.id.fav_count);
        favIcon = findViewById(R.id.fav_icon);

        problem=findViewById(R.id.problem);
        report=findViewById(R.id.report);


        comments_number = findViewById(R.id.comment_count);
        inputCommentLay = findViewById(R.id.input_container);
        inputCommentText = findViewById(R.id.input_comment);
        SendComment = findViewById(R.id.comment_send);

        Intent intent_manage = getIntent();

        news_details.setTypeface(font);
        news_details.setText(intent_manage.getStringExtra("body"));
        // news_id comes from the id extra and is put into every request URL and into the local
        // favourite row.
        news_id=intent_manage.getStringExtra("id");

        title.setText(intent_manage.getStringExtra("title"));
        src_name.setText(intent_manage.getStringExtra("source_name"));
        src_link.setText(intent_manage.getStringExtra("source_link"));



        LikeCount = intent_manage.getStringExtra("likes_number");
        likes_number.setText(LikeCount);

        Picasso.with(ShowNewsActivity.this).load(intent_manage.getStringExtra("source_logo")).into(src_img);
        sport_type.setText(intent_manage.getStringExtra("sport_type"));

        // Without an isFav extra the story starts as not favourited; evelina3 is the favourited
        // icon and evelina1 the plain one, used the same way throughout.
        isFav = intent_manage.getBooleanExtra("isFav",false);

        if(isFav){
            Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina3).into(favIcon);
        }else {
            Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina1).into(favIcon);
        }

        LayoutInflater inflaterFooter = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        footer = inflaterFooter.inflate(R.layout.progress_bar, null,false);

        handler = new Handler();


        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Picasso.with(ShowNewsActivity.this).load(intent_manage.getStringExtra("photo")).into(headerIMG);

        // Ad containers
        adContainer1=findViewById(R.id.ad_container1);
        adHolder1= findViewById(R.id.ad_holder1);
        closeAd1 = findViewById(R.id.close_ad1);

        adContainer=findViewById(R.id.ad_container);
        adHolder= findViewById(R.id.ad_holder);
        closeAd = findViewById(R.id.close_ad);

        // Ads are initialised before either AdView below is created and loaded.
        MobileAds.initialize(getApplicationContext(),config.getadMobID());

        // Banner ad
        mAdView1 = new AdView(getApplicationContext());
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(config.getadBannerID());
        adHolder1.addView(mAdView1);
        mAdView1.loadAd(new AdRequest.Builder().build());

        // The listener is attached after loadAd; only onAdClosed acts, hiding the whole top
        // container.
        mAdView1.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {}
            @Override
            public void onAdFailedToLoad(int i) {}
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdClosed() {
                adContainer1.setVisibility(View.GONE);
            }
        });

        // The close button hides the container; the AdView inside is only destroyed in onDestroy.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer1.setVisibility(View.GONE);
            }
        });

        // Footer banner ad
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(config.getadBannerFooterID());
        adHolder.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {}
            @Override
            public void onAdFailedToLoad(int i) {}
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdClosed() {
                adContainer.setVisibility(View.GONE);
            }
        });

        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.setVisibility(View.GONE);
            }
        });



        // The comments list is vertical; its adapter is created in showComments, not here.
        recyclerView=findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(ShowNewsActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        miniNewsRyV=findViewById(R.id.related_news);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        miniNewsRyV.setLayoutManager(manager);
        // The related stories come ready-made in the extras, so this strip needs no network
        // request.
        newsArrayList = intent_manage.getParcelableArrayListExtra("related_news");
        newsAdapter = new MiniNewsAdapter(ShowNewsActivity.this,newsArrayList);
        miniNewsRyV.setAdapter(newsAdapter);

        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(ShowNewsActivity.this,HowAppWorksActivity.class);
                startActivity(intent);
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(ShowNewsActivity.this,ContactUsActivity.class);
                startActivity(intent);
            }
        });
        // Opens another instance of this activity for the tapped related story. The extra keys
        // must match the ones onCreate reads, or the new screen shows empty fields.
        newsAdapter.setClickListener(new ItemClickListener() {
            @Override public void onClick(View view, int position) {

                News news = newsArrayList.get(position);

                Intent intent_to_story = new Intent(ShowNewsActivity.this,ShowNewsActivity.class);

                intent_to_story.putExtra("id",news.getId());
                intent_to_story.putExtra("body",news.getDescription());
                intent_to_story.putExtra("title",news.getTitle());
                intent_to_story.putExtra("photo",news.getImg());
                intent_to_story.putExtra("source_logo",news.getSource_logo());
                intent_to_story.putExtra("source_name",news.getSource_name());
                intent_to_story.putExtra("source_link",news.getSource_link());
                intent_to_story.putExtra("sport_type",news.getSport());
                intent_to_story.putExtra("likes_number",news.getLikes_number());
                intent_to_story.putExtra("isFav",news.isFav());
                // The tapped story is left out of a copy of the list, so the screen it opens does
                // not list itself as related and this screen's strip keeps its list.
                related_news = new ArrayList<>(newsArrayList);
                related_news.remove(position);
                intent_to_story.putParcelableArrayListExtra("related_news",related_news);
                startActivity(intent_to_story);
            }
        });

        // Users are treated as logged in when userId is not the "-" default. The icon flips before
        // the server answers, and the like and unlike handlers flip it back on any failure.
        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getUserID().equals("-")) {
                    if(isFav){
                        Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina1).into(favIcon);
                        deleteLike();

                    }else {
                        Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina3).into(favIcon);
                        setLike();
                    }
                }else {
                    Toast.makeText(ShowNewsActivity.this, "قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Text that is empty after trimming is ignored. The trimmed text is stored in
        // comment_body, which addComment reads when it builds its URL.
        SendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getUserID().equals("-")) {
                    if (inputCommentText.getText().toString().trim().length() > 0) {
                        comment_body = inputCommentText.getText().toString().trim();
                        addComment();
                    }
                }else {
                    Toast.makeText(ShowNewsActivity.this, "قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Starts the first comment load; runs after all views and the news_id are set, since the
        // request URL needs news_id.
        showComments();
    }



    /**
     * Resets paging to page 1 with a fresh list and adapter, so calling it again reloads comments
     * from the start instead of appending.
     */
    public void showComments() {
        page=1;
        comments = new ArrayList<>();
        adapter = new NewsCommentAdapter(comments, recyclerView, ShowNewsActivity.this,getWindow());
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);


        loadComments();


        // Each load-more appends a null progress row before requesting; the response or error
        // handler removes it again.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //add null as a placeholder for the progress item
                comments.add(null);
                adapter.notifyItemInserted(comments.size() - 1);
                loadComments();
            }
        });

    }

    private void loadComments(){
        // The page number is read when the URL is built, so it must still hold the page being
        // requested; page is only advanced in the response handler.
        StringRequest request = new StringRequest(Request.Method.POST, "https://newsfeed.example/api/news_details?news_id="+news_id+"&page="+page,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // From page 2 onward the load-more callback has appended a null row,
                            // so the last element is dropped before any status check. On page 1
                            // nothing was appended, so nothing is removed.
                            if (page > 1) { //remove progress item
                                comments.remove(comments.size() - 1);
                                adapter.notifyItemRemoved(comments.size());
                            }

                             // The status field is compared as the string "true"; any other value
                             // skips appending, paging and setLoaded.
                             if (jsonObject.getString("status").equals("true")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Only the first element of data is read, and its user_comments
                                // array holds this page's rows.
                                if (jsonArray.length() > 0){
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                                    JSONArray usercommentarray = jsonObject1.getJSONArray("user_comments");

                                    // Rows are appended after the existing ones: with 10 comments
                                    // loaded and 5 returned, start is 10 and rows 10 to 14 are
                                    // inserted.
                                    int start = comments.size();
                                    for (int j = 0; j < usercommentarray.length(); j++){
                                        JSONObject jsonObject2 = usercommentarray.getJSONObject(j);
                                        comments.add(new NewsComment(jsonObject2.getString("comment_id"),
                                                jsonObject2.getString("user_id"),
                                                jsonObject2.getString("user_name"),
                                                "https://newsfeed.example"+jsonObject2.getString("user_photo"),
                                                jsonObject2.getString("comment"),
                                                "news_post_id"));
                                    }
                                    // One notify names the rows this page appended.
                                    adapter.notifyItemRangeInserted(start, usercommentarray.length());

                                }


                                 // Shows the number of comments loaded so far, not a server total,
                                 // so it grows as pages arrive.
                                 comments_number.setText(""+comments.size());
                                 adapter.setLoaded();
                                 // Advanced only after a parsed success, so the next load-more
                                 // asks for the following page.
                                 page++;


                            }else {
                                if (pDialog != null) {
                                    pDialog.dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response drops any progress row still at the end and
                            // calls setLoaded, as the error path does.
                            clearLoadMorePlaceholder();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure shows a toast and drops the progress row; page is unchanged,
                // so the next load-more asks for the same page again.
                Toast.makeText(ShowNewsActivity.this, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                clearLoadMorePlaceholder();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token",config.getDeviceToken());
                return headers;
            }


        };

        // All requests share one RequestQueue for this activity.
        getRequestQueue().add(request);


    }

    /**
     * Creates the queue on first request and reuses it afterwards, so onDestroy has a single queue
     * to stop.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(ShowNewsActivity.this);
        }
        return mRequestQueue;
    }

    /**
     * Removes the last element only when it is the null progress row, so a failed first page,
     * which added none, keeps its real rows.
     */
    private void clearLoadMorePlaceholder() {
        if (!comments.isEmpty() && comments.get(comments.size() - 1) == null) {
            comments.remove(comments.size() - 1);
            adapter.notifyItemRemoved(comments.size());
        }
        adapter.setLoaded();
    }



    /**
     * "-" is the not-logged-in marker that the like and comment handlers check.
     */
    public String getUserID(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userid = prefs.getString("userId", "-");
        return userid;
    }
    /**
     * Sent as the Bearer token on the like, unlike and add-comment requests; without a stored
     * token the header is "Bearer 0".
     */
    public String getUserToken(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String usertoken = prefs.getString("token", "0");
        return usertoken;
    }

    /**
     * The name and image read here fill the comment row added locally after a successful post.
     */
    public String getUserName(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String username = prefs.getString("name", "-");
        return username;
    }
    public String getUserImage(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userimage = prefs.getString("imgString", "-");
        return userimage;
    }
    /**
     * Posts comment_body for this story and, after a "true" status, puts the new comment at the
     * top of the list without reloading comments.
     */
    private void addComment() {

        // Uri.encode keeps spaces, ampersands and non-Latin text in the body from breaking the
        // query string; post_type marks the target as news.
        StringRequest request = new StringRequest( com.android.volley.Request.Method.POST,"https://newsfeed.example/api/add_comment?post_id="
                +news_id+"&post_type=news&body="+Uri.encode(comment_body),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {
                                // The local row has an empty comment id because the response's own
                                // fields are not read; only its status is.
                                comments.add(0,new NewsComment("",getUserID(),getUserName(),getUserImage(),comment_body,news_id));
                                inputCommentText.setText("");
                                comments_number.setText(""+comments.size());
                                // A full notify is used because inserting at index 0 shifts every
                                // existing position.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A missing networkResponse (no HTTP reply at all) makes the status-code read
                // throw NullPointerException, which the catch turns into the generic connection
                // toast.
                if (error != null) {
                    try {
                        // 403 gets its own toast text; every other status gets the generic
                        // connection message.
                        if (error.networkResponse.statusCode == 403) {
                            Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }


                    }catch (NullPointerException e){
                        Toast.makeText(getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }


                }



            }
        }) {





            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The bearer token identifies the user; the device-token header is sent on every
                // request in this class.
                headers.put("Authorization", "Bearer "+getUserToken());
                headers.put("device-token",config.getDeviceToken());
                return headers;
            }

        };

        getRequestQueue().add(request);

    }

    /**
     * Inflates share_menu; returning true shows it in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes back like the Back button; the share item sends a fixed
        // app-sharing text through the system chooser.
        switch (item.getItemId()){
            case android.R.id.home:
                super.onBackPressed();
                return true;

            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "انا اشاهد مباريات اليوم بث رائع بدون انقطاع ومناسب للباقات وجودات مختلفة حمله من هذا الرابط :http://shareapp.example");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "شكرا على دعمك ومشاركة التطبيق "));
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Asks the server to like this story. The icon was already switched on tap, so the handlers
     * only confirm the change or undo it.
     */
    private void setLike() {

        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST,"https://newsfeed.example/api/set/like?type_id="+news_id+"&type=news",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {

                                // On success the state, the counter and the local favourite row
                                // are all brought in line with the icon.
                                isFav = true;
                                LikeCount = Integer.toString(Integer.parseInt(LikeCount) + 1);
                                likes_number.setText(LikeCount);

                                fav = new FavD(news_id,"news");
                                // The insert runs on a computation thread with no result handling,
                                // so the server-side like stands even if the local write fails.
                                database_2.favDAO().addFav(fav).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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

                            }else {
                                // A non-"true" status undoes the optimistic icon change and leaves
                                // the count untouched.
                                isFav = false;
                                Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina1).into(favIcon);
                            }
                        } catch (JSONException e) {
                            isFav = false;
                            Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina1).into(favIcon);
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error reverts the icon before deciding which toast to show.
                isFav = false;
                Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina1).into(favIcon);
                if (error != null) {
                    try {
                        // 403 and 422 each get their own toast text, and other statuses get the
                        // generic one; a missing networkResponse falls through to the
                        // NullPointerException catch.
                        if (error.networkResponse.statusCode == 403) {
                            Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        }else  if (error.networkResponse.statusCode == 422) {
                            Toast.makeText(getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }


                    }catch (NullPointerException e){
                        Toast.makeText(getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }


                }



            }
        }) {




            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer "+getUserToken());
                headers.put("device-token",config.getDeviceToken());
                return headers;
            }

        };

        getRequestQueue().add(request);

    }

    /**
     * Mirror of setLike: asks the server to remove the like and, on failure, restores the
     * favourited icon and state.
     */
    private void deleteLike() {

        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST,"https://newsfeed.example/api/delete/like?type_id="+news_id+"&type=news",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {

                                isFav = false;

                                // Subtracts one from the shown count, e.g. "8" becomes "7".
                                LikeCount = Integer.toString(Integer.parseInt(LikeCount) - 1);
                                likes_number.setText(LikeCount);


                                // The stored row is first looked up by news_id and type "news",
                                // then deleted in a second call on a computation thread; if no row
                                // is found, onSuccess never runs and nothing is deleted.
                                database_2.favDAO().getFav_item(news_id,"news").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<FavD>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }
                                    @Override
                                    public void onSuccess(FavD favourite) {
                                        fav = favourite;
                                        database_2.favDAO().delete(fav).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });



                            }else {
                                // A non-"true" status puts back the favourited icon and state that
                                // the tap had cleared.
                                isFav = true;
                                Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina3).into(favIcon);
                            }
                        } catch (JSONException e) {

                            isFav = true;
                            Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina3).into(favIcon);

                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors restore the favourited state first, then choose a toast using the same
                // status-code rules as setLike.
                isFav = true;
                Picasso.with(ShowNewsActivity.this).load(R.drawable.evelina3).into(favIcon);
                if (error != null) {
                    try {
                        if (error.networkResponse.statusCode == 403) {
                            Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        }else  if (error.networkResponse.statusCode == 422) {
                            Toast.makeText(getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }


                    }catch (NullPointerException e){
                        Toast.makeText(getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        }) {





            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer "+getUserToken());
                headers.put("device-token",config.getDeviceToken());
                return headers;
            }

        };

        getRequestQueue().add(request);
    }


    /** Called when leaving the activity */
    @Override
    protected void onPause() {
        // Both banners are paused while the screen is hidden and resumed in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdView1 != null) {
            mAdView1.pause();
        }

        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    protected void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }

        if (mAdView1 != null) {
            mAdView1.resume();
        }
        super.onResume();
    }

    /** Called before the activity is destroyed */
    @Override
    protected void onDestroy() {
        // Destroys both AdViews and stops the shared request queue's dispatchers when the activity
        // goes away.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Required by ItemClickListener; comment taps are ignored.
     */
    @Override
    public void onClick(View view, int position) {

    }
}
