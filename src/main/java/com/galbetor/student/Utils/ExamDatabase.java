/*
 * Keeps a local SQLite store in eight tables built by onCreate: exam categories, practice exams
 * with their five-option questions, feedback questionnaires, and the questions and answers of
 * online and LMS exams. Callers first insert rows through the add methods. They then read the rows
 * back as id lists, single HashMaps or lists of HashMaps, and record the user's choices through
 * the update methods. Most readers run SELECT * and pick values by column index, so every numeric
 * index in this class depends on the column order written in onCreate. Most methods open the
 * helper's database, run one statement or query, and close it again.
 */
package com.galbetor.student.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate the first time the examdetails file
 * is opened. It calls onUpgrade when the stored schema version is lower than DATABASE_VERSION.
 * Every data method gets its connection through getReadableDatabase or getWritableDatabase.
 */
public class ExamDatabase extends SQLiteOpenHelper {
    /**
     * Context given to the constructor and kept for the lifetime of the helper; none of the
     * queries below read it.
     */
    Context context;
    private static final String TAG = ExamDatabase.class.getSimpleName();

    /**
     * Schema version handed to SQLiteOpenHelper. An installed database with a lower version is
     * passed to onUpgrade, which rebuilds only when the old version is below 3. Raising this
     * number without changing onUpgrade leaves existing tables and rows as they are.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "examdetails";

    //QUESTION TABLE
    private static final String TABLE_QUESTIONDETAILS = "ExamQuestionList";

    /**
     * Column names of the practice-question table, in the same order as CREATE_TABLE_QUESTIONS,
     * which fixes their SELECT * positions. id is 0, QuestionUniqueId 1, ExamId 2, QuestionName 3
     * and QuestionNameImg 4. Answer texts and images alternate from 5 to 14, then CorrectAnswer is
     * 15, Explanation 16, ExplanationImg 17 and Userselectedanswer 18. The readers below hard-code
     * these numbers.
     */
    private static final String KEY_QUESTION_PRIMARY_ID = "id";
    private static final String KEY_QUESTION_UNIQUEID = "QuestionUniqueId";
    private static final String KEY_QUESTION_EXAMID = "ExamId";
    private static final String KEY_QUESTIONNAME = "QuestionName";
    private static final String KEY_QUESTIONNAMEIMG = "QuestionNameImg";

    private static final String KEY_ANSWERONETEXT = "AnsweroneText";
    private static final String KEY_ANSWERONEIMG = "AnsweroneImg";

    private static final String KEY_ANSWERTWOTEXT = "Answertwo";
    private static final String KEY_ANSWERTWOIMG = "AnswertwoImg";

    private static final String KEY_ANSWERTHREETEXT = "Answerthree";
    private static final String KEY_ANSWERTHREEIMG = "AnswerthreeImg";


    private static final String KEY_ANSWERFOURTEXT = "Answerfour";
    private static final String KEY_ANSWERFOURIMG = "AnswerfourImg";

    private static final String KEY_ANSWERFIVETEXT = "Answerfive";
    private static final String KEY_ANSWERFIVEIMG = "AnswerfiveImg";

    private static final String KEY_CORRECTANSWER = "CorrectAnswer";

    private static final String KEY_EXPLANATION = "Explanation";
    private static final String KEY_EXPLANATIONIMG = "ExplanationImg";

    private static final String KEY_USER_SELECTED_ANSWER = "Userselectedanswer";


    //EXAM TABLE
    private static final String TABLE_EXAMDETAILS = "ExamList";

    /**
     * Exam table columns. With the create order below, cursor index 1 is Examid, 2 the name, 3 the
     * question count, 4 total marks, 5 status and 6 the category name, as getExamList reads them.
     */
    private static final String KEY_EXAM_PRIMARY_ID = "id";
    private static final String KEY_EXAMID = "Examid";
    private static final String KEY_EXAMNAME = "Examname";
    private static final String KEY_EXAMNUMBEROFQUESTIONS = "ExamNumberofquestions";
    private static final String KEY_EXAMTOTALMARKS= "ExamTotalmarks";
    private static final String KEY_EXAM_STATUS = "ExamStatus";
    private static final String KEY_EXAM_CATEGORY = "ExamCategoryName";



    //EXAM Category TABLE
    private static final String TABLE_EXAM_CATEGORY_DETAILS = "ExamCategoryList";

    /**
     * Category table: index 1 holds the category uid and index 2 its name. The uid column is what
     * addExamCategoryDetails checks for duplicates.
     */
    private static final String KEY_EXAM_CATEGORYID = "Id";
    private static final String KEY_EXAM_CATEGORY_UID = "ExamCategoryUid";
    private static final String KEY_EXAM_CATEGORY_CATEGORY = "ExamCategory";


//////////////// Table FeedBack Questions ///////////////////////////////

    //QUESTION TABLE
    private static final String TABLE_FEEDBACK_QUESTION_DETAILS = "FeedBackQuestions";

    /**
     * Feedback question columns. They reuse several names of the practice-question table, but they
     * live in their own table. There is no exam id, correct answer or explanation here, so
     * Userselectedanswer sits at index 14 and feedbackId at 15.
     */
    private static final String KEY_FB_QUESTION_PRIMARY_ID = "id";
    private static final String KEY_FB_QUESTION_UNIQUEID = "QuestionUniqueId";
    private static final String KEY_FB_QUESTIONNAME = "QuestionName";
    private static final String KEY_FB_QUESTIONIMG = "QuestionNameImg";

    private static final String KEY_FB_ANSWERONETEXT = "AnsweroneText";
    private static final String KEY_FB_ANSWERONEIMG = "AnsweroneImg";

    private static final String KEY_FB_ANSWERTWOTEXT = "Answertwo";
    private static final String KEY_FB_ANSWERTWOIMG = "AnswertwoImg";

    private static final String KEY_FB_ANSWERTHREETEXT = "Answerthree";
    private static final String KEY_FB_ANSWERTHREEIMG = "AnswerthreeImg";


    private static final String KEY_FB_ANSWERFOURTEXT = "Answerfour";
    private static final String KEY_FB_ANSWERFOURIMG = "AnswerfourImg";

    private static final String KEY_FB_ANSWERFIVETEXT = "Answerfive";
    private static final String KEY_FB_ANSWERFIVEIMG = "AnswerfiveImg";

    private static final String KEY_FB_USER_SELECTED_ANSWER = "Userselectedanswer";
    private static final String KEY_FB_FEEDBACK_ID = "feedbackId";


    ///////////////////////// OnLine Exam Tables ///////////////////////

    //ONLINE exam question TABLE
    private static final String TABLE_ONLINE_EXAM_QUESTIONS = "OnlineExamQuestions";
    /**
     * Online exam question table: index 1 is the unique id, 2 type, 3 text, 4 image, 5 marks and 6
     * exam id. Questions are grouped per exam only through Queexamid.
     */
    private static final String KEY_EXAM_QUESTION_ID = "queIdAutoInc";
    private static final String KEY_EXAM_QUESTION_UNIQUE_ID  = "Queuniqueid";
    private static final String KEY_EXAM_QUESTION_TYPE  = "Quetype";
    private static final String KEY_EXAM_QUESTION_TEXT  = "Quetext";
    private static final String KEY_EXAM_QUESTION_IMG   = "Queimg";
    private static final String KEY_EXAM_QUESTION_MARKS = "Quemarks";
    private static final String KEY_EXAM_QUESTION_EXAMID= "Queexamid";

    //ONLINE exam answer TABLE
    private static final String TABLE_ONLINE_EXAM_ANSWERS = "OnlineExamAnswers";
    /**
     * Online exam answer table, one row per answer option. Each row points to its question by
     * Ansqueid and to its exam by Ansexamid. Usermarkedanswer, at index 7, holds the mark written
     * by updateUserMarkedAnswer.
     */
    private static final String KEY_EXAM_ANSWER_ID       = "Ansidautoinc";
    private static final String KEY_EXAM_ANSWER_UNIQUE_ID = "Ansuniqueid";
    private static final String KEY_EXAM_ANSWER_TEXT = "Anstext";
    private static final String KEY_EXAM_ANSWER_IMG   = "Ansimg";
    private static final String KEY_EXAM_ANSWER_STATUS = "Ansstatus";
    private static final String KEY_EXAM_ANSWER_QUEID = "Ansqueid";
    private static final String KEY_EXAM_ANSWER_EXAMID = "Ansexamid";
    private static final String KEY_EXAM_ANSWER_USER_MARKED = "Usermarkedanswer";


    //LMS exam question TABLE
    private static final String TABLE_LMS_EXAM_QUESTIONS = "LmsExamQuestions";
    /**
     * LMS question columns. The create statement puts text and image before type, so the cursor
     * order is unique id 1, text 2, image 3, type 4, marks 5, exam id 6. In the online question
     * table, by contrast, type sits at 2.
     */
    private static final String KEY_LMS_EXAM_QUESTION_ID = "Questionid";
    private static final String KEY_LMS_EXAM_QUESTION_UNIQUE_ID  = "QuestionUniqueId";
    private static final String KEY_LMS_EXAM_QUESTION_TYPE  = "QuestionType";
    private static final String KEY_LMS_EXAM_QUESTION_TEXT  = "QuestionText";
    private static final String KEY_LMS_EXAM_QUESTION_IMG   = "QuestionImg";
    private static final String KEY_LMS_EXAM_QUESTION_MARKS = "QuestionMarks";
    private static final String KEY_LMS_EXAM_QUESTION_EXAMID= "QuestionExamId";

    //LMS exam answer TABLE
    private static final String TABLE_LMS_EXAM_ANSWER = "LmsExamAnswers";
    /**
     * LMS answer columns. The create order differs from this listing: unique id 1, text 2, image
     * 3, status 4, exam id 5, UserAnswer 6 and QuestionId 7. That is why getLmsQuestionAnswers
     * reads the user's answer from index 6.
     */
    private static final String KEY_LMS_EXAM_ANSWER_ID       = "Answerid";
    private static final String KEY_LMS_EXAM_ANSWER_UNIQUE_ID = "AnswerUniqueId";
    private static final String KEY_LMS_EXAM_ANSWER_TEXT = "AnswerText";
    private static final String KEY_LMS_EXAM_ANSWER_IMG   = "AnswerImg";
    private static final String KEY_LMS_EXAM_ANSWER_STATUS = "AnswerStatus";
    private static final String KEY_LMS_EXAM_ANSWER_QUESTIONID = "QuestionId";
    private static final String KEY_LMS_EXAM_ANSWER_EXAMID = "AnswerExamId";
    private static final String KEY_LMS_EXAM_ANSWER_USER_ANS = "UserAnswer";


    /**
     * The constructor only records the name and version; the file is created or upgraded on the
     * first getReadableDatabase or getWritableDatabase call. The null factory selects the default
     * Cursor implementation.
     */
    public ExamDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }
    //Create Tables
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Every column is TEXT except the AUTOINCREMENT key, so counts, marks and answers are
        // stored and returned as strings. No column other than the primary key is UNIQUE, so
        // duplicates are kept out only by the SELECT checks in some add methods.
        String CREATE_TABLE_QUESTIONS = "CREATE TABLE " + TABLE_QUESTIONDETAILS + "("
                + KEY_QUESTION_PRIMARY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_QUESTION_UNIQUEID + " TEXT,"
                + KEY_QUESTION_EXAMID + " TEXT,"
                + KEY_QUESTIONNAME + " TEXT,"
                + KEY_QUESTIONNAMEIMG + " TEXT,"
                + KEY_ANSWERONETEXT + " TEXT,"
                + KEY_ANSWERONEIMG + " TEXT,"

                + KEY_ANSWERTWOTEXT + " TEXT,"
                + KEY_ANSWERTWOIMG + " TEXT,"

                + KEY_ANSWERTHREETEXT + " TEXT,"
                + KEY_ANSWERTHREEIMG + " TEXT,"

                + KEY_ANSWERFOURTEXT + " TEXT,"
                + KEY_ANSWERFOURIMG + " TEXT,"

                + KEY_ANSWERFIVETEXT + " TEXT,"
                + KEY_ANSWERFIVEIMG + " TEXT,"

                + KEY_CORRECTANSWER + " TEXT,"
                + KEY_EXPLANATION + " TEXT,"
                + KEY_EXPLANATIONIMG + " TEXT,"

                + KEY_USER_SELECTED_ANSWER + " TEXT "
                + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTIONS);

        String CREATE_EXAMLIST_TABLE = "CREATE TABLE " + TABLE_EXAMDETAILS + "("
                + KEY_EXAM_PRIMARY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EXAMID + " TEXT,"
                + KEY_EXAMNAME + " TEXT,"
                + KEY_EXAMNUMBEROFQUESTIONS + " TEXT,"
                + KEY_EXAMTOTALMARKS + " TEXT,"
                + KEY_EXAM_STATUS + " TEXT,"
                + KEY_EXAM_CATEGORY + " TEXT "
                + ")";
        sqLiteDatabase.execSQL(CREATE_EXAMLIST_TABLE);

        String CREATE_EXAM_CATEGORY_TABLE = "CREATE TABLE " + TABLE_EXAM_CATEGORY_DETAILS + "("
                + KEY_EXAM_CATEGORYID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EXAM_CATEGORY_UID + " TEXT,"
                + KEY_EXAM_CATEGORY_CATEGORY + " TEXT "
                + ")";
        sqLiteDatabase.execSQL(CREATE_EXAM_CATEGORY_TABLE);

        // Feedback rows are identified by the pair of question unique id and feedbackId. The
        // schema does not enforce that pair; only the check in addFeedBackQuestionDetails does.
        String CREATE_TABLE_FEEDBACK_QUESTIONS = "CREATE TABLE " + TABLE_FEEDBACK_QUESTION_DETAILS + "("
                + KEY_FB_QUESTION_PRIMARY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_FB_QUESTION_UNIQUEID + " TEXT,"
                + KEY_FB_QUESTIONNAME + " TEXT,"
                + KEY_FB_QUESTIONIMG + " TEXT,"
                + KEY_FB_ANSWERONETEXT + " TEXT,"
                + KEY_FB_ANSWERONEIMG + " TEXT,"

                + KEY_FB_ANSWERTWOTEXT + " TEXT,"
                + KEY_FB_ANSWERTWOIMG + " TEXT,"

                + KEY_FB_ANSWERTHREETEXT + " TEXT,"
                + KEY_FB_ANSWERTHREEIMG + " TEXT,"

                + KEY_FB_ANSWERFOURTEXT + " TEXT,"
                + KEY_FB_ANSWERFOURIMG + " TEXT,"

                + KEY_FB_ANSWERFIVETEXT + " TEXT,"
                + KEY_FB_ANSWERFIVEIMG + " TEXT,"

                + KEY_FB_USER_SELECTED_ANSWER + " TEXT,"
                + KEY_FB_FEEDBACK_ID + " TEXT "

                + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_FEEDBACK_QUESTIONS);


        String CREATE_TABLE_ONLINEEXAM_QUESTIONS = "CREATE TABLE " + TABLE_ONLINE_EXAM_QUESTIONS + "("
                + KEY_EXAM_QUESTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EXAM_QUESTION_UNIQUE_ID + " TEXT,"
                + KEY_EXAM_QUESTION_TYPE + " TEXT,"
                + KEY_EXAM_QUESTION_TEXT + " TEXT,"
                + KEY_EXAM_QUESTION_IMG + " TEXT,"
                + KEY_EXAM_QUESTION_MARKS + " TEXT,"
                + KEY_EXAM_QUESTION_EXAMID + " TEXT "
                + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_ONLINEEXAM_QUESTIONS);

        // Storing answers one row per option, instead of as columns on the question, lets an
        // online question carry any number of answers.
        String CREATE_TABLE_ONLINEEXAM_ANSWERS = "CREATE TABLE " + TABLE_ONLINE_EXAM_ANSWERS + "("
                + KEY_EXAM_ANSWER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EXAM_ANSWER_UNIQUE_ID + " TEXT,"
                + KEY_EXAM_ANSWER_TEXT + " TEXT,"
                + KEY_EXAM_ANSWER_IMG + " TEXT,"
                + KEY_EXAM_ANSWER_STATUS + " TEXT,"
                + KEY_EXAM_ANSWER_QUEID + " TEXT,"
                + KEY_EXAM_ANSWER_EXAMID + " TEXT,"
                + KEY_EXAM_ANSWER_USER_MARKED + " TEXT "
                + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_ONLINEEXAM_ANSWERS);

        String CREATE_TABLE_LMSEXAM_QUESTIONS = "CREATE TABLE " + TABLE_LMS_EXAM_QUESTIONS + "("
                + KEY_LMS_EXAM_QUESTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_LMS_EXAM_QUESTION_UNIQUE_ID + " TEXT,"
                + KEY_LMS_EXAM_QUESTION_TEXT + " TEXT,"
                + KEY_LMS_EXAM_QUESTION_IMG + " TEXT,"
                + KEY_LMS_EXAM_QUESTION_TYPE + " TEXT,"
                + KEY_LMS_EXAM_QUESTION_MARKS + " TEXT,"
                + KEY_LMS_EXAM_QUESTION_EXAMID + " TEXT "
                + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_LMSEXAM_QUESTIONS);

        // Adding a column anywhere but the end of this list would shift the numeric indices that
        // getLmsQuestionAnswers reads.
        String CREATE_TABLE_LMSEXAM_ANSWERS = "CREATE TABLE " + TABLE_LMS_EXAM_ANSWER + "("
                + KEY_LMS_EXAM_ANSWER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_LMS_EXAM_ANSWER_UNIQUE_ID + " TEXT,"
                + KEY_LMS_EXAM_ANSWER_TEXT + " TEXT,"
                + KEY_LMS_EXAM_ANSWER_IMG + " TEXT,"
                + KEY_LMS_EXAM_ANSWER_STATUS + " TEXT,"
                + KEY_LMS_EXAM_ANSWER_EXAMID + " TEXT,"
                + KEY_LMS_EXAM_ANSWER_USER_ANS + " TEXT,"
                + KEY_LMS_EXAM_ANSWER_QUESTIONID + " TEXT "
                + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_LMSEXAM_ANSWERS);


        Log.d(TAG, "Database tables created");
    }

    //Upgrade Tables
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // The framework passes the old version as i and the new one as i1. Only databases older
        // than version 3 are rebuilt. For example, i=2 with i1=4 drops all eight tables, losing
        // every stored row, and recreates them, while i=3 with i1=4 changes nothing. IF EXISTS
        // keeps a drop from failing when an older schema lacked one of the tables.
        if(i<3) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONDETAILS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAMDETAILS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_CATEGORY_DETAILS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FEEDBACK_QUESTION_DETAILS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_ONLINE_EXAM_QUESTIONS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_ONLINE_EXAM_ANSWERS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_LMS_EXAM_QUESTIONS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_LMS_EXAM_ANSWER);
            // Recreating through onCreate makes the upgraded schema identical to a fresh install,
            // including the column order the index-based readers rely on.
            onCreate(sqLiteDatabase);
        }
    }

    /**
     * Looks up one practice question by unique id. The fields are keyed mostly by column name,
     * with the unique id under the literal key QuestionId. If several rows share the id, only the
     * first row the cursor yields is used; if none match, the map is empty.
     */
    public HashMap<String, String> getQuestionDetails(String QuestionUniqueId) {
        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONDETAILS + " where " + KEY_QUESTION_UNIQUEID + " = ?";
        HashMap<String, String> user = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{QuestionUniqueId});
        // moveToFirst leaves an empty cursor with no current row, so the count check below is what
        // keeps getString from being called on an empty result, which would throw.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put(KEY_QUESTION_EXAMID, cursor.getString(2));
            user.put("QuestionId", cursor.getString(1));
            user.put(KEY_QUESTIONNAME, cursor.getString(3));
            user.put(KEY_QUESTIONNAMEIMG, cursor.getString(4));
            user.put(KEY_ANSWERONETEXT, cursor.getString(5));
            user.put(KEY_ANSWERONEIMG, cursor.getString(6));

            user.put(KEY_ANSWERTWOTEXT, cursor.getString(7));
            user.put(KEY_ANSWERTWOIMG, cursor.getString(8));

            user.put(KEY_ANSWERTHREETEXT, cursor.getString(9));
            user.put(KEY_ANSWERTHREEIMG, cursor.getString(10));

            user.put(KEY_ANSWERFOURTEXT, cursor.getString(11));
            user.put(KEY_ANSWERFOURIMG, cursor.getString(12));

            user.put(KEY_ANSWERFIVETEXT, cursor.getString(13));
            user.put(KEY_ANSWERFIVEIMG, cursor.getString(14));

            user.put(KEY_CORRECTANSWER, cursor.getString(15));
            user.put(KEY_EXPLANATION, cursor.getString(16));
            // Index 18 is Userselectedanswer, the last column. It holds whatever the insert or
            // updateExamQuestionAnswer last wrote.
            user.put(KEY_USER_SELECTED_ANSWER, cursor.getString(18));


            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return user;
    }

    /**
     * Returns the unique ids (index 1) of every question stored for ExamId. The query has no ORDER
     * BY, so they come in the order SQLite returns them. The list is raw-typed but holds only
     * Strings. An unknown exam gives an empty list, and the finally block closes the cursor and
     * database even if reading throws.
     */
    public ArrayList getQuestionIdList(String ExamId) {
        ArrayList<String> arrayList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_QUESTIONDETAILS + " where " + KEY_QUESTION_EXAMID + " = ?";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{ExamId});

        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(1));
                }
        }
        }
        finally {
            cursor.close();
            sqLiteDatabase.close();
        }
        Log.d(TAG, "Fetching question id array: " + arrayList.toString());

        return arrayList;
    }

    /**
     * Records the user's choice for one question. Both the exam id and the question unique id must
     * match, so a question id stored under another exam is left alone. When nothing matches, the
     * UPDATE changes zero rows and raises no error. The values are bound as parameters, so quotes
     * in selectedAnswer need no escaping.
     */
    public void updateExamQuestionAnswer(String ExamId, String question_id, String selectedAnswer) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("UPDATE " + TABLE_QUESTIONDETAILS + " set " + KEY_USER_SELECTED_ANSWER + " = ? where " + KEY_QUESTION_EXAMID + " = ? AND " + KEY_QUESTION_UNIQUEID + "= ?", new Object[]{selectedAnswer, ExamId, question_id});
        db.close(); // Closing database connection
    }

    // Store Question into  sqlite database

    public void addExamQuestionsDetails(String QuestionUniqueId,String ExamId,String QuestionName,String QuestImage,String AnsOne,String AnsOneImage,String AnsTwo,String AnsTwoImage,String AnsThree,String AnsThreeImage,String AnsFour,String AnsFourImage,String AnsFive,String AnsFiveImage,String CorrectAnswer,String Explanation,String ExplanationImage,String userSelectedAnswer) {
        // A writable handle is taken here and a readable one for the duplicate check below.
        // SQLiteOpenHelper normally returns the same cached database for both.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();


        // The duplicate test uses only QuestionUniqueId, not ExamId. A question id already stored
        // for any exam therefore blocks a second row, and the call returns without writing.
        String selectQuery = "SELECT * FROM " + TABLE_QUESTIONDETAILS + " where " + KEY_QUESTION_UNIQUEID + "= ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{QuestionUniqueId});

        int count = cursor.getCount();
        cursor.close();

        if (count <= 0) {
            ContentValues values = new ContentValues();

            values.put(KEY_QUESTION_UNIQUEID, QuestionUniqueId);
            values.put(KEY_QUESTION_EXAMID, ExamId);
            values.put(KEY_QUESTIONNAME, QuestionName);
            values.put(KEY_QUESTIONNAMEIMG, QuestImage);
            values.put(KEY_ANSWERONETEXT, AnsOne);
            values.put(KEY_ANSWERONEIMG, AnsOneImage);
            values.put(KEY_ANSWERTWOTEXT, AnsTwo);
            values.put(KEY_ANSWERTWOIMG, AnsTwoImage);
            values.put(KEY_ANSWERTHREETEXT, AnsThree);
            values.put(KEY_ANSWERTHREEIMG, AnsThreeImage);
            values.put(KEY_ANSWERFOURTEXT, AnsFour);
            values.put(KEY_ANSWERFOURIMG, AnsFourImage);
            values.put(KEY_ANSWERFIVETEXT, AnsFive);
            values.put(KEY_ANSWERFIVEIMG, AnsFiveImage);
            values.put(KEY_CORRECTANSWER, CorrectAnswer);
            values.put(KEY_EXPLANATION, Explanation);
            values.put(KEY_EXPLANATIONIMG, ExplanationImage);
            values.put(KEY_USER_SELECTED_ANSWER, userSelectedAnswer);

            // No primary key is supplied, so CONFLICT_IGNORE has no constraint to act on besides
            // the key and the insert normally adds the row. id is the new rowid, or -1 if SQLite
            // reports a failure.
            long id = sqLiteDatabase.insertWithOnConflict(TABLE_QUESTIONDETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            sqLiteDatabase.close();
            Log.d(TAG, "New Question Inserted In local Database: " + id);
        }
    }




    // Store Exam into  sqlite database

    public void addExamDetails(String ExamId,String ExamName,String NumberOfQuestions,String TotalMarks,String status,String exam_Category) {
        // Stores one exam header unless a row with the same Examid already exists. An existing
        // exam keeps its earlier values; within this class only its status can change afterwards,
        // through updateStatusValueToGetExamStatus.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();


        String selectQuery = "SELECT * FROM " + TABLE_EXAMDETAILS + " where " + KEY_EXAMID + "= ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ExamId});

        int count = cursor.getCount();
        cursor.close();

        if (count <= 0) {
            ContentValues values = new ContentValues();


            values.put(KEY_EXAMID, ExamId);
            values.put(KEY_EXAMNAME, ExamName);
            values.put(KEY_EXAMNUMBEROFQUESTIONS, NumberOfQuestions);
            values.put(KEY_EXAMTOTALMARKS, TotalMarks);
            values.put(KEY_EXAM_STATUS, status);
            values.put(KEY_EXAM_CATEGORY, exam_Category);

            // The returned rowid is only logged, so callers get no signal of whether the exam was
            // added or skipped.
            long id = sqLiteDatabase.insertWithOnConflict(TABLE_EXAMDETAILS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            sqLiteDatabase.close();

            Log.d(TAG, "New Exam inserted into sqlite: " + id);
        }

    }


    /**
     * Lists every exam whose category name column equals exam_Category, one HashMap per row. The
     * keys are mixed: ExamId, totalmarks and ExamCategory are literal strings, while name,
     * question count and status use the column constants, so callers must use these exact
     * spellings. Values come back as stored strings; a total of 50 is "50".
     */
    public ArrayList<HashMap<String, String>> getExamList(String exam_Category) {

        ArrayList<HashMap<String, String>> ExamList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM " + TABLE_EXAMDETAILS + " where " + KEY_EXAM_CATEGORY + " = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{exam_Category});

        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> examdetails = new HashMap<>();
                examdetails.put("ExamId", cursor.getString(1));
                examdetails.put(KEY_EXAMNAME, cursor.getString(2));
                examdetails.put(KEY_EXAMNUMBEROFQUESTIONS, cursor.getString(3));

                examdetails.put(KEY_EXAM_STATUS, cursor.getString(5));
                examdetails.put("totalmarks", cursor.getString(4));
                examdetails.put("ExamCategory", cursor.getString(6));

                ExamList.add(examdetails);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return ExamList;
    }

    /**
     * Scores a practice exam from the stored user answers. It walks every question of ExamId,
     * classifies each one, and appends one map per question with its chosen and correct answers
     * plus the running counts so far. The final totals are therefore in the last element. With no
     * questions the list is empty and no totals are returned.
     */
    public ArrayList<HashMap<String, String>> getExamFinalResultAnalysisForMarks(String ExamId) {
        ArrayList<HashMap<String, String>> FinalResult = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM " + TABLE_QUESTIONDETAILS + " where " + KEY_QUESTION_EXAMID + "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ExamId});
        int correctcount = 0;
        int unselectedcount = 0;
        int uncorrectedcount = 0;
        int total_number_of_question = 0;
        int solvedquestions = 0;
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> exammarks = new HashMap<>();
                exammarks.put(KEY_USER_SELECTED_ANSWER, cursor.getString(18));
                exammarks.put(KEY_CORRECTANSWER, cursor.getString(15));
                String userselectedanswer = cursor.getString(18);
                String correctanswerfromresukt= cursor.getString(15);
                // A question counts as unselected when its answer is null, empty, or the sentinel
                // "-1". Otherwise it is correct only on an exact, case-sensitive string match with
                // CorrectAnswer; any other value counts as incorrect.
                if(userselectedanswer == null || userselectedanswer.isEmpty() || userselectedanswer.equals("-1") ){
                    unselectedcount = unselectedcount + 1;
                }
               else if (userselectedanswer.equals(correctanswerfromresukt)){
                    correctcount = correctcount+ 1;
                }
                else  if(!userselectedanswer.equals(correctanswerfromresukt)) {
                    uncorrectedcount = uncorrectedcount + 1;
                }

              // Example: answers "2" (correct "2"), "-1", and "3" (correct "1") leave correct 1,
              // unselected 1 and incorrect 1 after the third row. TotalNumberOfQuestions is then
              // 3, and SolvedQuestionCount, which leaves out unselected questions, is 2.
              total_number_of_question = correctcount + unselectedcount +  uncorrectedcount;
              solvedquestions = correctcount + uncorrectedcount;

                // Every row carries the running totals up to this question
                exammarks.put("FinalResult", String.valueOf(correctcount));
                exammarks.put("UncorrectAnswer", String.valueOf(uncorrectedcount));
                exammarks.put("UnSelectedAnswer", String.valueOf(unselectedcount));
                exammarks.put("TotalNumberOfQuestions", String.valueOf(total_number_of_question));
                exammarks.put("SolvedQuestionCount", String.valueOf(solvedquestions));
                FinalResult.add(exammarks);
            }

        }

        finally {
            cursor.close();
            database.close();
        }
        return FinalResult;

    }


    /**
     * Builds the review list for an exam, one map per question. Each map holds the question text,
     * five answer texts, image paths, the user's answer, the correct answer and the explanation.
     * Image entries use literal keys spelled exactly as here, such as AnswerOneImg and
     * ExplainationImg, rather than the column names. A NULL column comes back as a null value.
     */
    public ArrayList<HashMap<String, String>> getQuestionListForUserReference(String ExamId) {

        ArrayList<HashMap<String, String>> QuestionList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM " + TABLE_QUESTIONDETAILS + " where " + KEY_QUESTION_EXAMID + "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ExamId});

        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> examdetails = new HashMap<>();
                examdetails.put(KEY_QUESTIONNAME, cursor.getString(3));
                examdetails.put(KEY_ANSWERONETEXT, cursor.getString(5));

                examdetails.put(KEY_ANSWERTWOTEXT, cursor.getString(7));
                examdetails.put(KEY_ANSWERTHREETEXT, cursor.getString(9));
                examdetails.put(KEY_ANSWERFOURTEXT, cursor.getString(11));
                examdetails.put(KEY_ANSWERFIVETEXT, cursor.getString(13));
                examdetails.put(KEY_USER_SELECTED_ANSWER, cursor.getString(18));
                examdetails.put(KEY_CORRECTANSWER, cursor.getString(15));
                examdetails.put(KEY_EXPLANATION, cursor.getString(16));
                examdetails.put("AnswerOneImg", cursor.getString(6));
                examdetails.put("AnswerTwoImg", cursor.getString(8));
                examdetails.put("AnswerThreeImg", cursor.getString(10));
                examdetails.put("AnswerFourImg", cursor.getString(12));
                examdetails.put("AnswerFiveImg", cursor.getString(14));
                examdetails.put("ExplainationImg", cursor.getString(17));
                examdetails.put("QuestionImg", cursor.getString(4));


                QuestionList.add(examdetails);
            }
        } finally {
            cursor.close();
            database.close();
        }


        return QuestionList;
    }


    /**
     * Overwrites the status of every exam row whose Examid matches. Because addExamDetails skips
     * duplicate ids, that is normally one row; an unknown id changes nothing.
     */
    public void updateStatusValueToGetExamStatus(String ExamId, String status) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE " + TABLE_EXAMDETAILS + " set " + KEY_EXAM_STATUS + " = ? where " + KEY_EXAMID + " = ?", new Object[]{status, ExamId});

        db.close(); // Closing database connection
    }




    // Store ExamCategory into  sqlite database

    public void addExamCategoryDetails(String CategoryName,String CategoryUid) {
        // Note the argument order: name first, uid second, while the table stores the uid before
        // the name. A row is inserted only if no row already has this uid, so a category sent
        // again with a new name keeps its first name.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();


        String selectQuery = "SELECT * FROM " + TABLE_EXAM_CATEGORY_DETAILS + " where " + KEY_EXAM_CATEGORY_UID + "= ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{CategoryUid});

        int count = cursor.getCount();
        cursor.close();

        if (count <= 0) {
            ContentValues values = new ContentValues();

            values.put(KEY_EXAM_CATEGORY_UID, CategoryUid);
            values.put(KEY_EXAM_CATEGORY_CATEGORY, CategoryName);

            long id = sqLiteDatabase.insertWithOnConflict(TABLE_EXAM_CATEGORY_DETAILS, null, values,  SQLiteDatabase.CONFLICT_IGNORE);
            sqLiteDatabase.close();

            Log.d(TAG, "New Subject inserted into sqlite: " + id);
        }

    }




    /**
     * Filters on the category uid, so the list holds every category row stored with that uid.
     * Given the duplicate check on insert, that is normally at most one. The uid is returned under
     * the literal key ExamUId.
     */
    public ArrayList<HashMap<String, String>> getExamCategoryList(String CategoryUid) {

        ArrayList<HashMap<String, String>> ExamCategorylist = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM " + TABLE_EXAM_CATEGORY_DETAILS + " where " + KEY_EXAM_CATEGORY_UID + "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{CategoryUid});

        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> category = new HashMap<>();
                category.put("ExamUId", cursor.getString(1));
                category.put(KEY_EXAM_CATEGORY_CATEGORY, cursor.getString(2));

                ExamCategorylist.add(category);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return ExamCategorylist;
    }

    /**
     * Counts exams, not categories. It selects from the exam table where the category name column
     * equals the argument and returns the cursor's row count.
     */
    public  int getExamCategoryListCount(String CategoryId){

        String selectQuery = "SELECT * FROM " + TABLE_EXAMDETAILS + " where " + KEY_EXAM_CATEGORY + " = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{CategoryId});
        return cursor.getCount();
    }

    /**
     * Number of practice questions stored for ExamId, taken from the row count of a SELECT *; zero
     * for an unknown exam.
     */
    public  int getQuestionListCount(String ExamId){

        String selectQuery = "SELECT * FROM " + TABLE_QUESTIONDETAILS + " where " + KEY_QUESTION_EXAMID + "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ExamId});
        return cursor.getCount();
    }



    //Get the uid of the first stored ExamCategory
    public HashMap<String, String> getExamCategoryDetails() {
        String selectQuery = "SELECT  * FROM " + TABLE_EXAM_CATEGORY_DETAILS;


        HashMap<String, String> user = new HashMap<>();


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            // The category uid is stored under the key ExamId, not under a category key. With no
            // category rows the returned map is empty, so callers must check for the key before
            // reading it.
            user.put("ExamId", cursor.getString(1));
        }
        cursor.close();
        db.close();

        Log.d(TAG, "Fetching ExamId from Sqlite: " + user.toString());

        return user;
    }

    //Clear exam category, exam, question and feedback tables and reset their id sequences.

    public void dropTable()
    {
        // The online and LMS question and answer tables are not touched here. They are cleared per
        // exam by the delete methods further down.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_EXAM_CATEGORY_DETAILS,null,null);
        // AUTOINCREMENT keeps the highest id used in SQLITE_SEQUENCE, so emptying a table alone
        // would let new ids continue past the old ones. Deleting the table's sequence entry makes
        // the next insert start again at 1. The names here are literals and must match the table
        // constants.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='ExamCategoryList'");
        db.delete(TABLE_EXAMDETAILS,null,null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='ExamList'");
        db.delete(TABLE_QUESTIONDETAILS,null,null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='ExamQuestionList'");

        db.delete(TABLE_FEEDBACK_QUESTION_DETAILS,null,null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='FeedBackQuestions'");
        db.close();

    }



    //Store FeedBack Question into sqlite database.

    public void addFeedBackQuestionDetails(String QuestionId,String QuestionName,String QuestImage,String AnsOne,String AnsOneImage,String AnsTwo,String AnsTwoImage,String AnsThree,String AnsThreeImage,String AnsFour,String AnsFourImage,String AnsFive,String AnsFiveImage, String feedBackId) {
        // Adds one feedback question unless the same question id is already stored for the same
        // feedbackId. The same question can therefore appear once under each feedbackId. No
        // correct answer or explanation is kept for feedback.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();


        String selectQuery = "SELECT * FROM " + TABLE_FEEDBACK_QUESTION_DETAILS + " where " + KEY_FB_QUESTION_UNIQUEID + " = ? AND " + KEY_FB_FEEDBACK_ID + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{QuestionId, feedBackId});

        int count = cursor.getCount();
        cursor.close();

        if (count <= 0) {
            ContentValues values = new ContentValues();


            values.put(KEY_FB_QUESTION_UNIQUEID, QuestionId);
            values.put(KEY_FB_QUESTIONNAME, QuestionName);
            values.put(KEY_FB_ANSWERONETEXT, AnsOne);
            values.put(KEY_FB_ANSWERTWOTEXT, AnsTwo);
            values.put(KEY_FB_ANSWERTHREETEXT, AnsThree);
            values.put(KEY_FB_ANSWERFOURTEXT, AnsFour);
            values.put(KEY_FB_ANSWERFIVETEXT, AnsFive);
            values.put(KEY_FB_QUESTIONIMG, QuestImage);
            values.put(KEY_FB_ANSWERONEIMG, AnsOneImage);
            values.put(KEY_FB_ANSWERTWOIMG, AnsTwoImage);
            values.put(KEY_FB_ANSWERTHREEIMG, AnsThreeImage);
            values.put(KEY_FB_ANSWERFOURIMG, AnsFourImage);
            values.put(KEY_FB_ANSWERFIVEIMG, AnsFiveImage);
            values.put(KEY_FB_FEEDBACK_ID, feedBackId);

            // New rows start with "-1" as the selected answer, the same no-selection sentinel that
            // getExamFinalResultAnalysisForMarks counts as unselected.
            // getOfflineFeedBackQuestionDetails reports "-1" until updateFeedBackQuestionAnswer
            // replaces it.
            values.put(KEY_FB_USER_SELECTED_ANSWER, "-1");

            long id = sqLiteDatabase.insertWithOnConflict(TABLE_FEEDBACK_QUESTION_DETAILS, null, values,SQLiteDatabase.CONFLICT_IGNORE);
            sqLiteDatabase.close();
            Log.d(TAG, "New Question Inserted In local Database: " + id);
        }
    }

    /**
     * Question unique ids for one feedbackId, in the order SQLite returns them. Unlike the online
     * and LMS id lists, this one is not shuffled.
     */
    public ArrayList<String> getFeedBackQuestionList(String FeedBackId) {
        ArrayList<String> arrayList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_FEEDBACK_QUESTION_DETAILS + " where " + KEY_FB_FEEDBACK_ID + " = ?";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{FeedBackId});

        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(1));
                }
            }
        }
        finally {
            cursor.close();
            sqLiteDatabase.close();
        }
        Log.d(TAG, "Fetching question id array: " + arrayList.toString());

        return arrayList;
    }

    /**
     * Matches on the question unique id alone. If the same id is stored under several feedbackIds,
     * the map comes from the first row the cursor yields, and its FeedbackId entry shows which
     * one. An unmatched id gives an empty map; the raw HashMap holds only String values.
     */
    public HashMap getFeedBackQuestionDetails(String QuestionUniqueId) {
        String selectQuery = "SELECT  * FROM " + TABLE_FEEDBACK_QUESTION_DETAILS + " where " + KEY_FB_QUESTION_UNIQUEID + " = ?";
        HashMap<String, String> user = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{QuestionUniqueId});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put("QuestionId", cursor.getString(1));
            user.put(KEY_FB_QUESTIONNAME, cursor.getString(2));
            user.put(KEY_FB_QUESTIONIMG, cursor.getString(3));
            user.put(KEY_FB_ANSWERONETEXT, cursor.getString(4));
            user.put(KEY_FB_ANSWERONEIMG, cursor.getString(5));

            user.put(KEY_FB_ANSWERTWOTEXT, cursor.getString(6));
            user.put(KEY_FB_ANSWERTWOIMG, cursor.getString(7));

            user.put(KEY_FB_ANSWERTHREETEXT, cursor.getString(8));
            user.put(KEY_FB_ANSWERTHREEIMG, cursor.getString(9));

            user.put(KEY_FB_ANSWERFOURTEXT, cursor.getString(10));
            user.put(KEY_FB_ANSWERFOURIMG, cursor.getString(11));

            user.put(KEY_FB_ANSWERFIVETEXT, cursor.getString(12));
            user.put(KEY_FB_ANSWERFIVEIMG, cursor.getString(13));

            user.put(KEY_FB_USER_SELECTED_ANSWER, cursor.getString(14));
            user.put("FeedbackId", cursor.getString(15));

            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return user;
    }

    /**
     * Both feedbackId and question id must match, so the same question under another feedbackId
     * keeps its own answer.
     */
    public void updateFeedBackQuestionAnswer(String feedBackId, String question_id, String selectedAnswer) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("UPDATE " + TABLE_FEEDBACK_QUESTION_DETAILS + " set " + KEY_FB_USER_SELECTED_ANSWER + " = ? where " + KEY_FB_FEEDBACK_ID  + " = ? AND "  + KEY_FB_QUESTION_UNIQUEID+ "= ?", new Object[]{selectedAnswer, feedBackId, question_id});
        db.close(); // Closing database connection
    }

    /**
     * Empties the feedback table and resets its AUTOINCREMENT counter, like the feedback part of
     * dropTable, without touching the other tables.
     */
    public void deleteFeedBackQuestions(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FEEDBACK_QUESTION_DETAILS,null,null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='FeedBackQuestions'");
    }

    /**
     * Returns a small view of one feedbackId's answers: the question unique id from index 1, and
     * the selected answer from index 14 under the literal key userSelectedAnswer. The answer is
     * "-1" for questions never answered.
     */
    public ArrayList<HashMap<String, String>> getOfflineFeedBackQuestionDetails(String FeedBackId) {

        ArrayList<HashMap<String, String>> QuestionList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM " + TABLE_FEEDBACK_QUESTION_DETAILS + " where " + KEY_FB_FEEDBACK_ID + " = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{FeedBackId});

        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> examdetails = new HashMap<>();
                examdetails.put("QuestionId", cursor.getString(1));

                examdetails.put("userSelectedAnswer", cursor.getString(14));

                QuestionList.add(examdetails);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return QuestionList;
    }


    //******************************* ONLINE Exam Questions and answers storing start **********************//
    public void addOnlineExamDetails(String questionId,String questionType,String questionText,String questionImg ,String questionMarks ,String examId) {
        // Stores one online exam question with no duplicate check. Adding the same question twice
        // creates two rows, and getOnlineExamQuestionIdList will then list its id twice.
        // deleteExamQuestions removes all of an exam's question rows at once.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_EXAM_QUESTION_UNIQUE_ID,questionId);
        values.put(KEY_EXAM_QUESTION_TYPE, questionType);
        values.put(KEY_EXAM_QUESTION_TEXT,questionText);
        values.put(KEY_EXAM_QUESTION_IMG,questionImg);
        values.put(KEY_EXAM_QUESTION_MARKS,questionMarks);
        values.put(KEY_EXAM_QUESTION_EXAMID,examId);

        long id = sqLiteDatabase.insert(TABLE_ONLINE_EXAM_QUESTIONS, null, values);
        sqLiteDatabase.close();
        Log.d(TAG, "New exam inserted into sqlite: " + id);
    }
    /**
     * Adds one answer option for a question, with usermarkedans as its initial mark.
     * updateUserMarkedAnswer later rewrites the mark to "1" or "0", a position index, or an answer
     * id, depending on question type. No duplicate check is made.
     */
    public void addOnlineExamQueAnswers(String ansUniqueId,String ansText,String ansImg,String ansStatus,String quesId,String examId,String usermarkedans) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_EXAM_ANSWER_UNIQUE_ID, ansUniqueId);
        values.put(KEY_EXAM_ANSWER_TEXT, ansText);
        values.put(KEY_EXAM_ANSWER_IMG, ansImg);
        values.put(KEY_EXAM_ANSWER_STATUS, ansStatus);
        values.put(KEY_EXAM_ANSWER_QUEID, quesId);
        values.put(KEY_EXAM_ANSWER_EXAMID, examId);
        values.put(KEY_EXAM_ANSWER_USER_MARKED, usermarkedans);


        long ansid = sqLiteDatabase.insert(TABLE_ONLINE_EXAM_ANSWERS, null, values);
        sqLiteDatabase.close();
        Log.d(TAG, "New answer inserted into sqlite: " + ansid);
    }

    /**
     * Collects the question unique ids of an exam and shuffles them, so each call returns a new
     * random order. A caller that needs a stable sequence has to keep the first list rather than
     * call again.
     */
    public ArrayList<String> getOnlineExamQuestionIdList(String ExamId) {
        ArrayList<String> arrayList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_ONLINE_EXAM_QUESTIONS+ " where " + KEY_EXAM_QUESTION_EXAMID + " = ?";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{ExamId});

        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(1).toString());
                }
            }
        }
        finally {
            cursor.close();
            sqLiteDatabase.close();
        }
        // The shuffle runs on the in-memory list after the cursor and database are already closed.
        Collections.shuffle(arrayList);
        return arrayList;
    }
    /**
     * Reads one online question by unique id into the literal keys QuestionId, QuestionType,
     * QuestionText, QuestionImg and QuestionMarks. The exam id is not included, and an unknown id
     * yields an empty map.
     */
    public HashMap getOnlineExamQuestionDetails(String QuestionId) {
        String selectQuery = "SELECT  * FROM " + TABLE_ONLINE_EXAM_QUESTIONS + " where " + KEY_EXAM_QUESTION_UNIQUE_ID + " = ? ";

        HashMap<String, String> user = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{QuestionId});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put("QuestionId", cursor.getString(1));
            user.put("QuestionType", cursor.getString(2));
            user.put("QuestionText", cursor.getString(3));
            user.put("QuestionImg", cursor.getString(4));
            user.put("QuestionMarks", cursor.getString(5));

            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return user;
    }
    /**
     * Lists every answer row for one question within one exam; both ids are required. Each map
     * carries the answer unique id, text, image, status and the user's current mark from index 7.
     * An empty list means no answers are stored for that pair.
     */
    public ArrayList<HashMap<String, String>> getQuestionAnswers(String queid,String examId) {

        ArrayList<HashMap<String, String>> AnswerList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM " + TABLE_ONLINE_EXAM_ANSWERS + " where " + KEY_EXAM_ANSWER_QUEID + " = ? AND "+KEY_EXAM_ANSWER_EXAMID+" = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{queid, examId});

        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> examdetails = new HashMap<>();
                examdetails.put("answerid", cursor.getString(1));
                examdetails.put("ansText", cursor.getString(2));
                examdetails.put("ansImage", cursor.getString(3));
                examdetails.put("ansStatus", cursor.getString(4));
                examdetails.put("usermarkans", cursor.getString(7));
                AnswerList.add(examdetails);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return AnswerList;
    }
    /**
     * Row count of the online questions stored for examId.
     */
    public int getOnlineExamQuestionListCount(String examId){
        String selectQuery = "SELECT * FROM " + TABLE_ONLINE_EXAM_QUESTIONS + " where " + KEY_EXAM_QUESTION_EXAMID+ "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{examId});
        return cursor.getCount();
    }
    /**
     * Records the user's choice for an online question, using a storing rule picked by type
     * (compared case-insensitively). Any other type string writes nothing, and a null type throws
     * at the first comparison. index, ischecked and textAnswer are read only by the branches that
     * need them.
     */
    public void updateUserMarkedAnswer(String type,String ansId,String queId,String examId,int index,boolean ischecked,String textAnswer) {
        // Single choice and true/false are exclusive. Every answer row of the question is visited:
        // the one whose unique id equals ansId (case-insensitively) is set to "1" and all others
        // to "0". Picking option B after A therefore leaves A at "0" and B at "1".
        if(type.equalsIgnoreCase("SINGLE-CHOICE") || type.equalsIgnoreCase("TRUE-FALSE")) {
            String selectQuery = "SELECT * FROM " + TABLE_ONLINE_EXAM_ANSWERS + " where " + KEY_EXAM_ANSWER_QUEID + " = ? AND " + KEY_EXAM_ANSWER_EXAMID + " = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{queId, examId});
            try {

                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        if (ansId.equalsIgnoreCase(cursor.getString(1).toString())) {
                            // Each UPDATE still filters by question and exam ids, so an equal
                            // answer id under another question or exam is not changed.
                            database = this.getWritableDatabase();
                            database.execSQL("UPDATE " + TABLE_ONLINE_EXAM_ANSWERS + " set " + KEY_EXAM_ANSWER_USER_MARKED + " = ? where " + KEY_EXAM_ANSWER_UNIQUE_ID + " = ? AND " + KEY_EXAM_ANSWER_QUEID + "= ? AND " + KEY_EXAM_ANSWER_EXAMID + " = ?", new Object[]{String.valueOf(1), ansId, queId, examId});
                        }else {
                            database = this.getWritableDatabase();
                            database.execSQL("UPDATE " + TABLE_ONLINE_EXAM_ANSWERS + " set " + KEY_EXAM_ANSWER_USER_MARKED + " = ? where " + KEY_EXAM_ANSWER_UNIQUE_ID + " = ? AND " + KEY_EXAM_ANSWER_QUEID + "= ? AND " + KEY_EXAM_ANSWER_EXAMID + " = ?", new Object[]{String.valueOf(0), cursor.getString(1).toString(), queId, examId});
                        }
                    }
                }

            } finally {
                cursor.close();
                database.close();
            }
        }else if (type.equalsIgnoreCase("MULTIPLE-CHOICE")) {
            // Multiple choice marks each option on its own. A checked option stores its position
            // as text (index 2 gives "2") and an unchecked one stores "0"; the question's other
            // options keep their marks.
            if (ischecked){
                SQLiteDatabase db = this.getWritableDatabase();
                String query =  "UPDATE " + TABLE_ONLINE_EXAM_ANSWERS + " set " + KEY_EXAM_ANSWER_USER_MARKED + " = ? where "+ KEY_EXAM_ANSWER_UNIQUE_ID +" = ? AND " + KEY_EXAM_ANSWER_QUEID+ "= ? AND "+KEY_EXAM_ANSWER_EXAMID+" = ?";

                db.execSQL(query, new Object[]{String.valueOf(index), ansId, queId, examId});
                db.close(); // Closing database connection
                Log.d(TAG,"VALUES QUERY "+query);
            }else {
                SQLiteDatabase db = this.getWritableDatabase();
                String query =  "UPDATE " + TABLE_ONLINE_EXAM_ANSWERS + " set " + KEY_EXAM_ANSWER_USER_MARKED + " = ? where "+ KEY_EXAM_ANSWER_UNIQUE_ID +" = ? AND " + KEY_EXAM_ANSWER_QUEID+ "= ? AND "+KEY_EXAM_ANSWER_EXAMID+" = ?";
                db.execSQL(query, new Object[]{String.valueOf(0), ansId, queId, examId});
                db.close(); // Closing database connection
                Log.d(TAG,"VALUES QUERY "+query);
            }
        }
        else if (type.equalsIgnoreCase("ONE-WORD")) {
             // If no answer row of this question and exam has a unique id equal to textAnswer, the
             // UPDATE matches nothing and the user's input is not stored anywhere.
             SQLiteDatabase db = this.getWritableDatabase();
             // For one-word answers the stored value is ansId and the row is matched by textAnswer
             db.execSQL("UPDATE " + TABLE_ONLINE_EXAM_ANSWERS + " set " + KEY_EXAM_ANSWER_USER_MARKED + " = ? where "+ KEY_EXAM_ANSWER_UNIQUE_ID +" = ? AND " + KEY_EXAM_ANSWER_QUEID+ "= ? AND "+KEY_EXAM_ANSWER_EXAMID+" = ?", new Object[]{ansId, textAnswer, queId, examId});
             db.close(); // Closing database connection
        }
    }
    /**
     * Removes every online question stored for examId. The DELETE runs only when the SELECT finds
     * at least one row, and it filters by exam id alone. The exam's answers stay until
     * deleteExamAnswers is called.
     */
    public void deleteExamQuestions(String examId){
        String selectQuery = "SELECT * FROM " + TABLE_ONLINE_EXAM_QUESTIONS+ " where " + KEY_EXAM_QUESTION_EXAMID + "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{examId});
        if(cursor.getCount() > 0){
            while (cursor.moveToNext()) {
                SQLiteDatabase db = this.getWritableDatabase();
                String query = "DELETE FROM " + TABLE_ONLINE_EXAM_QUESTIONS+ " where " + KEY_EXAM_QUESTION_EXAMID + " = ?";
                Log.d(TAG,"Quesry "+query);
                db.execSQL(query, new Object[]{examId});
                db.close();

            }
        }
    }
    /**
     * Same pattern for the answer table, keyed on Ansexamid. An exam's questions and its answers
     * must both be deleted to clear it fully.
     */
    public void deleteExamAnswers(String examId){
        String selectQuery = "SELECT * FROM " + TABLE_ONLINE_EXAM_ANSWERS+ " where " + KEY_EXAM_ANSWER_EXAMID + "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{examId});
        if(cursor.getCount() > 0){
            while (cursor.moveToNext()) {
                SQLiteDatabase db = this.getWritableDatabase();
                String query = "DELETE FROM " + TABLE_ONLINE_EXAM_ANSWERS+ " where " + KEY_EXAM_ANSWER_EXAMID + " = ?";
                Log.d(TAG,"Quesry "+query);
                db.execSQL(query, new Object[]{examId});
                db.close();

            }
        }
    }


    //******************************* LMS Exam Questions and answers storing start **********************//
    public void addLmsExamQuestionDetails(String questionId,String questionText,String questionImg,String questionType ,String questionMarks ,String examId) {
        // Stores one LMS question with no duplicate check. The parameter order (text, image, type)
        // follows the LMS table, whereas addOnlineExamDetails takes type before text.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_LMS_EXAM_QUESTION_UNIQUE_ID,questionId);
        values.put(KEY_LMS_EXAM_QUESTION_TEXT, questionText);
        values.put(KEY_LMS_EXAM_QUESTION_IMG,questionImg);
        values.put(KEY_LMS_EXAM_QUESTION_TYPE,questionType);
        values.put(KEY_LMS_EXAM_QUESTION_MARKS,questionMarks);
        values.put(KEY_LMS_EXAM_QUESTION_EXAMID,examId);

        long id = sqLiteDatabase.insert(TABLE_LMS_EXAM_QUESTIONS, null, values);
        sqLiteDatabase.close();
        Log.d(TAG, "New lms exam inserted into sqlite: " + id);
    }

    /**
     * The argument order is examId, user answer, then question id, which differs from
     * addOnlineExamQueAnswers where the question id comes before the exam id. Swapping them would
     * file the answer under the wrong question, and getLmsQuestionAnswers would not find it.
     */
    public void addLmsAnswersDetails(String ansUniqueId,String ansText,String ansImg,String ansStatus,String examId,String useranswer,String quesId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_LMS_EXAM_ANSWER_UNIQUE_ID, ansUniqueId);
        values.put(KEY_LMS_EXAM_ANSWER_TEXT, ansText);
        values.put(KEY_LMS_EXAM_ANSWER_IMG, ansImg);
        values.put(KEY_LMS_EXAM_ANSWER_STATUS, ansStatus);
        values.put(KEY_LMS_EXAM_ANSWER_EXAMID, examId);
        values.put(KEY_LMS_EXAM_ANSWER_USER_ANS, useranswer);
        values.put(KEY_LMS_EXAM_ANSWER_QUESTIONID, quesId);


        long ansid = sqLiteDatabase.insert(TABLE_LMS_EXAM_ANSWER, null, values);
        sqLiteDatabase.close();
        Log.d(TAG, "New lms answers inserted into sqlite: " + ansid);
    }

    /**
     * Shuffled like the online version, so each call returns the LMS exam's question ids in a new
     * random order.
     */
    public ArrayList<String> getLmsExamQuestionIdList(String ExamId) {
        ArrayList<String> arrayList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_LMS_EXAM_QUESTIONS+ " where " + KEY_LMS_EXAM_QUESTION_EXAMID + " = ?";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{ExamId});

        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(1).toString());
                }
            }
        }
        finally {
            cursor.close();
            sqLiteDatabase.close();
        }
        Collections.shuffle(arrayList);
        return arrayList;
    }

    /**
     * Row count of the LMS questions stored for examId.
     */
    public int getLmsExamQuestionListCount(String examId){
        String selectQuery = "SELECT * FROM " + TABLE_LMS_EXAM_QUESTIONS + " where " + KEY_LMS_EXAM_QUESTION_EXAMID+ "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{examId});
        return cursor.getCount();
    }

    /**
     * Reads one LMS question by unique id. Type comes from index 4 and text from index 2 because
     * of the LMS column order. Keys are the column names, except QuestionId, which holds the
     * unique id. An unknown id yields an empty map.
     */
    public  HashMap LmsExamQuestionDetails(String QuestionId) {
        String selectQuery = "SELECT  * FROM " + TABLE_LMS_EXAM_QUESTIONS + " where " + KEY_LMS_EXAM_QUESTION_UNIQUE_ID + " = ? ";

        HashMap<String, String> user = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{QuestionId});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put("QuestionId", cursor.getString(1));
            user.put(KEY_LMS_EXAM_QUESTION_TYPE, cursor.getString(4));
            user.put(KEY_LMS_EXAM_QUESTION_TEXT, cursor.getString(2));
            user.put(KEY_LMS_EXAM_QUESTION_IMG, cursor.getString(3));
            user.put(KEY_LMS_EXAM_QUESTION_MARKS, cursor.getString(5));

            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return user;
    }

    /**
     * LMS counterpart of getQuestionAnswers, producing the same map keys. The user's answer is
     * read from index 6 here, not 7, because of the LMS table's column order.
     */
    public ArrayList<HashMap<String, String>> getLmsQuestionAnswers(String queid,String examId) {

        ArrayList<HashMap<String, String>> AnswerList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM " + TABLE_LMS_EXAM_ANSWER + " where " + KEY_LMS_EXAM_ANSWER_QUESTIONID + " = ? AND "+KEY_LMS_EXAM_ANSWER_EXAMID+" = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{queid, examId});

        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> examdetails = new HashMap<>();
                examdetails.put("answerid", cursor.getString(1));
                examdetails.put("ansText", cursor.getString(2));
                examdetails.put("ansImage", cursor.getString(3));
                examdetails.put("ansStatus", cursor.getString(4));
                // Index 6 is UserAnswer. Index 5 is the exam id and 7 the question id, neither of
                // which is copied.
                examdetails.put("usermarkans", cursor.getString(6));

                AnswerList.add(examdetails);
            }
        } finally {
            cursor.close();
            database.close();
        }
        return AnswerList;
    }

    public void updatLmseUserMarkedAnswer(String type,String ansId,String queId,String examId,int index,boolean ischecked,String textAnswer) {
        // Same per-type rules as updateUserMarkedAnswer, applied to the LMS answer table. Single
        // choice and true/false get an exclusive "1"/"0"; multiple choice gets the position index
        // or "0"; one-word writes ansId to the row whose unique id equals textAnswer. Unrecognised
        // types change nothing, and type must not be null.
        if(type.equalsIgnoreCase("SINGLE-CHOICE") || type.equalsIgnoreCase("TRUE-FALSE")) {
            String selectQuery = "SELECT * FROM " + TABLE_LMS_EXAM_ANSWER + " where " + KEY_LMS_EXAM_ANSWER_QUESTIONID + " = ? AND " + KEY_LMS_EXAM_ANSWER_EXAMID + " = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{queId, examId});
            try {

                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        if (ansId.equalsIgnoreCase(cursor.getString(1).toString())) {
                            database = this.getWritableDatabase();
                            // Setting "1" on the matching row and "0" on every sibling leaves only
                            // the chosen answer id marked for this question and exam.
                            database.execSQL("UPDATE " + TABLE_LMS_EXAM_ANSWER + " set " + KEY_LMS_EXAM_ANSWER_USER_ANS + " = ? where " + KEY_LMS_EXAM_ANSWER_UNIQUE_ID + " = ? AND " + KEY_LMS_EXAM_ANSWER_QUESTIONID + "= ? AND " + KEY_LMS_EXAM_ANSWER_EXAMID + " = ?", new Object[]{String.valueOf(1), ansId, queId, examId});
                        }else {
                            database = this.getWritableDatabase();
                            database.execSQL("UPDATE " + TABLE_LMS_EXAM_ANSWER + " set " + KEY_LMS_EXAM_ANSWER_USER_ANS + " = ? where " + KEY_LMS_EXAM_ANSWER_UNIQUE_ID + " = ? AND " + KEY_LMS_EXAM_ANSWER_QUESTIONID + "= ? AND " + KEY_LMS_EXAM_ANSWER_EXAMID + " = ?", new Object[]{String.valueOf(0), cursor.getString(1).toString(), queId, examId});
                        }
                    }
                }

            } finally {
                cursor.close();
                database.close();
            }
        }else if (type.equalsIgnoreCase("MULTIPLE-CHOICE")) {
            // A checked option stores index as text (index 3 gives "3"); unchecking writes "0" to
            // that one option only.
            if (ischecked){
                SQLiteDatabase db = this.getWritableDatabase();
                String query =  "UPDATE " + TABLE_LMS_EXAM_ANSWER + " set " + KEY_LMS_EXAM_ANSWER_USER_ANS + " = ? where "+ KEY_LMS_EXAM_ANSWER_UNIQUE_ID +" = ? AND " + KEY_LMS_EXAM_ANSWER_QUESTIONID+ "= ? AND "+KEY_LMS_EXAM_ANSWER_EXAMID+" = ?";

                db.execSQL(query, new Object[]{String.valueOf(index), ansId, queId, examId});
                db.close(); // Closing database connection
                Log.d(TAG,"VALUES QUERY "+query);
            }else {
                SQLiteDatabase db = this.getWritableDatabase();
                String query =  "UPDATE " + TABLE_LMS_EXAM_ANSWER + " set " + KEY_LMS_EXAM_ANSWER_USER_ANS + " = ? where "+ KEY_LMS_EXAM_ANSWER_UNIQUE_ID +" = ? AND " + KEY_LMS_EXAM_ANSWER_QUESTIONID+ "= ? AND "+KEY_LMS_EXAM_ANSWER_EXAMID+" = ?";
                db.execSQL(query, new Object[]{String.valueOf(0), ansId, queId, examId});
                db.close(); // Closing database connection
                Log.d(TAG,"VALUES QUERY "+query);
            }
        }
        else if (type.equalsIgnoreCase("ONE-WORD")) {
            // An unmatched textAnswer makes the UPDATE affect no row, so nothing is recorded for
            // the question.
            SQLiteDatabase db = this.getWritableDatabase();
            // For one-word answers the stored value is ansId and the row is matched by textAnswer
            db.execSQL("UPDATE " + TABLE_LMS_EXAM_ANSWER + " set " + KEY_LMS_EXAM_ANSWER_USER_ANS + " = ? where "+ KEY_LMS_EXAM_ANSWER_UNIQUE_ID +" = ? AND " + KEY_LMS_EXAM_ANSWER_QUESTIONID+ "= ? AND "+KEY_LMS_EXAM_ANSWER_EXAMID+" = ?", new Object[]{ansId, textAnswer, queId, examId});
            db.close(); // Closing database connection
        }
    }

    /**
     * Removes all LMS questions for examId once the SELECT shows any exist. The exam's answers
     * stay until deleteLmsAnswers is called with the same id.
     */
    public void deleteLmsExamQuestions(String examId){
        String selectQuery = "SELECT * FROM " + TABLE_LMS_EXAM_QUESTIONS+ " where " + KEY_LMS_EXAM_QUESTION_EXAMID + "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{examId});
        if(cursor.getCount() > 0){
            while (cursor.moveToNext()) {
                SQLiteDatabase db = this.getWritableDatabase();
                String query = "DELETE FROM " + TABLE_LMS_EXAM_QUESTIONS+ " where " + KEY_LMS_EXAM_QUESTION_EXAMID + " = ?";
                Log.d(TAG,"Quesry "+query);
                db.execSQL(query, new Object[]{examId});
                db.close();

            }
        }
    }
    /**
     * Clears LMS answers by AnswerExamId; when no row matches, nothing is executed.
     */
    public void deleteLmsAnswers(String examId){
        String selectQuery = "SELECT * FROM " + TABLE_LMS_EXAM_ANSWER+ " where " + KEY_LMS_EXAM_ANSWER_EXAMID + "= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{examId});
        if(cursor.getCount() > 0){
            while (cursor.moveToNext()) {
                SQLiteDatabase db = this.getWritableDatabase();
                String query = "DELETE FROM " + TABLE_LMS_EXAM_ANSWER+ " where " + KEY_LMS_EXAM_ANSWER_EXAMID + " = ?";
                Log.d(TAG,"Quesry "+query);
                db.execSQL(query, new Object[]{examId});
                db.close();

            }
        }
    }
}
