/*
 * Hosts the interview question selection screen. It sets the toolbar with an Up arrow and loads a
 * banner through AdsController only when a network is available. It then puts a new
 * FragmentInterviewQueSelection into the fragment container and calls showInterstitial.
 */
package com.obtenor.resume.maker;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.fragment.FragmentInterviewQueSelection;

public class InterviewQuestions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_questions);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = findViewById(R.id.adView);

        if (Const.isNetworkAvailable(this)) {
            AdsController.getInstance(this).bannerAds(adView, findViewById(R.id.txtAdsText));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        FragmentInterviewQueSelection fragment = new FragmentInterviewQueSelection();

        // replace runs on every onCreate, so after recreation a fresh selection fragment takes the
        // place of the one the FragmentManager restored.
        ft.replace(R.id.fragment, fragment);

        ft.commit();
        AdsController.getInstance(this).showInterstitial();

    }
}
