/*
 * Runs at launch: records the device model and network country, then either shows a blocking
 * offline dialog or starts a background task that fetches the config JSON into AppConfig. When
 * that task ends, the main thread initialises AdMob, Facebook and OneSignal with whatever values
 * AppConfig then holds. It then moves on to the next activity once storage permission is held. If
 * permission has to be asked for, the move happens in onRequestPermissionsResult instead, so the
 * next screen is reached from one of two places.
 */
package com.peldelin.fileextractbooster.Nidhirupa_Durlabha;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.peldelin.fileextractbooster.Nidhirupa_activity.Nidhirupa_SpalshActivity;
import com.peldelin.fileextractbooster.R;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Nidhirupa_Splash extends Activity {
    Handler handler;
    /**
     * Static so other screens can read it. Set from Build.MODEL in onCreate.
     */
    public static String deviceModel;


    /**
     * Does the network fetch off the main thread in doInBackground, and the SDK setup and
     * navigation on the main thread in onPostExecute.
     */
    private class ConfigTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
         return  loadConfig(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            startAfterConfig(result);
        }

        /**
         * Always returns null. Its effect is the assignments into AppConfig's static fields.
         */
        protected Void loadConfig(Void... voids) {
            byte[] data = Base64.decode(AppConfig.encodedConfigUrl, Base64.DEFAULT);
            String text = null;
            try {
                // UTF-8 is a charset every Java platform must support, so this decode does not
                // reach the catch below.
                text = new String(data, "UTF-8");

                HttpFetcher httpFetcher = new HttpFetcher();

                String responseText = httpFetcher.fetchText(text);

                // A null response leaves every AppConfig field at its earlier value, which is the
                // empty string at first.
                if (responseText != null) {
                    try {

                        // Create a JSON object hierarchy from the results
                        JSONObject jsonObject = new JSONObject(responseText);

                        // getString throws on the first missing key, so fields above it keep the
                        // new values and those below keep their old ones. For example, a missing
                        // Mundahasta_Admob_Full leaves admobFullId, projectNumber and osId
                        // unchanged.
                        AppConfig.admobEnabled = jsonObject.getString("Mundahasta_Admobtrue");
                        AppConfig.facebookAppId = jsonObject.getString("Mundahasta_Facebook_Appid");
                        AppConfig.facebookBannerId = jsonObject.getString("Mundahasta_Facebook_banner");
                        AppConfig.facebookFullId = jsonObject.getString("Mundahasta_Facebook_full");

                        AppConfig.admobAppId = jsonObject.getString("Mundahasta_Admob_Appid");
                        AppConfig.admobBannerId = jsonObject.getString("Mundahasta_Admob_Banner");
                        AppConfig.admobFullId = jsonObject.getString("Mundahasta_Admob_Full");

                        AppConfig.projectNumber = jsonObject.getString("Mundahasta_Project_Number");
                        AppConfig.osId = jsonObject.getString("Mundahasta_Os_Id");

                    } catch (JSONException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs even when the fetch failed, so the SDKs may be started with empty ids. When
         * permission is still missing, the request dialog is shown and this screen stays open
         * until the result arrives.
         */
        protected void startAfterConfig(Void result) {
            super.onPostExecute(result);
            MobileAds.initialize(getApplicationContext(), AppConfig.admobAppId);
            FacebookSdk.setApplicationId(AppConfig.facebookAppId);
            OneSignal.init(getApplicationContext(), AppConfig.projectNumber, AppConfig.osId);
            if (checkAndRequestStoragePermission()) {
                startActivity(new Intent(Nidhirupa_Splash.this, Nidhirupa_SpalshActivity.class));
                finish();
            }
        }



    }


    /**
     * Created in onCreate and used only for the connectivity check.
     */
    private AppConfig config;

    class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    }

    /**
     * Not cancelable, so back presses and outside taps do nothing. OK finishes the screen, which
     * is the only way out when offline.
     */
    void showNetworkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Nidhirupa_Splash.this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Network Not Available! Please Check your Internet Connection!!");
        builder.setPositiveButton("OK", new ExitClickListener());
        builder.setCancelable(false);
        builder.show();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen layout flag exists from API 21, so older devices keep the normal layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.nidhirupa_splash);

        deviceModel = Build.MODEL;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Country of the registered network as reported by the telephony service, stored
        // statically for other code.
        AppConfig.countryIso = tm.getNetworkCountryIso();

        handler = new Handler();
        config = new AppConfig(this);

        // The config fetch starts only with a connection. Offline, the app stops at the dialog.
        if (config.isNetworkConnected()) {
            ConfigTask configTask = new ConfigTask();
            configTask.execute();
        } else {
            showNetworkError();
        }


    }

    /**
     * Below API 23, storage permissions are granted at install, so it returns true at once.
     * Otherwise it requests both only when neither is granted, returning false while the prompt is
     * pending. If either one is already granted, it returns true.
     */
    boolean checkAndRequestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        if (ContextCompat.checkSelfPermission(Nidhirupa_Splash.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(Nidhirupa_Splash.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 201 is matched in onRequestPermissionsResult to resume the launch.
            ActivityCompat.requestPermissions(Nidhirupa_Splash.this,
                    new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                    201);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201: {
                // Results follow the order requested, write then read, so both must be granted
                // before the next screen opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        startActivity(new Intent(Nidhirupa_Splash.this, Nidhirupa_SpalshActivity.class));
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Asks again only while Android still shows the prompt: after "don't ask again"
                    // the request is denied at once and would loop. The toast shows either way.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Nidhirupa_Splash.this, WRITE_EXTERNAL_STORAGE)) {
                        checkAndRequestStoragePermission();
                    }
                    Toast.makeText(Nidhirupa_Splash.this, "Permission not granted...", Toast.LENGTH_LONG).show();

                }
                return;
            }
            default:
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
