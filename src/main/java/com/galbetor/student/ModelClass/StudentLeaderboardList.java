package com.galbetor.student.ModelClass;

/**
 * One student on the leaderboard. Points are kept as text, since the adapter shows them with
 * setText. The count set by LeaderboardActivity is never read back.
 */
public class StudentLeaderboardList {

    /**
     * No field holds a rank or position; only the name, picture, points and an unread count are
     * kept.
     */
    String studentName,studentDp,studentsPoints,studentsCount;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentDp() {
        return studentDp;
    }

    public void setStudentDp(String studentDp) {
        this.studentDp = studentDp;
    }

    /**
     * The points are text, so sorting by them goes by character, not by number: "100" comes before
     * "99".
     */
    public String getStudentsPoints() {
        return studentsPoints;
    }

    public void setStudentsPoints(String studentsPoints) {
        this.studentsPoints = studentsPoints;
    }

    public void setStudentsCount(String studentsCount) {
        this.studentsCount = studentsCount;
    }
}
