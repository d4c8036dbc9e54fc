/*
 * Consent screen shown before the splash. The "flag" boolean in default SharedPreferences records
 * acceptance. If it is already true, onCreate forwards to SplashActivity and finishes. Otherwise a
 * tap on the start image checks the checkbox, asks PermissionChecker for the storage permissions,
 * and on grant saves the flag and opens SplashActivity.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

import unnamed.PermissionCallback;
import unnamed.PermissionChecker;
import unnamed.PrivacyPolicyOpener;

public class PrivecyPolicy extends AppCompatActivity {
    public CheckBox acceptCheckBox;
    public TextView privacyText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ImageView startImage;
    public Boolean policyAccepted;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both are set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both flag arguments are FLAG_FULLSCREEN, so only that bit is set, which hides the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash1);

        acceptCheckBox = findViewById(R.id.Ckeckbox);
        privacyText = findViewById(R.id.privacy);
        startImage = findViewById(R.id.start);
        LinearLayout privecyPolicyLayout = findViewById(R.id.privecylayout);

        prefs = PreferenceManager.getDefaultSharedPreferences(PrivecyPolicy.this);
        prefsEditor = prefs.edit();
        // On first run the key is missing and the default false keeps this screen up.
        policyAccepted = prefs.getBoolean("flag", false);
        // This activity is finished here, so it is not left behind on the back stack; onCreate
        // still goes on to set up the listeners below.
        if (policyAccepted) {
            // SplashActivity is started before finish so the user goes straight on without seeing
            // this screen again.
            startActivity(new Intent(PrivecyPolicy.this, SplashActivity.class));
            finish();
        }
        privacyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PrivacyPolicyOpener.open(PrivecyPolicy.this);
            }
        });
        startImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An unchecked box only shows a toast, and no permission request is made.
                if (acceptCheckBox.isChecked()) {
                    // Both storage permissions are requested together in one check call.
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    PermissionChecker.Options options = new PermissionChecker.Options();
                    options.rationaleTitle = "Info";
                    options.settingsTitle = "Warning";
                    // Only onGranted is implemented in this callback, so nothing in this class
                    // reacts to a refusal.
                    PermissionChecker.check(PrivecyPolicy.this, permissions, "Please provide location permission so that you can ...", options, new PermissionCallback() {

                        @Override
                        public void onGranted() {
                            // commit writes synchronously, so the flag is stored before
                            // SplashActivity starts. Unlike the path in onCreate, this path does
                            // not call finish().
                            prefsEditor.putBoolean("flag", true);
                            prefsEditor.commit();
                            Intent intent = new Intent(PrivecyPolicy.this, SplashActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(PrivecyPolicy.this, "Accept The Privecy Policy", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

}
