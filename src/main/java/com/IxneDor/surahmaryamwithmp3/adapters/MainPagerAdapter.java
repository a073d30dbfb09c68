package com.IxneDor.surahmaryamwithmp3.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.IxneDor.surahmaryamwithmp3.fragments.ListenFragment;
import com.IxneDor.surahmaryamwithmp3.fragments.MoreApssFragment;
import com.IxneDor.surahmaryamwithmp3.fragments.ReadFragment;

/**
 * Supplies the three tabs of the main screen, in order: Read, Listen and More Apps.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 3;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Called by the pager only when it has no fragment for the position yet, so each call builds
     * a new instance.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ReadFragment.newInstance();
            case 1:
                return ListenFragment.newInstance();
            default:
                return MoreApssFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * Tab titles, matching the order of getItem.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Read";
            case 1:
                return "Listen";
            case 2:
                return "More Apps";
            default:
                return null;
        }
    }
}
