/*
 * Lists team members, showing each name with every word capitalised, plus a button labelled with
 * the first character of that formatted name.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.MyTeamList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.ViewHolder> {

    List<MyTeamList> myTeamlist;
    Context context;

    public MyTeamAdapter(List<MyTeamList> myTeamlist, Context context) {
        this.myTeamlist = myTeamlist;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private TextView facultyName;
        private final Button imageview;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            facultyName = (TextView) view.findViewById(R.id.tv_faculty_name);
            imageview = (Button) view.findViewById(R.id.imgv_profile);
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_team_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyTeamList myTeamList = myTeamlist.get(position);

        /*Change First Character of each word of the name in Uppercase*/

        StringBuffer facultyNameBuffer = new StringBuffer();
        // The name is trimmed before matching. Each letter run becomes one capital followed by
        // lower case, so "RAVI kumar" gives "Ravi Kumar".
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
                .matcher(myTeamList.getFacultyName().trim());

        while (matcher.find())
            matcher.appendReplacement(facultyNameBuffer, matcher.group(1).toUpperCase()
                    + matcher.group(2).toLowerCase());

        holder.facultyName.setText(matcher.appendTail(facultyNameBuffer).toString());
        // The button label is the first character of the formatted text, so "Ravi Kumar" gives
        // "R".
        holder.imageview.setText(matcher.appendTail(facultyNameBuffer).toString().substring(0,1));
    }

    @Override
    public int getItemCount() {
        return myTeamlist.size();
    }

}
