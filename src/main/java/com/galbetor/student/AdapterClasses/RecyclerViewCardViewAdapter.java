/*
 * Shows a list of Subjects as rows of name and type and reports row taps. onCreateViewHolder
 * inflates each row, and onBindViewHolder fills the texts and re-attaches a click handler. That
 * handler passes the current adapter position and the matching item to the single OnClickListner
 * set through setOnClickListener.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.Subjects;

import java.util.List;

public class RecyclerViewCardViewAdapter extends RecyclerView.Adapter<RecyclerViewCardViewAdapter.ViewHolder> {

    List<Subjects> subjects;
    Context context;
    private OnClickListner mClickListenr;

    /**
     * Stores the caller's list itself, so later changes to it appear only after a notify call on
     * the adapter.
     */
    public RecyclerViewCardViewAdapter(List<Subjects> list, Context context){
        this.subjects=list;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerViewCardViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater= LayoutInflater.from(viewGroup.getContext());

        View view=inflater.inflate(R.layout.subject_list_recyclerview,viewGroup,false);

        RecyclerViewCardViewAdapter.ViewHolder viewHolder=new RecyclerViewCardViewAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewCardViewAdapter.ViewHolder viewHolder, final int i) {

        final Subjects subjects1=subjects.get(i);

        // Both parity branches set black name text and copy the same name and type, so even and
        // odd rows look alike.
        if(i % 2 == 0)
        {
            viewHolder.SubjectName.setTextColor(Color.parseColor("#000000"));
            viewHolder.SubjectName.setText(subjects1.getSubjectName());
            viewHolder.SubjectType.setText(subjects1.getType());
        }else{
            viewHolder.SubjectName.setTextColor(Color.parseColor("#000000"));
            viewHolder.SubjectName.setText(subjects1.getSubjectName());
            viewHolder.SubjectType.setText(subjects1.getType());

        }

        // Keeping the holder in the tag lets the handler read the holder's current adapter
        // position at tap time rather than the bound index i, which may be out of date after items
        // move.
        viewHolder.view.setTag(viewHolder);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final RecyclerViewCardViewAdapter.ViewHolder holder=(RecyclerViewCardViewAdapter.ViewHolder)
                        view.getTag();
                // The tapped item is looked up in the live list by that position, so the callback
                // sees the list as it is at tap time.
                mClickListenr.onClick(holder.getAdapterPosition(),subjects.get(holder.getAdapterPosition()));

            }
        });
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Has to be called before rows can be tapped, because the click handler calls this listener
     * directly; a later call replaces the previous listener.
     */
    public void setOnClickListener(OnClickListner clickListener) {
        this.mClickListenr=clickListener;
    }
    public interface OnClickListner{

        void onClick(int position,Subjects subjects);
    }
    /**
     * Caches the row view and its two text views; the row view is kept so onBindViewHolder can
     * attach the tag and click handler to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView SubjectName,SubjectType;
        public View view;;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view=itemView;
            SubjectName=itemView.findViewById(R.id.tv_subjectlist);
            SubjectType=itemView.findViewById(R.id.tv_subjectid);
        }
    }
}
