// Stand-in for androidx data binding's MergedDataBinderMapper: asks each registered mapper in turn.
package androidx.databinding;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new CopyOnWriteArrayList<>();

    /** Adds the mapper and the mappers it depends on, each class once. */
    public void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (Object dependency : mapper.collectDependencies()) {
            addMapper((DataBinderMapper) dependency);
        }
    }

    /**
     * Unlike the library, a miss returns null here without first trying to load further feature
     * mappers by class name.
     */
    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
