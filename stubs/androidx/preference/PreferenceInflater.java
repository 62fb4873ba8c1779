// Stand-in for androidx PreferenceInflater: builds a preference tree from a preferences XML resource.
package androidx.preference;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;

public class PreferenceInflater {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Context mContext;

    public PreferenceInflater(Context context, PreferenceManager preferenceManager) {
        mContext = context;
    }

    /** inflate: reads the whole document and returns its root group. */
    public PreferenceGroup inflate(XmlPullParser parser) {
        ArrayDeque<Preference> open = new ArrayDeque<>();
        Preference root = null;
        try {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.END_TAG) {
                    open.pop();
                } else if (type == XmlPullParser.START_TAG) {
                    Preference preference = create(parser);
                    if (open.isEmpty()) {
                        root = preference;
                    } else if (open.peek() instanceof PreferenceGroup) {
                        ((PreferenceGroup) open.peek()).mPreferences.add(preference);
                    } else {
                        throw new InflateException(parser.getPositionDescription() + ": parent is not a group");
                    }
                    open.push(preference);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(e);
        }
        if (!(root instanceof PreferenceGroup)) {
            throw new InflateException("The root of a preferences file must be a group");
        }
        return (PreferenceGroup) root;
    }

    private Preference create(XmlPullParser parser) {
        String name = parser.getName();
        Preference preference;
        // Only these four tag names are known, matched on the part after the last dot; androidx
        // instantiates any Preference class the tag names, such as SwitchPreferenceCompat.
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "PreferenceScreen":
                preference = new PreferenceScreen(mContext);
                break;
            case "PreferenceCategory":
                preference = new PreferenceCategory(mContext);
                break;
            case "ListPreference":
                ListPreference list = new ListPreference(mContext);
                list.mEntries = array(parser, "entries");
                list.mEntryValues = array(parser, "entryValues");
                preference = list;
                break;
            case "Preference":
                preference = new Preference(mContext);
                break;
            default:
                throw new InflateException(parser.getPositionDescription() + ": unknown preference " + name);
        }
        // Only key, title and defaultValue are read, and the default stays a string; androidx also
        // reads attributes like summary and lets each type parse its own default.
        preference.mKey = parser.getAttributeValue(ANDROID_NS, "key");
        preference.mTitle = text(parser, "title");
        CharSequence defaultValue = text(parser, "defaultValue");
        preference.mDefaultValue = defaultValue == null ? null : defaultValue.toString();
        return preference;
    }

    private CharSequence text(XmlPullParser parser, String attribute) {
        int id = ((AttributeSet) parser).getAttributeResourceValue(ANDROID_NS, attribute, 0);
        return id != 0 ? mContext.getText(id) : parser.getAttributeValue(ANDROID_NS, attribute);
    }

    private CharSequence[] array(XmlPullParser parser, String attribute) {
        int id = ((AttributeSet) parser).getAttributeResourceValue(ANDROID_NS, attribute, 0);
        if (id == 0) {
            throw new InflateException(parser.getPositionDescription() + ": " + attribute + " must name an array");
        }
        Resources resources = mContext.getResources();
        return resources.getTextArray(id);
    }
}
