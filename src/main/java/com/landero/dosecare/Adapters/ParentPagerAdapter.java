package com.landero.dosecare.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.landero.dosecare.Fragments.FragmentHome;
import com.landero.dosecare.Fragments.FragmentUser;

/**
 * Two fixed tabs: doses at position 0 and profiles at position 1.
 */
public class ParentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must equal the length of names and the positions handled in getItem.
     */
    private static int NUM_ITEMS = 2;
    String[] names;
    public ParentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        names = new String[]{"Dose", "Profiles"};
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // The index passed to each newInstance matches the tab position.
        if (position == 0) { // if the position is 0 we are returning the First tab
            return FragmentHome.newInstance(0,names[0]);
        } else if (position == 1) { // position 1 returns the second tab
            return FragmentUser.newInstance(1, names[1]);
        } else
            return null;
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        return names[position];
    }


}
