/*
 * Builds the app's settings screen in Arabic or English, based on the language stored in Config,
 * and wires its rows to actions. Config is the shared store that every listener reads from and
 * writes to. The time-zone row loads a list from an asset file and offers it in a dialog. The
 * 12/24-hour and dark-mode switches apply their state as soon as they are toggled. The language
 * row saves a choice and restarts the app from SplashActivity. The clear-cache row resets the
 * Config cache flags and counters and empties eight database tables asynchronously.
 */
package com.zalvedex.almatchgold;

import Model.TimeZoneItem;

import android.app.UiModeManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;

import database.AppDatabase;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * All setup happens in onCreate. The listeners hold onto the fields below, so zoneItem and
 * TimeZonePos are shared by onCreate and the time-zone dialog callbacks.
 */
public class MainSettingsActivity extends AppCompatActivity {
    /**
     * These are the clickable rows of the settings layout. They are looked up again after the
     * language-specific layout is set.
     */
    RelativeLayout timeZoneSetting, timeOrbitSetting, darkModeSetting, clearCacheSetting, languageSetting;
    AppDatabase database;
    SwitchCompat timeOrbitSwitchCompat, darkModeSwitchCompat;
    /**
     * This is the zone currently chosen in memory. onCreate replaces it with the default or the
     * saved JSON, and the dialog replaces it when a row is tapped. It is written to Config only on
     * first run or when OK is pressed.
     */
    TimeZoneItem zoneItem = new TimeZoneItem();
    String okText, cancelText;
    /**
     * This is the index of the checked row in the time-zone dialog. The value 48 is stored only on
     * first run, together with the default item built in onCreate.
     */
    int TimeZonePos = 48;
    private UiModeManager uiModeManager;
    Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);
        // The database handle is used only by the clear-cache row.
        database = AppDatabase.getDatabase(MainSettingsActivity.this);
        uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        config = new Config(MainSettingsActivity.this);
        // Any stored language other than "ar" falls through to the English layout and button
        // texts.
        if (config.getLanguage().equals("ar")) {
            setContentView(R.layout.activity_main_settings);
            okText = "موافق";
            cancelText = "الفاء";
        } else {
            setContentView(R.layout.activity_main_settings_en);
            okText = "OK";
            cancelText = "Cancel";
        }
        // These lookups run after the last setContentView, so they search the chosen layout. Each
        // id must exist in both layout files, or the calls on these views below would fail.
        timeZoneSetting = findViewById(R.id.timeZone_setting);
        timeOrbitSetting = findViewById(R.id.timeOrbit_setting);
        darkModeSetting = findViewById(R.id.darkmode_setting);
        clearCacheSetting = findViewById(R.id.clear_cache_setting);
        languageSetting = findViewById(R.id.language_setting);
        timeOrbitSwitchCompat = findViewById(R.id.switch_button);
        darkModeSwitchCompat = findViewById(R.id.dark_switch_button);
        // The switch labels follow the same language test as the layout.
        if (config.getLanguage().equals("ar")) {
            darkModeSwitchCompat.setTextOn("مفعل");
            darkModeSwitchCompat.setTextOff("غير مفغل");
        } else {
            darkModeSwitchCompat.setTextOff("Off");
            darkModeSwitchCompat.setTextOn("On");
        }
        // The default item is built before the saved-value check. When a zone is already saved, it
        // is overwritten by the parsed JSON.
        zoneItem.setAbbr("EST");
        zoneItem.setIsdst(false);
        zoneItem.setOffset(2);
        zoneItem.setText("(UTC+02:00) Cairo");
        zoneItem.setValue("Egypt Standard Time");
        // "-" means no zone has been saved yet, so the default item and position are stored.
        // Otherwise the saved zone and its position are read back.
        if (config.getTimeZone().equals("-")) {
            config.saveTimeZone(new Gson().toJson(zoneItem));
            config.saveTimeZonePos(TimeZonePos);
        } else {
            zoneItem = new Gson().fromJson(config.getTimeZone(), TimeZoneItem.class);
            TimeZonePos = config.getTimeZonePos();
        }
        timeZoneSetting.setOnClickListener(new View.OnClickListener() {
            // This list belongs to the listener object, not to a single click, so it keeps its
            // contents between clicks.
            private ArrayList<TimeZoneItem> mDataset = new ArrayList<>();

            @Override
            public void onClick(View v) {
                try {
                    // The asset is read line by line and joined without separators. Newlines in
                    // JSON are only whitespace, so the parsed array is the same.
                    StringBuilder jsonBuilder = new StringBuilder();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("timezones.json")))) {
                        for (String line; (line = reader.readLine()) != null; ) {
                            jsonBuilder.append(line);
                        }
                    }
                    // Each element must be an object with a "text" key, which becomes the row
                    // label. The whole object is also mapped to a TimeZoneItem by Gson. A missing
                    // key or a malformed file throws here, and the catch below stops the dialog
                    // from opening.
                    JSONArray listArray = new JSONArray(jsonBuilder.toString());
                    String[] listValues = new String[listArray.length()];
                    // Labels and items are added in the same loop order, so row i of the dialog
                    // corresponds to mDataset.get(i).
                    for (int i = 0; i < listArray.length(); i++) {
                        listValues[i] = listArray.getJSONObject(i).getString("text");
                        mDataset.add(new Gson().fromJson(listArray.optJSONObject(i).toString(), TimeZoneItem.class));
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper
                            (MainSettingsActivity.this, R.style.AlertDialogTheme));
                    if (config.getLanguage().equals("ar")) {
                        builder.setTitle("تعديل التوقيت");

                    } else {
                        builder.setTitle("Change TimeZone");

                    }
                    // A non-cancelable dialog ignores back presses and outside touches. It closes
                    // only through OK or Cancel, and that is why Cancel has to restore the saved
                    // state itself.
                    builder.setCancelable(false);
                    // Tapping a row changes only the in-memory fields. Nothing is saved until OK,
                    // and Cancel puts the saved zone back into these fields.
                    builder.setSingleChoiceItems(listValues, TimeZonePos, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            zoneItem = new TimeZoneItem();
                            // The fresh TimeZoneItem created just above is replaced at once by the
                            // list entry for the tapped row. For example, tapping row 5 sets
                            // zoneItem to mDataset.get(5) and TimeZonePos to 5.
                            zoneItem = mDataset.get(which);
                            TimeZonePos = which;
                        }
                    });
                    builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK stores the item as JSON and its row index as a pair. The next
                            // visit to this screen reads both back in onCreate.
                            config.saveTimeZone(new Gson().toJson(zoneItem));
                            config.saveTimeZonePos(TimeZonePos);
                            dialog.dismiss();
                        }
                    });

                    builder.setNeutralButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // This reverts to the last saved pair, dropping any row tapped since
                            // the dialog opened.
                            zoneItem = new Gson().fromJson(config.getTimeZone(), TimeZoneItem.class);
                            TimeZonePos = config.getTimeZonePos();
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The stored value "12" means the switch is on. Any other stored value shows the switch
        // off.
        if (config.getTimeOrbit().equals("12")) {
            timeOrbitSwitchCompat.setChecked(true);
        } else {
            timeOrbitSwitchCompat.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the initial state does not write
        // back to Config. Checked saves "12" and unchecked saves "24".
        timeOrbitSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    config.saveTimeOrbit("12");
                } else {
                    config.saveTimeOrbit("24");
                }
            }
        });

        // Dark mode is not stored in config. The switch sets the app night mode through
        // AppCompatDelegate, and its initial state is read from the current configuration.
        darkModeSwitchCompat.setChecked((getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        // The listener is attached after the initial setChecked above, so opening the screen does
        // not call setDefaultNightMode. Toggling the switch changes night mode for the whole app
        // through AppCompatDelegate.
        darkModeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
        });

        languageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the anonymous listener write the choice. If OK is
                // pressed without tapping a row, the current language is saved again.
                final String[] lang = {config.getLanguage()};
                // The label order fixes the index mapping used below: index 0 is "ar" and index 1
                // is "en".
                String[] listValues = {"العربية", "English",};
                // Both branches below overwrite this starting value. It ends up as 0 when the
                // stored language is "ar" and 1 otherwise.
                int selectedLang = 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper
                        (MainSettingsActivity.this, R.style.AlertDialogTheme));
                if (config.getLanguage().equals("ar")) {
                    builder.setTitle("اللغة");
                    selectedLang = 0;
                } else {
                    builder.setTitle("Language");
                    selectedLang = 1;
                }

                // As with the time-zone dialog, only OK or Cancel can close this one.
                builder.setCancelable(false);
                builder.setSingleChoiceItems(listValues, selectedLang, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Any index other than 0 maps to "en".
                        if (which == 0) {
                            lang[0] = "ar";
                        } else {
                            lang[0] = "en";
                        }
                    }
                });
                builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The language is saved before the restart, so SplashActivity and every
                        // screen after it read the new value. NEW_TASK together with CLEAR_TASK
                        // empties the existing back stack, so no screen built in the old language
                        // stays behind. finish() then ends this activity.
                        config.saveLanguage(lang[0]);
                        dialog.dismiss();
                        Intent mainIntent = new Intent(MainSettingsActivity.this, SplashActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        finish();
                    }
                });

                // Cancel saves nothing, and the choice held in lang is discarded along with the
                // dialog.
                builder.setNeutralButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        clearCacheSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Most cache flags are paired with a counter that is reset to 0 alongside them.
                // The channel and match-details flags have no counter here and are only set to
                // false.
                config.saveMatchesCache(false);
                config.saveMatchesDiff(0);
                config.saveVideoCache(false);
                config.saveVideosDiff(0);
                config.saveNewsCache(false);
                config.saveNewsDiff(0);
                config.saveFavCache(false);
                config.saveFavDiff(0);
                config.saveLeagueCache(false);
                config.saveLeagueDiff(0);
                config.savePackChannelsCache(false);
                config.saveChannelsDiff(0);
                config.savePackCache(false);
                config.savePackDiff(0);
                config.saveVerDiff(0);
                config.saveVerCache(false);
                config.saveSetDiff(0);
                config.saveSetCache(false);
                config.saveChannelCache(false);
                config.saveMatchDetailsCache(false);
                // Each removal is a Completable that runs on the computation scheduler, with its
                // callbacks delivered on the main thread. The eight removals are started
                // independently, with no order among them. Only completion is logged, under the
                // tag "Delete".
                database.categoryChCacheDAO().removeAll().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Delete", "categoryChCache");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                // This removal follows the same pattern as above, for the channel cache table.
                database.channelCacheDAO().removeAll().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Delete", "channelCache");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                // The league table is cleared through its own removeAllLeague method.
                database.leagueDAO().removeAllLeague().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Delete", "league");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                // This clears the cached match table.
                database.matchCacheDAO().removeAll().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Delete", "matchCache");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                // This clears the cached match-details table. It pairs with the
                // saveMatchDetailsCache(false) reset above.
                database.matchDetailsCacheDAO().removeAll().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Delete", "matchDetailsCache");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                // The news table is cleared through removeAllNews.
                database.newsDAO().removeAllNews().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Delete", "news");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                // The pack table is cleared through removeAllPackChannel.
                database.packDAO().removeAllPackChannel().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Delete", "pack");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                // The video table is cleared through removeAllVideo.
                database.videoDAO().removeAllVideo().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Delete", "video");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                // The toast appears as soon as the eight removals have been subscribed. It does
                // not wait for their completions, which arrive later on the main thread.
                if (config.getLanguage().equals("ar")) {
                    Toast.makeText(MainSettingsActivity.this, "تم حذف الكاش بنجاح", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(MainSettingsActivity.this, "Clear Cache Done", Toast.LENGTH_LONG).show();
                }
            }
        });


    }
}
