/*
 * Binds a list of Excercise objects to card rows that show an image and a name. Each image is
 * loaded through Glide from the item's drawable resource id and tinted with a fixed color filter.
 * Tapping a card stores that list item in the static StartExerciseActivity.selectedExercise and
 * then starts that activity. The static field is the handoff, so it must be set before the start
 * call.
 */
package com.landero.dosecare.Excercises;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landero.dosecare.R;

import java.util.List;

public class AdapterExerciseList extends RecyclerView.Adapter<AdapterExerciseList.MyViewholder> {
    List<Excercise> excerciseList;
    Context context;
    /**
     * Overwritten on every bind, so after scrolling it holds whichever row was bound last, not the
     * tapped one.
     */
    Excercise excercise;

    public AdapterExerciseList(Context context, List<Excercise> excerciseList) {
        this.context = context;
        this.excerciseList = excerciseList;


    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recycle_excerise_list,parent,false);
        return new MyViewholder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, final int position) {
        excercise = excerciseList.get(position);
        Log.v("name",String.valueOf(position));
        Log.v("val",excercise.getExerciseName());
        // Disk and memory caching are both off, so the drawable is decoded again on every bind,
        // and the placeholder shows until that finishes.
        Glide
                .with(context)
                .load(excercise.getExerciseImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)

                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_person)
                .into(holder.exrImage);

        holder.exrText.setText(excercise.getExerciseName());
        holder.exrImage.setColorFilter(Color.parseColor("#555554"));

        holder.parenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list by the position captured at bind time rather than the shared
                // field, which may by now refer to another row.
                StartExerciseActivity.selectedExercise = excerciseList.get(position);
                context.startActivity(new Intent(context, StartExerciseActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return excerciseList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        ImageView exrImage;
        TextView exrText;
        CardView parenLayout;


        public MyViewholder(@NonNull View itemView) {
            super(itemView);
            exrImage = itemView.findViewById(R.id.exrcise_image_row_list);
            exrText = itemView.findViewById(R.id.exrcise_name_row_list);
            parenLayout = itemView.findViewById(R.id.parentL_row_exercise);
        }
    }
}
