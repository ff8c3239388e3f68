/*
 * Shows the stored project entries in a list, lets the user add, edit, delete and reorder them,
 * and saves each change through DatabaseHelper. onCreateView loads every entry into
 * projectDescriptions. The fragment and its DataAdapter share that list as one object. The
 * floating button opens the entry dialog in add mode. Each row's edit, delete, up and down buttons
 * carry the row position as a tag: edit and delete open the fragment's dialogs, while up and down
 * swap priorities with the next row. Each change is saved to the database, applied to the list,
 * and followed by notifyDataSetChanged so the rows are redrawn.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.ProjectDescription;

import java.util.ArrayList;
import java.util.Collections;

public class ProjectsTab extends Fragment {

	Context context;
	ListView listView;
	DataAdapter adapter;
	/**
	 * Holds the entry dialog last built. The add and cancel handlers dismiss it through this
	 * field, so it must point at the open dialog when they are clicked.
	 */
	AlertDialog dialog;
	FloatingActionButton fab;
	/**
	 * The dialogs and the adapter read this list, so they depend on onCreateView having filled it
	 * first.
	 */
	ArrayList<ProjectDescription> projectDescriptions = null;
	DatabaseHelper databaseHelper;

	// Create Dialog code
	public void dialogCreateProject(final int isEditOrAdd, final int editPosition) {
		// isEditOrAdd 1 fills the fields from the entry at editPosition and labels the button
		// UPDATE; 0 starts with empty fields and never reads editPosition. Any other value fills
		// nothing, but on save it still takes the update path.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Project Description");
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_project_description, null);

		final EditText edtProjectName = dialogView.findViewById(R.id.edt_project_name);
		final EditText edtProjectDetail = dialogView.findViewById(R.id.edt_project_details);
		final EditText edtYourRole = dialogView.findViewById(R.id.edt_your_role);
		final EditText edtProjectDuration = dialogView.findViewById(R.id.edt_project_duration);
		final EditText edtTeamSize = dialogView.findViewById(R.id.edt_team_size);

		RelativeLayout rl_add = dialogView.findViewById(R.id.rl_add);
		TextView txt_add = dialogView.findViewById(R.id.txt_add);
		RelativeLayout rl_cancel = dialogView.findViewById(R.id.rl_cancel);

		// With focus off, the keyboard never opens for this field, so its text comes only from the
		// picker dialog that a click opens.
		edtProjectDuration.setFocusable(false);
		if (isEditOrAdd == 1) {
			edtProjectName.setText(projectDescriptions.get(editPosition).getProject_name());
			edtProjectDetail.setText(projectDescriptions.get(editPosition).getProject_detail());
			edtYourRole.setText(projectDescriptions.get(editPosition).getRole());
			edtProjectDuration.setText(projectDescriptions.get(editPosition).getProject_duration());
			edtTeamSize.setText(projectDescriptions.get(editPosition).getTeam_member());
			txt_add.setText("UPDATE");
		}

		edtProjectDuration.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialdBuilder = new AlertDialog.Builder(getActivity());
				dialdBuilder.setTitle("Select Project Duration");
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.dialog_select_project_duration, null);

				final NumberPicker nPickerNumber = dialogView.findViewById(R.id.np_number);
				final NumberPicker nPickerTime = dialogView.findViewById(R.id.np_time);

				// Stops each picker's own text field from taking focus, so values change by
				// scrolling and cannot be typed.
				nPickerNumber.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				nPickerTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

				nPickerTime.setMinValue(0);
				// A range of 0 to length-1 makes each value of this picker an index into
				// arrDurationOfProject, whose strings are shown in place of the numbers.
				nPickerTime.setMaxValue(Const.arrDurationOfProject.length - 1);
				nPickerTime.setDisplayedValues(Const.arrDurationOfProject);
				nPickerNumber.setMinValue(0);
				nPickerNumber.setMaxValue(1000);

				dialdBuilder.setView(dialogView);
				dialdBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Writes the count, a space and the chosen unit. For example, count 6 with
						// unit index 1 gives "6 " followed by arrDurationOfProject[1].
						edtProjectDuration.setText(String.valueOf(nPickerNumber.getValue() + " "
								+ Const.arrDurationOfProject[nPickerTime.getValue()]));

					}
				});
				dialdBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialdBuilder.show();

			}
		});

		builder.setView(dialogView);
		rl_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// All five fields must be non-blank after trimming. Otherwise a warning shows and
				// the dialog stays open with its text kept.
				if (edtProjectName.getText().toString().trim().length() > 0
						&& edtProjectDetail.getText().toString().trim().length() > 0
						&& edtProjectDuration.getText().toString().trim().length() > 0
						&& edtTeamSize.getText().toString().trim().length() > 0
						&& edtYourRole.getText().toString().trim().length() > 0) {
					// insert or update data
					ProjectDescription cd = new ProjectDescription();
					cd.setProject_name(edtProjectName.getText().toString().trim());
					cd.setProject_detail(edtProjectDetail.getText().toString().trim());
					cd.setRole(edtYourRole.getText().toString().trim());
					cd.setProject_duration(edtProjectDuration.getText().toString().trim());
					cd.setTeam_member(edtTeamSize.getText().toString().trim());
					if (isEditOrAdd == 0) {

						// A new entry goes after the last entry in the list: priority 1 if the
						// list is empty, else the last entry's priority plus one, so a last
						// priority of 4 gives 5.
						cd.setPriority(projectDescriptions.isEmpty() ? 1 : projectDescriptions.get(projectDescriptions.size() - 1).getPriority() + 1);
						long _id = databaseHelper.addProjectDescription(cd);
						// addProjectDescription returns -1 when the insert fails. The entry is
						// then left out of the list, although the dialog still closes below.
						if (_id != -1) {
							cd.setId(_id);
							projectDescriptions.add(cd);

						}

					} else {
						// The id and priority are carried over from the old entry, and it is
						// written to the database before the list slot is replaced.
						cd.setId(projectDescriptions.get(editPosition).getId());
						cd.setPriority(projectDescriptions.get(editPosition).getPriority());
						databaseHelper.updateProjectDescription(cd);

						projectDescriptions.set(editPosition, cd);

					}

					// Runs after both add and update. The interstitial is shown only here, so it
					// follows a save and never a cancel or a failed check.
					adapter.notifyDataSetChanged();
					dialog.dismiss();
					AdsController.getInstance(getActivity()).showInterstitial();
				} else {
					Const.dialogWarning(getActivity(), "Please enter all detailes of your project");
				}

			}
		});

		rl_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		// The field is set before show, so the add and cancel handlers above find this dialog when
		// they are clicked.
		dialog = builder.create();
		// Taps outside do not close the dialog; it closes through its own buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// Delete dialog
	public void dialogDelete(final int position) {
		// On OK the entry is deleted from the database by its id and then removed from the list.
		// The priorities of the remaining entries are not renumbered.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage("Are you sure you want to delete ?");

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				databaseHelper.deleteProjectDescription(projectDescriptions.get(position).getId());
				projectDescriptions.remove(position);
				adapter.notifyDataSetChanged();
			}
		});

		builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Draws one row per entry of the list passed in, which is the fragment's own list, so the
	 * fragment's changes appear after notifyDataSetChanged.
	 */
	class DataAdapter extends BaseAdapter {

		Context context;
		ArrayList<ProjectDescription> projectDescriptions = null;
		private LayoutInflater inflater;
		private View view;

		public DataAdapter(Context context, ArrayList<ProjectDescription> list) {
			this.context = context;
			this.projectDescriptions = list;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return projectDescriptions.size();
		}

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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Each call inflates a new row, so the tags and listeners set below belong only to
			// this position.
			view = inflater.inflate(R.layout.item_education_qualification, null);

			RelativeLayout elv_edit = view.findViewById(R.id.rl_edit);
			RelativeLayout rl_delete = view.findViewById(R.id.rl_delete);
			RelativeLayout rl_up = view.findViewById(R.id.rl_up);
			RelativeLayout rl_down = view.findViewById(R.id.rl_down);
			TextView txt_name = view.findViewById(R.id.txt_text1);
			TextView txt_detail = view.findViewById(R.id.txt_text2);
			TextView txt_duration = view.findViewById(R.id.txt_text3);
			txt_name.setText(projectDescriptions.get(position).getProject_name());
			txt_detail.setText(projectDescriptions.get(position).getProject_detail());
			txt_duration.setText("Duration : " + projectDescriptions.get(position).getProject_duration());
			// A priority of 0 is taken as unset. The entry gets one more than the row above (the
			// first row gets 1), so a gap left by a delete never makes two entries share a
			// priority, and this is saved.
			if (projectDescriptions.get(position).getPriority() == 0) {
				int priority = position == 0 ? 1 : projectDescriptions.get(position - 1).getPriority() + 1;
				projectDescriptions.get(position).setPriority(priority);
				// The adapter's list and the fragment's list are the same object, so this line
				// sets the same entry again.
				ProjectsTab.this.projectDescriptions.get(position).setPriority(priority);
				// Saving here keeps the assigned priority, so the next load reads it instead of 0.
				databaseHelper.updateProjectDescription(projectDescriptions.get(position));
			}
			// hiding up and down icons at the ends of the list
			if (position == 0)
				rl_up.setVisibility(View.INVISIBLE);
			if (position == projectDescriptions.size() - 1) {
				rl_down.setVisibility(View.INVISIBLE);
			}
			// A single row has both arrows GONE, which frees their space. A row at one end only
			// hides one arrow as INVISIBLE, which keeps its space.
			if (projectDescriptions.size() == 1) {
				rl_up.setVisibility(View.GONE);
				rl_down.setVisibility(View.GONE);
			}
			// Each button keeps its row position as a tag. The click handlers read it back with
			// Integer.parseInt.
			elv_edit.setTag(position);
			rl_delete.setTag(position);
			rl_up.setTag(position);
			rl_down.setTag(position);
			elv_edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogCreateProject(1, Integer.parseInt(v.getTag().toString()));

				}
			});
			rl_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogDelete(Integer.parseInt(v.getTag().toString()));

				}
			});
			rl_up.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int currentPos = Integer.parseInt(v.getTag().toString());
					if (currentPos > 0) {
						// Swaps priority with the row above, saves both entries, then swaps their
						// list slots so list order still follows priority. For example, 5 above
						// and 7 here become 7 and 5, and the entry now holding 5 moves up.
						int currentPriority = projectDescriptions.get(currentPos).getPriority();
						projectDescriptions.get(currentPos).setPriority(
								projectDescriptions.get(currentPos - 1).getPriority());
						projectDescriptions.get(currentPos - 1).setPriority(currentPriority);
						databaseHelper.updateProjectDescription(projectDescriptions.get(currentPos));
						databaseHelper.updateProjectDescription(projectDescriptions.get(currentPos - 1));
						Collections.swap(projectDescriptions, currentPos, currentPos - 1);
						adapter.notifyDataSetChanged();
					}

				}
			});
			rl_down.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int currentPos = Integer.parseInt(v.getTag().toString());
					// Same as the up case, but with the row below. The last row has no row below,
					// so it is skipped.
					if (currentPos < projectDescriptions.size() - 1) {
						int currentPriority = projectDescriptions.get(currentPos).getPriority();
						projectDescriptions.get(currentPos).setPriority(
								projectDescriptions.get(currentPos + 1).getPriority());
						projectDescriptions.get(currentPos + 1).setPriority(currentPriority);
						databaseHelper.updateProjectDescription(projectDescriptions.get(currentPos));
						databaseHelper.updateProjectDescription(projectDescriptions.get(currentPos + 1));
						Collections.swap(projectDescriptions, currentPos, currentPos + 1);
						adapter.notifyDataSetChanged();
					}
				}
			});

			return view;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = null;
		context = getActivity();
		view = inflater.inflate(R.layout.education_qualification_tab, container, false);
		fab = view.findViewById(R.id.fab);
		listView = view.findViewById(R.id.lv_data_list);
		projectDescriptions = new ArrayList<ProjectDescription>();
		databaseHelper = new DatabaseHelper(getActivity());

		try {
			// If loading throws, the error is printed and no adapter is set on the list view.
			projectDescriptions.addAll(databaseHelper.getProjectDescription());
			if (projectDescriptions != null) {
				adapter = new DataAdapter(context, projectDescriptions);
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Add mode; the position 0 is not read in this mode.
				dialogCreateProject(0, 0);

			}
		});

		return view;
	}

}
