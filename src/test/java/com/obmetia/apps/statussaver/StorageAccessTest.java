/*
 * Robolectric tests of how MainActivity asks for and checks access to an installed app's statuses
 * folder, plus its saved-tab badge and in-app review prompt. Every test starts from Phone.boot()
 * and builds the activity with start(), which idles after setup so posted work, such as the
 * permission dialog, is done before any assertion. The helpers read the open dialog's title, look
 * for the not-granted notice in the view tree, and answer the folder picker with a folder or a
 * cancel. Tests share state through the "MainActivity" preferences, which launch() seeds and the
 * tests read back, and through SDK_INT, which restoreSdk resets to 35 after each test.
 */
package com.obmetia.apps.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import config.StatusConfig;

@RunWith(RobolectricTestRunner.class)
public class StorageAccessTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);

    @Before
    public void setUp() {
        Phone.boot();
    }

    @After
    public void restoreSdk() {
        // Some tests lower SDK_INT by reflection; putting it back here keeps that static value
        // from reaching the next test, whatever the run order.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // idle then runs what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        return activity;
    }

    private static String dialogTitle() {
        // Gives null once the latest dialog is dismissed, so a test can assert that no dialog
        // stays on screen.
        return ShadowDialog.getLatestDialog().isShowing() ? String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle()) : null;
    }

    private static boolean notGranted(MainActivity activity) {
        return Phone.find(activity.getWindow().getDecorView(), "Permission for WA Not Granted") != null;
    }

    /** Taps "Grant Permission" and answers the folder picker with the folder, or cancels it. */
    private static void pick(MainActivity activity, File folder) {
        Phone.tap(activity, "Grant Permission");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // A cancel answers RESULT_CANCELED with no data, which the open-document-tree contract
        // parses as null; a folder answers RESULT_OK with its tree Uri as the data.
        shadowOf(activity).receiveResult(picker.intent, folder == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                folder == null ? null : new Intent().setData(Phone.tree(folder)));
        Phone.idle();
    }

    @Test
    public void grantPermissionPicksTheStatusesFolderOnAndroid11() throws Exception {
        Phone.install(Phone.WA);
        File folder = Phone.statuses(Phone.WA);
        // One file in the folder lets the end of the test check that the first page lists exactly
        // one item after the grant.
        new File(folder, "a.jpg").createNewFile();
        MainActivity activity = start();
        assertEquals("Permission Needed", dialogTitle());
        assertTrue(notGranted(activity));
        pick(activity, folder);
        Uri tree = Phone.tree(folder);
        // A grant leaves two traces: the tree Uri string under WA_TREE and a persisted Uri
        // permission for the same tree.
        assertEquals(tree.toString(), prefs.getString("WA_TREE", null));
        assertEquals(tree, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertTrue(activity.hasStorageAccess());
        assertFalse(notGranted(activity));
        // "f0" is the first page's fragment tag; its list should hold only the a.jpg made above.
        assertEquals(1, ((app.statuses.ImagesFragment) activity.getSupportFragmentManager().findFragmentByTag("f0"))
                .items.size());
    }

    @Test
    public void aCancelledPickOrDialogAndAGoneFolderGiveNoAccess() {
        Phone.install(Phone.WAB);
        File folder = Phone.statuses(Phone.WAB);
        MainActivity activity = start();
        pick(activity, null);
        assertNull(prefs.getString("WAB_TREE", null));
        assertFalse(activity.hasStorageAccess());
        // Each start() builds a fresh activity that shows the dialog again; its Cancel closes it
        // without starting the picker.
        activity = start();
        Phone.tap(activity, "Cancel");
        assertNull(dialogTitle());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity = start();
        pick(activity, folder);
        assertTrue(activity.hasStorageAccess());
        // Only WAB is installed, so the pick must not be stored under the WA key.
        assertNull(prefs.getString("WA_TREE", null));
        // Access is asserted to end once the folder is gone, although the stored grant remains.
        folder.delete();
        assertFalse(activity.hasStorageAccess());
    }

    @Test
    public void upToAndroidQDexterChecksWriteAndAGrantRefreshesTheTabs() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        Phone.install(Phone.WA);
        MainActivity activity = start();
        assertEquals("Permission Needed", dialogTitle());
        assertTrue(notGranted(activity));
        // Both permissions are granted before the tap, so the tap closes the dialog and the
        // not-granted notice goes, with no folder picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone.tap(activity, "Grant Permission");
        assertNull(dialogTitle());
        assertFalse(notGranted(activity));
    }

    @Test
    public void aSecondDenialBelowROffersTheSettingsAndAnExceptionTheSnackbar() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        Phone.install(Phone.WA);
        MainActivity activity = start();
        Phone.tap(activity, "Grant Permission");
        assertEquals("Unable to Request Permission", dialogTitle());
        Phone.tap(activity, "Open Settings");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // A new process with WRITE granted but not READ: the granted report comes while the pages are not yet made.
        Phone.boot();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(Phone.find(start().getWindow().getDecorView(), "Something went wrong. Pull down from the top to refresh!") != null);
    }

    @Test
    public void theSavedTabsBadgeIsHiddenAtStartAndSelectingTheTabResetsIt() {
        MainActivity activity = start();
        assertSame(activity.tabLayout.getTabAt(2).getOrCreateBadge(), MainActivity.savedTabBadge);
        assertFalse(MainActivity.savedTabBadge.isVisible());
        StatusConfig.savedCount = 2;
        MainActivity.savedTabBadge.setBadgeVisible(true);
        Phone.tap(activity, "Saved");
        assertFalse(MainActivity.savedTabBadge.isVisible());
        assertEquals(0, StatusConfig.savedCount);
    }

    /** A new process whose earlier launches are stored, with the statuses folder picked. */
    private MainActivity launch(int storedLaunches, boolean openedOnce) {
        Phone.boot();
        Phone.install(Phone.WA);
        // commit() writes at once, so the activity built by start() already sees the picked tree,
        // the launch count and the review flag.
        prefs.edit().putString("WA_TREE", Phone.tree(Phone.statuses(Phone.WA)).toString())
                .putInt("APP_LAUNCHES", storedLaunches).putBoolean("IN_APP_REVIEW_OPENED_ONCE", openedOnce).commit();
        return start();
    }

    /** Changes the page n times and gives the number of review flows shown so far. */
    private static int pageChanges(MainActivity activity, int n) {
        for (int i = 0; i < n; i++) {
            // The list is indexed from its start on every call, so taps within one call always
            // name different tabs.
            Phone.tap(activity, new String[] {"Videos", "Saved", "Images"}[i % 3]);
        }
        // The count covers all ReviewManager log lines so far, not only this call's: two taps
        // giving 0 and one more giving 1 means that third change showed one flow.
        return ShadowLog.getLogsForTag("ReviewManager").size();
    }

    @Test
    public void theThirdPageChangeOfALaterLaunchShowsTheReviewOnce() {
        Phone.install("com.android.vending");
        // One stored launch and no review yet: the third change shows the review, the flag is then
        // set, and a fourth change adds nothing.
        MainActivity activity = launch(1, false);
        assertEquals(0, pageChanges(activity, 2));
        assertEquals(1, pageChanges(activity, 1));
        assertTrue(prefs.getBoolean("IN_APP_REVIEW_OPENED_ONCE", false));
        assertEquals(1, pageChanges(activity, 1));
    }

    @Test
    public void reviewRulesAndAFailureGoingToCrashlytics() {
        Phone.install("com.android.vending");
        assertEquals(0, pageChanges(launch(0, false), 4));
        // The previous launch showed none, so all four flows come from these seven changes, though
        // the flag was already set.
        assertEquals(4, pageChanges(launch(29, true), 7));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.android.vending");
        // With the store package removed the review fails: no new flow, the flag stays false, and
        // one Crashlytics log records the error.
        assertEquals(4, pageChanges(launch(1, false), 3));
        assertFalse(prefs.getBoolean("IN_APP_REVIEW_OPENED_ONCE", false));
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseCrashlytics").size());
    }
}
