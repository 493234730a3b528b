/*
 * Lists questions in a RecyclerView with endless scrolling. A null entry in the list stands for a
 * loading row with a spinner, and every other entry is drawn as a question card. The constructor
 * attaches a scroll listener to the given RecyclerView that asks an OnLoadMoreListener for more
 * data when the last visible row comes within five rows of the end. It then blocks further
 * requests until setLoaded is called. Each card shows a tinted circle with text, the poster's name
 * and role, the subject, a tappable institute link, a timestamp and an answer count. Taps on the
 * card go to onClick, and taps on the answer count or the next button go to onNextClick.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.LocalQuestionsList;
import com.galbetor.student.Utils.UserNameValidation;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnClickListner mClickListenr;
    List<LocalQuestionsList> questions;
    View view;
    Context context;
    Spanned instituteName;
    /**
     * Overwritten on each bind of a question row, so it refers to the most recently bound question
     * holder.
     */
    ViewHolder userViewHolder;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    /**
     * Number of rows before the end at which the next load is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public LocalQuestionAdapter(List<LocalQuestionsList> questions, Context context, RecyclerView recyclerView) {
        this.questions = questions;
        this.context = context;

        // The RecyclerView must already have a LinearLayoutManager when this adapter is built.
        // Another manager type makes this cast throw ClassCastException. With no manager set, the
        // scroll listener fails with NullPointerException.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // With 20 rows and row 15 as the last visible, 20 <= 15 + 5 holds and a load is
                // requested. isLoading then stays true, so further scrolling asks for nothing
                // until setLoaded resets it. The flag is set even when no OnLoadMoreListener is
                // registered.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.local_questionlist_recyclerview, parent, false);
            return new LocalQuestionAdapter.ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_item_recyclerview, parent, false);
            return new LocalQuestionAdapter.LoadingViewHolder(view);
        }

        // getItemViewType yields only 0 or 1, so this line is not reached.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocalQuestionAdapter.ViewHolder) {

            LocalQuestionsList list = questions.get(position);

            userViewHolder = (LocalQuestionAdapter.ViewHolder) holder;
            // Splits the trimmed name on runs of whitespace, so "Ana  Maria" gives two words.
            // UserNameValidation.getFinalUserName turns the words into the text that is
            // upper-cased and drawn over the circle.
            String[] stringResullt = list.getUserName().toString().trim().trim()
                    .split("\\s+");

            String firstCharResult = "";
            firstCharResult = UserNameValidation.getFinalUserName(stringResullt, firstCharResult);

            userViewHolder.imageview.setImageResource(R.drawable.bg_circle);
            // Every row gets the same fixed tint on its circle drawable.
            userViewHolder.imageview.setColorFilter(Color.parseColor("#242754"));
            userViewHolder.iconText.setVisibility(View.VISIBLE);
            userViewHolder.iconText.setText(firstCharResult.toString().toUpperCase());
            // The count is compared as a string, so only exactly "0" gets the red background. Any
            // other text, including "00", gets green.
            if (list.getAnswerCount().equals("0")) {
                userViewHolder.answerCount.setBackgroundResource(R.drawable.rounded_red_button);
            } else {
                userViewHolder.answerCount.setBackgroundResource(R.drawable.rounded_green_button);
            }

            String userRole = list.getUserRole();
            // Upper-cases the first letter of the role, so "student" becomes "Student". An empty
            // role string makes substring throw StringIndexOutOfBoundsException.
            String capital = userRole.substring(0, 1).toUpperCase() + userRole.substring(1);

            // capitalise each word of the user name
            String getSubject = list.getUserName().toLowerCase().toString().trim();
            StringBuffer buf = new StringBuffer();
            // Each match is a run of letters whose first letter is upper-cased and the rest
            // lower-cased. Characters between matches are copied through by appendReplacement and
            // appendTail. For example, "john o'neil" becomes "John O'Neil", and the following
            // lines append "  ( Student ) ".
            Pattern pat2 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher mat2 = pat2.matcher(getSubject);
            while (mat2.find()) {
                mat2.appendReplacement(
                        buf,
                        mat2.group(1).toUpperCase() + mat2.group(2).toLowerCase()

                );
            }
            mat2.appendTail(buf);
            StringBuffer userName = buf.append("  " + "( " + capital + " ) ");
            userViewHolder.SubjectName.setText(userName.toString());


            userViewHolder.subject.setText(list.getSubject());

            // Builds an HTML anchor whose target is the institute's page under a fixed base
            // address and whose text is the institute name. The leading line break puts the link
            // on its own line.
            instituteName = Html.fromHtml( "<br /><a href='https://www.edu-portal.example/institute/home/"+list.getInstitute()  + "'>" + list.getInstitute() + "</a>");
            // makes the institute link clickable
            userViewHolder.institute.setMovementMethod(LinkMovementMethod.getInstance());
            userViewHolder.institute.setText(instituteName);

            userViewHolder.timestamp.setText(list.getTimeStamp());


            userViewHolder.answerCount.setText(list.getAnswerCount() + " Answers");

            // The holder is saved as a tag on each tappable view. The handlers can then look up
            // the adapter position at tap time rather than using the position from this bind.
            userViewHolder.view.setTag(holder);

            userViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalQuestionAdapter.ViewHolder holder = (LocalQuestionAdapter.ViewHolder) view.getTag();
                    mClickListenr.onClick(holder.getAdapterPosition(), questions.get(holder.getAdapterPosition()));
                }
            });

            userViewHolder.answerCount.setTag(holder);
            ///for nextClick
            userViewHolder.answerCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalQuestionAdapter.ViewHolder holder = (LocalQuestionAdapter.ViewHolder) view.getTag();
                    mClickListenr.onNextClick(holder.getAdapterPosition(), questions.get(holder.getAdapterPosition()));
                }
            });
            userViewHolder.buttonGoNext.setTag(holder);
            ///for nextClick
            userViewHolder.buttonGoNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalQuestionAdapter.ViewHolder holder = (LocalQuestionAdapter.ViewHolder) view.getTag();
                    mClickListenr.onNextClick(holder.getAdapterPosition(), questions.get(holder.getAdapterPosition()));
                }
            });

        } else if (holder instanceof LocalQuestionAdapter.LoadingViewHolder) {
            ((LocalQuestionAdapter.LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is attached.
        return questions == null ? 0 : questions.size();
    }


    /**
     * Must be called after each load-more request finishes. Otherwise isLoading stays true and no
     * further loads are requested.
     */
    public void setLoaded() {
        isLoading = false;
    }


    @Override
    public int getItemViewType(int position) {
        // Showing the spinner means placing a null at that position in the list.
        return questions.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @SuppressWarnings("unused")
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
            // Multiplying the spinner's drawable by black tints it black.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView SubjectName;
        private final TextView SubjectId;
        private final TextView subject;
        private final TextView timestamp;
        private final Button answerCount;
        private final Button buttonGoNext;
        private final TextView iconText;
        private final ImageView imageview;
        private final TextView institute;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            SubjectName = view.findViewById(R.id.tv_subjectlist);
            SubjectId = view.findViewById(R.id.tv_subjectid);
            subject = view.findViewById(R.id.tv_subject);
            timestamp = view.findViewById(R.id.tv_timestamp);
            answerCount = view.findViewById(R.id.btn_answercount);
            buttonGoNext = view.findViewById(R.id.btngonext);
            iconText = view.findViewById(R.id.icon_text);
            imageview = view.findViewById(R.id.imgv_profile);
            institute = view.findViewById(R.id.tv_institute);
        }
    }


    /**
     * onClick handles taps on the whole card, and onNextClick handles taps on the answer count or
     * the next button.
     */
    public interface OnClickListner {
        void onClick(int pos, LocalQuestionsList subjectQuestion);

        void onNextClick(int pos, LocalQuestionsList subjectQuestion);
    }

    public void setOnClickListener(OnClickListner listner) {
        mClickListenr = listner;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


}
