// Stand-in for androidx data binding's ViewDataBinding: holds the root view and maps tagged views.
package androidx.databinding;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    public View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    /**
     * Slot N holds the view tagged "binding_N", slot of the root the number after the
     * last '_' of its "layout/<name>_N" tag. The layouts bound here hold no includes.
     */
    public static Object[] mapBindings(View root, int count, Object includes) {
        Object[] views = new Object[count];
        mapBindings(root, views, true);
        return views;
    }

    private static void mapBindings(View view, Object[] views, boolean isRoot) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String name = (String) tag;
            int index = -1;
            if (isRoot && name.startsWith("layout")) {
                index = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
            } else if (name.startsWith("binding_")) {
                index = Integer.parseInt(name.substring("binding_".length()));
            }
            if (index >= 0 && index < views.length && views[index] == null) {
                views[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), views, false);
            }
        }
    }

    /** The app's layouts carry no binding expressions, so there is nothing to redo. */
    public void requestRebind() {
    }
}
