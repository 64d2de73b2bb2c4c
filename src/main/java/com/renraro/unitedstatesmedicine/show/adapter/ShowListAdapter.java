/*
 * Feeds a ViewPager with fragments and their tab titles, held in two parallel lists indexed by
 * page position. setList replaces both lists and append adds to them, and each notifies the pager
 * of the change.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowListAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragements = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public ShowListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentStatePagerAdapter calls this when it needs a
        // fragment for a page it does not currently hold.
        return fragements.get(position);
    }

    @Override
    public int getCount() {
        return fragements.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles share indexes with fragments, so a title list shorter than the fragment list
        // throws here for the extra pages.
        return titles.get(position);
    }

    /**
     * Both lists are cleared first. If either new list is null or empty, append returns before
     * notifyDataSetChanged, so the pager is told about the clear here and is left empty.
     */
    public void setList(List<Fragment> fragements, List<String> titles) {
        if (this.fragements == null) {
            this.fragements = new ArrayList<>();
        } else {
            this.fragements.clear();
        }

        if (this.titles == null) {
            this.titles = new ArrayList<>();
        } else {
            this.titles.clear();
        }

        append(fragements, titles);
        notifyDataSetChanged();
    }

    public void append(List<Fragment> fragements, List<String> titles) {
        if (this.fragements == null) {
            this.fragements = new ArrayList<>();
        }
        if (this.titles == null) {
            this.titles = new ArrayList<>();
        }
        // Both lists must be non-empty or nothing is added; their sizes are not checked against
        // each other.
        if (fragements == null || fragements.size() <= 0) return;
        if (titles == null || titles.size() <= 0) return;
        this.fragements.addAll(fragements);
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }
}
