/*
 * Shows images saved in a fixed folder on external storage in a two-column grid, and on back shows
 * an interstitial ad before closing. onCreate scans the folder through loadImagePaths, reverses
 * the list and passes it to GalleryAdapter. It shows the empty-state view when no file qualifies.
 * imagePaths and galleryAdapter are static, so they outlive this activity instance and hold the
 * list from the latest onCreate. Back press polls the static ad flags of FB_Google_Intertitial on
 * a Timer until the ad is not showing or has closed, then broadcasts ACTION_CLOSE and finishes.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;
import com.ru.admaster.FB_Google_Intertitial;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.GalleryAdapter;
import unnamed.NativeBannerHelper;

public class MyCreationActivity extends Activity {
    public RecyclerView recyclerView;
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    public static GalleryAdapter galleryAdapter;
    public TextView emptyText;
    public Bitmap originalImage;

    /**
     * Only top-level entries are scanned; subdirectories are logged but not entered. A file
     * qualifies when one of the four extensions appears anywhere in its name and it is larger than
     * 1024 bytes. For example, a 500-byte photo.png is skipped, while a 2000-byte photo.jpg.bak is
     * kept.
     */
    public static ArrayList<String> loadImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        String file_path = Environment.getExternalStorageDirectory().toString();
        File[] listfiles = new File(file_path + "/" + "Man Hair Mustache Style PRO").listFiles();
        // listFiles returns null when the folder is missing or cannot be read, which yields an
        // empty list.
        if (listfiles != null) {
            for (int i = 0; i < listfiles.length; i++) {
                if (listfiles[i].isFile()) {
                    System.out.println("File " + listfiles[i].getName());
                    if ((listfiles[i].getName().contains(".jpg") || listfiles[i].getName().contains(".jpeg") || listfiles[i].getName().contains(".png") || listfiles[i].getName().contains(".gif")) && listfiles[i].length() > 1024) {
                        paths.add(listfiles[i].getPath());
                    }
                } else if (listfiles[i].isDirectory()) {
                    System.out.println("Directory " + listfiles[i].getName());
                }
            }
        }
        return paths;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        //banner
        NativeBannerHelper.loadNativeBanner(this, findViewById(R.id.google_native_banner), findViewById(R.id.fb_native_banner));
        //banner
        emptyText = findViewById(R.id.img_mycreation);

        imagePaths = new ArrayList<>();
        recyclerView = findViewById(R.id.grv_mycreation);

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        imagePaths = loadImagePaths();
        // Reverses the list in place. listFiles guarantees no order, so the grid shows the
        // filesystem's order reversed.
        Collections.reverse(imagePaths);
        // The empty view is only ever made visible here; its starting visibility comes from the
        // layout.
        if (imagePaths.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        }
        galleryAdapter = new GalleryAdapter(MyCreationActivity.this, imagePaths, new GalleryAdapter.ItemListener() {
        });
        recyclerView.setAdapter(galleryAdapter);
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        FB_Google_Intertitial.showInterstitial(this);
        final Timer timer = new Timer();
        // Runs every 5 ms on the Timer's own thread, starting at once. If no ad is showing, or the
        // ad reports closed, it resets both flags, cancels the timer, broadcasts and finishes.
        // Otherwise it logs and polls again.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (!FB_Google_Intertitial.adShowing) {
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adShowing = false;
                    timer.cancel();
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                } else if (FB_Google_Intertitial.adClosed) {
                    Log.d("Jamie Fenwick", "" + FB_Google_Intertitial.adClosed);
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adShowing = false;
                    timer.cancel();
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                } else {
                    Log.d("Jamie Fenwick", "" + FB_Google_Intertitial.adClosed);
                }
            }
        }, 0, 5);
    }
}
