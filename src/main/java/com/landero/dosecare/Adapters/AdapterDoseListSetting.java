/*
 * Binds a list of Dose objects into settings rows that show each dose's name and, when one is
 * stored, its image. The edit button on a row opens EditDoseActivity for that dose. The
 * RecyclerView calls onCreateViewHolder to inflate a row, and MyViewHolder looks up the row's
 * views once. onBindViewHolder then fills those views for each position. getItemCount reads the
 * same list reference passed to the constructor, so later changes to that list appear only after
 * the RecyclerView is told about them.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landero.dosecare.Actiivties.EditDoseActivity;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterDoseListSetting extends RecyclerView.Adapter<AdapterDoseListSetting.MyViewHolder> {
    Context context;
    List<Dose> doseList;
    GeneralHelper generalHelper;

    public AdapterDoseListSetting(Context context, List<Dose> doseList) {
        this.context = context;
        this.doseList = doseList;
        // One helper is built per adapter from the supplied context and reused for every image
        // lookup in onBindViewHolder.
        this.generalHelper = new GeneralHelper(this.context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with no parent, so the layout params from the XML root are dropped;
        // the next statement sets them explicitly to full width and content height.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_dose_list_setting,
                null, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDoseName;
        ImageView btnEditDose;
        CircleImageView imagDose;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtDoseName = (TextView) itemView.findViewById(R.id.txtDoseNameRecyListSetting);
            btnEditDose = (ImageView) itemView.findViewById(R.id.btn_editDoseSetting);
            imagDose = (CircleImageView) itemView.findViewById(R.id.imageDose_row);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final Dose dose=doseList.get(position);
        holder.txtDoseName.setText(dose.getDoseName());
        String imageName = dose.getDoseImage();
        // An empty image name skips loading, so the image view is left as it is.
        if (!imageName.equals("")) {
            Uri imageUri = generalHelper.getImageURi(imageName);
            // Both the disk and memory caches are bypassed, so a file replaced under the same name
            // is read fresh on each bind.
            Glide.with(context)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.dose_image)
                    .into(holder.imagDose);
        }


        holder.btnEditDose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dose is handed over through a static field, assigned before startActivity,
                // and its id goes in the Intent for a screen restored after a process restart.
                EditDoseActivity.selectedDose=dose;
                context.startActivity(new Intent(context, EditDoseActivity.class).putExtra("dose_id", dose.getDoseID()));

            }
        });
    }

    @Override
    public int getItemCount() {
        return doseList.size();
    }

}
