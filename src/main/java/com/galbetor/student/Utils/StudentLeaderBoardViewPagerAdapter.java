/*
 * Supplies the leaderboard ViewPager with one page per tab title. Every page is a
 * LeaderBoardTabFragment built from its position and the same shared group-to-leader map.
 */
package com.galbetor.student.Utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galbetor.student.Fragments.LeaderBoardTabFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class StudentLeaderBoardViewPagerAdapter extends FragmentPagerAdapter {
    ArrayList<String> tabList = new ArrayList<>();
    private static String TAG = StudentLeaderBoardViewPagerAdapter.class.getSimpleName();
    HashMap<String, String> gropLeaderHashMap = new HashMap<>();


    public StudentLeaderBoardViewPagerAdapter(FragmentManager fm, HashMap<String, String> gropLeaderHashMap, ArrayList<String> tabList) {
        super(fm);
        this.tabList.clear();
        this.gropLeaderHashMap.clear();
        // The caller's list and map are kept by reference, so later changes to them change the
        // page count and titles.
        this.tabList = tabList;
        this.gropLeaderHashMap = gropLeaderHashMap;
    }

    @Override
    public Fragment getItem(int position) {
        LeaderBoardTabFragment fragment = new LeaderBoardTabFragment();
        // Every page receives the same map; only the position tells the fragments apart.
        return LeaderBoardTabFragment.getInstance(position, gropLeaderHashMap);
    }

    @Override
    public int getCount() {
        // The page count equals the number of titles, so positions run from 0 to size minus 1.
        return tabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position);

    }
}
