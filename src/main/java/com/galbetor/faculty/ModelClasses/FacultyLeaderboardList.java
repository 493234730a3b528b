package com.galbetor.faculty.ModelClasses;

/**
 * One faculty member on the leaderboard. points is kept as the server's text so it can be shown as
 * it is.
 */
public class FacultyLeaderboardList {

    /**
     * points is text, so sorting it here would be alphabetical ("9" after "10").
     */
    private String firstName, lastName, userDp, points;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * userDp is the text the server gave for the picture, used as it is.
     */
    public String getUserDp() {
        return userDp;
    }

    public void setUserDp(String userDp) {
        this.userDp = userDp;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
