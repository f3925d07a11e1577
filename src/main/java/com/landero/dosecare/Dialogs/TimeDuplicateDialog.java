package com.landero.dosecare.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landero.dosecare.R;

/**
 * Shown when the same time is picked twice in a row: DialogTimeExist with its own message.
 */
public class TimeDuplicateDialog extends DialogTimeExist {

    public TimeDuplicateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_time_message)).setText("This time was just added.");
    }
}
