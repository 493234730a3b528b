/*
 * Concrete binding for activity_start_lms_exam. A static table gives each view id a slot,
 * mapBindings fills an 11-slot array from the root, and the private constructor passes those views
 * to the base class fields. There are no variables or observed fields. The dirty flag therefore
 * only records that a rebind was requested, and executeBindings clears it.
 */
package com.galbetor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galbetor.R;

public class ActivityStartLmsExamBindingImpl extends ActivityStartLmsExamBinding {

    /**
     * Passed as null to mapBindings because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the order of the views in the layout. Slot 0 is the root coordinator, so
        // the ten views with ids take slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_question_number, 1);
        sViewsWithIds.put(R.id.tv_remaining_time, 2);
        sViewsWithIds.put(R.id.imgv_flag, 3);
        sViewsWithIds.put(R.id.tv_question, 4);
        sViewsWithIds.put(R.id.que_img, 5);
        sViewsWithIds.put(R.id.linearlayout, 6);
        sViewsWithIds.put(R.id.btn_clear_ans, 7);
        sViewsWithIds.put(R.id.frame_prev, 8);
        sViewsWithIds.put(R.id.frame_queno, 9);
        sViewsWithIds.put(R.id.frame_next, 10);
    }

    public ActivityStartLmsExamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the 10 views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 0 tells the base class there is nothing to observe.
     */
    private ActivityStartLmsExamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical field order; each index is the view's slot above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag the root was inflated with. setRootTag then stores this binding on the
        // root, so a later lookup from that view returns this object.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock; nothing is bound afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
