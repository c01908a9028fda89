/*
 * Shows a list of matches and uses the layout resource id itself as the view type. getItemViewType
 * picks the rivals layout when an item's TYPE is "RIVAL"; otherwise it picks one of three result
 * layouts by comparing the parsed scores. onCreateViewHolder inflates whatever id it receives, and
 * onBindViewHolder fills the name, score and date views found in it. The ItemClickListener method
 * has an empty body.
 */
package Adapters;

import Model.SimpleMatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

public class SimpleMatchAdapter extends RecyclerView.Adapter<SimpleMatchAdapter.MyViewHolder> implements ItemClickListener {

    private ArrayList<SimpleMatch> matchesSet;
    /**
     * Wraps the inflated root, which must be a LinearLayout because onCreateViewHolder casts it to
     * one.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout linearLayout;
        public MyViewHolder(LinearLayout layout){
            super(layout);
            linearLayout = layout;
        }
    }
    TextView homeName;
    TextView awayName;
    TextView score;
    TextView date;
    TextView leagueName;
    public SimpleMatchAdapter(ArrayList<SimpleMatch> dataSet){this.matchesSet = dataSet;}

    @Override
    public SimpleMatchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id coming from getItemViewType, so it is inflated directly; each of
        // the four layouts needs a LinearLayout root.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        SimpleMatchAdapter.MyViewHolder vh = new SimpleMatchAdapter.MyViewHolder(linearLayout);
        return vh;
    }

    @Override
    public int getItemViewType(int position){
        if(matchesSet.get(position).getTYPE().equals("RIVAL")) {
            return R.layout.simple_match_rivals_layout;
        }else{
            // Both scores must parse as integers, or a NumberFormatException is thrown here.
            // Example: home "1" and away "3" give 1 < 3, which selects
            // simple_match_winning_layout.
            if(Integer.parseInt(matchesSet.get(position).getHomeTeamScore()) < Integer.parseInt(matchesSet.get(position).getAwayTeamScore())) {
                return R.layout.simple_match_winning_layout;
            }else if(Integer.parseInt(matchesSet.get(position).getHomeTeamScore()) > Integer.parseInt(matchesSet.get(position).getAwayTeamScore())){
                return R.layout.simple_match_losing_layout;
            }else{
                // Equal scores, such as "2" and "2", select the draw layout.
                return R.layout.simple_match_draw_layout;}
        }
    }

    @Override
    public void onBindViewHolder(SimpleMatchAdapter.MyViewHolder holder, final int position) {
        // Only the rivals branch fills league_name; the other layouts have four views bound.
        if(matchesSet.get(position).getTYPE().equals("RIVAL")){
            homeName = holder.linearLayout.findViewById(R.id.home_name);
            awayName = holder.linearLayout.findViewById(R.id.away_name);
            leagueName = holder.linearLayout.findViewById(R.id.league_name);
            score = holder.linearLayout.findViewById(R.id.score);
            date = holder.linearLayout.findViewById(R.id.date);
            homeName.setText(matchesSet.get(position).getHomeTeamName());
            awayName.setText(matchesSet.get(position).getAwayTeamName());
            leagueName.setText(matchesSet.get(position).getLeaugeName());
            date.setText(matchesSet.get(position).getDate());
            // The text puts the away score first: away "3" and home "1" read "3 : 1".
            score.setText(matchesSet.get(position).getAwayTeamScore()+" : "+matchesSet.get(position).getHomeTeamScore());
        }else {
            homeName = holder.linearLayout.findViewById(R.id.home_name);
            awayName = holder.linearLayout.findViewById(R.id.away_name);
            score = holder.linearLayout.findViewById(R.id.score);
            date = holder.linearLayout.findViewById(R.id.date);
            homeName.setText(matchesSet.get(position).getHomeTeamName());
            awayName.setText(matchesSet.get(position).getAwayTeamName());
            date.setText(matchesSet.get(position).getDate());
            score.setText(matchesSet.get(position).getAwayTeamScore()+" : "+matchesSet.get(position).getHomeTeamScore());
        }
    }

    @Override
    public int getItemCount() {
        return matchesSet.size();
    }

    @Override
    public void onClick(View view, int position) {

    }
}
