/*
 * Supplies a one-page ViewPager that holds a HistoryFragment, titled with the localized
 * pager_history string.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.solrato.digipos3.R;
import com.solrato.digipos3.fragments.HistoryFragment;

public class HistoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private String[] titles = { "Historique" };

    public HistoryPagerAdapter(Context context, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);

        // This replaces the default title. Its length must stay in step with the cases in getItem.
        titles = new String[] {context.getString(R.string.pager_history)};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 yields a fragment, and any other index returns null; because getCount
        // reports one page, the pager only asks for position 0.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new HistoryFragment();
                break;
            default:
                break;
        }

        return fragment;
    }

}
