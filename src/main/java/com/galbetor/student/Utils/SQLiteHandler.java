/*
 * Keeps the app's local SQLite cache of signed-in profiles (student, faculty, management, guest),
 * academic years, streams, semesters with their batches, class lists, teaching sessions with
 * attendance, and notification dates, all behind one SQLiteOpenHelper that callers use directly.
 * Each public method gets the helper's connection with getReadableDatabase or getWritableDatabase,
 * runs one or a few statements built with quote or ContentValues, and many of them close the
 * connection again before returning. The chosen academic year and stream are the rows whose Status
 * is 1. getUserSelection reads those rows, and several session and semester queries filter on its
 * result. Session rows hold Status 0 until updateSessionAttendanceStatus sets 1.
 */
package com.galbetor.student.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String TAG = SQLiteHandler.class.getSimpleName();

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 59;

    // Database Name
    private static final String DATABASE_NAME = "android_api";

    // Login table name
    private static final String TABLE_USER = "user";

    //Faculty table name
    private static final String TABLE_FACULTY = "TABLE_FACULTY";

    // Student list  table name
    private static final String TABLE_STUDENTLIST = "TABLE_STUDENTLIST";

    // Academic Year table name
    private static final String TABLE_ACADEMIC_YEAR = "TABLE_ACADEMIC_YEAR";

    // Stream Name table
    private static final String TABLE_STREAMNAME = "TABLE_STREAMNAME";


    /**
     * Holds a semester's own row, with Batchid NULL, and one more row per batch of that semester.
     * The batch rows repeat the semester's Semesterid, AcademicYearId and Streamid, so a query
     * that filters only on those three columns sees both kinds of row.
     */
    private static final String TABLE_SEMESTERDETAILS = "TABLE_SEMESTERDETAILS";

    // User table columns name
    private static final String KEY_ID = "id";
    private static final String KEY_STREAMNAME = "Streamname";
    private static final String KEY_STREAMID = "Streamid";
    private static final String KEY_UNIQUE_ID = "Id";
    private static final String KEY_SEMESTERNAME = "Semestername";
    private static final String KEY_SEMESTERID = "Semesterid";
    private static final String KEY_ACAYEAR = "Acayear";
    private static final String KEY_COLLEGENAME = "Collegename";
    private static final String KEY_FIRSTNAME = "Firstname";
    private static final String KEY_LASTNAME = "Lastname";
    /**
     * Declared UNIQUE in both the user and faculty tables. A second insert with an account already
     * stored breaks that constraint: db.insert then returns -1, which is what the log line prints,
     * and it stores nothing.
     */
    private static final String KEY_ACCOUNT = "Account";
    private static final String KEY_EMAILID = "Emailid";
    private static final String KEY_MOBILENUMBER = "Mobilenumber";
    private static final String KEY_ROLLNUMBER = "Rollnumber";
    private static final String KEY_PRNNUMBER = "Prnnumber";
    private static final String KEY_DATEOFBIRTH = "Dateofbirth";
    private static final String KEY_BATCHNAME = "Batchname";
    private static final String KEY_PLSTREAM = "Plstream";
    private static final String KEY_USERNAME = "Username";
    private static final String KEY_INSTITUTE_URL = "Instituteurl";
    private static final String KEY_VMUSERID = "Vmuserid";
    private static final String KEY_USERDP_URL = "Userdpurl";
    private static final String KEY_INSTITUTE_LOGO_URL ="Institutelogourl";
    /**
     * getUserDetails returns this column, position 22 of the user table, under the literal key
     * "Eventapplyid" rather than under this constant.
     */
    private static final String KEY_STUDENT_GUEST_USER_ID ="Studentguestuserid";
    private static final String KEY_STUDENT_FIREBASE_ID ="FirebaseRegisterId";
    private static final String KEY_STUDENT_APPVERSION_CODE ="AppVesrsionCode";
    private static final String KEY_STUDENT_INSTITUTE_ID ="InstituteId";


    //Table Faculty

    private static final String KEY_FACULTY_ID = "id";
    private static final String KEY_FACULTY_COLLEGENAME = "Collegename";
    private static final String KEY_FACULTY_FIRSTNAME = "Firstname";
    private static final String KEY_FACULTY_LASTNAME = "Lastname";
    private static final String KEY_FACULTY_ACCOUNT = "Account";
    private static final String KEY_FACULTY_MOBILENUMBER = "Mobilenumber";
    private static final String KEY_FACULTY_EMAILID = "Emailid";
    private static final String KEY_FACULTY_DATEOFBIRTH = "Dateofbirth";
    private static final String KEY_FACULTY_STREAMNAME = "Streamname";
    private static final String KEY_FACULTY_ACADEMIC_YEAR_ID = "Academicyearid";
    private static final String KEY_FACULTY_INSTITUTEDP = "Institutedp";
    private static final String KEY_FACULTY_PLSTREAM = "Plstream";
    private static final String KEY_FACULTY_USERDP = "Userdp";
    private static final String KEY_FACULTY_USERNAME = "Username";
    private static final String KEY_FACULTY_INSTITUTE_URL = "Instituteurl";
    /**
     * getUserDetailsFaculty returns this column, position 15 of the faculty table, under the
     * literal key "Eventapplyid".
     */
    private static final String KEY_FACULTY_GUEST_USERID = "Guestuserid";
    private static final String KEY_FACULTY_FIREBASE_ID = "FacultyFirebaseId";
    private static final String KEY_FACULTY_APPVERSION_CODE ="AppVesrsionCode";
    private static final String KEY_FACULTY_INSTITUTE_ID ="InstituteId";
    /**
     * Last column of the faculty table, at position 19. getUserDetailsFaculty returns it under the
     * key "facultyId", and addUserFaculty fills it from its userid argument.
     */
    private static final String KEY_FACULTY_UNIQUEID="userId";


    //table student list column

    private static final String KEY_STUDENTLIST_ID = "id";
    private static final String KEY_STUDENTLIST_STUDENTID = "StudentId";
    private static final String KEY_STUDENTLIST_FIRSTNAME = "Firstname";
    private static final String KEY_STUDENTLIST_LASTNAME = "Lastname";
    /**
     * Stored as text. The list queries sort with CAST(Rollnumber AS INTEGER), so "10" comes after
     * "9" instead of before it, as a plain text sort would place it.
     */
    private static final String KEY_STUDENTLIST_ROLLNUMBER = "Rollnumber";
    private static final String KEY_STUDENTLIST_PRN = "PRN";
    private static final String KEY_STUDENTLIST_BATCHID = "BatchId";
    private static final String KEY_STUDENTLIST_BATCHNAME = "BatchName";
    /**
     * Callers put a semester id in this column. getStudentList, getStudentListCount and the
     * attendance queries all match it against their semesterid or semesterId argument.
     */
    private static final String KEY_STUDENTLIST_GROUPID = "GroupId";
    private static final String KEY_STUDENTLIST_ACADEMICYEARID = "AcademicYearId";
    private static final String KEY_STUDENTLIST_STREAMID = "StreamId";
    private static final String KEY_STUDENTLIST_STUDENTDP = "StudentDp";
    private static final String KEY_STUDENTLIST_STREAMNAME = "StreamName";
    private static final String KEY_STUDENTLIST_EMAILID = "Emailid";

    // Academic Year table columns name
    private static final String KEY_ACADEMICYEAR_ID = "Id";
    private static final String KEY_ACADEMICYEAR_YEAR = "Year";
    private static final String KEY_ACADEMICYEAR_YEARID = "Yearid";
    /**
     * Holds '1' for the selected year and '0' for the others. The integers 1 and 0 that
     * addAcademicYear puts are kept as text because the column is declared TEXT. A comparison with
     * the literal 1 converts that 1 to '1', so "Status = 1" still finds the selected row.
     */
    private static final String KEY_ACADEMICYEAR_STATUS = "Status";

    // Stream Name table columns name
    private static final String KEY_FACULTY_STREAM_ID = "Id";
    /**
     * The column name is spelled exactly as in this string. getStreamName and isStreamNameExist
     * reach the column through this constant, while getUserSelection reads it by position 1.
     */
    private static final String KEY_FACULTY_STREAMNAMEONE = "Streamame";
    private static final String KEY_FACULTY_STREAMID = "Streamid";
    private static final String KEY_FACULTY_STREAMMISSION = "Mission";
    private static final String KEY_FACULTY_STREAMVISION = "Vision";
    /**
     * Marks the selected stream with 1. addStreamName forces the row with Id 1 to 1, and
     * updateStreamname moves the mark to the row whose Id it is given.
     */
    private static final String KEY_FACULTY_STREAMSTATUS = "Status";
    private static final String KEY_FACULTY_STREAMPEO = "Peo";


    // Semester table columns

    private static final String KEY_SEMESTER_SEMESTERID = "Semesterid";
    private static final String KEY_SEMESTER_SEMESTERNAME = "Semestername";
    private static final String KEY_SEMESTER_ACADEMICYEARID = "AcademicYearId";
    private static final String KEY_SEMESTER_STREAMID = "Streamid";
    private static final String KEY_SEMESTER_STUDENTCOUNT = "Studentcount";
    /**
     * NULL on a semester's own row and set on each of its batch rows.
     * getSemesterDetailsForUserSelction keeps only the NULL rows. updateSemesterDetails matches
     * this column with IS, so that a NULL value can select the own row.
     */
    private static final String KEY_SEMESTER_BATCHID = "Batchid";
    private static final String KEY_SEMESTER_BATCHNAME = "Batchname";
    private static final String KEY_SEMESTER_BATCHCOUNT = "Batchcount";


    // Session table

    private static final String TABLE_SESSIONDETAILS = "TABLE_SESSIONDETAILS";


    private static final String KEY_SESSION_UNIQUE_ID = "Id";
    /**
     * Logical key of a session. addSessionDeails skips a SessionId that is already stored, and
     * every update and delete of session rows in this class selects its rows by this column.
     */
    private static final String KEY_SESSION_SESSIONID = "SessionId";
    private static final String KEY_SESSION_SEMESTERNAME = "SemesterName";
    private static final String KEY_SESSION_SEMESTERID = "SemesterId";
    private static final String KEY_SESSION_BATCHID = "BatchId";
    private static final String KEY_SESSION_BATCHNAME = "BatchName";
    private static final String KEY_SESSION_SUBJECT = "Subject";
    private static final String KEY_SESSION_TYPE = "Type";
    /**
     * updateSessionProposedDetails also writes the proposed date into this column. That moves the
     * session to that day for getSessionDetailsOfDate and getSessionCount.
     */
    private static final String KEY_SESSION_SESSIONDATE = "SessionDate";
    private static final String KEY_SESSION_SESSIONSTARTTIME = "SessionStarttime";
    private static final String KEY_SESSION_SESSIONENDTIME = "SessionEndtime";
    /**
     * Holds either the toString of the list given to updateSessionAttendance, for example "[4,
     * 7]", or the text NONE written by updateLocalDatabaseAttendanceStatus.
     */
    private static final String KEY_SESSION_ATTENDANCE = "Attendance";
    /**
     * '0' marks a session that getOfflineSessionCount and getOfflineSessionDetails pick up, and
     * updateSessionAttendanceStatus sets it to '1'. addSessionDeails stores the boolean it is
     * passed as 1 or 0, kept as text in this column.
     */
    private static final String KEY_SESSION_STATUS = "Status";
    private static final String KEY_SESSION_COMPLETIONTOPIC = "CompletionTopic";
    private static final String KEY_SESSION_PROPOSEDTOPIC = "ProposedTopic";
    private static final String KEY_SESSION_COMPLETIONCONTENT = "CompletionContent";
    private static final String KEY_SESSION_PROPOSEDCONTENT = "ProposedContent";
    private static final String KEY_SESSION_COMPLETIONSTARTTIME = "CompletionStartTime";
    private static final String KEY_SESSION_COMPLETIONENDTIME = "CompletionEndTime";
    private static final String KEY_SESSION_CONTENTBEYONDSYLLABUS = "ContentBeyondSyllabus";
    private static final String KEY_SESSION_TEACHINGMETHOD = "TeachingMethod";
    private static final String KEY_SESSION_COMMENT = "Comment";
    /**
     * addSessionDeails fills this column from the current year selection, not from one of its
     * arguments. A session added while no year is selected gets NULL here.
     */
    private static final String KEY_SESSION_ACAYEARID = "AcademicYearId";
    private static final String KEY_SESSION_SUBJECTID = "SubjectId";
    private static final String KEY_SESSION_PROPOSEDDATE = "Proposeddate";
    private static final String KEY_SESSION_COMPLETIONDATE = "completiondate";
    private static final String KEY_SESSION_CREATOR = "creator";
    private static final String KEY_SESSION_CREATORID = "creatorid";
    private static final String KEY_SESSION_STREAMID = "StreamId";
    private static final String KEY_SESSION_STREAMNAME = "StreamName";


    /**
     * Vision, mission and Peo text, one row per Uniqueid. addStudentStreamDetails appends without
     * checking for an existing row, and the readers keep the values of the last matching row.
     */
    private static final String TABLE_STUDENTSTREAMSTATEMENTS = "TABLE_STUDENTSTREAMSTATEMENTS";
    private static final String KEY_STUDENT_STREAMUNIQUEID  = "Uniqueid";
    private static final String KEY_STUDENT_STREAMID  = "Id";
    private static final String KEY_STUDENT_STREAMVISION  = "Vision";
    private static final String KEY_STUDENT_STREAMMISSION  = "Mission";
    private static final String KEY_STUDENT_STREAMPEO  = "Peo";

    /**
     * Rows of a date and a status. getTodaysDate reads the first row, addTodaysDate adds one row
     * per new date, and updateNotificationValues rewrites all rows.
     */
    private static final String TABLE_LOCAL_NOTIFICATION_DETAILS = "TABLE_LOCAL_NOTIFICATION_DETAILS";

    private static final String KEY_NOTIFICATION_ID = "Id";
    private static final String KEY_NOTIFICATION_DATE = "todaysdate";
    private static final String KEY_NOTIFICATION_STATUS = "status";


    //guest user table
    private static final String TABLE_GUEST_USER_DETAILS = "TABLE_GUEST_USER_DETAILS";

    private static final String KEY_GUEST_TABLE_UNIQUE_ID = "Id";
    private static final String KEY_GUESTUSER_UNIQUE_ID = "Guestid";
    private static final String KEY_GUESTUSER_FIRSTNAME = "Firstname";
    private static final String KEY_GUESTUSER_LASTNAME = "Lastname";
    private static final String KEY_GUESTUSER_MOBILENUMBER = "Mobilenumber";
    private static final String KEY_GUESTUSER_EMAILID = "Emailid";
    /**
     * addGuestUserDetails and updateGuestUserDetailsToLocalDatabase both store their organisation
     * argument in this column. getGuestUserDetails returns it under the key "organisation".
     */
    private static final String KEY_GUESTUSER_PASSWORD = "Password";





    //management user table

    private static final String TABLE_MANAGEMENT_USER_DETAILS = "TABLE_MANAGEMENT_USER_DETAILS";

    private static final String KEY_MANAGEMENT_USER_UNIQUEID ="Id";
    /**
     * Holds the userId passed to addManagementDetails. getManagementUserDetails returns it under
     * the key "Username".
     */
    private static final String KEY_MANAGEMENT_USER_USERNAME="managementUserId";
    private static final String KEY_MANAGEMENT_USER_FIRSTNAME = "Firstname";
    private static final String KEY_MANAGEMENT_USER_LASTNAME = "Lastname";
    private static final String KEY_MANAGEMENT_USER_MOBILE_NUMBER = "Mobilenumber";
    private static final String KEY_MANAGEMENT_USER_EMAILID = "Emailid";
    private static final String KEY_MANAGEMENT_USER_USERDP= "userDp";
    private static final String KEY_MANAGEMENT_INSTITUTENAME = "instituteName";
    private static final String KEY_MANAGEMENT_INSTITUTEURL = "instituteUrl";
    private static final String KEY_MANAGEMENT_INSTITUTELOGO ="instituteLogo";
    private static final String KEY_MANAGEMENT_ACADEMICYEAR_ID = "Id";
    private static final String KEY_MANAGEMENT_ACADEMICYEAR_YEAR = "Year";
    private static final String KEY_MANAGEMENT_ACADEMICYEAR_YEARID = "Yearid";
    private static final String KEY_MANAGEMENT_ACADEMICYEAR_STATUS = "Status";
    private static final String KEY_MANAGEMENT_STREAM_ID = "Id";
    private static final String KEY_MANAGEMENT_STREAMNAMEONE = "Streamame";
    private static final String KEY_MANAGEMENT_STREAMID = "Streamid";
    private static final String KEY_MANAGEMENT_STREAMSTATUS = "Status";
    private static final String KEY_MANAGEMENT_USER_ACCOUNTTYPE = "accounttype";
    private static final String KEY_MANAGEMENT_USER_FIREBASEID ="firebaseid";
    private static final String KEY_MANAGEMENT_USER_INSTITUTEID ="instituteId";


    //management stream list

    private static final String TABLE_MANAGEMENT_STREAM_DETAILS = "TABLE_MANAGEMENT_STREAM_DETAILS";

    //management academic year
    private static final String TABLE_MANAGEMENT_ACADEMIC_YEAR = "TABLE_MANAGEMENT_ACADEMIC_YEAR";

    //management faculty details
    private static final String TABLE_MANAGEMENT_FACULTY_DETAILS = "TABLE_MANAGEMENT_FACULTY_DETAILS";

    /**
     * Together with the streamid column, this forms the key addManagementFacultyDetails uses to
     * choose between insert and update. As a result, one user can have one row per stream.
     */
    private static final String KEY_MANAGEMENT_FACULTY_USERID="userId";
    private static final String KEY_MANAGEMENT_FACULTY_UNIQUEID="Id";
    private static final String KEY_MANAGEMENT_FACULTY_FIRSTNAME = "Firstname";
    private static final String KEY_MANAGEMENT_FACULTY_LASTNAME = "Lastname";
    private static final String KEY_MANAGEMENT_FACULTY_USERDP= "userDp";
    private static final String KEY_MANAGEMENT_FACULTY_POINTS = "points";
    private static final String KEY_MANAGEMENT_FACULTY_MOBILE_NUMBER = "Mobilenumber";
    private static final String KEY_MANAGEMENT_FACULTY_EMAILID = "emailid";
    private static final String KEY_MANAGEMENT_FACULTY_STREAMID = "streamid";

    //management semester details
    private static final String TABLE_MANAGEMENT_SEMESTER_DETAILS = "TABLE_MANAGEMENT_SEMESTER_DETAILS";

    private static final String KEY_MANAGEMENT_SEMESTER_NAME="Semestername";
    /**
     * In the management semester table, this "Id" column is plain TEXT and holds the caller's
     * semester id, while the autoincrement key is the column named "Semesterid".
     * getManagementSemesterDetails reads this column at position 1 as "semesterid".
     */
    private static final String KEY_MANAGEMENT_SEMESTER_ID="Id";
    private static final String KEY_MANAGEMENT_SEMESTER_SEMESTERID="Semesterid";
    private static final String KEY_MANAGEMENT_SEMESTER_STREAMID="Streamid";
    private static final String KEY_MANAGEMENT_SEMESTER_STUDENTCOUNT="Studentcount";
    private static final String KEY_MANAGEMENT_SEMESTER_ACAYEARID="AcayearId";


    //management student details
    private static final String TABLE_MANAGEMENT_STUDENT_DETAILS = "TABLE_MANAGEMENT_STUDENT_DETAILS";

    private static final String KEY_MANAGEMENT_STUDENT_UNIQUEID="Id";
    /**
     * Together with the streamid, acayear and semesterid columns, this forms the match key of
     * addManagementStudenListDetails, so one student can have one row per stream, year and
     * semester.
     */
    private static final String KEY_MANAGEMENT_STUDENT_ID="USERID";
    private static final String KEY_MANAGEMENT_STUDENT_FIRSTNAME="firstname";
    private static final String KEY_MANAGEMENT_STUDENT_LASTNAME="lastname";
    private static final String KEY_MANAGEMENT_STUDENT_ROLLNUMBER="rollnumber";
    private static final String KEY_MANAGEMENT_STUDENT_PRNNUMBER="prnnumber";
    private static final String KEY_MANAGEMENT_STUDENT_DP="studentdp";
    private static final String KEY_MANAGEMENT_STUDENT_BATCHID="batchid";
    private static final String KEY_MANAGEMENT_STUDENT_BATCHNAME="batchname";
    private static final String KEY_MANAGEMENT_STUDENT_SEMESTERID="semesterid";
    private static final String KEY_MANAGEMENT_STUDENT_ACAYEAR="acayear";
    private static final String KEY_MANAGEMENT_STUDENT_EMAILID="emailid";
    private static final String KEY_MANAGEMENT_STUDENT_MOBILENUMBER="mobilenumber";
    private static final String KEY_MANAGEMENT_STUDENT_STREAMID="streamid";


    //student semester

    private static final String TABLE_STUDENT_SEMESTER_DETAILS = "TABLE_STUDENT_SEMESTER_DETAILS";

    private static final String KEY_STUDENT_SEMESTER_STREAMNAME="streamname";
    private static final String KEY_STUDENT_SEMESTER_SEMESTERNAME="semestername";
    private static final String KEY_STUDENT_SEMESTER_STREAMID="streamid";
    /**
     * Together with streamid, this is the pair addStudentSemesterDetails checks before inserting.
     * getStudentSemesterDetails returns it under the key "gid".
     */
    private static final String KEY_STUDENT_SEMESTER_GROUPID="groupid";
    private static final String KEY_STUDENT_SEMESTER_DETAILS_UNIQUEID="Id";

    /**
     * Stores only the file name and version. The file is opened on the first getReadableDatabase
     * or getWritableDatabase call, and onCreate or onUpgrade runs at that point. The null factory
     * selects the default cursor type.
     */
    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Quotes a value as an SQL string literal, escaping embedded quotes
    private static String quote(Object value) {
        // String.valueOf turns a null argument into the text null, so null becomes the literal
        // 'null' and not SQL NULL. Such a comparison matches only a stored string reading null.
        // Embedded quotes are doubled, so it's becomes 'it''s'. A number is quoted too: the int 5
        // becomes '5'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Profile table of a signed-in student. getUserDetails reads it by position, from Username
        // at 1 to InstituteId at 25. Inserting a column in the middle of this list would therefore
        // shift every later read by one.
        String CREATE_USER_TABLE = "CREATE TABLE " + TABLE_USER + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_USERNAME +" TEXT,"
                + KEY_ACCOUNT + " TEXT UNIQUE,"
                + KEY_ACAYEAR + " TEXT,"
                +KEY_SEMESTERID + " TEXT ,"
                +KEY_SEMESTERNAME + " TEXT ,"
                +KEY_COLLEGENAME + " TEXT ,"
                +KEY_FIRSTNAME + " TEXT ,"
                +KEY_LASTNAME + " TEXT ,"
                +KEY_EMAILID + " TEXT ,"
                +KEY_MOBILENUMBER + " TEXT ,"
                +KEY_ROLLNUMBER + " TEXT ,"
                +KEY_PRNNUMBER + " TEXT ,"
                +KEY_DATEOFBIRTH + " TEXT ,"
                +KEY_STREAMNAME + " TEXT ,"
                +KEY_STREAMID + " TEXT ,"
                +KEY_BATCHNAME + " TEXT ,"
                +KEY_PLSTREAM + " TEXT ,"
                +KEY_INSTITUTE_URL + " TEXT ,"
                +KEY_VMUSERID + " TEXT ,"
                +KEY_USERDP_URL + " TEXT ,"
                +KEY_INSTITUTE_LOGO_URL + " TEXT ,"
                +KEY_STUDENT_GUEST_USER_ID + " TEXT ,"
                +KEY_STUDENT_FIREBASE_ID + " TEXT ,"
                +KEY_STUDENT_APPVERSION_CODE + " TEXT ,"
                +KEY_STUDENT_INSTITUTE_ID + " TEXT "

                + ")";
        db.execSQL(CREATE_USER_TABLE);

        // Builds the faculty profile table. getUserDetailsFaculty reads it by position, from
        // Username at 1 to userId at 19, so the column order in this string is part of that
        // method's contract.
        String CREATE_STREAM_TABLE = "CREATE TABLE " + TABLE_FACULTY + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                +KEY_FACULTY_USERNAME + " TEXT,"
                +KEY_FACULTY_ACCOUNT + " TEXT UNIQUE , "
                +KEY_FACULTY_COLLEGENAME + " TEXT ,"
                +KEY_FACULTY_FIRSTNAME + " TEXT ,"
                +KEY_FACULTY_LASTNAME + " TEXT ,"
                +KEY_FACULTY_EMAILID + " TEXT, "
                +KEY_FACULTY_MOBILENUMBER + " TEXT ,"
                +KEY_FACULTY_DATEOFBIRTH + " TEXT ,"
                +KEY_FACULTY_STREAMNAME + " TEXT, "
                +KEY_FACULTY_ACADEMIC_YEAR_ID + " TEXT ,"
                +KEY_FACULTY_USERDP + " TEXT ,"
                +KEY_FACULTY_INSTITUTEDP + " TEXT ,"
                +KEY_FACULTY_PLSTREAM + " TEXT ,"
                +KEY_FACULTY_INSTITUTE_URL + " TEXT ,"
                +KEY_FACULTY_GUEST_USERID + " TEXT ,"
                +KEY_FACULTY_FIREBASE_ID + " TEXT ,"
                +KEY_FACULTY_APPVERSION_CODE + " TEXT ,"
                +KEY_FACULTY_INSTITUTE_ID + " TEXT ,"
                +KEY_FACULTY_UNIQUEID + " TEXT "
                + ")";
        db.execSQL(CREATE_STREAM_TABLE);

        // Cached class lists, filtered by AcademicYearId, GroupId and StreamId. The readers use
        // fixed positions: StudentId 1, names 2 and 3, Rollnumber 4, StudentDp 11 and Emailid 13.
        String CREATE_STUDENTLIST_TABLE = "CREATE TABLE " + TABLE_STUDENTLIST + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                +KEY_STUDENTLIST_STUDENTID + " TEXT ,"
                +KEY_STUDENTLIST_FIRSTNAME + " TEXT ,"
                +KEY_STUDENTLIST_LASTNAME + " TEXT ,"
                +KEY_STUDENTLIST_ROLLNUMBER + " TEXT ,"
                +KEY_STUDENTLIST_PRN + " TEXT ,"
                +KEY_STUDENTLIST_ACADEMICYEARID + " TEXT ,"
                +KEY_STUDENTLIST_GROUPID + " TEXT ,"
                +KEY_STUDENTLIST_BATCHID + " TEXT ,"
                +KEY_STUDENTLIST_BATCHNAME + " TEXT ,"
                +KEY_STUDENTLIST_STREAMID + " TEXT ,"
                +KEY_STUDENTLIST_STUDENTDP + " TEXT ,"
                +KEY_STUDENTLIST_STREAMNAME + " TEXT ,"
                +KEY_STUDENTLIST_EMAILID + " TEXT "
                + ")";
        db.execSQL(CREATE_STUDENTLIST_TABLE);

        // Positions are Year 1, Yearid 2 and Status 3, and getUserSelection and
        // getUserDetailsAcademicYear read them by those numbers.
        String CREATE_ACADEMIC_TABLE = "CREATE TABLE " + TABLE_ACADEMIC_YEAR + "("+ KEY_ACADEMICYEAR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"+ KEY_ACADEMICYEAR_YEAR + " TEXT ," + KEY_ACADEMICYEAR_YEARID + " TEXT , " + KEY_ACADEMICYEAR_STATUS + " TEXT "+ ")";
        // Positions are Streamame 1, Streamid 2, Status 3, Vision 4, Mission 5 and Peo 6.
        // getUserSelection and getStreamStatement read the columns by these numbers.
        String CREATE_STREAM_TABLE_ONE = "CREATE TABLE " + TABLE_STREAMNAME + "("+ KEY_FACULTY_STREAM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"+ KEY_FACULTY_STREAMNAMEONE + " TEXT ,"+ KEY_FACULTY_STREAMID + " TEXT ,"+ KEY_FACULTY_STREAMSTATUS + " TEXT ,"+ KEY_FACULTY_STREAMVISION + " TEXT ,"+ KEY_FACULTY_STREAMMISSION + " TEXT ,"+ KEY_FACULTY_STREAMPEO + " TEXT "+ ")";
        // Reuses KEY_ACADEMICYEAR_ID as its "Id" key. Positions are Semestername 1, Semesterid 2,
        // AcademicYearId 3, Streamid 4, Studentcount 5, Batchid 6, Batchname 7 and Batchcount 8.
        // getSemesterDetailsForUserSelction reads positions 1, 2 and 5.
        String CREATE_SEMESTER_TABLE_ONE = "CREATE TABLE " + TABLE_SEMESTERDETAILS + "("+ KEY_ACADEMICYEAR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"+ KEY_SEMESTER_SEMESTERNAME + " TEXT ,"+ KEY_SEMESTER_SEMESTERID + " TEXT ,"+ KEY_SEMESTER_ACADEMICYEARID + " TEXT ,"+ KEY_SEMESTER_STREAMID + " TEXT , " + KEY_SEMESTER_STUDENTCOUNT + " TEXT , "+ KEY_SEMESTER_BATCHID + " TEXT ," + KEY_SEMESTER_BATCHNAME + " TEXT ," + KEY_SEMESTER_BATCHCOUNT + " TEXT "+ ")";
        // Thirty columns, from Id at 0 to creatorid at 29. The three full session readers fetch by
        // position, for example Attendance at 8, BatchId at 12 and SubjectId at 25. The order in
        // this string has to stay in step with those indexes.
        String CREATE_SESSION_TABLE = "CREATE TABLE " + TABLE_SESSIONDETAILS + "(" + KEY_SESSION_UNIQUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_SESSION_SESSIONID + " TEXT , "+ KEY_SESSION_SESSIONDATE + " TEXT , "+ KEY_SESSION_SESSIONSTARTTIME + " TEXT , "+ KEY_SESSION_SESSIONENDTIME + " TEXT , "+ KEY_SESSION_ACAYEARID + " TEXT , "+ KEY_SESSION_SEMESTERID + " TEXT , "+ KEY_SESSION_SEMESTERNAME + " TEXT , "+ KEY_SESSION_ATTENDANCE + " TEXT , "+ KEY_SESSION_SUBJECT + " TEXT , "+ KEY_SESSION_TYPE + " TEXT , "+ KEY_SESSION_STATUS + " TEXT , "+ KEY_SESSION_BATCHID + " TEXT , "+ KEY_SESSION_BATCHNAME + " TEXT , "+ KEY_SESSION_STREAMNAME + " TEXT , "+ KEY_SESSION_STREAMID + " TEXT , "+ KEY_SESSION_COMPLETIONTOPIC + " TEXT , "+ KEY_SESSION_PROPOSEDTOPIC + " TEXT , "+ KEY_SESSION_PROPOSEDCONTENT + " TEXT , "+ KEY_SESSION_COMPLETIONCONTENT + " TEXT , "+ KEY_SESSION_COMPLETIONSTARTTIME + " TEXT , "+ KEY_SESSION_COMPLETIONENDTIME + " TEXT , "+ KEY_SESSION_CONTENTBEYONDSYLLABUS + " TEXT , "+ KEY_SESSION_TEACHINGMETHOD + " TEXT , "+ KEY_SESSION_COMMENT + " TEXT , "+ KEY_SESSION_SUBJECTID + " TEXT , "+ KEY_SESSION_PROPOSEDDATE + " TEXT , " + KEY_SESSION_COMPLETIONDATE + " TEXT ," + KEY_SESSION_CREATOR + " TEXT ," + KEY_SESSION_CREATORID + " TEXT "+ ")";
        // Positions are Uniqueid 1, Vision 2, Mission 3 and Peo 4, as getStudentStreamStatement
        // reads them.
        String CREATE_STUDENTDETAILS_TABLE = "CREATE TABLE " + TABLE_STUDENTSTREAMSTATEMENTS + "(" + KEY_STUDENT_STREAMID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_STUDENT_STREAMUNIQUEID + " TEXT ,"+ KEY_STUDENT_STREAMVISION + " TEXT , "+ KEY_STUDENT_STREAMMISSION + " TEXT ," + KEY_STUDENT_STREAMPEO + " TEXT "+ ")";
        // The todaysdate column is at position 1 and status at 2. getTodaysDate,
        // getLocalNotification and getDateList read both by position.
        String CREATE_TODAYSDATE_TABLE = "CREATE TABLE " + TABLE_LOCAL_NOTIFICATION_DETAILS + "(" + KEY_NOTIFICATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_NOTIFICATION_DATE + " TEXT ,"+ KEY_NOTIFICATION_STATUS + " TEXT "+ ")";
        // Positions run from Guestid at 1 to Password at 6, and getGuestUserDetails reads them in
        // that order.
        String CREATE_GUEST_USER_TABLE = "CREATE TABLE " + TABLE_GUEST_USER_DETAILS + "(" + KEY_GUEST_TABLE_UNIQUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_GUESTUSER_UNIQUE_ID+" TEXT ," +KEY_GUESTUSER_FIRSTNAME+" TEXT ," +KEY_GUESTUSER_LASTNAME+" TEXT ," +KEY_GUESTUSER_MOBILENUMBER+" TEXT ," + KEY_GUESTUSER_EMAILID+" TEXT ," + KEY_GUESTUSER_PASSWORD+" TEXT "+ ")";

        // Columns 1 to 12, from managementUserId to instituteId, map one to one onto the keys that
        // getManagementUserDetails returns.
        String CREATE_MANAGEMENT_USER_TABLE = "CREATE TABLE " + TABLE_MANAGEMENT_USER_DETAILS + "("
                + KEY_MANAGEMENT_USER_UNIQUEID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                +KEY_MANAGEMENT_USER_USERNAME + " TEXT ,"
                +KEY_MANAGEMENT_USER_ACCOUNTTYPE + " TEXT ,"
                +KEY_MANAGEMENT_USER_FIRSTNAME + " TEXT ,"
                +KEY_MANAGEMENT_USER_LASTNAME + " TEXT ,"
                +KEY_MANAGEMENT_USER_EMAILID + " TEXT ,"
                +KEY_MANAGEMENT_USER_MOBILE_NUMBER + " TEXT ,"
                +KEY_MANAGEMENT_USER_USERDP + " TEXT ,"
                +KEY_MANAGEMENT_INSTITUTENAME + " TEXT ,"
                +KEY_MANAGEMENT_INSTITUTEURL + " TEXT ,"
                +KEY_MANAGEMENT_INSTITUTELOGO + " TEXT,"
                +KEY_MANAGEMENT_USER_FIREBASEID + " TEXT ,"
                +KEY_MANAGEMENT_USER_INSTITUTEID + " TEXT "
                + ")";

        // Streamame at position 1 and Streamid at 2 are what getPrincipalUserselection reads.
        // Status at 3 carries the selection mark.
        String CREATE_MANAGEMENT_STREAM_TABLE = "CREATE TABLE " + TABLE_MANAGEMENT_STREAM_DETAILS + "("
                + KEY_MANAGEMENT_STREAM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                +KEY_MANAGEMENT_STREAMNAMEONE + " TEXT ,"
                +KEY_MANAGEMENT_STREAMID + " TEXT ,"
                +KEY_MANAGEMENT_STREAMSTATUS + " TEXT "
                + ")";

        // Positions are Firstname 1, Lastname 2, userDp 3, points 4, userId 5, streamid 6, emailid
        // 7 and Mobilenumber 8, the order in which getFacultyDetails reads them.
        String CREATE_MANAGEMENT_FACULTY_TABLE = "CREATE TABLE " + TABLE_MANAGEMENT_FACULTY_DETAILS + "("
                + KEY_MANAGEMENT_FACULTY_UNIQUEID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                +KEY_MANAGEMENT_FACULTY_FIRSTNAME + " TEXT ,"
                +KEY_MANAGEMENT_FACULTY_LASTNAME + " TEXT ,"
                +KEY_MANAGEMENT_FACULTY_USERDP + " TEXT ,"
                +KEY_MANAGEMENT_FACULTY_POINTS + " TEXT ,"
                +KEY_MANAGEMENT_FACULTY_USERID + " TEXT ,"
                +KEY_MANAGEMENT_FACULTY_STREAMID + " TEXT ,"
                +KEY_MANAGEMENT_FACULTY_EMAILID + " TEXT ,"
                +KEY_MANAGEMENT_FACULTY_MOBILE_NUMBER + " TEXT "
                + ")";

        // Same layout as the academic year table of the faculty side. getManagementAcaYearDetails
        // reads Year, Yearid and Status at positions 1 to 3.
        String CREATE_MANAGEMENT_ACADEMIC_YEAR_TABLE = "CREATE TABLE " + TABLE_MANAGEMENT_ACADEMIC_YEAR + "("
                + KEY_MANAGEMENT_ACADEMICYEAR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                +KEY_MANAGEMENT_ACADEMICYEAR_YEAR + " TEXT ,"
                +KEY_MANAGEMENT_ACADEMICYEAR_YEARID + " TEXT ,"
                +KEY_MANAGEMENT_ACADEMICYEAR_STATUS  + " TEXT "
                + ")";


        // The autoincrement key here is the column named Semesterid. The plain "Id" TEXT column at
        // position 1 stores the semester id passed to addManagementSemesterDetails.
        String CREATE_MANAGEMENT_SEMESTER_TABLE = "CREATE TABLE " + TABLE_MANAGEMENT_SEMESTER_DETAILS + "("
                + KEY_MANAGEMENT_SEMESTER_SEMESTERID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                +KEY_MANAGEMENT_SEMESTER_ID + " TEXT ,"
                +KEY_MANAGEMENT_SEMESTER_NAME + " TEXT ,"
                +KEY_MANAGEMENT_SEMESTER_STUDENTCOUNT + " TEXT ,"
                +KEY_MANAGEMENT_SEMESTER_STREAMID + " TEXT ,"
                +KEY_MANAGEMENT_SEMESTER_ACAYEARID  + " TEXT "
                + ")";

        // USERID at 1, the names at 2 and 3, studentdp at 6 and emailid at 11 are the positions
        // getManagementStudentDetails reads.
        String CREATE_MANAGEMENT_STUDENT_TABLE = "CREATE TABLE " + TABLE_MANAGEMENT_STUDENT_DETAILS + "("
                + KEY_MANAGEMENT_STUDENT_UNIQUEID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                +KEY_MANAGEMENT_STUDENT_ID + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_FIRSTNAME + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_LASTNAME + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_ROLLNUMBER + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_PRNNUMBER + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_DP + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_BATCHID + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_BATCHNAME + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_SEMESTERID + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_ACAYEAR + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_EMAILID + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_MOBILENUMBER + " TEXT ,"
                +KEY_MANAGEMENT_STUDENT_STREAMID  + " TEXT "
                + ")";

        // Positions are streamname 1, semestername 2, streamid 3 and groupid 4, the order in which
        // getStudentSemesterDetails reads them.
        String CREATE_STUDENT_SEMESTER_TABLE = "CREATE TABLE " + TABLE_STUDENT_SEMESTER_DETAILS + "("
                + KEY_STUDENT_SEMESTER_DETAILS_UNIQUEID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                +KEY_STUDENT_SEMESTER_STREAMNAME + " TEXT ,"
                +KEY_STUDENT_SEMESTER_SEMESTERNAME + " TEXT ,"
                +KEY_STUDENT_SEMESTER_STREAMID + " TEXT ,"
                +KEY_STUDENT_SEMESTER_GROUPID + " TEXT "
                + ")";


        // No table references another table, so the order of these statements does not matter.
        // Each one must still succeed, because the tables are created without IF NOT EXISTS.
        db.execSQL(CREATE_ACADEMIC_TABLE);
        db.execSQL(CREATE_STREAM_TABLE_ONE);
        db.execSQL(CREATE_SEMESTER_TABLE_ONE);
        db.execSQL(CREATE_SESSION_TABLE);
        db.execSQL(CREATE_STUDENTDETAILS_TABLE);
        db.execSQL(CREATE_TODAYSDATE_TABLE);
        db.execSQL(CREATE_GUEST_USER_TABLE);
        db.execSQL(CREATE_MANAGEMENT_USER_TABLE);
        db.execSQL(CREATE_MANAGEMENT_STREAM_TABLE);
        db.execSQL(CREATE_MANAGEMENT_FACULTY_TABLE);
        db.execSQL(CREATE_MANAGEMENT_ACADEMIC_YEAR_TABLE);
        db.execSQL(CREATE_MANAGEMENT_SEMESTER_TABLE);
        db.execSQL(CREATE_MANAGEMENT_STUDENT_TABLE);
        db.execSQL(CREATE_STUDENT_SEMESTER_TABLE);



    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        // Any version change throws away all cached data: the same 17 tables that onCreate builds
        // are dropped and then rebuilt empty. A table created in onCreate but left out of this
        // list would still exist when onCreate runs again, and its plain CREATE TABLE would then
        // fail.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FACULTY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDENTLIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACADEMIC_YEAR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STREAMNAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEMESTERDETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SESSIONDETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDENTSTREAMSTATEMENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_NOTIFICATION_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GUEST_USER_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MANAGEMENT_USER_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MANAGEMENT_STREAM_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MANAGEMENT_FACULTY_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MANAGEMENT_ACADEMIC_YEAR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MANAGEMENT_SEMESTER_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MANAGEMENT_STUDENT_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDENT_SEMESTER_DETAILS);

        // Create tables again
        onCreate(db);
    }

    /**
     * Storing user details in database
     * */
    public void addUser(String username, String account, String acayear, String semesterId, String semesterName, String collegename, String firstname, String lastname, String emailid, String mobilenumber, String rollnumber, String prnnumber, String dateofbirth, String streamname, String streamid, String batchname, String plstream, String instituteurl, String userdpurl, String institutelogourl, String studentGuestId, String studentFirebaseId, String appVersionCode, String instituteId) {
        // Appends one profile row without clearing older rows. Vmuserid is not set and stays NULL.
        // getUserDetails reads only the first row the cursor returns, so a second profile added
        // without dropTable is not the one read back.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_USERNAME, username);
        values.put(KEY_ACCOUNT, account);
        values.put(KEY_ACAYEAR,acayear);
        values.put(KEY_SEMESTERID,semesterId);
        values.put(KEY_SEMESTERNAME,semesterName);
        values.put(KEY_COLLEGENAME,collegename);
        values.put(KEY_FIRSTNAME,firstname);
        values.put(KEY_LASTNAME,lastname);
        values.put(KEY_EMAILID,emailid);
        values.put(KEY_MOBILENUMBER,mobilenumber);
        values.put(KEY_ROLLNUMBER,rollnumber);
        values.put(KEY_PRNNUMBER,prnnumber);
        values.put(KEY_DATEOFBIRTH,dateofbirth);
        values.put(KEY_STREAMNAME,streamname);
        values.put(KEY_STREAMID,streamid);
        values.put(KEY_BATCHNAME,batchname);
        values.put(KEY_PLSTREAM,plstream);
        values.put(KEY_INSTITUTE_URL,instituteurl);
        values.put(KEY_USERDP_URL,userdpurl);
        values.put(KEY_INSTITUTE_LOGO_URL,institutelogourl);
        values.put(KEY_STUDENT_GUEST_USER_ID,studentGuestId);
        values.put(KEY_STUDENT_FIREBASE_ID,studentFirebaseId);
        values.put(KEY_STUDENT_APPVERSION_CODE,appVersionCode);
        values.put(KEY_STUDENT_INSTITUTE_ID,instituteId);

        // Inserting Row
        long id = db.insert(TABLE_USER, null, values);
        db.close(); // Closing database connection

        // id is the new rowid, or -1 when the insert failed, for example on a duplicate Account.
        Log.d(TAG, "New user inserted into sqlite: " + id);
    }

    /**
     * The update has no WHERE clause, so it rewrites the mobile number, email and date of birth on
     * every row of the user table. An empty table is left unchanged.
     */
    public void updateUser( String mobilenumber, String emailid, String dateofbirth) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_MOBILENUMBER,mobilenumber);
        values.put(KEY_EMAILID,emailid);
        values.put(KEY_DATEOFBIRTH,dateofbirth);

        db.update(TABLE_USER, values, null, null);

        db.close();

    }

    /**
     * Inserts one faculty profile row. Account is UNIQUE in this table too, so repeating an
     * account yields id -1 and stores no row.
     */
    public void addUserFaculty(String username, String account, String collegename, String firstname, String lastname, String emailid, String mobilenumber, String dateofbirth, String streamname, String academicyearid, String userdp, String institutedp, String plstream, String instituteurl, String guestuserid, String facultyFirebaseId, String appVersionCode, String instituteid, String userid) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_FACULTY_USERNAME, username);
        values.put(KEY_FACULTY_ACCOUNT, account);
        values.put(KEY_FACULTY_COLLEGENAME,collegename);
        values.put(KEY_FACULTY_FIRSTNAME,firstname);
        values.put(KEY_FACULTY_LASTNAME,lastname);
        values.put(KEY_FACULTY_EMAILID,emailid);
        values.put(KEY_FACULTY_MOBILENUMBER,mobilenumber);
        values.put(KEY_FACULTY_DATEOFBIRTH,dateofbirth);
        values.put(KEY_FACULTY_STREAMNAME,streamname);
        values.put(KEY_FACULTY_ACADEMIC_YEAR_ID,academicyearid);
        values.put(KEY_FACULTY_USERDP,userdp);
        values.put(KEY_FACULTY_INSTITUTEDP,institutedp);
        values.put(KEY_FACULTY_PLSTREAM,plstream);
        values.put(KEY_FACULTY_INSTITUTE_URL,instituteurl);
        values.put(KEY_FACULTY_GUEST_USERID,guestuserid);
        values.put(KEY_FACULTY_FIREBASE_ID,facultyFirebaseId);
        values.put(KEY_FACULTY_APPVERSION_CODE,appVersionCode);
        values.put(KEY_FACULTY_INSTITUTE_ID,instituteid);
        values.put(KEY_FACULTY_UNIQUEID,userid);

        long id = db.insert(TABLE_FACULTY, null, values);
        db.close();

        Log.d(TAG, "New faculty inserted into sqlite: " + id);


    }

    /**
     * No WHERE clause, so the new names, mobile number, email and birth date go to every faculty
     * row.
     */
    public void updateUserFaculty( String firstname, String lastname, String mobilenumber, String emailid, String dateofbirth) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_FACULTY_FIRSTNAME,firstname);
        values.put(KEY_FACULTY_LASTNAME,lastname);
        values.put(KEY_FACULTY_MOBILENUMBER,mobilenumber);
        values.put(KEY_FACULTY_EMAILID,emailid);
        values.put(KEY_FACULTY_DATEOFBIRTH,dateofbirth);

        db.update(TABLE_FACULTY, values, null, null);

        db.close();

    }

    /**
     * Inserts a class-list row only when no row has the same AcademicYearId, GroupId and
     * StudentId. A repeat call with changed names or roll number therefore leaves the old row in
     * place. deleteExistingStudentsFromDb is the way to clear a class before reloading it.
     */
    public void addStudentDetails(String studentId, String firstname, String lastname, String rollNumber, String prnNumber, String batchId, String batchName, String groupId, String academicyearId, String streamid, String studentDp, String streamname, String emailId) {
        String selectQuery = "SELECT  * FROM TABLE_STUDENTLIST where AcademicYearId = "+quote(academicyearId)+" AND GroupId = "+quote(groupId)+" AND StudentId = "+quote(studentId);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        // getCount is 0 when no row matches, and only then is the row built and inserted.
        if (cursor.getCount() < 1) {
            SQLiteDatabase databaseWritable = this.getWritableDatabase();
            ContentValues values = new ContentValues();


            values.put(KEY_STUDENTLIST_STUDENTID,studentId);
            values.put(KEY_STUDENTLIST_FIRSTNAME,firstname);
            values.put(KEY_STUDENTLIST_LASTNAME, lastname);
            values.put(KEY_STUDENTLIST_ROLLNUMBER,rollNumber);
            values.put(KEY_STUDENTLIST_PRN,prnNumber);
            values.put(KEY_STUDENTLIST_BATCHID,batchId);
            values.put(KEY_STUDENTLIST_BATCHNAME,batchName);
            values.put(KEY_STUDENTLIST_GROUPID,groupId);
            values.put(KEY_STUDENTLIST_ACADEMICYEARID,academicyearId);
            values.put(KEY_STUDENTLIST_STREAMID,streamid);
            values.put(KEY_STUDENTLIST_STUDENTDP,studentDp);
            values.put(KEY_STUDENTLIST_STREAMNAME,streamname);
            values.put(KEY_STUDENTLIST_EMAILID,emailId);

            // No column other than Id is declared unique, so it is the count check above that
            // keeps duplicate rows out.
            databaseWritable.insertWithOnConflict(TABLE_STUDENTLIST, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            databaseWritable.close();
        }
    }

    /**
     * Inserts one year with status stored as 1 or 0, and nothing checks for an existing Yearid.
     * Repeating a call adds another row. When several rows were stored as true, all of them count
     * as selected, and getUserSelection takes whichever the cursor lists first.
     */
    public void addAcademicYear(String acayear, String acayearid, boolean status) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ACADEMICYEAR_YEAR, acayear);
        values.put(KEY_ACADEMICYEAR_YEARID, acayearid);
        values.put(KEY_ACADEMICYEAR_STATUS, status ? 1 : 0);

        db.insertWithOnConflict(TABLE_ACADEMIC_YEAR, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();

    }

    /**
     * Moves the selection to the year whose Yearid equals acaid. The first UPDATE clears every
     * selected row, and the second marks the new one; in the reverse order, the clear would also
     * undo the new mark. acaid is an int compared with a TEXT column, and SQLite turns it into
     * text, so 3 matches '3'.
     */
    public void updateAcademicyear(int acaid, boolean status) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE "+TABLE_ACADEMIC_YEAR +" SET "+KEY_ACADEMICYEAR_STATUS+" = 0 WHERE "+KEY_ACADEMICYEAR_STATUS+" = 1");
        db.execSQL("UPDATE "+TABLE_ACADEMIC_YEAR +" SET "+KEY_ACADEMICYEAR_STATUS +" = 1"+ " WHERE "+KEY_ACADEMICYEAR_YEARID+" = "+acaid);
        db.close();
    }

    /**
     * Inserts the stream and then sets Status 1 on the row with Id 1, which is the first stream
     * stored since dropTable last reset the counter. For example, with an empty table, adding A
     * and then B leaves A selected whatever flag was passed for A.
     */
    public void addStreamName(String streamame,String streamId, boolean streamstatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FACULTY_STREAMNAMEONE, streamame);
        values.put(KEY_FACULTY_STREAMID, streamId);
        values.put(KEY_FACULTY_STREAMSTATUS, streamstatus ? 1 : 0);

        // Inserting Row
        long id = db.insertWithOnConflict(TABLE_STREAMNAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.execSQL("UPDATE "+TABLE_STREAMNAME +" set "+KEY_FACULTY_STREAMSTATUS+" = 1 "+" where "+KEY_FACULTY_STREAM_ID+" = 1 ");
        db.close(); // Closing database connection
        Log.d(TAG, "New stream inserted into sqlite: " + id);
    }

    /**
     * Answers whether the Vision column is set on the last row with this Streamid, because each
     * loop pass overwrites status. Matching rows with Vision null then "x" give true, while "x"
     * then null give false. No matching row gives false.
     */
    public boolean checkStreamStatements(String streamId) {
        boolean status = false;
        String selectQuery = "SELECT * FROM " + TABLE_STREAMNAME + " WHERE " + KEY_FACULTY_STREAMID + " = " + quote(streamId);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            while (cursor.moveToNext()) {
                String visionstatement = cursor.getString(cursor.getColumnIndex(KEY_FACULTY_STREAMVISION));
                if (visionstatement != null) {
                    status = true;
                } else {
                    status = false;
                }
            }
        } finally {
            cursor.close();
            db.close();
        }
        return status;
    }

    /**
     * Writes all three statements into every stream row with this Streamid. A streamId that
     * matches no row changes nothing and raises no error.
     */
    public void UpdateStreamStatement(String vision, String mission, String peo, String streamId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE "+TABLE_STREAMNAME+" set "+KEY_FACULTY_STREAMVISION+" = "+quote(vision)+" , "+KEY_FACULTY_STREAMMISSION+"= "+quote(mission)+" , "+KEY_FACULTY_STREAMPEO+" = "+quote(peo)+" where "+KEY_FACULTY_STREAMID+" = "+ quote(streamId));
        db.close();
        Log.d(TAG, "Vision Mission Statement updated successfully. ");
    }

    /**
     * Returns Vision, Mission and Peo from positions 4, 5 and 6 of the last matching row, under
     * the keys "Vission", "Mission" and "Peo". Callers must use those exact keys. An unknown
     * streamId gives an empty map.
     */
    public HashMap<String, String> getStreamStatement(String streamId) {
        HashMap<String, String> streamstatements = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_STREAMNAME + " where " + KEY_FACULTY_STREAMID + " = " + quote(streamId);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                streamstatements.put("Vission", cursor.getString(4));
                streamstatements.put("Mission", cursor.getString(5));
                streamstatements.put("Peo", cursor.getString(6));
            }
        } finally {
            cursor.close();
            database.close();
        }
        return streamstatements;
    }


    /**
     * Clears every Status 1, then marks the row whose autoincrement Id equals streamid, not the
     * Streamid text. Callers therefore pass a row position, such as 2 for the second stream stored
     * since the counter was reset. Id is the primary key, so at most one row is marked afterwards.
     */
    public void updateStreamname(int streamid, boolean status) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FACULTY_STREAMSTATUS, status);
        database.execSQL("UPDATE "+TABLE_STREAMNAME+" set "+KEY_FACULTY_STREAMSTATUS+" = 0 where "+KEY_FACULTY_STREAMSTATUS+" = 1");
        database.execSQL("UPDATE "+TABLE_STREAMNAME+" set "+KEY_FACULTY_STREAMSTATUS+" = 1 where "+KEY_FACULTY_STREAM_ID+" = "+streamid);
        database.close();
    }

    /**
     * Inserts a semester's own row, with Batchid left NULL, only when no row shares its year,
     * Semesterid and Streamid. Batch rows also match that check, so this call must come before
     * addSemesterBatchDetails for the same semester, or the own row is never stored.
     */
    public void addSemesterDetails(String semestername, String semesterid, String semsterstudentcount, String academicyearid, String streamid) {

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM "+ TABLE_SEMESTERDETAILS +" where "+KEY_SEMESTER_ACADEMICYEARID+"="+ quote(academicyearid) +" AND "+KEY_SEMESTER_SEMESTERID+"="+quote(semesterid)+" AND "+KEY_SEMESTER_STREAMID+"="+quote(streamid);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        int rowsizeofsemesterdetails = cursor.getCount();
        cursor.close();
        if (rowsizeofsemesterdetails <= 0) {
            ContentValues values = new ContentValues();
            values.put(KEY_SEMESTER_SEMESTERNAME, semestername);
            values.put(KEY_SEMESTER_SEMESTERID, semesterid);
            values.put(KEY_SEMESTER_STUDENTCOUNT, semsterstudentcount);
            values.put(KEY_SEMESTER_ACADEMICYEARID, academicyearid);
            values.put(KEY_SEMESTER_STREAMID, streamid);

            // Inserting Row
            db.insertWithOnConflict(TABLE_SEMESTERDETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            db.close(); // Closing database connection
        }
    }


    /**
     * Overwrites the six values of the one row with this semester id and batch id; a null batch
     * id picks the semester's own row.
     */
    public void updateSemesterDetails(String semestername, String semesterid, String semsterstudentcount, String semesterbatchid, String batchname,String semesterbatchCount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SEMESTER_SEMESTERNAME, semestername);
        values.put(KEY_SEMESTER_SEMESTERID, semesterid);
        values.put(KEY_SEMESTER_STUDENTCOUNT, semsterstudentcount);
        values.put(KEY_SEMESTER_BATCHID, semesterbatchid);
        values.put(KEY_SEMESTER_BATCHNAME, batchname);
        values.put(KEY_SEMESTER_BATCHCOUNT, semesterbatchCount);

        // IS is used instead of = because NULL = NULL is not true in SQL, while IS treats two
        // NULLs as equal. The whereArgs are bound as values, not pasted into the text.
        db.update(TABLE_SEMESTERDETAILS, values, KEY_SEMESTER_SEMESTERID + " = ? AND " + KEY_SEMESTER_BATCHID + " IS ?", new String[]{semesterid, semesterbatchid});

        db.close();
    }


    /**
     * Getting user selection  data from database
     */
    public HashMap<String, String> getUserSelection() {
        // Builds the current selection from two queries: Year and Yearid from the first academic
        // year row with Status 1, then Streamname and Streamid from the first stream row with
        // Status 1. When either selection is missing, its keys are left out and get returns null
        // for them.
        HashMap<String, String> selectionUser = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM " + TABLE_ACADEMIC_YEAR + " where " + KEY_ACADEMICYEAR_STATUS + " = 1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            // Move to first row
            cursor.moveToFirst();
            selectionUser.put(KEY_ACADEMICYEAR_YEAR, cursor.getString(1));
            selectionUser.put(KEY_ACADEMICYEAR_YEARID, cursor.getString(2));
        }

        String selectStream = "SELECT * FROM " + TABLE_STREAMNAME + " where " + KEY_FACULTY_STREAMSTATUS + " = 1";
        Cursor cursorStream = db.rawQuery(selectStream, null);
        if (cursorStream.getCount() > 0) {
            // Move to first row
            cursorStream.moveToFirst();
            selectionUser.put(KEY_STREAMNAME, cursorStream.getString(1));
            // KEY_FACULTY_STREAMID and KEY_STREAMID are both "Streamid", so the callers that read
            // this value back with KEY_STREAMID get this stream id.
            selectionUser.put(KEY_FACULTY_STREAMID, cursorStream.getString(2));
        }
        cursor.close();
        cursorStream.close();
        // Closes the helper's connection. Callers that run their own query after calling
        // getUserSelection therefore open it again.
        if (db != null && db.isOpen()) {
            db.close();
        }
        return selectionUser;
    }


    /**
     * Getting user data from database
     */
    public HashMap<String, String> getUserDetailsFaculty() {
        // Copies the first faculty row into a map. Positions 1 to 14 are keyed by their column
        // constants. Position 15 goes out as "Eventapplyid", 16 as "FirebaseRegid", 18 as
        // "instituteId" and 19 as "facultyId", while 17, the app version, is not returned. An
        // empty table gives an empty map.
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_FACULTY;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put(KEY_FACULTY_USERNAME, cursor.getString(1));
            user.put(KEY_FACULTY_ACCOUNT, cursor.getString(2));
            user.put(KEY_FACULTY_COLLEGENAME, cursor.getString(3));
            user.put(KEY_FACULTY_FIRSTNAME,cursor.getString(4));
            user.put(KEY_FACULTY_LASTNAME,cursor.getString(5));
            user.put(KEY_FACULTY_EMAILID,cursor.getString(6));
            user.put(KEY_FACULTY_MOBILENUMBER,cursor.getString(7));
            user.put(KEY_FACULTY_DATEOFBIRTH,cursor.getString(8));
            user.put(KEY_FACULTY_STREAMNAME,cursor.getString(9));
            user.put(KEY_FACULTY_ACADEMIC_YEAR_ID,cursor.getString(10));
            user.put(KEY_FACULTY_USERDP,cursor.getString(11));
            user.put(KEY_FACULTY_INSTITUTEDP,cursor.getString(12));
            user.put(KEY_FACULTY_PLSTREAM,cursor.getString(13));
            user.put(KEY_FACULTY_INSTITUTE_URL,cursor.getString(14));
            user.put("Eventapplyid",cursor.getString(15));
            user.put("FirebaseRegid",cursor.getString(16));
            user.put("instituteId",cursor.getString(18));
            user.put("facultyId",cursor.getString(19));

        }
        cursor.close();
        database.close();

        Log.d(TAG, "Fetching user from Sqlite: " + user.toString());

        return user;
    }

    public HashMap<String, String> getUserDetails() {
        // Same pattern for the student profile: positions 1 to 18 are keyed by their column
        // constants, and 20 to 25 go out under literal keys from "userdpurl" to "instituteid".
        // Position 19, Vmuserid, is not read. An empty table gives an empty map.
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_USER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put(KEY_USERNAME, cursor.getString(1));
            user.put(KEY_ACCOUNT, cursor.getString(2));
            user.put(KEY_ACAYEAR, cursor.getString(3));
            user.put(KEY_SEMESTERID,cursor.getString(4));
            user.put(KEY_SEMESTERNAME,cursor.getString(5));
            user.put(KEY_COLLEGENAME,cursor.getString(6));
            user.put(KEY_FIRSTNAME,cursor.getString(7));
            user.put(KEY_LASTNAME,cursor.getString(8));
            user.put(KEY_EMAILID,cursor.getString(9));
            user.put(KEY_MOBILENUMBER,cursor.getString(10));
            user.put(KEY_ROLLNUMBER,cursor.getString(11));
            user.put(KEY_PRNNUMBER,cursor.getString(12));
            user.put(KEY_DATEOFBIRTH,cursor.getString(13));
            user.put(KEY_STREAMNAME,cursor.getString(14));
            user.put(KEY_STREAMID,cursor.getString(15));
            user.put(KEY_BATCHNAME,cursor.getString(16));
            user.put(KEY_PLSTREAM,cursor.getString(17));
            user.put(KEY_INSTITUTE_URL,cursor.getString(18));
            user.put("userdpurl",cursor.getString(20));
            user.put("institutelogo",cursor.getString(21));
            user.put("Eventapplyid",cursor.getString(22));
            user.put("firebaseid",cursor.getString(23));
            user.put("versioncode",cursor.getString(24));
            user.put("instituteid",cursor.getString(25));

        }
        cursor.close();
        db.close();

        Log.d(TAG, "Fetching user from Sqlite: " + user.toString());

        return user;
    }


    /**
     * Getting user selection of academic year data from database
     */
    public HashMap<String, String> getUserDetailsAcademicYear() {
        // Returns Year, Yearid and Status of the first selected academic year, with Status coming
        // back as the string "1". When no year is selected, the map is empty.
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_ACADEMIC_YEAR +" where "+KEY_ACADEMICYEAR_STATUS+" = 1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put(KEY_ACADEMICYEAR_YEAR, cursor.getString(1));
            user.put(KEY_ACADEMICYEAR_YEARID, cursor.getString(2));
            user.put(KEY_ACADEMICYEAR_STATUS, cursor.getString(3));
        }


        cursor.close();
        db.close();
        // return user
        Log.d(TAG, "Fetching user selected academic year details from Sqlite: " + user.toString());

        return user;
    }


    /**
     * Get stream list data from database
     */
    public String [] getStreamName() {

        // Returns every stream name in cursor order. On an empty table moveToFirst fails and
        // isAfterLast is already true, so the loop is skipped and an empty array comes back.
        SQLiteDatabase sampleDB = this.getReadableDatabase();

        // select query
        String sql = "SELECT "+KEY_FACULTY_STREAMNAMEONE+" FROM "+ TABLE_STREAMNAME;

        // execute the query
        Cursor streamCursor=sampleDB.rawQuery(sql, null);

        // Cursor starts before the first entry in results
        // move it to first
        streamCursor.moveToFirst();

        // collect the stream names
        List<String> streamslist = new ArrayList<>();
        //iterate through all entries of results
        while( !streamCursor.isAfterLast() ){
            streamslist.add(streamCursor.getString(streamCursor.getColumnIndex(KEY_FACULTY_STREAMNAMEONE)));
            streamCursor.moveToNext();
        }
        streamCursor.close();
        return streamslist.toArray(new String[streamslist.size()]);
    }


    /**
     * validate stream already exists or not
     */

    public boolean isStreamNameExist(String streamname) {
        // Exact match with the default binary collation, so the check is case-sensitive and "CSE"
        // and "cse" count as different streams.
        SQLiteDatabase astreamexist = this.getReadableDatabase();

        // select query
        String sql = "SELECT * FROM "+ TABLE_STREAMNAME +" WHERE "+KEY_FACULTY_STREAMNAMEONE+" = "+quote(streamname);

        // if TABLE has rows
        Cursor cursor = astreamexist.rawQuery(sql, null);
        boolean chkStream = cursor.getCount() > 0;
        cursor.close();
        astreamexist.close();
        return chkStream;
    }


    public int getSemesterTableRowsCount() {
        // Counts every semester row of the selected year and stream, batch rows included. For
        // example, a semester stored with two batches counts 3 here but gives one entry in
        // getSemesterDetailsForUserSelction. getUserSelection runs first and closes the
        // connection, so a new one is opened below.
        HashMap<String, String> userSelection =  getUserSelection();

        String selectQuery = "SELECT * FROM " + TABLE_SEMESTERDETAILS + " where " + KEY_SEMESTER_ACADEMICYEARID + "=" + quote(userSelection.get(KEY_ACADEMICYEAR_YEARID)) + " AND " + KEY_SEMESTER_STREAMID + "=" + quote(userSelection.get(KEY_STREAMID)) ;

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);


        int countRows = cursor.getCount();
        cursor.close();

        return countRows;

    }

    /**
     * Delete all rows from every table and reset their autoincrement counters
     */

    public void dropTable() {
        // Empties all 17 tables but keeps their structure, unlike onUpgrade. It also removes each
        // table's SQLITE_SEQUENCE entry, so the next Id of every table starts again at 1.
        // addStreamName and addprincipalStreamName depend on that when they mark the row with Id
        // 1.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_USER, null, null);
        // SQLITE_SEQUENCE exists because the tables use AUTOINCREMENT. Without deleting the entry,
        // the next Id would continue from the old maximum even though the table is empty.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_USER+"'");

        db.delete(TABLE_FACULTY, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_FACULTY+"'");

        db.delete(TABLE_SEMESTERDETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_SEMESTERDETAILS+"'");

        db.delete(TABLE_ACADEMIC_YEAR, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_ACADEMIC_YEAR+"'");

        db.delete(TABLE_STREAMNAME, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_STREAMNAME+"'");

        db.delete(TABLE_STUDENTLIST, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_STUDENTLIST+"'");

        db.delete(TABLE_SESSIONDETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_SESSIONDETAILS+"'");

        db.delete(TABLE_STUDENTSTREAMSTATEMENTS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_STUDENTSTREAMSTATEMENTS+"'");

        db.delete(TABLE_LOCAL_NOTIFICATION_DETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_LOCAL_NOTIFICATION_DETAILS+"'");

        db.delete(TABLE_GUEST_USER_DETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_GUEST_USER_DETAILS+"'");

        db.delete(TABLE_MANAGEMENT_USER_DETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_MANAGEMENT_USER_DETAILS+"'");

        db.delete(TABLE_MANAGEMENT_STREAM_DETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_MANAGEMENT_STREAM_DETAILS+"'");

        db.delete(TABLE_MANAGEMENT_FACULTY_DETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_MANAGEMENT_FACULTY_DETAILS+"'");

        db.delete(TABLE_MANAGEMENT_ACADEMIC_YEAR, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_MANAGEMENT_ACADEMIC_YEAR+"'");

        db.delete(TABLE_MANAGEMENT_SEMESTER_DETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_MANAGEMENT_SEMESTER_DETAILS+"'");

        db.delete(TABLE_MANAGEMENT_STUDENT_DETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_MANAGEMENT_STUDENT_DETAILS+"'");

        db.delete(TABLE_STUDENT_SEMESTER_DETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_STUDENT_SEMESTER_DETAILS+"'");

        // close db connection
        db.close();
    }

    /**
     * Lists only semester rows whose Batchid IS NULL, which gives one entry per semester for the
     * selected year and stream. Each entry carries name, id and Studentcount from positions 1, 2
     * and 5. With no selection, both filters compare against the text 'null', so the list stays
     * empty unless a row holds that literal.
     */
    public ArrayList<HashMap<String, String>> getSemesterDetailsForUserSelction() {

        ArrayList<HashMap<String, String>> semesterListClose = new ArrayList<>();

        HashMap<String, String> userSelection =  getUserSelection();
        String selectedYearId = userSelection.get(KEY_ACADEMICYEAR_YEARID);
        String selectedStreamId = userSelection.get(KEY_STREAMID);

        HashMap<String, String> user = new HashMap<String, String>();

        String selectQuery = "SELECT  * FROM " + TABLE_SEMESTERDETAILS + " where " + KEY_SEMESTER_ACADEMICYEARID + "=" + quote(selectedYearId) + " AND " + KEY_SEMESTER_STREAMID + "=" + quote(selectedStreamId) + " AND " + KEY_SEMESTER_BATCHID + " IS NULL";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("Semestername", cursor.getString(1));
                details.put("Semesterid", cursor.getString(2));
                details.put("Studentcount", cursor.getString(5));
                semesterListClose.add(details);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return semesterListClose;
    }

    /**
     * Counts class-list rows whose year, GroupId, stream id and stream name all match exactly,
     * with a case-sensitive comparison of the text values.
     */
    public int getStudentListCount(String academicyearid, String streamId, String semesterid, String streamName) {
        String selectQuery = "SELECT * FROM " + TABLE_STUDENTLIST + " where " + KEY_STUDENTLIST_ACADEMICYEARID+ "=" + quote(academicyearid) + " AND " + KEY_STUDENTLIST_GROUPID + "=" + quote(semesterid) + " AND " + KEY_STUDENTLIST_STREAMID + "=" + quote(streamId) + " AND " + KEY_STUDENTLIST_STREAMNAME + "= " + quote(streamName) ;


        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);


        int countRows = cursor.getCount();
        cursor.close();

        return countRows;

    }

    /**
     * Returns the class list for a year, semester and stream, sorted by roll number read as an
     * integer. For example, rolls "2", "10" and "1A" come out as "1A", "2", "10", because CAST
     * keeps the leading digits. Each map holds id, names, roll, picture and email.
     */
    public ArrayList<HashMap<String, String>> getStudentList(String selectedYearId, String streamid, String semesterid) {

        ArrayList<HashMap<String, String>> studentList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_STUDENTLIST + " where " + KEY_STUDENTLIST_ACADEMICYEARID+ "=" + quote(selectedYearId) + " AND " + KEY_STUDENTLIST_GROUPID + "=" + quote(semesterid) + " AND " + KEY_STUDENTLIST_STREAMID + "=" + quote(streamid)+ " ORDER BY CAST("+KEY_STUDENTLIST_ROLLNUMBER +" AS INTEGER) ASC";


        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("Studentid", cursor.getString(1));
                details.put("Firstname", cursor.getString(2));
                details.put("Lastname", cursor.getString(3));
                details.put("Rollnumber", cursor.getString(4));
                details.put("StudentDp", cursor.getString(11));
                details.put("studentEmail", cursor.getString(13));
                studentList.add(details);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return studentList;
    }

    /**
     * Inserts one batch row of a semester unless a row with the same year, semester, stream and
     * Batchid already exists. Because this row has a Batchid, getSemesterDetailsForUserSelction
     * does not list it, while getSemesterTableRowsCount does count it.
     */
    public void addSemesterBatchDetails(String semestername, String semesterid, String semsterstudentcount, String academicyearid, String streamid, String batchName, String batchId, String batchCount) {

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM "+TABLE_SEMESTERDETAILS+" where "+KEY_SEMESTER_ACADEMICYEARID+"="+quote(academicyearid)+" AND "+KEY_SEMESTER_SEMESTERID+"="+quote(semesterid)+" AND "+KEY_SEMESTER_STREAMID+"="+quote(streamid)+" AND "+KEY_SEMESTER_BATCHID+"="+quote(batchId);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        int rowcountofSemesterBatchDetails = cursor.getCount();
        cursor.close();
        if(rowcountofSemesterBatchDetails<=0)
        {
            ContentValues values = new ContentValues();
            values.put(KEY_SEMESTER_SEMESTERNAME, semestername);
            values.put(KEY_SEMESTER_SEMESTERID, semesterid);
            values.put(KEY_SEMESTER_STUDENTCOUNT, semsterstudentcount);
            values.put(KEY_SEMESTER_ACADEMICYEARID, academicyearid);
            values.put(KEY_SEMESTER_STREAMID, streamid);
            values.put(KEY_SEMESTER_BATCHNAME, batchName);
            values.put(KEY_SEMESTER_BATCHID, batchId);
            values.put(KEY_SEMESTER_BATCHCOUNT, batchCount);

            // Inserting Row
            db.insertWithOnConflict(TABLE_SEMESTERDETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            if (db != null && db.isOpen()) {
                db.close(); // Closing database connection
            }
        }
    }

    /**
     * Counts the sessions on currDate for the selected academic year. currDate must be in the same
     * text form as the stored SessionDate, since = compares the strings character by character.
     */
    public int getSessionCount(String currDate) {

        String selectedAcayearid = getUserSelection().get(KEY_ACADEMICYEAR_YEARID);
        String selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SESSIONDATE + " = " + quote(currDate) + " AND " + KEY_SESSION_ACAYEARID + " = " + quote(selectedAcayearid) + " ORDER BY " + KEY_SESSION_SESSIONSTARTTIME;

        SQLiteDatabase database = this.getReadableDatabase();

        int countofSession = 0;

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null && database.isOpen()) {
            countofSession = cursor.getCount();
        }
        cursor.close();
        if (database != null && database.isOpen()) {
            database.close(); // Closing database connection
        }
        return countofSession;
    }

    /**
     * Inserts a session only when its SessionId is not stored yet. An existing id leaves the
     * stored row untouched, and updateSessionDetails is the method that changes it. The academic
     * year comes from the current selection, not from an argument.
     */
    public void addSessionDeails(String sessionId,String sessionDate, String sessionStarttime, String sessionEndtime, String semesterId, String semesterName, String attendance, String subject, String type, boolean status, String batchId, String batchName, String streamName, String streamId, String ctopic, String ptopic, String pcontent, String ccontent, String cstarttime, String cendtime, String syllabus, String teachingMethod, String comment, String subjectId, String proposedDate, String completionDate, String creator, String creatorId) {

        // The selection is read before the connection is opened, because getUserSelection closes
        // the connection when it finishes.
        String selectedAcayearid = getUserSelection().get(KEY_ACADEMICYEAR_YEARID);
        SQLiteDatabase writabledb = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SESSIONID + "=" + quote(sessionId);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        int rowcountofSessionDetails = cursor.getCount();
        cursor.close();
        if (rowcountofSessionDetails <= 0) {
            ContentValues values = new ContentValues();
            values.put(KEY_SESSION_SESSIONID, sessionId);
            values.put(KEY_SESSION_SESSIONDATE, sessionDate);
            values.put(KEY_SESSION_SESSIONSTARTTIME, sessionStarttime);
            values.put(KEY_SESSION_SESSIONENDTIME, sessionEndtime);
            values.put(KEY_SESSION_ACAYEARID, selectedAcayearid);
            values.put(KEY_SESSION_SEMESTERID, semesterId);
            values.put(KEY_SESSION_SEMESTERNAME, semesterName);
            values.put(KEY_SESSION_ATTENDANCE, attendance);
            values.put(KEY_SESSION_SUBJECT, subject);
            values.put(KEY_SESSION_TYPE, type);
            // A Boolean in ContentValues is bound as 1 or 0 and kept as text in this TEXT column.
            // The Status = 0 and Status = 1 filters compare against that text.
            values.put(KEY_SESSION_STATUS, status);
            values.put(KEY_SESSION_STREAMNAME, streamName);
            values.put(KEY_SESSION_STREAMID, streamId);
            values.put(KEY_SESSION_COMPLETIONTOPIC, ctopic);
            values.put(KEY_SESSION_PROPOSEDTOPIC, ptopic);
            values.put(KEY_SESSION_PROPOSEDCONTENT, pcontent);
            values.put(KEY_SESSION_COMPLETIONCONTENT, ccontent);
            values.put(KEY_SESSION_COMPLETIONSTARTTIME, cstarttime);
            values.put(KEY_SESSION_COMPLETIONENDTIME, cendtime);
            values.put(KEY_SESSION_CONTENTBEYONDSYLLABUS, syllabus);
            values.put(KEY_SESSION_TEACHINGMETHOD, teachingMethod);
            values.put(KEY_SESSION_COMMENT, comment);
            values.put(KEY_SESSION_SUBJECTID, subjectId);
            values.put(KEY_SESSION_PROPOSEDDATE, proposedDate);
            values.put(KEY_SESSION_COMPLETIONDATE, completionDate);
            values.put(KEY_SESSION_CREATOR, creator);
            values.put(KEY_SESSION_CREATORID, creatorId);


            // Without a batch, BatchId and BatchName are not put and stay NULL in the new row.
            if (batchId != null) {
                values.put(KEY_SESSION_BATCHID, batchId);
                values.put(KEY_SESSION_BATCHNAME, batchName);
            }

            // Inserting Row
            writabledb.insertWithOnConflict(TABLE_SESSIONDETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            writabledb.close(); // Closing database connection

            database.close();

            Log.d(TAG,"Inserted Session Details : "+values.toString());
        }
    }

    /**
     * Returns every session on currDate in the selected year, ordered by SessionStarttime as text.
     * Times therefore sort in clock order only when they share one zero-padded form such as 09:30.
     * The maps copy columns by position; SessionDate, AcademicYearId and Status are not included.
     */
    public ArrayList<HashMap<String, String>> getSessionDetailsOfDate(String currDate) {

        String selectedAcayearid = getUserSelection().get(KEY_ACADEMICYEAR_YEARID);
        ArrayList<HashMap<String, String>> sessionDetailsOfSelectedDate = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SESSIONDATE + "= " + quote(currDate) + " AND " + KEY_SESSION_ACAYEARID + "=" + quote(selectedAcayearid) + " ORDER BY " + KEY_SESSION_SESSIONSTARTTIME;

        Log.d(TAG,"Retrive Session Query : "+selectQuery);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        Log.d(TAG,"Retrive Session Query Count : "+cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("SessionId", cursor.getString(1));
                details.put("StartTime", cursor.getString(3));
                details.put("EndTime", cursor.getString(4));
                details.put("SemesterId", cursor.getString(6));
                details.put("SemesterName", cursor.getString(7));
                details.put("Attendance", cursor.getString(8));
                details.put("Subject", cursor.getString(9));
                details.put("Type", cursor.getString(10));
                details.put("BatchId", cursor.getString(12));
                details.put("BatchName", cursor.getString(13));
                details.put("SessionStreamName", cursor.getString(14));
                details.put("SessionStreamId", cursor.getString(15));
                details.put("CompletionTopic", cursor.getString(16));
                details.put("ProposedTopic", cursor.getString(17));
                details.put("ProposedContent", cursor.getString(18));
                details.put("CompletionContent", cursor.getString(19));
                details.put("CompletionStartTime", cursor.getString(20));
                details.put("CompletionEndTime", cursor.getString(21));
                details.put("ContentBeyondSyllabus", cursor.getString(22));
                details.put("TeachingMethod", cursor.getString(23));
                details.put("Comment", cursor.getString(24));
                details.put("SubjectId", cursor.getString(25));
                details.put("proposedDate", cursor.getString(26));
                details.put("completionDate", cursor.getString(27));
                details.put("sessionCreator", cursor.getString(28));
                details.put("sessionCreatorId", cursor.getString(29));
                sessionDetailsOfSelectedDate.add(details);

                Log.d(TAG,"Retrived Session Details : "+details.toString());
            }
        } finally {
            cursor.close();
            database.close();
        }
        return sessionDetailsOfSelectedDate;
    }

    /**
     * Chooses the query by attendanceType, ignoring case: "theory" lists the whole semester of
     * that stream, and "practical" adds the BatchId filter. Both results are sorted by roll number
     * read as an integer, and each map holds id, names, roll and picture.
     */
    public ArrayList<HashMap<String, String>> getSemesterStudentDetailsForAttendance(String semesterId, String academicyearid, String streamId, String attendanceType, String batchId, String streamname) {

        ArrayList<HashMap<String, String>> studentList = new ArrayList<>();

        String studentListQuery = "";

        if(attendanceType.equalsIgnoreCase("theory")) {
            studentListQuery = "SELECT  * FROM " + TABLE_STUDENTLIST + " where " + KEY_STUDENTLIST_ACADEMICYEARID + "=" + quote(academicyearid) + " AND " + KEY_STUDENTLIST_GROUPID + "=" + quote(semesterId)+" AND "+KEY_STUDENTLIST_STREAMNAME+"= "+quote(streamname)+" AND "+KEY_STUDENTLIST_STREAMID+"="+quote(streamId)+" ORDER BY CAST("+KEY_STUDENTLIST_ROLLNUMBER +" AS INTEGER) ASC";
        } else if(attendanceType.equalsIgnoreCase("practical")) {
            studentListQuery = "SELECT  * FROM " + TABLE_STUDENTLIST + " where " + KEY_STUDENTLIST_ACADEMICYEARID + "=" + quote(academicyearid) + " AND " + KEY_STUDENTLIST_GROUPID + "=" + quote(semesterId)+" AND "+KEY_STUDENTLIST_STREAMNAME+"= "+quote(streamname)+" AND "+KEY_STUDENTLIST_BATCHID + "=" + quote(batchId) + " AND "+KEY_STUDENTLIST_STREAMID+"="+quote(streamId)+" ORDER BY CAST("+KEY_STUDENTLIST_ROLLNUMBER +" AS INTEGER) ASC";
        }

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(studentListQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("StudentId", cursor.getString(1));
                details.put("Firstname", cursor.getString(2));
                details.put("Lastname", cursor.getString(3));
                details.put("Rollnumber", cursor.getString(4));
                details.put("StudentDp", cursor.getString(11));
                studentList.add(details);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return studentList;
    }

    /**
     * Stores the list's toString, so a list of "3" and "8" becomes "[3, 8]". It also resets Status
     * to 0, so getOfflineSessionDetails lists the session again until
     * updateSessionAttendanceStatus sets it to 1.
     */
    public void updateSessionAttendance(String sessionId, ArrayList attendanceList) {
        SQLiteDatabase database = this.getWritableDatabase();

        database.execSQL("UPDATE " + TABLE_SESSIONDETAILS + " set " + KEY_SESSION_ATTENDANCE + " = " + quote(attendanceList.toString()) + " , " + KEY_SESSION_STATUS + " = 0"+" where " + KEY_SESSION_SESSIONID + " = " + quote(sessionId));

        database.close();
    }

    /**
     * Counts the session rows whose Status is 0, which is the same set of rows that
     * getOfflineSessionDetails returns.
     */
    public int getOfflineSessionCount() {

        String selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_STATUS + " = 0 ";

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);

        return cursor.getCount();
    }

    /**
     * Returns only SessionId and Attendance, positions 1 and 8, of each row whose Status is 0. The
     * list is empty when every session is marked 1.
     */
    public ArrayList<HashMap<String, String>> getOfflineSessionDetails() {

        ArrayList<HashMap<String, String>> sessionDetailsForSync = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_STATUS + " = 0 ";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("SessionId", cursor.getString(1));
                details.put("Attendance", cursor.getString(8));
                sessionDetailsForSync.add(details);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return sessionDetailsForSync;
    }

    /**
     * Sets Status to 1 for this session, which takes it out of the offline count and list. An
     * unknown id changes nothing.
     */
    public void updateSessionAttendanceStatus(String sessionId) {

        SQLiteDatabase database = this.getWritableDatabase();

        database.execSQL("UPDATE " + TABLE_SESSIONDETAILS + " set " + KEY_SESSION_STATUS + " = 1" + " where " + KEY_SESSION_SESSIONID + " = " + quote(sessionId));

        database.close();
    }

    /**
     * Appends a row with no existence check. checkStudentStreamStatements is the method that
     * reports whether a row with a Vision already exists for the uniqueid.
     */
    public void addStudentStreamDetails(String uniqueid,String vision,String mission,String peo){


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_STUDENT_STREAMUNIQUEID, uniqueid);
        values.put(KEY_STUDENT_STREAMVISION, vision);
        values.put(KEY_STUDENT_STREAMMISSION, mission);
        values.put(KEY_STUDENT_STREAMPEO,peo);

        // Inserting Row
        long id = db.insert(TABLE_STUDENTSTREAMSTATEMENTS, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into sqlite: " + id);

    }

    /**
     * Follows the same rule as checkStreamStatements: the answer comes from the Vision column of
     * the last row with this Uniqueid, and no matching row gives false.
     */
    public boolean checkStudentStreamStatements(String uniqueid) {
        boolean status = false;
        String selectQuery = "SELECT * FROM " + TABLE_STUDENTSTREAMSTATEMENTS + " WHERE " + KEY_STUDENT_STREAMUNIQUEID + " = " + quote(uniqueid);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            while (cursor.moveToNext()) {
                String visionstatement = cursor.getString(cursor.getColumnIndex(KEY_STUDENT_STREAMVISION));
                if (visionstatement != null) {
                    status = true;
                } else {
                    status = false;
                }
            }
        } finally {
            cursor.close();
            db.close();
        }
        return status;
    }

    /**
     * Reads Vision, Mission and Peo at positions 2, 3 and 4 of the last row whose Uniqueid
     * matches. The key used here is "Vision", while getStreamStatement uses "Vission". An unknown
     * id gives an empty map.
     */
    public HashMap<String, String> getStudentStreamStatement(String streamId) {
        HashMap<String, String> streamstatements = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_STUDENTSTREAMSTATEMENTS + " where " + KEY_STUDENT_STREAMUNIQUEID + " = " + quote(streamId);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                streamstatements.put("Vision", cursor.getString(2));
                streamstatements.put("Mission", cursor.getString(3));
                streamstatements.put("Peo", cursor.getString(4));
            }
        } finally {
            cursor.close();
            database.close();
        }
        return streamstatements;
    }

    /**
     * Replaces the session's attendance with the text NONE and sets Status to 0. The session then
     * shows up in getOfflineSessionDetails with NONE as its attendance.
     */
    public void updateLocalDatabaseAttendanceStatus(String sessionId) {
        SQLiteDatabase database = this.getWritableDatabase();

        database.execSQL("UPDATE " + TABLE_SESSIONDETAILS + " set " + KEY_SESSION_ATTENDANCE + " = 'NONE' , " + KEY_SESSION_STATUS + " = 0"+" where " + KEY_SESSION_SESSIONID + " = " + quote(sessionId));

        database.close();
    }

    /**
     * Returns the first notification row under the keys "TodaysDate" and "status". An empty table
     * gives an empty map.
     */
    public HashMap<String, String> getTodaysDate() {
        HashMap<String, String> current = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LOCAL_NOTIFICATION_DETAILS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            current.put("TodaysDate", cursor.getString(1));
            current.put(KEY_NOTIFICATION_STATUS, cursor.getString(2));
        }
        cursor.close();
        db.close();

        Log.d(TAG, "Fetching date from Sqlite: " + current.toString());

        return current;
    }

    /**
     * Counts the notification rows whose todaysdate equals the argument. For dates stored through
     * addTodaysDate the count is 0 or 1, because that method skips a date already present.
     */
    public int getDateCount(String todaysdate) {
        String selectQuery = "SELECT  * FROM " + TABLE_LOCAL_NOTIFICATION_DETAILS + " where "+KEY_NOTIFICATION_DATE+"="+quote(todaysdate);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        return count;

    }

    /**
     * Inserts the date with its status only when no row holds that date yet. For a date that
     * already exists, the old status is kept; updateNotificationValues is the method that changes
     * it.
     */
    public void addTodaysDate(String todaysdate, String status) {
        String selectQuery = "SELECT  * FROM "+TABLE_LOCAL_NOTIFICATION_DETAILS+" where "+KEY_NOTIFICATION_DATE+"="+quote(todaysdate);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if(cursor.getCount()<1) {
            SQLiteDatabase databaseWritable = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_NOTIFICATION_DATE, todaysdate);
            values.put(KEY_NOTIFICATION_STATUS, status);

            // Inserting Row
            long id = databaseWritable.insertWithOnConflict(TABLE_LOCAL_NOTIFICATION_DETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            databaseWritable.close(); // Closing database connection

            Log.d(TAG, "New date inserted into sqlite: " + id);
        }

    }
    /**
     * Returns every row with this date, each as a map of "todaysdate" and "status". An unknown
     * date gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getLocalNotification(String todaysdate) {

        ArrayList<HashMap<String, String>> current = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_LOCAL_NOTIFICATION_DETAILS+" where "+KEY_NOTIFICATION_DATE+"="+quote(todaysdate);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("todaysdate", cursor.getString(1));
                details.put("status", cursor.getString(2));
                current.add(details);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return current;
    }



    /**
     * Without a WHERE clause, this writes the same date and status into every notification row, so
     * afterwards all rows hold this date.
     */
    public void updateNotificationValues(String todaysdate, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOTIFICATION_DATE, todaysdate);
        values.put(KEY_NOTIFICATION_STATUS, status);
        db.update(TABLE_LOCAL_NOTIFICATION_DETAILS, values, null, null);
        db.close();
    }

    /**
     * Returns the same rows and keys as getLocalNotification for the given date.
     */
    public ArrayList<HashMap<String, String>> getDateList(String todaysdate) {
        ArrayList<HashMap<String, String>> current = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_LOCAL_NOTIFICATION_DETAILS+" where "+KEY_NOTIFICATION_DATE+"="+quote(todaysdate);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("todaysdate", cursor.getString(1));
                details.put("status", cursor.getString(2));
                current.add(details);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return current;
    }
    /**
     * No WHERE clause, so the new picture URL goes to every faculty row.
     */
    public void updateFacultyDp( String userdp) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_FACULTY_USERDP,userdp);

        db.update(TABLE_FACULTY, values, null, null);

        db.close();
    }

    /**
     * No WHERE clause, so the new picture URL goes to every row of the user table.
     */
    public void updateStudentDp(String dpurl) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_USERDP_URL,dpurl);

        db.update(TABLE_USER, values, null, null);

        db.close();
    }

    /**
     * Appends a guest row without checking for an existing Guestid. getGuestUserDetails reads only
     * the first row the cursor returns.
     */
    public void addGuestUserDetails(String guestId, String firstname, String lastname, String mobilenumber, String emailid, String organisation) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_GUESTUSER_UNIQUE_ID, guestId);
        values.put(KEY_GUESTUSER_FIRSTNAME,firstname);
        values.put(KEY_GUESTUSER_LASTNAME,lastname);
        values.put(KEY_GUESTUSER_MOBILENUMBER,mobilenumber);
        values.put(KEY_GUESTUSER_EMAILID,emailid);
        values.put(KEY_GUESTUSER_PASSWORD,organisation);

        // Inserting Row
        long id = db.insert(TABLE_GUEST_USER_DETAILS, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into sqlite: " + id);

    }

    /**
     * Maps positions 1 to 6 of the first guest row to lower-case keys, with position 6 going out
     * as "organisation". An empty table gives an empty map.
     */
    public HashMap<String, String> getGuestUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_GUEST_USER_DETAILS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put("uniqueid", cursor.getString(1));
            user.put("firstname", cursor.getString(2));
            user.put("lastname", cursor.getString(3));
            user.put("mobilenumber", cursor.getString(4));
            user.put("emailid", cursor.getString(5));
            user.put("organisation", cursor.getString(6));
        }
        cursor.close();
        db.close();

        Log.d(TAG, "Fetching user from Sqlite: " + user.toString());

        return user;
    }

    /**
     * Empties the guest table and resets its Id counter, the same two steps that dropTable applies
     * to each table.
     */
    public void dropGuestUserTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_GUEST_USER_DETAILS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+TABLE_GUEST_USER_DETAILS+"'");

    }

    /**
     * Rewrites the names, mobile number and organisation on every guest row. Guestid and Emailid
     * keep their values.
     */
    public void updateGuestUserDetailsToLocalDatabase(String firstname, String lastname, String mobilenumber, String organisation) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_GUESTUSER_FIRSTNAME,firstname);
        values.put(KEY_GUESTUSER_LASTNAME,lastname);
        values.put(KEY_GUESTUSER_MOBILENUMBER,mobilenumber);
        values.put(KEY_GUESTUSER_PASSWORD,organisation);

        db.update(TABLE_GUEST_USER_DETAILS, values, null, null);

        db.close();
    }

    /**
     * Replaces the stored FirebaseRegisterId on every row of the user table.
     */
    public void updateStudentSqliteFirebaseId(String firebaseid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_STUDENT_FIREBASE_ID,firebaseid);
        db.update(TABLE_USER, values, null, null);
        db.close();
    }

    /**
     * Replaces the stored FacultyFirebaseId on every faculty row.
     */
    public void updateFacultySqliteFirebaseId(String firebaseid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FACULTY_FIREBASE_ID,firebaseid);
        db.update(TABLE_FACULTY, values, null, null);
        db.close();
    }

    /**
     * Writes the proposed schedule of one session. proposedDate goes into both Proposeddate and
     * SessionDate, so the session moves to that day in getSessionDetailsOfDate and
     * getSessionCount. Completion fields, attendance and Status keep their values.
     */
    public void updateSessionProposedDetails(String sessionId, String startTime, String endTime, String proposedTopic, String proposedContent, String proposedDate) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE " + TABLE_SESSIONDETAILS + " set "  +KEY_SESSION_SESSIONSTARTTIME+ " = " + quote(startTime) + " , "+KEY_SESSION_SESSIONENDTIME +" = "+ quote(endTime) +" , "  + KEY_SESSION_PROPOSEDTOPIC + " = " + quote(proposedTopic) + " , " + KEY_SESSION_PROPOSEDCONTENT + " = " + quote(proposedContent) + " , " + KEY_SESSION_PROPOSEDDATE + " = " + quote(proposedDate) +" , "  + KEY_SESSION_SESSIONDATE + " = " + quote(proposedDate) + " where " + KEY_SESSION_SESSIONID + " = " + quote(sessionId);

        Log.d(TAG,"Query"+query);
        db.execSQL(query
        );
        db.close();
    }

    /**
     * Writes the eight completion fields of the session with this SessionId. Schedule, attendance
     * and Status keep their values, and an unknown id changes nothing.
     */
    public void updateSessionCompletionDetails(String completionDate, String completionStartTime, String completionEndTime, String completionTopic, String completionContent, String comment, String contentBeyondSyllabus, String teachingMethod, String sessionId) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE " + TABLE_SESSIONDETAILS + " set " +   KEY_SESSION_COMPLETIONDATE + " = " + quote(completionDate) + " , " + KEY_SESSION_COMPLETIONSTARTTIME + " = " + quote(completionStartTime) + " , " + KEY_SESSION_COMPLETIONENDTIME + " = " + quote(completionEndTime) + " , " + KEY_SESSION_COMPLETIONTOPIC + " = " + quote(completionTopic) + " , " + KEY_SESSION_COMPLETIONCONTENT + " = " + quote(completionContent) + " , " + KEY_SESSION_COMMENT + " = " + quote(comment) + " , " + KEY_SESSION_CONTENTBEYONDSYLLABUS + " = " + quote(contentBeyondSyllabus) + " , " + KEY_SESSION_TEACHINGMETHOD + " = " + quote(teachingMethod) + " where " + KEY_SESSION_SESSIONID + " = " + quote(sessionId);

        Log.d(TAG,"Query"+query);
        db.execSQL(query
        );
        db.close();
    }

    /**
     * Counts the sessions of a subject in one year, stream and semester. A batchId of "NA", in any
     * letter case, drops the BatchId filter, so sessions of every batch and of none count. batchId
     * must not be null, because equalsIgnoreCase is called on it.
     */
    public int getSubjectSessionDetails(String subjectId, String batchId, String presentAcaYearid, String presentStreamId, String semesterId) {
        String selectedSubject = "";

        if (batchId.equalsIgnoreCase("NA")) {
            selectedSubject = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SUBJECTID + " = " + quote(subjectId) + " AND " + KEY_SESSION_ACAYEARID + " = " + quote(presentAcaYearid) + " AND " + KEY_SESSION_STREAMID + " = " + quote(presentStreamId) + " AND " + KEY_SESSION_SEMESTERID + " = " + quote(semesterId);
        } else {
            selectedSubject = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SUBJECTID + " = " + quote(subjectId) + " AND " + KEY_SESSION_BATCHID + " = " + quote(batchId) + " AND " + KEY_SESSION_ACAYEARID + " = " + quote(presentAcaYearid) + " AND " + KEY_SESSION_STREAMID + " = " + quote(presentStreamId) + " AND " + KEY_SESSION_SEMESTERID + " = " + quote(semesterId);
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectedSubject, null);
        int sessionSubjectCount = cursor.getCount();

        return sessionSubjectCount;
    }
    /**
     * Uses the same filters and "NA" rule as getSubjectSessionDetails and returns full session
     * maps ordered by Proposeddate as text. The dates therefore come out in calendar order only
     * when stored year first and zero padded.
     */
    public ArrayList<HashMap<String, String>> getSessionDetailsOfSubject(String subjectId,String batchId, String academicYearId, String streamId, String semesterId) {

        ArrayList<HashMap<String, String>> sessionDetailsOfSelectedDate = new ArrayList<>();

        String selectQuery = "";
        if (batchId.equalsIgnoreCase("NA")) {
            selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SUBJECTID + " = " + quote(subjectId) + " AND " + KEY_SESSION_ACAYEARID + " = " + quote(academicYearId) + " AND " + KEY_SESSION_STREAMID + " = " + quote(streamId) + " AND " + KEY_SESSION_SEMESTERID + " = " + quote(semesterId) + " ORDER BY " + KEY_SESSION_PROPOSEDDATE;
        } else {
            selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SUBJECTID + " = " + quote(subjectId) + " AND " + KEY_SESSION_BATCHID+ " = " + quote(batchId) + " AND " + KEY_SESSION_ACAYEARID + " = " + quote(academicYearId) + " AND " + KEY_SESSION_STREAMID + " = " + quote(streamId) + " AND " + KEY_SESSION_SEMESTERID + " = " + quote(semesterId) + " ORDER BY " + KEY_SESSION_PROPOSEDDATE;
        }

        Log.d(TAG,"Retrive Session Query : "+selectQuery);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        Log.d(TAG,"Retrive Session Query Count : "+cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("SessionId", cursor.getString(1));
                details.put("StartTime", cursor.getString(3));
                details.put("EndTime", cursor.getString(4));
                details.put("SemesterId", cursor.getString(6));
                details.put("SemesterName", cursor.getString(7));
                details.put("Attendance", cursor.getString(8));
                details.put("Subject", cursor.getString(9));
                details.put("Type", cursor.getString(10));
                details.put("BatchId", cursor.getString(12));
                details.put("BatchName", cursor.getString(13));
                details.put("SessionStreamName", cursor.getString(14));
                details.put("SessionStreamId", cursor.getString(15));
                details.put("CompletionTopic", cursor.getString(16));
                details.put("ProposedTopic", cursor.getString(17));
                details.put("ProposedContent", cursor.getString(18));
                details.put("CompletionContent", cursor.getString(19));
                details.put("CompletionStartTime", cursor.getString(20));
                details.put("CompletionEndTime", cursor.getString(21));
                details.put("ContentBeyondSyllabus", cursor.getString(22));
                details.put("TeachingMethod", cursor.getString(23));
                details.put("Comment", cursor.getString(24));
                details.put("SubjectId", cursor.getString(25));
                details.put("proposedDate", cursor.getString(26));
                details.put("completionDate", cursor.getString(27));
                details.put("sessionCreator", cursor.getString(28));
                details.put("sessionCreatorId", cursor.getString(29));
                sessionDetailsOfSelectedDate.add(details);
                Log.d(TAG,"Retrived Session Details : "+details.toString());
            }
        } finally {
            cursor.close();
            database.close();
        }
        return sessionDetailsOfSelectedDate;
    }

    /**
     * Returns the row or rows with this SessionId in the map form of getSessionDetailsOfDate,
     * except that only "sessionCreatorId" is included and no "sessionCreator" key. An unknown id
     * gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getSessionSummary(String sessionId) {

        ArrayList<HashMap<String, String>> sessionDetailsOfSelectedDate = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SESSIONID + " = "+quote(sessionId)+" ";

        Log.d(TAG,"Retrive Session Query : "+selectQuery);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        Log.d(TAG,"Retrive Session Query Count : "+cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("SessionId", cursor.getString(1));
                details.put("StartTime", cursor.getString(3));
                details.put("EndTime", cursor.getString(4));
                details.put("SemesterId", cursor.getString(6));
                details.put("SemesterName", cursor.getString(7));
                details.put("Attendance", cursor.getString(8));
                details.put("Subject", cursor.getString(9));
                details.put("Type", cursor.getString(10));
                details.put("BatchId", cursor.getString(12));
                details.put("BatchName", cursor.getString(13));
                details.put("SessionStreamName", cursor.getString(14));
                details.put("SessionStreamId", cursor.getString(15));
                details.put("CompletionTopic", cursor.getString(16));
                details.put("ProposedTopic", cursor.getString(17));
                details.put("ProposedContent", cursor.getString(18));
                details.put("CompletionContent", cursor.getString(19));
                details.put("CompletionStartTime", cursor.getString(20));
                details.put("CompletionEndTime", cursor.getString(21));
                details.put("ContentBeyondSyllabus", cursor.getString(22));
                details.put("TeachingMethod", cursor.getString(23));
                details.put("Comment", cursor.getString(24));
                details.put("SubjectId", cursor.getString(25));
                details.put("proposedDate", cursor.getString(26));
                details.put("completionDate", cursor.getString(27));
                details.put("sessionCreatorId", cursor.getString(29));
                sessionDetailsOfSelectedDate.add(details);
                Log.d(TAG,"Retrived Session Details : "+details.toString());
            }
        } finally {
            cursor.close();
            database.close();
        }
        return sessionDetailsOfSelectedDate;
    }

    /**
     * Returns how many rows carry this SessionId: 0 before addSessionDeails has stored it, and 1
     * afterwards, since that method skips ids it already has.
     */
    public int checkofflineSessionCount(String sessionId) {
        SQLiteDatabase writabledb = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SESSIONID + "=" + quote(sessionId);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        int offlineSessionCount = cursor.getCount();
        cursor.close();

        writabledb.close();
        database.close();
        return offlineSessionCount;
    }

    public void updateSessionDetails(String sessionId, String sessionDate, String sessionStarttime, String sessionEndtime, String semesterId, String semesterName, String attendance, String subject, String type, boolean status, String batchId, String batchName, String streamName, String streamId, String ctopic, String ptopic, String pcontent, String ccontent, String cstarttime, String cendtime, String syllabus, String teachingMethod, String comment, String subjectId, String proposedDate, String completionDate, String creator, String creatorId) {
        SQLiteDatabase db = this.getWritableDatabase();


        // Rewrites every column of the row with this SessionId. The boolean status is stored as 1
        // or 0, as addSessionDeails stores it, so the Status = 0 and Status = 1 filters match it.
        String query = "UPDATE " + TABLE_SESSIONDETAILS + " set " +   KEY_SESSION_SESSIONID+ " = " + quote(sessionId) + " , "+KEY_SESSION_SESSIONDATE +" = "+ quote(sessionDate) +" , " + KEY_SESSION_SESSIONSTARTTIME+ " = " + quote(sessionStarttime) + " , "+KEY_SESSION_SESSIONENDTIME +" = "+ quote(sessionEndtime) +" , " + KEY_SESSION_SEMESTERID+ " = " + quote(semesterId) + " , "+KEY_SESSION_SEMESTERNAME +" = "+ quote(semesterName) +" , "+ KEY_SESSION_ATTENDANCE+ " = " + quote(attendance) + " , "+KEY_SESSION_SUBJECT +" = "+ quote(subject) +" , "+ KEY_SESSION_TYPE+ " = " + quote(type) + " , "+KEY_SESSION_STATUS +" = "+ quote(status ? 1 : 0) +" , "+ KEY_SESSION_BATCHID+ " = " + quote(batchId) + " , "+KEY_SESSION_BATCHNAME +" = "+ quote(batchName) +" , "+ KEY_SESSION_STREAMNAME+ " = " + quote(streamName) + " , "+KEY_SESSION_STREAMID +" = "+ quote(streamId) +" , "+ KEY_SESSION_COMPLETIONTOPIC+ " = " + quote(ctopic) + " , "+KEY_SESSION_PROPOSEDTOPIC +" = "+ quote(ptopic) +" , "+ KEY_SESSION_PROPOSEDCONTENT+ " = " +quote(pcontent)+ " , "+KEY_SESSION_COMPLETIONCONTENT +" = "+quote(ccontent)+" , "+ KEY_SESSION_COMPLETIONSTARTTIME+ " = " + quote(cstarttime) + " , "+KEY_SESSION_COMPLETIONENDTIME +" = "+ quote(cendtime)+" , "+ KEY_SESSION_CONTENTBEYONDSYLLABUS+ " = " +quote(syllabus)+ " , "+KEY_SESSION_TEACHINGMETHOD +" = "+quote(teachingMethod)+" , "+ KEY_SESSION_COMMENT+ " = " +quote(comment)+ " , "+KEY_SESSION_SUBJECTID +" = "+quote(subjectId) +" , "+ KEY_SESSION_PROPOSEDDATE+ " = " +quote(proposedDate)+ " , "+KEY_SESSION_COMPLETIONDATE +" = "+quote(completionDate)+" , "+KEY_SESSION_CREATOR +" = "+quote(creator)+" , "+KEY_SESSION_CREATORID +" = "+quote(creatorId)+" where " + KEY_SESSION_SESSIONID + " = " + quote(sessionId);

        Log.d(TAG,"Query"+query);
        db.execSQL(query
        );
        db.close();
    }

    /**
     * Deletes every session row whose SessionId equals the argument. The condition is built with
     * quote, so the null whereArgs are enough.
     */
    public void deleteExtraSessionFromLocaldatabase(String todaysSessionItem) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_SESSIONDETAILS, KEY_SESSION_SESSIONID+"="+quote(todaysSessionItem), null);

        db.close();

    }

    /**
     * Returns just the SessionId, at position 1, of each session matching the filters of
     * getSubjectSessionDetails, with "NA" again meaning any batch. The ids come in cursor order.
     */
    public ArrayList<String> getSessionListId(String subjectId, String batchId, String presentAcaYearid, String presentStreamId, String semesterId) {

        ArrayList<String> sessionDetailsOfSelectedDate = new ArrayList<>();

        String selectQuery = "";
        if (batchId.equalsIgnoreCase("NA")) {
            selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SUBJECTID + " = " + quote(subjectId) + " AND " + KEY_SESSION_ACAYEARID + " = " + quote(presentAcaYearid) + " AND " + KEY_SESSION_STREAMID + " = " + quote(presentStreamId) + " AND " + KEY_SESSION_SEMESTERID + " = " + quote(semesterId);
        } else {
            selectQuery = "SELECT * FROM " + TABLE_SESSIONDETAILS + " where " + KEY_SESSION_SUBJECTID + " = " + quote(subjectId) + " AND " + KEY_SESSION_BATCHID+ " = " + quote(batchId) + " AND " + KEY_SESSION_ACAYEARID + " = " + quote(presentAcaYearid) + " AND " + KEY_SESSION_STREAMID + " = " + quote(presentStreamId) + " AND " + KEY_SESSION_SEMESTERID + " = " + quote(semesterId);
        }

        Log.d(TAG,"Retrive Session Query : "+selectQuery);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        Log.d(TAG,"Retrive Session Query Count : "+cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                sessionDetailsOfSelectedDate.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
            database.close();
        }
        return sessionDetailsOfSelectedDate;
    }

    /**
     * Counts class-list rows for a year, semester, stream id and stream name. "theory", in any
     * letter case, counts the whole semester, while any other attendanceType, not only
     * "practical", adds the BatchId filter.
     */
    public int getStudentListCountBatchWise(String selectedYearId, String streamId, String semesterid, String streamName, String attendanceType, String batchId) {

        String selectQuery = "";

        if(attendanceType.equalsIgnoreCase("theory")) {
            selectQuery = "SELECT * FROM " + TABLE_STUDENTLIST + " where " + KEY_STUDENTLIST_ACADEMICYEARID+ "=" + quote(selectedYearId) + " AND " + KEY_STUDENTLIST_GROUPID + "=" + quote(semesterid) + " AND " + KEY_STUDENTLIST_STREAMID + "=" + quote(streamId) + " AND " + KEY_STUDENTLIST_STREAMNAME + "= " + quote(streamName);
        } else {
            selectQuery = "SELECT * FROM " + TABLE_STUDENTLIST + " where " + KEY_STUDENTLIST_ACADEMICYEARID+ "=" + quote(selectedYearId) + " AND " + KEY_STUDENTLIST_GROUPID + "=" + quote(semesterid) + " AND " + KEY_STUDENTLIST_STREAMID + "=" + quote(streamId) + " AND " + KEY_STUDENTLIST_STREAMNAME + "= " + quote(streamName) + " AND "+ KEY_STUDENTLIST_BATCHID+" = "+quote(batchId);
        }

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);


        int countRows = cursor.getCount();
        cursor.close();

        return countRows;

    }

    /**
     * Appends one management profile row. The userId argument is stored in the managementUserId
     * column, and getManagementUserDetails reads back only the first row.
     */
    public void addManagementDetails(String userId, String account, String firstname, String lastname, String emailid, String mobilenumber, String dpurl, String institutename, String institutelink, String instiytutelogo, String firebaseid, String instituteId) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_MANAGEMENT_USER_USERNAME, userId);
        values.put(KEY_MANAGEMENT_USER_ACCOUNTTYPE,account);
        values.put(KEY_MANAGEMENT_USER_FIRSTNAME,firstname);
        values.put(KEY_MANAGEMENT_USER_LASTNAME,lastname);
        values.put(KEY_MANAGEMENT_USER_EMAILID,emailid);
        values.put(KEY_MANAGEMENT_USER_MOBILE_NUMBER,mobilenumber);
        values.put(KEY_MANAGEMENT_USER_USERDP,dpurl);
        values.put(KEY_MANAGEMENT_INSTITUTENAME,institutename);
        values.put(KEY_MANAGEMENT_INSTITUTEURL, institutelink);
        values.put(KEY_MANAGEMENT_INSTITUTELOGO,instiytutelogo);
        values.put(KEY_MANAGEMENT_USER_FIREBASEID,firebaseid);
        values.put(KEY_MANAGEMENT_USER_INSTITUTEID,instituteId);

        // Inserting Row
        long id = db.insert(TABLE_MANAGEMENT_USER_DETAILS, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into sqlite: " + id);

    }

    /**
     * Maps positions 1 to 12 of the first management row to fixed keys, from "Username" to
     * "instituteid". An empty table gives an empty map.
     */
    public HashMap<String, String> getManagementUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_MANAGEMENT_USER_DETAILS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put("Username", cursor.getString(1));
            user.put("Accounttype", cursor.getString(2));
            user.put("firstname", cursor.getString(3));
            user.put("lastname", cursor.getString(4));
            user.put("EmailId", cursor.getString(5));
            user.put("MobileNumber", cursor.getString(6));
            user.put("UserDp", cursor.getString(7));
            user.put("instituteName", cursor.getString(8));
            user.put("instituteUrl", cursor.getString(9));
            user.put("instituteLogo", cursor.getString(10));
            user.put("firebaseid",cursor.getString(11));
            user.put("instituteid",cursor.getString(12));
        }
        cursor.close();
        db.close();

        Log.d(TAG, "Fetching user from Sqlite: " + user.toString());

        return user;
    }

    /**
     * Exact, case-sensitive match on the stream name in the management stream table.
     */
    public boolean isprincipalStreamNameExist(String streamname) {
        SQLiteDatabase astreamexist = this.getReadableDatabase();

        // select query
        String sql = "SELECT * FROM "+ TABLE_MANAGEMENT_STREAM_DETAILS +" WHERE "+KEY_MANAGEMENT_STREAMNAMEONE+" = "+quote(streamname);

        // if TABLE has rows
        Cursor cursor = astreamexist.rawQuery(sql, null);
        boolean chkStream = cursor.getCount() > 0;
        cursor.close();
        astreamexist.close();
        return chkStream;
    }

    /**
     * Management counterpart of addStreamName: inserts the stream and then marks the row with Id 1
     * as selected. The first stream stored since dropTable reset the counter therefore becomes the
     * selection.
     */
    public void addprincipalStreamName(String streamname, String streamid, boolean status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MANAGEMENT_STREAMNAMEONE, streamname);
        values.put(KEY_MANAGEMENT_STREAMID, streamid);
        values.put(KEY_MANAGEMENT_STREAMSTATUS, status ? 1 : 0);

        // Inserting Row
        long id = db.insertWithOnConflict(TABLE_MANAGEMENT_STREAM_DETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.execSQL("UPDATE "+TABLE_MANAGEMENT_STREAM_DETAILS+" set "+KEY_MANAGEMENT_STREAMSTATUS+" = 1 "+" where "+KEY_MANAGEMENT_STREAM_ID+" = 1 ");
        db.close(); // Closing database connection

        Log.d(TAG, "New stream inserted into sqlite: " + id);

    }

    /**
     * Returns Streamname and Streamid of the first management stream marked 1.
     * KEY_MANAGEMENT_STREAMID is "Streamid", the same string as KEY_STREAMID. With no selection,
     * the map is empty.
     */
    public HashMap<String, String> getPrincipalUserselection() {
        HashMap<String, String> selectionUser = new HashMap<String, String>();

        String selectStream = "SELECT * FROM " + TABLE_MANAGEMENT_STREAM_DETAILS + " where " + KEY_MANAGEMENT_STREAMSTATUS + " = 1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorStream = db.rawQuery(selectStream, null);
        // Move to first row
        cursorStream.moveToFirst();

        if (cursorStream.getCount() > 0) {
            selectionUser.put(KEY_STREAMNAME, cursorStream.getString(1));
            selectionUser.put(KEY_MANAGEMENT_STREAMID, cursorStream.getString(2));
        }
        cursorStream.close();
        db.close();
        return selectionUser;
    }

    /**
     * Returns all management stream names in cursor order. An empty table gives an empty array,
     * because isAfterLast is true at once.
     */
    public String[] getPrincipalStreamName() {

        SQLiteDatabase sampleDB = this.getReadableDatabase();

        // select query
        String sql = "SELECT "+KEY_MANAGEMENT_STREAMNAMEONE+" FROM "+ TABLE_MANAGEMENT_STREAM_DETAILS;

        // execute the query
        Cursor streamCursor=sampleDB.rawQuery(sql, null);

        // Cursor starts before the first entry in results
        // move it to first
        streamCursor.moveToFirst();

        // collect the stream names
        List<String> streamslist = new ArrayList<>();
        //iterate through all entries of results
        while( !streamCursor.isAfterLast() ){
            streamslist.add(streamCursor.getString(streamCursor.getColumnIndex(KEY_MANAGEMENT_STREAMNAMEONE)));
            streamCursor.moveToNext();
        }
        streamCursor.close();
        return streamslist.toArray(new String[streamslist.size()]);
    }

    /**
     * Clears every selected management stream, then marks the one whose autoincrement Id equals
     * streamid. Since Id is the primary key, at most one row is marked afterwards.
     */
    public void updatePrincipalStreamname(int streamid, boolean status) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MANAGEMENT_STREAMSTATUS, status);
        database.execSQL("UPDATE "+TABLE_MANAGEMENT_STREAM_DETAILS+" set "+KEY_MANAGEMENT_STREAMSTATUS+" = 0 where "+KEY_MANAGEMENT_STREAMSTATUS+" = 1");
        database.execSQL("UPDATE "+TABLE_MANAGEMENT_STREAM_DETAILS+" set "+KEY_MANAGEMENT_STREAMSTATUS+" = 1 where "+KEY_MANAGEMENT_STREAM_ID+" = "+streamid);
        database.close();
    }

    /**
     * Upserts by userId and streamid. With no match it inserts a new row; otherwise it rewrites
     * the names, picture, points, mobile number and email on each matching row and leaves the two
     * key columns as they were.
     */
    public void addManagementFacultyDetails(String firstname, String lastname, String userdp, String points, String userid, String mobilenumber, String emailid, String streamid) {
        String selectQuery = "SELECT  * FROM "+TABLE_MANAGEMENT_FACULTY_DETAILS+" where "+KEY_MANAGEMENT_FACULTY_USERID+" = "+quote(userid) + " AND " +KEY_MANAGEMENT_FACULTY_STREAMID+" = "+quote(streamid);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if(cursor.getCount()<1) {
            SQLiteDatabase databaseWritable = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_MANAGEMENT_FACULTY_FIRSTNAME, firstname);
            values.put(KEY_MANAGEMENT_FACULTY_LASTNAME, lastname);
            values.put(KEY_MANAGEMENT_FACULTY_USERDP, userdp);
            values.put(KEY_MANAGEMENT_FACULTY_POINTS, points);
            values.put(KEY_MANAGEMENT_FACULTY_USERID, userid);
            values.put(KEY_MANAGEMENT_FACULTY_MOBILE_NUMBER, mobilenumber);
            values.put(KEY_MANAGEMENT_FACULTY_EMAILID, emailid);
            values.put(KEY_MANAGEMENT_FACULTY_STREAMID, streamid);

            // Inserting Row
            long id = databaseWritable.insertWithOnConflict(TABLE_MANAGEMENT_FACULTY_DETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            databaseWritable.close(); // Closing database connection

            Log.d(TAG, "New user inserted into sqlite: " + id);
        } else if(cursor.getCount()>=1) {
            SQLiteDatabase databaseWritable = this.getWritableDatabase();
            databaseWritable.execSQL("UPDATE "+TABLE_MANAGEMENT_FACULTY_DETAILS+" set "+KEY_MANAGEMENT_FACULTY_FIRSTNAME+" = "+quote(firstname)+" , "+KEY_MANAGEMENT_FACULTY_LASTNAME+" = "+quote(lastname)+" , "+KEY_MANAGEMENT_FACULTY_USERDP+" = "+quote(userdp)+" , "+KEY_MANAGEMENT_FACULTY_POINTS+" = "+quote(points)+" , "+KEY_MANAGEMENT_FACULTY_MOBILE_NUMBER+" = "+quote(mobilenumber)+" , "+KEY_MANAGEMENT_FACULTY_EMAILID+" = "+quote(emailid)+" where "+KEY_MANAGEMENT_FACULTY_USERID+" = "+quote(userid) + " AND " +KEY_MANAGEMENT_FACULTY_STREAMID+" = "+quote(streamid));
            databaseWritable.close();
        }
    }


    /**
     * Returns the faculty rows of one stream, reading positions 1 to 8 under the keys "Firstname"
     * to "Mobilenumber" in cursor order.
     */
    public ArrayList<HashMap<String, String>> getFacultyDetails(String streamId) {

        ArrayList<HashMap<String, String>> stateList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_MANAGEMENT_FACULTY_DETAILS + " where " + KEY_MANAGEMENT_FACULTY_STREAMID + "=" + quote(streamId);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("Firstname", cursor.getString(1));
                details.put("Lastname", cursor.getString(2));
                details.put("Userdp", cursor.getString(3));
                details.put("Points", cursor.getString(4));
                details.put("Userid", cursor.getString(5));
                details.put("Streamid", cursor.getString(6));
                details.put("Emailid", cursor.getString(7));
                details.put("Mobilenumber", cursor.getString(8));
                stateList.add(details);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return stateList;
    }

    /**
     * Counts the faculty rows of one stream, the same number of entries as the list
     * getFacultyDetails builds for that stream.
     */
    public int getManagementFacultyCount(String streamId) {
        String selectQuery = "SELECT * FROM " + TABLE_MANAGEMENT_FACULTY_DETAILS + " where " + KEY_MANAGEMENT_FACULTY_STREAMID + "=" + quote(streamId) ;

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);

        int rowcount = cursor.getCount();
        cursor.close();

        return rowcount;
    }

    /**
     * Inserts a year with status 1 or 0 and no duplicate check. getManagementAcaYearDetails reads
     * the first row marked 1.
     */
    public void addManagementAcademicYear(String acayear, String acayearid, boolean status) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MANAGEMENT_ACADEMICYEAR_YEAR, acayear);
        values.put(KEY_MANAGEMENT_ACADEMICYEAR_YEARID, acayearid);
        values.put(KEY_MANAGEMENT_ACADEMICYEAR_STATUS, status ? 1 : 0);

        // Inserting Row
        db.insertWithOnConflict(TABLE_MANAGEMENT_ACADEMIC_YEAR, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close(); // Closing database connection

        Log.d(TAG, "Academic Year Added in Db: " + acayear);
    }

    /**
     * Returns Year, Yearid and Status of the first selected management year, or an empty map when
     * none is marked.
     */
    public HashMap<String, String> getManagementAcaYearDetails() {
        HashMap<String, String> selectionUser = new HashMap<String, String>();

        String selectStream = "SELECT  * FROM " + TABLE_MANAGEMENT_ACADEMIC_YEAR + " where " + KEY_MANAGEMENT_ACADEMICYEAR_STATUS + " = 1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorStream = db.rawQuery(selectStream, null);
        // Move to first row
        cursorStream.moveToFirst();
        if (cursorStream.getCount() > 0) {
            selectionUser.put(KEY_MANAGEMENT_ACADEMICYEAR_YEAR, cursorStream.getString(1));
            selectionUser.put(KEY_MANAGEMENT_ACADEMICYEAR_YEARID, cursorStream.getString(2));
            selectionUser.put(KEY_MANAGEMENT_ACADEMICYEAR_STATUS, cursorStream.getString(3));
        }
        cursorStream.close();
        db.close();
        // return user
        Log.d(TAG, "Fetching user selected academic year details from Sqlite: " + selectionUser.toString());
        return selectionUser;
    }

    /**
     * Clears every selected management year, then marks the rows whose Yearid equals acaid. The
     * int is converted to text for the comparison, so 4 matches '4'. The clear must run first, or
     * it would undo the new mark.
     */
    public void updateManagementAcademicyear(int acaid, boolean status) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE "+TABLE_MANAGEMENT_ACADEMIC_YEAR +" SET "+KEY_MANAGEMENT_ACADEMICYEAR_STATUS+" = 0 WHERE "+KEY_MANAGEMENT_ACADEMICYEAR_STATUS+" = 1");
        db.execSQL("UPDATE "+TABLE_MANAGEMENT_ACADEMIC_YEAR +" SET "+KEY_MANAGEMENT_ACADEMICYEAR_STATUS +" = 1"+ " WHERE "+KEY_MANAGEMENT_ACADEMICYEAR_YEARID+" = "+acaid);
        db.close();
    }

    /**
     * Upserts by semester id, stream and year: a new combination is inserted, and an existing one
     * has all five values rewritten. Three of those values are the match key, so only the name and
     * student count can actually change.
     */
    public void addManagementSemesterDetails(String semesterid, String semesterName, String studentCount, String streamId, String acayearId) {

        String selectQuery = "SELECT  * FROM "+TABLE_MANAGEMENT_SEMESTER_DETAILS+" where "+KEY_MANAGEMENT_SEMESTER_ID+" = "+quote(semesterid) + " AND "+KEY_MANAGEMENT_SEMESTER_STREAMID+" = "+quote(streamId)+" AND "+KEY_MANAGEMENT_SEMESTER_ACAYEARID+" = "+quote(acayearId);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if(cursor.getCount()<1) {
            SQLiteDatabase databaseWritable = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_MANAGEMENT_SEMESTER_ID, semesterid);
            values.put(KEY_MANAGEMENT_SEMESTER_NAME, semesterName);
            values.put(KEY_MANAGEMENT_SEMESTER_STUDENTCOUNT, studentCount);
            values.put(KEY_MANAGEMENT_SEMESTER_STREAMID, streamId);
            values.put(KEY_MANAGEMENT_SEMESTER_ACAYEARID, acayearId);

            // Inserting Row
            long id = databaseWritable.insertWithOnConflict(TABLE_MANAGEMENT_SEMESTER_DETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            databaseWritable.close(); // Closing database connection

            Log.d(TAG, "New semester inserted into sqlite: " + id);
        } else if(cursor.getCount()>=1) {
            SQLiteDatabase databaseWritable = this.getWritableDatabase();
            databaseWritable.execSQL("UPDATE "+TABLE_MANAGEMENT_SEMESTER_DETAILS+" set "+KEY_MANAGEMENT_SEMESTER_ID+" = "+quote(semesterid)+" , "+KEY_MANAGEMENT_SEMESTER_NAME+" = "+quote(semesterName)+" , "+KEY_MANAGEMENT_SEMESTER_STUDENTCOUNT+" = "+quote(studentCount)+" , "+KEY_MANAGEMENT_SEMESTER_STREAMID+" = "+quote(streamId)+" , "+KEY_MANAGEMENT_SEMESTER_ACAYEARID+" = "+quote(acayearId)+" where "+KEY_MANAGEMENT_SEMESTER_STREAMID+" = "+quote(streamId)+" AND "+KEY_MANAGEMENT_SEMESTER_ACAYEARID+" = "+quote(acayearId)+" AND "+KEY_MANAGEMENT_SEMESTER_ID+" = "+quote(semesterid));
            databaseWritable.close();
        }
    }

    /**
     * Counts the semesters stored for one stream and year. It matches the number of entries that
     * getManagementSemesterDetails returns for the same pair.
     */
    public int getManagementSemesterCount(String streamId, String acayearId) {
        String selectQuery = "SELECT * FROM " + TABLE_MANAGEMENT_SEMESTER_DETAILS + " where " + KEY_MANAGEMENT_SEMESTER_STREAMID + " = " + quote(streamId) +" AND "+KEY_MANAGEMENT_SEMESTER_ACAYEARID +" = "+quote(acayearId);

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        int rowcount = cursor.getCount();
        cursor.close();

        return rowcount;
    }
    /**
     * Reads positions 1 to 3, which in this table are the semester id stored in the "Id" column,
     * the name and the student count.
     */
    public ArrayList<HashMap<String, String>> getManagementSemesterDetails(String streamId, String acayearId) {

        ArrayList<HashMap<String, String>> studentList = new ArrayList<>();

        String selectQuery = "SELECT * FROM "+TABLE_MANAGEMENT_SEMESTER_DETAILS+" where "+KEY_MANAGEMENT_SEMESTER_STREAMID+" = "+quote(streamId) +" AND "+KEY_MANAGEMENT_SEMESTER_ACAYEARID +" = "+quote(acayearId);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("semesterid", cursor.getString(1));
                details.put("semestername", cursor.getString(2));
                details.put("studentcount", cursor.getString(3));
                studentList.add(details);
            }
        } finally {
            cursor.close();

            database.close();
        }
        return studentList;
    }

    /**
     * Upserts by student id, stream, year and semester. An existing row has every column
     * rewritten, but four of them form the match key, so only fields such as name, roll, batch and
     * contact details actually change.
     */
    public void addManagementStudenListDetails(String studentid, String firstname,String lastname, String rollno, String prnno, String studentdp, String batchid, String batchname, String semesterid, String acayear, String emailid, String mobilenumber, String streamid) {

        String selectQuery = "SELECT  * FROM "+TABLE_MANAGEMENT_STUDENT_DETAILS+" where "+KEY_MANAGEMENT_STUDENT_ID+" = "+quote(studentid) + " AND "+KEY_MANAGEMENT_STUDENT_STREAMID+" = "+quote(streamid)+" AND "+KEY_MANAGEMENT_STUDENT_ACAYEAR+" = "+quote(acayear)+" AND "+KEY_MANAGEMENT_STUDENT_SEMESTERID+" = "+quote(semesterid);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if(cursor.getCount()<1) {
            SQLiteDatabase databaseWritable = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_MANAGEMENT_STUDENT_ID, studentid);
            values.put(KEY_MANAGEMENT_STUDENT_FIRSTNAME, firstname);
            values.put(KEY_MANAGEMENT_STUDENT_LASTNAME, lastname);
            values.put(KEY_MANAGEMENT_STUDENT_ROLLNUMBER, rollno);
            values.put(KEY_MANAGEMENT_STUDENT_PRNNUMBER, prnno);
            values.put(KEY_MANAGEMENT_STUDENT_DP, studentdp);
            values.put(KEY_MANAGEMENT_STUDENT_BATCHID, batchid);
            values.put(KEY_MANAGEMENT_STUDENT_BATCHNAME, batchname);
            values.put(KEY_MANAGEMENT_STUDENT_SEMESTERID, semesterid);
            values.put(KEY_MANAGEMENT_STUDENT_ACAYEAR, acayear);
            values.put(KEY_MANAGEMENT_STUDENT_EMAILID, emailid);
            values.put(KEY_MANAGEMENT_STUDENT_MOBILENUMBER, mobilenumber);
            values.put(KEY_MANAGEMENT_STUDENT_STREAMID, streamid);
            // Inserting Row
            long id = databaseWritable.insertWithOnConflict(TABLE_MANAGEMENT_STUDENT_DETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            databaseWritable.close(); // Closing database connection

            Log.d(TAG, "New student inserted into sqlite: " + id);
        } else if(cursor.getCount()>=1) {
            SQLiteDatabase databaseWritable = this.getWritableDatabase();
            databaseWritable.execSQL("UPDATE "+TABLE_MANAGEMENT_STUDENT_DETAILS+" set "+KEY_MANAGEMENT_STUDENT_ID+" = "+quote(studentid)+" , "+KEY_MANAGEMENT_STUDENT_FIRSTNAME+" = "+quote(firstname)+" , "+KEY_MANAGEMENT_STUDENT_LASTNAME+" = "+quote(lastname)+" , "+KEY_MANAGEMENT_STUDENT_ROLLNUMBER+" = "+quote(rollno)+" , "+KEY_MANAGEMENT_STUDENT_PRNNUMBER+" = "+quote(prnno)+" , "+KEY_MANAGEMENT_STUDENT_DP+" = "+quote(studentdp)+" , "+KEY_MANAGEMENT_STUDENT_BATCHID+" = "+quote(batchid)+" , "+KEY_MANAGEMENT_STUDENT_BATCHNAME+" = "+quote(batchname)+" , "+KEY_MANAGEMENT_STUDENT_SEMESTERID+" = "+quote(semesterid)+" , "+KEY_MANAGEMENT_STUDENT_ACAYEAR+" = "+quote(acayear)+" , "+KEY_MANAGEMENT_STUDENT_EMAILID+" = "+quote(emailid)+" , "+KEY_MANAGEMENT_STUDENT_MOBILENUMBER+" = "+quote(mobilenumber)+" , "+KEY_MANAGEMENT_STUDENT_STREAMID+" = "+quote(streamid)+" where "+KEY_MANAGEMENT_STUDENT_ID+" = "+quote(studentid)+" AND "+KEY_MANAGEMENT_STUDENT_STREAMID+" = "+quote(streamid)+" AND "+KEY_MANAGEMENT_STUDENT_ACAYEAR+" = "+quote(acayear)+" AND "+KEY_MANAGEMENT_STUDENT_SEMESTERID+" = "+quote(semesterid));

            databaseWritable.close();
        }
    }

    /**
     * Counts the students stored for one stream, year and semester, with all three values matched
     * exactly as text.
     */
    public int getManagementStudentCount(String streamId, String acayear, String semesterid) {
        String selectQuery = "SELECT * FROM " + TABLE_MANAGEMENT_STUDENT_DETAILS + " where " + KEY_MANAGEMENT_STUDENT_STREAMID + " = " + quote(streamId) +" AND "+KEY_MANAGEMENT_STUDENT_ACAYEAR +" = "+quote(acayear)+" AND "+KEY_MANAGEMENT_STUDENT_SEMESTERID+ " = "+quote(semesterid);

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        int rowcount = cursor.getCount();
        cursor.close();

        return rowcount;
    }

    /**
     * Returns, for each matching student, the id, the names, the email at position 11 and the
     * picture at position 6. The rows come in cursor order, with no sort applied.
     */
    public ArrayList<HashMap<String, String>> getManagementStudentDetails(String streamId, String acayear, String semesterid) {
        ArrayList<HashMap<String, String>> studentList = new ArrayList<>();

        String selectQuery = "SELECT * FROM "+TABLE_MANAGEMENT_STUDENT_DETAILS+" where "+KEY_MANAGEMENT_STUDENT_STREAMID+" = "+quote(streamId) +" AND "+KEY_MANAGEMENT_STUDENT_ACAYEAR+" = "+quote(acayear)+" AND "+KEY_MANAGEMENT_STUDENT_SEMESTERID+" = "+quote(semesterid);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> details = new HashMap<>();
                details.put("studentid", cursor.getString(1));
                details.put("studentfirstname", cursor.getString(2));
                details.put("studentlastname", cursor.getString(3));
                details.put("studentemailid",cursor.getString(11));
                details.put("studentdp",cursor.getString(6));
                studentList.add(details);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return studentList;
    }

    /**
     * Sets Acayear on every row of the user table to this number. It is stored as text because the
     * column is declared TEXT.
     */
    public void updateAcademicyearOfStudent(int acayearid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE "+TABLE_USER +" SET "+KEY_ACAYEAR+" = "+acayearid);
        db.close();
    }

    /**
     * Inserts the stream and semester pair only when no row has the same streamid and groupid. The
     * connection is closed whether or not a row was added.
     */
    public void addStudentSemesterDetails(String streamName, String semesterName, String streamID, String groupId) {

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM "+ TABLE_STUDENT_SEMESTER_DETAILS+" where "+KEY_STUDENT_SEMESTER_STREAMID+"="+quote(streamID)+" AND "+KEY_STUDENT_SEMESTER_GROUPID+"="+quote(groupId);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        int rowcountofsemesterdetails = cursor.getCount();
        cursor.close();
        if(rowcountofsemesterdetails<=0)
        {
            ContentValues values = new ContentValues();
            values.put(KEY_STUDENT_SEMESTER_STREAMNAME, streamName);
            values.put(KEY_STUDENT_SEMESTER_SEMESTERNAME, semesterName);
            values.put(KEY_STUDENT_SEMESTER_STREAMID, streamID);
            values.put(KEY_STUDENT_SEMESTER_GROUPID, groupId);
            // Inserting Row
            long id = db.insert(TABLE_STUDENT_SEMESTER_DETAILS, null, values);
            Log.d(TAG, "New semester inserted into sqlite: " + id);
        }
        db.close(); // Closing database connection
    }

    /**
     * Returns every stored pair under the keys "streamName", "semesterName", "streamid" and "gid".
     * An empty table gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getStudentSemesterDetails() {
        ArrayList<HashMap<String, String>> studentSemesterList = new ArrayList();
        String selectQuery = "SELECT  * FROM " + TABLE_STUDENT_SEMESTER_DETAILS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("streamName", cursor.getString(1));
                user.put("semesterName", cursor.getString(2));
                user.put("streamid", cursor.getString(3));
                user.put("gid", cursor.getString(4));
                studentSemesterList.add(user);
            }
        } finally {
            cursor.close();
            db.close();
        }
        return studentSemesterList;
    }

    /**
     * Returns, and logs, the row count of the student semester table, which is the same table
     * getStudentSemesterDetails lists.
     */
    public int getStudentStreamCount() {
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_STUDENT_SEMESTER_DETAILS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int studentStreamCount = cursor.getCount();
        Log.d(TAG,"StreamCount "+studentStreamCount);
        cursor.close();
        database.close();
        return studentStreamCount;
    }

    /**
     * Updates the profile fields of the user row whose Username equals username; with no such row,
     * nothing changes. The account, year, semester and stream columns are not touched.
     */
    public void updateStudentDetailsOnrefresh(String firstname, String lastname, String collegename, String instituteurl, String mobilenumber, String emailid, String dob, String prnnumber, String username, String userdpurl) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE " + TABLE_USER + " set " + KEY_FIRSTNAME + " = " + quote(firstname) + " , " + KEY_LASTNAME + " = " + quote(lastname) + " , " + KEY_COLLEGENAME + " = " + quote(collegename) + " , " + KEY_INSTITUTE_URL + " = " + quote(instituteurl) + " , " + KEY_MOBILENUMBER + " = " + quote(mobilenumber) + " , " + KEY_EMAILID + " = " + quote(emailid) + " , " + KEY_DATEOFBIRTH + " = " + quote(dob) + " , " + KEY_PRNNUMBER + " = " + quote(prnnumber) + " , " + KEY_USERDP_URL + " = " + quote(userdpurl) + " where " + KEY_USERNAME + " = " + quote(username));
        db.close();
    }

    /**
     * Removes every class-list row for the given year, semester, stream id and stream name. When
     * the count query finds no rows, no DELETE runs.
     */
    public void deleteExistingStudentsFromDb(String selectedYearId, String streamId, String semesterid, String streamName) {
        String selectQuery = "SELECT * FROM " + TABLE_STUDENTLIST + " where " + KEY_STUDENTLIST_ACADEMICYEARID + "=" + quote(selectedYearId) + " AND " + KEY_STUDENTLIST_GROUPID + "=" + quote(semesterid) + " AND " + KEY_STUDENTLIST_STREAMID + "=" + quote(streamId) + " AND " + KEY_STUDENTLIST_STREAMNAME + "= " + quote(streamName);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int studentCount = cursor.getCount();
        for (int i = 0; i < studentCount; i++) {
            SQLiteDatabase database = this.getWritableDatabase();
            database.execSQL("DELETE FROM " + TABLE_STUDENTLIST + " WHERE " + KEY_STUDENTLIST_ACADEMICYEARID + "=" + quote(selectedYearId) + " AND " + KEY_STUDENTLIST_GROUPID + "=" + quote(semesterid) + " AND " + KEY_STUDENTLIST_STREAMID + "=" + quote(streamId) + " AND " + KEY_STUDENTLIST_STREAMNAME + "= " + quote(streamName));
            database.close();
        }
        db.close();

    }

    /**
     * Removes every semester row of the currently selected year and stream, batch rows included.
     * The selection is read first because getUserSelection closes the connection when it finishes.
     */
    public void deleteExistingSemesterFromDb() {
        HashMap<String, String> userSelection = getUserSelection();
        String presentAcaYearid = userSelection.get(KEY_ACADEMICYEAR_YEARID);
        String presentStreamId = userSelection.get(KEY_STREAMID);
        String selectQuery = "SELECT * FROM " + TABLE_SEMESTERDETAILS + " where " + KEY_SEMESTER_ACADEMICYEARID + "=" + quote(presentAcaYearid) + " AND " + KEY_SEMESTER_STREAMID + "= " + quote(presentStreamId);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int semesterCount = cursor.getCount();
        if (semesterCount > 0) {
            SQLiteDatabase database = this.getWritableDatabase();
            database.execSQL("DELETE FROM " + TABLE_SEMESTERDETAILS + " WHERE " + KEY_SEMESTER_ACADEMICYEARID + "= " + quote(presentAcaYearid) + " AND " + KEY_SEMESTER_STREAMID + "= " + quote(presentStreamId));
            database.close();
        }
        db.close();
    }
}
