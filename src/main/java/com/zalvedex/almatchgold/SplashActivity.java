package com.zalvedex.almatchgold;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookSdk;

import java.util.UUID;

/**
 * The launcher. On the first run it gives this device its token, then starts the cache timer and
 * opens the home screen for a signed-in user, else the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // "first_launch" true means the app has run before; logout keeps the token and these flags
        if (!sharedPref.getBoolean("first_launch", false)) {
            sharedPref.edit()
                    .putString("device_token", UUID.randomUUID().toString())
                    .putBoolean("Registered", true)
                    .putBoolean("first_launch", true)
                    .apply();
        }
        FacebookSdk.sdkInitialize(getApplicationContext());
        startService(new Intent(this, CacheService.class));

        if (!sharedPref.getString("userId", "-").equals("-")) {
            startActivity(new Intent(this, NewHomeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
