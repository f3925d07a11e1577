/*
 * Fills rows that describe a dose to take, from a list of untyped maps. Each map is keyed by
 * dose_name, dose_type, dose_quant, user_name, user_image and dose_image. onCreateViewHolder
 * inflates a row against the parent without attaching it, and MyViewHolder finds its views.
 * onBindViewHolder reads the map at that position and turns the type code into an icon through
 * getImageDoseType. It then loads both the user image and the dose image with Glide.
 */
package com.landero.dosecare.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class AdapterDoseUserShowDoseList extends RecyclerView.Adapter<AdapterDoseUserShowDoseList.MyViewHolder> {
    Context context;
    List<Map> doseList;
    GeneralHelper generalHelper;

    public AdapterDoseUserShowDoseList(Context context, List<Map> doseList) {
        this.context = context;
        this.doseList = doseList;
        generalHelper=new GeneralHelper(context);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_show_dose_to_take,
                viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
       Map doseMap= doseList.get(position);
        // Every value is read with toString, so each of the six keys must be present with a
        // non-null value in every map.
        myViewHolder.doseNameTxtFold.setText(doseMap.get("dose_name").toString());
        myViewHolder.imgVwDostyp.setImageResource(getImageDoseType(doseMap.get("dose_type").toString()));
        myViewHolder.txtDoseQUant.setText(doseMap.get("dose_quant").toString());
        myViewHolder.txtUserName.setText(doseMap.get("user_name").toString());

        // Caching is off in memory and on disk, so each bind rereads the image behind this Uri;
        // the person icon stands in while it loads.
        Uri imageUri = generalHelper.getImageURi(doseMap.get("user_image").toString());
        Glide.with(context)
                .load(imageUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_person)
                .into(myViewHolder.imgVeUser);


        // The dose image follows the same uncached load, with the dose drawable as its
        // placeholder.
        Uri doseImageUri = generalHelper.getImageURi(doseMap.get("dose_image").toString());
        Glide.with(context)
                .load(doseImageUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.dose_image)
                .into(myViewHolder.imageVewDoseFold);

    }

    @Override
    public int getItemCount() {
        return doseList.size();
    }


    /**
     * Looks up the row's views once per inflated row, so later binds need not search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTimeFold,txtUserName;
        TextView doseNameTxtFold;
        CircleImageView imageVewDoseFold;
        ImageView imgVeUser;
        ImageView imgVwDostyp;
        TextView txtDoseQUant;
        SwitchCompat switchAlarm;
        ImageView btnDelteDose;


        public MyViewHolder(@NonNull View view) {
            super(view);
            txtTimeFold = (TextView) view.findViewById(R.id.time_row_doselist_hidden);
            txtUserName = (TextView) view.findViewById(R.id.userName_rowDoseList);
            doseNameTxtFold = (TextView) view.findViewById(R.id.medc_name_row_doslst_hidden);
            imageVewDoseFold = (CircleImageView) view.findViewById(R.id.imageDose_row_hidden);
            imgVeUser=(ImageView)view.findViewById(R.id.imgVwUserDoslist);
            imgVwDostyp=(ImageView)view.findViewById(R.id.imagVewDosTpRowDoseLst);
            txtDoseQUant=(TextView)view.findViewById(R.id.txtDosQuantRowDoseLst);
            switchAlarm=(SwitchCompat)view.findViewById(R.id.switch_alarm);
            btnDelteDose=(ImageView)view.findViewById(R.id.btnDeltDoseDoseList);

        }
    }

    /**
     * Maps the stored type code to a row icon: "0" gives the spoon and "1" gives the pills. Any
     * other string, for example "2", falls through to the injection icon.
     */
    int getImageDoseType(String dosetype){
    if(dosetype.equals("0")){
        return R.drawable.icon_spoon;
    }else if(dosetype.equals("1")){
        return R.drawable.icon_pills;
    }else{
        return R.drawable.icon_injection;
    }

    }

}
