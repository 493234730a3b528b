package com.galbetor.faculty.ModelClasses;

import java.util.ArrayList;
import java.util.List;

/**
 * One practical subject of a semester group with its batches. The batch list starts empty,
 * because the caller only sets it when the subject has batches.
 */
public class PracticalSubList {

    String subjectId, subjectName;

    /**
     * Never null unless setBatchLists(null) is called. The getter returns this same list, so
     * adding to it changes the subject's batches.
     */
    List<BatchList> batchLists = new ArrayList<>();

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<BatchList> getBatchLists() {
        return batchLists;
    }

    /**
     * Keeps the passed reference, so later changes to the caller's list show here.
     */
    public void setBatchLists(List<BatchList> batchLists) {
        this.batchLists = batchLists;
    }
}
