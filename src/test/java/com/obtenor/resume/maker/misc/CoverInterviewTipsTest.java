/*
 * Drives the cover letter, interview questions and how-to-use screens the way a user reaches them,
 * through the home screen's options menu. Each test starts the screen with the real intent the
 * menu fires, then works its views and checks what the screen shows, copies, writes or starts
 * next. The helpers share global state: the spinner property set by choose is cleared after every
 * test and at set points within tests, and offline removes the active network for the rest of that
 * test. Export checks need the storage permission granted before any export button is pressed.
 */
package com.obtenor.resume.maker.misc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.obtenor.resume.maker.CoverLetterActivity;
import com.obtenor.resume.maker.HowtouseActivity;
import com.obtenor.resume.maker.InterviewQuestions;
import com.obtenor.resume.maker.Launcher;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.Ui;
import com.obtenor.resume.maker.classes.AppConstants;
import com.obtenor.resume.maker.classes.InterviewQuestionData;
import com.obtenor.resume.maker.classes.QuestionAnswer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cover letter, interview questions and how to use: each opened from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class CoverInterviewTipsTest {

    /**
     * Indexed by spinner position, so position i must fill LETTERS[i]; position 5 gives CVL_6.
     */
    private static final String[] LETTERS = {AppConstants.CVL_1, AppConstants.CVL_2, AppConstants.CVL_3,
            AppConstants.CVL_4, AppConstants.CVL_5, AppConstants.CVL_6, AppConstants.CVL_7, AppConstants.CVL_8,
            AppConstants.CVL_9, AppConstants.CVL_10};

    /** Opens a screen from the home screen's options menu, as the user does. */
    private static <T extends Activity> T open(int menuItem, Class<T> screen) throws Exception {
        // Starting from home, not from a bare intent, checks that the menu item really targets
        // this screen.
        Activity home = Launcher.start().get();
        shadowOf(home).clickMenuItem(menuItem);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building the screen from the captured intent keeps any extras the home screen put on it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Picks a spinner entry the way its dropdown does (Robolectric's stand-in passes no view). */
    private static void choose(Spinner spinner, int position) {
        // This property stays set until hostDefaults clears it, so it also affects every later
        // selection in the same test.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        spinner.setSelection(position);
        // The returned text is discarded; only the call's effect on the spinner matters here.
        Ui.text(spinner);
    }

    private static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes every later connectivity check in this test see no
        // connection, including screens built afterwards.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void back(Activity activity) {
        // Both halves of the key press are sent, so a handler on either key-down or key-up sees
        // Back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void up(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's first ImageButton is taken as its navigation (Up) button.
        Ui.first(toolbar, ImageButton.class).performClick();
    }

    @After
    public void hostDefaults() {
        // Runs after each test so a later test's spinner falls back to the default selection
        // behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Cover letter: pick two titles, copy, then View, Download and Share the letter as a one-page PDF. */
    @Test
    public void coverLetterExportsChosenLetter() throws Exception {
        // Clears any property an earlier test in the same process left set before the screen
        // opens.
        hostDefaults();
        CoverLetterActivity letter = open(R.id.menu_cover_letter, CoverLetterActivity.class);
        Spinner spinner = letter.findViewById(R.id.spinner);
        EditText text = letter.findViewById(R.id.editInputText);
        // Ten titles, one per letter in LETTERS; before any choice the editor holds the first
        // letter.
        assertEquals(10, spinner.getCount());
        assertEquals(AppConstants.CVL_1, text.getText().toString());
        // Zero-based position 5 is the sixth title, so the sixth letter must appear.
        choose(spinner, 5);
        assertEquals("Software Developer", spinner.getSelectedItem());
        assertEquals(AppConstants.CVL_6, text.getText().toString());

        // The copy action puts the editor text into the clipboard's primary clip as its first
        // item.
        shadowOf(letter).clickMenuItem(R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) letter.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppConstants.CVL_6, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Granted before any export button; without it each button only asks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file is named from the chosen title plus "_Cover_Letter_Format.pdf" inside the
        // "Resume Creator" folder of external storage.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Resume Creator/Software Developer_Cover_Letter_Format.pdf");
        letter.findViewById(R.id.RRviewPDF).performClick();
        Intent view = shadowOf(letter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The PDF is handed out through the app's file provider, so spaces in the folder and title
        // appear as %20.
        assertEquals("content://com.obtenor.resume.maker.fileprovider/external/Resume%20Creator/"
                + "Software%20Developer_Cover_Letter_Format.pdf", view.getData().toString());
        // The receiving viewer needs the read grant to open the provider URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reads the exported file back to prove it is one page of the expected width, within half
        // a point.
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals(1, doc.getNumberOfPages());
            assertEquals(595, doc.getPage(0).getMediaBox().getWidth(), 0.5);
        }

        // This button shows a details dialog rather than starting an intent; its text is name,
        // path, date and size, label then value.
        letter.findViewById(R.id.RRemailPDF).performClick();
        String details = Ui.text(Ui.root(Ui.latestDialog()));
        assertTrue(details, details.contains("Cover Letter Name\nSoftware Developer_Cover_Letter_Format.pdf\n"
                + "Cover Letter Path\n" + pdf.getPath() + "\nDate\n"));
        // The size line must match readableFileSize applied to the file's actual length.
        assertTrue(details, details.contains("Size\n" + CoverLetterActivity.readableFileSize(pdf.length()) + "\n"));

        letter.findViewById(R.id.RRsharePDF).performClick();
        Intent share = shadowOf(letter).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        // Share must send the same provider URI that View opened.
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Cover letter rules: every title fills its own letter and file name; sizes read as in a file manager. */
    @Test
    public void everyTitleHasItsLetter() throws Exception {
        CoverLetterActivity letter = open(R.id.menu_cover_letter, CoverLetterActivity.class);
        Spinner spinner = letter.findViewById(R.id.spinner);
        // The spinner starts at position 0, so going downwards from 9 makes every call a real
        // change of selection.
        for (int i = 9; i >= 0; i--) {
            choose(spinner, i);
            assertEquals(LETTERS[i], ((EditText) letter.findViewById(R.id.editInputText)).getText().toString());
            // The screen keeps the chosen title in its jobTitle field, which names the exported
            // file.
            assertEquals(spinner.getItemAtPosition(i), ReflectionHelpers.getField(letter, "jobTitle"));
        }
        // Clears the property so the selection below arrives without a view.
        hostDefaults(); // a selection reported without its view, as a restored spinner may report it
        spinner.setSelection(4);
        Ui.text(spinner);
        // Even without a view, position 4 still fills the fifth letter.
        assertEquals(LETTERS[4], ((EditText) letter.findViewById(R.id.editInputText)).getText().toString());
        // Units step by 1024: 1023 stays in bytes with a grouping comma, 1536 is 1.5 kB and
        // 1048576 is exactly 1 MB; zero has no unit.
        assertEquals("0", CoverLetterActivity.readableFileSize(0));
        assertEquals("1,023 B", CoverLetterActivity.readableFileSize(1023));
        assertEquals("1.5 kB", CoverLetterActivity.readableFileSize(1536));
        assertEquals("1 MB", CoverLetterActivity.readableFileSize(1024 * 1024));
    }

    /** Cover letter rule: without storage permission each export button only asks for it. */
    @Test
    public void exportWithoutPermissionAsks() throws Exception {
        CoverLetterActivity letter = open(R.id.menu_cover_letter, CoverLetterActivity.class);
        // Each button is pressed in turn, and after every press the last request must be the
        // storage permission.
        for (int button : new int[]{R.id.RRviewPDF, R.id.RRemailPDF, R.id.RRsharePDF}) {
            letter.findViewById(button).performClick();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(letter).getLastRequestedPermission().requestedPermissions[0]);
        }
        // No details dialog and no export folder may appear while permission is missing.
        assertNull(Ui.latestDialog());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Resume Creator").exists());
    }

    /** Interview questions: Freshers and Experienced lists, a card's answer, then Back and Up to the choice. */
    @Test
    public void interviewQuestionsBothLists() throws Exception {
        InterviewQuestions screen = open(R.id.menu_interview_questions, InterviewQuestions.class);
        View fragment = screen.findViewById(R.id.fragment);
        // Before a choice the fragment shows only the two list buttons.
        assertEquals("Freshers\nExperienced\n", Ui.text(fragment));

        screen.findViewById(R.id.btnFreshers).performClick();
        // Expected text is built from the same question data the screen lists, not from literal
        // strings.
        List<QuestionAnswer> freshers = new InterviewQuestionData().addQuestionFreshers();
        // Items are numbered from 1, each question followed by its answer.
        assertTrue(Ui.text(fragment).startsWith("1) " + freshers.get(0).getQuestion() + "\n" + freshers.get(0).getAnswer()
                + "\n2) " + freshers.get(1).getQuestion() + "\n"));
        // The second card, index 1, opens a dialog with its number, question, an "Answer :" label
        // and the answer.
        Ui.all(fragment, CardView.class).get(1).performClick();
        Dialog answer = Ui.latestDialog();
        assertEquals("2) " + freshers.get(1).getQuestion() + "\nAnswer : \n" + freshers.get(1).getAnswer() + "\n",
                Ui.text(Ui.root(answer)));
        answer.dismiss();
        // Back from a list returns to the choice inside the same screen instead of finishing it.
        back(screen);
        assertEquals("Freshers\nExperienced\n", Ui.text(fragment));

        screen.findViewById(R.id.btnExperienced).performClick();
        List<QuestionAnswer> experienced = new InterviewQuestionData().addQuestionExperienced();
        assertTrue(Ui.text(fragment).startsWith("1) " + experienced.get(0).getQuestion() + "\n" + experienced.get(0).getAnswer()
                + "\n2) " + experienced.get(1).getQuestion() + "\n"));
        // Up behaves like Back from a list: the choice comes back and the screen stays open.
        up(screen);
        assertEquals("Freshers\nExperienced\n", Ui.text(fragment));
        assertFalse(screen.isFinishing());
        back(screen);
        // At the choice itself, Back finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /** How to use: online the tips page loads behind the loader; offline the loader hides and a snackbar tells why. */
    @Test
    public void howToUseOnlineAndOffline() throws Exception {
        HowtouseActivity tips = open(R.id.menu_how_to_use, HowtouseActivity.class);
        WebView web = tips.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://tips.example/resume/tips/resume_tips.html", url);
        // The loader stays shown until the page reports it has finished.
        assertTrue(tips.findViewById(R.id.rel_screen_loder).isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(tips.findViewById(R.id.rel_screen_loder).isShown());

        offline();
        // Built directly, not through the menu, so the screen reads connectivity at start while
        // offline.
        tips = Robolectric.buildActivity(HowtouseActivity.class).setup().get();
        assertNull(shadowOf((WebView) tips.findViewById(R.id.webview)).getLastLoadedUrl());
        assertFalse(tips.findViewById(R.id.rel_screen_loder).isShown());
        // The snackbar's text is the only text in the coordinator layout.
        assertEquals("No internet connection!\n", Ui.text(tips.findViewById(R.id.coordinatorLayout)));
    }

    /** How to use rule: a link in the page opens in the same view; the loader or the no-network note follows the network. */
    @Test
    public void tipsLinksStayInside() throws Exception {
        HowtouseActivity tips = open(R.id.menu_how_to_use, HowtouseActivity.class);
        WebView web = tips.findViewById(R.id.webview);
        // Finishing the first page hides the loader, so the check below proves the link shows it
        // again.
        shadowOf(web).getWebViewClient().onPageFinished(web, "first");
        // Returning true means the client handles the link and loads it in this same view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://tips.example/next.html"));
        assertEquals("http://tips.example/next.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(tips.findViewById(R.id.rel_screen_loder).isShown());
        assertFalse(tips.findViewById(R.id.relnorecord).isShown());

        offline();
        // Offline, a link hides the loader and shows the no-network note instead of loading.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://tips.example/third.html");
        assertFalse(tips.findViewById(R.id.rel_screen_loder).isShown());
        assertEquals("no network available\n", Ui.text(tips.findViewById(R.id.relnorecord)));
    }
}
