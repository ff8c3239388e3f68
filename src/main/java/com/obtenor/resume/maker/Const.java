/*
 * Holds the app's shared static state and helper routines. It keeps fixed text arrays, static
 * holders for the contact, objective and declaration sections being edited, and file path strings.
 * dialogValidation reads the saved profile through DatabaseHelper and either finishes the activity
 * or shows a checklist dialog. validateContactInformation and isValidEmail decide the contact row
 * of that checklist. getAllData gathers every saved section into one AllData object. The remaining
 * helpers check connectivity, write a bitmap as JPEG and tint the status bar. The temp fields are
 * shared mutable state that dialogValidation reads, so they must be set before it runs for the
 * objective and declaration to count as done.
 */
package com.obtenor.resume.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obtenor.resume.maker.classes.AllData;
import com.obtenor.resume.maker.classes.CareerObjective;
import com.obtenor.resume.maker.classes.ContactInformation;
import com.obtenor.resume.maker.classes.Declaration;

import java.io.File;
import java.io.FileOutputStream;

public class Const {
	
    /**
     * Sample career objective sentences. The array is public and non-final, so any caller can
     * replace entries for the whole process.
     */
    public static String[] fresherCareerObj = new String[]{" To work and succeed in a stimulating and challenging environment, building the success of the company while I experience advancement opportunities.",
            "Seeking employment with a company where I can use my talents and skills to grow the company.",
            "To work in high-grown organization with a competitive and challenging environment that creates an ideal condition for delivering high quality services.",
            "To make a sound position in corporate world and work enthusiastically in team to achieve goal of the organization with devotion and hard work.",
            "To reach the highest echelons in an organization with hard work, dedication constant endeavor to perform better and give results.",
            "To obtain an entry-level position within an organization that offers security and professional growth which requires strong analytical and technical skills.",
            "To serve the Organization as a hard worker in this competitive environment discharging all my professional skills.",
            "Seeking a challenging and progressive career using my professional, skills and creative thinking to gain future exposure, strengths and Experiences.",
            "To create value and recognition on work place by producing the best result for the organization through synchronize and hard work.",
            "Looking for a challenging role so that I can use my skills and capabilities through sincere dedication and hard work for successful career.",
            "To make contribution to the organization to the best of my ability and to develop new skills and share my knowledge while interacting with others and achieve new height.",
            "To work hard with full dedication for the achievement of organization objective under satisfying job contact, hence enhancing my skill and knowledge and ready to learn new things.",
            "I am seeking an opportunity in a company where I can use my experience and education to help the company meet and surpass its goals.",
            "To be a part of Organization that provides an atmosphere of mutual growth and benefits, where I can show my talent and potential.",
            "To work in tandem with a team in a challenging and competitive environment where I could improve my knowledge, capabilities and put them to use for the development of the organization.",
            "To be a professional and to utilize my skill and knowledge to full fill the requirement of the organization in customer service.",
            "A challenging Career which offers an opportunity to apply my skills knowledge with continuous learning and growth.",
            "As I am the fresher in this field, I will know about the nature of my work. Moreover, I will attempt to know about the various processes which form my job. By doing so, I will be able to do my job more proficiently. On the other hand, I shall implement my knowledge into the practical world.",
            "To obtain professional and financial heights, both for the organization and self, through skill and knowledge and learn from presents as well as establishment also.",
            "To seek challenging assignment and responsibility with an opportunity for growth and career advancement as a successfully achievement.",
            "To work in a challenging environment that provides generous opportunities for learning.",
            "Work and learn that contribute best for the growth of the organization by continue developing and sharing my skill ability.",
            "To seek challenging assignment and responsibility, with an opportunity for growth and career advancement as successful achievements.",
            "To enhance my working capacities, professional skills, business efficiencies and to serve my organization in best possible way with sheer determination and commitment.",
            "To succeed in an environment of growth and excellence and earn a job which provides me satisfaction and self development and help me to achieve organizational goal."};

    /**
     * Seven sample declaration sentences, kept in the same kind of mutable public array as the
     * objectives.
     */
    public static String[] DeclarationArray = new String[]{"I hereby declare that information given above is correct and true.",
            "I do hereby declare that the above given statements are true and correct to the best of my knowledge.",
            "I hereby declare that all the above facts are true to best of my knowledge.",
            "I hereby declare that the above cited information is true to the best of my knowledge and belief, if given a chance, I can prove myself.",
            "I hereby certify that the above information is true and correct to the best of my knowledge and belief.",
            "I hereby declare that all the above information is true to best of my knowledge",
            "I hereby declare that the above written particulars are true to the best of my knowledge and belief."};

    /**
     * Fixed label lists. In arrMonth, index 0 is "Jan" and index 11 is "Dec".
     */
    public static String[] arrDurationOfProject = new String[]{"Day", "Month", "Year"};
    public static String[] arrMaritalStatus = new String[]{"Unmarried", "Married"};
    public static String[] arrMonth = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Process-wide holders for sections under edit. dialogValidation counts the objective and
     * declaration as complete only when these are non-null and a database row also exists.
     */
    public static ContactInformation tempCi = null;
    public static CareerObjective tempCo = null;
    public static Declaration tempDe = null;

    /**
     * Starts at -1 until some caller assigns a real profile id.
     */
    public static long profileId = -1;
    public static String shareText = "Download Resume Creator App from GooglePlay";
    /**
     * Relative folder names without a leading slash, meant to be appended to some base directory.
     */
    public static String directory_resume_pdf_temp = "ResumeImagePdf/";
    public static String directory_resume_image_temp = "ResumeTemp/";
    public static String imgProfile = "imgProfile";
    public static String imgSign = "imgSign";
    public static String direcoty = "/sdcard/.Images/";

    /**
     * The slash on each side lets a root path go before it and a file name after it without adding
     * separators.
     */
    public static String directory_resume = "/Resume Creator/";

    /**
     * Lets the activity close only when the profile is complete. Otherwise it shows a
     * non-cancelable dialog that ticks each section already filled in.
     */
    public static void dialogValidation(final Activity activity) {

        // A new helper is built on each call, and every section below is queried again from it.
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);

        // The fast path needs both temp fields plus a contact row, objective, declaration, at
        // least one education entry and at least one language. The contact fields are not
        // validated here.
        if (tempCo != null && tempDe != null) {

            if (databaseHelper.getContactInformation() != null
                    && databaseHelper.getCareerObjective() != null
                    && databaseHelper.getEducationDetails() != null && databaseHelper.getEducationDetails().size() > 0
                    && databaseHelper.getDeclaration() != null
                    && databaseHelper.getLanguages() != null && databaseHelper.getLanguages().size() > 0) {
                // Returning here stops the dialog from being built for an activity that is already
                // finishing.
                activity.finish();
                return;
            }
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Warning");
        // Non-cancelable, so back or an outside tap cannot dismiss it; the user must pick one of
        // the two buttons.
        builder.setCancelable(false);

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_profile_validation, null);

        // Each icon keeps whatever image the layout gives it unless its section passes below, in
        // which case it gets ic_right.
        ImageView imgContactInfo = view.findViewById(R.id.img_contact_info);
        ImageView imgCareerObjective = view.findViewById(R.id.img_career_objective);
        ImageView imgDeclaration = view.findViewById(R.id.img_declaration);
        ImageView imgLanguage = view.findViewById(R.id.img_language);
        ImageView imgEducation = view.findViewById(R.id.img_education_qualification);

        ContactInformation ci = null;
        // The assignment inside the condition reuses one query result for both the null test and
        // validation.
        if ((ci = databaseHelper.getContactInformation()) != null) {
            boolean isVarify = validateContactInformation(ci);
            if (isVarify && ci != null)
                imgContactInfo.setImageResource(R.mipmap.ic_right);
        }

        // Here a stored objective alone is not enough; tempCo must also be set in this process.
        if (databaseHelper.getCareerObjective() != null && tempCo != null) {
            imgCareerObjective.setImageResource(R.mipmap.ic_right);
        }

        if (databaseHelper.getDeclaration() != null && tempDe != null) {
            imgDeclaration.setImageResource(R.mipmap.ic_right);
        }

        // Empty lists count as missing, the same as null.
        if (databaseHelper.getEducationDetails() != null && databaseHelper.getEducationDetails().size() > 0) {
            imgEducation.setImageResource(R.mipmap.ic_right);
        }
        if (databaseHelper.getLanguages() != null && databaseHelper.getLanguages().size() > 0) {
            imgLanguage.setImageResource(R.mipmap.ic_right);
        }

        builder.setView(view);

        // The empty listener only closes the dialog. The activity stays open so the user can fill
        // in the missing sections.
        builder.setPositiveButton("Enter Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Choosing this leaves the activity even though the profile is incomplete.
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });

        builder.show();
    }


    /**
     * Unlike the validation dialog, this one keeps the default cancelable setting, and OK only
     * dismisses it.
     */
    public static void dialogWarning(Activity activity, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Warning");
        builder.setMessage(msg);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }


    /**
     * Returns true only when all ten fields are non-blank after trimming and the email also
     * matches the pattern.
     */
    public static boolean validateContactInformation(ContactInformation ci) {

        int count = 0;
        // A null ci throws NullPointerException on the first getter, which is caught here. The
        // count then stays 0 and the method returns false.
        try {

            if (ci.getName() != null && ci.getName() != null && ci.getName().trim().length() > 0) {
                count++;
            }

            if (ci.getEmail() != null && ci.getEmail() != null && ci.getEmail().trim().length() > 0 && isValidEmail(ci.getEmail())) {
                count++;
            }
            if (ci.getPhone() != null && ci.getPhone() != null && ci.getPhone().trim().length() > 0) {
                count++;
            }
            if (ci.getAddress() != null && ci.getAddress() != null && ci.getAddress().trim().length() > 0) {
                count++;
            }
            if (ci.getDob() != null && ci.getDob() != null && ci.getDob().trim().length() > 0) {
                count++;
            }
            if (ci.getMaritalStatus() != null && ci.getMaritalStatus() != null && ci.getMaritalStatus().trim().length() > 0) {
                count++;
            }
            if (ci.getCity() != null && ci.getCity() != null && ci.getCity().trim().length() > 0) {
                count++;
            }
            if (ci.getState() != null && ci.getState() != null && ci.getState().trim().length() > 0) {
                count++;
            }
            if (ci.getCountry() != null && ci.getCountry() != null && ci.getCountry().trim().length() > 0) {
                count++;
            }

            // Pincode is the tenth and last field counted.
            if (ci.getPincode() != null && ci.getPincode().trim().length() > 0) {
                count++;
            }

        } catch (Exception e) {
        }

        // Ten means all ten field checks passed. Any blank field, an email that fails the
        // pattern, or an exception leaves it lower. For example, nine filled fields give a count
        // of 9, which returns false.
        if (10 == count)
            return true;
        return false;
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * True only when there is an active network and it reports connected. With no active network,
     * getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * path names the folder to create, and fname is opened on its own. fname is not joined to
     * path, so callers must pass a complete file path.
     */
    public static void saveTepImage(Bitmap image, String path, String fname) {

        File folder = new File(path);
        if (!folder.isDirectory()) {
            // mkdirs also creates missing parent folders. Its result is ignored, and a failure
            // shows up later when the file is opened.
            folder.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(fname));

            try {
                // JPEG at quality 90 out of 100. Errors are printed and swallowed, so callers get
                // no signal that the save failed.
                image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each saved section into a fresh AllData, and calls each getter twice: once to test
     * for null and once to set. A null section leaves that AllData field at its default.
     */
    public static AllData getAllData(Activity activity) {

        AllData data = new AllData();

        // If any query throws, the remaining sections are skipped and the partly filled object is
        // still returned.
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(activity);
            if (databaseHelper.getContactInformation() != null)
                data.setContactInformation(databaseHelper.getContactInformation());

            if (databaseHelper.getCareerObjective() != null)
                data.setCareerObjective(databaseHelper.getCareerObjective());

            if (databaseHelper.getEducationDetails() != null)
                data.setArrEducationQualification(databaseHelper.getEducationDetails());

            if (databaseHelper.getWorkExperience() != null)
                data.setArrWorkExperience(databaseHelper.getWorkExperience());

            if (databaseHelper.getProjectDescription() != null)
                data.setArrProjectDescription(databaseHelper.getProjectDescription());

            if (databaseHelper.getSkills() != null)
                data.setArrSkillData(databaseHelper.getSkills());

            if (databaseHelper.getAchievements() != null)
                data.setArrAchievementsData(databaseHelper.getAchievements());


            if (databaseHelper.getHobby() != null)
                data.setArrHobbyData(databaseHelper.getHobby());

            if (databaseHelper.getLanguages() != null)
                data.setArrLanguageData(databaseHelper.getLanguages());

            if (databaseHelper.getReferences() != null)
                data.setArrReference(databaseHelper.getReferences());

            if (databaseHelper.getDeclaration() != null)
                data.setDeclatation(databaseHelper.getDeclaration());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * The lint suppression covers setStatusBarColor, which only exists from API 21. The SDK check
     * below keeps older devices from reaching it, and on those devices the method does nothing.
     */
    @SuppressLint("NewApi")
    public static void setStatusBarColor(Context ctx, Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            // This flag is needed for the window to draw the status bar background, without which
            // setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // The translucent status flag would override the solid colour, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // The colour is read through ctx, while the window comes from activity; both are
            // expected to refer to the same screen.
            window.setStatusBarColor(ctx.getResources().getColor(R.color.app_bg));
        }
    }
}
