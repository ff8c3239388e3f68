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
import com.obtenor.resume.maker.classes.CareerObjective;

/**
 * Career objective tab: the objective is typed or picked from Const.fresherCareerObj. Every edit
 * is mirrored into Const.tempCo, which NewProfile.saveData stores; a blank text makes it null.
 */
public class CareerObjTab extends Fragment implements TextWatcher {

    EditText objectiveField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.suggestion_tab, container, false);
        objectiveField = (EditText) v.findViewById(R.id.edt_text);
        ListView suggestions = (ListView) v.findViewById(R.id.lv_suggestions);

        // The unsaved draft wins over the stored text, so swiping away and back keeps edits.
        if (Const.tempCo == null) {
            Const.tempCo = new DatabaseHelper(getActivity()).getCareerObjective();
        }
        if (Const.tempCo != null) {
            objectiveField.setText(Const.tempCo.getCareer_obj_info());
        }
        objectiveField.addTextChangedListener(this);

        suggestions.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, Const.fresherCareerObj));
        suggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                objectiveField.setText(Const.fresherCareerObj[position].trim());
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
            Const.tempCo = null;
        } else {
            if (Const.tempCo == null) {
                Const.tempCo = new CareerObjective();
            }
            Const.tempCo.setCareer_obj_info(s.toString());
        }
    }
}
