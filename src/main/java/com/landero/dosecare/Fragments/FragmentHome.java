/*
 * Lists the stored dose timings from DbHelper in a RecyclerView through AdapterTest, showing a "no
 * dose" card in place of the list when there are none. The fragment passes itself to the adapter
 * as a MainInterface, so updateList can reload the data from the database and rebuild the adapter.
 * A static flag set elsewhere triggers that reload the next time the fragment resumes. It also
 * handles the result of an image crop by decoding the cropped bitmap and confirming with a toast.
 */
package com.landero.dosecare.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Adapters.AdapterTest;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.MainInterface;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.R;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;
import java.util.List;

public class FragmentHome extends Fragment implements MainInterface {

    private int page;
    private String title;
    DbHelper dbHelper;
    List<Timming>  timmingList;
    RecyclerView recyclerView;
    AdapterTest adapterTest;
    /**
     * Static and shared: other screens set it to true after adding a dose, and onResume reloads
     * once, then clears it.
     */
    public static boolean doseAdded=false;
    AdView mAdView;
    AdapterTest adapterDoseList;
    CardView noDoseLayout;

    /**
     * Page and title travel in the arguments bundle and are read back in onCreate. getArguments is
     * only non-null when the fragment is built through this factory.
     */
    public static FragmentHome newInstance(int page, String title) {
        FragmentHome fragmentFirst = new FragmentHome();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because updateList queries the database again through it.
        dbHelper=new DbHelper(getContext());
        timmingList=dbHelper.getAllTimming();
        View view= inflater.inflate(R.layout.fragment_fragment_home, container, false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recycleDose);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noDoseLayout=(CardView)view.findViewById(R.id.noDoseLayout_SHowDose);

        //adapter
        adapterDoseList=new AdapterTest(getContext(),timmingList,this);
        recyclerView.setAdapter(adapterDoseList);
        // Exactly one of the empty card and the list is visible, decided by the row count.
        if(timmingList.size()==0)
        {
            noDoseLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else{
            noDoseLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            // Built from the returned intent before the result code is checked, so it serves both
            // the success and the error branch.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);

                    Toast.makeText(getContext(),"imageRecievd",Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void updateList() {
        // Re-reads every timing and installs a new adapter instead of changing the old list, so
        // the row changes need no notify calls.
        timmingList=dbHelper.getAllTimming();
        adapterTest=new AdapterTest(getContext(),timmingList,this);
        recyclerView.setAdapter(adapterTest);
        if(timmingList.size()==0)
        {
            noDoseLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else{
            noDoseLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(doseAdded){
            updateList();
            // Cleared after the reload so that later resumes do not query again.
            doseAdded=false;
        }
    }
}
