/*
 * Displays a document or web page in a WebView, with the address and kind taken from the fragment
 * arguments "load_file" and "type". For "pdf" or "docx", compared case-insensitively, the address
 * is appended to a Google Docs viewer URL; any other type is loaded directly. Loading starts three
 * seconds after the view is created, through a Handler, and the Callback client shows the progress
 * bar while a page loads and hides it once the page finishes.
 */
package com.galbetor.student.Fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.galbetor.R;

public class FragmentLoadUrl extends Fragment {

    private View view;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_load_url, container, false);

        // Declared final so the delayed Runnables can load into it.
        final WebView mywebview = (WebView) view.findViewById(R.id.webView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        mywebview.getSettings().setSupportZoom(true);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        mywebview.clearCache(true);
        mywebview.getSettings().setBuiltInZoomControls(true);
        mywebview.getSettings().setDisplayZoomControls(false);

        // The arguments must contain a non-null "type"; otherwise these calls throw before the
        // view is returned.
        Log.d("TAG", "TYPE IS " + getArguments().getString("type"));
        if (getArguments().getString("type").equalsIgnoreCase("pdf") ||
                getArguments().getString("type").equalsIgnoreCase("docx")) {
            progressBar.setVisibility(View.VISIBLE);
            // The client is attached and the load started only after 3000 ms, while the spinner
            // already shows.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mywebview.setWebViewClient(new Callback());
                    mywebview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + getArguments().getString("load_file"));
                }
            }, 3000);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mywebview.setWebViewClient(new Callback());
                    mywebview.loadUrl(getArguments().getString("load_file"));
                }
            }, 3000);
        }
        return view;
    }

    /**
     * Shared by both branches, this client keeps link navigation inside this WebView and drives
     * the progress bar.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A followed link shows the spinner again until onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
            progressBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
