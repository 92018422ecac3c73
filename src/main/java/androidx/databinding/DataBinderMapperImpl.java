package androidx.databinding;

/**
 * Generated in a normal build: DataBindingUtil instantiates this class by name and asks it, and
 * through it the app's mapper and that mapper's dependencies, for every binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new it.garsatix.radiodeejay.DataBinderMapperImpl());
  }
}
