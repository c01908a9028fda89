/*
 * Shows a paged list of news comments and asks for more as the user nears the end. A null entry in
 * the list stands for a loading row: getItemViewType maps it to the progress type, and a spinner
 * is bound there. The scroll listener added in the constructor calls onLoadMore and then sets
 * loading, which blocks further calls until setLoaded is called. Comment rows show name, text and
 * avatar, and taps on them reach the listener given to setClickListener.
 */
package Adapters;

import Model.NewsComment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

public class NewsCommentAdapter extends RecyclerView.Adapter {
    /**
     * View types: a real comment is 1 and a null placeholder is 0.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    /**
     * Refreshed from the layout manager on every scroll and used only for the end-of-list test.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Starts false, and stays true from the moment a load is requested until setLoaded.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * List, context and window belong to this instance, so each screen keeps its own comments.
     */
    private ArrayList<NewsComment> List;
    Context context;
    Window window;
    private ItemClickListener clickListener;

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    public NewsCommentAdapter(ArrayList<NewsComment> news, RecyclerView recyclerView, Context context, Window window) {
        List = news;
        this.context = context;
        this.window = window;

        // Paging works only if a LinearLayoutManager is already attached when the adapter is
        // built; otherwise no scroll listener is added and onLoadMore never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Fires when the last visible row is within visibleThreshold of the
                            // end: with 20 items and the last visible row at 15, 20 <= 15 + 5
                            // fires, while at 14 it does not.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached

                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // loading is set even when no listener is registered, so a
                                // listener added later stays silent until setLoaded is called.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any null element selects the progress row.
        return List.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == VIEW_ITEM) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_row_item, parent, false);
            vh = new ViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_bar, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            NewsComment item = List.get(position);
            ((ViewHolder) holder).user_name.setText(item.getUser_name());
            ((ViewHolder) holder).comment_text.setText(item.getComment_text());
            // Shows the man drawable until the avatar loads; fit() scales the image to the
            // ImageView's measured size.
            Picasso.with(context).load(item.getUser_img()).placeholder(R.drawable.man).fit().into(((ViewHolder) holder).user_img);

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Call this once a page has been added, so that the next approach to the end can trigger
     * onLoadMore again.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return List.size();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView user_name, comment_text;
        ImageView user_img;

        public ViewHolder(View itemView) {
            super(itemView);
            user_name = itemView.findViewById(R.id.comment_user_name);
            comment_text = itemView.findViewById(R.id.comment_text);
            user_img = itemView.findViewById(R.id.comment_user_img);
            // The font comes from the item view's own context, not from the adapter's context
            // field.
            Typeface typeface_1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/cairoregular.ttf");
            user_name.setTypeface(typeface_1);
            comment_text.setTypeface(typeface_1);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
