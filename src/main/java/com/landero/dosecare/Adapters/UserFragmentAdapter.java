/*
 * Builds each page of a ViewPager from the user at that position. instantiateItem inflates
 * row_user_pager and loads the photo with Glide from the Uri GeneralHelper gives for the image
 * name. It then asks DbHelper for the user's dose count, wires the two buttons, adds the page to
 * the container and returns the view as the page key. destroyItem removes that same view, and
 * isViewFromObject matches pages by identity.
 */
package com.landero.dosecare.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landero.dosecare.Actiivties.EditUserAcitivity;
import com.landero.dosecare.Actiivties.ShowUserDoseAcitivity;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.Models.User;
import com.landero.dosecare.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * One page per user with photo, name and number of doses; buttons open EditUserAcitivity and
 * ShowUserDoseAcitivity for that user.
 */
public class UserFragmentAdapter extends PagerAdapter {
    Context context;
    List<User> userList;
    GeneralHelper generalHelper;
    /**
     * Queried once per instantiated page, so the dose count is current whenever a page is rebuilt.
     */
    DbHelper dbHelper;

    public UserFragmentAdapter(Context context, List<User> userList) {
        this.context = context;
        this.userList = userList;
        generalHelper = new GeneralHelper(context);
        dbHelper = new DbHelper(context);
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object is the page view itself, so identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Not attached while inflating; the view is added to the container at the end of this
        // method.
        View view = LayoutInflater.from(context).inflate(R.layout.row_user_pager, container, false);
        CircleImageView imageUser = (CircleImageView) view.findViewById(R.id.imageUserPager);
        TextView txtUserName = (TextView) view.findViewById(R.id.txtUserNamePager);
        TextView txtTotalDose = (TextView) view.findViewById(R.id.txtTotalDosePager);
        ImageView btnEditUser = (ImageView) view.findViewById(R.id.btnEditUserPager);
        ImageView btnShowDose = (ImageView) view.findViewById(R.id.btnShowDosePager);

        // Final so the click listeners below can capture it.
        final User user = userList.get(position);
        // Must not be null, since equals is called on it.
        String imageName = user.getUserIMage();
        // An empty image name means the user has no photo, so the layout's default image stays.
        if (!imageName.equals("")) {
            Uri imageUri = generalHelper.getImageURi(imageName);
            // Caching is off because an edited photo is written under the same name.
            Glide.with(context)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.icon_person)
                    .into(imageUser);
        }
        txtUserName.setText(user.getUserName());
        // The count comes from the database, e.g. 3 gives "3 Medicines".
        txtTotalDose.setText(dbHelper.getTotalNoOfDos(user.getUserID()) + " Medicines");

        btnEditUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handed over through the static field, which EditUserAcitivity reads in inIt, and
                // by id in the Intent for a screen restored after a process restart.
                EditUserAcitivity.selecteduser = user;
                context.startActivity(new Intent(context, EditUserAcitivity.class).putExtra("user_id", user.getUserID()));
            }
        });

        btnShowDose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShowUserDoseAcitivity gets the user only through these two static fields; the
                // Intent carries no extras.
                ShowUserDoseAcitivity.userName = user.getUserName();
                ShowUserDoseAcitivity.userId = user.getUserID();
                context.startActivity(new Intent(context, ShowUserDoseAcitivity.class));
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
