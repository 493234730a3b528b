/*
 * Concrete binding for the leave-details print layout. It maps the layout's views into a 17-slot
 * array, assigns each slot to its field, and keeps only a dirty-flag word as state. The static
 * table gives each view id its slot, and mapBindings uses that table while walking the tree.
 * Rebinds only clear that flag under the instance lock, because no variable or observed field
 * feeds any view.
 */
package com.galbetor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galbetor.R;

public class ActivityPrintLeaveDetailsBindingImpl extends ActivityPrintLeaveDetailsBinding {

    /**
     * Null: this layout includes no other layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table with slots 1 to 16; slot 0 is left for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linear_screenshot, 1);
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
        sViewsWithIds.put(R.id.multiple_actions, 13);
        sViewsWithIds.put(R.id.action_share, 14);
        sViewsWithIds.put(R.id.action_take_sreenshot, 15);
        sViewsWithIds.put(R.id.action_save_pdf, 16);
    }

    public ActivityPrintLeaveDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 slots are the root plus 16 ids. For example, action_save_pdf maps to 16, so
        // bindings[16] becomes actionSavePdf, the first view argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityPrintLeaveDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order, and each cast must match
        // the view's real class or a ClassCastException is thrown. The 0 means no observable
        // fields.
        super(bindingComponent, root, 0
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[16]
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[14]
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (com.getbase.floatingactionbutton.FloatingActionsMenu) bindings[13]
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
        // Clears the root's marker tag after mapping, then setRootTag records this binding on root
        // so a later bind on that view returns it.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that executeBindings also holds while clearing it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until executeBindings clears the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId without storing anything, since there is nothing to assign.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and resets mDirtyFlags under the lock, which ends the pending state; no view is
        // modified.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
