package com.galbetor.student.ModelClass;

import java.io.Serializable;

/**
 * One item of a course's contents, filled by CourseContentsActivity. A TEST item carries the
 * duration, marks, status and question counts; any other item carries only a url, so the fields of
 * the other kind stay null (status stays 0).
 * Serializable because the whole list is passed to CourseContentDetails as an Intent extra.
 */
public class LmsCourseContentList implements Serializable {

    /**
     * Every field must stay Serializable (here Strings and one int). Otherwise passing the list as
     * an Intent extra fails at runtime.
     */
    String uniqueid,type,title,description,delay,duration,marks,totalQue,totalQueSolved,totalQueUnsolved,
            correct,incorrect,url;
    /**
     * Because this is an int, an item that never had its status set reads 0, not null. Use getType
     * to tell whether the status was ever set.
     */
    int status;

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * delay has no getter; it travels with the serialized item but is never read back through this
     * class.
     */
    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    /**
     * Read from the response with getInt; CourseContentDetails turns it back into text.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalQue() {
        return totalQue;
    }

    public void setTotalQue(String totalQue) {
        this.totalQue = totalQue;
    }

    public String getTotalQueSolved() {
        return totalQueSolved;
    }

    public void setTotalQueSolved(String totalQueSolved) {
        this.totalQueSolved = totalQueSolved;
    }

    public String getTotalQueUnsolved() {
        return totalQueUnsolved;
    }

    public void setTotalQueUnsolved(String totalQueUnsolved) {
        this.totalQueUnsolved = totalQueUnsolved;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
