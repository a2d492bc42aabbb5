/*
 * Thin static wrapper over the default greenrobot EventBus: it registers or unregisters a Context
 * as a subscriber and posts events; every call shares the one default bus.
 */
package com.mirera.userclient.utils;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

	private static EventBus getEventBus(){
		return EventBus.getDefault();
	}
	
	public static void register(Context context){
		getEventBus().register(context);
	}
	
	public static void unRegister(Context context){
		getEventBus().unregister(context);
	}
	
	public static void post(Object object){
		getEventBus().post(object);
	}

}
