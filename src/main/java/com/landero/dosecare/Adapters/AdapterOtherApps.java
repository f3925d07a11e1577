/*
 * Lists other apps as cards, each with an image, name and description taken from ModelOtherApps
 * entries. Tapping a card opens that app's link in a viewer the system chooses. Rows are inflated
 * in onCreateViewHolder and their views are found once in MyViewholder. onBindViewHolder fills the
 * views and sets the card's click listener.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Models.ModelOtherApps;
import com.landero.dosecare.R;

import java.util.List;

public class AdapterOtherApps extends RecyclerView.Adapter<AdapterOtherApps.MyViewholder> {
    List<ModelOtherApps> otherAppsList;
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it, and it
     * only serves as that method's return value.
     */
    View view;
    Context context;

    public AdapterOtherApps(List<ModelOtherApps> otherAppsList, Context context) {
        this.otherAppsList = otherAppsList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_other_apps, viewGroup,
                false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder myViewholder, final int position) {
        myViewholder.appImage.setImageResource(otherAppsList.get(position).getAppImage());
        myViewholder.textAPpname.setText(otherAppsList.get(position).getAppName());
        myViewholder.txtAppDesc.setText(otherAppsList.get(position).getAppDescription());
        myViewholder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is looked up when the card is clicked, using the position captured at
                // bind, so it reflects the list's contents at click time.
                String url = otherAppsList.get(position).getAppLink();
                // ACTION_VIEW with the parsed link lets Android pick an app that handles that URI,
                // for example a browser for an http link.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return otherAppsList.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        TextView textAPpname,txtAppDesc;
        ImageView appImage;
        CardView layoutParent;

        public MyViewholder(@NonNull View itemView) {
            super(itemView);
            textAPpname = (TextView) itemView.findViewById(R.id.txtAppName);
            txtAppDesc = (TextView) itemView.findViewById(R.id.txtAppDesc);
            appImage = (ImageView) itemView.findViewById(R.id.imagAnothApp);
            layoutParent = (CardView) itemView.findViewById(R.id.parentL);
        }
    }
}
