/*
 * Shows a grid of channels fetched from the server each time the fragment's view is created.
 * onCreateView inflates the layout, loads a font from assets, reads a channel id from the host
 * activity's intent and calls getChannels. getChannels shows a progress dialog and posts to the
 * channels endpoint for category 1. When the reply's status is "true", the data array becomes
 * Channel objects in channelDataList, and a new GridAdapter over that list is set on the grid. The
 * request queue is created on first use, then stopped and cleared in onDestroy.
 */
package com.zalvedex.almatchgold;

import Adapters.GridAdapter;
import Adapters.ServerChannelAdapter;

import Model.Channel;
import Model.ServerChannel;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsFragment extends Fragment {
    GridView gridView;
    String channel_id;
    ImageView channelIMG;
    TextView channelName;
    ServerChannelAdapter allPackAdapter;
    ProgressDialog pDialog;
    Toolbar toolbar;
    Typeface font;
    ArrayList<ServerChannel> packChannelArrayList;
    RecyclerView allPackRyV;
    /**
     * Reused across loads; getChannels clears it before refilling, so a repeat load does not
     * duplicate entries.
     */
    List<Channel> channelDataList = new ArrayList<>();
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_channels, container, false);

        gridView = view.findViewById(R.id.gridView1);
        // The font file must be present under assets/fonts or createFromAsset throws; the font is
        // later applied to the progress dialog's message.
        font = Typeface.createFromAsset(getContext().getAssets(), "fonts/cairoregular.ttf");

        // This is read from the hosting activity's intent, where it is put as an int, and is "-1"
        // when the extra is absent.
        channel_id = String.valueOf(getActivity().getIntent().getIntExtra("channel_id", -1));
        channelIMG = view.findViewById(R.id.channel_image);
        channelName = view.findViewById(R.id.channel_name);
        // Loading starts on every view creation, so the grid is fetched again whenever the view is
        // rebuilt.
        getChannels();
        return view;
    }

    private void getChannels() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("جارى التحميل");
        pDialog.setIndeterminate(false);
        // Cancelable, so the user can close it with back while the request is still pending; the
        // callbacks call dismiss regardless.
        pDialog.setCancelable(true);
        // Showing the dialog first builds its views, so the message view looked up next can take
        // the custom font.
        pDialog.show();
        ((TextView)pDialog.findViewById(android.R.id.message))
                .setTypeface(font);

        // The category is passed in the query string; no body or extra headers are added to this
        // POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api-service.example/api/get_channels?category_id=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("r", response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            // Status is read with getString, so both the string "true" and a JSON
                            // boolean true fill the grid; any other value only dismisses the
                            // dialog.
                            if (jsonObj.getString("status").equals("true")) {

                                JSONArray statusCode = (JSONArray) jsonObj.get("data");
                                Log.d("CHACHA", statusCode.toString());
                                // Each entry must have a "name", "channel_id" and "channel_photo". A missing one throws a
                                // JSONException, which skips setting the adapter and only
                                // dismisses the dialog.
                                channelDataList.clear();
                                for (int i = 0; i < statusCode.length(); i++) {

                                    Log.d("looping", statusCode.get(i).toString());
                                    statusCode.getJSONObject(i).get("name");

                                    Log.d("looping2", statusCode.getJSONObject(i).get("name").toString());
                                    // Each channel goes into the grid, which puts the host
                                    // before the photo path.
                                    JSONObject c = statusCode.getJSONObject(i);
                                    // Only id, name and photo come from the reply; the remaining
                                    // fields get empty strings, false and an empty list.
                                    channelDataList.add(new Channel(c.getString("channel_id"), c.getString("name"), c.getString("channel_photo"),
                                            "", "", "", "", "", "", "", "", "", false, new ArrayList<>(), ""));

                                }
                                // A new adapter over the shared list is built on each successful
                                // load.
                                gridView.setAdapter(new GridAdapter(getActivity(),channelDataList));
                                pDialog.dismiss();

                            } else {
                                // Any other status leaves the list and the grid as they were
                                // before this request.
                                pDialog.dismiss();
                            }


                        } catch (final JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError extra) {
                        pDialog.dismiss();
                        // The fragment may be detached by the time the error arrives, so the toast
                        // is skipped when there is no context.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        }
                    }
                })

        {

        };
        // The queue is created once per fragment and reused on later calls.
        if (requestQueue == null) {
            // Built from getContext(), so the fragment must be attached the first time getChannels
            // runs.
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts queued channel requests, and clearing the field makes any later
            // getChannels build a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


}
