package com.obtenor.resume.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.obtenor.resume.maker.classes.EducationQualification;
import com.obtenor.resume.maker.fragment.EducationTab;
import com.obtenor.resume.maker.fragment.ProjectsTab;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {

    private ActivityController<? extends Activity> home;

    /** J6: two entries (passing-year picker, pursuing), edit, move, delete; order kept on reopen. */
    @Test
    public void education() throws Exception {
        View tab = editor(2, EducationTab.class);
        tab.findViewById(R.id.fab).performClick();
        Dialog add = Ui.latestDialog();
        fill(add, R.id.edt_institute, "MIT", R.id.edt_qualification, "BSc", R.id.edt_marks, "80");
        tap(add, R.id.rl_add);
        assertWarned("Please enter all detailes");
        assertTrue(add.isShowing());
        fill(add, R.id.edt_university, "MU");
        tap(add, R.id.rl_add);
        assertWarned("Please Select Passing Year");
        tap(add, R.id.edt_passing_year);
        Dialog year = Ui.latestDialog();
        Ui.first(Ui.root(year), NumberPicker.class).setValue(2018);
        Ui.tap(year, BUTTON_POSITIVE);
        tap(add, R.id.rl_add);
        assertFalse(add.isShowing());
        tab.findViewById(R.id.fab).performClick();
        add = Ui.latestDialog();
        fill(add, R.id.edt_institute, "IIT", R.id.edt_qualification, "MSc", R.id.edt_university, "IU", R.id.edt_marks, "9");
        tap(add, R.id.rb_pursuing);
        tap(add, R.id.rb_cgpa);
        tap(add, R.id.rl_add);
        assertEquals("MIT|BSc|2018|IIT|MSc|Pursuing|", rows(tab));

        tap(row(tab, 0), R.id.rl_edit);
        Dialog edit = Ui.latestDialog();
        assertEquals("2018", text(edit, R.id.edt_passing_year));
        fill(edit, R.id.edt_institute, "MIT Pune");
        tap(edit, R.id.rl_add);
        tap(row(tab, 1), R.id.rl_up);
        assertEquals("IIT|MSc|Pursuing|MIT Pune|BSc|2018|", rows(tab));

        tab = reopen(2, EducationTab.class);
        assertEquals("IIT|MSc|Pursuing|MIT Pune|BSc|2018|", rows(tab));
        tap(row(tab, 0), R.id.rl_delete);
        Ui.tap(Ui.latestDialog(), BUTTON_POSITIVE);
        assertEquals("MIT Pune|BSc|2018|", rows(tab));
        ArrayList<EducationQualification> saved = new DatabaseHelper(tab.getContext()).getEducationDetails();
        assertEquals(1, saved.size());
        assertEquals("MU", saved.get(0).getUniversity());
        assertEquals("80", saved.get(0).getPercentage());
    }

    /** J8: duration picker; a deleted entry's gap must not tie the next entry's priority. */
    @Test
    public void projects() throws Exception {
        View tab = editor(4, ProjectsTab.class);
        addProject(tab, "Alpha");
        addProject(tab, "Beta");
        tap(row(tab, 0), R.id.rl_delete);
        Ui.tap(Ui.latestDialog(), BUTTON_POSITIVE);
        addProject(tab, "Gamma");
        tap(row(tab, 1), R.id.rl_up);
        assertEquals("Gamma|Build|Duration : 6 Month|Beta|Build|Duration : 6 Month|", rows(tab));
        tab = reopen(4, ProjectsTab.class);
        assertEquals("Gamma|Build|Duration : 6 Month|Beta|Build|Duration : 6 Month|", rows(tab));
    }

    private static void addProject(View tab, String name) {
        tab.findViewById(R.id.fab).performClick();
        Dialog add = Ui.latestDialog();
        fill(add, R.id.edt_project_name, name, R.id.edt_project_details, "Build", R.id.edt_your_role, "Dev", R.id.edt_team_size, "3");
        tap(add, R.id.edt_project_duration);
        Dialog duration = Ui.latestDialog();
        List<NumberPicker> pickers = Ui.all(Ui.root(duration), NumberPicker.class);
        pickers.get(0).setValue(6);
        pickers.get(1).setValue(1);
        Ui.tap(duration, BUTTON_POSITIVE);
        tap(add, R.id.rl_add);
    }

    private View editor(int tab, Class<? extends Fragment> type) throws Exception {
        home = Launcher.start();
        home.get().findViewById(R.id.fab).performClick();
        Dialog ask = Ui.latestDialog();
        Ui.first(Ui.root(ask), EditText.class).setText("Asha");
        Ui.tap(ask, BUTTON_POSITIVE);
        return follow(tab, type);
    }

    /** Opens the editor the home screen started and swipes to the tab. */
    private View follow(int tab, Class<? extends Fragment> type) {
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        AppCompatActivity editor = Robolectric.buildActivity(NewProfile.class, intent).setup().get();
        ((ViewPager) editor.findViewById(R.id.viewpager)).setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private View reopen(int tab, Class<? extends Fragment> type) {
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) home.get().findViewById(R.id.profile_list)).getChildAt(0).performClick();
        return follow(tab, type);
    }

    private static View row(View tab, int i) {
        return ((ViewGroup) tab.findViewById(R.id.lv_data_list)).getChildAt(i);
    }

    /** The shown texts of a list tab's rows, "|" between them, without the row buttons. */
    private static String rows(View tab) {
        return Ui.text(tab.findViewById(R.id.lv_data_list)).replaceAll("(Up|Down|Edit|Delete)\n", "").replace('\n', '|');
    }

    private static String text(Dialog dialog, int id) {
        return ((EditText) Ui.root(dialog).findViewById(id)).getText().toString();
    }

    private static void fill(Dialog dialog, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) Ui.root(dialog).findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void tap(Dialog dialog, int id) {
        tap(Ui.root(dialog), id);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertWarned(String text) {
        Dialog warning = Ui.latestDialog();
        assertTrue(Ui.text(Ui.root(warning)), Ui.text(Ui.root(warning)).contains(text));
        Ui.tap(warning, BUTTON_POSITIVE);
    }
}
