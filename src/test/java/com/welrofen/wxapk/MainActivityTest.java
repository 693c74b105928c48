/*
 * Robolectric tests of the main screen: the three-page guide with its caption and dots, the
 * first-run dialog and its stored flag, the drawer and its entries, the banner's lifecycle, and
 * PrefsStore's rules. Each test builds a fresh MainActivity through start(), finds dialogs through
 * ShadowAlertDialog and reads started screens from the activity shadow's next started intent. The
 * @Before step must run first, or a test would read the preferences of an earlier test's app.
 */
package com.welrofen.wxapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import cn.wlljzd.com.wxapk.R;

import com.welrofen.wxapk.activity.AboutActivity;
import com.welrofen.wxapk.activity.MainActivity;
import com.welrofen.wxapk.activity.PackageManageActivity;
import com.welrofen.wxapk.activity.PrivacyActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetCachedPrefs() throws Exception {
        // PrefsStore caches the first app's preferences statically; each test has a new app.
        Field prefs = PrefsStore.class.getDeclaredField("prefs");
        // prefs is private, so it is opened by reflection; being static, it is set with a null
        // instance.
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    private MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible, so the first-run dialog and
        // the banner load have happened before a test looks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int backgroundOf(TextView view) {
        // getCreatedFromResId gives the resource the background was loaded from, so a dot's state
        // is compared as a drawable resource ID.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String screenText(Activity activity) {
        // A screen that sets a bare TextView as its content has it as the first child of
        // android.R.id.content.
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void opensOnThreeStepGuide() {
        MainActivity activity = start();
        assertEquals(3, activity.vpPage.getAdapter().getCount());
        assertNotNull(((ImageView) activity.vpPage.getChildAt(0)).getDrawable());
        // The caption is "Step" plus the page number and a colon, then that page's guide string;
        // the current page's dot has dot1 and the others dot2.
        assertEquals("Step1:" + context.getString(R.string.shuoming1), activity.tvShuoming.getText().toString());
        assertEquals(R.drawable.dot1, backgroundOf(activity.tvDot1));
        assertEquals(R.drawable.dot2, backgroundOf(activity.tvDot2));
    }

    @Test
    public void choosingPageSwitchesDotsAndCaption() {
        MainActivity activity = start();
        // Choosing page 2 moves dot1 to the third dot, dot2 to the first, and sets the Step3
        // caption.
        activity.vpPage.setCurrentItem(2);
        assertEquals("Step3:" + context.getString(R.string.shuoming3), activity.tvShuoming.getText().toString());
        assertEquals(R.drawable.dot1, backgroundOf(activity.tvDot3));
        assertEquals(R.drawable.dot2, backgroundOf(activity.tvDot1));
        // Going back and forth again must not leave destroyed pages in the pager.
        activity.vpPage.setCurrentItem(0, false);
        activity.vpPage.setCurrentItem(2, false);
        assertEquals(2, activity.vpPage.getChildCount());
    }

    @Test
    public void agreeingStoresFlagSoDialogDoesNotReturn() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores "0" under isFirstInstall, which makes the next start show no dialog.
        assertEquals("0", PrefsStore.instance.getString("isFirstInstall", context));
        // reset forgets the first dialog, so a null afterwards means the second start showed none.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void dialogLinkOpensPrivacyAndDismissStoresNothing() {
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral link starts PrivacyActivity and leaves the dialog showing.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isShowing());
        dialog.cancel();
        // Cancelling presses no button, so the flag still reads "1", the value getString gives for
        // a missing key.
        assertEquals("1", PrefsStore.instance.getString("isFirstInstall", context));
    }

    @Test
    public void disagreeingClosesScreen() {
        MainActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuIconOpensLockedDrawer() {
        MainActivity activity = start();
        // The lock only stops the drawer being swiped open; the menu icon is still expected to
        // open it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(Gravity.LEFT));
        activity.ivMenu.performClick();
        // Nothing draws here, so the frame that settles the drawer's slide is run by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void drawerEntriesOpenPrivacyShareAndAbout() {
        MainActivity activity = start();
        activity.llYinsi.performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        // The intent the drawer entry started is handed to a new PrivacyActivity, which must show
        // the policy text.
        assertEquals(context.getString(R.string.privacy_policy_content), screenText(Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get()));
        activity.llShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
        activity.llAbout.performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals("WX APK Helper 1.0", screenText(Robolectric.buildActivity(AboutActivity.class, about).setup().get()));
    }

    @Test
    public void packageEntryOpensPackageScreen() {
        MainActivity activity = start();
        activity.tvPackage.performClick();
        assertEquals(PackageManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerOutcomeIsLoggedAndBannerDestroyedWithScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Here loadAD reports a failure at once, and the screen logs it under tag leError; the
        // message begins with ADError, as ADError.toString gives.
        assertTrue(ShadowLog.getLogsForTag("leError").get(0).msg.startsWith("ADError"));
        Field banner = MainActivity.class.getDeclaredField("adBanner");
        banner.setAccessible(true);
        // adBanner is private and read by reflection: it is set while the screen lives and null
        // after destroy.
        assertNotNull(banner.get(controller.get()));
        controller.pause().stop().destroy();
        assertNull(banner.get(controller.get()));
    }

    @Test
    public void prefsStoreKeepsNonBlankValuesOnly() {
        // A missing key gives "1" and a blank key gives null; putString ignores the blank value,
        // so "value" stays.
        assertEquals("1", PrefsStore.instance.getString("missing", context));
        assertNull(PrefsStore.instance.getString(" ", context));
        PrefsStore.instance.putString("key", "value", context);
        PrefsStore.instance.putString("key", " ", context);
        assertEquals("value", PrefsStore.instance.getString("key", context));
    }
}
