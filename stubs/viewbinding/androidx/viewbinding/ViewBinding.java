// Stand-in for androidx.viewbinding (no registry serves it): the type that the generated binding
// classes in com.drametro.browser.databinding implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
