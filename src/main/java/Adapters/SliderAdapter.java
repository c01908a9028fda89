/*
 * Feeds a ViewPager with one page per entry in slide_imgs. Each page is an inflated slide_layout
 * whose image Picasso loads from a drawable id and whose root gets the bg_main background colour.
 * Pages are added to the container in instantiateItem and removed in destroyItem, and the inflated
 * view itself serves as the page key.
 */
package Adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.R;

public class SliderAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter(Context context){
        this.context = context;
    }
    /**
     * The page count comes from this array alone, so adding a drawable here adds a page.
     */
    public int[] slide_imgs = {
            R.drawable.first1,R.drawable.first2,R.drawable.first3,R.drawable.first4,R.drawable.first5,R.drawable.first6
           };
    
    public String[] slide_descs = {
            "الاخبار الرياضية في شمال افريقيا والشرق الأوسط في مكان واحد",
            "الاخبار الرياضية في شمال افريقيا والشرق الأوسط في مكان واحد",
            "الاخبار الرياضية في شمال افريقيا والشرق الأوسط في مكان واحد"


    };

    @Override
    public int getCount() {
        return slide_imgs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough;
        // the cast requires slide_layout's root to be a RelativeLayout.
        return view == (RelativeLayout)o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.slide_layout,container,false);
        TextView slideTxt = view.findViewById(R.id.slide_desc);
        ImageView slideImg = view.findViewById(R.id.slide_image);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // position indexes slide_imgs directly and stays in range because getCount returns that
        // array's length.
        Picasso.with(context).load(slide_imgs[position]).into(slideImg);
        RelativeLayout layout = view.findViewById(R.id.slayout);
        layout.setBackgroundColor(context.getResources().getColor(R.color.bg_main));
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container,int position,Object object){
        // Removes the same view that instantiateItem returned as this page's key.
        container.removeView((RelativeLayout)object);
    }

}
