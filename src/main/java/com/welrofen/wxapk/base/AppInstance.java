/*
 * Application subclass that keeps itself in a static field once created; Companion.from instead
 * casts a given Context's application context, and showToast shows a short toast from a string
 * resource.
 */
package com.welrofen.wxapk.base;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * The app's Application. Companion.get() gives it to code that has no Context of its own.
 */
public class AppInstance extends Application {
    public static final Companion Companion = new Companion();
    private static AppInstance instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, get() returns null; a ContentProvider's onCreate, for example, runs
        // before it.
        instance = this;
    }

    public final void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public static final class Companion {
        private Companion() {
        }

        public AppInstance from(Context context) {
            // Throws ClassCastException if the manifest names another Application class.
            return (AppInstance) context.getApplicationContext();
        }

        public AppInstance get() {
            return instance;
        }
    }
}
