/*
 * Asks the user to confirm deleting one event, then removes it through DbHelper.deleteEvent on yes
 * and shows a centered toast with the result. The outcome is stored in the static
 * AdapterEvents.eventDeleted flag before dismiss(). The adapter's dismiss listener uses that flag
 * to decide whether to drop the row from the list. The no button leaves the flag false and closes.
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
import com.landero.dosecare.Events.AdapterEvents;
import com.landero.dosecare.R;
import com.landero.dosecare.Views.CustomTextView;

public class DialogDeleteEvent extends Dialog implements View.OnClickListener{
    public CustomTextView yes, no;
    DbHelper dbHelper;
    Context context;
    String event_id;


    /**
     * Keeps the event id only; the delete happens in onClick, not when the dialog is built.
     */
    public DialogDeleteEvent(@NonNull Context context, String id) {
        super(context);
        this.dbHelper =new DbHelper(context);
        this .context=context;
        this.event_id=id;
    }

    protected void
    onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delet_event);

        yes=findViewById(R.id.btn_ok_dlt_event);
        no= findViewById(R.id.btn_no_dlt_event);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // Copies the existing attributes so that only size and gravity are overridden: full width,
        // content height, centered.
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
            case R.id.btn_ok_dlt_event:
                // On failure the flag stays false, so the adapter keeps the row even though the
                // dialog closes.
                if (dbHelper.deleteEvent(event_id)) {
                    Toast toast = Toast.makeText(context, "Successfuly Deleted", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Must precede dismiss(); AdapterEvents reads this flag inside the dismiss
                    // listener that dismiss() triggers.
                    AdapterEvents.eventDeleted = true;
                    dismiss();
                }else{
                    Toast toast = Toast.makeText(context, "Oops! Some Problem occured", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    AdapterEvents.eventDeleted=false;
                    dismiss();
                }
                break;
            case  R.id.btn_no_dlt_event:
                AdapterEvents.eventDeleted=false;
                dismiss();
                break;
        }
    }
}
