/*
 * Binds a list of News to a RecyclerView with two row kinds: a story row, or a progress row
 * wherever the list holds null. getItemViewType picks the kind for a position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills story rows from the same position. A
 * tap on a story row reaches the registered ItemClickListener with the row's adapter position,
 * which indexes the list that getData returns at that moment. filterList swaps that list and
 * redraws every row.
 */
package Adapters;

import Model.News;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

/**
 * News list adapter: title, image, source, sport, like count and heart per row. A null entry in
 * data is drawn as the loading-footer row.
 */
public class AllNewsAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any value
     * other than VIEW_ITEM gets the progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Held by reference, not copied, so a caller that adds or removes entries in this list (for
     * example appending null for the footer) must notify the adapter itself.
     */
    ArrayList<News> data;
    private Context context;
    private ItemClickListener clickListener;

    public AllNewsAdapter(Context context, ArrayList<News> data, RecyclerView recyclerView, Window w) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: [story, story, null] gives types 1, 1, 0, so the third row becomes the spinner.
        return data.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM)
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.all_news_item, parent, false));
        // The progress row reuses AllVideosAdapter.ProgressViewHolder instead of a holder declared
        // here.
        return new AllVideosAdapter.ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder class, and a null entry always gets the progress holder, so
        // the getters below never run on null.
        if (holder instanceof MyViewHolder) {
            News current = data.get(position);
            MyViewHolder h = (MyViewHolder) holder;
            h.title.setText(current.getTitle());
            h.src_name.setText(current.getSource_name());
            h.sport_type.setText(current.getSport());
            h.likes_number.setText(current.getLikes_number());
            Picasso.with(context).load(current.getImg()).into(h.img);
            // The heart image is evelina3 for a favourite story and evelina1 otherwise.
            Picasso.with(context).load(current.isFav() ? R.drawable.evelina3 : R.drawable.evelina1).into(h.fav);
        } else ((AllVideosAdapter.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, src_name, sport_type, likes_number;
        ImageView img, fav;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            src_name = itemView.findViewById(R.id.src_name);
            sport_type = itemView.findViewById(R.id.sport_type);
            likes_number = itemView.findViewById(R.id.fav_count);
            img = itemView.findViewById(R.id.news_image);
            fav = itemView.findViewById(R.id.fav_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time; RecyclerView gives NO_POSITION (-1) when the row
            // is no longer bound to an adapter position.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public ArrayList<News> getData() {
        return data;
    }

    /** Replaces the shown list, e.g. with the search matches. */
    public void filterList(ArrayList<News> filteredList) {
        // From here on, getData and click positions refer to filteredList itself, not to the list
        // passed to the constructor.
        data = filteredList;
        notifyDataSetChanged();
    }
}
