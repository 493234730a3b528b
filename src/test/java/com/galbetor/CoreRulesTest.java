/*
 * Checks app helpers without launching any screen: text cleaning, initials built from name words,
 * and local store rows read back as maps keyed by column name.
 */
package com.galbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.galbetor.CommonFiles.StringOperation;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.UserNameValidation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The shared rules under every screen: text cleaning, avatar initials and the local store's rows. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void textIsCleanedOfQuotesAndSymbols() {
        // The apostrophe and hash are dropped while the space and digit stay, so "Joe's #1"
        // becomes "Joes 1". Input made only of such symbols ends empty.
        assertEquals("Joes 1", StringOperation.removeQuotesAndSpecialSymbols("Joe's #1"));
        assertEquals("", StringOperation.removeQuotesAndSpecialSymbols("'#@!"));
    }

    @Test
    public void initialsTakeTheFirstLetterOrDigitOfTwoWords() {
        // Each of the first two words gives its first letter or digit, skipping a leading "#", so
        // "#ann" gives a and "lee" gives l. The third word is not used.
        assertEquals("al", UserNameValidation.getFinalUserName(new String[]{"#ann", "lee", "kim"}, ""));
        // A word with no letter or digit adds nothing, so only "b" from "bob" remains.
        assertEquals("b", UserNameValidation.getFinalUserName(new String[]{"###", "bob"}, ""));
    }

    @Test
    public void studentRowIsStoredReadBackAndDropped() {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteHandler db = new SQLiteHandler(app);
        db.addUser("studentneha", "student", "11", "5", "Semester V", "Galbetor", "Neha", "Patil", "neha.p@college.test",
                "9000000003", "21", "PRN1", "2004-09-21", "Computer Engineering", "1", "B1", "CE", "url", "dp", "logo",
                "", "", "NA", "1");
        HashMap<String, String> user = db.getUserDetails();
        assertEquals("student", user.get("Account"));
        assertEquals("5", user.get("Semesterid"));
        assertEquals("B1", user.get("Batchname"));
        db.dropTable();
        assertNull(db.getUserDetails().get("Account"));
    }

    @Test
    public void todaysNotificationMarkerIsStoredOncePerDate() {
        SQLiteHandler db = new SQLiteHandler(RuntimeEnvironment.getApplication());
        // The same date is added twice. The test expects one row whose status is the first value,
        // "0", so a second add does not replace it.
        db.addTodaysDate("12-12-2026", "0");
        db.addTodaysDate("12-12-2026", "1");
        assertEquals(1, db.getDateCount("12-12-2026"));
        assertEquals("0", db.getDateList("12-12-2026").get(0).get("status"));
    }
}
