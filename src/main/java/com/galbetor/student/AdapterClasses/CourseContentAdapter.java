/*
 * Lists course content items and marks each one as completed, unlocked or locked by comparing a
 * comma-separated string of completed ids with a list of content ids read by position. The
 * constructor splits and sorts both id sets. onBindViewHolder then picks each row's icon and,
 * through setOnClickListenerToItems, the message ("NoMessage" or "Message") that the registered
 * listener receives when the row is tapped. Every position gets its own view type, and its item id
 * is its position.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.LmsCourseContentList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CourseContentAdapter extends RecyclerView.Adapter<CourseContentAdapter.ViewHolder>{

    Context context;
    List<LmsCourseContentList> courseContentLists;
    /**
     * Ids are read by position in onBindViewHolder: row p is matched with the p-th id after
     * sorting. The list must therefore hold at least as many entries as courseContentLists.
     */
    List <String> completedContentIdListNew = new ArrayList<>();
    /**
     * Holds the ids parsed from completedContentId. An item whose id is in this list counts as
     * completed.
     */
    List <String> contentIdList = new ArrayList<>();
    List <String> onClickIdList = new ArrayList<>();

    boolean isVisited = false;
  private String completedContentId = "";
    /**
     * Holds the numeric value of the first id, in sort order, that is not completed. Because it is
     * a field, it keeps its last value between binds and is only overwritten when some id is still
     * not completed.
     */
    int firstUnmarkedElement =0;
    private OnClickListner mClickListenr;
    public CourseContentAdapter(List<LmsCourseContentList> courseContentLists, Context context,String completedContentId,List<String> completedContentIdListNew) {
    this.courseContentLists = courseContentLists;
    this.context = context;
    this.completedContentId = completedContentId;
    this.completedContentIdListNew = completedContentIdListNew;
    // Example: "3,1,2" becomes ["3","1","2"], then ["1","2","3"] after sorting. An empty string
    // splits into a single empty element, whose list prints as "[]", and the check in
    // onBindViewHolder catches that case.
    contentIdList = Arrays.asList(completedContentId.split(","));
        Collections.sort(contentIdList);
        // Both sorts use String order, so "10" comes before "9". The list passed in is sorted in
        // place, and the position matching below depends on this order.
        Collections.sort(this.completedContentIdListNew);

    }

    @NonNull
    @Override
    public CourseContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_content_list_recyclerview, parent, false);
        return new CourseContentAdapter.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseContentAdapter.ViewHolder holder, int position) {
        List <String> correctUnlockContentlist = new ArrayList<>();
        List <String> correctLockContentlist = new ArrayList<>();

        final LmsCourseContentList lmsCourseContentList = courseContentLists.get(position);

        // Every bind starts from the lock icon. The branches below replace it only when an item
        // counts as completed or unlocked.
        holder.imgbtnLockStatus.setImageResource(R.drawable.lock_icon);

        holder.courseTitle.setText(lmsCourseContentList.getTitle());
        // Descriptions longer than 100 characters are cut to their first 100 characters plus
        // "...". For example, a 150-character text shows as 103 characters.
        if(lmsCourseContentList.getDescription().length() <=100){
            holder.courseType.setText(lmsCourseContentList.getDescription());

        }else {
            holder.courseType.setText((lmsCourseContentList.getDescription().substring(0, 100)) + "...");
        }

      // When there are no completed ids, only the first row is unlocked. Every other row keeps the
      // lock icon, and tapping it passes "Message".
      if(contentIdList.isEmpty() || contentIdList.toString().equalsIgnoreCase(("[]") )) {
          if (position == 0) {
              holder.imgbtnLockStatus.setImageResource(R.drawable.unlock_icon);
              setOnClickListenerToItems(holder, "NoMessage");
          } else {
              setOnClickListenerToItems(holder, "Message");
          }

      }else{

          // Split the ids into completed and not yet completed content
          for (String data:completedContentIdListNew){
              if(contentIdList.contains(data)){
                  correctUnlockContentlist.add(data);
              }else {
                  correctLockContentlist.add(data);
              }
          }

            if(!correctLockContentlist.isEmpty()) {
                // parseInt throws NumberFormatException if the id is not numeric.
                firstUnmarkedElement = Integer.parseInt(correctLockContentlist.get(0));
            }

          // Only the first not completed item is unlocked
          if(correctLockContentlist.contains(completedContentIdListNew.get(position))){

              if(correctLockContentlist.indexOf(completedContentIdListNew.get(position))==0){
                  holder.imgbtnLockStatus.setImageResource(R.drawable.unlock_icon);
                  setOnClickListenerToItems(holder, "NoMessage");
              }else {
                  holder.imgbtnLockStatus.setImageResource(R.drawable.lock_icon);
                  setOnClickListenerToItems(holder, "Message");
              }
          }

          if( correctUnlockContentlist.contains(completedContentIdListNew.get(position))) {

                  // A completed item shows the completed icon only when its id is numerically
                  // below the first id that is not completed. In the example above, 1 < 2, so row
                  // 0 shows the completed icon.
                  if(Integer.parseInt(completedContentIdListNew.get(position))<firstUnmarkedElement){
                      holder.imgbtnLockStatus.setImageResource(R.drawable.complete);
                      setOnClickListenerToItems(holder, "NoMessage");
                  }else {
                      holder.imgbtnLockStatus.setImageResource(R.drawable.lock_icon);
                      setOnClickListenerToItems(holder, "Message");
                  }
          }

          // When every id is completed there is no first uncompleted id, so this case sets the
          // completed icon on every row.
          if(correctUnlockContentlist.size()==completedContentIdListNew.size() && correctLockContentlist.size()==0){
              holder.imgbtnLockStatus.setImageResource(R.drawable.complete);
              setOnClickListenerToItems(holder, "NoMessage");

          }


      }




    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView courseTitle;
        private final TextView courseType;
        private final ImageView imgbtnLockStatus;
        private final CardView courseCardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            courseTitle = itemView.findViewById(R.id.tv_title);
            courseType = itemView.findViewById(R.id.tv_course_content_type);
            courseCardView = itemView.findViewById(R.id.cardview_courseList);
            imgbtnLockStatus = itemView.findViewById(R.id.imgbtn_lock_status);
        }
    }

    @Override
    public int getItemCount() {
        return courseContentLists.size();
    }

    public void setOnClickListener(CourseContentAdapter.OnClickListner mClickListenr){
        this.mClickListenr = mClickListenr;
    }

    public interface OnClickListner{
        void onClick(int position, LmsCourseContentList lmsCourseContentList, String message) throws InterruptedException;
    }

    /**
     * The card's click listener is replaced on each bind, so a tap passes the message chosen by
     * the latest bind of this holder. The position is read from the holder when the tap happens.
     */
    private void setOnClickListenerToItems(CourseContentAdapter.ViewHolder holder, String message){
        holder.courseCardView.setTag(holder);
        holder.courseCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseContentAdapter.ViewHolder holder = (CourseContentAdapter.ViewHolder) v.getTag();
                try {
                    mClickListenr.onClick(holder.getAdapterPosition(), courseContentLists.get(holder.getAdapterPosition()), message);
                } catch (InterruptedException e) {
                    // An InterruptedException from the listener is only printed and is not passed
                    // on.
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids change whenever items shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every position its own type. A holder is
        // therefore only reused for the same position.
        return position;
    }
}
