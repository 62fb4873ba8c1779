// What the data-binding compiler generates for the app: the merged mapper holding the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obmetia.apps.statussaver.DataBinderMapperImpl());
    }
}
