/*
 * Shows and updates one channel's comment thread. onCreateView builds the input field, footer
 * banner and list, then calls showComments, which loads the first history page over Volley, and
 * listenForNewComments, which subscribes an Echo socket to that channel. The comments list is
 * shared by the history loader, the send callback and the socket handler, and each of them appends
 * to it and then notifies the adapter. The queue, recyclerView and its layout manager must exist
 * before showComments runs, because loading uses both. The user id and token are read from default
 * shared preferences, and a user id of "-" means no one is signed in.
 */
package com.zalvedex.almatchgold;

import Adapters.ItemClickListener;
import Adapters.NewsCommentAdapter;

import Model.NewsComment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.draviria.laravelechoandroid.Echo;
import net.draviria.laravelechoandroid.EchoCallback;
import net.draviria.laravelechoandroid.EchoOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the live comment thread for one channel. The channel id comes from the host activity's
 * "channel_id" intent extra. It loads earlier comments page by page, posts new ones, and
 * subscribes to a socket channel for incoming comments. A footer banner ad runs in the same view.
 */
public class LiveCommentsFragment extends Fragment implements View.OnClickListener, ItemClickListener {
    /**
     * Backs the adapter. History pages, the user's own posts and socket events all append here,
     * and showComments swaps in a new empty list before a full reload.
     */
    ArrayList<NewsComment> comments;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private NewsCommentAdapter adapter;
    static RequestQueue queue;
    /**
     * Next history page to request. showComments sets it to 1 and only a fully parsed response
     * increments it, so a failed or unparseable page leaves it unchanged.
     */
    int page = 1;
    protected  Handler handler;
    EditText commentET ;
    SharedPreferences sharedPref;
    /**
     * Kept in a field so a later view creation or onDestroy can disconnect the previous socket
     * before it is replaced or dropped.
     */
    Echo echo;
    Config config;
    private AdView mAdView;
    LinearLayout adContainer;
    ImageView closeAd;
    RelativeLayout adHolder;
    int lastPage ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View  view = inflater.inflate(R.layout.fragment_live_comments,container,false);
        config = new Config(getActivity());
        // Keeps the keyboard from opening on its own when the pane appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        commentET = view.findViewById(R.id.input_comment);
        // Only the exact code "ar" selects the Arabic hint; every other language value gets the
        // English one.
        if (config.getLanguage().equals("ar")){
            commentET.setHint("اكتب تعليق");
        }else {
            commentET.setHint("Comment");
        }
        view.findViewById(R.id.comment_send)
                .setOnClickListener(this);
        // The queue is static, so it is shared by all instances; the first view creates it.
        // sendComment and the history load use it.
        if (queue == null)
            queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        adContainer = view.findViewById(R.id.ad_container);
        adHolder = view.findViewById(R.id.ad_holder);
        closeAd = view.findViewById(R.id.close_ad);
        MobileAds.initialize(getActivity(), new Config(getActivity()).getadMobID());
        // The field outlives the view, so a banner from an earlier view is destroyed before a new
        // one replaces it.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(new Config(getActivity()).getadBannerFooterID());
        adHolder.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The close button appears only after an ad loads. Both the button and onAdClosed hide the
        // whole container, so the banner stays hidden for the rest of this view.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                closeAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                adContainer.setVisibility(View.GONE);
            }
        });

        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });
        handler = new Handler();
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Must follow the recycler setup and queue creation above, since showComments binds the
        // adapter to recyclerView and loading adds to queue.
        showComments();
        // New comments arrive live while the pane is open.
        listenForNewComments();
       return view;
    }
    /**
     * A full reset. Any comments already shown, including live ones, are dropped with the old
     * list, and a new adapter is bound before the first page is requested.
     */
    public void showComments (){
        page = 1;
        comments = new ArrayList<>();
        adapter = new NewsCommentAdapter( comments, recyclerView,getActivity(),getActivity().getWindow());
        recyclerView.setAdapter(adapter);
        adapter.setClickListener( this);
        loadPreviousComments();
    }


    /**
     * Builds the socket options with the bearer token and device token, and disconnects any
     * earlier Echo first. Both connect callbacks are empty, so connection results are ignored. It
     * then listens for "ChannelComment" on "channel." plus the channel id; for channel_id 7 that
     * is "channel.7".
     */
    public void listenForNewComments(){
            EchoOptions options = new EchoOptions();
            options.host = "https://comments.example:6001/";
            // With no saved token, getUserToken returns "0", so the header becomes "Bearer 0".
            options.headers.put("Authorization", "Bearer "+getUserToken());
            options.headers.put("device-token",new Config(getActivity()).getDeviceToken());
            if (echo != null) {
                echo.disconnect();
            }
            echo = new Echo(options);
            echo.connect(new EchoCallback() {
                @Override
                public void call(Object... args) {

                }
            }, new EchoCallback() {
                @Override
                public void call(Object... args) {

                }
            });
        echo.channel("channel."+getChannelID())
               .listen("ChannelComment", new EchoCallback() {
                   @Override
                   public void call(Object...args) {
                       // The event payload is taken from the second callback argument and cast to
                       // a JSON object.
                       JSONObject message = ((JSONObject) args[1]);
                       NewsComment received = null;
                       try {
                           JSONObject user = message.getJSONObject("user");
                           // The own comment was already added when the server accepted it.
                           if (user.getString("id").equals(getUserID())) {
                               return;
                           }
                           String imgUrl = "";
                           // A null photo falls back to the same default path that the history
                           // loader uses. Either path is appended to the server host to form the
                           // image URL.
                           if (user.isNull("photo")) {
                               imgUrl = "/default/default.png";
                           }else {
                              imgUrl = user.getJSONObject("photo").getString("path");
                           }
                           // Live comments get the literal ids "message_id" and "news_post_id",
                           // not the server's comment id that history rows carry.
                           received = new NewsComment("message_id",user.getString("id"),user.getString("name"),
                                   "https://comments.example"+imgUrl ,message.getString("comment"), "news_post_id");
                       } catch (JSONException e) {
                           // After a JSON error, received stays null. The UI step then only
                           // refreshes and scrolls, without adding anything.
                           e.printStackTrace();
                       }
                       final NewsComment newComment = received;
                       new Thread(){
                           @Override
                           public void run() {
                               // The list, adapter and keyboard are touched only through
                               // runOnUiThread, which runs them on the main thread. Nothing runs
                               // once the activity or view is gone.
                               final FragmentActivity activity = getActivity();
                               if (activity == null) {
                                   return;
                               }
                               activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (getActivity() == null || getView() == null) {
                                           return;
                                       }
                                       if (newComment != null) {
                                           comments.add(newComment);
                                       }
                                       adapter.notifyDataSetChanged();
                                       recyclerView.scrollToPosition(comments.size()- 1);
                                       InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                       imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                                   }
                               });
                               super.run();
                           }
                       }.start();
                   }
               });
    }
    private void loadPreviousComments(){
        // The path ends with the channel id and page, for example channels/7?page=2. A missing
        // intent extra yields channel "-1".
        String url = "https://comments.example/api/get_comments/channels/"+ getChannelID() + "?page=" + page;
        StringRequest request = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("gotres",response);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0 ; i < jsonArray.length(); i++){
                        // Entries without a user, or with a JSON null user, are skipped so that
                        // one bad row does not abort the page.
                        if (!jsonArray.getJSONObject(i).has("user")|| jsonArray.getJSONObject(i).isNull("user")){
                            continue;
                        }
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject user = jsonArray.getJSONObject(i).getJSONObject("user");
                        String imgUrl = "";
                        if (user.isNull("photo")) {
                             imgUrl = "/default/default.png";
                        }else {
                            imgUrl = user.getJSONObject("photo").getString("path");
                        }
                        // History rows use the server's own id and user_id fields, unlike live and
                        // self-posted comments.
                        comments.add(new NewsComment(jsonObject.getString("id"),
                                jsonObject.getString("user_id"),user.getString("name"),
                                "https://comments.example"+imgUrl,jsonObject.getString("comment"), "news_post_id"));

                    }
                    // The reverse covers the entire list, not only this page. With [a] already
                    // present and a page of [b, c], the list becomes [a, b, c] and then [c, b, a].
                    Collections.reverse(comments);
                    adapter.notifyDataSetChanged();
                    adapter.setLoaded();
                    page++;
                } catch (JSONException e) {
                    // A parse error keeps the rows appended before the failure, skips the reverse
                    // and notify, and leaves page unchanged.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {
                    try {
                        // networkResponse is null when no HTTP response arrived, for example on a
                        // timeout. The resulting NullPointerException is caught and shows the
                        // short error toast. A 403 gets its own message, and any other status gets
                        // the long toast.
                        if (error.networkResponse.statusCode == 403) {
                            Toast.makeText(getActivity(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }
                    }catch (NullPointerException e){
                        Toast.makeText(getActivity(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                // History requests send only the device token, with no Authorization header.
                headers.put("Content-Type","application/x-www-form-urlencoded");
                headers.put("device-token",new Config(getActivity()).getDeviceToken());
                return headers;
            }
        };
        queue.add(request);
    }
    /**
     * Posts the text as form fields. On success, the local copy is built from the saved userId,
     * name and imgString, each defaulting to "nada", with an empty id. The response body is never
     * read. The socket handler skips events from this user, so the post is not added twice.
     */
    public void sendComment(final String comment, final String channelID){
        StringRequest request = new StringRequest(Request.Method.POST, "https://comments.example/api/save_comment/channels", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                comments.add(new NewsComment("",sharedPref.getString("userId", "nada"),
                        sharedPref.getString("name", "nada"),sharedPref.getString("imgString", "nada"),
                        comment,"news_post_id"));
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(comments.size() - 1 );
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    try {
                        // Same status mapping as the history load, including the caught null
                        // networkResponse.
                        if (error.networkResponse.statusCode == 403) {
                            Toast.makeText(getActivity(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }
                    }catch (NullPointerException e){
                        Toast.makeText(getActivity(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                params.put("comment",comment);
                params.put("channel_id", channelID );
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                headers.put("Content-Type","application/x-www-form-urlencoded");
                headers.put("Authorization","Bearer "+ getUserToken());
                headers.put("device-token",new Config(getActivity()).getDeviceToken());
                return headers;
            }
        };
        queue.add(request);
    }

    /**
     * Row clicks from the adapter are accepted but do nothing.
     */
    @Override
    public void onClick ( View view, int position) {

    }

    public String getUserToken(){
        // "0" is returned when no token is stored.
        return  PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("token","0");
    }
    public String getUserID(){
        // "-" is the default that onClick treats as not signed in.
        return  PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId","-");
    }
    public String getChannelID(){
        // A missing extra gives "-1". requireNonNull throws if the fragment is no longer attached
        // to an activity.
        return  Integer.toString(Objects.requireNonNull(getActivity()).getIntent().getIntExtra("channel_id", -1));
    }
    @Override
    public void onResume() {
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        // No live comments after the pane is gone.
        if (echo != null) {
            echo.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.comment_send){
           if (!getUserID().equals("-")) {
               // Comments are capped at 200 characters
               if (commentET.getText().toString().length() >= 200){
                   // A 250-character entry is sent as its first 200 characters; shorter text goes
                   // out as typed.
                   sendComment(commentET.getText().toString().substring(0, 200), getChannelID());
               }else {
                   sendComment(commentET.getText().toString(), getChannelID());
               }
               // The field is cleared right after queuing, before the server answers. A failed
               // post therefore loses the typed text, while a successful one uses the captured
               // string.
               commentET.setText("");
           }else {
               // Without a signed-in user, nothing is sent and a long toast is shown instead.
               Toast.makeText(getActivity(),"قم بتسجيل الدخول",Toast.LENGTH_LONG).show();
           }
        }
    }
}
