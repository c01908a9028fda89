/*
 * Shows a list of social and contact rows, each opening a link when tapped. onCreate picks the
 * Arabic or English layout from the stored language and replaces every link field with the
 * matching string extra from the launching intent. It then wires each row to fire an ACTION_VIEW
 * intent for its own link, and the system picks the app that handles it.
 */
package com.zalvedex.almatchgold;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SocialActivity extends AppCompatActivity {
    RelativeLayout youtubeSetting,twitterSetting,facebookSetting,instagramSetting,supportGroupSetting, websiteSetting, telegramSetting;
    /**
     * These defaults are overwritten in onCreate by the intent extras, even when an extra is
     * absent, in which case the field becomes null.
     */
    String youtubeLink = "https://www.youtube.com/";
    String twitterLink = "https://twitter.com/";
    String facebookLink = "https://www.facebook.com/";
    String instagramLink = "https://www.instagram.com/";
    String supportLink = "https://www.facebook.com/";
    String websiteLink = "https://www.facebook.com/";
    String telegramLink = "https://www.facebook.com/";


    Config config;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new Config(this);
        // Only "ar" selects the Arabic layout, and any other language gets the English one; both
        // layouts must define every id looked up below.
        if(config.getLanguage().equals("ar")) {
            setContentView(R.layout.activity_social);
        } else {
            setContentView(R.layout.activity_socaial_en);
        }
        Intent intent = getIntent();
        // The extra keys must match the ones the launching activity puts; each is read once here,
        // and the click handlers read the field when tapped.
        youtubeLink = intent.getStringExtra("youtubeLink");
        twitterLink = intent.getStringExtra("twitterLink");
        facebookLink = intent.getStringExtra("facebookLink");
        instagramLink = intent.getStringExtra("instagramLink");
        supportLink = intent.getStringExtra("supportLink");
        websiteLink = intent.getStringExtra("websiteLink");
        telegramLink = intent.getStringExtra("telegramLink");

        youtubeSetting = findViewById(R.id.youtube_setting);
        twitterSetting = findViewById(R.id.twitter_setting);
        facebookSetting = findViewById(R.id.facebook_setting);
        instagramSetting = findViewById(R.id.instagram_setting);
        supportGroupSetting = findViewById(R.id.support_group_setting);
        websiteSetting = findViewById(R.id.website_setting);
        telegramSetting = findViewById(R.id.telegram_setting);

        // The back arrow acts like the system back action.
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        youtubeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link is parsed as given, and the system's ACTION_VIEW resolution picks which
                // app opens it; the rows below follow the same pattern with their own link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLink));
                startActivity(browserIntent);

            }
        });

        twitterSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterLink));
                startActivity(browserIntent);

            }
        });

        facebookSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookLink));
                startActivity(browserIntent);


            }
        });

        instagramSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramLink));
                startActivity(browserIntent);
            }
        });

        supportGroupSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(supportLink));
                startActivity(browserIntent);
            }
        });

        websiteSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteLink));
                startActivity(browserIntent);
            }
        });

        telegramSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
                startActivity(browserIntent);
            }
        });


    }
}
