/*
 * Drives a RecyclerView of the user's posted questions with endless scrolling: a null list entry
 * renders as a spinner row, and every other entry renders as a question card. The constructor
 * attaches a scroll listener that calls the registered OnLoadMoreListener and sets isLoading. The
 * caller then appends items and must call setLoaded before another load can fire. Taps on a card,
 * its edit button or its refresh button go to OnClickListner with the adapter position at tap time
 * and the matching list item. The status text sets the status colour, and the answer count sets
 * the count button's background and whether editing is offered.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.MyPostedQuestionsList;

import java.util.List;

public class MyPostedQuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list shared with the caller, who appends items and null spinner markers to it; row
     * types and click lookups read it directly.
     */
    List<MyPostedQuestionsList> answerLists;
    /**
     * Overwritten on every item bind, so it only refers to the most recently bound card.
     */
    ViewHolder userViewHolder;
    private OnClickListner mClickListenr;
    private OnLoadMoreListener onLoadMoreListener;
    Context context;
    private final int VIEW_TYPE_ITEM =0;
    private final int VIEW_TYPE_LOADING =1;
    private int visibleThreshold =5;
    private int lastVisibleItem,totalItemCount;
    private boolean isLoading;
    View view;


    /**
     * The RecyclerView must already have a LinearLayoutManager set, because it is cast here once
     * and queried on every scroll event.
     */
    public MyPostedQuestionsAdapter(List<MyPostedQuestionsList> answerLists, Context context, RecyclerView recyclerView) {
        this.answerLists = answerLists;
        this.context = context;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds, so a
                // load is requested.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Request more items once the end of the list comes within visibleThreshold rows
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so the trigger stays off until
                    // setLoaded is called; this stops every further scroll pixel from firing
                    // another load.
                    isLoading = true;

                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, where a null entry yields VIEW_TYPE_LOADING.
        if(viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_posted_questions_recyclerview, parent, false);
            return new ViewHolder(view);
        }
        else if(viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_item_recyclerview, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final MyPostedQuestionsList list = answerLists.get(position);
            userViewHolder = (ViewHolder) holder;
            userViewHolder.timeStamp.setText(list.getTimeStamp());
            userViewHolder.questionText.setText(list.getSubject());
            // The count is a string that is shown as-is, e.g. "3" becomes "3 Answers".
            userViewHolder.buttonAnswerCount.setText(list.getCount() + " Answers");
            userViewHolder.textViewType.setText(list.getQuesType());

            // "Pending" must match exactly and shows blue. "Rejected" matches in any case and
            // shows red. Any other status shows forest green. The status must be non-null.
            if (list.getQuestionStatus().equals("Pending")) {
                userViewHolder.textViewQuestionStatus.setText(list.getQuestionStatus());
                userViewHolder.textViewQuestionStatus.setTextColor(Color.BLUE);
            } else if (list.getQuestionStatus().equalsIgnoreCase("Rejected")) {
                userViewHolder.textViewQuestionStatus.setText(list.getQuestionStatus());
                userViewHolder.textViewQuestionStatus.setTextColor(Color.RED);
            } else {
                userViewHolder.textViewQuestionStatus.setText(list.getQuestionStatus());
                userViewHolder.textViewQuestionStatus.setTextColor(Color.parseColor("#228b22"));
            }

            // Only the exact string "0" counts as unanswered: red button and a visible edit
            // button. Any other count gives a green button and hides editing.
            if (list.getCount().equals("0")) {
                userViewHolder.buttonAnswerCount.setBackgroundResource(R.drawable.rounded_red_button);
                userViewHolder.buttonEditQuestion.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.buttonAnswerCount.setBackgroundResource(R.drawable.rounded_green_button);
                userViewHolder.buttonEditQuestion.setVisibility(View.GONE);

            }
            // The holder goes into the view's tag so the click handler can read getAdapterPosition
            // when tapped, which follows any moves made after this bind.
            userViewHolder.view.setTag(holder);
            userViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ViewHolder holder = (ViewHolder) v.getTag();
                    // setOnClickListener must have been called before the first tap, because the
                    // listener is invoked with no null check.
                    mClickListenr.onClick(holder.getAdapterPosition(), answerLists.get(holder.getAdapterPosition()));
                }
            });

            userViewHolder.buttonEditQuestion.setTag(holder);
            userViewHolder.buttonEditQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ViewHolder holder = (ViewHolder) v.getTag();
                    mClickListenr.onEditQuestionClick(holder.getAdapterPosition(), answerLists.get(holder.getAdapterPosition()));
                }
            });

            userViewHolder.buttonRefreshQuestion.setTag(holder);
            userViewHolder.buttonRefreshQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ViewHolder holder = (ViewHolder) v.getTag();
                    mClickListenr.onRefreshQuestionClick(holder.getAdapterPosition(), answerLists.get(holder.getAdapterPosition()));
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return answerLists == null ? 0 : answerLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView questionText, timeStamp, textViewType, textViewQuestionStatus;
        private final ImageButton buttonEditQuestion, buttonRefreshQuestion;
        private final Button buttonAnswerCount;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;


            questionText = itemView.findViewById(R.id.tv_subject);
            timeStamp = itemView.findViewById(R.id.tv_timestamp);
            buttonEditQuestion = itemView.findViewById(R.id.btn_edit_question);
            buttonAnswerCount = itemView.findViewById(R.id.btn_answercount);
            textViewType = itemView.findViewById(R.id.tv_type);
            textViewQuestionStatus = itemView.findViewById(R.id.tv_acceptedstatus);
            buttonRefreshQuestion = itemView.findViewById(R.id.btn_refresh);

        }


    }
    public void setOnClickListener(OnClickListner clickListener) {
        this.mClickListenr = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Callers show the spinner row by adding a null element; it must be removed before real
        // items take that position.
        return answerLists.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Returns true while a load is in progress.
     */
    public boolean isLoading() {
        return isLoading;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.onLoadMoreListener = loadMoreListener;
    }

    /**
     * Re-arms the scroll trigger; call after the requested items have been added.
     */
    public void setLoaded() {
        isLoading = false;
    }
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            // MULTIPLY with black tints the indeterminate spinner drawable black.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * viewID receives the adapter position, not a view id.
     */
    public interface OnClickListner {
        public void onClick(int viewID, MyPostedQuestionsList data);

        public void onEditQuestionClick(int viewID, MyPostedQuestionsList data);

        public void onRefreshQuestionClick(int viewID, MyPostedQuestionsList data);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
