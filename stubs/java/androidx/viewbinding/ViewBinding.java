/*
 * Stand-in for androidx.viewbinding:viewbinding (not served by the registries reached here):
 * the interface that the generated view bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
