/*
 * Fills leaderboard rows: each bind builds a title-cased full name from first and last name, sets
 * the points text and shows a profile picture through Picasso. The bundled default image is shown
 * when the URL is null or empty, while loading and when a load fails. The list is kept by
 * reference and rows follow its order.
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
import com.galbetor.faculty.ModelClasses.FacultyLeaderboardList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds faculty leaderboard rows with a title-cased name, the points and a profile picture, in the
 * order the server sent them. Display only.
 */
public class FacultyLeaderBoardAdapter extends RecyclerView.Adapter<FacultyLeaderBoardAdapter.ViewHolder> {

    Context context;
    List<FacultyLeaderboardList> facultyList;

    public FacultyLeaderBoardAdapter(List<FacultyLeaderboardList> facultyList, Context context) {
        this.facultyList = facultyList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_leaderboard_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FacultyLeaderboardList list = facultyList.get(position);

        // Capitalise the first letter of each word in the name
        StringBuffer res = new StringBuffer();
        // Case-insensitive without Unicode case, so the class matches runs of ASCII letters; each
        // run becomes an upper-case first letter and a lower-case rest. For example "aNNA de
        // SOUZA" becomes "Anna De Souza" and "o'neil" becomes "O'Neil", because the apostrophe
        // splits the run.
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
                .matcher(list.getFirstName() + " " + list.getLastName());
        while (matcher.find())
            matcher.appendReplacement(res, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        // Copies whatever follows the last match, such as trailing spaces or digits.
        matcher.appendTail(res);

        holder.facultyName.setText(res.toString());
        // A TextView must be selected before a marquee ellipsize setting will scroll a long name.
        holder.facultyName.setSelected(true);

        holder.facultyPoints.setText(list.getPoints());

        // An empty URL shows the default picture directly; Picasso falls back to it on error.
        String facultyDp = list.getUserDp();
        if (facultyDp == null || facultyDp.equals("")) {
            // The ImageView may be recycled from a row whose load is still pending; cancelling
            // stops that load from finishing later and replacing the default picture.
            Picasso.get().cancelRequest(holder.facultyDp);
            holder.facultyDp.setImageResource(R.drawable.userdp);
        } else {
            // fit() scales the image to the ImageView's measured size and so waits until the view
            // has been laid out before loading.
            Picasso.get().load(facultyDp).fit().placeholder(R.drawable.userdp).error(R.drawable.userdp).into(holder.facultyDp);
        }
    }

    @Override
    public int getItemCount() {
        return facultyList.size();
    }

    /**
     * Looks up the name, points and picture views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView facultyName, facultyPoints;
        private final ImageView facultyDp;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            facultyName = itemView.findViewById(R.id.tv_faculty_name);
            facultyPoints = itemView.findViewById(R.id.tv_faculty_points);
            facultyDp = itemView.findViewById(R.id.imgv_profile);
        }
    }
}
