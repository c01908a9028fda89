/*
 * Binds a list of Match rows into a RecyclerView. Each row shows team names in the language chosen
 * by Config, logos loaded with Picasso, scores coloured by winner, and a status label built from
 * the match status and live flag. Tapping the star flips its icon at once, and setFav or deleteFav
 * posts to the favourite API through one static Volley queue. A "true" reply updates the Match,
 * rebinds every row and mirrors the change into the local database DAOs through RxJava. Row taps
 * open MatchNotifyActivity, and the whole item view forwards taps to an optional
 * ItemClickListener.
 */
package Adapters;

import Model.FavItem;
import Model.Match;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.Config;
import com.zalvedex.almatchgold.MatchNotifyActivity;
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

public class LeagueMatchAdapter extends RecyclerView.Adapter<LeagueMatchAdapter.MyViewHolder> {

    ArrayList<Match> data;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    String match_id;
    int current_pos;
    FavD fav;
    AppDatabase database;
    /**
     * Read for the language code on every bind; the favourite callbacks build their own Config
     * instances instead.
     */
    Config config;


    /**
     * Config and the inflater are built once from ctx; the same ctx later loads images, shows
     * toasts and starts activities.
     */
    public LeagueMatchAdapter(Context ctx , ArrayList<Match> data){

        this.context = ctx;
        config = new Config(ctx);
        inflater = LayoutInflater.from(ctx);
        // The list reference is stored as given, so the caller's list and the rows shown are one
        // object, and setFav and deleteFav change isFav on those same Match items.
        this.data = data;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params of league_match_item2 apply.
        View view = inflater.inflate(R.layout.league_match_item2, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Set on every bind, so it is non-null by the time a favourite tap can reach setFav or
        // deleteFav.
        database = AppDatabase.getDatabase(context);

        // position is the bind-time index; the click listeners below capture it and keep using it
        // until the row is bound again.
        final Match current = data.get(position);


        holder.home_score.setText(current.getHome_SCORE());
        holder.away_score.setText(current.getAway_SCORE());
        // The names set here are replaced just below by the language-specific choice.
        holder.home_text.setText(current.getHome_name());
        holder.away_text.setText(current.getAway_name());


        // With language "ar" the plain name fields are shown; any other value picks the _en
        // fields, so "en" shows getHome_name_en().
        if (config.getLanguage().equals("ar"))
            holder.home_text.setText(current.getHome_name());
        else
            holder.home_text.setText(current.getHome_name_en());


        if (config.getLanguage().equals("ar"))
            holder.away_text.setText(current.getAway_name());
        else
            holder.away_text.setText(current.getAway_name_en());


        // The star follows isFav on every bind. This is also how a failed or rejected request puts
        // back the icon the tap had flipped, because every callback ends in notifyDataSetChanged.
        if(current.isFav()) {
            Picasso.with(context).load(R.drawable.fav_1).into(holder.favIcon);
        }else {
            Picasso.with(context).load(R.drawable.fav_2).into(holder.favIcon);
        }


        //Image favorite Select
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getUserID returns "-" when no userId is stored, so the favourite request is only
                // sent when one exists; otherwise a toast is shown and nothing changes.
                if (!getUserID().equals("-")) {
                    // These fields carry the tapped row into setFav and deleteFav, which copy
                    // them for their own getParams and response callbacks.
                    match_id = current.getID();
                    current_pos = position;
                    // The icon flips before the server answers; isFav itself changes only when the
                    // response says "true".
                    if(current.isFav()){
                        Picasso.with(context).load(R.drawable.fav_2).into(holder.favIcon);
                        deleteFav();
                    } else{
                        Picasso.with(context).load(R.drawable.fav_1).into(holder.favIcon);
                        setFav();
                    }
                }else {
                    Toast.makeText(context, "قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                }

            }
        });



        //View Match
        holder.surface_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the match id and a fixed type "football" are passed; the id is read from
                // data again at click time, using the captured position.
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), MatchNotifyActivity.class);
                intent.putExtra("match_id", data.get(position).getID());
                intent.putExtra("match_type", "football");
                context.startActivity(intent);

            }
        });

        //Button Notification Select
        holder.notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows only the bound position, e.g. "Notification: 3" for the fourth row.
                Toast.makeText(context, "Notification: " + position, Toast.LENGTH_SHORT).show();
            }
        });


        // An empty URL skips the Picasso load for that logo.
        if (current.getHome_img().length() != 0)
            Picasso.with(context).load(current.getHome_img()).into(holder.home_img);

        if(current.getAway_img().length() != 0)
            Picasso.with(context).load(current.getAway_img()).into(holder.away_img);

        // The selected state is what lets a TextView with marquee ellipsizing scroll its text.
        holder.start_time.setSelected(true);

        // Colours go back to those the holder captured from its layout, since a recycled holder
        // may still carry the winner and loser colours of an earlier match.
        holder.home_score.setTextColor(holder.scoreColors);
        holder.away_score.setTextColor(holder.scoreColors);
        holder.home_text.setTextColor(holder.nameColors);
        holder.away_text.setTextColor(holder.nameColors);

        // The status checks run in order and the first match wins: Finished, Postponed, empty,
        // Half Time, Started with isLive 0, then isLive 1 for any other status. Every named status
        // is compared ignoring case.
        if(current.getStatus().equalsIgnoreCase("Finished")){
            if (config.getLanguage().equals("ar"))
                holder.start_time.setText("انتهت");
            else
                holder.start_time.setText("Finished");

            holder.start_time.setTextColor(context.getResources().getColor(R.color.black));


            // Both scores must be non-empty before parseInt. A draw matches neither comparison, so
            // both sides keep the layout's colours set above.
            if (!TextUtils.isEmpty(current.getHome_SCORE()) && !TextUtils.isEmpty(current.getAway_SCORE())) {

                // draw color for winner and looser

                if(Integer.parseInt(current.getHome_SCORE()) > Integer.parseInt(current.getAway_SCORE())) {
                    // Example: home "2", away "1" gives 2 > 1, so the home score and name turn
                    // black and the away side turns colorTransparentWhite; the else-if is the
                    // mirror case.
                    holder.home_score.setTextColor(context.getResources().getColor(R.color.black));
                    holder.away_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    holder.home_text.setTextColor(context.getResources().getColor(R.color.black));
                    holder.away_text.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                }
                else if (Integer.parseInt(current.getHome_SCORE()) < Integer.parseInt(current.getAway_SCORE())){
                    holder.away_score.setTextColor(context.getResources().getColor(R.color.black));
                    holder.home_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    holder.away_text.setTextColor(context.getResources().getColor(R.color.black));
                    holder.home_text.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                }
            }
        }
        else if(current.getStatus().equalsIgnoreCase("Postponed")){

            if (config.getLanguage().equals("ar"))
                holder.start_time.setText("مؤجل");
            else
                holder.start_time.setText("Postponed");

            holder.start_time.setTextColor(context.getResources().getColor(R.color.black));
        }
        else if(current.getStatus().equals("")){

            // An empty status shows the raw START_DATE text rather than a localized label.
            holder.start_time.setText(current.getSTART_DATE());
            holder.start_time.setTextColor(context.getResources().getColor(R.color.black));

        }else if(current.getStatus().equalsIgnoreCase("Half Time")){

            if (config.getLanguage().equals("ar"))
            holder.start_time.setText("استراحة");
            else
            holder.start_time.setText("Half Time");

            holder.start_time.setTextColor(context.getResources().getColor(R.color.black));
        }else if(current.getStatus().equalsIgnoreCase("Started") && current.getIsLive()==0){
            if (config.getLanguage().equals("ar"))
                holder.start_time.setText("انتهت");
            else
                holder.start_time.setText("Finished");

            holder.start_time.setTextColor(context.getResources().getColor(R.color.black));

            // update home & away score Color according to match status

            if (!TextUtils.isEmpty(current.getHome_SCORE()) && !TextUtils.isEmpty(current.getAway_SCORE())) {

                // draw color for winner and looser

                if(Integer.parseInt(current.getHome_SCORE()) > Integer.parseInt(current.getAway_SCORE())) {
                    holder.home_score.setTextColor(context.getResources().getColor(R.color.black));
                    holder.away_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    holder.home_text.setTextColor(context.getResources().getColor(R.color.black));
                    holder.away_text.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                }
                else if (Integer.parseInt(current.getHome_SCORE()) < Integer.parseInt(current.getAway_SCORE())){
                    // Example: home "0", away "3" takes this branch, so the away side is black and
                    // the home side colorTransparentWhite.
                    holder.away_score.setTextColor(context.getResources().getColor(R.color.black));
                    holder.home_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    holder.away_text.setTextColor(context.getResources().getColor(R.color.black));
                    holder.home_text.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                }
            }

        } else if (current.getIsLive() == 1){

            holder.start_time.setTextColor(context.getResources().getColor(R.color.tabRed));
            holder.start_time.setText("Live ⬤\n" + current.getStatus() + "\'");

            // show scores only when both are present

            if (!current.getAway_SCORE().equals("") && !current.getHome_SCORE().equals("")) {

                // draw color for winner and looser

                if(Integer.parseInt(current.getHome_SCORE()) > Integer.parseInt(current.getAway_SCORE())){
                    holder.home_score.setTextColor(context.getResources().getColor(R.color.black));
                    holder.away_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    holder.home_text.setTextColor(context.getResources().getColor(R.color.black));
                    holder.away_text.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                }
                else if(Integer.parseInt(current.getHome_SCORE()) < Integer.parseInt(current.getAway_SCORE())){
                    holder.away_score.setTextColor(context.getResources().getColor(R.color.black));
                    holder.home_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    holder.away_text.setTextColor(context.getResources().getColor(R.color.black));
                    holder.home_text.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                }
            }else {
                // With a score missing, both score views show "-" so no partial score appears;
                // colours stay as reset above.
                holder.home_score.setText("-");
                holder.away_score.setText("-");
            }
        }
    }

    @Override
    public int getItemCount() {

        // Counts the shared list directly, so changes to it show only after a notify call such as
        // those in the favourite callbacks.
        return data.size();
    }

    /**
     * The listener is read on each tap, so it can be set or replaced after the adapter is
     * attached; while it is null, row taps do nothing.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


    /**
     * Each holder looks up its views once and keeps them, so onBindViewHolder only sets values on
     * them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        TextView home_text;
        TextView away_text;
        TextView home_score;
        TextView away_score;
        TextView start_time;
        ImageView home_img;
        ImageView away_img;
        LinearLayout surface_view;
        LinearLayout favorite;
        ImageView favIcon;
        LinearLayout notifications;
        ColorStateList scoreColors;
        ColorStateList nameColors;

        public MyViewHolder(View itemView) {
            super(itemView);

            home_text = itemView.findViewById(R.id.team_name_1);
            away_text = itemView.findViewById(R.id.team_name_2);
            home_score = itemView.findViewById(R.id.team_score_1);
            away_score = itemView.findViewById(R.id.team_score_2);
            start_time = itemView.findViewById(R.id.time);
            home_img = itemView.findViewById(R.id.team_image_1);
            away_img = itemView.findViewById(R.id.team_image_2);
            surface_view = itemView.findViewById(R.id.surface_view);
            favorite = itemView.findViewById(R.id.favorite);
            favIcon = itemView.findViewById(R.id.fav_icon);
            notifications = itemView.findViewById(R.id.notification);
            // These are the layout's own colour lists, captured before any bind changes them;
            // onBindViewHolder restores them first on every bind.
            scoreColors = home_score.getTextColors();
            nameColors = home_text.getTextColors();


            // The font file is loaded from assets once per holder, not once per bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/cairoregular.ttf");
            home_text.setTypeface(typeface);
            away_text.setTypeface(typeface);
            home_score.setTypeface(typeface);
            away_score.setTypeface(typeface);
            start_time.setTypeface(typeface);

            itemView.setTag(itemView);
            // Taps on the whole item view go to onClick below.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition gives the holder's current position, which can differ from the
            // bind-time position after the list changes, and is RecyclerView.NO_POSITION (-1) when
            // no item is bound.
            if (clickListener != null) {

                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Reads default shared preferences through the Facebook SDK's application context; "-" comes
     * back when no userId is stored, which the star handler treats as signed out.
     */
    public String getUserID() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        String user = prefs.getString("userId", "-");
        return user;
    }

    /**
     * Returns "0" when no token is stored; the value goes into the Bearer header of both favourite
     * requests.
     */
    public String getUserToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        String user_token = prefs.getString("token", "0");
        return user_token;
    }

    /**
     * Static, so every adapter instance shares one queue; it is built lazily from the application
     * context rather than the adapter's context.
     */
    private static RequestQueue sharedQueue;

    private RequestQueue getRequestQueue() {
        if (sharedQueue == null)
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        return sharedQueue;
    }

    //set favorite
    private void setFav() {
        // The tapped row's position and id are copied into finals now, because a later tap can
        // overwrite current_pos and match_id before this request's response arrives.
        final int pos = current_pos;
        final String id = match_id;

        // The body is form-encoded from getParams below, and the response is parsed as a JSON
        // object with a "status" field.
        StringRequest request = new StringRequest(Request.Method.POST, "https://sports-app.example/api/set/favourite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // current_pos is set back to this request's row before use, so
                        // data.get(current_pos) below refers to the tapped match even after other
                        // taps.
                        current_pos = pos;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString also accepts a JSON boolean and turns it into "true" or
                            // "false", so either form matches. A missing "status" key throws
                            // JSONException, which is logged and rebinds the rows.
                            String status = jsonObject.getString("status");

                            if (status.equals("true")) {

                                // Only a "true" status marks the match as favourite;
                                // notifyDataSetChanged rebinds every row, not just this one.
                                data.get(current_pos).setFav(true);
                                notifyDataSetChanged();

                                // create object from class FavItem
                                FavItem favItem = new FavItem(data.get(current_pos).getID(),
                                        data.get(current_pos).getHome_name(),
                                        data.get(current_pos).getHome_img(),
                                        data.get(current_pos).getHome_SCORE(),
                                        data.get(current_pos).getAway_name(),
                                        data.get(current_pos).getAway_img(),
                                        data.get(current_pos).getAway_SCORE(),
                                        data.get(current_pos).getStatus(),
                                        data.get(current_pos).getSTART_DATE(),
                                        "match",
                                        data.get(current_pos).getIsLive());

                                //save favItem in the local database
                                database.favItemDAO().addFavItem(favItem)
                                        .subscribeOn(Schedulers.computation())
                                        .subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            // No observeOn is set, so this runs on a computation
                                            // thread.
                                            @Override
                                            public void onComplete() {
                                                // The favourite cache flag in Config is set only
                                                // after the FavItem insert completes; an insert
                                                // error leaves it as it was.
                                                new Config(context).saveFavCache(true);
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });


                                // A FavD holding only the id and "match" is kept in fav and
                                // inserted through favDAO, also on the computation scheduler.
                                fav = new FavD(data.get(current_pos).getID(), "match");
                                database.favDAO().addFav(fav).subscribeOn(Schedulers.computation())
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


                            }else {
                                // A status other than "true" changes no data but still rebinds,
                                // which puts the star back to the unchanged isFav.
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or lacks "status" takes the same path: rows
                            // are rebound and the trace is printed.
                            notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Rebinding first undoes the flipped icon, whatever the error.
                        notifyDataSetChanged();
                        if (error != null) {
                            try {
                                // HTTP 403 and 422 get their own messages and any other status a
                                // general one. A timeout or lost connection can carry no
                                // networkResponse, so reading statusCode throws
                                // NullPointerException, which is caught below for a short toast.
                                if (error.networkResponse.statusCode == 403 ) {
                                    Toast.makeText(context, "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                                }

                                else if (error.networkResponse.statusCode == 422) {
                                    Toast.makeText(FacebookSdk.getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Toast.makeText(context, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                                }
                            } catch (NullPointerException ex) {
                                Toast.makeText(context, "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

        ) {
            // Sent as the form body: type_id is the id captured when the request was built, and
            // type is always "match".
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();
                map.put("type_id", id);
                map.put("type", "match");

                return map;
            }

            // Volley asks for headers when it performs the request, so the token and device token
            // are read then, not at the tap.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization","Bearer " + getUserToken());
                headers.put("device-token", new Config(context).getDeviceToken());
                return headers;
            }
        };


        // One RequestQueue is shared by all requests.
        getRequestQueue().add(request);

    }

    //delete favorite
    private void deleteFav() {
        // The same capture as in setFav, for the same reason.
        final int pos = current_pos;
        final String id = match_id;

        StringRequest request = new StringRequest(Request.Method.POST, "https://sports-app.example/api/delete/favourite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        current_pos = pos;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            if (status.equals("true")) {

                                // A "true" reply clears isFav and rebinds every row, then removes
                                // both local records.
                                data.get(current_pos).setFav(false);
                                notifyDataSetChanged();

                                // create object from class FavItem
                                FavItem favItem_delete = new FavItem(data.get(current_pos).getID(),
                                        data.get(current_pos).getHome_name(),
                                        data.get(current_pos).getHome_img(),
                                        data.get(current_pos).getHome_SCORE(),
                                        data.get(current_pos).getAway_name(),
                                        data.get(current_pos).getAway_img(),
                                        data.get(current_pos).getAway_SCORE(),
                                        data.get(current_pos).getStatus(),
                                        data.get(current_pos).getSTART_DATE(),
                                        "match",
                                        data.get(current_pos).getIsLive());

                                // The FavItem passed to delete is rebuilt from the row's current
                                // fields, just as setFav built it for insert.
                                database.favItemDAO().delete(favItem_delete)
                                        .subscribeOn(Schedulers.computation())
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

                                // The FavD is first looked up by id and "match", and the record
                                // returned is the one deleted; if the lookup fails, onError runs
                                // and nothing is deleted.
                                database.favDAO().getFav_item(data.get(current_pos).getID(), "match")
                                        .subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<FavD>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(FavD favD) {
                                                // onSuccess runs on the main thread because of
                                                // observeOn; the delete itself is moved back to a
                                                // computation thread.
                                                fav = favD;
                                                database.favDAO().delete(fav)
                                                        .subscribeOn(Schedulers.computation())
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

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });

                            } else {
                                // A status other than "true" leaves isFav set, and the rebind
                                // restores the filled star.
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Unparseable JSON or a missing "status" also rebinds, so the icon
                            // matches isFav again.
                            notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same handling as in setFav, but every toast here uses the Facebook SDK's
                        // application context.
                        notifyDataSetChanged();
                        if (error != null) {
                            try {
                                if (error.networkResponse.statusCode == 403 ) {
                                    Toast.makeText(FacebookSdk.getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                                }

                                else if (error.networkResponse.statusCode == 422) {
                                    Toast.makeText(FacebookSdk.getApplicationContext(), "تم تفضيلها مسبقا", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Toast.makeText(FacebookSdk.getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                                }
                            } catch (NullPointerException ex) {
                                Toast.makeText(FacebookSdk.getApplicationContext(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

        ) {
            // The same form body as setFav; only the endpoint differs.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();
                map.put("type_id", id);
                map.put("type", "match");

                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization","Bearer " + getUserToken());
                headers.put("device-token", new Config(context).getDeviceToken());
                return headers;
            }
        };

        // Added to the same static queue as setFav's requests.
        getRequestQueue().add(request);
    }


}
