/*
 * Lists the stored profiles and is the starting point for the rest of the app. onResume refills
 * the shared profiles list from databaseHelper, and ProfileAdapter draws rows from that same list.
 * Row taps, long presses, the arrow, the delete icon and the add button call the dialog and open
 * methods. Each of these writes the chosen profile's id into the static Const.profileId before it
 * starts another screen, so that id acts as shared state between screens. A rename or a delete
 * reloads the list in place; an add moves straight to NewProfile.
 */
package com.obtenor.resume.maker;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenor.resume.maker.classes.ContactInformation;

import java.util.ArrayList;

/**
 * The home screen: lists the profiles and leads to everything else.
 */
public class ManageProfile extends AppCompatActivity {

    /**
     * Created in onCreate; every read and write of profiles goes through it, so it must exist
     * before onResume calls loadProfiles.
     */
    DatabaseHelper databaseHelper;
    /**
     * The one list instance the adapter reads. It is cleared and refilled, never replaced, so the
     * adapter always sees the current contents.
     */
    ArrayList<ContactInformation> profiles = new ArrayList<ContactInformation>();
    ProfileAdapter profileAdapter;
    /**
     * Shown only when the list is empty, as the placeholder for an empty screen.
     */
    TextView emptyNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Const.setStatusBarColor(this, this);

        // onCreate always runs before the first onResume, so the helper, the note view and the
        // adapter are ready when loadProfiles first runs.
        databaseHelper = new DatabaseHelper(this);
        emptyNote = findViewById(R.id.txt_note);

        RecyclerView profileList = findViewById(R.id.profile_list);
        profileList.setLayoutManager(new LinearLayoutManager(this));
        profileAdapter = new ProfileAdapter();
        profileList.setAdapter(profileAdapter);

        FloatingActionButton addButton = findViewById(R.id.fab);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogProfileName(null);
            }
        });

        // The formats export their PDFs to external storage, so ask for it here, as ViewResume does.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only the write permission is checked, but read and write are asked for together
            // under request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up profiles added, renamed or deleted on other screens
        // once the user comes back.
        loadProfiles();
    }

    /**
     * Replaces the list contents from the database, shows or hides the empty note, then tells the
     * adapter. The refill has to happen before notifyDataSetChanged, or the rows would show stale
     * data.
     */
    void loadProfiles() {
        profiles.clear();
        profiles.addAll(databaseHelper.getProfileList());
        emptyNote.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
        profileAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for a profile name. With no profile it adds one and opens it for editing; otherwise it
     * renames that profile.
     */
    void dialogProfileName(final ContactInformation profile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(profile == null ? "New Profile" : "Rename Profile");
        final EditText nameField = new EditText(this);
        nameField.setHint("Profile name");
        if (profile != null) {
            nameField.setText(profile.getName());
        }
        builder.setView(nameField);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed, so a name of spaces only counts as empty and triggers the warning. The
                // dialog still closes, and the user has to open it again.
                String name = nameField.getText().toString().trim();
                if (name.length() == 0) {
                    Const.dialogWarning(ManageProfile.this, "Enter profile name");
                } else if (profile == null) {
                    // The new id returned by addProfile becomes Const.profileId before NewProfile
                    // opens, just as a tap on an existing row sets it.
                    Const.profileId = databaseHelper.addProfile(name);
                    openProfile(name);
                } else {
                    // A rename leaves Const.profileId unchanged; the reload shows the new name in
                    // the list.
                    databaseHelper.updateProfile(profile.getId(), name);
                    loadProfiles();
                }
            }
        });
        builder.setNegativeButton("CANCEL", null);
        builder.show();
    }

    /**
     * Only the name travels as the "profilename" extra. The profile id travels through
     * Const.profileId, which every caller sets first.
     */
    void openProfile(String name) {
        Intent intent = new Intent(this, NewProfile.class);
        intent.putExtra("profilename", name);
        startActivity(intent);
    }

    void dialogDelete(final ContactInformation profile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to delete " + profile.getName() + "?");
        builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After the delete, Const.profileId still holds the removed profile's id.
                Const.profileId = profile.getId();
                databaseHelper.deleteProfile(profile.getId());
                loadProfiles();
            }
        });
        builder.setNegativeButton("CANCEL", null);
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manage_profile_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item starts its screen and returns true; any other id falls through to the
        // default handling.
        switch (item.getItemId()) {
            case R.id.menu_saved_resumes:
                startActivity(new Intent(this, ViewResume.class));
                return true;
            case R.id.menu_cover_letter:
                startActivity(new Intent(this, CoverLetterActivity.class));
                return true;
            case R.id.menu_interview_questions:
                startActivity(new Intent(this, InterviewQuestions.class));
                return true;
            case R.id.menu_how_to_use:
                startActivity(new Intent(this, HowtouseActivity.class));
                return true;
            case R.id.menu_notifications:
                startActivity(new Intent(this, NotificationActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the outer profiles list directly, so its row count always equals profiles.size().
     */
    class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            ImageView delete, arrow;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.profile_title);
                delete = itemView.findViewById(R.id.img_delete);
                arrow = itemView.findViewById(R.id.arrow);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_profile_new, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The listeners below are rebuilt on every bind. A recycled holder therefore always
            // acts on the profile at its current position, not on an earlier one.
            final ContactInformation profile = profiles.get(position);
            holder.title.setText(profile.getName());
            // Set on every bind, so a recycled row can never keep a hidden delete icon.
            holder.delete.setVisibility(View.VISIBLE);

            // A tap edits the profile, the arrow opens its resume formats.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Const.profileId = profile.getId();
                    openProfile(profile.getName());
                }
            });
            // Returning true consumes the long press, so the plain click listener does not also
            // fire and open the profile.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dialogProfileName(profile);
                    return true;
                }
            });
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Const.profileId = profile.getId();
                    Intent intent = new Intent(ManageProfile.this, PreviewImageActivity.class);
                    // This screen receives the name under "profilenamenew", a different key from
                    // the "profilename" that openProfile sends.
                    intent.putExtra("profilenamenew", profile.getName());
                    startActivity(intent);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDelete(profile);
                }
            });
        }

        @Override
        public int getItemCount() {
            return profiles.size();
        }
    }
}
