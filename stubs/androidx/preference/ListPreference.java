// Stand-in for androidx ListPreference: picks one of its entries in a single-choice dialog and stores its value.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Arrays;

public class ListPreference extends Preference {
    CharSequence[] mEntries;
    CharSequence[] mEntryValues;

    public ListPreference(Context context) {
        super(context);
    }

    String getValue() {
        return mPreferenceManager.getSharedPreferences().getString(mKey, mDefaultValue);
    }

    @Override
    void onClick() {
        // Null entry arrays are not checked here, unlike androidx, which throws
        // IllegalStateException requiring both entries and entryValues.
        int checked = Arrays.asList(mEntryValues).indexOf(getValue());
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setSingleChoiceItems(mEntries, checked, (dialog, which) -> {
                    dialog.dismiss();
                    String value = mEntryValues[which].toString();
                    if (callChangeListener(value)) {
                        persistString(value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
