/*
 * Shows a chat screen that loads past messages over HTTP, receives new ones live over a socket
 * channel, and sends and reports messages through Volley. onCreate builds the views, sets up the
 * shared request queue, then calls loadPreviousMessages and listenForMessages. Every path that
 * changes the static message list also notifies the adapter and scrolls to the last item. The
 * static list, token and queue outlive any single instance, so the static report method can reach
 * them from other screens. Auth headers come from the "token" preference, and the "userId"
 * preference decides which messages count as the user's own.
 */
package com.zalvedex.almatchgold;

import Adapters.ChatAdapter;

import Model.ChatMessage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.draviria.laravelechoandroid.Echo;
import net.draviria.laravelechoandroid.EchoCallback;
import net.draviria.laravelechoandroid.EchoOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself, so the back arrow and the send button share one onClick switched on view
 * id.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleBarTextView;
    RelativeLayout titleBarContainer;
    SharedPreferences sharedPref;
    Config config;
    ImageView topback;
    EditText messageET;
    private RecyclerView.Adapter myAdapter;
    private RecyclerView myRecyclerView;
    private RecyclerView.LayoutManager myLayoutManager;
    JSONObject messageObject;
    ChatMessage message;
    /**
     * Static, so every instance of the screen and the static reportAMessage see the same list; the
     * adapter holds this same instance, so each change must be followed by a notify on the main
     * thread.
     */
    static ArrayList<ChatMessage> messagesDataList = new ArrayList<>();
    /**
     * Filled from the "token" preference in onCreate; report reads it for its header, so before
     * any onCreate it is still the empty string and the header becomes just "Bearer ".
     */
    static String userToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        config = new Config(this);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Kept in the static field so report, which has no instance, can send it.
        userToken = getUserToken();


        titleBarTextView = findViewById(R.id.titlebar_text);
        // Only the exact code "ar" picks the Arabic title; any other language gets the English
        // one.
        if (config.getLanguage().equals("ar")) {
            titleBarTextView.setText("الدردشة");
        } else {
            titleBarTextView.setText("Chatting");
        }
        titleBarTextView.setTextColor(getResources().getColor(R.color.grey_strong));
        titleBarContainer = findViewById(R.id.title_bar_container);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.grey));
        topback = findViewById(R.id.top_back);
        topback.setColorFilter(getResources().getColor(R.color.grey_strong));
        topback.setOnClickListener(this);
        findViewById(R.id.send_button).setOnClickListener(this);
        messageET = findViewById(R.id.message_EditText);


        // Static queue created here once and shared by every opening. loadPreviousMessages and
        // sendChatMessage both use it, so they need onCreate to have run first.
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        myRecyclerView = findViewById(R.id.recycler_view);
        myRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        myLayoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(myLayoutManager);
        // The adapter wraps the static list itself rather than a copy, so adding to or clearing
        // messagesDataList changes what it shows.
        myAdapter = new ChatAdapter(messagesDataList);
        myRecyclerView.setAdapter(myAdapter);


        // History is requested before the live listener starts, but both answer asynchronously, so
        // a live message can join the list before the history does.
        loadPreviousMessages();
        listenForMessages();

    }

    /**
     * Clears the list and posts an authorised GET for the history; the list refills only when the
     * response arrives.
     */
    public void loadPreviousMessages() {
        // The list is static, so without this clear, opening the screen again would add the
        // history on top of the previous session's messages.
        messagesDataList.clear();
        myAdapter.notifyDataSetChanged();
        JsonArrayRequest request = new JsonArrayRequest("https://app-server.example/api/messages",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Walks the array from its last element down to index 0, so with three
                        // elements they are added as 2, 1, 0 and element 0 ends up at the bottom
                        // of the list.
                        for (int i = response.length() - 1; i > -1; i--) {
                            try {
                                // A parse failure here or below skips just that element and the
                                // loop carries on with the next.
                                messageObject = response.getJSONObject(i);
                                try {
                                    String imageURL;
                                    // A sender whose photo is JSON null gets the default image
                                    // path; either path is then prefixed with the server host to
                                    // form a full URL.
                                    if (messageObject.getJSONObject("sender").isNull("photo"))
                                        imageURL = "/default/default.png";
                                    else
                                        imageURL = messageObject.getJSONObject("sender").getJSONObject("photo").getString("path");
                                    // The message id is the fixed string "nada", not an id from
                                    // the response; the last argument marks the message as the
                                    // user's own when the sender id equals the stored "userId".
                                    message = new ChatMessage("nada",
                                            messageObject.getJSONObject("sender").getString("id"),
                                            messageObject.getJSONObject("sender").getString("name"),
                                            "https://app-server.example" + imageURL,
                                            messageObject.getString("message"),
                                            messageObject.getJSONObject("sender").getString("id").equals(getUserID()));
                                    messagesDataList.add(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        // Scrolls so the newest, bottom message is visible after the refill.
                        myRecyclerView.scrollToPosition(messagesDataList.size() - 1);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Three outcomes: a 403 shows the suspended-account toast, any other status shows
                // the connection toast, and an error with no HTTP response makes networkResponse
                // null, so the NullPointerException branch shows the connection toast instead.
                if (error != null) {
                    try {
                        if (error.networkResponse.statusCode == 403) {
                            if (config.getLanguage().equals("ar")) {
                                Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Account is Suspended", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (config.getLanguage().equals("ar")) {
                                Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException e) {
                        if (config.getLanguage().equals("ar")) {
                            Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
                        }
                    }


                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", config.getDeviceToken());
                return params;
            }
        };
        queue.add(request);
    }


    /**
     * Shared by all instances and by the static report method; whichever runs first creates it
     * with the application context.
     */
    static RequestQueue queue;


    /**
     * Fills the static list with four fixed sample messages, two from others and two marked as the
     * user's own.
     */
    public void createDummyMessages() {
        ChatMessage n1 = new ChatMessage("2", "2", "Mohamed", "2", "Some chat message 1", false);
        ChatMessage n2 = new ChatMessage("2", "2", "Mohamed", "2", "Some chat message 2Some chat message 2Some chat message 2Some chat message 2Some chat message 2Some chat message 2Some chat message 2Some chat message 2Some chat message 2", false);
        ChatMessage n3 = new ChatMessage("2", "2", "Ahmed", "2", "Some chat message 3", true);
        ChatMessage n4 = new ChatMessage("2", "2", "Ahmed", "2", "Some chat message 4", true);
        messagesDataList.add(n1);
        messagesDataList.add(n2);
        messagesDataList.add(n3);
        messagesDataList.add(n4);

    }

    Echo echo;

    /**
     * Connects to the socket server on port 6001 with the same bearer token and device token as
     * the HTTP calls, then subscribes to "MessageSent" events on the "public-chat" channel. The
     * echo field it sets is what onDestroy disconnects.
     */
    public void listenForMessages() {
        EchoOptions options = new EchoOptions();
        options.host = "https://app-server.example:6001/";
        options.headers.put("Authorization", "Bearer " + getUserToken()); // Pass params.
        options.headers.put("device-token", config.getDeviceToken()); // Pass params.
        echo = new Echo(options);
        // Both connect callbacks are empty, so connection success or failure has no effect on the
        // screen.
        echo.connect(new EchoCallback() {
            @Override
            public void call(Object... args) {

            }
        }, new EchoCallback() {
            @Override
            public void call(Object... args) {

            }
        });

        echo.channel("public-chat").listen("MessageSent", new EchoCallback() {
            @Override
            public void call(Object... args) {
                // Expects at least two arguments, with the event payload as a JSONObject in the
                // second.
                final JSONObject messageObject = (JSONObject) args[1];
                final ArrayList<ChatMessage> received = new ArrayList<>();
                try {
                    // The user's own messages are skipped here because sendChatMessage already
                    // adds them when the server accepts the send.
                    if (!messageObject.getJSONObject("message").getString("user_id").equals(getUserID())) {
                        String imageURL;
                        if (messageObject.getJSONObject("sender").isNull("photo"))
                            imageURL = "/default/default.png";
                        else
                            imageURL = messageObject.getJSONObject("sender").getJSONObject("photo").getString("path");
                        // Unlike the history path, this uses the server's message id; inside this
                        // branch the user ids differ, so the last argument is always false.
                        ChatMessage message = new ChatMessage(messageObject.getJSONObject("message").getString("id"),
                                messageObject.getJSONObject("message").getString("user_id"),
                                messageObject.getJSONObject("sender").getString("name"),
                                "https://app-server.example" + imageURL,
                                messageObject.getJSONObject("message").getString("message"),
                                messageObject.getJSONObject("message").getString("user_id").equals(getUserID()));
                        received.add(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The socket callback does not run on the main thread, so the list update is
                // handed to runOnUiThread from here.
                new Thread() {
                    public void run() {
                        // The message joins the list in the same main-thread step as the notify,
                        // so the adapter never sees the list change ahead of it. This runs even
                        // when nothing was added or parsing failed.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                messagesDataList.addAll(received);
                                myAdapter.notifyDataSetChanged();
                                myRecyclerView.scrollToPosition(messagesDataList.size() - 1);
                            }
                        });
                        super.run();
                    }
                }.start();
            }
        });
    }


    /**
     * Returns "0" when no token is stored.
     */
    public String getUserToken() {
        // Get the instance of the SharedPreferences class
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Get the value of the String data associated with the key
        return pref.getString("token", "0");
    }


    /**
     * Returns "-" when no user id is stored; onClick treats that value as logged out.
     */
    public String getUserID() {
        // Get the instance of the SharedPreferences class
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Get the value of the String data associated with the key
        return pref.getString("userId", "-");
    }


    /**
     * Looks up the message shown at the given adapter position in the static list and reports its
     * sender name, text and sender id; a position outside the list throws.
     */
    public static void reportAMessage(Context context, int position) {
        String userID = messagesDataList.get(position).getUser_id();
        String message_text = messagesDataList.get(position).getMessage_text();
        String userName = messagesDataList.get(position).getUser_name();

        report(context, messagesDataList.get(position).getUser_name(), messagesDataList.get(position).getMessage_text(), messagesDataList.get(position).getUser_id());

    }

    /**
     * Posts a report as a form with the sender name, message text, the type "Chat-Message" and the
     * sender's id, showing a progress dialog until the server answers. Its result toasts are
     * Arabic only.
     */
    public static void report(Context context, String name, String message, String mReceiverId) {

        // The dialog can be cancelled. It is dismissed on both success and error.
        ProgressDialog progressDialog = ProgressDialog.show(context, null, null, false, true);
        // Makes the dialog's own background transparent so only the custom progress_bar layout
        // shows.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bar);
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, "https://app-server.example/api/report",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "تم الابلاغ عن الرسالة", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first so the dialog closes whichever error branch runs; the 403 and
                // no-response cases are split the same way as in loadPreviousMessages.
                progressDialog.dismiss();
                if (error != null) {
                    try {
                        if (error.networkResponse.statusCode == 403) {
                            Toast.makeText(context, "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "تعذر الابلاغ عن الرسالة", Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(context, "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // Uses the static token saved by the last onCreate rather than reading
                // preferences, since this method has no activity instance.
                params.put("Authorization", "Bearer " + userToken);
                // Builds a new Config from the caller's context to read the device token.
                params.put("device-token", new Config(context).getDeviceToken());
                return params;
            }


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("name", name);
                params.put("message", message);
                params.put("type", "Chat-Message");
                params.put("user_id", mReceiverId);

                return params;
            }
        };
        // Uses the shared queue, creating it here when the activity has not set it up yet.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(request);
    }


    /**
     * Posts the text as the "message" form field with the same auth headers as the history
     * request; the list changes only on success.
     */
    public void sendChatMessage(final String message) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-server.example/api/send_message",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The message is added only after the server accepts it, and it is marked
                        // as the user's own. The sender fields come from the "userId", "name" and
                        // "imgString" preference keys, with "nada" when a key is missing.
                        messagesDataList.add(new ChatMessage("nada", sharedPref.getString("userId", "nada"), sharedPref.getString("name", "nada"),
                                sharedPref.getString("imgString", "nada"), message, true));
                        // Runs on the main thread, as Volley delivers responses there, so the
                        // notify is safe without runOnUiThread.
                        myAdapter.notifyDataSetChanged();
                        myRecyclerView.scrollToPosition(messagesDataList.size() - 1);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Same error handling as loadPreviousMessages: 403 means a suspended account,
                // other statuses and missing responses mean a connection error.
                if (error != null) {
                    try {
                        if (error.networkResponse.statusCode == 403) {
                            if (config.getLanguage().equals("ar")) {
                                Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Account is Suspended", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (config.getLanguage().equals("ar")) {
                                Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException e) {
                        if (config.getLanguage().equals("ar")) {
                            Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
                        }
                    }


                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("message", message);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Authorization", "Bearer " + getUserToken());
                params.put("device-token", config.getDeviceToken());

                return params;
            }
        };
        queue.add(request);
    }


    /**
     * Only the toolbar home item is handled, as a back press; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the socket opened in listenForMessages so events stop arriving for this destroyed
        // screen.
        echo.disconnect();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.send_button:
                // A stored user id other than "-" is taken as logged in; otherwise a login prompt
                // is shown in the configured language.
                if (!getUserID().equals("-")) {
                    sendChatMessage(messageET.getText().toString());
                    // The field is cleared as soon as the request is queued, before the server
                    // answers, so a failed send leaves the text neither in the field nor in the
                    // list.
                    messageET.setText("");
                } else {
                    if (config.getLanguage().equals("ar")) {
                        Toast.makeText(getApplicationContext(), "قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
