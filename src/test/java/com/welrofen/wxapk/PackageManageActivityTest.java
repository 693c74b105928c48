/*
 * Robolectric tests of the package screen and of FileHelper. The screen asks for storage
 * permission on create: granting starts a scan whose found paths appear in tv_show, denying shows
 * a tip and closes. Test files are made under Robolectric's external storage directory, which
 * FileScanner walks, and delete and the back icon are checked on their own. installApk is checked
 * through the intent the application starts.
 */
package com.welrofen.wxapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import app.support.common.util.FileHelper;

import cn.wlljzd.com.wxapk.R;

import com.welrofen.wxapk.activity.PackageManageActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackageManageActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static File file(String path) throws Exception {
        // Creates missing parent folders and an empty file; createNewFile leaves an existing file
        // as it is.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private static PackageManageActivity open() {
        return Robolectric.buildActivity(PackageManageActivity.class).setup().get();
    }

    private static PackageManageActivity answerPermission(int result) {
        PackageManageActivity activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The answer is replayed with the request code and permissions the screen asked with, so
        // the screen takes it as the reply to its own request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        return activity;
    }

    @Test
    public void grantedScanShowsFilesEndingInDotOne() throws Exception {
        File first = file("Download/a.apk.1");
        File second = file("tencent/MicroMsg/b.apk.1");
        // a.apk.1 and b.apk.1 in different folders must be found; c.apk lacks the ".apk.1" ending
        // and must not.
        file("Download/c.apk");
        PackageManageActivity activity = answerPermission(PackageManager.PERMISSION_GRANTED);
        TextView tvShow = activity.findViewById(R.id.tv_show);
        // The scan runs on a worker thread and its results reach the view through the main looper,
        // so the test sleeps 50 ms and idles up to 100 times, about five seconds, until text
        // appears.
        for (int i = 0; i < 100 && tvShow.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = tvShow.getText().toString();
        // Each found path is followed by a newline in the shown text.
        assertTrue(shown, shown.contains(first.getPath() + "\n") && shown.contains(second.getPath() + "\n"));
        assertFalse(shown, shown.contains("c.apk"));
    }

    @Test
    public void deniedPermissionShowsTipAndCloses() {
        PackageManageActivity activity = answerPermission(PackageManager.PERMISSION_DENIED);
        // Denying shows the tip as a toast and finishes the screen.
        assertEquals(context.getString(R.string.storage_permission_denied_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteRemovesFileOfFileUri() throws Exception {
        File leftover = file("e.apk");
        open().delete(Uri.fromFile(leftover));
        assertFalse(leftover.exists());
    }

    @Test
    public void backIconClosesScreen() {
        PackageManageActivity activity = open();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installApkHandsFileToInstaller() throws Exception {
        FileHelper.installApk(file("Download/d.apk"));
        // installApk starts from the application, not an activity, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The data is a FileProvider content URI, and NEW_TASK is set because the start comes from
        // outside an activity.
        assertEquals("content", intent.getData().getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
