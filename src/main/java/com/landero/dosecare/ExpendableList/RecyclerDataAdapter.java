/*
 * Binds a list of parent items to rows that show a name, an image found through GeneralHelper from
 * that name, and a collapsible stack of child text views. Each holder builds, up front, as many
 * child views as the largest child list in the whole data set. Binding then fills the first views
 * and hides the rest, so any holder can display any item. Tapping the parent name expands or
 * collapses the children, and tapping a child shows its text in a toast.
 */
package com.landero.dosecare.ExpendableList;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.R;
import com.landero.dosecare.Views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RecyclerDataAdapter extends RecyclerView.Adapter<RecyclerDataAdapter.MyViewHolder> {

    private ArrayList<DummyParentDataItem> dummyParentDataItems;
    Context context;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView always runs before any onBindViewHolder
     * that would use it.
     */
    GeneralHelper generalHelper;

    public RecyclerDataAdapter(Context context,ArrayList<DummyParentDataItem> dummyParentDataItems) {
        this.dummyParentDataItems = dummyParentDataItems;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_child_listing, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        generalHelper=new GeneralHelper(context);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DummyParentDataItem dummyParentDataItem = dummyParentDataItems.get(position);
        holder.textView_parentName.setText(dummyParentDataItem.getParentName());
        //assigning image
        Uri photoUri=generalHelper.getImageURi(dummyParentDataItem.getParentName());
        // With both disk and memory caching off, every bind reloads from the URI, so a new image
        // saved under the same URI appears on the next bind.
        Glide.with(context)
                .load(photoUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache( true )
                .placeholder(R.drawable.dose_image)
                .into(holder.imageVdose);



        // A recycled holder may still have views hidden by its previous item, so all of them are
        // made visible before the new item's count is applied.
        int count = holder.linearLayout_childItems.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView)holder.linearLayout_childItems.getChildAt(i);
            tv.setVisibility(View.VISIBLE);
        }



        // Example: a holder has 4 child views and the item has 2 children. Views 0 and 1 get text,
        // and views 2 and 3 are set to GONE.
        int size = dummyParentDataItem.getChildDataItems().size();
        if(size < count) {
            for (int i = size; i < count; i++) {
                TextView tv = (TextView)holder.linearLayout_childItems.getChildAt(i);
                tv.setVisibility(View.GONE);
            }
        }



        // Relies on size not being more than count. That holds while no item has more children
        // than the largest list present when this holder was created.
        for(int i = 0 ; i < size; i++) {
            TextView textView = (TextView)holder.linearLayout_childItems.getChildAt(i);
            textView.setText(dummyParentDataItem.getChildDataItems().get(i).getChildName());
        }
    }

    @Override
    public int getItemCount() {
        return dummyParentDataItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView_parentName;
        private LinearLayout linearLayout_childItems;
        private Context context;
        CircleImageView imageVdose;

        MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            textView_parentName = (TextView) itemView.findViewById(R.id.tv_parentName);
            linearLayout_childItems = (LinearLayout) itemView.findViewById(R.id.ll_child_items);
            imageVdose=(CircleImageView)itemView.findViewById(R.id.imageDose);

            // Rows start collapsed; only a tap on the parent name opens them.
            linearLayout_childItems.setVisibility(View.GONE);

            // Scans every item, so each holder can fit the largest child list regardless of which
            // position it later binds.
            int intMaxNoOfChild = 0;
            for (int i = 0; i < dummyParentDataItems.size(); i++) {
                int intMaxSizeTemp = dummyParentDataItems.get(i).getChildDataItems().size();
                if (intMaxSizeTemp > intMaxNoOfChild) intMaxNoOfChild = intMaxSizeTemp;
            }

            for (int i = 0; i < intMaxNoOfChild; i++) {
                TextView textView = new CustomTextView(context);
                // Child ids run 0..n-1. onClick treats any id other than tv_parentName as a child.
                textView.setId(i);
                textView.setPadding(10, 20, 10, 20);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.colorGreen));
                textView.setBackground(ContextCompat.getDrawable(
                        context, R.drawable.background_sub_module_text));
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setOnClickListener(this);
                linearLayout_childItems.addView(textView, layoutParams);
            }
            textView_parentName.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_parentName) {
                if (linearLayout_childItems.getVisibility() == View.VISIBLE)
                    linearLayout_childItems.setVisibility(View.GONE);
                else
                    linearLayout_childItems.setVisibility(View.VISIBLE);
            } else {
                // The cast holds because every child view is created as a CustomTextView in the
                // constructor.
                CustomTextView textView = (CustomTextView) v;
                Toast.makeText(context, "" + textView.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
