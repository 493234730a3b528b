/*
 * Each bind clears the row's batch container and rebuilds it: one inflated batch line per batch,
 * holding a checkbox and a chip group with one chip per faculty member. Checked state is kept in
 * checkedBatchList under subject and batch ids rather than on the views, so a rebuilt row shows
 * the same boxes checked. User actions go to the one listener given to setOnClickListener through
 * three callbacks: removing a subject, removing a faculty member from a batch, and checking or
 * unchecking a batch. Each callback fires only when a listener has been set.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.BatchList;
import com.galbetor.faculty.ModelClasses.PracticalFacultyList;
import com.galbetor.faculty.ModelClasses.PracticalSubList;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the practical subjects of a semester group. Each row has an icon to remove the subject
 * from the group and one line per batch: a checkbox to select the batch for assigning faculty and
 * one removable chip per faculty member of that batch.
 */
public class PracticalSubjectAdapter extends RecyclerView.Adapter<PracticalSubjectAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference; positions from clicks index it.
     */
    List<PracticalSubList> subjectList;
    Context context;
    /**
     * Read only for the message shown when a subject has no batches.
     */
    String semesterName;
    private OnClickListner mClickListenr;
    // The checked batches as "subjectId/batchId" (a group's batches recur under each of its
    // practical subjects), so a rebound row shows the same batches checked.
    private ArrayList<String> checkedBatchList = new ArrayList<>();

    public PracticalSubjectAdapter(List<PracticalSubList> subjectList, Context context, String semesterName) {
        this.subjectList = subjectList;
        this.context = context;
        this.semesterName = semesterName;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView subjectTitle;
        private final ImageView imageViewRemoveSubject;
        private final TextView textViewNoBatch;
        private final LinearLayout linearLayoutBatches;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            subjectTitle = view.findViewById(R.id.tv_subject_title);
            imageViewRemoveSubject = view.findViewById(R.id.imgv_remove_subject);
            textViewNoBatch = view.findViewById(R.id.tv_no_batch);
            linearLayoutBatches = view.findViewById(R.id.linearlayout_batches);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_practical_subject_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final PracticalSubList practicalSubList = subjectList.get(position);

        holder.subjectTitle.setText(practicalSubList.getSubjectName());

        // The holder is stored as the tag so the remove handler reads the row's position when it
        // is tapped, not at bind time.
        holder.imageViewRemoveSubject.setTag(holder);
        holder.imageViewRemoveSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                if (mClickListenr != null) {
                    mClickListenr.onCloseClick(viewHolder.getAdapterPosition(), subjectList.get(viewHolder.getAdapterPosition()));
                }
            }
        });

        // Without clearing, a recycled row would keep the previous subject's batch lines and add
        // these after them.
        holder.linearLayoutBatches.removeAllViews();
        // getBatchLists must not be null. For example subject "Physics Lab" in semester "Sem 3"
        // shows "Batches are not assigned to Physics Lab of Sem 3.".
        if (practicalSubList.getBatchLists().isEmpty()) {
            holder.textViewNoBatch.setVisibility(View.VISIBLE);
            holder.textViewNoBatch.setText("Batches are not assigned to " + practicalSubList.getSubjectName() + " of " + semesterName + ".");
        } else {
            holder.textViewNoBatch.setVisibility(View.GONE);
            for (final BatchList batchList : practicalSubList.getBatchLists()) {
                // The container is passed as parent only for layout parameters; the line is
                // attached by addView after its chips are added.
                View batchView = LayoutInflater.from(context).inflate(R.layout.faculty_practical_subject_batch_layout, holder.linearLayoutBatches, false);
                CheckBox checkBoxBatch = batchView.findViewById(R.id.chkb_batch);
                ChipGroup chipGroupFaculty = batchView.findViewById(R.id.chipgroup_faculty);

                checkBoxBatch.setText(batchList.getBatchName());
                // For example subject id "12" and batch id "3" give the key "12/3".
                final String batchKey = practicalSubList.getSubjectId() + "/" + batchList.getBatchId();
                // Each checkbox is freshly inflated and gets its listener only after this, so
                // restoring the state does not fire onFacultyAssign.
                checkBoxBatch.setChecked(checkedBatchList.contains(batchKey));
                checkBoxBatch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // The listener fires only on an actual change, so a key is added once when
                        // checked and removed once when unchecked, keeping at most one copy in the
                        // list.
                        if (isChecked) {
                            checkedBatchList.add(batchKey);
                        } else {
                            checkedBatchList.remove(batchKey);
                        }
                        if (mClickListenr != null) {
                            // The row's position is read when the box changes, so it matches the
                            // subject even if rows have moved since binding.
                            mClickListenr.onFacultyAssign(practicalSubList.getSubjectId(), batchList.getBatchId(), isChecked, holder.getAdapterPosition());
                        }
                    }
                });

                // One chip per faculty member; its close icon asks to remove that member from the
                // batch.
                for (final PracticalFacultyList practicalFacultyList : batchList.getFacultyLists()) {
                    // Chips are created in code with the adapter's context and take that context's
                    // theme.
                    Chip chip = new Chip(context);
                    chip.setText(practicalFacultyList.getFacultyName());
                    chip.setCloseIconVisible(true);
                    chip.setOnCloseIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickListenr != null) {
                                // Only reports the request with the member's id and name and the
                                // subject and batch ids; the chip stays on screen until the row is
                                // rebound from updated data.
                                mClickListenr.onFacultyClickR(practicalFacultyList.getFacultyId(), practicalSubList.getSubjectId(), batchList.getBatchId(), practicalFacultyList.getFacultyName());
                            }
                        }
                    });
                    chipGroupFaculty.addView(chip);
                }
                // Attached after its chips are added, in the order the batches come from
                // getBatchLists.
                holder.linearLayoutBatches.addView(batchView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    /**
     * Callbacks for the row's three user actions.
     */
    public interface OnClickListner {
        void onCloseClick(int position, PracticalSubList subjectList);

        void onFacultyClickR(String facultyId, String subjectId, String batchId, String facultyName);

        /**
         * subjectPosition is the row's adapter position at the moment of the change.
         */
        void onFacultyAssign(String subjectId, String batchId, boolean isChecked, int subjectPosition);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
