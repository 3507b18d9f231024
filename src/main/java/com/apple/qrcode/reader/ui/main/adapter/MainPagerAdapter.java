package com.apple.qrcode.reader.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.content.Context;
import android.view.ViewGroup;

import com.apple.qrcode.reader.ui.base.BaseFragment;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.favorites.FavoritesFragment;
import com.apple.qrcode.reader.ui.history.scan.HistoryFragment;
import com.apple.qrcode.reader.ui.settings.SettingsFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Four fixed pages. Instances are cached per position, so getItem returns the same instance on repeated
 * calls.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private Map<Integer, Fragment> fragments = new HashMap<>();

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    /**
     * Drops the cache entry for the position. The next getItem call for it creates a new instance.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
    }

    /**
     * Caches whatever super returns, so getCachedFragment reflects the instance actually in use.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, createdFragment);
        return createdFragment;
    }

    /**
     * Positions 0 to 3 are created lazily and cached. Any other position gets a fresh Fragment every
     * call, never cached.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (fragments.get(0) == null) {
                    fragments.put(0, HistoryFragment.getInstance());
                }
                return fragments.get(0);
            case 1:
                if (fragments.get(1) == null) {
                    fragments.put(1, CreateRootFragment.getInstance());
                }
                return fragments.get(1);
            case 2:
                if (fragments.get(2) == null) {
                    fragments.put(2, FavoritesFragment.getInstance());
                }
                return fragments.get(2);
            case 3:
                if (fragments.get(3) == null) {
                    fragments.put(3, SettingsFragment.getInstance());
                }
                return fragments.get(3);
        }
        return new Fragment();
    }

    /**
     * Must match the cases handled in getItem. Positions 0 to 3 give 4.
     */
    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Returns null for positions never created or already removed by destroyItem.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Calls getItem, which can create pages not yet shown. Only BaseFragment instances get onDataLoaded.
     */
    public void refreshAll(){
        for(int i=0;i<getCount();i++){
            Fragment fragment = getItem(i);
            if(fragment instanceof BaseFragment){
                ((BaseFragment) fragment).onDataLoaded();
            }
        }
    }
}
