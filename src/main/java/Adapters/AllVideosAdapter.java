/*
 * Shows a paged list of videos in a RecyclerView and lets a signed-in user like or unlike each
 * one. Null entries in the list render as a progress row. A scroll listener calls the load-more
 * listener when the last rows come into view, then stays quiet until setLoaded is called. Tapping
 * a row's heart icon stores the video and position in fields, and setLike or deleteLike then posts
 * to the server through one shared Volley queue. On a true status, the callback updates the Video
 * model, rebinds the list, and adds or removes the matching local favourite record.
 */
package Adapters;

import Model.Video;

import Transformations.RoundedCornersTransformation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.Config;
import com.zalvedex.almatchgold.R;

import database.AppDatabase;

import entity.FavD;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllVideosAdapter extends RecyclerView.Adapter
{
    /**
     * View type codes returned by getItemViewType. A non-null Video gets VIEW_ITEM and a null
     * entry gets VIEW_PROG, so the list shows its loading footer wherever data holds null.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    ArrayList<Video> data;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    private Context context;
    /**
     * Window passed in by the creating screen, held by this instance only.
     */
    Window window;
    /**
     * video_id and current_pos hold the row of the latest favourite tap. The request methods
     * read them when the request is sent, not when the response arrives.
     */
    String video_id;
    /**
     * Holds the last favourite record built or fetched by the request callbacks, which hand it
     * straight to the DAO.
     */
    FavD fav;
    int current_pos;
    /**
     * Fetched again on every bind of a video row and kept here because setLike and deleteLike use
     * it from their response callbacks.
     */
    AppDatabase database_2;

    // The minimum number of items remaining before we should load more item.
    private int visibleThreshold = 1;
    /**
     * Refreshed from the layout manager on every scroll event; only the load-more check reads
     * them.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment load-more fires until setLoaded resets it; while true, further
     * scrolling triggers nothing.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Load-more works only when the RecyclerView already has a LinearLayoutManager (or a subclass)
     * at construction time. With any other layout manager, or none, the scroll listener is never
     * added. The Window argument is only stored.
     */
    public AllVideosAdapter(Context context, ArrayList<Video> data,RecyclerView recyclerView,Window w)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data=data;
        window=w;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
        {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires once the last visible position comes within visibleThreshold of the
                    // end. With 20 items and threshold 1, lastVisibleItem 19 gives 20 <= 20 and
                    // triggers, while 18 does not. loading is set even when no listener is
                    // registered, so setLoaded is still needed to rearm it.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        RecyclerView.ViewHolder vh;
        // Progress rows get the separate ProgressViewHolder, so onBindViewHolder tells the two
        // kinds apart with instanceof.
        if (viewType == VIEW_ITEM)
        {
            View view = inflater.inflate(R.layout.all_videos_item2, parent, false);
            vh = new MyViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
            vh = new ProgressViewHolder(view);
        }

        return vh;

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof MyViewHolder)
        {
            database_2 = AppDatabase.getDatabase(context);
            DisplayMetrics displayMetrics =new DisplayMetrics();
            Video current = data.get(position);
            ((MyViewHolder) holder).title.setText(current.getTitle());
            ((MyViewHolder) holder).src_name.setText(current.getSource_name());
            ((MyViewHolder) holder).src_link.setText(current.getSource_link());
            ((MyViewHolder) holder).likes_number.setText(current.getLikes_number());
            ((MyViewHolder) holder).sport_type.setText(current.getType());

            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            int wi = displayMetrics.widthPixels;
            int heig = displayMetrics.heightPixels;
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(18, 0);
            Picasso.with(context).load(current.getImg()).transform(transformation).into(((MyViewHolder) holder).img);
            Picasso.with(context).load(current.getSource_logo()).into(((MyViewHolder) holder).src_img);

            // The icon is set in both branches because a recycled holder still shows the previous
            // row's icon.
            if (current.isFav()) Picasso.with(context).load(R.drawable.evelina3).into(((MyViewHolder) holder).set_fav);
            else                 Picasso.with(context).load(R.drawable.evelina1).into(((MyViewHolder) holder).set_fav);

            ((MyViewHolder) holder).set_fav.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // getUserID falls back to "-" when no userId is stored; that case is treated
                    // as signed out and only shows a toast.
                    if (!getUserID().equals("-"))
                    {
                        video_id=current.getId();
                        current_pos=position;
                        // The icon flips before the request is sent. If the server does not
                        // confirm, the callbacks call notifyDataSetChanged, which rebinds from the
                        // unchanged fav flag and puts the old icon back.
                        if (current.isFav())
                        {
                            Picasso.with(context).load(R.drawable.evelina1).into(((MyViewHolder) holder).set_fav);
                            deleteLike();
                        }
                        else
                        {
                            Picasso.with(context).load(R.drawable.evelina3).into(((MyViewHolder) holder).set_fav);
                            setLike();
                        }
                    }
                    else Toast.makeText(context,"قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                }
            });
        }
        else ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
    }
    /**
     * The owner must call this after each load-more finishes, otherwise the scroll listener never
     * fires again.
     */
    public void setLoaded() {
        loading = false;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    @Override
    public int getItemViewType(int position) {
        return data.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount()
    {
        // The count includes any null progress entries.
        return data.size();
    }

    /**
     * A tap anywhere on the row goes to clickListener with the holder's adapter position; the
     * favourite icon has its own listener set in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView img;
        TextView src_link;
        TextView src_name;
        TextView likes_number;
        TextView sport_type;
        ImageView src_img;
        ImageView set_fav;
        public MyViewHolder(View itemView)
        {
            super(itemView);

            title = itemView.findViewById(R.id.video_name);
            img = itemView.findViewById(R.id.video_image);
            src_img=itemView.findViewById(R.id.website_img);
            src_link=itemView.findViewById(R.id.src_link);
            src_name=itemView.findViewById(R.id.src_name);
            likes_number=itemView.findViewById(R.id.fav_count);
            sport_type=itemView.findViewById(R.id.sport_type);
            set_fav=itemView.findViewById(R.id.fav_icon);
            // The font is loaded from assets each time a holder is created, not once per adapter.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/cairoregular.ttf");
            title.setTypeface(tf);
            src_link.setTypeface(tf);
            src_name.setTypeface(tf);
            itemView.setTag(itemView);

            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view)
        {
            // With no listener registered, row taps do nothing.
            if (clickListener!=null)
                clickListener.onClick(view,getAdapterPosition());
        }
    }
    public  void setClickListener(ItemClickListener itemClickListener)
    {
        this.clickListener=itemClickListener;
    }
    public static class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
    /**
     * Reads the default SharedPreferences of the FacebookSdk application context; "-" means no
     * user id has been stored.
     */
    public String getUserID()
    {
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        return mPref.getString("userId","-");
    }
    /**
     * Returns "0" when no token is stored; the value goes into the Bearer header as it is.
     */
    public String getUserToken()
    {
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        return mPref.getString("token","0");
    }

    /**
     * pos is copied here so the callback updates the row that was tapped, even if another tap
     * changes current_pos before the reply arrives.
     */
    private void setLike()
    {
        final int pos = current_pos;
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://videos-portal.example/api/set/like?type_id="
                +video_id+"&type=video",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject jsonObject=new JSONObject(response);
                            // A missing status key throws JSONException and lands in the catch
                            // below. A non-true status goes to the else branch. In both cases the
                            // model stays unchanged and a rebind restores the icon.
                            if (jsonObject.getString("status").equals("true"))
                            {
                                data.get(pos).setFav(true);
                                // The count is kept as a string, so it is parsed, incremented and
                                // written back: "12" becomes "13".
                                data.get(pos).setLikes_number(Integer.toString(Integer.parseInt(data.get(pos).getLikes_number())+1));
                                notifyDataSetChanged();
                                fav=new FavD(data.get(pos).getId(),"video");
                                // The local favourite row is inserted on a computation thread; its
                                // completion and errors are not acted on.
                                database_2.favDAO().addFav(fav).subscribeOn(Schedulers.computation())
                                        .subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });

                            }
                            else
                            {
                                notifyDataSetChanged();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                       // Runs before the status checks so the optimistic icon is reverted for
                       // every kind of failure.
                       notifyDataSetChanged();
                        if (error != null)
                        {
                            try {
                                NetworkResponse response = error.networkResponse;
                                // Statuses 403 and 422 each get their own toast; any other status
                                // gets the generic connection message.
                                if (response.statusCode == 403) {
                                    // HTTP Status Code: 403 Forbidden
                                    Toast.makeText(FacebookSdk.getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                                }
                                else
                                if (response.statusCode == 422)
                                {
                                    Toast.makeText(FacebookSdk.getApplicationContext(),"تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                                }
                                else Toast.makeText(context, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                            }
                            catch (NullPointerException e) {Toast.makeText(FacebookSdk.getApplicationContext(),"خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // Volley calls this while sending, so the token and device token are read fresh
                // for each request.
                Map<String,String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer " + getUserToken());
                headers.put("device-token",new Config(context).getDeviceToken());

                return headers;
            }
        };
        // One Volley queue is shared by all requests.
        getRequestQueue().add(postRequest);
    }
    /**
     * Mirrors setLike against the delete endpoint. On a true status it clears fav, lowers the
     * count and removes the local favourite record.
     */
    private void deleteLike()
    {
        final int pos = current_pos;
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://videos-portal.example/api/delete/like?type_id="
                +video_id+"&type=video",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.getString("status").equals("true"))
                            {
                                data.get(pos).setFav(false);
                                // Same string round trip as in setLike, the other way: "13"
                                // becomes "12".
                                data.get(pos).setLikes_number(Integer.toString(Integer.parseInt(data.get(pos).getLikes_number())-1));
                                notifyDataSetChanged();

                                // The local record is first looked up by id and the type "video",
                                // with the result delivered on the main thread. Only then is it
                                // deleted on a computation thread. If the lookup fails, nothing is
                                // deleted.
                                database_2.favDAO().getFav_item(data.get(pos).getId(),"video")
                                        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<FavD>() {
                                            @Override
                                            public void onSubscribe(Disposable d)
                                            {

                                            }

                                            @Override
                                            public void onSuccess(FavD favD)
                                            {

                                                fav=favD;
                                                database_2.favDAO().delete(fav).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver()
                                                {
                                                    @Override
                                                    public void onSubscribe(Disposable d)
                                                    {

                                                    }

                                                    @Override
                                                    public void onComplete()
                                                    {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e)
                                                    {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(Throwable e)
                                            {

                                            }
                                        });
                            }
                            else
                            {
                                notifyDataSetChanged();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Same failure handling as setLike: revert through a rebind, then pick a
                        // toast by status.
                        notifyDataSetChanged();
                        if (error != null)
                        {
                            try {
                                NetworkResponse response = error.networkResponse;
                                if (response.statusCode == 403) {
                                    // HTTP Status Code: 403 Forbidden
                                    Toast.makeText(FacebookSdk.getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                                }
                                else
                                if (response.statusCode == 422)
                                {
                                    Toast.makeText(FacebookSdk.getApplicationContext(),"تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                                }
                                else Toast.makeText(context, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                            }
                            catch (NullPointerException e) {Toast.makeText(FacebookSdk.getApplicationContext(),"خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Bearer " + getUserToken());
                headers.put("device-token",new Config(context).getDeviceToken());
                return headers;
            }
        };
        getRequestQueue().add(postRequest);
    }
    /**
     * Static, so every adapter instance and every like request share one queue for the life of the
     * process.
     */
    private static RequestQueue sharedQueue;
    private RequestQueue getRequestQueue()
    {
        // Built lazily with the application context, so the queue does not keep a reference to the
        // context passed to the constructor.
        if (sharedQueue == null) sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        return sharedQueue;
    }
    /**
     * Returns the backing list itself; callers that change it must notify the adapter.
     */
    public ArrayList<Video> getData() {
        return data;
    }
    public void filterList(ArrayList<Video> filteredList)
    {
        // Replaces the list reference; getItemCount, getItemViewType and later response callbacks
        // all read the new list.
        data = filteredList;
        notifyDataSetChanged();
    }
}
