/*
 * Concrete binding for the leave-application layout: it finds the layout's views once, passes them
 * to the parent constructor, and keeps a single dirty-flag word as its only state. The public
 * constructor calls mapBindings, which walks the view tree and fills a 24-slot array using the
 * id-to-slot table built in the static block. The private constructor then casts each slot into
 * its field. No variables are bound and no fields are observed, so invalidateAll, requestRebind
 * and executeBindings only set and clear mDirtyFlags under the instance lock, and none of them
 * changes a view.
 */
package com.galbetor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galbetor.R;

public class ActivityLeaveApplyBindingImpl extends ActivityLeaveApplyBinding {

    /**
     * No layouts are included, so mapBindings gets null and creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 23, leaving 0 for
     * the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_proceed_to_apply, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.tv_warning, 3);
        sViewsWithIds.put(R.id.linear_main, 4);
        sViewsWithIds.put(R.id.linear_parent, 5);
        sViewsWithIds.put(R.id.tv_app_submittedto, 6);
        sViewsWithIds.put(R.id.tv_submitted_to_names, 7);
        sViewsWithIds.put(R.id.spinner, 8);
        sViewsWithIds.put(R.id.chbx_full_day, 9);
        sViewsWithIds.put(R.id.chbx_half_day, 10);
        sViewsWithIds.put(R.id.linear_session, 11);
        sViewsWithIds.put(R.id.rb_firstsession, 12);
        sViewsWithIds.put(R.id.rb_secondsession, 13);
        sViewsWithIds.put(R.id.txtip_fromdate, 14);
        sViewsWithIds.put(R.id.edt_from_date, 15);
        sViewsWithIds.put(R.id.txtip_todate, 16);
        sViewsWithIds.put(R.id.edt_to_date, 17);
        sViewsWithIds.put(R.id.txtip_remark, 18);
        sViewsWithIds.put(R.id.edt_remark, 19);
        sViewsWithIds.put(R.id.txtip_contact, 20);
        sViewsWithIds.put(R.id.edt_contact, 21);
        sViewsWithIds.put(R.id.linear_attach_file, 22);
        sViewsWithIds.put(R.id.tv_attach_file, 23);
    }

    /**
     * The 24 slots are the root at index 0 plus the 23 ids in the table. For example, mapBindings
     * puts the view with id btn_proceed_to_apply into bindings[1], which becomes
     * btnProceedToApply.
     */
    public ActivityLeaveApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityLeaveApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order: chbxFullDay is
        // the second argument but reads bindings[9]. A view whose class does not match its cast
        // throws ClassCastException here. The 0 registers no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            );
        // Clears the tag mapBindings used to find the root. setRootTag then stores this binding on
        // root, so later bind calls on the same view return it instead of mapping again.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that executeBindings uses to read and clear it,
        // so the two never interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True between invalidateAll and the next executeBindings pass. It is also true for a new
        // instance until the constructor's invalidateAll replaces the all-ones starting value with
        // 1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variableId, because this class has no variable
        // fields to assign.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so nothing observed can trigger a rebind; the
        // constructor registered zero fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs when the scheduled rebind fires. It copies and clears mDirtyFlags under the lock,
        // which makes hasPendingBindings false again, and sets no view property.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
