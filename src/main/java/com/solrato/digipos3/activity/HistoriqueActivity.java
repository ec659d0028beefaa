/*
 * Shows the history screen as swipeable pages, with a tab strip drawn above a ViewPager whose
 * pages come from HistoryPagerAdapter.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.HistoryPagerAdapter;

public class HistoriqueActivity extends BaseActivity {

    private PagerTabStrip pagerTabStrip;
    private ViewPager pager;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historylayout);
        pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_tab_strip);
        pagerTabStrip.setDrawFullUnderline(true);
        // The color resource is read as text and parsed, so it must be in a form Color.parseColor
        // accepts, such as a #RRGGBB value.
        pagerTabStrip.setTabIndicatorColor(Color.parseColor(this.getResources().getString(R.color.footer)));
        pager = (ViewPager) findViewById(R.id.pager);
        context = this;
        pager.setAdapter(new HistoryPagerAdapter(context, getSupportFragmentManager()));
    }

}
