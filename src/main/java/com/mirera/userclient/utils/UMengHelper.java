/*
 * Lazily created singleton that sets up Umeng analytics and forwards activity resume and pause
 * calls to MobclickAgent. initUmeng turns debug mode off, starts the agent with the UMengAK key
 * and channel "Umeng", and sets the session continuation time.
 */
package com.mirera.userclient.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMengHelper {

    private static final String RELEASE_UMeng_AK = "YOUR_UMENG_RELEASE_APP_KEY";
    private static final String DEBUG_UMeng_AK = "YOUR_UMENG_DEBUG_APP_KEY";

    /**
     * The key passed to Umeng is the release one.
     */
    public static final String UMengAK = RELEASE_UMeng_AK;

    /**
     * Milliseconds, so 1000 is one second, handed to setSessionContinueMillis.
     */
    private static final long interval = 1000;

    private static UMengHelper mInstance;

    private static final boolean isDebug = false;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static final UMengHelper getInstance(){

        if(mInstance == null){
            synchronized(UMengHelper.class){
                if(mInstance == null){
                    mInstance = new UMengHelper();
                }
            }
        }

        return mInstance;

    }


    public void initUmeng(Context context){
        MobclickAgent.setDebugMode(isDebug);
        MobclickAgent.UMAnalyticsConfig umAnalyticsConfig =
                new MobclickAgent.UMAnalyticsConfig(context,UMengAK,"Umeng", MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(umAnalyticsConfig);
        MobclickAgent.setSessionContinueMillis(interval);

    }

    /**
     * Pair each onResume with UMengPause in the same activity so Umeng can measure its sessions.
     */
    public void UMengResume(Context context){
        MobclickAgent.onResume(context);
    }


    public void UMengPause(Context context){
        MobclickAgent.onPause(context);
    }

}
