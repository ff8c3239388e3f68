/*
 * Hosts the eight-tab editor for a new profile and writes its contact, declaration and career
 * objective drafts to the database. The drafts live in the static fields Const.tempCi,
 * Const.tempDe and Const.tempCo. saveData copies them into the single stored row of each kind.
 * Back and the done item both save and then call Const.dialogValidation, and onDestroy clears the
 * drafts.
 */
package com.obtenor.resume.maker;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.CareerObjective;
import com.obtenor.resume.maker.classes.ContactInformation;
import com.obtenor.resume.maker.classes.Declaration;

public class NewProfile extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;

    /**
     * pageCount matches the eight TabTitles; setOffscreenPageLimit uses pageCount - 1 to keep all
     * the other tabs alive.
     */
    int pageCount = 8;
    CharSequence TabTitles[] = {"Contact Information", "Career Objective", "Education Qualification", "Work Experience", "Projects", "Other", "References", "Declaration"};

    @Override
    public void onBackPressed() {
        // Back saves first and leaves what happens next to Const.dialogValidation. super is not
        // called, so Back alone does not finish the activity.
        saveData();

        Const.dialogValidation(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String profilename = getIntent().getStringExtra("profilename");
        getSupportActionBar().setTitle(profilename);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow finishes at once, without the save that Back and the done item
                // run.
                finish();
            }
        });


        viewPager = findViewById(R.id.viewpager);

        tabLayout = findViewById(R.id.sliding_tabs);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), TabTitles, pageCount);

        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab alive: a rebuilt contact tab reloads the drafts from the database, and
        // after a turned screen every tab reloads them before Back saves.
        viewPager.setOffscreenPageLimit(pageCount - 1);

        tabLayout.setupWithViewPager(viewPager);

        AdView adView = findViewById(R.id.adView);

        if (Const.isNetworkAvailable(this)) {
            AdsController.getInstance(this).bannerAds(adView, findViewById(R.id.txtAdsText));
        }

        AdsController.getInstance(this).showInterstitial();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drafts are static, so unless they are cleared here they would still be set the next
        // time this screen or any other code reads them.
        Const.tempCi=null;
        Const.tempDe=null;
        Const.tempCo=null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.done) {
            DatabaseHelper db = new DatabaseHelper(this);

            saveData();

            Const.dialogValidation(this);
            // The interstitial is shown only when both drafts exist and the database holds
            // contact, career objective and declaration rows, plus at least one education entry
            // and one language.
            if (Const.tempCo != null && Const.tempDe != null && db.getContactInformation() != null && db.getCareerObjective() != null && db.getEducationDetails() != null &&
                    db.getEducationDetails().size() > 0 && db.getDeclaration() != null && db.getLanguages() != null && db.getLanguages().size() > 0) {

                AdsController.getInstance(this).showInterstitial();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles each of the three sections the same way. With a draft, it inserts the draft and
     * keeps the returned id when no row exists, or else copies the stored row's id into the draft
     * and updates. With no draft, it deletes any stored row. Each section is treated as a single
     * row, found by its getter rather than by id.
     */
    public void saveData() {

        DatabaseHelper db = new DatabaseHelper(this);

        if (Const.tempCi != null) {
            ContactInformation ci = db.getContactInformation();
            if (ci == null) {
                Const.tempCi.setId(db.addContactInformation(Const.tempCi));
            } else {
                Const.tempCi.setId(ci.getId());
                db.updateContactInformation(Const.tempCi);
            }
        } else {
            // A null draft deletes the saved row, so saving with no draft leaves no row of that
            // kind.
            ContactInformation ci = db.getContactInformation();
            if (ci != null) {
                db.deleteContactInformation(ci.getId());
            }
        }


        if (Const.tempDe != null) {
            Declaration d = new Declaration();
            d = db.getDeclaration();
            if (d == null) {
                Const.tempDe.setId(db.addDeclaration(Const.tempDe));
            } else {
                Const.tempDe.setId(d.getId());
                db.updateDeclaration(Const.tempDe);
            }
        } else {
            Declaration d = new Declaration();
            d = db.getDeclaration();
            if (d != null) {
                db.deleteDeclaration(d.getId());
            }
        }


        if (Const.tempCo != null) {
            CareerObjective co = new CareerObjective();
            co = db.getCareerObjective();
            if (co == null) {
                Const.tempCo.setId(db.addCareerObjective(Const.tempCo));
            } else {
                Const.tempCo.setId(co.getId());
                db.updateCareerObjective(Const.tempCo);
            }
        } else {
            CareerObjective co = new CareerObjective();
            co = db.getCareerObjective();
            if (co != null) {
                db.deleteCareerObjective(co.getId());
            }
        }

    }

}
