/*
 * Binds each student in the given list to one row of the result-analysis layout, reading the
 * caller's list again on every bind. The name is re-cased word by word and the roll number gets a
 * trailing dot. Picasso fills the photo, and the bundled default picture is used whenever there is
 * no URL or the load fails.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.ResultAnalysisOfAssignedModulesList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the students of a module's result analysis with roll number, name and photo. Display only.
 */
public class ResultAnalysisOfAssignedModuleAdapter extends RecyclerView.Adapter<ResultAnalysisOfAssignedModuleAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so changes the caller makes appear only after it notifies the
     * adapter.
     */
    List<ResultAnalysisOfAssignedModulesList> studentList;
    Context context;

    public ResultAnalysisOfAssignedModuleAdapter(List<ResultAnalysisOfAssignedModulesList> studentList, Context context) {
        this.studentList = studentList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView studentName;
        private final TextView studentRollNumber;
        private final ImageView imageview;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            studentName = view.findViewById(R.id.tv_studentname);
            studentRollNumber = view.findViewById(R.id.tv_rollnumber);
            imageview = view.findViewById(R.id.imgv_profile);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_analysis_studentlist_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResultAnalysisOfAssignedModulesList student = studentList.get(position);

        /*Change First Character of each word of the name in Uppercase*/
        StringBuffer studentNameBuffer = new StringBuffer();
        // Each run of ASCII letters becomes an upper-case first letter plus a lower-case rest, so
        // "aMIT kumar" comes out as "Amit Kumar", while digits and punctuation are copied as they
        // are. A null name becomes the text "null" through String.valueOf and is then shown as
        // "Null".
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
                .matcher(String.valueOf(student.getStudentName()));
        while (matcher.find())
            matcher.appendReplacement(studentNameBuffer, matcher.group(1).toUpperCase()
                    + matcher.group(2).toLowerCase());
        holder.studentName.setText(matcher.appendTail(studentNameBuffer).toString());
        holder.studentName.setSelected(true);

        // A roll number of 12 is shown as "12. " ahead of the name.
        holder.studentRollNumber.setText(student.getStudentRollNumber() + ". ");

        // An empty photo URL shows the default picture; a failed load falls back to the same.
        String studentDp = student.getStudentDp();
        if (studentDp == null || studentDp.isEmpty()) {
            // Cancelling matters for recycled rows: a load started for an earlier student could
            // otherwise finish later and replace the default picture.
            Picasso.get().cancelRequest(holder.imageview);
            holder.imageview.setImageResource(R.drawable.userdp);
        } else {
            Picasso.get().load(studentDp).placeholder(R.drawable.userdp).error(R.drawable.userdp).into(holder.imageview);
        }
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }
}
