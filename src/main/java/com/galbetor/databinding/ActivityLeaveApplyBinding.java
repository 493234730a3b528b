/*
 * Exposes each identified view of the leave-application layout as a public final field, and
 * creates instances in two ways: by inflating R.layout.activity_leave_apply or by wrapping a view
 * tree already inflated from it. Each inflate and bind overload without a component argument gets
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin, which passes the
 * layout id to ViewDataBinding. A subclass supplies every view once, through the protected
 * constructor, and after that the fields never change, so callers can read them directly instead
 * of looking views up by id.
 */
package com.galbetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;

/**
 * Abstract, so an instance exists only through a subclass that supplies the mapped views; callers
 * get one from the static inflate and bind methods.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityLeaveApplyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnProceedToApply;

  @NonNull
  public final CheckBox chbxFullDay;

  @NonNull
  public final CheckBox chbxHalfDay;

  /**
   * Filled from slot 0 of the subclass's view array, the one slot that no view id in its table
   * maps to, which holds the layout root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtContact;

  @NonNull
  public final TextInputEditText edtFromDate;

  @NonNull
  public final TextInputEditText edtRemark;

  @NonNull
  public final TextInputEditText edtToDate;

  @NonNull
  public final LinearLayout linearAttachFile;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final LinearLayout linearParent;

  @NonNull
  public final LinearLayout linearSession;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton rbFirstsession;

  @NonNull
  public final RadioButton rbSecondsession;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvAppSubmittedto;

  @NonNull
  public final TextView tvAttachFile;

  @NonNull
  public final TextView tvSubmittedToNames;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final TextInputLayout txtipContact;

  @NonNull
  public final TextInputLayout txtipFromdate;

  @NonNull
  public final TextInputLayout txtipRemark;

  @NonNull
  public final TextInputLayout txtipTodate;

  /**
   * Parameters come in alphabetical field order, not in the subclass's slot order, so adding or
   * removing a view means changing this list, the assignments below and the subclass's super call
   * together.
   */
  protected ActivityLeaveApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnProceedToApply, CheckBox chbxFullDay, CheckBox chbxHalfDay,
      CoordinatorLayout coordinatorLayout, TextInputEditText edtContact,
      TextInputEditText edtFromDate, TextInputEditText edtRemark, TextInputEditText edtToDate,
      LinearLayout linearAttachFile, LinearLayout linearMain, LinearLayout linearParent,
      LinearLayout linearSession, ProgressBar progressBar, RadioButton rbFirstsession,
      RadioButton rbSecondsession, Spinner spinner, TextView tvAppSubmittedto, TextView tvAttachFile,
      TextView tvSubmittedToNames, TextView tvWarning, TextInputLayout txtipContact,
      TextInputLayout txtipFromdate, TextInputLayout txtipRemark, TextInputLayout txtipTodate) {
    // Hands the component, the root view and the number of observable fields to watch to
    // ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceedToApply = btnProceedToApply;
    this.chbxFullDay = chbxFullDay;
    this.chbxHalfDay = chbxHalfDay;
    this.coordinatorLayout = coordinatorLayout;
    this.edtContact = edtContact;
    this.edtFromDate = edtFromDate;
    this.edtRemark = edtRemark;
    this.edtToDate = edtToDate;
    this.linearAttachFile = linearAttachFile;
    this.linearMain = linearMain;
    this.linearParent = linearParent;
    this.linearSession = linearSession;
    this.progressBar = progressBar;
    this.rbFirstsession = rbFirstsession;
    this.rbSecondsession = rbSecondsession;
    this.spinner = spinner;
    this.tvAppSubmittedto = tvAppSubmittedto;
    this.tvAttachFile = tvAttachFile;
    this.tvSubmittedToNames = tvSubmittedToNames;
    this.tvWarning = tvWarning;
    this.txtipContact = txtipContact;
    this.txtipFromdate = txtipFromdate;
    this.txtipRemark = txtipRemark;
    this.txtipTodate = txtipTodate;
  }

  /**
   * With attachToRoot true the new hierarchy is added to root; with false, root only supplies
   * layout parameters, as LayoutInflater.inflate does.
   */
  @NonNull
  public static ActivityLeaveApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout through ViewDataBinding.inflateInternal, which builds the binding with the
   * given component; the annotation allows a null component.
   */
  @Deprecated
  @NonNull
  public static ActivityLeaveApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLeaveApplyBinding>inflateInternal(inflater, R.layout.activity_leave_apply, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the result is not attached anywhere and gets no parent layout
   * parameters until a caller adds it.
   */
  @NonNull
  public static ActivityLeaveApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLeaveApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null and false mean nothing is attached and no parent layout parameters are applied.
    return ViewDataBinding.<ActivityLeaveApplyBinding>inflateInternal(inflater, R.layout.activity_leave_apply, null, false, component);
  }

  /**
   * Use this for a hierarchy that was inflated elsewhere, for example by setContentView; it
   * returns the binding for that view using the default component.
   */
  public static ActivityLeaveApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLeaveApplyBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
    return (ActivityLeaveApplyBinding)bind(component, view, R.layout.activity_leave_apply);
  }
}
