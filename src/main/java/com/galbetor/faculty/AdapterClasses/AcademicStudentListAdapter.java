package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.AcademicPlanningStudentList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the students of a session for marking attendance. Each row has a switch: on is present,
 * off is absent. A toggle is written into the shared list before the listener hears of it, so the
 * screen can save the list as it stands.
 */
public class AcademicStudentListAdapter extends RecyclerView.Adapter<AcademicStudentListAdapter.ViewHolder> {

    Context context;
    List<AcademicPlanningStudentList> studentList;
    private OnClickListner mClickListenr;

    /**
     * The list is kept as passed, not copied. The item count and positions follow it, so the
     * caller must notify the adapter after changing it.
     */
    public AcademicStudentListAdapter(Context context, List<AcademicPlanningStudentList> studentList) {
        this.context = context;
        this.studentList = studentList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView studentName;
        private final TextView studentRollNumber;
        private final ImageView imageview;
        private final SwitchCompat switchAttendance;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            studentName = view.findViewById(R.id.tv_studentname);
            studentRollNumber = view.findViewById(R.id.tv_rollnumber);
            imageview = view.findViewById(R.id.imgv_profile);
            switchAttendance = view.findViewById(R.id.switch_attendance);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_attendance_studentlist_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AcademicPlanningStudentList student = studentList.get(position);

        /*Change First Character of First Name and Last name in Uppercase*/
        StringBuffer studentNameBuffer = new StringBuffer();
        // Only ASCII letters form words, so digits, spaces and punctuation split them and pass
        // through unchanged: "rAHUL o'brien" becomes "Rahul O'Brien".
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
                .matcher(student.getFirstName() + " " + student.getLastName());

        // Each replacement holds only letters, so it needs no quoting for "$" or "\".
        while (matcher.find())
            matcher.appendReplacement(studentNameBuffer, matcher.group(1).toUpperCase()
                    + matcher.group(2).toLowerCase());

        // appendTail keeps whatever follows the last word, such as trailing digits or punctuation.
        holder.studentName.setText(matcher.appendTail(studentNameBuffer).toString());
        // A marquee ellipsize set in the layout scrolls only while the view is selected.
        holder.studentName.setSelected(true);
        // Roll number 12 shows as "12. ".
        holder.studentRollNumber.setText(student.getRollNumber() + ". ");

        // An empty photo URL shows the default picture; a failed load falls back to the same.
        if (student.getStudentImage() == null || student.getStudentImage().isEmpty()) {
            // Cancelling stops a load still pending for the row's previous student from replacing
            // the default picture.
            Picasso.get().cancelRequest(holder.imageview);
            holder.imageview.setImageResource(R.drawable.userdp);
        } else {
            Picasso.get().load(student.getStudentImage()).placeholder(R.drawable.userdp).error(R.drawable.userdp).into(holder.imageview);
        }

        // The listener is removed before the state is restored, so binding a recycled row does not
        // report a toggle the user never made.
        holder.switchAttendance.setOnCheckedChangeListener(null);
        holder.switchAttendance.setChecked(student.getStatus());
        // The label is set here as well, because the switch listener that normally sets it is
        // detached while the state is restored.
        applyStatusText(holder, student.getStatus());

        // The holder goes into each tag so a callback reads the row's current adapter position.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if (mClickListenr != null) {
                    mClickListenr.onClick(viewHolder.getAdapterPosition(), studentList.get(viewHolder.getAdapterPosition()));
                }
            }
        });

        holder.switchAttendance.setTag(holder);
        holder.switchAttendance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ViewHolder viewHolder = (ViewHolder) compoundButton.getTag();
                studentList.get(viewHolder.getAdapterPosition()).setStatus(isChecked);
                // The label is changed in place, without rebinding the row.
                applyStatusText(viewHolder, isChecked);
                if (mClickListenr != null) {
                    mClickListenr.onStatusChanged(viewHolder.getAdapterPosition(), studentList.get(viewHolder.getAdapterPosition()));
                }
            }
        });
    }

    /**
     * Present in green, absent in red.
     */
    private void applyStatusText(ViewHolder holder, boolean status) {
        if (status) {
            holder.switchAttendance.setText("Present");
            holder.switchAttendance.setTextColor(Color.parseColor("#228b22"));
        } else {
            holder.switchAttendance.setText("Absent");
            holder.switchAttendance.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    /**
     * Both callbacks pass a position in studentList with its item. Nothing is called while no
     * listener is set.
     */
    public interface OnClickListner {
        void onClick(int position, AcademicPlanningStudentList studentList);

        void onStatusChanged(int position, AcademicPlanningStudentList studentList);
    }

    /**
     * Callbacks read this field at tap time, so the listener may be set or replaced after rows are
     * bound.
     */
    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
