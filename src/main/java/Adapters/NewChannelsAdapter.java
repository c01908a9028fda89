/*
 * Shows Channel items in the same channel_grid_item cell layout used for packs, binding the name
 * as text and the logo through Picasso. The inflater is built once from the constructor's context
 * and reused for every cell. A tap sends the cell's adapter position to the ItemClickListener, and
 * that position indexes the shared data list.
 */
package Adapters;

import Model.Channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

/**
 * Grid of a pack's channels: one cell per channel with its logo and name. The list is shared with
 * the caller, which notifies after changing it; a tap gives the channel's position.
 */
public class NewChannelsAdapter extends RecyclerView.Adapter<NewChannelsAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener clickListener;

    /**
     * Package-visible and held by reference; the adapter never copies or replaces it, so rows
     * always mirror the caller's list once the caller has notified.
     */
    ArrayList<Channel> data;

    public NewChannelsAdapter(Context context, ArrayList<Channel> data, RecyclerView recyclerView, Window window) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell uses one layout, so viewType is ignored.
        return new MyViewHolder(inflater.inflate(R.layout.channel_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Channel item = data.get(position);
        holder.name.setText(item.getName());
        // icon1 is shown while the channel logo loads.
        Picasso.with(context).load(item.getImg()).placeholder(R.drawable.icon1).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.channel_image);
            name = itemView.findViewById(R.id.channel_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Skipped when no listener is set; the position is taken at tap time, so it follows
            // changes to the list made after the row was bound.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
