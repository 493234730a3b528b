/*
 * Shows a help screen of six question rows and opens an answer screen for whichever row is tapped.
 * onCreateView inflates the layout, sets the activity title, writes the six question texts into
 * their TextViews, and makes the fragment the click listener of each enclosing RelativeLayout.
 * onClick maps the tapped layout's id to a word from "one" to "six" and starts
 * UserHelpAnswerActivity with that word under the "instruction" extra. The question shown in each
 * row and the word sent for it are paired only by their order in these two methods, so both must
 * change together.
 */
package com.galbetor.Events.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbetor.Events.activities.UserHelpAnswerActivity;
import com.galbetor.R;

public class HelpFragment extends Fragment implements View.OnClickListener {

    /**
     * Question labels only; each sits inside the RelativeLayout of the same ordinal below, and
     * that layout is the view that receives the taps.
     */
    private TextView instructionOne,instructionTwo,instructionThree,instructionFour,instructionFive,instructionSix;
    /**
     * Tap targets for the six rows; their ids are the case labels that onClick switches on.
     */
    private RelativeLayout relativeOne,relativeTwo,relativeThree,relativefour,relativeFive,relativeSix;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.events_helpfragment,container,false);

        // Needs the fragment to be attached to an activity when the view is created, since the
        // title is set on the host activity.
        getActivity().setTitle("Help");

        instructionOne = (TextView) view.findViewById(R.id.instruction_one);
        instructionTwo = (TextView) view.findViewById(R.id.tv_instructiontwo);
        instructionThree = (TextView) view.findViewById(R.id.instruction_three);
        instructionFour = (TextView) view.findViewById(R.id.tv_instruction_four);
        instructionFive = (TextView) view.findViewById(R.id.tv_instruction_five);
        instructionSix = (TextView) view.findViewById(R.id.tv_instruction_six);
         relativeOne = (RelativeLayout) view.findViewById(R.id.relative_instone);
         relativeTwo = (RelativeLayout) view.findViewById(R.id.relative_insttwo);
         relativeThree = (RelativeLayout) view.findViewById(R.id.relative_instthree);
         relativefour = (RelativeLayout) view.findViewById(R.id.relative_instfour);
          relativeFive = (RelativeLayout) view.findViewById(R.id.relative_instfive);
          relativeSix = (RelativeLayout) view.findViewById(R.id.relative_instsix);

        // Question texts are set in code rather than in the layout; the n-th text here must stay
        // matched with the n-th word sent in onClick, or a question would open the wrong answer.
        instructionOne.setText("What is Collaborative Learning?");
        instructionTwo.setText("Why to register in collaborative learning for existing campushub users?");
        instructionThree.setText("How to apply to any event?");
        instructionFour.setText("Why all events are not having Apply Option?");
        instructionFive.setText("How to post my organisation events in campushub collaborative learning platform?");
        instructionSix.setText("How to find already applied event details?");


        // One shared listener for all six rows; onClick tells them apart only by view id.
        relativeOne.setOnClickListener(this);
        relativeTwo.setOnClickListener(this);
        relativeThree.setOnClickListener(this);
        relativefour.setOnClickListener(this);
        relativeFive.setOnClickListener(this);
        relativeSix.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {

        // Each case builds a fresh explicit intent to the same activity and differs only in the
        // extra value, from "one" for the first row to "six" for the sixth; a view id that matches
        // no case starts nothing.
        switch (v.getId()){
            case R.id.relative_instone:
                Intent intentone = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intentone.putExtra("instruction","one");
                startActivity(intentone);
                break;

            case R.id.relative_insttwo:
                Intent intent = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intent.putExtra("instruction","two");
                startActivity(intent);
                break;

            case R.id.relative_instthree:
                Intent intentThree = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intentThree.putExtra("instruction","three");
                startActivity(intentThree);
                break;

            case R.id.relative_instfour:
                Intent intentFour = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intentFour.putExtra("instruction","four");
                startActivity(intentFour);
                break;

            case R.id.relative_instfive:
                Intent intentFive = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intentFive.putExtra("instruction","five");
                startActivity(intentFive);
                break;

            case R.id.relative_instsix:
                Intent intentSix = new Intent(getActivity(), UserHelpAnswerActivity.class);
                intentSix.putExtra("instruction","six");
                startActivity(intentSix);
                break;

        }

    }
}
