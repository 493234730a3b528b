/*
 * Binds each assigned subject into a card: its name, an icon, and a semester line whose wording
 * depends on whether the subject is a practical. The semester line is built by concatenation, then
 * every run of letters is recased to start uppercase with the rest lowercase. A tap on the card
 * reports the subject and its current position to the listener given to setOnClickListener, which
 * must be set before cards are tapped.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.AssignedSubjectList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the faculty member's assigned subjects with their semester, type and, for practicals, the
 * batch. Tapping a row reports the subject, so the screen can open its module list.
 */
public class AssignedSubjectWithSemesterAdapter extends RecyclerView.Adapter<AssignedSubjectWithSemesterAdapter.ViewHolder> {

    private List<AssignedSubjectList> subjectList;
    Context context;
    private OnClickListner mClickListenr;

    public AssignedSubjectWithSemesterAdapter(List<AssignedSubjectList> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final CardView cardview;
        private final TextView tvSubjectName;
        private final TextView tvSemesterName;
        private final ImageView imageview;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            cardview = view.findViewById(R.id.cardview_assigned_subject);
            tvSubjectName = view.findViewById(R.id.tv_subject_name);
            tvSemesterName = view.findViewById(R.id.tv_semester_name);
            imageview = view.findViewById(R.id.imgv_subject_type);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_subject_with_semester_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AssignedSubjectList subject = subjectList.get(position);
        holder.tvSubjectName.setText(subject.getSubjectName());
        // If the layout uses marquee ellipsizing, a TextView scrolls only while selected, and this
        // call turns that on for long subject names.
        holder.tvSubjectName.setSelected(true);

        // "Semester ( Type )" for theory and "Semester ( Type Batch )" for practicals, each word
        // capitalised as on the planning cards.
        String inputStr;
        // The type check ignores case, so "Practical" and "PRACTICAL" both take this branch; any
        // other type takes the else branch and shows no batch.
        if ("practical".equalsIgnoreCase(subject.getType())) {
            inputStr = subject.getSemesterName() + " ( " + subject.getType() + " " + subject.getBatchName() + " )";
            holder.imageview.setImageResource(R.drawable.practical_iconone);
        } else {
            inputStr = subject.getSemesterName() + " ( " + subject.getType() + " )";
            holder.imageview.setImageResource(R.drawable.theory_icon);
        }
        StringBuffer strBuf = new StringBuffer();
        // The pattern matches each run of ASCII letters, so digits and brackets pass through
        // unchanged: "sem iii ( PRACTICAL b1 )" becomes "Sem Iii ( Practical B1 )".
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(inputStr);
        while (matcher.find()) {
            matcher.appendReplacement(strBuf, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        // appendTail copies whatever follows the last match, such as the trailing " )", without
        // which the line would be cut short.
        matcher.appendTail(strBuf);
        holder.tvSemesterName.setText(strBuf.toString());
        holder.tvSemesterName.setSelected(true);

        holder.cardview.setTag(holder);
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // The subject is looked up again by current position rather than captured at bind
                // time, so it matches the card as it now stands.
                mClickListenr.onClick(viewHolder.getAdapterPosition(), subjectList.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    public interface OnClickListner {
        void onClick(int position, AssignedSubjectList assignedSubjectList);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
