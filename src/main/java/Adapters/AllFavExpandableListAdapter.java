/*
 * Feeds an ExpandableListView of favourites: each group is a title string, and its children are
 * the FavItem list stored under that title in the map. getChildView inflates a two-team score row
 * for items of type "match" and a single-name row for the rest. Each row has a favourite icon
 * whose click records the item in shared fields and calls deleteFav. deleteFav posts the removal
 * with Volley. On a "true" status it removes the child from its group list, redraws, and deletes
 * the matching rows from the FavItem and FavD tables of AppDatabase through RxJava. Group rows
 * show the title with its child count and a plus or minus indicator.
 */
package Adapters;

import Model.FavItem;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalvedex.almatchgold.R;

import database.AppDatabase;

import entity.FavD;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllFavExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the FavD row found by the last successful lookup in deleteFav; it is written on the
     * main thread just before that row is deleted.
     */
    FavD fav;
    /**
     * Assigned in getChildView, not in the constructor. deleteFav depends on it, and a fav icon
     * can only be clicked after its row, and so this assignment, has been drawn.
     */
    AppDatabase database_2;


    private Context context;
    /**
     * Group titles in display order. Each must be a key of expandableListDetail, since getChild,
     * getChildrenCount and getGroupView read the map without a null check.
     */
    private List<String> expandableListTitle;
    private HashMap<String, List<FavItem>> expandableListDetail;

    public AllFavExpandableListAdapter(Context context, List<String> expandableListTitle,
                                       HashMap<String, List<FavItem>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Resolves the group title first, then its child list, then the child; deleteFav uses it
        // to capture the exact object to remove.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Child ids are plain positions inside the group, so they change when an earlier child is
        // removed.
        return expandedListPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Each call inflates a new row and ignores convertView, so a view of one child layout is
        // never rebound as the other.
        View item1 ;
        final FavItem item = (FavItem)getChild(listPosition, expandedListPosition);

        database_2 = AppDatabase.getDatabase(context);

        // The item's type chooses both the layout here and the binding below: type "match" gets
        // the two-team layout, and every other type gets the single-name one.
        if(item.getType().equals("match")) {
            item1 = LayoutInflater.from(context).inflate(R.layout.fav_child_item_2,null);
        } else{
            item1 = LayoutInflater.from(context).inflate(R.layout.fav_child_item_1,null);
        }

        if(item.getType().equals("match")) {

            TextView home_name = item1.findViewById(R.id.team_name_1);
            TextView away_name = item1.findViewById(R.id.team_name_2);
            TextView home_score = item1.findViewById(R.id.team_score_1);
            TextView away_score = item1.findViewById(R.id.team_score_2);
            TextView status = item1.findViewById(R.id.time);
            ImageView home_img = item1.findViewById(R.id.team_image_1);
            ImageView away_img = item1.findViewById(R.id.team_image_2);
            ImageView fav_icon= item1.findViewById(R.id.fav_icon);

            // Scores are shown as the strings given. They are parsed as integers only for
            // colouring, and only after hasScores.
            home_score.setText(item.getHome_SCORE());
            away_score.setText(item.getAway_SCORE());
            home_name.setText(item.getHome_name());
            away_name.setText(item.getAway_name());

            // deleteFav takes its inputs from the shared fields type_id, type, fav_type, list_id
            // and exp_id, not from this item. deleteFav copies those fields and the child when it
            // is called, so a later click does not change what an earlier pending request
            // removes.
            fav_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener holds this row's item and positions as final values and writes
                    // them into the shared fields just before deleteFav reads them.
                    type_id=item.getId();
                    type=item.getType();
                    // the server and FavD know soccer and manual matches as "match", other
                    // sports as "tournament_match"
                    fav_type=TextUtils.isEmpty(item.sport_type) || item.sport_type.startsWith("football") ? "match" : "tournament_match";
                    list_id=listPosition;
                    exp_id=expandedListPosition;
                    deleteFav();
                }
            });

            // An empty image path skips Picasso, so the freshly inflated view keeps its layout
            // image; the away image follows the same rule.
            if(item.getHome_img().length()!=0){
                Picasso.with(context).load(item.getHome_img()).into(home_img);
            }

            if(item.getAway_img().length()!=0){
                Picasso.with(context).load(item.getAway_img()).into(away_img);
            }

            // Status tests run in order: Finished, Postponed, empty, Half Time, then the live
            // flag. The first match wins, so a live item whose status is "Half Time" gets the
            // black break label, not the red live one. A status matching none of these with isLive
            // other than 1 leaves the status view as inflated.
            if (item.getStatus().equals("Finished")) {

                // A fixed Arabic label replaces the server's status word, in black.
                status.setText("انتهت");
                status.setTextColor(context.getResources().getColor(R.color.black));


                // Scores are compared as integers to dim the losing side with
                // colorTransparentWhite. For example, "2" vs "1" keeps home black and dims away. A
                // draw, or a score not given yet, leaves the layout colours.
                if(hasScores(item) && Integer.parseInt(item.getHome_SCORE())>Integer.parseInt(item.getAway_SCORE())){

                    home_score.setTextColor(context.getResources().getColor(R.color.black));
                    away_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    home_name.setTextColor(context.getResources().getColor(R.color.black));
                    away_name.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));

                }else if(hasScores(item) && Integer.parseInt(item.getHome_SCORE())<Integer.parseInt(item.getAway_SCORE())){

                    away_score.setTextColor(context.getResources().getColor(R.color.black));
                    home_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    away_name.setTextColor(context.getResources().getColor(R.color.black));
                    home_name.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));

                }

            } else if (item.getStatus().equals("Postponed")) {

                status.setText("مؤجل");
                status.setTextColor(context.getResources().getColor(R.color.black));

            } else if (item.getStatus().equals("")) {

                // An empty status marks a match not yet started. Its start date passes through
                // Config.ChangeTime, and the result is shown in place of a status.
                Config config=new Config(context);
                String start_time=item.getSTART_DATE();
                String new_time=config.ChangeTime(start_time);
                status.setText(new_time);
                status.setTextColor(context.getResources().getColor(R.color.black));

            } else if (item.getStatus().equals("Half Time")) {

                status.setText("استراحة");
                status.setTextColor(context.getResources().getColor(R.color.black));

            } else if(item.isLive()==1){
                status.setTextColor(context.getResources().getColor(R.color.red));
                status.setText("Live"+"  "+item.getStatus());

                // Dims the trailing side the same way as for finished matches, using the current
                // scores.
                if(hasScores(item) && Integer.parseInt(item.getHome_SCORE())>Integer.parseInt(item.getAway_SCORE())){

                    home_score.setTextColor(context.getResources().getColor(R.color.black));
                    away_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    home_name.setTextColor(context.getResources().getColor(R.color.black));
                    away_name.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));

                }else if(hasScores(item) && Integer.parseInt(item.getHome_SCORE())<Integer.parseInt(item.getAway_SCORE())){

                    away_score.setTextColor(context.getResources().getColor(R.color.black));
                    home_score.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                    away_name.setTextColor(context.getResources().getColor(R.color.black));
                    home_name.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));

                }

            }
        }else {

           // Any type other than "match" uses the single-name layout with home_name and home_img.
           // As in match rows, an empty image path is skipped.
           TextView name = item1.findViewById(R.id.child_name_1);
           ImageView img = item1.findViewById(R.id.child_image_1);
            ImageView fav_icon= item1.findViewById(R.id.fav_icon);

           name.setText(item.getHome_name());
           if(item.getHome_img().length()!=0){
               Picasso.with(context).load(item.getHome_img()).into(img);
           }

           fav_icon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   type_id=item.getId();
                   type=item.getType();
                   // Non-match favourites use their own type for the FavItem lookup, the FavD
                   // lookup and the server request.
                   fav_type=item.getType();
                   list_id=listPosition;
                   exp_id=expandedListPosition;
                   deleteFav();
               }
           });

        }

        return item1;
    }

    /**
     * Group and child position of the last clicked child. deleteFav reads both once, through
     * getChild, to find the object to remove.
     */
    int exp_id,list_id;

    @Override
    public int getChildrenCount(int listPosition) {
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    /**
     * Set by each getGroupView call, so exp and col change the icon of whichever group row was
     * drawn last.
     */
    ImageView group_ind;

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String listTitle = (String) getGroup(listPosition);
        // All groups share one layout, so a recycled convertView is reused and only its title and
        // indicator are rebound.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.fav_group_item_1, null);
        }

        TextView listTitleTextView = convertView.findViewById(R.id.group_name);
        group_ind = convertView.findViewById(R.id.group_ind);

        // Both branches load an icon because a recycled view may still show the other one.
        if(isExpanded){
            Picasso.with(context).load(R.drawable.minus).into(group_ind);
        }else{
            Picasso.with(context).load(R.drawable.plus).into(group_ind);
        }

        // The title is followed by its child count; for example, a group "Teams" with three
        // children reads "Teams ( 3 ) ". After a child is removed, notifyDataSetChanged redraws it
        // with the new count.
        listTitleTextView.setText(listTitle+" ( "+expandableListDetail.get(listTitle).size() + " ) ");

        return convertView;
    }

    /**
     * Shows the minus icon on group_ind, the indicator of the group row drawn last.
     */
    public void exp(){
        Picasso.with(context).load(R.drawable.minus).into(group_ind);
    }

    /**
     * Counterpart of exp; shows the plus icon on the same indicator.
     */
    public void col(){
        Picasso.with(context).load(R.drawable.plus).into(group_ind);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when a child is removed, so they are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    public String getUserID() {
        // Reads the default shared preferences through the application context held by
        // FacebookSdk, not this adapter's context. Returns "-" when no userId is stored.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        String name = sp.getString("userId", "-");
        return name;
    }

    public String getUserToken() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        // The token is read afresh each time request headers are built; a fixed default is
        // returned when none is stored.
        String num = sp.getString("token", "0");
        return num;
    }

    /**
     * Written by the fav icon listeners right before each deleteFav call.
     */
    java.lang.String type_id,type;
    // the favourite's type on the server and in FavD; a match's FavItem type is always "match"
    java.lang.String fav_type;

    // Removes the favourite on the server, then from the list and both local tables
    private void deleteFav() {

        // children is the group's own list from the map, not a copy, so removing from it in
        // onResponse changes what the adapter shows.
        final String typeId = type_id, itemType = type, favType = fav_type;
        final List<FavItem> children = expandableListDetail.get(expandableListTitle.get(list_id));
        final Object child = getChild(list_id, exp_id);

        // Volley sends the form fields from getParams and the headers from getHeaders. It runs
        // both listeners on the main thread, so they may change the list and call
        // notifyDataSetChanged directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sports-api.example/api/delete/favourite",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // A response without a status field throws JSONException, which is
                            // only logged, and the child stays in the list.
                            String status= jsonObject.getString("status");

                            // Only the exact string "true" counts as success; any other status
                            // keeps the item.
                            if(status.equals("true")){


                                    // The child is removed by object, not by index. The removal
                                    // must happen before
                                    // notifyDataSetChanged so the redraw no longer shows the item.
                                    children.remove(child);
                                    notifyDataSetChanged();
                                    // Both local tables are looked up, FavItem by (type_id, type)
                                    // and FavD by (type_id, fav_type), and their rows deleted on
                                    // the computation scheduler. Lookup and delete errors are
                                    // ignored, so a row missing from either table leaves the
                                    // other table's delete unaffected.
                                    database_2.favItemDAO().getFav_item(typeId,itemType)
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<FavItem>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(FavItem favItem) {

                                            // The delete subscribes on the computation scheduler
                                            // with no observeOn, because its callbacks do nothing.
                                            database_2.favItemDAO().delete(favItem).subscribeOn(Schedulers.computation()).
                                                    subscribe(new CompletableObserver() {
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

                                    // This lookup uses favType, so a non-football match is found
                                    // here as "tournament_match", while its FavItem lookup above
                                    // used "match". The two lookups start together and may finish
                                    // in either order.
                                    database_2.favDAO().getFav_item(typeId,favType)
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<FavD>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(FavD favD) {

                                            fav=favD;

                                            database_2.favDAO().delete(fav).subscribeOn(Schedulers.computation()).
                                                    subscribe(new CompletableObserver() {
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


                            }else{
                                // The server refused the delete. The list is redrawn from
                                // unchanged data, so the row stays.
                                notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            // A malformed body is only logged, and nothing is removed locally.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley error also leaves the item in place; the redraw happens before the
                // error is examined.
                notifyDataSetChanged();


                if (error != null) {

                    if (error.networkResponse != null) {

                        // HTTP 403 gets its own message, and other status codes get a long
                        // connection-error toast. An error with no response at all, such as a
                        // timeout or no connection, gets a short one.
                        if (error.networkResponse.statusCode == 403) {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();

                        }
                    }else{
                        Toast.makeText(FacebookSdk.getApplicationContext(),"خطأ في الاتصال بالانترنت",Toast.LENGTH_SHORT).show();
                    }
                }


            }
        }

        ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // type_id and the server-side type go as form fields. For matches the type is
                // "match" or "tournament_match", as chosen by the click listener.
                params.put("type_id", typeId);
                params.put("type", favType);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The bearer token and the device token are read when Volley builds the headers,
                // not when the request object is created.
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", new Config(context).getDeviceToken());
                return params;
            }


        };

        // One request queue, built from the application context, serves every delete.
        if (requestQueue == null) {
            // Built from the application context, so the static queue keeps no reference to an
            // activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);



    }

    /**
     * Static, so every instance of this adapter shares one queue, created by the first delete.
     */
    private static RequestQueue requestQueue;

    /** Whether both scores are given; a live match may have none yet. */
    private static boolean hasScores(FavItem item) {
        // Callers check this before Integer.parseInt, which throws NumberFormatException on an
        // empty string.
        return !item.getHome_SCORE().isEmpty() && !item.getAway_SCORE().isEmpty();
    }

}
