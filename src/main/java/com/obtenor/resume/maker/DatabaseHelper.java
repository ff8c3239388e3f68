/*
 * Stores the pieces of a résumé in a local SQLite database through a single SQLiteOpenHelper
 * subclass, with one users row per profile and one table per résumé section. The users row id is
 * the value that every section row carries in its user_id column. The section add and get methods,
 * most update methods and the bulk deletes read that id from the static field Const.profileId
 * rather than taking it as a parameter, so it must be set before any of them runs. List sections
 * have a priority column and come back sorted ascending by it. Career objective, declaration and
 * contact details each come back as a single object built from the last matching row. Each method
 * fetches the helper's shared database handle itself, and in this class only closeDB closes it.
 */
package com.obtenor.resume.maker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtenor.resume.maker.classes.Achievements;
import com.obtenor.resume.maker.classes.CareerObjective;
import com.obtenor.resume.maker.classes.ContactInformation;
import com.obtenor.resume.maker.classes.Declaration;
import com.obtenor.resume.maker.classes.EducationQualification;
import com.obtenor.resume.maker.classes.Hobby;
import com.obtenor.resume.maker.classes.Languages;
import com.obtenor.resume.maker.classes.ProjectDescription;
import com.obtenor.resume.maker.classes.References;
import com.obtenor.resume.maker.classes.Skills;
import com.obtenor.resume.maker.classes.WorkExperience;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Owns the schema and every read and write of the résumé data; callers construct it with a Context
 * and call the section methods directly. The table and column constants below are used both by the
 * CREATE statements and by the queries, so renaming one changes both together. An existing
 * database file keeps its old tables until onCreate runs again, either on a fresh file or through
 * onUpgrade.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG = "test";
    // Database Version
    private static final int DATABASE_VERSION = 3;
    // Database Name
    private static final String DATABASE_NAME = "resumemakernewnew123778996755ffhfffjfjh";
    // Table Names
    private static final String TABLE_USERS = "users";
    /**
     * Each résumé section has its own table, and every table except users has a user_id column
     * holding the id of the users row that owns it.
     */
    private static final String TABLE_CONTACT_INFORMATION = "contactinformation";
    private static final String TABLE_CAREER_OBJECTIVE = "careerobjective";
    private static final String TABLE_EDUCATION_QUALIFICATION = "education";
    private static final String TABLE_WORK_EXPERIENCE = "workexperience";
    private static final String TABLE_PROJECTS = "projects";
    private static final String TABLE_SKILLS = "skills";
    private static final String TABLE_ACHIEVEMENTS = "achievements";
    private static final String TABLE_HOBBY = "hobby";
    private static final String TABLE_LANGUAGES = "languages";
    private static final String TABLE_REFERENCE = "reference";
    private static final String TABLE_DECLARATION = "declaration";
    // Common column names
    private static final String KEY_ID = "id";
    // Table - User - column names
    private static final String KEY_USERNAME = "name";
    // Table - ContactInformation - column names
    private static final String KEY_USERID = "user_id";
    /**
     * Holds the same column text as KEY_USERNAME, but only the contactinformation table is written
     * and read through it; getProfileList reads the users name through KEY_USERNAME instead.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_DOB = "dob";
    private static final String KEY_MARITAL_STATUS = "maritalstatus";
    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    private static final String KEY_COUNTRY = "country";
    /**
     * Declared INTEGER in the schema, while getContactInformation reads it back with getString.
     * Under SQLite's integer affinity, a value given as text such as 012345 is stored as the
     * integer 12345 and read back as "12345".
     */
    private static final String KEY_PINCODE = "pincode";
    private static final String KEY_PICTURE = "picture";
    private static final String KEY_SIGNATURE = "signature";
    /**
     * Stored as an integer; getContactInformation folds every non-zero stored value to 1 when
     * reading it back.
     */
    private static final String KEY_GENDER = "gender";
    private static final String KEY_CREATED_AT = "created_at";
    // Table - CareerObjective - column names
    private static final String KEY_CAREER_OBJ_INFO = "careerobjinfo";
    /**
     * Integer tag stored next to the career objective text; this class saves it and returns it
     * unchanged, without interpreting it.
     */
    private static final String KEY_CAREER_OBJ_TAG = "tag";
    // Table - Education - column names
    private static final String KEY_INSTITUTE = "institute";
    private static final String KEY_QUALIFICATION = "qualification";
    private static final String KEY_UNIVERSITY = "university";
    /**
     * Integer flags stored beside the percentage and passing-year text; this class only saves and
     * returns their values and gives them no meaning of its own.
     */
    private static final String KEY_PERCENTAGE_FLAG = "percentageflag";
    private static final String KEY_PERCENTAGE = "percentage";
    private static final String KEY_PASSING_YEAR_FLAG = "passingyearflag";
    private static final String KEY_PASSING_YEAR = "passingyear";
    // Table - WorkExperience - column names
    private static final String KEY_COMPANY_NAME = "companyname";
    private static final String KEY_JOB_TITLE = "jobtitle";
    private static final String KEY_JOB_DESCRIPTION = "jobdescription";
    /**
     * Integer flag stored beside the from and to years; as with the education flags, its value is
     * only written and read back here.
     */
    private static final String KEY_STILL_FLAG = "stillflag";
    private static final String KEY_FROM_YEAR = "fromyear";
    private static final String KEY_TO_YEAR = "toyear";
    // Table - Project - column names
    private static final String KEY_PROJECT_NAME = "projectname";
    private static final String KEY_PROJECT_DETAILS = "projectdetails";
    private static final String KEY_ROLE = "role";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_TOTAL_MEMBER = "totalmember";
    // Table - Skill - column names
    private static final String KEY_SKILL_TITLE = "skilltitle";
    private static final String KEY_SKILL_DETAILS = "skilldetails";
    // Table - Achievements - column names
    private static final String KEY_ACHIVEMENT_TITLE = "achivementtitle";
    private static final String KEY_ACHIVEMENT_DETAILS = "achivementdetails";
    // Table - Hobby - column names
    private static final String KEY_HOBBY = "hobby";
    // Table - Languages - column names
    private static final String KEY_LANGUAGES = "languages";
    // Table - Reference - column names
    private static final String KEY_REFER_NAME = "refer_name";
    private static final String KEY_REFER_DESIGNATION = "refer_designation";
    private static final String KEY_REFER_ORGANIZATION = "refer_organization";
    private static final String KEY_REFER_EMAIL = "refer_email";
    private static final String KEY_REFER_PHONE = "refer_phone";
    // Table - Declaration - column names
    private static final String KEY_DECLARATION = "declaration";

    /**
     * Present only in the eight list tables (education, work experience, projects, skills,
     * achievements, hobby, languages and reference). Callers supply it on add and update, and the
     * matching getters sort their results ascending by it.
     */
    private static final String KEY_PRIORITY = "priority";

    // Table Create Statements
    // Users table create statement
    private static final String CREATE_TABLE_USERS = "CREATE TABLE "
            + TABLE_USERS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERNAME
            + " TEXT," + KEY_CREATED_AT
            + " DATETIME" + ")";

    // ContactInformation table create statement
    private static final String CREATE_TABLE_CONTACT_INFORMATION = "CREATE TABLE " + TABLE_CONTACT_INFORMATION
            + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID + " INTEGER," + KEY_NAME
            + " TEXT," + KEY_PHONE + " TEXT," + KEY_EMAIL + " TEXT," + KEY_ADDRESS + " TEXT," + KEY_PINCODE + " INTEGER," + KEY_CITY
            + " TEXT," + KEY_STATE + " TEXT," + KEY_COUNTRY + " TEXT," + KEY_GENDER + " INTEGER," + KEY_MARITAL_STATUS + " INTEGER,"
            + KEY_DOB + " DATETIME," + KEY_PICTURE + " TEXT," + KEY_SIGNATURE + " TEXT," + KEY_CREATED_AT + " DATETIME" + ")";


    // CareerObjective table create Statement
    private static final String CREATE_TABLE_CAREER_OBJ = "CREATE TABLE "
            + TABLE_CAREER_OBJECTIVE + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_USERID + " INTEGER," + KEY_CAREER_OBJ_INFO + " TEXT,"
            + KEY_CAREER_OBJ_TAG + " INTEGER," + KEY_CREATED_AT + " DATETIME" + ")";


    // Education table create statement
    private static final String CREATE_TABLE_EDUCATION = "CREATE TABLE "
            + TABLE_EDUCATION_QUALIFICATION + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID
            + " INTEGER," + KEY_INSTITUTE + " INTEGER," + KEY_QUALIFICATION + " TEXT," + KEY_UNIVERSITY + " TEXT,"
            + KEY_PERCENTAGE_FLAG + " INTEGER," + KEY_PERCENTAGE + " TEXT," + KEY_PASSING_YEAR_FLAG + " INTEGER," + KEY_PASSING_YEAR + " TEXT,"  + KEY_CREATED_AT
            + " DATETIME,"+ KEY_PRIORITY + " INTEGER" + ")";

    // WorkExperience table create statement
    private static final String CREATE_TABLE_WORK_EXPERIENCE = "CREATE TABLE "
            + TABLE_WORK_EXPERIENCE + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID
            + " INTEGER," + KEY_COMPANY_NAME + " TEXT," + KEY_JOB_TITLE + " TEXT," + KEY_JOB_DESCRIPTION + " TEXT,"
            + KEY_STILL_FLAG + " INTEGER," + KEY_FROM_YEAR + " TEXT," + KEY_TO_YEAR + " TEXT,"+ KEY_CREATED_AT
            + " DATETIME,"+ KEY_PRIORITY + " INTEGER" + ")";

    // Project table create statement
    private static final String CREATE_TABLE_PROJECTS = "CREATE TABLE "
            + TABLE_PROJECTS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID
            + " INTEGER," + KEY_PROJECT_NAME + " TEXT," + KEY_PROJECT_DETAILS + " TEXT," + KEY_ROLE + " TEXT," + KEY_DURATION
            + " TEXT," + KEY_TOTAL_MEMBER + " INTEGER," + KEY_CREATED_AT + " DATETIME,"+ KEY_PRIORITY + " INTEGER" + ")";

    // Skill table create statement
    private static final String CREATE_TABLE_SKILLS = "CREATE TABLE "
            + TABLE_SKILLS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID
            + " INTEGER," + KEY_SKILL_TITLE + " TEXT," + KEY_SKILL_DETAILS + " TEXT," + KEY_CREATED_AT
            + " DATETIME,"+ KEY_PRIORITY + " INTEGER" + ")";

    // Achievement table create statement
    private static final String CREATE_TABLE_ACHIEVEMENTS = "CREATE TABLE "
            + TABLE_ACHIEVEMENTS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID
            + " INTEGER," + KEY_ACHIVEMENT_TITLE + " TEXT," + KEY_ACHIVEMENT_DETAILS + " TEXT," + KEY_CREATED_AT
            + " DATETIME,"+ KEY_PRIORITY + " INTEGER" + ")";

    // Hobby table create statement
    private static final String CREATE_TABLE_HOBBY = "CREATE TABLE "
            + TABLE_HOBBY + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID
            + " INTEGER," + KEY_HOBBY + " TEXT," + KEY_CREATED_AT
            + " DATETIME,"+ KEY_PRIORITY + " INTEGER" + ")";

    // Languages table create statement
    private static final String CREATE_TABLE_LANGUAGES = "CREATE TABLE "
            + TABLE_LANGUAGES + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID
            + " INTEGER," + KEY_LANGUAGES + " TEXT," + KEY_CREATED_AT
            + " DATETIME,"+ KEY_PRIORITY + " INTEGER" + ")";

    // Reference table create statement
    private static final String CREATE_TABLE_REFERENCES = "CREATE TABLE "
            + TABLE_REFERENCE + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID
            + " INTEGER," + KEY_REFER_NAME + " TEXT," + KEY_REFER_DESIGNATION + " TEXT," + KEY_REFER_ORGANIZATION + " TEXT,"
            + KEY_REFER_EMAIL + " TEXT," + KEY_REFER_PHONE + " TEXT," + KEY_CREATED_AT + " DATETIME,"+ KEY_PRIORITY + " INTEGER" + ")";

    // Declaration table create statement
    private static final String CREATE_TABLE_DECLARATION = "CREATE TABLE "
            + TABLE_DECLARATION + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_USERID
            + " INTEGER," + KEY_DECLARATION + " TEXT," + KEY_CREATED_AT + " DATETIME" + ")";


    /**
     * Passes version 1 to SQLiteOpenHelper, so onCreate runs when the file named DATABASE_NAME is
     * first opened, and onUpgrade runs only if an existing file records a lower version than this
     * argument.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }


    /**
     * SQLiteOpenHelper calls this once, on the first open of a new database file, and it creates
     * all twelve tables. Their order does not matter because no table declares a foreign key to
     * another.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_USERS);
        db.execSQL(CREATE_TABLE_CONTACT_INFORMATION);
        db.execSQL(CREATE_TABLE_CAREER_OBJ);
        db.execSQL(CREATE_TABLE_EDUCATION);
        db.execSQL(CREATE_TABLE_WORK_EXPERIENCE);
        db.execSQL(CREATE_TABLE_PROJECTS);
        db.execSQL(CREATE_TABLE_SKILLS);
        db.execSQL(CREATE_TABLE_ACHIEVEMENTS);
        db.execSQL(CREATE_TABLE_HOBBY);
        db.execSQL(CREATE_TABLE_LANGUAGES);
        db.execSQL(CREATE_TABLE_REFERENCES);
        db.execSQL(CREATE_TABLE_DECLARATION);

    }

    /**
     * Drops every table, discarding all stored profiles and sections, then rebuilds an empty
     * schema through onCreate. oldVersion and newVersion are not consulted, so every upgrade ends
     * in the same empty state.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT_INFORMATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAREER_OBJECTIVE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EDUCATION_QUALIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORK_EXPERIENCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SKILLS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACHIEVEMENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HOBBY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANGUAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REFERENCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DECLARATION);


        // create new tables
        onCreate(db);
    }

    //closing the database
    public void closeDB() {
        // getReadableDatabase opens the database if it is closed, so this may open it only to
        // close it. Any later getReadableDatabase or getWritableDatabase call from another method
        // reopens it, so the other methods still work after closeDB.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    //get current date and time
    private String getDateTime() {
        // Builds a new formatter on each call; the pattern gives year-month-day and a 24-hour time
        // to the second, formatted in the device's default locale. Only addProfile,
        // addContactInformation, updateContactInformation and updateProfile write this text into
        // created_at, so the other section rows leave that column NULL.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /*
     * Name
     */

    public long addProfile(String name) {
        // Creates the users row that identifies a profile. Section methods match user_id against
        // Const.profileId, so a profile's sections are reachable only while that field holds the
        // id returned here.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERNAME, name);
        values.put(KEY_CREATED_AT, getDateTime());

        // insert row
        long user_id = db.insert(TABLE_USERS, null, values);

        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written, so
        // callers should check for -1 before they treat the value as a profile id.
        return user_id;
    }

    /*
     * Contact Information
     */

    public long addContactInformation(ContactInformation contactInformation) {
        // Inserts a new contact row for the current profile without looking for an existing one.
        // Calling it twice therefore leaves two contact rows, and getContactInformation returns
        // whichever of them its query yields last.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The owner comes from Const.profileId, not from the argument, so that field must name the
        // profile being edited before this call.
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_NAME, contactInformation.getName());
        values.put(KEY_PHONE, contactInformation.getPhone());
        values.put(KEY_EMAIL, contactInformation.getEmail());
        values.put(KEY_ADDRESS, contactInformation.getAddress());
        values.put(KEY_PINCODE, contactInformation.getPincode());
        values.put(KEY_CITY, contactInformation.getCity());
        values.put(KEY_STATE, contactInformation.getState());
        values.put(KEY_COUNTRY, contactInformation.getCountry());
        values.put(KEY_GENDER, contactInformation.getGender());
        values.put(KEY_MARITAL_STATUS, contactInformation.getMaritalStatus());
        values.put(KEY_DOB, contactInformation.getDob());
        values.put(KEY_PICTURE, contactInformation.getPicture());
        values.put(KEY_SIGNATURE, contactInformation.getSignature());
        // Stamps the row with the local time text produced by getDateTime.
        values.put(KEY_CREATED_AT, getDateTime());

        // insert row
        long tag_id = db.insert(TABLE_CONTACT_INFORMATION, null, values);

        return tag_id;
    }

    /*
   * CareerObjective
   */

    public long addCareerObjective(CareerObjective careerObjective) {
        // Inserts a career objective row owned by Const.profileId and returns its row id, or -1 on
        // failure; created_at is left unset. A second call adds another row instead of replacing
        // the first.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_CAREER_OBJ_INFO, careerObjective.getCareer_obj_info());
        values.put(KEY_CAREER_OBJ_TAG, careerObjective.getTag());

        // insert row
        long tag_id = db.insert(TABLE_CAREER_OBJECTIVE, null, values);

        return tag_id;
    }

    /**
     * Returns the career objective of the profile in Const.profileId, or null when that profile
     * has none.
     */
    public CareerObjective getCareerObjective() {
        SQLiteDatabase db = this.getWritableDatabase();
        CareerObjective careerObjective = null;

        // The id is concatenated into the SQL text, so with Const.profileId equal to 4 the query
        // reads SELECT * FROM careerobjective WHERE user_id = 4.
        String selectQuery = "SELECT * FROM " + TABLE_CAREER_OBJECTIVE+" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows, the last one is kept
        if (c.moveToFirst()) {
            do {
                // A new object is built for each row and overwrites the previous one. With two
                // rows for the same profile, the caller gets the one the cursor yields last, and
                // no ORDER BY decides which that is.
                careerObjective = new CareerObjective();
                careerObjective.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                careerObjective.setCareer_obj_info((c.getString(c.getColumnIndex(KEY_CAREER_OBJ_INFO))));
                careerObjective.setTag(c.getInt((c.getColumnIndex(KEY_CAREER_OBJ_TAG))));
            } while (c.moveToNext());
        }

        c.close();
        // Still null if the cursor had no rows, so callers must handle a null result.
        return careerObjective;
    }

   /*
    * EducationQualification
    */

    public long addEducationDetails(EducationQualification educationDetails) {
        // Adds one education entry for Const.profileId and stores the caller's priority as given.
        // Priorities are not checked for uniqueness; entries with equal priority come back from
        // getEducationDetails in query order. Returns the new row id, or -1 on failure.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_INSTITUTE, educationDetails.getInstitute());
        values.put(KEY_QUALIFICATION, educationDetails.getQualification());
        values.put(KEY_UNIVERSITY, educationDetails.getUniversity());
        values.put(KEY_PERCENTAGE_FLAG, educationDetails.getPercentage_flag());
        values.put(KEY_PERCENTAGE, educationDetails.getPercentage());
        values.put(KEY_PASSING_YEAR_FLAG, educationDetails.getPassing_year_flag());
        values.put(KEY_PASSING_YEAR, educationDetails.getPassing_year());
        values.put(KEY_PRIORITY, educationDetails.getPriority());

        // insert row
        long tag_id = db.insert(TABLE_EDUCATION_QUALIFICATION, null, values);

        return tag_id;
    }

    /**
     * Loads every education row of the current profile into new objects and returns them sorted by
     * priority. When the profile has no rows, it returns an empty list, not null.
     */
    public ArrayList<EducationQualification> getEducationDetails() {
        ArrayList<EducationQualification> educationDetailsList = new ArrayList<EducationQualification>();
        EducationQualification educationDetails;

        String selectQuery = "SELECT * FROM " + TABLE_EDUCATION_QUALIFICATION+" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        // A writable handle serves a read here; SQLiteOpenHelper hands back the same cached
        // connection the other methods use.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                educationDetails = new EducationQualification();
                educationDetails.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                educationDetails.setInstitute((c.getString(c.getColumnIndex(KEY_INSTITUTE))));
                educationDetails.setQualification((c.getString(c.getColumnIndex(KEY_QUALIFICATION))));
                educationDetails.setUniversity((c.getString(c.getColumnIndex(KEY_UNIVERSITY))));
                educationDetails.setPercentage_flag(c.getInt((c.getColumnIndex(KEY_PERCENTAGE_FLAG))));
                educationDetails.setPercentage((c.getString(c.getColumnIndex(KEY_PERCENTAGE))));
                educationDetails.setPassing_year_flag((c.getInt(c.getColumnIndex(KEY_PASSING_YEAR_FLAG))));
                educationDetails.setPassing_year((c.getString(c.getColumnIndex(KEY_PASSING_YEAR))));
                educationDetails.setPriority((c.getInt(c.getColumnIndex(KEY_PRIORITY))));
                educationDetailsList.add(educationDetails);
            } while (c.moveToNext());

            //sort
            Collections.sort(educationDetailsList, new Comparator<EducationQualification>() {
                public int compare(EducationQualification emp1, EducationQualification emp2) {
                    // Ascending by priority: entries with priorities 3, 1 and 2 come back as 1, 2,
                    // 3, because a negative difference places emp1 first.
                    return emp1.getPriority() - emp2.getPriority();
                }
            });
        }

        c.close();
        return educationDetailsList;
    }

    /*
     * WorkExperience
     */

    public long addWorkExperience(WorkExperience workExperience) {
        // Follows the same pattern as addEducationDetails for the workexperience table: user_id
        // from Const.profileId, fields and priority from the object, no created_at. Returns the
        // new row id, or -1 if the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_COMPANY_NAME, workExperience.getCompany_name());
        values.put(KEY_JOB_TITLE, workExperience.getJob_title());
        values.put(KEY_JOB_DESCRIPTION, workExperience.getJob_description());
        values.put(KEY_STILL_FLAG, workExperience.getStill_work__flag());
        values.put(KEY_FROM_YEAR, workExperience.getFrom_year());
        values.put(KEY_TO_YEAR, workExperience.getTo_year());
        values.put(KEY_PRIORITY, workExperience.getPriority());

        // insert row
        long tag_id = db.insert(TABLE_WORK_EXPERIENCE, null, values);

        return tag_id;
    }

    /**
     * Returns the current profile's work entries sorted ascending by priority, or an empty list
     * when there are none.
     */
    public ArrayList<WorkExperience> getWorkExperience() {
        ArrayList<WorkExperience> workExperienceList = new ArrayList<WorkExperience>();
        WorkExperience workExperience;

        String selectQuery = "SELECT * FROM " + TABLE_WORK_EXPERIENCE +" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                workExperience = new WorkExperience();
                workExperience.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                workExperience.setCompany_name((c.getString(c.getColumnIndex(KEY_COMPANY_NAME))));
                workExperience.setJob_title((c.getString(c.getColumnIndex(KEY_JOB_TITLE))));
                workExperience.setJob_description((c.getString(c.getColumnIndex(KEY_JOB_DESCRIPTION))));
                workExperience.setStill_work__flag(c.getInt((c.getColumnIndex(KEY_STILL_FLAG))));
                workExperience.setFrom_year((c.getString(c.getColumnIndex(KEY_FROM_YEAR))));
                workExperience.setTo_year((c.getString(c.getColumnIndex(KEY_TO_YEAR))));
                workExperience.setPriority(c.getInt((c.getColumnIndex(KEY_PRIORITY))));
                workExperienceList.add(workExperience);
            } while (c.moveToNext());

            //sort
            Collections.sort(workExperienceList, new Comparator<WorkExperience>() {
                public int compare(WorkExperience emp1, WorkExperience emp2) {
                    return emp1.getPriority() - emp2.getPriority();
                }
            });

        }

        c.close();
        return workExperienceList;
    }


    /*
     * Project
     */

    public long addProjectDescription(ProjectDescription projectDetails) {
        // Adds a project entry for Const.profileId. The team member value goes into an INTEGER
        // column and comes back as text through getString in getProjectDescription.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_PROJECT_NAME, projectDetails.getProject_name());
        values.put(KEY_PROJECT_DETAILS, projectDetails.getProject_detail());
        values.put(KEY_ROLE, projectDetails.getRole());
        values.put(KEY_DURATION, projectDetails.getProject_duration());
        values.put(KEY_TOTAL_MEMBER, projectDetails.getTeam_member());
        values.put(KEY_PRIORITY, projectDetails.getPriority());

        // insert row
        long tag_id = db.insert(TABLE_PROJECTS, null, values);

        return tag_id;
    }

    /**
     * Returns the current profile's projects in ascending priority order, or an empty list when
     * there are none.
     */
    public ArrayList<ProjectDescription> getProjectDescription() {
        ArrayList<ProjectDescription> projectDetailsList = new ArrayList<ProjectDescription>();
        ProjectDescription projectDetails;

        String selectQuery = "SELECT * FROM " + TABLE_PROJECTS +" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                projectDetails = new ProjectDescription();
                projectDetails.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                projectDetails.setProject_name((c.getString(c.getColumnIndex(KEY_PROJECT_NAME))));
                projectDetails.setProject_detail((c.getString(c.getColumnIndex(KEY_PROJECT_DETAILS))));
                projectDetails.setRole((c.getString(c.getColumnIndex(KEY_ROLE))));
                projectDetails.setProject_duration((c.getString(c.getColumnIndex(KEY_DURATION))));
                // Reading the INTEGER column with getString yields its decimal text, so a stored 5
                // becomes "5".
                projectDetails.setTeam_member((c.getString(c.getColumnIndex(KEY_TOTAL_MEMBER))));
                projectDetails.setPriority(c.getInt((c.getColumnIndex(KEY_PRIORITY))));
                projectDetailsList.add(projectDetails);
            } while (c.moveToNext());

            //sort
            Collections.sort(projectDetailsList, new Comparator<ProjectDescription>() {
                public int compare(ProjectDescription emp1, ProjectDescription emp2) {
                    return emp1.getPriority() - emp2.getPriority();
                }
            });
        }

        c.close();
        return projectDetailsList;
    }


    /*
     * Skills
     */

    public long addSkills(Skills skills) {
        // Adds one skill row for the current profile with the caller's priority, and returns its
        // row id or -1 if the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_SKILL_TITLE, skills.getSkill_title());
        values.put(KEY_SKILL_DETAILS, skills.getSkill_detaile());
        values.put(KEY_PRIORITY, skills.getPriority());

        // insert row
        long tag_id = db.insert(TABLE_SKILLS, null, values);

        return tag_id;
    }

    /**
     * Collects the current profile's skills, sorted ascending by priority. A profile with no
     * skills gets an empty list.
     */
    public ArrayList<Skills> getSkills() {
        ArrayList<Skills> skillsList = new ArrayList<Skills>();
        Skills skills;

        String selectQuery = "SELECT * FROM " + TABLE_SKILLS +" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                skills = new Skills();
                skills.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                skills.setSkill_title((c.getString(c.getColumnIndex(KEY_SKILL_TITLE))));
                skills.setSkill_detaile((c.getString(c.getColumnIndex(KEY_SKILL_DETAILS))));
                skills.setPriority(c.getInt((c.getColumnIndex(KEY_PRIORITY))));
                skillsList.add(skills);
            } while (c.moveToNext());

            //sort
            Collections.sort(skillsList, new Comparator<Skills>() {
                // A skill with priority 1 sorts before one with priority 4 because 1 - 4 is
                // negative.
                public int compare(Skills emp1, Skills emp2) {
                    return emp1.getPriority() - emp2.getPriority();
                }
            });

        }

        c.close();
        return skillsList;
    }

    /*
   * Achievements
   */

    public long addAchievements(Achievements achievements) {
        // Adds an achievement row for Const.profileId with the given priority, and returns its row
        // id or -1.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_ACHIVEMENT_TITLE, achievements.getAchievement_title());
        values.put(KEY_ACHIVEMENT_DETAILS, achievements.getAchievement_detail());
        values.put(KEY_PRIORITY, achievements.getPriority());

        // insert row
        long tag_id = db.insert(TABLE_ACHIEVEMENTS, null, values);

        return tag_id;
    }

    /**
     * Returns the achievements of the current profile in ascending priority order, or an empty
     * list.
     */
    public ArrayList<Achievements> getAchievements() {
        ArrayList<Achievements> achievementsList = new ArrayList<Achievements>();
        Achievements achievements;

        String selectQuery = "SELECT * FROM " + TABLE_ACHIEVEMENTS+" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                achievements = new Achievements();
                achievements.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                achievements.setAchievement_title((c.getString(c.getColumnIndex(KEY_ACHIVEMENT_TITLE))));
                achievements.setAchievement_detail((c.getString(c.getColumnIndex(KEY_ACHIVEMENT_DETAILS))));
                achievements.setPriority(c.getInt((c.getColumnIndex(KEY_PRIORITY))));
                achievementsList.add(achievements);
            } while (c.moveToNext());

            //sort
            Collections.sort(achievementsList, new Comparator<Achievements>() {
                public int compare(Achievements emp1, Achievements emp2) {

                    // With priorities 10 and 4 the difference is 6, which is positive, so the
                    // entry with priority 4 is placed first.
                    return emp1.getPriority() - emp2.getPriority();
                }
            });

        }

        c.close();
        return achievementsList;
    }

    /*
     * Hobby
     */

    public long addHobby(Hobby hobby) {
        // Stores one hobby text per row, owned by Const.profileId; the given priority decides its
        // position when the hobbies are read back.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_HOBBY, hobby.getHobby());
        values.put(KEY_PRIORITY, hobby.getPriority());

        // insert row
        long tag_id = db.insert(TABLE_HOBBY, null, values);

        return tag_id;
    }

    /**
     * Returns the current profile's hobbies as new objects, lowest priority first, or an empty
     * list.
     */
    public ArrayList<Hobby> getHobby() {
        ArrayList<Hobby> hobbyList = new ArrayList<Hobby>();
        Hobby hobby;

        String selectQuery = "SELECT * FROM " + TABLE_HOBBY +" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                hobby = new Hobby();
                hobby.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                hobby.setHobby((c.getString(c.getColumnIndex(KEY_HOBBY))));
                hobby.setPriority(c.getInt((c.getColumnIndex(KEY_PRIORITY))));
                hobbyList.add(hobby);
            } while (c.moveToNext());

            // Sorting inside the non-empty branch puts the hobby with the lowest priority value at
            // index 0.
            Collections.sort(hobbyList, new Comparator<Hobby>() {
                public int compare(Hobby emp1, Hobby emp2) {
                    return emp1.getPriority() - emp2.getPriority();
                }
            });

        }

        c.close();
        return hobbyList;
    }

    /*
     * Languages
     */

    public long addLanguages(Languages languages) {
        // Adds one language row for the current profile and returns its row id, or -1 if the
        // insert fails.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_LANGUAGES, languages.getLanguage());
        values.put(KEY_PRIORITY, languages.getPriority());

        // insert row
        long tag_id = db.insert(TABLE_LANGUAGES, null, values);

        return tag_id;
    }

    /**
     * Returns the current profile's languages sorted ascending by priority, or an empty list when
     * none are stored.
     */
    public ArrayList<Languages> getLanguages() {
        ArrayList<Languages> languagesList = new ArrayList<Languages>();
        Languages languages;

        String selectQuery = "SELECT * FROM " + TABLE_LANGUAGES+" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                languages = new Languages();
                languages.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                languages.setLanguage((c.getString(c.getColumnIndex(KEY_LANGUAGES))));
                languages.setPriority(c.getInt((c.getColumnIndex(KEY_PRIORITY))));
                languagesList.add(languages);
            } while (c.moveToNext());

            // Same stable ascending comparison as the other list sections, so languages with equal
            // priority keep their query order.
            Collections.sort(languagesList, new Comparator<Languages>() {
                public int compare(Languages emp1, Languages emp2) {
                    return emp1.getPriority() - emp2.getPriority();
                }
            });

        }

        c.close();
        return languagesList;
    }

    /*
     * Reference
     */

    public long addReferences(References references) {
        // Adds a reference for Const.profileId with the referee's name, designation, organization,
        // email, phone and priority, and returns the new row id or -1.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_REFER_NAME, references.getRefer_name());
        values.put(KEY_REFER_DESIGNATION, references.getRefer_designation());
        values.put(KEY_REFER_ORGANIZATION, references.getRefer_organization());
        values.put(KEY_REFER_EMAIL, references.getRefer_email());
        values.put(KEY_REFER_PHONE, references.getRefer_phone());
        values.put(KEY_PRIORITY, references.getPriority());

        // insert row
        long tag_id = db.insert(TABLE_REFERENCE, null, values);

        return tag_id;
    }

    /**
     * Returns the current profile's references ordered by ascending priority, or an empty list.
     */
    public ArrayList<References> getReferences() {
        ArrayList<References> referenceList = new ArrayList<References>();
        References references;

        String selectQuery = "SELECT * FROM " + TABLE_REFERENCE+" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                references = new References();
                references.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                references.setRefer_name((c.getString(c.getColumnIndex(KEY_REFER_NAME))));
                references.setRefer_designation((c.getString(c.getColumnIndex(KEY_REFER_DESIGNATION))));
                references.setRefer_organization((c.getString(c.getColumnIndex(KEY_REFER_ORGANIZATION))));
                references.setRefer_email((c.getString(c.getColumnIndex(KEY_REFER_EMAIL))));
                references.setRefer_phone((c.getString(c.getColumnIndex(KEY_REFER_PHONE))));
                references.setPriority((c.getInt(c.getColumnIndex(KEY_PRIORITY))));
                referenceList.add(references);
            } while (c.moveToNext());

            // Lower priority values come first; with priorities 2 and 1, the reference with 1 is
            // listed first.
            Collections.sort(referenceList, new Comparator<References>() {
                public int compare(References emp1, References emp2) {
                    return emp1.getPriority() - emp2.getPriority();
                }
            });
        }

        c.close();
        return referenceList;
    }


    /*
     * Declaration
     */


    public long addDeclaration(Declaration declaration) {
        // Adds a declaration for Const.profileId with neither a priority nor created_at. As with
        // the career objective, repeated calls add more rows, and getDeclaration returns only one
        // of them.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_DECLARATION, declaration.getDeclaration());

        // insert row
        long tag_id = db.insert(TABLE_DECLARATION, null, values);

        return tag_id;
    }

    /**
     * Returns the declaration of the current profile, or null if it has none. When there are
     * several rows, the last one the cursor yields is returned.
     */
    public Declaration getDeclaration() {
        SQLiteDatabase db = this.getWritableDatabase();
        Declaration declaration = null;


        String selectQuery = "SELECT * FROM " + TABLE_DECLARATION+" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows, the last one is kept
        if (c.moveToFirst()) {
            do {
                declaration = new Declaration();
                declaration.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                declaration.setDeclaration((c.getString(c.getColumnIndex(KEY_DECLARATION))));
            } while (c.moveToNext());
        }

        c.close();
        return declaration;
    }

    /**
     * Lists every profile in the users table, not just the one in Const.profileId, as
     * ContactInformation objects. Only the id and name are filled in; every other field is left as
     * a new ContactInformation holds it.
     */
    public ArrayList<ContactInformation> getProfileList() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ContactInformation> profileList = new ArrayList<ContactInformation>();
        ContactInformation contactInformation;

        // There is no WHERE clause and no ORDER BY, so the list follows the order in which SQLite
        // scans the table.
        String selectQuery = "SELECT * FROM " + TABLE_USERS;

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                contactInformation = new ContactInformation();
                contactInformation.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                // The name is the profile name set by addProfile or updateProfile, taken from the
                // users table, not the name in the contact details.
                contactInformation.setName((c.getString(c.getColumnIndex(KEY_USERNAME))));
                profileList.add((contactInformation));
            } while (c.moveToNext());
        }

        c.close();
        return profileList;
    }

    /**
     * Builds the contact details of the current profile, or returns null when that profile has no
     * contact row. The created_at column is not read back.
     */
    public ContactInformation getContactInformation() {
        SQLiteDatabase db = this.getReadableDatabase();
        ContactInformation contactInformation = null;

        String selectQuery = "SELECT * FROM " + TABLE_CONTACT_INFORMATION+" WHERE "
                + KEY_USERID + " = " + Const.profileId;

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows, the last one is kept
        if (c.moveToFirst()) {
            do {
                contactInformation = new ContactInformation();
                contactInformation.setId(c.getInt((c.getColumnIndex(KEY_ID))));
                contactInformation.setName((c.getString(c.getColumnIndex(KEY_NAME))));
                contactInformation.setEmail((c.getString(c.getColumnIndex(KEY_EMAIL))));
                contactInformation.setPhone((c.getString(c.getColumnIndex(KEY_PHONE))));
                contactInformation.setAddress((c.getString(c.getColumnIndex(KEY_ADDRESS))));
                contactInformation.setDob((c.getString(c.getColumnIndex(KEY_DOB))));
                contactInformation.setMaritalStatus((c.getString(c.getColumnIndex(KEY_MARITAL_STATUS))));
                contactInformation.setCity((c.getString(c.getColumnIndex(KEY_CITY))));
                contactInformation.setState((c.getString(c.getColumnIndex(KEY_STATE))));
                contactInformation.setCountry((c.getString(c.getColumnIndex(KEY_COUNTRY))));
                // The pincode column is INTEGER, so getString returns its decimal text.
                contactInformation.setPincode((c.getString(c.getColumnIndex(KEY_PINCODE))));
                contactInformation.setPicture((c.getString(c.getColumnIndex(KEY_PICTURE))));
                contactInformation.setSignature((c.getString(c.getColumnIndex(KEY_SIGNATURE))));
                // Folds the stored gender to 0 or 1: a stored 0 stays 0, and any other value, such
                // as 2 or -1, becomes 1.
                contactInformation.setGender(((c.getInt(c.getColumnIndex(KEY_GENDER))) == 0) ? 0 : 1);
            } while (c.moveToNext());
        }

        c.close();
        return contactInformation;
    }

    /*
     *
     * Delete methods
     *
     */

    //delete profile
    public void deleteProfile(long profileId) {
        // Deletes the users row with the given id; an id that matches no row deletes nothing
        // there. No transaction wraps the steps that follow, so a failure part-way keeps the
        // deletions already made and leaves the remaining rows in place.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_USERS, KEY_ID + " = ?",
                new String[] { String.valueOf(profileId) });

        // The section wipes below ignore profileId and delete the rows that belong to
        // Const.profileId, so that field must already name the profile being removed. The contact,
        // career objective and declaration rows are deleted by their user_id.
        for (String table : new String[] { TABLE_CONTACT_INFORMATION, TABLE_CAREER_OBJECTIVE, TABLE_DECLARATION }) {
            // One delete statement per table removes all of the profile's rows in it, including
            // any duplicate contact, objective or declaration rows.
            db.delete(table, KEY_USERID + " = ?", new String[] { String.valueOf(profileId) });
        }
        // Each of these calls reloads its section for Const.profileId and deletes the rows one by
        // one by id; a section with no rows is left untouched.
        deleteAllEducationDetails();
        deleteAllWorkExperience();
        deleteAllProjectDescription();
        deleteAllSkills();
        deleteAllAchievements();
        deleteAllHobby();
        deleteAllLanguages();
        deleteAllReferences();
    }

    //delete ContactInformation
    public void deleteContactInformation(long contactInformationId) {
        // Takes a contact row id, not a profile id; an id that matches no row deletes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACT_INFORMATION, KEY_ID + " = ?",
                new String[] { String.valueOf(contactInformationId) });

    }


    //delete Declaration
    public void deleteDeclaration(long declarationId) {
        // Removes one declaration by its row id, such as the value of getDeclaration().getId().
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DECLARATION, KEY_ID + " = ?",
                new String[] { String.valueOf(declarationId) });

    }

    //delete careerobjective
    public void deleteCareerObjective(long careerObjectiveId) {
        // Removes one career objective row by its row id; the profile's other rows are left alone.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CAREER_OBJECTIVE, KEY_ID + " = ?",
                new String[] { String.valueOf(careerObjectiveId) });

    }

    //delete WorkExperience
    public void deleteWorkExperience(long workExperienceId) {
        // Deletes a single work entry by its row id; the priorities of the remaining entries are
        // not renumbered.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_WORK_EXPERIENCE, KEY_ID + " = ?",
                new String[] { String.valueOf(workExperienceId) });

    }

    /**
     * Clears the current profile's work entries. It first loads them through getWorkExperience,
     * which filters on Const.profileId, then issues one delete per entry by row id; three entries
     * cost one query and three deletes.
     */
    public void deleteAllWorkExperience(){
        ArrayList<WorkExperience> list = new ArrayList<WorkExperience>();
        // The getter's result is copied into a list of its own, and the loop only reads ids from
        // it.
        list.addAll(getWorkExperience());
        for(int i=0;i<list.size();i++){
            // Once the database is open, getWritableDatabase returns the helper's cached handle,
            // so fetching it on every pass opens nothing new.
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_WORK_EXPERIENCE, KEY_ID + " = ?",
                    new String[] { String.valueOf(list.get(i).getId()) });
        }
    }

    //delete EducationDetails
    public void deleteEducationDetails(long educationDetailsId) {
        // Deletes one education entry by its row id; the gap this leaves in the priorities does
        // not affect the sort.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_EDUCATION_QUALIFICATION, KEY_ID + " = ?",
                new String[] { String.valueOf(educationDetailsId) });

    }

    /**
     * Clears the current profile's education entries by loading them through getEducationDetails
     * and deleting each by row id; an empty list means no deletes are run.
     */
    public void deleteAllEducationDetails(){
        ArrayList<EducationQualification> list = new ArrayList<EducationQualification>();
        list.addAll(getEducationDetails());
        for(int i=0;i<list.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_EDUCATION_QUALIFICATION, KEY_ID + " = ?",
                    new String[] { String.valueOf(list.get(i).getId()) });
        }
    }

    //delete ProjectDescription
    public void deleteProjectDescription(long projectDetailsId) {
        // Deletes one project by its row id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROJECTS, KEY_ID + " = ?",
                new String[] { String.valueOf(projectDetailsId) });

    }

    /**
     * Clears the current profile's projects: it loads them for Const.profileId, then deletes each
     * one by row id.
     */
    public void deleteAllProjectDescription(){
        ArrayList<ProjectDescription> list = new ArrayList<ProjectDescription>();
        list.addAll(getProjectDescription());
        for(int i=0;i<list.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_PROJECTS, KEY_ID + " = ?",
                    new String[] { String.valueOf(list.get(i).getId()) });
        }
    }


    //delete Skills
    public void deleteSkills(long skillsId) {
        // Deletes one skill row by its id; an unknown id changes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SKILLS, KEY_ID + " = ?",
                new String[] { String.valueOf(skillsId) });

    }

    /**
     * Removes every skill of the profile in Const.profileId, one delete per row loaded by
     * getSkills.
     */
    public void deleteAllSkills(){
        ArrayList<Skills> list = new ArrayList<Skills>();
        list.addAll(getSkills());
        for(int i=0;i<list.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_SKILLS, KEY_ID + " = ?",
                    new String[] { String.valueOf(list.get(i).getId()) });
        }
    }


    //delete Achievements
    public void deleteAchievements(long achievementsId) {
        // Deletes one achievement by its row id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ACHIEVEMENTS, KEY_ID + " = ?",
                new String[] { String.valueOf(achievementsId) });

    }

    /**
     * Removes every achievement of the current profile, as loaded by getAchievements, one row at a
     * time.
     */
    public void deleteAllAchievements(){
        ArrayList<Achievements> list = new ArrayList<Achievements>();
        list.addAll(getAchievements());
        for(int i=0;i<list.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_ACHIEVEMENTS, KEY_ID + " = ?",
                    new String[] { String.valueOf(list.get(i).getId()) });
        }
    }

    //delete Hobby
    public void deleteHobby(long hobbyId) {
        // Deletes one hobby by its row id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_HOBBY, KEY_ID + " = ?",
                new String[] { String.valueOf(hobbyId) });

    }

    /**
     * Clears the current profile's hobbies by deleting each row that getHobby returns.
     */
    public void deleteAllHobby(){
        ArrayList<Hobby> list = new ArrayList<Hobby>();
        list.addAll(getHobby());
        for(int i=0;i<list.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_HOBBY, KEY_ID + " = ?",
                    new String[] { String.valueOf(list.get(i).getId()) });
        }
    }

    //delete Languages
    public void deleteLanguages(long languagesId) {
        // Deletes one language row by its id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LANGUAGES, KEY_ID + " = ?",
                new String[] { String.valueOf(languagesId) });

    }

    /**
     * Clears the current profile's languages, deleting by id each row that getLanguages returns.
     */
    public void deleteAllLanguages(){
        ArrayList<Languages> list = new ArrayList<Languages>();
        list.addAll(getLanguages());
        for(int i=0;i<list.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_LANGUAGES, KEY_ID + " = ?",
                    new String[] { String.valueOf(list.get(i).getId()) });
        }
    }

    //delete References
    public void deleteReferences(long referencesId) {
        // Deletes one reference by its row id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_REFERENCE, KEY_ID + " = ?",
                new String[] { String.valueOf(referencesId) });

    }

    /**
     * Removes every reference of the profile in Const.profileId, one delete per row from
     * getReferences.
     */
    public void deleteAllReferences(){
        ArrayList<References> list = new ArrayList<References>();
        list.addAll(getReferences());
        for(int i=0;i<list.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_REFERENCE, KEY_ID + " = ?",
                    new String[] { String.valueOf(list.get(i).getId()) });
        }
    }

    /*
     *
     * Edit methods
     *
     */

    public int updateContactInformation(ContactInformation contactInformation) {
        // Rewrites every contact field of the row whose id is contactInformation.getId(), moves
        // the row to Const.profileId and refreshes created_at. Returns the number of rows changed:
        // 1 for a match, 0 when no row has that id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_NAME, contactInformation.getName());
        values.put(KEY_PHONE, contactInformation.getPhone());
        values.put(KEY_EMAIL, contactInformation.getEmail());
        values.put(KEY_ADDRESS, contactInformation.getAddress());
        values.put(KEY_PINCODE, contactInformation.getPincode());
        values.put(KEY_CITY, contactInformation.getCity());
        values.put(KEY_STATE, contactInformation.getState());
        values.put(KEY_COUNTRY, contactInformation.getCountry());
        values.put(KEY_GENDER, contactInformation.getGender());
        values.put(KEY_MARITAL_STATUS, contactInformation.getMaritalStatus());
        values.put(KEY_DOB, contactInformation.getDob());
        values.put(KEY_PICTURE, contactInformation.getPicture());
        values.put(KEY_SIGNATURE, contactInformation.getSignature());
        values.put(KEY_CREATED_AT, getDateTime());

        // Update row

        return db.update(TABLE_CONTACT_INFORMATION, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contactInformation.getId()) });
    }


    /**
     * Changes only the declaration text of the row with the object's id, leaving its user_id as it
     * was, unlike the other section updates. The int count of updated rows is widened to long.
     */
    public long updateDeclaration(Declaration declaration) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DECLARATION, declaration.getDeclaration());

        // Update row

        return db.update(TABLE_DECLARATION, values, KEY_ID + " = ?",
                new String[] { String.valueOf(declaration.getId()) });
    }

    /**
     * Rewrites the text and tag of the given row and reassigns it to Const.profileId. Because id
     * is the primary key, the result is 1 for a match or 0 otherwise.
     */
    public long updateCareerObjective(CareerObjective careerObjective) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_CAREER_OBJ_INFO, careerObjective.getCareer_obj_info());
        values.put(KEY_CAREER_OBJ_TAG, careerObjective.getTag());

        // Update row
        return db.update(TABLE_CAREER_OBJECTIVE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(careerObjective.getId())});
    }


    /**
     * Replaces all stored fields, priority included, with the object's values, so a changed
     * priority re-sorts the entry on the next getEducationDetails. The row also moves to
     * Const.profileId.
     */
    public long updateEducationDetails(EducationQualification educationDetails) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_INSTITUTE, educationDetails.getInstitute());
        values.put(KEY_QUALIFICATION, educationDetails.getQualification());
        values.put(KEY_UNIVERSITY, educationDetails.getUniversity());
        values.put(KEY_PERCENTAGE_FLAG, educationDetails.getPercentage_flag());
        values.put(KEY_PERCENTAGE, educationDetails.getPercentage());
        values.put(KEY_PASSING_YEAR_FLAG, educationDetails.getPassing_year_flag());
        values.put(KEY_PASSING_YEAR, educationDetails.getPassing_year());
        values.put(KEY_PRIORITY, educationDetails.getPriority());


        // Update row
        return db.update(TABLE_EDUCATION_QUALIFICATION, values, KEY_ID + " = ?",
                new String[]{String.valueOf(educationDetails.getId())});
    }

    /**
     * Overwrites the work entry with the object's id, including its priority and owner, and
     * returns 1 or 0 depending on whether a row matched.
     */
    public long updateWorkExperience(WorkExperience workExperience) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_COMPANY_NAME, workExperience.getCompany_name());
        values.put(KEY_JOB_TITLE, workExperience.getJob_title());
        values.put(KEY_JOB_DESCRIPTION, workExperience.getJob_description());
        values.put(KEY_STILL_FLAG, workExperience.getStill_work__flag());
        values.put(KEY_FROM_YEAR, workExperience.getFrom_year());
        values.put(KEY_TO_YEAR, workExperience.getTo_year());
        values.put(KEY_PRIORITY, workExperience.getPriority());


        // Update row
        return db.update(TABLE_WORK_EXPERIENCE, values, KEY_ID + " = ?",
                new String[] { String.valueOf(workExperience.getId()) });
    }

    /**
     * Overwrites the project with the object's id from the object's fields, sets user_id to
     * Const.profileId, and returns the number of rows updated.
     */
    public long updateProjectDescription(ProjectDescription projectDescription) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_PROJECT_NAME, projectDescription.getProject_name());
        values.put(KEY_PROJECT_DETAILS, projectDescription.getProject_detail());
        values.put(KEY_ROLE, projectDescription.getRole());
        values.put(KEY_DURATION, projectDescription.getProject_duration());
        values.put(KEY_TOTAL_MEMBER, projectDescription.getTeam_member());
        values.put(KEY_PRIORITY, projectDescription.getPriority());


        // Update row
        return db.update(TABLE_PROJECTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(projectDescription.getId()) });
    }

    /**
     * Overwrites the title, details and priority of the skill with the object's id, and reassigns
     * it to Const.profileId.
     */
    public long updateSkills(Skills skills) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_SKILL_TITLE, skills.getSkill_title());
        values.put(KEY_SKILL_DETAILS, skills.getSkill_detaile());
        values.put(KEY_PRIORITY, skills.getPriority());

        // Update row
        return db.update(TABLE_SKILLS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(skills.getId()) });
    }

    /**
     * Overwrites the achievement with the object's id and returns 0 when no row has that id.
     */
    public long updateAchievements(Achievements achievements) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_ACHIVEMENT_TITLE, achievements.getAchievement_title());
        values.put(KEY_ACHIVEMENT_DETAILS, achievements.getAchievement_detail());
        values.put(KEY_PRIORITY, achievements.getPriority());

        // Update row
        return db.update(TABLE_ACHIEVEMENTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(achievements.getId()) });
    }

    /**
     * Overwrites the hobby text and priority of the row with the object's id; the row's user_id
     * becomes Const.profileId.
     */
    public long updateHobby(Hobby hobby) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_HOBBY, hobby.getHobby());
        values.put(KEY_PRIORITY, hobby.getPriority());

        // Update row
        return db.update(TABLE_HOBBY, values, KEY_ID + " = ?",
                new String[] { String.valueOf(hobby.getId()) });
    }

    /**
     * Overwrites the language and priority of the row with the object's id, and returns the
     * updated row count.
     */
    public long updateLanguages(Languages languages) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_LANGUAGES, languages.getLanguage());
        values.put(KEY_PRIORITY, languages.getPriority());

        // Update row
        return db.update(TABLE_LANGUAGES, values, KEY_ID + " = ?",
                new String[] { String.valueOf(languages.getId()) });
    }


    /**
     * Overwrites every referee field and the priority of the row with the object's id, and moves
     * it to Const.profileId.
     */
    public long updateReferences(References references) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USERID, Const.profileId);
        values.put(KEY_REFER_NAME, references.getRefer_name());
        values.put(KEY_REFER_DESIGNATION, references.getRefer_designation());
        values.put(KEY_REFER_ORGANIZATION, references.getRefer_organization());
        values.put(KEY_REFER_EMAIL, references.getRefer_email());
        values.put(KEY_REFER_PHONE, references.getRefer_phone());
        values.put(KEY_PRIORITY, references.getPriority());

        // Update row
        return db.update(TABLE_REFERENCE, values, KEY_ID + " = ?",
                new String[] { String.valueOf(references.getId()) });
    }

    /**
     * Renames the users row with this id and resets its created_at to the current time, so that
     * column reflects the last rename rather than the creation. Returns the number of rows
     * updated, 0 for an unknown id.
     */
    public long updateProfile(long userId, String profileName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USERNAME, profileName);
        values.put(KEY_CREATED_AT, getDateTime());
        return db.update(TABLE_USERS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(userId)});
    }


}
