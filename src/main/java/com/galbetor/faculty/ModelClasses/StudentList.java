package com.galbetor.faculty.ModelClasses;

/**
 * One student of a semester on the student details screen. emailId may be empty when the student
 * has not given one; such students cannot be selected for an email.
 */
public class StudentList {

    private String firstName, lastName, rollNumber, studentDp, studentId, emailId;

    /**
     * All six arguments are Strings, so swapping two of them (e.g. rollNumber and studentId) still
     * compiles. Keep the order: first name, last name, roll number, photo, id, email.
     */
    public StudentList(String firstName, String lastName, String rollNumber, String studentDp, String studentId, String emailId) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.rollNumber = rollNumber;
        this.studentDp = studentDp;
        this.studentId = studentId;
        this.emailId = emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public String getStudentDp() {
        return studentDp;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getEmailId() {
        return emailId;
    }
}
