// Stand-in for android.viewbinding.ViewBinding (the viewbinding artifact of data binding 9.3.2 is
// not served here): the one interface ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
