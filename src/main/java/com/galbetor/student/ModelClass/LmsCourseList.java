/*
 * Holds one course record as fifteen independent String fields, each with a getter that returns
 * the stored value and a setter that stores its argument as given. No constructor is declared, so
 * a new instance starts with every field null, and setters may fill the fields in any order.
 * Nothing here parses amount or rating, checks a format, or keeps one field in step with another.
 */
package com.galbetor.student.ModelClass;

public class LmsCourseList {

/**
 * These fields have package-private access, so other classes in this package can read or write
 * them directly and skip the accessors. Each one defaults to null until it is set.
 */
String courseId,courseTitle,description,courseImg,contents,requirement,
        createdBy,amount,studentLearn,facultyimg,rating,facultyInstitute,submittedStatus,instituteName,instituteLogo;

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public String getInstituteLogo() {
        return instituteLogo;
    }

    public void setInstituteLogo(String instituteLogo) {
        this.instituteLogo = instituteLogo;
    }

    /**
     * rating is kept as text, so any average or comparison needs the caller to parse it first.
     */
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSubmittedStatus() {
        return submittedStatus;
    }

    public void setSubmittedStatus(String submittedStatus) {
        this.submittedStatus = submittedStatus;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getFacultyimg() {
        return facultyimg;
    }

    public void setFacultyimg(String facultyimg) {
        this.facultyimg = facultyimg;
    }

    public String getFacultyInstitute() {
        return facultyInstitute;
    }

    public void setFacultyInstitute(String facultyInstitute) {
        this.facultyInstitute = facultyInstitute;
    }

    public String getStudentLearn() {
        return studentLearn;
    }

    public void setStudentLearn(String studentLearn) {
        this.studentLearn = studentLearn;
    }

    /**
     * amount is returned exactly as stored, so a null, empty or non-numeric value reaches the
     * caller unchanged. Totals or price comparisons need a parse step outside this class.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


}
