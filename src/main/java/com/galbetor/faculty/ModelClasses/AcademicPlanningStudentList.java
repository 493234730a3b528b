package com.galbetor.faculty.ModelClasses;

/**
 * One student on the attendance screen. status true means present; the adapter flips it when the
 * row's switch is toggled, and the screen saves the ids of the students left with status false.
 */
public class AcademicPlanningStudentList {

    /**
     * Kept as text, so roll numbers are not compared or sorted numerically here.
     */
    private String studentId, firstName, lastName, rollNumber, studentImage;

    /**
     * Its value comes from the constructor and afterwards only from setStatus.
     */
    private boolean status;

    public AcademicPlanningStudentList(String studentId, String firstName, String lastName, String rollNumber, boolean status, String studentImage) {
        this.studentId = studentId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.rollNumber = rollNumber;
        this.status = status;
        this.studentImage = studentImage;
    }

    public String getStudentId() {
        return studentId;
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

    public String getStudentImage() {
        return studentImage;
    }

    /**
     * Named getStatus rather than isStatus. Callers use this name.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
