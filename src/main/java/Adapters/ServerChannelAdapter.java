/*
 * Lists channel servers as checkboxes and lets the user pick one stream link. Each bind wires the
 * checkbox click to toggle the item's selected flag, record its position in selectedPosition,
 * rebind the whole list and pass the link and position to the hosting screen through publish.
 * Clicks on the row view itself go to the listener given to setClickListener.
 */
package Adapters;

import Model.ChannelServer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvedex.almatchgold.AllChannelsActivity;
import com.zalvedex.almatchgold.ChannelsActvivty;
import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

/**
 * A single-choice list of servers. Only one item is flagged selected at a time, and the choice is
 * published to channelLink and currentLinkPos of the screen that hosts the list (AllChannelsActivity
 * or ChannelsActvivty).
 */
public class ServerChannelAdapter extends RecyclerView.Adapter<ServerChannelAdapter.MyViewHolder> {
    ArrayList<ChannelServer> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 means nothing is chosen; otherwise it holds the position of the item picked by the last
     * click.
     */
    private int selectedPosition = -1;

    public ServerChannelAdapter(Context ctx, ArrayList<ChannelServer> data) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.data = data;

    }

    public ArrayList<ChannelServer> getData() {
        return data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.server_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ChannelServer current = data.get(position);
        holder.name.setText(current.getName());


        // The checked state is reset from the model on every bind because holders are recycled.
        holder.name.setChecked(current.isSelected());

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clicking the item that is already selected clears the choice and publishes an
                // empty link with position -1.
                if (current.isSelected()){
                    current.setSelected(false);
                    selectedPosition = -1;
                    // Rebinds every row, so each checkbox follows its item's flag, including the
                    // one that was unchecked.
                    notifyDataSetChanged();
                    publish("");
                }else if (selectedPosition >= 0){
                    // stop previous
                    data.get(selectedPosition).setSelected(false);
                    //start next
                    current.setSelected(true);
                    selectedPosition = position;
                    notifyDataSetChanged();
                    publish(current.getLink());
                }else {
                    // First pick when nothing is selected: flag it, record its position, then
                    // publish its link.
                    current.setSelected(true);
                    selectedPosition = position;
                    notifyDataSetChanged();
                    publish(current.getLink());
                }


            }
        });

    }

    /**
     * Any context that is not a ChannelsActvivty writes to AllChannelsActivity's fields. The
     * position written is selectedPosition, which each caller has already updated before calling.
     */
    private void publish(String link) {
        if (context instanceof ChannelsActvivty) {
            ChannelsActvivty.channelLink = link;
            ChannelsActvivty.currentLinkPos = selectedPosition;
        } else {
            AllChannelsActivity.channelLink = link;
            AllChannelsActivity.currentLinkPos = selectedPosition;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox name;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.server_name);
            // The font is loaded from the adapter's context for each new holder.
            Typeface typeface_1 = Typeface.createFromAsset(context.getAssets(), "fonts/cairoregular.ttf");
            name.setTypeface(typeface_1);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition is -1 if the row has no current position.
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }

    private ItemClickListener clickListener;

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


}
