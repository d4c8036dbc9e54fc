/*
 * Main menu screen: it checks connectivity at launch, wires the menu buttons, shows a banner
 * slider and native ads, and passes a picked gallery image on to the editing screens. When
 * offline, onCreate shows a dialog that can't be cancelled and registers InternetChecker's static
 * network receiver, which onDestroy unregisters. The start button runs openGallery, which opens
 * the picker with request code 20 and shows an interstitial. onActivityResult then forwards the
 * image URI. A back press toggles an exit panel instead of closing the screen, and the exit button
 * calls finishAffinity.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Crop.BasicImageActivity;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.MoreApps.MarketActivity;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.ViewpagerSlide.PageSliderView;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro.Imageselection;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro.MyCreationActivity;
import com.ru.admaster.FB_Google_Intertitial;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.SlideList;
import unnamed.SlideItem;
import unnamed.SlideAdapter;
import unnamed.AppLogo;
import unnamed.NativeBannerLoader;
import unnamed.ExitAdLoader;
import unnamed.InternetChecker;
import unnamed.RetryClickListener;
import unnamed.PrivacyPolicyOpener;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so the last picked URI is shared by every instance of this activity within the
     * process.
     */
    public static Uri imageUri;
    public FrameLayout googleBannerFrame;
    public NativeAdLayout fbBannerAd;
    public NativeAdLayout exitNativeAd;
    public LinearLayout startButton;
    public LinearLayout creationButton;
    public LinearLayout rateButton;
    public LinearLayout exitButton;
    public LinearLayout moreButton;
    public FrameLayout exitFrame;
    public RelativeLayout exitLayout;
    public PageSliderView imageSlider;
    public SlideList bannerItems;
    public Uri capturedImageUri;
    /**
     * Read only by the request-code-1888 branch of onActivityResult, where it picks between the
     * returned data URI and capturedImageUri.
     */
    public int apiLevel;
    public TextView privacyPolicyText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main1);

        AppLogo.init(MainActivity.this, R.drawable.logo_128);

        String packageName = getPackageName();
        // The package name goes into InternetChecker's static state before isConnected and
        // loadData run below.
        InternetChecker.packageName = packageName;

        if (InternetChecker.isConnected(MainActivity.this)) {
            InternetChecker.loadData(MainActivity.this, packageName);
        } else {
            // Offline path: the dialog is built with the UserDialog style and cannot be dismissed
            // by back or an outside tap.
            InternetChecker.internetDialog = new Dialog(MainActivity.this, R.style.UserDialog);
            // It must be requested before setContentView.
            InternetChecker.internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            InternetChecker.internetDialog.setCancelable(false);
            InternetChecker.internetDialog.setContentView(R.layout.dialog_internet);

            // Connectivity is checked again after the dialog is built, so the receiver is
            // registered only while the device is still offline.
            if (!InternetChecker.isConnected(MainActivity.this)) {
                try {
                    InternetChecker.networkReceiver = new InternetChecker.NetworkReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    // The receiver listens for both Wi-Fi state changes and general connectivity
                    // changes.
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    // A failure to register is swallowed so the screen still finishes loading.
                    // This is also why onDestroy guards its unregister call.
                    registerReceiver(InternetChecker.networkReceiver, intentFilter);
                } catch (Exception ignored) {
                }
            }

            InternetChecker.internetDialog.findViewById(R.id.img_views).setOnClickListener(new RetryClickListener(MainActivity.this));

            // The dialog is shown only if the device is still offline at this point.
            if (!InternetChecker.isConnected(MainActivity.this)) {
                InternetChecker.internetDialog.show();
            }

            // A transparent background, so only the dialog layout is visible.
            InternetChecker.internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        googleBannerFrame = findViewById(R.id.google_native_banner);
        fbBannerAd = findViewById(R.id.fb_native_banner);
        exitFrame = findViewById(R.id.frame_exit);
        exitNativeAd = findViewById(R.id.nativeAd_exit);
        // The exit ad is loaded up front, before onBackPressed first makes the exit panel visible.
        ExitAdLoader.load(MainActivity.this, exitFrame, exitNativeAd);

        privacyPolicyText = findViewById(R.id.privacy_policy1);
        startButton = findViewById(R.id.btnstart);
        creationButton = findViewById(R.id.Creation);
        rateButton = findViewById(R.id.btnrate);
        exitLayout = findViewById(R.id.exitLayout);
        exitButton = findViewById(R.id.btnexit);
        moreButton = findViewById(R.id.more);
        imageSlider = findViewById(R.id.image_slider);
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicyOpener.open(MainActivity.this);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MarketActivity.class));
            }
        });
        // The start button is the only caller of openGallery in this class.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery(view);
            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myCreation = new Intent(getApplicationContext(), MyCreationActivity.class);
                // With CLEAR_TOP, if MyCreationActivity is already in the task, the activities
                // above it are removed and that instance is brought forward.
                myCreation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myCreation);
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                );
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app handles the market scheme, the same details page is opened as a
                    // web URL instead.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
                    ));
                }
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity.
                finishAffinity();
            }
        });


        // Six drawables, shown by the slider in this order.
        bannerItems = new SlideList(Arrays.asList(
                SlideItem.ofDrawable(R.drawable.small_banner_1),
                SlideItem.ofDrawable(R.drawable.small_banner_2),
                SlideItem.ofDrawable(R.drawable.small_banner_3),
                SlideItem.ofDrawable(R.drawable.small_banner_4),
                SlideItem.ofDrawable(R.drawable.small_banner_5),
                SlideItem.ofDrawable(R.drawable.small_banner_6)
        ));
        imageSlider.setAdapter(new SlideAdapter(bannerItems));
    }


    /**
     * Cancelled picks are ignored. The picked URI goes into the static imageUri and is passed on
     * as a string extra under "image_Uri".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 1888 leads to Imageselection. With apiLevel of 19 or lower it reads the
        // returned data URI, and with 20 or higher it uses capturedImageUri.
        if (requestCode == 1888 && resultCode == RESULT_OK) {

            if (this.apiLevel <= 19) {

                imageUri = intent.getData();

                Intent selectionIntent = new Intent(MainActivity.this, Imageselection.class);
                selectionIntent.putExtra("image_Uri", imageUri.toString());
                // Results that come back with request code 0 match no branch of this method, so
                // they are ignored.
                startActivityForResult(selectionIntent, 0);
            } else if (this.apiLevel < 20) {

            } else if (requestCode == 1888 && resultCode == RESULT_OK) {

                Intent selectionIntent = new Intent(MainActivity.this, Imageselection.class);
                selectionIntent.putExtra("image_Uri", capturedImageUri.toString());
                startActivityForResult(selectionIntent, 0);
            }
        } else if (requestCode == 20 && resultCode == RESULT_OK) {

            imageUri = intent.getData();
            Intent cropIntent = new Intent(MainActivity.this, BasicImageActivity.class);
            cropIntent.putExtra("image_Uri", imageUri.toString());
            startActivityForResult(cropIntent, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back toggles the exit panel. Hiding it also loads the exit ad again, so the next time
        // the panel opens it has another ad.
        if (exitLayout.getVisibility() == View.VISIBLE) {
            exitLayout.setVisibility(View.GONE);
            ExitAdLoader.load(MainActivity.this, exitFrame, exitNativeAd);

        } else {
            exitLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDestroy() {
        // The receiver is registered only on the offline path of onCreate, so unregistering can
        // throw; the exception is ignored so super.onDestroy still runs.
        try {
            unregisterReceiver(InternetChecker.networkReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the native banner is requested again each time the screen comes
        // back into view.
        NativeBannerLoader.load(MainActivity.this, googleBannerFrame, fbBannerAd);
    }

    public void openGallery(View view) {

        Intent intent = new Intent(Intent.ACTION_PICK);
        // setDataAndType is needed because setData and setType each clear the other. The data is
        // the path of the public Pictures directory, and the type limits the pick to images.
        intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");

        startActivityForResult(intent, 20);
        // The interstitial is requested right after the picker is launched. The timer below then
        // waits on the flags it sets.
        FB_Google_Intertitial.showAd(MainActivity.this);

        // Polls the interstitial flags and stops once the ad is closed or was never requested
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // Example: adRequested true and adClosed false returns early and checks again 5 ms
                // later. If adRequested is false, the task skips straight to the reset and cancels
                // on its first run.
                if (FB_Google_Intertitial.adRequested) {
                    if (FB_Google_Intertitial.adClosed) {
                        Log.d("Sam Doe", "" + FB_Google_Intertitial.adClosed);
                    } else {
                        Log.d("Sam Doe", "" + FB_Google_Intertitial.adClosed);
                        return;
                    }
                }
                // Both flags are reset before the timer is cancelled, so the next openGallery call
                // starts from false.
                FB_Google_Intertitial.adClosed = false;
                FB_Google_Intertitial.adRequested = false;
                timer.cancel();
            }
        };
        // Runs on the Timer's own thread, starting at once and repeating every 5 ms until
        // timer.cancel() is called.
        timer.scheduleAtFixedRate(timerTask, 0, 5);

    }
}
