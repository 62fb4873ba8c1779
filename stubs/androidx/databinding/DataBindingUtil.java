// Stand-in for androidx data binding's DataBindingUtil: inflates a layout and binds it.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The generated DataBinderMapperImpl registers the app's mapper. */
    public static MergedDataBinderMapper sMapper = new DataBinderMapperImpl();

    /** inflate(inflater, layoutId, parent, false): the view is not attached to the parent. */
    public static ViewDataBinding a(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        return sMapper.b(inflater.inflate(layoutId, parent, false), layoutId);
    }
}
