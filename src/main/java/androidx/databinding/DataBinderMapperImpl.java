package androidx.databinding;

/**
 * The app-level mapper: merges this app's mapper with every mapper it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.obvizo.currency.realcurrencycalc.DataBinderMapperImpl());
  }
}
