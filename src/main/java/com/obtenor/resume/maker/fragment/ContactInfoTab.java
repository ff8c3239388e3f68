/*
 * Lets the user view, edit and save the contact part of a resume: ten text fields, a male/female
 * choice, a profile picture and a signature. onCreateView loads the stored ContactInformation from
 * DatabaseHelper into the views. From then on, every edit runs tempData(), which mirrors the
 * fields into the shared Const.tempCi and updates the tick icons and status notes. Pictures flow
 * from a document picker into tempPhotoFile, then through CropImage, then are scaled and written
 * as JPEG under Const.direcoty. photoMode must be set before the picker opens, because the crop
 * result reads it to choose sizes and file names. The save button checks that all fields are
 * filled and the email is valid, then inserts the record the first time and updates it afterwards.
 */
package com.obtenor.resume.maker.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.obtenor.resume.maker.Const;
import com.obtenor.resume.maker.DatabaseHelper;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.SharedPreferencesManager;
import com.obtenor.resume.maker.SingleTouchEventView;
import com.obtenor.resume.maker.classes.CareerObjective;
import com.obtenor.resume.maker.classes.ContactInformation;
import com.obtenor.resume.maker.classes.Declaration;
import com.obtenor.resume.maker.crop.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Implements TextWatcher so each of the ten fields can register this fragment and re-run
 * tempData() on every edit. Implements OnDateSetListener so the spinner date dialog can write its
 * result back into dobField.
 */
public class ContactInfoTab extends Fragment implements TextWatcher,DatePickerDialog.OnDateSetListener{
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. GALLERY is
	 * used by the profile picture picker and TAKE_PICTURE by the signature picker; both end in the
	 * crop step.
	 */
	public static final int REQUEST_CODE_GALLERY = 1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 2;
	/**
	 * Result code of the CropImage activity, whose result carries the cropped file path.
	 */
	public static final int REQUEST_CODE_CROP_IMAGE = 3;

	/**
	 * The two remove layouts are shown only while a picture or signature exists, and hidden again
	 * when it is removed.
	 */
	RelativeLayout removePicLayout,removeSignLayout,profilePicLayout,importSignLayout,signMainLayout;
	ImageView profilePicView,signImage,dobIcon,nameIcon,emailIcon,phoneIcon,
			addressIcon,maritalIcon,cityIcon,stateIcon,countryIcon,pincodeIcon;
	EditText nameField,emailField,dobField,phoneField,addressField,maritalField,cityField,
			stateField,countryField,pincodeField;
	RadioButton maleRadio,femaleRadio;
	RadioGroup genderGroup;
	TextView noteText1,noteText2,saveText,importSignText;

	// Signature canvas
	View signDialogView;
	/**
	 * A single pad is created per view creation and reused by every signature dialog. It is added
	 * to signContainer when the dialog opens and removed on OK, Cancel and dismiss, since a view
	 * cannot be added to a new parent while it still has one.
	 */
	SingleTouchEventView drawPad ;
	LinearLayout signContainer ;
	/**
	 * Rendered copy of the pad, signWidth by signWidth/2 pixels, built when OK is pressed.
	 */
	Bitmap signBitmap;

	/**
	 * Created in onDateSet with Locale.US, so the date digits stay ASCII whatever the device
	 * locale.
	 */
	SimpleDateFormat dateFormat;
	Calendar  calendar;
	DatabaseHelper dbHelper;
	/**
	 * Stored record, or null when the database has none yet. The save button inserts while this is
	 * null and updates by its id afterwards.
	 */
	ContactInformation contactInfo = null;
	/**
	 * An empty string means "no image". Both paths are copied into Const.tempCi by tempData() and
	 * into the record on save.
	 */
	String picturePath = "",signaturePath = "";
	/**
	 * photoMode 0 is the profile picture and 1 the signature; it picks the crop aspect, output
	 * size and file name. signWidth is the measured width of the signature dialog layout, captured
	 * in its layout listener.
	 */
	int photoMode = 0 ,signWidth = 0;



	/**
	 * tempPhotoFile holds the raw picked image before cropping and is overwritten by each pick.
	 * captureFile is only read by request codes 11 and 22.
	 */
	File captureFile,tempPhotoFile;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Holds a count that onRequestPermissionsResult increments. A count above 0 means the storage
	 * permission has been asked for before.
	 */
	SharedPreferencesManager prefsManager;



	/**
	 * Copies until read returns -1, writing only the bytes actually read. For example, a 2500-byte
	 * input is written as 1024, 1024 and then 452 bytes. Neither stream is closed here; the
	 * callers close both.
	 */
	public static void copyStream(InputStream input, OutputStream output)throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Opens CropImage on tempPhotoFile with an aspect of 233:300 for the profile picture or
	 * 300:150 for the signature. These match the sizes the result is later scaled to. Any other
	 * photoMode launches nothing.
	 */
	private void startCropImage() {

		if(photoMode ==0) {
			Intent intent = new Intent(getActivity(),CropImage.class);
			intent.putExtra("image-path",tempPhotoFile.getPath());
			intent.putExtra("scale",false);
			intent.putExtra("aspectX", 233);
			intent.putExtra("aspectY", 300);

			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		}else if(photoMode ==1){
			Intent intent = new Intent(getActivity(),CropImage.class);
			intent.putExtra("image-path",tempPhotoFile.getPath());
			intent.putExtra("scale",false);
			intent.putExtra("aspectX", 300);
			intent.putExtra("aspectY", 150);

			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		}

	}
	/**
	 * Opens the spinner dialog with this fragment as callback. The month is passed through
	 * unchanged, and onDateSet feeds the month it gets back straight into GregorianCalendar, where
	 * months count from 0. So the call (1990, 0, 1) opens at 1 January 1990.
	 */
	@VisibleForTesting
	void showDatePicker(
			final int year,
			final int month,
			final int dayOfMonth,
			final int spinnerTheme) {
		new SpinnerDatePickerDialogBuilder()
				.context(getActivity())
				.callback(this)
				.spinnerTheme(spinnerTheme)
				.defaultDate(year, month, dayOfMonth)
				.build()
				.show();
	}


	/**
	 * Formats with the device's default locale. For example, 1 January 1990 with "dd/MM/yyyy"
	 * gives "01/01/1990".
	 */
	public String dateToString(Date date, String format) {

		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(date);

	}

	/**
	 * Dispatches on requestCode alone. Picker results are copied into tempPhotoFile and sent to
	 * CropImage. Crop results are scaled, written under Const.direcoty, shown, and pushed into
	 * Const.tempCi through tempData(). Which image is being handled comes from photoMode, not from
	 * the request code.
	 */
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent intent) {


		if (requestCode == REQUEST_CODE_GALLERY) {

			// A null intent, as when the picker returns nothing, leaves everything unchanged.
			if (intent != null) {
				try {
					// The picked content URI is copied into tempPhotoFile because CropImage is
					// given a file path. The output is closed before the crop starts so the file
					// is complete when CropImage reads it.
					InputStream inputStream = getActivity().getContentResolver().openInputStream(intent.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();

					startCropImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {

			// The signature picker's result takes the same steps as the gallery one. The crop
			// aspect still comes from photoMode, which was set to 1 when this picker was opened.
			if (intent != null) {
				try {
					InputStream inputStream = getActivity().getContentResolver().openInputStream(intent.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();
					startCropImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(requestCode == REQUEST_CODE_CROP_IMAGE) {
			try {
				// CropImage reports the cropped file in the "image-path" extra; a null path leaves
				// the current image and paths untouched.
				String path = intent.getStringExtra("image-path");
				if (path == null) {
					return;
				}else{
					Bitmap bitmap = null;
					// The crop is rescaled to exactly 233x300 whatever its size; for example, a
					// 466x600 crop is halved on each side.
					if (photoMode == 0) {
						bitmap = BitmapFactory.decodeFile(path);
						bitmap =Bitmap.createScaledBitmap(bitmap, 233, 300, true) ;

						try {
							File dir = new File(Const.direcoty);
							if (!dir.isDirectory()) {
								dir.mkdirs();
							}
							try {
								// The JPEG is written at quality 90 and overwrites any earlier
								// picture for the same Const.profileId. A failed write is
								// swallowed here and caught by the read-back check below.
								FileOutputStream fOut = new FileOutputStream(new File(dir,Const.imgProfile+Const.profileId+".jpg"));
								bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
								fOut.flush();
								fOut.close();
							} catch (Exception e) {}

							// This path is built by plain concatenation, so it names the file
							// written above only when Const.direcoty ends with a separator.
							picturePath = Const.direcoty+Const.imgProfile+Const.profileId+".jpg";
							// The file is decoded again, and the picture and its remove button are
							// shown only if that succeeds.
							Bitmap imgbit = BitmapFactory.decodeFile(picturePath);
							if(imgbit!=null) {
								profilePicView.setVisibility(View.VISIBLE);
								profilePicView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
								removePicLayout.setVisibility(View.VISIBLE);
							}

						}catch(Exception e){e.printStackTrace();}
					} else if(photoMode == 1){
						// Signatures are rescaled to exactly 300x150; for example, a 600x300 crop
						// is halved.
						bitmap = BitmapFactory.decodeFile(path);
						bitmap =Bitmap.createScaledBitmap(bitmap, 300, 150, true) ;

						try {
							File dir = new File(Const.direcoty);
							if (!dir.isDirectory()) {
								dir.mkdirs();
							}
							try {
								FileOutputStream fOut = new FileOutputStream(new File(dir,Const.imgSign+Const.profileId+".jpg"));
								bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
								fOut.flush();
								fOut.close();
							} catch (Exception e) {
							}
							signaturePath = Const.direcoty+Const.imgSign+Const.profileId+".jpg";
							Bitmap savedSign = BitmapFactory.decodeFile(signaturePath);
							if(savedSign!=null){
								// The "import" prompt is hidden while a signature image is shown,
								// and shown again when the signature is removed.
								importSignText.setVisibility(View.GONE);
								signImage.setVisibility(View.VISIBLE);
								signImage.setImageBitmap(savedSign);
								removeSignLayout.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs after either mode so Const.tempCi picks up the new picturePath or
					// signaturePath.
					tempData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (requestCode == 11) {
			try{
				Bitmap b = BitmapFactory.decodeFile(captureFile.getAbsolutePath());
				ByteArrayOutputStream byteArrayOutputStream =  new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
				ByteArrayInputStream inputStream= new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
				FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
				copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				startCropImage();
			}catch(Exception e){e.printStackTrace();}

		}else if (requestCode == 22) {
			try{
				Bitmap b = BitmapFactory.decodeFile(captureFile.getAbsolutePath());
				ByteArrayOutputStream byteArrayOutputStream =  new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
				ByteArrayInputStream inputStream= new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
				FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
				copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				startCropImage();
			}catch(Exception e){e.printStackTrace();}

		}
	}

	/**
	 * Binds all views, fills them from the database, wires the listeners, and ends with tempData()
	 * so the icons, notes and Const.tempCi match the loaded values before the user edits anything.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.contact_info_tab, container, false);
		prefsManager = new SharedPreferencesManager(getActivity());

		try {
			// Uses the external storage root while it is mounted, otherwise the app's private
			// files directory. The same file name is reused for every pick.
			tempPhotoFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new File(
					Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME) : new File(
					getActivity().getFilesDir(), TEMP_PHOTO_FILE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//Remove Pic layout
		removePicLayout = rootView.findViewById(R.id.rl_remove_profile_pic);
		removeSignLayout = rootView.findViewById(R.id.rl_remove_signature);
		//Layout
		profilePicLayout = rootView.findViewById(R.id.rl_profile_pic);
		importSignLayout = rootView.findViewById(R.id.rl_import_sign);
		//Image
		profilePicView = rootView.findViewById(R.id.profile_pic);
		drawPad = new SingleTouchEventView(getActivity()) ;
		signImage = rootView.findViewById(R.id.sign);
		//EditText
		dobField = rootView.findViewById(R.id.dob);
		nameField = rootView.findViewById(R.id.name);
		emailField = rootView.findViewById(R.id.email);
		phoneField = rootView.findViewById(R.id.phone);
		addressField = rootView.findViewById(R.id.address);
		maritalField = rootView.findViewById(R.id.marital_status);
		cityField = rootView.findViewById(R.id.city);
		stateField = rootView.findViewById(R.id.state);
		countryField = rootView.findViewById(R.id.country);
		pincodeField = rootView.findViewById(R.id.pincode);
		//Icon
		dobIcon = rootView.findViewById(R.id.img_dob);
		nameIcon = rootView.findViewById(R.id.img_name);
		emailIcon = rootView.findViewById(R.id.img_email);
		phoneIcon = rootView.findViewById(R.id.img_phone);
		addressIcon = rootView.findViewById(R.id.img_address);
		maritalIcon = rootView.findViewById(R.id.img_marital_status);
		cityIcon = rootView.findViewById(R.id.img_city);
		stateIcon = rootView.findViewById(R.id.img_state);
		countryIcon = rootView.findViewById(R.id.img_country);
		pincodeIcon = rootView.findViewById(R.id.img_pincode);
		//Gender
		genderGroup = rootView.findViewById(R.id.gender);
		maleRadio = rootView.findViewById(R.id.male);
		femaleRadio = rootView.findViewById(R.id.female);
		//Text
		noteText1 = rootView.findViewById(R.id.txt_note1);
		noteText2 = rootView.findViewById(R.id.txt_note2);
		saveText = rootView.findViewById(R.id.txt_save);
		importSignText = rootView.findViewById(R.id.txt_import_sign);


		calendar = Calendar.getInstance();

		dbHelper = new DatabaseHelper(getActivity());
		// Not focusable, so a tap opens the marital status picker instead of a keyboard; its text
		// comes only from Const.arrMaritalStatus.
		maritalField.setFocusable(false);
		//Contact information
		try{
			contactInfo = new ContactInformation();
			// Replaces the empty object made just above. A null result means no stored record, and
			// then both remove buttons are hidden.
			contactInfo = dbHelper.getContactInformation();

			if(contactInfo != null){

				nameField.setText(contactInfo.getName());
				emailField.setText(contactInfo.getEmail());
				phoneField.setText(contactInfo.getPhone());
				addressField.setText(contactInfo.getAddress());
				dobField.setText(contactInfo.getDob());
				maritalField.setText(contactInfo.getMaritalStatus());
				cityField.setText(contactInfo.getCity());
				stateField.setText(contactInfo.getState());
				countryField.setText(contactInfo.getCountry());
				pincodeField.setText(contactInfo.getPincode());
				// A stored gender of 0 checks male; any other value checks female.
				if(contactInfo.getGender()==0)
					genderGroup.check(R.id.male);
				else
					genderGroup.check(R.id.female);


				picturePath = contactInfo.getPicture();
				signaturePath = contactInfo.getSignature();

				// An empty path hides the remove button. A path whose file no longer exists is
				// also reset to "" so the missing file is not saved again.
				if(picturePath.equals("")){
					removePicLayout.setVisibility(View.GONE);
				}else {
					File pFile = new File(picturePath);
					if(pFile.exists()) {
						profilePicView.setVisibility(View.VISIBLE);
						profilePicView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
					}else{
						removePicLayout.setVisibility(View.GONE);
						picturePath = "";
					}
				}

				if(signaturePath.equals("")){
					removeSignLayout.setVisibility(View.GONE);
				}else {
					// The stored signature is shown only if its file both exists and decodes.
					File pFile = new File(signaturePath);
					if(pFile.exists()) {
						Bitmap savedSign = BitmapFactory.decodeFile(signaturePath);
						if (savedSign != null) {
							signImage.setVisibility(View.VISIBLE);
							importSignText.setVisibility(View.GONE);
							signImage.setImageBitmap(savedSign);
						}
					}else{
						removeSignLayout.setVisibility(View.GONE);
						signaturePath = "";
					}
				}
			}else{
				removePicLayout.setVisibility(View.GONE);
				removeSignLayout.setVisibility(View.GONE);
			}
		}catch (Exception e1){e1.printStackTrace();}

		// The stored declaration and career objective are placed in the shared Const.tempDe and
		// Const.tempCo; when either is null the earlier static value is kept.
		try{
			Declaration tempDe = new Declaration();
			tempDe = dbHelper.getDeclaration();
			if(tempDe!=null){
				Const.tempDe = tempDe;
			}
		}catch (Exception e1){e1.printStackTrace();}

		try{
			CareerObjective tempCO = new CareerObjective();
			tempCO = dbHelper.getCareerObjective();
			if(tempCO!=null){
				Const.tempCo = tempCO;
			}
		}catch (Exception e1){e1.printStackTrace();}

		//*****************************************Button Clicks**********************************************************************

		//Remove Pic
		removePicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// The file and the field are cleared, and tempData() clears the path in
					// Const.tempCi, so the next save stores no picture.
					File file = new File(picturePath);
					file.delete();
					picturePath="";removePicLayout.setVisibility(View.GONE);profilePicView.setVisibility(View.INVISIBLE);
					tempData();


				}catch (Exception e){e.printStackTrace();}

			}
		});
		//Remove  Signature
		removeSignLayout.setOnClickListener(new View.OnClickListener() {
			// Deletes the signature file, clears signaturePath, hides the image and remove button,
			// and brings back the import prompt. tempData() then drops the path from Const.tempCi.
			@Override
			public void onClick(View v) {

				try {
					File file = new File(signaturePath);
					file.delete();
					signaturePath="";removeSignLayout.setVisibility(View.GONE);signImage.setVisibility(View.INVISIBLE);importSignText.setVisibility(View.VISIBLE);
					tempData();


				}catch (Exception e){e.printStackTrace();}

			}
		});
		//Date Of Birth
		dobField.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog always opens at 1 January 1990, not at the date already in dobField.
				showDatePicker(1990, 0, 1, R.style.DatePickerSpinner);

			}
		});
		//Signature
		importSignLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Item 0 opens the drawing pad and item 1 the file picker; the order here must
				// match the which checks below.
				final CharSequence[] items = { "Make Signature", "Upload Signature"};
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {


							final AlertDialog.Builder ADBuilder = new AlertDialog.Builder(getActivity());
							View view = getActivity().getLayoutInflater().inflate(R.layout.sign_dialog_title, null);
							ADBuilder.setCustomTitle(view);

							LayoutInflater signInflater = getActivity().getLayoutInflater();
							signDialogView = signInflater.inflate(R.layout.sign_layout, null);

							signMainLayout = signDialogView.findViewById(R.id.sign_main_layout);
							signContainer = signDialogView.findViewById(R.id.sign_layout);

							// The dialog layout's width is only known after its first layout pass,
							// so the pad is sized here. The listener removes itself on the first
							// call. The pad area is set to width by width/2; for example, 600
							// gives 600x300 with margins of 30 on the sides and 10 above and
							// below.
							signMainLayout.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									signMainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									signWidth = signMainLayout.getMeasuredWidth();
									RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(signWidth, signWidth/2);
									parms.setMargins(30, 10, 30, 10);
									signContainer.setLayoutParams(parms);
									signContainer.setBackgroundColor(Color.parseColor("#CCCCCC"));
								}
							});

							// The clear icon sits in the custom title view and erases the pad
							// without closing the dialog.
							final ImageView clearASign = view.findViewById(R.id.clear);
							clearASign.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									drawPad.clear();
								}
							});


							signContainer.addView(drawPad);
							ADBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {



									// The bitmap matches the pad area. It is filled white before
									// the pad draws on it, so the strokes land on a white ground
									// instead of transparency.
									signBitmap = Bitmap.createBitmap(signWidth, signWidth/2 , Bitmap.Config.ARGB_8888);
									Canvas canvas = new Canvas(signBitmap);

									Paint paint = new Paint();
									paint.setColor(Color.WHITE);

									canvas.drawRect(0F, 0F, signWidth, signWidth/2, paint);
									drawPad.draw(canvas);


									// Drawn signatures are stored at 300x150, like an uploaded one.
									// For example, a 600x300 pad is scaled to 300x150.
									Bitmap scaledSign = Bitmap.createScaledBitmap(signBitmap, 300, 150, true) ;
									if(scaledSign!=null) {
										importSignText.setVisibility(View.GONE);
										signImage.setVisibility(View.VISIBLE);
										signImage.setImageBitmap(scaledSign);
										removeSignLayout.setVisibility(View.VISIBLE);
									}
									// The same file name as an uploaded signature is used, so a
									// drawing replaces an earlier upload for this profile id.
									signaturePath = Const.direcoty+Const.imgSign+Const.profileId+".jpg";
									Const.saveTepImage(scaledSign, Const.direcoty, signaturePath );
									signContainer.removeView(drawPad);


									tempData();
								}
							});
							// Runs on every way the dialog closes, including the back key, so the
							// pad is always detached before the next open.
							ADBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									signContainer.removeView(drawPad);
								}
							});
							ADBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									signContainer.removeView(drawPad);
								}
							});
							ADBuilder.setView(signDialogView);
							ADBuilder.show();

						} else if (which == 1) {


							// Set before any picker or permission request so the later crop result
							// is treated as a signature. Even when the permission path reopens the
							// "Select Picture" picker, the crop still uses these signature sizes.
							photoMode = 1;
							// Above API 22 the storage permission is checked at run time. When it
							// is missing it is requested with code 200, and the picker opens only
							// after it is granted in onRequestPermissionsResult.
							if(Build.VERSION.SDK_INT > 22) {
								// Read before the request. When it is false and a request has
								// already been answered at least once (count above 0), the user is
								// offered the app settings page instead.
								boolean should = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
								if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
									Log.e("test", "not granted");
								        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},200);
									if(should){
										Log.e("test", "not deny");
									}else {

										if (prefsManager.getAppPermissionCount() > 0) {
											Log.e("test", "deny");
											final AlertDialog.Builder ADBuilder = new AlertDialog.Builder(getActivity());
											ADBuilder.setMessage("We need storage permission to add your signature in resume. So you can go to app setting page and turn on the storage permission.")
													.setCancelable(false)
													.setPositiveButton("Yes, Take me there", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {

															Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
															i.setData(Uri.fromParts("package",getActivity().getPackageName(),null));
															// No branch of onActivityResult matches 105, so
															// coming back from settings changes nothing on
															// screen.
															startActivityForResult(i, 105);
														}
													}).setNegativeButton("No", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													dialog.cancel();
												}
											});
											ADBuilder.create().show();
										}
									}
								}else {
									Log.e("test", "granted");
									    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
										intent.addCategory(Intent.CATEGORY_OPENABLE);
										intent.setType("image/*");
									startActivityForResult(Intent.createChooser(intent,"Select Sign"), REQUEST_CODE_TAKE_PICTURE);
								}

							}else if (Build.VERSION.SDK_INT < 19) {
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);
								startActivityForResult(Intent.createChooser(intent,"Select Sign"), REQUEST_CODE_TAKE_PICTURE);
							} else {
								Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
								intent.addCategory(Intent.CATEGORY_OPENABLE);
								intent.setType("image/*");
								startActivityForResult(Intent.createChooser(intent, "Select Sign"), REQUEST_CODE_TAKE_PICTURE);
							}

						}
					}
				});
				builder.show();


			}
		});
		//Profile Pic
		profilePicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Set before the picker opens so the crop result is handled as a 233x300 profile
				// picture.
				photoMode = 0;
				// The same permission flow as for the signature: request code 200, the rationale
				// check, and the settings dialog once an earlier request has been answered.
				if(Build.VERSION.SDK_INT > 22) {
					boolean should = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
					if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
						Log.e("test", "not granted");
						          requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},200);

						if(should){
							Log.e("test", "not deny");
						}else {
							if (prefsManager.getAppPermissionCount() > 0) {
								Log.e("test", "deny");
								final AlertDialog.Builder ADBuilder = new AlertDialog.Builder(getActivity());
								ADBuilder.setMessage("We need storage permission to add your photo in resume. So you can go to app setting page and turn on the storage permission.")
										.setCancelable(false)
										.setPositiveButton("Yes, Take me there", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {

												Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
												i.setData(Uri.fromParts("package",getActivity().getPackageName(),null));
												startActivityForResult(i, 105);
											}
										}).setNegativeButton("No", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
								ADBuilder.create().show();
							}
						}
					}else {
						Log.e("test", "granted");
							    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
								intent.addCategory(Intent.CATEGORY_OPENABLE);
								intent.setType("image/*");
						startActivityForResult(Intent.createChooser(intent,"Select Picture"), REQUEST_CODE_GALLERY);
					}

				}else if (Build.VERSION.SDK_INT < 19) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent,"Select Picture"), REQUEST_CODE_GALLERY);
				} else {
					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_GALLERY);
				}


			}
		});
		//save
		saveText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// All ten fields must be non-empty after trimming, and then the email must pass
				// Const.isValidEmail. Each failure shows its own warning and saves nothing.
				if (nameField.getText().toString().trim().length() > 0 && emailField.getText().toString().trim().length() > 0 
						&& phoneField.getText().toString().trim().length() > 0 && addressField.getText().toString().trim().length() > 0
						&& dobField.getText().toString().trim().length() > 0 && maritalField.getText().toString().trim().length() > 0
						&& cityField.getText().toString().trim().length() > 0 && stateField.getText().toString().trim().length() > 0
						&& countryField.getText().toString().trim().length() > 0 && pincodeField.getText().toString().trim().length() > 0){
					
					if(Const.isValidEmail(emailField.getText().toString())) {

						// The record is built from the untrimmed text, so leading and trailing
						// spaces are stored as typed.
						ContactInformation tempContactInformation = new ContactInformation();
						tempContactInformation.setName(nameField.getText().toString());
						tempContactInformation.setEmail(emailField.getText().toString());
						tempContactInformation.setPhone(phoneField.getText().toString());
						tempContactInformation.setAddress(addressField.getText().toString());
						tempContactInformation.setDob(dobField.getText().toString());
						tempContactInformation.setMaritalStatus(maritalField.getText().toString());
						tempContactInformation.setCity(cityField.getText().toString());
						tempContactInformation.setState(stateField.getText().toString());
						tempContactInformation.setCountry(countryField.getText().toString());
						tempContactInformation.setPincode(pincodeField.getText().toString());
						tempContactInformation.setPicture(picturePath);
						tempContactInformation.setSignature(signaturePath);
						// Any checked id other than male, including none, is stored as 1.
						if (genderGroup.getCheckedRadioButtonId() == R.id.male) {
							tempContactInformation.setGender(0);
						} else {
							tempContactInformation.setGender(1);
						}

						// The first save keeps the new record, with the id returned by
						// addContactInformation, in contactInfo, so every later save updates that
						// same row.
						if (contactInfo == null) {
							tempContactInformation.setId(dbHelper.addContactInformation(tempContactInformation));
							contactInfo = tempContactInformation;
							Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();

						} else {
							tempContactInformation.setId(contactInfo.getId());
							dbHelper.updateContactInformation(tempContactInformation);
							Toast.makeText(getActivity(), "Updated", Toast.LENGTH_SHORT).show();
						}
					}else{
						Const.dialogWarning(getActivity(),"Enter valid email address");
					}
				}else{
					Const.dialogWarning(getActivity(),"Enter all details to complete your profile");
				}

			}
		});



		maritalField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The picker's values run from 0 to the array length minus 1; for example, three
				// statuses give 0, 1 and 2. OK writes the chosen entry into the field and CANCEL
				// leaves it as it was. Blocking descendant focus stops the picker's own text from
				// being edited by keyboard.
				final AlertDialog.Builder ADBuilder = new AlertDialog.Builder(getActivity());
				ADBuilder.setTitle("Select Marital Status");
				View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_marital_status, null);
				final NumberPicker picker = view.findViewById(R.id.np_marital_status);
				picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				picker.setMinValue(0);
				picker.setMaxValue(Const.arrMaritalStatus.length-1);
				picker.setDisplayedValues(Const.arrMaritalStatus);

				ADBuilder.setView(view);
				ADBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						maritalField.setText(Const.arrMaritalStatus[picker.getValue()]);
						
					}
				});
				ADBuilder.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				ADBuilder.show();


			}
		});

		// Writes the gender straight into the current Const.tempCi without rebuilding it.
		// tempData() also reads the checked button whenever it next runs.
		genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group ,int checkedId) {


				if(checkedId == R.id.male){
					Const.tempCi.setGender(0);
				}else if(checkedId == R.id.female){
					Const.tempCi.setGender(1);
				}
			}
		});

		// The watchers are added only after the stored values have been set, so filling the fields
		// does not run tempData() once per field.
		dobField.addTextChangedListener(this);
		nameField.addTextChangedListener(this);
		emailField.addTextChangedListener(this);
		phoneField.addTextChangedListener(this);
		addressField.addTextChangedListener(this);
		maritalField.addTextChangedListener(this);
		cityField.addTextChangedListener(this);
		stateField.addTextChangedListener(this);
		countryField.addTextChangedListener(this);
		pincodeField.addTextChangedListener(this);

		tempData();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();


	}

	/**
	 * Every change in any of the ten fields rebuilds Const.tempCi and the icons through
	 * tempData().
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		tempData();

	}
	
	@Override
	  public void beforeTextChanged(CharSequence s, int start, int count,
	      int after) {

	  }
	  
	  @Override
	  public void afterTextChanged(Editable s) {

	  }


	/**
	 * An empty result array, as when the request is interrupted, is ignored and not counted.
	 * Otherwise the count is incremented whether or not the permission was granted, which later
	 * enables the settings dialog. On a grant, 100 opens the signature picker and 200 the picture
	 * picker; both click handlers request with 200.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(grantResults == null) {
			return;
		}
		if (grantResults.length <= 0){
			return ;
		}

		prefsManager.updateAppPermissionCount();
		switch (requestCode) {
			case 100:

				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "Select Sign"), REQUEST_CODE_TAKE_PICTURE);
				}
				return;
			case 200:

				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_GALLERY);
				}
			default:
				break;
		}
	}

	/**
	 * When all ten fields are filled, every icon shows ic_right, and Const.tempCi is rebuilt and
	 * the notes turn green only if the email is valid. With an invalid email the notes turn red
	 * and Const.tempCi keeps its previous object. When any field is empty, a new Const.tempCi
	 * holds only the non-empty fields, and each icon shows ic_right or ic_right2. Exceptions are
	 * swallowed.
	 */
	public void tempData(){

		try {
			if (nameField.getText().toString().trim().length() > 0 && emailField.getText().toString().trim().length() > 0
					&& phoneField.getText().toString().trim().length() > 0 && addressField.getText().toString().trim().length() > 0
					&& dobField.getText().toString().trim().length() > 0 && maritalField.getText().toString().trim().length() > 0
					&& cityField.getText().toString().trim().length() > 0 && stateField.getText().toString().trim().length() > 0
					&& countryField.getText().toString().trim().length() > 0 && pincodeField.getText().toString().trim().length() > 0) {

				nameIcon.setImageResource(R.mipmap.ic_right);
				phoneIcon.setImageResource(R.mipmap.ic_right);
				addressIcon.setImageResource(R.mipmap.ic_right);
				dobIcon.setImageResource(R.mipmap.ic_right);
				maritalIcon.setImageResource(R.mipmap.ic_right);
				cityIcon.setImageResource(R.mipmap.ic_right);
				stateIcon.setImageResource(R.mipmap.ic_right);
				countryIcon.setImageResource(R.mipmap.ic_right);
				pincodeIcon.setImageResource(R.mipmap.ic_right);
				// The email icon starts as ic_right2 and changes to ic_right only after the email
				// passes validation just below.
				emailIcon.setImageResource(R.mipmap.ic_right2);

				if(Const.isValidEmail(emailField.getText().toString())){
					noteText1.setVisibility(View.GONE);
					noteText2.setVisibility(View.VISIBLE);
					noteText2.setTextColor(Color.parseColor("#0cbf0c"));
					noteText2.setText("Your profile completed");
					emailIcon.setImageResource(R.mipmap.ic_right);

					Const.tempCi = new ContactInformation();
					Const.tempCi.setName(nameField.getText().toString());
					Const.tempCi.setEmail(emailField.getText().toString());
					Const.tempCi.setPhone(phoneField.getText().toString());
					Const.tempCi.setAddress(addressField.getText().toString());
					Const.tempCi.setDob(dobField.getText().toString());
					Const.tempCi.setMaritalStatus(maritalField.getText().toString());
					Const.tempCi.setCity(cityField.getText().toString());
					Const.tempCi.setState(stateField.getText().toString());
					Const.tempCi.setCountry(countryField.getText().toString());
					Const.tempCi.setPincode(pincodeField.getText().toString());
					Const.tempCi.setPicture(picturePath);
					Const.tempCi.setSignature(signaturePath);

					if (genderGroup.getCheckedRadioButtonId() == R.id.male) {
						Const.tempCi.setGender(0);
					} else {
						Const.tempCi.setGender(1);
					}
				}else{
					noteText1.setVisibility(View.VISIBLE);
					noteText2.setVisibility(View.VISIBLE);
					noteText1.setTextColor(Color.RED);
					noteText2.setTextColor(Color.RED);
					noteText2.setText("Enter valid email address to complete your profile");
				}

			}else{
				// A fresh object on each call means a field the user has emptied does not keep its
				// old value in Const.tempCi.
				Const.tempCi = new ContactInformation();

				noteText1.setVisibility(View.VISIBLE);
				noteText2.setVisibility(View.VISIBLE);
				noteText1.setTextColor(Color.RED);
				noteText2.setTextColor(Color.RED);
				noteText2.setText("Enter all details to complete your profile");

				if (nameField.getText().toString().trim().length() > 0) {
					Const.tempCi.setName(nameField.getText().toString());
					nameIcon.setImageResource(R.mipmap.ic_right);
				}else {
					nameIcon.setImageResource(R.mipmap.ic_right2);
				}

				// A non-empty but invalid email is still copied into Const.tempCi, and only its
				// icon shows ic_right2.
				if (emailField.getText().toString().trim().length() > 0) {
					emailIcon.setImageResource(R.mipmap.ic_right);
					if (Const.isValidEmail(emailField.getText().toString())) {
						Const.tempCi.setEmail(emailField.getText().toString());
						emailIcon.setImageResource(R.mipmap.ic_right);
					} else {
						Const.tempCi.setEmail(emailField.getText().toString());
						emailIcon.setImageResource(R.mipmap.ic_right2);
					}
				} else {
					emailIcon.setImageResource(R.mipmap.ic_right2);
				}

				if (phoneField.getText().toString().trim().length() > 0) {
					Const.tempCi.setPhone(phoneField.getText().toString());
					phoneIcon.setImageResource(R.mipmap.ic_right);
				}else {
					phoneIcon.setImageResource(R.mipmap.ic_right2);
				}

				if (addressField.getText().toString().trim().length() > 0) {
					Const.tempCi.setAddress(addressField.getText().toString());
					addressIcon.setImageResource(R.mipmap.ic_right);
				}else {
					addressIcon.setImageResource(R.mipmap.ic_right2);
				}

				if (dobField.getText().toString().trim().length() > 0) {
					Const.tempCi.setDob(dobField.getText().toString());
					dobIcon.setImageResource(R.mipmap.ic_right);
				}else {
					dobIcon.setImageResource(R.mipmap.ic_right2);
				}

				if (maritalField.getText().toString().trim().length() > 0) {
					Const.tempCi.setMaritalStatus(maritalField.getText().toString());
					maritalIcon.setImageResource(R.mipmap.ic_right);
				}else {
					maritalIcon.setImageResource(R.mipmap.ic_right2);
				}

				if (cityField.getText().toString().trim().length() > 0) {
					Const.tempCi.setCity(cityField.getText().toString());
					cityIcon.setImageResource(R.mipmap.ic_right);
				}else {
					cityIcon.setImageResource(R.mipmap.ic_right2);
				}

				if (stateField.getText().toString().trim().length() > 0) {
					Const.tempCi.setState(stateField.getText().toString());
					stateIcon.setImageResource(R.mipmap.ic_right);
				}else {
					stateIcon.setImageResource(R.mipmap.ic_right2);
				}

				if (countryField.getText().toString().trim().length() > 0) {
					Const.tempCi.setCountry(countryField.getText().toString());
					countryIcon.setImageResource(R.mipmap.ic_right);
				}else {
					countryIcon.setImageResource(R.mipmap.ic_right2);
				}

				if (pincodeField.getText().toString().trim().length() > 0) {
					Const.tempCi.setPincode(pincodeField.getText().toString());
					pincodeIcon.setImageResource(R.mipmap.ic_right);
				}else {
					pincodeIcon.setImageResource(R.mipmap.ic_right2);
				}

				if (genderGroup.getCheckedRadioButtonId() == R.id.male) {
					Const.tempCi.setGender(0);
				} else {
					Const.tempCi.setGender(1);
				}

				// The picture and signature paths are copied in both branches, so a picture is
				// kept even while the text is incomplete.
				Const.tempCi.setPicture(picturePath);
				Const.tempCi.setSignature(signaturePath);
			}
		}catch (Exception e){}
	}

	/**
	 * Formats the field's calendar as day/month/year in the default locale; for example, 5 March
	 * 1992 gives "05/03/1992".
	 */
	public void updateLabel() {
		dobField.setText(new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));
	}



	/**
	 * Builds the date from the zero-based month. For example, (1990, 0, 1) sets "01/01/1990", and
	 * setting the text triggers the watcher, which runs tempData().
	 */
	@Override
	public void onDateSet(DatePicker datePicker, int year,
						  int monthOfYear, int dayOfMonth) {
		dateFormat = new SimpleDateFormat("dd/MM/yyyy",  Locale.US);
		Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
		dobField.setText(dateFormat.format(calendar.getTime()));
	}
}
