package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.AllSubjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the previous academic year's subjects with a checkbox each, searchable by title, for
 * importing them into the current year. subjectList is the full source and mFilteredList is what
 * gets shown; every position this adapter hands out or receives indexes mFilteredList.
 */
public class PrevyearSubjectAdapter extends RecyclerView.Adapter<PrevyearSubjectAdapter.ViewHolder> implements Filterable {

    List<AllSubjectList> subjectList;
    private List<AllSubjectList> mFilteredList;
    Context context;
    private OnClickListner mClickListenr;

    public PrevyearSubjectAdapter(List<AllSubjectList> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
        // Both fields start as the same list object, so until a search runs, a position in the
        // shown list is also a position in the source.
        mFilteredList = subjectList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final CheckBox checkBoxSubject;
        private final TextView subjectTitle;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            checkBoxSubject = view.findViewById(R.id.chkb_subject);
            subjectTitle = view.findViewById(R.id.tv_subject_title);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_prevyear_subject_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AllSubjectList allSubjectList = mFilteredList.get(position);

        holder.subjectTitle.setText(allSubjectList.getSubjectTitle());

        // The old listener is removed before the stored state is restored, so restoring does not
        // report a change.
        holder.checkBoxSubject.setOnCheckedChangeListener(null);
        holder.checkBoxSubject.setChecked(allSubjectList.isSelected());
        holder.checkBoxSubject.setTag(holder);
        holder.checkBoxSubject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ViewHolder viewHolder = (ViewHolder) compoundButton.getTag();
                if (mClickListenr != null) {
                    // The position refers to the filtered list. The item itself is passed as well,
                    // so the caller can find it among all subjects.
                    mClickListenr.onChecked(viewHolder.getAdapterPosition(), mFilteredList.get(viewHolder.getAdapterPosition()), isChecked);
                }
            }
        });
    }

    /**
     * Stores the checked state on the shown item at position, so the row keeps it when it is
     * rebound or the filter changes.
     */
    public void updateSubjectSelectedStatus(boolean isChecked, int position) {
        // The arguments come in the reverse order of FacultyListAdapter's update method. Because
        // the shown list holds the same objects as subjectList, the flag also appears in the full
        // list once the filter is cleared.
        mFilteredList.get(position).setSelected(isChecked);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list; otherwise titles are matched as a
                // case-insensitive substring.
                String charString = charSequence.toString();
                List<AllSubjectList> filteredList;
                if (charString.isEmpty()) {
                    // The source list object itself is reused, not a copy.
                    filteredList = subjectList;
                } else {
                    filteredList = new ArrayList<>();
                    for (AllSubjectList allSubjectList : subjectList) {
                        if (allSubjectList.getSubjectTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(allSubjectList);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs performFiltering off the main thread and this method on it, so the
                // shown list is only ever swapped on the main thread.
                mFilteredList = (List<AllSubjectList>) filterResults.values;
                // A search can change any set of rows, so the whole list is redrawn.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public interface OnClickListner {
        void onChecked(int position, AllSubjectList allsubjectList, boolean updatedValue);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
