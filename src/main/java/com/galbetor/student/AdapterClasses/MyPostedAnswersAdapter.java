/*
 * Lists the user's posted answers in a RecyclerView with endless scrolling. A null entry in the
 * list shows a loading spinner, and other entries show question text, answer text, type and
 * timestamp. The constructor hooks a scroll listener onto the given RecyclerView that calls an
 * OnLoadMoreListener once the last visible row is within five of the end. It then sets isLoading
 * so that no more requests go out until setLoaded clears the flag, and isLoading() lets callers
 * check whether a load is pending. Tapping an answer row passes its adapter position at tap time
 * and the item to the listener set by setOnClickListener.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.MyPostedAnswersList;

import java.util.List;

public class MyPostedAnswersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private OnClickListner mClickListenr;
    List<MyPostedAnswersList> questionList;
    View view;
    Context context;
    /**
     * Overwritten with whichever answer holder was bound last.
     */
    ViewHolder userViewHolder;
    private final int VIEW_TYPE_ITEM =0;
    private final int VIEW_TYPE_LOADING =1;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold =5;
    private int lastVisibleItem, totalItemCount;

    public MyPostedAnswersAdapter(List<MyPostedAnswersList> questionList,Context context,RecyclerView recyclerView) {
        this.questionList=questionList;
        this.context=context;

        // The RecyclerView must already use a LinearLayoutManager, because
        // findLastVisibleItemPosition below is called through it. A missing manager makes the
        // scroll listener throw NullPointerException.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // With 30 rows and row 24 as the last visible, 30 <= 29 is false and nothing is
                // requested. At row 25, 30 <= 30 holds and one request fires. Setting isLoading
                // right after keeps later scroll events from repeating the request.
                if(!isLoading && totalItemCount<= (lastVisibleItem+ visibleThreshold)) {
                    if(onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_posted_answers_recyclerview, parent, false);
            return new MyPostedAnswersAdapter.ViewHolder(view);
        } else if(viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_item_recyclerview, parent, false);
            return new MyPostedAnswersAdapter.LoadingViewHolder(view);
        }

        // getItemViewType yields only 0 or 1, so this return is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyPostedAnswersAdapter.ViewHolder) {
            MyPostedAnswersList list = questionList.get(position);
            userViewHolder = (MyPostedAnswersAdapter.ViewHolder) holder;

            userViewHolder.questionText.setText(list.getQuestionText());
            userViewHolder.timeStamp.setText(list.getTimeStamp());
            // The answer text goes into the view held as textViewQuestion, which is tv_subject in
            // the layout.
            userViewHolder.textViewQuestion.setText(list.getAnswertext());
            userViewHolder.textViewType.setText(list.getType());



            // Storing the holder as the tag lets the click handler read the position at tap time
            // instead of the one passed to this bind.
            userViewHolder.view.setTag(holder);

            userViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyPostedAnswersAdapter.ViewHolder holder = (MyPostedAnswersAdapter.ViewHolder) view.getTag();
                    // The same index is used as the reported position and to fetch the item, so
                    // the listener gets the item that is in that row when it is tapped.
                    mClickListenr.onClick(holder.getAdapterPosition(), questionList.get(holder.getAdapterPosition()));
                }
            });


        } else if (holder instanceof MyPostedAnswersAdapter.LoadingViewHolder) {
            ((MyPostedAnswersAdapter.LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so RecyclerView sees zero rows.
        return questionList == null ? 0 : questionList.size();
    }

    /**
     * Call once the requested items have been added, so that reaching the end again can trigger
     * another load.
     */
    public void setLoaded() {
        isLoading = false;
    }


    @Override
    public int getItemViewType(int position) {
        // Null marks a loading row, and any non-null item is drawn as an answer card.
        return questionList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @SuppressWarnings("unused")
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            // Multiplying the spinner's drawable by black tints it black.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY );
        }
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView questionText;
        private final TextView timeStamp;
        private final TextView textViewQuestion;
        private final TextView textViewType;
        public ViewHolder(View view) {
            super(view);
            this.view=view;
            questionText = view.findViewById(R.id.tv_question);
            timeStamp = view.findViewById(R.id.tv_timestamp);
            textViewQuestion = view.findViewById(R.id.tv_subject);
            textViewType = view.findViewById(R.id.tv_type);
        }
    }

    /**
     * Fired when an answer row is tapped.
     */
    public interface OnClickListner{
        void onClick(int pos, MyPostedAnswersList answer);
    }
    public void setOnClickListener(MyPostedAnswersAdapter.OnClickListner listner){
        mClickListenr=listner;
    }


    public void setOnLoadMoreListener(MyPostedAnswersAdapter.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    /**
     * Returns true while a load is pending.
     */
    public boolean isLoading() {
        return isLoading;
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }



}
