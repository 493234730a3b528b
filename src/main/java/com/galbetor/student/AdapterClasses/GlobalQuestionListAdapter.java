/*
 * Shows a paged feed of questions and extends it as the user scrolls. A scroll listener on the
 * given RecyclerView calls OnLoadMoreListener.onLoadMore when the end is near, then makes no
 * further calls until the owner calls setLoaded. A null entry in the list is shown as a loading
 * row with a spinner; every other entry becomes a question card showing initials, name and role,
 * subject, time, answer count and an institute link. Tapping a card calls onClick on the
 * registered OnClickListner, while the answer count button and the arrow button call
 * onClickGonext.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.GlobalQuestionsList;
import com.galbetor.student.Utils.UserNameValidation;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GlobalQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType maps null entries to VIEW_TYPE_LOADING and all other entries to
     * VIEW_TYPE_ITEM, and onCreateViewHolder inflates the layout that matches each type.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;

    private OnClickListner mClickListenr;
    Context context;
    List<GlobalQuestionsList> questions;
    private boolean isLoading;
    /**
     * This is how many rows before the end of the list trigger the next load.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    private static final String TAG = GlobalQuestionListAdapter.class.getSimpleName();
    View view ;
    /**
     * Holds the holder bound most recently; each question bind overwrites it.
     */
    ViewHolder userViewHolder;
    Spanned instituteUrl;

    public GlobalQuestionListAdapter(List<GlobalQuestionsList> questions, Context context, RecyclerView recyclerView) {
        this.questions = questions;
        this.context = context;

        // The RecyclerView must already have a LinearLayoutManager when the adapter is created, or
        // this cast throws ClassCastException. The scroll listener uses this manager for its item
        // counts.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // Example: with 20 items and last visible position 15, 20 <= 15 + 5, so a load
                // starts. isLoading then stays true even if no listener is set, so no further load
                // starts until setLoaded is called.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.global_questions_list_recyclerview, parent, false);
            return new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.load_more_item_recyclerview, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder)
        {
            final GlobalQuestionsList question = questions.get(position);

            userViewHolder = (ViewHolder) holder;

            String strname = question.getUserName().toString();
            // The trimmed name is split on runs of whitespace, and
            // UserNameValidation.getFinalUserName builds the icon text from the resulting words.
            // That text is shown upper-cased over a tinted circle.
            String id = strname.trim().trim();
            String[] strngar = id.split("\\s+");

            String iconText = "";
            iconText= UserNameValidation.getFinalUserName(strngar,iconText);

            userViewHolder.imageview.setImageResource(R.drawable.bg_circle);

            userViewHolder.imageview.setColorFilter(Color.parseColor("#242754"));
            userViewHolder.iconText.setVisibility(View.VISIBLE);
            userViewHolder.iconText.setText(iconText.toString().toUpperCase());


            // Zero answers gets the red background and any other count gets green. The count is
            // compared as a string, so only exactly "0" counts as zero.
            if(question.getAnswerCount().equals("0")){
                userViewHolder.answerCount.setBackgroundResource(R.drawable.rounded_red_button);
            }else{
                userViewHolder.answerCount.setBackgroundResource(R.drawable.rounded_green_button);
            }

            // Upper-cases the first letter of the role, so "student" becomes "Student". The role
            // must be at least one character long, or substring throws.
            String userType=question.getUserRole().substring(0,1).toUpperCase()+ question.getUserRole().substring(1);

            String sourceString = question.getUserName().toLowerCase().trim();

            // Capitalize the first letter of each word of the user name
            StringBuffer result = new StringBuffer();
            // Each run of letters is one match, where group 1 is the first letter and group 2 is
            // the rest. For example, "jOHN o'neil" is lower-cased to "john o'neil" and becomes
            // "John O'Neil". Characters that are not letters are copied through by
            // appendReplacement and appendTail.
            Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(sourceString);
            while (matcher.find()) {
                matcher.appendReplacement(result, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase() );
            }

            matcher.appendTail(result);

            userViewHolder.SubjectName.setText(result.toString() +"  ( "  +userType+  " ) " );
            userViewHolder.subject.setText(question.getSubject());
            userViewHolder.timestamp.setText(question.getTimeStamp());
            userViewHolder.answerCount.setText(question.getAnswerCount() + " Answers");

            // The institute value is HTML-escaped before it goes into both the link target and the
            // link text. Characters such as < or & are then shown as text instead of being read as
            // markup by Html.fromHtml.
            String institute = TextUtils.htmlEncode(String.valueOf(question.getInstitute()));
            instituteUrl = Html.fromHtml("<br /><a href='https://www.campus-portal.example/institute/home/" + institute + "'>"+ institute+"</a>");

            // LinkMovementMethod makes the link in this text view respond to taps.
            userViewHolder.institute.setMovementMethod(LinkMovementMethod.getInstance());
            userViewHolder.institute.setText(instituteUrl);

            // The tag is the bound holder. Each handler casts it back and reads the adapter
            // position when the tap happens.
            userViewHolder.view.setTag(holder);
            userViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    mClickListenr.onClick(holder.getAdapterPosition(), questions.get(holder.getAdapterPosition()));
                }
            });

            // The answer count button and the arrow button both call onClickGonext.
            userViewHolder.answerCount.setTag(holder);
            userViewHolder.answerCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    mClickListenr.onClickGonext(holder.getAdapterPosition(), questions.get(holder.getAdapterPosition()));
                }
            });

            userViewHolder.buttonArroenext.setTag(holder);
            userViewHolder.buttonArroenext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    mClickListenr.onClickGonext(holder.getAdapterPosition(), questions.get(holder.getAdapterPosition()));
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The spinner shows indefinite progress while the next page loads.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return questions == null ? 0 : questions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView SubjectName;
        private final TextView SubjectId;
        private final TextView subject;
        private final TextView institute;
        private final TextView timestamp;
        private final Button answerCount;
        private final LinearLayout linearLayOutColor;
        private final Button buttonArroenext;
        public View view;
        private final TextView iconText;
        private final ImageView imageview;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.view = itemView;
            SubjectName = itemView.findViewById(R.id.tv_subjectlist);
            SubjectId = itemView.findViewById(R.id.tv_subjectid);
            subject = itemView.findViewById(R.id.tv_subject);
            institute = itemView.findViewById(R.id.tv_institute);
            timestamp = itemView.findViewById(R.id.tv_timestamp);
            answerCount = itemView.findViewById(R.id.btn_answercount);
            linearLayOutColor = itemView.findViewById(R.id.gonexxtLinear);
            buttonArroenext = itemView.findViewById(R.id.btneditinfo);
            iconText = itemView.findViewById(R.id.icon_text);
            imageview = itemView.findViewById(R.id.imgv_profile);

        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
            // Tints the spinner black by multiplying its drawable's colors.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * The owner must call this after each load finishes; until then the scroll listener does not
     * call onLoadMore again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Null elements are drawn with the loading layout, and the question-binding branch skips
        // them.
        return questions.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void setOnClickListener(OnClickListner mClickListenr){
        this.mClickListenr = mClickListenr;
    }
    public interface OnClickListner{
        void onClick(int position, GlobalQuestionsList globalQuestionsList);
        void onClickGonext(int position, GlobalQuestionsList globalQuestionsList);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
