/*
 * A small stand-in for the androidx data binding runtime (androidx.databinding), written for this
 * project; only the members the app and its checked-in bindings (com.galbetor.databinding) call.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Base of the bindings. A binding's constructor collects the views of its layout with mapBindings,
 * records itself on the root with setRootTag and asks for a first rebind; the rebind runs
 * executeBindings later on the main thread.
 *
 * <p>The views are found like this: the root of the layout carries the tag
 * "layout/&lt;layout name&gt;_0" and goes to slot 0 (the number after the last '_' is the slot);
 * any other view tagged "binding_&lt;n&gt;" goes to slot n; a view whose id is a key of the
 * binding's sViewsWithIds goes to the slot given there. Other views are skipped, but their
 * children are still looked at.
 */
public abstract class ViewDataBinding {

    private static final String ROOT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    /**
     * The binding made for each root view. Both sides are weak: the binding holds its views, and
     * the activity or fragment that wants the binding keeps it.
     */
    private static final WeakHashMap<View, WeakReference<ViewDataBinding>> sRootBindings =
            new WeakHashMap<>();

    /** True while a rebind is posted and has not run yet. */
    private boolean mPendingRebind = false;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // The library skips this while the root is detached and runs it on reattach; here it
            // runs regardless.
            if (hasPendingBindings()) {
                executeBindings();
            }
        }
    };

    /**
     * The component and the number of observable fields come from the generated signature. The
     * app's layouts have no binding adapters and no observable fields (every binding passes 0),
     * so neither is kept.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }

    /**
     * Layouts pulled in with &lt;include&gt; that have bindings of their own. None of the app's
     * layouts does, so the bindings always pass null and the class carries nothing.
     */
    protected static class IncludedLayouts {
    }

    /** Marks everything dirty and asks for a rebind. */
    public abstract void invalidateAll();

    /** Whether some change has not been written to the views yet. */
    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the pending changes to the views. */
    protected abstract void executeBindings();

    /**
     * Puts the layout's views in an array of numBindings slots, as described on the class; slots
     * no view claims stay null. When two views claim a slot, the first one met (walking parents
     * before children, children in order) keeps it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagString = (String) tag;
            if (isRoot && tagString.startsWith(ROOT_TAG_PREFIX)) {
                index = parseSlot(tagString.substring(tagString.lastIndexOf('_') + 1));
            } else if (tagString.startsWith(BINDING_TAG_PREFIX)) {
                index = parseSlot(tagString.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** The slot number of a tag, or -1 when the tag does not end in a number. */
    private static int parseSlot(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Records this binding as the one of the given root view, so bind() finds it again. */
    protected void setRootTag(View view) {
        synchronized (sRootBindings) {
            // Held weakly, unlike the library's view tag, so an unreferenced binding can vanish
            // and bind() then makes another.
            sRootBindings.put(view, new WeakReference<ViewDataBinding>(this));
        }
    }

    /** The binding recorded on this root view, or null. */
    static ViewDataBinding getBinding(View view) {
        synchronized (sRootBindings) {
            WeakReference<ViewDataBinding> reference = sRootBindings.get(view);
            return reference != null ? reference.get() : null;
        }
    }

    /**
     * Runs executeBindings on the main thread soon, if there is still something pending then.
     * Several requests before it runs make one rebind.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // The library posts a Choreographer frame callback; this is a plain main-thread post.
        sUiHandler.post(mRebindRunnable);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Inflates the layout and binds its root. With a parent and attachToParent the new root is
     * the first child added to the parent.
     */
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int startChildren = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            // Only the first added child is bound; the library binds all children a merge layout
            // adds.
            view = parent.getChildAt(startChildren);
        }
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }
}
