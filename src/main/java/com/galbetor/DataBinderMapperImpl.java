/*
 * Turns a layout resource id and its inflated root view into the matching generated binding.
 * getDataBinder first translates the R.layout id through the static lookup into a small private
 * number. It then switches on that number, checks the root's tag against the one string expected
 * for that layout, and constructs the binding from the given component and view. The lookup is
 * filled once in the static block and only read afterwards.
 */
package com.galbetor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbetor.databinding.ActivityAppliedLeaveSummaryBindingImpl;
import com.galbetor.databinding.ActivityChangeLeaveStatusBindingImpl;
import com.galbetor.databinding.ActivityLeaveApplyBindingImpl;
import com.galbetor.databinding.ActivityPrintLeaveDetailsBindingImpl;
import com.galbetor.databinding.ActivityReteCourseBindingImpl;
import com.galbetor.databinding.ActivityStartLmsExamBindingImpl;

/**
 * Maps the app's data binding layouts to their bindings. A layout's root must carry the tag
 * "layout/<layout name>_0"; DataBindingUtil uses this mapper through setContentView and bind.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Private numbers start at 1 because SparseIntArray.get returns 0 for an id it does not hold,
     * so 0 stays free to mean no binding; each number must be distinct and have its own case in
     * getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYAPPLIEDLEAVESUMMARY = 1;

    private static final int LAYOUT_ACTIVITYCHANGELEAVESTATUS = 2;

    private static final int LAYOUT_ACTIVITYLEAVEAPPLY = 3;

    private static final int LAYOUT_ACTIVITYPRINTLEAVEDETAILS = 4;

    private static final int LAYOUT_ACTIVITYRETECOURSE = 5;

    private static final int LAYOUT_ACTIVITYSTARTLMSEXAM = 6;

    // R.layout ids to the numbers above; a layout that is not here has no binding.
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        // Filled once when the class loads; adding a layout needs a constant, a put here and a
        // case below, or getDataBinder returns null for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_applied_leave_summary, LAYOUT_ACTIVITYAPPLIEDLEAVESUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_leave_status, LAYOUT_ACTIVITYCHANGELEAVESTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_leave_apply, LAYOUT_ACTIVITYLEAVEAPPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_print_leave_details, LAYOUT_ACTIVITYPRINTLEAVEDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rete_course, LAYOUT_ACTIVITYRETECOURSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_lms_exam, LAYOUT_ACTIVITYSTARTLMSEXAM);
    }

    /**
     * Returns null for a layout id not in the lookup, so a caller can tell this mapper has no
     * binding for it; for a mapped id it never returns null but either builds the binding or
     * throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example R.layout.activity_leave_apply maps to 3, so the root's tag must equal
        // "layout/activity_leave_apply_0" and an ActivityLeaveApplyBindingImpl is built; an
        // unmapped id gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag check runs only for mapped layouts: a missing tag fails here with
            // RuntimeException, while a wrong tag fails below with IllegalArgumentException naming
            // the layout and the tag received.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns or throws, so none falls through to the next.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYAPPLIEDLEAVESUMMARY: {
                    if ("layout/activity_applied_leave_summary_0".equals(tag)) {
                        return new ActivityAppliedLeaveSummaryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_applied_leave_summary is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCHANGELEAVESTATUS: {
                    if ("layout/activity_change_leave_status_0".equals(tag)) {
                        return new ActivityChangeLeaveStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_change_leave_status is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLEAVEAPPLY: {
                    if ("layout/activity_leave_apply_0".equals(tag)) {
                        return new ActivityLeaveApplyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_leave_apply is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPRINTLEAVEDETAILS: {
                    if ("layout/activity_print_leave_details_0".equals(tag)) {
                        return new ActivityPrintLeaveDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_print_leave_details is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYRETECOURSE: {
                    if ("layout/activity_rete_course_0".equals(tag)) {
                        return new ActivityReteCourseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_rete_course is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSTARTLMSEXAM: {
                    if ("layout/activity_start_lms_exam_0".equals(tag)) {
                        return new ActivityStartLmsExamBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_start_lms_exam is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
}
