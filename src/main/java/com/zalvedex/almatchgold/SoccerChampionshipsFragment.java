/*
 * Shows one day's fixtures as a flat list of group header rows, match rows and a trailing "blank"
 * marker row, plus a parallel list that holds only live matches; the activity's switch chooses
 * which list the RecyclerView shows. A day is picked from a seven-day strip or a date picker. Its
 * rows are restored from the Room cache when the config flag says a cache exists, and otherwise
 * fetchChamps posts date and page with Volley and parses the response into the lists. The two
 * original lists are snapshots that search, collapse and paging read back, and the page, lastPage,
 * isRefresh, isSearch and isLive fields tie the scroll listener, the loader and the filter
 * together.
 */
package com.zalvedex.almatchgold;

import Adapters.CalendarAdapter;
import Adapters.ChampionshipsAdapter;
import Adapters.RecyclerTouchListener;

import Model.ChampMatch;
import Model.ChannelServer;
import Model.Commentator;
import Model.MyCalendar;
import Model.TimeZoneItem;
import Model.WatchingScreen;
import Model.myCalendarData;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.google.gson.Gson;

import database.AppDatabase;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import entity.FavD;
import entity.MatchCache;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Fragment whose host activity must implement OnFragmentInteractionListener (onAttach throws
 * otherwise). The host must also contain the views switch_button and recycler_calender_view,
 * because onCreateView looks them up in the activity rather than in the fragment's own layout.
 */
public class SoccerChampionshipsFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Rows shown by mAdapter. Loaded content is header rows, match rows and a final "blank" row;
     * fetchChamps drops that blank row before it appends the next page. The adapter was built with
     * this very list object, so it must be changed in place with clear and add and never
     * reassigned.
     */
    ArrayList<ChampMatch> matchesDataList = new ArrayList<>();
    /**
     * Snapshot of the complete matches list, refreshed after every section that is loaded or
     * restored. filterList rebuilds the visible list from it, and setItemVisibility indexes it
     * with adapter positions, so it must stay position-aligned with matchesDataList whenever no
     * search is active.
     */
    ArrayList<ChampMatch> originalMatchesDataList = new ArrayList<>();
    /**
     * Rows shown by liveAdapter: a header row whenever the group changes, the live match rows
     * themselves, and a "blank" row once the soccer section or the end-of-page step adds one. Like
     * matchesDataList, it is bound to its adapter and must be mutated in place.
     */
    ArrayList<ChampMatch> liveDataList = new ArrayList<>();
    /**
     * Snapshot of liveDataList, taken at the same points as originalMatchesDataList.
     * setItemVisibility reads it while the live view is shown.
     */
    ArrayList<ChampMatch> originalLiveDataList = new ArrayList<>();
    /**
     * Counts of match rows only; header and blank rows are not counted. They are zeroed when a new
     * date is chosen, grow by one per parsed match, or are overwritten from the cached totals. The
     * switch listener shows one of them in numberOfMatchesTV.
     */
    int numberOfMatches = 0, numberOfLiveMatches = 0;
    String cancelText, okText;
    /**
     * Number of the next page to request. It is reset to 1 for a new date and advanced only after
     * a response that has content. On a cache hit it is restored from last_page, and that stored
     * value was saved after the increment. While it is still 1, the scroll listener does not page.
     */
    int page = 1;
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    private ChampionshipsAdapter mAdapter, liveAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private CalendarAdapter calendarAdapter;
    private HorizontalCalendar horizontalCalendar;
    private RecyclerView recyclerCalnderView;
    ImageView closeAd;
    private ImageView closeAd1, reverse, forward;
    TextView TimeZoneText;
    Config config;
    LinearLayout adContainer, noMatch;
    private ArrayList<TimeZoneItem> mDataset = new ArrayList<>();
    TimeZoneItem zoneItem = new TimeZoneItem();
    /**
     * Checked row of the time-zone dialog. onCreateView replaces this starting value with the
     * position stored in config before the dialog can open.
     */
    int TimeZonePos = 48;
    private LinearLayout adContainer1;
    private AdView mAdView, mAdView1;
    /**
     * Replaced by the DAO's result once the query completes. Until then it is empty, so
     * setFavMatch reports false for any match parsed before the favorites arrive.
     */
    List<FavD> favDArrayList = new ArrayList<>();//fav matches
    List<FavD> favDArrayListChannel = new ArrayList<>();//fav channels
    SwitchCompat switchCompat;

    RelativeLayout adHolder;
    private RelativeLayout adHolder1;
    String fetchingDate;

    NestedScrollView nestedScrollView;

    /**
     * Set whenever a new date starts loading. The scroll listener consumes it on its next event to
     * reset its own lastScroll and lastPage, so paging for the new date starts from scratch.
     */
    boolean isRefresh = false;
    /**
     * Page number the scroll listener last asked for. While it equals page, further bottom-of-list
     * scroll events send no request, which stops duplicate requests while one is in flight and
     * after an all-empty page. The error listener resets it to 0 so the same page can be asked for
     * again.
     */
    int lastPage = 0;
    /**
     * True while the search field holds text (set by filterList). It stops bottom-scroll paging
     * and the collapse and expand buttons, and it makes fetchChamps restore the full list before
     * appending and then filter again.
     */
    boolean isSearch = false;
    /**
     * Set by the collapse button and cleared by expand. While it is true, typing in the search
     * field does not filter the list.
     */
    boolean isCollapse = false;
    /**
     * Mirrors the activity switch. It selects which pair of lists the collapse and expand buttons
     * and setItemVisibility read, and it stops scroll paging while the live list is shown.
     */
    boolean isLive = false;
    ImageView TimeZoneChange;
    /**
     * Group key of the last header added to liveDataList. A live match gets a new header only when
     * its key differs from this one, so non-adjacent live matches of the same group each get their
     * own header.
     */
    String liveLastHeader = "";
    RequestQueue queue;
    AppDatabase database_2;
    TextView numberOfMatchesTV, dayTV;
    /**
     * Guard so that the two AdViews are added to their holders and loaded once. Adding the same
     * view to a parent a second time would fail, because the view already has a parent.
     */
    boolean isAdAdded = false;
    private CompoundButton timeOrbitSwitchCompat;

    /**
     * Index of the highlighted strip day. It starts at 3 because prepareCalendarData creates index
     * 3 as the selected entry. The date picker sets it to -1 so that every strip day is treated as
     * unselected.
     */
    private int selectedPosition = 3;
    int last_header = 0;
    /**
     * Maps a group key to the index of its header row in matchesDataList, so a live match can
     * raise that header's live count. put overwrites an existing key, so a key that comes back on
     * a later page points to its newest header.
     */
    Map<String, Integer> headerKeys = new HashMap<>();
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * The seven strip days, filled once by prepareCalendarData. The strip click listener reads
     * them by tapped position.
     */
    private List<MyCalendar> calendarList = new ArrayList<>();

    public SoccerChampionshipsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SoccerChampionshipsFragment.
     */
    public static SoccerChampionshipsFragment newInstance(String param1, String param2) {
        SoccerChampionshipsFragment fragment = new SoccerChampionshipsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Copies the two factory arguments into the fields when arguments were supplied.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds every view, listener and adapter, then starts loading today's matches at the end.
     * Listeners registered early use progressBar, numberOfMatchesTV, mAdapter, liveAdapter and
     * queue, which are assigned further down. This works only because those listeners fire on
     * later user events, so any new code that runs during setup must come after those assignments.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_soccer_championships, container, false);
        // Config gives access to the stored settings used throughout: language, time zone, time
        // format, ad IDs, device token and the cache flag.
        config = new Config(getActivity());
        // Keeps the soft keyboard from opening on its own when the screen appears, even though a
        // search field is on it.
        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                );
        // Dialog button labels follow the stored language code. "ar" gets Arabic labels and every
        // other value gets English.
        if (config.getLanguage().equals("ar")) {
            okText = "موافق";
            cancelText = "الفاء";
        } else {
            okText = "OK";
            cancelText = "Cancel";
        }

        adContainer1 = view.findViewById(R.id.ad_container1);
        adHolder1 = view.findViewById(R.id.ad_holder1);
        closeAd1 = view.findViewById(R.id.close_ad1);

        TimeZoneText = view.findViewById(R.id.timeZone_text);
        TimeZoneChange = view.findViewById(R.id.changeTimeZone);

        Gson gson = new Gson();
        // Restores the saved time zone from the JSON string kept in config. The dialog replaces
        // this object when the user taps a row.
        zoneItem = gson.fromJson(config.getTimeZone(), TimeZoneItem.class);

        adContainer = view.findViewById(R.id.ad_container);
        adHolder = view.findViewById(R.id.ad_holder);
        closeAd = view.findViewById(R.id.close_ad);
        noMatch = view.findViewById(R.id.noLay);

        // Initializes the ads SDK with the app ID from config before the two banners below are
        // created.
        MobileAds.initialize(getActivity(), config.getadMobID());

        // Top banner, placed later in adHolder1. It is created here but added and loaded only once
        // a load succeeds, guarded by isAdAdded.
        mAdView1 = new AdView(getActivity());
        isAdAdded = false;
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(config.getadBannerID());
        // Only onAdClosed does anything here: it hides the banner's container.
        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                adContainer1.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // The close icon hides the whole container; the AdView itself stays attached and is still
        // paused, resumed and destroyed with the fragment.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer1.setVisibility(View.GONE);
            }
        });
        // Footer banner, placed later in adHolder, with its own unit ID from config.
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(config.getadBannerFooterID());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                adContainer.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.setVisibility(View.GONE);
            }
        });

        // Label shows the saved zone text without its first character, keeping the next nine
        // characters. A text shorter than ten characters makes substring throw here and stops
        // onCreateView.
        TimeZoneText.setText(new Gson().fromJson(config.getTimeZone(), TimeZoneItem.class).getText().substring(1, 10));

        // Uses the stored checked row rather than the field's starting value.
        TimeZonePos = config.getTimeZonePos();
        // Opening the dialog reads the bundled timezones.json asset from the start each time.
        // Every element's "text" field becomes a row label, and the whole element is parsed into a
        // TimeZoneItem in mDataset.
        TimeZoneChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    StringBuilder sb = new StringBuilder();
                    // try-with-resources closes the reader and the asset stream even when reading
                    // fails.
                    try (InputStream is = getActivity().getAssets().open("timezones.json");
                         BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                    }
                    JSONArray jsonarray = new JSONArray(sb.toString());
                    String[] arrspner = new String[jsonarray.length()];
                    // Labels and items are read from the same array at the same index, so a row
                    // index chosen in the dialog names the item at that position.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String name = jsonobject.getString("text");
                        arrspner[i] = name;
                        Gson x = new Gson();
                        TimeZoneItem data = x.fromJson(jsonarray.optJSONObject(i).toString(), TimeZoneItem.class);
                        mDataset.add(data);
                    }


                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogTheme));
                    if (config.getLanguage().equals("ar")) {
                        builder.setTitle("تعديل التوقيت");
                    } else {
                        builder.setTitle("Change TimeZone");
                    }
                    // The dialog cannot be dismissed by tapping outside it or with back, so it
                    // closes only through its OK or Cancel button.
                    builder.setCancelable(false);
                    // Tapping a row only changes zoneItem and TimeZonePos in memory. Nothing is
                    // persisted until OK is pressed.
                    builder.setSingleChoiceItems(arrspner, TimeZonePos, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            zoneItem = new TimeZoneItem();
                            zoneItem = mDataset.get(which);

                            TimeZonePos = which;

                        }
                    });
                    builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK saves the chosen item as JSON together with its row index, then
                            // rebuilds the label from the saved value using the same one-to-ten
                            // substring as at startup. It then calls mAdapter's refresh so the
                            // rows pick up the new zone.
                            config.saveTimeZone(new Gson().toJson(zoneItem));
                            config.saveTimeZonePos(TimeZonePos);
                            if (TimeZoneText != null) {
                                TimeZoneText.setText(new Gson().fromJson(config.getTimeZone(), TimeZoneItem.class).getText().substring(1, 10));
                            }
                            mAdapter.RefreshAdpater();
                            dialog.dismiss();
                        }
                    });
                    builder.setNeutralButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    AlertDialog mAlertDialog = builder.create();

                    mAlertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Found in the activity's layout, not in the fragment view. If the activity lacks this id,
        // the listener call below throws.
        switchCompat = getActivity().findViewById(R.id.switch_button);

        timeOrbitSwitchCompat = view.findViewById(R.id.timeOrbitSwitch_button);

        // Shared database instance. It is used for favorites and the per-date match cache, and
        // onDestroy releases it.
        database_2 = AppDatabase.getDatabase(getActivity());

        // Switches the one RecyclerView between the two adapters and shows the matching counter.
        // Both lists keep loading in the background whichever view is active.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    recyclerView.setAdapter(liveAdapter);
                    isLive = true;

                    if (config.getLanguage().equals("ar")) {
                        numberOfMatchesTV.setText(numberOfLiveMatches + " مباراة");
                    } else {
                        numberOfMatchesTV.setText(numberOfLiveMatches + " Match");
                    }

                } else {

                    isLive = false;
                    recyclerView.setAdapter(mAdapter);

                    if (config.getLanguage().equals("ar")) {
                        numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                    } else {
                        numberOfMatchesTV.setText(numberOfMatches + " Match");
                    }

                }

            }


        });

        // The initial state is set before the listener is attached, so restoring it does not write
        // config or refresh the adapter.
        if (config.getTimeOrbit().equals("12")) {
            timeOrbitSwitchCompat.setChecked(true);
        } else {
            timeOrbitSwitchCompat.setChecked(false);
        }

        // Stores "12" or "24" and asks the matches adapter to refresh. The live adapter is not
        // refreshed here.
        timeOrbitSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    config.saveTimeOrbit("12");

                    mAdapter.RefreshAdpater();


                } else {
                    config.saveTimeOrbit("24");

                    mAdapter.RefreshAdpater();

                }
            }
        });

        dayTV = view.findViewById(R.id.day_textview);


        // Favorites load only when a user id is stored; "-" is the default that getUserID returns
        // when none is stored. Both queries run asynchronously, so a fetch or cache restore that
        // finishes first marks nothing as a favorite.
        if (!getUserID().equals("-")) {
            database_2.favDAO().getAllFavType("match")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<FavD> favDS) {
                            // Empties the previous list object and then points the field at the
                            // list returned by the DAO.
                            favDArrayList.clear();
                            favDArrayList = favDS;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

            database_2.favDAO().getAllFavType("channel")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<FavD> favDS) {
                            favDArrayListChannel.clear();
                            favDArrayListChannel = favDS;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }


        // Assigned after the switch listener that writes to it has been registered. That is
        // harmless because the listener runs only on a later toggle.
        numberOfMatchesTV = view.findViewById(R.id.number_matches_textview);

        // One Calendar is shared by every opening of the picker, so the picker reopens on the last
        // date chosen, starting from today.
        final Calendar myCalendar = Calendar.getInstance();

        ImageView calendar1 = view.findViewById(R.id.calendar);

        calendar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(
                        getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, as Calendar's is, so it is stored
                        // unchanged.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        // Locale.US keeps the digits ASCII whatever the language. The formatted
                        // string is used as the cache key, the request's match_date and the day
                        // shown.
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                        // Resets everything for the new date before loading. It zeroes both
                        // counters, empties all four lists and notifies both adapters, shows the
                        // spinner and "--", returns to page 1, and sets isRefresh so the scroll
                        // listener resets itself.
                        numberOfMatches = 0;
                        numberOfLiveMatches = 0;
                        originalMatchesDataList.clear();
                        originalLiveDataList.clear();
                        matchesDataList.clear();
                        liveDataList.clear();
                        mAdapter.notifyDataSetChanged();
                        liveAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.VISIBLE);
                        numberOfMatchesTV.setText("--");
                        noMatch.setVisibility(View.GONE);
                        page = 1;
                        isRefresh = true;
                        // The strip no longer shows the loaded day, so none of its days stays
                        // highlighted and a tap on any of them loads it again.
                        if (selectedPosition != -1) {
                            calendarAdapter.setBack(selectedPosition, selectedPosition);
                        }
                        selectedPosition = -1;
                        // The date is fixed here and then read later, by the cache query and by
                        // getParams when the request body is built.
                        fetchingDate = sdf.format(myCalendar.getTime());
                        // The flag is set after the first successful cache write for any date, so
                        // true does not mean this date is cached. That is why the result size is
                        // checked and fetchChamps is the fallback.
                        if (config.isMatchesCashed()) {
                            database_2.matchCacheDAO().getMatchCache(fetchingDate)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<List<MatchCache>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(List<MatchCache> matchCaches) {

                                            // Only the first row is read. fetchChamps deletes a
                                            // date's row before inserting a new one.
                                            if (matchCaches.size() > 0) {
                                                JSONArray dataJsonObj = null;
                                                try {
                                                    // Both columns hold the Gson form of the whole
                                                    // lists, including header and blank rows. Each
                                                    // element is parsed back into a ChampMatch in the
                                                    // same order.
                                                    dataJsonObj = new JSONArray(matchCaches.get(0).data);
                                                    JSONArray liveJsonObj = new JSONArray(matchCaches.get(0).live_data);

                                                    matchesDataList.clear();
                                                    liveDataList.clear();
                                                    mAdapter.notifyDataSetChanged();

                                                    for (int z = 0; z < dataJsonObj.length(); z++) {
                                                        JSONArray arr = dataJsonObj;
                                                        JSONObject jsonObjOfObjects = arr.getJSONObject(z);
                                                        Gson g = new Gson();
                                                        ChampMatch data = g.fromJson(dataJsonObj.optJSONObject(z).toString(), ChampMatch.class);
                                                        matchesDataList.add(data);
                                                        // The favorite flag is recomputed against the
                                                        // current favorites instead of the one stored in the
                                                        // cache.
                                                        boolean isFav = setFavMatch(matchesDataList.get(z).getId());
                                                        matchesDataList.get(z).setFav(isFav);
                                                        mAdapter.notifyDataSetChanged();

                                                        // Repeated on every pass with the same cached
                                                        // values. If the cached data array is empty, the
                                                        // loop never runs, so the count stays 0 and page
                                                        // stays 1.
                                                        numberOfMatches = matchCaches.get(0).matches_numbers;
                                                        page = matchCaches.get(0).last_page;

                                                        if (config.getLanguage().equals("ar")) {
                                                            numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                                        } else {
                                                            numberOfMatchesTV.setText(numberOfMatches + " Match");
                                                        }

                                                    }

                                                    for (int z = 0; z < liveJsonObj.length(); z++) {
                                                        JSONArray arr = liveJsonObj;
                                                        JSONObject jsonObjOfObjects = arr.getJSONObject(z);
                                                        Gson g = new Gson();
                                                        ChampMatch data = g.fromJson(liveJsonObj.optJSONObject(z).toString(), ChampMatch.class);
                                                        liveDataList.add(data);
                                                        boolean isFav = setFavMatch(liveDataList.get(z).getId());
                                                        liveDataList.get(z).setFav(isFav);
                                                        liveAdapter.notifyDataSetChanged();

                                                        // Set inside the loop, so an empty cached live array
                                                        // leaves the live count at 0.
                                                        numberOfLiveMatches = matchCaches.get(0).live_matches_numbers;

                                                    }


                                                    // The snapshots are replaced with the restored lists
                                                    // so that search and collapse work on them.
                                                    originalMatchesDataList.clear();
                                                    originalLiveDataList.clear();
                                                    originalMatchesDataList.addAll(matchesDataList);
                                                    originalLiveDataList.addAll(liveDataList);

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The spinner is hidden here only on a cache hit. On
                                                // a miss it stays visible until fetchChamps'
                                                // response or error hides it.
                                                progressBar.setVisibility(View.GONE);
                                            } else {
                                                fetchChamps();
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                        } else {
                            fetchChamps();
                        }

                        // The day line is formatted as weekday, day and month name in Arabic or
                        // English, following the stored language.
                        Locale locale;
                        if (config.getLanguage().equals("ar")) {
                            locale = new Locale("ar");
                        } else {
                            locale = new Locale("en");
                        }
                        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMMM", locale);
                        String formatedDate = dateFormat.format(myCalendar.getTime());
                        dayTV.setText(formatedDate);

                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        nestedScrollView = view.findViewById(R.id.nested_scroll_view);

        // lastScroll belongs to this listener instance and holds the previous vertical offset, so
        // each event can tell whether the user scrolled down.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    int lastScroll = 0;

                    @Override
                    public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                        // This runs on the first scroll event after a new date, so the offsets and
                        // lastPage from the previous date do not block or trigger paging.
                        if (isRefresh) {
                            lastScroll = 0;
                            lastPage = 0;
                            isRefresh = false;
                        }
                        int scrollY = nestedScrollView.getScrollY(); // For ScrollView
                        // Moving down, or resting at the top, counts as downward. page != 1 means
                        // the first page for this date has already come back.
                        if ((scrollY > lastScroll || scrollY == 0) && page != 1) {
                            // downScroll


                            if (!nestedScrollView.canScrollVertically(1) && lastPage != page && !isLive && !isSearch) {
                                // scroll view is at bottom
                                progressBar.setVisibility(View.VISIBLE);
                                fetchChamps();
                                lastPage = page;
                            }
                        }
                        lastScroll = scrollY;
                    }
                });


        // Assigned only now, although the picker and scroll listeners above use them. They run
        // only on later user events.
        progressBar = view.findViewById(R.id.progress_bar);
        // One Volley queue per view creation; onDestroy stops it.
        queue = Volley.newRequestQueue(getActivity());


        recyclerView = view.findViewById(R.id.recycler_view);

        /**
         * Using this setting improves performance if you know that changes
         * in content do not change the layout size of the RecyclerView
         */
        recyclerView.setHasFixedSize(true);

        /**
         * Use a linear layout manager
         */
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Each adapter keeps the list object it was given, which is why the loaders only clear and
        // add to these lists.
        mAdapter = new ChampionshipsAdapter(getActivity(), matchesDataList);
        liveAdapter = new ChampionshipsAdapter(getActivity(), liveDataList);


        Calendar currentTime = Calendar.getInstance();
        Date currentTimeObj = currentTime.getTime();

        // Today's date in yyyy-MM-dd with ASCII digits. It is the first fetchingDate and cache
        // key, and df is reused by the strip listener to parse its dates.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(currentTimeObj);
        Log.d("date", formattedDate);


        // The strip lives in the activity's layout, like switch_button.
        recyclerCalnderView = getActivity().findViewById(R.id.recycler_calender_view);

        calendarAdapter = new CalendarAdapter(calendarList, getActivity());

        recyclerCalnderView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerCalnderView.setLayoutManager(horizontalLayoutManager);
        recyclerCalnderView.setItemAnimator(
                new DefaultItemAnimator());
        recyclerCalnderView.setAdapter(calendarAdapter);

        recyclerCalnderView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                recyclerCalnderView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Re-selecting the current day does nothing
                if (selectedPosition != position) {
                    MyCalendar info = calendarList.get(position);
                    // Passes both the tapped index and the previously selected index (or -1 after
                    // the picker) to the strip adapter.
                    calendarAdapter.setBack(position, selectedPosition);
                    selectedPosition = position;

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


                    // Same reset as the picker path: counters, lists, adapters, spinner, label,
                    // page and isRefresh.
                    numberOfMatches = 0;
                    numberOfLiveMatches = 0;
                    originalMatchesDataList.clear();
                    originalLiveDataList.clear();
                    matchesDataList.clear();
                    liveDataList.clear();
                    mAdapter.notifyDataSetChanged();
                    liveAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    numberOfMatchesTV.setText("--");
                    noMatch.setVisibility(View.GONE);
                    page = 1;
                    isRefresh = true;
                    // The strip entry's year, month and day strings are joined with "-" exactly as
                    // stored, with no formatter. This key must have the yyyy-MM-dd shape, because
                    // the cache lookup, the request and df.parse below all rely on it.
                    fetchingDate = info.getYear() + "-" + info.getMonth() + "-" + info.getDate();
                    if (config.isMatchesCashed()) {
                        database_2.matchCacheDAO().getMatchCache(fetchingDate)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<List<MatchCache>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(List<MatchCache> matchCaches) {

                                        if (matchCaches.size() > 0) {
                                            JSONArray dataJsonObj = null;
                                            try {
                                                dataJsonObj = new JSONArray(matchCaches.get(0).data);
                                                JSONArray liveJsonObj = new JSONArray(matchCaches.get(0).live_data);

                                                matchesDataList.clear();
                                                liveDataList.clear();
                                                mAdapter.notifyDataSetChanged();

                                                for (int z = 0; z < dataJsonObj.length(); z++) {
                                                    JSONArray arr = dataJsonObj;
                                                    JSONObject jsonObjOfObjects = arr.getJSONObject(z);
                                                    Gson g = new Gson();
                                                    ChampMatch data = g.fromJson(dataJsonObj.optJSONObject(z).toString(), ChampMatch.class);
                                                    matchesDataList.add(data);
                                                    boolean isFav = setFavMatch(matchesDataList.get(z).getId());
                                                    matchesDataList.get(z).setFav(isFav);
                                                    mAdapter.notifyDataSetChanged();

                                                    // As in the picker path, these are set on every
                                                    // pass, so an empty cached data array leaves the
                                                    // count at 0 and page at 1.
                                                    numberOfMatches = matchCaches.get(0).matches_numbers;
                                                    page = matchCaches.get(0).last_page;

                                                    if (config.getLanguage().equals("ar")) {
                                                        numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                                    } else {
                                                        numberOfMatchesTV.setText(numberOfMatches + " Match");
                                                    }

                                                }

                                                for (int z = 0; z < liveJsonObj.length(); z++) {
                                                    JSONArray arr = liveJsonObj;
                                                    JSONObject jsonObjOfObjects = arr.getJSONObject(z);
                                                    Gson g = new Gson();
                                                    ChampMatch data = g.fromJson(liveJsonObj.optJSONObject(z).toString(), ChampMatch.class);
                                                    liveDataList.add(data);
                                                    boolean isFav = setFavMatch(liveDataList.get(z).getId());
                                                    liveDataList.get(z).setFav(isFav);
                                                    liveAdapter.notifyDataSetChanged();

                                                    numberOfLiveMatches = matchCaches.get(0).live_matches_numbers;

                                                }


                                                originalMatchesDataList.clear();
                                                originalLiveDataList.clear();
                                                originalMatchesDataList.addAll(matchesDataList);
                                                originalLiveDataList.addAll(liveDataList);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Hidden only on a cache hit; a miss leaves the
                                            // spinner to fetchChamps.
                                            progressBar.setVisibility(View.GONE);
                                        } else {
                                            fetchChamps();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    } else {
                        fetchChamps();
                    }


                    Locale locale;


                    if (config.getLanguage().equals("ar")) {
                        locale = new Locale("ar");
                    } else {
                        locale = new Locale("en");
                    }
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("EEEE, dd MMMM", locale);
                    String formatedDate = null;
                    try {
                        // The chosen date is parsed back with df to build the day line. If parsing
                        // fails, the day line is set to null.
                        formatedDate = dateFormat2.format(df.parse(fetchingDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dayTV.setText(formatedDate);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Fills calendarList in place; the strip adapter already holds that list.
        prepareCalendarData();

        Locale locale;


        if (config.getLanguage().equals("ar")) {
            locale = new Locale("ar");
        } else {
            locale = new Locale("en");
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMMM", locale);
        String formatedDate = dateFormat.format(currentTimeObj);
        // Today's day line, in the same format the picker and strip listeners use.
        dayTV.setText(formatedDate);

        // The first load covers today. It goes through the cache when the flag is set and straight
        // to fetchChamps otherwise.
        fetchingDate = formattedDate;
        if(config.isMatchesCashed()){
            database_2.matchCacheDAO().getMatchCache(formattedDate)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<MatchCache>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<MatchCache> matchCaches) {

                            if (matchCaches.size() > 0) {
                                JSONArray dataJsonObj = null;
                                try {
                                    dataJsonObj = new JSONArray(matchCaches.get(0).data);
                                    JSONArray liveJsonObj = new JSONArray(matchCaches.get(0).live_data);

                                    matchesDataList.clear();
                                    liveDataList.clear();
                                    mAdapter.notifyDataSetChanged();

                                    for (int z = 0; z < dataJsonObj.length(); z++) {
                                        JSONArray arr = dataJsonObj;
                                        JSONObject jsonObjOfObjects = arr.getJSONObject(z);
                                        Gson g = new Gson();
                                        ChampMatch data = g.fromJson(dataJsonObj.optJSONObject(z).toString(), ChampMatch.class);
                                        matchesDataList.add(data);
                                        boolean isFav = setFavMatch(matchesDataList.get(z).getId());
                                        matchesDataList.get(z).setFav(isFav);
                                        mAdapter.notifyDataSetChanged();

                                        numberOfMatches = matchCaches.get(0).matches_numbers;
                                        page = matchCaches.get(0).last_page;

                                        if (config.getLanguage().equals("ar")) {
                                            numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                        } else {
                                            numberOfMatchesTV.setText(numberOfMatches + " Match");
                                        }

                                    }

                                    for (int z = 0; z < liveJsonObj.length(); z++) {
                                        JSONArray arr = liveJsonObj;
                                        JSONObject jsonObjOfObjects = arr.getJSONObject(z);
                                        Gson g = new Gson();
                                        ChampMatch data = g.fromJson(liveJsonObj.optJSONObject(z).toString(), ChampMatch.class);
                                        liveDataList.add(data);
                                        boolean isFav = setFavMatch(liveDataList.get(z).getId());
                                        liveDataList.get(z).setFav(isFav);
                                        liveAdapter.notifyDataSetChanged();

                                        numberOfLiveMatches = matchCaches.get(0).live_matches_numbers;

                                    }


                                    originalMatchesDataList.clear();
                                    originalLiveDataList.clear();
                                    originalMatchesDataList.addAll(matchesDataList);
                                    originalLiveDataList.addAll(liveDataList);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                progressBar.setVisibility(View.GONE);
                            } else {
                                fetchChamps();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

            // On the cache route the banners are attached straight away, without waiting for the
            // cache result. On the network route fetchChamps attaches them after the first section
            // with content.
            if (!isAdAdded) {
                isAdAdded = true;

                adHolder.addView(mAdView);
                adHolder1.addView(mAdView1);
                mAdView.loadAd(new AdRequest.Builder().build());
                mAdView1.loadAd(new AdRequest.Builder().build());
            }
        }
        else
        {

            fetchChamps();
        }


        // Collapses every group in whichever list is shown. It turns header arrows to the
        // collapsed icon and shrinks match rows. Only rows that have a view holder at that moment
        // change; rows not laid out are skipped by both helpers.
        view.findViewById(R.id.collapse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored during a search, because the filtered positions no longer line up with
                // the original lists that setItemVisibility reads.
                if (!isSearch) {
                    isCollapse = true;
                    if (isLive) {
                        for (int i = 0; i < liveDataList.size(); i++) {
                            if (liveDataList.get(i).isHeader()) {
                                setHeaderIcon(View.GONE, recyclerView, i);
                            } else {
                                setItemVisibility(View.GONE, recyclerView, i);
                            }
                        }

                    } else {
                        for (int i = 0; i < matchesDataList.size(); i++) {
                            if (matchesDataList.get(i).isHeader()) {
                                setHeaderIcon(View.GONE, recyclerView, i);
                            } else {
                                setItemVisibility(View.GONE, recyclerView, i);
                            }
                        }

                    }
                }
            }
        });

        // Mirror of collapse. It restores the rows that currently have view holders and turns the
        // arrows back to the expanded icon.
        view.findViewById(R.id.expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSearch) {
                    isCollapse = false;
                    if (isLive) {
                        for (int i = 0; i < liveDataList.size(); i++) {
                            if (liveDataList.get(i).isHeader()) {
                                setHeaderIcon(View.VISIBLE, recyclerView, i);
                            } else {
                                setItemVisibility(View.VISIBLE, recyclerView, i);
                            }
                        }

                    } else {
                        for (int i = 0; i < matchesDataList.size(); i++) {
                            if (matchesDataList.get(i).isHeader()) {
                                setHeaderIcon(View.VISIBLE, recyclerView, i);
                            } else {
                                setItemVisibility(View.VISIBLE, recyclerView, i);
                            }
                        }
                    }
                }
            }
        });


        // The matches adapter is shown first. The live adapter appears only when the activity
        // switch is turned on.
        recyclerView.setAdapter(mAdapter);
        final EditText editTextEmail;
        editTextEmail = view.findViewById(R.id.Search);

        if (config.getLanguage().equals("ar")) {
            editTextEmail.setHint("بحث بأسم الفريق");
        } else {
            editTextEmail.setHint("Search by Team ");
        }


        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on each text change unless the list is collapsed. Clearing the
                // text with the button below also comes through here and restores the full list.
                if (!isCollapse) {
                    filterList(s);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });
        view.findViewById(R.id.btnclearsearch).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Clears the search text, which restores the list, and hides the keyboard.
                editTextEmail.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


            }
        });


        return view;
    }

    /**
     * Returns the last fully visible adapter position, or RecyclerView.NO_POSITION (-1) when no
     * row is fully visible.
     */
    private int getCurrentItem() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastCompletelyVisibleItemPosition();
    }

    /**
     * Smooth-scrolls to position plus increas, clamped at 0 but not at the last row. Example:
     * position 2 with increas -5 gives -3, which is clamped to 0.
     */
    private void setCurrentItem(int position, int increas) {
        position = position + increas;
        if (position < 0) {
            position = 0;
        }
        recyclerView.smoothScrollToPosition(position);
    }

    private void prepareCalendarData() {
        // Seven days starting three days back; the middle one (today) is selected
        myCalendarData c = new myCalendarData(-3);
        // Each entry's index argument equals its position in calendarList. Only index 3 is created
        // selected, which matches the initial selectedPosition.
        for (int i = 0; i < 7; i++) {


            if (i == 3) {

                MyCalendar movie = new MyCalendar(c.getWeekDay(), String.valueOf(c.getDay()), String.valueOf(c.getMonth()), String.valueOf(c.getYear()), i, true);
                c.getNextWeekDay(1);
                calendarList.add(movie);

            } else {

                MyCalendar movie = new MyCalendar(c.getWeekDay(), String.valueOf(c.getDay()), String.valueOf(c.getMonth()), String.valueOf(c.getYear()), i, false);
                c.getNextWeekDay(1);
                calendarList.add(movie);
            }


        }
        // Notifies the matches adapter, not calendarAdapter.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Hides a match row by setting its height and both margins to 0 and its visibility to GONE, or
     * restores it to WRAP_CONTENT with 8dp margins. The blank check reads the original list at the
     * same position, so the trailing blank row is left untouched. Rows without a bound holder are
     * skipped.
     */
    public void setItemVisibility(int visibility, RecyclerView r, int position) {
        if (isLive) {
            if (originalLiveDataList.get(position).getChampName().equals("blank")) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = r.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                if (visibility == View.VISIBLE) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemView.setLayoutParams(params);
                    params.bottomMargin = ChampionshipsActivity.dpToPx(8);
                    params.topMargin = ChampionshipsActivity.dpToPx(8);
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                } else {
                    params.height = 0;
                    params.bottomMargin = 0;
                    params.topMargin = 0;
                    viewHolder.itemView.setLayoutParams(params);
                    viewHolder.itemView.setVisibility(View.GONE);
                }
            }
        } else {
            if (originalMatchesDataList.get(position).getChampName().equals("blank")) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = r.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                if (visibility == View.VISIBLE) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemView.setLayoutParams(params);
                    params.bottomMargin = ChampionshipsActivity.dpToPx(8);
                    params.topMargin = ChampionshipsActivity.dpToPx(8);
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                } else {
                    params.height = 0;
                    params.bottomMargin = 0;
                    params.topMargin = 0;
                    viewHolder.itemView.setLayoutParams(params);
                    viewHolder.itemView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the left arrow for collapsed groups and the down arrow for expanded ones. Rows with no
     * header_arrow view, such as match rows, are ignored, as are positions without a bound holder.
     */
    public void setHeaderIcon(int visibility, RecyclerView r, int position) {
        RecyclerView.ViewHolder viewHolder = r.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            if (viewHolder.itemView.findViewById(R.id.header_arrow) == null) {
                return;
            }
            if (visibility == View.GONE) {
                ((ImageView) viewHolder.itemView.findViewById(R.id.header_arrow)).setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
            } else {
                ((ImageView) viewHolder.itemView.findViewById(R.id.header_arrow)).setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
            }
        }
    }

    /**
     * Forwards the Uri to the host activity while the fragment is attached. After onDetach,
     * mListener is null and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails fast if the host activity does not implement the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Reads "userId" from the default shared preferences, returning "-" when it has not been
     * stored.
     */
    public String getUserID() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return prefs.getString("userId", "-");

    }

    @Override
    public void onDetach() {
        // Drops the activity reference so that onButtonPressed becomes a no-op after detaching.
        super.onDetach();
        mListener = null;
    }

    /**
     * Only checks the loaded match favorites; it changes nothing. It does a linear scan comparing
     * item_id to the id and returns false when the list is empty or not loaded yet.
     */
    public boolean setFavMatch(String matchId) {
        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(matchId)) {
                return true;

            }
        }
        return false;
    }


    /**
     * Posts date and page and appends the reply to the lists. The reply has three sections, "wwe",
     * "manualMatches" and "data", and each is either an empty JSON array or an object of groups.
     * They are parsed in that order: each group adds a header row, then its match rows, and live
     * matches are also copied into the live list. Counts, snapshots, paging and the cache are
     * updated after parsing.
     */
    @SuppressLint("SetTextI18n")
    private void fetchChamps() {
        StringRequest jsonRequest = new StringRequest(Request.Method.POST, "https://sportsfeed.example/api/get_matches",
                new Response.Listener<String>() {
                    // Holds the rows of the group being parsed. Only the soccer section reads its
                    // entries back, through matchs[i].
                    ChampMatch[] matchs;

                    @Override
                    public void onResponse(String response) {

                        // The spinner is hidden first, so it goes away even if parsing throws.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(response);
                            // During a search, the full list is put back first so that new rows
                            // land after every loaded row. The filter is applied again at the end
                            // of onResponse.
                            if (isSearch) {
                                matchesDataList.clear();
                                matchesDataList.addAll(originalMatchesDataList);
                            }

                            // An empty section comes back as an array, whose text equals new
                            // JSONArray().toString(), "[]". A section with content is an object.
                            if (!object.get("wwe").toString().equals(new JSONArray().toString())) {


                                // The wrestling groups sit one level down, under "wrestling".
                                JSONObject dataObject = object.getJSONObject("wwe");
                                dataObject = dataObject.getJSONObject("wrestling");

                                // On later pages drop the trailing blank rows before appending;
                                // only the first non-empty section of a page finds them
                                if (page > 1 && matchesDataList.get(matchesDataList.size() - 1).getChampName().equals("blank")) {
                                    matchesDataList.remove(matchesDataList.size() - 1);
                                    originalMatchesDataList.remove(originalMatchesDataList.size() - 1);
                                    // The live list loses its last row only when it has rows; that
                                    // row is expected to be its blank trailer.
                                    if (liveDataList.size() > 0) {
                                        liveDataList.remove(liveDataList.size() - 1);
                                        originalLiveDataList.remove(originalLiveDataList.size() - 1);
                                    }
                                }

                                // Each key is one group. Its array holds that group's matches, and
                                // the key becomes both header names.
                                Iterator<String> keys = dataObject.keys();

                                while (keys.hasNext()) {

                                    String keyName = keys.next();

                                    matchs = new ChampMatch[dataObject.getJSONArray(keyName).length()];
                                    ChampMatch playerItem1;
                                    for (int i = 0; i < dataObject.getJSONArray(keyName).length(); i++) {

                                        // Before the first match of a group, a header row is added
                                        // that carries the key and the group's size. Its index
                                        // goes into headerKeys so that live matches can raise its
                                        // count.
                                        if (i == 0) {
                                            matchesDataList.add(new ChampMatch(
                                                    null,
                                                    null,
                                                    null,
                                                    null, null, null, null, null, null, null, null, false, "wrestling", null, true, false, keyName, keyName, null, null, null, null, null, null, false, null, dataObject.getJSONArray(keyName).length(), 0));
                                            headerKeys.put(keyName, matchesDataList.size() - 1);
                                        }


                                        JSONObject person1 = (JSONObject) dataObject.getJSONArray(keyName).get(i);
                                        ArrayList<WatchingScreen> watchingScreens = new ArrayList<>();

                                        ArrayList<ChannelServer> channelServers = new ArrayList<>();

                                        // In this section channel_servers must be an array.
                                        // Anything else throws JSONException, which ends parsing
                                        // of the whole response at the outer catch and leaves the
                                        // rows added so far in place.
                                        JSONArray arr2 = person1.getJSONArray("channel_servers");
                                        for (int y = 0; y < arr2.length(); y++) {
                                            JSONObject obj2 = arr2.getJSONObject(y);
                                            channelServers.add(new ChannelServer(
                                                    obj2.getInt("id"),
                                                    obj2.getString("name"),
                                                    obj2.getString("SecureUrl"),
                                                    obj2.getString("link_type")
                                            ));

                                        }

                                        // One watching screen per match. The channel name is the
                                        // Arabic name unless that is "null" or empty, then the
                                        // English one. The commentator and servers come from the
                                        // same match, and the channel's favorite flag comes from
                                        // setFavChannel.
                                        boolean setFav = setFavChannel(person1.getString("channel_id"));
                                        watchingScreens.add(new WatchingScreen(person1.getString("channel_id"), (!person1.getString("channel_ar").equals("null") && !person1.getString("channel_ar").equals("")) ? person1.getString("channel_ar") : person1.getString("channel_en"), person1.getString("channel_id"), new Commentator(person1.getString("commentator"), person1.getString("commentator_name")), channelServers, "", setFav));


                                        boolean setFav2 = setFavMatch(person1.getString("id"));

                                        // A photo field that is "null", "" or "[]" gives the
                                        // default image. Otherwise it is an object whose path is
                                        // used as is when it contains "http", or else prefixed
                                        // with the server base; for example, a path of /img/a.png
                                        // becomes the base followed by /img/a.png.
                                        String home_photo = (!person1.get("home_photo").toString().equals("null") && !person1.get("home_photo").toString().equals("") && !person1.get("home_photo").toString().equals("[]")) ? ((person1.getJSONObject("home_photo").getString("path").contains("http")) ? person1.getJSONObject("home_photo").getString("path") : "https://sportsfeed.example" + person1.getJSONObject("home_photo").getString("path")) : "https://sportsfeed.example/default/default.png";
                                        String away_photo = (!person1.get("away_photo").toString().equals("null") && !person1.get("away_photo").toString().equals("") && !person1.get("away_photo").toString().equals("[]")) ? ((person1.getJSONObject("away_photo").getString("path").contains("http")) ? person1.getJSONObject("away_photo").getString("path") : "https://sportsfeed.example" + person1.getJSONObject("away_photo").getString("path")) : "https://sportsfeed.example/default/default.png";
                                        // The tournament photo falls back to the default only when
                                        // the field is "[]". Any other value is read as an object
                                        // with a path.
                                        String tournament_photo = person1.get("touranments_photo").toString().equals("[]") ? "https://sportsfeed.example/default/default.png" : ((person1.getJSONObject("touranments_photo").getString("path").contains("http")) ? person1.getJSONObject("touranments_photo").getString("path") : "https://sportsfeed.example" + person1.getJSONObject("touranments_photo").getString("path"));

                                        // Missing scores show "0" for wrestling rows but "" for
                                        // manual and soccer rows. The champ name passed here is
                                        // the tournament name (Arabic when present); the live
                                        // grouping below compares group keys.
                                        playerItem1 = (new ChampMatch(person1.getString("id"),
                                                person1.getString("home_team"),
                                                person1.getString("away_team"),
                                                person1.getString("home_team"),
                                                person1.getString("away_team"),
                                                ((!person1.getString("home_team_score").equals("") && !person1.getString("home_team_score").equals("null")) ? person1.getString("home_team_score") : "0"),
                                                ((!person1.getString("away_team_score").equals("") && !person1.getString("away_team_score").equals("null")) ? person1.getString("away_team_score") : "0"),
                                                home_photo,
                                                away_photo,
                                                person1.getString("date"),
                                                person1.getString("time"),
                                                person1.getInt("live") == 1,
                                                "wrestling",
                                                person1.getString("status"), false,
                                                false, person1.getString(!person1.getString("touranments_ar_name").equals("null") && !person1.getString("touranments_ar_name").equals("") ? "touranments_ar_name" : "touranments_en_name"),
                                                person1.getString("touranments_en_name"),
                                                null, null,
                                                null, null, null, watchingScreens,
                                                setFav2,
                                                tournament_photo,
                                                0,
                                                0));
                                        matchesDataList.add(playerItem1);
                                        // In this section "live" must be an integer; 1 marks a
                                        // live match.
                                        if (person1.getInt("live") == 1) {

                                            // The key is always present here, because the header
                                            // for this group was added and recorded when i was 0.
                                            int header_pos = headerKeys.get(keyName);
                                            int number = matchesDataList.get(header_pos).getLive_number();
                                            matchesDataList.get(header_pos).setLive_number(number + 1);
                                            // Three cases: with the live list empty, a header and
                                            // the match are added; when the group matches the last
                                            // live header, only the match is added; otherwise a
                                            // new header comes first. Example: live matches in
                                            // groups A, A, B give [A, m1, m2, B, m3].
                                            if (liveDataList.size() == 0) {
                                                liveDataList.add(new ChampMatch(
                                                        null,
                                                        null,
                                                        null,
                                                        null, null, null, null, null, null, null, null, false, "wrestling", null, true, false, keyName, keyName, null, null, null, null, null, null, false, null, 0, 0));
                                                liveLastHeader = keyName;
                                                liveDataList.add(playerItem1);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            } else if (keyName.equals(liveLastHeader)) {
                                                liveDataList.add(playerItem1);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            } else {
                                                liveDataList.add(new ChampMatch(
                                                        null,
                                                        null,
                                                        null,
                                                        null, null, null, null, null, null, null, null, false, "wrestling", null, true, false, keyName, keyName, null, null, null, null, null, null, false, null, 0, 0));
                                                liveLastHeader = keyName;
                                                liveDataList.add(playerItem1);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            }

                                        }
                                        // Counts every match row, live or not. The label is
                                        // rewritten after each one, so it climbs while parsing
                                        // runs.
                                        numberOfMatches++;
                                        if (config.getLanguage().equals("ar")) {
                                            numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                        } else {
                                            numberOfMatchesTV.setText(numberOfMatches + " Match");
                                        }
                                        mAdapter.notifyDataSetChanged();

                                    }

                                }

                                // The snapshots are taken after each section, so a later section's
                                // parse failure still leaves the earlier rows searchable.
                                originalMatchesDataList.clear();
                                originalLiveDataList.clear();
                                originalMatchesDataList.addAll(matchesDataList);
                                originalLiveDataList.addAll(liveDataList);

                                // Banners are attached and loaded with the first section that has
                                // content, once per fragment instance thanks to isAdAdded.
                                if (!isAdAdded) {
                                    isAdAdded = true;

                                    adHolder.addView(mAdView);
                                    adHolder1.addView(mAdView1);
                                    mAdView.loadAd(new AdRequest.Builder().build());
                                    mAdView1.loadAd(new AdRequest.Builder().build());
                                }
                            }


                            // Manual matches sit under "Football". Otherwise they follow the
                            // wrestling layout, with null checks added below.
                            if (!object.get("manualMatches").toString().equals(new JSONArray().toString())) {
                                JSONObject dataObject = object.getJSONObject("manualMatches");
                                dataObject = dataObject.getJSONObject("Football");

                                if (page > 1 && matchesDataList.get(matchesDataList.size() - 1).getChampName().equals("blank")) {
                                    matchesDataList.remove(matchesDataList.size() - 1);
                                    originalMatchesDataList.remove(originalMatchesDataList.size() - 1);
                                    if (liveDataList.size() > 0) {
                                        liveDataList.remove(liveDataList.size() - 1);
                                        originalLiveDataList.remove(originalLiveDataList.size() - 1);
                                    }
                                }

                                Iterator<String> keys = dataObject.keys();

                                while (keys.hasNext()) {

                                    String keyName = keys.next();

                                    matchs = new ChampMatch[dataObject.getJSONArray(keyName).length()];
                                    ChampMatch playerItem1;
                                    for (int i = 0; i < dataObject.getJSONArray(keyName).length(); i++) {

                                        if (i == 0) {
                                            matchesDataList.add(new ChampMatch(
                                                    null,
                                                    null,
                                                    null,
                                                    null, null, null, null, null, null, null, null, false, "manual_match", null, true, false, keyName, keyName, null, null, null, null, null, null, false, null, dataObject.getJSONArray(keyName).length(), 0));
                                            headerKeys.put(keyName, matchesDataList.size() - 1);
                                        }


                                        JSONObject person1 = (JSONObject) dataObject.getJSONArray(keyName).get(i);
                                        ArrayList<WatchingScreen> watchingScreens = new ArrayList<>();

                                        ArrayList<ChannelServer> channelServers = new ArrayList<>();

                                        // Here channel_servers may be JSON null, which leaves the
                                        // server list empty instead of throwing.
                                        if (!person1.get("channel_servers").toString().equals("null")) {
                                            JSONArray arr2 = person1.getJSONArray("channel_servers");
                                            for (int y = 0; y < arr2.length(); y++) {
                                                JSONObject obj2 = arr2.getJSONObject(y);
                                                channelServers.add(new ChannelServer(
                                                        obj2.getInt("id"),
                                                        obj2.getString("name"),
                                                        obj2.getString("SecureUrl"),
                                                        obj2.getString("link_type")
                                                ));
                                            }

                                        }

                                        boolean setFav = setFavChannel(person1.getString("channel_id"));
                                        watchingScreens.add(new WatchingScreen(person1.getString("channel_id"), (!person1.getString("channel_ar").equals("null") && !person1.getString("channel_ar").equals("")) ? person1.getString("channel_ar") : person1.getString("channel_en"), person1.getString("channel_id"), new Commentator(person1.getString("commentator"), person1.getString("commentator_name")), channelServers, "", setFav));


                                        boolean setFav2 = setFavMatch(person1.getString("id"));

                                        String home_photo = (!person1.get("home_photo").toString().equals("null") && !person1.get("home_photo").toString().equals("") && !person1.get("home_photo").toString().equals("[]")) ? ((person1.getJSONObject("home_photo").getString("path").contains("http")) ? person1.getJSONObject("home_photo").getString("path") : "https://sportsfeed.example" + person1.getJSONObject("home_photo").getString("path")) : "https://sportsfeed.example/default/default.png";
                                        String away_photo = (!person1.get("away_photo").toString().equals("null") && !person1.get("away_photo").toString().equals("") && !person1.get("away_photo").toString().equals("[]")) ? ((person1.getJSONObject("away_photo").getString("path").contains("http")) ? person1.getJSONObject("away_photo").getString("path") : "https://sportsfeed.example" + person1.getJSONObject("away_photo").getString("path")) : "https://sportsfeed.example/default/default.png";
                                        // Unlike the wrestling rule, "null" also falls back to the
                                        // default tournament image.
                                        String tournament_photo = (!person1.get("touranments_photo").toString().equals("[]") && !person1.get("touranments_photo").toString().equals("null")) ? ((person1.getJSONObject("touranments_photo").getString("path").contains("http")) ? person1.getJSONObject("touranments_photo").getString("path") : "https://sportsfeed.example" + person1.getJSONObject("touranments_photo").getString("path")) : "https://sportsfeed.example/default/default.png";

                                        playerItem1 = (new ChampMatch(person1.getString("id"),
                                                person1.getString("home_team"),
                                                person1.getString("away_team"),
                                                person1.getString("home_team"),
                                                person1.getString("away_team"),
                                                ((!person1.getString("home_team_score").equals("") && !person1.getString("home_team_score").equals("null")) ? person1.getString("home_team_score") : ""),
                                                ((!person1.getString("away_team_score").equals("") && !person1.getString("away_team_score").equals("null")) ? person1.getString("away_team_score") : ""),
                                                home_photo,
                                                away_photo,
                                                person1.getString("date"),
                                                person1.getString("time"),
                                                ((!person1.get("live").toString().equals("null")) && person1.getInt("live") == 1),
                                                "manual_match",
                                                person1.getString("status"), false,
                                                false, person1.getString(!person1.getString("touranments_ar_name").equals("null") && !person1.getString("touranments_ar_name").equals("") ? "touranments_ar_name" : "touranments_en_name"),
                                                person1.getString("touranments_en_name"),
                                                null, null,
                                                null, null, null, watchingScreens,
                                                setFav2,
                                                tournament_photo,
                                                0,
                                                0));
                                        matchesDataList.add(playerItem1);
                                        if ((!person1.get("live").toString().equals("null")) && person1.getInt("live") == 1) {

                                            int header_pos = headerKeys.get(keyName);
                                            int number = matchesDataList.get(header_pos).getLive_number();
                                            matchesDataList.get(header_pos).setLive_number(number + 1);
                                            if (liveDataList.size() == 0) {
                                                liveDataList.add(new ChampMatch(
                                                        null,
                                                        null,
                                                        null,
                                                        null, null, null, null, null, null, null, null, false, "manual_match", null, true, false, keyName, keyName, null, null, null, null, null, null, false, null, 0, 0));
                                                liveLastHeader = keyName;
                                                liveDataList.add(playerItem1);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            } else if (keyName.equals(liveLastHeader)) {
                                                liveDataList.add(playerItem1);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            } else {
                                                liveDataList.add(new ChampMatch(
                                                        null,
                                                        null,
                                                        null,
                                                        null, null, null, null, null, null, null, null, false, "manual_match", null, true, false, keyName, keyName, null, null, null, null, null, null, false, null, 0, 0));
                                                liveLastHeader = keyName;
                                                liveDataList.add(playerItem1);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            }

                                        }
                                        numberOfMatches++;
                                        if (config.getLanguage().equals("ar")) {
                                            numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                        } else {
                                            numberOfMatchesTV.setText(numberOfMatches + " Match");
                                        }
                                        mAdapter.notifyDataSetChanged();

                                    }

                                }

                                originalMatchesDataList.clear();
                                originalLiveDataList.clear();
                                originalMatchesDataList.addAll(matchesDataList);
                                originalLiveDataList.addAll(liveDataList);


                                if (!isAdAdded) {
                                    isAdAdded = true;

                                    adHolder.addView(mAdView);
                                    adHolder1.addView(mAdView1);
                                    mAdView.loadAd(new AdRequest.Builder().build());
                                    mAdView1.loadAd(new AdRequest.Builder().build());
                                }
                            }


                            // The soccer groups are keyed directly under "data" with no extra
                            // level.
                            if (!object.get("data").toString().equals(new JSONArray().toString())) {
                                JSONObject dataObject = object.getJSONObject("data");
                                if (page > 1 && matchesDataList.get(matchesDataList.size() - 1).getChampName().equals("blank")) {
                                    matchesDataList.remove(matchesDataList.size() - 1);
                                    originalMatchesDataList.remove(originalMatchesDataList.size() - 1);
                                    if (liveDataList.size() > 0) {
                                        liveDataList.remove(liveDataList.size() - 1);
                                        originalLiveDataList.remove(originalLiveDataList.size() - 1);
                                    }
                                }

                                Iterator<String> keys = dataObject.keys();

                                while (keys.hasNext()) {

                                    String keyName = keys.next();

                                    matchs = new ChampMatch[dataObject.getJSONArray(keyName).length()];
                                    for (int i = 0; i < dataObject.getJSONArray(keyName).length(); i++) {

                                        if (i == 0) {
                                            // The header's names come from the first match's
                                            // "league" field, while headerKeys and the match rows
                                            // use the group key.
                                            matchesDataList.add(new ChampMatch(
                                                    null,
                                                    null,
                                                    null,
                                                    null, null, null, null, null, null, null, null, false, "soccer", null, true, false, dataObject.getJSONArray(keyName).getJSONObject(0).getString("league"), dataObject.getJSONArray(keyName).getJSONObject(0).getString("league"), null, null, null, null, null, null, false, null, dataObject.getJSONArray(keyName).length(), 0));
                                            headerKeys.put(keyName, matchesDataList.size() - 1);
                                        }


                                        JSONObject person1 = (JSONObject) dataObject.getJSONArray(keyName).get(i);
                                        boolean setFav = setFavMatch(person1.getString("id"));


                                        // Soccer badges are plain path strings, not objects. The
                                        // same rule applies: "null" or "" gives the default image,
                                        // "http" means a full URL, and anything else is prefixed
                                        // with the base.
                                        String home_photo = (!person1.getString("home_team_badge").equals("null") && !person1.getString("home_team_badge").equals("")) ? (person1.getString("home_team_badge").contains("http") ? person1.getString("home_team_badge") : "https://sportsfeed.example" + person1.getString("home_team_badge")) : "https://sportsfeed.example/default/default.png";
                                        String away_photo = (!person1.getString("away_team_badge").equals("null") && !person1.getString("away_team_badge").equals("")) ? (person1.getString("away_team_badge").contains("http") ? person1.getString("away_team_badge") : "https://sportsfeed.example" + person1.getString("away_team_badge")) : "https://sportsfeed.example/default/default.png";

                                        // The Arabic team name is used for display when present.
                                        // The raw home_team and away_team values are passed as
                                        // well.
                                        String home_team_name = (!person1.getString("home_team_ar").equals("null") && !person1.getString("home_team_ar").equals("")) ? person1.getString("home_team_ar") : person1.getString("home_team");
                                        String away_team_name = (!person1.getString("away_team_ar").equals("null") && !person1.getString("away_team_ar").equals("")) ? person1.getString("away_team_ar") : person1.getString("away_team");


                                        String tournamentPhoto = (!person1.get("league_badge").toString().equals("[]") && !person1.get("league_badge").toString().equals("null")) ? ((person1.getJSONObject("league_badge").getString("path").contains("http")) ? person1.getJSONObject("league_badge").getString("path") : "https://sportsfeed.example" + person1.getJSONObject("league_badge").getString("path")) : "https://sportsfeed.example/default/default.png";

                                        // Soccer rows carry no watching screens and use the group
                                        // key as both championship names.
                                        matchs[i] = (new ChampMatch(person1.getString("id"),
                                                home_team_name,
                                                away_team_name,
                                                person1.getString("home_team"),
                                                person1.getString("away_team"),
                                                ((!person1.getString("home_team_score").equals("") && !person1.getString("home_team_score").equals("null")) ? person1.getString("home_team_score") : ""),
                                                ((!person1.getString("away_team_score").equals("") && !person1.getString("away_team_score").equals("null")) ? person1.getString("away_team_score") : ""),
                                                home_photo,
                                                away_photo,
                                                person1.getString("date"),
                                                person1.getString("time"),
                                                person1.getInt("live") == 1,
                                                "soccer",
                                                person1.getString("status"), false,
                                                false,
                                                keyName,
                                                keyName,
                                                null, null,
                                                null, null, null, null,
                                                setFav,
                                                tournamentPhoto,
                                                0,
                                                0));
                                        if (person1.getInt("live") == 1) {

                                            // Raises the live count on this group's header row,
                                            // which was recorded when the group started.
                                            int header_pos = headerKeys.get(keyName);
                                            int number = matchesDataList.get(header_pos).getLive_number();
                                            matchesDataList.get(header_pos).setLive_number(number + 1);


                                            if (liveDataList.size() == 0) {
                                                liveDataList.add(new ChampMatch(
                                                        null,
                                                        null,
                                                        null,
                                                        null, null, null, null, null, null, null, null, false, "soccer", null, true, false, matchs[i].getChampName(), matchs[i].getChampName(), null, null, null, null, null, null, false, null, 0, 0));
                                                // The live header and the grouping check use the new
                                                // row's championship name. This row was built with
                                                // the group key.
                                                liveLastHeader = matchs[i].getChampName();

                                                liveDataList.add(matchs[i]);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();

                                            } else if (matchs[i].getChampName().equals(liveLastHeader)) {
                                                liveDataList.add(matchs[i]);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();

                                            } else {
                                                liveDataList.add(new ChampMatch(
                                                        null,
                                                        null,
                                                        null,
                                                        null, null, null, null, null, null, null, null, false, "soccer", null, true, false, matchs[i].getChampName(), matchs[i].getChampName(), null, null, null, null, null, null, false, null, 0, 0));
                                                liveLastHeader = matchs[i].getChampName();

                                                liveDataList.add(matchs[i]);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            }


                                        }
                                        // The soccer match is appended after the live handling.
                                        // The order is harmless because the header index was
                                        // recorded before the loop.
                                        matchesDataList.add(matchs[i]);

                                        numberOfMatches++;
                                        if (config.getLanguage().equals("ar")) {
                                            numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                        } else {
                                            numberOfMatchesTV.setText(numberOfMatches + " Match");
                                        }
                                        mAdapter.notifyDataSetChanged();

                                    }

                                }

                                // The soccer section finishes with a blank row on the matches
                                // list, and on the live list too when that list has rows.
                                if (liveDataList.size() >= 1) {
                                    liveDataList.add(new ChampMatch(
                                            null,
                                            null,
                                            null,
                                            null, null, null, null, null, null, null, null, false, "soccer", null, false, false, "blank", "blank", null, null, null, null, null, null, false, null, 0, 0));
                                    liveAdapter.notifyDataSetChanged();
                                }
                                matchesDataList.add(new ChampMatch(
                                        null,
                                        null,
                                        null,
                                        null, null, null, null, null, null, null, null, false, "soccer", null, false, false, "blank", "blank", null, null, null, null, null, null, false, null, 0, 0));

                                mAdapter.notifyDataSetChanged();

                                originalMatchesDataList.clear();
                                originalLiveDataList.clear();
                                originalMatchesDataList.addAll(matchesDataList);
                                originalLiveDataList.addAll(liveDataList);


                                if (!isAdAdded) {
                                    isAdAdded = true;

                                    adHolder.addView(mAdView);
                                    adHolder1.addView(mAdView1);
                                    mAdView.loadAd(new AdRequest.Builder().build());
                                    mAdView1.loadAd(new AdRequest.Builder().build());
                                }
                            }
                            // Runs when at least one section had content. If all three are "[]",
                            // page is not advanced and nothing is cached. The scroll listener then
                            // sees lastPage equal to page and stops asking, which is how paging
                            // ends.
                            if (!object.get("manualMatches").toString().equals(new JSONArray().toString()) || !object.get("data").toString().equals(new JSONArray().toString()) || !object.get("wwe").toString().equals(new JSONArray().toString())) {
                                // A page without a "data" section still needs the blank
                                // trailer, or its last match would be drawn as blank_item.
                                if (!matchesDataList.get(matchesDataList.size() - 1).getChampName().equals("blank")) {
                                    if (liveDataList.size() >= 1) {
                                        liveDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, null, null, false, "soccer", null, false, false, "blank", "blank", null, null, null, null, null, null, false, null, 0, 0));
                                    }
                                    matchesDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, null, null, false, "soccer", null, false, false, "blank", "blank", null, null, null, null, null, null, false, null, 0, 0));
                                    mAdapter.notifyDataSetChanged();
                                    liveAdapter.notifyDataSetChanged();
                                    originalMatchesDataList.clear();
                                    originalLiveDataList.clear();
                                    originalMatchesDataList.addAll(matchesDataList);
                                    originalLiveDataList.addAll(liveDataList);
                                }
                                // Advanced only here, once per page that had content, so a failed
                                // or empty page is requested again under the same number.
                                page++;
                                // Replace the cached entry for this date with the current lists
                                final String cacheDate = fetchingDate;
                                // The lists and counts are turned into strings and final values
                                // now. This means later changes to the fields, for example another
                                // date being chosen, cannot alter what is written.
                                final String cacheData = new Gson().toJson(matchesDataList);
                                final String cacheLive = new Gson().toJson(liveDataList);
                                // The page saved here is already incremented, so a cache restore
                                // sets page to the next page to fetch.
                                final int cachePage = page, cacheMatches = numberOfMatches, cacheLiveMatches = numberOfLiveMatches;
                                // The delete and then the insert run on the computation scheduler
                                // with no observeOn, so onComplete and saveMatchesCache run off
                                // the main thread. If the delete fails, no new entry is written.
                                database_2.matchCacheDAO().removeMatch(cacheDate)
                                        .subscribeOn(Schedulers.computation())
                                        .subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                MatchCache calendarEvent2 = new MatchCache(cacheDate, cacheData,
                                                        cacheLive,
                                                        cachePage, cacheMatches, cacheLiveMatches);
                                                database_2.matchCacheDAO().addMatchCache(calendarEvent2)
                                                        .subscribeOn(Schedulers.computation())
                                                        .subscribe(new CompletableObserver() {
                                                            @Override
                                                            public void onSubscribe(Disposable d) {

                                                            }

                                                            @Override
                                                            public void onComplete() {
                                                                // After the first successful write, later date loads
                                                                // try the cache before the network.
                                                                config.saveMatchesCache(true);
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

                            }

                            // numberOfMatches accumulates across pages, so the empty-day view
                            // appears only when no match at all has been parsed for this date.
                            if (numberOfMatches == 0) {
                                numberOfMatchesTV.setText("-");
                                noMatch.setVisibility(View.VISIBLE);
                            } else {
                                noMatch.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // A JSON error skips whatever steps remained, including page++ and the
                            // cache write. The lists keep any rows already added.
                            e.printStackTrace();
                        }
                        // Applies the current search text to the list just extended. getView is
                        // null once the fragment's view is gone, and the step is skipped then.
                        if (isSearch && getView() != null) {
                            filterList(((EditText) getView().findViewById(R.id.Search)).getText());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, server errors included, is reported to the user as a
                // connection failure. lastPage is reset so that scrolling asks for the page again.
                progressBar.setVisibility(View.GONE);
                // Lets the scroll listener ask for the same page number again, since page was not
                // advanced.
                lastPage = 0;

                if (config.getLanguage().equals("ar")) {
                    Toast.makeText(getActivity(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "No internet connection ", Toast.LENGTH_LONG).show();
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("match_date", fetchingDate);
                params.put("page", page + "");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token", config.getDeviceToken());
                return headers;
            }
        };
        queue.add(jsonRequest);

    }

    /**
     * Adds the two sides of "a+b" and otherwise parses the whole string. For example "45+2" gives
     * 47 and "90" gives 90. Non-numeric parts make parseInt throw NumberFormatException.
     */
    public int getIntTime(String str) {
        if (str.contains("+")) {
            String[] parts = str.split("\\+");
            int first = Integer.parseInt(parts[0]);
            int second = Integer.parseInt(parts[1]);
            return first + second;
        }
        return Integer.parseInt(str);
    }

    /**
     * Rebuilds the visible matches list from the snapshot and always ends it with a new blank row.
     * Empty text restores every row except the snapshot's last one. Other text keeps rows whose
     * lower-cased home or away name contains the lower-cased text, so "mad" matches "Real Madrid".
     * Rows with either name null are dropped, and isSearch follows whether text is present.
     */
    public void filterList(CharSequence charSequence) {
        ArrayList<ChampMatch> filteredList = new ArrayList<>();
        if (charSequence == null || charSequence.length() == 0) {
            for (ChampMatch c : originalMatchesDataList) {
                filteredList.add(c);
            }
            if (filteredList.size() > 0) {
                // Drops the snapshot's own trailing row, since a fresh blank row is appended
                // below. With an empty snapshot, only that blank row remains.
                filteredList.remove(filteredList.size() - 1);
            }
            isSearch = false;
        } else {

            isSearch = true;
            String filterPattern = charSequence.toString().toLowerCase();

            for (ChampMatch hd : originalMatchesDataList) {
                if (hd.getHomeTeamName() != null && hd.getAwayTeamName() != null) {
                    String homeTeamName = hd.getHomeTeamName().toLowerCase();
                    String awayTeamName = hd.getAwayTeamName().toLowerCase();

                    if (homeTeamName.contains(filterPattern.toString()) || awayTeamName.contains(filterPattern.toString())) {
                        filteredList.add(hd);
                    }
                }

            }

        }
        matchesDataList.clear();
        for (ChampMatch c : filteredList) {
            matchesDataList.add(c);
            mAdapter.notifyDataSetChanged();

        }
        // Setting a search also removes every header row and the snapshot's trailer, so the
        // filtered list is just the matching rows plus this blank row.
        matchesDataList.add(new ChampMatch(
                null,
                null,
                null,
                null, null, null, null, null, null, null, null, false, "soccer", null, false, false, "blank", "blank", null, null, null, null, null, null, false, null, 0, 0));
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds the matches list with only the rows whose live flag is set, followed by a blank
     * row. The Handler binds to the calling thread's looper, so this must be called from a thread
     * that has one, such as the main thread. It then queues one notifyDataSetChanged per kept row.
     */
    public void filterLive() {
        ArrayList<ChampMatch> filteredList = new ArrayList<>();

        for (ChampMatch c : originalMatchesDataList) {
            if (c.isLive())
                filteredList.add(c);
        }
        matchesDataList.clear();
        Handler x = new Handler();
        for (ChampMatch c : filteredList) {
            matchesDataList.add(c);
            x.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });

        }
        matchesDataList.add(new ChampMatch(
                null,
                null,
                null,
                null, null, null, null, null, null, null, null, false, "soccer", null, false, false, "blank", "blank", null, null, null, null, null, null, false, null, 0, 0));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same linear item_id scan as setFavMatch, over the channel favorites; it is false until they
     * have loaded.
     */
    public boolean setFavChannel(String channelId) {
        for (int i = 0; i < favDArrayListChannel.size(); i++) {
            if (favDArrayListChannel.get(i).item_id.equals(channelId)) {
                return true;

            }
        }
        return false;
    }

    @Override
    public void onPause() {

        // Both banners are paused before the fragment pauses, and they are resumed after it
        // resumes in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdView1 != null) {
            mAdView1.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAdView1 != null) {
            mAdView1.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        // Stops the Volley queue so that its dispatchers end with the fragment.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
        // Releases the shared database instance after the fragment is destroyed.
        AppDatabase.destroyInstance();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
