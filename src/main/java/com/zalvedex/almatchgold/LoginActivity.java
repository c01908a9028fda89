/*
 * Shows an email and password form, or passes straight through to the home screen when the bypass
 * flag is set. onClick checks the input and either stores bypass (skip) or calls login, which
 * posts the credentials with Volley and, on a parsed success, writes the user into the default
 * preferences before openHome clears the task. The preferences object and Config are used both by
 * the UI and by the Volley callbacks, which Volley delivers on the main thread.
 */
package com.zalvedex.almatchgold;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with email and password. A stored "bypass" (set by skip) goes straight on to the home
 * screen; screens that need a user set it false before they open this one.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private Config config;
    private SharedPreferences sharedPref;
    private EditText emailET, passwordET;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // This check runs before setContentView, so on this path no layout is inflated and config
        // stays null.
        if (sharedPref.getBoolean("bypass", false)) {
            openHome();
            return;
        }
        config = new Config(this);
        setContentView(R.layout.activity_login);
        emailET = findViewById(R.id.login_email);
        passwordET = findViewById(R.id.login_password);
        Button loginBtn = findViewById(R.id.login_button);
        Button skipBtn = findViewById(R.id.skip_button);
        // Only the non-Arabic case changes text; for "ar" the layout's own hints and labels stay.
        if (!config.getLanguage().equals("ar")) {
            emailET.setHint("Email");
            passwordET.setHint("Password");
            loginBtn.setText("Log in");
            skipBtn.setText("Skip");
        }
        loginBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.skip_button) {
            // Saved before leaving, so the next time this screen opens it takes the early exit in
            // onCreate.
            sharedPref.edit().putBoolean("bypass", true).apply();
            openHome();
        } else if (v.getId() == R.id.login_button) {
            // Only the email is trimmed; the password is sent exactly as typed, spaces included.
            String email = emailET.getText().toString().trim();
            String password = passwordET.getText().toString();
            if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, config.getLanguage().equals("ar") ? "أدخل البريد الإلكتروني وكلمة المرور" : "Enter your email and password", Toast.LENGTH_SHORT).show();
                return;
            }
            login(email, password);
        }
    }

    /**
     * On success the user is stored under the keys every screen reads: userId, token, name, email
     * and imgString (a full URL). A refusal shows the server's message.
     */
    private void login(final String email, final String password) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-server.example/api/login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A response without data, or missing any of the five fields, throws
                            // before apply, so nothing partial is stored and the user stays on
                            // this screen.
                            JSONObject user = new JSONObject(response).getJSONObject("data");
                            sharedPref.edit()
                                    .putString("userId", user.getString("id"))
                                    .putString("token", user.getString("token"))
                                    .putString("name", user.getString("name"))
                                    .putString("email", user.getString("email"))
                                    .putString("imgString", user.getString("photo"))
                                    .apply();
                            openHome();
                        } catch (JSONException e) {
                            Toast.makeText(LoginActivity.this, "Error parsing data", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The default covers errors with no HTTP response, such as no connection
                        // or a timeout; with a response its JSON message replaces it, and a body
                        // that is not JSON or has no message keeps the default.
                        String message = config.getLanguage().equals("ar") ? "لا يوجد اتصال بالإنترنت" : "No internet connection";
                        if (error.networkResponse != null) {
                            try {
                                message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                            } catch (JSONException e) {
                            }
                        }
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these form-encoded as the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Sent with every login; empty if the token was never created.
                headers.put("device-token", config.getDeviceToken());
                return headers;
            }
        };
        // Made on the first login and reused for later tries; onDestroy stops it along with the
        // activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void openHome() {
        Intent intent = new Intent(this, NewHomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so back from the
        // home screen leaves the app instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
