/*
 * Test helpers that settle the main looper, find the latest dialog, tap its buttons, and walk a
 * view tree to collect views of one type or their visible text. The dialog helpers and text() idle
 * the looper first, so posted layout and dialog work has already run before anything is read. all,
 * first and text share one recursive walk, so their results follow the tree's pre-order.
 */
package com.obtenor.resume.maker;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests need to look at and tap on screen.
 */
public class Ui {

    /**
     * Idles first so a dialog whose show was posted is counted; the export test relies on this
     * being null when no dialog has been shown.
     */
    public static Dialog latestDialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button (DialogInterface.BUTTON_*) of a support or platform AlertDialog. */
    public static void tap(Dialog dialog, int which) {
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found;
    }

    public static <T extends View> T first(View root, Class<T> type) {
        List<T> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every shown text under root, in layout order, joined by newlines. */
    public static String text(View root) {
        ShadowLooper.idleMainLooper();
        StringBuilder text = new StringBuilder();
        for (TextView view : all(root, TextView.class)) {
            // Hidden views and empty texts are skipped, so a hidden section adds no blank line.
            if (view.isShown() && view.getText().length() > 0) {
                text.append(view.getText()).append('\n');
            }
        }
        return text.toString();
    }

    public static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Pre-order walk: a matching group is added before its children, so nested matches come after
     * the group that holds them.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
