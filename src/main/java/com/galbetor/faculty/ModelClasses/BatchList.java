package com.galbetor.faculty.ModelClasses;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of a practical subject with the faculty assigned to it. batchId holds the server's
 * unique batch id ("Ubid"). The faculty list starts empty, because the caller only sets it when
 * the batch has faculty.
 */
public class BatchList {

    /**
     * Package-private, so code in this package can bypass the setters.
     */
    String batchId, batchName;

    /**
     * Starts as an empty list, so getFacultyLists returns null only after setFacultyLists(null).
     */
    List<PracticalFacultyList> facultyLists = new ArrayList<>();

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public List<PracticalFacultyList> getFacultyLists() {
        return facultyLists;
    }

    /**
     * Stores the given list reference. Changes made to it later through the caller also show here.
     */
    public void setFacultyLists(List<PracticalFacultyList> facultyLists) {
        this.facultyLists = facultyLists;
    }
}
