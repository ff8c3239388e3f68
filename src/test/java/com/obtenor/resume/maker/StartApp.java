/*
 * Launches the app's start activity under Robolectric and asserts it is ManageProfile. It then
 * prints a text picture of the home screen: the action bar title between markers, the note line
 * only while it is visible, and one starred line per profile row.
 */
package com.obtenor.resume.maker;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The app's start in its host: `mvn -B -q test -Dtest=StartApp` launches the MAIN/LAUNCHER
 * activity under Robolectric and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity home = Launcher.start().get();
        assertEquals(ManageProfile.class, home.getClass());

        // The title is read through the support action bar, so the cast fails if the start
        // activity is not an AppCompatActivity.
        StringBuilder screen = new StringBuilder("== " + ((AppCompatActivity) home).getSupportActionBar().getTitle() + " ==\n");
        TextView note = home.findViewById(R.id.txt_note);
        if (note.getVisibility() == View.VISIBLE) {
            screen.append(note.getText()).append('\n');
        }
        RecyclerView rows = home.findViewById(R.id.profile_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            screen.append("* ").append(((TextView) rows.getChildAt(i).findViewById(R.id.profile_title)).getText()).append('\n');
        }
        System.out.print(screen);
    }
}
