/*
 * Starts the app's launcher activity under Robolectric the way a fresh launch would, for tests
 * that drive the home screen. It clears FileProvider's static root cache, then resolves the
 * MAIN/LAUNCHER activity in the app's package through the package manager. It builds that activity
 * with the same intent, sets it up, and drops the start request the setup leaves behind.
 */
package com.obtenor.resume.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Starts the app as the launcher does: the MAIN/LAUNCHER activity that the manifest declares.
 */
public class Launcher {

    public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        // A new process starts with FileProvider's static cache of storage roots empty; in this
        // JVM it would keep the storage folder of an earlier test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The activity comes from the manifest through the package manager; if nothing matches,
        // resolveActivity returns null and the next line throws.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);
        Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // home screen is fully shown when this returns.
        ActivityController<? extends Activity> home = Robolectric.buildActivity(activity, intent).setup();
        // A new user is asked for storage through the permission controller's screen; tests read
        // that request with getLastRequestedPermission, so it leaves no started activity behind.
        Shadows.shadowOf(home.get()).clearNextStartedActivities();
        return home;
    }
}
