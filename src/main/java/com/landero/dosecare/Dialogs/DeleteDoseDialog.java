/*
 * Asks the user to confirm deleting one dose timing for a user and removes it with
 * DbHelper.deletAlootedTimming on yes. A centered toast reports whether that call returned true.
 * The outcome goes into the static AdapterTest.doseDeleted flag before dismiss(), so a dismiss
 * listener reads the result of this tap. The no button clears the flag and closes.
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

import com.landero.dosecare.Adapters.AdapterTest;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.R;
import com.landero.dosecare.Views.CustomTextView;

public class DeleteDoseDialog extends Dialog implements View.OnClickListener {
    public CustomTextView yes, no;
    DbHelper dbHelper;
    Context context;
    String doseID;
    String userID;


    /**
     * Both ids are stored untouched and passed together to deletAlootedTimming, so the row is
     * picked by the dose and the user.
     */
    public DeleteDoseDialog(@NonNull Context context, String doseID, String userID) {
        super(context);
        this.dbHelper =new DbHelper(context);
        this .context=context;
        this.doseID=doseID;
        this.userID=userID;
    }

    protected void
    onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_dose);

        // The dose layout has to define the same button ids as the contact dialog layout.
        // Otherwise these lookups return null and the listener calls below throw.
        yes=findViewById(R.id.btn_ok_dlt_contat);
        no= findViewById(R.id.btn_no_dlt_contat);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // Starts from the window's own attributes, then stretches the dialog to full width, wraps
        // its height and centers it.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity= Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok_dlt_contat:
                // A false return shows the error toast but still dismisses, with the flag left
                // false.
                if (dbHelper.deletAlootedTimming(doseID,userID)) {
                    Toast toast = Toast.makeText(context, "Successfuly Deleted", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Set before dismiss() because the dismiss listener that reads it runs as a
                    // result of that call.
                    AdapterTest.doseDeleted = true;
                    dismiss();
                }else{
                    Toast toast = Toast.makeText(context, "Oops! Some Problem occured", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    AdapterTest.doseDeleted=false;
                    dismiss();
                }
                break;
            case  R.id.btn_no_dlt_contat:
                AdapterTest.doseDeleted=false;
                dismiss();
                break;
        }
    }

}
