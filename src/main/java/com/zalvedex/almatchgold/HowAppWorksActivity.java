package com.zalvedex.almatchgold;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A page of text on how the app works, in the language stored in Config.
 */
public class HowAppWorksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new Config(this).getLanguage().equals("ar"))
            setContentView(R.layout.activity_how_app_works);
        else
            setContentView(R.layout.activity_how_app_works_en);
    }
}
