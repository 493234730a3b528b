/*
 * Caches four peer-learning feeds in the "PeerLearning" SharedPreferences file: global questions,
 * local questions, the user's posted questions and the user's posted answers. Each feed is stored
 * as one Gson JSON list, together with a latest post id and the time and date of its last update.
 * A setter turns the whole list into JSON and overwrites the stored value, and the matching getter
 * reads it back with a TypeToken so Gson rebuilds the typed list. The update...TimeandLastId
 * methods stamp the current clock beside the given id, and the string getters return those values,
 * or an empty string when none was saved. Every write goes through the single Editor created in
 * the constructor.
 */
package com.galbetor.student.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetor.student.ModelClass.GlobalQuestionsList;
import com.galbetor.student.ModelClass.LocalQuestionsList;
import com.galbetor.student.ModelClass.MyPostedAnswersList;
import com.galbetor.student.ModelClass.MyPostedQuestionsList;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PeerLearnigSharedPreference {
    /**
     * The first four keys here belong to the global-question feed, and each later group of four
     * keys does the same job for local questions, posted questions and posted answers; renaming
     * any key string leaves data already on the device unreadable.
     */
    public static final String LATESTPOSTID = "latestPostId";
    public static final String RESPONSETIME = "responseTimewebservice";
    public static final String QUESTIONDETAILS = "questiondetails";
    private static final String RESPONSEDATE = "responseDate";
    private static final String LOCALQUESTIONDETAILS = "localquestiondetails";
    public static final String LOCALQUELATESTPOSTID = "latestquelatestPostId";
    private static final String LOCALQUERESPONSEDATE = "latestqueresponseDate";
    public static final String LOCALQUERESPONSETIME = "latestqueresponseTimewebservice";
    private static final String LOCALMYQUEDETAILS = "mypostedquestions";
    private static final String MYQUERESPONSETIME = "myqueresponsetime";
    private static final String MYQUELATESTPOSTID = "myquelatestpostid";
    private static final String MYQUERESPONSEDATE = "myqueresponsedate";
    private static final String LOCALMYANSDETAILS = "myanswersdetails";
    private static final String MYANSRESPONSETIME = "myansresponsetime";
    private static final String MYANSLATESTPOSTID = "myanswerpostid";
    private static final String MYANSRESPONSEDATE = "myansresponsedate";


    Context _context;
    int PRIVATE_MODE = 0;
    SharedPreferences pref;
    /**
     * The editor is made once and reused, so each method's puts are applied together as one batch.
     */
    SharedPreferences.Editor editor;
    /**
     * These empty strings are the getters' defaults, so an id, time or date that was never saved
     * reads as "" rather than null.
     */
    String latestpostId = "";
    String lastUpdatedTime = "";
    String lastUpdatedDate = "";

    private static final String PREF_NAME = "PeerLearning";

    String latestLocalQuepostID = "";
    String lastUpdatedLocalQueTime = "";
    String lastUpdatedLocalQueDate = "";

    private String myQueLatestPostId = "";
    private String myQueLatestResponseTime = "";
    private String myQueLatestResponseDate = "";

    private String myAnsLatestResponseTime = "";
    private String myAnsLatestPostId = "";
    private String myAnsLatestResponseDate = "";

    public PeerLearnigSharedPreference(Context context) {
        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Returns null until setUpdatedArrayListSharedPreference has run, because Gson yields null for
     * a null JSON string; callers must check for null before iterating.
     */
    public List<GlobalQuestionsList> getArrayList() {
        Gson gson = new Gson();
        String json = pref.getString(QUESTIONDETAILS, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // GlobalQuestionsList objects rather than untyped maps.
        Type type = new TypeToken<List<GlobalQuestionsList>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Replaces the whole cached list rather than merging with it; passing null stores the JSON
     * "null", which reads back as null.
     */
    public void setUpdatedArrayListSharedPreference(List<GlobalQuestionsList> globalQuestionsLists) {
        Gson gson = new Gson();
        String json = gson.toJson(globalQuestionsLists);
        editor.putString(QUESTIONDETAILS, json);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new list.
        editor.apply();
    }

    /**
     * Time and date are formatted from one Date, so they describe the same instant in the device's
     * default time zone; five past two in the afternoon is stored as "14:05".
     */
    public void updateTimeandLastIdSharedPreferences(String latestID) {
        SimpleDateFormat mTimerFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentTime = new Date();
        editor.putString(RESPONSETIME, mTimerFormat.format(currentTime).toString());
        editor.putString(LATESTPOSTID, latestID);
        editor.putString(RESPONSEDATE, mDateFormat.format(currentTime).toString());
        editor.apply();

    }

    public String getLatestPostId() {
        return pref.getString(LATESTPOSTID, latestpostId);
    }

    public String getLastResponseTime() {
        return pref.getString(RESPONSETIME, lastUpdatedTime);
    }


    /**
     * Wipes every key in this file, meaning all four feeds and their stamps, and commit blocks
     * until the write finishes.
     */
    public void clearSharedPreferences() {
        editor.clear();
        editor.commit();
    }

    public String getLastResponseDate() {
        return pref.getString(RESPONSEDATE, lastUpdatedDate);
    }


    /**
     * Like getArrayList, this returns null until the local list has been saved.
     */
    public List<LocalQuestionsList> getLocalQueArrayList() {
        Gson gson = new Gson();
        String json = pref.getString(LOCALQUESTIONDETAILS, null);
        Type type = new TypeToken<List<LocalQuestionsList>>() {
        }.getType();
        return gson.fromJson(json, type);
    }


    public void setUpdatedLocalQueArrayListSharedPreference(List<LocalQuestionsList> localQuestionsLists) {
        Gson gson = new Gson();
        String json = gson.toJson(localQuestionsLists);
        editor.putString(LOCALQUESTIONDETAILS, json);
        editor.apply();
    }


    public String getLocalQueLatestPostId() {
        return pref.getString(LOCALQUELATESTPOSTID, latestLocalQuepostID);
    }

    public String getLocalQueLastResponseTime() {
        return pref.getString(LOCALQUERESPONSETIME, lastUpdatedLocalQueTime);
    }


    public String getLocalQueLastResponseDate() {
        return pref.getString(LOCALQUERESPONSEDATE, lastUpdatedLocalQueDate);
    }

    /**
     * Writes the same kind of stamp as updateTimeandLastIdSharedPreferences but under the
     * local-question keys, so the global stamps stay as they were.
     */
    public void updateLocalQueTimeandLastIdSharedPreferences(String latestID) {
        SimpleDateFormat mTimerFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentTime = new Date();
        editor.putString(LOCALQUERESPONSETIME, mTimerFormat.format(currentTime).toString());
        editor.putString(LOCALQUELATESTPOSTID, latestID);
        editor.putString(LOCALQUERESPONSEDATE, mDateFormat.format(currentTime).toString());
        editor.apply();

    }


    /**
     * Returns null until setUpdatedMyQueList has stored a list.
     */
    public List<MyPostedQuestionsList> getMyQueList() {
        Gson gson = new Gson();
        String json = pref.getString(LOCALMYQUEDETAILS, null);
        java.lang.reflect.Type type = new TypeToken<List<MyPostedQuestionsList>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void setUpdatedMyQueList(List<MyPostedQuestionsList> myPostedQuestionsLists) {
        Gson gson = new Gson();
        String json = gson.toJson(myPostedQuestionsLists);
        editor.putString(LOCALMYQUEDETAILS, json);
        editor.apply();
    }

    /**
     * Stamps only the posted-question keys, in the same formats as the other update methods.
     */
    public void updateMyQueTimeandLastIdSharedPreferences(String latestID) {
        SimpleDateFormat mTimerFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentTime = new Date();
        editor.putString(MYQUERESPONSETIME, mTimerFormat.format(currentTime).toString());
        editor.putString(MYQUELATESTPOSTID, latestID);
        editor.putString(MYQUERESPONSEDATE, mDateFormat.format(currentTime).toString());
        editor.apply();

    }

    /**
     * Reads "" until updateMyQueTimeandLastIdSharedPreferences has run at least once.
     */
    public String getMyQueLatestPostId() {
        return pref.getString(MYQUELATESTPOSTID, myQueLatestPostId);
    }

    public String getMyQueResponseTime() {
        return pref.getString(MYQUERESPONSETIME, myQueLatestResponseTime);
    }

    public String getMyQueResponseDate() {
        return pref.getString(MYQUERESPONSEDATE, myQueLatestResponseDate);
    }


    /**
     * Returns null until setUpdatedMyAnsList has stored a list.
     */
    public List<MyPostedAnswersList> getMyLocalpostedAns() {
        Gson gson = new Gson();
        String json = pref.getString(LOCALMYANSDETAILS, null);
        java.lang.reflect.Type type = new TypeToken<List<MyPostedAnswersList>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void setUpdatedMyAnsList(List<MyPostedAnswersList> myPostedQuestionsLists) {
        Gson gson = new Gson();
        String json = gson.toJson(myPostedQuestionsLists);
        editor.putString(LOCALMYANSDETAILS, json);
        editor.apply();
    }

    /**
     * Stamps only the posted-answer keys; the three values read back through the getters below.
     */
    public void updateMyAnsTimeandLastIdSharedPreferences(String latestID) {
        SimpleDateFormat mTimerFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentTime = new Date();
        editor.putString(MYANSRESPONSETIME, mTimerFormat.format(currentTime).toString());
        editor.putString(MYANSLATESTPOSTID, latestID);
        editor.putString(MYANSRESPONSEDATE, mDateFormat.format(currentTime).toString());
        editor.apply();

    }

    /**
     * These three getters return "" until updateMyAnsTimeandLastIdSharedPreferences has run.
     */
    public String getMyAnsLatestPostId() {
        return pref.getString(MYANSLATESTPOSTID, myAnsLatestPostId);
    }

    public String getMyAnsResponseTime() {
        return pref.getString(MYANSRESPONSETIME, myAnsLatestResponseTime);
    }

    public String getMyAnsResponseDate() {
        return pref.getString(MYANSRESPONSEDATE, myAnsLatestResponseDate);
    }


}
