/*
 * Shows a web page whose address comes from the launching intent's "URL" extra, with JavaScript
 * and zoom controls enabled and the cache cleared before loading.
 */
package com.galbetor.student.Activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.galbetor.R;

public class AboutUsWebActivity extends AppCompatActivity {
    private WebView webView;

    private ProgressBar progressBar;
    //................OnCreate Method..................//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_web);
        progressBar = findViewById(R.id.progressBarload);
        // Tints the spinner's indeterminate drawable black by multiplying its colors.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        String Url = getIntent().getStringExtra("URL");
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new CustomWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        // Passing true clears disk files as well as memory, so the page is fetched fresh each time
        // the screen opens.
        webView.clearCache(true);
        webView.loadUrl(Url);
        // loadUrl returns before the page has loaded, so this hides the bar almost at once.
        // onPageFinished then sets it to GONE, which also frees its layout space.
        progressBar.setVisibility(View.INVISIBLE);
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
