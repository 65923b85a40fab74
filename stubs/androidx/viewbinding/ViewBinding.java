// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, an AAR not in our set): the
// one-method interface every generated view binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
