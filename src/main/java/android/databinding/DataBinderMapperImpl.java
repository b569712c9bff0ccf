package android.databinding;

/**
 * The mapper DataBindingUtil creates: it delegates to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Registers the app's mapper. DataBindingUtil asks it for every data-bound layout the app
   * inflates or binds.
   */
  DataBinderMapperImpl() {
    addMapper(new com.telnenor.official.DataBinderMapperImpl());
  }
}
