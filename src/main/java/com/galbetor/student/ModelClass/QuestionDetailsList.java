package com.galbetor.student.ModelClass;

/**
 * One answered question of a finished exam, as shown by QuestionListAdapter in
 * ResultAnalysisOfGivenExam. All values come from the local exam database; the image fields hold
 * relative image names. There are no setters.
 */
public class QuestionDetailsList {

    /**
     * There are no setters, but the fields are package-private, so code in ModelClass can still
     * change them after construction.
     */
    String questionName,optionOne,optionTwo,optionThree,optionFour,optionFive,userSelectedAnswer,
            correctAnswer,explanation,answerOneImg,answerTwoImg,answerThreeImg,answerFourImg,answerFiveImg,
            explanationImg,questionImg;

    /**
     * Sixteen String parameters in a row: the question, its five options, the chosen and the correct
     * answer, the explanation, then the five option images, the explanation image and the question
     * image. Swapping two still compiles, so keep this order.
     */
    public QuestionDetailsList(String questionName, String optionOne, String optionTwo, String optionThree, String optionFour, String optionFive, String userSelectedAnswer, String correctAnswer, String explanation, String answerOneImg, String answerTwoImg, String answerThreeImg, String answerFourImg, String answerFiveImg, String explanationImg, String questionImg) {
        this.questionName = questionName;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.userSelectedAnswer = userSelectedAnswer;
        this.correctAnswer = correctAnswer;
        this.explanation = explanation;
        this.answerOneImg = answerOneImg;
        this.answerTwoImg = answerTwoImg;
        this.answerThreeImg = answerThreeImg;
        this.answerFourImg = answerFourImg;
        this.answerFiveImg = answerFiveImg;
        this.explanationImg = explanationImg;
        this.questionImg = questionImg;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public String getOptionFive() {
        return optionFive;
    }

    public String getUserSelectedAnswer() {
        return userSelectedAnswer;
    }

    /**
     * The chosen and correct answers are both Strings, so telling right from wrong is a text
     * comparison left to the caller. A null chosen answer stays null here.
     */
    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getExplanation() {
        return explanation;
    }

    /**
     * Each image field holds a relative name, which has to be joined to a base path before the
     * image can be loaded.
     */
    public String getAnswerOneImg() {
        return answerOneImg;
    }

    public String getAnswerTwoImg() {
        return answerTwoImg;
    }

    public String getAnswerThreeImg() {
        return answerThreeImg;
    }

    public String getAnswerFourImg() {
        return answerFourImg;
    }

    public String getAnswerFiveImg() {
        return answerFiveImg;
    }

    public String getExplanationImg() {
        return explanationImg;
    }

    public String getQuestionImg() {
        return questionImg;
    }
}
