// Stand-in for androidx data binding's DataBindingUtil: inflates a layout and binds it.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The generated DataBinderMapperImpl registers the app's mapper. */
    public static MergedDataBinderMapper sMapper = new DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return (T) sMapper.getDataBinder(inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }
}
