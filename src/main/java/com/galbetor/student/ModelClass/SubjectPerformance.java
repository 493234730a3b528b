/*
 * Holds one exam result of a subject as six String fields with plain accessors, all null until
 * set. No value is converted on the way in or out.
 */
package com.galbetor.student.ModelClass;

/**
 * One exam result of a subject, filled by FragmentSubjectPerformance. Score and total marks are
 * Strings; RecyclerViewCardViewAdapter1 parses them as int.
 */
public class SubjectPerformance {

    /**
     * Score and total marks are stored without any check. A null or non-numeric value such as
     * "45.5" is accepted here and only fails later, when it is parsed as a whole number. Note the
     * lower-case spelling of getSubjectscore and getTotalmarks.
     */
    String subjectname,subjectscore,examname,startdate,status,totalmarks;

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getSubjectscore() {
        return subjectscore;
    }

    public void setSubjectscore(String subjectscore) {
        this.subjectscore = subjectscore;
    }

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(String totalmarks) {
        this.totalmarks = totalmarks;
    }
}
