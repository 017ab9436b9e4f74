// A small stand-in for androidx.databinding.ViewDataBinding (data-binding runtime), written from
// its callers here: called members only. A generated binding holds the root of its layout.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    /**
     * The library's constructor also takes a binding component and a count of observed fields;
     * this one keeps only the root.
     */
    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
