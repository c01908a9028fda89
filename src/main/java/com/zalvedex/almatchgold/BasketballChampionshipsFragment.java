/*
 * Loads basketball matches for one date from a paged POST endpoint and shows them as a flat list
 * of championship header rows, match rows and one trailing "blank" row. A parallel live-only list
 * is built with its own headers. onCreateView wires the views, loads the user's favourite
 * tournaments and channels from the Room database through RxJava, and requests page 1 of today.
 * The scroll listener requests the next page at the bottom, and the date picker resets every list
 * and counter before fetching again. The page and search flags are shared between the network
 * callbacks, the filter and the collapse and expand buttons, so resets must touch all of them
 * together.
 */
package com.zalvedex.almatchgold;

import Adapters.ChampionshipsAdapter;

import Model.ChampMatch;
import Model.ChannelServer;
import Model.Commentator;
import Model.WatchingScreen;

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

/**
 * Hosting activities must implement OnFragmentInteractionListener, because onAttach throws
 * otherwise. The row lists are mutated in place and never reassigned, because both adapters are
 * built over these exact list objects.
 */
public class BasketballChampionshipsFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Room database handle, taken in onCreateView and released through AppDatabase.destroyInstance
     * in onDestroy.
     */
    AppDatabase database_2;
    /**
     * Rows bound to mAdapter: for each championship a header followed by its matches, and always a
     * single "blank" row at the end. filterList and fetchChamps clear and refill this same object,
     * so the adapter keeps seeing it.
     */
    ArrayList<ChampMatch> matchesDataList = new ArrayList<>();
    /**
     * Snapshot of every loaded row, trailing blank included, replaced after each page. filterList
     * filters from it, and setItemVisibility looks rows up in it by adapter position.
     */
    ArrayList<ChampMatch> originalMatchesDataList = new ArrayList<>();
    /**
     * Live-only rows with their own headers and, once any live row exists, a trailing blank row,
     * bound to liveAdapter.
     */
    ArrayList<ChampMatch> liveDataList = new ArrayList<>();
    ArrayList<ChampMatch> originalLiveDataList = new ArrayList<>();
    private ChampionshipsAdapter mAdapter;
    private ChampionshipsAdapter liveAdapter;
    ProgressBar progressBar;
    /**
     * Created in onCreateView before the first fetch and stopped in onDestroy.
     */
    RequestQueue queue; //the queue will be created
    /**
     * Count of match rows added since the last date change, shown in numberOfMatchesTV. Header and
     * blank rows are not counted.
     */
    int numberOfMatches = 0;
    int numberOfLiveMatches = 0;
    /**
     * Next page to request. It starts at 1, is set back to 1 on a date change, and only grows
     * after a response that parsed without error and had data.
     */
    int page = 1;
    TextView numberOfMatchesTV;
    TextView dayTV;
    /**
     * Date sent with each request, in yyyy-MM-dd form with US digits, for example 2024 March 5
     * gives "2024-03-05".
     */
    String fetchingDate;
    /**
     * Favourite tournament matches, replaced by the database result when the query finishes.
     * Matches parsed before that use the initial empty list and get favourite=false.
     */
    List<FavD> favDArrayList = new ArrayList<>();
    /**
     * Favourite channels, filled the same way and read by setFavChannel.
     */
    List<FavD> favDArrayListChannel = new ArrayList<>();
    /**
     * Set on a date change so that the next scroll event resets the scroll listener's last
     * position and lastPage.
     */
    boolean isRefresh = false;
    /**
     * Page number last requested by scrolling. It is compared with page to stop duplicate requests
     * for the same page.
     */
    int lastPage = 0;
    /**
     * True while the search box holds text. It stops scroll paging and the collapse and expand
     * buttons, and makes fetchChamps restore the full list before appending.
     */
    boolean isSearch = false;
    /**
     * True after collapse. While set, typing in the search box does not filter.
     */
    boolean isCollapse = false;
    boolean isLive = false;
    /**
     * Championship name of the most recent live header, used to decide whether a live match joins
     * the current live group or starts a new one.
     */
    String liveLastHeader = "";
    TextView today;
    LinearLayout noMatch;
    NestedScrollView nestedScrollView;
    SwitchCompat switchCompat;
    /**
     * Ensures the banner view is added to adHolder1 and loaded at most once per view creation.
     */
    boolean isAdAdded = false;
    private AdView mAdView1;
    private LinearLayout adContainer1;
    private RelativeLayout adHolder1;
    private ImageView closeAd1;


    public BasketballChampionshipsFragment() {
        // Required empty public constructor
    }


    /**
     * Packs both strings into the arguments Bundle so they survive fragment recreation, and
     * onCreate reads them back.
     */
    public static BasketballChampionshipsFragment newInstance(String param1, String param2) {
        BasketballChampionshipsFragment fragment = new BasketballChampionshipsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, and without them both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Returns the stored user id, or "-" when none is saved. onCreateView only loads favourites
     * when the value is not "-".
     */
    public String getUserID() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String userId = sharedPref.getString("userId", "-");
        return userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_basketball_championships, container, false);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout has a
        // search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        database_2 = AppDatabase.getDatabase(getActivity());
        noMatch = v.findViewById(R.id.noLay);

        adContainer1 = v.findViewById(R.id.ad_container1);
        adHolder1 = v.findViewById(R.id.ad_holder1);

        closeAd1 = v.findViewById(R.id.close_ad1);


        // Starts the ads SDK with the app id from Config before the banner below is configured.
        MobileAds.initialize(getActivity(),
                new Config(getActivity()).getadMobID());

        // A fresh banner is built for each view, but it is only attached and loaded after the
        // first page that parses with data.
        mAdView1 = new AdView(getActivity());
        isAdAdded = false;
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(new Config(getActivity()).getadBannerID());

        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when when the user has left the app.
            }

            // When the user comes back from a tapped ad, the whole ad area is hidden.
            @Override
            public void onAdClosed() {
                adContainer1.setVisibility(View.GONE);
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }
        });

        // Hides the ad area without destroying the banner, which keeps running until onDestroy.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer1.setVisibility(View.GONE);

            }
        });

        dayTV = v.findViewById(R.id.day_textview);
        numberOfMatchesTV = v.findViewById(R.id.number_matches_textview);
        // Shared by the date listener and the picker dialog. It holds the last picked date, so the
        // dialog reopens on it; it starts at the current time.
        final Calendar c = Calendar.getInstance();
        // With no stored user id both favourite lists stay empty, so every match and channel is
        // built with favourite=false.
        if (!getUserID().equals("-")) {
            // Runs the query off the main thread and delivers it on the main thread. It races with
            // the first fetch started below, so rows parsed before onSuccess keep favourite=false.
            // Errors are ignored, and the list then stays empty.
            database_2.favDAO().getAllFavType("tournament_match")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()). //ui thread
                    subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<FavD> dArrayList) {
                            // The old list is emptied, then the field is pointed at the result
                            // list.
                            favDArrayList.clear();
                            favDArrayList = dArrayList;
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                    });
            // Same pattern for channel favourites, used by setFavChannel while building each
            // WatchingScreen.
            database_2.favDAO().getAllFavType("channel")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()). //ui thread
                    subscribe(new SingleObserver<List<FavD>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<FavD> dArrayList) {
                            favDArrayListChannel.clear();
                            favDArrayListChannel = dArrayList;
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                    });
        }

        // Called when the user confirms a date. It stores the date in c, rebuilds the request date
        // and the day label, and starts over from page 1.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // US locale so the digits in the request date are always ASCII, whatever the
                // device locale.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                fetchingDate = sdf.format(c.getTime());

                // All four lists and both counters are cleared and the adapters notified first, so
                // no rows from the old date remain when the new page 1 arrives.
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
                // page goes back to 1 and isRefresh is raised. lastPage itself is only reset by
                // the scroll listener on its next event, so a stale lastPage can survive until the
                // user scrolls.
                page = 1;
                isRefresh = true;
                fetchChamps(fetchingDate);

                // The day label uses an Arabic locale for the weekday and month names in the
                // "EEEE, dd MMMM" pattern.
                Locale localeEN = new Locale("ar");
                SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE, dd MMMM", localeEN);
                String day = sdf1.format(c.getTime());
                dayTV.setText(day);
            }
        };

        ImageView calBTN = v.findViewById(R.id.calendar);
        calBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on the date held in c, so after a pick it shows that date
                // rather than today.
                new DatePickerDialog(getActivity(), R.style.DialogTheme, date, c
                        .get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH)).show();

            }
        });


        today = v.findViewById(R.id.today);
        // Raised above its siblings so the button stays clickable over the scrolling content.
        today.bringToFront();
        nestedScrollView = v.findViewById(R.id.nested_scroll_view);
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the list back to the top.
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_UP);

            }
        });
        // Drives paging: when the user scrolls down past 400 px and the view cannot scroll further
        // down, the next page is requested once.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Previous scrollY, used to act only on downward movement.
            private int last = 0;

            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // After a date change, the previous position and last requested page no longer
                // apply, so both are cleared once.
                if (isRefresh) {
                    last = 0;
                    lastPage = 0;
                    isRefresh = false;
                }
                int scrroolPosition = nestedScrollView.getScrollY();
                // Only downward moves count. For example, going from 1200 to 1500 qualifies, while
                // going back from 1500 to 1200 does not.
                if (scrroolPosition > last) {
                    // For a short list that fits on screen no scroll reaches 400, so no further
                    // page is requested by scrolling.
                    if (scrroolPosition >= 400) {
                        // canScrollVertically(1) is false only when the view is already at its
                        // bottom edge.
                        if (!nestedScrollView.canScrollVertically(1)) {
                            // Paging guard. `page` only advances after a successful, non-empty
                            // response, so `lastPage == page` means this page was already
                            // requested. Further bottom-of-list events then send no duplicate
                            // request. An empty page leaves `page` unchanged, so that page is not
                            // asked for again until a date change resets `lastPage`; an error
                            // resets `lastPage`, so scrolling asks for the page again.
                            if (lastPage != page) {
                                // Paging is skipped in live mode and while a search filter is
                                // applied.
                                if (!isLive) {
                                    if (!isSearch) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        fetchChamps(fetchingDate);
                                        // Recorded right after the request is sent, so more bottom
                                        // events for the same page are ignored until the response
                                        // or an error changes page or lastPage.
                                        lastPage = page;
                                    }
                                }
                            }
                        }
                    }
                }
                // Stored on every event, including ones that did not fetch, so the next event
                // compares against this position.
                last = scrroolPosition;
            }
        });
        // Looked up after the listeners above are set; they only use it when an event fires, by
        // which time it is assigned.
        progressBar = v.findViewById(R.id.progress_bar);
        // Must exist before the first fetchChamps call below, which adds its request to this
        // queue.
        queue = Volley.newRequestQueue(getActivity()); //the queue will be created
        recyclerView = v.findViewById(R.id.recycler_view);
        // Row size changes do not change the RecyclerView's own size, so layout work on updates is
        // skipped.
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // specify an adapter
        mAdapter = new ChampionshipsAdapter(getActivity(), matchesDataList);
        liveAdapter = new ChampionshipsAdapter(getActivity(), liveDataList);
        // Today's date for the first request and the day label. The local fetchingDate shadows the
        // field and is copied into it below.
        Date mDate = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final String fetchingDate = sdf.format(mDate);

        Locale localeEN = new Locale("ar");
        SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE, dd MMMM", localeEN);
        String day = sdf1.format(mDate);
        dayTV.setText(day);

        this.fetchingDate = fetchingDate;
        // The request is asynchronous. Volley delivers its response on the main thread, after the
        // adapter is attached on the next line.
        fetchChamps(this.fetchingDate);
        recyclerView.setAdapter(mAdapter);

        EditText searchEdt = v.findViewById(R.id.Search);
        // Filters on each keystroke against the snapshot unless the list is collapsed, in which
        // case typing is ignored.
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCollapse) {
                    filterList(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Collapse: for every row in the current list, header arrows are switched to the collapsed
        // icon and match rows are shrunk and hidden. Only rows with a bound view holder change, so
        // rows scrolled into view later keep their normal state.
        v.findViewById(R.id.collapse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipped while searching, because filtered positions no longer line up with the
                // snapshot that setItemVisibility reads.
                if (!isSearch) {
                    isCollapse = true;
                    if (isLive) {
                        for (int x = 0; x < liveDataList.size(); x++) {
                            if (liveDataList.get(x).isHeader()) {
                                setHeaderIcon(View.GONE, recyclerView, x);
                            } else
                                setItemVisibility(View.GONE, recyclerView, x);
                        }
                    } else {
                        for (int x = 0; x < matchesDataList.size(); x++) {

                            if (matchesDataList.get(x).isHeader()) {
                                setHeaderIcon(View.GONE, recyclerView, x);
                            } else
                                setItemVisibility(View.GONE, recyclerView, x);
                        }
                    }
                }
            }
        });

        // Expand: undoes collapse for bound rows and clears isCollapse so typing filters again.
        v.findViewById(R.id.expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSearch) {
                    isCollapse = false;
                    if (isLive) {
                        for (int x = 0; x < liveDataList.size(); x++) {
                            if (liveDataList.get(x).isHeader()) {
                                setHeaderIcon(View.VISIBLE, recyclerView, x);
                            } else
                                setItemVisibility(View.VISIBLE, recyclerView, x);
                        }
                    } else {
                        for (int x = 0; x < matchesDataList.size(); x++) {
                            if (matchesDataList.get(x).isHeader()) {
                                setHeaderIcon(View.VISIBLE, recyclerView, x);
                            } else
                                setItemVisibility(View.VISIBLE, recyclerView, x);
                        }
                    }
                }
            }
        });

        // Clearing the text fires onTextChanged with an empty value, which makes filterList
        // restore the whole snapshot unless collapsed. The keyboard is then hidden using the
        // clicked view's window token.
        v.findViewById(R.id.btnclearsearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdt.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        return v;
    }

    /**
     * Shows or hides one match row by changing its layout height and margins as well as its
     * visibility. A hidden row therefore takes no space, and a shown one gets WRAP_CONTENT and 8
     * dp margins back. The row type is read from the snapshot list at the same position, which
     * assumes the shown list and the snapshot line up, as they do when no search is applied.
     */
    public void setItemVisibility(int visibility, RecyclerView recyclerView, int position) {
        if (isLive) {
            // The trailing spacer row is left untouched by both collapse and expand.
            if (originalLiveDataList.get(position).getChampName().equals("blank"))
                return;
            // Null when the row has no bound holder, for example when it is off screen; then
            // nothing happens for it.
            RecyclerView.ViewHolder view = recyclerView.findViewHolderForAdapterPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.itemView.getLayoutParams();
                if (visibility == View.VISIBLE) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.itemView.setLayoutParams(params);
                    params.bottomMargin = ChampionshipsActivity.dpToPx(8);
                    params.topMargin = ChampionshipsActivity.dpToPx(8);
                    view.itemView.setVisibility(View.VISIBLE);
                } else {
                    // Height and both margins go to zero as well as GONE, so no gap is left where
                    // the row was.
                    params.height = 0;
                    params.bottomMargin = 0;
                    params.topMargin = 0;
                    view.itemView.setLayoutParams(params);
                    view.itemView.setVisibility(View.GONE);
                }
            }
        } else {
            // Same as the live branch but against the full-list snapshot.
            if (originalMatchesDataList.get(position).getChampName().equals("blank"))
                return;
            RecyclerView.ViewHolder view = recyclerView.findViewHolderForAdapterPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.itemView.getLayoutParams();
                if (visibility == View.VISIBLE) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.itemView.setLayoutParams(params);
                    params.bottomMargin = ChampionshipsActivity.dpToPx(8);
                    params.topMargin = ChampionshipsActivity.dpToPx(8);
                    view.itemView.setVisibility(View.VISIBLE);
                } else {
                    params.height = 0;
                    params.bottomMargin = 0;
                    params.topMargin = 0;
                    view.itemView.setLayoutParams(params);
                    view.itemView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Switches a header's arrow between the left-pointing icon (GONE, collapsed) and the
     * down-pointing icon (VISIBLE, expanded). Rows whose view has no header_arrow child, or that
     * have no bound holder, are left unchanged.
     */
    public void setHeaderIcon(int visibility, RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder view = recyclerView.findViewHolderForAdapterPosition(position);
        if (view != null) {
            if (view.itemView.findViewById(R.id.header_arrow) == null)
                return;
            if (visibility == View.GONE) {
                ((ImageView) view.itemView.findViewById(R.id.header_arrow)).setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
            } else {
                ((ImageView) view.itemView.findViewById(R.id.header_arrow)).setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);

            }
        }
    }

    /**
     * Forwards a Uri to the host activity, doing nothing while detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement the listener interface.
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment holds no reference to the old activity.
        mListener = null;
    }

    /**
     * Linear scan of the tournament favourites. It returns true on the first item_id equal to the
     * given match id and false for an empty list. It is called once per parsed match.
     */
    public boolean setFavMatch(String id) {
        for (int x = 0; x < favDArrayList.size(); x++) {
            if (favDArrayList.get(x).item_id.equals(id))
                return true;
        }
        return false;
    }

    /**
     * JSON-body variant of fetchChamps. It posts match_date and the current page as a JSON object
     * and parses the same data.Basketball shape. It differs in these ways: empty scores become
     * "0", channel_servers, channel_details and live are read without null checks, live headers
     * carry the type "manual_match", headers get no match count, and there is no search handling.
     * The retry policy is set explicitly.
     */
    private void fetchChampsAsJson(String fetchingDate) {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("match_date", fetchingDate);
            jsonBody.put("page", page);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://scores.example/api/basketball",
                    jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressBar.setVisibility(View.GONE);
                            //This code is executed if the server responds, whether or not the response contains data.
                            //The String 'response' contains the server's response.

                            try {
                                // An empty data array means no matches for this page. On page 1
                                // only the count label changes, and page is not advanced.
                                if (response.get("data").toString().equals("[]")) {
                                    if (page == 1) {
                                        numberOfMatchesTV.setText(" لا يوجد مباريات");
                                    }
                                    return;
                                }
                                // data.Basketball maps each championship name to a JSON array of
                                // its matches, and the iteration order of those keys sets the
                                // order of the groups.
                                JSONObject champsObject = response.getJSONObject("data").getJSONObject("Basketball");
                                // Every page after the first removes the trailing blank rows of
                                // the previous page before appending, so each list ends with
                                // exactly one blank. For example, [H1, m1, m2, blank] becomes [H1,
                                // m1, m2] and then gets page 2's rows and a new blank.
                                if (page > 1) {
                                    matchesDataList.remove(matchesDataList.size() - 1);
                                    originalMatchesDataList.remove(originalMatchesDataList.size() - 1);
                                    if (liveDataList.size() > 0) {
                                        liveDataList.remove(liveDataList.size() - 1);
                                        originalLiveDataList.remove(originalLiveDataList.size() - 1);
                                    }
                                }
                                Iterator<String> champs = champsObject.keys();
                                while (champs.hasNext()) {
                                    String champName = champs.next();
                                    ChampMatch[] champMathes = new ChampMatch[champsObject.getJSONArray(champName).length()];
                                    for (int i = 0; i < champsObject.getJSONArray(champName).length(); i++) {
                                        // One header row per championship, added before its first
                                        // match. A championship that appears again on a later page
                                        // gets a second header.
                                        if (i == 0)
                                            matchesDataList.add(new ChampMatch(null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , false
                                                    , "basketball"
                                                    , null
                                                    , true
                                                    , false
                                                    , champName
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , false
                                                    , null));
                                        JSONObject matchObject = (JSONObject) champsObject.getJSONArray(champName).get(i);
                                        ArrayList<WatchingScreen> watchingScreens = new ArrayList<>();
                                        ArrayList<ChannelServer> channelServers = new ArrayList<>();
                                        JSONArray cs = matchObject.getJSONArray("channel_servers");
                                        for (int x1 = 0; x1 < cs.length(); x1++) {
                                            JSONObject obj = cs.getJSONObject(x1);
                                            channelServers.add(new ChannelServer(obj.getInt("id"),
                                                    obj.getString("name"),
                                                    obj.getString("SecureUrl"),
                                                    obj.getString("link_type")));
                                        }
                                        // Channel favourite state, looked up in
                                        // favDArrayListChannel by channel_id.
                                        boolean favChannel = setFavChannel(matchObject.getString("channel_id"));
                                        // Channel name is ar_name unless that is empty or the text
                                        // "null", in which case en_name is used.
                                        WatchingScreen watchingScreen = new WatchingScreen(matchObject.getString("channel_id")
                                                , (matchObject.getJSONObject("channel_details").getString("ar_name").equals("null")
                                                || matchObject.getJSONObject("channel_details").getString("ar_name").equals(""))
                                                ? matchObject.getJSONObject("channel_details").getString("en_name")
                                                : matchObject.getJSONObject("channel_details").getString("ar_name")
                                                , matchObject.getString("channel_id")
                                                , new Commentator(matchObject.getString("commentator"), matchObject.getString("commentator_name"))
                                                , channelServers, matchObject.getJSONObject("channel_details").getString("likes")
                                                , favChannel);
                                        watchingScreens.add(watchingScreen);
                                        boolean favMatch = setFavMatch(matchObject.getString("id"));
                                        // Scores that are empty or the text "null" become "0"
                                        // here. Photo fields that are null, empty or an empty
                                        // array fall back to the default image. Otherwise a path
                                        // containing "http" is used as it is, and any other path
                                        // is prefixed with the site's base address.
                                        ChampMatch match = new ChampMatch(matchObject.getString("id")
                                                , matchObject.getString("home_team")
                                                , matchObject.getString("away_team")
                                                , (!matchObject.getString("home_team_score").equals("") && !matchObject.getString("home_team_score").equals("null"))
                                                ? matchObject.getString("home_team_score") : "0"
                                                , (!matchObject.getString("away_team_score").equals("") && !matchObject.getString("away_team_score").equals("null"))
                                                ? matchObject.getString("away_team_score") : "0"
                                                , (matchObject.get("home_photo").toString().equals("null") ||
                                                matchObject.get("home_photo").toString().equals("") ||
                                                matchObject.get("home_photo").toString().equals("[]"))
                                                ? "https://scores.example/default/default.png"
                                                : matchObject.getJSONObject("home_photo").getString("path").contains("http")
                                                ? matchObject.getJSONObject("home_photo").getString("path")
                                                : "https://scores.example" + matchObject.getJSONObject("home_photo").getString("path")
                                                , (matchObject.get("away_photo").toString().equals("null") ||
                                                matchObject.get("away_photo").toString().equals("") ||
                                                matchObject.get("away_photo").toString().equals("[]"))
                                                ? "https://scores.example/default/default.png"
                                                : matchObject.getJSONObject("away_photo").getString("path").contains("http")
                                                ? matchObject.getJSONObject("away_photo").getString("path")
                                                : "https://scores.example" + matchObject.getJSONObject("away_photo").getString("path")
                                                , matchObject.getString("date")
                                                , matchObject.getString("time")
                                                , matchObject.getInt("live") == 1
                                                , "basketball"
                                                , matchObject.getString("status")
                                                , false
                                                , false
                                                , matchObject.getString(matchObject.getString("touranments_ar_name").equals("null")
                                                || matchObject.getString("touranments_ar_name").equals("") ? "touranments_en_name" : "touranments_ar_name")
                                                , null
                                                , null
                                                , null
                                                , null
                                                , null
                                                , watchingScreens
                                                , favMatch
                                                , matchObject.get("touranments_photo").toString().equals("[]")
                                                ? "https://scores.example/default/default.png"
                                                : matchObject.getJSONObject("touranments_photo").getString("path").contains("http")
                                                ? matchObject.getJSONObject("touranments_photo").getString("path")
                                                : "https://scores.example" + matchObject.getJSONObject("touranments_photo").getString("path"));
                                        matchesDataList.add(match);

                                        // Live matches are also copied into the live list, grouped
                                        // under live headers, while the full list keeps every
                                        // match.
                                        if (matchObject.getInt("live") == 1) {
                                            if (liveDataList.size() == 0) {
                                                liveDataList.add(new ChampMatch(null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , false
                                                        , "manual_match"
                                                        , null
                                                        , true
                                                        , false
                                                        , champName
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , false
                                                        , null));
                                                liveLastHeader = champName;
                                                liveDataList.add(match);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            } else {
                                                // The group is chosen by the match's own
                                                // championship name, compared with liveLastHeader,
                                                // which is set from the JSON key.
                                                if (match.getChampName().equals(liveLastHeader)) {
                                                    liveDataList.add(match);
                                                    numberOfLiveMatches++;
                                                    liveAdapter.notifyDataSetChanged();
                                                } else {
                                                    liveDataList.add(new ChampMatch(null
                                                            , null
                                                            , null
                                                            , null
                                                            , null
                                                            , null
                                                            , null
                                                            , null
                                                            , null
                                                            , false
                                                            , "manual_match"
                                                            , null
                                                            , true
                                                            , false
                                                            , champName
                                                            , null
                                                            , null
                                                            , null
                                                            , null
                                                            , null
                                                            , null
                                                            , false
                                                            , null));
                                                    liveLastHeader = champName;
                                                    liveDataList.add(match);
                                                    numberOfLiveMatches++;
                                                    liveAdapter.notifyDataSetChanged();
                                                }
                                            }

                                        }
                                        // The count and label are updated and the empty view
                                        // hidden for each match, so the label grows while the page
                                        // is parsed.
                                        numberOfMatches++;
                                        numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                        noMatch.setVisibility(View.GONE);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                // The live list gets its trailing blank only when it holds at
                                // least one row, which keeps the page>1 removal step above
                                // consistent.
                                if (liveDataList.size() >= 1) {
                                    liveDataList.add(new ChampMatch(null
                                            , null
                                            , null
                                            , null
                                            , null
                                            , null
                                            , null
                                            , null
                                            , null
                                            , false
                                            , "manual_match"
                                            , null
                                            , false
                                            , false
                                            , "blank"
                                            , null
                                            , null
                                            , null
                                            , null
                                            , null
                                            , null
                                            , false
                                            , null));
                                    liveAdapter.notifyDataSetChanged();
                                }
                                // Trailing spacer for the full list, marked by the name "blank"
                                // with the header flag false. setItemVisibility skips rows with
                                // that name.
                                matchesDataList.add(new ChampMatch(null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , false
                                        , "basketball"
                                        , null
                                        , false
                                        , false
                                        , "blank"
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , false
                                        , null));
                                mAdapter.notifyDataSetChanged();
                                // Snapshot replaced with the whole list after each page, blank
                                // included.
                                originalMatchesDataList.clear();
                                originalLiveDataList.clear();
                                originalMatchesDataList.addAll(matchesDataList);
                                originalLiveDataList.addAll(liveDataList);

                                // First page with data attaches the banner and sends one ad
                                // request, and later pages skip this step.
                                if (!isAdAdded) {
                                    isAdAdded = true;
                                    adHolder1.addView(mAdView1);
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    mAdView1.loadAd(adRequest);
                                }
                                // Advanced only on this success path. An empty page or a parse
                                // error leaves page unchanged.
                                page++;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            //This code is executed if there is an error.
                        }
                    });
            // 50 000 ms initial timeout and up to 5 retries; a backoff multiplier of 1.0 gives
            // each retry the same timeout.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 5, 1.0f));
            queue.add(jsonObjectRequest);
        } catch (
                JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts match_date and page as form fields and appends the returned page to the lists. The
     * appended rows are header rows with a match count, match rows, live groups, and trailing
     * blank rows. Afterwards it refreshes the snapshots, reapplies an active search, attaches the
     * ad once and advances page.
     */
    private void fetchChamps(String fetchingDate) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://scores.example/api/basketball",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Hidden before parsing, so the spinner also goes away on an empty page or
                        // a parse error.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // An empty data array ends paging for this date, since page is not
                            // advanced. On page 1 the count shows "-" and the empty-state view
                            // appears; on later pages the empty view is hidden so loaded rows stay
                            // visible.
                            if (jsonObject.get("data").toString().equals("[]")) {
                                if (page == 1) {
                                    numberOfMatchesTV.setText("-");
                                    noMatch.setVisibility(View.VISIBLE);
                                } else
                                    noMatch.setVisibility(View.GONE);
                                return;
                            }

                            JSONObject champsObject = jsonObject.getJSONObject("data").getJSONObject("Basketball");
                            // If a filter is active when the response arrives, the shown list is
                            // first put back to the full snapshot, so the new page is appended
                            // after the real rows and not after the filtered subset.
                            if (isSearch) {
                                matchesDataList.clear();
                                matchesDataList.addAll(originalMatchesDataList);
                            }
                            // Both trailing blank rows from the previous page are dropped before
                            // appending. The live blank is removed only if the live list is not
                            // empty, matching the rule that adds it.
                            if (page > 1) {
                                matchesDataList.remove(matchesDataList.size() - 1);
                                originalMatchesDataList.remove(originalMatchesDataList.size() - 1);
                                if (liveDataList.size() > 0) {
                                    liveDataList.remove(liveDataList.size() - 1);
                                    originalLiveDataList.remove(originalLiveDataList.size() - 1);
                                }
                            }
                            Iterator<String> champs = champsObject.keys();
                            while (champs.hasNext()) {
                                String champName = champs.next();
                                ChampMatch[] champMathes = new ChampMatch[champsObject.getJSONArray(champName).length()];
                                for (int i = 0; i < champsObject.getJSONArray(champName).length(); i++) {
                                    // Braces here mark the header block, whose match count is set
                                    // from this page's array length. For example, a championship
                                    // with 3 matches gets a header showing 3.
                                    if (i == 0) {
                                        matchesDataList.add(new ChampMatch(null
                                                , null
                                                , null
                                                , null
                                                , null
                                                , null
                                                , null
                                                , null
                                                , null
                                                , false
                                                , "basketball"
                                                , null
                                                , true
                                                , false
                                                , champName
                                                , null
                                                , null
                                                , null
                                                , null
                                                , null
                                                , null
                                                , false
                                                , null));
                                        // the short constructor leaves the header's count at 0
                                        matchesDataList.get(matchesDataList.size() - 1).setMatches_number(champsObject.getJSONArray(champName).length());
                                    }
                                    JSONObject matchObject = (JSONObject) champsObject.getJSONArray(champName).get(i);
                                    ArrayList<WatchingScreen> watchingScreens = new ArrayList<>();
                                    ArrayList<ChannelServer> channelServers = new ArrayList<>();
                                    // channel_servers may be JSON null. Then the server list stays
                                    // empty instead of getJSONArray throwing and aborting the
                                    // whole page.
                                    if (!matchObject.get("channel_servers").toString().equals("null")) {
                                        JSONArray cs = matchObject.getJSONArray("channel_servers");
                                        for (int x1 = 0; x1 < cs.length(); x1++) {
                                            JSONObject obj = cs.getJSONObject(x1);
                                            channelServers.add(new ChannelServer(obj.getInt("id"),
                                                    obj.getString("name"),
                                                    obj.getString("SecureUrl"),
                                                    obj.getString("link_type")));
                                        }
                                    }

                                    boolean favChannel = setFavChannel(matchObject.getString("channel_id"));
                                    // A match whose channel_details is JSON null gets an empty
                                    // watchingScreens list; the favChannel lookup above still
                                    // runs.
                                    if (!matchObject.get("channel_details").toString().equals("null")) {
                                        WatchingScreen watchingScreen = new WatchingScreen(matchObject.getString("channel_id")
                                                , (matchObject.getJSONObject("channel_details").getString("ar_name").equals("null")
                                                || matchObject.getJSONObject("channel_details").getString("ar_name").equals(""))
                                                ? matchObject.getJSONObject("channel_details").getString("en_name")
                                                : matchObject.getJSONObject("channel_details").getString("ar_name")
                                                , matchObject.getString("channel_id")
                                                , new Commentator(matchObject.getString("commentator"), matchObject.getString("commentator_name"))
                                                , channelServers, matchObject.getJSONObject("channel_details").getString("likes")
                                                , favChannel);
                                        watchingScreens.add(watchingScreen);
                                    }

                                    boolean favMatch = setFavMatch(matchObject.getString("id"));
                                    // Scores that are empty or the text "null" become "" in this
                                    // method, so for example a score of "null" is shown as no
                                    // score rather than 0. The live flag checks for JSON null
                                    // before getInt, because getInt on a null value throws
                                    // JSONException and would abandon the rest of the page. The
                                    // tournament name comes from touranments_en_name when the
                                    // Arabic name is empty or "null". Its photo falls back to the
                                    // default image when it is "[]" or "null".
                                    ChampMatch match = new ChampMatch(matchObject.getString("id")
                                            , matchObject.getString("home_team")
                                            , matchObject.getString("away_team")
                                            , (!matchObject.getString("home_team_score").equals("") && !matchObject.getString("home_team_score").equals("null"))
                                            ? matchObject.getString("home_team_score") : ""
                                            , (!matchObject.getString("away_team_score").equals("") && !matchObject.getString("away_team_score").equals("null"))
                                            ? matchObject.getString("away_team_score") : ""
                                            , (matchObject.get("home_photo").toString().equals("null") ||
                                            matchObject.get("home_photo").toString().equals("") ||
                                            matchObject.get("home_photo").toString().equals("[]"))
                                            ? "https://scores.example/default/default.png"
                                            : matchObject.getJSONObject("home_photo").getString("path").contains("http")
                                            ? matchObject.getJSONObject("home_photo").getString("path")
                                            : "https://scores.example" + matchObject.getJSONObject("home_photo").getString("path")
                                            , (matchObject.get("away_photo").toString().equals("null") ||
                                            matchObject.get("away_photo").toString().equals("") ||
                                            matchObject.get("away_photo").toString().equals("[]"))
                                            ? "https://scores.example/default/default.png"
                                            : matchObject.getJSONObject("away_photo").getString("path").contains("http")
                                            ? matchObject.getJSONObject("away_photo").getString("path")
                                            : "https://scores.example" + matchObject.getJSONObject("away_photo").getString("path")
                                            , matchObject.getString("date")
                                            , matchObject.getString("time")
                                            , !matchObject.get("live").toString().equals("null") && matchObject.getInt("live") == 1
                                            , "basketball"
                                            , matchObject.getString("status")
                                            , false
                                            , false
                                            , matchObject.getString(matchObject.getString("touranments_ar_name").equals("null")
                                            || matchObject.getString("touranments_ar_name").equals("") ? "touranments_en_name" : "touranments_ar_name")
                                            , null
                                            , null
                                            , null
                                            , null
                                            , null
                                            , watchingScreens
                                            , favMatch
                                            , (matchObject.get("touranments_photo").toString().equals("[]")
                                            || matchObject.get("touranments_photo").toString().equals("null"))
                                            ? "https://scores.example/default/default.png"
                                            : matchObject.getJSONObject("touranments_photo").getString("path").contains("http")
                                            ? matchObject.getJSONObject("touranments_photo").getString("path")
                                            : "https://scores.example" + matchObject.getJSONObject("touranments_photo").getString("path"));
                                    matchesDataList.add(match);

                                    // Live grouping. A header is added when the live list is empty
                                    // or when this match's group key differs from
                                    // `liveLastHeader`. Otherwise the match joins the current
                                    // group.
                                    if (!matchObject.get("live").toString().equals("null") && matchObject.getInt("live") == 1) {
                                        // The first live match opens the first live group.
                                        if (liveDataList.size() == 0) {
                                            liveDataList.add(new ChampMatch(null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , false
                                                    , "basketball"
                                                    , null
                                                    , true
                                                    , false
                                                    , champName
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , false
                                                    , null));
                                            liveLastHeader = champName;
                                            liveDataList.add(match);
                                            numberOfLiveMatches++;
                                            liveAdapter.notifyDataSetChanged();
                                        } else {
                                            // Here the group is decided by the JSON championship
                                            // key, so consecutive live matches of one championship
                                            // share a header.
                                            if (champName.equals(liveLastHeader)) {
                                                liveDataList.add(match);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            } else {
                                                liveDataList.add(new ChampMatch(null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , false
                                                        , "basketball"
                                                        , null
                                                        , true
                                                        , false
                                                        , champName
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , null
                                                        , false
                                                        , null));
                                                liveLastHeader = champName;
                                                liveDataList.add(match);
                                                numberOfLiveMatches++;
                                                liveAdapter.notifyDataSetChanged();
                                            }
                                        }

                                    }
                                    // Counter and label advance per match, and the empty-state
                                    // view is hidden once any match is parsed.
                                    numberOfMatches++;
                                    numberOfMatchesTV.setText(numberOfMatches + " مباراة");
                                    noMatch.setVisibility(View.GONE);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            // Same blank-row rule as the full list, applied only when live rows
                            // exist.
                            if (liveDataList.size() >= 1) {
                                liveDataList.add(new ChampMatch(null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , false
                                        , "basketball"
                                        , null
                                        , false
                                        , false
                                        , "blank"
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , null
                                        , false
                                        , null));
                                liveAdapter.notifyDataSetChanged();
                            }
                            // Trailing spacer added after each page, so the list always ends with
                            // exactly one "blank" row.
                            matchesDataList.add(new ChampMatch(null
                                    , null
                                    , null
                                    , null
                                    , null
                                    , null
                                    , null
                                    , null
                                    , null
                                    , false
                                    , "basketball"
                                    , null
                                    , false
                                    , false
                                    , "blank"
                                    , null
                                    , null
                                    , null
                                    , null
                                    , null
                                    , null
                                    , false
                                    , null));
                            mAdapter.notifyDataSetChanged();
                            // The snapshot is replaced with the full list after every page,
                            // trailing blank included; during a search the shown list was put
                            // back to the snapshot before this page was added, and the filter is
                            // applied again. `filterList` filters from it, and
                            // `setItemVisibility` reads it by adapter position.
                            originalMatchesDataList.clear();
                            originalLiveDataList.clear();
                            originalMatchesDataList.addAll(matchesDataList);
                            originalLiveDataList.addAll(liveDataList);
                            // Reapplies the current search text to the refreshed snapshot, so new
                            // matches show up in the filtered view. It is skipped when the
                            // fragment has no view.
                            if (isSearch && getView() != null)
                                filterList(((EditText) getView().findViewById(R.id.Search)).getText());
                            // Banner attached and loaded only on the first page that parses with
                            // data.
                            if (!isAdAdded) {
                                isAdAdded = true;
                                adHolder1.addView(mAdView1);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mAdView1.loadAd(adRequest);
                            }
                            // For example, after page 1 parses, page becomes 2 while lastPage is
                            // still 1, so the next bottom scroll requests page 2.
                            page++;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the spinner is hidden and `page` stays put.
                        // `lastPage` is reset so that scrolling retries this page.
                        progressBar.setVisibility(View.GONE);
                        lastPage = 0;
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Read from the fields when Volley builds the body, so the page sent is the
                // current value of page, not a value captured when the request was made.
                Map<String, String> params = new HashMap<>();
                params.put("match_date", fetchingDate);
                params.put("page", page + "");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Form encoding for the body, plus a device-token header taken from Config for the
                // current activity.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token", new Config(getActivity()).getDeviceToken());
                return headers;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Rebuilds the shown list from the snapshot. Non-empty text keeps the match rows whose home or
     * away name contains the text, comparing in lower case, so "lak" matches "Lakers". Header and
     * blank rows are not kept. Empty text restores the whole snapshot and clears isSearch. In both
     * cases the result ends with one blank row.
     */
    public void filterList(CharSequence filterText) {
        ArrayList<ChampMatch> temp = new ArrayList<>();
        if (filterText != null && filterText.length() != 0) {
            isSearch = true;
            // Lower-casing uses the device's default locale for both the query and the names.
            filterText = filterText.toString().toLowerCase();
            for (ChampMatch match :
                    originalMatchesDataList) {
                // Rows lacking either team name are excluded from any non-empty search.
                if (match.getHomeTeamName() != null && match.getAwayTeamName() != null) {
                    String home = match.getHomeTeamName();
                    home = home.toLowerCase();
                    String away = match.getAwayTeamName();
                    away = away.toLowerCase();
                    if (home.contains(filterText.toString()) || away.contains(filterText.toString())) {
                        temp.add(match);
                    }
                }
            }
        } else {
            // Copies the snapshot and removes its last element, the trailing blank, because one is
            // appended again below. For example, [H, m1, blank] becomes [H, m1] and then [H, m1,
            // blank].
            for (ChampMatch match :
                    originalMatchesDataList) {
                temp.add(match);
            }
            // drop the trailing blank item
            if (!temp.isEmpty())
                temp.remove(temp.size() - 1);
            isSearch = false;

        }
        // The same list object is cleared and refilled so mAdapter, which holds it, sees the
        // result.
        matchesDataList.clear();
        for (ChampMatch m : temp) {
            matchesDataList.add(m);
            mAdapter.notifyDataSetChanged();
        }
        // The filtered list also ends with a blank row, so a later page can remove it like any
        // other page-end blank.
        matchesDataList.add(new ChampMatch(null
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , false
                , "basketball"
                , null
                , false
                , false
                , "blank"
                , null
                , null
                , null
                , null
                , null
                , null
                , false
                , null));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan of channel favourites. It returns true on the first item_id equal to the channel
     * id and false for an empty list.
     */
    public boolean setFavChannel(String id) {
        for (int x = 0; x < favDArrayListChannel.size(); x++) {
            if (favDArrayListChannel.get(x).item_id.equals(id))
                return true;
        }
        return false;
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
     * Pauses the banner before the fragment itself pauses.
     */
    @Override
    public void onPause() {
        if (mAdView1 != null) {
            mAdView1.pause();
        }
        super.onPause();
    }


    /**
     * Resumes the banner after the fragment has resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView1 != null) {
            mAdView1.resume();
        }
    }

    /**
     * Releases the banner and stops the request queue, so queued requests are no longer
     * dispatched. The shared database instance is then closed through AppDatabase.destroyInstance
     * after super.onDestroy.
     */
    @Override
    public void onDestroy() {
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
