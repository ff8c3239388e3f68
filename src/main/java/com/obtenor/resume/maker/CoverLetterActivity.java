/*
 * Lets the user pick one of ten cover-letter templates, edit the text, and export the on-screen
 * layout as a file. Selecting a spinner entry fills the text field and sets jobTitle, which
 * becomes part of the exported file name. Each of the three action rows first checks write-storage
 * permission and then renders rootView through FileExport.saveResume, as PDF on KitKat and later
 * and as PNG before it. The result is opened in a viewer, described in a details dialog, or
 * shared. View and share raise showAdOnStart, so that onStart shows an ad dialog when the user
 * comes back from the other app.
 */
package com.obtenor.resume.maker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.AppConstants;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Date;

public class CoverLetterActivity extends AppCompatActivity {
    EditText inputText;
    Spinner spinner;
    LinearLayout rootView;
    /**
     * Captions of the three action rows; onCreate swaps their wording between PDF and PNG using
     * the same KitKat check the handlers use to pick the file type.
     */
    TextView viewText, downloadText, shareText;
    RelativeLayout viewPdfLayout, emailPdfLayout, sharePdfLayout;
    /**
     * filePath holds the path returned by the latest export, or null after a failed one. jobTitle
     * stays empty until the spinner reports a selection, so an earlier export is named
     * "_Cover_Letter_Format.pdf".
     */
    String filePath = "", jobTitle = "";
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2;
    /**
     * Request code passed with every permission request made by the three action rows.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
    private FileExport fileExport;
    /**
     * Set just before an export launches another app (view or share), and read and cleared in
     * onStart so the ad appears once on return. The email row never sets it because its dialog
     * triggers the ad itself.
     */
    Boolean showAdOnStart = false;

    /**
     * Picks the unit from the base-1024 logarithm and formats the scaled value with at most one
     * decimal. For example, 1536 gives log1024 of about 1.06, which truncates to 1, and 1536/1024
     * formats as "1.5 kB". A size of 500 gives group 0 and "500 B". Zero or a negative size
     * returns "0" with no unit.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Shows a short message dialog and, two seconds later, closes it and shows an interstitial ad;
     * onStart calls it only when a network is available.
     */
    void showAdDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CoverLetterActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        int dialogLayout = R.layout.alert_show_ads_message;
        View dialogView = inflater.inflate(dialogLayout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        // The transparent window background lets the inflated layout's own shape show. The width
        // of 500 is in pixels, and setLayout has to come after show() because the window is sized
        // only once the dialog is showing.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(500, WindowManager.LayoutParams.WRAP_CONTENT);

        // The no-argument Handler posts to the calling thread's looper, which is the main thread
        // here because onStart is the only caller.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A user who left within the two seconds took the dialog's window with the screen.
                if (isDestroyed()) return;
                dialog.dismiss();

                // The ad is requested only after the dialog is gone, so the two never overlap.
                AdsController.getInstance(CoverLetterActivity.this).showDirectCallInterstitialAds();
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_letter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Cover Letter Format");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The banner is loaded only when Const reports a network; otherwise the AdView stays as
        // the layout inflated it.
        AdView mAdView = findViewById(R.id.adView);
        if (Const.isNetworkAvailable(CoverLetterActivity.this)) {
            TextView txtAdsText = findViewById(R.id.txtAdsText);
            AdsController.getInstance(this).bannerAds(mAdView, txtAdsText);
        }
        fileExport = new FileExport();
        inputText = findViewById(R.id.editInputText);
        spinner = findViewById(R.id.spinner);
        viewText = findViewById(R.id.viewtext);
        downloadText = findViewById(R.id.downloadtext);
        shareText = findViewById(R.id.sharetext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewText.setText("View PDF");
            downloadText.setText("Download PDF");
            shareText.setText("Share PDF");
        } else {
            viewText.setText("View PNG");
            downloadText.setText("Download PNG");
            shareText.setText("Share PNG");
        }
        viewPdfLayout = findViewById(R.id.RRviewPDF);
        emailPdfLayout = findViewById(R.id.RRemailPDF);
        sharePdfLayout = findViewById(R.id.RRsharePDF);
        rootView = findViewById(R.id.rootview);
        // Export and open in an external viewer. When permission is missing, the tap only asks for
        // it and nothing is exported, so the user has to tap again after granting.
        viewPdfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionCheck = ContextCompat.checkSelfPermission(CoverLetterActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CoverLetterActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    // Set before launching the viewer so that onStart shows the ad dialog when the
                    // user returns.
                    showAdOnStart = true;
                    String type = "png";
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        type = "pdf";
                    } else {
                        type = "png";
                    }
                    // The final true argument is passed the same way by all three rows. A null
                    // result means the save failed, and the tap then does nothing more.
                    filePath = fileExport.saveResume(rootView, CoverLetterActivity.this, getResources().getString(R.string.app_name), jobTitle + "_Cover_Letter_Format." + type, true);
                    if (filePath != null) {
                        File file = null;
                        Uri uri = null;
                        Toast.makeText(CoverLetterActivity.this, "File is stored at: " + filePath, Toast.LENGTH_LONG).show();
                        MimeTypeMap map = MimeTypeMap.getSingleton();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The extension is everything after the last dot, so a path ending in
                        // "Engineer_Cover_Letter_Format.pdf" yields "pdf", which MimeTypeMap turns
                        // into application/pdf.
                        String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
                        String mimeType = map.getMimeTypeFromExtension(ext);
                        file = new File(filePath);
                        // API 22 and above get a content URI from the app's FileProvider authority
                        // (package name plus ".fileprovider"); older versions get a plain file
                        // URI.
                        if (Build.VERSION.SDK_INT > 21) {
                            uri = FileProvider.getUriForFile(CoverLetterActivity.this, getPackageName() + ".fileprovider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.setDataAndType(uri, mimeType);
                        // NO_HISTORY keeps the viewer off the back stack. The read-grant flag
                        // added next lets the viewer open the content URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(CoverLetterActivity.this, getResources().getString(R.string.activity_not_found_exception_msg), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        // Export and show a dialog with the file's name, path, date and size; no other app is
        // launched from this row.
        emailPdfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionCheck = ContextCompat.checkSelfPermission(CoverLetterActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CoverLetterActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    String type = "png";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        type = "pdf";
                    } else {
                        type = "png";
                    }
                    // On Android N and later this reflectively calls StrictMode's hidden
                    // disableDeathOnFileUriExposure so that file URIs do not throw. Any failure is
                    // only printed, and the export continues.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    filePath = fileExport.saveResume(rootView, CoverLetterActivity.this, getResources().getString(R.string.app_name), jobTitle + "_Cover_Letter_Format." + type, true);
                    if (filePath != null) {
                        android.app.AlertDialog.Builder alertDialog;
                        alertDialog = new android.app.AlertDialog.Builder(CoverLetterActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        final int dialogLayout = R.layout.resume_download_details;
                        final View dialogView = inflater.inflate(dialogLayout, null);
                        TextView txtfilename = dialogView.findViewById(R.id.txtfilename);
                        TextView txtcvname = dialogView.findViewById(R.id.txtcvname);
                        TextView txtcvpath = dialogView.findViewById(R.id.txtcvpath);
                        txtcvname.setText("Cover Letter Name");
                        txtcvpath.setText("Cover Letter Path");
                        txtfilename.setText(jobTitle + "_Cover_Letter_Format." + type);
                        TextView txtfilelocation = dialogView.findViewById(R.id.txtfilelocation);
                        txtfilelocation.setText(filePath);
                        File file = new File(filePath);
                        // If the file cannot be read, lastModified and length both give 0, so the
                        // dialog shows the epoch date and a size of "0".
                        Date d = new Date(file.lastModified());
                        String txtlength = String.valueOf(file.length());
                        int lengthInt = Integer.parseInt(txtlength);
                        TextView txtfiledate = dialogView.findViewById(R.id.txtfiledate);
                        // Concatenating the Date uses Date.toString, so the date follows that
                        // fixed format rather than the device locale.
                        txtfiledate.setText(d + "");
                        TextView txtfilesize = dialogView.findViewById(R.id.txtfilesize);
                        txtfilesize.setText(CoverLetterActivity.readableFileSize(lengthInt));
                        Button okButton = dialogView.findViewById(R.id.btncancel);
                        alertDialog.setView(dialogView);
                        final android.app.AlertDialog dialog = alertDialog.create();
                        // Only the button or the back key can close the dialog.
                        dialog.setCanceledOnTouchOutside(false);
                        // Every way of closing the dialog, including the button's cancel(), ends
                        // in this listener and its interstitial request.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                AdsController.getInstance(CoverLetterActivity.this).showDirectCallInterstitialAds();
                            }
                        });
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdsController.getInstance(CoverLetterActivity.this).showDirectCallInterstitialAds();
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        // Export and hand the file to any app that accepts ACTION_SEND. The steps up to saveResume
        // match the view row.
        sharePdfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionCheck = ContextCompat.checkSelfPermission(CoverLetterActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CoverLetterActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    showAdOnStart = true;
                    String type = "png";
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        type = "pdf";
                    } else {
                        type = "png";
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    filePath = fileExport.saveResume(rootView, CoverLetterActivity.this, getResources().getString(R.string.app_name), jobTitle + "_Cover_Letter_Format." + type, true);
                    if (filePath != null) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        // Unlike the view row, the stream always uses the FileProvider URI,
                        // whatever the API level.
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(CoverLetterActivity.this, getPackageName() + ".fileprovider", new File(filePath)));
                        // The accompanying text is the app's share message followed by the app's
                        // store page link, built from the package name.
                        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text)
                                + " \n" +
                                "https://play.google.com/store/apps/details?id=" + getPackageName());
                        // The MIME type sent is always application/pdf, whichever extension the
                        // export used.
                        share.setType("application/" + "pdf");
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);
                    }
                }
            }
        });
        // Maps spinner positions 0 to 9 onto templates CVL_1 to CVL_10 and their job titles. Any
        // other position leaves both the text and the title unchanged.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard that editing the text field may have opened, before the text
                // is replaced.
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                if (position == 0) {
                    // Setting a template overwrites whatever the user had typed in the field.
                    inputText.setText(AppConstants.CVL_1);
                    jobTitle = "Engineer";
                } else if (position == 1) {
                    inputText.setText(AppConstants.CVL_2);
                    jobTitle = "Graphic Designer";
                } else if (position == 2) {
                    inputText.setText(AppConstants.CVL_3);
                    jobTitle = "Marketing";
                } else if (position == 3) {
                    inputText.setText(AppConstants.CVL_4);
                    jobTitle = "Marketing Manager";
                } else if (position == 4) {
                    inputText.setText(AppConstants.CVL_5);
                    jobTitle = "Sales Manager";
                } else if (position == 5) {
                    inputText.setText(AppConstants.CVL_6);
                    jobTitle = "Software Developer";
                } else if (position == 6) {
                    inputText.setText(AppConstants.CVL_7);
                    jobTitle = "Pharmacist";
                } else if (position == 7) {
                    inputText.setText(AppConstants.CVL_8);
                    jobTitle = "Technical Support";
                } else if (position == 8) {
                    inputText.setText(AppConstants.CVL_9);
                    jobTitle = "Mechanical Engineer";
                } else if (position == 9) {
                    inputText.setText(AppConstants.CVL_10);
                    jobTitle = "Web Developer";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Hides the keyboard here as well, so it closes even when no entry ends up
                // selected.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        });

    }

    /**
     * Inflates the menu that holds the copy action handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cover_letter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.copy:
                // Before Honeycomb only the text-only android.text.ClipboardManager exists. Later
                // versions store a plain-text ClipData labelled "text label".
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(inputText.getText().toString());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("text label",inputText.getText().toString());
                    clipboard.setPrimaryClip(clip);
                }
                // The toast appears after either clipboard path. Copying is the only item handled
                // here; every item, copy included, then goes on to the superclass.
                Toast.makeText(this, "Copied Successfully", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs again whenever the activity becomes visible, which includes coming back from the viewer
     * or share target.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (showAdOnStart) {
            // Cleared before the network check, so a return without a network skips the ad and
            // does not carry it over to a later start.
            showAdOnStart = false;
            if (Const.isNetworkAvailable(CoverLetterActivity.this)) {
                showAdDialog();
            }
        }
    }
}
