// Stand-in for androidx.viewbinding:viewbinding (not served here): the member the binding classes call.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
