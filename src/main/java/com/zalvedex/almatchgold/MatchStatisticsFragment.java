/*
 * Shows a match's statistics, reading the same "match_data" JSON extra that the lineup screen
 * reads. Ball possession is drawn as two percentage labels and two bars whose layout weights come
 * from the values. Every other statistic becomes a row in a RecyclerView that StatsAdapter draws
 * from statisticsDataList. Labels follow the Config language. When the match has no statistics,
 * the container is hidden behind a message.
 */
package com.zalvedex.almatchgold;

import Adapters.StatsAdapter;

import Model.ChampMatch;
import Model.Statistic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MatchStatisticsFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * StatsAdapter is given this same list, so rows appended to it below appear once
     * notifyDataSetChanged is called.
     */
    ArrayList<Statistic> statisticsDataList=new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    String nothing;
    private Config config;
    TextView stat_header;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_match_statistics, container, false);
        config = new Config(getActivity());
        stat_header = rootView.findViewById(R.id.stat_header);
        // Arabic labels when the language code is "ar", English ones for any other code.
        if(config.getLanguage().equals("ar")) {
            nothing = "لا يوجد احصائيات متاحة حاليا";
            stat_header.setText("احصائيات المباراة");
        }else{
            nothing = "Statistics not available now ";
            stat_header.setText("Match Statistics");
        }

        final NestedScrollView nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);

        ViewTreeObserver vto = nestedScrollView.getViewTreeObserver();
        // Removed after the first layout pass, which scrolls the nested scroll view to the top,
        // deferred by post until after layout; later passes keep the scroll position.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(View.FOCUS_UP);
                    }
                });
            }
        });

        Gson gson=new Gson();
        String match_json=getActivity().getIntent().getStringExtra("match_data");
        // As in the lineup screen, the extra must be present, because match is used without a null
        // check.
        ChampMatch match=gson.fromJson(match_json,ChampMatch.class);

        recyclerView =rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Cleared before filling, since the field lives on the fragment instance and can outlast a
        // single onCreateView call.
        statisticsDataList.clear();
        mAdapter = new StatsAdapter(statisticsDataList);
        recyclerView.setAdapter(mAdapter);

        if(match.getStatistic()!=null){
            for (int i = 0; i < match.getStatistic().length; i++) {
                // "Ball Possession" gets no list row; it only drives the two bars, and every other
                // statistic name becomes a row.
                if(match.getStatistic()[i].getStatName().equals("Ball Possession")){
                    ((TextView) rootView.findViewById(R.id.percentage_home)).setText(match.getStatistic()[i].getHomeResult());
                    ((TextView) rootView.findViewById(R.id.percentage_away)).setText(match.getStatistic()[i].getAwayResult());
                    LinearLayout weighot_home = rootView.findViewById(R.id.weight_home);
                    LinearLayout weighot_away = rootView.findViewById(R.id.weight_away);
                    LinearLayout.LayoutParams layoutParams_home= (LinearLayout.LayoutParams) weighot_home.getLayoutParams();
                    // Drops the last character and parses the rest as an integer weight. For
                    // example, "60%" becomes 60 for home and "40%" becomes 40 for away, so the
                    // bars split the width 60:40. A value whose remainder is not an integer throws
                    // NumberFormatException.
                    layoutParams_home.weight = Integer.parseInt(match.getStatistic()[i].getHomeResult().substring(0, match.getStatistic()[i].getHomeResult().length()-1));
                    weighot_home.setLayoutParams(layoutParams_home);
                    LinearLayout.LayoutParams layoutParams_away= (LinearLayout.LayoutParams) weighot_away.getLayoutParams();
                    layoutParams_away.weight = Integer.parseInt(match.getStatistic()[i].getAwayResult().substring(0, match.getStatistic()[i].getAwayResult().length()-1));
                    weighot_away.setLayoutParams(layoutParams_away);
                }else {
                    statisticsDataList.add(new Statistic(match.getStatistic()[i].getHomeResult(), match.getStatistic()[i].getAwayResult(), match.getStatistic()[i].getStatName()));
                    // The adapter is notified once for each appended row.
                    mAdapter.notifyDataSetChanged();

                }
            }
        }else{
            // With no statistics at all, the whole container is hidden and nothing_yet_2 shows the
            // localized message.
            rootView.findViewById(R.id.container).setVisibility(View.GONE);
            rootView.findViewById(R.id.nothing_yet_2).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.nothing_yet_2)).setText(nothing);
        }


        return rootView;
    }

}
