/*
 * Fills a grid of channel cells, each showing the channel name and an image that Picasso loads
 * from a fixed host prefix joined to the channel's img path. The cell count follows the list given
 * at construction. getItem and getItemId both return the position itself rather than a Channel.
 * Tapping a cell shows a short toast with the channel description followed by its position.
 */
package Adapters;

import Model.Channel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    Context context;
    List<Channel> channels;
    private LayoutInflater inflater = null;

    /**
     * The inflater is taken from source, so the adapter needs an Activity and keeps a reference to
     * it in context.
     */
    public GridAdapter(Activity source, List<Channel> channels) {
        this.context = source;
        this.channels = channels;
        // Each adapter keeps its own inflater, taken from the activity it was created in.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.channels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Channel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView channelName;
        ImageView channelImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new Holder and a new row are built on every call and convertView is never used. The
        // holder only groups the two views for this call.
        Holder holder = new Holder();

        // With a null root, the layout_ attributes on the item's root view are not applied when it
        // is inflated.
        View rowView = inflater.inflate(R.layout.channel_grid_item, null);

        holder.channelName = rowView.findViewById(R.id.channel_name);
        holder.channelImage = rowView.findViewById(R.id.channel_image);

        holder.channelName.setText(channels.get(position).getName());

        // The path is appended with no separator added, so img must carry its own leading slash.
        // icon1 shows until the image arrives.
        Picasso.with(context).load("https://sports.example" + channels.get(position).getImg())
                .placeholder(R.drawable.icon1)
                .fit()
                .into(holder.channelImage);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is appended directly to the description. For example, description
                // "News" at position 3 shows "News3".
                Toast.makeText(context, channels.get(position).getDescription() + position, Toast.LENGTH_SHORT).show();
            }
        });

        return rowView;
    }
}
