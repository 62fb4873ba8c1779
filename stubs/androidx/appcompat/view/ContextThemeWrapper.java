// Stand-in for appcompat's ContextThemeWrapper: a context with a theme overlay, over android's own.
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    private final int mThemeResource;

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        mThemeResource = themeResId;
    }

    public int getThemeResId() {
        return mThemeResource;
    }
}
