/*
 * Adapts a flat list of ChampMatch entries for a RecyclerView that shows collapsible championship
 * groups. Header entries show the group's match or live count, and each header opens or closes the
 * rows below it up to the next header. Match rows show the time or status, the teams, the scores
 * and the badges. Tapping a row may first show a full-screen interstitial ad, whose close handler
 * opens the right match screen using current_pos. The favourite icon posts to the server through
 * one shared Volley queue and, on success, mirrors the change into the Room tables through RxJava.
 */
package Adapters;

import Model.ChampMatch;
import Model.FavItem;
import Model.TimeZoneItem;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zalvedex.almatchgold.BasketballMatchActivity;
import com.zalvedex.almatchgold.Config;
import com.zalvedex.almatchgold.ManualMatchActivity;
import com.zalvedex.almatchgold.MatchNotifyActivity;
import com.zalvedex.almatchgold.R;
import com.zalvedex.almatchgold.SoccerMatchActivity;
import com.zalvedex.almatchgold.TennisMatchActivity;
import com.zalvedex.almatchgold.WrestlingMatchActivity;

import database.AppDatabase;

import entity.FavD;
import entity.MatchDetailsCache;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChampionshipsAdapter extends RecyclerView.Adapter<ChampionshipsAdapter.MyViewHolder> {
    /**
     * Used to start activities, read colours and resources, and build toasts. The same Context is
     * also handed to Config and the ad objects.
     */
    Context context;
    /**
     * These view references are shared by every row. Each bind reassigns them from its own holder
     * before using them, so they only hold meaning inside the bind that set them.
     */
    TextView champName,homeTeamName,awayTeamName,homeTeamScore,awayTeamScore,time,count;
    ImageView favIcon;
    ImageView homeTeamBadge,awayTeamBadge,champBadge,wrestlingIMG;
    /**
     * Holds the last FavD that was added or looked up. setFav assigns it before inserting, and
     * deleteFav assigns it from the lookup result.
     */
    FavD fav;
    /**
     * Set by the favourite click before setFav or deleteFav runs. Soccer and manual_match rows use
     * "match", and every other type uses "tournament_match".
     */
    String match_type;
    /**
     * Assigned on every bind. Because a row has to be bound before it can be clicked, it is
     * already set when onAdClosed and the favourite callbacks use it.
     */
    AppDatabase database_2;
    Config config;
    /**
     * The id of the row whose favourite icon was clicked last. setFav and deleteFav copy it at
     * call time.
     */
    String match_id;
    boolean isLive;
    /**
     * The offset read from the stored time zone JSON in the constructor, narrowed to int.
     */
    int timezoneValue;
    /**
     * Shown on a row tap once loaded. Its close listener is the path that opens the match when an
     * ad was shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * The position of the last tapped row or favourite icon. onAdClosed reads it to know which
     * match to open after the ad closes.
     */
    int current_pos;
    /**
     * Static, so every adapter instance shares one queue. It is created lazily by getRequestQueue.
     */
    private static RequestQueue requestQueue;

    /**
     * The flat list mixes header entries, match entries and entries whose champ name is "blank".
     * Each match belongs to the nearest header above it.
     */
    private ArrayList<ChampMatch> matchesSet;

    /**
     * This is the only place shown that requests an ad. Until it has been called and the load has
     * finished, isLoaded stays false and taps open the match directly.
     */
    public void LoadAd(){
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row. Later header
     * toggles and favourite flags change the objects in this list.
     */
    public void setMatchesSet(ArrayList<ChampMatch> matchesSet) {
        this.matchesSet = matchesSet;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows without changing the list. Any hidden or favourite flags already set on the
     * entries are applied during the rebind.
     */
    public void RefreshAdpater(){
        notifyDataSetChanged();
    }


    /**
     * Sets up the interstitial with the app id and unit id from Config and parses the saved time
     * zone. The ad is only set up here, not loaded.
     */
    public ChampionshipsAdapter(Context context, ArrayList<ChampMatch> matchesSet) {
        this.context=context;
        this.matchesSet=matchesSet;
        config=new Config(context);
        //initalize ads
        MobileAds.initialize(context,config.getadMobID());
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(config.getfull_screenID());
        // Config stores the time zone as JSON, and Gson turns it into a TimeZoneItem to read its
        // offset.
        TimeZoneItem timeZoneItem = new Gson().fromJson(config.getTimeZone(),TimeZoneItem.class);
        timezoneValue = (int)timeZoneItem.getOffset();
        // Only onAdLoaded and onAdClosed do anything. Failures, opens and leaving the app are
        // ignored, so a failed load simply leaves isLoaded false.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only logs. Showing the ad happens on the next row tap.
                Log.d("AD","Loaded Ma");

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            // The tap only showed the ad, so the match screen opens here once the ad is dismissed,
            // for the row stored in current_pos.
            @Override
            public void onAdClosed() {

                // When match details are cached, the cached record decides the target screen and
                // its data. Otherwise the live list entry is used.
                if (config.isMatchDetailsCashed()) {
                    // The cache is looked up by the match id parsed as an int. The query runs on
                    // the computation scheduler and is delivered on the main thread, so
                    // startActivity runs on the UI thread.
                    database_2.matchDetailsCacheDAO().getMatchDetailsCache(Integer.parseInt(matchesSet.get(current_pos).getId())).subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<List<MatchDetailsCache>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(List<MatchDetailsCache> cache) {
                                    // An empty result falls through to the same type switch used
                                    // when caching is off. A query error is ignored, and nothing
                                    // opens.
                                    if (cache.size() > 0){
                                        // Cache types use the names "football", "basketball",
                                        // "football_manual", "tennis" and "wrestling", the same
                                        // names favourites store as sport_type. Any other type
                                        // opens nothing.
                                        String type = cache.get(0).type;
                                        ChampMatch championsThreeMatch = new Gson().fromJson(cache.get(0).data, ChampMatch.class);
                                        // The cached JSON is parsed into a ChampMatch and
                                        // serialised again before being passed as match_data.
                                        if (type.equals("football")){
                                            Intent intent = new Intent(context, SoccerMatchActivity.class);
                                            intent.putExtra("match_data",new Gson().toJson(championsThreeMatch));
                                            context.startActivity(intent);
                                        }else if (type.equals("basketball")){
                                            Intent intent = new Intent(context, BasketballMatchActivity.class);
                                            intent.putExtra("match_data",new Gson().toJson(championsThreeMatch));
                                            context.startActivity(intent);
                                        }else if (type.equals("football_manual")){
                                            Intent intent = new Intent(context, ManualMatchActivity.class);
                                            intent.putExtra("match_data",new Gson().toJson(championsThreeMatch));
                                            context.startActivity(intent);
                                        }else if (type.equals("tennis")) {
                                            Intent intent = new Intent(context, TennisMatchActivity.class);
                                            intent.putExtra("match_data",new Gson().toJson(championsThreeMatch));
                                            context.startActivity(intent);
                                        }else if (type.equals("wrestling")) {
                                            Intent intent = new Intent(context, WrestlingMatchActivity.class);
                                            intent.putExtra("match_data",new Gson().toJson(championsThreeMatch));
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        // Soccer is the only type that passes just the id with the
                                        // type "football" to MatchNotifyActivity. Every other type
                                        // passes the whole entry serialised as match_data.
                                        if (matchesSet.get(current_pos).getTYPE().equals("soccer")) {
                                            Intent intent = new Intent(context, MatchNotifyActivity.class);
                                            intent.putExtra("match_id", matchesSet.get(current_pos).getId());
                                            intent.putExtra("match_type", "football");
                                            context.startActivity(intent);
                                        } else if (matchesSet.get(current_pos).getTYPE().equals("manual_match")) {
                                            Intent intent = new Intent(context, ManualMatchActivity.class);
                                            intent.putExtra("match_data", new Gson().toJson(matchesSet.get(current_pos)));
                                            context.startActivity(intent);
                                        } else if (matchesSet.get(current_pos).getTYPE().equals("basketball")) {
                                            Intent intent = new Intent(context, BasketballMatchActivity.class);
                                            intent.putExtra("match_data", new Gson().toJson(matchesSet.get(current_pos)));
                                            context.startActivity(intent);
                                        } else if (matchesSet.get(current_pos).getTYPE().equals("tennis")) {
                                            Intent intent = new Intent(context, TennisMatchActivity.class);
                                            intent.putExtra("match_data", new Gson().toJson(matchesSet.get(current_pos)));
                                            context.startActivity(intent);
                                        } else if (matchesSet.get(current_pos).getTYPE().equals("wrestling")) {
                                            Intent intent = new Intent(context, WrestlingMatchActivity.class);
                                            intent.putExtra("match_data", new Gson().toJson(matchesSet.get(current_pos)));
                                            context.startActivity(intent);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                } else {
                    // Uses the same switch as the empty-cache case. For example, a "tennis" row
                    // opens TennisMatchActivity with the row serialised by Gson, and a type
                    // matching none of the five opens nothing.
                    if (matchesSet.get(current_pos).getTYPE().equals("soccer")) {
                        Intent intent = new Intent(context, MatchNotifyActivity.class);
                        intent.putExtra("match_id", matchesSet.get(current_pos).getId());
                        intent.putExtra("match_type", "football");
                        context.startActivity(intent);
                    } else if (matchesSet.get(current_pos).getTYPE().equals("manual_match")) {
                        Intent intent = new Intent(context, ManualMatchActivity.class);
                        intent.putExtra("match_data", new Gson().toJson(matchesSet.get(current_pos)));
                        context.startActivity(intent);
                    } else if (matchesSet.get(current_pos).getTYPE().equals("basketball")) {
                        Intent intent = new Intent(context, BasketballMatchActivity.class);
                        intent.putExtra("match_data", new Gson().toJson(matchesSet.get(current_pos)));
                        context.startActivity(intent);
                    } else if (matchesSet.get(current_pos).getTYPE().equals("tennis")) {
                        Intent intent = new Intent(context, TennisMatchActivity.class);
                        intent.putExtra("match_data", new Gson().toJson(matchesSet.get(current_pos)));
                        context.startActivity(intent);
                    } else if (matchesSet.get(current_pos).getTYPE().equals("wrestling")) {
                        Intent intent = new Intent(context, WrestlingMatchActivity.class);
                        intent.putExtra("match_data", new Gson().toJson(matchesSet.get(current_pos)));
                        context.startActivity(intent);
                    }
                }
            }
        });



    }


    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
         LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        // One listener per created view. It works out the adapter position when the view is
        // clicked, because view holders are reused for different positions.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's parent is the RecyclerView itself, and the child layout position
                // of the tapped view selects the list entry.
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                 int position = recyclerView.getChildLayoutPosition(v);
                // Only header taps do anything. Match taps are handled by the surface_view
                // listener set during binding.
                if (matchesSet.get(position).isHeader()){
                    ImageView arrowImage = v.findViewById(R.id.header_arrow);
                    // A visible group is collapsed. The hidden flag is stored on the header entry
                    // so that rows bound later, including scrolled-in ones, pick it up through
                    // isInCollapsedGroup.
                    if (!matchesSet.get(position).isHidden()){
                        matchesSet.get(position).setHidden(true);
                        arrowImage.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
                        // Walks forward from the row after the header and stops at the next header
                        // or at the end. For example, with [H1, A, B, H2], tapping H1 hides A and
                        // B and stops at H2.
                        int i = position+1;
                        do {
                            if (matchesSet.get(i).isHeader()){
                                break;
                            }
                            // The value 8 is View.GONE. Only rows whose holders are currently laid
                            // out are changed here, and the rest get their state when they are
                            // bound.
                            setItemVisibility(8, recyclerView, i);
                            i++;
                        } while(i < matchesSet.size());
                        // Returns so the expand branch below does not run on the same tap.
                        return;
                    }
                    // The expand branch mirrors the collapse one. It clears the flag, shows the
                    // down arrow and makes the group's rows visible again.
                    matchesSet.get(position).setHidden(false);
                       arrowImage.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                       int i = position+1;
                       do {
                           if (matchesSet.get(i).isHeader()){
                               break;
                           }
                           // The value 0 is View.VISIBLE, which restores wrap-content height and
                           // the 8dp margins.
                           setItemVisibility(0, recyclerView, i);
                           i++;
                       } while(i < matchesSet.size());
                }
            }
        });
        // The holder wraps the inflated LinearLayout. The cast above requires that every layout
        // returned by getItemViewType has a LinearLayout root.
        return new MyViewHolder(linearLayout);
    }

    /**
     * The returned value is a layout resource id, and onCreateViewHolder inflates it directly, so
     * the view type and the layout are one and the same.
     */
    @Override
    public int getItemViewType(int position) {
        // The last position and anything beyond it always use the blank layout, whatever that
        // entry contains. For example, with 10 entries, position 9 is blank.
        if (position >= matchesSet.size()-1){
            return R.layout.blank_item;
        }
        // Header entries use the header layout. Other entries use the wrestling layout when their
        // type is "wrestling" and the soccer layout for every other type.
        if (matchesSet.get(position).isHeader()){
            return R.layout.champ_header_layout;
        }else{
            if ( matchesSet.get(position).getTYPE().equals("wrestling")){
                return R.layout.wrestling_match_item;
            }else{
                return R.layout.soccer_match_item;
            }

        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The Room database is fetched again on every bind. The click and favourite callbacks read
        // it from this field.
        database_2 = AppDatabase.getDatabase(context);
        // Collapse state is applied here as well as in the header click, because recycled holders
        // may carry a GONE state from another row, and rows scrolled into view must follow their
        // header.
        if (!matchesSet.get(position).isHeader()) {
            // Blank entries are never collapsed. For example, a row under a header whose hidden
            // flag is true gets GONE with zero height and no margins.
            boolean collapsed = !matchesSet.get(position).getChampName().equals("blank") && isInCollapsedGroup(position);
            if (collapsed) {
                applyRowVisibility(holder.itemView, View.GONE);
            } else if (holder.itemView.getVisibility() == View.GONE) {
                applyRowVisibility(holder.itemView, View.VISIBLE);
            }
        }
        // Entries whose champ name is "blank" are left with whatever the inflated layout shows,
        // and they get no text, images or click listeners.
        if(!matchesSet.get(position).getChampName().equals("blank")){
            //champ header
            if(matchesSet.get(position).isHeader()){
                // The header shows the champ name and a count. The header's own champName view is
                // looked up from this holder.
                champName = holder.linearLayout.findViewById(R.id.champ_name);
                count = holder.linearLayout.findViewById(R.id.count);
                // With no live matches, the total match count is shown in grey. Otherwise the live
                // count is shown in red, for example "3 Live" in English, with Arabic text when
                // the language is "ar".
                if (matchesSet.get(position).getLive_number()==0){
                    if (config.getLanguage().equals("ar")){
                        count.setText(matchesSet.get(position).getMatches_number() + " مباراة");
                    }else{
                        count.setText(matchesSet.get(position).getMatches_number() + " Match");
                    }
                    count.setTextColor(ContextCompat.getColor(context, R.color.grey_strong));
                }else{
                    if (config.getLanguage().equals("ar")){
                        count.setText( matchesSet.get(position).getLive_number() + " مباشر");
                    }else{
                        count.setText( matchesSet.get(position).getLive_number() + " Live");
                    }
                    count.setTextColor(context.getResources().getColor(R.color.tabRed));
                }

                if (champName!=null){
                    champName.setText(matchesSet.get(position).getChampName());
                }
                // The header has no badge of its own and takes the league badge from the entry
                // right after it. This relies on a header always being followed by at least one
                // entry.
                champBadge = holder.linearLayout.findViewById(R.id.champ_image);
                if (champBadge != null){
                    Picasso.with(FacebookSdk.getApplicationContext()).load(matchesSet.get(position+1).getLeaguebadge()).fit().into(champBadge);
                }

            }else{
                // Wrestling rows only have a time label and one image. Every other type is bound
                // as a two-team row.
                if ( matchesSet.get(position).getTYPE().equals("wrestling") ){
                    time = holder.linearLayout.findViewById(R.id.time);
                    wrestlingIMG = holder.linearLayout.findViewById(R.id.wrestling_img);
                    // The time is set only when the layout has a time view. For wrestling, the
                    // live flag alone decides the red "Live" label.
                    if (holder.linearLayout.findViewById(R.id.time)!=null){
                        if (matchesSet.get(position).isLive()){
                            time.setText("Live "+"\u2b24");
                            time.setTextColor(context.getResources().getColor(R.color.tabRed));
                        }else if (matchesSet.get(position).getStatus().equalsIgnoreCase("Finished")){
                            if (config.getLanguage().equals("ar")){
                                time.setText("انتهت");
                            }else{
                                time.setText("Finished");
                            }
                            time.setTextColor(context.getResources().getColor(R.color.black));
                        }else if (matchesSet.get(position).getStatus().equalsIgnoreCase("Postponed")){
                            if (config.getLanguage().equals("ar")){
                                time.setText("مؤجل");
                            }else{
                                time.setText("Postponed");
                            }
                            time.setTextColor(context.getResources().getColor(R.color.black));
                        }else if (matchesSet.get(position).getStatus().equalsIgnoreCase("Half Time")){
                            if (config.getLanguage().equals("ar")){
                                time.setText("استراحة");
                            }else{
                                time.setText("Half Time");
                            }
                            time.setTextColor(context.getResources().getColor(R.color.black));
                        }else{
                            // With no matching status, the row shows the match time as formatted
                            // by Config.ChangeTime.
                            time.setText(config.ChangeTime(matchesSet.get(position).getTime()));
                            time.setTextColor(context.getResources().getColor(R.color.black));
                        }
                    }



                    // The wrestling image reuses the home team badge. An empty badge string skips
                    // the Picasso load, leaving whatever image the recycled view already had.
                    if(holder.linearLayout.findViewById(R.id.wrestling_img)!=null){
                        if (!matchesSet.get(position).getHomeTeambadge().equals("")) {
                            Picasso.with(FacebookSdk.getApplicationContext()).load(matchesSet.get(position).getHomeTeambadge()).fit().into(wrestlingIMG);
                        }
                    }

                }else{
                    // Each view of the two-team layout is looked up once and then checked for null
                    // before use. The time, name and score lookups that follow depend on these
                    // assignments.
                    time = holder.linearLayout.findViewById(R.id.time);
                    homeTeamName = holder.linearLayout.findViewById(R.id.team_name_1);
                    homeTeamScore = holder.linearLayout.findViewById(R.id.team_score_1);
                    awayTeamName = holder.linearLayout.findViewById(R.id.team_name_2);
                    awayTeamScore = holder.linearLayout.findViewById(R.id.team_score_2);
                    homeTeamBadge = holder.linearLayout.findViewById(R.id.team_image_1);
                    awayTeamBadge = holder.linearLayout.findViewById(R.id.team_image_2);

                    if (holder.linearLayout.findViewById(R.id.time)!=null){
                        // A finished status wins over the live flag. For example, live with status
                        // "67" shows "Live ⬤" then "67'" on a second line, while live with status
                        // "Finished" shows the finished text.
                        if (matchesSet.get(position).isLive() && (!matchesSet.get(position).getStatus().equalsIgnoreCase("Finished"))){
                            time.setText("Live "+"\u2b24\n" + matchesSet.get(position).getStatus() + "'");
                            time.setTextColor(context.getResources().getColor(R.color.tabRed));
                        }else if (matchesSet.get(position).getStatus().equalsIgnoreCase("Finished")){
                            if (config.getLanguage().equals("ar")){
                                time.setText("انتهت");
                            }else{
                                time.setText("Finished");
                            }
                            time.setTextColor(context.getResources().getColor(R.color.black));
                        }else if (matchesSet.get(position).getStatus().equalsIgnoreCase("Postponed")){
                            if (config.getLanguage().equals("ar")){
                                time.setText("مؤجل");
                            }else{
                                time.setText("Postponed");
                            }
                            time.setTextColor(context.getResources().getColor(R.color.black));
                        }else if (matchesSet.get(position).getStatus().equalsIgnoreCase("Half Time")){
                            if (config.getLanguage().equals("ar")){
                                time.setText("استراحة");
                            }else{
                                time.setText("Half Time");
                            }
                            time.setTextColor(context.getResources().getColor(R.color.black));
                        }else{
                            // Scheduled matches with no special status show the time formatted by
                            // Config.
                            time.setText(config.ChangeTime(matchesSet.get(position).getTime()));
                            time.setTextColor(context.getResources().getColor(R.color.black));
                        }
                    }



                    // Arabic names are used when the language is "ar", and the English name fields
                    // are used otherwise.
                    if(holder.linearLayout.findViewById(R.id.team_name_1)!=null){
                        if (config.getLanguage().equals("ar")){
                            homeTeamName.setText(matchesSet.get(position).getHomeTeamName());
                        }else{
                            homeTeamName.setText(matchesSet.get(position).getHomeTeamNameEn());
                        }

                    }
                    if(holder.linearLayout.findViewById(R.id.team_name_2)!=null){
                        if (config.getLanguage().equals("ar")){
                            awayTeamName.setText(matchesSet.get(position).getAwayTeamName());
                        }else{
                            awayTeamName.setText(matchesSet.get(position).getAwayTeamNameEn());
                        }
                    }
                    // Scores are copied as raw strings. The type check here cannot fail, because
                    // wrestling rows never reach this branch.
                    if(holder.linearLayout.findViewById(R.id.team_score_2)!=null && holder.linearLayout.findViewById(R.id.team_score_1)!=null ){
                        if (!matchesSet.get(position).getTYPE().equals("wrestling")){
                            homeTeamScore.setText(matchesSet.get(position).getHomeTeamScore());
                            awayTeamScore.setText(matchesSet.get(position).getAwayTeamScore());
                        }

                    }
                    // Badges load only when the URL is not empty. Picasso's fit() sizes the image
                    // to the ImageView.
                    if(holder.linearLayout.findViewById(R.id.team_image_1)!=null){
                        if (!matchesSet.get(position).getHomeTeambadge().equals("")) {
                            Picasso.with(FacebookSdk.getApplicationContext()).load(matchesSet.get(position).getHomeTeambadge()).fit().into(homeTeamBadge);
                        }
                    }
                    if(holder.linearLayout.findViewById(R.id.team_image_2)!=null){
                        if (!matchesSet.get(position).getAwayTeambadge().equals("")) {
                            Picasso.with(FacebookSdk.getApplicationContext()).load(matchesSet.get(position).getAwayTeambadge()).fit().into(awayTeamBadge);
                        }
                    }
                    // Both score views must exist before their colours are changed. Non-empty
                    // scores have to be integer strings, because they are passed to
                    // Integer.parseInt.
                    if(holder.linearLayout.findViewById(R.id.team_score_2)!=null && holder.linearLayout.findViewById(R.id.team_score_1)!=null ){
                        // The scores are parsed as ints only when both are non-empty. The leading
                        // side is drawn in black and the trailing side in the transparent white
                        // colour. An equal score draws both sides in black.
                        if (!matchesSet.get(position).getAwayTeamScore().equals("") && !matchesSet.get(position).getHomeTeamScore().equals("")){
                            if (!matchesSet.get(position).getTYPE().equals("wrestling")){
                                if (Integer.parseInt(matchesSet.get(position).getAwayTeamScore())<Integer.parseInt(matchesSet.get(position).getHomeTeamScore())){
                                    homeTeamScore.setTextColor(context.getResources().getColor(R.color.black));
                                    awayTeamScore.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                                    homeTeamName.setTextColor(context.getResources().getColor(R.color.black));
                                    awayTeamName.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                                }
                                else if (Integer.parseInt(matchesSet.get(position).getAwayTeamScore())>Integer.parseInt(matchesSet.get(position).getHomeTeamScore())){
                                    awayTeamScore.setTextColor(context.getResources().getColor(R.color.black));
                                    homeTeamScore.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                                    awayTeamName.setTextColor(context.getResources().getColor(R.color.black));
                                    homeTeamName.setTextColor(context.getResources().getColor(R.color.colorTransparentWhite));
                                }
                                else {
                                    homeTeamScore.setTextColor(context.getResources().getColor(R.color.black));
                                    awayTeamScore.setTextColor(context.getResources().getColor(R.color.black));
                                    homeTeamName.setTextColor(context.getResources().getColor(R.color.black));
                                    awayTeamName.setTextColor(context.getResources().getColor(R.color.black));
                                }
                            }
                        }else {
                            // Missing scores, for example before kick-off, show "-" on both sides,
                            // and all four texts are reset to black so a recycled row does not
                            // keep the faded colour.
                            homeTeamScore.setText("-");
                            awayTeamScore.setText("-");
                            awayTeamScore.setTextColor(context.getResources().getColor(R.color.black));
                            homeTeamScore.setTextColor(context.getResources().getColor(R.color.black));
                            awayTeamName.setTextColor(context.getResources().getColor(R.color.black));
                            homeTeamName.setTextColor(context.getResources().getColor(R.color.black));
                        }

                    }
                }


                // The whole match row is the tap target for opening details. Both the ad-close
                // handler and the direct path read the tapped row's type.
                if(holder.linearLayout.findViewById(R.id.surface_view)!=null){
                    holder.linearLayout.findViewById(R.id.surface_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored before the ad is shown, because the close listener only has
                            // current_pos to know which row was tapped.
                            current_pos=position;
                            // If the ad is loaded, opening the match is deferred to onAdClosed. If
                            // not, the same type switch runs right away, but it never checks the
                            // match details cache.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // Soccer opens MatchNotifyActivity with only the id and the type
                                // "football". The other four types pass the full entry as
                                // match_data.
                                if ( matchesSet.get(position).getTYPE().equals("soccer")){
                                    Intent intent = new Intent(context, MatchNotifyActivity.class);
                                    intent.putExtra("match_id",matchesSet.get(position).getId());
                                    intent.putExtra("match_type","football");
                                    context.startActivity(intent);
                                }else if ( matchesSet.get(position).getTYPE().equals("manual_match")){
                                    Intent intent = new Intent(context, ManualMatchActivity.class);
                                    intent.putExtra("match_data",new Gson().toJson(matchesSet.get(position)));
                                    context.startActivity(intent);
                                }else if ( matchesSet.get(position).getTYPE().equals("basketball")){
                                    Intent intent = new Intent(context, BasketballMatchActivity.class);
                                    intent.putExtra("match_data",new Gson().toJson(matchesSet.get(position)));
                                    context.startActivity(intent);
                                }else if (matchesSet.get(position).getTYPE().equals("tennis")){
                                    Intent intent = new Intent(context, TennisMatchActivity.class);
                                    intent.putExtra("match_data",new Gson().toJson(matchesSet.get(position)));
                                    context.startActivity(intent);
                                }else if (matchesSet.get(position).getTYPE().equals("wrestling")){
                                    Intent intent = new Intent(context, WrestlingMatchActivity.class);
                                    intent.putExtra("match_data",new Gson().toJson(matchesSet.get(position)));
                                    context.startActivity(intent);
                                }
                            }



                        }
                    });
                }


                // favIcon is reassigned only when this row has the view, and the Picasso loads
                // below draw into whatever favIcon currently holds.
                if(holder.linearLayout.findViewById(R.id.fav_icon)!=null){
                    favIcon = holder.linearLayout.findViewById(R.id.fav_icon);
                }

                // fav_1 marks a favourite and fav_2 a non-favourite. The icon follows the entry's
                // isFav flag on every bind.
                if (matchesSet.get(position).isFav()){
                    Picasso.with(context).load(R.drawable.fav_1).into(favIcon);
                }else{
                    Picasso.with(context).load(R.drawable.fav_2).into(favIcon);
                }

                // Unlike the other lookups, this one has no null check, so every non-header match
                // layout must contain a fav_icon view.
                holder.linearLayout.findViewById(R.id.fav_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A userId of "-", the default when none is saved, means no user is signed
                        // in. In that case a toast asks the user to sign in and nothing is sent.
                        if (!getUserID().equals("-")){
                            match_id = matchesSet.get(position).getId();
                            current_pos=position;
                            // The id, position and type are written into shared fields before
                            // setFav or deleteFav, which copy them at call time.
                            if ( (matchesSet.get(current_pos).getTYPE().equals("soccer") ) || (matchesSet.get(current_pos).getTYPE().equals("manual_match")) ){
                                match_type = "match";
                            }else{
                                match_type = "tournament_match";
                            }
                            // The icon is swapped before the server replies. If the request fails,
                            // notifyDataSetChanged rebinds the row from the unchanged isFav flag,
                            // and the icon goes back.
                            if (matchesSet.get(position).isFav()){
                                Picasso.with(context).load(R.drawable.fav_2).into((ImageView) v);
                                deleteFav();
                            }else{
                                Picasso.with(context).load(R.drawable.fav_1).into((ImageView) v);
                                setFav();
                            }
                        }else{
                            Toast.makeText(context,"قم بتسجيل الدخول",Toast.LENGTH_LONG).show();
                        }



                    }
                });

                if(holder.linearLayout.findViewById(R.id.notification)!=null){
                    holder.linearLayout.findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        }


    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts every entry, including headers and the trailing blank entry.
        return matchesSet.size();
    }

    /**
     * Uses the system display density. For example, 8dp at density 2.0 gives 16px, and 8dp at
     * density 2.625 gives 21px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }



    /**
     * Changes one row only if its holder is currently attached. For positions off screen,
     * findViewHolderForAdapterPosition returns null and nothing happens, and onBindViewHolder
     * applies the state later.
     */
    public void setItemVisibility(int visibility, RecyclerView recyclerView, int i){

        // Blank entries are never hidden or shown by a header toggle.
        if(matchesSet.get(i).getChampName().equals("blank")){
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
        if (holder != null) {

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            // Visible rows get wrap-content height and 8dp top and bottom margins. This matches
            // what applyRowVisibility sets during binding.
            if (visibility == View.VISIBLE) {
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(params);
                params.bottomMargin = dpToPx(8);
                params.topMargin = dpToPx(8);
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                // GONE alone is combined with zero height and zero margins, so the collapsed row
                // leaves no gap between the groups around it.
                params.height = 0;
                params.bottomMargin = 0;
                params.topMargin =0;
                holder.itemView.setLayoutParams(params);
                holder.itemView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Scans backward to the nearest header and returns its hidden flag. For [H(hidden), A, B],
     * position 2 checks A, then H, and returns true. Rows above any header return false.
     */
    private boolean isInCollapsedGroup(int position) {
        for (int i = position - 1; i >= 0; i--) {
            if (matchesSet.get(i).isHeader()) {
                return matchesSet.get(i).isHidden();
            }
        }
        return false;
    }

    /**
     * The bind-time counterpart of setItemVisibility. It works on the holder's own item view, so
     * it does not depend on the row currently being laid out.
     */
    private void applyRowVisibility(View itemView, int visibility) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility == View.VISIBLE) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.bottomMargin = dpToPx(8);
            params.topMargin = dpToPx(8);
        } else {
            // Collapsed rows use zero height and margins, the same values the header toggle uses.
            params.height = 0;
            params.bottomMargin = 0;
            params.topMargin = 0;
        }
        itemView.setLayoutParams(params);
        itemView.setVisibility(visibility);
    }

    /**
     * Keeps the inflated root LinearLayout, which the bind code searches with findViewById for
     * every child view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;

        public MyViewHolder(LinearLayout cardView) {
            super(cardView);
            linearLayout = cardView;
        }
    }

    /**
     * Reads the signed-in user's id from the default shared preferences, returning "-" when none
     * is stored.
     */
    public String getUserID() {
        return PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("userId","-");
    }

    /**
     * The token is sent as a Bearer authorization header, and "0" is returned when none is stored.
     */
    public String getUserToken() {
        return PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("token","0");
    }

    /**
     * Sends the favourite to the server as form fields type_id and type, taken from match_id and
     * match_type as they are when this is called. Only a "status" of "true" marks the entry and
     * stores it locally.
     */
    private void setFav() {
        // Copies the shared fields at call time, so a later click on another row cannot change
        // which entry this reply updates.
        final int favPos = current_pos;
        final String favId = match_id;
        final String favType = match_type;
        // A form POST whose body comes from getParams and whose headers come from getHeaders. Both
        // callbacks end with a rebind, so the optimistic icon change is either confirmed or
        // undone.
        StringRequest volleyJsonObjectRequest = new StringRequest(Request.Method.POST,
                "https://sports.example/api/set/favourite",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String  response) {

                        try {
                            JSONObject result = new JSONObject(response);
                            // Any other status string counts as failure. A reply without "status",
                            // or one that is not JSON, throws JSONException and takes the catch
                            // path.
                            if (result.getString("status").equals("true")){

                                // The flag is set before the rebind, so the refreshed row keeps
                                // the filled icon.
                                matchesSet.get(favPos).setFav(true);
                                notifyDataSetChanged();

                                // The local FavItem always uses the type "match" and stores the
                                // live flag as 1 or 0.
                                // Its start is the kick-off time, and its sport_type the kind
                                // MatchNotifyActivity opens the match as.
                                FavItem favItem;
                                favItem=new FavItem(matchesSet.get(favPos).getId(),matchesSet.get(favPos).getHomeTeamName(),matchesSet.get(favPos).getHomeTeambadge(),matchesSet.get(favPos).getHomeTeamScore(),
                                        matchesSet.get(favPos).getAwayTeamName(),matchesSet.get(favPos).getAwayTeambadge(),matchesSet.get(favPos).getAwayTeamScore(),
                                        matchesSet.get(favPos).getStatus(),matchesSet.get(favPos).getTime(),"match", matchesSet.get(favPos).isLive() ? 1 :0);
                                // Maps list types to the names the cache uses. For example,
                                // "soccer" becomes "football", "manual_match" becomes
                                // "football_manual", and "tennis" stays "tennis".
                                favItem.sport_type = matchesSet.get(favPos).getTYPE().equals("soccer") ? "football" : matchesSet.get(favPos).getTYPE().equals("manual_match") ? "football_manual" : matchesSet.get(favPos).getTYPE();

                                // The insert runs on the computation scheduler. Only after it
                                // completes is the favourite cache flag in Config set to true, and
                                // insert errors are ignored.
                                database_2.favItemDAO().addFavItem(favItem).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        // Only a successful FavItem insert sets this flag.
                                        config.saveFavCache(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });


                                // A FavD record keyed by id and the server type is stored as well.
                                // deleteFav later looks it up by that pair.
                                fav=new FavD(matchesSet.get(favPos).getId(),favType);
                                database_2.favDAO().addFav(fav).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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
                            }else{
                                // On failure the flag is unchanged, so the rebind restores the
                                // unfilled icon set before the request.
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that cannot be parsed is handled like a refusal, and the
                            // icon is rebound from the unchanged flag.
                            notifyDataSetChanged();
                        }

                    }
                },
                // The final parameter overrides the method onErrorResponse() and passes VolleyError
                //as a parameter
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Rebinds first so the icon is reverted whatever the error was.
                        notifyDataSetChanged();
                        if (error!=null){
                            try{
                                // With no HTTP response, networkResponse is null, and the
                                // NullPointerException is caught below and shown as a connection
                                // error toast. Status 403 and 422 each have their own Arabic
                                // message.
                                if (error.networkResponse.statusCode==403){
                                    Toast.makeText(FacebookSdk.getApplicationContext(),"تم حظر حسابك",Toast.LENGTH_SHORT).show();
                                }else if (error.networkResponse.statusCode==422){
                                    Toast.makeText(FacebookSdk.getApplicationContext(),"تم تفضيلها مسبقا",Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(context,"خطأ فى الاتصال بالانترنت",Toast.LENGTH_LONG).show();

                                }

                            }catch (NullPointerException e){
                                // Reached when Volley got no response, for example on a timeout.
                                Toast.makeText(FacebookSdk.getApplicationContext(),"خطأ في الاتصال بالانترنت",Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }){
            // Volley calls this when it builds the request body. The values are the ones taken
            // when setFav was called.
            protected Map<String, String> getParams() {
                // The server identifies the favourite by the match id and the type chosen from the
                // row type.
                Map<String, String> params = new HashMap<String, String>();
                params.put("type_id", favId);
                params.put("type", favType);
                return params;
            }

            // Sends the body as form-urlencoded, the stored user token as a Bearer token, and the
            // device token from Config.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization","Bearer "+getUserToken());
                headers.put("device-token",config.getDeviceToken());
                return headers;
            }

        };

        // All calls share one request queue.
        getRequestQueue().add(volleyJsonObjectRequest);
    }

    /**
     * Mirrors setFav. The server removal is sent first, and the local records are deleted only
     * after a "true" status.
     */
    private void deleteFav() {
        // The position, id and type are copied now, so the reply is applied to the row that was
        // clicked even if another click follows.
        final int favPos = current_pos;
        final String favId = match_id;
        final String favType = match_type;

        // Same request shape, headers and error handling as setFav, but it posts to the delete
        // endpoint.
        StringRequest volleyJsonObjectRequest = new StringRequest(Request.Method.POST,
                "https://sports.example/api/delete/favourite",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String  response) {

                        try {
                            JSONObject result = new JSONObject(response);
                            // On success the flag is cleared before the rebind, so the row shows
                            // the unfilled icon.
                            if (result.getString("status").equals("true")){
                                matchesSet.get(favPos).setFav(false);
                                notifyDataSetChanged();


                                // A FavItem is rebuilt from the current entry fields to pass to
                                // the DAO delete call.
                                FavItem favItem;
                                favItem=new FavItem(matchesSet.get(favPos).getId(),matchesSet.get(favPos).getHomeTeamName(),matchesSet.get(favPos).getHomeTeambadge(),matchesSet.get(favPos).getHomeTeamScore(),
                                        matchesSet.get(favPos).getAwayTeamName(),matchesSet.get(favPos).getAwayTeambadge(),matchesSet.get(favPos).getAwayTeamScore(),
                                        matchesSet.get(favPos).getStatus(),matchesSet.get(favPos).getTime(),"match", matchesSet.get(favPos).isLive() ? 1 : 0);
                                // Runs on the computation scheduler, and both completion and
                                // errors are ignored.
                                database_2.favItemDAO().delete(favItem).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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
                                // The FavD is found by match id and type and then deleted in its
                                // own call. A failed lookup, such as no matching record, is
                                // ignored.
                                database_2.favDAO().getFav_item(matchesSet.get(favPos).getId(),favType).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<FavD>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(FavD favD) {
                                        // Keeps the found record in the shared fav field before
                                        // deleting it.
                                        fav=favD;
                                        database_2.favDAO().delete(favD).subscribeOn(Schedulers.computation()).subscribe(new CompletableObserver() {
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
                            }else {
                                // A refused removal rebinds the row so the filled icon set before
                                // the request comes back.
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            notifyDataSetChanged();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Rebinding undoes the optimistic icon change before the error toast is
                        // chosen.
                        notifyDataSetChanged();
                        if (error!=null){
                            try{
                                if (error.networkResponse.statusCode==403){
                                    Toast.makeText(FacebookSdk.getApplicationContext(),"تم حظر حسابك",Toast.LENGTH_SHORT).show();
                                }else if (error.networkResponse.statusCode==422){
                                    Toast.makeText(FacebookSdk.getApplicationContext(),"تم تفضيلها مسبقا",Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(context,"خطأ فى الاتصال بالانترنت",Toast.LENGTH_LONG).show();

                                }

                            }catch (NullPointerException e){
                                Toast.makeText(FacebookSdk.getApplicationContext(),"خطأ في الاتصال بالانترنت",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }){
            // Sends the same type_id and type pair that setFav used, so the server can match the
            // favourite it stored.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type_id", favId);
                params.put("type", favType);
                return params;
            }

            // The same headers as the add request: the form content type, the Bearer token and the
            // device token.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization","Bearer "+getUserToken());
                headers.put("device-token",config.getDeviceToken());
                return headers;
            }

        };

        // Queued on the shared static queue, like setFav.
        getRequestQueue().add(volleyJsonObjectRequest);
    }

    /**
     * Created once and reused by every adapter instance, because the field is static.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context rather than the adapter's context, so the shared
            // queue does not hold on to one screen.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
