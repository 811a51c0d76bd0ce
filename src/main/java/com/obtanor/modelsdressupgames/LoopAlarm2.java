/*
 * Handles the weekly alarm broadcast and, only for the "myaction2" action that Receiver2.alarm
 * sets, posts the weekly notification through Receiver2.onText under id 1.
 */
package com.obtanor.modelsdressupgames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoopAlarm2 extends BroadcastReceiver {
    static private String notificationText = "Every Week's Notification!";

    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	if (intent.getAction().equals("myaction2"))
    	{    
    		Receiver2.onText(context, Receiver2.WELCOME_NOTIFICATION, notificationText, R.drawable.ic_launcher, 0);
    	}
    	
    }    
    
}
