// Stand-in for androidx CoordinatorLayout: a FrameLayout with the behaviour lookup tables its children use.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.layout.behavior.Behavior;

import java.lang.reflect.Constructor;
import java.util.Map;

public class CoordinatorLayout extends FrameLayout {
    /** Package that a bare behaviour class name is looked up in. */
    public static final String WIDGET_PACKAGE_NAME = CoordinatorLayout.class.getPackage().getName();
    /** Parameters of the constructor a behaviour is made with. */
    public static final Class<?>[] CONSTRUCTOR_PARAMS = { Context.class, AttributeSet.class };
    /** Behaviour constructors found so far, per thread. */
    public static final ThreadLocal<Map<String, Constructor<Behavior>>> sConstructors = new ThreadLocal<>();

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
