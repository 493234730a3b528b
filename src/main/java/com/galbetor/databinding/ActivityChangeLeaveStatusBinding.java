/*
 * Holds direct, non-null references to the thirteen views of the activity_change_leave_status
 * layout, including two buttons, a bottom LinearLayout and the remark input, and provides static
 * factories for this layout. The inflate overloads create the view tree and its binding together,
 * while the bind overloads attach a binding to a tree already inflated from this layout. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to their
 * component-taking forms, which give the layout id to ViewDataBinding's inflateInternal or bind.
 * The constructor only stores what it receives, so the mapping from views to fields is set by the
 * subclass that calls it.
 */
package com.galbetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;

public abstract class ActivityChangeLeaveStatusBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor; the two buttons and
   * linearBottom come from separate slots in the view map.
   */
  @NonNull
  public final Button btnApproveLeave;

  @NonNull
  public final Button btnCancelLeave;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtRemark;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final TextView tvContactNumber;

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
   * The view arguments are stored unchecked, so callers must keep this parameter order;
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected ActivityChangeLeaveStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApproveLeave, Button btnCancelLeave,
      CoordinatorLayout coordinatorLayout, TextInputEditText edtRemark, LinearLayout linearBottom,
      TextView tvContactNumber, TextView tvLeaveDate, TextView tvLeaveDays, TextView tvLeaveFrom,
      TextView tvLeaveRemark, TextView tvLeaveTo, TextView tvLeaveType,
      TextInputLayout txtipRemarkCancelLeave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApproveLeave = btnApproveLeave;
    this.btnCancelLeave = btnCancelLeave;
    this.coordinatorLayout = coordinatorLayout;
    this.edtRemark = edtRemark;
    this.linearBottom = linearBottom;
    this.tvContactNumber = tvContactNumber;
    this.tvLeaveDate = tvLeaveDate;
    this.tvLeaveDays = tvLeaveDays;
    this.tvLeaveFrom = tvLeaveFrom;
    this.tvLeaveRemark = tvLeaveRemark;
    this.tvLeaveTo = tvLeaveTo;
    this.tvLeaveType = tvLeaveType;
    this.txtipRemarkCancelLeave = txtipRemarkCancelLeave;
  }

  @NonNull
  public static ActivityChangeLeaveStatusBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityChangeLeaveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_change_leave_status into root, attaching only when attachToRoot is true,
    // and returns the new binding.
    return ViewDataBinding.<ActivityChangeLeaveStatusBinding>inflateInternal(inflater, R.layout.activity_change_leave_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeLeaveStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // For inflating without a parent: delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityChangeLeaveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach: the layout gets no parent's layout parameters and is returned
    // detached.
    return ViewDataBinding.<ActivityChangeLeaveStatusBinding>inflateInternal(inflater, R.layout.activity_change_leave_status, null, false, component);
  }

  @NonNull
  public static ActivityChangeLeaveStatusBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_change_leave_status.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityChangeLeaveStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding type ViewDataBinding creates; the result is cast to this
    // class.
    return (ActivityChangeLeaveStatusBinding)bind(component, view, R.layout.activity_change_leave_status);
  }
}
