/*
 * Asks the user to confirm deleting one contact and deletes it with DbHelper.deleteContact on yes.
 * A centered toast reports the outcome. The result goes into the static
 * AdapterContacts.contactDeleted flag before the dialog dismisses itself, so a dismiss listener
 * set by the caller sees the outcome of this tap. The no button clears the flag and dismisses
 * without touching the database.
 */
package com.landero.dosecare.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Phone_Directory.AdapterContacts;
import com.landero.dosecare.R;
import com.landero.dosecare.Views.CustomTextView;

public class DeleteContactDialog extends Dialog implements View.OnClickListener {
    public CustomTextView yes, no;
    DbHelper dbHelper;
    Context context;
    String contactId;


    /**
     * The id is kept as given and only used when yes is tapped, so nothing is deleted unless the
     * dialog is shown and confirmed.
     */
    public DeleteContactDialog(@NonNull Context context, String id) {
        super(context);
        this.dbHelper =new DbHelper(context);
        this .context=context;
        this.contactId=id;
    }

    protected void
    onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delet_contact);

        yes=findViewById(R.id.btn_ok_dlt_contat);
        no= findViewById(R.id.btn_no_dlt_contat);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // Copies the current window attributes so that only width, height and gravity change. This
        // gives a full-width dialog as tall as its content, centered on screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity= Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }


    @Override
    public void onClick(View view) {
        // Both buttons come here; a click from any other view matches no case and does nothing.
        switch (view.getId()){
            case R.id.btn_ok_dlt_contat:
                if (dbHelper.deleteContact(contactId)) {
                    Toast toast = Toast.makeText(context, "Successfuly Deleted", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Written before dismiss() because dismissing is what triggers the caller's
                    // dismiss listener that reads this flag.
                    AdapterContacts.contactDeleted = true;
                    dismiss();
                }else{
                    Toast toast = Toast.makeText(context, "Oops! Some Problem occured", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    AdapterContacts.contactDeleted=false;
                    dismiss();
                }
                break;
            case  R.id.btn_no_dlt_contat:
                AdapterContacts.contactDeleted=false;
                dismiss();
                break;
        }
    }

}
