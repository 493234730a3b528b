/*
 * Shows leaderboard rows in a RecyclerView. Each row has the student's name with each word
 * capitalised, their points and a profile picture. Pictures are loaded by Picasso from a URL, or a
 * bundled default picture is used when the URL is empty.
 */
package com.galbetor.student.AdapterClasses;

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
import com.galbetor.student.ModelClass.StudentLeaderboardList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StudentLeaderboardAdapter extends RecyclerView.Adapter<StudentLeaderboardAdapter.ViewHolder> {
    private StudentLeaderboardAdapter.OnClickListner mClickListenr;
    Context context;
    List<StudentLeaderboardList> scorelist;

    public StudentLeaderboardAdapter(List<StudentLeaderboardList> scorelist , Context context){
        this.scorelist = scorelist;
        this.context = context;
    }
    @NonNull
    @Override
    public StudentLeaderboardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_leaderboard_recyclerview, parent, false);
        return new StudentLeaderboardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final StudentLeaderboardList list = scorelist.get(position);
        // Capitalise the first letter of each word in the name
        StringBuffer res = new StringBuffer();
        String strTitle = list.getStudentName();
        // Each run of letters becomes one match: the first letter is upper-cased and the rest
        // lower-cased. Other characters pass through unchanged via appendReplacement and
        // appendTail, so "mARY-ann o'neil" becomes "Mary-Ann O'Neil". The replacement holds only
        // letters, so appendReplacement meets no "$" or "\" to interpret.
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(strTitle);

        while (matcher.find())
            matcher.appendReplacement(res, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        matcher.appendTail(res);


        holder.studentName.setText(res.toString());
        holder.studentName.setSelected(true);

        // Points are set as text exactly as the model returns them.
        holder.studentScore.setText(list.getStudentsPoints());

        String studentdp=list.getStudentDp();

        // An empty URL shows the bundled default picture directly. Any other value is loaded by
        // Picasso, sized to the view with fit(), with the default picture shown while loading and
        // if loading fails.
        if (studentdp.equals("")){

            holder.studentDp.setImageResource(R.drawable.userdp);

        }else if(!studentdp.equals("")) {

            Picasso.get().load(studentdp).fit().placeholder(R.drawable.userdp).error(R.drawable.userdp).into( holder.studentDp);

        }
    }

    @Override
    public int getItemCount() {
        return scorelist.size();
    }

    public void setOnClickListener(OnClickListner mClickListenr){
        this.mClickListenr = mClickListenr;
    }

    public interface  OnClickListner{
        public void onClick(int position , StudentLeaderboardList studentLeaderboardList);

    }

    /**
     * Looks up the name, score and picture views once, when the row is inflated.
     */
    public class  ViewHolder extends RecyclerView.ViewHolder{
        public View view;
        private final TextView studentName,studentScore;
        private final ImageView studentDp;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            studentName = itemView.findViewById(R.id.tv_studentlist_firstname);
            studentDp= itemView.findViewById(R.id.profile_imageforstudent);
            studentScore= itemView.findViewById(R.id.tv_studentscore);

        }
    }
}
