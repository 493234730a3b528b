/*
 * Opens a web page for an assignment, taking its address from the intent's "url" extra, but only
 * when the connectivity check reports a connection. Otherwise it hides the web view and shows a
 * warning panel with a no-connection message. The check runs once in onCreate, so regaining a
 * connection later does not load the page.
 */
package com.galbetor.student.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbetor.R;
import com.galbetor.faculty.Utils.ConnectivityReceiver;

public class AssignmentDetails extends AppCompatActivity {


    private WebView webviewAssignmentDetails;

    private RelativeLayout relativeLayoutWarningDetails;

    private TextView textViewinternetWarning;

    private ProgressBar progressBar;

    //................OnCreate Method..................//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_details);

        webviewAssignmentDetails = findViewById(R.id.webView_assignmentdetails);

        relativeLayoutWarningDetails = findViewById(R.id.relative_no_internetwarning);

        textViewinternetWarning = findViewById(R.id.tv_internetmessage);

        progressBar = findViewById(R.id.progressbar);

        checkInternetConnection();
    }

    private void checkInternetConnection() {
        // Queried once each time the screen is created, and the result picks between loading the
        // page and showing the offline panel.
        boolean connection = ConnectivityReceiver.isConnected();

        if (connection) {
            // A missing extra gives null here, which is passed straight to loadUrl.
            String getUrl = getIntent().getStringExtra("url");
            webviewAssignmentDetails.loadUrl(getUrl);
        } else if (!connection) {
            webviewAssignmentDetails.setVisibility(View.GONE);
            relativeLayoutWarningDetails.setVisibility(View.VISIBLE);
            // The bar is shown and then hidden in the same pass, so it ends up GONE and is never
            // drawn.
            progressBar.setVisibility(View.VISIBLE);
            String noInternet = "No Connection.Please check your network setting and try again.";
            textViewinternetWarning.setText(noInternet);
            progressBar.setVisibility(View.GONE);

        }
    }

}
