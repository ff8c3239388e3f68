/*
 * Shows the web page for one notification and records it as opened. onCreate reads title, file
 * name, ID and type from the intent extras, writes the opened state back through DatabaseHandler,
 * and loads the page into a WebView when a network is available, or shows a long-lived Snackbar
 * otherwise. The loader layout is shown while a page loads and hidden by the WebView client when
 * loading finishes. The type extra decides where up and back lead: "notificationCLick" goes to
 * ManageProfile, "simpleClick" only finishes.
 */
package com.obtenor.resume.maker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.model.ModelNotification;
import com.obtenor.resume.maker.notificationdatabase.DatabaseHandler;

public class NotificationLandingActivity extends AppCompatActivity {

    WebView webView;
    RelativeLayout loaderLayout,noRecordLayout;
    CoordinatorLayout coordinatorLayout;
    TextView messageText;
    Snackbar snackbar;
    DatabaseHandler databaseHandler;

    /**
     * Each stays empty when its extra is missing, so the later equals calls and the URL join have
     * a value.
     */
    String title ="";
    String file_url ="";
    String notiID ="";
    String type ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_landing);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("title")){
            title = getIntent().getExtras().getString("title");
        }
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("file_url")){
            file_url = getIntent().getExtras().getString("file_url");
        }
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("notiID")){
            notiID = getIntent().getExtras().getString("notiID");
        }
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("type")){
            type = getIntent().getExtras().getString("type");
        }

        databaseHandler = new DatabaseHandler(this);
        AdsController.getInstance(this).showInterstitial();

        // Marks the notification opened with state "yes"; NotificationActivity reloads in onStart
        // and then shows the open icon for it.
        ModelNotification data = new ModelNotification();
        data.setTitle(title);
        data.setUrl(file_url);
        data.setIsopendornot("yes");
        data.setID(notiID);
        databaseHandler.updateNotification(data);

        ActionBar ab = getSupportActionBar();

        webView = findViewById(R.id.webview);

        loaderLayout = findViewById(R.id.rel_screen_loder);
        noRecordLayout = findViewById(R.id.relnorecord);

        //Text to be shown when no record is available
        messageText = findViewById(R.id.txtMessage);
        messageText.setText("no network available");

        webView.setWebViewClient(new myWebClient());
        // JavaScript is enabled for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        ab.setTitle(title);

        if (Const.isNetworkAvailable(NotificationLandingActivity.this)) {
            // The file name from the extra is appended to a fixed base path.
            webView.loadUrl("https://notices.example/application/resume/resume_app_noti/files/" + file_url);
        }else {
            loaderLayout.setVisibility(View.GONE);
            // A positive duration is taken as milliseconds, so 1000000 keeps the message up for
            // about 16.7 minutes.
            snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", 1000000)
                    .setActionTextColor(Color.WHITE);
            snackbar.show();
        }

        if (Const.isNetworkAvailable(NotificationLandingActivity.this)){
            // loadUrl returns before the page loads, so showing the loader after it still covers
            // the load; onPageFinished hides it.
            loaderLayout.setVisibility(View.VISIBLE);
        }

        AdView mAdView = findViewById(R.id.adView);
        if(Const.isNetworkAvailable(NotificationLandingActivity.this)) {

            TextView txtadstext = findViewById(R.id.txtAdsText);
            AdsController.getInstance(this).bannerAds(mAdView,txtadstext);
        }

        ab.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the back key, so up and back behave alike.
                if (type.equals("notificationCLick")){
                    Intent i =new Intent(NotificationLandingActivity.this,ManageProfile.class);
                    startActivity(i);
                    finish();
                    AdsController.getInstance(NotificationLandingActivity.this).showDirectCallInterstitialAds();
                }else if (type.equals("simpleClick")){
                    finish();
                }
            }
        });

    }

    /**
     * Back is consumed, and leaves the screen only for the two known types. Other keys, such as
     * volume, go on to the framework.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (type.equals("notificationCLick")){
                Intent i =new Intent(NotificationLandingActivity.this,ManageProfile.class);
                startActivity(i);
                finish();
                AdsController.getInstance(NotificationLandingActivity.this).showDirectCallInterstitialAds();
            }else  if (type.equals("simpleClick")){
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //MyWebClient
    public class myWebClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loaderLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A network check on each link picks which layout to show; without a network the "no
            // network available" note is shown and the loader hidden.
            if (Const.isNetworkAvailable(NotificationLandingActivity.this)){
                noRecordLayout.setVisibility(View.GONE);
                loaderLayout.setVisibility(View.VISIBLE);
            }else {
                noRecordLayout.setVisibility(View.VISIBLE);
                loaderLayout.setVisibility(View.GONE);
            }
            view.loadUrl(url);
            // True tells the WebView the load was handled here by the loadUrl call above.
            return true;
        }
    }
}
