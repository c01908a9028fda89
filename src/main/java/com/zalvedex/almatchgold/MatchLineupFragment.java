/*
 * Shows both teams' starting lineups for one match. onCreateView reads the match as JSON from the
 * hosting activity's "match_data" intent extra and parses it into ChampMatch with Gson. It then
 * picks Arabic or English labels and team names from the Config language and loads both team
 * badges with Picasso. Each side's lineup is spread into eleven position slots and written to
 * eleven name views. When a side has no lineup, its pitch is hidden and a not-available message is
 * shown instead. A one-shot layout listener scrolls the view back to the top.
 */
package com.zalvedex.almatchgold;

import Model.ChampMatch;
import Model.Lineup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class MatchLineupFragment extends Fragment {
    /**
     * Built from the activity in onCreateView; only its language code is read here, compared with
     * "ar".
     */
    Config config;

    TextView home_title;
    TextView away_title;

    /**
     * The not-available message in the current language; it is set in the language branch before
     * either lineup branch reads it.
     */
    String nothing;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_lineup, container, false);
        config = new Config(getActivity());

        home_title = rootView.findViewById(R.id.home_title);
        away_title = rootView.findViewById(R.id.away_title);

        final ScrollView scrollView = rootView.findViewById(R.id.scroll_view);

        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // The listener removes itself after the first layout pass, so later passes keep the scroll position.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Posting queues the scroll on the view's message queue, so it runs after this
                // layout callback has returned.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }
        });

        Gson gson=new Gson();
        // The extra must be present: Gson returns null for a null string, and match is used below
        // without a check.
        String match_json=getActivity().getIntent().getStringExtra("match_data");
        ChampMatch match=gson.fromJson(match_json,ChampMatch.class);
        String team1 = "";
        String team2 ="";
        // Any language code other than "ar", including an empty one, falls to the English labels
        // and the getters ending in En.
        if(config.getLanguage().equals("ar")){
            home_title.setText("تشكيل الفريق");
            away_title.setText("تشكيل الفريق");
            nothing = "لا يوجد تشكيل متاح حاليا";
            // team1 holds the away name and team2 the home name; below, team2 goes to home_name
            // and team1 goes to away_name.
            team1 = match.getAwayTeamName();
            team2 = match.getHomeTeamName();
        }else{
            home_title.setText("Team Lineup");
            away_title.setText("Team Lineup");
            nothing = "Lineup not available now ";
            team1 = match.getAwayTeamNameEn();
            team2 = match.getHomeTeamNameEn();
        }

        ((TextView) rootView.findViewById(R.id.home_name)).setText(team2);

        ((TextView) rootView.findViewById(R.id.away_name)).setText(team1);

        Picasso.with(getActivity())
                .load(match.getHomeTeambadge())
                .fit()
                .into(((ImageView) rootView.findViewById(R.id.home_image)));
        Picasso.with(getActivity())
                .load(match.getAwayTeambadge())
                .fit()
                .into(((ImageView) rootView.findViewById(R.id.away_image)));


        if(match.getHomeLineup()!=null) {
            Lineup[] homeLineup= match.getHomeLineup();
            // Eleven slots indexed by position minus one, so positions must run from 1 to 11:
            // position 1 fills slot 0 and position 11 fills slot 10. If two entries share a
            // position, the later name wins.
            String[] homeLineupNames=new String[11];

            Log.d("linelength",""+homeLineup.length);

            for(int i=0;i< homeLineup.length;i++){

                if(homeLineup[i]!=null){
                    homeLineupNames[homeLineup[i].getPosition()-1]=homeLineup[i].getName();
                }else{
                    // The first null entry ends the scan, so any entries after it are ignored.
                    // Slots that no entry filled stay null and are passed to their views as null
                    // text.
                    break;
                }
            }
            ((TextView) rootView.findViewById(R.id.home_position_one_name)).setText(homeLineupNames[0]);
            ((TextView) rootView.findViewById(R.id.home_position_two_name)).setText(homeLineupNames[1]);
            ((TextView) rootView.findViewById(R.id.home_position_three_name)).setText(homeLineupNames[2]);
            ((TextView) rootView.findViewById(R.id.home_position_four_name)).setText(homeLineupNames[3]);
            ((TextView) rootView.findViewById(R.id.home_position_five_name)).setText(homeLineupNames[4]);
            ((TextView) rootView.findViewById(R.id.home_position_six_name)).setText(homeLineupNames[5]);
            ((TextView) rootView.findViewById(R.id.home_position_seven_name)).setText(homeLineupNames[6]);
            ((TextView) rootView.findViewById(R.id.home_position_eight_name)).setText(homeLineupNames[7]);
            ((TextView) rootView.findViewById(R.id.home_position_nine_name)).setText(homeLineupNames[8]);
            ((TextView) rootView.findViewById(R.id.home_position_ten_name)).setText(homeLineupNames[9]);
            ((TextView) rootView.findViewById(R.id.home_position_eleven_name)).setText(homeLineupNames[10]);

        }else{
            // With no home lineup, the home pitch is hidden and nothing_yet_1 is made visible with
            // the localized message.
            rootView.findViewById(R.id.team1_playground).setVisibility(View.GONE);
            rootView.findViewById(R.id.nothing_yet_1).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.nothing_yet_1)).setText(nothing);
        }


        if(match.getAwayLineup()!=null) {
            Lineup[] awayLineup= match.getAwayLineup();
            String[] awayLineUpNames=new String[11];

            for(int i=0;i<awayLineup.length;i++){
                if(awayLineup[i]!=null){
                    // Same position-to-slot mapping as the home side, with the same 1 to 11 range
                    // and the same stop at the first null.
                    awayLineUpNames[awayLineup[i].getPosition()-1]=awayLineup[i].getName();
                }else{
                    break;
                }

            }
            ((TextView) rootView.findViewById(R.id.away_position_one_name)).setText(awayLineUpNames[0]);
            ((TextView) rootView.findViewById(R.id.away_position_two_name)).setText(awayLineUpNames[1]);
            ((TextView) rootView.findViewById(R.id.away_position_three_name)).setText(awayLineUpNames[2]);
            ((TextView) rootView.findViewById(R.id.away_position_four_name)).setText(awayLineUpNames[3]);
            ((TextView) rootView.findViewById(R.id.away_position_five_name)).setText(awayLineUpNames[4]);
            ((TextView) rootView.findViewById(R.id.away_position_six_name)).setText(awayLineUpNames[5]);
            ((TextView) rootView.findViewById(R.id.away_position_seven_name)).setText(awayLineUpNames[6]);
            ((TextView) rootView.findViewById(R.id.away_position_eight_name)).setText(awayLineUpNames[7]);
            ((TextView) rootView.findViewById(R.id.away_position_nine_name)).setText(awayLineUpNames[8]);
            ((TextView) rootView.findViewById(R.id.away_position_ten_name)).setText(awayLineUpNames[9]);
            ((TextView) rootView.findViewById(R.id.away_position_eleven_name)).setText(awayLineUpNames[10]);
        }else{
            // The away side uses its own views, team2_playground and nothing_yet_2, so each side
            // can be missing independently.
            rootView.findViewById(R.id.team2_playground).setVisibility(View.GONE);
            rootView.findViewById(R.id.nothing_yet_2).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.nothing_yet_2)).setText(nothing);
        }


        return rootView;
    }



}
