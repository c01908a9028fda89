/*
 * Shows and edits the signed-in user's profile (name, email, photo) from the default shared
 * preferences, and opens the help, contact, social, password and logout actions. Name and photo
 * changes are posted to the backend with a bearer token. Social links come from a settings JSON,
 * and ad unit IDs and the last version come from an ads endpoint; Config caches both after the
 * first successful fetch, so later views read the cache. Every request goes through one lazily
 * created Volley queue, stopped in onDestroy, and the footer banner follows the fragment's pause,
 * resume and destroy. Logout clears preferences, writes back chosen values, then empties the
 * favourites tables before opening the login screen.
 */
package com.zalvedex.almatchgold;

import Model.TimeZoneItem;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import database.AppDatabase;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

/**
 * One onClick in this class handles the six settings rows by view ID. The edit, photo and
 * time-zone rows use their own anonymous listeners.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Default links, kept until the cached or fetched settings overwrite them. The social row
     * sends whatever values the fields hold when it is tapped, so a tap before fetchLinks answers
     * sends these defaults.
     */
    String youtubeLink = "https://www.youtube.com/";
    String twitterLink = "https://twitter.com/";
    String facebookLink = "https://www.facebook.com/";
    String instagramLink = "https://www.instagram.com/";
    String supportLink = "https://www.facebook.com/";
    String websiteLink = "https://www.facebook.com/";
    String goldAppLink = "https://www.portal.example";
    String telegramLink = "https://www.portal.example";
    ImageView editIV;
    /**
     * True while the name EditText is shown in place of nameTV. Each tap on editIV flips it.
     */
    boolean edittoggle = false;
    EditText editUsernameET;
    TextView titleBarTextView;
    Config config;
    AppDatabase database;
    SharedPreferences sharedPref;
    TextView nameTV, emailTV;
    ImageView imageView, editUserImage;
    /**
     * Filled only by onActivityResult from the picked image.
     */
    private Bitmap bitmap;
    private Uri filePath;
    /**
     * Request code that onActivityResult matches to accept a result from showFileChooser.
     */
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Read in onCreateView. device_token and isReg are written back after logout clears the
     * preferences.
     */
    String device_token = "";
    boolean isReg = false;
    boolean launched_before = false;
    /**
     * Snapshot of the ad IDs from Config, taken so logout can save them back.
     */
    String admob_app_id, banner_id, footer_banner_id, fullscreen_id, reward_id ;
    private AdView mAdView;
    LinearLayout adContainer;
    RelativeLayout adHolder;
    ImageView closeAd ;
    TextView ver_name;
    /**
     * Shown as "V" plus everything after its first character, and saved back at logout.
     */
    private String lastVersion;
    /**
     * Created by getRequestQueue on first use, then stopped and set to null in onDestroy.
     */
    private RequestQueue queue;

    public SettingsFragment() { }

    /**
     * Request code shared by requestStoragePermission and onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    /**
     * Builds the screen. Preferences and Config are loaded first because the layout choice, the
     * labels, the cached links and the ad setup all read from them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        database = AppDatabase.getDatabase(getActivity());
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        config = new Config(getActivity());
        View view;
        // Only the value "ar" selects the Arabic layout. Any other stored language selects the _en
        // layout.
        if (config.getLanguage().equals("ar")){
            view = inflater.inflate(R.layout.fragment_settings, container, false);
        }else {
            view = inflater.inflate(R.layout.fragment_settings_en, container, false);
        }
        // Default time zone. It is serialised only when no time zone has been stored yet.
        zoneItem.setAbbr("EST");
        zoneItem.setIsdst(false);
        zoneItem.setOffset(2);
        zoneItem.setText("(UTC+02:00) Cairo");
        zoneItem.setValue("Egypt Standard Time");
        ver_name = view.findViewById(R.id.version_name);



        // "-" means no time zone is saved. On a fresh install the default item is stored as JSON
        // with position 48; on later runs the stored position replaces the field.
        if (config.getTimeZone().equals("-")){
            config.saveTimeZone(new Gson().toJson(zoneItem));

            config.saveTimeZonePos(TimeZonePos);
        }else {

            TimeZonePos = config.getTimeZonePos();
        }

        titleBarTextView = view.findViewById(R.id.titlebar_text);
        titleBarTextView.setText("الأعدادات");

        // Values saved here so the logout branch of onClick can restore them after clearing the
        // preferences.
        device_token = sharedPref.getString("device_token", "");
        isReg = sharedPref.getBoolean("Registered", false);
        launched_before = sharedPref.getBoolean("first_launch", false);
        admob_app_id = config.getadMobID();
        banner_id = config.getadBannerID();
        footer_banner_id = config.getadBannerFooterID();
        fullscreen_id = config.getfull_screenID();
        reward_id = config.getRewardID();
        lastVersion = config.getLastVersion();

        // substring(1) drops the first character, so a stored "x3.1" shows as "V3.1". The stored
        // version needs at least one character.
        ver_name.setText("V"+lastVersion.substring(1));

        timeZoneSetting = view.findViewById(R.id.timeZone_setting);
        editIV = view.findViewById(R.id.edit_iv);
        editUsernameET = view.findViewById(R.id.edit_user_name);
        editUserImage = view.findViewById(R.id.edit_user_image);


        // Opens the image picker; the chosen image comes back through onActivityResult.
        editUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        editIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap: toggle becomes true, the icon changes and the EditText replaces the
                // name. Second tap: toggle becomes false and the name shows again. nameTV is
                // assigned later in this method, but the listener only runs after onCreateView
                // returns.
                edittoggle = !edittoggle;
                if (edittoggle) {
                    editIV.setImageResource(R.drawable.ic_stat_name);
                    nameTV.setVisibility(View.GONE);
                    editUsernameET.setVisibility(View.VISIBLE);
                } else {
                    editIV.setImageResource(R.drawable.pen);
                    editUsernameET.setVisibility(View.GONE);
                    nameTV.setVisibility(View.VISIBLE);
                }
                // Acts only when leaving edit mode with changed text, for example "Sam" edited to
                // "Sara". Unchanged text sends no request.
                if (!editUsernameET.getText().toString().equals(nameTV.getText().toString())) {
                    if (!edittoggle) {
                        nameTV.setText(editUsernameET.getText().toString());
                        updateUsername();
                    }
                }
            }
        });
        // The time-zone row only opens MainSettingsActivity; the zone is chosen there.
        timeZoneSetting.setOnClickListener(new View.OnClickListener() {
            private ArrayList<TimeZoneItem> mDataset = new ArrayList<>();
            @Override
            public void onClick(View v) {
                Intent goToSetting = new Intent(getActivity(), MainSettingsActivity.class);
                startActivity(goToSetting);
            }
        });

        // These six rows are handled by this fragment's onClick.
        view.findViewById(R.id.how_app_works_setting).setOnClickListener(this);
        view.findViewById(R.id.contact_setting).setOnClickListener(this);
        view.findViewById(R.id.social_setting).setOnClickListener(this);
        view.findViewById(R.id.goldApp_setting).setOnClickListener(this);
        view.findViewById(R.id.change_password_setting).setOnClickListener(this);
        view.findViewById(R.id.logout_setting).setOnClickListener(this);
        nameTV = view.findViewById(R.id.user_name);

        emailTV = view.findViewById(R.id.user_email);

        imageView = view.findViewById(R.id.profile_image);

        // Fallback texts appear when no name or email is stored. The fallback differs by language.
        if (config.getLanguage().equals("ar")){
            nameTV.setText(sharedPref.getString("name", "اسم المستخدم"));
            editUsernameET.setText(sharedPref.getString("name", "اسم المستخدم"));
            emailTV.setText(sharedPref.getString("email", "البريد الالكتروني"));
        }else {
            nameTV.setText(sharedPref.getString("name", "Username"));
            editUsernameET.setText(sharedPref.getString("name", "UserName"));
            emailTV.setText(sharedPref.getString("email", "Email"));
        }

        // Loads the stored photo URL. The placeholder stays until loading ends, and fit() waits
        // for the ImageView to be measured before scaling.
        Picasso
                .with(getActivity())
                .load(sharedPref.getString("imgString", "nada"))
                .placeholder(R.drawable.man)
                .fit()
                .into(imageView);


        // "nada" is the fallback meaning no email is stored. In that case editing the name and
        // photo is disabled and the change-password row is hidden.
        if (sharedPref.getString("email", "nada").equals("nada")) {
            editIV.setEnabled(false);
            editUserImage.setEnabled(false);
            view.findViewById(R.id.change_password_setting).setVisibility(View.GONE);
        }


        // On the first run fetchLinks loads the links asynchronously. Later runs parse the cached
        // JSON; a parse error is swallowed and the defaults stay.
        if (!config.isSetCashed()) {
            fetchLinks();
        }else {
            try {
                JSONObject data = new JSONObject(config.getSetJson());
                JSONObject parentObject = data.getJSONArray("data").getJSONObject(0);
                Log.d("Link", config.getSetJson());
                youtubeLink = parentObject.getString("youtube").contains("://") ? (parentObject.getString("youtube")) : "https://" + parentObject.getString("youtube");
                twitterLink = parentObject.getString("twitter").contains("://") ? parentObject.getString("twitter") : "https://" + parentObject.getString("twitter");
                facebookLink = parentObject.getString("fb_page").contains("://") ? parentObject.getString("fb_page") : "https://" + parentObject.getString("fb_page");
                instagramLink = parentObject.getString("insta").contains("://") ? parentObject.getString("insta") : "https://" + parentObject.getString("insta");
                supportLink = parentObject.getString("fb_group").contains("://") ? parentObject.getString("fb_group") : "https://" + parentObject.getString("fb_group");
                websiteLink = parentObject.getString("app_web").contains("://") ? parentObject.getString("app_web") : "http://" + parentObject.getString("app_web");
                telegramLink = parentObject.getString("gmail").contains("://") ? parentObject.getString("gmail") : "http://" + parentObject.getString("gmail");
                goldAppLink = parentObject.getString("whats_up").contains("://") ? parentObject.getString("whats_up") : "http://" + parentObject.getString("whats_up");

            } catch (JSONException e) {
            }
        }

        // If no ad config is cached, GetAds fetches it and then builds the banner; otherwise the
        // banner is built now from cached IDs. The ad views are looked up in the hosting activity,
        // not in this fragment's view, so the activity layout must contain them.
        if (!config.isVerCashed()){
            GetAds();
        }else {
            adContainer = getActivity().findViewById(R.id.ad_containerH);
            adHolder = getActivity().findViewById(R.id.ad_holderH);
            closeAd = getActivity().findViewById(R.id.close_adH);

            MobileAds.initialize(getActivity(), config.getadMobID());

            // Removes any earlier banner before adding a new one, so adHolder holds one AdView
            // from this branch.
            if (mAdView != null) {
                adHolder.removeView(mAdView);
                mAdView.destroy();
            }
            mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(config.getadBannerFooterID());
            adHolder.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // Only onAdClosed has an effect: it hides the whole ad container.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {

                    super.onAdOpened();

                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                    adContainer.setVisibility(View.GONE);
                }
            });

            // The close button hides the container; the AdView itself is not destroyed until
            // onDestroy.
            closeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adContainer.setVisibility(View.GONE);
                }
            });
        }

        return view;
    }
    /**
     * Asks for any image through ACTION_GET_CONTENT inside a chooser. The result arrives under
     * PICK_IMAGE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /**
     * Acts only on this request code, RESULT_OK and a non-null data URI. Picasso shows the picked
     * URI right away, while the full bitmap is decoded, compressed to JPEG at quality 50 and
     * Base64-encoded with DEFAULT flags, which adds line breaks. If decoding throws IOException,
     * the trace is printed and nothing is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), filePath);
                Picasso
                        .with(getActivity())
                        .load(filePath)
                        .into(imageView);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                byte[] byte_arr = stream.toByteArray();
                updateProfilePicture(android.util.Base64.encodeToString(byte_arr, android.util.Base64.DEFAULT));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns at once if read access is already granted; otherwise asks for it under
     * STORAGE_PERMISSION_CODE.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            return;

        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
        }

        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_CODE);
    }
    /**
     * Handles only its own request code. An empty grantResults, as when the request is
     * interrupted, is skipped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0) {
                boolean accepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
        }
    }
    /**
     * POSTs the Base64 photo as the form field "photo". The headers carry the stored token as a
     * bearer token, giving "Bearer " alone when none is stored, plus Config's device token.
     * Success only shows a toast; nothing is saved locally.
     */
    public void updateProfilePicture(final String imageString) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service.example/api/user/photo",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(getActivity(), "تم تغيير صورة المستخدم بنجاح", Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            try {
                                // networkResponse is null when no HTTP response arrived, as with
                                // no connection or a timeout. The NullPointerException catch turns
                                // that case into the connection message, and 403 gets its own
                                // message.
                                if (error.networkResponse.statusCode == 403) {
                                    Toast.makeText(getActivity(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "خطأ في تغيير صورة المستخدم", Toast.LENGTH_SHORT).show();
                                }
                            } catch (NullPointerException exception) {
                                Toast.makeText(getActivity(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("photo", imageString);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("Authorization", "Bearer " + sharedPref.getString("token", ""));
                parameters.put("device-token", config.getDeviceToken());
                return parameters;
            }
        };
        getRequestQueue().add(postRequest);
    }
    /**
     * Sends the EditText text, read when Volley builds the body. On success that text, as it
     * stands when the response arrives, is saved as the stored name. Errors are handled as in
     * updateProfilePicture, and nameTV keeps the new text even if the request fails.
     */
    public void updateUsername() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service.example/api/user/name",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(getActivity(), "تم تغيير اسم المستخدم بنجاح", Toast.LENGTH_SHORT).show();
                        saveName(editUsernameET.getText().toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            try {
                                if (error.networkResponse.statusCode == 403) {
                                    Toast.makeText(getActivity(), "تم حظر حسابك", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "خطأ في تغيير اسم المستخدم", Toast.LENGTH_SHORT).show();
                                }
                            } catch (NullPointerException exception) {
                                Toast.makeText(getActivity(), "خطأ في الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", editUsernameET.getText().toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("Authorization", "Bearer " + sharedPref.getString("token", ""));
                parameters.put("device-token", config.getDeviceToken());
                return parameters;
            }
        };
        getRequestQueue().add(postRequest);
    }
    /**
     * On success all eight links are set, then the raw JSON and the cache flag are saved, so later
     * views skip this request. A JSONException part way leaves some links updated and nothing
     * cached. A network error changes nothing, so the next view tries again.
     */
    public void fetchLinks() {
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, "https://service.example/api/get/settings", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {
                        try {
                            JSONObject parentObject = data.getJSONArray("data").getJSONObject(0);
                            youtubeLink = parentObject.getString("youtube").contains("://") ? (parentObject.getString("youtube")) : "https://" + parentObject.getString("youtube");
                            twitterLink = parentObject.getString("twitter").contains("://") ? parentObject.getString("twitter") : "https://" + parentObject.getString("twitter");
                            facebookLink = parentObject.getString("fb_page").contains("://") ? parentObject.getString("fb_page") : "https://" + parentObject.getString("fb_page");
                            instagramLink = parentObject.getString("insta").contains("://") ? parentObject.getString("insta") : "https://" + parentObject.getString("insta");
                            supportLink = parentObject.getString("fb_group").contains("://") ? parentObject.getString("fb_group") : "https://" + parentObject.getString("fb_group");
                            websiteLink = parentObject.getString("app_web").contains("://") ? parentObject.getString("app_web") : "http://" + parentObject.getString("app_web");
                            goldAppLink = parentObject.getString("whats_up").contains("://") ? parentObject.getString("whats_up") : "http://" + parentObject.getString("whats_up");
                            telegramLink = parentObject.getString("gmail").contains("://") ? parentObject.getString("gmail") : "http://" + parentObject.getString("gmail");

                            config.saveSetJson(data.toString());
                            config.saveSetCache(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token", config.getDeviceToken());
                return headers;
            }
        };
        getRequestQueue().add(getRequest);
    }

    /**
     * Returns the stored "userId", or "-" when none is stored.
     */
    public String getUserID() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return pref.getString("userId", "-");
    }

    /**
     * Routes taps by view ID. Screen rows start activities; the gold-app row opens goldAppLink
     * with ACTION_VIEW, and the social row passes seven current links as extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.how_app_works_setting:
                Intent howAppWorks = new Intent(getActivity(), HowAppWorksActivity.class);
                startActivity(howAppWorks);
                break;
            case R.id.goldApp_setting:
                Intent goldAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(goldAppLink));
                startActivity(goldAppIntent);
                break;
            case R.id.contact_setting:
                Intent contactIntent = new Intent(getActivity(), ContactUsActivity.class);
                startActivity(contactIntent);
                break;
            case R.id.social_setting:
                Intent socialIntent = new Intent(getActivity(), SocialActivity.class);
                socialIntent.putExtra("youtubeLink", youtubeLink);
                socialIntent.putExtra("twitterLink", twitterLink);
                socialIntent.putExtra("facebookLink", facebookLink);
                socialIntent.putExtra("supportLink", supportLink);
                socialIntent.putExtra("instagramLink", instagramLink);
                socialIntent.putExtra("websiteLink", websiteLink);
                socialIntent.putExtra("telegramLink", telegramLink);
                startActivity(socialIntent);
                break;
            case R.id.change_password_setting:
                Intent change = new Intent(getActivity(), ChangePassword.class);
                startActivity(change);
                break;
            case R.id.logout_setting:
                // Language and time orbit are read before the clear so they can be written back
                // after it.
                String lang = config.getLanguage();
                final String TimeOrbit = config.getTimeOrbit();

                // Wipes all preferences, then restores the device token and registration flag and
                // sets "first_launch" to true. Each apply opens its own editor, and the edits are
                // applied in this order.
                sharedPref.edit().clear().apply();
                sharedPref.edit().putString("device_token", device_token).apply();
                sharedPref.edit().putBoolean("Registered", isReg).apply();
                sharedPref.edit().putBoolean("first_launch", true).apply();
                config.saveLanguage(lang);
                config.saveTimeOrbit(TimeOrbit);
                //admob_ids
                config.saveRewardID(reward_id);
                config.savefull_screenID(fullscreen_id);
                config.saveBannerID(banner_id);
                config.saveBannerFooterID(footer_banner_id);
                config.saveadmob_app_id(admob_app_id);
                config.saveLastVersion(lastVersion);



                // The user is sent to the login screen only after the favourites (marks and the
                // favourites tab's rows) are removed. If removal fails, onError does nothing and
                // the user stays on this screen.
                database.favDAO().removeAllFav().andThen(database.favItemDAO().removeAllFavItems())
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            // Also logs out of Facebook login. The two flags clear the back stack
                            // above the login activity, and finishing the host activity removes
                            // this screen.
                            @Override
                            public void onComplete() {
                                LoginManager.getInstance().logOut();
                                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(loginIntent);
                                getActivity().finish();
                            }
                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                break;
        }
    }
    /**
     * commit writes synchronously, so "name" is stored before this returns.
     */
    public void saveName(String name) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("name", name);
        edit.commit();
    }

    /**
     * timeZoneSetting is bound in onCreateView. TimeZonePos starts at 48, is saved with the
     * default zone on the first run, and is read back from Config otherwise.
     */
    RelativeLayout timeZoneSetting;
    TimeZoneItem zoneItem = new TimeZoneItem();
    int TimeZonePos = 48;

    /**
     * Fetches ad IDs and the version and stores each in Config. The cache flag is set only after
     * all six saves, so a missing key throws before it and the next view fetches again. The banner
     * is built only if the fragment is still attached when the response arrives.
     */
    private void GetAds() {
        StringRequest getRequest = new StringRequest(Request.Method.GET, "https://service.example/api/gold/ads",
        new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // the response wraps a single object in brackets; strip them
                    String s = response.substring(1, response.length()-1);
                    JSONObject jsonObject = new JSONObject(s);

                    config.saveadmob_app_id(jsonObject.getString("MobID"));
                    config.saveBannerID(jsonObject.getString("BannerID"));
                    config.saveBannerFooterID(jsonObject.getString("BannerFooterID"));
                    config.savefull_screenID(jsonObject.getString("FullScreenID"));
                    config.saveRewardID(jsonObject.getString("RewardID"));
                    config.saveLastVersion(jsonObject.getString("Version"));
                    config.saveVerCache(true);

                    ////////// ads on footer
                    if (getActivity() == null) return;
                    adContainer = getActivity().findViewById(R.id.ad_containerH);
                    adHolder = getActivity().findViewById(R.id.ad_holderH);
                    closeAd = getActivity().findViewById(R.id.close_adH);


                    MobileAds.initialize(getActivity(), config.getadMobID());

                    mAdView = new AdView(getActivity());
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.setAdUnitId(config.getadBannerFooterID());
                    adHolder.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);

                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                        }

                        @Override
                        public void onAdOpened() {

                            super.onAdOpened();

                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            adContainer.setVisibility(View.GONE);
                        }
                    });

                    closeAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adContainer.setVisibility(View.GONE);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("device-token", config.getDeviceToken());
                return headers;
            }
        };
        getRequestQueue().add(getRequest);
    }

    /**
     * Created on first use with the application context, so the queue does not hold the activity.
     * The fragment must be attached at that first call.
     */
    private RequestQueue getRequestQueue() {
        if (queue == null)
            queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        return queue;
    }

    /**
     * The banner is paused before super.onPause and resumed after super.onResume.
     */
    @Override
    public void onPause() {
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }
    /**
     * Destroys the banner and stops the queue. Nulling the queue lets getRequestQueue build a
     * fresh one if a request is made later.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }
}
