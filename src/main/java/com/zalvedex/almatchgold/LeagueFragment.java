/*
 * Shows leagues in a four-column grid, fetched page by page as JSON with Volley. showLeague resets
 * to page 1 with an empty list and a new adapter, then getLeague requests the current page. The
 * response appends one League per item in its data array, advances page and tells the adapter that
 * loading is done. When the adapter asks for more, onLoadMore appends a null footer row and
 * requests the next page, and the response or error handler removes that footer first. Tapping an
 * item opens StandingActivity with that league's fields.
 */
package com.zalvedex.almatchgold;

import Adapters.ItemClickListener;
import Adapters.LeagueAdapter;
import Adapters.OnLoadMoreListener;

import Model.League;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import database.AppDatabase;

import entity.LeagueD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueFragment extends Fragment implements ItemClickListener {
    RecyclerView allLeagueRyV;
    AppDatabase database_2;
    Typeface font;
    View footer;
    protected Handler handler;
    LeagueAdapter leagueAdapter;
    ArrayList<League> leagueArrayList;
    /**
     * Receives a LeagueD for every fetched league, alongside the League added to leagueArrayList.
     */
    List<LeagueD> leagueSave = new ArrayList<>();
    /**
     * Next page to request; it is incremented only after a successful parse, so a network error
     * leaves the same page to be requested again.
     */
    int page = 1;
    ProgressDialog pDialog;
    RequestQueue requestQueue;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_league, viewGroup, false);
        this.font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/cairoregular.ttf");
        // The database handle obtained here is released through AppDatabase.destroyInstance in
        // onDestroy.
        this.database_2 = AppDatabase.getDatabase(getActivity());
        this.footer = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar, null, false);
        this.handler = new Handler();
        this.allLeagueRyV = view.findViewById(R.id.allLeagueList);
        this.allLeagueRyV.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        showLeague();
        return view;
    }

    public void showLeague() {
        // Restarting at page 1 with a fresh list and adapter discards earlier rows; page 1 is also
        // the only page that shows the blocking progress dialog.
        this.page = 1;
        this.leagueArrayList = new ArrayList<>();
        this.leagueAdapter = new LeagueAdapter(getActivity(), this.leagueArrayList, this.allLeagueRyV, getActivity().getWindow());
        this.allLeagueRyV.setAdapter(this.leagueAdapter);
        this.leagueAdapter.setClickListener(this);
        getLeague();
        this.leagueAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {
                // null entry shows the loading footer until the next page arrives
                LeagueFragment.this.leagueArrayList.add(null);
                LeagueFragment.this.leagueAdapter.notifyItemInserted(LeagueFragment.this.leagueArrayList.size() - 1);
                LeagueFragment.this.getLeague();
            }
        });
    }

    private void getLeague() {
        // A new dialog is built on every call but shown only for page 1, since later pages rely on
        // the footer row; dismiss is still called on it either way.
        this.pDialog = new ProgressDialog(getActivity());
        this.pDialog.setMessage("جارى التحميل");
        this.pDialog.setIndeterminate(false);
        this.pDialog.setCancelable(true);
        if (this.page == 1) {
            this.pDialog.show();
            ((TextView) this.pDialog.findViewById(android.R.id.message)).setTypeface(this.font);
        }
        // The queue is created lazily and reused across pages; onDestroy stops it and nulls it, so
        // a later call would build a new one.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The request URL carries the current page as its page query parameter.
        this.requestQueue.add(new StringRequest(Request.Method.GET, "https://leagues-service.example/api/leagues?page=" + this.page, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // For pages after the first, the last entry is the null footer from
                    // onLoadMore, and removing it first keeps new leagues in order. After removal,
                    // size() equals the footer's old index: with 20 leagues plus the footer, size
                    // drops from 21 to 20 and index 20 is reported removed.
                    if (LeagueFragment.this.page > 1) {
                        // drop the loading footer added by onLoadMore
                        LeagueFragment.this.leagueArrayList.remove(LeagueFragment.this.leagueArrayList.size() - 1);
                        LeagueFragment.this.leagueAdapter.notifyItemRemoved(LeagueFragment.this.leagueArrayList.size());
                    }
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        // The logo value is appended to the service's base address to form the
                        // image URL.
                        LeagueFragment.this.leagueArrayList.add(new League(item.getString("league_id"), item.getString("league"), "https://leagues-service.example" + item.getString("logo"), "", false));
                        LeagueFragment.this.leagueSave.add(new LeagueD(item.getString("league_id"), item.getString("league"), "", "", false));
                        // Position is captured as final for the posted Runnable; posting to the
                        // handler delays each insertion notice until after this callback returns.
                        final int position = LeagueFragment.this.leagueArrayList.size() - 1;
                        LeagueFragment.this.handler.post(new Runnable() {
                            public void run() {
                                LeagueFragment.this.leagueAdapter.notifyItemInserted(position);
                            }
                        });
                    }
                    // setLoaded lets the adapter fire onLoadMore again; page advances only here,
                    // after a whole page has been parsed.
                    LeagueFragment.this.leagueAdapter.setLoaded();
                    LeagueFragment.this.page++;
                    LeagueFragment.this.pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LeagueFragment.this.pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Only load-more requests have a footer to remove and a loading state to clear; a
                // failed first page just closes its dialog.
                if (LeagueFragment.this.page > 1) {
                    LeagueFragment.this.leagueArrayList.remove(LeagueFragment.this.leagueArrayList.size() - 1);
                    LeagueFragment.this.leagueAdapter.notifyItemRemoved(LeagueFragment.this.leagueArrayList.size());
                    LeagueFragment.this.leagueAdapter.setLoaded();
                }
                LeagueFragment.this.pDialog.dismiss();
                // getActivity() returns null once the fragment is detached, so the toast is
                // skipped then.
                if (LeagueFragment.this.getActivity() != null) {
                    Toast.makeText(LeagueFragment.this.getActivity(), "خطأ فى الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                }
            }
        }) {
        });
    }

    /**
     * The adapter passes the tapped position, which indexes leagueArrayList; the league's id,
     * name, logo URL and favourite flag are sent as extras.
     */
    public void onClick(View view, int i) {
        Intent intent = new Intent(getActivity(), StandingActivity.class);
        intent.putExtra("id", this.leagueArrayList.get(i).getId());
        intent.putExtra("league_name", this.leagueArrayList.get(i).getName());
        intent.putExtra("league_img", this.leagueArrayList.get(i).getImg());
        intent.putExtra("isFav", this.leagueArrayList.get(i).isFav());
        startActivity(intent);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        // Stops the queue and clears the reference, then releases the shared database instance.
        if (this.requestQueue != null) {
            this.requestQueue.stop();
            this.requestQueue = null;
        }
        AppDatabase.destroyInstance();
    }
}
