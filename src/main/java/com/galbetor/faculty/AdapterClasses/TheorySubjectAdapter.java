/*
 * Binds the subject entries of a group to cards, keeping each checkbox state in a position-keyed
 * SparseBooleanArray inside the adapter rather than in the model. The checkbox, the remove icon
 * and the instructor chips each report through one optional listener, and every call is skipped
 * while no listener is set. The checkbox and the remove icon resolve the row's adapter position
 * when the event happens. Each chip's close icon instead reports the faculty and subject ids
 * captured when the row was bound.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.TheoryFacultyList;
import com.galbetor.faculty.ModelClasses.TheorySubList;

import java.util.List;

/**
 * Shows the theory subjects of a semester group. Each row has a checkbox to select the subject,
 * an icon to remove the subject from the group and one removable chip per instructor.
 */
public class TheorySubjectAdapter extends RecyclerView.Adapter<TheorySubjectAdapter.ViewHolder> {

    /**
     * Read on every bind and event; the adapter never changes its contents.
     */
    List<TheorySubList> subjectList;
    Context context;
    private OnClickListner mClickListenr;
    // The model has no checked flag, so the checked rows are kept here by adapter position.
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public TheorySubjectAdapter(List<TheorySubList> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final CheckBox checkBoxSubject;
        private final TextView subjectTitle;
        private final ImageView imageViewRemoveSubject;
        private final ChipGroup chipGroupFaculty;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            checkBoxSubject = view.findViewById(R.id.chkb_subject);
            subjectTitle = view.findViewById(R.id.tv_subject_title);
            imageViewRemoveSubject = view.findViewById(R.id.imgv_remove_subject);
            chipGroupFaculty = view.findViewById(R.id.chipgroup_faculty);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_theory_subject_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TheorySubList theorySubList = subjectList.get(position);

        holder.subjectTitle.setText(theorySubList.getSubjectTitle());

        // The old listener is removed before the state is restored, so restoring does not report
        // a change.
        holder.checkBoxSubject.setOnCheckedChangeListener(null);
        // Positions never stored read as unchecked through get's false default.
        holder.checkBoxSubject.setChecked(checkedItems.get(position, false));
        holder.checkBoxSubject.setTag(holder);
        holder.checkBoxSubject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ViewHolder viewHolder = (ViewHolder) compoundButton.getTag();
                int pos = viewHolder.getAdapterPosition();
                // The state is stored under the position resolved now, and an uncheck writes false
                // rather than deleting the key. Checking row 2 and then unchecking it leaves {2:
                // false}, which reads the same as no entry.
                checkedItems.put(pos, isChecked);
                if (mClickListenr != null) {
                    // The callback gets the position, its entry and the new state. The state is
                    // stored before the call, so a rebind the listener triggers already shows the
                    // new value.
                    mClickListenr.onChecked(pos, subjectList.get(pos), isChecked);
                }
            }
        });

        holder.imageViewRemoveSubject.setTag(holder);
        holder.imageViewRemoveSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                if (mClickListenr != null) {
                    // Removal is left to the listener; this only reports the row's current
                    // position and entry.
                    mClickListenr.onCloseClick(viewHolder.getAdapterPosition(), subjectList.get(viewHolder.getAdapterPosition()));
                }
            }
        });

        // One chip per instructor; its close icon asks to remove that instructor from the subject.
        holder.chipGroupFaculty.removeAllViews();
        // The group is cleared just above because a recycled card still holds the chips of the
        // subject it showed before; an empty faculty list leaves the group empty.
        for (final TheoryFacultyList theoryFacultyList : theorySubList.getFacultyLists()) {
            // Chips are built fresh on every bind with the adapter's context, so a card with three
            // instructors creates three new chips each time it is bound.
            Chip chip = new Chip(context);
            chip.setText(theoryFacultyList.getFacultyName());
            chip.setCloseIconVisible(true);
            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListenr != null) {
                        // The ids come from the objects captured at bind time, not from a position
                        // lookup, so the call names the instructor and subject this chip was built
                        // for.
                        mClickListenr.onFacultyClickR(theoryFacultyList.getFacultyId(), theorySubList.getSubjectId(), theoryFacultyList.getFacultyName());
                    }
                }
            });
            holder.chipGroupFaculty.addView(chip);
        }
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    /**
     * Three events share this interface. The setter replaces any earlier listener, and passing
     * null silences all three.
     */
    public interface OnClickListner {
        void onCloseClick(int position, TheorySubList subjectList);

        void onChecked(int position, TheorySubList subjectList, boolean updatedValue);

        void onFacultyClickR(String facultyId, String subjectId, String facultyName);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
