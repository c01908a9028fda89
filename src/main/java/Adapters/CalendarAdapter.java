/*
 * Binds a list of MyCalendar entries, each showing a day label and a date inside a card. When
 * Config reports the language "ar", the three-letter English day abbreviations are replaced with
 * Arabic names; otherwise the day text is shown as stored. The card background marks the selected
 * entry. setBack moves the selected flag in the model and rebinds every row.
 */
package Adapters;

import Model.MyCalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvedex.almatchgold.Config;
import com.zalvedex.almatchgold.R;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MyViewHolder>  {

    private List<MyCalendar> mCalendar ;

    private int recyclecount=0;
    private final Config config;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tb_date;
        private TextView tb_day;
        CardView backLay;
        public MyViewHolder(View view)
        {
            super(view);

            tb_day=  view.findViewById(R.id.day_1);
            tb_date = view.findViewById(R.id.date_1);
            backLay = view.findViewById(R.id.backLay);
        }

    }

    public CalendarAdapter(List<MyCalendar> mCalendar, Context context)
    {
        this.mCalendar = mCalendar;
        // Config is built once here and asked for the language on every bind.
        config = new Config(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.date_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        final MyCalendar tabs = mCalendar.get(position);

        if (config.getLanguage().equals("ar")){
            // Only the seven abbreviations Sat through Fri are mapped; any other day value sets no
            // day text in this branch.
            if (tabs.getDay().equals("Sat"))
            {
                holder.tb_day.setText("السبت");
            }
            else if (tabs.getDay().equals("Sun"))
            {
                holder.tb_day.setText("الاحد");
            }
            else if (tabs.getDay().equals("Mon"))
            {
                holder.tb_day.setText("الاثنين");
            }
            else if (tabs.getDay().equals("Tue"))
            {
                holder.tb_day.setText("الثلاثاء");
            }
            else if (tabs.getDay().equals("Wed"))
            {
                holder.tb_day.setText("الاربعاء");
            }
            else if (tabs.getDay().equals("Thu"))
            {
                holder.tb_day.setText("الخميس");
            }
            else if (tabs.getDay().equals("Fri"))
            {
                holder.tb_day.setText("الجمعة");
            }
        }else{
            holder.tb_day.setText(tabs.getDay());
        }

        // Both branches set a background because a recycled holder keeps the previous row's
        // background.
        if (tabs.isSelected())
        {
            holder.backLay.setBackgroundResource(R.drawable.round_red_border_white_fill);
        }
        else
        {
            holder.backLay.setBackgroundResource(R.drawable.rounded_white_border);
        }
        holder.tb_date.setText(tabs.getDate());
    }

    @Override
    public int getItemCount() {
        return mCalendar.size();
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        recyclecount++;
    }

    /**
     * Selection lives in the model: pos is marked selected and oldPosistion is cleared, with -1
     * meaning there was no previous selection. For example, setBack(4, 2) selects 4 and clears 2.
     * The full notifyDataSetChanged then rebinds both cards.
     */
    public void setBack(int pos, int oldPosistion)
    {
        mCalendar.get(pos).setSelected(true);
        if(oldPosistion!=-1)
        {
            mCalendar.get(oldPosistion).setSelected(false);
        }
        notifyDataSetChanged();
    }

}
