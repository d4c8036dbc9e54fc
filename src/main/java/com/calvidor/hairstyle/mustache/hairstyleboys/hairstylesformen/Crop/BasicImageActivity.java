/*
 * Hosts a CropFragment in the container view and, when handed an image Uri, decodes it into the
 * static ImageStore.selectedBitmap and moves on to Imageselection after an interstitial. The move
 * is driven by a timer that polls the static adLoaded and adClosed flags on FB_Google_Intertitial,
 * so those flags are state shared with the ad code.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Crop;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro.Imageselection;
import com.ru.admaster.FB_Google_Intertitial;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CropFragment;
import unnamed.ImageStore;

public class BasicImageActivity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);

        // Adds the fragment only on first creation, because on recreation the fragment manager
        // restores the earlier one and adding again would stack a second.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            CropFragment crop = new CropFragment();
            Bundle bundle = new Bundle();
            crop.setArguments(bundle);
            transaction.add(R.id.container, crop).commit();

        }
    }
    /**
     * Returns at once while the activity is finishing, so a late call starts no second load or
     * handoff.
     */
    public void loadImageAndOpenSelection(Uri uri) {
        if (isFinishing()) {
            return;
        }

        try {
            // The bitmap goes into shared static state for the next screen to read. If it cannot
            // be read or decoded, the flow stops here.
            ImageStore.selectedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // A null result from decoding also stops the flow, so Imageselection is opened only with a
        // bitmap in place.
        if (ImageStore.selectedBitmap == null) {
            return;
        }
        FB_Google_Intertitial.showInterstitial(this);
        final Timer timer = new Timer();
        // Polls until the interstitial has been closed (or was never loaded), then moves on.
        timer.scheduleAtFixedRate(new TimerTask() {
            // Runs at once and then every 5 ms. While an ad is loaded and not yet closed it just
            // returns; in every other case it resets both flags, cancels the timer so the handoff
            // happens once, and opens Imageselection.
            public void run() {

                if(FB_Google_Intertitial.adLoaded == true){
                    if(FB_Google_Intertitial.adClosed == false){
                        return;
                    }
                    // Both flags are set back to false so the next showInterstitial caller does
                    // not see this ad as already closed.
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adLoaded = false;
                    timer.cancel();

                   startActivity (new Intent(BasicImageActivity.this, Imageselection.class));
                    finish();
                }else{
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adLoaded = false;
                    timer.cancel();
                    startActivity (new Intent(BasicImageActivity.this, Imageselection.class));
                    finish();
                }

            }
        }, 0, 5);
    }


    public void onBackPressed() {
        super.onBackPressed();


        finish();
    }
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }



    /**
     * The toolbar up arrow is handled like Back.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }






}
