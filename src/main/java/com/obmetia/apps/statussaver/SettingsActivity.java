/*
 * Hosts the settings screen: the activity places a preference fragment in its container and shows
 * an up arrow that closes it. The fragment inflates the settings XML into a preference hierarchy
 * and makes it the fragment's screen. It then adjusts that screen by platform level: below API 29
 * it hides the theme and customization entries, and otherwise it attaches a change listener to the
 * theme list. Last, it gives the policy, conditions and credits entries view intents for web
 * pages, so tapping one hands the address to whatever app handles it.
 */
package com.obmetia.apps.statussaver;

import C0.ThemeChangeListener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.google.android.material.snackbar.Snackbar;

public final class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second copy in the same container.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(fm);
            // 2 replaces whatever is in the container
            transaction.doAddOp(R.id.settings, new SettingsFragment(), null, 2);
            // Commits without allowing state loss, so a call made after state is saved throws
            // instead of silently dropping the transaction.
            transaction.commitInternal(false);
        }
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, so the up arrow
        // is enabled only when there is one.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity instead of navigating to a parent; every other item
        // gets the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Preference fragment for the settings XML; all setup happens in onCreatePreferences, which
     * the base class calls while the fragment is being created.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // mPreferenceManager is set by the base class's onCreate, so a null here means the
            // method was called too early.
            PreferenceManager preferenceManager = this.mPreferenceManager;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireContext();
            // Inflate the hierarchy without committing edits until it is attached
            preferenceManager.mNoCommit = true;
            PreferenceInflater inflater = new PreferenceInflater(context, preferenceManager);
            XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.settings);
            PreferenceGroup root;
            try {
                root = inflater.inflate(xmlResourceParser);
            } finally {
                // The parser is closed even when inflation throws.
                xmlResourceParser.close();
            }
            // The cast assumes the XML's root element is a PreferenceScreen; any other root throws
            // ClassCastException.
            PreferenceScreen preferenceScreen = (PreferenceScreen) root;
            preferenceScreen.onAttachedToHierarchy(preferenceManager);
            // With mNoCommit set, defaults written during inflation collect in one shared editor,
            // which is applied once here; the flag is cleared afterwards so later edits commit
            // normally.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceManager.mEditor;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.mNoCommit = false;
            // A non-null rootKey shows a nested screen instead of the root. The key must name a
            // PreferenceScreen, or IllegalArgumentException is thrown; an unknown key throws too,
            // because instanceof is false for null.
            if (rootKey != null) {
                Preference preference = preferenceScreen.findPreference(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
                preferenceScreen = (PreferenceScreen) preference;
            }
            PreferenceManager manager = this.mPreferenceManager;
            PreferenceScreen preferenceScreen1 = (PreferenceScreen) manager.mPreferenceScreen;
            // The chosen screen is swapped in only when it differs from the current one. The old
            // screen is detached first. If the fragment has finished its init, message 1 is posted
            // to the fragment's handler, and hasMessages keeps at most one queued.
            if (preferenceScreen != preferenceScreen1) {
                if (preferenceScreen1 != null) {
                    preferenceScreen1.onDetached();
                }
                manager.mPreferenceScreen = preferenceScreen;
                if (preferenceScreen != null) {
                    this.mHavePrefs = true;
                    if (this.mInitDone) {
                        Handler handler = this.mHandler;
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Hide the preference and let the adapter rebuild the list
                Preference theme = findPreference("theme");
                if (theme != null && theme.mVisible) {
                    theme.mVisible = false;
                    // Setting mVisible directly skips the preference's own change notification. So
                    // the adapter's sync runnable is removed and posted again, and the list is
                    // rebuilt once on a later handler turn even when both entries change.
                    PreferenceGroupAdapter adapter = theme.mListener;
                    if (adapter != null) {
                        Handler handler2 = adapter.mHandler;
                        Runnable syncRunnable = adapter.mSyncRunnable;
                        handler2.removeCallbacks(syncRunnable);
                        handler2.post(syncRunnable);
                    }
                }
                // The cast throws ClassCastException if this key belongs to a preference that is
                // not a category; a missing key just gives null.
                Preference customization = (PreferenceCategory) findPreference("customization");
                if (customization != null) {
                    if (customization.mVisible) {
                        customization.mVisible = false;
                        PreferenceGroupAdapter adapter2 = customization.mListener;
                        if (adapter2 != null) {
                            Handler handler3 = adapter2.mHandler;
                            Runnable syncRunnable2 = adapter2.mSyncRunnable;
                            handler3.removeCallbacks(syncRunnable2);
                            handler3.post(syncRunnable2);
                        }
                    }
                }
            } else {
                // Same cast rule with ListPreference; the new listener replaces any change
                // listener set before.
                Preference themeList = (ListPreference) findPreference("theme");
                if (themeList != null) {
                    themeList.mOnChangeListener = new ThemeChangeListener(28, this);
                }
            }
            // findPreference returns null for keys absent from the XML, so each intent is attached
            // only when its entry exists.
            Preference policy = findPreference("policy");
            Preference conditions = findPreference("conditions");
            Preference credit = findPreference("credits");

            try {
                // An intent stored on a preference is started by the framework when the entry is
                // clicked and no click listener has handled the click.
                Intent policyIntent = new Intent("android.intent.action.VIEW");
                policyIntent.setData(Uri.parse("https://apps.example/status-saver/privacy"));
                if (policy != null) {
                    policy.mIntent = policyIntent;
                }
                Intent conditionsIntent = new Intent("android.intent.action.VIEW");
                conditionsIntent.setData(Uri.parse("https://apps.example/status-saver/conditions"));
                if (conditions != null) {
                    conditions.mIntent = conditionsIntent;
                }
                Intent creditsIntent = new Intent("android.intent.action.VIEW");
                creditsIntent.setData(Uri.parse("https://apps.example/status-saver/attributes"));
                if (credit != null) {
                    credit.mIntent = creditsIntent;
                }

            } catch (ActivityNotFoundException e) {
                Snackbar snackbar = Snackbar.make(requireView(), "Web browser not found", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                int color = ContextCompat.getColor(requireContext(), R.color.colorBackgroundHighContrast);
                snackbar.getView().setBackgroundColor(color);
                snackbar.show();
            }
        }
    }
}
