/*
 * Supplies user rows for a spinner, each showing a user's name and, when an image name is stored,
 * their picture. getCount and getItem read the list directly. getItemId returns the position
 * itself, and getView builds each row.
 */
package com.landero.dosecare.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.Models.User;
import com.landero.dosecare.R;
import com.landero.dosecare.Views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterSpinnerUserAddDose extends BaseAdapter {
    Context context;
    int flags[];
    String[] countryNames;
    LayoutInflater inflter;
    List<User> userList;
    GeneralHelper generalHelper;

    public AdapterSpinnerUserAddDose(Context applicationContext, List<User> userLis) {
        this.context = applicationContext;
        this.userList = userLis;
        inflter = (LayoutInflater.from(applicationContext));
        generalHelper = new GeneralHelper(context);
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int i) {
        return userList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view passed in is replaced rather than
        // reused.
        view = inflter.inflate(R.layout.row_spinner_user_add_dose, null);
        CircleImageView imageUser = (CircleImageView) view.findViewById(R.id.imageUser_add_DoseSpinner);
        CustomTextView textName = (CustomTextView) view.findViewById(R.id.textVewName_addDoseSpinner);

        User modelUser = userList.get(i);
        String userName = modelUser.getUserName();
        String imageName = modelUser.getUserIMage();

        // Glide runs only for a non-empty image name, with the person icon as placeholder; this
        // load keeps Glide's default caching.
        if (!imageName.equals("")) {
            Uri imageUri = generalHelper.getImageURi(imageName);
            Glide.with(context)
                    .load(imageUri).
                    placeholder(R.drawable.icon_person)
                    .into(imageUser);
        }

        textName.setText(userName);


        return view;
    }
}
