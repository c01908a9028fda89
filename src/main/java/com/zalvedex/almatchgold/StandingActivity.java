/*
 * Shows one league's standings and matches. It reads the league id, name and badge from the
 * launching intent and fetches the standings. The shape of the response then picks one of three
 * pagers: a four-page pager with overall, home and away tables plus a matches page, a two-page
 * pager with the grouped table plus matches, or a one-page matches pager when the standings array
 * is empty. As each pager page is built, the inner adapters store that page's views and match
 * adapter in activity fields, and the two match loaders later fill statItemMatchArrayList and
 * update those same fields. getAllMatchs pages through all of the league's matches as the scroll
 * view reaches its end, while getMatchs loads one date's matches, for today or for a date the user
 * picks. A star menu item adds or removes the league as a favourite, first on the server and then,
 * on success, in the local database, and the banner ad follows the activity's resume, pause and
 * destroy.
 */
package com.zalvedex.almatchgold;

import Adapters.LeagueMatchAdapter;
import Adapters.NewStatAdapter;

import Model.FavItem;
import Model.Match;
import Model.StatItem;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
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
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import database.AppDatabase;

import entity.FavD;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every screen state lives in fields shared by the activity's methods and its inner pager
 * adapters. Volley delivers responses on the main thread, and the favourite query below observes
 * on the main thread, so these fields are written from the main thread in the shown code.
 */
public class StandingActivity extends AppCompatActivity {

    private int[] tabIcons = {
            R.drawable.ic_home_black_24dp,
            R.drawable.ic_home_black_24dp,
            R.drawable.ic_home_black_24dp

    };

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * The {@link TabLayout} from the main activity layout.
     */
    private TabLayout tabLayout;

    /**
     * Both lists are reassigned by whichever pager page was instantiated last. allStatMatchRyV is
     * the match list that the loaders rebind in calendar mode.
     */
    RecyclerView allStatRyV;
    RecyclerView allStatMatchRyV;
    NewStatAdapter statAdapter;
    /**
     * Holds the rows of the standings page built most recently, taken from mListData at that
     * page's position.
     */
    ArrayList<StatItem> statItemArrayList;
    AppDatabase database;
    /**
     * Holds the standings lists in pager order: overall, home and away for a single table, or just
     * the combined group list. Each successful getStanding with non-empty data appends to it, and
     * the adapters read it by page position.
     */
    List<ArrayList<StatItem>> listDate=new ArrayList<>();
    Toolbar toolbar;
    TextView Title;
    Config config;
    /**
     * Set to "group" or "single" while parsing, from the shape of each standings entry, and the
     * last entry parsed decides which pager is built. It stays empty when the data array is empty,
     * and that case is handled separately.
     */
    String type="";
    /**
     * Holds today's date in the display pattern "EEE , dd , MMM " and the app language's locale.
     * It is shown as the day label on the four-page pager's matches page.
     */
    String formattedDate;
    /**
     * Comes from the intent extra "id". It is put into the standings and league_matches URLs and
     * into the paging and favourite request bodies.
     */
    String league_id;
    Typeface font;

    ProgressBar progressBar;
    /**
     * Backing list of the match adapter. getAllMatchs appends to it page by page, while getMatchs
     * points the field at a new list, so an adapter created earlier keeps the previous list until
     * a new adapter is built.
     */
    ArrayList<Match> statItemMatchArrayList = new ArrayList<>();
    LeagueMatchAdapter statMatchAdapter;
    /**
     * Stays 0 until the user picks a date, then stays 1 for the rest of the activity's life. At 1,
     * the loaders rebuild the match adapter and labels themselves, and scrolling no longer loads
     * pages.
     */
    int fromCanlender=0;


    TextView matches_number,day_text;
    ImageView calendarBtn,noMatch;

    /**
     * The match date that getMatchs sends as match_date, in yyyy-MM-dd form. It starts as today
     * and is replaced by each date picked in a calendar dialog.
     */
    String date;
    /**
     * Locale.US keeps the digits ASCII whatever the app language is, so the value sent to the
     * server always has the yyyy-MM-dd form.
     */
    SimpleDateFormat dateFormat;
    Calendar calendar;
    ImageView league_img;
    TextView league_name;
    /**
     * LegName and LegImg are kept from the intent so that setFav and deleteFav can build the
     * league's FavItem record.
     */
    String LegName;
    String LegImg;

    LinearLayout MatcherrorLay;
    TextView MatcherrorMessage;

    private AdView mAdView;
    RelativeLayout adHolder;
    LinearLayout adContainer;
    ImageView closeAd;
    FavD fav;
    /**
     * Chooses the star icon. It starts from the intent's isFav extra, is flipped on a tap before
     * the server answers, and is set back by setFav or deleteFav if the server call does not
     * succeed.
     */
    boolean isFav = false;
    /**
     * Holds the stored favourites of type "match", loaded once in onCreate. setFavCategory scans
     * it to flag each parsed match, and it stays empty until that query finishes.
     */
    List<FavD> favDArrayList=new ArrayList<>();
    /**
     * When true, the next scroll event resets the scroll baseline and lastPage before it tests for
     * the bottom, then clears this flag.
     */
    boolean isRefresh=false;


    private NestedScrollView nestedScrollView;


    /**
     * Holds the page number last requested by scrolling. It equals page while that request is
     * pending or after the request returned no data, which stops the same page from being
     * requested again. A network error resets it to 0 so the page can be retried.
     */
    int lastPage=0;
    /**
     * While true, reaching the end of the scroll view does not load further pages.
     */
    boolean isSearch=false;
    /**
     * The next page sent to get_matches_by_league, starting at 1. It is incremented only after a
     * response whose data is a non-empty object.
     */
    int page=1;
    /**
     * The Arabic and English header rows of the standings layout; the four-page pager shows one of
     * them according to the language.
     */
    LinearLayout StatHeaderLay,StatHeaderLay_en;

    LinearLayout errorLay;
    Button retry;
    TextView errorMessage;
    /**
     * Wires up the toolbar, the texts, the banner ad and the dates, starts the query for favourite
     * matches and then the standings request. Both the query and the request deliver their results
     * later on the main thread, after this method has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standing);
        database= AppDatabase.getDatabase(this);
        config=new Config(this);
        toolbar = findViewById(R.id.toolbar);

        Title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // Clearing the action bar title leaves the custom toolbar_title view as the only title
        // shown.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        errorLay=findViewById(R.id.error_Lay);
        errorMessage=findViewById(R.id.error_message);
        // A config language equal to "ar" selects the Arabic strings and any other value selects
        // the English ones. The same test chooses every label, hint and message in this activity.
        if(config.getLanguage().equals("ar")){
            Title.setText("تفاصيل الدورى");
            errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق");
        }else{
            Title.setText("League Details");
            errorMessage.setText("No internet connection or You have not logged in");

        }

        retry=findViewById(R.id.retry);
        // Retry runs the whole standings request again, which also rebuilds the pager from its
        // response.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStanding();
            }
        });

        // The font is loaded from assets once and applied to the progress dialog's message and to
        // every custom tab label.
        font = Typeface.createFromAsset(getAssets(), "fonts/cairoregular.ttf");
        league_name=findViewById(R.id.league_name);
        league_img=findViewById(R.id.league_image);

        Intent intent = getIntent();

        // The launching intent must carry "league_name", "league_img" and "id". "isFav" defaults
        // to false when it is absent.
        league_name.setText(intent.getStringExtra("league_name"));
        LegName = intent.getStringExtra("league_name");
        LegImg=intent.getStringExtra("league_img");
        league_id=intent.getStringExtra("id");
        isFav  =  intent.getBooleanExtra("isFav",false);

        // Loads the league badge URL from the intent into the header image view.
        Picasso.with(StandingActivity.this).load(intent.getStringExtra("league_img")).into(league_img);



        mViewPager = findViewById(R.id.view_pager);


        adContainer = findViewById(R.id.ad_container);
        closeAd = findViewById(R.id.close_ad);
        adHolder = findViewById(R.id.ad_holder);
        // The ad SDK is initialised with the app id from config before the banner is created. The
        // AdView is built in code with the application context and then added to adHolder, so the
        // layout only supplies the container.
        MobileAds.initialize(getApplicationContext(), config.getadMobID());
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(config.getadBannerFooterID());
        adHolder.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Only onAdClosed acts: it hides the whole ad container, as the close button below also
        // does.
        mAdView.setAdListener(new AdListener() {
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
                adContainer.setVisibility(View.GONE);
            }
        });
        closeAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });
        // The date starts as today in yyyy-MM-dd form, so without a picked date getMatchs asks for
        // today's matches.
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        date = dateFormat.format(calendar.getTime());

        // The display format uses the app language's locale, so weekday and month names follow
        // that language, while date above keeps US digits for the server.
        Locale myLocale;
        if (config.getLanguage().equals("ar")) {
            myLocale = new Locale("ar");
        } else {
            myLocale = new Locale("en");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("EEE , dd , MMM ", myLocale);
        Date d = new Date();
        formattedDate = sdf.format(d);

        // Loads the stored favourites of type "match" on a computation thread and passes the list
        // to the main thread. An error is ignored, which leaves the list empty, so no match is
        // flagged as a favourite.
        database.favDAO().getAllFavType("match")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<FavD>>() {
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
        // getStanding only queues the request. Its response runs later on the main thread, after
        // onCreate returns, so tabLayout, which is assigned on the next line, is already set when
        // the handler calls setupWithViewPager.
        getStanding();
        tabLayout=findViewById(R.id.tabs);


    }

    /**
     * Shows a cancelable progress dialog and sends a GET for league_id's standings with the
     * device-token header. On a true status it builds a pager from the data: an entry with one key
     * is a group table and any other entry is a team row. The success, failure-status, parse-error
     * and network-error branches each dismiss the dialog.
     */
    private void getStanding() {
        // A new dialog is made on each call and stored in pDialog, which the handlers read when
        // they run.
        pDialog = new ProgressDialog(StandingActivity.this);

        if(config.getLanguage().equals("ar")){
            pDialog.setMessage("جارى التحميل");
        }else{
            pDialog.setMessage("Loading..");
        }

        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        // android.R.id.message is the dialog's message TextView. It is looked up after show(),
        // because the dialog builds its content when it is first shown.
        TextView message = pDialog.findViewById(android.R.id.message);
        message.setTypeface(font);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://sports-api.example/api/standings/" + league_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString returns any non-null value as text, so both a JSON boolean
                            // true and the string "true" pass this test.
                            if (jsonObject.getString("status").equals("true")) {
                                JSONArray RootArray = jsonObject.getJSONArray("data");
                                // An empty data array still counts as success and leads to the
                                // matches-only pager in the else branch.
                                if (RootArray.length() > 0) {
                                    ArrayList<StatItem> allList = new ArrayList<>();
                                    ArrayList<StatItem> allHomeList = new ArrayList<>();
                                    ArrayList<StatItem> AllAwayList = new ArrayList<>();
                                    for (int i = 0; i < RootArray.length() ; i++) {
                                        JSONObject teamJsonObject = RootArray.getJSONObject(i);
                                        // An entry with exactly one key is read as a group: the
                                        // key names the group and its value is the array of that
                                        // group's teams. Any other entry, even one with two keys,
                                        // is read as a single team row.
                                        if(teamJsonObject.length()==1){
                                            type="group";
                                            Iterator iterator=teamJsonObject.keys();
                                            JSONArray GroupArray =teamJsonObject.getJSONArray((String) iterator.next());
                                            // Before each group's teams, an item is added that
                                            // carries only the group key, with the leading value
                                            // 100 instead of the 200 used for team rows. The flat
                                            // list therefore holds each group's key followed by
                                            // its teams.
                                            allList.add(new StatItem(100,teamJsonObject.keys().next() , "",  "" ,"",0, "", "",""
                                                    , "", "", "",""));
                                            for(int j=0;j<GroupArray.length();j++){
                                                JSONObject GroupTeamJsonObject=GroupArray.getJSONObject(j);
                                                String strockerImage1 = "https://sports-api.example/default/default.png";

                                                // A JSON null team becomes the text "null" through
                                                // getString, and only that case falls back to the
                                                // default badge here. An object with a team_badge is
                                                // required otherwise.
                                                if(GroupTeamJsonObject.getString("team").equals("null")){
                                                    strockerImage1 = "https://sports-api.example/default/default.png";

                                                }else{
                                                    // Absolute badge URLs are kept as they are; a
                                                    // relative path gets the API host prepended, so
                                                    // "/x.png" becomes the host followed by "/x.png".
                                                    // This branch tests for "http", as the
                                                    // single-table branch does.
                                                    if (GroupTeamJsonObject.getJSONObject("team").getString("team_badge").contains("http")) {
                                                        strockerImage1 = GroupTeamJsonObject.getJSONObject("team").getString("team_badge");

                                                    } else {
                                                        strockerImage1 = "https://sports-api.example" + GroupTeamJsonObject.getJSONObject("team").getString("team_badge");

                                                    }
                                                }
                                                // An overall_league_position of "null" maps to 0,
                                                // and any other value must be a decimal integer for
                                                // parseInt; for example, "7" gives 7. The other
                                                // statistics are passed on as text.
                                                allList.add(new StatItem(200,"", strockerImage1 ,  GroupTeamJsonObject.getString("team_id") ,  GroupTeamJsonObject.getString("team_name"),GroupTeamJsonObject.getString("overall_league_position").equals("null") ? 0 : Integer.parseInt(GroupTeamJsonObject.getString("overall_league_position")) , GroupTeamJsonObject.getString("overall_league_payed"), GroupTeamJsonObject.getString("overall_league_W")
                                                        , GroupTeamJsonObject.getString("overall_league_D"), GroupTeamJsonObject.getString("overall_league_L")
                                                        , GroupTeamJsonObject.getString("overall_league_GF"), GroupTeamJsonObject.getString("overall_league_GA")
                                                        , GroupTeamJsonObject.getString("overall_league_PTS")));
                                            }

                                        }else{
                                            // One single-table row yields three items: overall,
                                            // home and away. They share the badge, id and name but
                                            // take the overall_, home_ and away_ prefixed fields
                                            // respectively.
                                            type="single";

                                            JSONObject teamObject = RootArray.getJSONObject( i);
                                            String strockerImage1;

                                            // In this branch, both "null" and an empty string for
                                            // team fall back to the default badge.
                                            if (teamObject.getString("team").equals("null") || teamObject.getString("team").equals("")) {
                                                strockerImage1 = "https://sports-api.example/default/default.png";

                                            } else {
                                                if (teamObject.getJSONObject("team").getString("team_badge").contains("http")) {
                                                    strockerImage1 = teamObject.getJSONObject("team").getString("team_badge");

                                                } else {
                                                    strockerImage1 = "https://sports-api.example" + teamObject.getJSONObject("team").getString("team_badge");

                                                }
                                            }
                                            // Each position defaults to 0 when the server sends
                                            // null. For example, away_league_position "null" gives
                                            // awayPos 0, and "12" gives 12.
                                            int overallPos = teamObject.getString("overall_league_position").equals("null")? 0: Integer.parseInt(teamObject.getString("overall_league_position"));
                                            int homePos = teamObject.getString("home_league_position").equals("null") ? 0 : Integer.parseInt(teamObject.getString("home_league_position"));
                                            int awayPos = teamObject.getString("away_league_position").equals("null") ? 0 : Integer.parseInt(teamObject.getString("away_league_position"));
                                            allList.add(new StatItem(200,"", strockerImage1,  teamObject.getString("team_id") , teamObject.getString("team_name"),overallPos, teamObject.getString("overall_league_payed"), teamObject.getString("overall_league_W")
                                                    , teamObject.getString("overall_league_D"), teamObject.getString("overall_league_L")
                                                    , teamObject.getString("overall_league_GF"), teamObject.getString("overall_league_GA")
                                                    ,  teamObject.getString("overall_league_PTS")));
                                            allHomeList.add(new StatItem(200, "", strockerImage1 ,  teamObject.getString("team_id") , teamObject.getString("team_name"), homePos, teamObject.getString("home_league_payed"), teamObject.getString("home_league_W")
                                                    , teamObject.getString("home_league_D"), teamObject.getString("home_league_L")
                                                    , teamObject.getString("home_league_GF"), teamObject.getString("home_league_GA")
                                                    , teamObject.getString("home_league_PTS")));
                                            AllAwayList.add(new StatItem(200,"", strockerImage1,  teamObject.getString("team_id")
                                                    , teamObject.getString("team_name"), awayPos, teamObject.getString("away_league_payed"), teamObject.getString("away_league_W")
                                                    , teamObject.getString("away_league_D"), teamObject.getString("away_league_L")
                                                    , teamObject.getString("away_league_GF"), teamObject.getString("away_league_GA")
                                                    , teamObject.getString("away_league_PTS")));
                                        }
                                    }
                                    // type holds the value set by the last entry parsed, so the
                                    // pager is chosen by that entry's shape.
                                    if(type.equals("group")){
                                        // Only the combined list is stored. The two-page group
                                        // pager shows it at position 0 and all of the league's
                                        // matches at position 1, fetched page by page through
                                        // getAllMatchs.
                                        listDate.add(allList);
                                        mViewPager.setAdapter(new GroupViewPagerAdapter(StandingActivity.this, listDate));
                                        tabLayout.setupWithViewPager(mViewPager);
                                        // Custom tab views must be set after setupWithViewPager,
                                        // which creates one tab per adapter page.
                                        // setupTabIconsGroup fills tabs 0 and 1 of the two
                                        // created.
                                        setupTabIconsGroup();
                                        getAllMatchs();
                                    }else if(type.equals("single")){
                                        // The home and away lists are sorted by their own
                                        // positions before the pager binds them. The overall list
                                        // keeps the server's order.
                                        Runnable r = new Runnable() {
                                            public void run() {
                                                Collections.sort(allHomeList);
                                                Collections.sort(AllAwayList);
                                            }
                                        };
                                        // run() is called directly, so the sort runs at once on
                                        // the main thread, before the lists are added below.
                                        r.run();
                                        // This order fixes the page order: position 0 is overall,
                                        // 1 is home and 2 is away. ViewPagerAdapter reads these
                                        // with mListData.get(position) and uses position 3 for
                                        // matches.
                                        listDate.add(allList);
                                        listDate.add(allHomeList);
                                        listDate.add(AllAwayList);
                                        mViewPager.setAdapter(new ViewPagerAdapter(StandingActivity.this, listDate));
                                        tabLayout.setupWithViewPager(mViewPager);
                                        // setupTabIconsSingle needs four tabs, which the four-page
                                        // adapter's getCount provides.
                                        setupTabIconsSingle();
                                        // Loads the matches for date, which is today unless a date
                                        // has already been picked.
                                        getMatchs();
                                    }
                                    // Hides any error layout left from an earlier failed attempt.
                                    errorLay.setVisibility(View.GONE);

                                }else{
                                    // A league without standings data gets a one-page matches
                                    // pager, and getAllMatchs requests the current page of all its
                                    // matches.
                                    errorLay.setVisibility(View.GONE);
                                    mViewPager.setAdapter(new AllMatchViewPagerAdapter(StandingActivity.this));
                                    tabLayout.setupWithViewPager(mViewPager);
                                    setupTabIconsAllMatch();
                                    getAllMatchs();
                                }

                                // The dialog is dismissed after the pager is built, so it stays up
                                // while the lists are parsed.
                                pDialog.dismiss();
                            }else{
                                // A status other than true shows the error layout with the
                                // parse-error message instead of building a pager.
                                errorLay.setVisibility(View.VISIBLE);
                                if(config.getLanguage().equals("ar")){
                                    errorMessage.setText("خطأ فى تحميل البيانات");

                                }else{
                                    errorMessage.setText("Error parsing data");
                                }
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A JSONException anywhere in parsing, such as a missing key, ends in
                            // the same error layout and message as a false status.
                            errorLay.setVisibility(View.VISIBLE);
                            if(config.getLanguage().equals("ar")){
                                errorMessage.setText("خطأ فى تحميل البيانات");
                            }else{
                                errorMessage.setText("Error parsing data");
                            }
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows the connection message in the error layout and
                // in a toast; the retry button can then run the request again.
                pDialog.dismiss();
                errorLay.setVisibility(View.VISIBLE);
                if(config.getLanguage().equals("ar")){
                    errorMessage.setText("لا يوجد اتصال بالانترنت او لم تقم بتسجيل دخولك للتطبيق ");
                    Toast.makeText(StandingActivity.this, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();

                }else{
                    errorMessage.setText("No internet connection or You have not logged in");
                    Toast.makeText(StandingActivity.this, "Internet Connection Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            // Only the device-token header is sent here, with no Authorization header; the
            // favourite requests add a bearer token.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        // All requests go through the single lazily created queue, which onDestroy stops.
        getRequestQueue().add(stringRequest);

    }


    /**
     * Replaces each of the four tabs' views with a custom_tab TextView in the app font.
     * getTabAt(3) returns a tab only when the four-page adapter is already attached; with fewer
     * pages it returns null.
     */
    private void setupTabIconsSingle() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        if(config.getLanguage().equals("ar")){
            tabOne.setText("الترتيب");
        }else{
            tabOne.setText("Standing");
        }
        tabOne.setTypeface(font);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        if(config.getLanguage().equals("ar")){
            tabTwo.setText("داخل الارض");
        }else{
            tabTwo.setText("Home");
        }
        tabTwo.setTypeface(font);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        if(config.getLanguage().equals("ar")){
            tabThree.setText("خارج الارض");
        }else{
            tabThree.setText("Away");
        }
        tabThree.setTypeface(font);
        tabLayout.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        if(config.getLanguage().equals("ar")){
            tabFour.setText("جدول المباريات");
        }else{
            tabFour.setText("Matches");
        }
        tabFour.setTypeface(font);
        tabLayout.getTabAt(3).setCustomView(tabFour);

    }
    /**
     * Used with the one-page matches pager, so only tab 0 exists to label.
     */
    private void setupTabIconsAllMatch() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        if(config.getLanguage().equals("ar")){
            tabOne.setText("جدول المباريات");
        }else{
            tabOne.setText("Matches");
        }
        tabOne.setTypeface(font);
        tabLayout.getTabAt(0).setCustomView(tabOne);
    }

    /**
     * Labels the two tabs that the group pager creates: the combined table and the matches.
     */
    private void setupTabIconsGroup() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        if(config.getLanguage().equals("ar")){
            tabOne.setText("الترتيب");
        }else{
            tabOne.setText("Standing");
        }
        tabOne.setTypeface(font);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        if(config.getLanguage().equals("ar")){
            tabTwo.setText("مباريات");
        }else{
            tabTwo.setText("Matches");
        }
        tabTwo.setTypeface(font);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    /**
     * Each getStanding call replaces this field, and the handlers dismiss whichever dialog it
     * holds when they run.
     */
    ProgressDialog pDialog;

    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    /**
     * Has two pages: the combined group table at position 0 and the matches page at position 1.
     * Building a page rebinds the activity's view fields, so the loaders update whichever page was
     * built last.
     */
    public class GroupViewPagerAdapter extends PagerAdapter {


        private Context mContext;

        private List<ArrayList<StatItem>> mListData;

        public GroupViewPagerAdapter(Context mContext, List<ArrayList<StatItem>> mListData) {
            this.mContext = mContext;
            this.mListData = mListData;
        }

        /**
         * instantiateItem returns the page's root View itself as the key, so identity is the whole
         * test.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Any position other than 0 or 1 leaves view null.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            EditText search;
            inflater.inflate(R.layout.fragment_standing_all, container, false);

            View view = null;

            // Position 0 shows mListData.get(0), the combined list with group keys and teams.
            if (position == 0) {
                view = inflater.inflate(R.layout.fragment_standing_all, container, false);
                allStatRyV = view.findViewById(R.id.allStandingList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(StandingActivity.this, LinearLayoutManager.VERTICAL, false);
                allStatRyV.setLayoutManager(layoutManager);
                statItemArrayList = mListData.get(position);
                statAdapter = new NewStatAdapter(StandingActivity.this, statItemArrayList);

                allStatRyV.setAdapter(statAdapter);
            }  else if (position == 1) {
                view = inflater.inflate(R.layout.fragment_league_matchs, container, false);
                search = view.findViewById(R.id.Search);
                if (config.getLanguage().equals("ar")) {
                    search.setHint("بحث");
                } else {
                    search.setHint("Search");
                }
                noMatch = view.findViewById(R.id.noMatch);
                day_text = view.findViewById(R.id.day_textview);
                matches_number = view.findViewById(R.id.number_matches_textview);
                calendarBtn = view.findViewById(R.id.calendar);
                progressBar = view.findViewById(R.id.progress_bar);
                nestedScrollView=view.findViewById(R.id.nested_scroll_view);


                // This must come after nestedScrollView is assigned on the line above, because the
                // listener is attached to that view and reads it on every scroll.
                addMatchPagingListener();

                allStatMatchRyV = view.findViewById(R.id.leagueMatchList);
                LinearLayoutManager layoutMatchManager = new LinearLayoutManager(StandingActivity.this, LinearLayoutManager.VERTICAL, false);
                allStatMatchRyV.setLayoutManager(layoutMatchManager);


                // The adapter wraps whatever list statItemMatchArrayList refers to at this moment.
                statMatchAdapter = new LeagueMatchAdapter(StandingActivity.this, statItemMatchArrayList);
                allStatMatchRyV.setAdapter(statMatchAdapter);
                // The labels show the matches already loaded when the page is built. For example,
                // 12 items shows "12 Matches" in English, while none shows the no-match image and
                // a no-matches text.
                if (statItemMatchArrayList.size() > 0) {
                    if (config.getLanguage().equals("ar")) {
                        matches_number.setText(statItemMatchArrayList.size() + " مباريات");
                    } else {
                        matches_number.setText(statItemMatchArrayList.size() + " Matches");
                    }
                    noMatch.setVisibility(View.GONE);
                } else {
                    noMatch.setVisibility(View.VISIBLE);
                    if (config.getLanguage().equals("ar")) {
                        matches_number.setText("لا يوجد مباريات اليوم");
                    } else {
                        matches_number.setText("No Matches Today");
                    }
                }

                // Opens a date picker on today's date. A chosen date switches this page to that
                // day's matches, loaded through getMatchs rather than the paged loader.
                calendarBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Calendar c = Calendar.getInstance();

                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);
                        Locale myLocale;
                        if (config.getLanguage().equals("ar")) {
                            myLocale = new Locale("ar");
                        } else {
                            myLocale = new Locale("en");
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE , dd , MMM ", myLocale);
                        Calendar calendar = Calendar.getInstance();

                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view1, year, monthOfYear, dayOfMonth) -> {
                            // The picker's months are zero-based, as Calendar.set expects, so no
                            // offset is needed. Hour and minute are set to 0.
                            calendar.set(year, monthOfYear, dayOfMonth, 0, 0);
                            day_text.setText(sdf.format(calendar.getTime()));
                            // date, in yyyy-MM-dd form, is what getMatchs sends as match_date,
                            // while the day label uses the localized pattern.
                            date = dateFormat.format(calendar.getTime());
                            // Calendar mode makes getMatchs rebuild the adapter and labels when
                            // its response arrives. From now on it also stops scroll paging for
                            // this activity.
                            fromCanlender = 1;
                            // The old matches are cleared and shown as gone while the chosen day's
                            // matches load.
                            statItemMatchArrayList.clear();
                            statMatchAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.VISIBLE);
                            matches_number.setText("");
                            getMatchs();
                        }, mYear, mMonth, mDay);
                        datePickerDialog.show();

                    }
                });

            }
            // The View is added to the container and returned as the page key, matching
            // isViewFromObject.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page's root View, so removing it from the container discards the
            // page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The count is fixed at two whatever size mListData has; page 1 does not read
            // mListData.
            return 2;
        }


    }


    /**
     * Has four pages: the overall, home and away tables at positions 0 to 2 from mListData, and
     * one date's matches at position 3.
     */
    public class ViewPagerAdapter extends PagerAdapter {


        private Context mContext;

        private List<ArrayList<StatItem>> mListData;

        public ViewPagerAdapter(Context mContext, List<ArrayList<StatItem>> mListData) {
            this.mContext = mContext;
            this.mListData = mListData;
        }

        /**
         * instantiateItem returns the page's root View itself as the key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * With the default getItemPosition, pages already created are kept, so this makes the
         * pager re-read the count without rebuilding those pages.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * Positions 0 to 2 use the standings layout, and position 3 uses the matches layout with
         * its calendar button.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            EditText search;

            View view = null;

            // No scroll paging listener is attached on this page; its list comes from getMatchs
            // for a single date.
            if (position == 3) {
                view = inflater.inflate(R.layout.fragment_league_matchs, container, false);
                search = view.findViewById(R.id.Search);
                if (config.getLanguage().equals("ar")) {
                    search.setHint("بحث");
                } else {
                    search.setHint("Search");
                }
                day_text = view.findViewById(R.id.day_textview);
                matches_number = view.findViewById(R.id.number_matches_textview);
                calendarBtn = view.findViewById(R.id.calendar);
                progressBar = view.findViewById(R.id.progress_bar);
                noMatch = view.findViewById(R.id.noMatch);

                allStatMatchRyV = view.findViewById(R.id.leagueMatchList);
                LinearLayoutManager layoutMatchManager = new LinearLayoutManager(StandingActivity.this, LinearLayoutManager.VERTICAL, false);
                allStatMatchRyV.setLayoutManager(layoutMatchManager);


                statMatchAdapter = new LeagueMatchAdapter(StandingActivity.this, statItemMatchArrayList);
                allStatMatchRyV.setAdapter(statMatchAdapter);
                // The day label starts as today's localized date, and a picked date replaces it.
                day_text.setText(formattedDate);
                if (statItemMatchArrayList.size() > 0) {
                    if (config.getLanguage().equals("ar")) {
                        matches_number.setText(statItemMatchArrayList.size() + " مباريات");
                    } else {
                        matches_number.setText(statItemMatchArrayList.size() + " Matches");
                    }
                    noMatch.setVisibility(View.GONE);
                } else {
                    noMatch.setVisibility(View.VISIBLE);
                    if (config.getLanguage().equals("ar")) {
                        matches_number.setText("لا يوجد مباريات اليوم");
                    } else {
                        matches_number.setText("No Matches Today");
                    }
                }

                // Picking a date here reloads this page's list for that day through getMatchs, in
                // the same way as the group pager's matches page.
                calendarBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar c = Calendar.getInstance();

                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);
                        Locale myLocale;
                        if (config.getLanguage().equals("ar")) {
                            myLocale = new Locale("ar");
                        } else {
                            myLocale = new Locale("en");
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE , dd , MMM ", myLocale);
                        Calendar calendar = Calendar.getInstance();

                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view1, year, monthOfYear, dayOfMonth) -> {
                            calendar.set(year, monthOfYear, dayOfMonth, 0, 0);
                            day_text.setText(sdf.format(calendar.getTime()));
                            date = dateFormat.format(calendar.getTime());
                            fromCanlender = 1;
                            statItemMatchArrayList.clear();
                            statMatchAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.VISIBLE);
                            matches_number.setText("");
                            getMatchs();
                        }, mYear, mMonth, mDay);
                        datePickerDialog.show();

                    }
                });

            } else {
                // Positions 0, 1 and 2 share one layout, and the language decides which header row
                // is visible.
                view = inflater.inflate(R.layout.fragment_standing_all, container, false);
                StatHeaderLay = view.findViewById(R.id.StatHeaderLay);
                StatHeaderLay_en = view.findViewById(R.id.StatHeaderLay_en);
                if (config.getLanguage().equals("ar")) {
                    StatHeaderLay.setVisibility(View.VISIBLE);
                    StatHeaderLay_en.setVisibility(View.GONE);
                } else {
                    StatHeaderLay.setVisibility(View.GONE);
                    StatHeaderLay_en.setVisibility(View.VISIBLE);
                }
                allStatRyV = view.findViewById(R.id.allStandingList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(StandingActivity.this, LinearLayoutManager.VERTICAL, false);
                allStatRyV.setLayoutManager(layoutManager);
                // For example, position 2 takes the away list, which was sorted before the pager
                // was bound.
                statItemArrayList = mListData.get(position);
                statAdapter = new NewStatAdapter(StandingActivity.this, statItemArrayList);

                allStatRyV.setAdapter(statAdapter);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Four pages, positions 0 to 3, matching the three tables plus matches.
            return 4;
        }


    }

    /**
     * A single matches page, used when the league has no standings data. It pages through all of
     * the league's matches with the scroll listener and has no date label.
     */
    public class AllMatchViewPagerAdapter extends PagerAdapter {


        private Context mContext;


        public AllMatchViewPagerAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * instantiateItem returns the page's root View itself as the key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * With the default getItemPosition, this keeps the existing page and only makes the pager
         * re-read the count.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * Every position builds the same matches page, and the count is 1.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            EditText search;

            View view = inflater.inflate(R.layout.fragment_league_matchs, container, false);
                search = view.findViewById(R.id.Search);
                if (config.getLanguage().equals("ar")) {
                    search.setHint("بحث");
                } else {
                    search.setHint("Search");
                }
                day_text = view.findViewById(R.id.day_textview);
                matches_number = view.findViewById(R.id.number_matches_textview);
                calendarBtn = view.findViewById(R.id.calendar);
                progressBar = view.findViewById(R.id.progress_bar);
                noMatch = view.findViewById(R.id.noMatch);

                allStatMatchRyV = view.findViewById(R.id.leagueMatchList);
                LinearLayoutManager layoutMatchManager = new LinearLayoutManager(StandingActivity.this, LinearLayoutManager.VERTICAL, false);
                allStatMatchRyV.setLayoutManager(layoutMatchManager);


                statMatchAdapter = new LeagueMatchAdapter(StandingActivity.this, statItemMatchArrayList);
                allStatMatchRyV.setAdapter(statMatchAdapter);
                // The day label is left empty because this list spans many dates; each match's own
                // text carries its date.
                day_text.setText("");
                nestedScrollView=view.findViewById(R.id.nested_scroll_view);
                // nestedScrollView is assigned on the line above, so the paging listener attaches
                // to this page's scroll view.
                addMatchPagingListener();
                if (statItemMatchArrayList.size() > 0) {
                    if (config.getLanguage().equals("ar")) {
                        matches_number.setText(statItemMatchArrayList.size() + " مباريات");
                    } else {
                        matches_number.setText(statItemMatchArrayList.size() + " Matches");
                    }
                    noMatch.setVisibility(View.GONE);
                } else {
                    noMatch.setVisibility(View.VISIBLE);
                    if (config.getLanguage().equals("ar")) {
                        matches_number.setText("لا يوجد مباريات اليوم");
                    } else {
                        matches_number.setText("No Matches Today");
                    }
                }

                // A picked date loads only that day's matches through getMatchs, which replaces
                // the paged list.
                calendarBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar c = Calendar.getInstance();

                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);
                        Locale myLocale;
                        if (config.getLanguage().equals("ar")) {
                            myLocale = new Locale("ar");
                        } else {
                            myLocale = new Locale("en");
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE , dd , MMM ", myLocale);
                        Calendar calendar = Calendar.getInstance();

                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view1, year, monthOfYear, dayOfMonth) -> {
                            calendar.set(year, monthOfYear, dayOfMonth, 0, 0);
                            day_text.setText(sdf.format(calendar.getTime()));
                            date = dateFormat.format(calendar.getTime());
                            fromCanlender = 1;
                            statItemMatchArrayList.clear();
                            statMatchAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.VISIBLE);
                            matches_number.setText("");
                            getMatchs();
                        }, mYear, mMonth, mDay);
                        datePickerDialog.show();

                    }
                });


            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * There is one page, so only tab 0 exists for setupTabIconsAllMatch.
         */
        @Override
        public int getCount() {
            return 1;
        }


    }


    /**
     * POSTs league_id and the current page to get_matches_by_league and appends the parsed matches
     * to statItemMatchArrayList. The first statement reads progressBar, so a matches page must
     * already be instantiated. On a successful response with a non-empty data object, page
     * advances by one. A network error resets lastPage so that scrolling can retry.
     */
    private void getAllMatchs() {

        progressBar.setVisibility(View.VISIBLE);


        ///////////////matches/////////////
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sports-api.example/api/get_matches_by_league",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {
                                    // The server sends an empty array when there are no more
                                    // matches, and an object keyed by date otherwise. The
                                    // arrays under all its date keys are read.
                                    if(jsonObject.get("data").toString().equals("[]")){
                                        // An empty array ends paging. page is not advanced, so
                                        // lastPage keeps equal to page and the scroll listener
                                        // requests nothing more.
                                        progressBar.setVisibility(View.GONE);

                                        // In calendar mode, the adapter is rebuilt over the
                                        // current list and the count labels are rewritten.
                                        if (fromCanlender == 1) {
                                            progressBar.setVisibility(View.GONE);
                                            statMatchAdapter = new LeagueMatchAdapter(StandingActivity.this, statItemMatchArrayList);
                                            allStatMatchRyV.setAdapter(statMatchAdapter);
                                            if (statItemMatchArrayList.size() > 0) {
                                                if (config.getLanguage().equals("ar")) {
                                                    matches_number.setText(statItemMatchArrayList.size() + " مباريات");
                                                } else {
                                                    matches_number.setText(statItemMatchArrayList.size() + " Matches");
                                                }
                                                noMatch.setVisibility(View.GONE);
                                            } else {
                                                noMatch.setVisibility(View.VISIBLE);
                                                if (config.getLanguage().equals("ar")) {
                                                    matches_number.setText("لا يوجد مباريات اليوم");
                                                } else {
                                                    matches_number.setText("No Matches Today");
                                                }
                                            }
                                        }
                                    }else{
                                        // Here data must be an object keyed by date; any other
                                        // type throws JSONException, which is caught at the
                                        // bottom.
                                        JSONObject mainJSONObject = jsonObject.getJSONObject("data");
                                        if (mainJSONObject.length() > 0) {
                                            Iterator iterator = mainJSONObject.keys();
                                            while (iterator.hasNext()) {
                                            JSONArray dateArray = mainJSONObject.getJSONArray((String) iterator.next());
                                            String homeImage;
                                            for (int j = 0; j < dateArray.length(); j++) {
                                                try {
                                                    JSONObject favObj = dateArray.getJSONObject(j);
                                                    boolean isFav;
                                                    // Reads the local favourites only, so a match is
                                                    // flagged only if its id is among the "match"
                                                    // favourites loaded in onCreate.
                                                    isFav = setFavCategory(favObj.getString("id"));
                                                    // A badge that is neither "null" nor empty is used
                                                    // as it is when it contains "http", and otherwise
                                                    // gets the API host prefixed. A missing badge gets
                                                    // the default image. The away badge follows the same
                                                    // rule.
                                                    if (!favObj.getString("home_team_badge").equals("null") && !favObj.getString("home_team_badge").equals("")) {
                                                        if (favObj.getString("home_team_badge").contains("http")) {
                                                            homeImage = favObj.getString("home_team_badge");

                                                        } else {
                                                            homeImage = "https://sports-api.example" + favObj.getString("home_team_badge");

                                                        }
                                                    } else {
                                                        homeImage = "https://sports-api.example/default/default.png";
                                                    }
                                                    String awayImage;
                                                    if (!favObj.getString("away_team_badge").equals("null") && !favObj.getString("away_team_badge").equals("")) {
                                                        if (favObj.getString("away_team_badge").contains("http")) {
                                                            awayImage = favObj.getString("away_team_badge");

                                                        } else {
                                                            awayImage = "https://sports-api.example" + favObj.getString("away_team_badge");

                                                        }
                                                    } else {
                                                        awayImage = "https://sports-api.example/default/default.png";
                                                    }

                                                    // Display names prefer the _ar fields when they are
                                                    // present and not "null", and fall back to home_team
                                                    // and away_team. The plain home_team and away_team
                                                    // values are passed as well.
                                                    String real_home = (!favObj.getString("home_team_ar").equals("null") && !favObj.getString("home_team_ar").equals("")) ? favObj.getString("home_team_ar") : favObj.getString("home_team");
                                                    String real_away = (!favObj.getString("away_team_ar").equals("null") && !favObj.getString("away_team_ar").equals("")) ? favObj.getString("away_team_ar") : favObj.getString("away_team");
                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                                    Locale myLocale;
                                                    if (config.getLanguage().equals("ar")) {
                                                        myLocale = new Locale("ar");
                                                    } else {
                                                        myLocale = new Locale("en");
                                                    }
                                                    SimpleDateFormat sdf = new SimpleDateFormat("EEE , dd , MMM ", myLocale);
                                                    // "date" is read as yyyy-MM-dd. A ParseException or
                                                    // JSONException skips this match only.
                                                    Date d = df.parse(favObj.getString("date"));
                                                    // This local formattedDate shadows the field, so the
                                                    // four-page pager's day label is unaffected.
                                                    String formattedDate = sdf.format(d);

                                                    // The time text is config.ChangeTime of the match
                                                    // time, then a line break, then the localized date.
                                                    // getMatchs passes the time alone.
                                                    statItemMatchArrayList.add(new Match(200, favObj.getString("id"), favObj.getString("league"), real_home, real_away, favObj.getString("home_team"), favObj.getString("away_team"), homeImage, awayImage, favObj.getString("home_team_score"), favObj.getString("away_team_score"), config.ChangeTime(favObj.getString("time")) + "\n" + formattedDate, favObj.getString("status"), favObj.getInt("live"), isFav));
                                                } catch (JSONException | ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            }
                                            // The adapter is notified once, after all date groups
                                            // have been appended.
                                            statMatchAdapter.notifyDataSetChanged();
                                            if (statItemMatchArrayList.size() > 0) {
                                                if (config.getLanguage().equals("ar")) {
                                                    matches_number.setText(statItemMatchArrayList.size() + " مباريات");
                                                } else {
                                                    matches_number.setText(statItemMatchArrayList.size() + " Matches");
                                                }
                                                noMatch.setVisibility(View.GONE);
                                            } else {
                                                noMatch.setVisibility(View.VISIBLE);
                                                if (config.getLanguage().equals("ar")) {
                                                    matches_number.setText("لا يوجد مباريات اليوم");
                                                } else {
                                                    matches_number.setText("No Matches Today");
                                                }
                                            }
                                            progressBar.setVisibility(View.GONE);
                                            // page advances only here, after a non-empty data
                                            // object. For example, after page 1 loads, page
                                            // becomes 2, and the listener's lastPage of 1 no
                                            // longer matches, which allows the next request.
                                            page++;
                                        }
                                        // In calendar mode, the adapter is rebuilt over the
                                        // current list and the count label is set again.
                                        if (fromCanlender == 1) {
                                            progressBar.setVisibility(View.GONE);
                                            statMatchAdapter = new LeagueMatchAdapter(StandingActivity.this, statItemMatchArrayList);
                                            allStatMatchRyV.setAdapter(statMatchAdapter);
                                            if (statItemMatchArrayList.size() > 0) {

                                                noMatch.setVisibility(View.GONE);
                                                matches_number.setText(statItemMatchArrayList.size() + " مباريات");

                                            } else {
                                                noMatch.setVisibility(View.VISIBLE);
                                                matches_number.setText("لا يوجد مباريات اليوم");

                                            }

                                        }
                                    }
                            }
                        } catch (JSONException e) {
                            // A parse failure outside the per-match try leaves page unchanged and
                            // the list as it was.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(config.getLanguage().equals("ar")){
                    Toast.makeText(StandingActivity.this, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();

                }else{
                    Toast.makeText(StandingActivity.this, "Internet Connection Error", Toast.LENGTH_LONG).show();
                }

                // With lastPage reset to 0, lastPage differs from page, so the next scroll to the
                // end requests the same page again.
                progressBar.setVisibility(View.GONE);
                lastPage = 0;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("league_id", league_id);
                params.put("page", "" + page);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        getRequestQueue().add(stringRequest);


    }

    /**
     * Requests one date's matches: date and league_id go in the URL query of a POST that has no
     * body parameters. A true status replaces statItemMatchArrayList with a new list. Views are
     * refreshed here only in calendar mode; otherwise the matches page picks the list up when it
     * is instantiated and wraps it in a new adapter.
     */
    private void getMatchs() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sports-api.example/api/league_matches?match_date=" + date + "&league_id=" + league_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {
                                // A new list object is created rather than the old one cleared, so
                                // any adapter built earlier still refers to the previous list.
                                statItemMatchArrayList = new ArrayList<>();
                                // An empty data array yields an empty list; in calendar mode that
                                // shows the no-match image and text.
                                if(jsonObject.get("data").toString().equals("[]")){
                                    if (fromCanlender == 1) {
                                        progressBar.setVisibility(View.GONE);
                                        statMatchAdapter = new LeagueMatchAdapter(StandingActivity.this, statItemMatchArrayList);
                                        allStatMatchRyV.setAdapter(statMatchAdapter);
                                        if (statItemMatchArrayList.size() > 0) {
                                            if (config.getLanguage().equals("ar")) {
                                                matches_number.setText(statItemMatchArrayList.size() + " مباريات");
                                            } else {
                                                matches_number.setText(statItemMatchArrayList.size() + " Matches");
                                            }
                                            noMatch.setVisibility(View.GONE);
                                        } else {
                                            noMatch.setVisibility(View.VISIBLE);
                                            if (config.getLanguage().equals("ar")) {
                                                matches_number.setText("لا يوجد مباريات اليوم");
                                            } else {
                                                matches_number.setText("No Matches Today");
                                            }
                                        }
                                    }
                                }else{
                                    JSONObject mainJSONObject = jsonObject.getJSONObject("data");
                                    if (mainJSONObject.length() > 0) {
                                        Iterator iterator = mainJSONObject.keys();
                                        // Only the array under the first key is read.
                                        JSONArray dateArray = mainJSONObject.getJSONArray((String) iterator.next());

                                        for (int j = 0; j < dateArray.length(); j++) {
                                            JSONObject favObj = dateArray.getJSONObject(j);
                                            boolean isFav;
                                            isFav = setFavCategory(favObj.getString("id"));
                                            String homeImage;
                                            if (!favObj.getString("home_team_badge").equals("null") && !favObj.getString("home_team_badge").equals("")) {
                                                if (favObj.getString("home_team_badge").contains("http")) {
                                                    homeImage = favObj.getString("home_team_badge");

                                                } else {
                                                    homeImage = "https://sports-api.example" + favObj.getString("home_team_badge");

                                                }
                                            } else {
                                                homeImage = "https://sports-api.example/default/default.png";
                                            }
                                            String awayImage;
                                            if (!favObj.getString("away_team_badge").equals("null") && !favObj.getString("away_team_badge").equals("")) {
                                                if (favObj.getString("away_team_badge").contains("http")) {
                                                    awayImage = favObj.getString("away_team_badge");

                                                } else {
                                                    awayImage = "https://sports-api.example" + favObj.getString("away_team_badge");

                                                }
                                            } else {
                                                awayImage = "https://sports-api.example/default/default.png";
                                            }
                                            String real_home = (!favObj.getString("home_team_ar").equals("null") && !favObj.getString("home_team_ar").equals("")) ? favObj.getString("home_team_ar") : favObj.getString("home_team");
                                            String real_away = (!favObj.getString("away_team_ar").equals("null") && !favObj.getString("away_team_ar").equals("")) ? favObj.getString("away_team_ar") : favObj.getString("away_team");
                                            // The time text here is only config.ChangeTime of the
                                            // match time, without the date that getAllMatchs
                                            // appends.
                                            statItemMatchArrayList.add(new Match(200, favObj.getString("id"), favObj.getString("league"), real_home, real_away, favObj.getString("home_team"), favObj.getString("away_team"), homeImage, awayImage, favObj.getString("home_team_score"), favObj.getString("away_team_score"), config.ChangeTime(favObj.getString("time")), favObj.getString("status"), favObj.getInt("live"), isFav));
                                        }


                                    }
                                    // In calendar mode, a new adapter is bound over the new list
                                    // and the count label is set; for example, 3 matches shows "3
                                    // Matches" in English.
                                    if (fromCanlender == 1) {
                                        progressBar.setVisibility(View.GONE);
                                        statMatchAdapter = new LeagueMatchAdapter(StandingActivity.this, statItemMatchArrayList);
                                        allStatMatchRyV.setAdapter(statMatchAdapter);
                                        if (statItemMatchArrayList.size() > 0) {
                                            if (config.getLanguage().equals("ar")) {
                                                matches_number.setText(statItemMatchArrayList.size() + " مباريات");
                                            } else {
                                                matches_number.setText(statItemMatchArrayList.size() + " Matches");
                                            }
                                            noMatch.setVisibility(View.GONE);
                                        } else {
                                            noMatch.setVisibility(View.VISIBLE);
                                            if (config.getLanguage().equals("ar")) {
                                                matches_number.setText("لا يوجد مباريات اليوم");
                                            } else {
                                                matches_number.setText("No Matches Today");
                                            }
                                        }
                                    }
                                }
                                type.equals("single");

                            }
                        } catch (JSONException e) {
                            // In calendar mode, a parse failure hides the spinner and shows a
                            // parse-error toast; otherwise it is only logged.
                            if (fromCanlender == 1) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(StandingActivity.this, config.getLanguage().equals("ar") ? "خطأ فى تحميل البيانات" : "Error parsing data", Toast.LENGTH_LONG).show();
                            }
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast is shown; the list and labels are left as they were.
                if(config.getLanguage().equals("ar")){
                    Toast.makeText(StandingActivity.this, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();

                }else{
                    Toast.makeText(StandingActivity.this, "Internet Connection Error", Toast.LENGTH_LONG).show();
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
        getRequestQueue().add(stringRequest);
    }

    /**
     * Scans favDArrayList for an item_id equal to the match id. It returns true at the first hit,
     * and false for an empty list or when there is no hit; for example, ids "5" and "9" with match
     * "9" give true. It only reads the list.
     */
    public boolean setFavCategory(String match_id) {
        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(match_id)) {
                return true;
            }
        }

        return false;
    }


    /**
     * The star icon follows isFav, so the menu must contain an item with id fav.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_fav_menu, menu);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (isFav) {
            menu.findItem(R.id.fav).setIcon(R.drawable.channel_start_filled);
        } else {
            menu.findItem(R.id.fav).setIcon(R.drawable.channel_star_unfilled);
        }
        return true;
    }

    /**
     * Handles the three menu actions: back from the home button, the star toggle and sharing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up button behaves as back.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.fav:
                // A stored userId other than the default "-" is required. With the default, only a
                // toast appears, and the icon and isFav stay unchanged.
                if (!getUserID().equals("-")) {
                    // The icon flips before the server answers. setFav and deleteFav then set
                    // isFav and restore the icon according to the outcome.
                    if (isFav) {
                        item.setIcon(R.drawable.channel_star_unfilled);
                        deleteFav(item);
                    } else {
                        item.setIcon(R.drawable.channel_start_filled);
                        setFav(item);
                    }
                } else {
                    Toast.makeText(this, "قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.share:
                // Sends a fixed plain-text message through the system chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBodyText = "انا اشاهد مباريات اليوم بث رائع بدون انقطاع ومناسب للباقات وجودات مختلفة حمله من هذا الرابط :http://sports-app.example";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(sharingIntent, "شكرا على دعمك ومشاركة التطبيق "));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * POSTs type_id and type "league" with a bearer token. On a true status it sets isFav and
     * writes a FavItem and a FavD for the league to the local database on a computation thread,
     * without waiting for either write. Any other status, a parse error or a network error
     * restores the unfilled star and sets isFav to false.
     */
    private void setFav(MenuItem item) {
        final MenuItem mMenu = item;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sports-api.example/api/set/favourite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {
                                isFav = true;
                                // The FavItem holds the league id, name and image, with empty
                                // detail fields, type "league" and 0.
                                FavItem favItem = new FavItem(league_id,LegName,LegImg,"","","","","","","league",0);
                                database.favItemDAO().addFavItem(favItem)
                                        .subscribeOn(Schedulers.computation())
                                        .subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) { }
                                            @Override
                                            public void onComplete() {
                                                // Runs on the computation thread, because no
                                                // observeOn is applied, and only after the FavItem
                                                // insert completes.
                                                config.saveFavCache(true);
                                            }
                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        });

                                // This record has type "league", so it is not among the "match"
                                // records loaded into favDArrayList.
                                fav=new FavD(league_id, "league");
                                database.favDAO().addFav(fav)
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


                            } else {
                                mMenu.setIcon(R.drawable.channel_star_unfilled);
                                isFav = false;
                            }
                        } catch (JSONException e) {
                            mMenu.setIcon(R.drawable.channel_star_unfilled);
                            isFav = false;
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMenu.setIcon(R.drawable.channel_star_unfilled);
                isFav = false;
                // error.networkResponse is absent when there was no HTTP response, as with no
                // connection. Reading its status code then throws a NullPointerException, which is
                // caught and reported as a connection error. Codes 403 and 422 get their own
                // messages.
                if (error != null) {
                    try {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse.statusCode == 403) {
                            Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        } else if (networkResponse.statusCode == 422) {
                            Toast.makeText(getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }

                    } catch (NullPointerException e) {
                        Toast.makeText(getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Identifies the league to the server by id, with the type "league".
                params.put("type_id", league_id);
                params.put("type", "league");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The Authorization header uses the stored token, or "0" if none is stored. This
                // request is only sent after the userId check in onOptionsItemSelected.
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    /**
     * Works like setFav in reverse. On a true status it clears isFav, deletes the FavItem matching
     * the league, then looks up the stored FavD for league_id and type "league" and deletes that
     * row. Any failure restores the filled star and sets isFav to true.
     */
    private void deleteFav(MenuItem item) {
        final MenuItem mMenu = item;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sports-api.example/api/delete/favourite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {
                                isFav = false;

                                FavItem favItem = new FavItem(league_id,LegName,LegImg,"","","","","","","league",0);
                                // The deletion uses a newly built FavItem that carries the same
                                // values used when the favourite was added.
                                database.favItemDAO().delete(favItem)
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
                                // The FavD row is fetched first and the fetched object is passed
                                // to delete. observeOn delivers it to the main thread, and the
                                // delete then runs on a computation thread. If the lookup fails,
                                // onError ignores it and no FavD row is removed.
                                database.favDAO().getFav_item(league_id,"league")
                                        .subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<FavD>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(FavD favoriteD) {
                                                fav = favoriteD;
                                                database.favDAO().delete(fav)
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

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });
                            } else {
                                mMenu.setIcon(R.drawable.channel_start_filled);
                                isFav = true;
                            }
                        } catch (JSONException e) {
                            mMenu.setIcon(R.drawable.channel_start_filled);
                            isFav = true;
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMenu.setIcon(R.drawable.channel_start_filled);
                isFav = true;
                if (error != null) {
                    try {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse.statusCode == 403) {
                            Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        } else if (networkResponse.statusCode == 422) {
                            Toast.makeText(getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }

                    } catch (NullPointerException e) {
                        Toast.makeText(getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type_id", league_id);
                params.put("type", "league");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    /**
     * Loads the next page of matches when nestedScrollView is scrolled down to its end.
     */
    private void addMatchPagingListener() {
        // Each call adds another listener to this scroll view's tree observer, and each listener
        // keeps its own currentScrollY, starting at 0.
        nestedScrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    int currentScrollY = 0;


                    @Override
                    public void onScrollChanged() {
                        // The current vertical offset is compared with the previous event's offset
                        // to tell downward scrolling from upward.
                        int scrollY = nestedScrollView.getScrollY();


                        if(isRefresh){
                            currentScrollY=0;
                            lastPage=0;
                            isRefresh=false;

                        }

                        // The next page loads only when the view has scrolled downward
                        // past 400 px and can no longer scroll down. lastPage is set to
                        // the requested page, and page is bumped only after a non-empty
                        // response, so the same page is not requested twice while one is
                        // pending. Searching or a picked date suppresses paging.
                        if(scrollY>currentScrollY&&scrollY>=400){

                            // on scroll change we are checking when users scroll as bottom.
                            if (!nestedScrollView.canScrollVertically(1)) {
                                // For example, with page 2 and lastPage 1, page 2 is requested and
                                // lastPage becomes 2. While that request is pending, or if it
                                // returns an empty array, lastPage equals page and nothing more is
                                // requested.
                                if(lastPage!=page&&!isSearch&&fromCanlender==0){
                                    progressBar.setVisibility(View.VISIBLE);
                                    getAllMatchs();
                                    lastPage=page;
                                }
                            }
                        }
                        // The baseline is updated on every event, so the next event compares
                        // against this offset.
                        currentScrollY=scrollY;
                    }

                });
    }

    /**
     * Keeps one queue per activity, created on first use with the activity context and shared by
     * all requests. onDestroy stops it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(StandingActivity.this);
        }
        return requestQueue;
    }

    /**
     * Returns "-" when no userId is stored, which onOptionsItemSelected treats as not allowed to
     * change favourites.
     */
    public String getUserID() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String ID = sharedPreferences.getString("userId", "-");
        return ID;
    }

    /**
     * Returns "0" when no token is stored. The result is sent after "Bearer " in the favourite
     * requests.
     */
    public String getUserToken() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String ID = sharedPreferences.getString("token", "0");
        return ID;
    }



    /**
     * The banner resumes after super.onResume; the null check covers the time before onCreate
     * creates it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * The banner pauses before super.onPause, the reverse of the order used in onResume.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // The banner is destroyed and the request queue stopped before super.onDestroy. Stopping
        // the queue halts its dispatchers, so requests still queued are not processed.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
