/*
 * Serves a set of pages to a pager from two parallel lists, one of fragments and one of tab
 * titles, which addFragment fills in step. getItem, getCount and getPageTitle all read these lists
 * by position.
 */
package app.zaltevel.com.AdapterFile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of AllVideoScreen's tabs ("All Video" and "Contest"), in the order they are added; the titles
 * label the tabs.
 */
public class AllVideoViewPager extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private final ArrayList<String> titleList = new ArrayList<>();

    public AllVideoViewPager(FragmentManager fm) {
        // Only the page on screen is resumed; the others are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Both lists grow together, so one position gives a page and its tab title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
