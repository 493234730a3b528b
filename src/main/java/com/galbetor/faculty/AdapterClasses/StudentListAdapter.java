package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.StudentList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Student list of a semester with multiple selection for sending email. A long press on a row or a
 * tap on its icon reports the student; the screen then calls toggleSelection, and a selected row
 * shows the back of its icon (a tick) instead of the photo. Students without an email id cannot be
 * selected: the tap only shows a toast. Selection is kept by adapter position.
 */
public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.MyViewHolder> {

    Context context;
    private List<StudentList> studentList;
    /**
     * The listener is given in the constructor and used directly by both row listeners.
     */
    private OnClickListner mClickListenr;

    // array used to keep the selected rows
    private SparseBooleanArray selectedItems;
    // array used to track rows whose icon was turned, so clearSelections can turn them back
    private SparseBooleanArray animationItemsIndex;
    // flag used while every selected row is turned back at once
    private boolean reverseAllAnimations = false;
    // index of the row toggled last
    private static int currentSelectedIndex = -1;

    public StudentListAdapter(Context context, List<StudentList> studentList, OnClickListner mClickListenr) {
        this.context = context;
        this.studentList = studentList;
        this.mClickListenr = mClickListenr;
        selectedItems = new SparseBooleanArray();
        animationItemsIndex = new SparseBooleanArray();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView textViewStudentName;
        private final TextView textViewRollNumber;
        private final TextView iconText;
        private final ImageView imageViewUserDp;
        private final RelativeLayout messageContainer, iconContainer, iconFront, iconBack;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            textViewStudentName = view.findViewById(R.id.tv_student_name);
            textViewRollNumber = view.findViewById(R.id.tv_rollnumber);
            iconText = view.findViewById(R.id.icon_text);
            imageViewUserDp = view.findViewById(R.id.imgv_profile);
            messageContainer = view.findViewById(R.id.relative_cardview);
            iconContainer = view.findViewById(R.id.icon_container);
            iconFront = view.findViewById(R.id.icon_front);
            iconBack = view.findViewById(R.id.icon_back);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_studentlist_recyclerview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        StudentList student = studentList.get(position);

        // First and last name are joined by one space before re-casing, so an empty last name
        // leaves a trailing space.
        holder.textViewStudentName.setText(capitalise(student.getFirstName() + " " + student.getLastName()));
        holder.textViewStudentName.setSelected(true);
        holder.textViewRollNumber.setText(student.getRollNumber());
        // The initials sit under the photo and show while it loads or when there is none.
        // An empty name contributes no initial.
        holder.iconText.setText(initial(student.getFirstName())
                + initial(student.getLastName()));

        //change the row state to activated
        holder.itemView.setActivated(selectedItems.get(position, false));
        // The icon side comes from the same selectedItems entry as the activated state, so the two
        // agree after every bind.
        applyIconAnimation(holder, position, student.getStudentDp());

        // A long press on the row starts the selection.
        holder.messageContainer.setTag(holder);
        holder.messageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MyViewHolder viewHolder = (MyViewHolder) v.getTag();
                // hasEmailId shows its toast on failure, so each rejected press shows one.
                if (hasEmailId(viewHolder.getAdapterPosition())) {
                    mClickListenr.onRowLongClicked(viewHolder.getAdapterPosition(), studentList.get(viewHolder.getAdapterPosition()));
                    // Haptic feedback fires only when the press was reported.
                    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
                // This returns true even for a student without an email id, so the long press is
                // consumed either way and no click follows it.
                return true;
            }
        });

        // A tap on the icon selects or deselects the row.
        holder.iconContainer.setTag(holder);
        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder viewHolder = (MyViewHolder) v.getTag();
                if (hasEmailId(viewHolder.getAdapterPosition())) {
                    mClickListenr.onIconClicked(viewHolder.getAdapterPosition(), studentList.get(viewHolder.getAdapterPosition()));
                }
            }
        });
    }

    /**
     * Students without an email id get a toast instead of being reported, since the selection only
     * serves to send them an email.
     */
    private boolean hasEmailId(int position) {
        StudentList student = studentList.get(position);
        // Null and empty email ids are both treated as missing.
        if (student.getEmailId() == null || student.getEmailId().isEmpty()) {
            Toast.makeText(context, "Email id yet to be updated by " + capitalise(student.getFirstName() + " " + student.getLastName()), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Each run of letters gets an upper-case first letter and lower-case rest, so "rAHUL d'souza"
     * becomes "Rahul D'Souza".
     */
    private String capitalise(String name) {
        StringBuffer res = new StringBuffer();
        Matcher m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(name);
        while (m.find()) {
            m.appendReplacement(res, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(res).toString();
    }

    private String initial(String name) {
        // An empty name gives "". Otherwise the first character is upper-cased, so "rahul" and
        // "d'souza" give "RD".
        return name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
    }

    /**
     * A selected position shows the back icon and hides the photo; any other position shows the
     * front icon with the photo.
     */
    private void applyIconAnimation(MyViewHolder holder, int position, String dp) {
        if (selectedItems.get(position, false)) {
            resetIconYAxis(holder.iconBack);
            holder.iconFront.setVisibility(View.GONE);
            holder.iconBack.setVisibility(View.VISIBLE);
            holder.iconBack.setAlpha(1);
            // The toggled row has now been drawn in its new state, so the pending index is
            // cleared.
            if (currentSelectedIndex == position) {
                resetCurrentIndex();
            }
        } else {
            holder.iconBack.setVisibility(View.GONE);
            resetIconYAxis(holder.iconFront);
            holder.iconFront.setVisibility(View.VISIBLE);
            holder.iconFront.setAlpha(1);
            // The index is cleared when this row was turned before a clear-all, or when it is the
            // row just deselected.
            if ((reverseAllAnimations && animationItemsIndex.get(position, false)) || currentSelectedIndex == position) {
                resetCurrentIndex();
            }
            // An empty photo URL leaves the initials showing; a failed load shows the default picture.
            if (dp == null || dp.isEmpty()) {
                // INVISIBLE rather than GONE keeps the photo's space in the layout.
                holder.imageViewUserDp.setVisibility(View.INVISIBLE);
            } else {
                holder.imageViewUserDp.setVisibility(View.VISIBLE);
                Picasso.get().load(dp).error(R.drawable.userdp).into(holder.imageViewUserDp);
            }
        }
    }

    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    /**
     * Rotation is zeroed so a recycled view does not show a half-turned icon.
     */
    private void resetIconYAxis(View view) {
        if (view.getRotationY() != 0) {
            view.setRotationY(0);
        }
    }

    /**
     * The first call selects the position and the second deselects it. Only that row is rebound.
     */
    public void toggleSelection(int pos) {
        // currentSelectedIndex is static, so it is shared by every instance of this adapter, and
        // -1 means no row is pending. It is set before notifyItemChanged so the rebind sees it.
        currentSelectedIndex = pos;
        if (selectedItems.get(pos, false)) {
            // Deselecting deletes the key instead of storing false.
            selectedItems.delete(pos);
            animationItemsIndex.delete(pos);
        } else {
            selectedItems.put(pos, true);
            animationItemsIndex.put(pos, true);
        }
        // Only this row is rebound, and the other rows keep their drawn state.
        notifyItemChanged(pos);
    }

    public int getSelectedItemCount() {
        // size() equals the number of selected rows because deselection deletes keys rather than
        // storing false.
        return selectedItems.size();
    }

    /**
     * Clears the selection and rebinds all rows. animationItemsIndex is kept until
     * resetAnimationIndex is called.
     */
    public void clearSelections() {
        reverseAllAnimations = true;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void resetAnimationIndex() {
        // This ends the clear-all mode, so later binds no longer treat the previously turned rows
        // as turned back.
        reverseAllAnimations = false;
        animationItemsIndex.clear();
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public interface OnClickListner {
        void onRowLongClicked(int position, StudentList studentList);

        void onIconClicked(int position, StudentList studentList);
    }
}
