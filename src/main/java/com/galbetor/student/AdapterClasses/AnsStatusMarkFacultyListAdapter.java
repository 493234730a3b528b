/*
 * Shows a list of faculty members, each row with a name and a profile picture taken from
 * AnswerStatusMarkFacultyDetailsList models. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder, and the rows have no click handling.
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
import com.galbetor.student.ModelClass.AnswerStatusMarkFacultyDetailsList;

import java.util.List;

public class AnsStatusMarkFacultyListAdapter extends RecyclerView.Adapter<AnsStatusMarkFacultyListAdapter.ViewHolder>{

    List<AnswerStatusMarkFacultyDetailsList> facultyDetailsList;
    Context context;

    public AnsStatusMarkFacultyListAdapter(List<AnswerStatusMarkFacultyDetailsList> answerStatusMarkFacultyDetailsLists, Context context) {
        this.facultyDetailsList = answerStatusMarkFacultyDetailsLists;
        this.context = context;
    }

    @NonNull
    @Override
    public AnsStatusMarkFacultyListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_statusmark_facultylist_recyclerview, parent, false);
        return new AnsStatusMarkFacultyListAdapter.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull AnsStatusMarkFacultyListAdapter.ViewHolder holder, int position) {

        final AnswerStatusMarkFacultyDetailsList answerStatusMarkFacultyDetailsList = facultyDetailsList.get(position);

        holder.textViewFacultyName.setText(answerStatusMarkFacultyDetailsList.getFacultyName());

        String facultyDp = answerStatusMarkFacultyDetailsList.getFacultyDp();

        // An empty picture URL shows the bundled default picture straight away. Any other value is
        // loaded by Picasso, which shows the same default while loading and again if the load
        // fails. The value must not be null, because equals is called on it.
        if ((facultyDp.equals(""))) {
            holder.imageViewFacultyDp.setImageResource(R.drawable.userdp);
        } else if (!facultyDp.equals("")) {
            Picasso.get().load(facultyDp).placeholder(R.drawable.userdp).error(R.drawable.userdp).into(holder.imageViewFacultyDp);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed in, which the adapter keeps by reference.
        return facultyDetailsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        private final TextView textViewFacultyName;
        private final ImageView imageViewFacultyDp;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.view = itemView;

            imageViewFacultyDp = itemView.findViewById(R.id.imgv_facultydp);
            textViewFacultyName = itemView.findViewById(R.id.tv_facultyname);
        }
    }
}
