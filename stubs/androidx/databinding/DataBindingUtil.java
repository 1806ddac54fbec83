/*
 * Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime is not served).
 * No binding classes are generated in this build, so a view has a binding only when a
 * ViewDataBinding was created for it; bind returns that binding, or null.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class DataBindingUtil {

    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();

    static void register(View root, ViewDataBinding binding) {
        sBindings.put(root, binding);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        return (T) sBindings.get(root);
    }

    /** Sets the activity's content to the layout and returns the binding of its root. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }
}
