/*
 * Caches one fragment instance per BaseFragment subclass, held through soft references so the
 * garbage collector may reclaim them under memory pressure. A lookup returns the cached instance
 * if still alive; otherwise it creates a new one reflectively and replaces the entry. The method
 * is synchronized, so concurrent lookups for one class cannot both create.
 */
package com.mirera.base;

import com.mirera.clmutils.LoggerUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class FragmentCachePool {

    private HashMap<Class<? extends BaseFragment>, SoftReference<BaseFragment>> fragmentCache;

    public FragmentCachePool() {
        fragmentCache = new HashMap<>();
    }

    public synchronized BaseFragment getFragmentFromCache(Class<? extends BaseFragment> fragmentCls) {
        SoftReference<BaseFragment> fragmentReference = null;
        BaseFragment fragment = null;
        if (fragmentCache.containsKey(fragmentCls)) {
            fragmentReference = fragmentCache.get(fragmentCls);

        }
        // A reference whose fragment was collected falls through to creating a replacement.
        if (fragmentReference != null) {
            fragment = fragmentReference.get();
            if (fragment != null) {
                return fragment;
            }
        }

        try {
            // Needs an accessible no-argument constructor. On failure the error is logged, nothing
            // is cached, and null is returned.
            fragment = fragmentCls.newInstance();
            fragmentCache.put(fragmentCls, new SoftReference<>(fragment));

        } catch (InstantiationException e) {
            e.printStackTrace();
            LoggerUtil.e(FragmentCachePool.class, "Fragment Instantiation Exception :" + fragmentCls);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LoggerUtil.e(FragmentCachePool.class, "Fragment Illegal Access Exception :" + fragmentCls);
        }

        return fragment;
    }
}
