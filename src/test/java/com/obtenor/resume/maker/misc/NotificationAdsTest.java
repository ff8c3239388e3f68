/*
 * Covers push message handling, the notification list and landing screens, and ad requests.
 * Messages go to the messaging service as a data bundle; valid ones become database rows read back
 * through stored, and a system notification is posted only while the notification switch
 * preference is on. The list screen reads those rows, and the landing screen it or a push
 * notification opens marks a row read and loads its page. Ad checks treat a non-null banner
 * listener as a request made, and count interstitial requests through failed-load callbacks.
 * offline changes connectivity on the shared application for the rest of a test, and
 * AdsController's singleton is reset so each test gets a fresh one.
 */
package com.obtenor.resume.maker.misc;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.messaging.RemoteMessage;
import com.obtenor.resume.maker.CoverLetterActivity;
import com.obtenor.resume.maker.InterviewQuestions;
import com.obtenor.resume.maker.Launcher;
import com.obtenor.resume.maker.ManageProfile;
import com.obtenor.resume.maker.NewProfile;
import com.obtenor.resume.maker.NotificationActivity;
import com.obtenor.resume.maker.NotificationLandingActivity;
import com.obtenor.resume.maker.PreviewActivity;
import com.obtenor.resume.maker.PreviewImageActivity;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.Ui;
import com.obtenor.resume.maker.ViewResume;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.MyFirebaseMessagingService;
import com.obtenor.resume.maker.classes.Preferance;
import com.obtenor.resume.maker.model.ModelNotification;
import com.obtenor.resume.maker.notificationdatabase.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, notification screens, ads. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAdsTest {

    /**
     * One application context shared by the helpers, so database, notification manager and
     * connectivity are the same ones the screens use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Delivers a data message as the messaging library does: the "data" key holds the JSON text. */
    private static void deliver(MyFirebaseMessagingService service, String json) {
        Bundle bundle = new Bundle();
        // A null json leaves the bundle with no "data" key at all, the case of a message carrying
        // no data.
        if (json != null) {
            bundle.putString("data", json);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    private static String message(String title, String fileUrl) {
        // Joined by hand without escaping, so titles and file names passed here must not contain
        // quotes or backslashes.
        return "{\"title\":\"" + title + "\",\"file_url\":\"" + fileUrl + "\"}";
    }

    private List<String> stored() {
        List<String> rows = new ArrayList<String>();
        for (ModelNotification n : new DatabaseHandler(app).getAllNotification()) {
            // Each row becomes "id title url state", where state is "noopen" for unread and "yes"
            // once opened, in the order the database returns them.
            rows.add(n.getID() + " " + n.getTitle() + " " + n.getUrl() + " " + n.getIsopendornot());
        }
        return rows;
    }

    private List<Notification> posted() {
        // Lists every notification posted so far, so a count shows how many messages were actually
        // shown.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void addRow(String title, String fileUrl) {
        ModelNotification n = new ModelNotification();
        n.setTitle(title);
        n.setUrl(fileUrl);
        // Rows start unread; the database assigns ids in insertion order, so three rows get 1, 2
        // and 3.
        n.setIsopendornot("noopen");
        new DatabaseHandler(app).addNotification(n);
    }

    /** Each shown row as "title icon-name". */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.notification_list);
        // The returned text is discarded; only the call's effect on the list matters before its
        // children are read.
        Ui.text(list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView icon = row.findViewById(R.id.imgicon);
            // The icon is named by the resource its drawable came from: ic_noti_close for an
            // unread row and ic_noti_open for a read one.
            rows.add(Ui.text(row).trim() + " " + screen.getResources().getResourceEntryName(
                    shadowOf(icon.getDrawable()).getCreatedFromResId()));
        }
        return rows;
    }

    private static View row(Activity screen, int index, int id) {
        // Index counts the list's current children, newest row first.
        return ((RecyclerView) screen.findViewById(R.id.notification_list)).getChildAt(index).findViewById(id);
    }

    private static ActivityController<NotificationActivity> openNotifications() throws Exception {
        Activity home = Launcher.start().get();
        shadowOf(home).clickMenuItem(R.id.menu_notifications);
        // Uses the intent the home menu actually started so the list opens as it does for a user.
        return Robolectric.buildActivity(NotificationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static void back(Activity activity) {
        // Only key-down is sent; it is enough for the landing screen to react to Back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Push: two messages and one without "file_url": the good ones are stored unread, the first posted (switch on). */
    @Test
    public void pushMessagesStoredAndPosted() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        deliver(service, message("Five resume tips", "tips5.html"));
        // Without "file_url" this message is neither stored nor posted, so the next valid one
        // takes id 2.
        deliver(service, "{\"title\":\"No page\"}");
        // Switching notifications off still stores later messages but stops posting them.
        Preferance.setNotificationSwitch(app, false);
        deliver(service, message("Quiet tip", "quiet.html"));

        // Both valid messages are kept unread; the switch affects posting only.
        assertEquals("[1 Five resume tips tips5.html noopen, 2 Quiet tip quiet.html noopen]", stored().toString());
        // Only the first message was delivered while the switch was on, so exactly one is posted.
        assertEquals(1, posted().size());
        Notification shown = posted().get(0);
        assertEquals("Five resume tips", shown.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification opens the landing screen with the file, the row id as a string
        // and the push type, which later decides where Back goes.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationLandingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("tips5.html", open.getStringExtra("file_url"));
        assertEquals("1", open.getStringExtra("notiID"));
        assertEquals("notificationCLick", open.getStringExtra("type"));
    }

    /** Push rules: a message with no data, or without "title", stores and posts nothing. */
    @Test
    public void incompleteMessagesIgnored() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Both a message with no data and one without "title" must leave the table and the
        // notification tray empty.
        deliver(service, null);
        deliver(service, "{\"file_url\":\"a.html\"}");
        assertTrue(stored().isEmpty());
        assertTrue(posted().isEmpty());
    }

    /** Notifications: three rows newest first; open one (read, its page), back; delete one; switch off. */
    @Test
    public void notificationsListOpenDeleteSwitch() throws Exception {
        addRow("First tip", "a.html");
        addRow("Second tip", "b.html");
        addRow("Third tip", "c.html");
        ActivityController<NotificationActivity> controller = openNotifications();
        NotificationActivity screen = controller.get();
        // Rows list newest first, so the third row added comes first; all start with the unread
        // icon.
        assertEquals("[Third tip ic_noti_close, Second tip ic_noti_close, First tip ic_noti_close]", rows(screen).toString());
        assertFalse(screen.findViewById(R.id.relnorecord).isShown());

        // Index 1 is the middle row, "Second tip".
        row(screen, 1, R.id.RRmailclick).performClick();
        NotificationLandingActivity landing = Robolectric.buildActivity(NotificationLandingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The landing screen shows the row's title and loads its file name appended to a fixed
        // base path.
        assertEquals("Second tip", landing.getSupportActionBar().getTitle());
        WebView web = landing.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://notices.example/application/resume/resume_app_noti/files/b.html", page);
        assertTrue(landing.findViewById(R.id.rel_screen_loder).isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertFalse(landing.findViewById(R.id.rel_screen_loder).isShown());
        // The row turns read once the landing screen opens; the offline test shows this happens
        // even with no page loaded.
        assertTrue(stored().contains("2 Second tip b.html yes"));
        back(landing);
        // Opened from the list, Back only finishes the landing screen and starts nothing else.
        assertTrue(landing.isFinishing());
        assertNull(shadowOf(landing).getNextStartedActivity());

        // Returning to the list reloads the rows, so the opened one now shows the read icon.
        controller.pause().stop().restart().start().resume();
        assertEquals("[Third tip ic_noti_close, Second tip ic_noti_open, First tip ic_noti_close]", rows(screen).toString());
        row(screen, 0, R.id.imgdelete).performClick();
        // Deleting asks first; only the positive button removes the row.
        Ui.tap(Ui.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Second tip ic_noti_open, First tip ic_noti_close]", rows(screen).toString());
        // Deleting "Third tip" leaves ids 1 and 2 as they were; ids are not renumbered.
        assertEquals("[1 First tip a.html noopen, 2 Second tip b.html yes]", stored().toString());

        SwitchCompat notify = screen.findViewById(R.id.switchForActionBar);
        // The switch starts on, following the preference's default.
        assertTrue(notify.isChecked());
        notify.performClick();
        // Turning notifications off needs a confirm, and only then is the preference written.
        Ui.tap(Ui.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(notify.isChecked());
        assertFalse(Preferance.getNotificationSwitch(app));
    }

    /** Notification rules: a row come in the background hides the note; NO keeps a row and keeps the switch on; deleting the last row shows the note; on needs no confirm. */
    @Test
    public void confirmsGuardDeleteAndSwitch() throws Exception {
        ActivityController<NotificationActivity> controller = openNotifications();
        NotificationActivity screen = controller.get();
        // With no rows the list screen shows its empty note.
        assertEquals("no any notification\n", Ui.text(screen.findViewById(R.id.relnorecord)));
        controller.pause().stop();
        // Added while the screen is stopped, so only the reload on resume can show it.
        addRow("Only tip", "o.html");
        controller.restart().start().resume();
        // Once a row exists the note's text is empty.
        assertEquals("", Ui.text(screen.findViewById(R.id.relnorecord)));
        row(screen, 0, R.id.imgdelete).performClick();
        Ui.tap(Ui.latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Declining the delete keeps the single row in the table.
        assertEquals(1, new DatabaseHandler(app).getAllServiceCount());
        row(screen, 0, R.id.imgdelete).performClick();
        Ui.tap(Ui.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, new DatabaseHandler(app).getAllServiceCount());
        // Deleting the last row brings the empty note back without reopening the screen.
        assertEquals("no any notification\n", Ui.text(screen.findViewById(R.id.relnorecord)));

        SwitchCompat notify = screen.findViewById(R.id.switchForActionBar);
        notify.performClick();
        // Declining the switch-off leaves both the switch and the preference on.
        Ui.tap(Ui.latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(notify.isChecked());
        assertTrue(Preferance.getNotificationSwitch(app));
        Preferance.setNotificationSwitch(app, false);
        // A screen opened after the preference is off shows the switch unchecked.
        screen = openNotifications().get();
        notify = screen.findViewById(R.id.switchForActionBar);
        assertFalse(notify.isChecked());
        // Turning it back on takes effect at once, with no dialog.
        notify.performClick();
        assertTrue(notify.isChecked());
        assertTrue(Preferance.getNotificationSwitch(app));
    }

    /** Notification rules: a tapped push notification opened offline is still marked read, snackbar shown; Back goes home. */
    @Test
    public void pushedNotificationOfflineBackGoesHome() {
        addRow("Pushed tip", "p.html");
        offline();
        // The same extras a posted notification carries, including the push type and row id "1".
        Intent pushed = new Intent(app, NotificationLandingActivity.class).putExtra("title", "Pushed tip")
                .putExtra("file_url", "p.html").putExtra("notiID", "1").putExtra("type", "notificationCLick");
        NotificationLandingActivity landing = Robolectric.buildActivity(NotificationLandingActivity.class, pushed).setup().get();
        // Offline, no page is loaded, the loader is hidden and a snackbar explains why.
        assertNull(shadowOf((WebView) landing.findViewById(R.id.webview)).getLastLoadedUrl());
        assertFalse(landing.findViewById(R.id.rel_screen_loder).isShown());
        assertEquals("No internet connection!\n", Ui.text(landing.findViewById(R.id.coordinatorLayout)));
        // The row is still marked read even though nothing loaded.
        assertEquals("[1 Pushed tip p.html yes]", stored().toString());
        back(landing);
        // Opened from a push, Back starts ManageProfile and finishes, unlike the list-opened case
        // that starts nothing.
        assertEquals(ManageProfile.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    /** Ads: from home, banners are requested online and not offline; nothing fills, so the label stays. */
    @Test
    public void bannersFollowNetwork() throws Exception {
        NotificationActivity online = openNotifications().get();
        // A listener on the banner means a banner was requested; the label stays visible because
        // no ad ever fills.
        assertNotNull(((AdView) online.findViewById(R.id.adView)).getAdListener());
        assertTrue(online.findViewById(R.id.txtAdsText).isShown());
        offline();
        NotificationActivity offline = openNotifications().get();
        // Offline the screen skips the request, leaving no listener.
        assertNull(((AdView) offline.findViewById(R.id.adView)).getAdListener());
        assertTrue(offline.findViewById(R.id.txtAdsText).isShown());
    }

    /** Ad rules: every banner screen starts online and offline; only online asks for a banner. */
    @Test
    public void everyBannerScreenStarts() {
        Class<?>[] screens = {CoverLetterActivity.class, InterviewQuestions.class, NewProfile.class, NotificationActivity.class,
                NotificationLandingActivity.class, PreviewActivity.class, PreviewImageActivity.class, ViewResume.class};
        // The online pass runs first because offline cannot be undone within this loop.
        for (boolean online : new boolean[]{true, false}) {
            if (!online) {
                offline();
            }
            for (Class<?> screen : screens) {
                // Both extras are supplied so screens that read a resume number or profile name
                // can start directly.
                Intent intent = new Intent(app, screen).putExtra("resumenumber", "1").putExtra("profilenamenew", "Asha");
                Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
                // The screen's simple name labels a failure so it shows which screen broke the
                // rule.
                assertEquals(screen.getSimpleName(), online, ((AdView) activity.findViewById(R.id.adView)).getAdListener() != null);
                assertTrue(screen.getSimpleName(), activity.findViewById(R.id.txtAdsText).isShown());
            }
        }
    }

    /** Ad rules: both interstitial calls ask the ad for one; the cover letter's notice after an export asks too; a format's notice leaves a closed screen alone. */
    @Test
    public void interstitialsRequested() throws Exception {
        // A one-element array lets the anonymous listener change the count.
        final int[] requests = {0};
        // Reads the singleton's interstitial field reflectively to attach a counting listener.
        InterstitialAd ad = ReflectionHelpers.getField(AdsController.getInstance(app), "interstitialAd");
        // Every request ends in a failed load in this test, so counting failures counts requests.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                requests[0]++;
            }
        });
        try {
            AdsController.getInstance(app).showInterstitial();
            AdsController.getInstance(app).showDirectCallInterstitialAds();
            // One request from each of the two calls.
            assertEquals(2, requests[0]);

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityController<CoverLetterActivity> letter = Robolectric.buildActivity(CoverLetterActivity.class).setup();
            // Share with permission granted, then coming back to the screen, triggers the ad
            // notice.
            letter.get().findViewById(R.id.RRsharePDF).performClick();
            letter.pause().stop().restart().start().resume();
            assertEquals("Loading ad...\n", Ui.text(Ui.root(Ui.latestDialog())));
            // The notice closes once two seconds of main-looper time have passed, making a third
            // request.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertFalse(Ui.latestDialog().isShowing());
            assertEquals(3, requests[0]);

            // A format opened offline, shared, and left within the notice's two seconds once online.
            ReflectionHelpers.setStaticField(AdsController.class, "instance", null);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Saved so connectivity can be restored while the format screen is in the background.
            android.net.NetworkInfo network = cm.getActiveNetworkInfo();
            offline();
            ActivityController<PreviewActivity> format = Robolectric.buildActivity(PreviewActivity.class, new Intent(app, PreviewActivity.class)
                    .putExtra("resumenumber", "1").putExtra("profilenamenew", "Asha")).setup();
            format.get().findViewById(R.id.RRsharePDF).performClick();
            // Back online before the screen returns, so the notice appears on resume.
            shadowOf(cm).setActiveNetworkInfo(network);
            format.pause().stop().restart().start().resume();
            assertEquals("Loading ad...\n", Ui.text(Ui.root(Ui.latestDialog())));
            // Destroying the screen before the two seconds end; idling afterwards must not throw
            // on the closed screen.
            format.pause().stop().destroy();
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        } finally {
            // Cleared in any case so later tests never get this singleton with the counting
            // listener attached.
            ReflectionHelpers.setStaticField(AdsController.class, "instance", null);
        }
    }
}
