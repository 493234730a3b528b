/*
 * Sets up an assign-exam screen that shows a loading indicator but loads no data. onCreateView
 * inflates the layout, sets the host activity's title to "Assign Exam", opens an SQLiteHandler and
 * looks up the coordinator layout, progress bar and warning text view. No code in this class fills
 * the view or hides the progress bar once it is shown.
 */
package com.galbetor.faculty.Fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.galbetor.R;
import com.galbetor.student.Utils.SQLiteHandler;

public class FragmentAssignExamtoStudents extends Fragment {

    private CoordinatorLayout coordinatorLayout;
    private ProgressBar progressBar;
    private SQLiteHandler db;
    private TextView textViewPerformanceWarning;
    private String streamId;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.faculty_fragment_assignexam_students,container,false);
        getActivity().setTitle("Assign Exam");
        // The handler is built with the host activity as its context, so this must run while the
        // fragment is attached.
        db = new SQLiteHandler(getActivity());
        progressBar = (ProgressBar)view.findViewById(R.id.progressBarload);
        coordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.coordinatorLayout_assign_exam);
        textViewPerformanceWarning = (TextView)view.findViewById(R.id.tv_assigned_exam_warning);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK,
                PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);


        return view;
    }


}
