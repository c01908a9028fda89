package com.zalvedex.almatchgold;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: one tab per section in a ViewPager. The footer banner holder (ad_containerH)
 * is filled by the settings tab.
 */
public class NewHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);

        ViewPager viewPager = findViewById(R.id.container);
        boolean ar = new Config(this).getLanguage().equals("ar");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // the tabs, in this order: home, news, videos, favourites, settings
        adapter.addFrag(new HomeFragment(), ar ? "الرئيسية" : "Home");
        adapter.addFrag(new AllNewsFragment(), ar ? "الأخبار" : "News");
        adapter.addFrag(new AllVideosFragment(), ar ? "الفيديو" : "Videos");
        adapter.addFrag(new FavoriteVideosFragment(), ar ? "المفضلة" : "Favourites");
        adapter.addFrag(new SettingsFragment(), ar ? "الإعدادات" : "Settings");
        // a limit of four offscreen pages keeps all five tabs alive at once
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Fragments and titles are kept in two parallel lists that addFrag grows together.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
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
