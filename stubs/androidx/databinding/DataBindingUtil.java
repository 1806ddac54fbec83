/*
 * Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime is not served).
 * This build has no data-binding compiler, so no binding classes are generated from layouts: a
 * caller of BaseDataBindRecycleAdapter / BindBaseActivity hands in its own ViewDataBinding. bind
 * returns the binding created for that root view, and null for a plain layout.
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
        // A view with no registered binding gives null here, where the library throws
        // IllegalArgumentException.
        return (T) sBindings.get(root);
    }

    /** Sets the activity's content to the layout and returns the binding of its root. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }
}
