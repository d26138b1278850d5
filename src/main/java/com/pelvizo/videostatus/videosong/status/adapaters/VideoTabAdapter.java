/*
 * Serves a ViewPager with fragments in the order they were passed to addFragment. getItem returns
 * the stored instance rather than creating a new one, and getCount is the size of the list.
 * getItemPosition answers POSITION_NONE for every fragment, so each notifyDataSetChanged makes the
 * pager drop and re-add every page.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.pelvizo.videostatus.videosong.status.fragments.DownloadFragment;
import com.pelvizo.videostatus.videosong.status.fragments.HomeFragment;
import com.pelvizo.videostatus.videosong.status.fragments.PopularFragment;
import com.pelvizo.videostatus.videosong.status.fragments.TrendingFragment;

import java.util.ArrayList;

public class VideoTabAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public VideoTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The pager asks this for each page during notifyDataSetChanged, so any of the four listed
        // fragment types has update() called once per page on each refresh.
        Fragment fragment = (Fragment) object;
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).update();
        } else if (fragment instanceof TrendingFragment) {
            ((TrendingFragment) fragment).update();
        } else if (fragment instanceof PopularFragment) {
            ((PopularFragment) fragment).update();
        } else if (fragment instanceof DownloadFragment) {
            ((DownloadFragment) fragment).update();
        }
        return PagerAdapter.POSITION_NONE;
    }
}
