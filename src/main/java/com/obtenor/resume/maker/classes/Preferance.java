/*
 * Static getters and setters over the app's default SharedPreferences; each pair reads or writes
 * one key with a fixed default, and every setter writes synchronously with commit(). getPreferanse
 * returns null for a null context, so every other method then throws a NullPointerException. Some
 * keys are built by appending an id or an index, giving one entry per resume or per slot.
 */
package com.obtenor.resume.maker.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class Preferance {

    public static SharedPreferences getPreferanse(Context ctx) {
        if (ctx != null)
        return PreferenceManager.getDefaultSharedPreferences(ctx);
        else
            return null;
    }
    /**
     * Reads the old count, stores count + 1, then turns on AdsFreeFormat if the old count was at
     * least 100. For example, old 99 stores 100 with no unlock, and old 100 stores 101 and
     * unlocks; later calls keep setting it true.
     */
    public static void setIncremantCoin(Context ctx) {
        int Count = getCoin(ctx);
        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putInt("coin", Count + 1);
        editor.commit();
        if(Count>=100) setAdsFreeFormat(ctx,true);
    }

    public static int getCoin(Context ctx) {
        return getPreferanse(ctx).getInt("coin", 0);
    }
    /**
     * Stored as an int status with a default of 0 when never set.
     */
    public static void setRatingDone(Context ctx,int status) {
        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putInt("RatingDoneResume", status);
        editor.commit();
    }

    public static int getRatingDone(Context ctx) {
        return getPreferanse(ctx).getInt("RatingDoneResume", 0);
    }

    /**
     * Each resume has its own key, "RESUMENEW2" followed by its id, so id 7 uses "RESUMENEW27".
     * Resumes count as locked until setUnLockResume writes false; no method locks one again.
     */
    public static boolean isLockResume(Context ctx,long id) {
        return getPreferanse(ctx).getBoolean("RESUMENEW2"+id, true);
    }
    public static void setUnLockResume(Context ctx,long id) {
        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putBoolean("RESUMENEW2"+id, false);
        editor.commit();
    }
    public static Boolean isAdsFreeFormat(Context ctx) {
        return getPreferanse(ctx).getBoolean("AdsFreeFormat",false);
    }

    public static void setAdsFreeFormat(Context ctx,Boolean Status) {

        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putBoolean("AdsFreeFormat", Status);
        editor.commit();
    }
    /**
     * The notification on/off switch is stored under "setting_max_file_size" and defaults to on.
     * The messaging service reads it before posting.
     */
    public static Boolean getNotificationSwitch(Context ctx) {
        return getPreferanse(ctx).getBoolean("setting_max_file_size",true);
    }
    public static void setNotificationSwitch(Context ctx, Boolean Status) {

        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putBoolean("setting_max_file_size", Status);
        editor.commit();
    }


    /**
     * The key is "1iswatchads" plus the index, so index 3 uses "1iswatchads3". Unset indices read
     * as false.
     */
    public static void setWatchStatusToday(Context ctx, int Count, boolean status) {
        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putBoolean("1iswatchads" + Count, status);
        editor.commit();
    }
    public static boolean getWatchStatusToday(Context ctx, int pos) {
        return getPreferanse(ctx).getBoolean("1iswatchads" + pos, false);
    }


    /**
     * Overwrites the stored count rather than adding to it.
     */
    public static void setAddedResumeCount(Context ctx, int count) {
        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putInt("DownloadResumeCount", count);
        editor.commit();
    }
    public static int getAddedResumeCount(Context ctx) {
        return getPreferanse(ctx).getInt("DownloadResumeCount", 0);
    }
    public static boolean getReadPrivacyPolicy(Context ctx) {
        return getPreferanse(ctx).getBoolean("ResumePrivacyPolicy", false);
    }

    public static void setReadPrivacyPolicy(Context ctx,Boolean Status) {

        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putBoolean("ResumePrivacyPolicy", Status);
        editor.commit();
    }

    /**
     * An int date value that reads as 0 until one is saved.
     */
    public static int getDateNow(Context ctx) {
        return getPreferanse(ctx).getInt("DateNow", 0);
    }
    public static void setDateNow(Context ctx, int date) {

        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putInt("DateNow", date);
        editor.commit();
    }

    public static String getFirebaseRegID(Context ctx) {
        return getPreferanse(ctx).getString("FirebaseRegIDNewVersion", "");
    }

    public static void saveFirebaseRegID(Context ctx,String regId) {
        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putString("FirebaseRegIDNewVersion", regId);
        editor.commit();
    }

    /**
     * A registration status stored as an int, read as 0 until saved.
     */
    public static int getFirebaseRegIDOnServer(Context ctx) {
        return getPreferanse(ctx).getInt("FirebaseRegIDOnServerNewVersion", 0);
    }
    public static void saveFirebaseRegIDOnServer(Context ctx,int status) {
        SharedPreferences pref = getPreferanse(ctx);
        Editor editor = pref.edit();
        editor.putInt("FirebaseRegIDOnServerNewVersion", status);
        editor.commit();
    }

}
