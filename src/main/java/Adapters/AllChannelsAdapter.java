/*
 * Binds channel images into RecyclerView rows, giving a row whose Channel is marked selected a
 * red-bordered background and every other row a plain one. Row clicks go to an optional
 * ItemClickListener with the adapter position. setBack moves the selected flag between positions
 * in the shared list and redraws every row.
 */
package Adapters;

import Model.Channel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

public class AllChannelsAdapter extends RecyclerView.Adapter<AllChannelsAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * The constructor stores the caller's list by reference, so the flags that setBack writes
     * change the caller's Channel objects.
     */
    ArrayList<Channel> data;

    public AllChannelsAdapter(Context context,ArrayList<Channel> data){
        this.context=context;
        this.inflater = LayoutInflater.from(context);
        this.data=data;
    }



    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pack_channel_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Channel item=data.get(position);
        // Both branches set a background because a recycled holder may still show the other state.
        if(item.isSelected()){
            holder.backLay.setBackgroundResource(R.drawable.round_red_border_white_fill);
        }else{
            holder.backLay.setBackgroundResource(R.drawable.rounded_white_border);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int screen_width = displayMetrics.widthPixels;
        int screen_height=displayMetrics.heightPixels;

        // Picasso loads the channel image asynchronously into this holder's ImageView.
        Picasso.with(context).load(item.getImg()).into(holder.img);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        CardView backLay;

        public MyViewHolder(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.channel_image);
            backLay=itemView.findViewById(R.id.backLay);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/cairoregular.ttf");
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
    public void setClickListener(ItemClickListener clickListener){
        this.clickListener=clickListener;
    }

    int lastPos;

    /**
     * Marks newPos selected and clears oldPos only when it is a real, different position, where -1
     * means no earlier selection. For example, setBack(3, 1) selects 3 and clears 1, and
     * setBack(3, 3) leaves 3 selected. notifyDataSetChanged then rebinds all rows, so both
     * backgrounds are redrawn.
     */
    public void setBack(int newPos,int oldPos){
        data.get(newPos).setSelected(true);
        if(oldPos!=-1 && oldPos!=newPos){
            data.get(oldPos).setSelected(false);
        }
        notifyDataSetChanged();
    }
    private ItemClickListener clickListener;
}
