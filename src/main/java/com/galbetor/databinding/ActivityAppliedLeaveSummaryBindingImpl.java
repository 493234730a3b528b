/*
 * Supplies the concrete views for the applied-leave summary binding and keeps the binding-state
 * bookkeeping for a layout that has no binding expressions. A static table assigns each non-root
 * view id a slot from 1 to 12, mapBindings fills a 13-slot array from the root view using it, and
 * the private constructor passes those slots to the abstract constructor in its parameter order. A
 * single dirty-flag field, guarded by synchronizing on this, records whether a rebind is pending;
 * executeBindings only clears it.
 */
package com.galbetor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galbetor.R;

public class ActivityAppliedLeaveSummaryBindingImpl extends ActivityAppliedLeaveSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are array indexes into the bindings array; index 0 is left for the root, so
     * tv_leave_from mapped to 2 ends up as bindings[2] and then as tvLeaveFrom.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_apply_leave, 1);
        sViewsWithIds.put(R.id.tv_leave_from, 2);
        sViewsWithIds.put(R.id.tv_leave_to, 3);
        sViewsWithIds.put(R.id.tv_leave_type, 4);
        sViewsWithIds.put(R.id.tv_leave_date, 5);
        sViewsWithIds.put(R.id.tv_leave_days, 6);
        sViewsWithIds.put(R.id.tv_leave_remark, 7);
        sViewsWithIds.put(R.id.tv_contact_number, 8);
        sViewsWithIds.put(R.id.tv_leave_approver, 9);
        sViewsWithIds.put(R.id.tv_leave_app_status, 10);
        sViewsWithIds.put(R.id.txtip_remark_cancel_leave, 11);
        sViewsWithIds.put(R.id.edt_remark, 12);
    }

    public ActivityAppliedLeaveSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root in slot 0 plus the twelve ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAppliedLeaveSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot and the order must follow the abstract
        // constructor; slot 0, the root, is passed as coordinatorLayout, and 0 means no observed
        // local fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        // Clears the root view's tag before setRootTag stores the binding, so the binding can be
        // looked up from the root view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind once construction has finished.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses; it replaces the all-ones starting value set
                // by the field initializer.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings next clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, because the constructor passes a local field count of 0, so
        // changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock as invalidateAll; with no expressions
            // to apply, clearing them is all this does.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
