package com.obtenor.resume.maker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.classes.Declaration;

/**
 * Declaration tab: the declaration is typed or picked from Const.DeclarationArray. Every edit is
 * mirrored into Const.tempDe, which NewProfile.saveData stores; a blank text makes it null.
 */
public class DeclarationTab extends Fragment implements TextWatcher {

    EditText declarationField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.suggestion_tab, container, false);
        declarationField = (EditText) v.findViewById(R.id.edt_text);
        declarationField.setHint("Declaration");
        ListView suggestions = (ListView) v.findViewById(R.id.lv_suggestions);

        // The unsaved draft wins over the stored text, so swiping away and back keeps edits.
        if (Const.tempDe == null) {
            Const.tempDe = new DatabaseHelper(getActivity()).getDeclaration();
        }
        if (Const.tempDe != null) {
            declarationField.setText(Const.tempDe.getDeclaration());
        }
        declarationField.addTextChangedListener(this);

        suggestions.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, Const.DeclarationArray));
        suggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                declarationField.setText(Const.DeclarationArray[position]);
            }
        });
        return v;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() == 0) {
            Const.tempDe = null;
        } else {
            if (Const.tempDe == null) {
                Const.tempDe = new Declaration();
            }
            Const.tempDe.setDeclaration(s.toString());
        }
    }
}
