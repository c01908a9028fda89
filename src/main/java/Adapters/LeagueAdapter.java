/*
 * Shows leagues in a RecyclerView with load-on-scroll and favourite toggling. A null entry in data
 * marks a loading row, which is drawn as a progress bar instead of a league. A scroll listener
 * fires onLoadMore when the last visible item comes within five of the end, then stays quiet until
 * setLoaded is called. Tapping the heart posts to a set or delete endpoint through a static Volley
 * queue, sending the stored token. On a "true" status the league's fav flag is flipped, the list
 * is redrawn, and the change is mirrored into two local database tables through RxJava.
 */
package Adapters;

import Model.FavItem;
import Model.League;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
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

public class LeagueAdapter extends RecyclerView.Adapter {

    /**
     * View types: VIEW_ITEM for a league entry, VIEW_PROG for a null entry that shows the progress
     * bar.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Window passed in by the creating screen, held by this instance only.
     */
    Window window;
    ArrayList<League> data;
    AppDatabase database_2;
    /**
     * league_id and current_pos are written by each heart tap and read by setFav or deleteFav when
     * they start.
     */
    String league_id;
    /**
     * Holds the last FavD written by setFav or looked up by deleteFav.
     */
    FavD fav;
    int current_pos;
    /**
     * Static, so every LeagueAdapter instance shares one queue. It is built lazily from the
     * application context rather than from the adapter's context.
     */
    private static RequestQueue sharedRequestQueue;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener clickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment onLoadMore fires until setLoaded is called, which blocks repeated
     * triggers while a load is running.
     */
    private boolean loading;
    /**
     * For example, with 20 items a load fires once the last visible position reaches 15 (20 <= 15
     * + 5); at 14 the check is 20 <= 19 and nothing happens.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public LeagueAdapter(Context context, ArrayList<League> data, RecyclerView recyclerView, Window window) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.window = window;


        // Only a LinearLayoutManager or a subclass such as GridLayoutManager gets the scroll
        // listener. With any other manager, onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager glm = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                    super.onScrolled(recyclerView1, dx, dy);

                    totalItemCount = glm.getItemCount();
                    lastVisibleItem = glm.findLastVisibleItemPosition();
                    if (!loading
                            && totalItemCount <= (lastVisibleItem
                            + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // loading is set even when no listener is registered, so setLoaded is
                        // still needed before another trigger can fire.
                        loading = true;
                    }
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vHolder;
        // VIEW_ITEM rows use league_item; any other type gets the progress_bar layout.
        if (viewType == VIEW_ITEM) {

            View v = inflater.inflate(R.layout.league_item, parent, false);
            vHolder = new MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
            vHolder = new ProgressViewHolder(v);
        }
        return vHolder;
    }

    /**
     * Call this after a load finishes to re-arm the scroll trigger.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot in data becomes a progress row; every non-null league is an item row.
        return data.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * "-" is the fallback when no userId is stored. The heart click treats it as not logged in.
     */
    public String getUserID() {
        return PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("userId", "-");
    }

    /**
     * Falls back to "0" when no token is stored, which is then sent as "Bearer 0".
     */
    public String getUserToken() {
        return PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("token", "0");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // The database is fetched on each item bind and kept in database_2 for the later
            // network callbacks.
            database_2 = AppDatabase.getDatabase(context);

            final League current = data.get(position);
            final MyViewHolder sTweaks = (MyViewHolder) holder;

            sTweaks.title.setText(current.getName());
            sTweaks.title.setSelected(true);

            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // The sizes come from the screen width. For example, 1080 px wide gives a 290 px
            // circle backdrop (360 - 70) and a 180 px league logo (360 / 2).
            Picasso.with(context).load(R.drawable.white_circle).resize((width / 3) - 70, (width / 3) - 70).into(sTweaks.backIMG);
            Picasso.with(context).load(current.getImg()).resize((width / 3) / 2, (width / 3) / 2).into(sTweaks.img);

            // fav_1 marks a favourite league and fav_2 a non-favourite one, matching the icons
            // swapped on tap.
            if (current.isFav()) {
                Picasso.with(context).load(R.drawable.fav_1).into(sTweaks.addFav);
            } else {
                Picasso.with(context).load(R.drawable.fav_2).into(sTweaks.addFav);
            }

            sTweaks.addFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Favourites can only be changed when a userId is stored; otherwise a toast is
                    // shown and nothing is sent.
                    if (!getUserID().equals("-")) {
                        // setFav and deleteFav copy these fields when they start, so each request
                        // keeps the row that was tapped for it.
                        league_id = current.getId();
                        current_pos = position;

                        // The icon is swapped at once, before the server answers. If the request
                        // fails, notifyDataSetChanged rebinds from the unchanged isFav and
                        // restores the old icon.
                        if (current.isFav()) {
                            Picasso.with(context).load(R.drawable.fav_2).into(((MyViewHolder) holder).addFav);
                            deleteFav();
                        } else {
                            Picasso.with(context).load(R.drawable.fav_1).into(((MyViewHolder) holder).addFav);
                            setFav();
                        }
                    } else {
                        Toast.makeText(context, "قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // The progress row spins indefinitely until the null entry is replaced or removed and
            // the list is redrawn.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Returns the live list, which filterList may have replaced.
     */
    public ArrayList<League> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Read by MyViewHolder.onClick, which does nothing while this is null.
        this.clickListener = itemClickListener;
    }

    /**
     * Sends a favourite request for the tapped league. On success it marks the league as a
     * favourite, redraws, and writes a FavItem and a FavD row on the computation scheduler.
     */
    private void setFav() {
        final League league = data.get(current_pos);
        final String leagueId = league_id;
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://sports.example/api/set/favourite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject result = new JSONObject(response);

                            // A missing status key throws JSONException, which is caught below and
                            // only redraws the list.
                            String status = result.getString("status");

                            // Only the exact string "true" counts as success; any other status
                            // just redraws, which restores the icon.
                            if (status.equals("true")) {

                                league.setFav(true);
                                notifyDataSetChanged();

                                FavItem i = new FavItem(league.getId(), league.getName(), league.getImg(), "", "", "", "", "", "", "league", 0);
                                // When this insert completes, Config's favourite cache flag is
                                // set. A failed insert leaves the flag as it was.
                                database_2.favItemDAO().addFavItem(i).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        new Config(context).saveFavCache(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                                // The FavD row is keyed by the league id with type "league", the
                                // same pair deleteFav uses to find it.
                                fav = new FavD(league.getId(), "league");
                                database_2.favDAO().addFav(fav).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        Log.d("favLeague", "added");
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                            } else {
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyDataSetChanged();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Redrawing first restores the icon from the unchanged isFav, whatever the error.
                notifyDataSetChanged();

                if (error != null) {

                    try {
                        // networkResponse is null when no HTTP response arrived, for example on a
                        // timeout. Reading statusCode then throws, and the catch below shows the
                        // generic connection toast.
                        NetworkResponse response = error.networkResponse;

                        // 403 and 422 each get their own message; any other status gets the
                        // connection-error toast.
                        if (response.statusCode == 403) {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        } else if (response.statusCode == 422) {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // leagueId was copied when the method started, so a later tap cannot change what
                // this request sends.
                params.put("type_id", leagueId);
                params.put("type", "league");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The token is read when Volley builds the headers, not when the request is
                // created.
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", new Config(context).getDeviceToken());

                return params;
            }
        };
        // One shared RequestQueue serves all favourite requests.
        getRequestQueue().add(postRequest);
    }

    /**
     * Mirrors setFav against the delete endpoint. On success it clears the flag, deletes the
     * FavItem, then looks up the matching FavD and deletes it.
     */
    private void deleteFav() {
        final League league = data.get(current_pos);
        final String leagueId = league_id;
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://sports.example/api/delete/favourite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject result = new JSONObject(response);

                            String status = result.getString("status");

                            if (status.equals("true")) {

                                league.setFav(false);
                                notifyDataSetChanged();

                                FavItem i = new FavItem(league.getId(), league.getName(), league.getImg(), "", "", "", "", "", "", "league", 0);
                                // Deletes using a FavItem rebuilt from the same fields setFav
                                // stored, not a row read back from the database.
                                database_2.favItemDAO().delete(i).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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

                                // The FavD is looked up by league id and type "league" on the
                                // computation scheduler, and the result is delivered on the main
                                // thread. If the lookup fails, no FavD is deleted.
                                database_2.favDAO().getFav_item(league.getId(), "league").subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<FavD>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(FavD favD) {
                                        // The found row replaces fav and is then deleted in a
                                        // second step on the computation scheduler.
                                        fav = favD;
                                        database_2.favDAO().delete(fav).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });


                            } else {
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyDataSetChanged();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Redrawing restores the filled icon, because isFav was not cleared.
                notifyDataSetChanged();

                if (error != null) {

                    try {
                        NetworkResponse response = error.networkResponse;

                        if (response.statusCode == 403) {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        } else if (response.statusCode == 422) {
                            // 422 shows the same message as in setFav.
                            Toast.makeText(FacebookSdk.getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type_id", leagueId);
                params.put("type", "league");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", new Config(context).getDeviceToken());

                return params;
            }
        };
        getRequestQueue().add(postRequest);
    }

    /**
     * Lazy creation with no locking. The shown callers reach it only from click handlers.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Replaces the list reference, so later binds, counts and getData all use the filtered list.
     */
    public void filterList(ArrayList<League> filterdList) {
        data = filterdList;
        notifyDataSetChanged();
    }

    // stores and recycles views as they are scrolled off screen
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView img;
        ImageView addFav;
        ImageView backIMG;

        /**
         * Finds the row views and applies the Cairo font, which is loaded from assets once for
         * each holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.league_name);
            img = itemView.findViewById(R.id.league_image);
            addFav = itemView.findViewById(R.id.add_fav);
            backIMG = itemView.findViewById(R.id.backIMG);

            Typeface typeface;
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/cairoregular.ttf");
            title.setTypeface(typeface);

            // The row is tagged with itself and handles its own clicks through onClick below.
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout change is
            // pending, and it is passed on unchecked.
            if (clickListener != null) {
                clickListener.onClick(view, getAdapterPosition());
            }
        }


    }

    /**
     * Holds the spinner shown for null entries in data.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

}
