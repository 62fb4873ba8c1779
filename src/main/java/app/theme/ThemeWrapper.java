/*
 * Wraps a context in the theme overlay named by a view's materialThemeOverlay attribute, so the
 * view's styling resolves against that overlay. If no overlay is set, or the context is already a
 * ContextThemeWrapper using that same theme, the original context is returned. Otherwise, a theme
 * from the view's android theme or app theme attribute is re-applied on top of the new wrapper.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.obmetia.apps.statussaver.R;

public abstract class ThemeWrapper
{
  public static final int[] themeAttrs = { android.R.attr.theme, R.attr.theme };
  public static final int[] overlayAttrs = { R.attr.materialThemeOverlay };
  
  public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    int themeId = 0;
    TypedArray arr = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int overlayThemeId = arr.getResourceId(0, 0);
    arr.recycle();
    boolean areEqual = false;
    if ((context instanceof ContextThemeWrapper)) {
      // Prevents stacking the same overlay again when the context passed in is already wrapped
      // with it.
      areEqual = ((ContextThemeWrapper)context).getThemeResId() == overlayThemeId;
    }
    if ((overlayThemeId != 0) && (!areEqual))
    {
      Context wrappedContext = new ContextThemeWrapper(context, overlayThemeId);
      TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
      int themeftr = themeArray.getResourceId(0, 0);
      int app_theme = themeArray.getResourceId(1, 0);
      themeArray.recycle();
      themeId = themeftr;
      // fall back to the second attribute when the first one is not set
      if (themeftr == 0) {
        themeId = app_theme;
      }
      if (themeId != 0) {
        wrappedContext.getTheme().applyStyle(themeId, true);
      }
      return wrappedContext;
    }
    return context;
  }
}
