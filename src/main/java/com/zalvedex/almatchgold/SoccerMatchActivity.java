/*
 * Shows one match's detail screen. It rebuilds a ChampMatch from the JSON string in the
 * "match_data" intent extra, fills the header with the score or match time, the league, localized
 * team names and badges, and then builds a tabbed pager of match fragments. Whether the match has
 * server channels decides if an extra Watch page comes first. That check is repeated in
 * setupViewPager, setupTabIcons and the tab listener, so page order and tab indexes must stay in
 * step across all three. A footer banner ad is created in onCreate, and onResume, onPause and
 * onDestroy pass their lifecycle events on to it.
 */
package com.zalvedex.almatchgold;

import Model.ChampMatch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SoccerMatchActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Parsed once in onCreate and read later by setupViewPager, setupTabIcons and the tab
     * listener, all of which expect it to be non-null.
     */
    ChampMatch matchData;
    /**
     * Supplies the language code: "ar" selects the Arabic names and labels, and any other value
     * selects the English ones.
     */
    Config config;
    /**
     * Assigned only near the end of onCreate, so the lifecycle callbacks below check it for null
     * before using it.
     */
    private AdView mAdView;
    RelativeLayout adHolder;
    /**
     * Outer ad area, hidden both by the close button and when the ad is closed; adHolder sits
     * inside it and only hosts the banner view.
     */
    LinearLayout adContainer;
    ImageView closeAd;

    @Override
    protected void onResume() {
        // The banner is resumed before the superclass call and skipped if it was never created.
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the banner while the activity is not in the foreground, with the same null guard.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_soccer_match);
        config = new Config(this);
        final Gson gson = new Gson();
        Intent intent = getIntent();
        // Gson maps the JSON extra onto ChampMatch; the lines below expect the extra to be present
        // and the score, status and time fields to be non-null strings.
        matchData = gson.fromJson(intent.getStringExtra("match_data"), ChampMatch.class);
        // An empty score becomes "--" so the header shows a placeholder instead of a blank.
        if(matchData.getHomeTeamScore().equals("")){
            matchData.setHomeTeamScore("--");
        }
        if(matchData.getAwayTeamScore().equals("")){
            matchData.setAwayTeamScore("--");
        }
        // An empty status means the score is not shown, and the header shows the converted match
        // time instead; otherwise the away score comes first, so away "2" and home "1" read as "2
        // : 1".
        if(matchData.getStatus().equals("")){
            ((TextView)findViewById(R.id.total_score)).setText(new Config(this).ChangeTime(matchData.getTime()));
        } else {
            ((TextView) findViewById(R.id.total_score)).setText(matchData.getAwayTeamScore()+ " : " + matchData.getHomeTeamScore());
        }
        ((TextView)findViewById(R.id.league_name)).setText(matchData.getChampName());
        String awayTeamName = "";
        String homeTeamName = "";
        // The Arabic name fields are used for "ar", and the ...En fields for any other language.
        if(config.getLanguage().equals("ar")){
            awayTeamName = matchData.getAwayTeamName();
            homeTeamName = matchData.getHomeTeamName();
        } else {
            awayTeamName = matchData.getAwayTeamNameEn();
            homeTeamName = matchData.getHomeTeamNameEn();

        }
        ((TextView)findViewById(R.id.away_name)).setText(awayTeamName);
        ((TextView)findViewById(R.id.home_name)).setText(homeTeamName);
        Log.d("en", awayTeamName + ":" + homeTeamName);
        final ImageView imageView = findViewById(R.id.home_image);
        final ImageView imageView1 = findViewById(R.id.away_image);
        final ImageView imageView2 = findViewById(R.id.league_image);

        // Picasso loads each badge URL asynchronously, and fit() scales the image to the
        // ImageView's measured size.
        Picasso.with(getApplicationContext()).load(matchData.getHomeTeambadge()).fit().into(imageView);
        Picasso.with(getApplicationContext()).load(matchData.getAwayTeambadge()).fit().into(imageView1);
        Picasso.with(getApplicationContext()).load(matchData.getLeaguebadge()).fit().into(imageView2);
        mViewPager = findViewById(R.id.container);
        // A limit of five on each side covers every page of the four- or five-page adapter, so
        // switching tabs keeps the fragments alive.
        mViewPager.setOffscreenPageLimit(5);
        setupViewPager(mViewPager);
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so setupTabIcons must run after it,
        // because getTabAt has no tabs to return before then.
        tabLayout.setupWithViewPager(mViewPager);



        setupTabIcons();
        tabLayout.setSelected(true);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.setSelectedTabIndicatorGravity(2);
        // Opens on the last page, which is the information page in both layouts: index 3 with four
        // pages and index 4 with five.
        mViewPager.setCurrentItem(mViewPager.getAdapter().getCount()-1);

        // Attached only after the initial selection, so that selection skips these callbacks; the
        // information tab gets its starting gold icon directly in setupTabIcons instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Depends on setupTabIcons having given every tab a custom view that contains
                // R.id.tab.
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab);
                tv.setTextColor(ContextCompat.getColor(SoccerMatchActivity.this, R.color.colorPrimary));
                // Without channels there is no Watch page, so positions 0 to 3 are statistics,
                // lineup, events and information; with channels every position shifts up one and 0
                // is Watch. On selection each tab gets the gold icon variant.
                if(matchData.getServerChannels().isEmpty()) {
                    if (tab.getPosition() == 0) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stat_gold, 0, 0);
                    } else if (tab.getPosition() == 1) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lineup_gold, 0, 0);
                    } else if (tab.getPosition() == 2) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.events_gold, 0, 0);
                    } else if (tab.getPosition() == 3) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_gold, 0, 0);
                    }
                } else {
                    if (tab.getPosition() == 0) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.watch_gold, 0, 0);
                    } else if (tab.getPosition() == 1) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stat_gold, 0, 0);
                    } else if (tab.getPosition() == 2) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lineup_gold, 0, 0);
                    } else if (tab.getPosition() == 3) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.events_gold, 0, 0);
                    } else if (tab.getPosition() == 4) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_gold, 0, 0);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirror of onTabSelected: it restores the grey text and the plain icon using the
                // same position mapping.
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab);
                tv.setTextColor(ContextCompat.getColor(SoccerMatchActivity.this, R.color.grey_strong));

                if(matchData.getServerChannels().isEmpty()) {
                    if (tab.getPosition() == 0) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stat, 0, 0);
                    } else if (tab.getPosition() == 1) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lineup, 0, 0);
                    } else if (tab.getPosition() == 2) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.events, 0, 0);
                    } else if (tab.getPosition() == 3) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about, 0, 0);
                    }
                } else {
                    if (tab.getPosition() == 0) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.watch, 0, 0);
                    } else if (tab.getPosition() == 1) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stat, 0, 0);
                    } else if (tab.getPosition() == 2) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lineup, 0, 0);
                    } else if (tab.getPosition() == 3) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.events, 0, 0);
                    } else if (tab.getPosition() == 4) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about, 0, 0);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        adContainer = findViewById(R.id.ad_container);
        adHolder = findViewById(R.id.ad_holder);
        closeAd = findViewById(R.id.close_ad);

        // Initializes the Mobile Ads SDK with the app ID from Config before the banner is built.
        MobileAds.initialize(getApplicationContext(), new Config(this).getadMobID());
        mAdView = new AdView(getApplicationContext());
        // The size and unit ID are set before the banner is attached to adHolder and loadAd is
        // called.
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(new Config(this).getadBannerFooterID());

        adHolder.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The listener is attached after loadAd, and of its callbacks only onAdClosed does
        // anything: it collapses the whole ad container.
        mAdView.setAdListener(new AdListener() {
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

            @Override
            public void onAdClosed() {
                adContainer.setVisibility(View.GONE);
            }
        });

        // Hiding adContainer also hides adHolder and the banner inside it.
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });
        // The back arrow goes through this activity's onClick.
        findViewById(R.id.top_back).setOnClickListener(this);

    }

    /**
     * Gives each tab a custom TextView with a localized label, grey text and the plain icon. The
     * getTabAt indexes must match the page order in setupViewPager; for example, with channels,
     * Events is tab 3 because Watch takes tab 0. The information tab starts with the gold icon
     * because it is the page selected at start.
     */
    private void setupTabIcons() {


        if(matchData.getServerChannels().isEmpty()) {
            TextView m1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_match, null);
            if(config.getLanguage().equals("ar")){
                m1.setText("احداث");
            }else {
                m1.setText("Events");
            }
            m1.setTextColor(getResources().getColor(R.color.grey_strong));
            m1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.events, 0, 0);
            tabLayout.getTabAt(2).setCustomView(m1);

            TextView m2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_match, null);
            if(config.getLanguage().equals("ar")){
                m2.setText("احصائيات");
            }else {
                m2.setText("Statistics");
            }
            m2.setTextColor(getResources().getColor(R.color.grey_strong));
            m2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stat, 0, 0);
            tabLayout.getTabAt(0).setCustomView(m2);

            TextView m3 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_match, null);
            if(config.getLanguage().equals("ar")){
                m3.setText("تشكيل");
            }else {
                m3.setText("Lineup");
            }
            m3.setTextColor(getResources().getColor(R.color.grey_strong));
            m3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lineup, 0, 0);
            tabLayout.getTabAt(1).setCustomView(m3);

            TextView m4 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_match, null);
            if(config.getLanguage().equals("ar")){
                m4.setText("معلومات");
            }else {
                m4.setText("Information");
            }
            m4.setTextColor(getResources().getColor(R.color.grey_strong));
            m4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_gold, 0, 0);
            tabLayout.getTabAt(3).setCustomView(m4);
        } else {
            TextView m1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_match, null);
            if(config.getLanguage().equals("ar")){
                m1.setText("مشاهدة");
            }else {
                m1.setText("Watch");
            }
            m1.setTextColor(getResources().getColor(R.color.grey_strong));
            m1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.watch, 0, 0);
            tabLayout.getTabAt(0).setCustomView(m1);

            TextView m2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_match, null);
            if(config.getLanguage().equals("ar")){
                m2.setText("احداث");
            }else {
                m2.setText("Events");
            }
            m2.setTextColor(getResources().getColor(R.color.grey_strong));
            m2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.events, 0, 0);
            tabLayout.getTabAt(3).setCustomView(m2);

            TextView m3 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_match, null);
            if(config.getLanguage().equals("ar")){
                m3.setText("احصائيات");
            }else {
                m3.setText("Statistics");
            }
            m3.setTextColor(getResources().getColor(R.color.grey_strong));
            m3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stat, 0, 0);
            tabLayout.getTabAt(1).setCustomView(m3);

            TextView m4 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_match, null);
            if(config.getLanguage().equals("ar")){
                m4.setText("تشكيل");
            }else {
                m4.setText("Lineup");
            }
            m4.setTextColor(getResources().getColor(R.color.grey_strong));
            m4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lineup, 0, 0);
            tabLayout.getTabAt(2).setCustomView(m4);


            TextView m5 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_match, null);
            if(config.getLanguage().equals("ar")){
                m5.setText("معلومات");
            }else {
                m5.setText("Info");
            }
            m5.setTextColor(getResources().getColor(R.color.grey_strong));
            m5.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_gold, 0, 0);
            tabLayout.getTabAt(4).setCustomView(m5);

        }




    }

    /**
     * The page order here sets every index used elsewhere: an optional channels page first, then
     * statistics, lineup, events and information. The titles passed are fixed Arabic strings, and
     * the visible labels come from the custom views in setupTabIcons.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if(!matchData.getServerChannels().isEmpty()){
            adapter.addFrag(new MatchChannelsFragment(),"مشاهدة");
        }
        adapter.addFrag(new MatchStatisticsFragment(),"الاحصائيات");
        adapter.addFrag(new MatchLineupFragment(),"تشكيل");
        adapter.addFrag(new MatchEventsFragment(), "الاحداث");
        adapter.addFrag(new MatchInformationFragment(), "عن المباراة");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The top back button is the only view that uses this listener.
        if(view.getId() == R.id.top_back){
            onBackPressed();
        }
    }


    /**
     * Keeps fragments and titles in two parallel lists that addFrag fills together, so index i in
     * one list matches index i in the other.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in setupViewPager instead of creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed on
         * notifyDataSetChanged, so all pages are rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
