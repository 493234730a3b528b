package com.galbetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galbetor.R;

/**
 * Binding for activity_start_lms_exam, the one-question-at-a-time LMS test screen. The three
 * frames are the Previous, question-panel and Next buttons, and linearlayout holds the answer
 * views the activity adds for each question.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityStartLmsExamBinding extends ViewDataBinding {
  /**
   * Each field is a view from activity_start_lms_exam and is assigned once, in the constructor.
   */
  @NonNull
  public final Button btnClearAns;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameNext;

  @NonNull
  public final FrameLayout framePrev;

  @NonNull
  public final FrameLayout frameQueno;

  @NonNull
  public final ImageView imgvFlag;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final ImageView queImg;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionNumber;

  @NonNull
  public final TextView tvRemainingTime;

  /**
   * Arguments come in alphabetical field order, so the root coordinatorLayout is second, after
   * btnClearAns.
   */
  protected ActivityStartLmsExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClearAns, CoordinatorLayout coordinatorLayout, FrameLayout frameNext,
      FrameLayout framePrev, FrameLayout frameQueno, ImageView imgvFlag, LinearLayout linearlayout,
      ImageView queImg, TextView tvQuestion, TextView tvQuestionNumber, TextView tvRemainingTime) {
    // _localFieldCount is the number of observable fields the binding watches; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearAns = btnClearAns;
    this.coordinatorLayout = coordinatorLayout;
    this.frameNext = frameNext;
    this.framePrev = framePrev;
    this.frameQueno = frameQueno;
    this.imgvFlag = imgvFlag;
    this.linearlayout = linearlayout;
    this.queImg = queImg;
    this.tvQuestion = tvQuestion;
    this.tvQuestionNumber = tvQuestionNumber;
    this.tvRemainingTime = tvRemainingTime;
  }

  /**
   * Inflates into root. The tree is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityStartLmsExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which this app never sets.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityStartLmsExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot set to true requires a non-null root.
    return ViewDataBinding.<ActivityStartLmsExamBinding>inflateInternal(inflater, R.layout.activity_start_lms_exam, root, attachToRoot, component);
  }

  /**
   * Inflates a detached tree with the default component. Callers attach it themselves, for example
   * through getRoot().
   */
  @NonNull
  public static ActivityStartLmsExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityStartLmsExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the tree detached.
    return ViewDataBinding.<ActivityStartLmsExamBinding>inflateInternal(inflater, R.layout.activity_start_lms_exam, null, false, component);
  }

  /**
   * Binds a tree that is already inflated from activity_start_lms_exam. A second call on the same
   * root returns the binding stored on it.
   */
  @NonNull
  public static ActivityStartLmsExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityStartLmsExamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views inflated from activity_start_lms_exam.
    return (ActivityStartLmsExamBinding)bind(component, view, R.layout.activity_start_lms_exam);
  }
}
