/*
 * Lets the user type or import a contact's name and number, plus a designation and address, then
 * validates them and saves them through DbHelper. The import button launches the system phone
 * picker, and onActivityResult copies the picked name and number into the fields. Saving runs
 * ifNotEmpty first and calls addContact only if every check passes. A successful save may show an
 * interstitial ad, gated by counters shared in Config, and then closes the screen.
 */
package com.landero.dosecare.Phone_Directory;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.landero.dosecare.Actiivties.Config;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AddNewContact extends AppCompatActivity {

    EditText editName,editNo,editDesgin,editAddress;
    ImageView imImport,btnOk;
    CardView btnImport;
    /**
     * Request code that ties the picker launched by importContact to its result in
     * onActivityResult.
     */
    public final int PICK_CONTACT=2015;
    DbHelper dbHelper;
    private InterstitialAd mInterstitialAd;
    AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_contact);
        dbHelper=new DbHelper(this);
        getSupportActionBar().setTitle("Add Contact");


        iniT();
        setListeneres();


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Counts ad clicks into Config.addClickValue, which addContact uses to stop showing ads,
        // and loads a fresh ad after each close so the next show has one ready.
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



    void iniT(){
        editName=(EditText) findViewById(R.id.editContNameAddContact);
        editNo=(EditText) findViewById(R.id.editContNoAddContact);
        editDesgin=(EditText) findViewById(R.id.editDesignAddContact);
        editAddress=(EditText) findViewById(R.id.editAddressAddContact);
        imImport=(ImageView)findViewById(R.id.img_import);
        btnOk=(ImageView) findViewById(R.id.btnOKAddContact);
        btnImport=(CardView)findViewById(R.id.btnImportAddContact);
    }
    void setListeneres(){
        btnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importContact();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ifNotEmpty()){
                    addContact();
                }
            }
        });

    }

    void addContact(){
        Contact contact=new Contact();
        contact.setContactName(editName.getText().toString());
        contact.setContactNO(editNo.getText().toString());
        contact.setContactDesgn(editDesgin.getText().toString());
        contact.setContactAddress(editAddress.getText().toString());
// Uses a fresh DbHelper rather than the field. If the insert reports false, nothing happens: no
// toast appears and the screen stays open.
boolean complete=new DbHelper(this).addContact(contact);
        if(complete){
            Toast.makeText(this, "Contact added successfully", Toast.LENGTH_SHORT).show();
            // Shows the ad on every second save while fewer than two clicks are counted. With the
            // counter at 0, this save bumps it to 1; the next save shows the ad if one is loaded
            // and resets the counter to 0 either way. Once clicks reach 2, the counter only grows
            // and no further ad is shown.
            if (Config.addShowingValue == 1 && Config.addClickValue < 2) {

                if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
                Config.addShowingValue = 0;
            } else

                Config.addShowingValue++;


            finish();
        }

    }
    void importContact(){
        // Picks from phone numbers rather than whole contacts, so the returned row carries both a
        // number and a display name.
        Intent intent=new Intent(Intent.ACTION_PICK,ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent,PICK_CONTACT);
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // A cancelled pick or another request code leaves the fields untouched. Only the first
        // returned row is read, and the error markers are cleared so earlier validation messages
        // do not linger over the imported values.
        if(requestCode==PICK_CONTACT && resultCode==RESULT_OK){
            Uri contactUri=data.getData();
            Cursor cursor= getContentResolver(). query(contactUri,null,null,null,null);
            cursor.moveToFirst();
            int phoneIndex =cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex=cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            String no=cursor.getString(phoneIndex);
            String name=cursor.getString(nameIndex);
            cursor.close();
            editName.setText(name);

            editNo.setText(no);
            editName.setError(null);
            editNo.setError(null);

        }
    }
    /**
     * Checks in order and stops at the first failure, marking that field. The name must be
     * non-empty and at least 3 characters, then the number must be non-empty and at least 6
     * characters. For example, the name "Ali" with the number "12345" passes the name checks and
     * fails on the number length.
     */
    boolean ifNotEmpty(){
        if (editName.getText().toString().equals("")) {
            editName.setError(getResources().getString(R.string.patientNameRequired));
            return false;
        }
        else if (editName.getText().toString().length() < 3) {
            editName.setError(getResources().getString(R.string.patientNameLenthShort));
            return false;
        }
        else if (editNo.getText().toString().equals("")) {
            editNo.setError(getResources().getString(R.string.patientNameRequired));
            return false;
        }
        else if (editNo.getText().toString().length() < 6) {
            editNo.setError(getResources().getString(R.string.patientNameLenthShort));
            return false;
        } else
        return true;
    }
}
