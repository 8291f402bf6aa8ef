/*
 * Pages a fixed list of fragments in a ViewPager and exposes the one currently shown through the
 * public fragment field.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ShowViewpagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> frags;
    public Fragment fragment;

    public ShowViewpagerAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.frags = frags;
    }

    //记录当前显示的Fragment
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this with the page it treats as current. Storing it before delegating
        // lets callers read the visible fragment.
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
