/*
 * Shows the latest image from ImageStore and offers share buttons, a home button and a rate
 * prompt. The picture is decoded from imagePath when savedBitmap is null, and from savedImagePath
 * otherwise. The share buttons send savedImagePath; most run the media scanner first to get a
 * content URI, while openInstagram sends a plain file URI. The home button shows an interstitial
 * and polls the ad flags on a Timer before opening MainActivity. In onCreate, SharedPreferences
 * hold a rated flag and a visit counter that decide when the rate dialog is posted, 500 ms later.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash.MainActivity;
import com.ru.admaster.FB_Google_Intertitial;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AdHelper;
import unnamed.ImageStore;
import unnamed.ScanCompletionListener;

public class Share_Activity extends Activity {
    public ImageView fbButton, whatsappButton, instagramButton, moreButton, homeButton, mainImage;
    public FrameLayout adFrame;
    public NativeAdLayout nativeAdLayout;

    public Bitmap fileBitmap, fileBitmapAlt;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public String prefsName;
    public String counterKey;
    /**
     * Holds the last rating picked on the bar. It starts at 0, so tapping rate-now without
     * touching the bar takes the low-rating branch.
     */
    public float ratingValue;

    /**
     * Runs the media scanner on savedImagePath. Handling the result is left to
     * ScanCompletionListener, which receives this activity.
     */
    public static void scanMedia(Share_Activity activity) {
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{ImageStore.savedImagePath}, null, new ScanCompletionListener(activity));
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent. isInstalled then
     * stays false and a toast is shown instead of a share.
     */
    public final void openInstagram() {

        boolean isInstalled = false;
        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (isInstalled) {


            // Create the new Intent using the 'Send' action.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text");

            // Builds a file URI straight from savedImagePath, skipping the media scanner step used
            // by the other buttons.
            Uri uri = Uri.fromFile(new File(ImageStore.savedImagePath));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Set the MIME type
            share.setType("image/jpeg");

            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Set the Instagram app package name
            share.setPackage("com.instagram.android");

            // Show the chooser.
            startActivity(Intent.createChooser(share, "send"));

        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static forwarder; RateDialogRunnable reaches the dialog through it.
     */
    public static void showRateDialog(Share_Activity activity, Context context) {
        activity.showRateDialog(context);
    }

    /**
     * Static forwarder called by the instagramButton listener.
     */
    public static void openInstagram(Share_Activity activity) {
        activity.openInstagram();
    }

    //rate dialog
    public final void showRateDialog(Context context) {
        // Any exception while building or showing the dialog is caught, and the activity carries
        // on without the prompt.
        try {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.app_rate);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Touches outside the dialog do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);

            TextView rateNow = dialog.findViewById(R.id.rate_now);
            RatingBar rateBar = dialog.findViewById(R.id.rate_bar);
            TextView rateLater = dialog.findViewById(R.id.rate_later);

            ImageView dialogClose = dialog.findViewById(R.id.dialog_close);


            rateBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    ratingValue = rating;
                }

            });
            rateNow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // A rating of 3 or more opens the market listing for this package; lower
                    // ratings just close the dialog. If no app handles the market URI, a toast
                    // appears, but the flag below is still written and the dialog closed.
                    if (ratingValue >= 3) {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                                dialog.dismiss();
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(Share_Activity.this, "Unable to find market app", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        dialog.dismiss();
                    }
                    // chack_rate is the key onCreate checks. Once it is true, the counter and
                    // dialog logic is skipped on later visits. commit writes it synchronously.
                    prefsEditor = prefs.edit();
                    prefsEditor.putBoolean("chack_rate", true);

                    prefsEditor.commit();
                    dialog.dismiss();
                }

            });

            rateLater.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }

            });

            dialogClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();

                }
            });


            dialog.show();

        } catch (Exception e) {
            Log.e("", "");
        }
    }


    @Override
    public void onBackPressed() {
        // Back finishes at once, while the home button first waits on an ad.
        finish();
    }

    // Shows the rate dialog.
    public class RateDialogRunnable implements Runnable {
        @Override
        public void run() {
            Share_Activity.showRateDialog(Share_Activity.this, Share_Activity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        //banner
        adFrame = findViewById(R.id.frame);
        nativeAdLayout = findViewById(R.id.nativeAd);
        AdHelper.loadNativeAd(this, adFrame, nativeAdLayout);
        //banner


        mainImage = findViewById(R.id.main);
        // savedBitmap only chooses which file to decode; its own pixels are not shown here.
        if (ImageStore.savedBitmap == null) {
            fileBitmap = BitmapFactory.decodeFile(ImageStore.imagePath);
            mainImage.setImageBitmap(fileBitmap);
        } else {
            fileBitmapAlt = BitmapFactory.decodeFile(ImageStore.savedImagePath);
            this.mainImage.setImageBitmap(fileBitmapAlt);
        }


        fbButton = findViewById(R.id.img_fb);
        fbButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This button only triggers scanMedia; any share after the scan is up to
                // ScanCompletionListener.
                scanMedia(Share_Activity.this);

            }
        });
        whatsappButton = findViewById(R.id.whup);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The scanner supplies a content URI for the saved file, which is sent with a link
                // as text to a fixed package. If startActivity fails, for example because that
                // package is not installed, the catch shows a toast.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{ImageStore.savedImagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setPackage("com.whatsapp");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.sampleapp&hl=en");
                            shareIntent.setType("image/jpeg");
                            startActivity(shareIntent);
                        } catch (Exception e) {
                            // The scanner answers on its own thread; the toast needs the main one.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(Share_Activity.this, "Please Install whatsapp.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

            }
        });


        instagramButton = findViewById(R.id.img_instagram);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openInstagram(Share_Activity.this);
            }
        });

        moreButton = findViewById(R.id.img_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same scan-then-share as the button above, but through the system chooser with no
                // package set.
                MediaScannerConnection.scanFile(Share_Activity.this.getApplicationContext(), new String[]{ImageStore.savedImagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/jpeg");
                        startActivity(Intent.createChooser(intent, getString(R.string.photo_editor_share_image)));


                    }
                });
            }
        });
        this.homeButton = findViewById(R.id.home);
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FB_Google_Intertitial.showInterstitial(Share_Activity.this);
                final Timer timer = new Timer();
                // Polls every 5 ms on the Timer's thread until no ad is showing or the ad reports
                // closed. It then resets both flags, cancels the timer, opens MainActivity and
                // finishes.
                timer.scheduleAtFixedRate(new TimerTask() {
                    public void run() {
                        if (!FB_Google_Intertitial.adShowing) {
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adShowing = false;
                            timer.cancel();
                            startActivity(new Intent(Share_Activity.this, MainActivity.class));
                            finish();
                        } else if (FB_Google_Intertitial.adClosed) {
                            Log.d("Jamie Fenwick", "" + FB_Google_Intertitial.adClosed);
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adShowing = false;
                            timer.cancel();
                            startActivity(new Intent(Share_Activity.this, MainActivity.class));
                            finish();
                        } else {
                            Log.d("Jamie Fenwick", "" + FB_Google_Intertitial.adClosed);
                        }
                    }
                }, 0, 5);
            }
        });
        // Check counter prefs
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // This logic runs only until chack_rate is set. Counter_Later_Now is a limit and iii
        // counts visits: below the limit, iii is incremented; otherwise it is removed, which reads
        // back as 0. If the limit is absent (0), iii is always removed and stays 0.
        if (!prefs.getBoolean("chack_rate", false)) {
            int counterval = prefs.getInt("Counter_Later_Now", 0);

            int counterclick = prefs.getInt("iii", 0); // Return int

            if (counterclick < counterval)
            {
                counterclick++;
                prefsEditor = prefs.edit();
                prefsEditor.putInt("iii", counterclick);

            } else {
                prefsEditor = prefs.edit();
                prefsEditor.remove("iii");
            }

            prefsEditor.commit();
            counterclick = prefs.getInt("iii", 0);
            // The dialog is posted whenever counterKey is absent from the prefs file.
            if (!prefs.contains(counterKey)) {
                new Handler().postDelayed(new RateDialogRunnable(), 500);
            }

            // When iii reaches exactly 5, the whole prefs file is cleared, chack_rate included,
            // and the dialog is posted. For example, a limit of 10 with a stored iii of 4 gives 5,
            // which is committed, read back and triggers the clear.
            if (counterclick == 5) {
                prefsEditor = prefs.edit();
                prefsEditor.clear().commit();
                new Handler().postDelayed(new RateDialogRunnable(), 500);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing savedBitmap means a later Share_Activity decodes from imagePath unless
        // ImageStore.savedBitmap is set again.
        ImageStore.savedBitmap = null;
        super.onDestroy();
    }
}
