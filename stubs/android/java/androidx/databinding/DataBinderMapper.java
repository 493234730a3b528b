/*
 * A small stand-in for the androidx data binding runtime (androidx.databinding), written for this
 * project; only the members the app and its checked-in bindings (com.galbetor.databinding) call.
 */
package androidx.databinding;

import android.view.View;

/**
 * Knows which binding class belongs to which layout. The app's own mapper is
 * com.galbetor.DataBinderMapperImpl.
 */
public abstract class DataBinderMapper {

    /**
     * Makes the binding for a view inflated from layoutId, or returns null when layoutId is not a
     * data binding layout. Throws when the view's tag is not the one its binding expects.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
