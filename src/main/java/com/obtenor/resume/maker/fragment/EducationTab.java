/*
 * Shows the stored education qualifications as an ordered list and lets the user add, edit, delete
 * and reorder them, writing each change through DatabaseHelper. onCreateView loads the rows into
 * the fragment's qualifications list, and the DataAdapter holds that same list object, so changes
 * made by either side appear once notifyDataSetChanged is called. dialogCreateEduQua builds one
 * form for both adding (mode 0) and editing (mode 1 at a list index), and dialogDelete confirms
 * and removes one entry. Each entry's priority fixes its place: a new entry gets one more than the
 * last, and the up and down buttons swap priorities with the neighbour before swapping list
 * positions.
 */
package com.obtenor.resume.maker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.EducationQualification;

import java.util.ArrayList;
import java.util.Collections;

public class EducationTab extends Fragment{
	
	Context context;
	ListView listView;
	DataAdapter adapter;
	FloatingActionButton addButton;
	DatabaseHelper databaseHelper;
	/**
	 * Holds the form dialog that is currently open, so the add and cancel handlers, which are
	 * created before the dialog is built, can dismiss it; opening another form replaces this
	 * reference.
	 */
	AlertDialog dialog;
	/**
	 * The same list object is handed to DataAdapter, so its order is both the display order and
	 * the priority order.
	 */
	ArrayList<EducationQualification> qualifications=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View v = inflater.inflate(R.layout.education_qualification_tab, container, false);
		addButton = v.findViewById(R.id.fab);
		listView = v.findViewById(R.id.lv_data_list);
		
		// A new list is made each time the view is created and filled from the database, so a
		// recreated view does not keep entries from an earlier one.
		qualifications = new ArrayList<EducationQualification>();
		databaseHelper = new DatabaseHelper(getActivity());
		try {
			// If loading throws, the exception is only printed and no adapter is attached to the
			// list view.
			qualifications.addAll(databaseHelper.getEducationDetails());
			if(qualifications!=null){
				adapter = new DataAdapter(context, qualifications);
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode 0 opens an empty form for a new entry, and the index argument is not read
				// in that mode.
				dialogCreateEduQua(0, 0);
			}
		});

		return v;
	}

	/**
	 * ad_ed is 0 to add and 1 to edit the entry at index; the save path tests ad_ed != 0, so any
	 * non-zero value takes the edit branch. When editing, index must be a valid position in
	 * qualifications.
	 */
	public void dialogCreateEduQua(final int ad_ed, final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Education Qualification");
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_create_education_qualification, null);

		final EditText institute = dialogView.findViewById(R.id.edt_institute);
		final EditText qualification = dialogView.findViewById(R.id.edt_qualification);
		final EditText board_uni = dialogView.findViewById(R.id.edt_university);
		final EditText marks = dialogView.findViewById(R.id.edt_marks);
		final EditText passing_year = dialogView.findViewById(R.id.edt_passing_year);
		final RelativeLayout add = dialogView.findViewById(R.id.rl_add);
		final TextView text_add = dialogView.findViewById(R.id.txt_add);
		RelativeLayout cancel = dialogView.findViewById(R.id.rl_cancel);
		final RadioGroup percentage = dialogView.findViewById(R.id.rg_percentage);
		final RadioGroup pursuing = dialogView.findViewById(R.id.rg_graduated);

		// The year field cannot take focus, so a tap goes to its click listener and opens the year
		// picker instead of the keyboard.
		passing_year.setFocusable(false);

		if (ad_ed == 1) {
			institute.setText(qualifications.get(index).getInstitute());
			qualification.setText(qualifications.get(index).getQualification());
			board_uni.setText(qualifications.get(index).getUniversity());
			marks.setText(qualifications.get(index).getPercentage());
			passing_year.setText(qualifications.get(index).getPassing_year());
			// Percentage flag 0 selects the percentage button; any other value selects CGPA.
			percentage.check(qualifications.get(index).getPercentage_flag() == 0 ? R.id.rb_percentage : R.id.rb_cgpa);
			boolean is_graduated;
			// Passing-year flag 0 marks a graduated entry, and only then is the year field
			// enabled, matching what the radio listener below does.
			if (qualifications.get(index).getPassing_year_flag() == 0) {
				pursuing.check(R.id.rb_graduated);
				is_graduated = true;
			} else {
				pursuing.check(R.id.rb_pursuing);
				is_graduated = false;
			}
			passing_year.setEnabled(is_graduated);
			passing_year.setClickable(is_graduated);
			text_add.setText("UPDATE");
		}

		builder.setView(dialogView);

		// Choosing pursuing disables the year field but leaves any text in it; the save path
		// ignores that text and stores an empty year.
		pursuing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_graduated) {
					passing_year.setEnabled(true);
					passing_year.setClickable(true);
				} else {
					passing_year.setEnabled(false);
					passing_year.setClickable(false);
				}
			}
		});

		passing_year.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder yearBuilder = new AlertDialog.Builder(getActivity());
				yearBuilder.setTitle("Select Passing Year");
				LayoutInflater yearInflater = getActivity().getLayoutInflater();
				View yearView = yearInflater.inflate(R.layout.dialog_select_passing_year, null);
				final NumberPicker picker = yearView.findViewById(R.id.np_year);
				// Blocking descendant focus keeps the picker's inner text box from taking keyboard
				// input, so the year is chosen only by scrolling.
				picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				// The range is 1900 to 2099 and the picker opens at 2015 each time, not at the
				// year already in the field.
				picker.setMinValue(1900);
				picker.setMaxValue(2099);
				picker.setValue(2015);
				yearBuilder.setView(yearView);
				
				yearBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only OK writes the chosen year; CANCEL leaves the field as it was.
						passing_year.setText(String.valueOf(picker.getValue()));
					}
				});

				yearBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				yearBuilder.show();
			}
		});

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The four text fields must be non-blank after trimming; the year is checked only
				// in the graduated branch.
				if (institute.getText().toString().trim().length() > 0
						&& qualification.getText().toString().trim().length() > 0
						&& board_uni.getText().toString().trim().length() > 0
						&& marks.getText().toString().trim().length() > 0) {
					// With graduated checked, a year is required and flag 0 is stored; otherwise,
					// including when neither button is checked (id -1), the pursuing branch stores
					// flag 1 and no year.
					if (pursuing.getCheckedRadioButtonId() == R.id.rb_graduated) {
						if (passing_year.getText().toString().trim().length() > 0) {
							EducationQualification work = new EducationQualification();
							work.setInstitute(institute.getText().toString().trim());
							work.setQualification(qualification.getText().toString().trim());
							work.setUniversity(board_uni.getText().toString().trim());
							work.setPercentage(marks.getText().toString().trim());
							if (percentage.getCheckedRadioButtonId() == R.id.rb_percentage) {
								work.setPercentage_flag(0);
							} else {
								work.setPercentage_flag(1);
							}
							work.setPassing_year_flag(0);
							work.setPassing_year(passing_year.getText().toString().trim());
							// An edit reuses the stored row's id and priority and replaces the list
							// entry at the same index.
							if (ad_ed != 0) {
								work.setId(qualifications.get(index).getId());
								work.setPriority(qualifications.get(index).getPriority());
								databaseHelper.updateEducationDetails(work);
								qualifications.set(index, work);
							} else {
								// A new entry goes one past the last entry's priority: if the last
								// has 3, it gets 4; an empty list starts at 1.
								work.setPriority(qualifications.isEmpty() ? 1 : qualifications.get(qualifications.size() - 1).getPriority() + 1);
								long id = databaseHelper.addEducationDetails(work);
								// An id of -1 leaves the list unchanged, though the dialog below
								// is still dismissed.
								if (id != -1) {
									work.setId(id);
									qualifications.add(work);
								}
							}

							// The list is refreshed and the form closed before the interstitial is
							// requested through AdsController.
							adapter.notifyDataSetChanged();
							dialog.dismiss();
							AdsController.getInstance(getActivity()).showInterstitial();
						} else {
							Const.dialogWarning(getActivity(), "Please Select Passing Year");
						}
					} else {
						EducationQualification work = new EducationQualification();
						work.setInstitute(institute.getText().toString().trim());
						work.setQualification(qualification.getText().toString().trim());
						work.setUniversity(board_uni.getText().toString().trim());
						work.setPercentage(marks.getText().toString().trim());
						if (percentage.getCheckedRadioButtonId() == R.id.rb_percentage) {
							work.setPercentage_flag(0);
						} else {
							work.setPercentage_flag(1);
						}
						// Pursuing entries keep an empty year, which the list row displays as
						// Pursuing.
						work.setPassing_year_flag(1);
						work.setPassing_year("");
						if (ad_ed != 0) {
							work.setId(qualifications.get(index).getId());
							work.setPriority(qualifications.get(index).getPriority());
							databaseHelper.updateEducationDetails(work);
							qualifications.set(index, work);
						} else {
							work.setPriority(qualifications.isEmpty() ? 1 : qualifications.get(qualifications.size() - 1).getPriority() + 1);
							long id = databaseHelper.addEducationDetails(work);
							if (id != -1) {
								work.setId(id);
								qualifications.add(work);
							}
						}
						adapter.notifyDataSetChanged();
						dialog.dismiss();
						AdsController.getInstance(getActivity()).showInterstitial();
					}
				} else {
					Const.dialogWarning(
							getActivity(),
							"Please enter all detailes Institute,"
									+ "Qualification,Board/University and Marks/Percentage");
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * position is the index tagged on the row. The row is deleted from the database by its id
	 * before the entry is removed from the list, and the other entries keep their priorities.
	 */
	public void dialogDelete(final int position){
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setMessage("Are you sure you want to delete?");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				databaseHelper.deleteEducationDetails(qualifications.get(position).getId());
				qualifications.remove(position);	
				adapter.notifyDataSetChanged();
			}
		});
		
		builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
	}

	/**
	 * Adapter over the fragment's own list; each row's buttons call back into the fragment's
	 * dialogs and its DatabaseHelper.
	 */
	class DataAdapter extends BaseAdapter {
		
		Context context;
		private LayoutInflater inflater;
		private View view;
		ArrayList<EducationQualification> qualifications;

		public DataAdapter(Context context, ArrayList<EducationQualification> qualifications) {
			super();
			this.context = context;
			this.qualifications =qualifications;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return qualifications.size();
		}

		@Override
		public Object getItem(int position) {
			// Both getItem and getItemId return the position itself rather than the entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder") @Override
		public View getView(final int position, View convertView, ViewGroup parent) {			
			
			this.view = inflater.inflate(R.layout.item_education_qualification,null);
			
			TextView text1 = view.findViewById(R.id.txt_text1);
			TextView text2 = view.findViewById(R.id.txt_text2);
			TextView text3 = view.findViewById(R.id.txt_text3);
			RelativeLayout edit = view.findViewById(R.id.rl_edit);
			RelativeLayout delete = view.findViewById(R.id.rl_delete);
			RelativeLayout up = view.findViewById(R.id.rl_up);
			RelativeLayout down = view.findViewById(R.id.rl_down);
			
			text1.setText(qualifications.get(position).getInstitute());
			text2.setText(qualifications.get(position).getQualification());
			// An empty passing year, as stored for pursuing entries, is displayed as Pursuing.
			text3.setText(qualifications.get(position).getPassing_year().equals("") ?"Pursuing":qualifications.get(position).getPassing_year());
			
			// An entry with priority 0 gets one more than the row above (the first row gets 1), so a
			// gap left by a delete never makes two entries share a priority, and is saved. Both
			// list names here refer to the same list.
			if(qualifications.get(position).getPriority()==0){
				int priority = position == 0 ? 1 : qualifications.get(position - 1).getPriority() + 1;
				qualifications.get(position).setPriority(priority);
				EducationTab.this.qualifications.get(position).setPriority(priority);
				databaseHelper.updateEducationDetails(qualifications.get(position));
			}
			
			// Up is hidden on the first row and down on the last; INVISIBLE keeps their space,
			// while with a single row both are set to GONE so no space is kept.
			if(position == 0)
				up.setVisibility(View.INVISIBLE);
			if(position == qualifications.size()-1)
				down.setVisibility(View.INVISIBLE);
			if(qualifications.size()==1){
				up.setVisibility(View.GONE);
				down.setVisibility(View.GONE);
			}
			
			// Each button carries its row position as a tag, and the click handlers read the index
			// back from that tag.
			edit.setTag(position);
			delete.setTag(position);
			up.setTag(position);
			down.setTag(position);
			
			edit.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialogCreateEduQua(1,Integer.parseInt(v.getTag().toString()));
				}
			});
			
			delete.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialogDelete(Integer.parseInt(v.getTag().toString()));
				}
			});
			
			up.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					// Moves the entry up: with pos 2 at priority 5 and pos 1 at priority 4, after
					// the click the moved entry has 4 at pos 1 and the other has 5 at pos 2.
					// Priorities are saved before the list swap so the stored order matches the
					// list.
					if (pos > 0) {
						// The old priority is read first because the next line overwrites it.
						int priority = qualifications.get(pos).getPriority();
						EducationTab.this.qualifications.get(pos).setPriority(qualifications.get(pos - 1).getPriority());
						EducationTab.this.qualifications.get(pos - 1).setPriority(priority);
						databaseHelper.updateEducationDetails(EducationTab.this.qualifications.get(pos));
						databaseHelper.updateEducationDetails(EducationTab.this.qualifications.get(pos - 1));
						Collections.swap(EducationTab.this.qualifications, pos, (pos - 1));
						adapter.notifyDataSetChanged();
					}
				}
			});
			
			down.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					// Mirror of the up handler: swaps priority, saving and list position with the
					// entry below, and does nothing on the last row.
					if (pos < EducationTab.this.qualifications .size() - 1) {
						int priority = qualifications.get(pos).getPriority();
						EducationTab.this.qualifications.get(pos).setPriority(qualifications.get(pos + 1).getPriority());
						EducationTab.this.qualifications.get(pos + 1).setPriority(priority);
						databaseHelper.updateEducationDetails(EducationTab.this.qualifications.get(pos));
						databaseHelper.updateEducationDetails(EducationTab.this.qualifications.get(pos + 1));
						Collections.swap(EducationTab.this.qualifications, pos, (pos + 1));
						adapter.notifyDataSetChanged();
					}
				}
			});

			return view;
		}
	}

}
