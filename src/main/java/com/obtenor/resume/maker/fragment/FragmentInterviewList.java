/*
 * Lists interview questions with their answers in a RecyclerView, choosing the freshers or
 * experienced set from the "click" argument that FragmentInterviewQueSelection puts in the
 * arguments. Building the view also requests an interstitial through AdsController. Tapping a card
 * opens a dialog with the numbered question and the full answer. The back key and the toolbar home
 * button both replace this fragment in R.id.fragment with a new FragmentInterviewQueSelection.
 */
package com.obtenor.resume.maker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.InterviewQuestionData;
import com.obtenor.resume.maker.classes.QuestionAnswer;

import java.util.ArrayList;

public class FragmentInterviewList extends Fragment {

	ArrayList<QuestionAnswer> questions;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_interview_que_list,container, false);
		setHasOptionsMenu(true);

		AdsController.getInstance(getActivity()).showInterstitial();

		questions = new ArrayList<QuestionAnswer>();
		InterviewQuestionData ivq=new InterviewQuestionData();
		// The fragment must have arguments. A missing "click" key defaults to Freshers, and any
		// other value, such as Experienced, loads the experienced set.
		if (getArguments().getString("click", "Freshers").equals("Freshers")) {
			questions.addAll(ivq.addQuestionFreshers());
		} else {
			questions.addAll(ivq.addQuestionExperienced());
		}

		RecyclerView recyclerView = view.findViewById(R.id.card_recycler_view);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(llm);
		RecyclerView.Adapter<DataAdapter.ViewHolder> adapter = new DataAdapter(
				questions);
		recyclerView.setAdapter(adapter);

		adapter.notifyDataSetChanged();

		// The root view takes focus so its key listener receives the back key.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
								&& event.getAction() == KeyEvent.ACTION_DOWN) {

							FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
							Fragment fragment = new FragmentInterviewQueSelection();
							ft.replace(R.id.fragment, fragment);
							ft.commit();

						}
						// Back is consumed on key-down so the activity does not handle it as well;
						// every other key event returns false and is passed on.
						return true;
					}
				}
				return false;
			}

		});

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home does the same as the back key and shows a fresh selection screen.
		case android.R.id.home:
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			Fragment fragment = new FragmentInterviewQueSelection();
			ft.replace(R.id.fragment, fragment);
			ft.commit();
			return true;
		}
		return false;
	}

	public class DataAdapter extends
			RecyclerView.Adapter<DataAdapter.ViewHolder> {
		private ArrayList<QuestionAnswer> questionList;

		public class ViewHolder extends RecyclerView.ViewHolder {

			private TextView tvQue;
			private TextView tvAns;
			private CardView card;

			public ViewHolder(View view) {
				super(view);
				tvQue = view.findViewById(R.id.tvQue);
				tvAns = view.findViewById(R.id.tvAns);
				card = view.findViewById(R.id.card);

			}
		}

		public DataAdapter(ArrayList<QuestionAnswer> questionList) {
			this.questionList = questionList;
		}

		@Override
		public int getItemCount() {
			return questionList.size();
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, final int position) {
			// Numbering is 1-based, so position 0 becomes "1) " followed by the question. The
			// dialog text adds an "Answer :" heading and line break that the card does not show.
			final String questionText = position+1+") "+questionList.get(position).getQuestion();
			final String answerText = "Answer : \n"+questionList.get(position).getAnswer();
			viewHolder.tvQue.setText(position+1+") "+questionList.get(position).getQuestion());
			viewHolder.tvAns.setText(questionList.get(position).getAnswer());
			
			viewHolder.card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					  AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
					  LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					  View dialogLayout = inflater.inflate(R.layout.dialog_question_ans, null);
					  final TextView tvQue = dialogLayout.findViewById(R.id.txtQue);
					  final TextView tvAns = dialogLayout.findViewById(R.id.txtAns);
					  tvQue.setText(questionText);
					  tvAns.setText(answerText);
					  alertBuilder.setView(dialogLayout);
					  // A new dialog is built on every tap, so it is not yet showing at the
					  // isShowing check and is shown.
					  final AlertDialog dialog = alertBuilder.create();
					  if(!dialog.isShowing()){
						  dialog.show();
					  }
					
				}
			});

		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Inflating with the parent and attachToRoot false gives the row layout params from
			// the RecyclerView without adding it there.
			View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_interview_que, viewGroup, false);
			return new ViewHolder(itemView);
		}
	}
}
