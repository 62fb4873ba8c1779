// Stand-in for material NavigationView: a vertical list of its menu's items (menu from app:menu), one clickable row each.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    private int checkedId;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
            setBackgroundColor(a.getColor(0, 0xFFFFFFFF));
            a.recycle();
        }
        // The framework's menu runs a row's click: the item's own click listener, then ours.
        PopupMenu popup = new PopupMenu(context, this);
        popup.setOnMenuItemClickListener(item -> {
            boolean selected = listener != null && listener.onNavigationItemSelected(item);
            if (selected) {
                setCheckedItem(item.getItemId());
            }
            return selected;
        });
        menu = popup.getMenu();
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "menu", 0);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        float dp = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (280 * dp));
        // Rows are built once here, so items added or changed through getMenu later get no row,
        // unlike the library, whose list follows its menu.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTag(item);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * dp));
            row.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
            row.setCompoundDrawablePadding((int) (32 * dp));
            Drawable icon = item.getIcon() != null ? item.getIcon() : new ColorDrawable(0);
            icon.setBounds(0, 0, (int) (24 * dp), (int) (24 * dp));
            row.setCompoundDrawablesRelative(icon, null, null, null);
            row.setOnClickListener(v -> menu.performIdentifierAction(item.getItemId(), 0));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * Marks only the row here and leaves the MenuItem's checked flag as it was, unlike the
     * library, which checks the item in its menu.
     */
    public void setCheckedItem(int id) {
        checkedId = id;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() instanceof MenuItem) {
                TextView row = (TextView) getChildAt(i);
                boolean checked = ((MenuItem) row.getTag()).getItemId() == id;
                row.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
                row.setBackgroundColor(checked ? 0x22808080 : 0);
            }
        }
    }

    public MenuItem getCheckedItem() {
        return menu.findItem(checkedId);
    }
}
