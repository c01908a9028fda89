/*
 * Lists the day's matches fetched from a remote feed. onCreateView opens the database, sets up the
 * list and font, and calls getChannels, which shows a progress dialog and posts a Volley request
 * for today's date. The response's matches object holds one array per key. Each array yields a
 * header row of type 100 and then one row of type 200 per match, collected in matchSave, copied
 * into Match objects and shown through AllMatchAdapter. AddMatches writes matchSave through
 * matchDAO and then starts LoadData, which reads the table back. onDestroy stops the request queue
 * and releases the database instance.
 */
package com.zalvedex.almatchgold;

import Adapters.AllMatchAdapter;

import Model.Match;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import database.AppDatabase;

import entity.MatchD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesFragment extends Fragment {
    RecyclerView gridView;
    Typeface font;

    /**
     * Rows for the adapter, rebuilt from matchSave on each successful response.
     */
    ArrayList<Match> matchDataList = new ArrayList<>();
    ProgressDialog pDialog;
    AppDatabase database_2;

    /**
     * Parsed rows in display order; this is also the list that AddMatches writes to the database.
     */
    ArrayList<MatchD> matchSave = new ArrayList<>();
    /**
     * Created on the first request and reused afterwards; onDestroy stops it.
     */
    RequestQueue rQueue;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_matches, container, false);
        database_2 = AppDatabase.getDatabase(getActivity());
        this.gridView = view.findViewById(R.id.allMatchList);
        LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        gridView.setLayoutManager(layoutManager);
        // Loaded from the app's assets and applied only to the progress dialog's message.
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/cairoregular.ttf");
        getChannels();
        return view;
    }

    /**
     * Shows the progress dialog and queues the request; every response path, success, bad status,
     * bad JSON or network error, dismisses the dialog.
     */
    private void getChannels() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("جارى التحميل");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        ((TextView) pDialog.findViewById(android.R.id.message)).setTypeface(font);


        // POST with the query in the URL and no body; the day is today, in the d-M-yyyy form.
        StringRequest s = new StringRequest(Request.Method.POST, "https://sports-feed.example/api/get_matches?match_date=" + new SimpleDateFormat("d-M-yyyy", Locale.US).format(new Date()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("r", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a "status" equal to the string "true" fills the list; any other
                            // value just closes the dialog.
                            if(jsonObject.getString("status").equals("true") ) {
                                 JSONObject matches = ((JSONObject) jsonObject.get("data")).getJSONObject("matches");

                                matchSave.clear();
                                matchDataList.clear();
                                // Each key of matches groups an array of match objects, and the
                                // keys are visited in the JSONObject's own iteration order.
                                Iterator key = matches.keys();
                                int counter = 0;
                                while (key.hasNext()) {
                                    String currentKey = (String) key.next();
                                    try {
                                        Log.d("key#" + counter, currentKey);
                                        JSONArray currentDynamicValue = (JSONArray) matches.get(currentKey);
                                        // A type 100 row is built from the group's first match; an
                                        // empty array throws here, and that group is skipped.
                                        matchSave.add(new MatchD(100, currentDynamicValue.getJSONObject(0).getString("id"),
                                                currentDynamicValue.getJSONObject(0).getString("league"),
                                                currentDynamicValue.getJSONObject(0).getString("home_team"),
                                                currentDynamicValue.getJSONObject(0).getString("away_team"),
                                                currentDynamicValue.getJSONObject(0).getString("home_team_badge"),
                                                currentDynamicValue.getJSONObject(0).getString("away_team_badge"),
                                                currentDynamicValue.getJSONObject(0).getString("home_team_score"),
                                                currentDynamicValue.getJSONObject(0).getString("away_team_score"),
                                                currentDynamicValue.getJSONObject(0).getString("date"),
                                                currentDynamicValue.getJSONObject(0).getString("status")   ));
                                        // The counter only numbers the log tag for each key.
                                        counter ++;
                                        // Every match in the group, the first one included, then
                                        // becomes a type 200 row. A group of 3 matches gives 4
                                        // rows: one header and three matches. If parsing fails
                                        // partway through, the rows already added for that group
                                        // stay.
                                        for (int i = 0; i <currentDynamicValue.length(); i++) {
                                            Log.d("MAT", currentDynamicValue.getString(i));
                                            matchSave.add(new MatchD(200, currentDynamicValue.getJSONObject(i).getString("id"),
                                                    currentDynamicValue.getJSONObject(i).getString("league"),
                                                    currentDynamicValue.getJSONObject(i).getString("home_team"),
                                                    currentDynamicValue.getJSONObject(i).getString("away_team"),
                                                    currentDynamicValue.getJSONObject(i).getString("home_team_badge"),
                                                    currentDynamicValue.getJSONObject(i).getString("away_team_badge"),
                                                    currentDynamicValue.getJSONObject(i).getString("home_team_score"),
                                                    currentDynamicValue.getJSONObject(i).getString("away_team_score"),
                                                    currentDynamicValue.getJSONObject(i).getString("date"),
                                                    currentDynamicValue.getJSONObject(i).getString("status")));
                                        }
                                    } catch (JSONException e) {
                                        // an entry that fails to parse is skipped
                                    }
                                }

                                Log.d("CHACHA", matches.toString());
                                // the list shows the rows parsed above: a header (100) then the key's matches (200)
                                for (MatchD m : matchSave) matchDataList.add(new Match(m.type, m.i_id, m.champ_name, m.home_name, m.away_name, m.home_name, m.away_name, m.home_img, m.away_img, m.home_score, m.away_score, m.start_date, m.status, 0, false));

                                // A new adapter is set on each response, built over the refilled
                                // matchDataList.
                                gridView.setAdapter(new AllMatchAdapter(getActivity(), matchDataList));

                                pDialog.dismiss();

                            } else {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON is logged and only closes the dialog; the list keeps
                            // whatever adapter it had before.
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();
                // The toast is shown only while the fragment is still attached, because an error
                // can arrive after the activity is gone.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                }
            }
        }) {
        };
        if (rQueue == null) {
            // Created lazily, so repeated calls to getChannels share one queue.
            rQueue = Volley.newRequestQueue(getActivity());
        }
        rQueue.add(s);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rQueue != null) {
            // Stops the queue's dispatchers, then the shared database instance is released through
            // AppDatabase.
            rQueue.stop();
        }
        AppDatabase.destroyInstance();
    }

    /**
     * Replaces the stored matches with matchSave on a background thread. It then starts LoadData
     * from onPostExecute, so the read runs only after the write has finished.
     */
    class AddMatches extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Removing before adding leaves the table holding only the latest parsed rows.
            database_2.matchDAO().removeAllMatch();
            database_2.matchDAO().addAllMatches(matchSave);
            Log.d("addMatch", "aa");

            return "save";
        }

        @Override
        protected void onPostExecute(String result) {
            new LoadData().execute();
        }
    }

    /**
     * Reads every stored match off the main thread and reports the count in a toast.
     */
    class LoadData extends AsyncTask<String, String, List<MatchD>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<MatchD> doInBackground(String... strings) {
            return database_2.matchDAO().getAllMatch();
        }

        @Override
        protected void onPostExecute(List<MatchD> matchDS) {
            // An empty table shows "No Match data"; otherwise the toast shows the row count, for
            // example "Match4" for four rows.
            if (matchDS.size() > 0) {
                Toast.makeText(getActivity(), "Match" + matchDS.size(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "No Match data", Toast.LENGTH_SHORT).show();

            }

        }
    }
}
