/*
 * Renders a standings table in a RecyclerView from a flat list of StatItem rows, where a TYPE of
 * 100 marks a group header and 200 marks a team line. getItemViewType passes that TYPE through as
 * the view type, onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the
 * holder back by the same TYPE and fills it. For headers, the language read from Config picks the
 * layout. Team rows get a logo through Picasso and alternating backgrounds by position, and their
 * clicks go to the listener given to setClickListener.
 */
package Adapters;

import Model.StatItem;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.Config;
import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

public class NewStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The list is held by reference, so callers that change it must notify the adapter themselves.
     */
    ArrayList<StatItem> data;
    /**
     * Built from the constructor context and read each time a header view is inflated.
     */
    Config config;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener clickListener;

    public NewStatAdapter(Context ctx, ArrayList<StatItem> data) {

        this.context=ctx;
        config=new Config(ctx);

        inflater = LayoutInflater.from(context);
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType){
            case 100:
                // Only the exact code "ar" gets stat_header; every other language value gets
                // stat_header_en.
                if (config.getLanguage().equals("ar")){
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.stat_header, parent, false);

                }else {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.stat_header_en, parent, false);

                }


                return new HeaderViewHolder(v);
            case 200:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.stat_item, parent, false);

                return new MyViewHolder(v);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type was chosen by getItemViewType from this same item's TYPE, so the casts
        // below line up as long as TYPE does not change between the two calls.
        StatItem item = data.get(position);

        if (item != null) {
            switch (item.getTYPE())
            {
                case 100:
                    HeaderViewHolder headerViewHolder = ((HeaderViewHolder)holder);
                    // Only the group name is set; the other header TextViews keep whatever text
                    // their layout gives them.
                    headerViewHolder.name.setText(item.getGroup_name());


                    break;
                case 200:
                    MyViewHolder myViewHolder = ((MyViewHolder)holder);
                    myViewHolder.name.setText(item.getName());
                    // pos is an int, so it is turned into text, e.g. 3 becomes "3".
                    myViewHolder.pos.setText(Integer.toString(item.getPos()));
                    // The literal text "null" is shown as "0": a play value of "null" displays 0,
                    // while "12" displays as is; the same rule applies to W, D, L, GA, GF and PTS.
                    myViewHolder.play.setText(item.getPlay().equals("null")?"0":item.getPlay());
                    myViewHolder.W.setText(item.getW().equals("null")?"0":item.getW());
                    myViewHolder.D.setText(item.getD().equals("null")?"0":item.getD());
                    myViewHolder.L.setText(item.getL().equals("null")?"0":item.getL());
                    myViewHolder.GA.setText(item.getGA().equals("null")?"0":item.getGA());
                    myViewHolder.GF.setText(item.getGF().equals("null")?"0":item.getGF());
                    myViewHolder.PTS.setText(item.getPTS().equals("null")?"0":item.getPTS());
                    // With an empty image URL, any pending Picasso load for this recycled
                    // ImageView is cancelled first, so an earlier row's logo cannot land on it,
                    // and then it is painted grey.
                    if (item.getImg().length()>0)
                        Picasso.with(context).load(item.getImg()).into(myViewHolder.img);
                    else {
                        Picasso.with(context).cancelRequest(myViewHolder.img);
                        myViewHolder.img.setImageResource(R.color.grey);
                    }

                    // Stripes follow adapter position, which counts header rows too: positions 0,
                    // 2 and 4 get rounded_stand1, and positions 1, 3 and 5 get rounded_stand2.
                    if (position%2==0){
                        myViewHolder.lay.setBackgroundResource(R.drawable.rounded_stand1);
                    }else {
                        myViewHolder.lay.setBackgroundResource(R.drawable.rounded_stand2);
                    }

                    break;


            }

        }
    }


    @Override
    public int getItemViewType(int position) {

        // Echoes the item's TYPE so the two row kinds are recycled in separate pools; any other
        // TYPE yields -1.
        switch (data.get(position).getTYPE()){

            case 100:
                return 100;
            case 200:
                return 200;

        }
        return -1;
    }



    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds one team row's views and sets the font once per holder, not on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name,pos,play,W,D,L,GA,GF,PTS;
        LinearLayout lay;
        ImageView img;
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
            img = itemView.findViewById(R.id.stat_img);
            // The typeface is loaded from assets anew for each holder that is built.
            Typeface typeface_1 = Typeface.createFromAsset(context.getAssets(), "fonts/cairoregular.ttf");
            name.setTypeface(typeface_1);
            pos.setTypeface(typeface_1);
            play.setTypeface(typeface_1);
            W.setTypeface(typeface_1);
            D.setTypeface(typeface_1);
            L.setTypeface(typeface_1);
            GA.setTypeface(typeface_1);
            GF.setTypeface(typeface_1);
            PTS.setTypeface(typeface_1);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition gives the row's current position, which can differ from the
                // position it was bound at after inserts or removals, and is -1 when the row has
                // no position.
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Looks up the same ids as the team row except pos and the image, so the header layouts must
     * define them, or setTypeface fails on a null view. Headers get no click listener.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView name,pos,play,W,D,L,GA,GF,PTS;
        LinearLayout lay;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.stat_name);
            play = itemView.findViewById(R.id.stat_Play);
            W = itemView.findViewById(R.id.stat_W);
            D = itemView.findViewById(R.id.stat_D);
            L = itemView.findViewById(R.id.stat_L);
            GA = itemView.findViewById(R.id.stat_GA);
            GF = itemView.findViewById(R.id.stat_GF);
            PTS = itemView.findViewById(R.id.stat_pts);
            lay = itemView.findViewById(R.id.stand_lay);

            Typeface typeface_1 = Typeface.createFromAsset(context.getAssets(), "fonts/cairoregular.ttf");
            name.setTypeface(typeface_1);
            play.setTypeface(typeface_1);
            W.setTypeface(typeface_1);
            D.setTypeface(typeface_1);
            L.setTypeface(typeface_1);
            GA.setTypeface(typeface_1);
            GF.setTypeface(typeface_1);
            PTS.setTypeface(typeface_1);
            itemView.setTag(itemView);

        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Holders read clickListener when a click happens, so setting it after rows exist still
        // takes effect.
        this.clickListener = itemClickListener;
    }


}
