/*
 * Loads an existing patient into a name field and photo, lets the user change either, and writes
 * the changes back through DbHelper. onCreate resolves the patient, inIt fills the views and keeps
 * the current image name, and setLIsteneres sends photo taps to the cropper and OK to
 * upDatePatient. A cropped photo comes back through onActivityResult, is previewed at once and
 * held as a bitmap. upDatePatient validates the name, saves any new photo, updates the row and, on
 * success, advances the shared Config ad counters, raises FragmentUser.userAdded and closes.
 */
package com.landero.dosecare.Actiivties;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Fragments.FragmentUser;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.Models.User;
import com.landero.dosecare.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

/**
 * Edits an existing patient. selecteduser must be set before this screen starts, or the Intent
 * must carry its "user_id", because inIt reads it immediately.
 */
public class EditUserAcitivity extends AppCompatActivity {
    CircleImageView imagPatient;
    EditText patientName;
    ImageView btnOk;
    DbHelper dbHelper;
    String errorMessageNameRequired="";
    String errorMssgNamShort="";
    AdView mAdView;
    String userImageName="" ;
    String imageName = "" ;
    GeneralHelper generalHelper;
    Bitmap imageBitmap = null;
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * When null, onCreate loads it from the "user_id" String extra through Integer.parseInt, so
     * that extra must then hold a decimal int; a missing or non-numeric value throws.
     */
    public static User selecteduser;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_acitivity);
        generalHelper = new GeneralHelper(this);
        dbHelper = new DbHelper(this);
        getSupportActionBar().setTitle("Edit Patient");
        // After a process restart the static hand-off is empty, so the patient is read again by id.
        if(selecteduser == null)
            selecteduser = dbHelper.getUser(Integer.parseInt(getIntent().getStringExtra("user_id")));


        inIt();
        setLIsteneres();


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Config.addClickValue++;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    void inIt(){
        imagPatient =  findViewById(R.id.imagPatientAdd);
        patientName =  findViewById(R.id.editPatienName);
        btnOk = findViewById(R.id.btnOKAddPatient);
        errorMessageNameRequired = getResources().getString(R.string.patientNameRequired);
        errorMssgNamShort = getResources().getString(R.string.patientNameLenthShort);

        // An empty image name leaves the layout's default picture; any other name is resolved to a
        // file URI through GeneralHelper.
        if(!selecteduser.getUserIMage().equals("")) {
            Uri imageUri = generalHelper.getImageURi(selecteduser.getUserIMage());
            // Caches are bypassed so the picture always comes from the current file rather than an
            // older cached copy.
            Glide.with(this)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.icon_person)
                    .into(imagPatient);
        }
        patientName.setText(selecteduser.getUserName());
        // Becomes the image reference written back, so saving without a new photo keeps the
        // current one even if the name changes.
        imageName = selecteduser.getUserIMage();
    }


    void setLIsteneres(){

        imagPatient.setOnClickListener(view -> {
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(EditUserAcitivity.this);
        });



        btnOk.setOnClickListener(view -> {
            upDatePatient();
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode == RESULT_OK){
                imageBitmap = null;
                try {
                    // If decoding throws, imageBitmap stays null: the preview still shows the
                    // crop, yet upDatePatient writes no file and keeps the old image name.
                    imageBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), result.getUri());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Glide.with(this)
                        .load(result.getUri())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.icon_person)
                        .into(imagPatient);
            }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    void upDatePatient(){



        // Empty names get the required message and names under 3 characters get the short one, so
        // "Jo" fails and "Joe" passes.
        if(patientName.getText().toString().equals("")){
            patientName.setError(errorMessageNameRequired);
        }else if(patientName.getText().toString().length()<3){
            patientName.setError(errorMssgNamShort);
        }
        else {

            if(imageBitmap!=null){

                // A new photo is saved under the new patient name and the time of saving, and that
                // name becomes the stored reference, so no other patient or dose shares the file.
                imageName =patientName.getText().toString() + System.currentTimeMillis();
                generalHelper.saveImage(imageBitmap, imageName);
            }

            // A new User is built carrying just the name, the image name and the existing id.
            User user = new User();
            user.setUserName(patientName.getText().toString());
            user.setUserIMage(imageName);
            user.setUserID(selecteduser.getUserID());


            // On false the screen stays open, but a newly picked photo has already been saved to
            // its file.
            if(dbHelper.updateUSer(user)){
                Toast.makeText(this,"Paitent Updated Succesfully", Toast.LENGTH_SHORT).show();


                // Same pacing as the add screen: an attempt to show the interstitial on every
                // second successful save across these screens, starting at the first, until two
                // clicks have been counted.
                if ( Config.addShowingValue==1&&Config.addClickValue<2){
                    if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
                    Config.addShowingValue=0;
                }else{
                    Config.addShowingValue ++;
                }

                // Raised only after a successful update; it is the same static flag the add screen
                // sets.
                FragmentUser.userAdded=true;
                finish();
            }else {

                Toast.makeText(this,"Some Error Occured", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Checking permission.....

    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns true for a null context, a null array or an empty array; otherwise it returns
        // false at the first permission not granted.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
