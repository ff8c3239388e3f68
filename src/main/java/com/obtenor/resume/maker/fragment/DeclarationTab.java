/*
 * Binds the declaration tab to the shared draft Const.tempDe. loadText fills the draft from the
 * database only when there is no draft yet and returns its text. storeText runs on every edit and
 * keeps the draft in step with the field.
 */
package com.obtenor.resume.maker.fragment;

import android.content.Context;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.classes.Declaration;

/**
 * Declaration tab: the declaration is typed or picked from Const.DeclarationArray and kept in
 * Const.tempDe.
 */
public class DeclarationTab extends SuggestionTab {

    public DeclarationTab() {
        super("Declaration", Const.DeclarationArray);
    }

    @Override
    String loadText(Context context) {
        // The unsaved draft wins over the stored text, so swiping away and back keeps edits.
        if (Const.tempDe == null) {
            Const.tempDe = new DatabaseHelper(context).getDeclaration();
        }
        return Const.tempDe == null ? null : Const.tempDe.getDeclaration();
    }

    @Override
    void storeText(String text) {
        // A blank or all-space field clears the draft to null instead of keeping an empty
        // declaration.
        if (text.trim().length() == 0) {
            Const.tempDe = null;
        } else {
            if (Const.tempDe == null) {
                Const.tempDe = new Declaration();
            }
            Const.tempDe.setDeclaration(text);
        }
    }
}
