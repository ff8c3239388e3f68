/*
 * Drives the résumé export end to end under Robolectric. fill writes profiles straight through
 * DatabaseHelper, gallery and tapTile walk from the home screen to a format's PreviewActivity, and
 * press taps its buttons, answering the page choice where a format asks. The written PDFs are
 * reopened with PDFBox and checked for page size and count; the paged export is also rendered to
 * pixels and measured row by row. Storage is granted or denied on the shadow application before
 * each export, and the saved résumés screen is checked as it lists, opens, shares and deletes
 * those same files.
 */
package com.obtenor.resume.maker.export;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.FileExport;
import com.obtenor.resume.maker.Launcher;
import com.obtenor.resume.maker.PreviewActivity;
import com.obtenor.resume.maker.PreviewImageActivity;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.Ui;
import com.obtenor.resume.maker.ViewResume;
import com.obtenor.resume.maker.classes.*;
import com.obtenor.resume.maker.fragment.ResumeLayoutSecondTab;
import com.obtenor.resume.maker.fragment.ResumeLayoutTab;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The formats gallery, the 17 formats and their exports, FileExport, saved résumés. */
@RunWith(RobolectricTestRunner.class)
public class ResumeExportTest {

    /**
     * Texts every full format must show somewhere, mostly the second entry of each section. For
     * example, the second education's percentage "8"+2 with flag 1 must show as 82 CGPA, and
     * gender 1 must show as Female.
     */
    static final String[] DATA = {"Asha Rao", "asha@mail.com", "9876543210", "12 Hill Road", "Build reliable software.",
            "Degree2", "Institute2", "University2", "82 CGPA", "Title2", "Company2", "Duty2", "Jan 2012 to Dec 2014",
            "Project2", "Role2", "2 Month", "Skill2", "Award2", "Hobby2", "Lang1, Lang2", "01/02/1995", "Female",
            "India", "Unmarried", "All true."};
    /**
     * The second referee's fields: formats 12, 16 and 17 must show none of them, and every other
     * format must show all of them.
     */
    static final String[] REFS = {"Referee2", "Boss2", "Org2", "555002", "ref2@mail.com"};
    /**
     * Section containers that must be absent or hidden for the sparse Ben profile, which has no
     * entries in these sections.
     */
    static final int[] BOXES = {R.id.llEduBox, R.id.llExpBox, R.id.llProjectBox, R.id.llSkillBox,
            R.id.llAchievementBox, R.id.llHobbiesBox, R.id.llRefBox};

    /** The profile's arrow opens the 17 tiles; each opens PreviewActivity with its format, also after a turn. */
    @Test
    public void galleryOpensEachFormat() throws Exception {
        fill("Asha", true);
        Activity gallery = gallery("Asha");
        assertEquals(17, ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        for (int n = 1; n <= 17; n++) {
            Intent preview = tapTile(gallery, n);
            assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals("Asha", preview.getStringExtra("profilenamenew"));
            // recreate rebuilds the activity from its saved state, so the fragment looked up next
            // must survive that rebuild.
            Activity shown = Robolectric.buildActivity(PreviewActivity.class, preview).setup().recreate().get(); // a turned screen
            Object tab = ((PreviewActivity) shown).getSupportFragmentManager().findFragmentById(R.id.dynamic_fragment_frame_layout);
            // Formats 1 to 10 are hosted by ResumeLayoutTab and 11 to 17 by ResumeLayoutSecondTab;
            // for example, n = 10 expects the first and n = 11 the second.
            assertEquals(n <= 10 ? ResumeLayoutTab.class : ResumeLayoutSecondTab.class, tab.getClass());
            assertTrue(Ui.text(shown.findViewById(R.id.rootView)).contains("Asha Rao"));
        }
    }

    /** Formats 1-10 show every section, hide empty ones, and View / Download / Share their PDF. */
    @Test
    public void formatsOneToTen() throws Exception {
        runFormats(1, 10);
    }

    /** Formats 11-17 the same; all but 12 and 17 ask single or multi page first. */
    @Test
    public void formatsElevenToSeventeen() throws Exception {
        runFormats(11, 17);
    }

    /**
     * Shared body of the two format tests. It exports the full profile Asha.R in every format from
     * first to last, then checks that the sparse profile Ben hides its empty sections. Storage is
     * granted first so every export can write.
     */
    private void runFormats(int first, int last) throws Exception {
        grant(true);
        fill("Asha.R", true); // a dot in the name leaves the file's type to its last dot
        // Ben gets only contact, objective and declaration, which the empty-section checks below
        // need.
        fill("Ben", false);
        Activity gallery = gallery("Asha.R");
        for (int n = first; n <= last; n++) {
            Activity preview = Robolectric.buildActivity(PreviewActivity.class, tapTile(gallery, n)).setup().get();
            View root = preview.findViewById(R.id.rootView);
            String text = Ui.text(root);
            // Ui.text puts each shown view on its own line, so contains matches a whole field or a
            // piece of a joined line.
            for (String s : DATA) assertTrue(n + " lacks " + s, text.contains(s));
            for (String s : REFS) assertEquals(n + " " + s, n != 12 && n != 16 && n != 17, text.contains(s));
            // Format 8 joins education and project fields with " | ". The second degree has no
            // passing year, so Pursuing must appear in its place.
            if (n == 8) assertTrue(text, text.contains("Institute2 | University2 | Pursuing") && text.contains("Project2 | 2 Month"));
            if (n == 10) assertTrue(text, text.contains("Pursuing | Degree2") && text.contains("2 Month | Role2"));
            if (n == 8 || n == 10) { // they fold fields into joined lines; each field still shows once
                // Splitting with limit -1 keeps trailing empty pieces, so k occurrences give k + 1
                // pieces, hence length - 1. Team Member is expected twice because there are two
                // projects.
                for (String s : new String[]{"University2", "Jan 2012 to Dec 2014", "2 Month", "Org2", "ref2@mail.com", "12 Hill Road", "01/02/1995", "Team Member"})
                    assertEquals(n + " repeats " + s, s.equals("Team Member") ? 2 : 1, text.split(s, -1).length - 1);
            }
            assertTrue(root.findViewById(R.id.photo).isShown() && root.findViewById(R.id.sign).isShown());
            if (n == 9) { // a recycled education card shows again the fields an emptier entry hid
                java.util.List<RecyclerView> grids = Ui.all(root, RecyclerView.class);
                // The last RecyclerView in pre-order is taken as the education card list.
                RecyclerView cards = grids.get(grids.size() - 1);
                // One holder is bound first to entry 0 with its university blanked, then to entry
                // 1, so a field hidden for the empty entry must be shown again on rebind.
                RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, 0);
                PreviewActivity.data.getArrEducationQualification().get(0).setUniversity("");
                cards.getAdapter().bindViewHolder(card, 0);
                cards.getAdapter().bindViewHolder(card, 1);
                assertTrue(card.itemView.findViewById(R.id.itemEduUniversityBord11).getVisibility() == View.VISIBLE);
                // Restores the static shared data, so later formats in the loop see University1
                // again.
                PreviewActivity.data.getArrEducationQualification().get(0).setUniversity("University1");
            }

            int page = n % 2; // where asked: odd formats multi page, even ones single
            // Formats 12 and 17 are never asked and export a single page; other formats above 10
            // go single on page 0. For example, n = 13 gives page 1 and multi page, n = 14 gives
            // page 0 and single, and every n up to 10 is checked as multi page A4.
            boolean single = n > 10 && (page == 0 || n == 12 || n == 17);
            // The file is named profile + _Resume_Format + number; Asha.R keeps its dot, and the
            // type still comes from the final .pdf.
            File pdf = new File(Environment.getExternalStorageDirectory(), "Resume Creator/Asha.R_Resume_Format" + n + ".pdf");
            press(preview, R.id.RRviewPDF, n, page);
            Intent view = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The viewer gets a FileProvider content URI for the written file, with read
            // permission granted by the intent flag.
            assertEquals(FileProvider.getUriForFile(preview, "com.obtenor.resume.maker.fileprovider", pdf), view.getData());
            assertEquals("application/pdf", view.getType());
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Pages are checked against the preview's current size; the text must then be
            // unchanged, so the export leaves the screen as it was.
            checkPages(pdf, root, single);
            assertEquals(text, Ui.text(root));

            press(preview, R.id.RRemailPDF, n, page);
            // The details dialog must list the name, path, modification time, and the size as
            // readableFileSize formats it.
            String details = Ui.text(Ui.root(Ui.latestDialog()));
            for (String s : new String[]{pdf.getName(), pdf.getPath(), new Date(pdf.lastModified()).toString(),
                    ResumeLayoutTab.readableFileSize(pdf.length())}) assertTrue(details + s, details.contains(s));

            press(preview, R.id.RRsharePDF, n, page);
            Intent send = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("application/pdf", send.getType());
            // Sharing must reuse the same URI the viewer received.
            assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
        gallery = gallery("Ben");
        for (int n = first; n <= last; n++) {
            View root = Robolectric.buildActivity(PreviewActivity.class, tapTile(gallery, n)).setup().get().findViewById(R.id.rootView);
            assertTrue(Ui.text(root).contains("Ben Roy"));
            // A box passes if this format lacks it (null) or it is not shown.
            for (int id : BOXES) assertTrue(n + " shows an empty box", root.findViewById(id) == null || !root.findViewById(id).isShown());
            // A photo and signature were stored only for the full profile, so neither may show
            // here.
            assertFalse(root.findViewById(R.id.photo).isShown() || root.findViewById(R.id.sign).isShown());
        }
    }

    /** A new user is asked for storage at the start; after Allow a format's View PDF writes and opens it. */
    @Test
    public void startAsksForStorage() throws Exception {
        // A fresh start with no storage granted must request both read and write storage.
        Activity home = Launcher.start().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).containsAll(java.util.Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        grant(true);
        // Result 0 is PERMISSION_GRANTED, given here for both requested permissions.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        fill("Asha", true);
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, tapTile(gallery("Asha"), 1)).setup().get();
        preview.findViewById(R.id.RRviewPDF).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(preview).getNextStartedActivity().getAction());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Resume Creator/Asha_Resume_Format1.pdf").length() > 0);
        // Once storage is granted, a later start requests nothing.
        assertNull(shadowOf(Launcher.start().get()).getLastRequestedPermission());
    }

    /** Every third save offers the rating until rated; shareResume and shareApp send their chooser. */
    @Test
    public void exportOffersRatingAndShares() throws Exception {
        grant(true);
        fill("Asha", true);
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, tapTile(gallery("Asha"), 1)).setup().get();
        View viewPdf = preview.findViewById(R.id.RRviewPDF);
        // Starting from 1, the first save shows no dialog and the second does, which fits an offer
        // on every third save. Setting 5 and then 8 likewise puts the next save on an offer.
        Preferance.setAddedResumeCount(preview, 1);
        viewPdf.performClick();
        assertNull(Ui.latestDialog());
        viewPdf.performClick();
        Dialog rate = Ui.latestDialog();
        assertTrue(Ui.text(Ui.root(rate)).contains("Rate Resume Creator"));
        // Neutral leaves the rating undone, so the offer comes again at the next turn.
        Ui.tap(rate, DialogInterface.BUTTON_NEUTRAL);
        Preferance.setAddedResumeCount(preview, 5);
        viewPdf.performClick();
        rate = Ui.latestDialog();
        assertTrue(Ui.text(Ui.root(rate)).contains("Rate Resume Creator"));
        // Positive records the rating and opens the store page.
        Ui.tap(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, Preferance.getRatingDone(preview));
        ShadowActivity shadow = shadowOf(preview);
        assertEquals("https://play.google.com/store/apps/details?id=com.obtenor.resume.maker", shadow.getNextStartedActivity().getDataString());
        // Cleared so that only the share choosers below remain among the started activities.
        shadow.clearNextStartedActivities();
        Preferance.setAddedResumeCount(preview, 8);
        viewPdf.performClick();
        // Once rated, no new dialog appears: the latest dialog is still the one just tapped.
        assertEquals(rate, Ui.latestDialog());

        LinearLayout root = preview.findViewById(R.id.rootView);
        // The last argument picks a single page: shareApp with true must give one page as tall as
        // the content, as checkPages verifies below, while saveResume with false gives A4 pages.
        FileExport.instance.shareResume(root, preview, "Resume Creator", "Mail", "Email", false);
        checkChooser(shadow.getNextStartedActivity(), "message/rfc822", "My Cover Letter", "Mail.pdf");
        FileExport.instance.shareApp(root, preview, "Resume Creator", "Letter", "WhatsApp", true);
        checkChooser(shadow.getNextStartedActivity(), "application/pdf", "Resume Creator", "Letter.pdf");
        checkPages(new File(Environment.getExternalStorageDirectory(), "Resume Creator/Letter.pdf"), root, true);

        grant(false);
        // With storage denied, saveResume returns null and writes no file.
        assertNull(FileExport.instance.saveResume(root, preview, "Resume Creator", "None", false));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Resume Creator/None.pdf").exists());
    }

    /** Saved résumés ask for storage first, then list, open, share and delete the PDFs. */
    @Test
    public void savedResumes() throws Exception {
        Activity home = Launcher.start().get();
        shadowOf(home).clickMenuItem(R.id.menu_saved_resumes);
        Intent open = shadowOf(home).getNextStartedActivity();
        ViewResume screen = Robolectric.buildActivity(ViewResume.class, open).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        grant(true);
        screen.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{0, 0});
        assertTrue(screen.findViewById(R.id.txt_note).isShown());

        fill("Asha", true);
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, tapTile(gallery("Asha"), 12)).setup().get();
        preview.findViewById(R.id.RRviewPDF).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "Resume Creator");
        new File(dir, "notes.txt").createNewFile();
        new File(dir, "Old.pdf").createNewFile();
        screen = Robolectric.buildActivity(ViewResume.class, open).setup().get();
        ListView list = screen.findViewById(R.id.profile_list);
        assertFalse(screen.findViewById(R.id.txt_note).isShown());
        String names = Ui.text(list);
        assertTrue(names, names.contains("Asha_Resume_Format12\n") && names.contains("Old\n") && !names.contains("notes"));
        assertEquals(2, list.getChildCount());

        View row = list.getChildAt(0);
        File file = new File(dir, ((TextView) row.findViewById(R.id.profile_title)).getText() + ".pdf");
        row.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("application/pdf", view.getType());
        row.findViewById(R.id.img_share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FileProvider.getUriForFile(screen, "com.obtenor.resume.maker.fileprovider", file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        for (int left = 1; left >= 0; left--) {
            list.getChildAt(0).findViewById(R.id.img_delete).performClick();
            Ui.tap(Ui.latestDialog(), DialogInterface.BUTTON_POSITIVE);
            ShadowLooper.idleMainLooper();
            assertFalse(file.exists());
            assertEquals(left, list.getAdapter().getCount());
        }
        assertTrue(screen.findViewById(R.id.txt_note).isShown());
    }

    /** The page split: A4 pages, every row whole on one page, or cut at page feet if taller, at any of the three row levels. */
    @Test(timeout = 120000)
    public void pagedExportBreaksBetweenRows() throws Exception {
        grant(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY};
        // Seven 200 px rows: two at the top level, two in a group, and three in an inner group one
        // level deeper.
        LinearLayout root = rows(activity, colors, 200, 2);
        try (PDDocument pdf = Loader.loadPDF(new File(FileExport.instance.saveResume(root, activity, "Resume Creator", "Split", false)))) {
            assertEquals(4, pdf.getNumberOfPages());
            // A row's height in PDF points, with the content scaled to 535 points of width; for
            // example, a root 1070 px wide would make a 200 px row 100 points tall.
            double rowPoints = 200 * 535.0 / root.getWidth();
            // Rows go two per page because i / 2 == p: rows 0-1 on page 0, 2-3 on page 1, 4-5 on
            // page 2, and row 6 alone on page 3. Every other page must hold none of that color,
            // within 2 lines.
            for (int p = 0; p < 4; p++) {
                assertEquals(PDRectangle.A4.getHeight(), pdf.getPage(p).getMediaBox().getHeight(), 1);
                BufferedImage image = new PDFRenderer(pdf).renderImage(p);
                for (int i = 0; i < colors.length; i++) {
                    assertEquals("row " + i + " on page " + p, i / 2 == p ? rowPoints : 0, lines(image, colors[i]), 2);
                }
            }
        }
        // A row taller than a page is cut at each page foot; the export no longer retries it forever.
        root = rows(activity, java.util.Arrays.copyOf(colors, 3), 1000, 1);
        // Three 1000 px rows, one per level, each taller than a page, so each must be cut across
        // pages.
        try (PDDocument pdf = Loader.loadPDF(new File(FileExport.instance.saveResume(root, activity, "Resume Creator", "Tall", false)))) {
            int[] shown = new int[3];
            for (int p = 0; p < pdf.getNumberOfPages(); p++) {
                BufferedImage image = new PDFRenderer(pdf).renderImage(p);
                for (int i = 0; i < 3; i++) shown[i] += lines(image, colors[i]);
            }
            // Summed over all pages, each row's lines must equal its scaled height, allowing one
            // line of loss per page at the cuts.
            for (int i = 0; i < 3; i++) assertEquals("row " + i, 1000 * 535.0 / root.getWidth(), shown[i], pdf.getNumberOfPages());
        }
    }

    /** Rows of one height: perLevel at the top, perLevel in a group, the rest one level deeper, shown in a scroll view. */
    private static LinearLayout rows(Activity activity, int[] colors, int height, int perLevel) {
        LinearLayout root = column(activity), group = column(activity), inner = column(activity);
        for (int i = 0; i < colors.length; i++) {
            View row = new View(activity);
            row.setBackgroundColor(colors[i]);
            (i < perLevel ? root : i < 2 * perLevel ? group : inner).addView(row, new LinearLayout.LayoutParams(-1, height));
        }
        // group nests in root after root's own rows, and inner nests in group, so deeper rows come
        // later on screen.
        root.addView(group);
        group.addView(inner);
        // A ScrollView lets root grow to its full content height instead of being limited to the
        // screen.
        ScrollView page = new ScrollView(activity);
        page.addView(root);
        activity.setContentView(page);
        // Lets layout run, so root has a width and height before the export scales it.
        ShadowLooper.idleMainLooper();
        return root;
    }

    /**
     * Counts pixel rows whose pixel at x = 297 matches the color, comparing only RGB by masking
     * off alpha. PDFRenderer's default render is one pixel per point, so this gives the row's
     * height in points.
     */
    private static int lines(BufferedImage image, int color) {
        int lines = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            if ((image.getRGB(297, y) & 0xFFFFFF) == (color & 0xFFFFFF)) lines++;
        }
        return lines;
    }

    /** The details dialog's size rule, in both format tabs. */
    @Test
    public void readableFileSize() {
        // Sizes below 1024 bytes show in B with digit grouping, larger ones in kB or MB with at
        // most one decimal, and 0 shows as a bare 0. For example, 1536 = 1.5 × 1024 shows 1.5 kB,
        // and 1572864 = 1.5 × 1048576 shows 1.5 MB.
        long[] sizes = {0, 1023, 1536, 2048, 1048576, 1572864};
        String[] shown = {"0", "1,023 B", "1.5 kB", "2 kB", "1 MB", "1.5 MB"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(shown[i], ResumeLayoutTab.readableFileSize(sizes[i]));
            assertEquals(shown[i], ResumeLayoutSecondTab.readableFileSize(sizes[i]));
        }
    }

    /**
     * The share must be a chooser wrapping an ACTION_SEND intent. Its stream must be the
     * FileProvider URI of the named file under Resume Creator, and that file must not be empty.
     */
    private static void checkChooser(Intent chooser, String type, String subject, String file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
        File pdf = new File(Environment.getExternalStorageDirectory(), "Resume Creator/" + file);
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.obtenor.resume.maker.fileprovider", pdf), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(pdf.length() > 0);
    }

    /** The file is a PDF: one page as tall as the content, or A4 pages as many as it needs (+1 for breaks). */
    private static void checkPages(File file, View root, boolean single) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(file)) {
            // Content height in points after scaling the width to 535; the page is 595 wide, which
            // leaves 60 points of width beside the content.
            double height = root.getHeight() * 535.0 / root.getWidth();
            PDRectangle page = pdf.getPage(0).getMediaBox();
            assertEquals(595, page.getWidth(), 0);
            if (single) {
                assertEquals(1, pdf.getNumberOfPages());
                // A single page must be the content height plus 30 points, within 1.
                assertEquals(height + 30, page.getHeight(), 1);
            } else {
                // An 841 point A4 page holds 781 points of content. For example, 2000 points needs
                // at least ceil(2000 / 781) = 3 pages, and one more page is allowed for rows moved
                // whole to the next page.
                int least = (int) Math.ceil(height / 781);
                assertEquals(841, page.getHeight(), 0);
                assertTrue(pdf.getNumberOfPages() + " pages", pdf.getNumberOfPages() >= least && pdf.getNumberOfPages() <= least + 1);
            }
        }
    }

    /** Taps a format's button; formats 11-17 but 12 and 17 first ask single (0) or multi (1) page. */
    private static void press(Activity preview, int button, int n, int page) {
        preview.findViewById(button).performClick();
        if (n > 10 && n != 12 && n != 17) {
            // Item 1 must read Multi Pages, so page 0 picks single and page 1 picks multi; the
            // click uses page as both position and id.
            ListView choices = ((AlertDialog) Ui.latestDialog()).getListView();
            assertEquals(" Multi Pages ", choices.getItemAtPosition(1));
            choices.performItemClick(null, page, page);
        }
        // Idles so the export, and any dialog or activity it posts, has run before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }

    /** Home, then the arrow on the profile's row: the formats gallery. */
    private static Activity gallery(String profile) throws Exception {
        // Each call starts a fresh home activity, so profiles added since the last call are
        // listed.
        Activity home = Launcher.start().get();
        RecyclerView rows = home.findViewById(R.id.profile_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Clicks the arrow of every row titled exactly with the profile; the intent it starts
            // is then built into the gallery activity.
            if (((TextView) rows.getChildAt(i).findViewById(R.id.profile_title)).getText().toString().equals(profile)) {
                rows.getChildAt(i).findViewById(R.id.arrow).performClick();
            }
        }
        return Robolectric.buildActivity(PreviewImageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static Intent tapTile(Activity gallery, int n) {
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // Scrolling, then idling 50 ms, lets the grid lay out the tile, so its view holder exists
        // for the lookup below.
        grid.scrollToPosition(n - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View tile = grid.findViewHolderForAdapterPosition(n - 1).itemView;
        assertEquals("Resume Format " + n, ((TextView) tile.findViewById(R.id.txtresumename)).getText().toString());
        tile.findViewById(R.id.RRclick).performClick();
        Intent preview = shadowOf(gallery).getNextStartedActivity();
        // The format number is passed as a string extra.
        assertEquals(String.valueOf(n), preview.getStringExtra("resumenumber"));
        return preview;
    }

    private static LinearLayout column(Activity activity) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    private static void grant(boolean granted) {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Grants or denies both storage permissions on the shadow application, which every later
        // permission check in these tests sees.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
    }

    /**
     * Writes a 60×30 PNG in one solid color to the app's files directory and returns its path for
     * the photo or signature field.
     */
    private static String picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A profile as the editor stores it: every section with two entries, or only the single ones. */
    private static void fill(String profile, boolean full) throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Const.profileId is set to the new profile's id before any section row is added.
        Const.profileId = db.addProfile(profile);
        ContactInformation ci = new ContactInformation();
        ci.setName(full ? "Asha Rao" : "Ben Roy");
        ci.setEmail("asha@mail.com");
        ci.setPhone("9876543210");
        ci.setAddress("12 Hill Road");
        ci.setCity("Pune");
        ci.setCountry("India");
        ci.setDob("01/02/1995");
        ci.setMaritalStatus("Unmarried");
        // Gender 1 is what DATA expects to show as Female.
        ci.setGender(1);
        if (full) {
            ci.setPicture(picture("photo", Color.BLUE));
            ci.setSignature(picture("sign", Color.BLACK));
        }
        db.addContactInformation(ci);
        CareerObjective co = new CareerObjective();
        co.setCareer_obj_info("Build reliable software.");
        db.addCareerObjective(co);
        Declaration de = new Declaration();
        de.setDeclaration("All true.");
        db.addDeclaration(de);
        // The condition full && i <= 2 runs the loop twice for a full profile and never for a
        // sparse one.
        for (int i = 1; full && i <= 2; i++) {
            EducationQualification e = new EducationQualification();
            e.setQualification("Degree" + i);
            e.setInstitute("Institute" + i);
            e.setUniversity("University" + i);
            e.setPercentage("8" + i);
            // Flag i - 1 gives 0 for the first entry and 1 for the second, whose "82" DATA expects
            // as 82 CGPA.
            e.setPercentage_flag(i - 1);
            e.setPassing_year(i == 1 ? "2011" : ""); // the second is still pursued
            e.setPriority(i);
            db.addEducationDetails(e);
            WorkExperience w = new WorkExperience();
            w.setCompany_name("Company" + i);
            w.setJob_title("Title" + i);
            w.setJob_description("Duty" + i);
            // Entry 2 runs from Jan 2012 to Dec 2014, the period DATA expects.
            w.setFrom_year("Jan 201" + i);
            w.setTo_year("Dec 201" + (i + 2));
            w.setPriority(i);
            db.addWorkExperience(w);
            ProjectDescription p = new ProjectDescription();
            p.setProject_name("Project" + i);
            p.setRole("Role" + i);
            // Team sizes are 4 and 5; each project's Team Member label is counted by formats 8 and
            // 10.
            p.setTeam_member("" + (i + 3));
            p.setProject_duration(i + " Month");
            p.setProject_detail("Detail" + i);
            p.setPriority(i);
            db.addProjectDescription(p);
            Skills s = new Skills();
            s.setSkill_title("Skill" + i);
            s.setSkill_detaile("SkillInfo" + i);
            s.setPriority(i);
            db.addSkills(s);
            Achievements a = new Achievements();
            a.setAchievement_title("Award" + i);
            a.setAchievement_detail("AwardInfo" + i);
            a.setPriority(i);
            db.addAchievements(a);
            Hobby h = new Hobby();
            h.setHobby("Hobby" + i);
            h.setPriority(i);
            db.addHobby(h);
            Languages l = new Languages();
            l.setLanguage("Lang" + i);
            l.setPriority(i);
            db.addLanguages(l);
            References r = new References();
            r.setRefer_name("Referee" + i);
            r.setRefer_designation("Boss" + i);
            r.setRefer_organization("Org" + i);
            r.setRefer_email("ref" + i + "@mail.com");
            r.setRefer_phone("55500" + i);
            r.setPriority(i);
            db.addReferences(r);
        }
    }
}
