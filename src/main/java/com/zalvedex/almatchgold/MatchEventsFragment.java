/*
 * Shows a match's timeline as a list. onCreateView picks the title and event labels from the
 * language in Config. It then reads the match as JSON from the hosting activity's intent extra
 * "match_data" and sorts its events. Each recognized event type becomes a MatchEvent row with a
 * label, detail text, time text and icon, and the rows go to MatchEventsAdapter. Events whose type
 * matches none of the branches get no row.
 */
package com.zalvedex.almatchgold;

import Adapters.MatchEventsAdapter;

import Model.ChampMatch;
import Model.MatchEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

public class MatchEventsFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rows shown by the adapter. The same list instance is given to MatchEventsAdapter, so it is
     * cleared before each rebuild in onCreateView.
     */
    ArrayList<MatchEvent>    eventsDataList = new ArrayList<>();
    TextView events_title;
    Config config;
    /**
     * Row labels for the current language. They are set before the event loop below reads them.
     */
    String eStart,eGoal,eEnd,eR,eY,eSub;



    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_match_events, container, false);
        events_title = view.findViewById(R.id.events_title);
        config = new Config(getActivity());
        // Any language value other than "ar" falls through to the English labels.
        if(config.getLanguage().equals("ar")){
            events_title.setText("احداث المبارة");
            eStart  = "بداية المباراة";
            eGoal   = "جووووووول";
            eEnd    = "نهاية المباراة";
            eR      = "بطاقة حمراء";
            eY      = "بطاقة صفراء";
            eSub    = "تبديل";
        }else {
            events_title.setText("Match Events");
            eStart  = "Start";
            eGoal   = "Goaaaaaal";
            eEnd    = "End";
            eR      = "Red Card";
            eY      = "Yellow Card";
            eSub    = "Substitution";
        }
        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);

        // Start with the list scrolled to the top after the first layout pass
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The scroll is posted so it runs after the layout pass that fired this listener
                // has finished. The listener removes itself, so later layouts keep the user's
                // scroll position.
                nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(View.FOCUS_UP);
                    }
                });
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on them.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The match comes as a JSON string in the activity's intent, not in fragment arguments,
        // and Gson maps it onto ChampMatch.
        ChampMatch match = new Gson().fromJson(getActivity().getIntent().getStringExtra("match_data"), ChampMatch.class);
        // Sorts the events in place using their own compareTo, so the rows follow that order.
        Collections.sort(match.getEventsArrayList());
        // The list is a field and outlives the view. Without this clear, each time the view is
        // recreated every row would be appended a second time.
        eventsDataList.clear();
        for (int i=0;i<match.getEventsArrayList().size();i++){
            // Type 4 rows use the start label, with the event's start time as detail. For example,
            // a type 4 event at time 0 gives a row whose time text is "0".
            if(match.getEventsArrayList().get(i).getType() == 4){
                eventsDataList.add(new MatchEvent(match.getEventsArrayList().get(i).getType(),eStart,
                        match.getEventsArrayList().get(i).getStartTime(),""+match.getEventsArrayList().get(i).getTime(),
                        R.drawable.match_clock));

            }
            else if(match.getEventsArrayList().get(i).getType() == 1){
                // The detail is the score, then " : ", then the away and home scorer strings
                // joined with no separator between them.
                eventsDataList.add(new MatchEvent(match.getEventsArrayList().get(i).getType(),eGoal,
                        match.getEventsArrayList().get(i).getScore()+" : "+match.getEventsArrayList().get(i).getAwayScorer()+match.getEventsArrayList().get(i).getHomeScorer(),
                        ""+match.getEventsArrayList().get(i).getTime(),
                        R.drawable.goal));

            }
            else if(match.getEventsArrayList().get(i).getType() == 3){
                // When isCardType is false the row is a yellow card, and when true a red card.
                // Both join the away and home fault strings as detail.
                if(!match.getEventsArrayList().get(i).isCardType()){
                    eventsDataList.add(new MatchEvent(match.getEventsArrayList().get(i).getType(),eY,
                            match.getEventsArrayList().get(i).getAwayFault()+match.getEventsArrayList().get(i).getHomeFault(),
                            ""+match.getEventsArrayList().get(i).getTime(),
                            R.drawable.yellow_card));

                }else {
                    eventsDataList.add(new MatchEvent(match.getEventsArrayList().get(i).getType(),eR,
                            match.getEventsArrayList().get(i).getAwayFault()+match.getEventsArrayList().get(i).getHomeFault(),
                            ""+match.getEventsArrayList().get(i).getTime(),
                            R.drawable.red_card));

                }
            }
            else if(match.getEventsArrayList().get(i).getType() == 0){
                eventsDataList.add(new MatchEvent(match.getEventsArrayList().get(i).getType(),eSub,
                        match.getEventsArrayList().get(i).getSubstitution(),
                        ""+match.getEventsArrayList().get(i).getTime(),
                        R.drawable.substitution));
            }
            else if(match.getEventsArrayList().get(i).getType() == 6){
                // Type 6 rows use the end label with an empty detail and the same clock icon as
                // type 4.
                eventsDataList.add(new MatchEvent(match.getEventsArrayList().get(i).getType(),eEnd,
                        "",
                        ""+match.getEventsArrayList().get(i).getTime(),
                        R.drawable.match_clock));
            }
        }
        mAdapter = new MatchEventsAdapter(getActivity(), eventsDataList);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Appends five blank type-0 rows with the clock icon to the current list. It does not clear
     * the list and does not notify the adapter.
     */
    public void fetchEvents(){
        eventsDataList.add(new MatchEvent(0,"","","",R.drawable.match_clock));
        eventsDataList.add(new MatchEvent(0,"","","",R.drawable.match_clock));
        eventsDataList.add(new MatchEvent(0,"","","",R.drawable.match_clock));
        eventsDataList.add(new MatchEvent(0,"","","",R.drawable.match_clock));
        eventsDataList.add(new MatchEvent(0,"","","",R.drawable.match_clock));
    }



}
