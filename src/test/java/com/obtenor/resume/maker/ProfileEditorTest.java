/*
 * Robolectric tests of the profile editor, NewProfile, reached the way a user gets there: from the
 * home list. They cover the contact form, the photo and signature images through CropImage, the
 * objective and declaration tabs, leaving the editor by Back or Done, Const's validation rules,
 * and profile deletion. The helper open starts home once per test, adds profiles through the FAB,
 * taps a row and keeps the editor controller in a field so tests can destroy it and reopen. Drafts
 * and the current profile travel through static Const fields (profileId, tempCi, tempCo, tempDe,
 * direcoty). The helper rows counts rows by user_id straight from SQLite to prove what was stored
 * for which profile.
 */
package com.obtenor.resume.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obtenor.resume.maker.classes.*;
import com.obtenor.resume.maker.crop.CropImage;
import com.obtenor.resume.maker.fragment.CareerObjTab;
import com.obtenor.resume.maker.fragment.DeclarationTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditorTest {

    /**
     * Picture files go here, and image tests point Const.direcoty at it, so saved jpgs land in a
     * folder that is dropped after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started lazily by open on its first call and reused afterwards, so profiles named in later
     * calls are added to the same home.
     */
    private ActivityController<? extends Activity> home;
    /**
     * The most recent NewProfile controller built by open. Tests destroy it before calling open
     * again to prove that values load back from storage.
     */
    private ActivityController<NewProfile> editor;

    /** The contact form of the second profile: pickers, ticks, warnings, insert then update, load back. */
    @Test
    public void contactTab() throws Exception {
        // Two profiles are added and the editor opens on row 1. Const.profileId at this point is
        // the id the editor writes under, and ravi - 1 is the other, earlier-added profile.
        NewProfile p = open(1, "Asha", "Ravi");
        long ravi = Const.profileId;
        // Every field except email, date of birth, marital status and pincode gets distinct text
        // ("x" plus its id), so the form stays incomplete.
        int[] fields = {R.id.name, R.id.phone, R.id.address, R.id.city, R.id.state, R.id.country};
        for (int id : fields) {
            type(p, id, "x" + id);
        }
        type(p, R.id.email, "ravi@mail.com");
        // A filled field shows ic_right and an empty one ic_right2. Because the form is
        // incomplete, saving brings up the completion warning instead of storing anything.
        assertEquals(R.mipmap.ic_right, icon(p, R.id.img_name));
        assertEquals(R.mipmap.ic_right2, icon(p, R.id.img_pincode));
        assertEquals("Enter all details to complete your profile", text(p, R.id.txt_note2));
        p.findViewById(R.id.txt_save).performClick();
        assertTrue(Ui.text(Ui.root(Ui.latestDialog())).contains("Enter all details to complete your profile"));

        p.findViewById(R.id.marital_status).performClick();
        Dialog d = Ui.latestDialog();
        // Picker value 1 is what the form later shows as "Married".
        Ui.first(Ui.root(d), NumberPicker.class).setValue(1);
        Ui.tap(d, BUTTON_POSITIVE);
        p.findViewById(R.id.dob).performClick();
        d = Ui.latestDialog();
        // DatePicker months are zero-based, so month 4 is May and the day 23 gives "23/05". The
        // year is then replaced by typing 1995 into the year spinner's text box, which yields
        // 23/05/1995.
        Ui.first(Ui.root(d), DatePicker.class).updateDate(2001, 4, 23);
        for (NumberPicker spinner : Ui.all(Ui.root(d), NumberPicker.class)) {
            if (spinner.getMaxValue() > 31) { // the year spinner has room and takes a typed year
                assertTrue(spinner.getWidth() > 0);
                EditText year = Ui.first(spinner, EditText.class);
                year.requestFocus();
                year.setText("1995");
            }
        }
        Ui.tap(d, BUTTON_POSITIVE);
        // With the pincode filled, all fields are complete, so the note switches to "Your profile
        // completed" and the chosen date also reaches Const.tempCi.
        type(p, R.id.pincode, "560001");
        assertEquals("Married", text(p, R.id.marital_status));
        assertEquals("23/05/1995", text(p, R.id.dob));
        assertEquals("Your profile completed", text(p, R.id.txt_note2));
        assertEquals(R.mipmap.ic_right, icon(p, R.id.img_pincode));
        assertEquals("23/05/1995", Const.tempCi.getDob());

        // "ravi@mail" has no dot part. The email tick turns to ic_right2 and saving is refused
        // with a warning, so no contact row exists yet for this profile.
        type(p, R.id.email, "ravi@mail");
        assertEquals(R.mipmap.ic_right2, icon(p, R.id.img_email));
        p.findViewById(R.id.txt_save).performClick();
        assertTrue(Ui.text(Ui.root(Ui.latestDialog())).contains("Enter valid email address"));
        assertEquals(0, rows("contactinformation", ravi));

        type(p, R.id.email, "ravi@mail.com");
        p.findViewById(R.id.female).performClick();
        // The first valid save inserts (toast "Saved"). A second save after a rename updates
        // (toast "Updated"). Either way this profile has exactly one contact row and the other
        // profile none.
        p.findViewById(R.id.txt_save).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        type(p, R.id.name, "Ravi K");
        p.findViewById(R.id.txt_save).performClick();
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("contactinformation", ravi));
        assertEquals(0, rows("contactinformation", ravi - 1));

        // Reopening the same row after destroying the editor proves that name, date, marital
        // status, pincode, gender and the completion note are read back from the database.
        editor.pause().stop().destroy();
        p = open(1);
        assertEquals("Ravi K", text(p, R.id.name));
        assertEquals("23/05/1995", text(p, R.id.dob));
        assertEquals("Married", text(p, R.id.marital_status));
        assertEquals("560001", text(p, R.id.pincode));
        assertTrue(((RadioButton) p.findViewById(R.id.female)).isChecked());
        assertEquals("Your profile completed", text(p, R.id.txt_note2));
    }

    /** The photo of the first profile: permission asked, refused, asked again; picked, cropped 233:300, shown, saved; removed. */
    @Test
    public void profilePhoto() throws Exception {
        // The first tap asks for WRITE_EXTERNAL_STORAGE. Any started activity is drained so the
        // null check after the denial sees only what the denial itself starts.
        Const.direcoty = tmp.getRoot() + "/";
        NewProfile p = open(0, "Asha", "Ravi");
        long asha = Const.profileId;
        p.findViewById(R.id.rl_profile_pic).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(p).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        shadowOf(p).getNextStartedActivity();
        p.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(p).getNextStartedActivity());
        // After a refusal, the next tap shows the storage rationale dialog instead. Its negative
        // button closes it, and the queue is drained again.
        p.findViewById(R.id.rl_profile_pic).performClick();
        Dialog d = Ui.latestDialog();
        assertTrue(Ui.text(Ui.root(d)).contains("We need storage permission to add your photo"));
        Ui.tap(d, BUTTON_NEGATIVE);
        shadowOf(p).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        p.findViewById(R.id.rl_profile_pic).performClick();
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(p).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(p).getNextStartedActivity());
        assertFalse(p.findViewById(R.id.profile_pic).isShown());

        p.findViewById(R.id.rl_profile_pic).performClick();
        // pick answers with a 600x600 picture. At aspect 233:300 the largest box inside it is 600
        // high and 600 × 233 / 300 = 466 wide, which is the cut CropImage writes. The saved
        // profile image is 233 wide, and the shown bitmap is 300 high.
        Intent crop = pick(p, shadowOf(p).getNextStartedActivity());
        assertEquals(233, crop.getIntExtra("aspectX", 0));
        assertEquals(300, crop.getIntExtra("aspectY", 0));
        Bitmap cut = BitmapFactory.decodeFile(crop.getStringExtra("image-path"));
        assertEquals(466, cut.getWidth());
        assertEquals(600, cut.getHeight());
        String saved = Const.direcoty + "imgProfile" + asha + ".jpg";
        assertEquals(233, BitmapFactory.decodeFile(saved).getWidth());
        assertTrue(p.findViewById(R.id.profile_pic).isShown());
        assertEquals(300, ((BitmapDrawable) ((ImageView) p.findViewById(R.id.profile_pic)).getDrawable()).getBitmap().getHeight());
        assertTrue(p.findViewById(R.id.rl_remove_profile_pic).isShown());

        // Back brings up the checklist dialog and its negative button leaves the editor. The
        // picture path is then found in the stored contact row.
        p.onBackPressed();
        Ui.tap(Ui.latestDialog(), BUTTON_NEGATIVE);
        assertEquals(saved, new DatabaseHelper(p).getContactInformation().getPicture());
        editor.pause().stop().destroy();
        p = open(0);
        assertTrue(p.findViewById(R.id.profile_pic).isShown());
        // Removing the photo deletes the file and hides both the image and the remove button.
        // After leaving again, the stored picture path is cleared.
        p.findViewById(R.id.rl_remove_profile_pic).performClick();
        assertFalse(new java.io.File(saved).exists());
        assertFalse(p.findViewById(R.id.profile_pic).isShown());
        assertFalse(p.findViewById(R.id.rl_remove_profile_pic).isShown());
        p.onBackPressed();
        Ui.tap(Ui.latestDialog(), BUTTON_NEGATIVE);
        assertEquals("", new DatabaseHelper(p).getContactInformation().getPicture());
    }

    /** A signature drawn on the pad (after one cancelled try), removed, then uploaded and cropped 2:1. */
    @Test
    public void signature() throws Exception {
        Const.direcoty = tmp.getRoot() + "/";
        NewProfile p = open(1, "Asha", "Ravi");
        String saved = Const.direcoty + "imgSign" + Const.profileId + ".jpg";
        // The first "Make Signature" pad is cancelled with its negative button. The second is
        // drawn on and kept.
        signMenu(p, 0);
        Ui.tap(Ui.latestDialog(), BUTTON_NEGATIVE);
        signMenu(p, 0);
        Dialog pad = Ui.latestDialog();
        SingleTouchEventView v = Ui.first(Ui.root(pad), SingleTouchEventView.class);
        // Triples of action, x, y: down at (10, 10), a move to the pad's centre, then up near the
        // top-right corner.
        int[] stroke = {MotionEvent.ACTION_DOWN, 10, 10, MotionEvent.ACTION_MOVE, v.getWidth() / 2, v.getHeight() / 2, MotionEvent.ACTION_UP, v.getWidth() - 10, 10};
        for (int i = 0; i < stroke.length; i += 3) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, stroke[i], stroke[i + 1], stroke[i + 2], 0));
        }
        // Confirming the pad writes imgSign plus the profile id as a jpg in Const.direcoty. Its
        // 150 px height is checked against the 2:1 shape.
        Ui.tap(pad, BUTTON_POSITIVE);
        Bitmap drawn = BitmapFactory.decodeFile(saved);
        assertEquals(150, drawn.getHeight()); // 2:1, as drawn
        // Pixels whose red channel is under 100 count as ink, and over 100 must exist. A
        // bottom-centre pixel, away from the stroke, must be white. ORing 0x0f0f0f onto it lets
        // jpeg noise in the low bits pass.
        int ink = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                ink += Color.red(drawn.getPixel(x, y)) < 100 ? 1 : 0;
            }
        }
        assertTrue(ink > 100);
        assertEquals(Color.WHITE, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() - 5) | 0x0f0f0f);
        // Moving to tab 3 and back to tab 0 rebuilds the contact tab's view, which must then show
        // the signature rather than the import prompt.
        select(p, 3);
        select(p, 0);
        assertTrue(p.findViewById(R.id.sign).isShown());
        assertFalse(p.findViewById(R.id.txt_import_sign).isShown());
        assertEquals(saved, Const.tempCi.getSignature());

        // Removing the signature deletes the file, shows the import prompt again and clears the
        // draft's signature.
        p.findViewById(R.id.rl_remove_signature).performClick();
        assertFalse(new java.io.File(saved).exists());
        assertFalse(p.findViewById(R.id.sign).isShown());
        assertTrue(p.findViewById(R.id.txt_import_sign).isShown());
        assertEquals("", Const.tempCi.getSignature());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The upload route needs storage permission. Its crop asks for aspectX equal to twice
        // aspectY, and the saved result is again 150 high.
        signMenu(p, 1);
        Intent crop = pick(p, shadowOf(p).getNextStartedActivity());
        assertEquals(2 * crop.getIntExtra("aspectY", 0), crop.getIntExtra("aspectX", 0));
        assertEquals(150, BitmapFactory.decodeFile(saved).getHeight());
        assertTrue(p.findViewById(R.id.sign).isShown());
        assertTrue(p.findViewById(R.id.rl_remove_signature).isShown());
        p.onBackPressed();
        Ui.tap(Ui.latestDialog(), BUTTON_NEGATIVE);
        assertEquals(saved, new DatabaseHelper(p).getContactInformation().getSignature());
    }

    /** Objective typed, blanked, picked; declaration picked; Done stores both for this profile only; they load back. */
    @Test
    public void objectiveAndDeclaration() throws Exception {
        NewProfile p = open(1, "Asha", "Ravi");
        long ravi = Const.profileId;
        // Typing into the objective box updates Const.tempCo at once. Text that is only a space
        // sets tempCo to null.
        View co = tab(p, CareerObjTab.class).getView();
        ((EditText) co.findViewById(R.id.edt_text)).setText("Grow");
        assertEquals("Grow", Const.tempCo.getCareer_obj_info());
        ((EditText) co.findViewById(R.id.edt_text)).setText(" ");
        assertNull(Const.tempCo);
        // Picking suggestion 1 copies Const.fresherCareerObj[1] into the box.
        suggest(co, 1);
        assertEquals(Const.fresherCareerObj[1], ((EditText) co.findViewById(R.id.edt_text)).getText().toString());
        // Tab 7 is the declaration tab, and its suggestion 2 becomes the draft declaration.
        select(p, 7);
        suggest(tab(p, DeclarationTab.class).getView(), 2);
        assertEquals(Const.DeclarationArray[2], Const.tempDe.getDeclaration());

        // Done brings up the checklist here. Its negative button finishes the editor, after which
        // one objective row and one declaration row exist for this profile only.
        shadowOf(p).clickMenuItem(R.id.done);
        Ui.tap(Ui.latestDialog(), BUTTON_NEGATIVE);
        assertTrue(p.isFinishing());
        assertEquals(1, rows("careerobjective", ravi));
        assertEquals(1, rows("declaration", ravi));
        assertEquals(0, rows("careerobjective", ravi - 1));

        editor.pause().stop().destroy();
        // After reopening, the objective shows at once. The declaration is read only after tab 7
        // is selected, since the tab's view must exist first.
        p = open(1);
        assertEquals(Const.fresherCareerObj[1], ((EditText) tab(p, CareerObjTab.class).getView().findViewById(R.id.edt_text)).getText().toString());
        select(p, 7);
        assertEquals(Const.DeclarationArray[2], ((EditText) tab(p, DeclarationTab.class).getView().findViewById(R.id.edt_text)).getText().toString());

        // unsaved edits outlive tabs that leave the screen and come back
        ((EditText) tab(p, DeclarationTab.class).getView().findViewById(R.id.edt_text)).setText("Honest");
        // Edits are typed into tab views, those tabs are scrolled off and back, and Done must
        // still store the typed text.
        select(p, 1);
        ((EditText) tab(p, CareerObjTab.class).getView().findViewById(R.id.edt_text)).setText("Lead");
        select(p, 2);
        select(p, 1);
        shadowOf(p).clickMenuItem(R.id.done);
        assertEquals("Lead", new DatabaseHelper(p).getCareerObjective().getCareer_obj_info());
        assertEquals("Honest", new DatabaseHelper(p).getDeclaration().getDeclaration());
    }

    /** Back on an incomplete profile (no pincode) saves it and shows the checklist; Done on a complete one closes. */
    @Test
    public void leaveEditor() throws Exception {
        NewProfile p = open(1, "Asha", "Ravi");
        long ravi = Const.profileId;
        // Every field except the pincode is filled, so the contact section stays incomplete.
        int[] fields = {R.id.name, R.id.phone, R.id.address, R.id.dob, R.id.marital_status, R.id.city, R.id.state, R.id.country};
        for (int id : fields) {
            type(p, id, "x");
        }
        type(p, R.id.email, "ravi@mail.com");
        // Suggestion 0 gives the objective text, so the objective section counts as done.
        suggest(tab(p, CareerObjTab.class).getView(), 0);
        // Back saves what exists and shows the checklist. Only the objective is ticked (1);
        // contact, education, language and declaration show ic_right2 (2).
        p.onBackPressed();
        Dialog d = Ui.latestDialog();
        assertEquals("[2, 1, 2, 2, 2]", ticks(d));
        assertEquals("x", new DatabaseHelper(p).getContactInformation().getName());
        assertEquals(1, rows("careerobjective", ravi));
        // The positive button keeps the user in the editor.
        Ui.tap(d, BUTTON_POSITIVE);
        assertFalse(p.isFinishing());

        // Filling the pincode, inserting education and language rows directly and typing a
        // declaration completes every checklist section. Done then finishes without any dialog.
        type(p, R.id.pincode, "1");
        new DatabaseHelper(p).addEducationDetails(new EducationQualification());
        new DatabaseHelper(p).addLanguages(new Languages());
        select(p, 7);
        ((EditText) tab(p, DeclarationTab.class).getView().findViewById(R.id.edt_text)).setText("True");
        shadowOf(p).clickMenuItem(R.id.done);
        assertTrue(p.isFinishing());
        assertEquals("1", new DatabaseHelper(p).getContactInformation().getPincode());
        assertEquals("True", new DatabaseHelper(p).getDeclaration().getDeclaration());

        editor.pause().stop().destroy();
        // Reopening on tab 4, then recreating the activity as a rotation would, must still let
        // Back finish at once. No section gains a second row.
        select(open(1), 4);
        p = editor.recreate().get(); // the screen turns
        p.onBackPressed();
        assertTrue(p.isFinishing());
        for (String t : new String[]{"contactinformation", "careerobjective", "declaration"}) assertEquals(t, 1, rows(t, ravi));
    }

    /** Const.validateContactInformation needs all ten fields and a valid, untrimmed email; isValidEmail takes null. */
    @Test
    public void contactRules() {
        // contact fills all ten fields. A pincode of only a space fails, as does an email with a
        // leading space, and so does null.
        ContactInformation ci = contact("a@b.co");
        assertTrue(Const.validateContactInformation(ci));
        ci.setPincode(" ");
        assertFalse(Const.validateContactInformation(ci));
        assertFalse(Const.validateContactInformation(contact(" a@b.co")));
        assertFalse(Const.validateContactInformation(null));
        // isValidEmail rejects null, an address with no dot part, and an address followed by extra
        // text.
        assertFalse(Const.isValidEmail(null));
        assertFalse(Const.isValidEmail("a@b"));
        assertFalse(Const.isValidEmail("a@b.co and more"));
    }

    /** Const.dialogValidation: a complete database with no declaration draft still shows the checklist; a bad email leaves no contact tick. */
    @Test
    public void dialogValidationBranches() {
        // A ManageProfile activity is used only as the host that dialogValidation needs.
        Activity a = Robolectric.buildActivity(ManageProfile.class).setup().get();
        DatabaseHelper db = new DatabaseHelper(a);
        // Every table has a row, but the email "a@b" is invalid, tempCo is set and tempDe is null.
        // The expected ticks are contact 2, objective 1, education 1, language 1, declaration 2:
        // the missing draft outweighs the stored declaration row.
        Const.profileId = db.addProfile("Asha");
        db.addContactInformation(contact("a@b"));
        db.addCareerObjective(new CareerObjective());
        db.addDeclaration(new Declaration());
        db.addEducationDetails(new EducationQualification());
        db.addLanguages(new Languages());
        Const.tempCo = new CareerObjective();
        Const.tempDe = null;
        Const.dialogValidation(a);
        assertEquals("[2, 1, 1, 1, 2]", ticks(Ui.latestDialog()));
        assertFalse(a.isFinishing());
        // Negative in this checklist finishes the host activity.
        Ui.tap(Ui.latestDialog(), BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    /** DatabaseHelper.deleteProfile, from the home screen's delete icon, removes every row of that profile and none of another's. */
    @Test
    public void deleteProfileKeepsOthers() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Both profiles get one row per table, Ravi's filled first. The test expects the list's
        // first row to be Asha's, whose rows must all go while Ravi's stay.
        long asha = db.addProfile("Asha");
        long ravi = db.addProfile("Ravi");
        fill(db, ravi);
        fill(db, asha);
        Activity a = Launcher.start().get();
        ((RecyclerView) a.findViewById(R.id.profile_list)).getChildAt(0).findViewById(R.id.img_delete).performClick();
        // The positive button confirms the deletion asked by the delete icon.
        Ui.tap(Ui.latestDialog(), BUTTON_POSITIVE);
        for (String t : TABLES) {
            assertEquals(t, 0, rows(t, asha));
            assertEquals(t, 1, rows(t, ravi));
        }
        assertEquals(1, db.getProfileList().size());
    }

    /**
     * The tables rows counts by user_id. Each is filled once per profile by fill.
     */
    private static final String[] TABLES = {"contactinformation", "careerobjective", "education", "workexperience",
            "projects", "skills", "achievements", "hobby", "languages", "reference", "declaration"};

    /**
     * The add methods take no profile id, and rows later finds every row under this id. The
     * inserts therefore take the profile from Const.profileId, which is set first.
     */
    private static void fill(DatabaseHelper db, long profile) {
        Const.profileId = profile;
        db.addContactInformation(new ContactInformation());
        db.addCareerObjective(new CareerObjective());
        db.addEducationDetails(new EducationQualification());
        db.addWorkExperience(new WorkExperience());
        db.addProjectDescription(new ProjectDescription());
        db.addSkills(new Skills());
        db.addAchievements(new Achievements());
        db.addHobby(new Hobby());
        db.addLanguages(new Languages());
        db.addReferences(new References());
        db.addDeclaration(new Declaration());
    }

    /**
     * Returns a form with all ten fields non-blank and the given email, so only the email decides
     * validity.
     */
    private static ContactInformation contact(String email) {
        ContactInformation ci = new ContactInformation();
        ci.setName("n");
        ci.setEmail(email);
        ci.setPhone("1");
        ci.setAddress("a");
        ci.setDob("01/01/1990");
        ci.setMaritalStatus("Married");
        ci.setCity("c");
        ci.setState("s");
        ci.setCountry("k");
        ci.setPincode("9");
        return ci;
    }

    /** The checklist's ticks: 1 for ic_right, 2 for ic_right2, in contact, objective, education, language, declaration order. */
    private static String ticks(Dialog d) {
        int[] ids = {R.id.img_contact_info, R.id.img_career_objective, R.id.img_education_qualification, R.id.img_language, R.id.img_declaration};
        java.util.List<Integer> t = new java.util.ArrayList<Integer>();
        for (int id : ids) {
            // The drawable's source resource maps to 1 for ic_right, 2 for ic_right2, and 0 for
            // anything else.
            int res = shadowOf(((ImageView) Ui.root(d).findViewById(id)).getDrawable()).getCreatedFromResId();
            t.add(res == R.mipmap.ic_right ? 1 : res == R.mipmap.ic_right2 ? 2 : 0);
        }
        return t.toString();
    }

    /** Taps the signature area, then "Make Signature" (0) or "Upload Signature" (1). */
    private static void signMenu(Activity p, int item) {
        // Opens the signature menu dialog. The chosen row is clicked by position, and the looper
        // runs the work that click posts.
        p.findViewById(R.id.rl_import_sign).performClick();
        ListView items = ((AlertDialog) Ui.latestDialog()).getListView();
        items.performItemClick(items.getChildAt(item), item, item);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a tab and lets the pager scroll there; Robolectric draws no frames, so the test makes their computeScroll calls. */
    private static void select(NewProfile p, int tab) {
        ((TabLayout) p.findViewById(R.id.sliding_tabs)).getTabAt(tab).select();
        for (int frame = 0; frame < 3; frame++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            p.findViewById(R.id.viewpager).computeScroll();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void suggest(View tab, int position) {
        ListView list = tab.findViewById(R.id.lv_suggestions);
        // The click passes no view, with the position also used as the item id.
        list.performItemClick(null, position, position);
    }

    /** Answers the chooser with a 600x600 picture file, runs the CropImage the tab starts, taps Save and hands its result back. */
    private Intent pick(Activity p, Intent chooser) throws Exception {
        // Writes a 600x600 PNG, returns its file Uri as the chooser's OK result, checks that
        // CropImage is started, runs it with that intent, saves, and returns the crop's result
        // code and data to the editor.
        java.io.File f = tmp.newFile();
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(p).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Intent crop = shadowOf(p).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        CropImage c = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        c.findViewById(R.id.save).performClick();
        shadowOf(p).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        ShadowLooper.idleMainLooper();
        return crop;
    }

    private static <T extends Fragment> T tab(NewProfile p, Class<T> type) {
        // Returns the first attached fragment of the given type, or null when that tab is not
        // attached.
        for (Fragment f : p.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Starts the app with the given profiles added through the FAB (first call), then taps row `row`. */
    private NewProfile open(int row, String... names) throws Exception {
        // The first call per test clears tempCo and tempDe, since those static drafts would
        // otherwise leak from earlier tests into this one's checks.
        if (home == null) {
            Const.tempCo = null;
            Const.tempDe = null;
            home = Launcher.start();
        }
        Activity a = home.get();
        for (String name : names) {
            a.findViewById(R.id.fab).performClick();
            Dialog d = Ui.latestDialog();
            Ui.first(Ui.root(d), EditText.class).setText(name);
            Ui.tap(d, BUTTON_POSITIVE);
            // Each add starts NewProfile. Draining those intents leaves the row tap's intent as
            // the next one.
            shadowOf(a).getNextStartedActivity();
        }
        // Home is cycled so the list shows the new profiles before a row is tapped.
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) a.findViewById(R.id.profile_list)).getChildAt(row).performClick();
        // A fresh editor is built from the intent the row tap started, replacing any earlier
        // controller.
        editor = Robolectric.buildActivity(NewProfile.class, shadowOf(a).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return editor.get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Table names come only from this class's literals, while the profile id is bound as a
     * parameter.
     */
    private static int rows(String table, long user) {
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM " + table + " WHERE user_id = ?", new String[]{String.valueOf(user)});
        // COUNT(*) always returns one row, so the count is column 0 of the first row.
        c.moveToFirst();
        return c.getInt(0);
    }
}
