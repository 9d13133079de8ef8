/*
 * Builds a screen of fifteen tabs over a NoScrollViewPager, with a DemoFragment behind each tab.
 * initView fills the titles and the fragment list in one loop and adds a tab for each title. It
 * then picks scrollable or fixed tab mode from the title count, gives the fragments to
 * MyFragmentPagerNoDestroyAdapter and links the TabLayout to the pager. The inner adapter reads
 * the same titles list, so its count and page titles follow whatever initView put there.
 */
package com.lannenex.jikai.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.fragment.DemoFragment;
import com.lannenex.jikai.widget.MyFragmentPagerNoDestroyAdapter;
import com.lannenex.jikai.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp)
    NoScrollViewPager vp;

    /**
     * Shared by initView and the inner adapter. Nothing clears it, so each further initView call
     * would append another fifteen entries.
     */
    private List<String> titles=new ArrayList<>();


    @Override
    protected int createView() {
        return R.layout.activity_tab;
    }

    @Override
    protected void initView()
    {
        headView.setTitleStr("main2");

        List<Fragment> fragments = new ArrayList<>();
        // Indices 0–5 get the short prefix and 6–14 the longer one, so i=3 gives "hff3" and i=7
        // gives "hffhff7". One fragment is created per title, so both lists end up the same
        // length.
        for(int i=0;i<15;i++)
        {
            if(i>5)
            {
                titles.add("hffhff"+i);
            }else{
                titles.add("hff"+i);
            }
            fragments.add(new DemoFragment());
        }

        // setupWithViewPager below rebuilds the tab list from the pager's adapter, so it replaces
        // the tabs added here.
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            TabLayout.Tab tab = tablayout.newTab();
            if (tab != null) {
                tab.setText(title);
                tablayout.addTab(tab);
            }
        }


        // With 15 titles this takes the scrollable branch. Fixed mode only applies to six titles
        // or fewer.
        if(titles.size()>6) {
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else{
            tablayout.setTabMode(TabLayout.MODE_FIXED);
        }

        vp.setAdapter(new MyFragmentPagerNoDestroyAdapter(getSupportFragmentManager(), fragments));
        vp.setOffscreenPageLimit(2);
        vp.setCurrentItem(0, true);
        // Must follow setAdapter, because the TabLayout builds its tabs from the pager's current
        // adapter.
        tablayout.setupWithViewPager(vp);


        // Reapplies the labels after the tabs were rebuilt, so they come from this list rather
        // than from the adapter. getTabAt returns null for an index past the tab count, so the tab
        // count must equal titles.size().
        for(int i=0;i<titles.size();i++)
        {
            tablayout.getTabAt(i).setText(titles.get(i));
        }

    }


    /**
     * Pager adapter that creates a new DemoFragment for each requested position and passes that
     * position in the arguments.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = new DemoFragment();
            Bundle args = new Bundle();
            // The position is stored as a string under "position", so position 4 stores "4".
            args.putString("position", position+"");
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list. With an empty list it would throw
            // ArithmeticException.
            return titles.get(position % titles.size());
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * Because super is not called, the fragment stays attached to the FragmentManager.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // pages are kept instead of being destroyed
        }
    }
}
