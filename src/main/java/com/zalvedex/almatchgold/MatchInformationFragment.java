/*
 * Shows a match's details and recent results: team names and badges, stadium, channel and referee,
 * a banner ad, and three lists of past games. onCreateView reads the match JSON from the activity
 * intent extra "match_data", fills the header and binds each RecyclerView to a SimpleMatchAdapter
 * over its own field list. It then starts the ad and, last, calls fetchHeadtoHead. That method
 * posts both team names to a head-to-head endpoint through a Volley queue kept in a field. Its
 * response callback appends to the three lists, notifies the adapters and hides the progress bars.
 * The lifecycle overrides pass resume, pause and destroy on to the ad view, and onDestroy also
 * stops the queue.
 */
package com.zalvedex.almatchgold;

import Adapters.SimpleMatchAdapter;

import Model.ChampMatch;
import Model.SimpleMatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchInformationFragment extends Fragment {
    private RecyclerView        homeRecyclerView,awayRecyclerView, rivalsRecyclerView;
    private RecyclerView.Adapter mHomeAdapter,mAwayAdapter, mRivalAdapter;
    private RecyclerView.LayoutManager homeLayoutManager,awayLayoutManager, rivalsLayoutManager;
    /**
     * Backing lists for the three adapters. The network callback appends to them and then notifies
     * the matching adapter.
     */
    ArrayList<SimpleMatch> awayMatchesDataList= new ArrayList<>();
    ArrayList<SimpleMatch> homeMatchesDataList= new ArrayList<>();
    ArrayList<SimpleMatch> rivalMatchesDataList= new ArrayList<>();
    /**
     * Created lazily in fetchHeadtoHead and stopped in onDestroy.
     */
    RequestQueue queue;
    /**
     * Each bar stays visible until its section of the response is parsed or the request fails.
     */
    ProgressBar progressBarHome,progressBarAway,progressBarRivals;
    NestedScrollView nestedScrollView;
    /**
     * Banner created in onCreateView. The lifecycle methods null-check it because it may not exist
     * yet.
     */
    private AdView mAdView1;
    private LinearLayout adContainer1;
    private RelativeLayout   adHolder1;
    private ImageView        closeAd1;
    Config config;
    TextView sT,cT,rT;

    /**
     * Resumes the banner along with the fragment, so it only runs while the fragment is resumed.
     */
    @Override
    public void onResume() {
        if (mAdView1!=null)
            mAdView1.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAdView1!=null)
            mAdView1.pause();
        super.onPause();
    }

    /**
     * Destroys the banner and stops the queue's dispatchers, so no further requests in it are
     * processed.
     */
    @Override
    public void onDestroy() {
        if (mAdView1!=null)
            mAdView1.destroy();
        if (queue!=null)
            queue.stop();
        super.onDestroy();
    }

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_match_information, container, false);

        config = new Config(getActivity());
        sT = view.findViewById(R.id.sTitel);
        cT = view.findViewById(R.id.cTilte);
        rT = view.findViewById(R.id.rTitle);

        // Any language other than "ar" gets the English titles.
        if(config.getLanguage().equals("ar")) {
            sT.setText("الملعب :");
            cT.setText("القناة :");
            rT.setText("الحكم :");
        }else {
            sT.setText(": Stadium");
            cT.setText(": Channel");
            rT.setText(": Referee");
        }

        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        nestedScrollView.fullScroll(View.FOCUS_UP);
        progressBarHome  = view.findViewById(R.id.progress_bar_home);
        progressBarAway  = view.findViewById(R.id.progress_bar_away);
        progressBarRivals= view.findViewById(R.id.progress_bar_rivals);
        TextView awayNameView     = view.findViewById(R.id.away_name);
        TextView homeNameView     = view.findViewById(R.id.home_name);
        ImageView awayImageView   = view.findViewById(R.id.away_image);
        ImageView homeImageView   = view.findViewById(R.id.home_image);
        TextView playgroundView   = view.findViewById(R.id.playground_tv);
        TextView channelView      = view.findViewById(R.id.channel_tv);
        TextView refereeView      = view.findViewById(R.id.referee_tv);
        awayRecyclerView  = view.findViewById(R.id.away_previous_rv);
        homeRecyclerView  = view.findViewById(R.id.home_previous_rv);
        rivalsRecyclerView= view.findViewById(R.id.rivals_previous_rv);

        // Only the away list is marked fixed-size, which lets it skip relayout when its adapter
        // changes.
        awayRecyclerView.setHasFixedSize(true);
        awayLayoutManager = new LinearLayoutManager(getActivity());
        homeLayoutManager = new LinearLayoutManager(getActivity());
        rivalsLayoutManager = new LinearLayoutManager(getActivity());
        awayRecyclerView.setLayoutManager(awayLayoutManager);
        homeRecyclerView.setLayoutManager(homeLayoutManager);
        rivalsRecyclerView.setLayoutManager(rivalsLayoutManager);
        // Each adapter wraps the same list instance that fetchHeadtoHead appends to. After an
        // append, notifyDataSetChanged is enough to show the new rows. A recreated view loads
        // them again, so the rows of the previous view are dropped first.
        awayMatchesDataList.clear();
        homeMatchesDataList.clear();
        rivalMatchesDataList.clear();
        mAwayAdapter = new SimpleMatchAdapter(awayMatchesDataList);
        mHomeAdapter = new SimpleMatchAdapter(homeMatchesDataList);
        mRivalAdapter= new SimpleMatchAdapter(rivalMatchesDataList);
        awayRecyclerView.setAdapter(mAwayAdapter);
        homeRecyclerView.setAdapter(mHomeAdapter);
        rivalsRecyclerView.setAdapter(mRivalAdapter);

        // Same intent extra and Gson mapping as the events screen. The team names read from it are
        // also the request parameters sent below.
        ChampMatch match = new Gson().fromJson(getActivity().getIntent().getStringExtra("match_data"), ChampMatch.class);
        awayNameView.setText(match.getAwayTeamName());
        homeNameView.setText(match.getHomeTeamName());

        // With no information object, the three text views keep their layout text. Otherwise each
        // of stadium, channel and referee must be a non-null string, because equals is called on
        // it. The literal text "null" or an empty value is replaced with a fixed Arabic fallback
        // before display.
        if(match.getInformation()!= null){
            if(match.getInformation().getStadium().equals("null")||match.getInformation().getStadium().equals("")){
                match.getInformation().setStadium("لا تتوفر معلومات");
            }
            if(match.getInformation().getChannel().equals("null")||match.getInformation().getChannel().equals("")){
                match.getInformation().setChannel("لا تتوفر معلومات");
            }
            if(match.getInformation().getReferee().equals("null")||match.getInformation().getReferee().equals("")){
                match.getInformation().setReferee("لا تتوفر معلومات");
            }
            playgroundView.setText(match.getInformation().getStadium());
            channelView.setText(match.getInformation().getChannel());
            refereeView.setText(match.getInformation().getReferee());
        }


        // fit() scales the badge to the ImageView's measured size, so Picasso waits for layout
        // before it loads into the view.
        Picasso.with(getActivity())
                .load(match.getAwayTeambadge())
                .fit()
                .into(awayImageView);
        Picasso.with(getActivity())
                .load(match.getHomeTeambadge())
                .fit()
                .into(homeImageView);

        adContainer1 = view.findViewById(R.id.ad_container1);
        adHolder1    = view.findViewById(R.id.ad_holder1);
        closeAd1     = view.findViewById(R.id.close_ad1);
        // Initializes the ads SDK with the app id from Config before any banner is created.
        MobileAds.initialize(getActivity(), new Config(getActivity()).getadMobID()); // initialize mobileAds
        // Fields outlive the view, so a banner from an earlier view is destroyed before a new one
        // replaces it.
        if (mAdView1!=null)
            mAdView1.destroy();
        mAdView1 = new AdView(getActivity());
        mAdView1.setAdSize(AdSize.LARGE_BANNER);
        mAdView1.setAdUnitId(new Config(getActivity()).getadBannerID());
        // The banner is added to the holder in code rather than in the layout, with its size and
        // unit id set first.
        adHolder1.addView(mAdView1);
        AdRequest adRequest   = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);

        // Hiding happens only when the ad is closed. Loaded, failed and left-application events do
        // nothing.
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
                adContainer1.setVisibility(View.GONE);
            }
        });
        // The close button hides the whole ad container. The banner itself is not destroyed until
        // onDestroy or the next onCreateView.
        closeAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer1.setVisibility(View.GONE);
            }
        });

        // Called after the adapters are attached, because the callback appends to their lists and
        // notifies them.
        fetchHeadtoHead(match.getHomeTeamName(), match.getAwayTeamName());
        return view;
    }

    /**
     * Sends {"first_team": home, "second_team": away} as a POST body and fills the three lists
     * from the JSON reply. Each section is parsed in its own try, so a missing or malformed
     * section skips only that section. If one fails partway, rows already appended stay in the
     * list, but that adapter is not notified and its progress bar stays visible.
     */
    private void fetchHeadtoHead(final String homeTeamName, final String awayTeamName){
        // The request queue is created on the first call and reused afterwards.
        if (queue == null)
            queue =  Volley.newRequestQueue(getActivity());
        // JSONObject.put declares JSONException, which is why building the body sits inside this
        // try.
        try {
            JSONObject object = new JSONObject(); //create a JsonObject
            object.put("first_team",homeTeamName);
            object.put("second_team", awayTeamName);

            String url         = "https://sports-data.example/api/matches/head_to_head";

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        // This lookup throws before anything is appended if the key is missing,
                        // which skips straight to the catch.
                        response.getJSONArray("firstTeam_VS_secondTeam");
                        for( int i = 0 ; i< response.getJSONArray("firstTeam_VS_secondTeam").length();i++){

                            // Rows are turned so the home team passed in comes first. For example,
                            // with home "A" and away "B", an entry with home "B", away "A" and
                            // score 2-1 becomes SimpleMatch("RIVAL", "A", "B", "1", "2", date,
                            // league).
                            if(homeTeamName.equals(response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_hometeam_name"))){

                                rivalMatchesDataList.add(new SimpleMatch("RIVAL",response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_hometeam_name"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_awayteam_name"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_hometeam_score"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_awayteam_score"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_date"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("league_name")));;
                            }
                            else {
                                rivalMatchesDataList.add(new SimpleMatch("RIVAL",response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_awayteam_name"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_hometeam_name"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_awayteam_score"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_hometeam_score"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("match_date"),
                                        response.getJSONArray("firstTeam_VS_secondTeam").getJSONObject(i).getString("league_name")));;

                            }

                        }
                        // The bar is hidden and the adapter refreshed only after the whole array
                        // was read without an exception.
                        progressBarRivals.setVisibility(View.GONE);
                        mRivalAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    try {

                        response.getJSONArray("firstTeam_lastResults");
                        for( int i = 0 ; i< response.getJSONArray("firstTeam_lastResults").length();i++){

                            // The test is the reverse of the one above: when the team played at
                            // home, names and scores are swapped, so the team ends up second. For
                            // example, home "A" 3-0 against "C" becomes ("HOME", "C", "A", "0",
                            // "3"), while an entry with "A" away is kept as it comes.
                            if(!homeTeamName.equals(response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_hometeam_name"))){

                                homeMatchesDataList.add(new SimpleMatch("HOME",
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_hometeam_name"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_awayteam_name"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_hometeam_score"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_awayteam_score"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_date"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("league_name")));
                            }
                            else {
                                homeMatchesDataList.add(new SimpleMatch("HOME",
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_awayteam_name"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_hometeam_name"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_awayteam_score"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_hometeam_score"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("match_date"),
                                        response.getJSONArray("firstTeam_lastResults").getJSONObject(i).getString("league_name")));
                            }

                        }
                        progressBarHome.setVisibility(View.GONE);
                        mHomeAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    try {

                        response.getJSONArray("secondTeam_lastResults");
                        for( int i = 0 ; i< response.getJSONArray("secondTeam_lastResults").length();i++){

                            // Same turning as the home list, keyed on the away team's name, so
                            // that team ends up in the second slot of each row.
                            if(!awayTeamName.equals(response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_hometeam_name"))){

                                awayMatchesDataList.add(new SimpleMatch("AWAY",
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_hometeam_name"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_awayteam_name"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_hometeam_score"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_awayteam_score"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_date"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("league_name")));
                            }
                            else {
                                awayMatchesDataList.add(new SimpleMatch("AWAY",
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_awayteam_name"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_hometeam_name"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_awayteam_score"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_hometeam_score"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("match_date"),
                                        response.getJSONArray("secondTeam_lastResults").getJSONObject(i).getString("league_name")));
                            }

                        }
                        progressBarAway.setVisibility(View.GONE);
                        mAwayAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }


                }
            }, new Response.ErrorListener() {
                // Any failure hides all three bars, so none keeps spinning, and shows a fixed
                // Arabic message using the context of a view from this layout.
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBarRivals.setVisibility(View.GONE);
                    progressBarHome.setVisibility(View.GONE);
                    progressBarAway.setVisibility(View.GONE);
                    Toast.makeText(progressBarAway.getContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                }
            });
            // Allows a 50000 ms first timeout and 5 retries. With Volley's default backoff
            // multiplier of 1, each retry doubles the timeout: 50 s, 100 s, 200 s and so on, for
            // up to six attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    5,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley delivers both listeners on the main thread, so they can touch views and
            // adapters directly.
            queue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
