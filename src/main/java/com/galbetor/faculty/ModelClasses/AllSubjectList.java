package com.galbetor.faculty.ModelClasses;

/**
 * One subject of the stream, as listed in the subject pickers, with its checked state. The
 * adapters write the checked state back here so a row keeps it when recycled or filtered.
 */
public class AllSubjectList {

    /**
     * Package-private, so code in this package can bypass the setters.
     */
    String subjectId, subjectTitle;

    /**
     * False on a new object until setSelected(true) is called.
     */
    boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
