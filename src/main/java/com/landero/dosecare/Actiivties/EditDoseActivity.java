/*
 * Loads an existing dose into a name field and photo, lets the user change either, and writes the
 * changes back through DbHelper. onCreate resolves the dose, then inIt fills the views and
 * remembers the current image name, and setLIsteneres sends photo taps to the cropper and OK to
 * updatDose. A cropped photo arrives in onActivityResult and is shown at once. It is kept as a
 * bitmap until updatDose saves it, and a successful update moves the shared Config ad counters, as
 * on the add screen, and closes.
 */
package com.landero.dosecare.Actiivties;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.Models.Dose;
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
 * Edits an existing dose. selectedDose must be set before this screen starts, or the Intent must
 * carry its "dose_id", because inIt reads it immediately.
 */
public class EditDoseActivity extends AppCompatActivity {
    CircleImageView imageDose;
    EditText txtDoseName;
    ImageView btnOk;
    DbHelper dbHelper;
    String errorMessageNameRequired="";
    String errorMssgNamShort="";
    AdView mAdView;
    String userImageName="" ;
    String imageName="" ;
    Bitmap imageBitmap = null;
    private InterstitialAd mInterstitialAd;
    GeneralHelper generalHelper;
    /**
     * When null, onCreate loads it from the "dose_id" String extra through Integer.parseInt, so
     * that extra must then hold a decimal int; a missing or non-numeric value throws.
     */
    public static Dose selectedDose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_dose);
        generalHelper = new GeneralHelper(this);
        dbHelper = new DbHelper(this);
        getSupportActionBar().setTitle("Edit Dose");
        // After a process restart the static hand-off is empty, so the dose is read again by id.
        if(selectedDose == null)
            selectedDose = dbHelper.getDose(Integer.parseInt(getIntent().getStringExtra("dose_id")));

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
        imageDose =  findViewById(R.id.imagPatientAdd);
        txtDoseName =  findViewById(R.id.editPatienName);
        btnOk = findViewById(R.id.btnOKAddPatient);

        errorMessageNameRequired = getResources().getString(R.string.patientNameRequired);
        errorMssgNamShort = getResources().getString(R.string.patientNameLenthShort);


        // A dose with an empty image name keeps the layout's default picture; otherwise the file
        // is located by name through GeneralHelper.
        if(!selectedDose.getDoseImage().equals("")) {
            Uri imageUri = generalHelper.getImageURi(selectedDose.getDoseImage());

            // Both caches are skipped because a new photo for the same dose name is written to the
            // same file name, and a cached copy would show the older picture.
            Glide.with(this)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.icon_person)
                    .into(imageDose);
        }
        txtDoseName.setText(selectedDose.getDoseName());
        // Kept as the image reference to write back, so an edit without a new photo leaves the
        // stored image name unchanged.
        imageName = selectedDose.getDoseImage();

    }


    void setLIsteneres(){

        imageDose.setOnClickListener(view -> {
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(EditDoseActivity.this);
        });



        btnOk.setOnClickListener(view -> {
            updatDose();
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
                    // A failed decode leaves imageBitmap null, so the preview below still shows
                    // the crop, but updatDose writes no new file and keeps the old name.
                    imageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The preview loads from the crop URI directly, not from the decoded bitmap.
                Glide.with(this)
                        .load(result.getUri())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.icon_person)
                        .into(imageDose);


            }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    void updatDose(){

        // Same checks as adding a patient: an empty name is required and a name under 3 characters
        // is too short.
        if(txtDoseName.getText().toString().equals("")){
            txtDoseName.setError(errorMessageNameRequired);
        }else if(txtDoseName.getText().toString().length()<3){
            txtDoseName.setError(errorMssgNamShort);
        }
        else {

            // save image in storage
            if(imageBitmap!=null) {
                // A new photo is filed under the typed dose name itself, with no time added.
                // Renaming "Aspirin" to "Asa" with a new photo saves file "Asa" and points the
                // dose at it.
                imageName = txtDoseName.getText().toString();
                generalHelper.saveImage(imageBitmap, txtDoseName.getText().toString());
            }
            // The update object is built fresh and carries only the name, the image name and the
            // original id.
            Dose dose = new Dose();
            dose.setDoseName(txtDoseName.getText().toString());
            dose.setDoseImage(imageName);
            dose.setDoseID(selectedDose.getDoseID());


            if(dbHelper.updatDose(dose)){

                Toast.makeText(this,"Dose Updated Succesfully", Toast.LENGTH_SHORT).show();


                // Same alternating interstitial pacing through Config as the other save screens.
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
}
