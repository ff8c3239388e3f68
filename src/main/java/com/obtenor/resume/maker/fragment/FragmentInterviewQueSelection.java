/*
 * Offers two buttons that open FragmentInterviewList in R.id.fragment, passing "Freshers" or
 * "Experienced" under the "click" key, which the list fragment reads to choose its question set.
 * The back key and the toolbar home button both hand control to the activity's onBackPressed.
 */
package com.obtenor.resume.maker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obtenor.resume.maker.R;

public class FragmentInterviewQueSelection extends Fragment {

	Button freshersButton, experiencedButton;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_interview_que_selection,container, false);
		setHasOptionsMenu(true);

		freshersButton = view.findViewById(R.id.btnFreshers);
		experiencedButton = view.findViewById(R.id.btnExperienced);

		// Each click builds a new list fragment with its own arguments and replaces this one
		// without adding the transaction to the back stack.
		freshersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentTransaction ftFreshers = getActivity().getSupportFragmentManager().beginTransaction();
				Fragment fFreshers = new FragmentInterviewList();
				Bundle args = new Bundle();
				args.putString("click", "Freshers");
				fFreshers.setArguments(args);
				ftFreshers.replace(R.id.fragment, fFreshers);
				ftFreshers.commit();

			}
		});

		experiencedButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentTransaction ftExp = getActivity().getSupportFragmentManager()
						.beginTransaction();
				Fragment fExp = new FragmentInterviewList();
				Bundle args = new Bundle();
				args.putString("click", "Experienced");
				fExp.setArguments(args);
				ftExp.replace(R.id.fragment, fExp);
				ftExp.commit();

			}
		});

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().onBackPressed();

			return true;
		}
		return false;
	}

	/**
	 * The key listener is attached in onResume, when getView is non-null, and focus is requested
	 * again on each resume so back presses reach this view.
	 */
	@Override
	public void onResume() {
		super.onResume();

		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// Back is consumed on key-down and passed to the activity's own back
						// handling; key-up and other keys return false.
						getActivity().onBackPressed();
						return true;
					}
				}
				return false;
			}

		});

	}

}
