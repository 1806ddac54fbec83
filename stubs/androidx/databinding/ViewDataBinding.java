/*
 * Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime is not served;
 * only its annotations are). This build has no data-binding compiler, so no binding classes are
 * generated: a caller of BaseDataBindRecycleAdapter / BindBaseActivity writes its own subclass.
 * A binding belongs to one root view and is what DataBindingUtil.bind returns for that view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    /**
     * The library's constructor also takes a binding component and a field count.
     */
    protected ViewDataBinding(View root) {
        DataBindingUtil.register(root, this);
    }

    /** Sets the layout variable variableId; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Applies pending variable changes to the views now. */
    public abstract void executePendingBindings();
}
