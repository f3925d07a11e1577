/*
 * Shows every user from DbHelper as a page of a ViewPager through UserFragmentAdapter. A
 * page-change listener records the selected page. When the static userAdded flag has been set
 * elsewhere, onResume rebuilds the adapter from the database and returns the pager to that
 * recorded page.
 */
package com.landero.dosecare.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.landero.dosecare.Adapters.UserFragmentAdapter;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Models.User;
import com.landero.dosecare.R;

import java.util.List;

public class FragmentUser extends Fragment {
    private int page;
    private String title;
    DbHelper dbHelper;
    UserFragmentAdapter userFragmentAdapter;
     List<User> userList;
    View view;
    ViewPager vpPager;
    public static boolean userAdded=false;
    /**
     * Index of the last selected page, kept so it can be restored after the adapter is replaced.
     */
    int runningItem=0;


    public static FragmentUser newInstance(int page, String title) {
        FragmentUser fragmentFirst = new FragmentUser();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_fragment_user, container, false);
        vpPager=(ViewPager)view.findViewById(R.id.vpPager);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                runningItem=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });





        // Must run after vpPager is found above, because updateRecycle sets the adapter on it.
        updateRecycle();

       return view;
    }
    void updateRecycle(){
         // Makes a new helper and reads every user on each call, and replaces the whole adapter.
         dbHelper=new DbHelper(getContext());
         userList=dbHelper.getAllUsers();
         userFragmentAdapter=new UserFragmentAdapter(getContext(),userList);

        vpPager.setAdapter(userFragmentAdapter);
    }
    @Override
    public void onResume() {
        super.onResume();
        if(userAdded){
            updateRecycle();
            // The flag is cleared so that later resumes skip the reload.
            userAdded=false;
            // Sets the pager back to the page recorded before the adapter was rebuilt.
            vpPager.setCurrentItem(runningItem);
        }
    }


}
