package com.apple.qrcode.reader.ui.main.adapter;

import a.k.a.d_2;
import a.k.a.i;
import a.k.a.n;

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
 * Four fixed pages. Instances are cached per position, so p returns the same instance on repeated
 * calls.
 */
public class MainPagerAdapter extends n {
    private Map<Integer, d_2> fragments = new HashMap<>();

    public MainPagerAdapter(i fm, Context context) {
        super(fm);
    }

    /**
     * Drops the cache entry for the position. The next p call for it creates a new instance.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        fragments.remove(position);
    }

    /**
     * Caches whatever super returns, so getCachedFragment reflects the instance actually in use.
     */
    @Override
    public Object g(ViewGroup container, int position) {
        d_2 createdFragment = (d_2) super.g(container, position);
        fragments.put(position, createdFragment);
        return createdFragment;
    }

    /**
     * Positions 0 to 3 are created lazily and cached. Any other position gets a fresh d_2 every
     * call, never cached.
     */
    @Override
    public d_2 p(int position) {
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
        return new d_2();
    }

    /**
     * Must match the cases handled in p. Positions 0 to 3 give 4.
     */
    @Override
    public int c() {
        return 4;
    }

    /**
     * Returns null for positions never created or already removed by a.
     */
    public d_2 getCachedFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Calls p, which can create pages not yet shown. Only BaseFragment instances get onDataLoaded.
     */
    public void refreshAll(){
        for(int i=0;i<c();i++){
            d_2 fragment = p(i);
            if(fragment instanceof BaseFragment){
                ((BaseFragment) fragment).onDataLoaded();
            }
        }
    }
}
