/*
 * Shows four sports championship pages in a ViewPager, with a custom row of four tab views above
 * it. Tapping a tab and swiping to a page both end in onClick: a page change calls callOnClick on
 * the tab for that position. onClick then moves the pager, styles the chosen tab with selectTab,
 * and resets the other three through unselectTabs. Page positions 0 to 3 map to the boxing,
 * tennis, basket and soccer tabs, which matches the order in which setupViewPager adds the
 * wrestling, tennis, basketball and soccer fragments.
 */
package com.zalvedex.almatchgold;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the interaction listener of all four fragments with one shared empty callback.
 */
public class ChampionshipsActivity extends AppCompatActivity implements
        View.OnClickListener, SoccerChampionshipsFragment.OnFragmentInteractionListener,
        TennisChampionshipsFragment.OnFragmentInteractionListener,
        BasketballChampionshipsFragment.OnFragmentInteractionListener,
        WrestlingChampionshipsFragment.OnFragmentInteractionListener {

    private InterstitialAd mInterstitialAd;
    private void LoadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private ViewPager mViewPager;

    //tabs
    LinearLayout boxing, tennis, basket, soccer;
    ImageView boxingIV, tennisIV, basketIV, soccerIV;
    TextView boxingTV, tennisTV, basketTV, soccerTV;
    /**
     * Scratch arrays of three entries each, refilled on every tab click with the tabs that were
     * not chosen and then passed to unselectTabs. Index i refers to the same tab in all three
     * arrays.
     */
    View[] unselectedTabs = new View[3];
    ImageView[] unselectedIVs = new ImageView[3];
    TextView[] unselectedTVs = new TextView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_championships);

        mViewPager = findViewById(R.id.container);
        // With four pages, a limit of 3 keeps every fragment alive whichever page is shown, so
        // switching tabs does not recreate a page.
        mViewPager.setOffscreenPageLimit(3);
        setupViewPager(mViewPager);

        boxing = findViewById(R.id.boxing);
        tennis = findViewById(R.id.tennis);
        basket = findViewById(R.id.basket);
        soccer = findViewById(R.id.soccer);

        boxingIV = findViewById(R.id.boxingIV);
        tennisIV = findViewById(R.id.tennisIV);
        basketIV = findViewById(R.id.basketIV);
        soccerIV = findViewById(R.id.soccerIV);

        boxingTV = findViewById(R.id.boxingTV);
        tennisTV = findViewById(R.id.tennisTV);
        basketTV = findViewById(R.id.basketTV);
        soccerTV = findViewById(R.id.soccerTV);

        boxing.setOnClickListener(this);
        tennis.setOnClickListener(this);
        basket.setOnClickListener(this);
        soccer.setOnClickListener(this);

        findViewById(R.id.top_back).setOnClickListener(this);

        // Only the soccer tab is styled at start; the other three keep their layout appearance
        // until the first click calls unselectTabs.
        selectTab(soccer);

        // The page listener is attached only after this call, so opening on the soccer page does
        // not trigger onPageSelected.
        mViewPager.setCurrentItem(3);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {

                // Any position other than 0 to 2 falls through to the soccer tab. The onClick that
                // this reaches calls setCurrentItem on the page already shown, which does not
                // raise onPageSelected again, so swiping and clicking do not loop.
                if(pos == 0){
                    findViewById(R.id.boxing).callOnClick();
                }
                else if(pos == 1){
                    findViewById(R.id.tennis).callOnClick();
                }
                else if(pos == 2){
                    findViewById(R.id.basket).callOnClick();
                }
                else {
                    findViewById(R.id.soccer).callOnClick();
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab branch follows the same order: move the pager, style the tapped view, then fill
        // the scratch arrays with the remaining tabs and reset them. For example, tapping basket
        // shows page 2 and resets tennis, boxing and soccer.
        if(v.getId() == R.id.boxing){
            mViewPager.setCurrentItem(0);
            selectTab(v);

            unselectedTabs[0] = tennis;
            unselectedTabs[1] = basket;
            unselectedTabs[2] = soccer;
            unselectedIVs[0] = tennisIV;
            unselectedIVs[1] = basketIV;
            unselectedIVs[2] = soccerIV;
            unselectedTVs[0] = tennisTV;
            unselectedTVs[1] = basketTV;
            unselectedTVs[2] = soccerTV;

            unselectTabs(unselectedTabs, unselectedIVs, unselectedTVs);
        }
        else if(v.getId() == R.id.tennis){
            mViewPager.setCurrentItem(1);
            selectTab(v);

            unselectedTabs[0] = boxing;
            unselectedTabs[1] = basket;
            unselectedTabs[2] = soccer;
            unselectedIVs[0] = boxingIV;
            unselectedIVs[1] = basketIV;
            unselectedIVs[2] = soccerIV;
            unselectedTVs[0] = boxingTV;
            unselectedTVs[1] = basketTV;
            unselectedTVs[2] = soccerTV;

            unselectTabs(unselectedTabs, unselectedIVs, unselectedTVs);
        }
        else if(v.getId() == R.id.basket){
            mViewPager.setCurrentItem(2);
            selectTab(v);

            unselectedTabs[0] = tennis;
            unselectedTabs[1] = boxing;
            unselectedTabs[2] = soccer;
            unselectedIVs[0] = tennisIV;
            unselectedIVs[1] = boxingIV;
            unselectedIVs[2] = soccerIV;
            unselectedTVs[0] = tennisTV;
            unselectedTVs[1] = boxingTV;
            unselectedTVs[2] = soccerTV;

            unselectTabs(unselectedTabs, unselectedIVs, unselectedTVs);
        }
        else if(v.getId() == R.id.soccer){
            mViewPager.setCurrentItem(3);
            selectTab(v);

            unselectedTabs[0] = tennis;
            unselectedTabs[1] = basket;
            unselectedTabs[2] = boxing;
            unselectedIVs[0] = tennisIV;
            unselectedIVs[1] = basketIV;
            unselectedIVs[2] = boxingIV;
            unselectedTVs[0] = tennisTV;
            unselectedTVs[1] = basketTV;
            unselectedTVs[2] = boxingTV;

            unselectTabs(unselectedTabs, unselectedIVs, unselectedTVs);
        }
        else if(v.getId() == R.id.top_back){
            onBackPressed();
        }
    }

    public void selectTab(View v){
        // Starts as white, so a view that matches no tab gets a white background tint. Each tab
        // branch swaps in its own color and turns its icon and label white.
        int color = R.color.white;
        if(v.getId() == R.id.boxing){
            color = R.color.tabBlue;
            boxingIV.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white)
                    , android.graphics.PorterDuff.Mode.MULTIPLY);
            boxingTV.setTextColor(getResources().getColor(R.color.white));
        }
        else if(v.getId() == R.id.tennis){
            color = R.color.tabYellow;
            tennisIV.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white)
                    , android.graphics.PorterDuff.Mode.MULTIPLY);
            tennisTV.setTextColor(getResources().getColor(R.color.white));
        }
        else if(v.getId() == R.id.basket){
            color = R.color.tabRedDark;
            basketIV.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white)
                    , android.graphics.PorterDuff.Mode.MULTIPLY);
            basketTV.setTextColor(getResources().getColor(R.color.white));
        }
        else if(v.getId() == R.id.soccer){
            color = R.color.tabRed;
            soccerIV.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white)
                    , android.graphics.PorterDuff.Mode.MULTIPLY);
            soccerTV.setTextColor(getResources().getColor(R.color.white));
        }
        // MULTIPLY tints the tab's existing background drawable with the chosen color. The
        // elevation of 16 dp marks the tab as selected, against the 8 dp that unselectTabs gives
        // the others.
        v.getBackground().setColorFilter(ContextCompat.getColor(getApplicationContext(), color)
                , android.graphics.PorterDuff.Mode.MULTIPLY);
        ViewCompat.setElevation(v, dpToPx(16));
    }

    public void unselectTabs(View[] views, ImageView[] iVs, TextView[] textViews){

        // Expects all three arrays to hold three non-null entries. Each tab drops to 8 dp and gets
        // a white background tint and a grey icon and label, which undoes selectTab.
        for(int i = 0; i < 3; i++) {
            ViewCompat.setElevation(views[i], dpToPx(8));
            views[i].getBackground().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white)
                    , android.graphics.PorterDuff.Mode.MULTIPLY);
            iVs[i].setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.grey_strong)
                    , android.graphics.PorterDuff.Mode.MULTIPLY);
            textViews[i].setTextColor(getResources().getColor(R.color.grey_strong));
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates the result: at density 2.0, 16 dp gives 32
        // px, and at 1.5, 8 dp gives 12 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes the page positions (0 wrestling, 1 tennis, 2 basketball,
        // 3 soccer), which must stay in step with the positions used in onClick and
        // onPageSelected.
        adapter.addFrag(new WrestlingChampionshipsFragment(), "مصارعة");
        adapter.addFrag(new TennisChampionshipsFragment(), "تنس");
        adapter.addFrag(new BasketballChampionshipsFragment(), "كرة السلة");
        adapter.addFrag(new SoccerChampionshipsFragment(), "كرة قدم");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Keeps fragments and their titles in two parallel lists filled by addFrag, so one position
     * indexes both lists in the order the pages were added.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager rather than building a new fragment
            // on each call.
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
    }

}
