/*
 * Shows one leave application whose details arrive as Intent extras, formats its dates and day
 * count into the bound layout, and offers three actions: save a screenshot of the details to the
 * gallery, share that screenshot, or write a PDF summary to external storage. Each action first
 * checks write-storage permission. When a runtime request has to be made, clickValue records which
 * action was tapped so that onRequestPermissionsResult can replay it once permission is granted.
 * onCreate fills the readable date strings and diffDays that the PDF builder later reads, so the
 * PDF can only be built after onCreate has run.
 */
package com.galbetor.faculty.Activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.galbetor.R;
import com.galbetor.databinding.ActivityPrintLeaveDetailsBinding;
import com.galbetor.faculty.Utils.Screenshot;
import com.galbetor.student.Utils.SQLiteHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintLeaveDetailsActivity extends AppCompatActivity {

    /**
     * Generated binding for activity_print_leave_details; every view this screen touches is
     * reached through it.
     */
    ActivityPrintLeaveDetailsBinding printLeaveDetailsBinding;

    /**
     * Result of the latest permission check, refreshed before every action rather than trusted
     * from an earlier tap.
     */
    private boolean isWritePermitted;


    /**
     * Raw Intent extras read once in onCreate; fromDate, toDate and appliedOn are expected in
     * yyyy-MM-dd form.
     */
    private String dayType,selectedSession,
            leaveName,fromDate,toDate,remark,contactnumber,appliedOn,approverStatus,approverRemark;


    /**
     * The three dates reformatted as "dd MMM yyyy", e.g. "01 Mar 2024"; set in onCreate and reused
     * in the PDF text.
     */
    private String userReadableFromDate,userReadableToDate,userReadableAppliedOnDate;

    /**
     * Days from fromDate to toDate, excluding the first day; every displayed count adds 1 to
     * include it.
     */
    long diffDays;

    /**
     * Holds "image", "share" or "pdf" for the last tapped action, or "" before any tap, so a
     * permission grant can resume that action.
     */
    private String clickValue = "";

    private String ImagePath; // content URI string of the screenshot saved to the gallery
    /**
     * Parsed form of ImagePath after a screenshot save, or null when the gallery insert returned
     * null.
     */
    private Uri URI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and sets it as the content view in one step, returning the binding
        // used below.
        printLeaveDetailsBinding = DataBindingUtil.setContentView(this, R.layout.activity_print_leave_details);


        dayType = getIntent().getStringExtra("dayType");
        selectedSession = getIntent().getStringExtra("selectedSession");
        leaveName = getIntent().getStringExtra("leaveTypeName");
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");
        remark = getIntent().getStringExtra("remark");
        contactnumber = getIntent().getStringExtra("contactnumber");
        appliedOn = getIntent().getStringExtra("appliedon");
        approverStatus = getIntent().getStringExtra("approveStatus");
        approverRemark = getIntent().getStringExtra("approverRemark");

        // Builds the leave label, e.g. leaveName "Casual" with dayType "Half" and session "1"
        // gives "Casual (Halfday, First Session)"; any session other than "1" reads as Second
        // Session, and any dayType other than Half reads as Full Day.
        if (dayType.equalsIgnoreCase("Half")){
            if (selectedSession.equalsIgnoreCase("1")){
                printLeaveDetailsBinding.tvLeaveType.setText(leaveName+" ("+dayType+"day, First Session)");
            }else{
                printLeaveDetailsBinding.tvLeaveType.setText(leaveName+" ("+dayType+"day, Second Session)");
            }
        }else{
            printLeaveDetailsBinding.tvLeaveType.setText(leaveName+" (Full Day)");
        }


        // Parser for the incoming yyyy-MM-dd strings; each parsed date is reformatted below for
        // display.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        Date date3 = null;
        try {
            date1 = sdf.parse(fromDate);
            date2 = sdf.parse(toDate);
            date3 = sdf.parse(appliedOn);

            userReadableFromDate = new SimpleDateFormat("dd MMM yyyy").format(date1);
            userReadableToDate = new SimpleDateFormat("dd MMM yyyy").format(date2);
            userReadableAppliedOnDate = new SimpleDateFormat("dd MMM yyyy").format(date3);

            printLeaveDetailsBinding.tvLeaveFrom.setText(userReadableFromDate);
            printLeaveDetailsBinding.tvLeaveTo.setText(userReadableToDate);
            printLeaveDetailsBinding.tvLeaveDate.setText(userReadableAppliedOnDate);

            // Whole days between the two dates, both parsed at midnight; e.g. 2024-03-01 to
            // 2024-03-04 gives 3, shown as 4 with the +1 below. Rounding keeps a span that crosses
            // a daylight-saving change (one hour short of a full day) at its whole days.
            diffDays =  Math.round((date2.getTime() - date1.getTime()) / (24.0 * 60 * 60 * 1000));

            // A half-day leave over a single date shows "1/2 day"; over longer spans the inclusive
            // count is halved as a float, e.g. diffDays 2 gives (2 + 1) / 2 = "1.5 days".
            if (dayType.equalsIgnoreCase("Half")){
                if ((diffDays + 1) == 1){
                    printLeaveDetailsBinding.tvLeaveDays.setText("1/2 day");
                }else{
                    printLeaveDetailsBinding.tvLeaveDays.setText(String.valueOf((float)(diffDays + 1)/2)+" days");
                }
            }else{
                // Full-day leave shows the inclusive count, e.g. diffDays 3 gives "4 days".
                printLeaveDetailsBinding.tvLeaveDays.setText(String.valueOf(diffDays + 1)+" days");
            }



        } catch (ParseException e) {
            // On a parse failure the date and day views keep their layout text, the readable date
            // fields stay null and diffDays stays 0.
            e.printStackTrace();
        }

        printLeaveDetailsBinding.tvLeaveRemark.setText(remark);

        // With an empty contact number the view keeps whatever text the layout gives it.
        if (contactnumber.isEmpty() || contactnumber.length() == 0){

        }else {
            printLeaveDetailsBinding.tvContactNumber.setText(contactnumber);
        }


        // Screenshot action: captures the details view, stores it in the device image store and
        // shows a toast with the outcome.
        printLeaveDetailsBinding.actionTakeSreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickValue = "image";
                // If the permission is missing this call starts a runtime request and returns
                // false, and the capture then runs from onRequestPermissionsResult instead.
                isWritePermitted = isWriteStoragePermissionGranted();
                if (isWritePermitted) {

                    // The action buttons are hidden while the capture runs and shown again once
                    // the image is stored.
                    printLeaveDetailsBinding.multipleActions.setVisibility(View.GONE);
                    // Renders linearScreenshot into a Bitmap; a null result is treated as a failed
                    // capture.
                    Bitmap bitmap = Screenshot.takescreenshotOfRootView(printLeaveDetailsBinding.linearScreenshot);
                    if (bitmap == null) {
                        Toast.makeText(PrintLeaveDetailsActivity.this, "Failed to capture screenshot.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PrintLeaveDetailsActivity.this, "Screenshot done please view captured image in gallery.", Toast.LENGTH_SHORT).show();
                        // insertImage returns a content URI string, or null if the insert fails;
                        // URI is then left null.
                        ImagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "demo_image", "demo_image");
                        URI = ImagePath == null ? null : Uri.parse(ImagePath);
                        printLeaveDetailsBinding.multipleActions.setVisibility(View.VISIBLE);
                    }


                }
            }
        });

        // Share action: same capture as above, then the stored image's content URI is offered to
        // other apps through a chooser.
        printLeaveDetailsBinding.actionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickValue = "share";
                isWritePermitted = isWriteStoragePermissionGranted();
                if (isWritePermitted) {

                    printLeaveDetailsBinding.multipleActions.setVisibility(View.GONE);
                    Bitmap bitmap = Screenshot.takescreenshotOfRootView(printLeaveDetailsBinding.linearScreenshot);
                    if (bitmap == null) {
                        Toast.makeText(PrintLeaveDetailsActivity.this, "Error occoured, please try agin later.", Toast.LENGTH_SHORT).show();
                    } else {

                        ImagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "demo_image", "demo_image");
                        // A failed store leaves nothing to share, so the buttons are restored and
                        // the handler stops here.
                        if (ImagePath == null) {
                            Toast.makeText(PrintLeaveDetailsActivity.this, "Error occoured, please try agin later.", Toast.LENGTH_SHORT).show();
                            printLeaveDetailsBinding.multipleActions.setVisibility(View.VISIBLE);
                            return;
                        }

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // This local URI shadows the field, so sharing leaves the field's value
                        // unchanged.
                        Uri URI = Uri.parse(ImagePath);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, URI);
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(intent, "Share Image!"));

                        printLeaveDetailsBinding.multipleActions.setVisibility(View.VISIBLE);
                    }


                }
            }
        });

        // PDF action: builds the summary file directly once permission is present, otherwise after
        // the grant callback.
        printLeaveDetailsBinding.actionSavePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickValue = "pdf";
                isWritePermitted = isWriteStoragePermissionGranted();
                if (isWritePermitted){
                    createPdfAndSavetoStorage();
                }

            }
        });



    }

    /**
     * Writes a text-only PDF of the leave to the root of external storage, named after the raw
     * from date, e.g. "2024-03-01.pdf"; a second leave starting the same day writes to the same
     * file name.
     */
    private void createPdfAndSavetoStorage(){
        Document doc = new Document();
        String outpath = Environment.getExternalStorageDirectory()+ "/"+fromDate+".pdf";

        try {

            // The writer must be bound to the document before open(), or the added paragraphs have
            // no output.
            PdfWriter.getInstance(doc, new FileOutputStream(outpath));

            // Content can only be added between open() and close().
            doc.open();

            Paragraph p = null;
            p = new Paragraph("Leave Application \n\n\n");
            p.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(p);



            // Faculty details are read from the local SQLite store as a map keyed by column names
            // such as "Firstname" and "Collegename".
            SQLiteHandler sqLiteHandler = new SQLiteHandler(PrintLeaveDetailsActivity.this);
            HashMap<String, String> facultydetailsdata = sqLiteHandler.getUserDetailsFaculty();

            String facultycollegedp = facultydetailsdata.get("Institutedp");
            String facultycollegename = facultydetailsdata.get("Collegename");

            p = new Paragraph(facultycollegename+"\n\n\n");
            p.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(p);



            // Joins first and lowercased last name, then the regex below title-cases every word.
            String facultyname = facultydetailsdata.get("Firstname")+" "+facultydetailsdata.get("Lastname").toLowerCase();

            // Capitalize the first letter of each word of the name
            StringBuffer stringBuffer = new StringBuffer();
            // Each run of letters becomes one capitalised word, e.g. "aBC dEF" becomes "Abc Def";
            // appendTail copies whatever follows the last match.
            Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(facultyname);
            while (matcher.find())
                matcher.appendReplacement(stringBuffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
            matcher.appendTail(stringBuffer);



            p = new Paragraph("Leave Applicant - "+stringBuffer.toString()+"\n");
            doc.add(p);

            // The stream name comes from a separate saved selection, not from the faculty details
            // map.
            HashMap<String, String> getfacultyselection = sqLiteHandler.getUserSelection();

            String streamname = getfacultyselection.get("Streamname");

            p = new Paragraph("Stream - "+streamname);
            doc.add(p);

            p = new Paragraph("Leave Type - "+ leaveName+" ( "+dayType+" )"+"\n");
            doc.add(p);

            // Full-day leave has no session; otherwise session 1 prints as first and any other
            // number as second.
            if (dayType.equalsIgnoreCase("full")){
                p = new Paragraph("Session -  NA ");
                doc.add(p);
            }else{
                if (Integer.parseInt(selectedSession) == 1){
                    p = new Paragraph("Session -  First session");
                    doc.add(p);
                }else{
                    p = new Paragraph("Session -  Second session");
                    doc.add(p);
                }
            }



            p = new Paragraph("From Date - "+userReadableFromDate+"\n");
            doc.add(p);

            p = new Paragraph("To Date - "+userReadableToDate+"\n");
            doc.add(p);

            // Prints the inclusive whole-day count, e.g. 4 for a 01 to 04 March leave.
            p = new Paragraph("Total days - "+String.valueOf(diffDays + 1)+"\n");
            doc.add(p);

            p = new Paragraph("Applied On - "+userReadableAppliedOnDate+"\n");
            doc.add(p);

            p = new Paragraph("Remark - "+remark+"\n");
            doc.add(p);

            // When approverStatus is anything but "0", the approver remark is added after the
            // contact number, with "NA" for a blank or whitespace-only remark.
            if (!approverStatus.equalsIgnoreCase("0")){
                p = new Paragraph("Contact Number - "+contactnumber+"\n");
                doc.add(p);

                if (approverRemark.trim().isEmpty() || approverRemark.trim().length() == 0){
                    p = new Paragraph("Approver remark - NA"+"\n\n\n\n");
                    doc.add(p);
                }else{
                    p = new Paragraph("Approver remark - "+approverRemark+"\n\n\n\n");
                    doc.add(p);
                }


            }else{
                p = new Paragraph("Contact Number - "+contactnumber+"\n\n\n\n");
                doc.add(p);
            }


            p = new Paragraph("Note - This is a software generated document. No signature is required.");
            doc.add(p);



            // Closing writes out the remaining content and finishes the file; the success toast is
            // only shown after this.
            doc.close();

            // Reached only if no exception was thrown above, so the toast appears only after the
            // file is written.
            generateLocalNotificationForPath(outpath);


        } catch (FileNotFoundException e) {
            // Failures are only logged; the user sees no message when the file cannot be opened or
            // the document rejects content.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the success toast for a finished PDF; the path arrives from createPdfAndSavetoStorage
     * after the document is closed.
     */
    private void generateLocalNotificationForPath(String outpath){
        Uri uri = Uri.fromFile(new File(outpath));
        try {
            Toast.makeText(this, "Pdf generated successfully. Kindly check in gallery or downloads.", Toast.LENGTH_SHORT).show();


        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }



    /**
     * From API 23 the permission is checked at runtime: when it is granted this returns true,
     * otherwise it starts a request and returns false at once. Below API 23 the permission is
     * granted at install, so it returns true.
     */
    private boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                    == PackageManager.PERMISSION_GRANTED) {

                return true;

            } else {

                // Request code 2 must match the check in onRequestPermissionsResult for the
                // pending action to resume.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else {

            return true;
        }
    }


    /**
     * Adds the faculty navigation menu to the action bar of this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Home starts the faculty navigation screen with an extra naming the cause; NEW_TASK with
        // CLEAR_TASK clears the existing task so the back stack starts fresh there.
        if (id == R.id.action_home) {

            Intent deletedintent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            deletedintent.putExtra("notificationvalue", "activityhomepressed");
            deletedintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(deletedintent);
        }


        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Resumes the action the user tapped before the permission prompt, chosen by clickValue, after
     * the user grants the request with code 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode==2 && grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){

            // Re-checks the grant rather than relying only on grantResults before running the
            // action.
            isWritePermitted = isWriteStoragePermissionGranted();
            if (isWritePermitted){

                // Screenshot branch, repeating the click handler's capture and store steps.
                if (clickValue.equalsIgnoreCase("image")){
                    printLeaveDetailsBinding.multipleActions.setVisibility(View.GONE);
                    Bitmap bitmap = Screenshot.takescreenshotOfRootView(printLeaveDetailsBinding.linearScreenshot);
                    if (bitmap == null) {
                        Toast.makeText(PrintLeaveDetailsActivity.this, "Failed to capture screenshot.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PrintLeaveDetailsActivity.this, "Screenshot done please view captured image in gallery.", Toast.LENGTH_SHORT).show();
                        printLeaveDetailsBinding.multipleActions.setVisibility(View.VISIBLE);
                        ImagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "demo_image", "demo_image");
                        URI = ImagePath == null ? null : Uri.parse(ImagePath);
                        printLeaveDetailsBinding.multipleActions.setVisibility(View.VISIBLE);
                    }
                }else if (clickValue.equalsIgnoreCase("share")){
                    printLeaveDetailsBinding.multipleActions.setVisibility(View.GONE);
                    Bitmap bitmap = Screenshot.takescreenshotOfRootView(printLeaveDetailsBinding.linearScreenshot);
                    if (bitmap == null) {
                        Toast.makeText(PrintLeaveDetailsActivity.this, "Error occoured, please try again later.", Toast.LENGTH_SHORT).show();
                    } else {

                        ImagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "demo_image", "demo_image");
                        if (ImagePath == null) {
                            Toast.makeText(PrintLeaveDetailsActivity.this, "Error occoured, please try again later.", Toast.LENGTH_SHORT).show();
                            printLeaveDetailsBinding.multipleActions.setVisibility(View.VISIBLE);
                            return;
                        }

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        Uri URI = Uri.parse(ImagePath);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, URI);
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(intent, "Share Image!"));

                        printLeaveDetailsBinding.multipleActions.setVisibility(View.VISIBLE);
                    }
                }else if (clickValue.equalsIgnoreCase("pdf")){
                    createPdfAndSavetoStorage();
                }

            }else{

            }

        }

    }
}
