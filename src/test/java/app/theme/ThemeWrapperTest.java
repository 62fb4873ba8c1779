/*
 * Checks ThemeWrapper.wrap. When the attributes name a materialThemeOverlay, the result is a
 * ContextThemeWrapper built on that overlay. When a theme attribute is also set, that theme is
 * applied on top of the overlay. When nothing new is requested, the given context comes back
 * unchanged. The themes are compared through the colorForeground value each one resolves.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.obmetia.apps.statussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.appcompat.view.ContextThemeWrapper;

@RunWith(RobolectricTestRunner.class)
public class ThemeWrapperTest {
    /**
     * Style references are written as strings, the way the attribute set builder takes values from
     * XML.
     */
    private static final String DARK = "@android:style/ThemeOverlay.Material.Dark";
    private static final String LIGHT = "@android:style/ThemeOverlay.Material.Light";

    /**
     * Resolves colorForeground through the context's theme, so two contexts can be compared by the
     * color they actually produce.
     */
    private static int foreground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, value, true);
        return value.data;
    }

    @Test
    public void overlayIsAppliedWithTheViewsOwnThemeOnTop() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet overlayOnly = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, DARK).build();
        Context dark = ThemeWrapper.wrap(context, overlayOnly, 0, 0);
        assertTrue(dark instanceof ContextThemeWrapper);
        // With only an overlay, the wrapper's theme resource is that overlay itself.
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((ContextThemeWrapper) dark).getThemeResId());

        // the fallback app attr, then android:theme, each forced over the overlay
        AttributeSet appTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, DARK).addAttribute(R.attr.theme, LIGHT).build();
        Context light = ThemeWrapper.wrap(context, appTheme, 0, 0);
        // The overlay is dark and the app theme is light, and the result matches the light overlay
        // alone, so the theme wins.
        assertEquals(foreground(new ContextThemeWrapper(context, android.R.style.ThemeOverlay_Material_Light)),
                foreground(light));
        AttributeSet both = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, LIGHT)
                .addAttribute(android.R.attr.theme, DARK).addAttribute(R.attr.theme, LIGHT).build();
        // The overlay is light, android:theme is dark and the app theme is light; the result
        // matches dark, so android:theme takes precedence over the app attribute.
        assertEquals(foreground(dark), foreground(ThemeWrapper.wrap(context, both, 0, 0)));
    }

    @Test
    public void contextComesBackWithoutANewOverlay() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty attribute set returns the very same context instance.
        assertSame(context, ThemeWrapper.wrap(context, Robolectric.buildAttributeSet().build(), 0, 0));
        Context dark = new ContextThemeWrapper(context, android.R.style.ThemeOverlay_Material_Dark);
        AttributeSet same = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, DARK).build();
        // A context already wrapped in the requested overlay comes back as is, with no second
        // wrapper.
        assertSame(dark, ThemeWrapper.wrap(dark, same, 0, 0));
    }
}
