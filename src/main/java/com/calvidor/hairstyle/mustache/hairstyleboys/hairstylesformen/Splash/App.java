/*
 * Passes the application context and package name to InternetChecker once, as the app process
 * starts.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash;

import android.app.Application;

import unnamed.InternetChecker;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        InternetChecker.init(getApplicationContext(), getPackageName());

    }

}
