/*
 * Shows student records as RecyclerView rows. Each row gets the full name with the first letter of
 * every run of letters upper-cased, a profile picture loaded from its URL, and an email button
 * whose visibility follows the record's selected flag. getFilter narrows the shown rows by a
 * case-insensitive substring match on first or last name. It swaps mFilteredList while studentList
 * keeps the full set. Selection is tracked in two SparseBooleanArrays keyed by adapter position:
 * toggleSelection, clearSelections and resetAnimationIndex change them, and onBindViewHolder reads
 * them through applyIconAnimation. Button and row clicks are passed to the registered
 * OnClickListner, so setOnClickListener must be called before any row is clicked.
 */
package com.galbetor.principal.AdapterClasses;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.principal.ModelClass.PrincipalStudentList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrincipalStudentListAdapter extends RecyclerView.Adapter<PrincipalStudentListAdapter.MyViewHolder> implements Filterable {
    Context context;
    /**
     * The rows currently shown, indexed by adapter position. It starts as the same list object as
     * studentList and is replaced in publishResults.
     */
    private List<PrincipalStudentList> mFilteredList;
    /**
     * The full list given to the constructor. Filtering always searches this list, so an empty
     * query brings back every row.
     */
    private List<PrincipalStudentList> studentList;

    // array used to perform multiple animation at once
    private SparseBooleanArray selectedItems;
    // array used to track item which already animated
    private SparseBooleanArray animationItemsIndex;
    // flag particularly used while reverse animation
    private boolean reverseAllAnimations = false;
    // index is used to animate only the selected row
    private static int currentSelectedIndex = -1;

    /**
     * Both fields hold the caller's list object itself, so changes the caller makes to that list
     * appear on the next rebind.
     */
    public PrincipalStudentListAdapter(List<PrincipalStudentList> mFilteredList, Context mContext) {
        super();
        this.context = mContext;
        this.studentList = mFilteredList;
        selectedItems = new SparseBooleanArray();
        animationItemsIndex = new SparseBooleanArray();
        this.mFilteredList = studentList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<PrincipalStudentList> resultList;

                // An empty query returns the full list object rather than a copy, which resets the
                // filtered view to every student.
                if (charString.isEmpty()) {

                    resultList = studentList;
                } else {

                    List<PrincipalStudentList> filteredList = new ArrayList<>();

                    for (PrincipalStudentList studentProfile : studentList) {

                        // Both sides are lower-cased before contains. For example, the query "ANN"
                        // matches a first name "Joanne" or a last name "Hannah".
                        if (studentProfile.getStudentName().toLowerCase().contains(charString.toLowerCase()) || studentProfile.getStudentLastName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(studentProfile);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The displayed list is swapped only here, on the main thread.
                // notifyDataSetChanged then rebinds every row.
                mFilteredList = (List<PrincipalStudentList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_studentlist_recyclerview, parent, false);

        MyViewHolder gvh = new MyViewHolder(v);
        return gvh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final PrincipalStudentList studentListDetails = mFilteredList.get(position);

        String firstname = studentListDetails.getStudentName();
        String lastname = studentListDetails.getStudentLastName();

        //Firstname and Lastname first latter in upper case
        StringBuffer name_result = new StringBuffer();
        // Each run of letters becomes its first letter upper-cased plus the rest lower-cased. For
        // example, "jOHN o'neil" becomes "John O'Neil", because the apostrophe splits the runs.
        // Digits, spaces and other characters pass through unchanged.
        Pattern name_p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher name_m = name_p.matcher(firstname + " " + lastname);
        while (name_m.find()) {
            name_m.appendReplacement(name_result, name_m.group(1).toUpperCase() + name_m.group(2).toLowerCase());
        }
        // appendTail adds whatever follows the last match, such as trailing punctuation, before
        // the text is set.
        holder.textViewSemesterName.setText(name_m.appendTail(name_result).toString());

        //change the row state to activated
        holder.itemView.setActivated(selectedItems.get(position, false));
        // applyIconAnimation runs first because it overwrites the record's selected flag. The
        // isSelectedStatus argument to the next call is read afterwards, so the email button ends
        // up visible only for rows not in selectedItems.
        applyIconAnimation(holder, position, studentListDetails.getStudentDp());
        applyButtonVisibility(holder, position, studentListDetails.isSelectedStatus());

        // email button click listener
        holder.buttonEmailUser.setTag(holder);
        holder.buttonEmailUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is read from the tag, and the position is read at click time rather
                // than captured. This keeps the click on the right row after the view is recycled.
                PrincipalStudentListAdapter.MyViewHolder holder = (PrincipalStudentListAdapter.MyViewHolder) v.getTag();
                // NO_POSITION means the row has been removed or the data is being reset, so there
                // is no record to report.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                mClickListenr.onClick(holder.getAdapterPosition(), mFilteredList.get(holder.getAdapterPosition()));
            }
        });
        // message icon  launch the container - here, also selection of the user.
        holder.messageContainer.setTag(holder);
        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrincipalStudentListAdapter.MyViewHolder holder = (PrincipalStudentListAdapter.MyViewHolder) v.getTag();
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // All three values are read from the record at the current adapter position, which
                // may differ from the bind-time position after filtering or changes.
                String emailId = mFilteredList.get(holder.getAdapterPosition()).getStudentEmailId();
                String staff_firstname = mFilteredList.get(holder.getAdapterPosition()).getStudentName();
                String staff_last_name = mFilteredList.get(holder.getAdapterPosition()).getStudentLastName();
                //Firstname and Last latter in upper case
                StringBuffer staff_name_result = new StringBuffer();
                Pattern staff_name_p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                Matcher staff_name_m = staff_name_p.matcher(staff_firstname + " " + staff_last_name);
                while (staff_name_m.find()) {
                    staff_name_m.appendReplacement(staff_name_result, staff_name_m.group(1).toUpperCase() + staff_name_m.group(2).toLowerCase());
                }


                // A null or empty email shows a toast with the capitalised name and leaves the
                // selection unchanged.
                if (emailId == null || emailId.isEmpty() || emailId.length() == 0) {
                    Toast.makeText(context, "Email id yet to be updated by " + staff_name_m.appendTail(staff_name_result).toString(), Toast.LENGTH_SHORT).show();
                } else {

                    if (emailId == null || emailId.isEmpty() || emailId.length() == 0) {

                    } else {
                        // Flips the record's selected flag. The button visibility for this holder
                        // is updated at once, without waiting for a rebind.
                        if (mFilteredList.get(holder.getAdapterPosition()).isSelectedStatus()) {
                            mFilteredList.get(holder.getAdapterPosition()).setSelectedStatus(false);
                        } else {
                            mFilteredList.get(holder.getAdapterPosition()).setSelectedStatus(true);
                        }

                        applyButtonVisibility(holder, holder.getAdapterPosition(), mFilteredList.get(holder.getAdapterPosition()).isSelectedStatus());
                        // The listener receives the position captured when the row was bound,
                        // together with the record at the current adapter position.
                        mClickListenr.onIconClicked(position, mFilteredList.get(holder.getAdapterPosition()));

                    }
                }
            }
        });
    }

    /**
     * true shows the button. false uses INVISIBLE, so the button keeps its space in the row and
     * the layout does not shift.
     */
    private void applyButtonVisibility(PrincipalStudentListAdapter.MyViewHolder holder, int position, boolean status) {

        if (status == true) {
            holder.buttonEmailUser.setVisibility(View.VISIBLE);
        } else {
            holder.buttonEmailUser.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Rows in selectedItems show iconBack, hide the profile image and clear the record's selected
     * flag. All other rows show iconFront and the profile image, set the flag, and load the
     * picture.
     */
    private void applyIconAnimation(PrincipalStudentListAdapter.MyViewHolder holder, int position, String dp) {
        if (selectedItems.get(position, false)) {
            // Rotation is reset to 0 so an icon left flipped on a recycled view is drawn face-on.
            resetIconYAxis(holder.iconBack);
            holder.iconBack.setVisibility(View.VISIBLE);
            holder.iconBack.setAlpha(1);

            // The current index is cleared once its row has been rebound in the selected state.
            if (currentSelectedIndex == position) {
                resetCurrentIndex();
            }

            mFilteredList.get(holder.getAdapterPosition()).setSelectedStatus(false);
            holder.imageViewUserDp.setVisibility(View.INVISIBLE);

        } else {
            holder.iconBack.setVisibility(View.GONE);
            resetIconYAxis(holder.iconFront);
            holder.iconFront.setVisibility(View.VISIBLE);
            holder.iconFront.setAlpha(1);

            // The index is also cleared for previously animated rows while clearSelections is
            // reversing every selection.
            if ((reverseAllAnimations && animationItemsIndex.get(position, false)) || currentSelectedIndex == position) {
                resetCurrentIndex();
            }

            mFilteredList.get(holder.getAdapterPosition()).setSelectedStatus(true);
            holder.imageViewUserDp.setVisibility(View.VISIBLE);

            // When dp is null or empty, no image load is started.
            if (dp == null || dp.length() == 0 || dp.equalsIgnoreCase("")) {

            } else {
                // Both caches are skipped, so the picture is fetched from the network on every
                // bind. If the load fails, the userdp drawable is shown.
                Picasso.get().load(dp).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.userdp).into(holder.imageViewUserDp);
            }


        }

    }

    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    private void resetIconYAxis(View view) {
        if (view.getRotationY() != 0) {
            view.setRotationY(0);
        }
    }

    /**
     * Adds or removes pos in both arrays and records it as the current index. Only that row is
     * rebound, which reruns applyIconAnimation for it.
     */
    public void toggleSelection(int pos) {
        currentSelectedIndex = pos;
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
            animationItemsIndex.delete(pos);
        } else {
            selectedItems.put(pos, true);
            animationItemsIndex.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /**
     * The number of positions currently marked selected.
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Empties selectedItems but keeps animationItemsIndex, so the rebind can tell which rows were
     * animated. The flag stays set until resetAnimationIndex clears it along with that array.
     */
    public void clearSelections() {
        reverseAllAnimations = true;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void resetAnimationIndex() {
        reverseAllAnimations = false;
        animationItemsIndex.clear();
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    private OnClickListner mClickListenr;

    public void setOnClickListener(OnClickListner listener) {
        mClickListenr = listener;
    }

    /**
     * onClick is fired by the email button. onIconClicked is fired after the message container
     * toggles a row's selection.
     */
    public interface OnClickListner {
        void onClick(int position, PrincipalStudentList upcomingEventApprovalModel);

        void onIconClicked(int position, PrincipalStudentList selection);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's child views once from the inflated principal_studentlist_recyclerview
     * layout so binds avoid repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View view;
        private final TextView textViewSemesterName, iconText;
        private final ImageView imageViewUserDp;
        private final CardView cardView;
        private final RelativeLayout messageContainer, iconContainer, iconFront, iconBack;
        private final ImageButton buttonEmailUser;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            textViewSemesterName = (TextView) view.findViewById(R.id.tv_student_name);
            imageViewUserDp = view.findViewById(R.id.imgv_profile);
            buttonEmailUser = view.findViewById(R.id.imgbtn_email);
            cardView = view.findViewById(R.id.cardview_student_list_student);
            messageContainer = view.findViewById(R.id.relative_cardview);
            iconText = view.findViewById(R.id.icon_text);
            iconContainer = view.findViewById(R.id.icon_container);
            iconBack = view.findViewById(R.id.icon_back);
            iconFront = view.findViewById(R.id.icon_front);
        }
    }

}
