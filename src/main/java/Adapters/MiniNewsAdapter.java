/*
 * Shows a list of News as small cards from mini_news_item: a title and an image loaded by Picasso.
 * The list is fixed at construction. A tap on a card goes to the ItemClickListener given to
 * setClickListener, with the card's adapter position.
 */
package Adapters;

import Model.News;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

/**
 * The strip of related stories under a story: image and title per card.
 */
public class MiniNewsAdapter extends RecyclerView.Adapter<MiniNewsAdapter.MyViewHolder> {
    /**
     * Final and held by reference: rows always come from this one list, which the caller may
     * change in place before notifying.
     */
    private final ArrayList<News> data;
    private final Context context;
    private ItemClickListener clickListener;

    public MiniNewsAdapter(Context context, ArrayList<News> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.mini_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(data.get(position).getTitle());
        // Picasso loads the image asynchronously into the holder's ImageView.
        Picasso.with(context).load(data.get(position).getImg()).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView img;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            img = itemView.findViewById(R.id.news_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap does nothing until setClickListener has been called; the position is read when
            // the tap happens.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
