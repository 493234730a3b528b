package com.galbetor.faculty.ModelClasses;

import java.util.ArrayList;
import java.util.List;

/**
 * One theory subject of a semester group with its instructors. The instructor list starts empty,
 * because the caller only sets it when the subject has instructors.
 */
public class TheorySubList {

    String subjectId, subjectTitle, subjectType;

    /**
     * Never null unless setFacultyLists(null) is called. getFacultyLists returns this same list,
     * so changes made through it change the subject.
     */
    List<TheoryFacultyList> facultyLists = new ArrayList<>();

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public List<TheoryFacultyList> getFacultyLists() {
        return facultyLists;
    }

    /**
     * Keeps the passed reference rather than a copy.
     */
    public void setFacultyLists(List<TheoryFacultyList> facultyLists) {
        this.facultyLists = facultyLists;
    }
}
