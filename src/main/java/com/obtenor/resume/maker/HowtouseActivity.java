/*
 * Shows a help page in a WebView, with a loading overlay while it loads and a snackbar when there
 * is no connection. onCreate checks the network once to load the page or show the snackbar, then
 * checks again to show the overlay. The inner WebViewClient keeps every followed link in the same
 * WebView and hides the overlay when any page finishes.
 */
package com.obtenor.resume.maker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenor.resume.maker.classes.AdsController;

public class HowtouseActivity extends AppCompatActivity {
    WebView webView;
    RelativeLayout loadingScreen,noRecordLayout;
    CoordinatorLayout coordinatorLayout;
    TextView messageText;
    Snackbar snackbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtouse);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("How to use");
        ab.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        loadingScreen = findViewById(R.id.rel_screen_loder);
        noRecordLayout = findViewById(R.id.relnorecord);
        messageText = findViewById(R.id.txtMessage);
        // The message is set once here; noRecordLayout is shown only by the WebViewClient, when a
        // link is followed offline.
        messageText.setText("no network available");

        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setJavaScriptEnabled(true);

        //snackbar error
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        if (Const.isNetworkAvailable(this)) {
            webView.loadUrl("http://tips.example/resume/tips/resume_tips.html");
        } else {
            // no network
            loadingScreen.setVisibility(View.GONE);
            // Snackbar takes a custom duration in milliseconds, so 1000000 keeps the bar up for
            // about 16.7 minutes.
            snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", 1000000);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();
        }

        // Shown after loadUrl has started; onPageFinished hides it again.
        if (Const.isNetworkAvailable(this))
            loadingScreen.setVisibility(View.VISIBLE);

        // Called on each creation, whether or not the page could load.
        AdsController.getInstance(this).showInterstitial();

    }



    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning true after loadUrl keeps every clicked link inside this WebView. The overlay
         * or noRecordLayout is switched first by a fresh network check, and the load is tried
         * either way.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Const.isNetworkAvailable(HowtouseActivity.this)) {
                noRecordLayout.setVisibility(View.GONE);
                loadingScreen.setVisibility(View.VISIBLE);
            } else {
                noRecordLayout.setVisibility(View.VISIBLE);
                loadingScreen.setVisibility(View.GONE);
            }

            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hides the overlay for the first page and for every followed link alike.
            loadingScreen.setVisibility(View.GONE);
        }
    }
}
