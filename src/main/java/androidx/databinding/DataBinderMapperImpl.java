package androidx.databinding;

/** The entry point that DataBindingUtil loads (the data binding compiler would make this class): the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.privivik.app.DataBinderMapperImpl());
  }
}
