/*
 * Binds a list of StatItem rows into a RecyclerView, with one inflated stat_item layout per row.
 * onCreateViewHolder inflates the row and builds a MyViewHolder, which looks up the text views
 * once, applies the asset font to them and registers itself as the row's click handler.
 * onBindViewHolder then fills those views from the item at the given position and picks one of two
 * backgrounds by parity. Clicks are forwarded, with the row's adapter position, to the listener
 * that setClickListener last stored.
 */
package Adapters;

import Model.StatItem;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

public class StatAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter keeps the caller's list rather than a copy, so getItemCount and binding see that
     * list as it stands at each call.
     */
    ArrayList<StatItem> data;
    private ItemClickListener clickListener;

    public StatAdapter(Context context, ArrayList<StatItem> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.stat_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StatItem item = data.get(position);
        MyViewHolder myHolder = (MyViewHolder) holder;

        myHolder.name.setText(item.getName());
        // pos is an int, so it is turned into its decimal text first; the other getters' results
        // go to setText as they are.
        myHolder.pos.setText(Integer.toString(item.getPos()));
        myHolder.play.setText(item.getPlay());
        myHolder.W.setText(item.getW());
        myHolder.D.setText(item.getD());
        myHolder.L.setText(item.getL());
        myHolder.GA.setText(item.getGA());
        myHolder.GF.setText(item.getGF());
        myHolder.PTS.setText(item.getPTS());

        // Even positions take rounded_stand1 and odd positions take rounded_stand2, so rows 0, 1
        // and 2 get stand1, stand2 and stand1. Both branches set a background, so a recycled row
        // never keeps the one from its previous position.
        if(position%2==0){
            myHolder.lay.setBackgroundResource(R.drawable.rounded_stand1);
        }else{
            myHolder.lay.setBackgroundResource(R.drawable.rounded_stand2);

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Declared inner rather than static so it can read the adapter's context for the font asset
     * and the current clickListener when a click happens.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView name , pos , play , L , D , W , GF , GA , PTS;
        LinearLayout lay;

        public MyViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.stat_name);
            pos = itemView.findViewById(R.id.stat_pos);
            play = itemView.findViewById(R.id.stat_Play);
            W = itemView.findViewById(R.id.stat_W);
            D = itemView.findViewById(R.id.stat_D);
            L = itemView.findViewById(R.id.stat_L);
            GA = itemView.findViewById(R.id.stat_GA);
            GF = itemView.findViewById(R.id.stat_GF);
            PTS = itemView.findViewById(R.id.stat_pts);
            lay = itemView.findViewById(R.id.stand_lay);

            // The font is loaded and applied here in the constructor, so this runs once per holder
            // when the row is created and not on each bind.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/cairoregular.ttf");
            name.setTypeface(font);
            pos.setTypeface(font);
            play.setTypeface(font);
            W.setTypeface(font);
            D.setTypeface(font);
            L.setTypeface(font);
            GA.setTypeface(font);
            GF.setTypeface(font);
            PTS.setTypeface(font);

            itemView.setTag(itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens, so it reflects where the row sits now;
            // with no listener set, the click is ignored.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }

    /**
     * This may be called after holders exist, since each click reads the field afresh.
     */
    public void setClickListener(ItemClickListener itemClickListener){
        this.clickListener = itemClickListener;
    }


}
