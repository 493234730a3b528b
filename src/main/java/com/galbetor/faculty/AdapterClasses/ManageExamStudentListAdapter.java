/*
 * Binds a list of exam students into rows that show a capitalised name, an optional roll number,
 * an initials badge, the assigned question set and an access switch. onBindViewHolder fills each
 * recycled ViewHolder from the list item at that position. Toggling a row's switch writes the new
 * state back into that list item. It then tells the optional OnClickListner, which
 * setOnClickListener installs, about the change.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.ManageExamStudentList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManageExamStudentListAdapter extends RecyclerView.Adapter<ManageExamStudentListAdapter.ViewHolder> {

    /**
     * The constructor keeps the caller's list itself, so access changes made from the switch show
     * up in the objects the caller holds.
     */
    List<ManageExamStudentList> studentList;
    Context context;
    /**
     * Optional: when it is null, switch changes still update the list item but nobody is notified.
     */
    private OnClickListner mClickListenr;

    public ManageExamStudentListAdapter(List<ManageExamStudentList> studentList, Context context) {
        this.studentList = studentList;
        this.context = context;
    }

    /**
     * Looks up the row's views once per inflated row so that binding only sets values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private TextView studentName;
        private final TextView studentRollNumber;
        private final TextView studentAssignedSet;
        private final SwitchCompat switchbutton;
        private final TextView iconText;
        private final ImageView imageview;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            studentName = view.findViewById(R.id.tv_studentname);
            studentRollNumber = view.findViewById(R.id.tv_rollnumber);
            studentAssignedSet = view.findViewById(R.id.tv_assigned_set);
            switchbutton = view.findViewById(R.id.switch_button);
            iconText = view.findViewById(R.id.icon_text);
            imageview = view.findViewById(R.id.imgv_profile);

        }

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_manageexm_studentlist_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ManageExamStudentList studentdetails = studentList.get(position);

        /*Change First Character of First Name and Last name in Uppercase*/
        StringBuffer studentNameBuffer = new StringBuffer();
        // Each run of letters, in either case, becomes one capital followed by lower case, while
        // spaces and other characters pass through unchanged. For example "aNNA" and "deSOUZA"
        // give "Anna Desouza".
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(studentdetails.getFirstName() + " " + studentdetails.getLastName());

        while (matcher.find())
            matcher.appendReplacement(studentNameBuffer, matcher.group(1).toUpperCase()
                    + matcher.group(2).toLowerCase());

        // A null, empty or literal "null" roll number puts the formatted name in the roll-number
        // view and hides the name view, so the row shows only the name.
        if (studentdetails.getRollNumber() == null || studentdetails.getRollNumber().isEmpty() || studentdetails.getRollNumber().equalsIgnoreCase("null")) {
            holder.studentRollNumber.setText(matcher.appendTail(studentNameBuffer).toString());
            holder.studentRollNumber.setSelected(true);
            holder.studentName.setVisibility(View.GONE);
        }else {
            // The name view is made visible again, since a recycled row may have hidden it.
            holder.studentName.setVisibility(View.VISIBLE);
            holder.studentRollNumber.setText(studentdetails.getRollNumber() + ". ");
            holder.studentName.setText(matcher.appendTail(studentNameBuffer).toString());
            holder.studentName.setSelected(true);
        }

        // The badge look is set on every bind, so a recycled row always gets the same circle, tint
        // and white text.
        holder.imageview.setImageResource(R.drawable.bg_theme_circle);
        holder.imageview.setColorFilter(Color.parseColor("#242754"));
        holder.iconText.setVisibility(View.VISIBLE);
        // The next statement builds the initials from the first letters of the first and last
        // names, upper-cased, so "anna" and "lee" give "AL".
        holder.iconText.setTextColor(Color.parseColor("#FFFFFF"));
        // An empty name contributes no character to the icon text.
        holder.iconText.setText(studentdetails.getFirstName().substring(0, Math.min(1, studentdetails.getFirstName().length())).toUpperCase()+
                studentdetails.getLastName().substring(0, Math.min(1, studentdetails.getLastName().length())).toUpperCase());

        // The set name is upper-cased and wrapped in bold tags, which Html.fromHtml turns into
        // styled text.
        String text = "Question set " + "<b>" + studentdetails.getQuestionSet().toUpperCase() + "</b>" + " ";

        holder.studentAssignedSet.setText(Html.fromHtml(text));
        // The old listener is detached while the state is restored, so setting checked on a
        // recycled row does not fire the previous row's callback.
        holder.switchbutton.setOnCheckedChangeListener(null);
        holder.switchbutton.setChecked(studentdetails.isAccessStatus());
        // The holder is stored on the switch so the shared listener can find which row fired.
        holder.switchbutton.setTag(holder);

        holder.switchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ViewHolder viewHolder = (ViewHolder) compoundButton.getTag();
                // The position is read when the change happens rather than the one captured at
                // bind time, so the correct item is updated even after rows have moved.
                studentList.get(viewHolder.getAdapterPosition()).setAccessStatus(b);
                if (mClickListenr != null) {
                    mClickListenr.onStatusChanged(viewHolder.getAdapterPosition(), studentList.get(viewHolder.getAdapterPosition()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public interface OnClickListner {
        void onStatusChanged(int position, ManageExamStudentList studentDetails);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }

}
