/*
 * Shows the saved work-experience entries in a list and lets the user add, edit, delete and
 * reorder them, writing each change to DatabaseHelper and to the in-memory list in the same
 * handler. The fragment's workExperiences list and DataAdapter's items are one and the same list
 * object, so a change to it followed by notifyDataSetChanged redraws the ListView. onCreateView
 * must run before any dialog, since it creates databaseHelper, the list and the adapter that every
 * handler uses. Row order is kept by each entry's priority number: new entries go after the last
 * one, and moving a row up or down swaps the priority values of two neighbours.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.WorkExperience;

import java.util.ArrayList;
import java.util.Collections;

public class WorkExperienceTab extends Fragment {
	Context context;
	ListView listView;
	DatabaseHelper databaseHelper;
	/**
	 * Stays null until onCreateView fills it; after that, DataAdapter.items points to this same
	 * list, so the adapter always sees every add, remove and swap made here.
	 */
	ArrayList<WorkExperience> workExperiences = null;
	DataAdapter adapter;
	FloatingActionButton addButton;
	/**
	 * Holds the add/edit dialog most recently built by dialogCreateWorkExperience; its save and
	 * cancel handlers close it through this field rather than through a local variable.
	 */
	AlertDialog dialog;
	boolean loading = false;

	// type 0 adds a new entry, type 1 edits the entry at pos
	public void dialogCreateWorkExperience(final int type, final int pos) {
		// Builds one add/edit dialog per call; in edit mode the fields are prefilled from
		// workExperiences.get(pos), so pos must be a valid index there, while add mode ignores
		// pos.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Work Experience");
		View promptView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_work_experience, null);

		final EditText companyName = promptView
				.findViewById(R.id.edt_company_name);
		final EditText jobTitle = promptView
				.findViewById(R.id.edt_job_title);
		final EditText jobDescription = promptView
				.findViewById(R.id.edt_job_description);
		final EditText fromWork = promptView
				.findViewById(R.id.edt_from_work);
		final EditText toWork = promptView
				.findViewById(R.id.edt_to_work);
		final CheckBox stillWork = promptView
				.findViewById(R.id.cb_still_work);

		final RelativeLayout addLayout = promptView
				.findViewById(R.id.rl_add);
		final TextView addText = promptView
				.findViewById(R.id.txt_add);

		RelativeLayout cancelLayout = promptView
				.findViewById(R.id.rl_cancel);

		// With focus turned off, tapping these fields opens the month/year picker below instead of
		// the keyboard, so their text is only ever set by a picker.
		fromWork.setFocusable(false);
		toWork.setFocusable(false);

		if (type == 1) {
			companyName.setText(workExperiences.get(pos).getCompany_name());
			jobTitle.setText(workExperiences.get(pos).getJob_title());
			jobDescription.setText(workExperiences.get(pos)
					.getJob_description());
			fromWork.setText(workExperiences.get(pos).getFrom_year());
			toWork.setText(workExperiences.get(pos).getTo_year());

			// A stored flag of 1 means the job is current; the to field is then locked so no end
			// date can be picked.
			if (workExperiences.get(pos).getStill_work__flag() == 1) {
				stillWork.setChecked(true);
				toWork.setEnabled(false);
				toWork.setClickable(false);
			} else {
				stillWork.setChecked(false);
			}

			addText.setText("UPDATE");
		}

		// Ticking the box only locks the to field and leaves any text already in it, but saving
		// while it is ticked stores an empty to_year anyway.
		stillWork
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						if (isChecked) {
							toWork.setEnabled(false);
							toWork.setClickable(false);
						} else {
							toWork.setEnabled(true);
							toWork.setClickable(true);
						}
					}
				});

		// Each tap builds a fresh picker whose year starts at 2015 rather than at the field's
		// current value; OK writes the chosen month name from Const.arrMonth, a space and the
		// year, e.g. picker values 0 and 2015 give Const.arrMonth[0] + " 2015".
		fromWork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());

				builder.setTitle("Select From Work");
				View promptView = getActivity()
						.getLayoutInflater()
						.inflate(R.layout.dialog_select_work_experience, null);
				final NumberPicker monthPicker = promptView
						.findViewById(R.id.np_month);
				final NumberPicker yearPicker = promptView
						.findViewById(R.id.np_year);

				// Blocking descendant focus keeps the picker's inner text box from taking focus,
				// so values can only be changed by scrolling, not by typing.
				monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

				// The month picker's values are indexes into Const.arrMonth, and
				// setDisplayedValues shows the names instead of the numbers.
				monthPicker.setMinValue(0);
				monthPicker.setMaxValue(Const.arrMonth.length - 1);
				monthPicker.setDisplayedValues(Const.arrMonth);

				yearPicker.setMinValue(1900);
				yearPicker.setMaxValue(2099);
				yearPicker.setValue(2015);

				builder.setView(promptView);

				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								fromWork.setText(Const.arrMonth[monthPicker
										.getValue()]
										+ " " + String.valueOf(yearPicker.getValue()));
							}
						});
				builder.setNegativeButton("CANCEL",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

				builder.show();
			}
		});

		// Works the same way as the from picker but fills the to field; it can only be opened
		// while the field is enabled, that is, while the still-working box is unticked.
		toWork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());

				builder.setTitle("Select To Work");
				View promptView = getActivity()
						.getLayoutInflater()
						.inflate(R.layout.dialog_select_work_experience, null);
				final NumberPicker monthPicker = promptView
						.findViewById(R.id.np_month);
				final NumberPicker yearPicker = promptView
						.findViewById(R.id.np_year);

				monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

				monthPicker.setMinValue(0);
				monthPicker.setMaxValue(Const.arrMonth.length - 1);
				monthPicker.setDisplayedValues(Const.arrMonth);

				yearPicker.setMinValue(1900);
				yearPicker.setMaxValue(2099);
				yearPicker.setValue(2015);

				builder.setView(promptView);

				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								toWork.setText(Const.arrMonth[monthPicker
										.getValue()]
										+ " " + String.valueOf(yearPicker.getValue()));
							}
						});
				builder.setNegativeButton("CANCEL",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}
		});

		builder.setView(promptView);

		// Saving needs company name, job title and description to be non-blank after trimming; the
		// date rule then depends on the checkbox. If a check fails, a warning is shown and the
		// dialog stays open with its input.
		addLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (companyName.getText().toString().trim().length() > 0
						&& jobTitle.getText().toString().trim().length() > 0
						&& jobDescription.getText().toString().trim().length() > 0) {
					// A current job needs only a start date; it is saved with an empty to_year and
					// flag 1.
					if (stillWork.isChecked()) {
						if (fromWork.getText().toString().trim().length() > 0) {
							WorkExperience experience = new WorkExperience();
							experience.setCompany_name(companyName.getText()
									.toString().trim());
							experience.setJob_title(jobTitle.getText()
									.toString().trim());
							experience.setJob_description(jobDescription
									.getText().toString().trim());
							experience.setFrom_year(fromWork.getText()
									.toString().trim());
							experience.setTo_year("");
							experience.setStill_work__flag(1);

							if (type == 0) {
								// A new entry goes after the last one in the list: priority 1 if
								// the list is empty, otherwise the last entry's priority plus one,
								// e.g. a last priority of 4 gives 5.
								experience.setPriority(workExperiences.isEmpty() ? 1 : workExperiences.get(workExperiences.size() - 1).getPriority() + 1);
								long id = databaseHelper
										.addWorkExperience(experience);
								// addWorkExperience's return value is treated as the new row id,
								// with -1 meaning nothing was stored; in that case the entry is
								// not added to the list, but the lines after this block still
								// refresh and close the dialog.
								if (id != -1) {
									experience.setId(id);
									workExperiences.add(experience);
								}
							} else {
								// The edited entry keeps the stored row id and priority, so the update
								// hits the same record. The new object then replaces the list entry
								// at pos.
								experience.setId(workExperiences.get(pos)
										.getId());
								experience.setPriority(workExperiences.get(pos).getPriority());
								databaseHelper
										.updateWorkExperience(experience);
								workExperiences.set(pos, experience);
							}
							adapter.notifyDataSetChanged();
							dialog.dismiss();
							// An interstitial ad is requested only after a successful add or
							// update, not after a warning or a cancel.
							AdsController.getInstance(getActivity()).showInterstitial();
						} else {
							Const.dialogWarning(getActivity(),
									"Please select from work");
						}
					} else {
						// A past job needs both a start and an end date and is saved with flag 0.
						if (fromWork.getText().toString().trim().length() > 0
								&& toWork.getText().toString().trim().length() > 0) {
							WorkExperience experience = new WorkExperience();
							experience.setCompany_name(companyName.getText()
									.toString().trim());
							experience.setJob_title(jobTitle.getText()
									.toString().trim());
							experience.setJob_description(jobDescription
									.getText().toString().trim());
							experience.setFrom_year(fromWork.getText()
									.toString().trim());
							experience.setTo_year(toWork.getText().toString()
									.trim());
							experience.setStill_work__flag(0);

							if (type == 0) {
								experience.setPriority(workExperiences.isEmpty() ? 1 : workExperiences.get(workExperiences.size() - 1).getPriority() + 1);
								long id = databaseHelper
										.addWorkExperience(experience);
								if (id != -1) {
									experience.setId(id);
									workExperiences.add(experience);
								}
							} else {
								experience.setId(workExperiences.get(pos)
										.getId());
								experience.setPriority(workExperiences.get(pos).getPriority());
								databaseHelper
										.updateWorkExperience(experience);
								workExperiences.set(pos, experience);
							}
							adapter.notifyDataSetChanged();
							dialog.dismiss();
							AdsController.getInstance(getActivity()).showInterstitial();
						} else {
							Const.dialogWarning(getActivity(),
									"Please select from work and to work");
						}
					}
				} else {
					Const.dialogWarning(
							getActivity(),
							"Please enter all details: Company name, job title and job description");
				}
			}
		});

		cancelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// The dialog is created only after all views and listeners are set up, and it is stored in
		// the field before show() so the save and cancel handlers can dismiss it; a tap outside
		// does not close it.
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Asks for confirmation, then deletes the database row by the entry's id before removing it
	 * from the list at pos. The other entries keep their priorities, so a gap can remain (deleting
	 * the middle one of 1, 2, 3 leaves 1, 3); a gap does no harm because reordering swaps values
	 * and never recounts them.
	 */
	public void dialogDelete(final int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage("Are you sure you want to delete ?");

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				databaseHelper
						.deleteWorkExperience(workExperiences.get(pos).getId());
				workExperiences.remove(pos);
				adapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and row views come from the education-qualification screen and are reused
		// here for work experience.
		context = getActivity();
		View v = inflater.inflate(R.layout.education_qualification_tab,
				container, false);
		addButton = v.findViewById(R.id.fab);
		listView = v.findViewById(R.id.lv_data_list);
		databaseHelper = new DatabaseHelper(getActivity());
		workExperiences = new ArrayList<WorkExperience>();
		databaseHelper = new DatabaseHelper(getActivity());
		try {
			// The list keeps the order in which getWorkExperience returns the rows, and that order
			// is used as the on-screen order. If loading throws, the stack trace is printed and no
			// adapter is attached, so the list stays empty.
			workExperiences.addAll(databaseHelper.getWorkExperience());
			if (workExperiences != null) {
				adapter = new DataAdapter(context, workExperiences);
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Type 0 is add mode, so the pos argument of 0 is not read.
				dialogCreateWorkExperience(0, 0);
			}
		});

		return v;
	}

	/**
	 * Turns each list entry into a row with up to three lines of text and edit, delete, up and
	 * down buttons. It also assigns a priority, on first draw, to any entry that has none yet.
	 */
	class DataAdapter extends BaseAdapter {
		Context context;
		ArrayList<WorkExperience> items;
		private LayoutInflater inflater;
		private View view;

		public DataAdapter(Context context, ArrayList<WorkExperience> list) {
			this.context = context;
			items = list;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the position itself, not the entry; code that needs the entry must index the
		 * list.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated on every call and convertView is never reused, which is
			// what the ViewHolder lint suppression is about. The result is also kept in the view
			// field, which ends up holding whichever row was built last.
			view = inflater.inflate(R.layout.item_education_qualification,
					null);
			TextView txtText1 = view.findViewById(R.id.txt_text1);
			TextView txtText2 = view.findViewById(R.id.txt_text2);
			TextView txtText3 = view.findViewById(R.id.txt_text3);
			RelativeLayout rlEdit = view
					.findViewById(R.id.rl_edit);
			RelativeLayout rlDelete = view
					.findViewById(R.id.rl_delete);
			RelativeLayout rlUp = view.findViewById(R.id.rl_up);
			RelativeLayout rlDown = view
					.findViewById(R.id.rl_down);

			txtText1.setText(items.get(position).getCompany_name());
			txtText2.setText(items.get(position).getJob_title());

			// The third line depends on which dates are present: a current job with a start date
			// shows "From X - Present"; a past job shows "From X", "To Y" or "From X To Y"; with
			// no dates at all, the line is hidden.
			if (items.get(position).getStill_work__flag() == 1) {
				if (items.get(position).getFrom_year().length() == 0) {
					txtText3.setVisibility(View.GONE);
				} else {
					txtText3.setText("From "
							+ items.get(position).getFrom_year() + " - Present");
				}
			} else {
				if (items.get(position).getFrom_year().length() != 0
						&& items.get(position).getTo_year().length() == 0) {
					txtText3.setText("From "
							+ items.get(position).getFrom_year());
				} else if (items.get(position).getFrom_year().length() == 0
						&& items.get(position).getTo_year().length() != 0) {
					txtText3.setText("To " + items.get(position).getTo_year());
				} else if (items.get(position).getFrom_year().length() != 0
						&& items.get(position).getTo_year().length() != 0) {
					txtText3.setText("From "
							+ items.get(position).getFrom_year() + " To "
							+ items.get(position).getTo_year());
				} else {
					txtText3.setVisibility(View.GONE);
				}
			}

			// Priority 0 marks an entry that has no order yet. The first time its row is drawn it
			// gets one more than the row above (row 0 gets 1), so a gap left by a delete never
			// makes two entries share a priority, and that value is saved. items and
			// workExperiences are the same list, so both setters change the same object.
			if (items.get(position).getPriority() == 0) {
				int priority = position == 0 ? 1 : items.get(position - 1).getPriority() + 1;
				items.get(position).setPriority(priority);
				workExperiences.get(position).setPriority(priority);
				databaseHelper.updateWorkExperience(items.get(position));
			}

			// The up button is hidden on the first row and the down button on the last. With a
			// single row, both are removed from the layout, so they take up no space. Every row
			// view is freshly inflated, so no earlier visibility needs undoing.
			if (position == 0) {
				rlUp.setVisibility(View.INVISIBLE);
			}
			if (position == items.size() - 1) {
				rlDown.setVisibility(View.INVISIBLE);
			}

			if (items.size() == 1) {
				rlUp.setVisibility(View.GONE);
				rlDown.setVisibility(View.GONE);
			}

			// The row position is stored as a tag and parsed back in each handler, so a click
			// always acts on the position the row had when it was last drawn.
			rlEdit.setTag(position);
			rlDelete.setTag(position);
			rlUp.setTag(position);
			rlDown.setTag(position);

			rlEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the shared dialog in edit mode for this row.
					dialogCreateWorkExperience(1, Integer.parseInt(v.getTag()
							.toString()));
				}
			});

			rlDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogDelete(Integer.parseInt(v.getTag().toString()));
				}
			});

			rlUp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Swaps this entry's priority with the one above, saves both rows, then swaps
					// the two list slots so the list order still matches priority order. For
					// example, priorities 2 at pos 1 and 3 at pos 2 become 3 and 2, and the
					// entries trade places.
					int pos = Integer.parseInt(v.getTag().toString());
					if (pos > 0) {
						int temp = items.get(pos).getPriority();
						workExperiences.get(pos).setPriority(
								items.get(pos - 1).getPriority());
						workExperiences.get(pos - 1).setPriority(temp);

						databaseHelper.updateWorkExperience(workExperiences
								.get(pos));
						databaseHelper.updateWorkExperience(workExperiences
								.get(pos - 1));

						Collections.swap(workExperiences, pos, pos - 1);
						adapter.notifyDataSetChanged();
					}
				}
			});

			rlDown.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					// The mirror image of the up handler: it trades priority and list slot with
					// the entry below and does nothing on the last row.
					if (pos < workExperiences.size() - 1) {
						int temp = items.get(pos).getPriority();
						workExperiences.get(pos).setPriority(
								items.get(pos + 1).getPriority());
						workExperiences.get(pos + 1).setPriority(temp);

						databaseHelper.updateWorkExperience(workExperiences
								.get(pos));
						databaseHelper.updateWorkExperience(workExperiences
								.get(pos + 1));

						Collections.swap(workExperiences, pos, pos + 1);
						adapter.notifyDataSetChanged();
					}
				}
			});

			return view;
		}
	}
}
