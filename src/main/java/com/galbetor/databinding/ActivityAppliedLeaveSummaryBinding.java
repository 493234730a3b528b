/*
 * Holds direct, non-null references to the thirteen views of the activity_applied_leave_summary
 * layout and offers static factories that create a binding for that layout. The inflate overloads
 * inflate the layout and bind to it, while the bind overloads wrap a view tree that was already
 * inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their component-taking counterparts, which hand the
 * layout id to ViewDataBinding's inflateInternal or bind. The abstract constructor only stores the
 * views it receives, so which view lands in which field is decided by whatever subclass calls it.
 */
package com.galbetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;

public abstract class ActivityAppliedLeaveSummaryBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it cannot be swapped after
   * the binding exists.
   */
  @NonNull
  public final Button btnApplyLeave;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtRemark;

  @NonNull
  public final TextView tvContactNumber;

  @NonNull
  public final TextView tvLeaveAppStatus;

  @NonNull
  public final TextView tvLeaveApprover;

  @NonNull
  public final TextView tvLeaveDate;

  @NonNull
  public final TextView tvLeaveDays;

  @NonNull
  public final TextView tvLeaveFrom;

  @NonNull
  public final TextView tvLeaveRemark;

  @NonNull
  public final TextView tvLeaveTo;

  @NonNull
  public final TextView tvLeaveType;

  @NonNull
  public final TextInputLayout txtipRemarkCancelLeave;

  /**
   * The view arguments are stored unchecked, so the caller must pass them in this parameter order;
   * _localFieldCount goes straight to ViewDataBinding as the number of observed local fields.
   */
  protected ActivityAppliedLeaveSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApplyLeave, CoordinatorLayout coordinatorLayout,
      TextInputEditText edtRemark, TextView tvContactNumber, TextView tvLeaveAppStatus,
      TextView tvLeaveApprover, TextView tvLeaveDate, TextView tvLeaveDays, TextView tvLeaveFrom,
      TextView tvLeaveRemark, TextView tvLeaveTo, TextView tvLeaveType,
      TextInputLayout txtipRemarkCancelLeave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyLeave = btnApplyLeave;
    this.coordinatorLayout = coordinatorLayout;
    this.edtRemark = edtRemark;
    this.tvContactNumber = tvContactNumber;
    this.tvLeaveAppStatus = tvLeaveAppStatus;
    this.tvLeaveApprover = tvLeaveApprover;
    this.tvLeaveDate = tvLeaveDate;
    this.tvLeaveDays = tvLeaveDays;
    this.tvLeaveFrom = tvLeaveFrom;
    this.tvLeaveRemark = tvLeaveRemark;
    this.tvLeaveTo = tvLeaveTo;
    this.tvLeaveType = tvLeaveType;
    this.txtipRemarkCancelLeave = txtipRemarkCancelLeave;
  }

  @NonNull
  public static ActivityAppliedLeaveSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAppliedLeaveSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_applied_leave_summary into root, attaching only when attachToRoot is true,
    // and returns the binding for the new view tree.
    return ViewDataBinding.<ActivityAppliedLeaveSummaryBinding>inflateInternal(inflater, R.layout.activity_applied_leave_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppliedLeaveSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // For inflating without a parent: delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAppliedLeaveSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the layout is inflated with no parent's layout
    // parameters and is not attached anywhere.
    return ViewDataBinding.<ActivityAppliedLeaveSummaryBinding>inflateInternal(inflater, R.layout.activity_applied_leave_summary, null, false, component);
  }

  @NonNull
  public static ActivityAppliedLeaveSummaryBinding bind(@NonNull View view) {
    // Use on a view that already came from activity_applied_leave_summary, such as an activity's
    // content view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAppliedLeaveSummaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding type to create for the view; the result is
    // cast to this class.
    return (ActivityAppliedLeaveSummaryBinding)bind(component, view, R.layout.activity_applied_leave_summary);
  }
}
