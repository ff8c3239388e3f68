/*
 * Builds the view of a single-text tab: a hinted field above a list of suggestions. onCreateView
 * fills the field from loadText and only then registers the tab as the field's text watcher. Every
 * later change, typed or from a tapped suggestion, then reaches storeText through
 * afterTextChanged. Subclasses supply the hint, the suggestion array and the two draft methods.
 */
package com.obtenor.resume.maker.fragment;

import android.content.Context;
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

import com.obtenor.resume.maker.R;

/**
 * A tab with one text that is typed or picked from a list of suggestions. Every edit goes to
 * storeText, which keeps it in the section's draft in Const for NewProfile.saveData.
 */
abstract class SuggestionTab extends Fragment implements TextWatcher {

    private final String hint;
    private final String[] suggestions;
    EditText textField;

    SuggestionTab(String hint, String[] suggestions) {
        this.hint = hint;
        this.suggestions = suggestions;
    }

    /** The draft's text, taken from the database when there is no draft yet; null for none. */
    abstract String loadText(Context context);

    /** Mirrors the text into the draft; a blank text makes the draft null. */
    abstract void storeText(String text);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.suggestion_tab, container, false);
        textField = v.findViewById(R.id.edt_text);
        textField.setHint(hint);
        ListView suggestionList = v.findViewById(R.id.lv_suggestions);

        // A null result leaves the field empty so the hint shows.
        String text = loadText(getActivity());
        if (text != null) {
            textField.setText(text);
        }
        // If the watcher were added before setText, loading would call storeText and rewrite the
        // draft with the text just read from it.
        textField.addTextChangedListener(this);

        suggestionList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, suggestions));
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped suggestion replaces the whole text, trimmed, and the watcher then
                // stores it like a typed edit.
                textField.setText(suggestions[position].trim());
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
        // Runs once per change with the full current text, not just the changed part.
        storeText(s.toString());
    }
}
