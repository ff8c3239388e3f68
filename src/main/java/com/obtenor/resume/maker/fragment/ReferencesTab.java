/*
 * Shows stored references in a list, lets the user add, edit, delete and reorder them, and saves
 * each change through DatabaseHelper. onCreateView loads every reference into a list that the
 * fragment and its DataAdapter share. The floating button opens the entry dialog in add mode. Rows
 * keep their position in tags used by the edit, delete, up and down buttons, and each change is
 * saved, applied to the list and redrawn with notifyDataSetChanged. Name, designation and
 * organization are required. Email and phone are optional, but a non-empty email must match
 * emailValidator before the entry is saved.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.References;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReferencesTab extends Fragment {

	Context context;
	ListView listView;
	DataAdapter adapter;
	/**
	 * Holds the entry dialog last built. The add and cancel handlers dismiss the dialog through
	 * this field.
	 */
	AlertDialog dialog;
	FloatingActionButton fab;
	/**
	 * Shared with DataAdapter as the same list object. It is null until onCreateView runs, and the
	 * dialogs read it.
	 */
	ArrayList<References> references = null;
	DatabaseHelper databaseHelper;

	/**
	 * isEditOrAdd 1 fills the fields from the entry at editPosition and labels the button UPDATE;
	 * 0 starts with empty fields and never reads editPosition.
	 */
	public void dialogCreateRefer(final int isEditOrAdd, final int editPosition) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Reference");
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_references_description, null);

		final EditText edtName = dialogView.findViewById(R.id.edt_reference_name);
		final EditText edtDesignation = dialogView.findViewById(R.id.edt_reference_designation);
		final EditText edtOrganization = dialogView.findViewById(R.id.edt_reference_organization);
		final EditText edtEmail = dialogView.findViewById(R.id.edt_reference_email);
		final EditText edtPhone = dialogView.findViewById(R.id.edt_reference_phone);

		RelativeLayout rl_add = dialogView.findViewById(R.id.rl_add);
		TextView txt_add = dialogView.findViewById(R.id.txt_add);
		RelativeLayout rl_cancel = dialogView.findViewById(R.id.rl_cancel);

		if (isEditOrAdd == 1) {
			edtName.setText(references.get(editPosition).getRefer_name());
			edtDesignation.setText(references.get(editPosition).getRefer_designation());
			edtOrganization.setText(references.get(editPosition).getRefer_organization());
			edtEmail.setText(references.get(editPosition).getRefer_email());
			edtPhone.setText(references.get(editPosition).getRefer_phone());
			txt_add.setText("UPDATE");
		}
		builder.setView(dialogView);
		rl_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only these three fields must be non-blank after trimming. If any is blank, a
				// warning shows and the dialog stays open.
				if (edtName.getText().toString().trim().length() > 0
						&& edtDesignation.getText().toString().trim().length() > 0
						&& edtOrganization.getText().toString().trim().length() > 0) {

					// The email is checked only when its field is not empty, and the check runs on
					// the untrimmed text. A failed match shows a warning and returns, so nothing
					// is saved and the dialog stays open.
					if ((edtEmail.getText().toString().length() >= 1) && !emailValidator(edtEmail.getText().toString())) {
						Const.dialogWarning(getActivity(), "Please enter valid email address");
						return;
					}

					// insert or update data
					References rc = new References();
					rc.setRefer_name(edtName.getText().toString().trim());
					rc.setRefer_designation(edtDesignation.getText().toString().trim());
					rc.setRefer_organization(edtOrganization.getText().toString().trim());
					// An empty field is stored as an empty string, so email and phone are never
					// null in a saved entry.
					if (edtEmail.getText().toString().trim().length() == 0) {
						rc.setRefer_email("");
					} else {
						rc.setRefer_email(edtEmail.getText().toString().trim());
					}
					if (edtPhone.getText().toString().trim().length() == 0) {
						rc.setRefer_phone("");
					} else {
						rc.setRefer_phone(edtPhone.getText().toString().trim());
					}

					if (isEditOrAdd == 0) {

						// A new entry goes after the last one: priority 1 if the list is empty,
						// else the last entry's priority plus one, so a last priority of 3 gives
						// 4.
						rc.setPriority(references.isEmpty() ? 1 : references.get(references.size() - 1).getPriority() + 1);
						long _id = databaseHelper.addReferences(rc);
						// addReferences returns -1 when the insert fails. The entry is then not
						// added to the list, although the dialog still closes below.
						if (_id != -1) {
							rc.setId(_id);
							references.add(rc);

						}

					} else {
						// The id and priority are kept from the old entry, and it is saved before
						// the list slot is replaced.
						rc.setId(references.get(editPosition).getId());
						rc.setPriority(references.get(editPosition).getPriority());
						databaseHelper.updateReferences(rc);

						references.set(editPosition, rc);

					}
					// Runs after both add and update. The interstitial follows only a save.
					adapter.notifyDataSetChanged();
					dialog.dismiss();
					AdsController.getInstance(getActivity()).showInterstitial();
				} else {
					Const.dialogWarning(getActivity(), "Please enter all the details");
				}

			}
		});

		rl_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		// Set before show, so the add and cancel handlers above dismiss this dialog. Taps outside
		// do not close it.
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// Delete dialog
	public void dialogDelete(final int position) {
		// On OK the reference is deleted from the database by its id and then removed from the
		// list. The remaining priorities are not renumbered.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage("Are you sure you want to delete?");

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				databaseHelper.deleteReferences(references.get(position).getId());
				references.remove(position);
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
	 * Draws one row per reference from the list passed in, which is the fragment's own list.
	 */
	class DataAdapter extends BaseAdapter {

		Context context;
		ArrayList<References> references = null;
		private LayoutInflater inflater;
		private View view;

		public DataAdapter(Context context, ArrayList<References> list) {
			this.context = context;
			this.references = list;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return references.size();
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

			// Each call inflates a new row, so the tags and listeners below belong only to this
			// position.
			view = inflater.inflate(R.layout.item_education_qualification, null);

			RelativeLayout elv_edit = view.findViewById(R.id.rl_edit);
			RelativeLayout rl_delete = view.findViewById(R.id.rl_delete);
			RelativeLayout rl_up = view.findViewById(R.id.rl_up);
			RelativeLayout rl_down = view.findViewById(R.id.rl_down);
			TextView txt_name = view.findViewById(R.id.txt_text1);
			TextView txt_designation = view.findViewById(R.id.txt_text2);
			TextView txt_email = view.findViewById(R.id.txt_text3);
			txt_name.setText(references.get(position).getRefer_name());
			txt_designation.setText(references.get(position).getRefer_designation());
			// The third line shows the email, which is an empty string when none was given.
			txt_email.setText(references.get(position).getRefer_email());
			// Priority 0 means unset, so one more than the row above (1 for the first row) is
			// assigned and saved; a gap left by a delete never makes two entries share a priority.
			// Both references point at the same list.
			if (references.get(position).getPriority() == 0) {
				int priority = position == 0 ? 1 : references.get(position - 1).getPriority() + 1;
				references.get(position).setPriority(priority);
				ReferencesTab.this.references.get(position).setPriority(priority);
				databaseHelper.updateReferences(references.get(position));
			}
			// hiding up and down icons at the ends of the list
			if (position == 0)
				rl_up.setVisibility(View.INVISIBLE);
			if (position == references.size() - 1) {
				rl_down.setVisibility(View.INVISIBLE);
			}
			// A single row has both arrows GONE, which frees their space. A row at one end only
			// hides one arrow as INVISIBLE.
			if (references.size() == 1) {
				rl_up.setVisibility(View.GONE);
				rl_down.setVisibility(View.GONE);
			}

			// Each button stores its row position as a tag, which the handlers parse back with
			// Integer.parseInt.
			elv_edit.setTag(position);
			rl_delete.setTag(position);
			rl_up.setTag(position);
			rl_down.setTag(position);
			elv_edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogCreateRefer(1, Integer.parseInt(v.getTag().toString()));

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
						// Swaps priority with the row above, saves both entries, then swaps the
						// list slots so order follows priority. For example, 2 above and 5 here
						// become 5 and 2, and the entry holding 2 moves up.
						int currentPriority = references.get(currentPos).getPriority();
						references.get(currentPos).setPriority(references.get(currentPos - 1).getPriority());
						references.get(currentPos - 1).setPriority(currentPriority);
						databaseHelper.updateReferences(references.get(currentPos));
						databaseHelper.updateReferences(references.get(currentPos - 1));
						Collections.swap(references, currentPos, currentPos - 1);
						adapter.notifyDataSetChanged();
					}
				}
			});
			rl_down.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int currentPos = Integer.parseInt(v.getTag().toString());
					// The last row has no row below, so it is skipped. Otherwise this does the
					// same as the up case, with the next row.
					if (currentPos < references.size() - 1) {
						int currentPriority = references.get(currentPos).getPriority();
						references.get(currentPos).setPriority(references.get(currentPos + 1).getPriority());
						references.get(currentPos + 1).setPriority(currentPriority);
						databaseHelper.updateReferences(references.get(currentPos));
						databaseHelper.updateReferences(references.get(currentPos + 1));
						Collections.swap(references, currentPos, currentPos + 1);
						adapter.notifyDataSetChanged();
					}
				}
			});

			return view;
		}
	}

	public boolean emailValidator(String email) {
		Pattern pattern;
		Matcher matcher;

		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		// The pattern is compiled again on each call.
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		context = getActivity();
		view = inflater.inflate(R.layout.education_qualification_tab, container, false);
		fab = view.findViewById(R.id.fab);
		listView = view.findViewById(R.id.lv_data_list);
		databaseHelper = new DatabaseHelper(getActivity());
		references = new ArrayList<References>();

		try {
			// If loading throws, the error is printed and no adapter is set on the list view.
			references.addAll(databaseHelper.getReferences());
			if (references != null) {
				adapter = new DataAdapter(context, references);
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		fab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Add mode; the position 0 is not read in this mode.
				dialogCreateRefer(0, 0);

			}
		});

		return view;
	}

}
