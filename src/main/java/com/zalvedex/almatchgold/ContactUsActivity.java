/*
 * Sends a contact message from a form screen to a backend report endpoint as JSON. onCreate picks
 * an Arabic or English layout from the stored language, wires the back and send buttons, and
 * creates one Volley queue that lives as long as the activity. A send click reads the three text
 * fields and the stored user id and passes them to ContactUs, which posts them with bearer and
 * device-token headers. The response listeners dismiss the progress dialog and then either clear
 * the form or show an error toast.
 */
package com.zalvedex.almatchgold;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleBarTextView;
    EditText nameET,typeET,bodyET;
    /**
     * Created in onCreate and stopped in onDestroy; ContactUs adds to it, so sends only work
     * between those two calls.
     */
    RequestQueue queue;
    /**
     * A new dialog is created on each send, and the listeners dismiss whichever dialog is current
     * when they run.
     */
    ProgressDialog progressDialog;
    private Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config=new Config(ContactUsActivity.this);
        // Only the exact code "ar" selects the Arabic layout and title; any other value falls to
        // the English ones.
        if(config.getLanguage().equals("ar"))
            setContentView(R.layout.activity_contact_us);
        else setContentView(R.layout.activity_contact_us_en);
        titleBarTextView =findViewById(R.id.titlebar_text);
        if(config.getLanguage().equals("ar"))
            titleBarTextView.setText("اتصل بنا");
        else titleBarTextView.setText("Contact us");
        nameET=findViewById(R.id.contact_message_name);
        typeET=findViewById(R.id.contact_message_type);
        bodyET=findViewById(R.id.contact_message_body);
        findViewById(R.id.top_back).setOnClickListener(this);
        findViewById(R.id.contact_us).setOnClickListener(this);
        queue= Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatching before the activity is torn down.
        queue.stop();
        super.onDestroy();
    }

    /**
     * Builds a body with keys name, message, type and user_id and queues a POST, then returns at
     * once. Empty fields are sent as empty strings. The result arrives later on the main thread
     * through the listeners below.
     */
    public void ContactUs(String name, String type,String msgbody,String userId) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        String webURL = "https://app-backend.example/api/report";
        try {
            JSONObject parms = new JSONObject();
            parms.put("name", name);
            parms.put("message", msgbody);
            parms.put("type", type);
            parms.put("user_id", userId);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, webURL,parms,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            // The fields are cleared only on success, so text typed before a
                            // failed send stays for another try.
                            nameET.setText("");
                            typeET.setText("");
                            bodyET.setText("");

                            Toast.makeText(ContactUsActivity.this, "نم ارسال رسالتك بنجاح", Toast.LENGTH_SHORT).show();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    if (error != null) {
                        try{
                            // networkResponse is null when no HTTP reply arrived, such as on a
                            // timeout. The NullPointerException that follows is caught below and
                            // shown as a connection error. A 403 reply gets its own message, and
                            // any other status gets the connection-error message.
                            if (error.networkResponse.statusCode == 403) {
                                Toast.makeText(getApplicationContext(), "تم حظر حسابك",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت",
                                        Toast.LENGTH_LONG).show();
                            }
                        }catch (NullPointerException ex)
                        {
                            Toast.makeText(getApplicationContext(), "خطأ في الاتصال بالانترنت",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer "+ getUserToken());
                    headers.put("device-token", new Config(getApplicationContext()).getDeviceToken());
                    return headers;
                }
            };
            queue.add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    public String getUserToken(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());
        // The default "0" stands in for a missing token rather than null.
        return preferences.getString("token","0");
    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        switch (id)
        {
            case R.id.top_back:{
                onBackPressed();
            }
            break;
            case R.id.contact_us:{
                // The user id is read from default shared preferences at click time, and "-1" is
                // sent when none is stored.
                String userid = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("userId", "-1");
                ContactUs(nameET.getText().toString(),typeET.getText().toString(),bodyET.getText().toString(),userid);
            }
        }
    }

}
