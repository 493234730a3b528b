/*
 * Lists faculty members in a RecyclerView with a text filter, click callbacks and per-row
 * selection state. getFilter builds a narrowed list that publishResults swaps into mFilteredList,
 * and every bind, count and click reads that list, so positions refer to the filtered rows.
 * toggleSelection records positions in selectedItems and animationItemsIndex and rebinds the row,
 * where applyIconAnimation picks the front or back icon and rewrites the model's selected status,
 * which applyButtonVisibility then turns into the visibility of the call and email buttons. Taps
 * go to the listener given to setOnClickListener, which must be set before any button or row is
 * tapped.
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
import com.galbetor.principal.ModelClass.FacultyDetailsList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FacultyListAdapter extends RecyclerView.Adapter<FacultyListAdapter.MyViewHolder> implements Filterable {
    private static final String TAG = FacultyListAdapter.class.getSimpleName();
    Context context;
    private List<FacultyDetailsList> facultyList;
    /**
     * Rows currently shown; it starts as the same list object as facultyList and is replaced by
     * each filter result, while facultyList stays the source every search scans.
     */
    private List<FacultyDetailsList> mFilteredList;
    private OnClickListner mClickListenr;
    /**
     * Positions toggled on by toggleSelection; a position present here is bound with the back icon
     * and the profile picture hidden.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Toggled positions that clearSelections leaves in place until resetAnimationIndex empties
     * them; they are read only while reverseAllAnimations is true.
     */
    private SparseBooleanArray animationItemsIndex;
    /**
     * Set by clearSelections and cleared by resetAnimationIndex, so callers pair the two once the
     * cleared rows have rebound.
     */
    private boolean reverseAllAnimations = false;
    // index is used to animate only the selected row
    private static int currentSelectedIndex = -1;

    /**
     * The shown list starts as the full list, so every member appears until a filter runs.
     */
    public FacultyListAdapter(List<FacultyDetailsList> facultyList, Context context) {
        this.context = context;
        this.facultyList = facultyList;
        selectedItems = new SparseBooleanArray();
        animationItemsIndex = new SparseBooleanArray();
        mFilteredList = facultyList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // An empty query returns facultyList itself; otherwise a member is kept when the
                // lower-cased query occurs anywhere in the lower-cased first or last name, so
                // "ANN" keeps anyone whose name contains "ann" in any case.
                String charString = charSequence.toString();
                List<FacultyDetailsList> resultList;
                if (charString.isEmpty()) {

                    resultList = facultyList;
                } else {

                    List<FacultyDetailsList> filteredList = new ArrayList<>();

                    for (FacultyDetailsList facultyDetailsList : facultyList) {

                        if (facultyDetailsList.getFacultyName().toLowerCase().contains(charString.toLowerCase()) || facultyDetailsList.getFacultyLastName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(facultyDetailsList);
                        }
                    }

                    // Only a local is set on the filter's worker thread; publishResults assigns
                    // the shown list on the main thread.
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; swapping the list and calling notifyDataSetChanged
                // together keeps getItemCount and the bound rows in step.
                mFilteredList = (List<FacultyDetailsList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.principal_facultylist_recyclerview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        FacultyDetailsList facultyDetails = mFilteredList.get(position);

        StringBuffer sb = new StringBuffer();
        // Each run of ASCII letters gets its first letter upper-cased and the rest lower-cased,
        // while other characters pass through, so "abc DEF o'ghi" becomes "Abc Def O'Ghi".
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(facultyDetails.getFacultyName() + " " + facultyDetails.getFacultyLastName());

        while (m.find()) {
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        holder.textViewName.setText(m.appendTail(sb).toString());
        // The activated state mirrors selectedItems, so a toggled row shows its activated look.
        holder.itemView.setActivated(selectedItems.get(position, false));
        // Order matters: applyIconAnimation rewrites the model's selected status, and the next
        // line reads that status to set the buttons.
        applyIconAnimation(holder, position, facultyDetails.getFacultyDp());

        applyButtonVisibility(holder, position, facultyDetails.isSelectedStatus());

        // The holder is stored as the tag so the listener reads the holder's adapter position at
        // tap time instead of the position captured at bind, which can be stale after a new filter
        // result.
        holder.buttonCallUser.setTag(holder);
        holder.buttonCallUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder agendaSubViewHolder = (MyViewHolder) v.getTag();
                int clickedPosition = agendaSubViewHolder.getAdapterPosition();
                // NO_POSITION means the row's data changed and is not laid out yet, or the row is
                // leaving; the tap is ignored then.
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                mClickListenr.onClick(clickedPosition, mFilteredList.get(clickedPosition));
            }
        });

        holder.buttonEmailUser.setTag(holder);
        holder.buttonEmailUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder agendaSubViewHolder = (MyViewHolder) v.getTag();
                if (agendaSubViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                mClickListenr.onEmailClick(agendaSubViewHolder.getAdapterPosition(), mFilteredList.get(agendaSubViewHolder.getAdapterPosition()));
            }
        });

        holder.messageContainer.setTag(holder);
        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder myViewHolder = (MyViewHolder) v.getTag();
                if (myViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                String emailId = mFilteredList.get(myViewHolder.getAdapterPosition()).getFacultyEmailId();

                String facultyName = mFilteredList.get(myViewHolder.getAdapterPosition()).getFacultyName();
                String facultylastName = mFilteredList.get(myViewHolder.getAdapterPosition()).getFacultyLastName();

                StringBuffer sb = new StringBuffer();
                Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(facultyName + " " + facultylastName);

                while (m.find()) {
                    m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
                }

                // A null or empty email only shows a toast with the same capitalised name as the
                // row title; otherwise the tap flips the model's selected status, updates both
                // buttons at once and reports the row through onIconClicked. A later rebind
                // recomputes that status in applyIconAnimation from selectedItems.
                if (emailId == null || emailId.length() == 0 || emailId.equalsIgnoreCase("")) {
                    Toast.makeText(context, "Email Id yet to be updated by " + m.appendTail(sb).toString(), Toast.LENGTH_SHORT).show();
                } else {
                    boolean isSelected = mFilteredList.get(myViewHolder.getAdapterPosition()).isSelectedStatus();
                    if (isSelected) {
                        mFilteredList.get(myViewHolder.getAdapterPosition()).setSelectedStatus(false);
                    } else {
                        mFilteredList.get(myViewHolder.getAdapterPosition()).setSelectedStatus(true);
                    }

                    applyButtonVisibility(myViewHolder, myViewHolder.getAdapterPosition(), mFilteredList.get(myViewHolder.getAdapterPosition()).isSelectedStatus());

                    mClickListenr.onIconClicked(myViewHolder.getAdapterPosition(), mFilteredList.get(myViewHolder.getAdapterPosition()));
                }
            }
        });
    }

    /**
     * Method used to hide or display the dialler and mail button
     *
     * @param holder
     * @param position
     * @param isSelectedStatus
     */
    private void applyButtonVisibility(MyViewHolder holder, int position, boolean isSelectedStatus) {
        // INVISIBLE rather than GONE keeps the buttons' space, so the row layout does not shift
        // when they appear.
        if (isSelectedStatus) {
            holder.buttonCallUser.setVisibility(View.VISIBLE);
            holder.buttonEmailUser.setVisibility(View.VISIBLE);
        } else {
            holder.buttonCallUser.setVisibility(View.INVISIBLE);
            holder.buttonEmailUser.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the row face from selectedItems: a toggled position shows the back icon, hides the
     * picture and sets the model's status to false; any other position shows the front icon and
     * picture and sets it to true, overwriting on every bind whatever a row tap stored.
     */
    private void applyIconAnimation(MyViewHolder holder, int position, String dp) {
        if (selectedItems.get(position, false)) {
            // Rotation is zeroed first so a face left rotated by an earlier flip is drawn flat.
            resetIconYAxis(holder.iconBack);
            holder.iconBack.setVisibility(View.VISIBLE);
            holder.iconBack.setAlpha(1);
            // Once the toggled row has been bound, the index is cleared so later rebinds of that
            // position do not count as the fresh toggle.
            if (currentSelectedIndex == position) {
                resetCurrentIndex();
            }
            //status change
            mFilteredList.get(holder.getAdapterPosition()).setSelectedStatus(false);
            //image visibilty change
            holder.imageViewUserDp.setVisibility(View.INVISIBLE);

        } else {
            holder.iconBack.setVisibility(View.GONE);
            resetIconYAxis(holder.iconFront);

            holder.iconFront.setVisibility(View.VISIBLE);
            holder.iconFront.setAlpha(1);
            // The index is also cleared for a row that a clearSelections pass is reversing,
            // meaning it is still in animationItemsIndex.
            if ((reverseAllAnimations && animationItemsIndex.get(position, false)) || currentSelectedIndex == position) {
                resetCurrentIndex();
            }
            //Status change
            mFilteredList.get(holder.getAdapterPosition()).setSelectedStatus(true);
            //image visibility change
            holder.imageViewUserDp.setVisibility(View.VISIBLE);
            // Both Picasso caches are bypassed, so each bind reloads the picture from the network;
            // a failed load shows the userdp drawable, and a null or empty URL loads nothing.
            if (dp != null && !dp.equalsIgnoreCase("") && dp.length() != 0) {
                Picasso.get().load(dp)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.userdp)
                        .into(holder.imageViewUserDp);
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
     * Marks pos as the row just toggled, flips it in both arrays and rebinds only that row;
     * toggling position 3 twice removes it from both and ends on the front icon.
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

    public int getSelectedItemCount() {
        return selectedItems.size();
    }


    /**
     * Empties selectedItems but keeps animationItemsIndex, and rebinds every row so each returns
     * to the front icon.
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

    /**
     * Using the position as the view type gives each position its own type, so RecyclerView reuses
     * a holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }

    /**
     * Callbacks for the call button, a row-body tap when an email is present, and the email
     * button; each gets the position in the filtered list and that row's model.
     */
    public interface OnClickListner {
        public void onClick(int position, FacultyDetailsList facultyDetailsList);

        public void onIconClicked(int position, FacultyDetailsList facultyDetailsList);

        public void onEmailClick(int position, FacultyDetailsList facultyDetailsList);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final ImageView imageViewUserDp;
        private final TextView textViewName;
        private final ImageButton buttonCallUser;
        private final ImageButton buttonEmailUser;
        private final CardView cardView;
        private final RelativeLayout messageContainer;
        private final RelativeLayout iconContainer;
        private final RelativeLayout iconBack;
        private final RelativeLayout iconFront;
        private final TextView iconText;


        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            imageViewUserDp = view.findViewById(R.id.imgv_profile);
            textViewName = view.findViewById(R.id.tv_facultylist_name);
            buttonCallUser = view.findViewById(R.id.imgbtn_mobile);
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
