/*
 * Concrete binding for the course-rating layout. It maps views into a 7-slot array through the
 * static id table, casts each slot into its field, and keeps one dirty-flag word as state.
 * Invalidation and rebinding only set and clear that word under the instance lock, because nothing
 * is bound to any view.
 */
package com.galbetor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galbetor.R;

public class ActivityReteCourseBindingImpl extends ActivityReteCourseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 for the six ids; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_rete_course, 1);
        sViewsWithIds.put(R.id.tv_rate, 2);
        sViewsWithIds.put(R.id.simpleRatingBar, 3);
        sViewsWithIds.put(R.id.txtip_usercomment, 4);
        sViewsWithIds.put(R.id.edt_course_comment, 5);
        sViewsWithIds.put(R.id.btn_rate_course, 6);
    }

    public ActivityReteCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids. For example, btn_rate_course maps to 6, so
        // bindings[6] becomes btnRateCourse.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityReteCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, so btnRateCourse, the second argument, reads
        // slot 6. A mismatched view class throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[5]
            , (android.widget.RatingBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            );
        // Clears the root's marker tag, then stores this binding on root for later bind calls.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock that executeBindings uses to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until the next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ignores every field change, since none is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the dirty flag under the lock and updates no view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
