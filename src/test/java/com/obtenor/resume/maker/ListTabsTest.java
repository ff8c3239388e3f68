/*
 * Drives the profile editor's list tabs end to end under Robolectric. Each test creates a profile
 * from the home screen and opens the editor on one ViewPager page. It adds, deletes, edits and
 * moves entries through the real dialogs, then reopens the profile from the home screen. It checks
 * both the rows shown and what DatabaseHelper reads back. The helpers share the home field: editor
 * sets it and reopen uses it, so editor must run first in each test. tap and names idle the main
 * looper so that posted clicks, dialogs and list refreshes have run before the next assertion.
 */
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obtenor.resume.maker.classes.Achievements;
import com.obtenor.resume.maker.classes.EducationQualification;
import com.obtenor.resume.maker.classes.Hobby;
import com.obtenor.resume.maker.classes.Languages;
import com.obtenor.resume.maker.classes.ProjectDescription;
import com.obtenor.resume.maker.classes.References;
import com.obtenor.resume.maker.classes.Skills;
import com.obtenor.resume.maker.classes.WorkExperience;
import com.obtenor.resume.maker.fragment.EducationTab;
import com.obtenor.resume.maker.fragment.OtherTab;
import com.obtenor.resume.maker.fragment.ProjectsTab;
import com.obtenor.resume.maker.fragment.ReferencesTab;
import com.obtenor.resume.maker.fragment.WorkExperienceTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's list tabs, run from the home screen as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {

    /**
     * The home screen controller from the last editor call; reopen pauses, resumes and clicks
     * through it.
     */
    private ActivityController<? extends Activity> home;

    /** Education: passing-year picker, pursuing and CGPA (edited with the year off); blank-field and missing-year warnings. */
    @Test
    public void education() throws Exception {
        View tab = editor(2, EducationTab.class);
        Dialog add = open(tab, R.id.fab);
        // Only the institute is left blank, so the first warning is for a missing field; filling
        // it moves the check on to the passing year.
        fill(add, R.id.edt_qualification, "BSc", R.id.edt_university, "MU", R.id.edt_marks, "80");
        assertWarned(add, "Please enter all detailes Institute,Qualification,Board/University and Marks/Percentage");
        fill(add, R.id.edt_institute, "A");
        assertWarned(add, "Please Select Passing Year");
        // Cancelling discards the half-filled entry, so shuffle starts from an empty list.
        tap(add, R.id.rl_cancel);

        shuffle(tab, R.id.lv_data_list, false, (t, name) -> {
            Dialog d = open(t, R.id.fab);
            fill(d, R.id.edt_institute, name, R.id.edt_qualification, "BSc", R.id.edt_university, "MU", R.id.edt_marks, "8");
            // B is the pursuing entry with CGPA and no year; every other name gets passing year
            // 2018 from the picker.
            if (name.equals("B")) {
                tap(d, R.id.rb_pursuing);
                tap(d, R.id.rb_cgpa);
            } else {
                tap(d, R.id.edt_passing_year);
                pick(2018);
            }
            tap(d, R.id.rl_add);
        });
        tab = reopen(2, EducationTab.class);
        // Each row shows its institute, its qualification, and the year or Pursuing; C2 sits above
        // B because shuffle moved it up.
        assertEquals("C2|BSc|2018|B|BSc|Pursuing|", rows(tab, R.id.lv_data_list));
        List<EducationQualification> saved = new DatabaseHelper(tab.getContext()).getEducationDetails();
        assertEquals("2018", saved.get(0).getPassing_year());
        // The two saved rows show flag 0 for a passed year and 1 for pursuing; percentage_flag 1
        // is the CGPA choice.
        assertEquals(0, saved.get(0).getPassing_year_flag());
        assertEquals(1, saved.get(1).getPassing_year_flag());
        assertEquals(1, saved.get(1).getPercentage_flag());
        // Child 1 is B; its edit dialog must restore both radio choices and keep the year field
        // disabled until Graduated is picked.
        View edit = Ui.root(open(((ViewGroup) tab.findViewById(R.id.lv_data_list)).getChildAt(1), R.id.rl_edit));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_pursuing)).isChecked());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_cgpa)).isChecked());
        assertFalse(edit.findViewById(R.id.edt_passing_year).isEnabled());
        tap(edit, R.id.rb_graduated);
        assertTrue(edit.findViewById(R.id.edt_passing_year).isEnabled());
    }

    /** Work experience: month/year pickers and "still working" (edited with "to" off); the missing-date warnings. */
    @Test
    public void workExperience() throws Exception {
        View tab = editor(3, WorkExperienceTab.class);
        Dialog add = open(tab, R.id.fab);
        fill(add, R.id.edt_company_name, "A", R.id.edt_job_title, "Dev");
        assertWarned(add, "Please enter all details: Company name, job title and job description");
        fill(add, R.id.edt_job_description, "Code");
        // With both dates missing the warning names both; checking still working disables the to
        // field and drops it from the warning.
        assertWarned(add, "Please select from work and to work");
        tap(add, R.id.cb_still_work);
        assertFalse(Ui.root(add).findViewById(R.id.edt_to_work).isEnabled());
        assertWarned(add, "Please select from work");
        tap(add, R.id.rl_cancel);

        // true makes shuffle move B down below C2 rather than C2 up.
        shuffle(tab, R.id.lv_data_list, true, (t, name) -> {
            Dialog d = open(t, R.id.fab);
            fill(d, R.id.edt_company_name, name, R.id.edt_job_title, "Dev", R.id.edt_job_description, "Code");
            tap(d, R.id.edt_from_work);
            // Month pickers count from 0: 0 is Jan and 2 is Mar, as the row text below shows.
            pick(0, 2015);
            if (name.equals("B")) {
                tap(d, R.id.cb_still_work);
            } else {
                tap(d, R.id.edt_to_work);
                pick(2, 2018);
            }
            tap(d, R.id.rl_add);
        });
        tab = reopen(3, WorkExperienceTab.class);
        // A still-working row shows Present in place of the to date.
        assertEquals("C2|Dev|From Jan 2015 To Mar 2018|B|Dev|From Jan 2015 - Present|", rows(tab, R.id.lv_data_list));
        List<WorkExperience> saved = new DatabaseHelper(tab.getContext()).getWorkExperience();
        assertEquals("Mar 2018", saved.get(0).getTo_year());
        assertEquals(1, saved.get(1).getStill_work__flag());
        assertEquals("", saved.get(1).getTo_year());
        View edit = Ui.root(open(((ViewGroup) tab.findViewById(R.id.lv_data_list)).getChildAt(1), R.id.rl_edit));
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_still_work)).isChecked());
        assertFalse(edit.findViewById(R.id.edt_to_work).isEnabled());
        tap(edit, R.id.cb_still_work);
        assertTrue(edit.findViewById(R.id.edt_to_work).isEnabled());
    }

    /** Projects: the duration picker; the blank-field warning. */
    @Test
    public void projects() throws Exception {
        View tab = editor(4, ProjectsTab.class);
        Dialog add = open(tab, R.id.fab);
        // Everything but the duration is filled, yet ADD still warns, so the duration is required.
        fill(add, R.id.edt_project_name, "A", R.id.edt_project_details, "Build", R.id.edt_your_role, "Dev", R.id.edt_team_size, "3");
        assertWarned(add, "Please enter all detailes of your project");
        tap(add, R.id.rl_cancel);

        shuffle(tab, R.id.lv_data_list, false, (t, name) -> {
            Dialog d = open(t, R.id.fab);
            fill(d, R.id.edt_project_name, name, R.id.edt_project_details, "Build", R.id.edt_your_role, "Dev", R.id.edt_team_size, "3");
            tap(d, R.id.edt_project_duration);
            // The two values set the duration's pickers in order, and come back below as "Duration
            // : 6 Month".
            pick(6, 1);
            tap(d, R.id.rl_add);
        });
        tab = reopen(4, ProjectsTab.class);
        assertEquals("C2|Build|Duration : 6 Month|B|Build|Duration : 6 Month|", rows(tab, R.id.lv_data_list));
        // Index 1 is B; the role is not in the row text, so it is checked in the database.
        assertEquals("Dev", new DatabaseHelper(tab.getContext()).getProjectDescription().get(1).getRole());
    }

    /** Skills, achievements, hobbies and languages; blank fields are warned, a blank language is ignored. */
    @Test
    public void other() throws Exception {
        View tab = editor(5, OtherTab.class);
        // Each pair is a section's add button and the list it fills; all four sections live on one
        // tab.
        int[][] sections = {
                {R.id.txt_add_skills, R.id.ll_skill_list},
                {R.id.txt_add_achievements, R.id.ll_achievements_list},
                {R.id.txt_add_hobby, R.id.ll_hobby_list},
                {R.id.txt_add_language, R.id.ll_language_list}};
        // null marks the language section, whose blank ADD shows no warning.
        String[] warnings = {"Please enter title and description", "Please enter title and description",
                "Please Enter Hobby", null};
        for (int s = 0; s < sections.length; s++) {
            final int[] section = sections[s];
            Dialog add = open(tab, section[0]);
            if (warnings[s] != null) {
                assertWarned(add, warnings[s]);
            } else {
                // For a blank language, ADD opens no new dialog: the latest dialog is still the
                // add dialog, and it stays open.
                assertSame(add, open(Ui.root(add), R.id.rl_add));
                assertTrue(add.isShowing());
            }
            tap(add, R.id.rl_cancel);
            // Skills and hobbies, with even s, move B down; achievements and languages move C2 up.
            shuffle(tab, section[1], s % 2 == 0, (t, name) -> {
                Dialog d = open(t, section[0]);
                // Every text field gets the name, so a title and its description both read A, B or
                // C.
                for (EditText field : Ui.all(Ui.root(d), EditText.class)) {
                    field.setText(name);
                }
                tap(d, R.id.rl_add);
            });
        }
        tab = reopen(5, OtherTab.class);
        // Only the first field was renamed, so C2's description is still C; hobby and language
        // rows have a single line.
        assertEquals("C2|C|B|B|", rows(tab, R.id.ll_skill_list));
        assertEquals("C2|C|B|B|", rows(tab, R.id.ll_achievements_list));
        assertEquals("C2|B|", rows(tab, R.id.ll_hobby_list));
        assertEquals("C2|B|", rows(tab, R.id.ll_language_list));
        DatabaseHelper db = new DatabaseHelper(tab.getContext());
        assertEquals("C", db.getSkills().get(0).getSkill_detaile());
        assertEquals("B", db.getLanguages().get(1).getLanguage());
    }

    /** References: email and phone optional, a bad email warned; the blank-field warning. */
    @Test
    public void references() throws Exception {
        View tab = editor(6, ReferencesTab.class);
        Dialog add = open(tab, R.id.fab);
        fill(add, R.id.edt_reference_name, "A", R.id.edt_reference_designation, "Boss");
        assertWarned(add, "Please enter all the details");
        // Email and phone may be blank, but a filled email must be valid, and a@b fails that
        // check.
        fill(add, R.id.edt_reference_organization, "Org", R.id.edt_reference_email, "a@b");
        assertWarned(add, "Please enter valid email address");
        tap(add, R.id.rl_cancel);

        shuffle(tab, R.id.lv_data_list, false, (t, name) -> {
            Dialog d = open(t, R.id.fab);
            fill(d, R.id.edt_reference_name, name, R.id.edt_reference_designation, "Boss", R.id.edt_reference_organization, "Org");
            // B is saved without email and phone, which the rows and the database show as absent
            // and empty.
            if (!name.equals("B")) {
                fill(d, R.id.edt_reference_email, "c@mail.com", R.id.edt_reference_phone, "555");
            }
            tap(d, R.id.rl_add);
        });
        tab = reopen(6, ReferencesTab.class);
        // Phones are not shown in the rows, and B's row has no email line.
        assertEquals("C2|Boss|c@mail.com|B|Boss|", rows(tab, R.id.lv_data_list));
        List<References> saved = new DatabaseHelper(tab.getContext()).getReferences();
        assertEquals("555", saved.get(0).getRefer_phone());
        assertEquals("", saved.get(1).getRefer_phone());
    }

    /** Education, work, projects and references: eight entries, more than the list shows, reopen in the order they were added. */
    @Test
    public void longListsKeepTheirOrder() throws Exception {
        int[] tabs = {2, 3, 4, 6};
        Class<?>[] types = {EducationTab.class, WorkExperienceTab.class, ProjectsTab.class, ReferencesTab.class};
        for (int t = 0; t < tabs.length; t++) {
            // Only the first tab starts a new profile; the rest reopen it, so all four sections
            // belong to one profile.
            View tab = t == 0 ? editor(tabs[t], EducationTab.class) : reopen(tabs[t], types[t].asSubclass(Fragment.class));
            for (int i = 1; i <= 8; i++) {
                Dialog d = open(tab, R.id.fab);
                for (EditText field : Ui.all(Ui.root(d), EditText.class)) {
                    // The reference email is left empty because text like E1 would fail the email
                    // check.
                    field.setText(field.getId() == R.id.edt_reference_email ? "" : "E" + i);
                }
                tap(d, R.id.rl_add);
            }
            // Eight rows would make 24 characters; fewer shows that the list holds views only for
            // the rows on screen.
            assertTrue(names(tab.findViewById(R.id.lv_data_list)).length() < "E1,".length() * 8);
        }
        for (int t = 0; t < tabs.length; t++) {
            String shown = names(reopen(tabs[t], types[t].asSubclass(Fragment.class)).findViewById(R.id.lv_data_list));
            // However many rows are on screen, they must be the first ones, in the order they were
            // added.
            assertTrue(types[t] + " " + shown, "E1,E2,E3,E4,E5,E6,E7,E8,".startsWith(shown));
        }
    }

    /** Each list section reads back only its profile's rows, by priority, whatever the insert order. */
    @Test
    public void sectionsReadBackByPriority() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Priorities are inserted out of order, and priority 0 goes to profile 2, so reading
        // profile 1 must skip it.
        for (int p : new int[]{3, 0, 1, 2}) {
            // Const.profileId is shared static state that decides which profile the add calls file
            // rows under; it is reset to 1 before reading.
            Const.profileId = p == 0 ? 2 : 1;
            String n = "p" + p;
            EducationQualification e = new EducationQualification(); e.setInstitute(n); e.setPriority(p); db.addEducationDetails(e);
            WorkExperience w = new WorkExperience(); w.setCompany_name(n); w.setPriority(p); db.addWorkExperience(w);
            ProjectDescription d = new ProjectDescription(); d.setProject_name(n); d.setPriority(p); db.addProjectDescription(d);
            Skills s = new Skills(); s.setSkill_title(n); s.setPriority(p); db.addSkills(s);
            Achievements a = new Achievements(); a.setAchievement_title(n); a.setPriority(p); db.addAchievements(a);
            Hobby h = new Hobby(); h.setHobby(n); h.setPriority(p); db.addHobby(h);
            Languages l = new Languages(); l.setLanguage(n); l.setPriority(p); db.addLanguages(l);
            References r = new References(); r.setRefer_name(n); r.setPriority(p); db.addReferences(r);
        }
        Const.profileId = 1;
        // All eight sections must read p1,p2,p3: sorted by priority and without profile 2's p0.
        assertEquals(Collections.nCopies(8, "p1,p2,p3,"), Arrays.asList(
                join(db.getEducationDetails(), EducationQualification::getInstitute),
                join(db.getWorkExperience(), WorkExperience::getCompany_name),
                join(db.getProjectDescription(), ProjectDescription::getProject_name),
                join(db.getSkills(), Skills::getSkill_title),
                join(db.getAchievements(), Achievements::getAchievement_title),
                join(db.getHobby(), Hobby::getHobby),
                join(db.getLanguages(), Languages::getLanguage),
                join(db.getReferences(), References::getRefer_name)));
    }

    /**
     * Concatenates the mapped names with a comma after each; an empty list gives an empty string.
     */
    private static <T> String join(List<T> rows, Function<T, String> name) {
        StringBuilder names = new StringBuilder();
        for (T row : rows) {
            names.append(name.apply(row)).append(',');
        }
        return names.toString();
    }

    /**
     * Adds A and B, keeps A when its delete is cancelled, deletes it after the confirm, adds C,
     * renames it C2 in the edit dialog and moves it over B (B down, or C2 up).
     */
    private static void shuffle(View tab, int listId, boolean down, BiConsumer<View, String> add) {
        ViewGroup list = tab.findViewById(listId);
        add.accept(tab, "A");
        add.accept(tab, "B");
        assertEquals("A,B,", names(list));
        // Child 0 is A: NEGATIVE on the confirmation keeps it, then POSITIVE deletes it, so the
        // list reads B,C once C is added.
        tap(list.getChildAt(0), R.id.rl_delete);
        Ui.tap(Ui.latestDialog(), BUTTON_NEGATIVE);
        tap(list.getChildAt(0), R.id.rl_delete);
        Ui.tap(Ui.latestDialog(), BUTTON_POSITIVE);
        add.accept(tab, "C");
        assertEquals("B,C,", names(list));
        Dialog edit = open(list.getChildAt(1), R.id.rl_edit);
        // In every dialog used here, the first EditText is the entry's name field.
        EditText name = Ui.first(Ui.root(edit), EditText.class);
        assertEquals("C", name.getText().toString());
        name.setText("C2");
        tap(edit, R.id.rl_add);
        // Going down from row 0, which is B, or up from row 1, which is C2, gives the same C2,B
        // order.
        tap(list.getChildAt(down ? 0 : 1), down ? R.id.rl_down : R.id.rl_up);
        assertEquals("C2,B,", names(list));
    }

    private View editor(int tab, Class<? extends Fragment> type) throws Exception {
        // A fresh home screen is started; its fab asks for a profile name, and OK starts the
        // editor that follow picks up.
        home = Launcher.start();
        Dialog ask = open(home.get().getWindow().getDecorView(), R.id.fab);
        Ui.first(Ui.root(ask), EditText.class).setText("Asha");
        Ui.tap(ask, BUTTON_POSITIVE);
        return follow(tab, type);
    }

    /** Back on the home screen, taps the profile's row to open it again. */
    private View reopen(int tab, Class<? extends Fragment> type) {
        // Pausing and resuming the home screen lets it refresh the profile list before row 0 is
        // clicked.
        home.pause().resume();
        // Idling runs the posted layout so the RecyclerView has its row to click.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) home.get().findViewById(R.id.profile_list)).getChildAt(0).performClick();
        return follow(tab, type);
    }

    /** Opens the editor the home screen started and swipes to the tab. */
    private View follow(int tab, Class<? extends Fragment> type) {
        // The intent the home screen asked to start; reading it removes it, so each follow needs a
        // new start.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        AppCompatActivity editor = Robolectric.buildActivity(NewProfile.class, intent).setup().get();
        ((ViewPager) editor.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Idling lets the pager attach the fragment for the new page before the search.
        ShadowLooper.idleMainLooper();
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Each row's first line, "," after each. */
    private static String names(ViewGroup list) {
        // Idle first so the list has laid out its rows after the last change.
        ShadowLooper.idleMainLooper();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that have views are counted, which the long-list test relies on.
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.txt_text1)).getText()).append(',');
        }
        return names.toString();
    }

    /** The shown texts of a list's rows, "|" after each, without the row buttons. */
    private static String rows(View tab, int listId) {
        // Drops lines that are exactly a button label, then turns the remaining line breaks into
        // |.
        return Ui.text(tab.findViewById(listId)).replaceAll("(Up|Down|Edit|Delete)\n", "").replace('\n', '|');
    }

    /** Sets the pickers of the picker dialog just opened, then taps OK. */
    private static void pick(int... values) {
        Dialog picker = Ui.latestDialog();
        List<NumberPicker> pickers = Ui.all(Ui.root(picker), NumberPicker.class);
        // Values go to the pickers in view order; any further pickers keep their values.
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        Ui.tap(picker, BUTTON_POSITIVE);
    }

    private static void fill(Dialog dialog, Object... idsAndTexts) {
        // Arguments alternate between a view id and its text; an odd count throws when reading i +
        // 1.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) Ui.root(dialog).findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /**
     * The latest dialog is whatever the tap showed, or the earlier one if it showed none.
     */
    private static Dialog open(View root, int id) {
        tap(root, id);
        return Ui.latestDialog();
    }

    private static void tap(Dialog dialog, int id) {
        tap(Ui.root(dialog), id);
    }

    /**
     * Idling after the click lets posted work, such as a dialog shown or a list refreshed, run
     * before the caller looks.
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the dialog's ADD: the warning shows, and the dialog stays open under it. */
    private static void assertWarned(Dialog dialog, String text) {
        // The warning is a new dialog over the add dialog; OK on it dismisses only the warning.
        Dialog warning = open(Ui.root(dialog), R.id.rl_add);
        assertTrue(Ui.text(Ui.root(warning)), Ui.text(Ui.root(warning)).contains(text));
        Ui.tap(warning, BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());
    }
}
