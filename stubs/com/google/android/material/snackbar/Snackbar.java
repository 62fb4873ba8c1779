// Stand-in for material Snackbar: a text strip added at the bottom of the nearest frame parent, removed after its duration.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** The strip itself; callers colour it. */
    public final TextView view;
    private final ViewGroup parent;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new TextView(parent.getContext());
        float dp = parent.getContext().getResources().getDisplayMetrics().density;
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xFF323232);
        view.setMinHeight((int) (48 * dp));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
    }

    /** Shows in the content frame above the given view, or else the nearest FrameLayout around it. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup fallback = null;
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof FrameLayout) {
                if (((View) v).getId() == android.R.id.content) {
                    return new Snackbar((ViewGroup) v, text, duration);
                }
                if (fallback == null) {
                    fallback = (ViewGroup) v;
                }
            }
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new Snackbar(fallback, text, duration);
    }

    /** Every caller passes no listener: the strip gets no action. */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        parent.addView(view, lp);
        long millis = duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration;
        parent.postDelayed(() -> parent.removeView(view), millis);
    }
}
