/*
 * Hands an APK to the system installer with no Context from the caller, taking the app from
 * AppInstance, so it works only after AppInstance.onCreate has run.
 */
package app.support.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.welrofen.wxapk.base.AppInstance;

import java.io.File;

public final class FileHelper {

    private FileHelper() {
    }

    /**
     * Hands the APK file to the system's package installer in a new task. The file leaves the app
     * as a content URI of the manifest's FileProvider, since a file:// URI may not from SDK 24 on.
     */
    public static void installApk(File file) {
        Context context = AppInstance.Companion.get();
        // The authority must equal a provider declared in the manifest, and the file must lie
        // under a path that provider shares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
