/*
 * Supplies the pages of a tabbed pager: a new fragment for each of eight resume sections at
 * positions 0 to 7, with tab titles read from an array the caller passes in. The page count is
 * also given by the caller and is not checked against the titles array or against the eight cases
 * in getItem, so the caller must keep count at most 8 and at most titles.length.
 */
package com.obtenor.resume.maker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obtenor.resume.maker.fragment.CareerObjTab;
import com.obtenor.resume.maker.fragment.ContactInfoTab;
import com.obtenor.resume.maker.fragment.DeclarationTab;
import com.obtenor.resume.maker.fragment.EducationTab;
import com.obtenor.resume.maker.fragment.OtherTab;
import com.obtenor.resume.maker.fragment.ProjectsTab;
import com.obtenor.resume.maker.fragment.ReferencesTab;
import com.obtenor.resume.maker.fragment.WorkExperienceTab;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence[] titles;
    /**
     * Returned as-is by getCount, so it alone decides how many positions the pager asks for.
     */
    int count;

    public TabPagerAdapter(FragmentManager supportFragmentManager, CharSequence[] titles, int count) {
        super(supportFragmentManager);
        this.titles = titles;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ContactInfoTab();
            case 1:
                return new CareerObjTab();
            case 2:
                return new EducationTab();
            case 3:
                return new WorkExperienceTab();
            case 4:
                return new ProjectsTab();
            case 5:
                return new OtherTab();
            case 6:
                return new ReferencesTab();
            case 7:
                return new DeclarationTab();
        }
        // Reached for any position outside 0 to 7, for example when count is set to 9.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index is used directly, so a position past the end of titles throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
