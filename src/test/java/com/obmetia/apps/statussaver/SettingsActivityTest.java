/*
 * Robolectric tests of SettingsActivity and its preference fragment. The helpers read row titles
 * from the views of the fragment's first child and click rows by title. The tests check the rows
 * shown, the "theme" value stored in default shared preferences and applied as the AppCompat night
 * mode, the view intents the link rows start, up navigation, refusal of a bad root key, and rows
 * hidden at SDK 28. The night mode is static across the process and is reset after each test.
 */
package com.obmetia.apps.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void resetNightMode() {
        // A dark choice made by one test would otherwise stay in force for every later activity in
        // the process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static SettingsActivity start() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Lets the work the activity posts to the main looper run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SettingsActivity.SettingsFragment fragment(SettingsActivity activity) {
        // Looked up in the activity's framework fragment manager by its container id,
        // R.id.settings.
        return (SettingsActivity.SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings);
    }

    private static ViewGroup list(SettingsActivity activity) {
        // The first child of the fragment's root view is taken as the list that holds one row per
        // shown preference.
        return (ViewGroup) ((ViewGroup) fragment(activity).requireView()).getChildAt(0);
    }

    private static List<String> titles(SettingsActivity activity) {
        ViewGroup list = list(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is cast to TextView; a row of any other type throws ClassCastException.
            titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static void click(SettingsActivity activity, String title) {
        // A missing title gives index -1, getChildAt then returns null, and the click fails with a
        // NullPointerException.
        list(activity).getChildAt(titles(activity).indexOf(title)).performClick();
    }

    private static String storedTheme(Context context) {
        // Reads the default preferences file, named as the package name plus "_preferences";
        // returns null when "theme" was never stored.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("theme", null);
    }

    @Test
    public void listsCustomizationThemeAndLinks() {
        SettingsActivity activity = start();
        assertEquals(Arrays.asList("Customization", "Theme", "About", "Privacy Policy", "Terms & Conditions", "Credits"),
                titles(activity));
        // "system" is already stored on a first start, before any choice is made.
        assertEquals("system", storedTheme(activity));
    }

    @Test
    public void choosingAThemeStoresItAndRedrawsTheOpenScreensInIt() {
        // MainActivity is created and then paused and stopped, so it sits in the background while
        // the theme changes; restart() and resume() bring it back further down.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The light window background before any choice.
        assertEquals(0xfffafafa, Phone.background(settings.get()));
        click(settings.get(), "Theme");
        // Item 1 of the theme dialog is the one that stores "dark".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("dark", storedTheme(settings.get()));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Runs the recreations the night mode change posted, so the new background can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xff303030, Phone.background(settings.get()));
        // The background activity, once brought back, also draws the dark background.
        assertEquals(0xff303030, Phone.background(main.restart().resume().get()));
    }

    @Test
    public void linksOpenTheirAddresses() {
        SettingsActivity activity = start();
        // Each row title is paired with the last path segment expected in the view intent's data.
        String[][] links = {{"Privacy Policy", "privacy"}, {"Terms & Conditions", "conditions"}, {"Credits", "attributes"}};
        for (String[] link : links) {
            click(activity, link[0]);
            // getNextStartedActivity consumes the intent, so each pass sees only the intent its
            // own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("https://apps.example/status-saver/" + link[1], started.getDataString());
        }
    }

    @Test
    public void upFinishes() {
        SettingsActivity activity = start();
        // clickMenuItem returns true only when the activity handled the home item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootKeyNamingNoScreenIsRefused() {
        SettingsActivity.SettingsFragment fragment = fragment(start());
        PreferenceScreen installed = fragment.mPreferenceManager.mPreferenceScreen;
        // "nowhere" names no preference, and "theme" names a preference that is not a screen; both
        // are refused.
        assertThrows(IllegalArgumentException.class, () -> fragment.onCreatePreferences(null, "nowhere"));
        assertThrows(IllegalArgumentException.class, () -> fragment.onCreatePreferences(null, "theme"));
        // A refused key leaves the screen installed at start unchanged.
        assertSame(installed, fragment.mPreferenceManager.mPreferenceScreen);
    }

    @Test
    public void belowApi29ThemeAndCategoryAreHidden() {
        int sdk = Build.VERSION.SDK_INT;
        // Saved and restored in finally, so the lowered SDK does not outlive this test even if it
        // fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            SettingsActivity activity = start();
            // At SDK 28 the Customization category and the Theme row are missing from the list.
            assertEquals(Arrays.asList("About", "Privacy Policy", "Terms & Conditions", "Credits"), titles(activity));
            // The theme preference still exists but is marked not visible.
            assertFalse(fragment(activity).findPreference("theme").mVisible);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
