/*
 * Describes one test with eight private String fields behind getters and setters that do no
 * checks. The only constructor takes six values: subjectname, noOfQuestions, status, totalMarks,
 * examId and examCategories. subjectdescription and totalTime stay null until their setters are
 * called. No no-argument constructor exists, so every instance must be built with those six
 * arguments, any of which may be null.
 */
package com.galbetor.student.ModelClass;

public class TestList {
  private String subjectname, subjectdescription, noOfQuestions, status, totalMarks, examId,totalTime, examCategories;

    public String getExamCategories() {
        return examCategories;
    }

    public void setExamCategories(String examCategories) {
        this.examCategories = examCategories;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        this.totalMarks = totalMarks;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Parameter order differs from field declaration order: examId is the fifth argument and
     * examCategories the sixth. Since all are Strings, swapped arguments still compile and are
     * silently stored in the wrong fields.
     */
    public TestList(String subjectname, String noOfQuestions, String status, String totalMarks, String examId, String examCategories) {
        this.subjectname = subjectname;
        this.noOfQuestions = noOfQuestions;
        this.status = status;
        this.totalMarks = totalMarks;
        this.examId = examId;
        this.examCategories = examCategories;
    }

    public String getSubjectdescription() {
        return subjectdescription;
    }

    public void setSubjectdescription(String subjectdescription) {
        this.subjectdescription = subjectdescription;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    /**
     * noOfQuestions, like totalMarks, is stored as text, so callers must parse it before counting
     * or doing arithmetic.
     */
    public String getNoOfQuestions() {
        return noOfQuestions;
    }

    public void setNoOfQuestions(String noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }


}
