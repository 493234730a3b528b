/*
 * Binds SubjectPerformance records into cards that show a subject's exam name, date, status and
 * score against total marks, with two progress bars. onBindViewHolder parses total marks and score
 * as integers and scales both bars to the total. It then styles the card by row parity and
 * animates each bar from zero up to the score. The adapter has no click handling and holds no
 * state beyond the list and the context.
 */
package com.galbetor.student.AdapterClasses;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.SubjectPerformance;

import java.util.List;

public class RecyclerViewCardViewAdapter1 extends RecyclerView.Adapter<RecyclerViewCardViewAdapter1.ViewHolder> {

    /**
     * Read live by getItemCount and onBindViewHolder; the constructor stores the caller's list,
     * not a copy.
     */
    List<SubjectPerformance> subjectPerformance;
    Context context;

    public RecyclerViewCardViewAdapter1(List<SubjectPerformance> list, Context context){
        this.subjectPerformance=list;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerViewCardViewAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater= LayoutInflater.from(viewGroup.getContext());

        View view=inflater.inflate(R.layout.subjectperformance_list,viewGroup,false);

        RecyclerViewCardViewAdapter1.ViewHolder viewHolder=new RecyclerViewCardViewAdapter1.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewCardViewAdapter1.ViewHolder viewHolder, int i) {
        final SubjectPerformance subjectPerformance1=subjectPerformance.get(i);

        // Max is set before any progress so the score is measured against total marks rather than
        // the default max of 100. Example: total "150" and score "120" fill four fifths of the
        // bar. Total marks must be integer text, or parseInt throws NumberFormatException and the
        // bind fails; the score has the same requirement further down.
        viewHolder.progressscore.setMax(Integer.parseInt(subjectPerformance1.getTotalmarks()));
        viewHolder.progressmarks.setMax(Integer.parseInt(subjectPerformance1.getTotalmarks()));

        // Even positions get the dark #242754 card with mostly white text. Odd positions get a
        // light grey card with black text.
        if(i % 2 == 0)
        {
            viewHolder.cardviewperformance.setBackgroundColor(Color.parseColor("#242754"));
            viewHolder.SubjectName.setTextColor(Color.parseColor("#000000"));
            viewHolder.Subjectscore.setTextColor(Color.WHITE);
            viewHolder.examname.setTextColor(Color.parseColor("#000000"));
            viewHolder.examstartdate.setTextColor(Color.WHITE);
            viewHolder.status.setTextColor(Color.WHITE);
            viewHolder.textview_percentage.setTextColor(Color.WHITE);
            // setSelected(true) gives the view the selected state that marquee scrolling needs
            // when its layout enables marquee ellipsizing.
            viewHolder.SubjectName.setText(subjectPerformance1.getSubjectname());
            viewHolder.SubjectName.setSelected(true);
            // Example: score "45" and total "50" produce "Score :", a tab, then "45 / 50"; the
            // same fraction goes into textview_percentage.
            viewHolder.Subjectscore.setText("Score :"+"\t"+subjectPerformance1.getSubjectscore()+" / "+subjectPerformance1.getTotalmarks());
            viewHolder.examname.setText(subjectPerformance1.getExamname()+"\t"+" Module");
            viewHolder.examname.setSelected(true);
            viewHolder.examstartdate.setText("Date :"+"\t"+subjectPerformance1.getStartdate());
            viewHolder.status.setText("Status :"+"\t"+subjectPerformance1.getStatus());
            // Progress set here is overwritten when the animations below restart both bars from
            // zero.
            viewHolder.progressmarks.setProgress(Integer.valueOf(subjectPerformance1.getSubjectscore()));
            viewHolder.progressscore.setProgress(Integer.valueOf(subjectPerformance1.getSubjectscore()));
            viewHolder.textview_percentage.setText(subjectPerformance1.getSubjectscore()+" / "+subjectPerformance1.getTotalmarks());

        }else{
            // The odd branch changes neither the SubjectName nor the examname colour, so a
            // recycled card keeps whatever colour those views last had; texts and bar values match
            // the even branch.
            viewHolder.cardviewperformance.setBackgroundColor(Color.LTGRAY);
            viewHolder.Subjectscore.setTextColor(Color.parseColor("#000000"));
            viewHolder.examstartdate.setTextColor(Color.parseColor("#000000"));
            viewHolder.status.setTextColor(Color.parseColor("#000000"));
            viewHolder.textview_percentage.setTextColor(Color.parseColor("#000000"));
            viewHolder.SubjectName.setText(subjectPerformance1.getSubjectname());
            viewHolder.SubjectName.setSelected(true);
            viewHolder.Subjectscore.setText("Score :"+"\t"+subjectPerformance1.getSubjectscore()+" / "+subjectPerformance1.getTotalmarks());
            viewHolder.examname.setText(subjectPerformance1.getExamname()+"\t"+" Module");
            viewHolder.examname.setSelected(true);
            viewHolder.examstartdate.setText("Date :"+"\t"+subjectPerformance1.getStartdate());
            viewHolder.status.setText("Status :"+"\t"+subjectPerformance1.getStatus());
            viewHolder.progressmarks.setProgress(Integer.valueOf(subjectPerformance1.getSubjectscore()));
            viewHolder.progressscore.setProgress(Integer.valueOf(subjectPerformance1.getSubjectscore()));
            viewHolder.textview_percentage.setText(subjectPerformance1.getSubjectscore()+" / "+subjectPerformance1.getTotalmarks());
        }

        //For colour progressbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Animating the "progress" property from 0 to the score over 1000 ms with deceleration
            // replays the fill on every bind, including when a recycled card scrolls back into
            // view.
            ObjectAnimator animation = ObjectAnimator.ofInt(viewHolder.progressmarks, "progress", 0,Integer.valueOf(subjectPerformance1.getSubjectscore())); // animate from 0 up to the score
            animation.setDuration(1000); //in milliseconds
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
        else
        {
            // For SDK levels below the check, the bar is set straight to the score with no
            // animation.
            viewHolder.progressmarks.setProgress(Integer.valueOf(subjectPerformance1.getSubjectscore()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The second bar gets its own animator with the same timing and target, so both bars
            // fill together.
            ObjectAnimator animation = ObjectAnimator.ofInt(viewHolder.progressscore, "progress", 0, Integer.valueOf(subjectPerformance1.getSubjectscore())); // animate from 0 up to the score
            animation.setDuration(1000); //in milliseconds
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
        else
        {
            viewHolder.progressscore.setProgress(Integer.valueOf(subjectPerformance1.getSubjectscore()));
        }

    }

    @Override
    public int getItemCount() {
        return subjectPerformance.size();
    }

    /**
     * Caches the card's views; it keeps no reference to itemView because this adapter attaches no
     * click handling.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView SubjectName,Subjectscore;
        private final TextView examname,status,textview_percentage;
        private final CardView cardviewperformance;
        private final ProgressBar progressscore,progressmarks;
        private final TextView examstartdate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            SubjectName=itemView.findViewById(R.id.tv_subjectname);
            Subjectscore=itemView.findViewById(R.id.tv_subjectmarks);
            examname=itemView.findViewById(R.id.tv_subjectexamname);
            examstartdate=itemView.findViewById(R.id.tv_subject_startdate);
            status=itemView.findViewById(R.id.tv_statusq);
            // progressmarks is bound to circle_progress_bar and progressscore to the view whose id
            // is progressmarks; both get the same max and progress in onBindViewHolder.
            progressmarks=itemView.findViewById(R.id.circle_progress_bar);
            textview_percentage=itemView.findViewById(R.id.tv_percentage);
            progressscore=itemView.findViewById(R.id.progressmarks);
            cardviewperformance=itemView.findViewById(R.id.cardview_sub_performance);
        }
    }
}
