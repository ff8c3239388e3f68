/*
 * Robolectric tests of the home screen's profile list. The first drives the add dialog twice: once
 * with no name, which must only warn, and once with a name, which must store a row, start
 * NewProfile with that name and set Const.profileId. The second seeds twenty profiles and drags
 * the list both ways to check that the add button follows the scroll direction.
 */
package com.obtenor.resume.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageProfileTest {

    /** A new profile is named, opened for editing and then listed; a blank name is warned. */
    @Test
    public void addProfileFromHome() throws Exception {
        ActivityController<? extends Activity> home = Launcher.start();
        Activity activity = home.get();

        // A positive tap with the name box left empty must bring up a warning dialog and store
        // nothing, so the profile list stays at size 0.
        activity.findViewById(R.id.fab).performClick();
        Dialog ask = Ui.latestDialog();
        Ui.tap(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Ui.text(Ui.root(Ui.latestDialog())).contains("Enter profile name"));
        assertEquals(0, new DatabaseHelper(activity).getProfileList().size());

        activity.findViewById(R.id.fab).performClick();
        ask = Ui.latestDialog();
        Ui.first(Ui.root(ask), EditText.class).setText("Asha");
        Ui.tap(ask, DialogInterface.BUTTON_POSITIVE);

        // Naming the profile and confirming starts the editor with the name in the "profilename"
        // extra, and Const.profileId becomes the id of the single stored row.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProfile.class.getName(), editor.getComponent().getClassName());
        assertEquals("Asha", editor.getStringExtra("profilename"));
        assertEquals(new DatabaseHelper(activity).getProfileList().get(0).getId(), Const.profileId);

        // The list is checked only after a pause and resume of home, which is when it is expected
        // to show the new name and hide the empty-list note.
        home.pause().resume();
        assertTrue(Ui.text(activity.findViewById(R.id.profile_list)).contains("Asha"));
        assertFalse(activity.findViewById(R.id.txt_note).isShown());
    }

    /** The add button hides while a long list is dragged down and shows again when dragged back. */
    @Test
    public void addButtonFollowsScroll() throws Exception {
        // Twenty rows are inserted before launch so the list is longer than the screen and can
        // actually scroll.
        for (int i = 0; i < 20; i++) {
            new DatabaseHelper(RuntimeEnvironment.getApplication()).addProfile("P" + i);
        }
        Activity activity = Launcher.start().get();
        RecyclerView list = activity.findViewById(R.id.profile_list);
        // The first pass moves the finger up 200 px, which scrolls toward the list's end, and
        // expects the FAB hidden. The second moves it down 200 px and expects it visible, because
        // the assertion compares visibility with dy > 0.
        for (int dy : new int[]{-200, 200}) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
            for (int step = 1; step <= 5; step++) {
                // Five moves 10 ms apart spread dy evenly. For dy = -200, y runs 210, 170, 130,
                // 90, 50, ending where the UP event lands.
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, MotionEvent.ACTION_MOVE, 100, 250 + dy * step / 5, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 250 + dy, 0));
            // Idling the main looper for one second lets the scroll settle and any FAB show or
            // hide finish before visibility is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(dy > 0, activity.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        }
    }
}
