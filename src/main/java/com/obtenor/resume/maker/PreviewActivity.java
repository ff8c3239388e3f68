/*
 * Shows the resume preview for one chosen format. The profile name and format number come from the
 * intent extras that PreviewImageActivity sets; the number picks which fragment fills the frame
 * layout, ResumeLayoutTab for formats 1 to 10 and ResumeLayoutSecondTab for 11 to 17, each given
 * the number and profile name. The data from Const.getAllData is kept in a static field for the
 * screen.
 */
package com.obtenor.resume.maker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.AllData;
import com.obtenor.resume.maker.fragment.ResumeLayoutSecondTab;
import com.obtenor.resume.maker.fragment.ResumeLayoutTab;

public class PreviewActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance and replaced on each onCreate.
     */
    public static AllData data;

    String profileName = "";
    String resumeNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdView mAdView = findViewById(R.id.adView);
        if(Const.isNetworkAvailable(PreviewActivity.this)) {

            TextView txtadstext = findViewById(R.id.txtAdsText);
            AdsController.getInstance(this).bannerAds(mAdView,txtadstext);
        }

        data = new AllData();

        // Replaces the empty AllData created just above with the one Const.getAllData returns.
        data = Const.getAllData(PreviewActivity.this);

        profileName = getIntent().getStringExtra("profilenamenew");
        resumeNumber = getIntent().getStringExtra("resumenumber");

        ActionBar ab = getSupportActionBar();
        ab.setTitle(profileName);
        ab.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        //fragment setup.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Only the exact strings "1" to "17" pick a fragment; any other value leaves the frame
        // empty.
        if (resumeNumber.equals("1") ||
            resumeNumber.equals("2") ||
            resumeNumber.equals("3") ||
            resumeNumber.equals("4") ||
            resumeNumber.equals("5") ||
            resumeNumber.equals("6") ||
            resumeNumber.equals("7") ||
            resumeNumber.equals("8") ||
            resumeNumber.equals("9") ||
            resumeNumber.equals("10")){

            // Safe to parse, as the string is one of the listed digits; "7" becomes 7 for the
            // fragment.
            int resumeNo = Integer.parseInt(resumeNumber);
            Fragment dynamicFragment = new ResumeLayoutTab(resumeNo,profileName);
            fragmentTransaction.replace(R.id.dynamic_fragment_frame_layout, dynamicFragment);
            fragmentTransaction.commit();
        }else if (resumeNumber.equals("11") ||
                resumeNumber.equals("12") ||
                resumeNumber.equals("13") ||
                resumeNumber.equals("14") ||
                resumeNumber.equals("15") ||
                resumeNumber.equals("16") ||
                resumeNumber.equals("17")) {
            int resumeNo = Integer.parseInt(resumeNumber);
            Fragment dynamicFragment = new ResumeLayoutSecondTab(resumeNo,profileName);
            fragmentTransaction.replace(R.id.dynamic_fragment_frame_layout, dynamicFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
