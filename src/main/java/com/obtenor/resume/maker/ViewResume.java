/*
 * Lists the PDF files in a resume folder on external storage and lets the user open, share or
 * delete each one. onCreate hands the adapter the same two ArrayLists that the activity fills, so
 * loadResumes only has to clear them, refill them and notify the adapter. Storage permissions are
 * checked first. If they are missing, a request is made and onRequestPermissionsResult loads the
 * list once they are granted. filePaths and fileNames are parallel: index i in one list belongs to
 * index i in the other, and row clicks and deletes depend on that.
 */
package com.obtenor.resume.maker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.obtenor.resume.maker.classes.AdsController;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

public class ViewResume extends AppCompatActivity {

    /**
     * Replaced by a new instance after each delete, so the field always points to the adapter
     * currently attached to profileList.
     */
    UserProfileAdapter profileAdapter;
    ListView profileList;
    DatabaseHelper databaseHelper;
    LinearLayout emptyNoteLayout;

    /**
     * Parallel lists shared by reference with the adapter; any add, remove or reorder must be done
     * to both in the same way.
     */
    ArrayList<String> filePaths, fileNames;


    public boolean flagCallDropboxUpload = false;
    /**
     * Both permissions are requested together under request code 1, which is the code
     * onRequestPermissionsResult matches.
     */
    String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Stops at the first permission that is not granted and returns false; an empty array returns
     * true.
     */
    boolean hasPermissions(String[] permissions) {
        int res;
        for (String perms : permissions) {
            res = ContextCompat.checkSelfPermission(this, perms);
            if (!(res == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike hasPermissions, this checks the fixed storagePermissions and, at the first missing
     * one, requests all of them at once before returning false; the answer arrives later through
     * onRequestPermissionsResult, so a caller must not load files on a false result.
     */
    boolean ensurePermissions() {
        int res;
        for (String perms : storagePermissions) {
            res = ContextCompat.checkSelfPermission(this, perms);
            if (!(res == PackageManager.PERMISSION_GRANTED)) {
                //permission denied
                ActivityCompat.requestPermissions(this, storagePermissions, 1);
                return false;
            }
        }
        //permission granted
        return true;
    }


    void loadResumes() {
        // Both lists are cleared first so that a second call, such as the one after a permission
        // grant, does not add every file twice.
        fileNames.clear();
        filePaths.clear();
        try {
            // Const.directory_resume is appended directly to the storage root path, so it must
            // start with a path separator.
            File dir = new File(Environment.getExternalStorageDirectory() + Const.directory_resume);
            if (dir.exists()) {
                // listFiles returns null if the directory cannot be read; the loop then throws,
                // and the catch below leaves both lists empty.
                File[] list = dir.listFiles();

                for (int i = 0; i < list.length; i++) {
                    // The match is case-sensitive on the full path, so a file named "CV.PDF" is
                    // not listed.
                    if (list[i].getAbsolutePath().toString().endsWith(".pdf")) {
                        filePaths.add(list[i].getAbsolutePath().toString());
                        fileNames.add(list[i].getName().toString());
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing folder, a folder with no PDFs, or an exception all end here with the empty
        // note shown.
        if (filePaths.size() == 0) {
            emptyNoteLayout.setVisibility(View.VISIBLE);
        } else {
            emptyNoteLayout.setVisibility(View.GONE);

            // Both lists are reversed in the same way, so the pairs stay aligned; the rows appear
            // in the reverse of the order listFiles returned.
            Collections.reverse(filePaths);
            Collections.reverse(fileNames);
            profileAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_resume);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar cannot be null here because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        databaseHelper = new DatabaseHelper(this);
        profileList = findViewById(R.id.profile_list);
        emptyNoteLayout = findViewById(R.id.txt_note);

        filePaths = new ArrayList<>();
        fileNames = new ArrayList<>();
        // The adapter receives the same list objects, so later changes made in loadResumes show up
        // after notifyDataSetChanged.
        profileAdapter = new UserProfileAdapter(this, filePaths, fileNames);
        profileList.setAdapter(profileAdapter);

        //Admob Ads
        AdView mAdView = findViewById(R.id.adView);
        // A banner is requested only when a network is available, while the interstitial below is
        // requested in every case.
        if (Const.isNetworkAvailable(ViewResume.this)) {
            TextView textView = findViewById(R.id.txtAdsText);
            AdsController.getInstance(ViewResume.this).bannerAds(mAdView, textView);
        }


        // When permission is missing, loading waits for onRequestPermissionsResult instead of
        // happening here.
        if (ensurePermissions())
            loadResumes();

        AdsController.getInstance(this).showInterstitial();

    }


    /**
     * getItem and getItemId return the position itself rather than a path, so the click handlers
     * look up filePaths through the position stored in each view's tag.
     */
    public class UserProfileAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private ArrayList<String> dataListPath;
        private ArrayList<String> dataListName;

        public UserProfileAdapter(Activity a, ArrayList<String> filePathList, ArrayList<String> fileNameList) {
            activity = a;
            dataListPath = filePathList;
            dataListName = fileNameList;
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count comes from the paths list alone, and getView reads fileNames at the same
            // index, so both lists must be the same size.
            return dataListPath.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused.
            View vi = inflater.inflate(R.layout.item_manage_profile_new, null);
            TextView profileName = vi.findViewById(R.id.profile_title);
            ImageView shareProfile = vi.findViewById(R.id.img_share);
            ImageView deleteProfile = vi.findViewById(R.id.img_delete);
            ImageView arrow = vi.findViewById(R.id.arrow);

            shareProfile.setVisibility(View.VISIBLE);
            deleteProfile.setVisibility(View.VISIBLE);

            // file name without the ".pdf" extension
            profileName.setText(dataListName.get(position).substring(0, dataListName.get(position).length() - 4));
            // The row and each icon store the index as a boxed Integer tag, and each listener
            // reads it back with Integer.parseInt(v.getTag().toString()).
            vi.setTag(position);
            shareProfile.setTag(position);
            deleteProfile.setTag(position);
            arrow.setTag(position);

            vi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    int position = Integer.parseInt(v.getTag().toString());
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(Uri.fromFile(new File(filePaths.get(position))), "application/pdf");
                    // FLAG_ACTIVITY_CLEAR_TOP is set with setFlags, which replaces any flags the
                    // intent already had.
                    target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    try {
                        startActivity(target);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ViewResume.this, "No Application available to open pdf file", Toast.LENGTH_LONG).show();
                    }


                }
            });
            // The arrow icon repeats the row-tap handler exactly, so both open the same PDF viewer
            // intent.
            arrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    int position = Integer.parseInt(v.getTag().toString());
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(Uri.fromFile(new File(filePaths.get(position))), "application/pdf");
                    target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    try {
                        startActivity(target);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ViewResume.this, "No Application available to open pdf file", Toast.LENGTH_LONG).show();
                    }


                }
            });


            // Sends the PDF as a content URI, with the app name as subject and Const.shareText as
            // body.
            shareProfile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    int position = Integer.parseInt(v.getTag().toString());
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, Const.shareText);
                    // The authority is the package name plus ".fileprovider" and must match a
                    // provider declared in the manifest, and the file must lie under a path that
                    // provider exposes, or getUriForFile throws IllegalArgumentException.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ViewResume.this, getPackageName() + ".fileprovider", new File(filePaths.get(position))));
                    share.setType("application/pdf");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(share);

                }
            });


            deleteProfile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Declared final so the dialog callback can still use the index after this
                    // click handler returns.
                    final int position = Integer.parseInt(v.getTag().toString());

                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setMessage("Are you sure you want to delete Resume?");
                    alert.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //delete pdf file
                            File file = new File(filePaths.get(position));
                            if (file.exists()) {
                                // The entry is removed from both lists below whatever delete
                                // returns.
                                file.delete();
                            }

                            // Both removals use remove(int) at the same index, which keeps the
                            // lists aligned.
                            filePaths.remove(position);
                            fileNames.remove(position);

                            // Attaching a fresh adapter over the same lists rebuilds every row, so
                            // each tag matches the shifted indices; for example, after deleting
                            // index 1 of 3, the old index 2 row is redrawn with tag 1.
                            profileAdapter = new UserProfileAdapter(ViewResume.this, filePaths, fileNames);
                            profileList.setAdapter(profileAdapter);


                            // This only shows the empty note and never hides it, because a delete
                            // can only leave the list the same size or empty.
                            if (filePaths.size() == 0) {
                                emptyNoteLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // The cancel handler does nothing; the dialog closes itself when the button is
                    // pressed.
                    alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();

                }
            });

            return vi;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Request code 1 is the code ensurePermissions uses.
        if (requestCode == 1) {
            // Rather than reading grantResults, this re-checks the current grant state of the
            // returned permissions with checkSelfPermission through hasPermissions.
            if (hasPermissions(permission)) {
                loadResumes();
            } else {
                Toast.makeText(ViewResume.this, "Not permitted", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
