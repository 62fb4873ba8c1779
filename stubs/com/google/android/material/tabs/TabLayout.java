// Stand-in for material TabLayout: a row of clickable text tabs, the selected one bold and underlined.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.google.android.material.badge.BadgeDrawable;

public class TabLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        /** The tab's view; a badge can be drawn over it. */
        public final TextView view;
        private final TabLayout parent;
        private BadgeDrawable badge;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            view.setOnClickListener(v -> parent.selectTab(this, true));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public int getPosition() {
            return parent.tabs.indexOf(this);
        }

        /** The Saved-count badge drawn over this tab. */
        public BadgeDrawable getOrCreateBadge() {
            if (badge == null) {
                badge = new BadgeDrawable(view.getContext());
                badge.attachTo(view);
            }
            return badge;
        }
    }

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    Tab newTab() {
        return new Tab(this);
    }

    /**
     * Never selects the added tab in this stub, whereas the library's addTab selects the first tab
     * added to an empty layout.
     */
    void addTab(Tab tab) {
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        showSelection(tab, false);
    }

    void removeAllTabs() {
        tabs.clear();
        removeAllViews();
        selected = null;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.getPosition();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void selectTab(Tab tab, boolean updateIndicator) {
        // A null tab leaves the selection alone here; the library instead unselects the current
        // tab and clears the selection.
        if (tab == null) {
            return;
        }
        Tab previous = selected;
        if (tab != previous) {
            if (previous != null) {
                showSelection(previous, false);
            }
            selected = tab;
            showSelection(tab, true);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (tab == previous) {
                listener.onTabReselected(tab);
            } else {
                if (previous != null) {
                    listener.onTabUnselected(previous);
                }
                listener.onTabSelected(tab);
            }
        }
    }

    /**
     * Underlines the text here; the library marks the selected tab with a separate indicator line
     * under it.
     */
    private static void showSelection(Tab tab, boolean isSelected) {
        tab.view.setSelected(isSelected);
        tab.view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        tab.view.setAlpha(isSelected ? 1f : 0.7f);
        int flags = tab.view.getPaintFlags();
        tab.view.setPaintFlags(isSelected ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
