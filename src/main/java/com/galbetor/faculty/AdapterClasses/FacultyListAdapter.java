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
import com.galbetor.faculty.ModelClasses.FacultyList;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the stream's instructors with a checkbox each, searchable by name, for assigning them to
 * subjects or batches. facultyList is the full source and mFilteredList is what gets shown; every
 * position this adapter hands out or receives indexes mFilteredList.
 */
public class FacultyListAdapter extends RecyclerView.Adapter<FacultyListAdapter.ViewHolder> implements Filterable {

    List<FacultyList> facultyList;
    private List<FacultyList> mFilteredList;
    Context context;
    private OnClickListner mClickListenr;

    public FacultyListAdapter(List<FacultyList> facultyList, Context context) {
        this.facultyList = facultyList;
        this.context = context;
        // Both fields start as the same list object, so until a search runs, a position in the
        // shown list is also a position in the source.
        mFilteredList = facultyList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final CheckBox checkBoxFaculty;
        private final TextView facultyName;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            checkBoxFaculty = view.findViewById(R.id.chkb_faculty);
            facultyName = view.findViewById(R.id.tv_faculty_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_facultylist_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FacultyList faculty = mFilteredList.get(position);

        holder.facultyName.setText(faculty.getFacultyName());

        // The old listener is removed before the stored state is restored, so restoring does not
        // report a change.
        holder.checkBoxFaculty.setOnCheckedChangeListener(null);
        holder.checkBoxFaculty.setChecked(faculty.isSelected());
        holder.checkBoxFaculty.setTag(holder);
        holder.checkBoxFaculty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ViewHolder viewHolder = (ViewHolder) compoundButton.getTag();
                if (mClickListenr != null) {
                    // The position refers to the filtered list. The item itself is passed as well,
                    // so the caller can find it in the full list.
                    mClickListenr.onChecked(viewHolder.getAdapterPosition(), mFilteredList.get(viewHolder.getAdapterPosition()), isChecked);
                }
            }
        });
    }

    /**
     * Stores the checked state on the shown item at position, so the row keeps it when it is
     * rebound or the filter changes.
     */
    public void updateFacultySelectedStatus(int position, boolean isChecked) {
        // The shown list holds the same objects as facultyList, so the flag also appears in the
        // full list once the filter is cleared.
        mFilteredList.get(position).setSelected(isChecked);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list; otherwise names are matched as a
                // case-insensitive substring.
                String charString = charSequence.toString();
                List<FacultyList> filteredList;
                if (charString.isEmpty()) {
                    // The source list object itself is reused, not a copy.
                    filteredList = facultyList;
                } else {
                    filteredList = new ArrayList<>();
                    for (FacultyList faculty : facultyList) {
                        if (faculty.getFacultyName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(faculty);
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
                mFilteredList = (List<FacultyList>) filterResults.values;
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
        void onChecked(int position, FacultyList facultyList, boolean updatedValue);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
