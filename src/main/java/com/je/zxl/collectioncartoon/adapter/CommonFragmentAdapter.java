/*
 * Serves a fixed list of fragments to a ViewPager by index and records which fragment the pager
 * last made primary, so callers can reach the visible page through the public field.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class CommonFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Updated on every setPrimaryItem call, so it points at the page the pager currently treats as
     * current; it is null before the first call.
     */
    public Fragment fragment;
    private List<Fragment> frags;

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.frags = frags;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before delegating, so the field is already set when the superclass finishes its
        // primary-item handling.
        fragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return frags.get(position);
    }

    @Override
    public int getCount() {
        return frags.size();
    }
}
