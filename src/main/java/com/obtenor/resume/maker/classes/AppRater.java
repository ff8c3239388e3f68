/*
 * Builds and shows a three-button dialog that invites the user to rate the app, using the app name
 * from resources in its title and message.
 */
package com.obtenor.resume.maker.classes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.obtenor.resume.maker.R;

/**
 * Asks the user to rate the app. Rate and "No, thanks" are remembered through
 * Preferance.setRatingDone, so the prompt is not offered again; "Later" keeps it coming.
 */
public class AppRater {

    /**
     * Shows the dialog on every call. It keeps no count and checks no stored flag, so the caller
     * decides when it appears.
     */
    public static void app_launched(final Context context) {
        String appName = context.getResources().getString(R.string.app_name);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rate " + appName);
        builder.setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!");
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is stored before the store page opens, so the choice is recorded even
                // though the user then leaves the app.
                Preferance.setRatingDone(context, 1);
                // The store link is built from this app's own package name, so it always points at
                // the installed app.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        });
        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Preferance.setRatingDone(context, 1);
            }
        });
        builder.show();
    }
}
