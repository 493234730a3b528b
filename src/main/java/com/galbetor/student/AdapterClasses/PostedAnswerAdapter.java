/*
 * Shows a scrolling list of posted answers in which a null list entry becomes a spinner row and
 * every other entry becomes an answer row. The constructor adds a scroll listener that calls the
 * load-more listener once the last visible row is within five rows of the end. It then blocks
 * further requests until setLoaded clears the isLoading flag. onBindViewHolder fills each answer
 * row from its model and from the user record in SQLiteHandler, and sends taps on the institute,
 * menu, best-answer and spam views to the OnClickListner given through setOnClickListener.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.PostedAnswerList;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.UserNameValidation;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostedAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read directly by getItemCount, getItemViewType and the click handlers,
     * so changes the caller makes to this list show up after a notify call. A null list counts as
     * empty.
     */
    List<PostedAnswerList> answers;
    Context context;
    Spanned Text;
    View view;
    private SQLiteHandler db;
    /**
     * These two view types are returned by getItemViewType and tested in onCreateViewHolder to
     * choose which layout to inflate.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Set to true once a load-more request fires and reset only by setLoaded, so scrolling
     * triggers at most one request while a load is still pending.
     */
    private boolean isLoading;
    /**
     * With 20 items and last visible position 15, the check 20 <= 15 + 5 holds and a load fires.
     * At position 14, 20 <= 19 fails and nothing happens.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    private String account;


    public PostedAnswerAdapter(List<PostedAnswerList> answers, Context context, RecyclerView recyclerView) {
        this.answers = answers;
        this.context = context;
        // The RecyclerView must already have a LinearLayoutManager attached when this adapter is
        // built. The cast and the later findLastVisibleItemPosition calls depend on it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Request more items once the last visible item comes within the threshold of the end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // isLoading is set even when no load-more listener is registered, so no request
                // can fire later until setLoaded is called.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
        // onBindViewHolder reads user details through db, and db is assigned only here, so a
        // holder has to be created before any row is bound.
        db = new SQLiteHandler(context);
        if (ViewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.answers_details_recyclerview, parent, false);
            return new ViewHolder(view);
        } else if (ViewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_item_recyclerview, parent, false);
            return new LoadingViewHolder(view);
        }
        // Any view type other than the two constants yields null. getItemViewType only ever
        // returns those two.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostedAnswerAdapter.ViewHolder) {
            PostedAnswerList answerList = answers.get(position);
            // This adapter-wide field is overwritten on every bind. The click listeners below read
            // the holder from the view tag instead, so each one acts on the row that was actually
            // tapped.
            userViewHolder = (ViewHolder) holder;
            HashMap<String, String> details = db.getUserDetails();
            account = details.get("Account");
            // The menu option is shown only when the stored user details have no "Account" entry.
            // The details are read again on every bind.
            if (null==account) {
                userViewHolder.textViewMenu.setVisibility(View.VISIBLE);
            }
            else {
                userViewHolder.textViewMenu.setVisibility(View.GONE);
            }
            userViewHolder.textviewSpamCount.setText(answerList.getTotalSpamAnsCount());
            userViewHolder.textViewBestAnswerCount.setText(answerList.getTotalBestAnswerCount());
            // The name is split on runs of whitespace, and the pieces go to UserNameValidation
            // with an empty second argument. The result is upper-cased into the avatar's icon
            // text.
            String splitname[] = answerList.getUserName().toString().trim().trim().split("\\s+");
            String post_UserName = UserNameValidation.getFinalUserName(splitname,"");
            userViewHolder.imageview.setImageResource(R.drawable.bg_circle);
            userViewHolder.imageview.setColorFilter(Color.parseColor("#242754"));
            userViewHolder.iconText.setVisibility(View.VISIBLE);
            userViewHolder.iconText.setText(post_UserName.toString().toUpperCase());
            userViewHolder.institute.setText(answerList.getInstitute());
            userViewHolder.institute.setPaintFlags(userViewHolder.institute.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            String post_username = answerList.getUserName().toLowerCase().trim();
            StringBuffer res = new StringBuffer();
            // This title-cases each run of letters in the lower-cased name, so "jane DOE" becomes
            // "Jane Doe" and "o'neil" becomes "O'Neil". Characters other than a to z are kept
            // unchanged.
            String strPattern = "([a-z])([a-z]*)";
            Pattern p = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(post_username);
            while (m.find()) {
                m.appendReplacement(res, m.group(1).toUpperCase() + m.group(2).toLowerCase());
            }
            userViewHolder.userName.setText(m.appendTail(res).toString());
            userViewHolder.userPostedAnswer.setText(answerList.getAnswer());
            // Only the first character of the role is upper-cased, so "teacher" becomes "Teacher".
            // An empty role string would throw here.
            String firstUserRole_Upper = answerList.getUserRole().substring(0, 1).toUpperCase() + answerList.getUserRole().substring(1);
            userViewHolder.userRole.setText(firstUserRole_Upper);
            userViewHolder.timeStamp.setText(answerList.getTimeStamp());
            // This is a string comparison, so the best-answer banner appears only when the count
            // text is exactly "5".
            if (answerList.getTotalBestAnswerCount().equalsIgnoreCase("5")) {
                userViewHolder.viewShowBestAnswer.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.viewShowBestAnswer.setVisibility(View.GONE);
            }
            // Storing the holder as the tag lets the click handler call getAdapterPosition at tap
            // time. That gives the row's current position even if items were inserted after
            // binding.
            userViewHolder.institute.setTag(holder);
            userViewHolder.institute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder holder_clicked = (ViewHolder) view.getTag();
                    // Every click handler calls mClickListenr with no null check, so
                    // setOnClickListener must be called before rows can be tapped.
                    mClickListenr.onClick(holder_clicked.getAdapterPosition(), answers.get(holder_clicked.getAdapterPosition()));
                }
            });
            userViewHolder.textViewMenu.setTag(holder);
            userViewHolder.textViewMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder holder_clicked = (ViewHolder) view.getTag();
                    mClickListenr.onMenuClick(view, holder_clicked.getAdapterPosition(), answers.get(holder_clicked.getAdapterPosition()));
                }
            });
            userViewHolder.imageViewBestAnswer.setTag(holder);
            userViewHolder.imageViewBestAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder holder_clicked = (ViewHolder) view.getTag();
                    mClickListenr.onBestAnsClick(view,holder_clicked.getAdapterPosition(), answers.get(holder_clicked.getAdapterPosition()));
                }
            });
            // The best-answer count text and the best-answer icon both report the same
            // onBestAnsClick event.
            userViewHolder.textViewBestAnswerCount.setTag(holder);
            userViewHolder.textViewBestAnswerCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder holder_clicked = (ViewHolder) view.getTag();
                    mClickListenr.onBestAnsClick(view,holder_clicked.getAdapterPosition(), answers.get(holder_clicked.getAdapterPosition()));
                }
            });
            // The spam icon and the spam count text both report the same onSpamAnsClick event.
            userViewHolder.imageViewSpamAnswer.setTag(holder);
            userViewHolder.imageViewSpamAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder holder_clicked = (ViewHolder) view.getTag();
                    mClickListenr.onSpamAnsClick(view,holder_clicked.getAdapterPosition(), answers.get(holder_clicked.getAdapterPosition()));
                }
            });
            userViewHolder.textviewSpamCount.setTag(holder);
            userViewHolder.textviewSpamCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder holder_clicked = (ViewHolder) view.getTag();
                    mClickListenr.onSpamAnsClick(view,holder_clicked.getAdapterPosition(), answers.get(holder_clicked.getAdapterPosition()));
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            // The spinner row needs only its progress bar set to indeterminate. It carries no
            // model data.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    /**
     * Holds the spinner row. The constructor tints the indeterminate drawable black with MULTIPLY.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * The caller should call this after adding the results of a load-more request. Until then the
     * scroll listener will not request again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry produces a spinner row. A caller shows the spinner by adding null to the
        // list and hides it by removing that entry.
        return answers.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * This holds only the most recently bound answer holder.
     */
    ViewHolder userViewHolder;

    /**
     * Looks up every view in the answer row once, so binding does not repeat findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView userName, userPostedAnswer, userRole, institute, timeStamp, textviewSpamCount, textViewBestAnswerCount ,textViewMenu, iconText;
        private final ImageView imageViewBestAnswer, imageViewSpamAnswer,imageview;
        private final LinearLayout viewShowBestAnswer;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            userName = (TextView) itemView.findViewById(R.id.tv_users_name);
            userPostedAnswer = (TextView) itemView.findViewById(R.id.tv_posted_answer);
            userRole = (TextView) itemView.findViewById(R.id.tv_userrole);
            institute = (TextView) itemView.findViewById(R.id.tv_institute);
            timeStamp = (TextView) itemView.findViewById(R.id.tv_timestamp);
            textviewSpamCount = (TextView) itemView.findViewById(R.id.tv_spamcount);
            textViewBestAnswerCount = (TextView) itemView.findViewById(R.id.tv_bestanswercount);
            imageViewBestAnswer = (ImageView) itemView.findViewById(R.id.imgv_bestanswer);
            imageViewSpamAnswer = (ImageView) itemView.findViewById(R.id.imgv_spamanswer);
            textViewMenu = (TextView)itemView. findViewById(R.id.textViewmenuOptions);
            viewShowBestAnswer = (LinearLayout) itemView.findViewById(R.id.view_showbestanswer);
            iconText = (TextView) itemView.findViewById(R.id.icon_text);
            imageview =(ImageView) itemView.findViewById(R.id.imgv_profile);


        }
    }

    /**
     * Receives every tap from answer rows. It stays null until setOnClickListener is called.
     */
    private OnClickListner mClickListenr;

    public void setOnClickListener(OnClickListner listener) {
        mClickListenr = listener;
    }

    /**
     * Only one listener is kept, and setting a new one replaces the previous one.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Each callback gets the tapped row's adapter position as read at click time, plus the
     * matching entry from the list.
     */
    public interface OnClickListner {
        void onClick(int position, PostedAnswerList answer);
        void onMenuClick(View v, int position, PostedAnswerList answer);
        void onBestAnsClick(View v,int posiiton, PostedAnswerList answerList);
        void onSpamAnsClick(View v,int posiiton, PostedAnswerList answerList);
    }

}
