/*
 * Fullscreen splash screen that starts the loading animation and begins loading an interstitial ad
 * through InterstitialAdWrapper. After the load request it attaches a SplashAdListener that holds
 * this activity. Its only entry points are the two startActivity calls in PrivecyPolicy.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

import unnamed.SplashAdListener;
import unnamed.AdRequestParams;
import unnamed.InterstitialAdWrapper;

public class SplashActivity extends AppCompatActivity {
    public InterstitialAdWrapper interstitialAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both must come before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // The drawable of loading_first_img must be an AnimationDrawable or this cast throws. It
        // does not animate until start() is called.
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) findViewById(R.id.loading_first_img)).getDrawable();
        animation.start();
        interstitialAd = new InterstitialAdWrapper(SplashActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequestParams adRequest = new AdRequestParams.Builder().build();
        // The request is built with default builder settings and loaded through the wrapper's
        // adManager. The listener is attached only after this call.
        interstitialAd.adManager.loadAd(adRequest.requestData);
        interstitialAd.setAdListener(new SplashAdListener(this));
    }
}
