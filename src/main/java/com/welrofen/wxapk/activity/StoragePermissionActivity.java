package com.welrofen.wxapk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.wlljzd.com.wxapk.R;

import com.welrofen.wxapk.base.AppInstance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SuppressLint({"Registered"})
public class StoragePermissionActivity extends Activity {

    private Function0<Unit> pendingCallback;

    /**
     * Requests storage read permission.
     *
     * @param grantedCallback Callback to be invoked when permission is granted.
     */
    public final void requestStoragePermission(Function0<Unit> grantedCallback) {
        // Before API 23 storage permission is granted at install, so the callback runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only one callback waits at a time, and a new request replaces it. The result is
            // matched back to it by its hash code.
            this.pendingCallback = grantedCallback;
            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            // The callback's hash code serves as the request code.
            this.requestPermissions(permissions, grantedCallback.hashCode());
        } else {
            grantedCallback.invoke();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Function0<Unit> callback = this.pendingCallback;
        if (callback != null && callback.hashCode() == requestCode) {
            boolean noResults = grantResults.length == 0;
            // An empty result, as from an interrupted request, counts as
            // a denial: a toast is shown and the activity finishes. Only the first entry is
            // checked because a single permission was requested.
            if (noResults || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AppInstance.Companion.from(this).showToast(R.string.storage_permission_denied_tip);
                this.finish();
            } else {
                callback.invoke();
            }
        }

    }
}
