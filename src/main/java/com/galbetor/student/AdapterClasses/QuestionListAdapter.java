/*
 * Binds a list of QuestionDetailsList entries into review rows. Each row shows the question, up to
 * five options and an explanation, plus icons that mark the correct option and the option the user
 * picked. onCreateViewHolder inflates each row, and the ViewHolder caches its views and records
 * the layout size of seven image views. onBindViewHolder shows an image in place of any empty text
 * that has an image path; otherwise clearOptionImg restores the recorded size. Each bind also
 * re-attaches click handlers that pass the row's current adapter position and item to the one
 * OnClickListner set through setOnClickListener, which has to be set before the first tap.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.student.ModelClass.QuestionDetailsList;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder>
{

    List<QuestionDetailsList> questiondetails;
    Context context;
    /**
     * Receives every row, option-image, question-image and explanation-image tap; it stays null
     * until setOnClickListener is called.
     */
    private OnClickListner mClickListenr;

    /**
     * Stores the caller's list itself rather than a copy, so getItemCount and the click handlers
     * read it live; edits to it need a notify call on the adapter before rows redraw.
     */
    public QuestionListAdapter(List<QuestionDetailsList> list, Context context)
    {
        this.questiondetails = list;
        this.context=context;
    }

    @Override
    public QuestionListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflating against the parent with attachToRoot false gives the row layout params suited
        // to the RecyclerView while leaving attachment to the RecyclerView itself.
        View view = inflater.inflate(R.layout.questions_details_recyclerview, viewGroup, false);

        // The holder constructor reads the inflated image sizes here, before any bind changes
        // them, so these are the sizes clearOptionImg later restores.
        QuestionListAdapter.ViewHolder viewHolder = new QuestionListAdapter.ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final QuestionListAdapter.ViewHolder viewHolder, final int i)
    {
        // Every string read below has equals called on it, so each getter must return non-null or
        // binding this row throws.
        final QuestionDetailsList question = questiondetails.get(i);

        String questionName = question.getQuestionName();
        String option1 = question.getOptionOne();
        String option2 = question.getOptionTwo();
        String option3 = question.getOptionThree();
        String option4 = question.getOptionFour();
        String option5 = question.getOptionFive();
        String userAnswer = question.getUserSelectedAnswer();
        String correctanswer = question.getCorrectAnswer();
        String explanation = question.getExplanation();
        String answerOne = question.getAnswerOneImg();
        String answerTwo = question.getAnswerTwoImg();
        String answerThree = question.getAnswerThreeImg();
        String answerFour = question.getAnswerFourImg();
        String answerFive = question.getAnswerFiveImg();
        String explanationImg = question.getExplanationImg();
        String questionImg = question.getQuestionImg();

        //this condition is to show question image and explanation image if have
        if (questionName.equals("") && !questionImg.equals("")) {
            //question image
            viewHolder.questionImg.getLayoutParams().height = 200;
            viewHolder.questionImg.getLayoutParams().width = 200;
            viewHolder.questionImg.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image path is appended to a fixed server base URL, and Picasso loads it
            // asynchronously into the 200 by 200 view, which FIT_XY stretches the picture to fill.
            Picasso.get().load("https://www.campus-portal.example/superadmin/" + questionImg).into(viewHolder.questionImg);
        } else {
            // Otherwise the question image view goes back to index 5 of the recorded sizes with
            // any pending load cancelled, so a recycled holder does not later receive the previous
            // row's picture.
            clearOptionImg(viewHolder.questionImg, viewHolder.optionImgHeights[5], viewHolder.optionImgWidths[5]);
        }

        // Same rule for the explanation: only an empty explanation text with a non-empty image
        // path shows the picture, and index 6 holds this view's original size.
        if (explanation.equals("") && !explanationImg.equals("")) {
            //explanation image
            viewHolder.explainationImg.getLayoutParams().height = 200;
            viewHolder.explainationImg.getLayoutParams().width = 200;
            viewHolder.explainationImg.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://www.campus-portal.example/superadmin/" + explanationImg).into(viewHolder.explainationImg);
        } else {
            clearOptionImg(viewHolder.explainationImg, viewHolder.optionImgHeights[6], viewHolder.optionImgWidths[6]);
        }

        //this condition is to show answers images if have
        if (option1.equals("") && !answerOne.equals("")) {
            // Example: option1 "" with a non-empty answerOne takes this branch and the view
            // becomes 200 by 200; option1 with any text keeps the text and clears the image view
            // even when answerOne is set.
            viewHolder.loadImgViewOptionOne.getLayoutParams().height = 200;
            viewHolder.loadImgViewOptionOne.getLayoutParams().width = 200;
            viewHolder.loadImgViewOptionOne.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://www.campus-portal.example/superadmin/" + answerOne).into(viewHolder.loadImgViewOptionOne);
        } else {
            // Indices 0 to 4 of the recorded sizes match option images one to five, in the order
            // the holder constructor listed them.
            clearOptionImg(viewHolder.loadImgViewOptionOne, viewHolder.optionImgHeights[0], viewHolder.optionImgWidths[0]);
        }

        if (option2.equals("") && !answerTwo.equals("")) {
            viewHolder.loadImgViewOptionTwo.getLayoutParams().height = 200;
            viewHolder.loadImgViewOptionTwo.getLayoutParams().width = 200;
            viewHolder.loadImgViewOptionTwo.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://www.campus-portal.example/superadmin/" + answerTwo).into(viewHolder.loadImgViewOptionTwo);
        } else {
            clearOptionImg(viewHolder.loadImgViewOptionTwo, viewHolder.optionImgHeights[1], viewHolder.optionImgWidths[1]);
        }

        if (option3.equals("") && !answerThree.equals("")) {
            viewHolder.loadImgViewOptionThree.getLayoutParams().height = 200;
            viewHolder.loadImgViewOptionThree.getLayoutParams().width = 200;
            viewHolder.loadImgViewOptionThree.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://www.campus-portal.example/superadmin/" + answerThree).into(viewHolder.loadImgViewOptionThree);
        } else {
            clearOptionImg(viewHolder.loadImgViewOptionThree, viewHolder.optionImgHeights[2], viewHolder.optionImgWidths[2]);
        }

        if (option4.equals("") && !answerFour.equals("")) {
            viewHolder.loadImgViewOptionFour.getLayoutParams().height = 200;
            viewHolder.loadImgViewOptionFour.getLayoutParams().width = 200;
            viewHolder.loadImgViewOptionFour.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://www.campus-portal.example/superadmin/" + answerFour).into(viewHolder.loadImgViewOptionFour);
        } else {
            clearOptionImg(viewHolder.loadImgViewOptionFour, viewHolder.optionImgHeights[3], viewHolder.optionImgWidths[3]);
        }

        if (option5.equals("") && !answerFive.equals("")) {
            viewHolder.loadImgViewOptionFive.getLayoutParams().height = 200;
            viewHolder.loadImgViewOptionFive.getLayoutParams().width = 200;
            viewHolder.loadImgViewOptionFive.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load("https://www.campus-portal.example/superadmin/" + answerFive).into(viewHolder.loadImgViewOptionFive);
        } else {
            clearOptionImg(viewHolder.loadImgViewOptionFive, viewHolder.optionImgHeights[4], viewHolder.optionImgWidths[4]);
        }

        // The option text is hidden only when both the option text and its image path equal the
        // literal text "null"; INVISIBLE keeps its space in the layout, and the else branch makes
        // recycled holders visible again.
        if(option1.equals("null") && answerOne.equals("null")){
            viewHolder.tv_option1.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_option1.setVisibility(View.VISIBLE);
        }
        if(option2.equals("null") && answerTwo.equals("null")){
            viewHolder.tv_option2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_option2.setVisibility(View.VISIBLE);
        }
        if(option3.equals("null") && answerThree.equals("null")){
            viewHolder.tv_option3.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_option3.setVisibility(View.VISIBLE);
        }
        if(option4.equals("null") && answerFour.equals("null")){
            viewHolder.tv_option4.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_option4.setVisibility(View.VISIBLE);
        }
        if(option5.equals("null") && answerFive.equals("null")){
            viewHolder.tv_option5.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_option5.setVisibility(View.VISIBLE);
        }

        // All five marker icons are cleared first because holders are reused; each of the three
        // chains below sets at most one icon, so a tick or cross from an earlier row would
        // otherwise remain.
        viewHolder.imgv_option1.setImageDrawable(null);
        viewHolder.imgv_option2.setImageDrawable(null);
        viewHolder.imgv_option3.setImageDrawable(null);
        viewHolder.imgv_option4.setImageDrawable(null);
        viewHolder.imgv_option5.setImageDrawable(null);

        //this condition is to show correct answer and to show wrong answers
        if(correctanswer.equals("1") && userAnswer.equals(correctanswer)){
            // First chain: a tick on the correct option when the user's answer matches it.
            viewHolder.imgv_option1.setImageResource(R.drawable.right_answer);
        }else if(correctanswer.equals("2") && userAnswer.equals(correctanswer)){
            viewHolder.imgv_option2.setImageResource(R.drawable.right_answer);
        }else if(correctanswer.equals("3") && userAnswer.equals(correctanswer)){
            viewHolder.imgv_option3.setImageResource(R.drawable.right_answer);
        }else if(correctanswer.equals("4") && userAnswer.equals(correctanswer)){
            viewHolder.imgv_option4.setImageResource(R.drawable.right_answer);
        }else if(correctanswer.equals("5") && userAnswer.equals(correctanswer)){
            viewHolder.imgv_option5.setImageResource(R.drawable.right_answer);
        }

        // Second chain: a cross on the option the user picked when it is not the correct one.
        // Example: correct "2" and user "4" give no tick above, a cross on option four here and a
        // tick on option two in the next chain.
        if (!correctanswer.equals("1") && userAnswer.equals("1")){
            viewHolder.imgv_option1.setImageResource(R.drawable.wrong_answer_icon);
        }else if (!correctanswer.equals("2") && userAnswer.equals("2")){
            viewHolder.imgv_option2.setImageResource(R.drawable.wrong_answer_icon);
        }else if (!correctanswer.equals("3") && userAnswer.equals("3")){
            viewHolder.imgv_option3.setImageResource(R.drawable.wrong_answer_icon);
        }else if (!correctanswer.equals("4") && userAnswer.equals("4")){
            viewHolder.imgv_option4.setImageResource(R.drawable.wrong_answer_icon);
        }else if(!correctanswer.equals("5") && userAnswer.equals("5")){
            viewHolder.imgv_option5.setImageResource(R.drawable.wrong_answer_icon);
        }

        // Third chain ticks the correct option when the user picked anything else, including a
        // value outside "1" to "5". With correct "3" and user "3" only the first chain acts. A
        // correct answer outside "1" to "5" leaves every tick empty.
        if (correctanswer.equals("1") && !userAnswer.equals("1")){
            viewHolder.imgv_option1.setImageResource(R.drawable.right_answer);
        }else if (correctanswer.equals("2") && !userAnswer.equals("2")){
            viewHolder.imgv_option2.setImageResource(R.drawable.right_answer);
        }else if (correctanswer.equals("3") && !userAnswer.equals("3")){
            viewHolder.imgv_option3.setImageResource(R.drawable.right_answer);
        }else if (correctanswer.equals("4") && !userAnswer.equals("4")){
            viewHolder.imgv_option4.setImageResource(R.drawable.right_answer);
        }else if(correctanswer.equals("5") && !userAnswer.equals("5")){
            viewHolder.imgv_option5.setImageResource(R.drawable.right_answer);
        }


        // The question-number label turns red when the stored user answer is "-1" and takes
        // #228B22 for any other value, including a wrong choice.
        if (userAnswer.equals("-1")){
            viewHolder.tv_questionname.setTextColor(Color.RED);
        } else{
            viewHolder.tv_questionname.setTextColor(Color.parseColor("#228B22"));
        }

        // Texts are set even when an image replaces them; an empty string leaves the text view
        // blank beside the image.
        viewHolder.tv_question_name.setText(questionName);
        viewHolder.tv_option1.setText(option1);
        viewHolder.tv_option2.setText(option2);
        viewHolder.tv_option3.setText(option3);
        viewHolder.tv_option4.setText(option4);
        viewHolder.tv_option5.setText(option5);
        viewHolder.tv_question_explanation.setText(explanation);
        // Storing the holder as the tag lets the click code recover it from the tapped view and
        // read its current adapter position, which stays correct after items move, unlike the
        // bound index i.
        viewHolder.view.setTag(viewHolder);

        // Listeners are replaced on every bind, so each row view carries one handler, and it acts
        // on the holder's current position.
        viewHolder.view.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                final QuestionListAdapter.ViewHolder holder = (QuestionListAdapter.ViewHolder) view.getTag();
                mClickListenr.onClick(holder.getAdapterPosition(),questiondetails.get(holder.getAdapterPosition()));
            }
        });

        // Each image view gets the same tag-and-listener pair and forwards to its own
        // OnClickListner method, with the item looked up in the live list at tap time.
        viewHolder.loadImgViewOptionOne.setTag(viewHolder);

        viewHolder.loadImgViewOptionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                mClickListenr.onOptionOneImgClick(holder.getAdapterPosition(), questiondetails.get(holder.getAdapterPosition()));
            }
        });

        viewHolder.loadImgViewOptionTwo.setTag(viewHolder);

        viewHolder.loadImgViewOptionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                mClickListenr.onOptionTwoImgClick(holder.getAdapterPosition(), questiondetails.get(holder.getAdapterPosition()));
            }
        });

        viewHolder.loadImgViewOptionThree.setTag(viewHolder);

        viewHolder.loadImgViewOptionThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                mClickListenr.onOptionThreeImgClick(holder.getAdapterPosition(), questiondetails.get(holder.getAdapterPosition()));
            }
        });

        viewHolder.loadImgViewOptionFour.setTag(viewHolder);

        viewHolder.loadImgViewOptionFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                mClickListenr.onOptionFourImgClick(holder.getAdapterPosition(), questiondetails.get(holder.getAdapterPosition()));
            }
        });

        viewHolder.loadImgViewOptionFive.setTag(viewHolder);

        viewHolder.loadImgViewOptionFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                mClickListenr.onOptionFiveImgClick(holder.getAdapterPosition(), questiondetails.get(holder.getAdapterPosition()));
            }
        });

        // The question and explanation images follow the same pattern; their listeners stay
        // attached even when the view has been reset to its text-mode size.
        viewHolder.questionImg.setTag(viewHolder);

        viewHolder.questionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                mClickListenr.onQuestionImgClick(holder.getAdapterPosition(), questiondetails.get(holder.getAdapterPosition()));
            }
        });

        viewHolder.explainationImg.setTag(viewHolder);

        viewHolder.explainationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                mClickListenr.onExplanationImgClick(holder.getAdapterPosition(), questiondetails.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return questiondetails.size();
    }

    /**
     * Undoes the image-mode setup for one view: drops its drawable and puts back the width and
     * height recorded when the holder was built.
     */
    private void clearOptionImg(ImageView img, int height, int width)
    {
        // Cancelling first stops a slower load started for this holder's previous row from filling
        // the view after it has been cleared.
        Picasso.get().cancelRequest(img);
        img.setImageDrawable(null);
        img.getLayoutParams().height = height;
        img.getLayoutParams().width = width;
    }

    /**
     * Replaces any previous listener; the adapter keeps a single one, and every row and image tap
     * goes to it.
     */
    public void setOnClickListener(OnClickListner clickListener)
    {
        this.mClickListenr = clickListener;
    }

    /**
     * Each callback carries the adapter position and the item at that position in the live list;
     * each image callback belongs to one image view.
     */
    public interface OnClickListner
    {
        void onClick(int position, QuestionDetailsList qList);
        void onOptionOneImgClick(int position, QuestionDetailsList qList);
        void onOptionTwoImgClick(int position, QuestionDetailsList qList);
        void onOptionThreeImgClick(int position, QuestionDetailsList qList);
        void onOptionFourImgClick(int position, QuestionDetailsList qList);
        void onOptionFiveImgClick(int position, QuestionDetailsList qList);
        void onQuestionImgClick(int position, QuestionDetailsList qList);
        void onExplanationImgClick(int position, QuestionDetailsList qList);

    }

    /**
     * Caches the row's views once per inflation, so binds avoid repeated findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public View view;
        private final TextView tv_question_name;
        private final TextView tv_option1;
        private final TextView tv_option2;
        private final TextView tv_option3;
        private final TextView tv_option4;
        private final TextView tv_option5;
        private final TextView tv_question_explanation;
        private final ImageView imgv_option1;
        private final ImageView imgv_option2;
        private final ImageView imgv_option3;
        private final ImageView imgv_option4;
        private final ImageView imgv_option5;
        private final ImageView loadImgViewOptionOne;
        private final ImageView loadImgViewOptionTwo;
        private final ImageView loadImgViewOptionThree;
        private final ImageView loadImgViewOptionFour;
        private final ImageView loadImgViewOptionFive;
        private final ImageView explainationImg;
        private final ImageView questionImg;
        private final TextView tv_questionname;
        /**
         * Original layout heights and widths of seven image views: indices 0 to 4 are option
         * images one to five, 5 is the question image and 6 is the explanation image.
         */
        private final int[] optionImgHeights = new int[7];
        private final int[] optionImgWidths = new int[7];


        public ViewHolder(View itemView)
        {
            super(itemView);
            this.view=itemView;
            tv_question_name=itemView.findViewById(R.id.tv_question_name);
            tv_option1=itemView.findViewById(R.id.tv_option1);
            tv_option2=itemView.findViewById(R.id.tv_option2);
            tv_option3=itemView.findViewById(R.id.tv_option3);
            tv_option4=itemView.findViewById(R.id.tv_option4);
            tv_option5=itemView.findViewById(R.id.tv_option5);
            tv_question_explanation=itemView.findViewById(R.id.tv_question_explanation);
            imgv_option1=itemView.findViewById(R.id.imgv_option1);
            imgv_option2=itemView.findViewById(R.id.imgv_option2);
            imgv_option3=itemView.findViewById(R.id.imgv_option3);
            imgv_option4=itemView.findViewById(R.id.imgv_option4);
            imgv_option5=itemView.findViewById(R.id.imgv_option5);
            loadImgViewOptionOne=itemView.findViewById(R.id.imgv_optionOneImg);
            loadImgViewOptionTwo=itemView.findViewById(R.id.imgv_optionTwoImg);
            loadImgViewOptionThree=itemView.findViewById(R.id.imgv_optionThreeImg);
            loadImgViewOptionFour=itemView.findViewById(R.id.imgv_optionFourImg);
            loadImgViewOptionFive=itemView.findViewById(R.id.imgv_optionFiveImg);
            explainationImg=itemView.findViewById(R.id.imgv_explanationImg);
            questionImg=itemView.findViewById(R.id.imgv_recyclerQuestionImg);
            tv_questionname=itemView.findViewById(R.id.tv_question_recycler_questionnumber);
            // This order fixes the index meaning used by onBindViewHolder, so reordering it means
            // changing every clearOptionImg index too. Values come from the inflated layout
            // params, so they may be the match_parent or wrap_content constants as well as pixel
            // sizes.
            ImageView[] optionImgs = {loadImgViewOptionOne, loadImgViewOptionTwo, loadImgViewOptionThree, loadImgViewOptionFour, loadImgViewOptionFive, questionImg, explainationImg};
            for (int k = 0; k < optionImgs.length; k++) {
                optionImgHeights[k] = optionImgs[k].getLayoutParams().height;
                optionImgWidths[k] = optionImgs[k].getLayoutParams().width;
            }
        }
    }
}
