/*
 * Lists one day's wrestling matches: the chosen date and a page number are posted to a remote
 * service through Volley, and each response is flattened into header rows, match rows and a
 * trailing blank row that a RecyclerView adapter shows. Scrolling to the bottom appends the next
 * page, picking a date clears everything and restarts at page 1, and typing filters the loaded
 * rows by team name against a snapshot copy. Favourite flags come from lists read from a local
 * database. A banner ad is attached after the first non-empty page.
 */
package com.zalvedex.almatchgold;

import Adapters.ChampionshipsAdapter;

import Model.ChampMatch;
import Model.ChannelServer;
import Model.Commentator;
import Model.WatchingScreen;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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

/**
 * The fields below are shared by view listeners, Volley response listeners and RxJava observers,
 * all of which run on the main thread here, so no locking is used. The hosting activity must
 * implement OnFragmentInteractionListener or attaching fails.
 */
public class WrestlingChampionshipsFragment extends Fragment {
    /**
     * Bundle keys for the two string arguments; newInstance writes them and onCreate reads them
     * back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentInteractionListener mListener;
    TextView dayTV;
    TextView numberOfMatchesTV;
    RequestQueue queue;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ChampionshipsAdapter mAdapter;
    private String mParam1;
    String fetchingDate;
    private AdView mAdView1;
    private RelativeLayout adHolder1;
    private LinearLayout adContainer1;
    private ImageView closeAd1;
    TextView today;
    NestedScrollView nestedScrollView;
    ProgressBar progressBar;
    /**
     * Rows the adapter shows: header rows, match rows and a trailing blank row, or during a search
     * the filtered rows plus a blank row.
     */
    ArrayList<ChampMatch> matchesDataList = new ArrayList<>();
    /**
     * Snapshot of the full loaded list, refreshed after each parsed page; filterList searches it
     * and setItemVisibility reads it by position, so while not searching it must line up index for
     * index with matchesDataList.
     */
    ArrayList<ChampMatch> originalMatchesDataList = new ArrayList<>();
    /**
     * Running count of match rows across all loaded pages for the current date; it drives the
     * count label and is reset to 0 when a date is picked.
     */
    int numberOfMatches = 0;
    /**
     * Set when a date is picked so the next scroll event resets the scroll listener's lastScroll
     * and lastPage, letting paging start over.
     */
    boolean isRefresh = false;
    /**
     * Page most recently requested by the scroll listener, or 0 for none; a load is triggered only
     * while it differs from page, and a failed fetchChamps request resets it to 0 so the same page
     * can be retried.
     */
    int lastPage = 0;
    /**
     * Next page to request; starts at 1, is sent with every request, rises by one after each
     * non-empty response and returns to 1 on a date pick. Values above 1 also tell the parser to
     * drop the previous trailing blank rows.
     */
    int page = 1;
    AppDatabase database_2;
    LinearLayout noMatch;
    /**
     * Favourites of type tournament_match, replaced wholesale when the database query succeeds;
     * setFavMatch scans it by item_id.
     */
    List<FavD> favDArrayList = new ArrayList<>();
    /**
     * Favourites of type channel, replaced when its query succeeds and scanned by setFavChannel.
     */
    List<FavD> favDArrayListChannel = new ArrayList<>();
    /**
     * True while the search box holds text; it blocks paging and the collapse and expand buttons,
     * and makes fetchChamps re-filter after appending a page.
     */
    boolean isSearch = false;
    SwitchCompat switchCompat;
    private ChampionshipsAdapter liveAdapter;
    /**
     * True after collapse is pressed and false after expand; while true, typing in the search box
     * does not filter.
     */
    boolean isCollapse = false;
    /**
     * Live-only rows grouped under their own headers with a trailing blank row, built alongside
     * matchesDataList and handed to liveAdapter.
     */
    ArrayList<ChampMatch> liveDataList = new ArrayList<>();
    ArrayList<ChampMatch> originalLiveDataList = new ArrayList<>();
    int numberOfLiveMatches = 0;
    /**
     * When true, collapse and expand walk the live list, setItemVisibility reads
     * originalLiveDataList, and the scroll listener does not load further pages.
     */
    boolean isLive  = false;
    /**
     * Group key of the most recent live header; a live match whose key equals it joins that group
     * instead of opening a new one. A date pick does not reset it, but the emptied live list makes
     * the next live match open a header anyway.
     */
    String liveLastHeader = "";
    /**
     * Guards the attach and load of the banner, once per created view.
     */
    boolean isAdAdded = false;

    private String mParam2;

    public WrestlingChampionshipsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with both strings stored in its argument bundle, which the framework
     * keeps with the fragment so onCreate can read them back after recreation.
     */
    public static WrestlingChampionshipsFragment newInstance(String param1, String param2) {
        WrestlingChampionshipsFragment fragment = new WrestlingChampionshipsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without a bundle both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds and wires the whole screen. progressBar, queue and both adapters must be assigned
     * before the first fetchChamps call further down, because that call queues a request on queue
     * and its response touches progressBar and the adapters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wrestling_championships, container, false);
        // Keeps the soft keyboard closed when the screen opens, even though a search EditText is
        // in the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Database handle used for the favourite queries here and released through destroyInstance
        // in onDestroy.
        database_2 = AppDatabase.getDatabase(getActivity());
        noMatch = view.findViewById(R.id.noLay);
        adContainer1 = view.findViewById(R.id.ad_container1);
        adHolder1 = view.findViewById(R.id.ad_holder1);
        closeAd1 = view.findViewById(R.id.close_ad1);
        // Initialises the ads SDK with the application id from Config before the banner is
        // created; the banner is only attached and loaded later, after the first non-empty
        // response.
        MobileAds.initialize(getActivity(),
                new Config(getActivity()).getadMobID());
        mAdView1 = new AdView(getActivity());
        // Reset for each new view so the freshly created banner is attached once to the new
        // adHolder1.
        isAdAdded = false;
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(new Config(getActivity()).getadBannerID());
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
            public void onAdLeftApplication() {
            }

            // Closing an opened ad hides the whole ad container, as the close button below does;
            // nothing in this view shows it again.
            @Override
            public void onAdClosed() {
                adContainer1.setVisibility(View.GONE);
            }
        });
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer1.setVisibility(View.GONE);
            }
        });
        dayTV = view.findViewById(R.id.day_textview);
        numberOfMatchesTV = view.findViewById(R.id.number_matches_textview);
        // Shared by the date picker: each pick is written into it, so the dialog reopens on the
        // last picked day instead of today.
        Calendar myCalendar = Calendar.getInstance();

        // Favourites are loaded only when a user id is stored; getUserID returns a dash otherwise,
        // leaving both favourite lists empty and every favourite flag false.
        if (!getUserID().equals("-")) {
            // Runs the query on a computation thread and delivers the list on the main thread.
            // Parsing does not wait for it, so a page parsed before it completes marks no match as
            // favourite.
            database_2.favDAO().getAllFavType("tournament_match")
                    .subscribeOn(Schedulers.computation())  // Background thread
                    .observeOn(AndroidSchedulers.mainThread()) // UI thread
                    .subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull List<FavD> favRs) {
                            // The query result replaces the list reference; setFavMatch reads
                            // whichever list is current when a page is parsed.
                            favDArrayList.clear();
                            favDArrayList = favRs;
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }
                    });
            // Same query for channel favourites, feeding setFavChannel.
            database_2.favDAO().getAllFavType("channel")
                    .subscribeOn(Schedulers.computation())  // Background thread
                    .observeOn(AndroidSchedulers.mainThread()) // UI thread
                    .subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull List<FavD> favRs) {
                            favDArrayListChannel.clear();
                            favDArrayListChannel = favRs;
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }
                    });
        }
        // Opens a date picker; a picked date restarts the whole listing for that day.
        ImageView calendar = view.findViewById(R.id.calendar);
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Writes the picked day into the shared calendar; monthOfYear is
                        // zero-based like Calendar.MONTH, so it is set unchanged.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        // Locale.US keeps the yyyy-MM-dd string in ASCII digits whatever the
                        // device locale is, since this string is posted as match_date.
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        String matchDate = sdf.format(myCalendar.getTime());
                        // Clears every list and counter before the new fetch so page 1 of the new
                        // date starts from empty lists; otherwise the page-1 parse would append
                        // after the old date's rows.
                        numberOfMatches = 0;
                        numberOfLiveMatches = 0;
                        originalMatchesDataList.clear();
                        originalLiveDataList.clear();
                        matchesDataList.clear();
                        liveDataList.clear();
                        // Both adapters are told the lists emptied before any response arrives, so
                        // the old rows disappear at once.
                        mAdapter.notifyDataSetChanged();
                        liveAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.VISIBLE);
                        numberOfMatchesTV.setText("--");
                        // With page at 1 the parser removes no trailing blank row, and isRefresh
                        // makes the next scroll event clear lastScroll and lastPage.
                        page = 1;
                        isRefresh = true;
                        // Later pages must be fetched for the picked date
                        fetchingDate = matchDate;
                        fetchChamps(matchDate);
                        // The day label uses the Arabic locale for the weekday and month names,
                        // while the request keeps the US-formatted string.
                        Locale ar = new Locale("ar");
                        SimpleDateFormat sdfWeek = new SimpleDateFormat("EEEE, dd MMMM", ar);
                        String strWeek = sdfWeek.format(myCalendar.getTime());
                        dayTV.setText(strWeek);
                    }

                };
                // The dialog opens on the calendar's current fields, today on first use and the
                // last picked day afterwards.
                new DatePickerDialog(getActivity(), R.style.DialogTheme, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        today = view.findViewById(R.id.today);
        // Raised above its siblings so it stays clickable over the scroll view.
        today.bringToFront();
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back to the top of the list.
                nestedScrollView.fullScroll(View.FOCUS_UP);
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Scroll position from the previous event, kept inside the listener; it lets the
            // listener act only on downward movement.
            int lastScroll = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                // After a date pick, forget the old scroll position and requested page so reaching
                // the bottom can request the new date's next page.
                if (isRefresh) {
                    lastScroll = 0;
                    lastPage = 0;
                    isRefresh = false;
                }
                int scrollY = nestedScrollView.getScrollY();
                // Only downward scrolls at or past 400 pixels count; for example moving from 380
                // to 420 qualifies, while moving from 420 back to 300 takes the else branch and
                // just records 300 as the new reference.
                if(scrollY > lastScroll && (scrollY) >= 400) {
                    lastScroll = scrollY;
                    // canScrollVertically(1) is false once the content cannot move further down,
                    // that is, the bottom has been reached.
                    if (!nestedScrollView.canScrollVertically(1)) {
                        // scrolled to the bottom: load the next page once
                        if (lastPage != page && !isLive && !isSearch) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Recording the requested page blocks repeat requests until a response
                            // raises page. Example: page is 2, the request goes out and lastPage
                            // becomes 2; further bottom events are ignored until a reply moves
                            // page to 3. An empty reply leaves page at 2, so paging stays stopped
                            // until a new date is picked.
                            fetchChamps(fetchingDate);
                            lastPage = page;
                        }
                    }
                } else {
                    lastScroll = scrollY;
                }
            }
        });
        progressBar = view.findViewById(R.id.progress_bar);
        // One request queue per created view, used by both fetch methods and stopped in onDestroy.
        queue = Volley.newRequestQueue(getActivity());
        recyclerView = view.findViewById(R.id.recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Two adapters over the two row lists; only mAdapter is set on the RecyclerView here, and
        // changes to either list are followed by notifyDataSetChanged on its adapter.
        mAdapter = new ChampionshipsAdapter(getActivity(), matchesDataList);
        liveAdapter = new ChampionshipsAdapter(getActivity(), liveDataList);
        // The initial load uses today's date, formatted the same two ways as a date pick: US
        // digits for the request and Arabic names for the label.
        Date date = Calendar.getInstance().getTime();
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String matchDate = sdf.format(date);
        Locale ar = new Locale("ar");
        SimpleDateFormat sdfWeek = new SimpleDateFormat("EEEE, dd MMMM", ar);
        String strWeek = sdfWeek.format(date);
        dayTV.setText(strWeek);
        fetchingDate = matchDate;

        // First request, for page 1; Volley delivers its response later on the main thread, after
        // this method has returned and the adapter below is attached.
        fetchChamps(fetchingDate);
        recyclerView.setAdapter(mAdapter);
        EditText search = view.findViewById(R.id.Search);
        // Filters on every keystroke through onTextChanged; the other two callbacks are empty.
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // no searching while the matches are collapsed
                if (!isCollapse) {
                    filterList(s);
                }
            }
        });
        // Collapse hides every bound non-header row and turns header arrows left. Only rows that
        // currently have a bound view holder change; setItemVisibility and setHeaderIcon skip the
        // rest.
        view.findViewById(R.id.collapse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no collapsing while searching
                if (!isSearch) {
                    isCollapse = true;
                    if (isLive) {
                        // Walks the live list when isLive is set, otherwise the full list; a
                        // header row gets its arrow changed and any other row, including the
                        // trailing blank which setItemVisibility skips, is hidden.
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
        // Mirror of collapse: restores wrap-content height, margins and visibility of bound rows
        // and turns header arrows down.
        view.findViewById(R.id.expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no expanding while searching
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
        // Clearing the text fires onTextChanged with an empty string, which restores the full list
        // unless the rows are collapsed; the keyboard is then hidden using the fragment view's
        // window token.
        view.findViewById(R.id.btnclearsearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        return view;
    }

    // Shows or hides an item by adapter position
    public void setItemVisibility(int typeVsible, RecyclerView recyclerView, int position) {
        // isLive picks which snapshot is checked for the blank row. The position is an adapter
        // position, so the snapshot must line up with the shown list, which holds because collapse
        // and expand are disabled during a search.
        if (isLive) {
            // The trailing blank row is never resized.
            if (originalLiveDataList.get(position).getChampName().equals("blank")) {
                return;
            } else {
                // Returns null for rows without a bound view holder, such as rows scrolled out of
                // view; those are left untouched.
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
                if (vh != null) {
                    RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                    // Showing restores wrap-content height and 8dp top and bottom margins,
                    // converted to pixels by ChampionshipsActivity.dpToPx.
                    if (typeVsible == View.VISIBLE) {//visible
                        param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                        vh.itemView.setLayoutParams(param);
                        param.bottomMargin = ChampionshipsActivity.dpToPx(8);
                        param.topMargin = ChampionshipsActivity.dpToPx(8);
                        vh.itemView.setVisibility(View.VISIBLE);
                    } else {//gone
                        // Hiding zeroes height and both margins before applying the params, so the
                        // row takes no space between its neighbours.
                        param.height = 0;
                        param.bottomMargin = 0;
                        param.topMargin = 0;
                        vh.itemView.setLayoutParams(param);
                        vh.itemView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Same steps against the full-list snapshot.
            if (originalMatchesDataList.get(position).getChampName().equals("blank")) {
                return;
            } else {
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
                if (vh != null) {
                    RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                    if (typeVsible == View.VISIBLE) {//visible
                        param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                        vh.itemView.setLayoutParams(param);
                        param.bottomMargin = ChampionshipsActivity.dpToPx(8);
                        param.topMargin = ChampionshipsActivity.dpToPx(8);
                        vh.itemView.setVisibility(View.VISIBLE);
                    } else {//gone
                        param.height = 0;
                        param.bottomMargin = 0;
                        param.topMargin = 0;
                        vh.itemView.setLayoutParams(param);
                        vh.itemView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // Sets the header arrow to collapsed or expanded by adapter position
    public void setHeaderIcon(int typeVsible, RecyclerView recyclerView, int position) {
        // Only a bound header row that has a header_arrow view is changed; anything else returns
        // quietly.
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
            if (vh.itemView.findViewById(R.id.header_arrow) == null) {
                return;
            }
            // GONE means collapsed and shows the left arrow; any other value shows the down arrow.
            if (typeVsible == View.GONE) {
                ((ImageView) vh.itemView.findViewById(R.id.header_arrow)).setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
            } else {
                ((ImageView) vh.itemView.findViewById(R.id.header_arrow)).setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
            }
        }
    }

    /**
     * Forwards a Uri to the hosting activity if attached; between onDetach and the next onAttach
     * the listener is null and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the interface, so
        // mListener is never set to a wrong type.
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
        // Dropping the reference stops onButtonPressed from calling into a detached activity.
        mListener = null;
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

    /**
     * Variant of fetchChamps that posts match_date and page as a JSON body, with page as a number,
     * under its own retry policy. Its parsing differs: live rows use the type string manual_match,
     * empty or null scores become 0, and a live match joins the current live group when its
     * championship name equals liveLastHeader.
     */
    private void fetchChampsAsJson(String matchDate) {
        try {
            JSONObject param = new JSONObject();
            param.put("match_date", matchDate);
            param.put("page", page);
            JsonObjectRequest jsObjRequest = new
                    JsonObjectRequest(Request.Method.POST, "https://service.example/api/wwe", param, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                // An empty data array at page 1 only sets the count label to a
                                // fixed message; later empty pages change nothing, and page is not
                                // advanced.
                                if (response.get("data").toString().equals("[]")) {
                                    if(page == 1){
                                        numberOfMatchesTV.setText(" لا يوجد مباريات");
                                    }

                                } else {
                                    JSONObject jsonObjectResponse = response.getJSONObject("data");
                                    JSONObject mainMatchesObject = jsonObjectResponse.getJSONObject("wrestling");
                                    // From page 2 on, the previous page's trailing blank rows are
                                    // removed before appending, so only one blank row stays at the
                                    // end.
                                    if (page > 1) {
                                        matchesDataList.remove(matchesDataList.size() - 1);
                                        originalMatchesDataList.remove(originalMatchesDataList.size() - 1);
                                        if(liveDataList.size()>0){
                                            liveDataList.remove(liveDataList.size() - 1);
                                            originalLiveDataList.remove(originalLiveDataList.size() - 1);
                                        }
                                    }
                                    Iterator<String> keys = mainMatchesObject.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        ChampMatch[] matchsDetailsArray = new ChampMatch[mainMatchesObject.getJSONArray(key).length()];

                                        for (int i = 0; i < mainMatchesObject.getJSONArray(key).length(); i++) {
                                            // The first match of each group is preceded by a
                                            // header row that carries only the group key and the
                                            // header flag.
                                            if (i == 0) {
                                                ChampMatch champ = new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                                        , "wrestling", null, true, false, key, null, null, null, null, null, null, false, null);
                                                matchesDataList.add(champ);
                                            }
                                            JSONObject matchObject = (JSONObject) mainMatchesObject.getJSONArray(key).get(i);
                                            ArrayList<WatchingScreen> watchingScreens = new ArrayList<WatchingScreen>();

                                            ArrayList<ChannelServer> channelServers = new ArrayList<>();
                                            JSONArray channelServersJsonArry = matchObject.getJSONArray("channel_servers");
                                            for (int z = 0; z < channelServersJsonArry.length(); z++) {
                                                JSONObject channelServerObject = channelServersJsonArry.getJSONObject(z);
                                                ChannelServer channelServer = new ChannelServer(channelServerObject.getInt("id"), channelServerObject.getString("name"), channelServerObject.getString("SecureUrl"), channelServerObject.getString("link_type"));
                                                channelServers.add(channelServer);
                                            }
                                            boolean isFav = false;
                                            // Favourite flags are looked up by channel_id here and
                                            // by match id further down.
                                            isFav = setFavChannel(matchObject.getString("channel_id"));
                                            WatchingScreen watchingScreen = new WatchingScreen(matchObject.getString("channel_id")
                                                    , !matchObject.getJSONObject("channel_details").getString("ar_name").equals("null") && !matchObject.getJSONObject("channel_details").getString("ar_name").equals("") ? matchObject.getJSONObject("channel_details").getString("ar_name")
                                                    : matchObject.getJSONObject("channel_details").getString("en_name")
                                                    , matchObject.getString("channel_id")
                                                    , new Commentator(matchObject.getString("commentator"), matchObject.getString("commentator_name")),
                                                    channelServers, matchObject.getJSONObject("channel_details").getString("likes"), isFav);
                                            watchingScreens.add(watchingScreen);
                                            boolean isFavMatch = false;
                                            isFavMatch = setFavMatch(matchObject.getString("id"));
                                            String team1LogoUrl = "";
                                            String team2LogoUrl = "";
                                            // A photo value of null, empty or an empty array falls
                                            // back to the default image; a path containing http is
                                            // used as is, any other path is prefixed with the
                                            // service's base address.
                                            if (!matchObject.get("home_photo").toString().equals("null") && !matchObject.get("home_photo").toString().equals("") && !matchObject.get("home_photo").toString().equals("[]")) {
                                                if (matchObject.getJSONObject("home_photo").getString("path").contains("http")) {
                                                    team1LogoUrl = matchObject.getJSONObject("home_photo").getString("path");
                                                } else {
                                                    team1LogoUrl = "https://service.example" + matchObject.getJSONObject("home_photo").getString("path");
                                                }
                                            } else {
                                                team1LogoUrl = "https://service.example/default/default.png";
                                            }

                                            if (!matchObject.get("away_photo").toString().equals("null") && !matchObject.get("away_photo").toString().equals("") && !matchObject.get("away_photo").toString().equals("[]")) {
                                                if (matchObject.getJSONObject("away_photo").getString("path").contains("http")) {
                                                    team2LogoUrl = matchObject.getJSONObject("away_photo").getString("path");
                                                } else {
                                                    team2LogoUrl = "https://service.example" + matchObject.getJSONObject("away_photo").getString("path");
                                                }
                                            } else {
                                                team2LogoUrl = "https://service.example/default/default.png";
                                            }

                                            String championShipIcon = "";
                                            if (!matchObject.get("touranments_photo").toString().equals("[]")) {
                                                if (matchObject.getJSONObject("touranments_photo").getString("path").contains("http")) {
                                                    championShipIcon = matchObject.getJSONObject("touranments_photo").getString("path");
                                                } else {
                                                    championShipIcon = "https://service.example" + matchObject.getJSONObject("touranments_photo").getString("path");
                                                }
                                            } else {
                                                championShipIcon = "https://service.example/default/default.png";
                                            }

                                            // Scores that are empty or null become 0 here; the
                                            // championship name prefers touranments_ar_name unless
                                            // it is null or empty.
                                            ChampMatch match = new ChampMatch(matchObject.getString("id"),
                                                    matchObject.getString("home_team")
                                                    , matchObject.getString("away_team")
                                                    , !matchObject.getString("home_team_score").equals("") && !matchObject.getString("home_team_score").equals("null") ? matchObject.getString("home_team_score") : "0"
                                                    , !matchObject.getString("away_team_score").equals("") && !matchObject.getString("away_team_score").equals("null") ? matchObject.getString("away_team_score") : "0"
                                                    , team1LogoUrl
                                                    , team2LogoUrl
                                                    , matchObject.getString("date"),
                                                    matchObject.getString("time"),
                                                    matchObject.getInt("live") == 1 ? true : false,
                                                    "wrestling", matchObject.getString("status"),
                                                    false, false, matchObject.getString(!matchObject.getString("touranments_ar_name").equals("null") && !matchObject.getString("touranments_ar_name").equals("") ? "touranments_ar_name" : "touranments_en_name"), null, null, null, null, null, watchingScreens, isFavMatch, championShipIcon);
                                            matchesDataList.add(match);
                                            // Live rows are grouped by comparing the match's
                                            // championship name with liveLastHeader, which is set
                                            // to the group key; a new live header row is added
                                            // whenever they differ.
                                            if (matchObject.getInt("live")==1){
                                                if(liveDataList.size() == 0){
                                                    liveDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                                            , "manual_match", null, true, false, key, null, null, null, null, null, null, false, null));
                                                    liveLastHeader = key;
                                                    liveDataList.add(match);
                                                    numberOfLiveMatches += 1;
                                                    liveAdapter.notifyDataSetChanged();
                                                }else {
                                                    if (match.getChampName().equals(liveLastHeader)) {
                                                        liveDataList.add(match);
                                                        numberOfLiveMatches += 1;
                                                        liveAdapter.notifyDataSetChanged();
                                                    } else {
                                                        liveDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                                                , "manual_match", null, true, false, key, null, null, null, null, null, null, false, null));
                                                        liveLastHeader = key;
                                                        liveDataList.add(match);
                                                        numberOfLiveMatches += 1;
                                                        liveAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                            numberOfMatches += 1;
                                            numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // A blank row closes the live list only when it has rows, and
                                    // one always closes the full list.
                                    if(liveDataList.size()>=1){
                                        liveDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                                , "manual_match", null, false, false, "blank", null, null, null, null, null, null, false, null));
                                        liveAdapter.notifyDataSetChanged();
                                    }
                                        matchesDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                                , "wrestling", null, false, false, "blank", null, null, null, null, null, null, false, null));
                                        mAdapter.notifyDataSetChanged();
                                        // The snapshots are rebuilt from the shown lists after
                                        // each page.
                                        originalMatchesDataList.clear();
                                        originalLiveDataList.clear();
                                        originalMatchesDataList.addAll(matchesDataList);
                                        originalLiveDataList.addAll(liveDataList);
                                    // The banner is attached and loaded on the first non-empty
                                    // page only.
                                    if (!isAdAdded) {
                                        isAdAdded = true;
                                        adHolder1.addView(mAdView1);
                                        AdRequest adRequest = new AdRequest.Builder()
                                                .build();
                                        mAdView1.loadAd(adRequest);
                                    }
                                    // Advanced only after a non-empty page, so the scroll
                                    // listener's next request asks for the following page.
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
            // 50-second timeout, up to 5 retries, default backoff multiplier; the JSONException
            // catch below covers building the body.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    5,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(jsObjRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loader used for the first page, date picks and scrolling. It posts match_date and page as
     * form fields, parses the grouped response into header, match and blank rows for both lists,
     * refreshes the snapshots, re-applies an active search, attaches the banner once and advances
     * page. A JSONException stops parsing where it happened, leaving rows already added in place
     * and page unchanged.
     */
    private void fetchChamps(String matchDate) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://service.example/api/wwe", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Logs the raw body under the tag resW.
                    Log.d("resW", response);
                    JSONObject respMatches = new JSONObject(response);



                    // An empty data array on page 1 shows the no-matches layout and a dash in the
                    // count label; on later pages it only keeps that layout hidden. page is not
                    // advanced either way.
                    if (respMatches.get("data").toString().equals("[]")) {
                        if (page == 1) {
                            numberOfMatchesTV.setText("-");
                            noMatch.setVisibility(View.VISIBLE);
                        } else {
                            noMatch.setVisibility(View.GONE);
                        }

                    } else {
                        JSONObject jsonObjectResponse = respMatches.getJSONObject("data");
                        JSONObject mainMatchesObject = jsonObjectResponse.getJSONObject("wrestling");
                        // During a search the shown list holds filtered rows, so it is first
                        // restored from the snapshot; the removals and appends below then act on
                        // the full list, and the filter is applied again at the end.
                        if (isSearch) {
                            matchesDataList.clear();
                            matchesDataList.addAll(originalMatchesDataList);
                        }

                        // drop the trailing blank items of the previous page
                        if (page > 1) {
                            matchesDataList.remove(matchesDataList.size() - 1);
                            originalMatchesDataList.remove(originalMatchesDataList.size() - 1);
                            // The live list has a blank row only when it had rows, so it is
                            // trimmed only then.
                            if(liveDataList.size()>0){
                                liveDataList.remove(liveDataList.size() - 1);
                                originalLiveDataList.remove(originalLiveDataList.size() - 1);
                            }
                        }
                        Iterator<String> keys = mainMatchesObject.keys();
                        // Example: a page with group A of two matches and group B of one adds A
                        // header, two matches, B header, one match, then a blank row, six rows in
                        // all, and raises numberOfMatches by three.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            ChampMatch[] matchsDetailsArray = new ChampMatch[mainMatchesObject.getJSONArray(key).length()];
                            for (int i = 0; i < mainMatchesObject.getJSONArray(key).length(); i++) {
                                // Each page opens a fresh header for every group it contains, even
                                // one already shown on the previous page; setMatches_number then
                                // receives this page's array size for that group.
                                if (i == 0) {
                                    ChampMatch champ = new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                            , "wrestling", null, true, false, key, null, null, null, null, null, null, false, null);
                                    matchesDataList.add(champ);
                                    // the short constructor leaves the header's count at 0
                                    champ.setMatches_number(mainMatchesObject.getJSONArray(key).length());
                                }
                                JSONObject matchObject = (JSONObject) mainMatchesObject.getJSONArray(key).get(i);
                                ArrayList<WatchingScreen> watchingScreens = new ArrayList<WatchingScreen>();

                                ArrayList<ChannelServer> channelServers = new ArrayList<>();
                                // A JSON null channel_servers, which org.json reports as the
                                // string null, leaves the server list empty.
                                if (!matchObject.get("channel_servers").toString().equals("null")) {
                                    JSONArray channelServersJsonArry = matchObject.getJSONArray("channel_servers");
                                    for (int z = 0; z < channelServersJsonArry.length(); z++) {
                                        JSONObject channelServerObject = channelServersJsonArry.getJSONObject(z);
                                        ChannelServer channelServer = new ChannelServer(channelServerObject.getInt("id"), channelServerObject.getString("name"), channelServerObject.getString("SecureUrl"), channelServerObject.getString("link_type"));
                                        channelServers.add(channelServer);
                                    }
                                }
                                boolean isFav = false;
                                isFav = setFavChannel(matchObject.getString("channel_id"));
                                // Without channel details no watching screen is added, leaving the
                                // match with an empty screen list; the Arabic channel name is
                                // preferred unless it is null or empty, then the English one.
                                if (!matchObject.get("channel_details").toString().equals("null")) {
                                    WatchingScreen watchingScreen = new WatchingScreen(matchObject.getString("channel_id")
                                            , !matchObject.getJSONObject("channel_details").getString("ar_name").equals("null") && !matchObject.getJSONObject("channel_details").getString("ar_name").equals("") ? matchObject.getJSONObject("channel_details").getString("ar_name")
                                            : matchObject.getJSONObject("channel_details").getString("en_name")
                                            , matchObject.getString("channel_id")
                                            , new Commentator(matchObject.getString("commentator"), matchObject.getString("commentator_name")),
                                            channelServers, matchObject.getJSONObject("channel_details").getString("likes"), isFav);
                                    watchingScreens.add(watchingScreen);
                                }
                                boolean isFavMatch = false;
                                isFavMatch = setFavMatch(matchObject.getString("id"));
                                String team1LogoUrl = "";
                                String team2LogoUrl = "";
                                // Example: a home_photo path of /img/a.png gets the service's base
                                // address prepended, a path already containing http is kept, and
                                // null, empty or [] gives the default image.
                                if (!matchObject.get("home_photo").toString().equals("null") && !matchObject.get("home_photo").toString().equals("") && !matchObject.get("home_photo").toString().equals("[]")) {
                                    if (matchObject.getJSONObject("home_photo").getString("path").contains("http")) {
                                        team1LogoUrl = matchObject.getJSONObject("home_photo").getString("path");
                                    } else {
                                        team1LogoUrl = "https://service.example" + matchObject.getJSONObject("home_photo").getString("path");
                                    }
                                } else {
                                    team1LogoUrl = "https://service.example/default/default.png";
                                }

                                if (!matchObject.get("away_photo").toString().equals("null") && !matchObject.get("away_photo").toString().equals("") && !matchObject.get("away_photo").toString().equals("[]")) {
                                    if (matchObject.getJSONObject("away_photo").getString("path").contains("http")) {
                                        team2LogoUrl = matchObject.getJSONObject("away_photo").getString("path");
                                    } else {
                                        team2LogoUrl = "https://service.example" + matchObject.getJSONObject("away_photo").getString("path");
                                    }
                                } else {
                                    team2LogoUrl = "https://service.example/default/default.png";
                                }

                                String championShipIcon = "";
                                // The tournament photo also treats null as missing, not only an
                                // empty array.
                                if (!matchObject.get("touranments_photo").toString().equals("[]") && !matchObject.get("touranments_photo").toString().equals("null") ) {
                                    if (matchObject.getJSONObject("touranments_photo").getString("path").contains("http")) {
                                        championShipIcon = matchObject.getJSONObject("touranments_photo").getString("path");
                                    } else {
                                        championShipIcon = "https://service.example" + matchObject.getJSONObject("touranments_photo").getString("path");
                                    }
                                } else {
                                    championShipIcon = "https://service.example/default/default.png";
                                }

                                // Empty or null scores become empty strings; the championship name
                                // comes from touranments_ar_name unless that is null or empty,
                                // then touranments_en_name; live is true only when the live field
                                // is not null and equals 1.
                                ChampMatch match = new ChampMatch(matchObject.getString("id"),
                                        matchObject.getString("home_team")
                                        , matchObject.getString("away_team")
                                        , !matchObject.getString("home_team_score").equals("") && !matchObject.getString("home_team_score").equals("null") ? matchObject.getString("home_team_score") : ""
                                        , !matchObject.getString("away_team_score").equals("") && !matchObject.getString("away_team_score").equals("null") ? matchObject.getString("away_team_score") : ""
                                        , team1LogoUrl
                                        , team2LogoUrl
                                        , matchObject.getString("date"),
                                        matchObject.getString("time"),
                                        !matchObject.get("live").toString().equals("null") && matchObject.getInt("live") == 1 ? true : false,
                                        "wrestling", matchObject.getString("status"),
                                        false, false, matchObject.getString(!matchObject.getString("touranments_ar_name").equals("null") && !matchObject.getString("touranments_ar_name").equals("") ? "touranments_ar_name" : "touranments_en_name"), null, null, null, null, null, watchingScreens, isFavMatch, championShipIcon);
                                matchesDataList.add(match);
                                // A live match starts a new live header when the live list is
                                // empty or when its key differs from liveLastHeader;
                                // otherwise it joins the current group. liveLastHeader holds the
                                // key of the last live header added.
                                if (!matchObject.get("live").toString().equals("null") && matchObject.getInt("live")==1){
                                    if(liveDataList.size() == 0){
                                        liveDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                                , "wrestling", null, true, false, key, null, null, null, null, null, null, false, null));
                                        liveLastHeader = key;
                                        liveDataList.add(match);
                                        numberOfLiveMatches += 1;
                                        liveAdapter.notifyDataSetChanged();
                                    }else {
                                        // Example: live matches in groups A, A, B give A header,
                                        // match, match, B header, match. A live match of group B
                                        // on the next page, with liveLastHeader still B, joins
                                        // that group without a new header.
                                        if (key.equals(liveLastHeader)) {
                                            liveDataList.add(match);
                                            numberOfLiveMatches += 1;
                                            liveAdapter.notifyDataSetChanged();
                                        } else {
                                            liveDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                                    , "wrestling", null, true, false, key, null, null, null, null, null, null, false, null));
                                            liveLastHeader = key;
                                            liveDataList.add(match);
                                            numberOfLiveMatches += 1;
                                            liveAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // The count and label advance per match row, not per header; the
                                // label is the count followed by a fixed word.
                                numberOfMatches += 1;
                                numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                noMatch.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // One blank live row if the live list has rows, and one blank row always
                        // closes the full list.
                        if(liveDataList.size()>=1){
                            liveDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                    , "wrestling", null, false, false, "blank", null, null, null, null, null, null, false, null));
                            liveAdapter.notifyDataSetChanged();
                        }

                        matchesDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, false
                                , "wrestling", null, false, false, "blank", null, null, null, null, null, null, false, null));
                        mAdapter.notifyDataSetChanged();
                        // The snapshots now equal the full lists, blank rows included, which
                        // filterList and setItemVisibility rely on.
                        originalMatchesDataList.clear();
                        originalLiveDataList.clear();
                        originalMatchesDataList.addAll(matchesDataList);
                        originalLiveDataList.addAll(liveDataList);
                        // Re-applies the current search text so a page arriving during a search
                        // shows only matching rows; getView is null once the view is destroyed,
                        // and then the filter is skipped.
                        if (isSearch && getView() != null) {
                            filterList(((EditText) getView().findViewById(R.id.Search)).getText());
                        }
                        // Attach and load the banner once per created view, on the first non-empty
                        // page.
                        if (!isAdAdded) {
                            isAdAdded = true;
                            adHolder1.addView(mAdView1);
                            AdRequest adRequest = new AdRequest.Builder()
                                    .build();
                            mAdView1.loadAd(adRequest);
                        }
                        // Only a non-empty page advances page; together with lastPage this lets
                        // the scroll listener request the next one.
                        page++;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the spinner and clears lastPage so the next bottom reach retries the same
                // page.
                progressBar.setVisibility(View.GONE);
                lastPage = 0;
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // page is read when Volley asks for the body, so the value sent is the one current
                // at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("match_date", matchDate);
                params.put("page", "" + page);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a form-encoded body and sends the device token from Config under the
                // device-token header.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token",
                        new Config(getActivity()).getDeviceToken());
                return headers;
            }
        };

        // Queued on the shared queue; the listeners above run on the main thread.
        queue.add(request);
    }

    /**
     * Rebuilds the shown list from the full snapshot: an empty constraint restores everything and
     * clears isSearch; any other text keeps only match rows whose home or away team name contains
     * it, ignoring case, and sets isSearch. A blank row is always added at the end.
     */
    public void filterList(CharSequence constraint) {
        ArrayList<ChampMatch> filteredList = new ArrayList<>();
        if (constraint == null || constraint.length() == 0) {
            for (ChampMatch item : originalMatchesDataList) {
                filteredList.add(item);
            }
            // drop the trailing blank item, it is added again below
            if (!filteredList.isEmpty()) {
                filteredList.remove(filteredList.size() - 1);
            }
            isSearch = false;
        } else {
            isSearch = true;
            String filterPattern = constraint.toString().toLowerCase();
            for (ChampMatch item : originalMatchesDataList) {
                // Header and blank rows have null team names and so never survive a non-empty
                // search. Example: searching ro against home names Rock and Cena keeps only the
                // Rock match, plus the closing blank row.
                if (item.getHomeTeamName() != null && item.getAwayTeamName() != null) {
                    String team1name = item.getHomeTeamName().toLowerCase();
                    String team2name = item.getAwayTeamName().toLowerCase();
                    if (team1name.contains(filterPattern.toString()) || team2name.contains(filterPattern.toString())) {
                        filteredList.add(item);
                    }
                }
            }
        }
        // The list object is cleared and refilled in place, keeping the same object mAdapter was
        // constructed with.
        matchesDataList.clear();
        for (ChampMatch item : filteredList) {
            matchesDataList.add(item);
            mAdapter.notifyDataSetChanged();
        }
        matchesDataList.add(new ChampMatch(null, null, null, null, null, null, null, null, null, false
                , "wrestling", null, false, false, "blank", null, null, null, null, null, null, false, null));
        mAdapter.notifyDataSetChanged();
    }

    public String getUserID() {
        // Reads userId from the default shared preferences; a dash means no user is stored.
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "-");
    }

    /**
     * Linear scan of the tournament_match favourites for an item_id equal to matchId; returns
     * false when none matches or the list has not loaded yet.
     */
    public boolean setFavMatch(String matchId) {
        boolean isFav = false;
        for (int i = 0; i < favDArrayList.size(); i++) {
            if (favDArrayList.get(i).item_id.equals(matchId)) {
                isFav = true;
                return isFav;
            }
        }
        return isFav;
    }

    /**
     * Same scan over channel favourites; callers pass a channel_id here.
     */
    public boolean setFavChannel(String matchId) {
        boolean isFav = false;
        for (int i = 0; i < favDArrayListChannel.size(); i++) {
            if (favDArrayListChannel.get(i).item_id.equals(matchId)) {
                isFav = true;
                return isFav;
            }
        }
        return isFav;
    }

    @Override
    public void onPause() {
        // Pauses the banner before the fragment itself pauses.
        if(mAdView1 != null)
        mAdView1.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the banner after the fragment itself resumes.
        super.onResume();
        if(mAdView1 != null) {
            mAdView1.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner and stops the request queue's dispatchers before the fragment is
        // destroyed.
        if(mAdView1 != null) {
            mAdView1.destroy();
        }
        if(queue != null) {
            queue.stop();
        }
        super.onDestroy();
        // Called after super.onDestroy, so the shared database instance is released last.
        AppDatabase.destroyInstance();
    }
}
