package com.landero.dosecare.Phone_Directory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Screen for changing one saved contact: the add screen, filled from the extras AdapterContacts
 * puts in the intent, saving under the "contact_id" extra.
 */
public class EditContactActivity extends AddNewContact {

    String contactId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Edit Contact");

        Intent intent=getIntent();
        editName.setText(intent.getStringExtra("name"));
        editNo.setText(intent.getStringExtra("no"));
        editDesgin.setText(intent.getStringExtra("desgn"));
        editAddress.setText(intent.getStringExtra("addr"));
        contactId=intent.getStringExtra("contact_id");
    }

    @Override
    void addContact(){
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
}
