/*
 * Binds the career objective tab to the shared draft Const.tempCo. loadText fills the draft from
 * the database only when there is no draft yet and returns its text. storeText runs on every edit
 * and keeps the draft in step with the field.
 */
package com.obtenor.resume.maker.fragment;

import android.content.Context;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.classes.CareerObjective;

/**
 * Career objective tab: the objective is typed or picked from Const.fresherCareerObj and kept in
 * Const.tempCo.
 */
public class CareerObjTab extends SuggestionTab {

    public CareerObjTab() {
        super("Career objective", Const.fresherCareerObj);
    }

    @Override
    String loadText(Context context) {
        // The unsaved draft wins over the stored text, so swiping away and back keeps edits.
        if (Const.tempCo == null) {
            Const.tempCo = new DatabaseHelper(context).getCareerObjective();
        }
        return Const.tempCo == null ? null : Const.tempCo.getCareer_obj_info();
    }

    @Override
    void storeText(String text) {
        // A blank or all-space field clears the draft to null instead of keeping an empty
        // objective.
        if (text.trim().length() == 0) {
            Const.tempCo = null;
        } else {
            if (Const.tempCo == null) {
                Const.tempCo = new CareerObjective();
            }
            Const.tempCo.setCareer_obj_info(text);
        }
    }
}
