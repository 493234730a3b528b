/*
 * Exposes the views of the course-rating layout, including a RatingBar, a comment EditText and a
 * submit Button, as fixed public fields. Instances come from inflating
 * R.layout.activity_rete_course or from binding an existing view of it. Overloads without a
 * component use DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, and
 * those call ViewDataBinding.
 */
package com.galbetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.galbetor.R;

/**
 * Abstract, so instances come from a subclass via inflate or bind.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityReteCourseBinding extends ViewDataBinding {
  /**
   * Despite its name, this is the view in slot 1, not the root; the root is coordinatorLayout.
   */
  @NonNull
  public final LinearLayout activityReteCourse;

  @NonNull
  public final Button btnRateCourse;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText edtCourseComment;

  @NonNull
  public final RatingBar simpleRatingBar;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextInputLayout txtipUsercomment;

  /**
   * Arguments are in alphabetical field order; the subclass must pass its slots in exactly this
   * order.
   */
  protected ActivityReteCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityReteCourse, Button btnRateCourse, CoordinatorLayout coordinatorLayout,
      EditText edtCourseComment, RatingBar simpleRatingBar, TextView tvRate,
      TextInputLayout txtipUsercomment) {
    // The parent is initialized before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityReteCourse = activityReteCourse;
    this.btnRateCourse = btnRateCourse;
    this.coordinatorLayout = coordinatorLayout;
    this.edtCourseComment = edtCourseComment;
    this.simpleRatingBar = simpleRatingBar;
    this.tvRate = tvRate;
    this.txtipUsercomment = txtipUsercomment;
  }

  /**
   * With attachToRoot false, root only provides layout parameters.
   */
  @NonNull
  public static ActivityReteCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReteCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and builds its binding with the given, possibly null, component.
    return ViewDataBinding.<ActivityReteCourseBinding>inflateInternal(inflater, R.layout.activity_rete_course, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout parameters.
   */
  @NonNull
  public static ActivityReteCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReteCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean no attachment.
    return ViewDataBinding.<ActivityReteCourseBinding>inflateInternal(inflater, R.layout.activity_rete_course, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout with the default component.
   */
  public static ActivityReteCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReteCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it.
    return (ActivityReteCourseBinding)bind(component, view, R.layout.activity_rete_course);
  }
}
