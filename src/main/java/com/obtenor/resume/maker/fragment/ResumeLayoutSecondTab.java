/*
 * Renders the resume held in the static PreviewActivity.data into one of seven layouts, picked by
 * a format number from 11 to 17, and turns that rendered view into a file the user can open,
 * inspect or send. onCreateView inflates the layout and runs the fill methods one after another;
 * each method reads one part of the shared data and writes it into the view tree, hiding boxes and
 * fields that have no content. Three buttons then export the rootView through
 * FileExport.saveResume and hand the stored path to a viewer, a file-details dialog or a share
 * sheet. The buttons share exportedFilePath, formatDialog and the adPending flag, which onStart
 * reads and clears to show a short message and then an interstitial ad.
 */
package com.obtenor.resume.maker.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.FileExport;
import com.obtenor.resume.maker.PreviewActivity;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.classes.Achievements;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.CareerObjective;
import com.obtenor.resume.maker.classes.ContactInformation;
import com.obtenor.resume.maker.classes.EducationQualification;
import com.obtenor.resume.maker.classes.Hobby;
import com.obtenor.resume.maker.classes.Languages;
import com.obtenor.resume.maker.classes.ProjectDescription;
import com.obtenor.resume.maker.classes.References;
import com.obtenor.resume.maker.classes.Skills;
import com.obtenor.resume.maker.classes.WorkExperience;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class ResumeLayoutSecondTab extends Fragment {
    /**
     * Log tag; onCreateView appends the format number to it, so format 12 turns it into
     * "ResumeLayoutTab12".
     */
    private String TAG = "ResumeLayoutTab";
    /**
     * Holds the page-format dialog most recently built by any of the three buttons. Each choice
     * listener dismisses the dialog through this field, so the field has to be assigned before the
     * dialog can be tapped; create() followed by show() makes sure of that.
     */
    AlertDialog formatDialog;
    /**
     * Base of every exported file name, which is built as name + "_Resume_Format" + number + "." +
     * extension; for example "CV" with format 12 on a PDF device gives "CV_Resume_Format12.pdf".
     */
    String ResumeName;
    /**
     * Decides both the layout and which sections are filled. Values 11 to 17 are rendered; any
     * other value, including the default 0 of an instance built by the empty constructor, gets the
     * fallback layout and no content.
     */
    int ResumeFormatNumber;
    /**
     * Created in onCreateView, before any button on the inflated view can be pressed; every export
     * in this class goes through its saveResume.
     */
    FileExport fileExport;
    /**
     * Path of the last export, or null when saveResume returned null. All three buttons overwrite
     * it, and each checks it for null before building an Intent or a File from it.
     */
    String exportedFilePath = "";
    /**
     * Set to true by the view and share buttons just before another app is opened; onStart reads
     * it and clears it once the fragment is visible again, so the ad message appears only once per
     * trip away.
     */
    Boolean adPending = false;
    /**
     * Index 0 ("Single Page") makes saveResume's last argument true, and index 1 ("Multi Pages")
     * makes it false; the spaces are part of the labels shown in the dialog.
     */
    CharSequence[] pageFormatChoices = {" Single Page ", " Multi Pages "};

    /**
     * The framework rebuilds a restored fragment through this constructor after a screen turn;
     * PreviewActivity.onCreate then replaces it with one for its format.
     */
    public ResumeLayoutSecondTab() {
    }

    /**
     * Keeps the format and name only in plain fields, not in the arguments bundle, so an instance
     * rebuilt by the framework has format 0 and a null name until PreviewActivity swaps it out.
     */
    public ResumeLayoutSecondTab(int ResumeFormatNumber, String ResumeName) {
        this.ResumeFormatNumber = ResumeFormatNumber;
        this.ResumeName = ResumeName;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Turns a byte count into a short label with a 1024-based unit. Zero or negative sizes return
     * "0" with no unit.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The power of 1024 that fits the size, truncated: 1536 bytes gives
        // log10(1536)/log10(1024) ≈ 1.06, so 1 (kB); 500 bytes gives 0 (B); 1048576 bytes gives
        // exactly 2 (MB).
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // Scales the size by that power and keeps at most one decimal, with thousands grouping:
        // 1536 → 1.5 → "1.5 kB", 500 → "500 B", 1048576 → "1 MB".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Maps each format from 11 to 17 to its own resume layout. Any other number inflates the
     * education tab layout instead, and every fill method then does nothing because they all test
     * for 11 to 17. The view is not attached to the container here; the fragment framework
     * attaches the returned view.
     */
    View inflateResumeLayout(LayoutInflater inflater, ViewGroup container) {
        if (ResumeFormatNumber == 11) return inflater.inflate(R.layout.resume_layout_eleven, container, false);
        else if (ResumeFormatNumber == 12) return inflater.inflate(R.layout.resume_layout_twelve, container, false);
        else if (ResumeFormatNumber == 13)
            return inflater.inflate(R.layout.resume_layout_thirteen, container, false);
        else if (ResumeFormatNumber == 14)
            return inflater.inflate(R.layout.resume_layout_fourteen, container, false);
        else if (ResumeFormatNumber == 15)
            return inflater.inflate(R.layout.resume_layout_fifteen, container, false);
        else if (ResumeFormatNumber == 16)
            return inflater.inflate(R.layout.resume_layout_sixteen, container, false);
        else if (ResumeFormatNumber == 17)
            return inflater.inflate(R.layout.resume_layout_seventeen, container, false);

        else return inflater.inflate(R.layout.education_qualification_tab, container, false);
    }

    /**
     * Copies the career-objective text into the careerobjective field, which every layout from 11
     * to 17 is expected to contain.
     */
    void fillCareerObjective(View view) {
        // Reads from the static PreviewActivity.data, which has to be loaded before this fragment
        // builds its view; the same holds for every fill method below.
        CareerObjective data = PreviewActivity.data.getCareerObjective();
        if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
            TextView careerObjective = view.findViewById(R.id.careerobjective);
            careerObjective.setText(data.getCareer_obj_info());
        }
    }

    /**
     * Fills the personal block: name, contact lines, photo, signature, personal details, known
     * languages and the declaration. All eleven TextViews are looked up for every format, so each
     * layout from 11 to 17 must define these ids even when a format leaves some of them unused.
     * Formats differ only in how the name, address and phone lines are written.
     */
    void fillContactInfo(View view) {
        ContactInformation data = PreviewActivity.data.getContactInformation();
        if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
            TextView name = view.findViewById(R.id.name);
            TextView email = view.findViewById(R.id.email);
            TextView phoneNumber = view.findViewById(R.id.phoneNumber);
            TextView signWithName = view.findViewById(R.id.signWithName);
            TextView address = view.findViewById(R.id.address);
            TextView dob = view.findViewById(R.id.dob);
            TextView gender = view.findViewById(R.id.gender);
            TextView nationality = view.findViewById(R.id.nationality);
            TextView maritalStatus = view.findViewById(R.id.maritalstatus);
            TextView language = view.findViewById(R.id.languageknown);
            TextView address1 = view.findViewById(R.id.address2);
            // Clears the field first because the loop below only appends; the languages are joined
            // as "A, B, " and then trimmed.
            language.setText("");
            for (int i = 0; i < PreviewActivity.data.getArrLanguageData().size(); i++) {
                Languages mLanguage = PreviewActivity.data.getArrLanguageData().get(i);
                language.append(mLanguage.getLanguage());
                language.append(", ");
            }
            // Drops the final ", " left by the loop, so English and Hindi become "English, Hindi".
            // An empty language list leaves the field empty.
            String lanText = language.getText().toString();
            language.setText(lanText.replaceAll(", $", ""));

            // signWithName gets the plain full name in every format, while the name field below
            // gets a format-specific form.
            signWithName.setText(data.getName());
            email.setText(data.getEmail());

            // Formats 11, 14 and 16 show the address with its city, plus a full line with address,
            // city and country in address2. For 16 the address line is overwritten again further
            // down.
            if (ResumeFormatNumber == 11 || ResumeFormatNumber == 14 || ResumeFormatNumber == 16) {
                address1.setText(data.getAddress() + ", " + data.getCity() + ", " + data.getCountry());
                name.setText(data.getName());
                address.setText(data.getAddress() + ", " + data.getCity());
                nationality.setText(data.getCountry());
                phoneNumber.setText(data.getPhone());
            }else if (ResumeFormatNumber == 13) {
                address1.setText(data.getAddress() + ", " + data.getCity() + ", " + data.getCountry());
                address.setText("Address : " + data.getAddress());
                phoneNumber.setText("Mobile : " + data.getPhone());
                // With a name such as "First Middle Last", firstWord becomes "First" and the
                // colored part becomes "Last"; middle words are not shown.
                String firstWord = "";
                String lastWord = "";
                try {
                    lastWord = data.getName();
                    // A name without a space makes indexOf return -1, so substring throws; the
                    // exception is swallowed and firstWord stays empty.
                    try {
                        firstWord = lastWord.substring(0, lastWord.indexOf(" "));
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                }
                // For a one-word name, lastIndexOf(" ") + 1 is 0, so the whole name becomes the
                // colored part. A null name makes this line throw too, and the name field is then
                // left as the layout defined it.
                try {
                    String htmlData = firstWord + " <font color=\"#0107EE\">" + lastWord.substring(lastWord.lastIndexOf(" ") + 1) + "</font>";
                    name.setText(Html.fromHtml(htmlData));
                } catch (Exception ignored) {
                }
            }else if (ResumeFormatNumber == 15) {
                address1.setText(data.getAddress() + ", " + data.getCity() + ", " + data.getCountry());
                address.setText("Address : " + data.getAddress());
                phoneNumber.setText("Mobile : " + data.getPhone());
                String firstWord = "";
                String lastWord = "";
                try {
                    lastWord = data.getName();
                    try {
                        firstWord = lastWord.substring(0, lastWord.indexOf(" "));
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                }
                try {
                    String htmlData = firstWord + " <font color=\"#982E36\">" + lastWord.substring(lastWord.lastIndexOf(" ") + 1) + "</font>";
                    name.setText(Html.fromHtml(htmlData));
                } catch (Exception ignored) {
                }
            } else {
                address.setText(data.getAddress());
                phoneNumber.setText(data.getPhone());
                name.setText(data.getName());
            }


            // These four fields are set the same way for every format; for 11, 14 and 16 the
            // nationality field was already given the same country above.
            dob.setText(data.getDob());
            // A gender value of 0 is shown as "Male"; any other value is shown as "Female".
            gender.setText(data.getGender() == 0 ? "Male" : "Female");
            nationality.setText(data.getCountry());
            maritalStatus.setText(data.getMaritalStatus());

            ImageView photo = view.findViewById(R.id.photo);
            ImageView sign = view.findViewById(R.id.sign);
            // Loads the photo straight from its file path. When the file is missing, the view is
            // set to GONE so it takes up no space in the exported page.
            if (new File(data.getPicture()).exists()) {
                photo.setImageDrawable(Drawable.createFromPath(new File(data.getPicture()).toString()));
            } else {
                photo.setVisibility(View.GONE);
            }
            // A signature file sets the image height to the image_size dimension, then calls
            // requestLayout so the new height takes effect, and loads the picture.
            if (new File(data.getSignature()).exists()) {
                ViewGroup.LayoutParams myParam = sign.getLayoutParams();
                float deviceParam = getActivity().getResources().getDimension(R.dimen.image_size);
                myParam.height = (int) deviceParam;
                sign.requestLayout();
                sign.setImageDrawable(Drawable.createFromPath(new File(data.getSignature()).toString()));
            } else {
                // Without a signature file the height is forced to 0 as well as GONE, so no empty
                // gap is left above the signed name.
                ViewGroup.LayoutParams myParam = sign.getLayoutParams();
                myParam.height = 0;
                sign.requestLayout();
                sign.setVisibility(View.GONE);
            }
            // Runs after the format branches and therefore wins: formats 12, 16 and 17 end up with
            // "address, country" in the address field.
            if(ResumeFormatNumber == 12 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17 ) {
                address.setText(data.getAddress() + ", " + data.getCountry());
            }
            // The declaration text is filled here with the contact block, since it lives in the
            // same shared data object.
            TextView declatation = view.findViewById(R.id.itemDeclaration);
            declatation.setText(PreviewActivity.data.getDeclatation().getDeclaration());
        }
    }

    /**
     * Adds one inflated row per education entry, in list order, to llEduData. The whole box is
     * hidden when the list is empty.
     */
    void fillEducationSection(View view) {
        if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {

            LinearLayout llEduBox = view.findViewById(R.id.llEduBox);
            LinearLayout llEduData = view.findViewById(R.id.llEduData);

            ArrayList<EducationQualification> arrEducationQualification = PreviewActivity.data.getArrEducationQualification();

            // An empty list hides the whole box, heading included, instead of leaving an empty
            // section in the export.
            if (arrEducationQualification.size() == 0) llEduBox.setVisibility(View.GONE);
            else {
                for (int i = 0; i < arrEducationQualification.size(); i++) {
                    EducationQualification mEducationQualification = arrEducationQualification.get(i);
                    LinearLayout llEduDataItem = null;

                    // Formats 11, 13, 14 and 15 share one row layout, and 12, 16 and 17 share the
                    // other. Rows are inflated without a parent, so they get layout params only
                    // when addView attaches them.
                    if (ResumeFormatNumber == 11 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15) {
                        llEduDataItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_eleven_edu, null);
                    } else if (ResumeFormatNumber == 12 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                        llEduDataItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_twelve_edu, null);
                    }


                    TextView eduCourse = llEduDataItem.findViewById(R.id.itemEduDegreeCourse);
                    TextView eduInstitute = llEduDataItem.findViewById(R.id.itemEduInstituteCollege);
                    TextView eduUniv = llEduDataItem.findViewById(R.id.itemEduUniversityBord);
                    TextView eduCgpa = llEduDataItem.findViewById(R.id.itemEduPercentageCGPA);
                    TextView eduYear = llEduDataItem.findViewById(R.id.itemEduPassingYear);

                    // Each empty text field is hidden with GONE, not set to blank, so the row
                    // closes up around the missing line.
                    if (mEducationQualification.getQualification().length() == 0) {
                        eduCourse.setVisibility(View.GONE);
                    } else {
                        eduCourse.setText(mEducationQualification.getQualification());
                    }

                    if (mEducationQualification.getInstitute().length() == 0) {
                        eduInstitute.setVisibility(View.GONE);
                    } else {
                        eduInstitute.setText(mEducationQualification.getInstitute());
                    }

                    if (mEducationQualification.getUniversity().length() == 0) {
                        eduUniv.setVisibility(View.GONE);
                    } else {
                        eduUniv.setText(mEducationQualification.getUniversity());
                    }

                    // A percentage flag of 0 shows the value as a percentage, so "85" becomes
                    // "85%"; any other flag appends " CGPA", so "8.2" becomes "8.2 CGPA". An empty
                    // value hides the line either way.
                    if (mEducationQualification.getPercentage_flag() == 0) {
                        if (mEducationQualification.getPercentage().length() == 0) {
                            eduCgpa.setVisibility(View.GONE);
                        } else {
                            eduCgpa.setText(mEducationQualification.getPercentage() + "%");
                        }
                    } else {
                        if (mEducationQualification.getPercentage().length() == 0) {
                            eduCgpa.setVisibility(View.GONE);
                        } else {
                            eduCgpa.setText(mEducationQualification.getPercentage() + " CGPA");
                        }
                    }

                    // An empty passing year is shown as "Pursuing" rather than hidden.
                    if (mEducationQualification.getPassing_year().length() == 0) {
                        eduYear.setText("Pursuing");
                    } else {
                        eduYear.setText(mEducationQualification.getPassing_year());
                    }
                    // Formats 12, 16 and 17 rewrite the fields set above into combined lines:
                    // "Institute | University", "2020 | BSc" or "Pursuing | BSc", and "85
                    // Percentage" instead of "85%". The institute line is hidden only when the
                    // institute is empty; an empty university still leaves "Institute | ".
                    if(ResumeFormatNumber == 12 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                            if (mEducationQualification.getInstitute().length() == 0) {
                                eduInstitute.setVisibility(View.GONE);
                            } else {
                                eduInstitute.setText(mEducationQualification.getInstitute() + " | " + mEducationQualification.getUniversity());
                            }
                        if (mEducationQualification.getPassing_year().length() == 0) {
                            eduYear.setText("Pursuing | " + mEducationQualification.getQualification());
                        } else {
                            eduYear.setText(mEducationQualification.getPassing_year() + " | " + mEducationQualification.getQualification());
                        }
                        if (mEducationQualification.getPercentage_flag() == 0) {
                            if (mEducationQualification.getPercentage().length() == 0) {
                                eduCgpa.setVisibility(View.GONE);
                            } else {
                                eduCgpa.setText(mEducationQualification.getPercentage() + " Percentage");
                            }
                        } else {
                            if (mEducationQualification.getPercentage().length() == 0) {
                                eduCgpa.setVisibility(View.GONE);
                            } else {
                                eduCgpa.setText(mEducationQualification.getPercentage() + " CGPA");
                            }
                        }
                    }
                    // Rows are appended after any children llEduData already has in the layout, so
                    // filling the same view twice would show duplicate entries.
                    llEduData.addView(llEduDataItem);
                }
            }
        }
    }

    /**
     * Adds one row per work entry to llExpData, with the same empty-list and empty-field rules as
     * the education section.
     */
    void fillExperienceSection(View view) {
        if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {

            LinearLayout llExpBox = view.findViewById(R.id.llExpBox);
            LinearLayout llExpData = view.findViewById(R.id.llExpData);

            ArrayList<WorkExperience> arrWorkExperience = PreviewActivity.data.getArrWorkExperience();

            if (arrWorkExperience.size() == 0) llExpBox.setVisibility(View.GONE);
            else {
                for (int i = 0; i < arrWorkExperience.size(); i++) {
                    WorkExperience mWorkExperience = arrWorkExperience.get(i);
                    LinearLayout llExpDataItem = null;

                    // The row layout follows the same split as education: formats 11, 13, 14 and
                    // 15 use one layout, and 12, 16 and 17 use the other.
                    if (ResumeFormatNumber == 11 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15) {
                        llExpDataItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_eleven_experience, null);
                    } else if (ResumeFormatNumber == 12 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                        llExpDataItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_twelve_experience, null);
                    }


                    TextView expDuration = llExpDataItem.findViewById(R.id.itemExpDuration);
                    TextView expCompant = llExpDataItem.findViewById(R.id.itemExpCompanyName);
                    TextView expJobTitle = llExpDataItem.findViewById(R.id.itemExpJobTitle);
                    TextView expDescrition = llExpDataItem.findViewById(R.id.itemExpJobDescrition);

                    // The duration line depends only on the start year: when it is empty the whole
                    // line is hidden, even if an end year exists.
                    if (mWorkExperience.getFrom_year().length() == 0) {
                        expDuration.setVisibility(View.GONE);
                    } else {
                        // A still-working flag of 0 shows "from to to", for example "2018 to
                        // 2021"; any other flag shows the start year alone.
                        expDuration.setText((mWorkExperience.getStill_work__flag() == 0) ? mWorkExperience.getFrom_year() + " to " + mWorkExperience.getTo_year() : mWorkExperience.getFrom_year());
                    }

                    if (mWorkExperience.getCompany_name().length() == 0) {
                        expCompant.setVisibility(View.GONE);
                    } else {
                        expCompant.setText(mWorkExperience.getCompany_name());
                    }

                    if (mWorkExperience.getJob_title().length() == 0) {
                        expJobTitle.setVisibility(View.GONE);
                    } else {
                        expJobTitle.setText(mWorkExperience.getJob_title());
                    }

                    if (mWorkExperience.getJob_description().length() == 0) {
                        expDescrition.setVisibility(View.GONE);
                    } else {
                        expDescrition.setText(mWorkExperience.getJob_description());
                    }


                    // Formats 12, 16 and 17 join the company and the job title on one line, as
                    // "Company | Title", while still showing the title on its own line.
                    if(ResumeFormatNumber == 12 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                        if (mWorkExperience.getCompany_name().length() == 0) {
                            expCompant.setVisibility(View.GONE);
                        } else {
                            expCompant.setText(mWorkExperience.getCompany_name() + " | " + mWorkExperience.getJob_title());
                        }
                    }
                    llExpData.addView(llExpDataItem);
                }
            }
        }
    }

    /**
     * Fills three list sections: skills, achievements and hobbies. Each section's box is hidden
     * when its list is empty. For formats 11 to 17 every list is collapsed into one HTML or
     * plain-text string and set on a single TextView, instead of one inflated row per entry.
     */
    void fillSkillsAndExtras(View view) {
        if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {

            LinearLayout llSkillBox = view.findViewById(R.id.llSkillBox);
            LinearLayout llSkillData = view.findViewById(R.id.llSkillData);
            ArrayList<Skills> arrSkillData = PreviewActivity.data.getArrSkillData();
            // An empty skill list hides the whole skills box; the achievements and hobbies below
            // are checked on their own.
            if (arrSkillData.size() == 0) llSkillBox.setVisibility(View.GONE);
            else {
                String skillsText = "";
                for (int i = 0; i < arrSkillData.size(); i++) {
                    Skills mSkills = arrSkillData.get(i);
                    LinearLayout llSkillDataItem = null;

                    if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                        // Each skill becomes a bold title followed by its detail in brackets, then
                        // a line break. A skill "Java" with detail "5 years" gives "<b> Java</b>
                        // (5 years)<br> ", and an empty detail leaves out the brackets.
                        String sDetail = mSkills.getSkill_detaile();
                        if (sDetail.length() > 0)
                            sDetail = " (" + sDetail + ")";
                        skillsText += "<b> " + mSkills.getSkill_title() + "</b>" + sDetail + "<br> ";

                    } else {
                        TextView skillTitle = llSkillDataItem.findViewById(R.id.itemTitle);
                        TextView skillDetail = llSkillDataItem.findViewById(R.id.itemData);
                        if (mSkills.getSkill_title().length() == 0) {
                            skillTitle.setVisibility(View.GONE);
                        } else {
                            skillTitle.setText(mSkills.getSkill_title());
                        }

                        if (mSkills.getSkill_detaile().length() == 0) {
                            skillDetail.setVisibility(View.GONE);
                        } else {
                            skillDetail.setText(mSkills.getSkill_detaile());
                        }
                        llSkillData.addView(llSkillDataItem);
                    }
                }
                skillsText = skillsText.replaceAll(", $", "");
                if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                    TextView skill = view.findViewById(R.id.txtSkillItemData);
                    // From Android N onward the two-argument fromHtml is used with the legacy
                    // mode; older versions only have the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        skill.setText(Html.fromHtml(skillsText, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        skill.setText(Html.fromHtml(skillsText));
                    }
                }
            }
            // Achievements follow the same pattern as skills: one bold title per entry with its
            // detail in brackets, each ending in a line break.
            LinearLayout llAchievementBox = view.findViewById(R.id.llAchievementBox);
            LinearLayout llAchievementData = view.findViewById(R.id.llAchievementData);
            ArrayList<Achievements> arrAchievementsData = PreviewActivity.data.getArrAchievementsData();
            if (arrAchievementsData.size() == 0) llAchievementBox.setVisibility(View.GONE);
            else {
                String AchivementText = "";
                for (int i = 0; i < arrAchievementsData.size(); i++) {
                    Achievements mAchievements = arrAchievementsData.get(i);
                    LinearLayout llAchievementDataItem = null;
                    if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                        String sDetail = mAchievements.getAchievement_detail();
                        if (sDetail.length() > 0)
                            sDetail = " (" + sDetail + ")";
                        // Example: title "Award" with detail "2019" gives "<b> Award</b>
                        // (2019)<br> ".
                        AchivementText += "<b> " + mAchievements.getAchievement_title() + "</b>" + sDetail + "<br> ";
                    }else {
                        TextView itemTitle = llAchievementDataItem.findViewById(R.id.itemTitle);
                        TextView itemData = llAchievementDataItem.findViewById(R.id.itemData);

                        if (mAchievements.getAchievement_title().length() == 0) {
                            itemTitle.setVisibility(View.GONE);
                        } else {
                            itemTitle.setText(mAchievements.getAchievement_title());
                        }

                        if (mAchievements.getAchievement_detail().length() == 0) {
                            itemData.setVisibility(View.GONE);
                        } else {
                            itemData.setText(mAchievements.getAchievement_detail());
                        }
                        llAchievementData.addView(llAchievementDataItem);
                    }
                }
                AchivementText = AchivementText.replaceAll(", $", "");
                if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                    TextView achievement = view.findViewById(R.id.txtAchievementItemData);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        achievement.setText(Html.fromHtml(AchivementText, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        achievement.setText(Html.fromHtml(AchivementText));
                    }
                }

            }
            // Hobbies are plain text, not HTML, and are joined with commas into a single line.
            LinearLayout llHobbiesBox = view.findViewById(R.id.llHobbiesBox);
            LinearLayout llHobbiesData = view.findViewById(R.id.llHobbiesData);
            ArrayList<Hobby> arrHobbyData = PreviewActivity.data.getArrHobbyData();
            if (arrHobbyData.size() == 0) llHobbiesBox.setVisibility(View.GONE);
            else {
                String hobbiesItem = "";
                for (int i = 0; i < arrHobbyData.size(); i++) {
                    Hobby mHobby = arrHobbyData.get(i);
                    if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                        // Each hobby is appended with ", ", so Reading and Chess give "Reading,
                        // Chess, " before the trim below.
                        hobbiesItem += mHobby.getHobby() + ", ";

                    }else {
                        LinearLayout llHobbiesDataItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_one_item_title_bold, null);
                        TextView itemTitle = llHobbiesDataItem.findViewById(R.id.itemTitle);

                        if (mHobby.getHobby().length() == 0) {
                            itemTitle.setVisibility(View.GONE);
                        } else {
                            itemTitle.setText(mHobby.getHobby());
                        }
                        llHobbiesData.addView(llHobbiesDataItem);
                    }
                }
                // Removes only the final ", ", leaving "Reading, Chess".
                hobbiesItem = hobbiesItem.replaceAll(", $", "");
                if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                    TextView hobby = view.findViewById(R.id.txtHobbiesItemData);
                    hobby.setText(hobbiesItem);
                }
            }

        }
    }

    /**
     * Adds one row per project to llProjectData. Empty fields are hidden one by one, and the whole
     * box is hidden when there are no projects.
     */
    void fillProjectSection(View view) {
        if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
            LinearLayout llProjectBox = view.findViewById(R.id.llProjectBox);
            LinearLayout llProjectData = view.findViewById(R.id.llProjectData);
            ArrayList<ProjectDescription> arrProjectDescription = PreviewActivity.data.getArrProjectDescription();
            if (arrProjectDescription.size() == 0) llProjectBox.setVisibility(View.GONE);
            else {
                for (int i = 0; i < arrProjectDescription.size(); i++) {
                    ProjectDescription mProjectDescription = arrProjectDescription.get(i);
                    LinearLayout llProjectDataItem = null;

                    // Formats 11, 13, 14 and 15 use the eleven project row, and 12, 16 and 17 use
                    // the twelve row, which is the same split as education and experience.
                    if (ResumeFormatNumber == 11 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15) {
                        llProjectDataItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_eleven_project, null);
                    } else if (ResumeFormatNumber == 12 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                        llProjectDataItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_twelve_project, null);
                    }

                    TextView itemProjectName = llProjectDataItem.findViewById(R.id.itemProjectName);
                    TextView itemProjectRole = llProjectDataItem.findViewById(R.id.itemProjectRole);
                    TextView itemProjectSize = llProjectDataItem.findViewById(R.id.itemProjectSize);
                    TextView itemProjectDuration = llProjectDataItem.findViewById(R.id.itemProjectDuration);
                    TextView itemProjectDetail = llProjectDataItem.findViewById(R.id.itemProjectDetail);

                    if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                        if (mProjectDescription.getProject_name().length() == 0) {
                            itemProjectName.setVisibility(View.GONE);
                        } else {
                            itemProjectName.setText(mProjectDescription.getProject_name());
                        }
                        if (mProjectDescription.getRole().length() == 0) {
                            itemProjectRole.setVisibility(View.GONE);
                        } else {
                            itemProjectRole.setText(mProjectDescription.getRole());
                        }
                        // The team size gets a label, so "3" is shown as "Team Member(s) : 3".
                        if (mProjectDescription.getTeam_member().length() == 0) {
                            itemProjectSize.setVisibility(View.GONE);
                        } else {
                            itemProjectSize.setText("Team Member(s) : " + mProjectDescription.getTeam_member());
                        }

                        if (mProjectDescription.getProject_duration().length() == 0) {
                            itemProjectDuration.setVisibility(View.GONE);
                        } else {
                            itemProjectDuration.setText(mProjectDescription.getProject_duration());
                        }

                        if (mProjectDescription.getProject_detail().length() == 0) {
                            itemProjectDetail.setVisibility(View.GONE);
                        } else {
                            itemProjectDetail.setText(mProjectDescription.getProject_detail());
                        }
                        // Formats 12, 16 and 17 replace the project name with "Name | Role" while
                        // still showing the role on its own line; an empty name hides the line
                        // even when a role exists.
                        if(ResumeFormatNumber == 12 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
                            if (mProjectDescription.getProject_name().length() == 0) {
                                itemProjectName.setVisibility(View.GONE);
                            } else {
                                itemProjectName.setText(mProjectDescription.getProject_name() + " | " + mProjectDescription.getRole());
                            }
                        }
                    }

                    // Rows are added in list order after whatever children the layout already
                    // holds.
                    llProjectData.addView(llProjectDataItem);
                }
            }
        }
    }

    /**
     * Only formats 11, 13, 14 and 15 get a references section; for 12, 16 and 17 this method
     * leaves the view untouched.
     */
    void fillReferenceSection(View view) {
        if (ResumeFormatNumber == 11 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15) {

            LinearLayout llRefBox = view.findViewById(R.id.llRefBox);
            LinearLayout llReData = view.findViewById(R.id.llReData);
            ArrayList<References> arrReference = PreviewActivity.data.getArrReference();
            // An empty reference list hides the whole box; otherwise each reference becomes one
            // row, with each of its five fields hidden when empty.
            if (arrReference.size() == 0) llRefBox.setVisibility(View.GONE);
            else {
                for (int i = 0; i < arrReference.size(); i++) {
                    References mReferences = arrReference.get(i);
                    LinearLayout llRefDataItem = null;

                    if (ResumeFormatNumber == 11 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15) {
                        llRefDataItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_eleven_refrence, null);
                    }

                    TextView itemRefName = llRefDataItem.findViewById(R.id.itemRefName);
                    TextView itemRefDeg = llRefDataItem.findViewById(R.id.itemRefDeg);
                    TextView itemRefMobile = llRefDataItem.findViewById(R.id.itemRefMobile);
                    TextView itemRefOrganization = llRefDataItem.findViewById(R.id.itemRefOrganization);
                    TextView itemRefEmail = llRefDataItem.findViewById(R.id.itemRefEmail);

                    if (mReferences.getRefer_name().length() == 0) {
                        itemRefName.setVisibility(View.GONE);
                    } else {
                        itemRefName.setText(mReferences.getRefer_name());
                    }

                    if (mReferences.getRefer_designation().length() == 0) {
                        itemRefDeg.setVisibility(View.GONE);
                    } else {
                        itemRefDeg.setText(mReferences.getRefer_designation());
                    }

                    if (mReferences.getRefer_phone().length() == 0) {
                        itemRefMobile.setVisibility(View.GONE);
                    } else {
                        itemRefMobile.setText(mReferences.getRefer_phone());
                    }

                    if (mReferences.getRefer_organization().length() == 0) {
                        itemRefOrganization.setVisibility(View.GONE);
                    } else {
                        itemRefOrganization.setText(mReferences.getRefer_organization());
                    }

                    if (mReferences.getRefer_email().length() == 0) {
                        itemRefEmail.setVisibility(View.GONE);
                    } else {
                        itemRefEmail.setText(mReferences.getRefer_email());
                    }
                    llReData.addView(llRefDataItem);
                }
            }
        }
    }


    /**
     * Builds the resume view for ResumeFormatNumber and wires its three export buttons; the fill
     * calls must come before any export, since the buttons save rootView exactly as it is drawn at
     * that moment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses the layout first, because every fill method below looks up its ids in this view.
        View view = inflateResumeLayout(inflater, container);
        // Appends rather than replaces, so the tag carries the format number, for example
        // "ResumeLayoutTab15".
        TAG = TAG + ResumeFormatNumber;
        fileExport = new FileExport();
        // Contact info runs first and also fills the declaration and languages; the later sections
        // each fill their own boxes and do not depend on one another's results.
        fillContactInfo(view);
        fillCareerObjective(view);
        fillSkillsAndExtras(view);
        fillExperienceSection(view);
        fillProjectSection(view);
        fillEducationSection(view);
        fillReferenceSection(view);


        // The buttons exist only in the layouts for formats 11 to 17; the fallback layout returns
        // with no listeners.
        if (ResumeFormatNumber == 11 || ResumeFormatNumber == 12 || ResumeFormatNumber == 13 || ResumeFormatNumber == 14 || ResumeFormatNumber == 15 || ResumeFormatNumber == 16 || ResumeFormatNumber == 17) {
            RelativeLayout RRviewPDF = view.findViewById(R.id.RRviewPDF);
            RelativeLayout RRemailPDF = view.findViewById(R.id.RRemailPDF);
            RelativeLayout RRsharePDF = view.findViewById(R.id.RRsharePDF);

            TextView viewtext = view.findViewById(R.id.viewtext);
            TextView downloadtext = view.findViewById(R.id.downloadtext);
            TextView sharetext = view.findViewById(R.id.sharetext);

            // From KitKat onward the export is a PDF and the button labels say so; older versions
            // export PNG, and the same version check picks the file extension in every click
            // handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                viewtext.setText("View PDF");
                downloadtext.setText("Download PDF");
                sharetext.setText("Share PDF");

            } else {
                viewtext.setText("View PNG");
                downloadtext.setText("Download PNG");
                sharetext.setText("Share PNG");
            }

            // The view handed to saveResume; everything inside it becomes part of the exported
            // file.
            final LinearLayout rootView = view.findViewById(R.id.rootView);
            RRviewPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the viewer app opens, so that returning to this fragment runs
                    // onStart and shows the ad message.
                    adPending = true;
                    String extension;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        extension = "pdf";
                    } else {
                        extension = "png";
                    }

                    // Formats 12 and 17 skip the page-format question and always save with true,
                    // the same flag the "Single Page" choice uses; every other format asks first.
                    if (ResumeFormatNumber == 12 || ResumeFormatNumber == 17) {
                        exportedFilePath = fileExport.saveResume(rootView, getActivity(), getResources().getString(R.string.app_name), ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "", true);

                        // A null path means saveResume did not store a file, so there is no toast
                        // and no viewer.
                        if (exportedFilePath != null) {
                            Toast.makeText(getActivity(), "File is stored at: " + exportedFilePath, Toast.LENGTH_LONG).show();

                            MimeTypeMap map = MimeTypeMap.getSingleton();
                            Uri path;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The MIME type comes from everything after the last '.' in the
                            // stored path, so the extension chosen above decides "pdf" or "png".
                            String type = map.getMimeTypeFromExtension(exportedFilePath.substring(exportedFilePath.lastIndexOf(".") + 1));
                            File outPutFile = new File(exportedFilePath);

                            // Above Lollipop the file is shared through the app's FileProvider,
                            // whose authority is the package name plus ".fileprovider"; older
                            // versions pass a plain file Uri.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                path = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", outPutFile);
                            } else {
                                path = Uri.fromFile(outPutFile);
                            }
                            intent.setDataAndType(path, type);
                            // setFlags replaces every existing flag, so it has to come before
                            // addFlags; the other order would drop the read grant that lets the
                            // viewer open the content Uri.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // When no installed app can show this file type, a toast takes the
                            // place of the crash that startActivity would otherwise cause.
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.activity_not_found_exception_msg), Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        AlertDialog.Builder dialogFormat = new AlertDialog.Builder(getActivity());
                        dialogFormat.setTitle("Select Resume Page Formatting");

                        LayoutInflater inflater = getLayoutInflater();
                        View dialogLayout = inflater.inflate(R.layout.alert_label_editor, null);
                        dialogFormat.setView(dialogLayout);

                        // A checked item of -1 shows both choices with nothing preselected, and a
                        // tap acts at once, with no OK button.
                        dialogFormat.setSingleChoiceItems(pageFormatChoices, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                // Both choices save the same file name and differ only in the last
                                // saveResume argument; after saving, the same viewer steps as for
                                // formats 12 and 17 run.
                                if (item == 0 || item == 1) {
                                    if (item == 0) {
                                        exportedFilePath = fileExport.saveResume(rootView, getActivity(), getResources().getString((R.string.app_name)), ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "", true);
                                    } else {
                                        exportedFilePath = fileExport.saveResume(rootView, getActivity(), getResources().getString((R.string.app_name)), ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "", false);
                                    }


                                    if (exportedFilePath != null) {
                                        Toast.makeText(getActivity(), "File is stored at: " + exportedFilePath, Toast.LENGTH_LONG).show();

                                        MimeTypeMap map = MimeTypeMap.getSingleton();
                                        Uri path;
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        String type = map.getMimeTypeFromExtension(exportedFilePath.substring(exportedFilePath.lastIndexOf(".") + 1));
                                        File outPutFile = new File(exportedFilePath);

                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                            path = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", outPutFile);
                                        } else {
                                            path = Uri.fromFile(outPutFile);
                                        }
                                        intent.setDataAndType(path, type);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(getActivity(), getResources().getString(R.string.activity_not_found_exception_msg), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                // Closes the choice dialog whether or not the export worked, so a
                                // failed save leaves the user back on the resume.
                                formatDialog.dismiss();
                            }
                        });
                        // Assigned before show(), so formatDialog already points at this dialog
                        // when the user taps a choice.
                        formatDialog = dialogFormat.create();
                        formatDialog.show();
                    }
                }
            });

            // Saves the file and then shows its name, location, date and size in a details dialog,
            // with the ad shown when that dialog goes away. This button does not set adPending,
            // since it never leaves the app.
            RRemailPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String extension;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        extension = "pdf";
                    } else {
                        extension = "png";
                    }

                    // From Android N the hidden StrictMode method disableDeathOnFileUriExposure is
                    // looked up by reflection and called statically; if it cannot be found or
                    // called, the stack trace is printed and the export continues.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // As with the view button, formats 12 and 17 always save with the single-page
                    // flag and show the details dialog straight away.
                    if (ResumeFormatNumber == 12 || ResumeFormatNumber == 17) {
                        exportedFilePath = fileExport.saveResume(rootView, getActivity(), getResources().getString(R.string.app_name), ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "", true);

                        // Returns without a dialog when nothing was saved, so the ad tied to the
                        // dialog is not shown either.
                        if (exportedFilePath == null) return;

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        AlertDialog dialog;
                        View layout = getActivity().getLayoutInflater().inflate(R.layout.resume_download_details, null);

                        TextView txtfilename, txtfilelocation, txtfiledate, txtfilesize;
                        Button btncancel;

                        txtfilename = layout.findViewById(R.id.txtfilename);
                        txtfilelocation = layout.findViewById(R.id.txtfilelocation);
                        txtfiledate = layout.findViewById(R.id.txtfiledate);
                        txtfilesize = layout.findViewById(R.id.txtfilesize);
                        btncancel = layout.findViewById(R.id.btncancel);


                        txtfilename.setText(ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "");
                        txtfilelocation.setText(exportedFilePath);

                        // The date and size are read from the stored file itself, so they describe
                        // what saveResume actually wrote.
                        File file_location = new File(exportedFilePath);
                        Date lastModDate = new Date(file_location.lastModified());
                        long file_size = file_location.length();

                        // The date is shown through Date's default toString; the size goes through
                        // readableFileSize, so 1536 bytes appears as "1.5 kB".
                        txtfiledate.setText(lastModDate + "");
                        txtfilesize.setText(readableFileSize(file_size));

                        builder.setView(layout);
                        dialog = builder.create();
                        // Taps outside the dialog do not close it; the back key and the cancel
                        // button still do, and both lead to the dismiss listener.
                        dialog.setCanceledOnTouchOutside(false);

                        // Any way the dialog closes ends in a request for an interstitial ad.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                AdsController.getInstance(getActivity()).showDirectCallInterstitialAds();
                            }
                        });

                        // The cancel button asks for the ad itself and then cancels the dialog.
                        btncancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AdsController.getInstance(getActivity()).showDirectCallInterstitialAds();
                                dialog.cancel();
                            }
                        });

                        dialog.show();

                    } else {
                        // Other formats ask for single or multi page first; the details dialog is
                        // then built inside the choice listener, after the file is saved.
                        AlertDialog.Builder dialogFormat = new AlertDialog.Builder(getActivity());
                        dialogFormat.setTitle("Select Resume Page Formatting");

                        LayoutInflater inflater = getLayoutInflater();
                        View dialogLayout = inflater.inflate(R.layout.alert_label_editor, null);
                        dialogFormat.setView(dialogLayout);

                        dialogFormat.setSingleChoiceItems(pageFormatChoices, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                if (item == 0 || item == 1) {
                                    if (item == 0) {
                                        exportedFilePath = fileExport.saveResume(rootView, getActivity(), getResources().getString((R.string.app_name)), ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "", true);
                                    } else {
                                        exportedFilePath = fileExport.saveResume(rootView, getActivity(), getResources().getString((R.string.app_name)), ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "", false);
                                    }

                                    // The same details dialog as for formats 12 and 17, built only
                                    // when the chosen export produced a path.
                                    if (exportedFilePath != null) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        AlertDialog detailsDialog;
                                        View layout = getActivity().getLayoutInflater().inflate(R.layout.resume_download_details, null);

                                        TextView txtfilename, txtfilelocation, txtfiledate, txtfilesize;
                                        Button btncancel;

                                        txtfilename = layout.findViewById(R.id.txtfilename);
                                        txtfilelocation = layout.findViewById(R.id.txtfilelocation);
                                        txtfiledate = layout.findViewById(R.id.txtfiledate);
                                        txtfilesize = layout.findViewById(R.id.txtfilesize);
                                        btncancel = layout.findViewById(R.id.btncancel);


                                        txtfilename.setText(ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "");
                                        txtfilelocation.setText(exportedFilePath);

                                        File file_location = new File(exportedFilePath);
                                        Date lastModDate = new Date(file_location.lastModified());
                                        long file_size = file_location.length();

                                        txtfiledate.setText(lastModDate + "");
                                        txtfilesize.setText(readableFileSize(file_size));

                                        builder.setView(layout);
                                        detailsDialog = builder.create();
                                        detailsDialog.setCanceledOnTouchOutside(false);

                                        detailsDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {
                                                AdsController.getInstance(getActivity()).showDirectCallInterstitialAds();
                                            }
                                        });

                                        btncancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                AdsController.getInstance(getActivity()).showDirectCallInterstitialAds();
                                                detailsDialog.cancel();
                                            }
                                        });

                                        detailsDialog.show();
                                    }
                                }
                                formatDialog.dismiss();
                            }
                        });
                        formatDialog = dialogFormat.create();
                        formatDialog.show();
                    }
                }
            });

            // Saves the file and offers it to other apps through a send Intent with the file as a
            // stream and a share message as text.
            RRsharePDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set because the share sheet moves the user into another app; onStart shows
                    // the ad message on return.
                    adPending = true;

                    String extension;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        extension = "pdf";
                    } else {
                        extension = "png";
                    }
                    // Runs the same StrictMode reflection call as the details button before
                    // anything is saved.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Formats 12 and 17 share right away with the single-page flag; the rest ask
                    // for the page format first.
                    if (ResumeFormatNumber == 12 || ResumeFormatNumber == 17) {
                        exportedFilePath = fileExport.saveResume(rootView, getActivity(), getResources().getString(R.string.app_name), ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "", true);

                        if (exportedFilePath != null) {
                            // Always uses the FileProvider content Uri, with no version check,
                            // unlike the viewer path.
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(exportedFilePath)));
                            // The extra text is the share_app_text string followed by a link that
                            // ends in this app's package name.
                            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text) + " \nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                            intent.setType("application/pdf");
                            // setFlags comes first and replaces any flags, and the read grant is
                            // added after it, so the receiving app can open the stream Uri.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }

                    } else {
                        AlertDialog.Builder dialogFormat = new AlertDialog.Builder(getActivity());
                        dialogFormat.setTitle("Select Resume Page Formatting");

                        LayoutInflater inflater = getLayoutInflater();
                        View dialogLayout = inflater.inflate(R.layout.alert_label_editor, null);
                        dialogFormat.setView(dialogLayout);

                        // Same choice dialog as the other buttons; once the file is saved, the
                        // chosen option leads to the same share Intent.
                        dialogFormat.setSingleChoiceItems(pageFormatChoices, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                if (item == 0 || item == 1) {
                                    if (item == 0) {
                                        exportedFilePath = fileExport.saveResume(rootView, getActivity(), getResources().getString((R.string.app_name)), ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "", true);
                                    } else {
                                        exportedFilePath = fileExport.saveResume(rootView, getActivity(), getResources().getString((R.string.app_name)), ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + extension + "", false);
                                    }

                                    if (exportedFilePath != null) {
                                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(exportedFilePath)));
                                        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text) + " \nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                                        intent.setType("application/pdf");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(intent);
                                    }
                                }
                                formatDialog.dismiss();
                            }
                        });
                        formatDialog = dialogFormat.create();
                        formatDialog.show();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Runs each time the fragment becomes visible, including the return from a viewer or share
     * target opened by the buttons.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The flag is cleared before the check, so the message shows at most once per trip away,
        // and not at all when there is no network.
        if (adPending) {
            adPending = false;
            // Uses Const's network check; without a network the pending ad is dropped, not kept
            // for a later visit.
            if (Const.isNetworkAvailable(getActivity())) {
                showAdMessageDialog();
            }
        }
    }

    /**
     * Shows a small message dialog, then after two seconds closes it and asks AdsController for an
     * interstitial.
     */
    void showAdMessageDialog(){
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());

        View layout = getLayoutInflater().inflate(R.layout.alert_show_ads_message, null);

        dialog.setView(layout);

        final android.support.v7.app.AlertDialog alertDialog = dialog.create();

            alertDialog.show();

            // The transparent window background lets only the inflated layout draw, and the width
            // is fixed at 500 pixels with the height wrapping the content; both are applied to the
            // window after show().
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().setLayout(500, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The Handler is created on the thread running onStart, the main thread, so the delayed
        // dismiss runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A user who left within the two seconds took the dialog's window with the screen.
                if (!isAdded()) return;
                alertDialog.dismiss();
                AdsController.getInstance(getActivity()).showDirectCallInterstitialAds();
            }
        }, 2000);
    }
}
