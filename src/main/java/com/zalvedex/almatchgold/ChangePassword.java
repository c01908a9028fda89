/*
 * Lets a signed-in user change their password. onCreate picks an Arabic or English layout from the
 * stored language, styles the title bar and sends clicks on the back arrow and the change button
 * to onClick. onClick checks that the new password matches its confirmation before calling
 * ChangePassword. ChangePassword posts the old and new passwords with the user id from default
 * shared preferences, and adds a bearer token and a device token as headers. The Volley queue made
 * in onCreate is shared by every request; onDestroy stops it and dismisses any progress dialog
 * still showing.
 */
package com.zalvedex.almatchgold;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * Acts as its own click listener, so both clickable views go through onClick and are told apart by
 * view id.
 */
public class ChangePassword extends AppCompatActivity implements View.OnClickListener {

    TextView titleBarTextView;
    RelativeLayout titleBarContainer;
    ImageView topback;
    Button changePWBtn;
    private Config config;
    ProgressDialog progressDialog;  /// It shows a progress bar while our json data loads.
    /**
     * Set in onCreate and used by ChangePassword, so it must exist before any password request is
     * made.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new Config(this);
        // Any language value other than "ar" selects the English layout; getLanguage must not
        // return null, since equals is called on its result.
        if (config.getLanguage().equals("ar"))
            setContentView(R.layout.activity_change_password);
        else
            setContentView(R.layout.activity_change_password_en);
        titleBarTextView = findViewById(R.id.titlebar_text);
        if (config.getLanguage().equals("ar"))
            titleBarTextView.setText("تفيير كلمة المرور");
        else
            titleBarTextView.setText("Change Password");
        titleBarTextView.setTextColor(getResources().getColor(R.color.grey_strong));
        titleBarContainer = findViewById(R.id.title_bar_container);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.grey));
        topback = findViewById(R.id.top_back);

        topback.setColorFilter(getResources().getColor(R.color.grey_strong));
        changePWBtn = findViewById(R.id.change_password_btn);
        changePWBtn.setOnClickListener(this);
        topback.setOnClickListener(this);

        // One queue per activity instance, reused by every password request until onDestroy stops
        // it.
        queue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog exists only after ChangePassword has run once, hence the null check;
        // dismissing it here keeps it from outliving the window.
        if (progressDialog != null)
            progressDialog.dismiss();
        // Stopping the queue halts dispatch of requests that have not been sent yet when the
        // screen closes.
        queue.stop();
        super.onDestroy();
    }


    /**
     * Posts the old password, the new password and the stored user id as JSON. The progress dialog
     * stays up until one of the two callbacks dismisses it.
     */
    public void ChangePassword(String old_password,String new_password) {

        // A new dialog is created on each call and shown before the request is queued, so it
        // covers the whole round trip.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();  // Here we are showing our progress bar while our json data loads

        try {

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("old", old_password);
            jsonBody.put("new", new_password);
            // The id falls back to "-" when none is stored, and it is still sent in that case.
            jsonBody.put("user_id",getUserID());

            // Volley sends jsonBody as the request body and parses the reply as a JSON object;
            // both callbacks run on the main thread.
            JsonObjectRequest postRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://api-service.example/api/changepasscode",
                    jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response)  {
                            // The reply body is not read, so any successful response counts as a
                            // completed change.
                            progressDialog.dismiss();
                            Toast.makeText(ChangePassword.this, "تم تغيير كلمة المرور بنجاح", Toast.LENGTH_SHORT).show();

                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            try
                            {
                                if (error != null) {
                                    // networkResponse is null when no HTTP reply arrived, for
                                    // example on a timeout or with no connection, so this
                                    // dereference throws and the catch below shows the connection
                                    // message.
                                    if (error.networkResponse.statusCode == 403) {
                                        // Only 403 gets its own message; every other status code
                                        // is reported as a wrong old password.
                                        Toast.makeText(getApplicationContext(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        Toast.makeText(getApplicationContext(), "تأكد من كلمة المرور القديمة", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            // No network response available
                            catch (NullPointerException ne)
                            {
                                Toast.makeText(getApplicationContext(), "خطأ في الاتصال بالانترنت",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // The token defaults to "0" when none is stored, giving the header value
                    // "Bearer 0".
                    params.put("Authorization", "Bearer " + getUserToken());
                    // A fresh Config built from the application context supplies the device token
                    // sent with each request.
                    Config config = new Config(getApplicationContext());
                    params.put("device-token",config.getDeviceToken());
                    return params;
                }


            };
            queue.add(postRequest);  // Here we are adding our request to the  queue in order to execute it.
        }
        catch (JSONException e) {
            // A JSONException while building the body is only logged, and no request is queued in
            // that case.
            e.printStackTrace();
        }

    }

    /**
     * Reads the token stored under "token" in default shared preferences, or "0" when it is
     * absent.
     */
    public String getUserToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String jwt_token = prefs.getString("token", "0");
        return jwt_token;
    }
    public String getUserID() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id = prefs.getString("userId", "-");
        return user_id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.change_password_btn:
                // The fields are read fresh on each click, and empty fields are not rejected; only
                // the new password and its confirmation are compared.
                String old_password =  ((EditText) findViewById(R.id.old_password)).getText().toString();
                String new_password =  ((EditText) findViewById(R.id.new_password)).getText().toString();
                String new_password_confirm = ((EditText) findViewById(R.id.confirm_password)).getText().toString();
                // The comparison is exact and case-sensitive, so "abc" and "abc " count as a
                // mismatch.
                if( new_password.equals(new_password_confirm)){
                    ChangePassword(old_password,new_password);
                    break;}
                else {
                    // On a mismatch nothing is sent, and only this message is shown.
                    Toast.makeText(this, "تأكيد كلمة المرور لا يطابق كلمة المرور الجديدة", Toast.LENGTH_LONG).show();
                }

        }
    }
}
