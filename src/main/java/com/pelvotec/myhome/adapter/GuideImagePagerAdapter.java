/*
 * Pages through guide images as fragments, one per resource id in the array given at construction,
 * with a null array giving zero pages.
 */
package com.pelvotec.myhome.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvotec.myhome.fragment.GuideImageFragment;

public class GuideImagePagerAdapter extends FragmentStatePagerAdapter {
    private int[] Images;

    public GuideImagePagerAdapter(FragmentManager fm, int[] imgs) {
        super(fm);
        Images = imgs;
    }

    @Override
    public int getCount() {
        return (Images == null) ? 0 : Images.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The id travels to GuideImageFragment in the arguments Bundle under the key imageResId.
        args.putInt("imageResId", Images[position]);
        return GuideImageFragment.newInstance(args);
    }

}
