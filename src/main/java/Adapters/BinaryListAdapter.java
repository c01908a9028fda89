/*
 * Supplies a ListView with News rows whose layout alternates by position, with odd rows using one
 * layout and even rows the other. Each getView call inflates a fresh view, fills in the title and
 * loads the thumbnail with Picasso from the server base URL joined to the item's image path.
 */
package Adapters;

import Model.News;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.R;

import java.util.List;

public class BinaryListAdapter extends BaseAdapter {

    private Activity mContext = null;
    private List<News> news =null;
    private LayoutInflater mLayoutInflater = null;
    public BinaryListAdapter(Activity context,List<News> news) {
        mContext = context;
        this.news=news;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutResource;
        // odd rows use the left layout, even rows the right one
        if ((position & 1) != 0) {  // Here is the Bitwise AND
            // For example, position 3 gives 3 & 1 = 1 and the left layout, while position 4 gives
            // 0 and the right layout.
            layoutResource = R.layout.list_item_left;
        } else {
            layoutResource = R.layout.list_item_right;

        }

        // convertView is ignored, so a row never reuses a view inflated with the other side's
        // layout.
        final View view = LayoutInflater.from(mContext).inflate(layoutResource, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        viewHolder.title.setText(news.get(position).getTitle());
        // getImg is appended directly to the host with no separator added. icon1 shows while the
        // image loads, and fit() scales the image to the view's bounds.
        Picasso.with(mContext)
                .load("https://videos-portal.example"+news.get(position).getImg())
                .placeholder(R.drawable.icon1)
                .fit()
                .into(viewHolder.thumbnail);

        return view;
        }
        public static class ViewHolder {
        public final TextView title;
        public final ImageView thumbnail;
        public ViewHolder(View vi) {
            title = vi.findViewById(R.id.newsTitle);
            thumbnail = vi.findViewById(R.id.newsImage);
            }
        }
}
