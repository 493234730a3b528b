/*
 * Gives typed access to the views of the leave-details print layout, including three getbase
 * FloatingActionButtons and a FloatingActionsMenu. Instances come from inflating
 * R.layout.activity_print_leave_details or from wrapping an existing view of it. Overloads without
 * a component look up DataBindingUtil.getDefaultComponent() and forward to the deprecated overload
 * that takes one, and that overload calls into ViewDataBinding. A subclass supplies every view
 * once, in the protected constructor, and the fields stay fixed from then on.
 */
package com.galbetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;

/**
 * Abstract: instances come only from a subclass through the static inflate and bind methods below.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityPrintLeaveDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton actionSavePdf;

  @NonNull
  public final FloatingActionButton actionShare;

  @NonNull
  public final FloatingActionButton actionTakeSreenshot;

  /**
   * Taken from slot 0 of the subclass's array, which holds the layout root rather than a view
   * looked up by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtRemark;

  @NonNull
  public final LinearLayout linearScreenshot;

  @NonNull
  public final FloatingActionsMenu multipleActions;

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
   * Parameters are in alphabetical field order, which differs from the subclass's slot order; a
   * change to the view set must update this signature, the assignments and the subclass call
   * together.
   */
  protected ActivityPrintLeaveDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton actionSavePdf, FloatingActionButton actionShare,
      FloatingActionButton actionTakeSreenshot, CoordinatorLayout coordinatorLayout,
      TextInputEditText edtRemark, LinearLayout linearScreenshot,
      FloatingActionsMenu multipleActions, TextView tvContactNumber, TextView tvLeaveAppStatus,
      TextView tvLeaveApprover, TextView tvLeaveDate, TextView tvLeaveDays, TextView tvLeaveFrom,
      TextView tvLeaveRemark, TextView tvLeaveTo, TextView tvLeaveType,
      TextInputLayout txtipRemarkCancelLeave) {
    // ViewDataBinding receives the component, the root and the observable-field count before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionSavePdf = actionSavePdf;
    this.actionShare = actionShare;
    this.actionTakeSreenshot = actionTakeSreenshot;
    this.coordinatorLayout = coordinatorLayout;
    this.edtRemark = edtRemark;
    this.linearScreenshot = linearScreenshot;
    this.multipleActions = multipleActions;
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

  /**
   * When attachToRoot is false, root only lends layout parameters and the new tree stays detached.
   */
  @NonNull
  public static ActivityPrintLeaveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrintLeaveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates the layout and returns its binding built with the
    // given component, which may be null.
    return ViewDataBinding.<ActivityPrintLeaveDetailsBinding>inflateInternal(inflater, R.layout.activity_print_leave_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned tree is detached and has no parent layout parameters.
   */
  @NonNull
  public static ActivityPrintLeaveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrintLeaveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean no attachment and no inherited layout parameters.
    return ViewDataBinding.<ActivityPrintLeaveDetailsBinding>inflateInternal(inflater, R.layout.activity_print_leave_details, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static ActivityPrintLeaveDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrintLeaveDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind does the lookup for this layout id, and the result is cast to this
    // binding type.
    return (ActivityPrintLeaveDetailsBinding)bind(component, view, R.layout.activity_print_leave_details);
  }
}
