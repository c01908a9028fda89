/*
 * Shows chat messages in a RecyclerView, choosing one of two message layouts per row from the
 * message's isTo flag. Each row is filled with the message text, the sender name and a
 * Picasso-loaded avatar. The layout resource ID itself serves as the view type, so
 * onCreateViewHolder inflates whatever getItemViewType returned. Rows whose layout contains a
 * show_more view also get a toggle for their report_message view and a report action that hands
 * the row position to ChatActivity.reportAMessage.
 */
package Adapters;

import Model.ChatMessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.ChatActivity;
import com.zalvedex.almatchgold.R;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> implements ItemClickListener {
    /**
     * These widget fields are reassigned on every bind, so after a bind they refer to the views of
     * the most recently bound row.
     */
    TextView messageTV;
    TextView senderTV;
    ImageView senderIV;
    ImageView showMore;
    LinearLayout reportMessage;
    private ArrayList<ChatMessage> messagesSet;

    public ChatAdapter(ArrayList<ChatMessage> messagesSet) {
        this.messagesSet = messagesSet;
    }

    @Override
    public void onClick(View view, int position) {

        // Hides show_more when the given view contains one. Views without it are left unchanged,
        // and the position argument is not read.
        if (view.findViewById(R.id.show_more) != null) {
            showMore = view.findViewById(R.id.show_more);

            showMore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * viewType is a layout resource ID from getItemViewType, so it is inflated directly. The cast
     * requires both message layouts to have a LinearLayout root.
     */
    @Override
    public ChatAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        MyViewHolder vHolder = new MyViewHolder(v);
        return vHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // When isTo is true the row uses message_to_layout; every other message uses
        // message_from_layout.
        if (messagesSet.get(position).isTo())
            return R.layout.message_to_layout;
        else
            return R.layout.message_from_layout;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final LinearLayout linear = holder.linearLayout;

        messageTV = linear.findViewById(R.id.message_text_view);
        senderTV = linear.findViewById(R.id.sender_text_view);
        senderIV = linear.findViewById(R.id.profile_image);

        messageTV.setText(messagesSet.get(position).getMessage_text());
        senderTV.setText(messagesSet.get(position).getUser_name());

        // fit() makes Picasso wait until senderIV is measured and then scales the image to its
        // bounds.
        Picasso.with(FacebookSdk.getApplicationContext())
                .load(messagesSet.get(position).getUser_img())
                .fit()
                .into(senderIV);

        // Only rows whose layout contains show_more get the toggle and report listeners. Other
        // rows are bound with text and avatar only.
        if (holder.linearLayout.findViewById(R.id.show_more) != null) {
            showMore = linear.findViewById(R.id.show_more);
            reportMessage = linear.findViewById(R.id.report_message);

            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report view is found through the clicked view's parent, not the shared
                    // reportMessage field, so each click toggles the view in its own row. This
                    // requires show_more's direct parent to be a LinearLayout that contains
                    // report_message.
                    LinearLayout o = (LinearLayout) v.getParent();

                    if (o.findViewById(R.id.report_message).getVisibility() == View.INVISIBLE)
                        o.findViewById(R.id.report_message).setVisibility(View.VISIBLE);
                    else
                        o.findViewById(R.id.report_message).setVisibility(View.INVISIBLE);

                }
            });

            final View.OnClickListener report = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the report uses the position
                    // the row had at that bind.
                    ChatActivity.reportAMessage(v.getContext(), position);
                }
            };

            reportMessage.setOnClickListener(report);
        }

    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which the adapter keeps by reference.
        return messagesSet.size();
    }


    /**
     * Keeps only the root layout; child views are looked up again on each bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;

        public MyViewHolder(LinearLayout l) {
            super(l);
            linearLayout = l;
        }
    }

}
