/*
 * Shows a list of Statistic rows, each with a home value, an away value and a stat name.
 * getItemViewType returns the statistics_item layout id for every position, and onCreateViewHolder
 * inflates whatever id it receives as the view type, so the type doubles as the layout. The
 * inflated root must be a LinearLayout because of the cast.
 */
package Adapters;

import Model.Statistic;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.MyViewHolder> {
    private ArrayList<Statistic> statsSet;
    /**
     * These fields are overwritten on every bind, so between binds they hold the views of the row
     * bound last.
     */
    TextView statTV , homeTV , awayTV;

    public StatsAdapter(ArrayList<Statistic> statsSet) {
        this.statsSet = statsSet;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;
        private final Drawable defaultBackground;
        public MyViewHolder(LinearLayout v){
            super(v);
            linearLayout = v;
            // The background is captured at creation so a recycled holder can get back the
            // layout's own background after it has been bound as the last row.
            defaultBackground = v.getBackground();
        }
    }

    @Override
    public StatsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        homeTV = holder.linearLayout.findViewById(R.id.home_tv);
        awayTV = holder.linearLayout.findViewById(R.id.away_tv);
        statTV = holder.linearLayout.findViewById(R.id.stat_name);

        homeTV.setText(statsSet.get(position).getHomeResult());
        awayTV.setText(statsSet.get(position).getAwayResult());
        statTV.setText(statsSet.get(position).getStatName());
        // Only the last row has a background colour set here; other rows keep the layout's background.
        if(position == statsSet.size()-1){
            holder.linearLayout.setBackgroundColor(-1);
        } else {
            // Without this reset, a holder that once showed the last row would keep that colour
            // when it is reused for another position.
            holder.linearLayout.setBackground(holder.defaultBackground);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.statistics_item;
    }

    @Override
    public int getItemCount() {
        return statsSet.size();
    }



}
