/*
 * Adapts a list of MatchEvent rows to a RecyclerView using the match_event_item layout. Each bind
 * copies the event's icon resource, title and description into the holder's views and formats its
 * minute. The list field is final and no method here replaces it or handles taps, so the caller
 * changes eventsSet in place and notifies the adapter.
 */
package Adapters;

import Model.Event;
import Model.MatchEvent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

/**
 * One row per match event: its icon, title, description and minute.
 */
public class MatchEventsAdapter extends RecyclerView.Adapter<MatchEventsAdapter.MyViewHolder> {
    private final Context context;
    /**
     * Shared with the caller; row count and content are read from it at every layout.
     */
    private final ArrayList<MatchEvent> eventsSet;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, description, time;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.event_icon);
            title = view.findViewById(R.id.event_title);
            description = view.findViewById(R.id.event_description);
            time = view.findViewById(R.id.event_time);
        }
    }

    public MatchEventsAdapter(Context context, ArrayList<MatchEvent> eventsSet) {
        this.context = context;
        this.eventsSet = eventsSet;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.match_event_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MatchEvent event = eventsSet.get(position);
        // getIcon returns a drawable resource id, so setImageResource loads it directly from the
        // app's resources without Picasso.
        holder.icon.setImageResource(event.getIcon());
        holder.title.setText(event.getTitle());
        holder.description.setText(event.getDescription());
        // start and end rows carry no minute of their own (0 and 999 only sort them)
        boolean edge = event.getType() == Event.TYPE_START || event.getType() == Event.TYPE_END;
        // Example: time "37" is shown as 37'. Start and end rows get an empty string, which also
        // clears any minute left over from a recycled row.
        holder.time.setText(edge ? "" : event.getTime() + "'");
    }

    @Override
    public int getItemCount() {
        return eventsSet.size();
    }
}
