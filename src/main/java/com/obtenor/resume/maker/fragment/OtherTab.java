/*
 * Shows and edits four resume lists (skills, achievements, hobbies and languages) inside one
 * fragment, and saves every change through DatabaseHelper. onCreateView loads each list from the
 * database into an ArrayList field and renders it as rows in its LinearLayout. The add buttons and
 * each row's edit, delete, up and down controls either open a dialog or swap priorities. Each
 * change follows the same order: write to the database, update the in-memory list, clear the
 * container, then re-render the whole list so each row's index tag matches its list position. The
 * list fields and dbHelper are shared by the dialogs and row handlers, so onCreateView must fill
 * them before any handler runs.
 */
package com.obtenor.resume.maker.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.classes.Achievements;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.Hobby;
import com.obtenor.resume.maker.classes.Languages;
import com.obtenor.resume.maker.classes.Skills;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fragment that is also the click listener for its four add buttons; row controls and dialog views
 * use their own anonymous listeners instead.
 */
public class OtherTab extends Fragment implements View.OnClickListener {
    /**
     * Each dialog is kept in a field so the listeners on its custom add and cancel views, which
     * are not dialog buttons, can dismiss it; the field is reassigned each time a dialog of that
     * kind opens.
     */
    AlertDialog achievementDialog;
    /**
     * In-memory copy of the stored achievements in display order; the row tagged i in
     * achievementsList refers to achievements.get(i). onCreateView replaces this null with a new
     * list.
     */
    ArrayList<Achievements> achievements = null;
    LinearLayout achievementsList;
    /**
     * Activity captured in onCreateView and used to inflate rows after a dialog save or delete;
     * the move handlers pass getActivity() instead.
     */
    Context activityContext;
    TextView addAchievementsText;
    TextView addHobbyText;
    TextView addLanguageText;
    TextView addSkillsText;
    /**
     * Created in onCreateView, so no dialog or row handler may run before the view is built.
     */
    DatabaseHelper dbHelper;
    AlertDialog hobbyDialog;
    ArrayList<Hobby> hobbies = null;
    LinearLayout hobbyList;
    AlertDialog languageDialog;
    ArrayList<Languages> languages = null;
    LinearLayout languageList;
    ScrollView scrollView;
    AlertDialog skillDialog;
    /**
     * The four ArrayList fields share one rule: list position equals the index tag on the rendered
     * row, which holds only while every change is followed by a full re-render.
     */
    ArrayList<Skills> skills = null;
    LinearLayout skillsList;

    @Override
    public void onClick(View v) {
        // Each add button opens its dialog in add mode. The index argument is ignored when
        // mode is 0.
        if (v.getId() == R.id.txt_add_skills) {
            dialogCreateSkills(0, 0);
        } else if (v.getId() == R.id.txt_add_achievements) {
            dialogCreateAchievements(0, 0);
        } else if (v.getId() == R.id.txt_add_hobby) {
            dialogHobby(0, 0);
        } else if (v.getId() == R.id.txt_add_language) {
            dialogCreateLanguage(0, 0);
        }
    }

    // mode: 0 adds a new entry, 1 edits the entry at index i
    public void dialogCreateSkills(final int mode, final int i) {
        // getActivity() must be non-null here, so this runs only while the fragment is attached,
        // as it is when called from clicks on its own views.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Your Skills");
        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view to the
        // dialog.
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_skill, null);
        final EditText skillTitle = inflate.findViewById(R.id.title);
        final EditText skillDetail = inflate.findViewById(R.id.description);
        RelativeLayout addskill = inflate.findViewById(R.id.rl_add);
        RelativeLayout cancel = inflate.findViewById(R.id.rl_cancel);
        TextView Text = inflate.findViewById(R.id.txt_add);
        // Edit mode pre-fills both fields and relabels the add view; i must be a valid index into
        // skills, or get throws IndexOutOfBoundsException.
        if (mode == 1) {
            skillTitle.setText(this.skills.get(i).getSkill_title());
            skillDetail.setText(this.skills.get(i).getSkill_detaile());
            Text.setText("UPDATE");
        }
        alertDialogBuilder.setView(inflate);
        // Clicks on this custom view do not dismiss the dialog by themselves, which lets a failed
        // validation keep it open for correction.
        addskill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before the test, so whitespace-only input such as "   "
                // trims to length 0 and shows a warning instead of saving.
                if (skillTitle.getText().toString().trim().length() <= 0 || skillDetail.getText().toString().trim().length() <= 0) {
                    Const.dialogWarning(OtherTab.this.getActivity(), "Please enter title and description");
                    return;
                }
                // A fresh object is built in both modes; in add mode no priority is set here, and
                // setSkillsData assigns one on render when the stored value is 0.
                Skills mSkills = new Skills();
                mSkills.setSkill_title(skillTitle.getText().toString().trim());
                mSkills.setSkill_detaile(skillDetail.getText().toString().trim());
                if (mode == 0) {
                    // A returned id of -1 leaves the list unchanged, but the rows are still
                    // rebuilt, the dialog still closes and the interstitial is still requested.
                    long Id = OtherTab.this.dbHelper.addSkills(mSkills);
                    if (Id != -1) {
                        mSkills.setId(Id);
                        OtherTab.this.skills.add(mSkills);
                    }
                } else {
                    // In edit mode, the new object reuses the existing id so the update targets
                    // the same database row, keeps its priority, and replaces the entry in place
                    // at index i.
                    mSkills.setId(OtherTab.this.skills.get(i).getId());
                    mSkills.setPriority(OtherTab.this.skills.get(i).getPriority());
                    OtherTab.this.dbHelper.updateSkills(mSkills);
                    OtherTab.this.skills.set(i, mSkills);
                }
                // Rows are cleared before re-rendering because setSkillsData appends with addView;
                // without this, every entry would appear twice.
                OtherTab.this.skillsList.removeAllViews();
                OtherTab.this.setSkillsData(OtherTab.this.activityContext, OtherTab.this.skills);
                // skillDialog was assigned at the end of dialogCreateSkills, before any click on
                // this dialog could arrive, so it is non-null here.
                OtherTab.this.skillDialog.dismiss();
                // The interstitial is requested only after a save closes the dialog, never on
                // cancel or on a failed validation.
                AdsController.getInstance(OtherTab.this.getActivity()).showInterstitial();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherTab.this.skillDialog.dismiss();
            }
        });
        // create() runs after all listeners are attached; the listeners read skillDialog only when
        // clicked, so assigning it here is early enough.
        this.skillDialog = alertDialogBuilder.create();
        this.skillDialog.show();
    }

    /**
     * Same add and edit flow as dialogCreateSkills, applied to achievements. Mode 0 adds;
     * mode 1 edits the entry at index i.
     */
    public void dialogCreateAchievements(final int mode, final int i) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Your Achievements");
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_achievemnt, null);
        final EditText title = inflate.findViewById(R.id.title);
        final EditText description = inflate.findViewById(R.id.description);
        RelativeLayout addAchievement = inflate.findViewById(R.id.rl_add);
        RelativeLayout cancel = inflate.findViewById(R.id.rl_cancel);
        TextView Text = inflate.findViewById(R.id.txt_add);
        // i is captured when the dialog opens and used again on save to read the old id and
        // priority.
        if (mode == 1) {
            title.setText(this.achievements.get(i).getAchievement_title());
            description.setText(this.achievements.get(i).getAchievement_detail());
            Text.setText("UPDATE");
        }
        alertDialogBuilder.setView(inflate);
        addAchievement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As for skills, both trimmed fields must be non-empty; the warning leaves this
                // dialog open.
                if (title.getText().toString().trim().length() <= 0 || description.getText().toString().trim().length() <= 0) {
                    Const.dialogWarning(OtherTab.this.getActivity(), "Please enter title and description");
                    return;
                }
                Achievements mAchievements = new Achievements();
                mAchievements.setAchievement_title(title.getText().toString().trim());
                mAchievements.setAchievement_detail(description.getText().toString().trim());
                if (mode == 0) {
                    // On -1 nothing is added to achievements, yet the rows are still rebuilt
                    // below.
                    long Id = OtherTab.this.dbHelper.addAchievements(mAchievements);
                    if (Id != -1) {
                        mAchievements.setId(Id);
                        OtherTab.this.achievements.add(mAchievements);
                    }
                } else {
                    // Copying id and priority from the entry at i keeps the row's database
                    // identity and its place in the order; only title and detail change.
                    mAchievements.setId(OtherTab.this.achievements.get(i).getId());
                    mAchievements.setPriority(OtherTab.this.achievements.get(i).getPriority());
                    OtherTab.this.dbHelper.updateAchievements(mAchievements);
                    OtherTab.this.achievements.set(i, mAchievements);
                }
                // Clearing and then rendering keeps the row tags equal to list indexes after the
                // add or replace.
                OtherTab.this.achievementsList.removeAllViews();
                OtherTab.this.setAchievementData(OtherTab.this.activityContext, OtherTab.this.achievements);
                OtherTab.this.achievementDialog.dismiss();
                AdsController.getInstance(OtherTab.this.getActivity()).showInterstitial();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherTab.this.achievementDialog.dismiss();
            }
        });
        // The field is assigned before show(), so the add and cancel listeners find this dialog
        // when they dismiss it.
        this.achievementDialog = alertDialogBuilder.create();
        this.achievementDialog.show();
    }

    /**
     * Hobby dialog with a single field. Mode 0 adds; mode 1 edits the hobby at index i,
     * which must be valid.
     */
    public void dialogHobby(final int mode, final int i) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Enter Hobby");
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_create_hobby_details, null);
        final EditText hobby = inflate.findViewById(R.id.edt_hobby);
        TextView Text = inflate.findViewById(R.id.txt_add);
        RelativeLayout addhobby = inflate.findViewById(R.id.rl_add);
        RelativeLayout cancel = inflate.findViewById(R.id.rl_cancel);
        // There is only one field to pre-fill; setHobbyData shows only the hobby text.
        if (mode == 1) {
            hobby.setText(this.hobbies.get(i).getHobby());
            Text.setText("UPDATE");
        }
        alertDialogBuilder.setView(inflate);
        addhobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to length 0, so it warns and keeps the dialog open.
                if (hobby.getText().toString().trim().length() <= 0) {
                    Const.dialogWarning(OtherTab.this.getActivity(), "Please Enter Hobby");
                    return;
                }
                Hobby mHobby = new Hobby();
                mHobby.setHobby(hobby.getText().toString().trim());
                // In add mode the new hobby has no priority set here; the render pass numbers it
                // if it is stored as 0.
                if (mode == 0) {
                    long Id = OtherTab.this.dbHelper.addHobby(mHobby);
                    if (Id != -1) {
                        mHobby.setId(Id);
                        OtherTab.this.hobbies.add(mHobby);
                    }
                } else {
                    // The replacement keeps the old id and priority, so the update changes only
                    // the text of the same row.
                    mHobby.setId(OtherTab.this.hobbies.get(i).getId());
                    mHobby.setPriority(OtherTab.this.hobbies.get(i).getPriority());
                    OtherTab.this.dbHelper.updateHobby(mHobby);
                    OtherTab.this.hobbies.set(i, mHobby);
                }
                // Clear-then-render renumbers every row tag from 0 to match the updated hobbies
                // list.
                OtherTab.this.hobbyList.removeAllViews();
                OtherTab.this.setHobbyData(OtherTab.this.activityContext, OtherTab.this.hobbies);
                OtherTab.this.hobbyDialog.dismiss();
                AdsController.getInstance(OtherTab.this.getActivity()).showInterstitial();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherTab.this.hobbyDialog.dismiss();
            }
        });
        this.hobbyDialog = alertDialogBuilder.create();
        this.hobbyDialog.show();
    }

    /**
     * Language dialog with a single field. Mode 0 adds; mode 1 edits the language at index
     * i, which must be valid. The stored value is trimmed.
     */
    public void dialogCreateLanguage(final int mode, final int i) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Enter Language");
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_create_language, null);
        final EditText language = inflate.findViewById(R.id.edt_lang);
        TextView textAdd = inflate.findViewById(R.id.txt_add);
        RelativeLayout rladd = inflate.findViewById(R.id.rl_add);
        RelativeLayout relCancel = inflate.findViewById(R.id.rl_cancel);
        if (mode == 1) {
            language.setText(this.languages.get(i).getLanguage());
            textAdd.setText("UPDATE");
        }
        alertDialogBuilder.setView(inflate);
        rladd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other dialogs, empty or whitespace-only input shows no warning: the
                // click does nothing and the dialog stays open.
                if (language.getText().toString().trim().length() > 0) {
                    Languages mlanguage = new Languages();
                    mlanguage.setLanguage(language.getText().toString().trim());
                    if (mode == 0) {
                        // A returned id of -1 adds nothing to languages, but the list is still
                        // rebuilt and the dialog closed.
                        long Id = OtherTab.this.dbHelper.addLanguages(mlanguage);
                        if (Id != -1) {
                            mlanguage.setId(Id);
                            OtherTab.this.languages.add(mlanguage);
                        }
                    } else {
                        // The edited entry keeps its id and priority, so its database row and its
                        // position stay the same.
                        mlanguage.setId(OtherTab.this.languages.get(i).getId());
                        mlanguage.setPriority(OtherTab.this.languages.get(i).getPriority());
                        OtherTab.this.dbHelper.updateLanguages(mlanguage);
                        OtherTab.this.languages.set(i, mlanguage);
                    }
                    // Rows are cleared first because setLanguageData only appends.
                    OtherTab.this.languageList.removeAllViews();
                    OtherTab.this.setLanguageData(OtherTab.this.activityContext, OtherTab.this.languages);
                    OtherTab.this.languageDialog.dismiss();
                    AdsController.getInstance(OtherTab.this.getActivity()).showInterstitial();
                }
            }
        });
        relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherTab.this.languageDialog.dismiss();
            }
        });
        this.languageDialog = alertDialogBuilder.create();
        this.languageDialog.show();
    }

    // type: 1 skills, 2 achievements, 3 hobbies, 4 languages
    public void dialogDelete(final int type, final int position) {
        // Confirmation dialog with standard buttons, which close the dialog after their listeners
        // run, so neither listener calls dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is read from the list before remove(position), because after removal that
                // index holds the next entry or is out of range.
                if (type == 1) {
                    OtherTab.this.dbHelper.deleteSkills(OtherTab.this.skills.get(position).getId());
                    // The remaining entries keep their priorities, so deleting the middle of 1, 2,
                    // 3 leaves 1 and 3; the render pass only fills in priorities equal to 0.
                    OtherTab.this.skills.remove(position);
                    // Rebuilding renumbers the tags, so the row that was at position + 1 now
                    // carries position.
                    OtherTab.this.skillsList.removeAllViews();
                    OtherTab.this.setSkillsData(OtherTab.this.activityContext, OtherTab.this.skills);
                } else if (type == 2) {
                    OtherTab.this.dbHelper.deleteAchievements(OtherTab.this.achievements.get(position).getId());
                    OtherTab.this.achievements.remove(position);
                    OtherTab.this.achievementsList.removeAllViews();
                    OtherTab.this.setAchievementData(OtherTab.this.activityContext, OtherTab.this.achievements);
                } else if (type == 3) {
                    OtherTab.this.dbHelper.deleteHobby(OtherTab.this.hobbies.get(position).getId());
                    OtherTab.this.hobbies.remove(position);
                    OtherTab.this.hobbyList.removeAllViews();
                    OtherTab.this.setHobbyData(OtherTab.this.activityContext, OtherTab.this.hobbies);
                } else if (type == 4) {
                    OtherTab.this.dbHelper.deleteLanguages(OtherTab.this.languages.get(position).getId());
                    OtherTab.this.languages.remove(position);
                    OtherTab.this.languageList.removeAllViews();
                    OtherTab.this.setLanguageData(OtherTab.this.activityContext, OtherTab.this.languages);
                }
            }
        });
        // Empty listener: the button only closes the dialog, leaving the database and lists
        // unchanged.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View Rootview = inflater.inflate(R.layout.other_tab, container, false);
        this.activityContext = getActivity();
        this.addSkillsText = Rootview.findViewById(R.id.txt_add_skills);
        this.addAchievementsText = Rootview.findViewById(R.id.txt_add_achievements);
        this.addHobbyText = Rootview.findViewById(R.id.txt_add_hobby);
        this.addLanguageText = Rootview.findViewById(R.id.txt_add_language);
        this.skillsList = Rootview.findViewById(R.id.ll_skill_list);
        this.achievementsList = Rootview.findViewById(R.id.ll_achievements_list);
        this.hobbyList = Rootview.findViewById(R.id.ll_hobby_list);
        this.languageList = Rootview.findViewById(R.id.ll_language_list);
        // dbHelper must exist before the loads below and before any click can open a dialog.
        this.dbHelper = new DatabaseHelper(getActivity());
        this.scrollView = Rootview.findViewById(R.id.scrollview);
        this.addSkillsText.setOnClickListener(this);
        this.addAchievementsText.setOnClickListener(this);
        this.addHobbyText.setOnClickListener(this);
        this.addLanguageText.setOnClickListener(this);
        // Each list is created before its load, so if the query throws, the field is still an
        // empty list rather than null and later handlers can add to it.
        this.skills = new ArrayList<>();
        // Each section has its own try block, so a failure loading one list still lets the others
        // load and render.
        try {
            // addAll puts the returned entries into this fragment's own list; display order is the
            // order in which getSkills returns them.
            this.skills.addAll(this.dbHelper.getSkills());
            if (this.skills != null) {
                setSkillsData(this.activityContext, this.skills);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.achievements = new ArrayList<>();
        try {
            // Loaded and rendered like skills; rows appear in the order getAchievements returns.
            this.achievements.addAll(this.dbHelper.getAchievements());
            if (this.achievements != null) {
                setAchievementData(this.activityContext, this.achievements);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hobbies = new ArrayList<>();
        try {
            // Hobbies load the same way; an exception here is only printed and leaves an empty
            // hobby list.
            this.hobbies.addAll(this.dbHelper.getHobby());
            if (this.hobbies != null) {
                setHobbyData(this.activityContext, this.hobbies);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.languages = new ArrayList<>();
        try {
            // Languages load last; the fragment's view is returned whether or not any load
            // succeeded.
            this.languages.addAll(this.dbHelper.getLanguages());
            if (this.languages != null) {
                setLanguageData(this.activityContext, this.languages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Rootview;
    }

    /**
     * Appends one row per skill to skillsList without clearing it, so callers remove existing rows
     * first; an empty list adds nothing.
     */
    public void setSkillsData(Context activityContext, final ArrayList<Skills> skills) {
        for (int i = 0; i < skills.size(); i++) {
            // All four lists use the shared item_hobby row layout; the inflater comes from the
            // context passed in, not from the field.
            View child = ((LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_hobby, null);
            TextView skillTitle = child.findViewById(R.id.txt_text1);
            TextView skillDetail = child.findViewById(R.id.txt_text2);
            LinearLayout divider = child.findViewById(R.id.vw);
            RelativeLayout edit = child.findViewById(R.id.rl_edit);
            RelativeLayout delete = child.findViewById(R.id.rl_delete);
            RelativeLayout moveUp = child.findViewById(R.id.rl_up);
            RelativeLayout moveDown = child.findViewById(R.id.rl_down);
            // A priority of 0 marks an entry that never got one. It gets one more than the row
            // above (the first row gets 1) and is saved at once, so the first render fixes a
            // stable order and a gap left by a delete never makes two entries share a priority.
            // Every call in this class passes the skills field, so both writes reach the same
            // object.
            if (skills.get(i).getPriority() == 0) {
                // Example: with stored priorities 1, 2, 0 the third row gets 2 + 1 = 3; a first
                // row stored as 0 gets 1.
                int priority = i == 0 ? 1 : skills.get(i - 1).getPriority() + 1;
                skills.get(i).setPriority(priority);
                this.skills.get(i).setPriority(priority);
                this.dbHelper.updateSkills(skills.get(i));
            }
            // INVISIBLE: the first row's up arrow and the last row's down arrow keep their
            // space, so the arrow columns stay aligned. With three rows, row 0 hides up, row 2
            // hides down, and row 1 shows both.
            if (i == 0) {
                moveUp.setVisibility(View.INVISIBLE);
            }
            if (i == skills.size() - 1) {
                moveDown.setVisibility(View.INVISIBLE);
            }
            // GONE: a single row cannot move, so both arrows are removed and take no space.
            // This overrides the INVISIBLE set just above.
            if (skills.size() == 1) {
                moveUp.setVisibility(View.GONE);
                moveDown.setVisibility(View.GONE);
            }
            // Tags record the row index at render time; the handlers read it back with
            // Integer.parseInt and rely on every change re-rendering the list.
            edit.setTag(i);
            delete.setTag(i);
            moveUp.setTag(i);
            moveDown.setTag(i);
            // The detail line is hidden only when the stored detail is exactly the
            // empty string, and the detail must not be null for this check.
            skillDetail.setVisibility(View.VISIBLE);
            skillTitle.setText(skills.get(i).getSkill_title());
            if (skills.get(i).getSkill_detaile().equals("")) {
                skillDetail.setVisibility(View.GONE);
            } else {
                skillDetail.setText(skills.get(i).getSkill_detaile());
            }
            // The last row hides its divider so no separator hangs below the list.
            if (i == skills.size() - 1) {
                divider.setVisibility(View.GONE);
            }
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the skill dialog in edit mode for this row's index.
                    OtherTab.this.dialogCreateSkills(1, Integer.parseInt(v.getTag().toString()));
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 tells dialogDelete to act on skills.
                    OtherTab.this.dialogDelete(1, Integer.parseInt(v.getTag().toString()));
                }
            });
            // Swaps priorities with the row above, saves both rows, then swaps the list positions
            // so list order and priority order agree. With priorities 1, 2, 3 and pos 2, item 2
            // takes 2, item 1 takes 3, and the swap puts them at 1 and 2.
            moveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    // pos > 0 keeps pos - 1 inside the list.
                    if (pos > 0) {
                        // Holds the moving row's old priority before the next line overwrites it.
                        int Priority = skills.get(pos).getPriority();
                        OtherTab.this.skills.get(pos).setPriority(skills.get(pos - 1).getPriority());
                        OtherTab.this.skills.get(pos - 1).setPriority(Priority);
                        OtherTab.this.dbHelper.updateSkills(OtherTab.this.skills.get(pos));
                        OtherTab.this.dbHelper.updateSkills(OtherTab.this.skills.get(pos - 1));
                        // Collections.swap moves only list positions; the priorities were
                        // exchanged first, so each object carries its new value into its new slot.
                        Collections.swap(OtherTab.this.skills, pos, pos - 1);
                        OtherTab.this.skillsList.removeAllViews();
                        OtherTab.this.setSkillsData(OtherTab.this.getActivity(), OtherTab.this.skills);
                    }
                }
            });
            moveDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    // Mirror of move up using pos + 1; pos < size - 1 keeps pos + 1 in range. With
                    // priorities 1, 2, 3 and pos 0, the first item takes 2, the second takes 1,
                    // and the swap places them at 1 and 0.
                    if (pos < skills.size() - 1) {
                        int Priority = skills.get(pos).getPriority();
                        OtherTab.this.skills.get(pos).setPriority(skills.get(pos + 1).getPriority());
                        OtherTab.this.skills.get(pos + 1).setPriority(Priority);
                        OtherTab.this.dbHelper.updateSkills(OtherTab.this.skills.get(pos));
                        OtherTab.this.dbHelper.updateSkills(OtherTab.this.skills.get(pos + 1));
                        // Both rows are saved before the swap, while pos and pos + 1 still point
                        // at the objects that were just changed.
                        Collections.swap(OtherTab.this.skills, pos, pos + 1);
                        OtherTab.this.skillsList.removeAllViews();
                        OtherTab.this.setSkillsData(OtherTab.this.getActivity(), OtherTab.this.skills);
                    }
                }
            });
            // The row is added after all its listeners are set, so it is fully wired when it
            // appears.
            this.skillsList.addView(child);
        }
    }

    /**
     * Renders achievements the same way setSkillsData renders skills: it fills priorities of 0,
     * sets arrows, tags and both texts, and appends rows without clearing achievementsList.
     */
    public void setAchievementData(Context activityContext, final ArrayList<Achievements> achievements) {
        for (int i = 0; i < achievements.size(); i++) {
            View child = ((LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_hobby, null);
            TextView achievementTitle = child.findViewById(R.id.txt_text1);
            TextView achievementDetail = child.findViewById(R.id.txt_text2);
            LinearLayout divider = child.findViewById(R.id.vw);
            RelativeLayout edit = child.findViewById(R.id.rl_edit);
            RelativeLayout delete = child.findViewById(R.id.rl_delete);
            RelativeLayout moveUp = child.findViewById(R.id.rl_up);
            RelativeLayout moveDown = child.findViewById(R.id.rl_down);
            // A priority of 0 is replaced by one more than the row above's and saved, as for skills.
            if (achievements.get(i).getPriority() == 0) {
                // With achievements stored as 0, 0 the first row gets 1 and the second 1 + 1 = 2,
                // and both are saved.
                int priority = i == 0 ? 1 : achievements.get(i - 1).getPriority() + 1;
                achievements.get(i).setPriority(priority);
                this.achievements.get(i).setPriority(priority);
                this.dbHelper.updateAchievements(achievements.get(i));
            }
            if (i == 0) {
                moveUp.setVisibility(View.INVISIBLE);
            }
            if (i == achievements.size() - 1) {
                moveDown.setVisibility(View.INVISIBLE);
            }
            if (achievements.size() == 1) {
                moveUp.setVisibility(View.GONE);
                moveDown.setVisibility(View.GONE);
            }
            edit.setTag(i);
            delete.setTag(i);
            moveUp.setTag(i);
            moveDown.setTag(i);
            achievementDetail.setVisibility(View.VISIBLE);
            achievementTitle.setText(achievements.get(i).getAchievement_title());
            // Same empty-detail rule as for skills: only an exact empty string hides the second
            // line.
            if (achievements.get(i).getAchievement_detail().equals("")) {
                achievementDetail.setVisibility(View.GONE);
            } else {
                achievementDetail.setText(achievements.get(i).getAchievement_detail());
            }
            if (i == achievements.size() - 1) {
                divider.setVisibility(View.GONE);
            }
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the achievement dialog in edit mode for the tagged index.
                    OtherTab.this.dialogCreateAchievements(1, Integer.parseInt(v.getTag().toString()));
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 tells dialogDelete to act on achievements.
                    OtherTab.this.dialogDelete(2, Integer.parseInt(v.getTag().toString()));
                }
            });
            moveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    if (pos > 0) {
                        // Saves this row's old priority, which the row above takes in the swap.
                        int Priority = achievements.get(pos).getPriority();
                        OtherTab.this.achievements.get(pos).setPriority(achievements.get(pos - 1).getPriority());
                        OtherTab.this.achievements.get(pos - 1).setPriority(Priority);
                        OtherTab.this.dbHelper.updateAchievements(OtherTab.this.achievements.get(pos));
                        OtherTab.this.dbHelper.updateAchievements(OtherTab.this.achievements.get(pos - 1));
                        // The list swap follows the priority swap and the two saves, so the next
                        // render shows the new order.
                        Collections.swap(OtherTab.this.achievements, pos, pos - 1);
                        OtherTab.this.achievementsList.removeAllViews();
                        OtherTab.this.setAchievementData(OtherTab.this.getActivity(), OtherTab.this.achievements);
                    }
                }
            });
            moveDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    // The bound check stops the last row from reading past the end of the list.
                    if (pos < achievements.size() - 1) {
                        int Priority = achievements.get(pos).getPriority();
                        OtherTab.this.achievements.get(pos).setPriority(achievements.get(pos + 1).getPriority());
                        OtherTab.this.achievements.get(pos + 1).setPriority(Priority);
                        OtherTab.this.dbHelper.updateAchievements(OtherTab.this.achievements.get(pos));
                        OtherTab.this.dbHelper.updateAchievements(OtherTab.this.achievements.get(pos + 1));
                        Collections.swap(OtherTab.this.achievements, pos, pos + 1);
                        OtherTab.this.achievementsList.removeAllViews();
                        OtherTab.this.setAchievementData(OtherTab.this.getActivity(), OtherTab.this.achievements);
                    }
                }
            });
            this.achievementsList.addView(child);
        }
    }

    /**
     * Renders hobbies with only the first text line set; the code here never touches the second
     * line of item_hobby.
     */
    public void setHobbyData(Context activityContext, final ArrayList<Hobby> hobby) {
        for (int i = 0; i < hobby.size(); i++) {
            View child = ((LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_hobby, null);
            TextView HobbyName = child.findViewById(R.id.txt_text1);
            LinearLayout divider = child.findViewById(R.id.vw);
            RelativeLayout edit = child.findViewById(R.id.rl_edit);
            RelativeLayout delete = child.findViewById(R.id.rl_delete);
            RelativeLayout moveUp = child.findViewById(R.id.rl_up);
            RelativeLayout moveDown = child.findViewById(R.id.rl_down);
            // A priority of 0 is replaced by one more than the row above's and saved, as for skills.
            if (hobby.get(i).getPriority() == 0) {
                // For hobbies with priorities 3, 0 the second row gets 3 + 1 = 4.
                int priority = i == 0 ? 1 : hobby.get(i - 1).getPriority() + 1;
                hobby.get(i).setPriority(priority);
                this.hobbies.get(i).setPriority(priority);
                this.dbHelper.updateHobby(hobby.get(i));
            }
            if (i == 0) {
                moveUp.setVisibility(View.INVISIBLE);
            }
            if (i == hobby.size() - 1) {
                moveDown.setVisibility(View.INVISIBLE);
            }
            if (hobby.size() == 1) {
                moveUp.setVisibility(View.GONE);
                moveDown.setVisibility(View.GONE);
            }
            edit.setTag(i);
            delete.setTag(i);
            moveUp.setTag(i);
            moveDown.setTag(i);
            if (i == hobby.size() - 1) {
                divider.setVisibility(View.GONE);
            }
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the hobby dialog in edit mode for the tagged index.
                    OtherTab.this.dialogHobby(1, Integer.parseInt(v.getTag().toString()));
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 tells dialogDelete to act on hobbies.
                    OtherTab.this.dialogDelete(3, Integer.parseInt(v.getTag().toString()));
                }
            });
            moveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    if (pos > 0) {
                        // Exchanges priorities with the hobby above before both are saved and
                        // swapped in the list.
                        int Priority = hobby.get(pos).getPriority();
                        OtherTab.this.hobbies.get(pos).setPriority(hobby.get(pos - 1).getPriority());
                        OtherTab.this.hobbies.get(pos - 1).setPriority(Priority);
                        OtherTab.this.dbHelper.updateHobby(OtherTab.this.hobbies.get(pos));
                        OtherTab.this.dbHelper.updateHobby(OtherTab.this.hobbies.get(pos - 1));
                        Collections.swap(OtherTab.this.hobbies, pos, pos - 1);
                        OtherTab.this.hobbyList.removeAllViews();
                        OtherTab.this.setHobbyData(OtherTab.this.getActivity(), OtherTab.this.hobbies);
                    }
                }
            });
            moveDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    // Down is allowed for every row but the last, whose arrow is hidden anyway.
                    if (pos < hobby.size() - 1) {
                        int Priority = hobby.get(pos).getPriority();
                        OtherTab.this.hobbies.get(pos).setPriority(hobby.get(pos + 1).getPriority());
                        OtherTab.this.hobbies.get(pos + 1).setPriority(Priority);
                        OtherTab.this.dbHelper.updateHobby(OtherTab.this.hobbies.get(pos));
                        OtherTab.this.dbHelper.updateHobby(OtherTab.this.hobbies.get(pos + 1));
                        Collections.swap(OtherTab.this.hobbies, pos, pos + 1);
                        OtherTab.this.hobbyList.removeAllViews();
                        OtherTab.this.setHobbyData(OtherTab.this.getActivity(), OtherTab.this.hobbies);
                    }
                }
            });
            // The text is set after the listeners; the order makes no difference because nothing
            // reads it during setup.
            HobbyName.setText(hobby.get(i).getHobby());
            this.hobbyList.addView(child);
        }
    }

    /**
     * Renders languages like hobbies, showing only the language name on the first text line and
     * appending to languageList without clearing it.
     */
    public void setLanguageData(Context activityContext, final ArrayList<Languages> languages) {
        for (int i = 0; i < languages.size(); i++) {
            View child = ((LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_hobby, null);
            TextView languageName = child.findViewById(R.id.txt_text1);
            LinearLayout divider = child.findViewById(R.id.vw);
            RelativeLayout edit = child.findViewById(R.id.rl_edit);
            RelativeLayout delete = child.findViewById(R.id.rl_delete);
            RelativeLayout moveUp = child.findViewById(R.id.rl_up);
            RelativeLayout moveDown = child.findViewById(R.id.rl_down);
            // A priority of 0 is replaced by one more than the row above's and saved, as for skills.
            if (languages.get(i).getPriority() == 0) {
                // A language stored with priority 0 is numbered from the row above and saved at
                // once.
                int priority = i == 0 ? 1 : languages.get(i - 1).getPriority() + 1;
                languages.get(i).setPriority(priority);
                this.languages.get(i).setPriority(priority);
                this.dbHelper.updateLanguages(languages.get(i));
            }
            if (i == 0) {
                moveUp.setVisibility(View.INVISIBLE);
            }
            if (i == languages.size() - 1) {
                moveDown.setVisibility(View.INVISIBLE);
            }
            if (languages.size() == 1) {
                moveUp.setVisibility(View.GONE);
                moveDown.setVisibility(View.GONE);
            }
            // The text is set before the tags here; either order gives the same row.
            languageName.setText(languages.get(i).getLanguage());
            edit.setTag(i);
            delete.setTag(i);
            moveUp.setTag(i);
            moveDown.setTag(i);
            if (i == languages.size() - 1) {
                divider.setVisibility(View.GONE);
            }
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the language dialog in edit mode for the tagged index.
                    OtherTab.this.dialogCreateLanguage(1, Integer.parseInt(v.getTag().toString()));
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 4 tells dialogDelete to act on languages.
                    OtherTab.this.dialogDelete(4, Integer.parseInt(v.getTag().toString()));
                }
            });
            moveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    if (pos > 0) {
                        // Saves the old priority so the row above can take it in the swap.
                        int Priority = languages.get(pos).getPriority();
                        OtherTab.this.languages.get(pos).setPriority(languages.get(pos - 1).getPriority());
                        OtherTab.this.languages.get(pos - 1).setPriority(Priority);
                        OtherTab.this.dbHelper.updateLanguages(OtherTab.this.languages.get(pos));
                        OtherTab.this.dbHelper.updateLanguages(OtherTab.this.languages.get(pos - 1));
                        Collections.swap(OtherTab.this.languages, pos, pos - 1);
                        OtherTab.this.languageList.removeAllViews();
                        OtherTab.this.setLanguageData(OtherTab.this.getActivity(), OtherTab.this.languages);
                    }
                }
            });
            moveDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    // pos + 1 must exist, so the last row's handler does nothing.
                    if (pos < languages.size() - 1) {
                        int Priority = languages.get(pos).getPriority();
                        OtherTab.this.languages.get(pos).setPriority(languages.get(pos + 1).getPriority());
                        OtherTab.this.languages.get(pos + 1).setPriority(Priority);
                        OtherTab.this.dbHelper.updateLanguages(OtherTab.this.languages.get(pos));
                        OtherTab.this.dbHelper.updateLanguages(OtherTab.this.languages.get(pos + 1));
                        Collections.swap(OtherTab.this.languages, pos, pos + 1);
                        OtherTab.this.languageList.removeAllViews();
                        OtherTab.this.setLanguageData(OtherTab.this.getActivity(), OtherTab.this.languages);
                    }
                }
            });
            // Each language row is appended in list order, so the row index in languageList
            // matches its tag.
            this.languageList.addView(child);
        }
    }
}
