/*
 * Home screen fragment that routes four tiles to other activities, and puts a full-screen
 * interstitial ad in front of the matches and chat tiles. onClick records which tile was pressed
 * in clickID, then shows the ad if one has loaded or navigates at once if not. The ad listener's
 * onAdClosed reads clickID back to carry out the same navigation after the ad is dismissed.
 * onResume requests a fresh ad each time the fragment becomes visible, so onCreateView must
 * already have created mInterstitialAd.
 */
package com.zalvedex.almatchgold;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private InterstitialAd mInterstitialAd;
    LinearLayout adContainer;
    RelativeLayout adHolder;
    private AdView mAdView;
    /**
     * Shared between onClick and onAdClosed: 1 means the matches tile and 3 the chat tile; the
     * channels and stats tiles never change it.
     */
    int clickID = 1;
    ImageView closeAd;
    private Config config;


    /**
     * Called from onResume, so a new request is issued on every resume whether or not an earlier
     * ad is still loaded.
     */
    private void LoadAd() {
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        this.config = new Config(getActivity());
        // A language setting of "ar" picks the fragment_home layout; any other value falls back to
        // fragment_home_en.
        if (this.config.getLanguage().equals("ar")) {
            view = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        } else {
            view = layoutInflater.inflate(R.layout.fragment_home_en, viewGroup, false);
        }
        view.findViewById(R.id.matches_layout).setOnClickListener(this);
        view.findViewById(R.id.channels_layout).setOnClickListener(this);
        view.findViewById(R.id.chat_layout).setOnClickListener(this);
        view.findViewById(R.id.stats_layout).setOnClickListener(this);
        this.adContainer = view.findViewById(R.id.ad_container);
        this.adHolder = view.findViewById(R.id.ad_holder);
        this.closeAd = view.findViewById(R.id.close_ad);
        // The ad SDK is initialized and the interstitial is bound to its unit ID here, before
        // onResume's first LoadAd call uses it.
        MobileAds.initialize(getActivity(), new Config(getActivity()).getadMobID());
        this.mInterstitialAd = new InterstitialAd(getActivity());
        this.mInterstitialAd.setAdUnitId(new Config(getActivity()).getfull_screenID());
        this.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            // Finishes the navigation that onClick deferred: clickID 1 opens championships, and 3
            // repeats the chat branch's login check from onClick, so both copies must be kept in
            // step.
            public void onAdClosed() {
                if (HomeFragment.this.clickID == 1) {
                    startActivity(new Intent(getActivity(), ChampionshipsActivity.class));
                } else if (HomeFragment.this.clickID == 3) {
                    // getUserID returns "-" when no userId is stored, which is treated as not
                    // logged in.
                    if (!getUserID().equals("-")) {
                        startActivity(new Intent(getActivity(), ChatActivity.class));
                    } else {
                        Toast.makeText(getActivity(), "يجب تسجيل الدخول للمشاركة بالدردشة.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                        // Resets the bypass preference to false before opening the login screen;
                        // apply writes it asynchronously.
                        editor.putBoolean("bypass", false);
                        editor.apply();
                        startActivity(intent);
                    }
                }
            }

            public void onAdFailedToLoad(int i) {
            }
        });
        return view;
    }

    /**
     * Reads from the default shared preferences with "-" as the missing-value sentinel;
     * getBannerID and getAppID follow the same pattern.
     */
    public String getUserID() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "-");
    }

    public String getBannerID() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("bannerID", "-");
    }

    public String getAppID() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("admob_app_id", "-");
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.matches_layout) {
            this.clickID = 1;
            // If no ad has loaded, because it is still loading or failed, navigation happens
            // immediately; otherwise it waits for onAdClosed.
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.show();
            } else {
                startActivity(new Intent(getActivity(), ChampionshipsActivity.class));
            }
        } else if (id == R.id.channels_layout) {
            // The channels and stats tiles navigate directly without an ad and leave clickID
            // unchanged.
            startActivity(new Intent(getActivity(), AllPackActvivty.class));
        } else if (id == R.id.chat_layout) {
            this.clickID = 3;
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.show();
            } else {
                if (!getUserID().equals("-")) {
                    startActivity(new Intent(getActivity(), ChatActivity.class));
                } else {
                    Toast.makeText(getActivity(), "يجب تسجيل الدخول للمشاركة بالدردشة.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    editor.putBoolean("bypass", false);
                    editor.apply();
                    startActivity(intent);
                }
            }
        } else if (id == R.id.stats_layout) {
            startActivity(new Intent(getActivity(), AllLeagueActivity.class));
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        // Loads a new interstitial on each resume so one is ready after returning from the
        // activity opened by the previous tap.
        LoadAd();
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
