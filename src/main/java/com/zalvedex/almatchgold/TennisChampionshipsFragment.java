/*
 * Shows one day's tennis matches from a remote endpoint in a RecyclerView, grouped under header
 * rows, with paging, a date picker, a name search, collapse and expand buttons and a banner ad.
 * fetchChamps posts the date and page number and parses the response's "Tennis" object into header
 * and match rows in matchesDataList. It copies live matches under their own headers into
 * liveDataList, ends the match list (and the live list when it has rows) with a "blank" row, then
 * snapshots both into the original lists. filterList and setItemVisibility read those snapshots.
 * The scroll listener asks for the next page, and the date picker resets every list, counter and
 * the page before fetching again; favourite ids loaded asynchronously from the local database mark
 * the parsed rows.
 */
package com.zalvedex.almatchgold;

import Adapters.ChampionshipsAdapter;

import Model.ChampMatch;
import Model.ChannelServer;
import Model.Commentator;
import Model.WatchingScreen;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import database.AppDatabase;

import entity.FavD;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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

public class TennisChampionshipsFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Set from the host context in onAttach and cleared in onDetach; onButtonPressed forwards to
     * it only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * adContainer1 wraps the banner and is hidden by the close icon or when the ad closes;
     * adHolder1 receives mAdView1 after the first non-empty response of this view.
     */
    private LinearLayout adContainer1;
    private RelativeLayout adHolder1;
    private ImageView closeAd1;
    private AdView mAdView1;

    /**
     * dayTV shows the chosen day as an Arabic weekday and date, numberOfMatchesTV shows the
     * running match count or a placeholder, and today scrolls the list back to the top.
     */
    TextView dayTV, numberOfMatchesTV, today;

    /**
     * Source of the favourites DAO; the database is released in onDestroy through
     * AppDatabase.destroyInstance.
     */
    AppDatabase database_2;
    /**
     * Each list holds a header row per group followed by that group's matches, and ends with one
     * "blank" row. The displayed lists are only cleared and refilled in place, never reassigned,
     * because each adapter is built over one of them. The original lists are full snapshots taken
     * after every parsed response, and they are the source for filterList and setItemVisibility.
     */
    ArrayList<ChampMatch> matchesDataList = new ArrayList<>();
    ArrayList<ChampMatch> originalMatchesDataList = new ArrayList<>();
    ArrayList<ChampMatch> liveDataList = new ArrayList<>();
    ArrayList<ChampMatch> originalLiveDataList = new ArrayList<>();

    /**
     * Running totals across all loaded pages; they are reset to 0 only when a new date is picked.
     * numberOfMatches drives the count text.
     */
    int numberOfMatches = 0, numberOfLiveMatches = 0;
    /**
     * Day in yyyy-MM-dd form, sent as match_date; kept so that scroll paging keeps asking for the
     * same day.
     */
    String fetchingDate;
    /**
     * Created once per view and stopped in onDestroy.
     */
    RequestQueue queue;
    /**
     * Favourite match and channel records filled by the database queries in onCreateView; empty
     * until those queries finish, or for good when no user id is stored.
     */
    List<FavD> favDArrayList = new ArrayList<>();
    List<FavD> favDArrayListChannel = new ArrayList<>();

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * mAdapter is the adapter attached to recyclerView; liveAdapter is built over liveDataList and
     * is notified on every live change.
     */
    private ChampionshipsAdapter mAdapter, liveAdapter;
    /**
     * Set when a new date is picked; the next scroll event uses it to reset its own scroll
     * tracking and lastPage, then clears it.
     */
    boolean isRefresh = false;
    ProgressBar progressBar;

    /**
     * noMatch is shown only when the first page of a day comes back empty, and hidden again as
     * soon as any match row is added.
     */
    NestedScrollView nestedScrollView;
    SwitchCompat switchCompat;
    LinearLayout noMatch;

    /**
     * page is the next page to ask for; it starts at 1 and grows only after a non-empty response.
     * lastPage is the page last requested by scrolling, and 0 means none is pending, so a page
     * equal to lastPage is not asked for twice.
     */
    int lastPage = 0, page = 1;
    /**
     * True while the search text is non-empty; while true, scroll paging and the collapse and
     * expand buttons do nothing.
     */
    boolean isSearch = false;

    public TennisChampionshipsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TennisChampionshipsFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static TennisChampionshipsFragment newInstance(String param1, String param2) {
        TennisChampionshipsFragment fragment = new TennisChampionshipsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is created through newInstance; otherwise both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * isCollapse is set by the collapse button and cleared by expand; while it is set, typing in
     * the search box does not filter. isLive selects the live lists in collapse, expand and
     * setItemVisibility, and blocks scroll paging.
     */
    boolean isCollapse = false, isLive = false;


    /**
     * Group key of the last header added to liveDataList, compared with the next live match's key
     * to decide whether that match needs a new header.
     */
    String liveLastHeader = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tennis_championships, container, false);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains a
        // search field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        database_2 = AppDatabase.getDatabase(getActivity());
        adContainer1 = view.findViewById(R.id.ad_container1);
        adHolder1 = view.findViewById(R.id.ad_holder1);
        closeAd1 = view.findViewById(R.id.close_ad1);
        noMatch = view.findViewById(R.id.noLay);

        // The SDK is initialised with the app id from Config before the banner is built, and the
        // banner's unit id comes from the same Config.
        MobileAds.initialize(getActivity(), new Config(getActivity()).getadMobID());

        // A new AdView is built for every created view, and isAdAdded is reset so that the first
        // non-empty response of this view attaches and loads it.
        mAdView1 = new AdView(getActivity());
        isAdAdded = false;
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(new Config(getActivity()).getadBannerID());

        // Of these callbacks only onAdClosed acts: it hides the whole banner container.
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
            public void onAdClosed() {
                adContainer1.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {

            }
        });

        // Hides the container only; the AdView stays attached to adHolder1.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer1.setVisibility(View.GONE);
            }
        });

        dayTV = view.findViewById(R.id.day_textview);
        numberOfMatchesTV = view.findViewById(R.id.number_matches_textview);

        // Shared with the date picker: onDateSet writes the picked day into this same instance, so
        // the next time the dialog opens it starts on the last chosen day.
        final Calendar calendar = Calendar.getInstance();

        // Favourites are read only when a user id is stored, since getUserID returns "-" when the
        // key is missing. Without an id both favourite lists stay empty, and setFavMatch and
        // setFavChannel then return false for every row.
        if (!getUserID().equals("-")) {
            // The query runs on the computation scheduler and its result is delivered on the main
            // thread, the same thread that parses responses. Rows parsed before the result arrives
            // read the list as it is at that moment. Errors are ignored, leaving the list as it
            // was.
            database_2.favDAO().getAllFavType("tournament_match").subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(final List<FavD> favDArrays) {
                    // clear() empties the previous list object; the field then points to the list
                    // returned by the query.
                    favDArrayList.clear();
                    favDArrayList = favDArrays;

                }

                @Override
                public void onError(Throwable e) {
                }
            });

            // Same load as above for items of type "channel", which setFavChannel checks against
            // each match's channel_id.
            database_2.favDAO().getAllFavType("channel").subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<FavD>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(final List<FavD> favDArrays) {
                    // clear() empties the previous list object; the field then points to the list
                    // returned by the query.
                    favDArrayListChannel.clear();
                    favDArrayListChannel = favDArrays;

                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }

        // Opens a themed date picker that starts on the day held in calendar.
        ImageView calander = view.findViewById(R.id.calendar);
        calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The picked day is written into the shared calendar before being
                        // formatted both for the request and for the label.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);

                        // Clears all four lists and both counters and notifies both adapters
                        // before the request goes out, so the old day's rows disappear at once
                        // while the progress bar and the "--" placeholder show that loading is
                        // under way.
                        numberOfMatches = 0;
                        numberOfLiveMatches = 0;
                        originalMatchesDataList.clear();
                        originalLiveDataList.clear();
                        matchesDataList.clear();
                        liveDataList.clear();
                        mAdapter.notifyDataSetChanged();
                        liveAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(ProgressBar.VISIBLE);
                        numberOfMatchesTV.setText("--");

                        // page returns to 1 so that the request asks for the first page. isRefresh
                        // makes the scroll listener drop its stored scroll position and lastPage
                        // on its next event, so paging for the new day is not blocked by the old
                        // day's lastPage.
                        page = 1;
                        isRefresh = true;

                        // The request date uses yyyy-MM-dd with Locale.US, so its digits stay
                        // Western whatever the device locale is.
                        fetchingDate = dateFormat.format(calendar.getTime());
                        fetchChamps(fetchingDate);
                        // The label uses the Arabic locale and shows the full weekday name, the
                        // day and the full month name.
                        Locale locale = new Locale("ar");
                        SimpleDateFormat format = new SimpleDateFormat("EEEE, dd MMMM", locale);
                        String dateAsString11 = format.format(calendar.getTime());
                        dayTV.setText(dateAsString11);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        today = view.findViewById(R.id.today);
        // Raises the view above its siblings in the same parent so that it is drawn on top and
        // receives the taps.
        today.bringToFront();
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps the nested scroll view to its top edge.
                nestedScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        // loads the next page once the user scrolls to the bottom
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Vertical position seen in the previous event; a new request is considered only when
            // the position grows, that is, while scrolling down.
            private int lastScroll = 0;

            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                // Runs on the first scroll event after a date change and clears the previous day's
                // paging state before the checks below.
                if (isRefresh) {
                    lastScroll = 0;
                    lastPage = 0;
                    isRefresh = false;
                }
                // Example: moving from 380 to 420 passes both checks below, moving from 350 to 390
                // fails the 400 threshold, and moving back up from 900 to 850 fails the downward
                // check.
                int scrollY = nestedScrollView.getScrollY();
                if (scrollY > lastScroll) {
                    if (scrollY >= 400) {
                        // Requests the next page only at the true bottom, only once per page
                        // value, and never while the live list or a search is shown. If a request
                        // returns empty data, page is not incremented, so this stays blocked until
                        // a refresh resets lastPage; a failed request resets lastPage.
                        if (!nestedScrollView.canScrollVertically(1) && lastPage != page && !isLive && !isSearch) {
                            // lastPage takes the page number now in flight. Example: with page 2
                            // the request goes out and lastPage becomes 2; a non-empty response
                            // raises page to 3, so the next time the bottom is reached page 3 is
                            // requested.
                            progressBar.setVisibility(ProgressBar.VISIBLE);
                            fetchChamps(fetchingDate);
                            lastPage = page;
                        }
                    }
                }
                // Updated on every event, including upward ones, so that a downward move is always
                // measured from the latest position.
                lastScroll = scrollY;
            }
        });

        // Looked up before the first fetchChamps call below, whose response listener hides it.
        progressBar = view.findViewById(R.id.progress_bar);

        queue = Volley.newRequestQueue(getActivity());
        recyclerView = view.findViewById(R.id.recycler_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        mAdapter = new ChampionshipsAdapter(getActivity(), matchesDataList);
        liveAdapter = new ChampionshipsAdapter(getActivity(), liveDataList);

        // The first load uses today's date. The label gets the same Arabic weekday and date format
        // as the picker, and fetchingDate the yyyy-MM-dd form.
        Calendar calendar1 = Calendar.getInstance();
        Date dt = calendar1.getTime();
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        Locale locale = new Locale("ar");
        SimpleDateFormat format = new SimpleDateFormat("EEEE, dd MMMM", locale);
        String dateAsString = format.format(dt);
        dayTV.setText(dateAsString);
        fetchingDate = dateFormat.format(dt);

        // The request is queued before the adapter is attached; the response is delivered later on
        // the main thread, so the adapter is already in place when rows are added.
        fetchChamps(fetchingDate);
        recyclerView.setAdapter(mAdapter);

        EditText search = view.findViewById(R.id.Search);
        // Filters the match list on every text change.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // While collapsed, typing leaves the list as it is; the text is applied only on
                // later changes after expand.
                if (!isCollapse) {
                    filterList(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Collapses the current list: header rows switch to the left arrow and match rows shrink
        // to zero height. Only rows that currently have a bound view holder change, because both
        // helpers skip positions where findViewHolderForAdapterPosition returns null.
        view.findViewById(R.id.collapse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipped while searching, because setItemVisibility indexes the original list,
                // which lines up with the displayed list only when no filter is applied.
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

        // Reverses collapse for the rows that currently have a view holder: down arrows on
        // headers, and normal height and margins on matches.
        view.findViewById(R.id.expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        view.findViewById(R.id.btnclearsearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Clears the search text, which restores the list, and hides the soft keyboard.
                search.setText("");
                // view here is the fragment's root view captured from onCreateView, since this
                // listener's own parameter is named view1; its window token is used to hide the
                // keyboard.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        return view;
    }

    /**
     * Position i comes from the displayed list but is looked up in the original list, which works
     * because both lists have the same order and length when no search is active. The final
     * "blank" row is never hidden. Hiding sets zero height and margins and GONE; showing restores
     * WRAP_CONTENT height, 8dp top and bottom margins converted by dpToPx, and VISIBLE.
     */
    public void setItemVisibility(int visibility, RecyclerView r, int i) {
        if (isLive) {
            if (originalLiveDataList.get(i).getChampName().equals("blank"))
                return;
            RecyclerView.ViewHolder holder = r.findViewHolderForAdapterPosition(i);
            if (null != holder) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (visibility == View.VISIBLE) {
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    holder.itemView.setLayoutParams(params);
                    params.bottomMargin = ChampionshipsActivity.dpToPx(8);
                    params.topMargin = ChampionshipsActivity.dpToPx(8);
                    holder.itemView.setVisibility(View.VISIBLE);
                } else {
                    params.height = 0;
                    params.bottomMargin = 0;
                    params.topMargin = 0;
                    holder.itemView.setLayoutParams(params);
                    holder.itemView.setVisibility(View.GONE);
                }

            }
        } else {
            // Same handling as the live branch, but against the full match list; the blank spacer
            // row returns before its holder is looked up.
            if (originalMatchesDataList.get(i).getChampName().equals("blank"))
                return;
            RecyclerView.ViewHolder holder = r.findViewHolderForAdapterPosition(i);
            if (null != holder) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (visibility == View.VISIBLE) {
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    holder.itemView.setLayoutParams(params);
                    params.bottomMargin = ChampionshipsActivity.dpToPx(8);
                    params.topMargin = ChampionshipsActivity.dpToPx(8);
                    holder.itemView.setVisibility(View.VISIBLE);
                } else {
                    params.height = 0;
                    params.bottomMargin = 0;
                    params.topMargin = 0;
                    holder.itemView.setLayoutParams(params);
                    holder.itemView.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Only rows whose layout contains header_arrow are changed, so match rows are left as they
     * are. GONE shows the left arrow for a collapsed group, and any other value shows the down
     * arrow.
     */
    public void setHeaderIcon(int visibility, RecyclerView r, int i) {
        RecyclerView.ViewHolder holder = r.findViewHolderForAdapterPosition(i);
        if (null != holder) {
            if (holder.itemView.findViewById(R.id.header_arrow) != null) {
                if (visibility == View.GONE) {
                    ImageView icon = (ImageView) (holder.itemView.findViewById(R.id.header_arrow));
                    icon.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
                } else {
                    ImageView icon = (ImageView) (holder.itemView.findViewById(R.id.header_arrow));
                    icon.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
            } else {
                return;
            }

        }
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // Forwards the uri only while the fragment is attached to a host.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; any other context makes attaching
        // throw a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no callback reaches the host after detaching.
        mListener = null;
    }

    /**
     * Sends the same date and page to the same endpoint as a JSON body rather than as form fields,
     * and adds no headers. It reads channel_servers, channel_details and live without null checks,
     * so a null value there throws JSONException, which ends parsing of that response before page
     * is raised.
     */
    private void fetchChampsAsJson(String date) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("match_date", date);
            jsonObject.put("page", page);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://sports-api.example/api/tennis", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progressBar.setVisibility(ProgressBar.GONE);
                    try {
                        // An empty data array ends the load; the no-matches text is set only for
                        // the first page, and page is not raised.
                        if (response.get("data").toString().equals("[]")) {
                            if (page == 1)
                                numberOfMatchesTV.setText(" لا يوجد مباريات");
                        } else {
                            JSONObject jsonArray = response.getJSONObject("data").getJSONObject("Tennis");
                            // On later pages the trailing blank rows are removed first, so that
                            // the new rows follow the last real match and a single blank is added
                            // back at the end. The live list's blank is removed only when that
                            // list has rows, because its blank is added only then.
                            if (page > 1) {
                                matchesDataList.remove(matchesDataList.size() - 1);
                                originalMatchesDataList.remove(originalMatchesDataList.size() - 1);
                                if (liveDataList.size() > 0) {
                                    liveDataList.remove(liveDataList.size() - 1);
                                    originalLiveDataList.remove(originalLiveDataList.size() - 1);
                                }
                            }
                            // Each key of the Tennis object is one group; a header row is added
                            // before the group's first element, so an empty group adds nothing.
                            Iterator<String> it = jsonArray.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                ChampMatch[] data = new ChampMatch[jsonArray.getJSONArray(key).length()];
                                for (int i = 0; i < jsonArray.getJSONArray(key).length(); i++) {
                                    if (i == 0) {
                                        matchesDataList.add(new ChampMatch(null, null, null, null, null,
                                                null, null, null, null, false,
                                                "tennis", null, true, false, key, null, null, null, null, null, null, false, null));
                                    }
                                    JSONObject resultData = (JSONObject) jsonArray.getJSONArray(key).get(i);

                                    ArrayList<WatchingScreen> watchingScreenArrayList = new ArrayList<>();
                                    // array of Servers list
                                    ArrayList<ChannelServer> channelServerArrayList = new ArrayList<>();

                                    JSONArray channelServerJsonArray = resultData.getJSONArray("channel_servers");

                                    for (int x = 0; x < channelServerJsonArray.length(); x++) {
                                        JSONObject channelObject = channelServerJsonArray.getJSONObject(x);
                                        channelServerArrayList.add(new ChannelServer(channelObject.getInt("id"), channelObject.getString("name"), channelObject.getString("SecureUrl"), channelObject.getString("link_type")));
                                    }
                                    boolean isFavChannel = setFavChannel(resultData.getString("channel_id"));
                                    WatchingScreen watchingScreen = new WatchingScreen(resultData.getString("channel_id"), (resultData.getJSONObject("channel_details").getString("ar_name").equals("null")
                                            || resultData.getJSONObject("channel_details").getString("ar_name").equals("")) ? resultData.getJSONObject("channel_details").getString("en_name") : resultData.getJSONObject("channel_details").getString("ar_name"), resultData.getString("channel_id"), new Commentator(resultData.getString("commentator"), resultData.getString("commentator_name")), channelServerArrayList, resultData.getJSONObject("channel_details").getString("likes"), isFavChannel);
                                    watchingScreenArrayList.add(watchingScreen);


                                    boolean isFavSchedule = setFavMatch(resultData.getString("id"));
                                    // A value of "null", "" or "[]" gives the default image.
                                    // Otherwise a path containing "http" is used as it is, and any
                                    // other path is prefixed with the API host, e.g. "/img/p.png"
                                    // becomes the host followed by "/img/p.png".
                                    String homePhoto = ((resultData.get("home_photo").toString().equals("null")) || resultData.get("home_photo").toString().equals("") || resultData.get("home_photo").toString().equals("[]")) ? "https://sports-api.example/default/default.png" : (resultData.getJSONObject("home_photo").getString("path").contains("http") ? resultData.getJSONObject("home_photo").getString("path") : "https://sports-api.example" + resultData.getJSONObject("home_photo").getString("path"));
                                    String awayPhoto = ((resultData.get("away_photo").toString().equals("null")) || resultData.get("away_photo").toString().equals("") || resultData.get("away_photo").toString().equals("[]")) ? "https://sports-api.example/default/default.png" : (resultData.getJSONObject("away_photo").getString("path").contains("http") ? resultData.getJSONObject("away_photo").getString("path") : "https://sports-api.example" + resultData.getJSONObject("away_photo").getString("path"));
                                    String champPhoto = (resultData.get("touranments_photo").toString().equals("[]")) ? "https://sports-api.example/default/default.png" : (resultData.getJSONObject("touranments_photo").getString("path").contains("http") ? resultData.getJSONObject("touranments_photo").getString("path") : "https://sports-api.example" + resultData.getJSONObject("touranments_photo").getString("path"));

                                    // Scores given as "" or "null" become empty strings. The group
                                    // name comes from the Arabic tournament name, or from the
                                    // English one when the Arabic name is "null" or empty.
                                    ChampMatch match = new ChampMatch(resultData.getString("id"), resultData.getString("home_team"), resultData.getString("away_team"), (resultData.getString("home_team_score").equals("") || resultData.getString("home_team_score").equals("null")) ? "" : resultData.getString("home_team_score"), (resultData.getString("away_team_score").equals("") || resultData.getString("away_team_score").equals("null")) ? "" : resultData.getString("away_team_score"), homePhoto, awayPhoto, resultData.getString("date"), resultData.getString("time"), (resultData.getInt("live") == 1),
                                            "basketball", resultData.getString("status"), false, false, resultData.getString(resultData.getString("touranments_ar_name").equals("null") || resultData.getString("touranments_ar_name").equals("") ? "touranments_en_name" : "touranments_ar_name"), null, null, null, null, null, watchingScreenArrayList, isFavSchedule, champPhoto);

                                    matchesDataList.add(match);

                                    // Live matches are copied into liveDataList under their own
                                    // header rows, with liveLastHeader tracking the group of the
                                    // last live header.
                                    if (resultData.getInt("live") == 1) {
                                        if (liveDataList.size() == 0) {
                                            liveDataList.add(new ChampMatch(null, null, null, null, null,
                                                    null, null, null, null, false,
                                                    "manual_match", null, true, false, key, null, null, null, null, null, null, false, null));
                                            liveLastHeader = key;
                                            liveDataList.add(match);
                                            numberOfLiveMatches++;
                                            liveAdapter.notifyDataSetChanged();
                                        } else {
                                            if (match.getChampName().equals(liveLastHeader)) {
                                                liveDataList.add(match);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            } else {
                                                liveDataList.add(new ChampMatch(null, null, null, null, null,
                                                        null, null, null, null, false,
                                                        "manual_match", null, true, false, key, null, null, null, null, null, null, false, null));
                                                liveLastHeader = key;
                                                liveDataList.add(match);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    // The count text is the running total followed by the Arabic
                                    // word for match.
                                    numberOfMatches++;
                                    numberOfMatchesTV.setText(numberOfMatches + " مباراة");

                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            // A blank row ends the live list only when that list has rows; the
                            // match list always gets one.
                            if (liveDataList.size() >= 1) {
                                liveDataList.add(new ChampMatch(null, null, null, null, null,
                                        null, null, null, null, false,
                                        "manual_match", null, false, false, "blank", null, null, null, null, null, null, false, null));
                                liveAdapter.notifyDataSetChanged();
                            }

                            matchesDataList.add(new ChampMatch(null, null, null, null, null,
                                    null, null, null, null, false,
                                    "tennis", null, false, false, "blank", null, null, null, null, null, null, false, null));

                            mAdapter.notifyDataSetChanged();

                            // The snapshots are rebuilt from the full displayed lists after every
                            // parsed page.
                            originalMatchesDataList.clear();
                            originalLiveDataList.clear();
                            originalMatchesDataList.addAll(matchesDataList);
                            originalLiveDataList.addAll(liveDataList);

                            // The banner is attached and loaded once per created view, on the
                            // first non-empty response.
                            if (!isAdAdded) {
                                isAdAdded = true;
                                adHolder1.addView(mAdView1);
                                AdRequest adRequest1 = new AdRequest.Builder().build();
                                mAdView1.loadAd(adRequest1);
                            }

                            // Raised only after a non-empty page has been fully parsed; an
                            // exception thrown during parsing leaves page as it was.
                            page++;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });


            // 50000 ms timeout, up to 5 retries, with Volley's default backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    5,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(jsonObjectRequest);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The date and page are sent as form fields from getParams. Volley calls getParams when it
     * builds the body, so the page sent is the value current then; page changes only when a
     * non-empty response is parsed. A JSONException during parsing is printed, stopping work on
     * that response before page is raised.
     */
    private void fetchChamps(final String date) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sports-api.example/api/tennis",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Hidden before parsing, whatever the outcome.
                            progressBar.setVisibility(ProgressBar.GONE);
                            JSONObject objct = new JSONObject(response);
                            // On the first page an empty result shows "-" and the no-match layout.
                            // On later pages it only hides that layout, so the rows already loaded
                            // stay.
                            if (objct.get("data").toString().equals("[]")) {
                                if (page == 1) {
                                    numberOfMatchesTV.setText("-");
                                    noMatch.setVisibility(View.VISIBLE);
                                } else noMatch.setVisibility(View.GONE);

                            } else {
                                // data.Tennis is an object whose keys are group names, each
                                // mapping to an array of match objects.
                                JSONObject jsonArray = objct.getJSONObject("data").getJSONObject("Tennis");
                                // During a search the displayed list holds only the filtered rows.
                                // The full list is restored first so that new rows are appended
                                // after every existing row; the filter is applied again once
                                // parsing ends.
                                if (isSearch) {
                                    matchesDataList.clear();
                                    matchesDataList.addAll(originalMatchesDataList);
                                }
                                // On later pages the trailing blank rows are removed first, so the
                                // new rows follow the last real match and a single blank is added
                                // back at the end. The live list's blank is removed only when that
                                // list has rows, because its blank is added only then.
                                if (page > 1) {
                                    matchesDataList.remove(matchesDataList.size() - 1);
                                    originalMatchesDataList.remove(originalMatchesDataList.size() - 1);
                                    if (liveDataList.size() > 0) {
                                        liveDataList.remove(liveDataList.size() - 1);
                                        originalLiveDataList.remove(originalLiveDataList.size() - 1);
                                    }
                                }
                                // Groups are read in the order the keys iterator returns them, and
                                // each group's rows stay together under one header.
                                Iterator<String> it = jsonArray.keys();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    ChampMatch[] data = new ChampMatch[jsonArray.getJSONArray(key).length()];
                                    for (int i = 0; i < jsonArray.getJSONArray(key).length(); i++) {
                                        if (i == 0) {
                                            // One header per group per response: the count covers
                                            // only this response's array, so a group split across
                                            // two pages gets two headers, for example 4 then 2.
                                            matchesDataList.add(new ChampMatch(null, null, null, null, null,
                                                    null, null, null, null, false,
                                                    "tennis", null, true, false, key, null, null, null, null, null, null, false, null));
                                            // the short constructor leaves the header's count at 0
                                            matchesDataList.get(matchesDataList.size() - 1).setMatches_number(jsonArray.getJSONArray(key).length());
                                        }
                                        JSONObject resultData = (JSONObject) jsonArray.getJSONArray(key).get(i);

                                        ArrayList<WatchingScreen> watchingScreenArrayList = new ArrayList<>();
                                        // array of Servers list
                                        ArrayList<ChannelServer> channelServerArrayList = new ArrayList<>();

                                        // A "null" server list leaves the match with an empty
                                        // server list.
                                        if (!resultData.get("channel_servers").toString().equals("null")) {
                                            JSONArray channelServerJsonArray = resultData.getJSONArray("channel_servers");

                                            for (int x = 0; x < channelServerJsonArray.length(); x++) {
                                                JSONObject channelObject = channelServerJsonArray.getJSONObject(x);
                                                channelServerArrayList.add(new ChannelServer(channelObject.getInt("id"), channelObject.getString("name"), channelObject.getString("SecureUrl"), channelObject.getString("link_type")));
                                            }
                                        }
                                        boolean isFavChannel = setFavChannel(resultData.getString("channel_id"));

                                        // When channel_details is "null", no watching screen is
                                        // built and the match gets an empty list; the channel name
                                        // prefers the Arabic name, falling back to the English one
                                        // when the Arabic name is "null" or empty.
                                        if (!resultData.get("channel_details").toString().equals("null")) {
                                            WatchingScreen watchingScreen = new WatchingScreen(resultData.getString("channel_id"), (resultData.getJSONObject("channel_details").getString("ar_name").equals("null")
                                                    || resultData.getJSONObject("channel_details").getString("ar_name").equals("")) ? resultData.getJSONObject("channel_details").getString("en_name") : resultData.getJSONObject("channel_details").getString("ar_name"), resultData.getString("channel_id"), new Commentator(resultData.getString("commentator"), resultData.getString("commentator_name")), channelServerArrayList, resultData.getJSONObject("channel_details").getString("likes"), isFavChannel);
                                            watchingScreenArrayList.add(watchingScreen);

                                        }


                                        boolean isFavSchedule = setFavMatch(resultData.getString("id"));
                                        // A value of "null", "" or "[]" gives the default image.
                                        // Otherwise a path containing "http" is used as it is, and
                                        // any other path is prefixed with the API host, e.g.
                                        // "/img/p.png" becomes the host followed by "/img/p.png".
                                        String homePhoto = ((resultData.get("home_photo").toString().equals("null")) || resultData.get("home_photo").toString().equals("") || resultData.get("home_photo").toString().equals("[]")) ? "https://sports-api.example/default/default.png" : (resultData.getJSONObject("home_photo").getString("path").contains("http") ? resultData.getJSONObject("home_photo").getString("path") : "https://sports-api.example" + resultData.getJSONObject("home_photo").getString("path"));
                                        String awayPhoto = ((resultData.get("away_photo").toString().equals("null")) || resultData.get("away_photo").toString().equals("") || resultData.get("away_photo").toString().equals("[]")) ? "https://sports-api.example/default/default.png" : (resultData.getJSONObject("away_photo").getString("path").contains("http") ? resultData.getJSONObject("away_photo").getString("path") : "https://sports-api.example" + resultData.getJSONObject("away_photo").getString("path"));
                                        // Unlike the team photos, the tournament photo is not
                                        // checked for an empty string, only for "[]" and "null".
                                        String champPhoto = (resultData.get("touranments_photo").toString().equals("[]") || resultData.get("touranments_photo").toString().equals("null")) ? "https://sports-api.example/default/default.png" : (resultData.getJSONObject("touranments_photo").getString("path").contains("http") ? resultData.getJSONObject("touranments_photo").getString("path") : "https://sports-api.example" + resultData.getJSONObject("touranments_photo").getString("path"));

                                        // Scores given as "" or "null" become empty strings. The
                                        // match is live only when "live" is present and equals 1.
                                        // The group name comes from the Arabic tournament name, or
                                        // from the English one when the Arabic name is "null" or
                                        // empty.
                                        ChampMatch match = new ChampMatch(resultData.getString("id"), resultData.getString("home_team"), resultData.getString("away_team"), (resultData.getString("home_team_score").equals("") || resultData.getString("home_team_score").equals("null")) ? "" : resultData.getString("home_team_score"), (resultData.getString("away_team_score").equals("") || resultData.getString("away_team_score").equals("null")) ? "" : resultData.getString("away_team_score"), homePhoto, awayPhoto, resultData.getString("date"), resultData.getString("time"), (!resultData.get("live").toString().equals("null") && resultData.getInt("live") == 1),
                                                "tennis", resultData.getString("status"), false, false, resultData.getString(resultData.getString("touranments_ar_name").equals("null") || resultData.getString("touranments_ar_name").equals("") ? "touranments_en_name" : "touranments_ar_name"), null, null, null, null, null, watchingScreenArrayList, isFavSchedule, champPhoto);

                                        matchesDataList.add(match);
                                        if (!resultData.get("live").toString().equals("null") && resultData.getInt("live") == 1) {
                                            // A header row is added to the live list when it is
                                            // empty or when this match's group key differs from
                                            // liveLastHeader. Otherwise the match joins the
                                            // current header.
                                            if (liveDataList.size() == 0) {
                                                liveDataList.add(new ChampMatch(null, null, null, null, null,
                                                        null, null, null, null, false,
                                                        "tennis", null, true, false, key, null, null, null, null, null, null, false, null));
                                                // Because the live blank row is removed at the start
                                                // of a later page, a live match on that page whose
                                                // group equals liveLastHeader joins the existing
                                                // header instead of getting a second one.
                                                liveLastHeader = key;
                                                liveDataList.add(match);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            } else {
                                                if (key.equals(liveLastHeader)) {
                                                    liveDataList.add(match);
                                                    numberOfLiveMatches++;
                                                    liveAdapter.notifyDataSetChanged();
                                                } else {
                                                    liveDataList.add(new ChampMatch(null, null, null, null, null,
                                                            null, null, null, null, false,
                                                            "tennis", null, true, false, key, null, null, null, null, null, null, false, null));
                                                    liveLastHeader = key;
                                                    liveDataList.add(match);
                                                    numberOfLiveMatches++;
                                                    liveAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }

                                        // The total counts every parsed match across pages,
                                        // whether live or not, and the no-match layout is hidden
                                        // once any row exists.
                                        numberOfMatches++;
                                        numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                        noMatch.setVisibility(View.GONE);

                                        // The adapter is notified after each match rather than
                                        // once per response.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                // A blank row ends the live list only when that list has rows; the
                                // match list always gets one.
                                if (liveDataList.size() >= 1) {
                                    liveDataList.add(new ChampMatch(null, null, null, null, null,
                                            null, null, null, null, false,
                                            "tennis", null, false, false, "blank", null, null, null, null, null, null, false, null));
                                    liveAdapter.notifyDataSetChanged();
                                }

                                matchesDataList.add(new ChampMatch(null, null, null, null, null,
                                        null, null, null, null, false,
                                        "tennis", null, false, false, "blank", null, null, null, null, null, null, false, null));

                                mAdapter.notifyDataSetChanged();

                                // The snapshots are rebuilt from the full displayed lists after
                                // every parsed page.
                                originalMatchesDataList.clear();
                                originalLiveDataList.clear();
                                originalMatchesDataList.addAll(matchesDataList);
                                originalLiveDataList.addAll(liveDataList);
                                // Applies the current search text again so that the display stays
                                // filtered after new rows arrive; the view check covers a response
                                // that is delivered after the view is gone.
                                if (isSearch && getView() != null) {
                                    filterList(((EditText) getView().findViewById(R.id.Search)).getText());
                                }

                                // The banner is attached and loaded once per created view, on the
                                // first non-empty response.
                                if (!isAdAdded) {
                                    isAdAdded = true;
                                    adHolder1.addView(mAdView1);
                                    AdRequest adRequest1 = new AdRequest.Builder().build();
                                    mAdView1.loadAd(adRequest1);
                                }

                                // Raised only after a non-empty page has been fully parsed; until
                                // then lastPage equals page and the scroll listener does not ask
                                // again.
                                page++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request hides the progress bar and resets lastPage, so
                        // scrolling asks for the page again. Lists, counters and page are left
                        // unchanged.
                        progressBar.setVisibility(ProgressBar.GONE);
                        lastPage = 0;

                    }
                }) {
            // Form fields for the POST body: the day as yyyy-MM-dd and the page number as text.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("match_date", date);
                params.put("page", page + "");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token", new Config(getActivity()).getDeviceToken());
                return headers;
            }

        };
        // Queued on the fragment's queue, so stopping that queue in onDestroy also stops this
        // request's dispatch.
        queue.add(stringRequest);
    }

    /**
     * Empty or null text restores the full snapshot and ends search mode. Otherwise rows whose
     * home or away name contains the text, case-insensitively, are kept. Rows lacking either name
     * are skipped, so search results come without group headers. Example: "AB" becomes "ab" and
     * keeps a row whose home name is "Cabrera".
     */
    public void filterList(CharSequence characters) {
        ArrayList<ChampMatch> filterdNames = new ArrayList<>();
        if (characters == null || characters.length() == 0) {
            for (ChampMatch matchesData : originalMatchesDataList) {
                filterdNames.add(matchesData);
            }
            // drop the trailing blank item, it is added again below
            if (!filterdNames.isEmpty()) {
                // With an empty snapshot nothing is removed, and the list ends up holding only the
                // blank row added below.
                filterdNames.remove(filterdNames.size() - 1);
            }
            isSearch = false;
        } else {
            isSearch = true;
            String filterPattern = characters.toString().toLowerCase();
            for (ChampMatch matchesData : originalMatchesDataList) {

                if (matchesData.getHomeTeamName() == null || matchesData.getAwayTeamName() == null) ;
                else {
                    String homeName = matchesData.getHomeTeamName().toLowerCase();
                    String awayName = matchesData.getAwayTeamName().toLowerCase();
                    if (homeName.contains(filterPattern.toString()) || awayName.contains(filterPattern.toString())) {
                        filterdNames.add(matchesData);
                    }
                }
            }
        }
        // Refilled in place, because mAdapter was built over this list object.
        matchesDataList.clear();
        for (ChampMatch item : filterdNames) {
            matchesDataList.add(item);
            mAdapter.notifyDataSetChanged();

        }
        // The blank row is always last, matching the shape of the snapshot lists.
        matchesDataList.add(new ChampMatch(null, null, null, null, null,
                null, null, null, null, false,
                "tennis", null, false, false, "blank", null, null, null, null, null, null, false, null));

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns "-" when no user id has been stored; onCreateView uses that value to skip loading
     * favourites.
     */
    public String getUserID() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return preferences.getString("userId", "-");
    }

    /**
     * Linear scan by item_id. Example: stored ids "12" and "40" with input "40" return true on the
     * second element, while input "7" returns false after checking both. An empty list always
     * gives false.
     */
    public boolean setFavMatch(String input) {
        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(input))
                return true;
        }
        return false;
    }

    /**
     * Same linear scan over channel favourites, called with each match's channel_id.
     */
    public boolean setFavChannel(String input) {
        for (int i = 0; i < favDArrayListChannel.size(); i++) {
            if (favDArrayListChannel.get(i).item_id.equals(input))
                return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        // The banner is paused before the fragment's own pause handling, and resumed in onResume
        // after it.
        if (mAdView1 != null) {
            mAdView1.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView1 != null) {
            mAdView1.resume();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Ensures the banner is added to adHolder1 and loaded only once per created view.
     */
    boolean isAdAdded = false;

    @Override
    public void onDestroy() {
        // Destroys the banner and stops the request queue before the fragment is torn down, then
        // releases the database obtained in onCreateView after the super call.
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        if (queue != null) {
            queue.stop();
        }

        super.onDestroy();
        AppDatabase.destroyInstance();
    }
}
