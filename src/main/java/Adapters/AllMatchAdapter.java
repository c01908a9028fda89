/*
 * Shows a mixed list of championship headers and match rows in a RecyclerView, choosing each row's
 * layout from the Match's TYPE code. getItemViewType maps a null entry to 0 and TYPE 100, 200 and
 * 300 to themselves. onCreateViewHolder inflates the matching holder, and onBindViewHolder casts
 * the holder back by the same TYPE, so the two switches must agree. Clicks on the two match
 * layouts go to an optional ItemClickListener with the adapter position, while header rows take no
 * clicks.
 */
package Adapters;

import Model.Match;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

public class AllMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Entries may be null; the TYPE of each non-null entry picks its row layout.
     */
    ArrayList<Match> data;

    public AllMatchAdapter(Context context,ArrayList<Match> data){
        this.context=context;
        this.inflater = LayoutInflater.from(context);
        this.data=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;

        // 100: championship header, 200: match item 1, 300: match item 2
        switch (viewType){

            // 0: null entry, shown as an empty row
            case 0:
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps a bare
                // View with no content.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};

            case 100:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item_header, parent, false);
                return new HeaderViewHolder(v);

            case 300:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item_2, parent, false);
                return new Item2ViewHolder(v);

            case 200:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item_1, parent, false);
                return new Item1ViewHolder(v);

            // getItemViewType gives -1 for a TYPE other than 100, 200 or 300; that lands here and
            // returns null. Every entry must therefore be null or carry one of those codes.
            default:
                Log.d("onCreateViewHolder","reached");
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Log.d("onBindViewHolder","reached");

        final Match item=data.get(position);

        // A null entry is left unbound; its holder is the empty row of view type 0.
        if(item!=null){

            // getItemViewType returned this same TYPE for the position, so each cast below matches
            // the holder that onCreateViewHolder built.
            switch (item.getTYPE()){

                case 100:
                    HeaderViewHolder itemController = (HeaderViewHolder) holder;
                    itemController.champ_name.setText(item.getCHAMP_NAME());
                    break;
                case 300:
                    Item2ViewHolder itemController_1 = (Item2ViewHolder) holder;
                    // TYPE 300 rows show the championship name in home_text, with the start date
                    // and status as given.
                    itemController_1.home_text.setText(item.getCHAMP_NAME());
                    itemController_1.start_time.setText(item.getSTART_DATE());
                    itemController_1.status_text.setText(item.getStatus());


                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    int screen_width = displayMetrics.widthPixels;
                    int screen_height=displayMetrics.heightPixels;

                    // The winner drawable is resized to a square a tenth of the screen width; for
                    // example, a 1080-pixel-wide screen gives 108 by 108 pixels.
                    Picasso.with(context).load(R.drawable.winner).resize(screen_width/10,screen_width/10).into(itemController_1.home_img);
                    break;

                case 200:
                    Item1ViewHolder itemController_2 = (Item1ViewHolder) holder;
                    itemController_2.home_score.setText(item.getHome_SCORE());
                    itemController_2.away_score.setText(item.getAway_SCORE());
                    itemController_2.home_text.setText(item.getHome_name());
                    itemController_2.away_text.setText(item.getAway_name());
                    itemController_2.start_time.setText(item.getSTART_DATE());
                    itemController_2.status_text.setText(item.getStatus());
                    // Both team images show the winner drawable at its own size, unlike the
                    // resized one in TYPE 300 rows.
                    Picasso.with(context).load(R.drawable.winner).into(itemController_2.home_img);
                    Picasso.with(context).load(R.drawable.winner).into(itemController_2.away_img);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type=-1;

        // A null entry gets view type 0, an empty row.
        if(data.get(position)==null) return 0;

        // Known codes map to themselves, so view type and TYPE are the same number; any other TYPE
        // keeps -1.
        switch (data.get(position).getTYPE()){
            case 100: type=100;
                break;
            case 200: type=200;
                break;
            case 300: type=300;
                break;
            default:  break;

        }
        return type;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView champ_name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            champ_name=itemView.findViewById(R.id.header_text);
            // Loads the font asset into the adapter-wide font field; each new holder of any kind
            // reloads it and overwrites the field.
            font = Typeface.createFromAsset(context.getAssets(),
                    "fonts/cairoregular.ttf");
            champ_name.setTypeface(font);
            itemView.setTag(itemView);
        }
    }

    /**
     * Holder for TYPE 200: two team names, scores and images, plus start time and status, with all
     * text in the loaded font.
     */
    class Item1ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView home_text;
        TextView away_text;
        TextView home_score;
        TextView away_score;

        TextView start_time;
        TextView status_text;
        ImageView home_img;
        ImageView away_img;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            home_text=itemView.findViewById(R.id.home_name);
            away_text=itemView.findViewById(R.id.away_name);
            home_score=itemView.findViewById(R.id.home_score);
            away_score=itemView.findViewById(R.id.away_score);
            start_time=itemView.findViewById(R.id.start_time);
            status_text=itemView.findViewById(R.id.status);
            home_img=itemView.findViewById(R.id.home_image);
            away_img=itemView.findViewById(R.id.away_image);

            font = Typeface.createFromAsset(context.getAssets(),
                    "fonts/cairoregular.ttf");
            home_text.setTypeface(font);
            away_text.setTypeface(font);
            home_score.setTypeface(font);
            away_score.setTypeface(font);
            start_time.setTypeface(font);
            status_text.setTypeface(font);

            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and it is forwarded unchanged.
            if(clickListener != null) clickListener.onClick(view,getAdapterPosition());

        }
    }

    Typeface font;

    /**
     * Holder for TYPE 300, with a single name, time, status and image; its clicks report the same
     * way as Item1ViewHolder.
     */
    class Item2ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView home_text;
        TextView home_score;
        TextView start_time;
        TextView status_text;

        ImageView home_img;

        public Item2ViewHolder(View itemView) {
            super(itemView);
            home_text=itemView.findViewById(R.id.home_name);
            home_score=itemView.findViewById(R.id.home_score);
            start_time=itemView.findViewById(R.id.start_time);
            status_text=itemView.findViewById(R.id.status);
            home_img=itemView.findViewById(R.id.home_image);

            font = Typeface.createFromAsset(context.getAssets(),
                    "fonts/cairoregular.ttf");
            home_text.setTypeface(font);
            start_time.setTypeface(font);
            status_text.setTypeface(font);

            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(clickListener != null) clickListener.onClick(view,getAdapterPosition());
        }
    }
    /**
     * Holders read clickListener at click time, so a listener set after rows are shown still
     * receives their clicks; with none set, clicks are ignored.
     */
    public void setClickListener(ItemClickListener clickListener){
        this.clickListener=clickListener;
    }
    private ItemClickListener clickListener;
}
