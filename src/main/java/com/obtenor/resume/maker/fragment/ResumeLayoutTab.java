/*
 * Renders one resume in one of ten visual formats from the resume data held statically on
 * PreviewActivity, then offers three ways to export it. onCreateView inflates the layout for the
 * format and then runs the section fillers in a fixed order: contact, objective, skills with
 * achievements and hobbies, experience, projects, education, references. Each list-based filler
 * inflates one row layout per entry and hides its whole section box when the list is empty. Three
 * buttons save the filled root view through FileExport as a PDF, or as a PNG below KitKat, and
 * then open the file, show its details, or share it. Opening or sharing sets a flag that onStart
 * reads when the user comes back, and this shows a short notice dialog that hands over to
 * AdsController after two seconds.
 */
package com.obtenor.resume.maker.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.obtenor.resume.maker.adpater.NineEducation;
import com.obtenor.resume.maker.classes.Achievements;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.CareerObjective;
import com.obtenor.resume.maker.classes.ContactInformation;
import com.obtenor.resume.maker.classes.EducationQualification;
import com.obtenor.resume.maker.classes.Hobby;
import com.obtenor.resume.maker.classes.ProjectDescription;
import com.obtenor.resume.maker.classes.References;
import com.obtenor.resume.maker.classes.Skills;
import com.obtenor.resume.maker.classes.WorkExperience;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment whose format number and resume name come only through the two-argument constructor, and
 * the lint suppression allows that non-default constructor. All section data is read from the
 * static PreviewActivity.data, so that object must be filled before the view is created.
 */
@SuppressLint("ValidFragment")
public class ResumeLayoutTab extends Fragment {
    /**
     * Selects the page layout and the row layout for each section. The fillers and buttons act
     * only for values 1 to 10. The default constructor leaves this at 0, which inflates the
     * fallback layout and leaves it unfilled.
     */
    private int ResumeFormatNumber;
    /**
     * Created in onCreateView and used by all three export buttons to write the rendered layout to
     * a file.
     */
    private FileExport fileExport;
    /**
     * onCreateView appends the format number to this tag.
     */
    private String TAG = "ResumeLayoutTab";
    /**
     * Prefix of every exported file name, and also used for the file name shown in the details
     * dialog.
     */
    private String ResumeName;
    /**
     * Path returned by the last FileExport.saveResume call, or null when that save returned null.
     * Each export click overwrites it.
     */
    String filePath = "";
    /**
     * Set by the open and share buttons before they leave for another app, and read and cleared by
     * onStart when the fragment starts again. It starts as false.
     */
    Boolean adPending = false;

    /**
     * The framework rebuilds a restored fragment through this constructor after a screen turn;
     * PreviewActivity.onCreate then replaces it with one for its format.
     */
    public ResumeLayoutTab() {
    }

    /**
     * Stores the format (1 to 10) and the name prefix for exported files. For example, "cv" and
     * format 3 give files named "cv_Resume_Format3.pdf" from KitKat on.
     */
    public ResumeLayoutTab(int ResumeFormatNumber, String ResumeName) {
        this.ResumeFormatNumber = ResumeFormatNumber;
        this.ResumeName = ResumeName;
    }

    /**
     * Returns true whenever the system reports an active network. It does not call
     * NetworkInfo.isConnected(), so a network that is still connecting also counts. getActivity()
     * must be non-null, so the fragment has to be attached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Scales a byte count into 1024-based units. The unit index is floor(log10(size)/log10(1024)),
     * and the shown value is size divided by 1024 to that power. For example, 1536 gives index 1
     * and "1.5 kB", and 500 gives index 0 and "500 B". Zero or negative sizes return "0" before
     * the logarithm is taken, because the logarithm is undefined there.
     */
    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        // DecimalFormat "#,##0.#" groups thousands and rounds to one decimal. For example,
        // 1,048,575 bytes has index 1, and 1048575/1024 = 1023.999 is shown as "1,024 kB" rather
        // than "1 MB".
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Maps format numbers 1 to 10 onto their resume layouts, and any other value inflates the
     * education tab layout instead. attachToRoot is false, so the fragment manager attaches the
     * returned view to the container.
     */
    View inflateFormatLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(
                (
                        (ResumeFormatNumber == 1) ? R.layout.resume_layout_one :
                                (ResumeFormatNumber == 2) ? R.layout.resume_layout_two :
                                        (ResumeFormatNumber == 3) ? R.layout.resume_layout_three :
                                                (ResumeFormatNumber == 4) ? R.layout.resume_layout_four :
                                                        (ResumeFormatNumber == 5) ? R.layout.resume_layout_five :
                                                                (ResumeFormatNumber == 6) ? R.layout.resume_layout_six :
                                                                        (ResumeFormatNumber == 7) ? R.layout.resume_layout_seven :
                                                                                (ResumeFormatNumber == 8) ? R.layout.resume_layout_eight :
                                                                                        (ResumeFormatNumber == 9) ? R.layout.resume_layout_nine :
                                                                                                (ResumeFormatNumber == 10) ? R.layout.resume_layout_ten :
                                                                                                        R.layout.education_qualification_tab),
                container, false);
    }

    /**
     * Copies the career objective text into the careerobjective view for formats 1 to 10. Each of
     * those layouts must contain that id, and getCareerObjective must return an object, because
     * neither is checked for null.
     */
    void fillCareerObjective(View view) {
        CareerObjective co = PreviewActivity.data.getCareerObjective();

        if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                || ResumeFormatNumber == 10) {
            TextView textView = view.findViewById(R.id.careerobjective);
            textView.setText(co.getCareer_obj_info());
        }
    }

    /**
     * Fills the personal header, photo, signature and declaration. The layouts for formats 1 to 10
     * must contain every id looked up here, since the TextViews are used without null checks.
     * Format 8 also needs address1.
     */
    void fillContactInformation(View view) {
        ContactInformation ci = PreviewActivity.data.getContactInformation();

        if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                || ResumeFormatNumber == 10) {
            TextView name = view.findViewById(R.id.name);
            TextView email = view.findViewById(R.id.email);
            TextView phone = view.findViewById(R.id.phoneNumber);
            TextView signName = view.findViewById(R.id.signWithName);
            TextView address = view.findViewById(R.id.address);
            TextView dob = view.findViewById(R.id.dob);
            TextView gender = view.findViewById(R.id.gender);
            TextView nationality = view.findViewById(R.id.nationality);
            TextView maritalStatus = view.findViewById(R.id.maritalstatus);
            TextView languageKnown = view.findViewById(R.id.languageknown);
            // The language line is built by appending "language, " for each entry and then
            // removing the final ", " with the regex ", $". For example, entries "A" and "B" give
            // "A, B, " and then "A, B". An empty list leaves the text empty.
            languageKnown.setText("");
            for (int i = 0; i < PreviewActivity.data.getArrLanguageData().size(); i++) {
                languageKnown.append(PreviewActivity.data.getArrLanguageData().get(i).getLanguage());
                languageKnown.append(", ");
            }
            languageKnown.setText(languageKnown.getText().toString().replaceAll(", $", ""));

            // Format 8 shows the picture in a round CircleImageView under the same photo id, while
            // the other formats use a plain ImageView. Only the variable that matches the format
            // is set, and the other stays null.
            ImageView photo = null;
            CircleImageView photo_c = null;
            if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                    || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                    || ResumeFormatNumber == 7 || ResumeFormatNumber == 9 || ResumeFormatNumber == 10) {
                photo = view.findViewById(R.id.photo);
            } else if (ResumeFormatNumber == 8) {
                photo_c = view.findViewById(R.id.photo);
            }

            // Format 8 shows the address a second time, in address1.
            if (ResumeFormatNumber == 8) {
                TextView address1 = view.findViewById(R.id.address1);
                address1.setText(ci.getAddress());
            }
            ImageView sign = view.findViewById(R.id.sign);
            name.setText(ci.getName());
            signName.setText(ci.getName());
            // Format 10 packs several fields into two lines. The email view shows address, city,
            // country and date of birth, as in "Street, City, Country DOB". The phone view shows
            // the phone number followed by the email.
            if (ResumeFormatNumber == 10) {
                email.setText(ci.getAddress() + ", " + ci.getCity() + ", " + ci.getCountry() + " " + ci.getDob());
                phone.setText(ci.getPhone() + " " + ci.getEmail());
            } else {
                email.setText(ci.getEmail());
                phone.setText(ci.getPhone());
            }

            address.setText(ci.getAddress());
            dob.setText(ci.getDob());
            // Gender is stored as a number: 0 shows "Male", and every other value shows "Female".
            gender.setText(ci.getGender() == 0 ? "Male" : "Female");
            nationality.setText(ci.getCountry());
            maritalStatus.setText(ci.getMaritalStatus());
            // A missing picture file removes the plain photo completely (GONE). Format 8 keeps the
            // space of its round frame instead (INVISIBLE), which keeps the surrounding views in
            // place. getPicture must not return null, because the File constructor rejects null.
            if (ResumeFormatNumber <= 7 || ResumeFormatNumber == 9 || ResumeFormatNumber == 10) {
                if ((new File(ci.getPicture())).exists()) {
                    photo.setImageDrawable(Drawable.createFromPath((new File(ci.getPicture())).toString()));
                } else {
                    photo.setVisibility(View.GONE);
                }
            } else if (ResumeFormatNumber == 8) {
                if ((new File(ci.getPicture())).exists()) {
                    photo_c.setImageDrawable(Drawable.createFromPath((new File(ci.getPicture())).toString()));
                } else {
                    photo_c.setVisibility(View.INVISIBLE);
                }
            }

            // When a signature file exists, the sign view is sized to the image_size dimension
            // before the drawable is set. When it is missing, the height is forced to 0 and the
            // view is hidden, so no blank space is left. In both cases requestLayout makes the new
            // height take effect.
            if ((new File(ci.getSignature())).exists()) {
                // getDimension returns the resource value in pixels as a float, and the int cast
                // drops any fraction.
                sign.getLayoutParams().height = (int) getActivity().getResources().getDimension(R.dimen.image_size);
                sign.requestLayout();
                sign.setImageDrawable(Drawable.createFromPath((new File(ci.getSignature())).toString()));
            } else {
                sign.getLayoutParams().height = 0;
                sign.requestLayout();
                sign.setVisibility(View.GONE);
                Log.d("SIGN TESTING", " Not EX " + ci.getSignature());
            }

            // The declaration line is filled here as well, from the declaration object on the
            // shared data.
            TextView declare = view.findViewById(R.id.itemDeclaration);
            declare.setText(PreviewActivity.data.getDeclatation().getDeclaration());
        }
    }

    /**
     * Adds one row per education entry to llEduData, using a row layout chosen by format, and
     * hides llEduBox when there are no entries. Format 9 also sets up a RecyclerView found inside
     * the inflated row.
     */
    void fillEducation(View view) {
        if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                || ResumeFormatNumber == 10) {
            LinearLayout llEduBox = view.findViewById(R.id.llEduBox);
            LinearLayout llEduData = view.findViewById(R.id.llEduData);

            // Declared final because the SpanSizeLookup below reads it after this method has
            // returned.
            final ArrayList<EducationQualification> arrEducationQualification = PreviewActivity.data.getArrEducationQualification();
            RecyclerView recyc = null;
            // An empty list hides the whole education block. recyc then stays null, so the format
            // 9 grid setup further down is skipped.
            if (arrEducationQualification.size() == 0) {
                llEduBox.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < arrEducationQualification.size(); i++) {
                    EducationQualification eq = arrEducationQualification.get(i);
                    LinearLayout row = null;

                    // Row layouts by format: 1, 2, 3 and 5 share one layout; 4 and 7 share the
                    // seven layout, each with its own divider handling; 6 and 9 each have their
                    // own; 8 and 10 share the eight layout. Rows are inflated with a null parent,
                    // so their XML layout params are dropped and addView gives them default ones.
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3 || ResumeFormatNumber == 5) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_one_edu, null);
                    } else if (ResumeFormatNumber == 6) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_six_edu, null);
                    } else if (ResumeFormatNumber == 9) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_nine_edu, null);
                        // In format 9, recyc is reassigned for every row. After the loop it refers
                        // to the recycler inside the last row that was added.
                        recyc = row.findViewById(R.id.recycler_view);
                    } else if (ResumeFormatNumber == 4) {
                        // For format 4, both row dividers get the format-four color. With more
                        // than one entry, each row hides its top divider and a single divider in
                        // the page layout (txtdividernew) is shown. With exactly one entry, the
                        // row keeps its top divider and the page divider is hidden.
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_seven_edu, null);
                        TextView txtdividertop = row.findViewById(R.id.txtdividertop);
                        TextView txtdividerbottom = row.findViewById(R.id.txtdividerbottom);
                        TextView txtdividernew = view.findViewById(R.id.txtdividernew);
                        txtdividertop.setBackgroundResource(R.color.resume_format_four_color);
                        txtdividerbottom.setBackgroundResource(R.color.resume_format_four_color);
                        if (arrEducationQualification.size() != 1) {
                            txtdividertop.setVisibility(View.GONE);
                            txtdividernew.setVisibility(View.VISIBLE);
                        } else {
                            txtdividertop.setVisibility(View.VISIBLE);
                            txtdividernew.setVisibility(View.GONE);
                        }
                    } else if (ResumeFormatNumber == 7) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_seven_edu, null);
                        TextView txtdividertop = row.findViewById(R.id.txtdividertop);
                        TextView txtdividerbottom = row.findViewById(R.id.txtdividerbottom);
                        TextView txtdividernew = view.findViewById(R.id.txtdividernewtop);
                        if (arrEducationQualification.size() != 1) {
                            txtdividertop.setVisibility(View.GONE);
                            txtdividernew.setVisibility(View.VISIBLE);
                        } else {
                            txtdividertop.setVisibility(View.VISIBLE);
                            txtdividernew.setVisibility(View.GONE);
                        }
                    } else if (ResumeFormatNumber == 8 || ResumeFormatNumber == 10) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_eight_edu, null);
                    }
                    // These lookups need all five ids in every row layout. row stays null only for
                    // formats outside 1 to 10, and the outer check excludes those.
                    TextView itemEduDegreeCourse = row.findViewById(R.id.itemEduDegreeCourse);
                    TextView itemEduInstituteCollege = row.findViewById(R.id.itemEduInstituteCollege);
                    TextView itemEduUniversityBord = row.findViewById(R.id.itemEduUniversityBord);
                    TextView itemEduPercentageCGPA = row.findViewById(R.id.itemEduPercentageCGPA);
                    TextView itemEduPassingYear = row.findViewById(R.id.itemEduPassingYear);
                    // Formats 1 to 7 show each non-empty field on its own line and hide the empty
                    // ones. The score gets "%" when the percentage flag is 0 and " CGPA"
                    // otherwise, so "8.2" with flag 1 shows "8.2 CGPA". An empty passing year
                    // shows "Pursuing".
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3 || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6 || ResumeFormatNumber == 7) {

                        if (eq.getQualification().length() == 0) {
                            itemEduDegreeCourse.setVisibility(View.GONE);
                        } else {
                            itemEduDegreeCourse.setText(eq.getQualification());
                        }

                        if (eq.getInstitute().length() == 0) {
                            itemEduInstituteCollege.setVisibility(View.GONE);
                        } else {
                            itemEduInstituteCollege.setText(eq.getInstitute());
                        }

                        if (eq.getUniversity().length() == 0) {
                            itemEduUniversityBord.setVisibility(View.GONE);
                        } else {
                            itemEduUniversityBord.setText(eq.getUniversity());
                        }

                        if (eq.getPercentage_flag() == 0) {
                            if (eq.getPercentage().length() == 0) {
                                itemEduPercentageCGPA.setVisibility(View.GONE);
                            } else {
                                itemEduPercentageCGPA.setText(eq.getPercentage() + "%");
                            }
                        } else if (eq.getPercentage().length() == 0) {
                            itemEduPercentageCGPA.setVisibility(View.GONE);
                        } else {
                            itemEduPercentageCGPA.setText(eq.getPercentage() + " CGPA");
                        }

                        itemEduPassingYear.setText(eq.getPassing_year().length() != 0 ? eq.getPassing_year() : "Pursuing");
                    } else if (ResumeFormatNumber == 8) {
                        // Format 8 folds institute, university and year into one line, as in "Inst
                        // | Univ | 2018" or "Inst | Univ | Pursuing". That combined line is hidden
                        // only when the institute is empty, and university and year also keep
                        // their own views.
                        String passingYear = eq.getPassing_year().length() == 0 ? "Pursuing" : eq.getPassing_year();
                        if (eq.getQualification().length() == 0) {
                            itemEduDegreeCourse.setVisibility(View.GONE);
                        } else {
                            itemEduDegreeCourse.setText(eq.getQualification());
                        }

                        if (eq.getInstitute().length() == 0) {
                            itemEduInstituteCollege.setVisibility(View.GONE);
                        } else {
                            itemEduInstituteCollege.setText(eq.getInstitute() + " | " + eq.getUniversity() + " | " + passingYear);
                        }

                        if (eq.getUniversity().length() == 0) {
                            itemEduUniversityBord.setVisibility(View.GONE);
                        } else {
                            itemEduUniversityBord.setText(eq.getUniversity());
                        }

                        if (eq.getPercentage_flag() == 0) {
                            if (eq.getPercentage().length() == 0) {
                                itemEduPercentageCGPA.setVisibility(View.GONE);
                            } else {
                                itemEduPercentageCGPA.setText(eq.getPercentage() + "%");
                            }
                        } else if (eq.getPercentage().length() == 0) {
                            itemEduPercentageCGPA.setVisibility(View.GONE);
                        } else {
                            itemEduPercentageCGPA.setText(eq.getPercentage() + " CGPA");
                        }

                        itemEduPassingYear.setText(eq.getPassing_year().length() != 0 ? eq.getPassing_year() : "Pursuing");
                    } else if (ResumeFormatNumber == 10) {
                        // Format 10 tints the degree line with the format-ten blur color and puts
                        // the year in front of it, giving "2018 | B.Sc" or "Pursuing | B.Sc". The
                        // institute line joins institute and university.
                        String passingYear = eq.getPassing_year().length() == 0 ? "Pursuing" : eq.getPassing_year();
                        itemEduDegreeCourse.setTextColor(getResources().getColor(R.color.resume_format_ten_color_blur));
                        if (eq.getQualification().length() == 0) {
                            itemEduDegreeCourse.setVisibility(View.GONE);
                        } else {
                            itemEduDegreeCourse.setText(passingYear + " | " + eq.getQualification());
                        }

                        if (eq.getInstitute().length() == 0) {
                            itemEduInstituteCollege.setVisibility(View.GONE);
                        } else {
                            itemEduInstituteCollege.setText(eq.getInstitute() + " | " + eq.getUniversity());
                        }

                        if (eq.getUniversity().length() == 0) {
                            itemEduUniversityBord.setVisibility(View.GONE);
                        } else {
                            itemEduUniversityBord.setText(eq.getUniversity());
                        }

                        if (eq.getPercentage_flag() == 0) {
                            if (eq.getPercentage().length() == 0) {
                                itemEduPercentageCGPA.setVisibility(View.GONE);
                            } else {
                                itemEduPercentageCGPA.setText(eq.getPercentage() + "%");
                            }
                        } else if (eq.getPercentage().length() == 0) {
                            itemEduPercentageCGPA.setVisibility(View.GONE);
                        } else {
                            itemEduPercentageCGPA.setText(eq.getPercentage() + " CGPA");
                        }

                        itemEduPassingYear.setText(eq.getPassing_year().length() != 0 ? eq.getPassing_year() : "Pursuing");
                    }
                    // A row is added for every entry, even when all of its fields are hidden.
                    llEduData.addView(row);
                }
            }
            // The recycler only exists when at least one education entry was inflated
            if (ResumeFormatNumber == 9 && recyc != null) {
                // The grid shape depends on the entry count. One entry gives a single horizontal
                // span. Two entries give two columns in vertical orientation with reverseLayout
                // set to true. Three or more give a horizontal grid two rows high.
                GridLayoutManager gm;
                if (arrEducationQualification.size() == 1) {
                    gm = new GridLayoutManager(this.getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);
                } else if (arrEducationQualification.size() == 2) {
                    gm = new GridLayoutManager(this.getActivity(), 2, LinearLayoutManager.VERTICAL, true);
                } else {
                    gm = new GridLayoutManager(this.getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                }

                // Each non-null entry takes one span, and a null entry would take both spans,
                // filling a whole row or column.
                gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (arrEducationQualification.get(position) != null) {
                            return 1;
                        } else {
                            return 2;
                        }
                    }
                });
                // setHasFixedSize tells the recycler that adapter changes do not resize it. The
                // adapter is given the whole education list, not just the entry of the row that
                // holds the recycler.
                recyc.setHasFixedSize(true);
                recyc.setLayoutManager(gm);
                recyc.setAdapter(new NineEducation(this.getActivity(), arrEducationQualification));
            }
        }

    }

    /**
     * Adds one work-experience row per entry to llExpData and hides llExpBox when the list is
     * empty. Formats 1 to 5 and 9 share one row layout, 6 and 7 share another, and 8 and 10 share
     * a third.
     */
    void fillExperience(View view) {
        if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                || ResumeFormatNumber == 10) {
            // llExpBox is the view hidden for an empty list, and llExpData is the container that
            // receives the rows.
            LinearLayout lExpBox = view.findViewById(R.id.llExpBox);
            LinearLayout lExpData = view.findViewById(R.id.llExpData);

            ArrayList<WorkExperience> arrWorkExperience = PreviewActivity.data.getArrWorkExperience();
            if (arrWorkExperience.size() == 0) {
                lExpBox.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < arrWorkExperience.size(); i++) {
                    WorkExperience eq = arrWorkExperience.get(i);
                    LinearLayout row = null;
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3 || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 9) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_one_experience, null);
                    } else if (ResumeFormatNumber == 6 || ResumeFormatNumber == 7) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_six_experience, null);
                    } else if (ResumeFormatNumber == 8 || ResumeFormatNumber == 10) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_eight_experience, null);
                    }
                    TextView itemExpDuration = row.findViewById(R.id.itemExpDuration);
                    TextView itemExpCompanyName = row.findViewById(R.id.itemExpCompanyName);
                    TextView itemExpJobTitle = row.findViewById(R.id.itemExpJobTitle);
                    TextView itemExpJobDescrition = row.findViewById(R.id.itemExpJobDescrition);
                    // The duration is "from to to" when the still-working flag is 0, and "from to
                    // Still Working " otherwise, as in "2016 to 2019" or "2016 to Still Working ".
                    // An empty start year hides the duration whatever the end year is.
                    if (eq.getFrom_year().length() == 0) {
                        itemExpDuration.setVisibility(View.GONE);
                    } else {
                        itemExpDuration.setText(eq.getStill_work__flag() == 0 ? (eq.getFrom_year() + " to " + eq.getTo_year()) : (eq.getFrom_year() + " to Still Working "));
                    }
                    // Format 8 appends the duration view's current text to the company name, as in
                    // "Co | 2016 to 2019". The duration must therefore be set before this step
                    // runs.
                    if (ResumeFormatNumber == 8) {
                        if (eq.getCompany_name().length() == 0) {
                            itemExpCompanyName.setVisibility(View.GONE);
                        } else {
                            itemExpCompanyName.setText(eq.getCompany_name() + " | " + itemExpDuration.getText().toString());
                        }

                        if (eq.getJob_title().length() == 0) {
                            itemExpJobTitle.setVisibility(View.GONE);
                        } else {
                            itemExpJobTitle.setText(eq.getJob_title());
                        }
                    } else if (ResumeFormatNumber == 10) {
                        if (eq.getCompany_name().length() == 0) {
                            itemExpCompanyName.setVisibility(View.GONE);
                        } else {
                            itemExpCompanyName.setText(eq.getCompany_name());
                        }

                        if (eq.getJob_title().length() == 0) {
                            itemExpJobTitle.setVisibility(View.GONE);
                        } else {
                            itemExpJobTitle.setText(itemExpDuration.getText().toString() + " | " + eq.getJob_title());
                        }
                        itemExpJobTitle.setTextColor(getResources().getColor(R.color.resume_format_ten_color_blur));
                    } else {
                        if (eq.getCompany_name().length() == 0) {
                            itemExpCompanyName.setVisibility(View.GONE);
                        } else {
                            itemExpCompanyName.setText(eq.getCompany_name());
                        }

                        if (eq.getJob_title().length() == 0) {
                            itemExpJobTitle.setVisibility(View.GONE);
                        } else {
                            itemExpJobTitle.setText(eq.getJob_title());
                        }
                    }
                    // The job description is handled the same way for every format and is hidden
                    // when empty.
                    if (eq.getJob_description().length() == 0) {
                        itemExpJobDescrition.setVisibility(View.GONE);
                    } else {
                        itemExpJobDescrition.setText(eq.getJob_description());
                    }
                    lExpData.addView(row);
                }
            }
        }
    }

    /**
     * Fills three list sections in turn, skills, achievements and hobbies, and each hides its box
     * when its list is empty. Format 10 differs in all three: it adds one skill-data row per
     * entry, then writes one comma-joined list into the itemtitle view of the last row it added.
     */
    void fillSkillsAndHobbies(View view) {

        if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                || ResumeFormatNumber == 10) {
            // itemtitle is shared by the three sections. Each section reassigns it, so each joined
            // list ends up in that section's last row.
            LinearLayout lSkillBox = null;
            LinearLayout lSkillData = null;
            TextView itemtitle = null;
            LinearLayout skillRow = null;
            lSkillBox = view.findViewById(R.id.llSkillBox);
            lSkillData = view.findViewById(R.id.llSkillData);

            ArrayList<Skills> arrSkillData = PreviewActivity.data.getArrSkillData();
            if (arrSkillData.size() == 0) {
                lSkillBox.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < arrSkillData.size(); i++) {
                    Skills eq = arrSkillData.get(i);

                    // Skill row layouts: formats 1 to 5 and 9 share one, 6 and 7 share another,
                    // and 8 and 10 each have their own.
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3 || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 9) {
                        skillRow = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_one_item_title_data, null);
                    } else if (ResumeFormatNumber == 6 || ResumeFormatNumber == 7) {
                        skillRow = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_six_item_title_data, null);
                    } else if (ResumeFormatNumber == 8) {
                        skillRow = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_eight_item_title_data, null);
                    } else if (ResumeFormatNumber == 10) {
                        skillRow = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_ten_skill_data, null);
                    } else {
                        skillRow = null;
                    }
                    // For format 10 the row's itemtitle is only remembered here, not filled. The
                    // joined list is written after the loop.
                    if (ResumeFormatNumber == 10) {
                        itemtitle = skillRow.findViewById(R.id.itemtitle);
                    } else {
                        TextView itemTitle = skillRow.findViewById(R.id.itemTitle);
                        TextView itemData = skillRow.findViewById(R.id.itemData);
                        if (ResumeFormatNumber == 10) {
                            itemTitle.setVisibility(View.GONE);
                            itemData.setVisibility(View.GONE);
                        }
                        // Title and detail are hidden separately when empty, so a skill with only
                        // a title shows a single line.
                        if (eq.getSkill_title().length() == 0) {
                            itemTitle.setVisibility(View.GONE);
                        } else {
                            itemTitle.setText(eq.getSkill_title());
                        }

                        if (eq.getSkill_detaile().length() == 0) {
                            itemData.setVisibility(View.GONE);
                        } else {
                            itemData.setText(eq.getSkill_detaile());
                        }
                    }
                    lSkillData.addView(skillRow);
                }
                // The joined text appends "title, " for each skill and trims the trailing ", "
                // with the regex ", $". For example, skills "Java" and "SQL" produce "Java, SQL".
                if (ResumeFormatNumber == 10) {
                    itemtitle.setText("");
                    itemtitle.setVisibility(View.VISIBLE);
                    for (int i = 0; i < PreviewActivity.data.getArrSkillData().size(); i++) {
                        itemtitle.append(PreviewActivity.data.getArrSkillData().get(i).getSkill_title());
                        itemtitle.append(", ");
                    }
                    itemtitle.setText(itemtitle.getText().toString().replaceAll(", $", ""));
                }
            }

            // Achievements use the same format split and the same hiding of empty fields as
            // skills, taking title and detail from each entry.
            LinearLayout lAchievementBox = view.findViewById(R.id.llAchievementBox);
            LinearLayout lAchievementData = view.findViewById(R.id.llAchievementData);

            ArrayList<Achievements> arrAchievementsData = PreviewActivity.data.getArrAchievementsData();
            if (arrAchievementsData.size() == 0) {
                lAchievementBox.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < arrAchievementsData.size(); i++) {
                    Achievements eq = arrAchievementsData.get(i);
                    LinearLayout row = null;
                    // Achievement rows reuse the skills' row layouts for each format.
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3 || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 9) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_one_item_title_data, null);
                    } else if (ResumeFormatNumber == 6 || ResumeFormatNumber == 7) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_six_item_title_data, null);
                    } else if (ResumeFormatNumber == 8) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_eight_item_title_data, null);
                    } else if (ResumeFormatNumber == 10) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_ten_skill_data, null);
                    }
                    if (ResumeFormatNumber == 10) {
                        itemtitle = row.findViewById(R.id.itemtitle);
                    } else {
                        TextView itemTitle = row.findViewById(R.id.itemTitle);
                        TextView itemData = row.findViewById(R.id.itemData);
                        if (ResumeFormatNumber == 10) {
                            itemTitle.setVisibility(View.GONE);
                            itemData.setVisibility(View.GONE);
                        }
                        if (eq.getAchievement_title().length() == 0) {
                            itemTitle.setVisibility(View.GONE);
                        } else {
                            itemTitle.setText(eq.getAchievement_title());
                        }

                        if (eq.getAchievement_detail().length() == 0) {
                            itemData.setVisibility(View.GONE);
                        } else {
                            itemData.setText(eq.getAchievement_detail());
                        }
                    }
                    lAchievementData.addView(row);
                }
                // Format 10 achievements collapse into one comma-joined line in the last added
                // row, the same way as the skills.
                if (ResumeFormatNumber == 10) {
                    itemtitle.setText("");
                    itemtitle.setVisibility(View.VISIBLE);
                    for (int i = 0; i < PreviewActivity.data.getArrAchievementsData().size(); i++) {
                        itemtitle.append(PreviewActivity.data.getArrAchievementsData().get(i).getAchievement_title());
                        itemtitle.append(", ");
                    }
                    itemtitle.setText(itemtitle.getText().toString().replaceAll(", $", ""));
                }
            }

            LinearLayout lHobbiesBox = view.findViewById(R.id.llHobbiesBox);
            LinearLayout lHobbiesData = view.findViewById(R.id.llHobbiesData);

            // Hobbies use a bold single-title row in every format except 10, which uses the
            // skill-data row. An empty hobby text hides its title.
            ArrayList<Hobby> arrHobbyData = PreviewActivity.data.getArrHobbyData();
            if (arrHobbyData.size() == 0) {
                lHobbiesBox.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < arrHobbyData.size(); i++) {
                    Hobby eq = arrHobbyData.get(i);
                    LinearLayout row = null;
                    if (ResumeFormatNumber == 10) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_ten_skill_data, null);
                    } else
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_one_item_title_bold, null);
                    if (ResumeFormatNumber == 10) {
                        itemtitle = row.findViewById(R.id.itemtitle);
                    } else {
                        TextView itemTitle = row.findViewById(R.id.itemTitle);
                        if (ResumeFormatNumber == 10) {
                            itemTitle.setVisibility(View.GONE);
                        }
                        if (eq.getHobby().length() == 0) {
                            itemTitle.setVisibility(View.GONE);
                        } else {
                            itemTitle.setText(eq.getHobby());
                        }
                    }
                    lHobbiesData.addView(row);
                }
                // Format 10 hobbies become one line, such as "Reading, Chess", built the same way
                // as the skills list.
                if (ResumeFormatNumber == 10) {
                    itemtitle.setText("");
                    itemtitle.setVisibility(View.VISIBLE);
                    for (int i = 0; i < PreviewActivity.data.getArrHobbyData().size(); i++) {
                        itemtitle.append(PreviewActivity.data.getArrHobbyData().get(i).getHobby());
                        itemtitle.append(", ");
                    }
                    itemtitle.setText(itemtitle.getText().toString().replaceAll(", $", ""));
                }
            }
        }
    }

    /**
     * Adds one project row per entry to llProjectData and hides llProjectBox when there are none.
     * Formats 1 to 5 and 9 share one row layout, 6 and 7 share another, and 8 and 10 each have
     * their own.
     */
    void fillProjects(View view) {
        if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                || ResumeFormatNumber == 10) {
            LinearLayout lProjectBox = view.findViewById(R.id.llProjectBox);
            LinearLayout lProjectData = view.findViewById(R.id.llProjectData);

            ArrayList<ProjectDescription> arrProjectDescription = PreviewActivity.data.getArrProjectDescription();
            if (arrProjectDescription.size() == 0) {
                lProjectBox.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < arrProjectDescription.size(); i++) {
                    ProjectDescription eq = arrProjectDescription.get(i);
                    LinearLayout row = null;
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3 || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 9) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_one_project, null);
                    } else if (ResumeFormatNumber == 6 || ResumeFormatNumber == 7) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_six_project, null);
                    } else if (ResumeFormatNumber == 8) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_eight_project, null);
                    } else if (ResumeFormatNumber == 10) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_ten_project, null);
                    }
                    TextView itemProjectName = row.findViewById(R.id.itemProjectName);
                    TextView itemProjectRole = row.findViewById(R.id.itemProjectRole);
                    TextView itemProjectSize = row.findViewById(R.id.itemProjectSize);
                    TextView itemProjectDuration = row.findViewById(R.id.itemProjectDuration);
                    TextView itemProjectDetail = row.findViewById(R.id.itemProjectDetail);

                    // Formats 1 to 5 and 9 put a label on each line, as in "Role : Lead" and "Team
                    // Size : 4", and hide any empty field.
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3 || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 9) {
                        if (eq.getProject_name().length() == 0) {
                            itemProjectName.setVisibility(View.GONE);
                        } else {
                            itemProjectName.setText("Project Name : " + eq.getProject_name());
                        }
                        if (eq.getRole().length() == 0) {
                            itemProjectRole.setVisibility(View.GONE);
                        } else {
                            itemProjectRole.setText("Role : " + eq.getRole());
                        }
                        if (eq.getTeam_member().length() == 0) {
                            itemProjectSize.setVisibility(View.GONE);
                        } else {
                            itemProjectSize.setText("Team Size : " + eq.getTeam_member());
                        }
                        if (eq.getProject_duration().length() == 0) {
                            itemProjectDuration.setVisibility(View.GONE);
                        } else {
                            itemProjectDuration.setText("Project Duration : " + eq.getProject_duration());
                        }
                        if (eq.getProject_detail().length() != 0) {
                            itemProjectDetail.setText(eq.getProject_detail());
                        } else {
                            itemProjectDetail.setVisibility(View.GONE);
                        }
                    } else if (ResumeFormatNumber == 6 || ResumeFormatNumber == 7) {
                        if (eq.getProject_name().length() == 0) {
                            itemProjectName.setVisibility(View.GONE);
                        } else {
                            itemProjectName.setText(eq.getProject_name());
                        }
                        if (eq.getRole().length() == 0) {
                            itemProjectRole.setVisibility(View.GONE);
                        } else {
                            itemProjectRole.setText(eq.getRole());
                        }
                        if (eq.getTeam_member().length() == 0) {
                            itemProjectSize.setVisibility(View.GONE);
                        } else {
                            itemProjectSize.setText("Team Member(s) : " + eq.getTeam_member());
                        }
                        if (eq.getProject_duration().length() == 0) {
                            itemProjectDuration.setVisibility(View.GONE);
                        } else {
                            itemProjectDuration.setText(eq.getProject_duration());
                        }
                        if (eq.getProject_detail().length() == 0) {
                            itemProjectDetail.setVisibility(View.GONE);
                        } else {
                            itemProjectDetail.setText(eq.getProject_detail());
                        }
                    } else if (ResumeFormatNumber == 8) {
                        // Format 8 appends the duration to the project name, as in "App | 6
                        // months", and still keeps the separate duration view.
                        if (eq.getProject_name().length() == 0) {
                            itemProjectName.setVisibility(View.GONE);
                        } else {
                            itemProjectName.setText(eq.getProject_name() + " | " + eq.getProject_duration());
                        }
                        if (eq.getRole().length() == 0) {
                            itemProjectRole.setVisibility(View.GONE);
                        } else {
                            itemProjectRole.setText(eq.getRole());
                        }
                        if (eq.getTeam_member().length() == 0) {
                            itemProjectSize.setVisibility(View.GONE);
                        } else {
                            itemProjectSize.setText("Team Member(s) : " + eq.getTeam_member());
                        }
                        if (eq.getProject_duration().length() == 0) {
                            itemProjectDuration.setVisibility(View.GONE);
                        } else {
                            itemProjectDuration.setText(eq.getProject_duration());
                        }
                        if (eq.getProject_detail().length() == 0) {
                            itemProjectDetail.setVisibility(View.GONE);
                        } else {
                            itemProjectDetail.setText(eq.getProject_detail());
                        }
                    } else if (ResumeFormatNumber == 10) {
                        // Format 10 tints the role line and packs duration, role and team size
                        // into it, as in "6 months | Lead | Team Member : 4". That line is hidden
                        // only when the role is empty.
                        itemProjectRole.setTextColor(getResources().getColor(R.color.resume_format_ten_color_blur));
                        if (eq.getProject_name().length() == 0) {
                            itemProjectName.setVisibility(View.GONE);
                        } else {
                            itemProjectName.setText(eq.getProject_name());
                        }
                        if (eq.getRole().length() == 0) {
                            itemProjectRole.setVisibility(View.GONE);
                        } else {
                            itemProjectRole.setText(eq.getProject_duration() + " | " + eq.getRole() + " | Team Member : " + eq.getTeam_member());
                        }
                        if (eq.getTeam_member().length() == 0) {
                            itemProjectSize.setVisibility(View.GONE);
                        } else {
                            itemProjectSize.setText("Team Member : " + eq.getTeam_member());
                        }
                        if (eq.getProject_duration().length() == 0) {
                            itemProjectDuration.setVisibility(View.GONE);
                        } else {
                            itemProjectDuration.setText(eq.getProject_duration());
                        }
                        if (eq.getProject_detail().length() == 0) {
                            itemProjectDetail.setVisibility(View.GONE);
                        } else {
                            itemProjectDetail.setText(eq.getProject_detail());
                        }
                    }
                    lProjectData.addView(row);
                }
            }
        }
    }

    /**
     * Adds one reference row per entry to llReData and hides llRefBox when the list is empty.
     * Formats 1 to 5 and 9 share one row layout, 6 to 8 share another, and 10 has its own.
     */
    void fillReferences(View view) {
        if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                || ResumeFormatNumber == 10) {
            LinearLayout lRefBox = view.findViewById(R.id.llRefBox);
            LinearLayout lReData = view.findViewById(R.id.llReData);

            ArrayList<References> arrRefrence = PreviewActivity.data.getArrReference();

            if (arrRefrence.size() == 0) {
                lRefBox.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < arrRefrence.size(); i++) {
                    References eq = arrRefrence.get(i);
                    LinearLayout row = null;

                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3 || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 9) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_one_refrence, null);
                    } else if (ResumeFormatNumber == 6 || ResumeFormatNumber == 7 || ResumeFormatNumber == 8) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_six_refrence, null);
                    } else if (ResumeFormatNumber == 10) {
                        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.resume_ten_refrence, null);
                    }

                    TextView itemRefName = row.findViewById(R.id.itemRefName);
                    TextView itemRefDeg = row.findViewById(R.id.itemRefDeg);
                    TextView itemRefMobile = row.findViewById(R.id.itemRefMobile);
                    TextView itemRefOrganization = row.findViewById(R.id.itemRefOrganization);
                    TextView itemRefEmail = row.findViewById(R.id.itemRefEmail);

                    // Format 10 joins designation with organization, and phone with email, as in
                    // "Manager | Co" and "phone | email". Each joined line is hidden only when its
                    // first part is empty. Organization and email also keep their own views.
                    if (ResumeFormatNumber == 10) {
                        if (eq.getRefer_name().length() == 0) {
                            itemRefName.setVisibility(View.GONE);
                        } else {
                            itemRefName.setText(eq.getRefer_name());
                        }
                        if (eq.getRefer_designation().length() == 0) {
                            itemRefDeg.setVisibility(View.GONE);
                        } else {
                            itemRefDeg.setText(eq.getRefer_designation() + " | " + eq.getRefer_organization());
                        }
                        if (eq.getRefer_phone().length() == 0) {
                            itemRefMobile.setVisibility(View.GONE);
                        } else {
                            itemRefMobile.setText(eq.getRefer_phone() + " | " + eq.getRefer_email());
                        }
                        if (eq.getRefer_organization().length() == 0) {
                            itemRefOrganization.setVisibility(View.GONE);
                        } else {
                            itemRefOrganization.setText(eq.getRefer_organization());
                        }
                        if (eq.getRefer_email().length() != 0) {
                            itemRefEmail.setText(eq.getRefer_email());
                        } else {
                            itemRefEmail.setVisibility(View.GONE);
                        }
                    } else {
                        // Every format other than 10 shows each reference field on its own line
                        // and hides the empty ones.
                        if (eq.getRefer_name().length() == 0) {
                            itemRefName.setVisibility(View.GONE);
                        } else {
                            itemRefName.setText(eq.getRefer_name());
                        }
                        if (eq.getRefer_designation().length() == 0) {
                            itemRefDeg.setVisibility(View.GONE);
                        } else {
                            itemRefDeg.setText(eq.getRefer_designation());
                        }
                        if (eq.getRefer_phone().length() == 0) {
                            itemRefMobile.setVisibility(View.GONE);
                        } else {
                            itemRefMobile.setText(eq.getRefer_phone());
                        }
                        if (eq.getRefer_organization().length() == 0) {
                            itemRefOrganization.setVisibility(View.GONE);
                        } else {
                            itemRefOrganization.setText(eq.getRefer_organization());
                        }
                        if (eq.getRefer_email().length() != 0) {
                            itemRefEmail.setText(eq.getRefer_email());
                        } else {
                            itemRefEmail.setVisibility(View.GONE);
                        }
                    }
                    lReData.addView(row);
                }
            }
        }
    }

    /**
     * Builds the whole page: it inflates the format layout, fills every section, then wires the
     * three export buttons. The fillers add rows to containers in the newly inflated view, so rows
     * do not pile up when the view is created again.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflateFormatLayout(inflater, container);
        // Appends the format number to the log tag, so format 3 logs as "ResumeLayoutTab3".
        TAG = TAG + ResumeFormatNumber;
        fileExport = new FileExport();

        // The fillers depend only on the inflated view and on PreviewActivity.data, not on each
        // other. Skills, achievements and hobbies are all filled by one call.
        fillContactInformation(view);
        fillCareerObjective(view);
        fillSkillsAndHobbies(view);
        fillExperience(view);
        fillProjects(view);
        fillEducation(view);
        fillReferences(view);

        // The buttons are wired only for formats 1 to 10, whose layouts contain the three button
        // containers and their label views.
        if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                || ResumeFormatNumber == 10) {
            RelativeLayout RRviewPDF = view.findViewById(R.id.RRviewPDF);
            RelativeLayout RRemailPDF = view.findViewById(R.id.RRemailPDF);
            RelativeLayout RRsharePDF = view.findViewById(R.id.RRsharePDF);

            TextView viewtext = view.findViewById(R.id.viewtext);
            TextView downloadtext = view.findViewById(R.id.downloadtext);
            TextView sharetext = view.findViewById(R.id.sharetext);

            // Below KitKat (API 19) the labels say PNG, which matches the file type the click
            // handlers pass to FileExport. From KitKat on they say PDF.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                viewtext.setText("View PNG");
                downloadtext.setText("Download PNG");
                sharetext.setText("Share PNG");
            } else {
                viewtext.setText("View PDF");
                downloadtext.setText("Download PDF");
                sharetext.setText("Share PDF");
            }

            // rootView is the view passed to FileExport for every save. It is final so the click
            // handlers can capture it.
            final LinearLayout rootView = view.findViewById(R.id.rootView);

            RRviewPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before saving, so that onStart shows the notice when the fragment starts
                    // again after the viewer. The flag is set even if the save then fails.
                    adPending = true;
                    // The file name is built as name + "_Resume_Format" + number + "." + type, for
                    // example "cv_Resume_Format3.pdf". FileExport also receives the app name
                    // string and false.
                    String type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? "pdf" : "png";
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                            || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                            || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                            || ResumeFormatNumber == 10) {
                        filePath = fileExport.saveResume(rootView, getActivity(), getResources().getString(R.string.app_name),
                                ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + type + "", false);
                    } else {
                        filePath = fileExport.saveResume(rootView, getActivity(), getResources().getString(R.string.app_name),
                                ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + type + "", false);
                    }
                    // A null path means the save produced no file, and nothing else happens.
                    if (filePath != null) {
                        Toast.makeText(getActivity(), "File is stored at: " + filePath, Toast.LENGTH_LONG).show();
                        // MimeTypeMap is the platform's table that maps file extensions to MIME
                        // types.
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The extension is everything after the last dot of the whole path. For
                        // example, "/x/cv_Resume_Format3.pdf" gives "pdf", which MimeTypeMap maps
                        // to "application/pdf".
                        String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
                        // For an extension the table does not know, getMimeTypeFromExtension
                        // returns null, and the intent carries no type.
                        String mimeType = mime.getMimeTypeFromExtension(ext);
                        File file = new File(filePath);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            Uri downloaded_file = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
                            intent.setDataAndType(downloaded_file, mimeType);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // NO_HISTORY keeps the viewer out of the back stack once the user
                            // leaves it, and NEW_TASK starts it in a task of its own.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);

                        } else {
                            intent.setDataAndType(Uri.fromFile(file), mimeType);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // When no installed app handles the MIME type, startActivity throws
                        // ActivityNotFoundException. That case shows a toast instead of crashing.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.activity_not_found_exception_msg), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            // Saves the same file as the other buttons, then shows a dialog with the file's name,
            // location, modification time and size, without sending the file anywhere. Closing the
            // dialog calls AdsController.
            RRemailPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type is PDF from KitKat on and PNG below it, matching the button labels.
                    String type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? "pdf" : "png";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                            || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                            || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                            || ResumeFormatNumber == 10) {

                        filePath = fileExport.saveResume(rootView, getActivity(), getResources().getString(R.string.app_name),
                                ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + type + "", false);
                    } else {
                        filePath = fileExport.saveResume(rootView, getActivity(), getResources().getString(R.string.app_name),
                                ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + type + "", false);
                    }
                    if (filePath != null) {
                        // The dialog uses the resume_download_details layout, which supplies the
                        // four detail fields and a cancel button.
                        AlertDialog.Builder dailog = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        int layout = R.layout.resume_download_details;
                        View dialogView = inflater.inflate(layout, null);
                        TextView filename = dialogView.findViewById(R.id.txtfilename);
                        // The shown name is rebuilt from the same parts as the saved file name,
                        // not taken from filePath.
                        filename.setText(ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + type);

                        TextView filelocation = dialogView.findViewById(R.id.txtfilelocation);
                        filelocation.setText(filePath);

                        File file = new File(filePath);
                        // File.lastModified() returns 0 when the file cannot be read, which shows
                        // the epoch. Date's toString gives the default text in the device time
                        // zone.
                        Date lastModified = new Date(file.lastModified());
                        int file_size = Integer.parseInt(String.valueOf(file.length()));

                        TextView filedate = dialogView.findViewById(R.id.txtfiledate);
                        filedate.setText(lastModified + "");

                        TextView filesize = dialogView.findViewById(R.id.txtfilesize);
                        // The size goes through readableFileSize, so a 1536-byte file shows "1.5
                        // kB".
                        filesize.setText(readableFileSize(file_size) + "");

                        Button btncancel = dialogView.findViewById(R.id.btncancel);

                        dailog.setView(dialogView);
                        final AlertDialog alertDialog = dailog.create();
                        // Touching outside does not close the dialog. Only the back key or the
                        // cancel button close it, and both end in the dismiss listener.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Any dismissal calls showDirectCallInterstitialAds on the
                                // AdsController instance for this activity.
                                AdsController.getInstance(getActivity()).showDirectCallInterstitialAds();
                            }
                        });
                        btncancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The cancel button calls AdsController itself and then cancels
                                // the dialog.
                                AdsController.getInstance(getActivity()).showDirectCallInterstitialAds();
                                alertDialog.cancel();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            // Saves the file and sends it with ACTION_SEND. Like the open button, it sets
            // adPending first, so onStart shows the notice when the user returns.
            RRsharePDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adPending = true;
                    final String type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? "pdf" : "png";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                            m.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (ResumeFormatNumber == 1 || ResumeFormatNumber == 2 || ResumeFormatNumber == 3
                            || ResumeFormatNumber == 4 || ResumeFormatNumber == 5 || ResumeFormatNumber == 6
                            || ResumeFormatNumber == 7 || ResumeFormatNumber == 8 || ResumeFormatNumber == 9
                            || ResumeFormatNumber == 10) {
                        filePath = fileExport.saveResume(rootView, getActivity(), getResources().getString(R.string.app_name),
                                ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + type + "", false);
                    } else {
                        filePath = fileExport.saveResume(rootView, getActivity(), getResources().getString(R.string.app_name),
                                ResumeName + "_Resume_Format" + ResumeFormatNumber + "." + type + "", false);
                    }
                    if (filePath != null) {
                        final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        // Unlike the open button, sharing uses the FileProvider Uri on every
                        // Android version, so the authority rule applies on all of them.
                        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(filePath));
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The extra text is the share_app_text string followed by a store link
                        // built from this app's package name.
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text) + " \nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                        sharingIntent.setType("application/pdf");
                        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The read grant lets the receiving app open the content Uri. setFlags
                        // first replaces any existing flags, and addFlags then adds the grant.
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(sharingIntent);
                    }
                }
            });

        }
        // The view is returned unattached. For formats outside 1 to 10 it has no filled content
        // and no button handlers.
        return view;
    }

    /**
     * Runs on every start, but acts at most once per open or share click, because the flag is
     * cleared before anything else. A later start without a new click shows nothing. The notice is
     * skipped when Const.isNetworkAvailable returns false.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (adPending) {
            adPending = false;
            if (Const.isNetworkAvailable(getActivity())) {
                showAdDialog();
            }
        }
    }

    /**
     * Shows a small custom notice dialog and, two seconds later, closes it and calls
     * AdsController.
     */
    void showAdDialog() {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // Custom alert dialog
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.alert_show_ads_message;
        // Inflated with a null root, because the dialog provides the window the view ends up in.
        View dialogView = inflater.inflate(layout, null);
        dialog.setView(dialogView);
        final android.support.v7.app.AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        // To change dialog size
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The transparent background lets the custom layout's own shape show through. The width of
        // 500 is in pixels, so the size on screen varies with screen density, and the height wraps
        // the content.
        alertDialog.getWindow().setLayout(500, WindowManager.LayoutParams.WRAP_CONTENT);

        // Dismiss the dialog after 2 seconds and show the interstitial
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A user who left within the two seconds took the dialog's window with the screen.
                if (!isAdded()) return;
                // The Handler was created on the main thread during onStart, so this runnable runs
                // there two seconds after it was posted.
                alertDialog.dismiss();
                // Calls showDirectCallInterstitialAds on the AdsController instance for the
                // current activity, just as the details dialog does when it closes.
                AdsController.getInstance(getActivity()).showDirectCallInterstitialAds();
            }
        }, 2000);
    }

}
