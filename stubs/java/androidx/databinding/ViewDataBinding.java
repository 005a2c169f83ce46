// Stands in for androidx.databinding's runtime (not served by Maven Central): ViewDataBinding.
package androidx.databinding;

import android.view.View;

/**
 * Base of a generated binding: holds the layout's root view.
 */
public abstract class ViewDataBinding {
    private final DataBindingComponent bindingComponent;
    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = bindingComponent;
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public DataBindingComponent getBindingComponent() {
        return bindingComponent;
    }
}
