/*
 * Drives MainActivity under Robolectric against the simulated Phone, which is booted before each
 * test. The tests cover the first screen, which app is selected by default given what is
 * installed, how the theme preference maps to night mode, launch counting, the drawer's actions,
 * and regridding and restoring state after rotation and recreation. The helper start() builds and
 * sets up the activity and then lets queued work run. The helper texts() flattens every TextView's
 * text into one string for exact comparison.
 */
package com.obmetia.apps.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.statuses.ImagesFragment;
import app.statuses.SavedFragment;
import app.statuses.VideosFragment;
import config.StatusConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context gives access to the same shared preferences that the activity reads
     * and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Phone.boot();
    }

    private static MainActivity start() {
        // setup takes the activity through create, start and resume before Phone.idle runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        return activity;
    }

    /**
     * Collects the text of every TextView, hidden ones included, depth-first, each followed by
     * '|'.
     */
    private static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void startShowsToolbarDrawerAndTheThreeTabs() {
        Phone.install(Phone.WA);
        MainActivity activity = start();
        assertEquals("Statuses", activity.getActionBar().getTitle());
        // The four drawer entries must appear in exactly this order, each ending with '|'.
        assertEquals("WhatsApp|WhatsApp Business|How to use|Settings|", texts(activity.navigationView));
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[] {"Images", "Videos", "Saved"}[i], activity.tabLayout.getTabAt(i).getText());
        }
        // Fragment tags "f0", "f1" and "f2" map to the images, videos and saved tabs in that
        // order.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f0") instanceof ImagesFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f1") instanceof VideosFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f2") instanceof SavedFragment);
        // With only Phone.WA installed, the nav_n item is checked and the business flag is off.
        assertEquals(R.id.nav_n, activity.navigationView.getCheckedItem().getItemId());
        assertFalse(StatusConfig.isBusiness);
    }

    @Test
    public void businessIsTheDefaultOnlyWhenItIsTheOnlyOneInstalled() {
        Phone.install(Phone.WAB);
        // With only Phone.WAB installed, nav_b is checked and the flag turns on.
        assertEquals(R.id.nav_b, start().navigationView.getCheckedItem().getItemId());
        assertTrue(StatusConfig.isBusiness);
        Phone.install(Phone.WA);
        // Once both packages are installed, a new start clears the flag again, so the default is
        // decided again on each start.
        start();
        assertFalse(StatusConfig.isBusiness);
    }

    @Test
    public void themePreferenceSetsTheNightModeThatTheScreenIsDrawnIn() {
        String[] themes = {"light", "dark", "sepia"};
        // The preference values map as light to MODE_NIGHT_NO, dark to MODE_NIGHT_YES and sepia to
        // MODE_NIGHT_FOLLOW_SYSTEM; only dark ends up with a night configuration here.
        int[] modes = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int i = 0; i < themes.length; i++) {
            // commit writes synchronously, so the value is in place before the activity reads it.
            // The file name is the package name plus "_preferences".
            app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("theme", themes[i]).commit();
            MainActivity activity = start();
            assertEquals(modes[i], AppCompatDelegate.getDefaultNightMode());
            assertEquals(i == 1, (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0);
            // The dark theme draws a 0xff303030 background; the other two draw 0xfffafafa.
            assertEquals(i == 1 ? 0xff303030 : 0xfffafafa, Phone.background(activity));
        }
    }

    @Test
    public void launchesAreCountedOncePerProcessAndOnlyWithStorageAccess() {
        Phone.install(Phone.WA);
        start();
        // No tree has been saved yet, so this launch is not counted.
        assertEquals(0, app.getSharedPreferences("MainActivity", 0).getInt("APP_LAUNCHES", 0));
        Phone.boot();
        // Storing the tree URI of the Phone.WA statuses folder gives the app storage access.
        app.getSharedPreferences("MainActivity", 0).edit()
                .putString("WA_TREE", Phone.tree(Phone.statuses(Phone.WA)).toString()).commit();
        start();
        start();
        // Two starts after the same boot add only one launch.
        assertEquals(1, app.getSharedPreferences("MainActivity", 0).getInt("APP_LAUNCHES", 0));
    }

    @Test
    public void drawerSwitchesTheAppShowsTheTutorialAndOpensSettings() {
        // This test installs nothing itself. Choosing the business entry in the drawer sets the
        // flag and closes the drawer.
        MainActivity activity = start();
        Phone.tap(activity, "Open navigation drawer");
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        Phone.tap(activity, "WhatsApp Business");
        assertTrue(StatusConfig.isBusiness);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        activity.drawerLayout.openDrawer(GravityCompat.START);
        Phone.tap(activity, "How to use");
        String tutorial = texts(Phone.top(activity));
        // The tutorial text names the app that was picked a moment before.
        assertTrue(tutorial, tutorial.contains("Watch the entire status in WhatsApp Business and refresh this tab"));
        Phone.tap(activity, "Close Tutorial");
        // Tapping "Close Tutorial" dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.drawerLayout.openDrawer(GravityCompat.START);
        Phone.tap(activity, "Settings");
        // The Settings entry starts SettingsActivity through an explicit component.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-port")
    public void rotationRegridsTheTabsAndARecreatedScreenComesBackOnItsTabAndApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Phone.idle();
        // The screen starts as 400x800 dp portrait and is switched to 800x400 dp landscape.
        RuntimeEnvironment.setQualifiers("w800dp-h400dp-land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // In landscape there are 4 grid columns, and both the images and saved grids span 4.
        assertEquals(4, activity.getGridColumns());
        ImagesFragment images = (ImagesFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(4, ((GridLayoutManager) images.binding.recyclerView.getLayoutManager()).getSpanCount());
        SavedFragment saved = (SavedFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals(4, ((GridLayoutManager) saved.binding.recyclerView.getLayoutManager()).getSpanCount());

        activity.drawerLayout.openDrawer(GravityCompat.START);
        Phone.tap(activity, "WhatsApp Business");
        Phone.tap(activity, "Saved");
        // Recreation happens after choosing the business app and the Saved tab.
        controller.recreate();
        Phone.idle();
        // After recreate, the controller returns the new instance. It comes back on tab 2 with
        // nav_b checked and the saved fragment present.
        MainActivity recreated = controller.get();
        assertEquals(2, recreated.tabLayout.getSelectedTabPosition());
        assertEquals(R.id.nav_b, recreated.navigationView.getCheckedItem().getItemId());
        assertTrue(StatusConfig.isBusiness);
        assertNotNull(recreated.getSupportFragmentManager().findFragmentByTag("f2"));
    }
}
