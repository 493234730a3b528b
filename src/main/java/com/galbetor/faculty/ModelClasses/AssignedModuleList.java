package com.galbetor.faculty.ModelClasses;

/**
 * One module (exam) assigned to the faculty member for a subject. batchId is the server's
 * "practicalBatchId" and is passed on to the result analysis screen.
 */
public class AssignedModuleList {

    /**
     * All text. date is not parsed here, so its format is whatever the server sent.
     */
    private String examId, examName, date, batchId;

    /**
     * examId identifies the module on later requests.
     */
    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
}
