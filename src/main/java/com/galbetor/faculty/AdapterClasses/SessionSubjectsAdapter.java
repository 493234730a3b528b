/*
 * Binds subject entries to cards that carry a type icon, a re-cased semester label and two
 * buttons. The two buttons are routed to the two methods of one listener interface. Each button
 * stores the holder in its tag and resolves the adapter position at tap time before looking up the
 * entry in the shared list. The listener comes from setOnClickListener and is called without a
 * null check, so it must be set before any button is pressed.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.SessionSubjectList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the faculty member's subjects with semester, session type and batch. Each row has two
 * actions: create a new session for the subject (onClick) and view all its sessions
 * (onViewAllSessionClick).
 */
public class SessionSubjectsAdapter extends RecyclerView.Adapter<SessionSubjectsAdapter.ViewHolder> {

    /**
     * Shared with the caller by reference and only read here, both when binding and when a button
     * is pressed.
     */
    private List<SessionSubjectList> subjectList;
    Context context;
    private OnClickListner mClickListenr;

    public SessionSubjectsAdapter(List<SessionSubjectList> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView tvSubjectName;
        private final TextView tvSemesterName;
        private final ImageView imageview;
        private final Button buttonCreateSession;
        private final Button buttonViewAllSessions;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            tvSubjectName = view.findViewById(R.id.tv_subject_name);
            tvSemesterName = view.findViewById(R.id.tv_semester_name);
            imageview = view.findViewById(R.id.imgv_subject_type);
            buttonCreateSession = view.findViewById(R.id.btn_create_session);
            buttonViewAllSessions = view.findViewById(R.id.btn_view_all_sessions);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.session_subject_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SessionSubjectList subject = subjectList.get(position);
        holder.tvSubjectName.setText(subject.getSubject());
        holder.tvSubjectName.setSelected(true);

        // "Semester ( Type )" for theory and "Semester ( Type Batch )" for practicals, each word
        // capitalised as on the planning cards.
        String inputStr;
        // Putting the literal first makes the check case-insensitive and lets a null type fall to
        // the theory branch instead of throwing.
        if ("practical".equalsIgnoreCase(subject.getSessiontype())) {
            // The batch appears only for practicals: semester "sem 5", type "practical" and batch
            // "b1" give "sem 5 ( practical b1 )".
            inputStr = subject.getSemester() + " ( " + subject.getSessiontype() + " " + subject.getBatchName() + " )";
            // The icon is set in both branches so a recycled card does not keep the other type's
            // icon.
            holder.imageview.setImageResource(R.drawable.practical_iconone);
        } else {
            inputStr = subject.getSemester() + " ( " + subject.getSessiontype() + " )";
            holder.imageview.setImageResource(R.drawable.theory_icon);
        }
        StringBuffer strBuf = new StringBuffer();
        // This is the same word re-casing used for names, and it turns the example above into "Sem
        // 5 ( Practical B1 )". "b1" becomes "B1" because the digit ends the letter run and is
        // copied unchanged.
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(inputStr);
        while (matcher.find()) {
            matcher.appendReplacement(strBuf, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        matcher.appendTail(strBuf);
        holder.tvSemesterName.setText(strBuf.toString());
        holder.tvSemesterName.setSelected(true);

        // Clearing the transformation method drops any all-caps transformation from the button
        // theme, so the labels show in the case written in the layout.
        holder.buttonCreateSession.setTransformationMethod(null);
        holder.buttonViewAllSessions.setTransformationMethod(null);

        holder.buttonCreateSession.setTag(holder);
        holder.buttonCreateSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // Create session: the entry at the position the card holds now goes to onClick.
                mClickListenr.onClick(viewHolder.getAdapterPosition(), subjectList.get(viewHolder.getAdapterPosition()));
            }
        });

        holder.buttonViewAllSessions.setTag(holder);
        holder.buttonViewAllSessions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // View all sessions: the same lookup, reported through onViewAllSessionClick
                // instead.
                mClickListenr.onViewAllSessionClick(viewHolder.getAdapterPosition(), subjectList.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    /**
     * One listener serves both buttons, so an implementation has to handle both calls.
     */
    public interface OnClickListner {
        void onClick(int position, SessionSubjectList sessionSubjectList);

        void onViewAllSessionClick(int position, SessionSubjectList sessionSubjectList);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
