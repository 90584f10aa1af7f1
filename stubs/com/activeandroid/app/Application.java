// Stand-in for ActiveAndroid's Application: a small working replacement written for this project;
// the real library is not served.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

/** The application class named in the manifest: opens the database when the app starts. */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
