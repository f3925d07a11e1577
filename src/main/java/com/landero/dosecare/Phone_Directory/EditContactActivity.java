package com.landero.dosecare.Phone_Directory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.landero.dosecare.DbHelper;
import com.landero.dosecare.R;

/**
 * Screen for changing one saved contact. It uses the add screen's layout, is filled from the
 * extras AdapterContacts puts in the intent, and saves under the "contact_id" extra.
 */
public class EditContactActivity extends AppCompatActivity {

    EditText editName,editNo,editDesgin,editAddress;
    ImageView btnOk;
    DbHelper dbHelper;
    String contactId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_contact);
        dbHelper=new DbHelper(this);
        getSupportActionBar().setTitle("Edit Contact");

        iniT();
        setListeneres();
        updateLayout();
    }

    void iniT(){
        editName=(EditText) findViewById(R.id.editContNameAddContact);
        editNo=(EditText) findViewById(R.id.editContNoAddContact);
        editDesgin=(EditText) findViewById(R.id.editDesignAddContact);
        editAddress=(EditText) findViewById(R.id.editAddressAddContact);
        btnOk=(ImageView) findViewById(R.id.btnOKAddContact);
    }
    void setListeneres(){
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ifNotEmpty()){
                    editContact();
                }
            }
        });
    }

    void updateLayout(){
        Intent intent=getIntent();
        editName.setText(intent.getStringExtra("name"));
        editNo.setText(intent.getStringExtra("no"));
        editDesgin.setText(intent.getStringExtra("desgn"));
        editAddress.setText(intent.getStringExtra("addr"));
        contactId=intent.getStringExtra("contact_id");
    }

    void editContact(){
        Contact contact=new Contact();
        contact.setContactName(editName.getText().toString());
        contact.setContactNO(editNo.getText().toString());
        contact.setContactDesgn(editDesgin.getText().toString());
        contact.setContactAddress(editAddress.getText().toString());
        contact.setContactID(contactId);
        // As on the add screen, a failed save leaves the screen open with the input intact.
        if(dbHelper.updateContact(contact)){
            Toast.makeText(this, "Contact edited successfully", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * The same checks as AddNewContact.ifNotEmpty: name non-empty and at least 3 characters,
     * number non-empty and at least 6, stopping at the first failure.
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
