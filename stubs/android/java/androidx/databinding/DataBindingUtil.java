/*
 * A small stand-in for the androidx data binding runtime (androidx.databinding), written for this
 * project; only the members the app and its checked-in bindings (com.galbetor.databinding) call.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Entry point for the activities: sets a data binding layout as an activity's content and gives
 * back its binding.
 */
public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new com.galbetor.DataBinderMapperImpl();

    /** Never set in this app, so bindings get a null component. */
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /**
     * Inflates the layout as the activity's content view and binds its root. The layout's root
     * must carry the tag "layout/<layout name>_0", otherwise the mapper throws.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        return bind(sDefaultComponent, contentView.getChildAt(0), layoutId);
    }

    /**
     * Returns the binding already made for this root view, if there is one; otherwise asks the
     * mapper to make one for the layout.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        // The library's bind with a layout id always asks the mapper; this reuses a recorded
        // binding.
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding == null) {
            binding = sMapper.getDataBinder(bindingComponent, root, layoutId);
        }
        return (T) binding;
    }
}
