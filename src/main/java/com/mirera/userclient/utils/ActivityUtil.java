/*
 * Static helpers that add or replace a support-library fragment in a container view, each in its
 * own transaction that is committed at once. commit is asynchronous, so the fragment is not
 * attached when these methods return.
 */
package com.mirera.userclient.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtil {

    public static void addFragmentToActivity(FragmentManager fm, Fragment fragment, int frameId){
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(frameId,fragment);
        ft.commit();
    }

    /**
     * The tag lets the fragment be found later with findFragmentByTag.
     */
    public static void addFragmentToActivity(FragmentManager fm, Fragment fragment, int frameId, String tag){
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(frameId,fragment,tag);
        ft.commit();
    }

    /**
     * replace removes fragments already added to frameId before adding the new one.
     */
    public static void replaceFragmentToActivity(FragmentManager fm, Fragment fragment, int frameId){
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(frameId,fragment);
        ft.commit();
    }

    public static void replaceFragmentToActivity(FragmentManager fm, Fragment fragment, int frameId, String tag){
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(frameId,fragment,tag);
        ft.commit();
    }
}
