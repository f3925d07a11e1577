package com.landero.dosecare.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.landero.dosecare.R;
import com.landero.dosecare.Views.CustomTextView;

/**
 * Shown when the same time is picked twice in a row.
 */
public class TimeDuplicateDialog extends Dialog implements View.OnClickListener {
    public CustomTextView ok;

    public TimeDuplicateDialog(@NonNull Context context) {
        super(context);
    }

    protected void
    onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_duplicate);

        ok = findViewById(R.id.btn_ok_time_duplicate);
        ok.setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity= Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }


    @Override
    public void onClick(View view) {
        dismiss();
    }
}
