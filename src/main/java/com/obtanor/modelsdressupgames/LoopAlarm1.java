/*
 * Handles the daily alarm broadcast and, only for the "myaction" action that Receiver1.alarm sets,
 * posts the daily notification through Receiver1.onText under id 1.
 */
package com.obtanor.modelsdressupgames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoopAlarm1 extends BroadcastReceiver {
    static private String notificationText = "Every Day's Notification!";

    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	if (intent.getAction().equals("myaction"))
    	{    
    		Receiver1.onText(context, Receiver1.WELCOME_NOTIFICATION, notificationText, R.drawable.ic_launcher, 0);
    	}
    	
    }    
    
}
