package android.databinding;

/**
 * The component that bindings use to reach instance binding adapters; here only the
 * fragment's Glide adapters.
 */
public interface DataBindingComponent {
  /**
   * A layout that uses these adapters needs a component passed in that returns them.
   */
  com.telnenor.official.binding.FragmentBindingAdapters getFragmentBindingAdapters();
}
