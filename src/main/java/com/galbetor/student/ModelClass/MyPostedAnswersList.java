package com.galbetor.student.ModelClass;

/**
 * One answer the student posted, filled by FragmentMyPostedAnswers (the question text comes from
 * the "subject" key, the answer from "answer", the id from "uid"). Cached as JSON by
 * PeerLearnigSharedPreference through Gson. Note the lower-case t in getAnswertext/setAnswertext.
 */
public class MyPostedAnswersList {

    /**
     * These field names become the JSON keys Gson writes to the cache. Renaming one, answertext
     * for example, leaves answers already cached with that field null.
     */
    String questionText,timeStamp,answertext,type,answerId;

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getAnswertext() {
        return answertext;
    }

    public void setAnswertext(String answertext) {
        this.answertext = answertext;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
