/*
 * Collects a new patient's name and an optional cropped photo, stores them and closes. onCreate
 * asks for storage permission when it is missing, looks up the views in inIt, attaches handlers in
 * setLIsteneres and preloads an interstitial ad. A photo tap opens the cropper, and
 * onActivityResult decodes its result into imageBitmap. OK runs savePatient, which checks the
 * name, writes the photo through GeneralHelper and inserts the User through DbHelper; on success
 * it moves the shared Config ad counters and then finishes.
 */
package com.landero.dosecare.Actiivties;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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

public class AddPatentActivity extends AppCompatActivity {
    CircleImageView imagPatient;
    EditText patientName;
    ImageView btnOk;
    DbHelper dbHelper;
    String errorMessageNameRequired="";
    String errorMssgNamShort="";
    AdView mAdView;
    String userImageName="" ;
    /**
     * Null until a crop succeeds and decodes; savePatient writes a photo file only when it is set.
     */
    Bitmap imageBitmap = null;
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private InterstitialAd mInterstitialAd;
    GeneralHelper generalHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patent);
        generalHelper = new GeneralHelper(this);
        dbHelper = new DbHelper(this);
        getSupportActionBar().setTitle("Add Patient");

        // Asks only when some entry in PERMISSIONS is not granted yet; the reply arrives later
        // under request code PERMISSION_ALL while the screen keeps loading.
        if(!hasPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        inIt();
        setLIsteneres();



        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Clicks are counted in Config, which the edit screens share; at 2 or more, no
                // save shows the interstitial again.
                Config.addClickValue++;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial is shown once, so a fresh one is requested as soon as it closes.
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
    }


    void setLIsteneres(){

        imagPatient.setOnClickListener(view -> {
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(AddPatentActivity.this);
        });



        btnOk.setOnClickListener(view -> {
            savePatient();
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
                    // If decoding fails, the trace is printed and imageBitmap stays null, so the
                    // view below is cleared and savePatient writes no file.
                    imageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imagPatient.setImageBitmap(imageBitmap);
            }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    void savePatient(){



        // Empty names get the required message, then names under 3 characters get the short one:
        // "Al" is rejected and "Ann" passes, and so do three spaces.
        if(patientName.getText().toString().equals("")){
            patientName.setError(errorMessageNameRequired);
        }else if(patientName.getText().toString().length()<3){
            patientName.setError(errorMssgNamShort);
        }
        else {

            User user = new User();
            user.setUserName(patientName.getText().toString());
            // The photo is stored under the patient name and the time of saving, so patients with
            // the same name, or a dose of that name, keep their own photos.
            userImageName = patientName.getText().toString() + System.currentTimeMillis();
            user.setUserIMage(userImageName);

            // save image in storage

            if(imageBitmap!=null){
                generalHelper.saveImage(imageBitmap, userImageName);
            }


            // On false the screen stays open with the typed name, though a picked photo has
            // already been written to its file.
            if(dbHelper.addUSer(user)){


                Toast.makeText(this,"Paitent Added Succesfully", Toast.LENGTH_SHORT).show();
                FragmentUser.userAdded=true;


                // Paces the interstitial. addShowingValue starts at 1, so the first successful
                // save tries to show it and resets the value to 0, the next save raises it to 1,
                // and the third tries again. The turn is used up even when no ad has loaded, and
                // after two clicks the value only grows.
                if ( Config.addShowingValue==1&&Config.addClickValue<2){
                    if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
                    Config.addShowingValue=0;
                }else{
                    Config.addShowingValue ++;
                }
                finish();
            }else {

                Toast.makeText(this,"Some Error Occured", Toast.LENGTH_SHORT).show();
            }
        }
    }


    // Checking permission.....

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context, a null array or an empty array yields true; otherwise the first
        // permission not granted returns false.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
