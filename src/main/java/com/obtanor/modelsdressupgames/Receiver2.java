/*
 * The weekly twin of Receiver1: it schedules a repeating wake-up alarm that sends the "myaction2"
 * broadcast, and builds that alarm's notification. Here, tapping the notification opens the
 * developer's store page instead of the game. alarm cancels any matching alarm before scheduling,
 * and onText cancels the notification when text is null.
 */
package com.obtanor.modelsdressupgames;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Receiver2 {
	
	/**
	 * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is still within int range, so the int
	 * product is exact before widening to long.
	 */
	static public final long NOTIFICATION_PERIOD = 7 * 24 * 60 * 60 * 1000;  // 7 days
	/**
	 * Same id as Receiver1's notification, so posting either one replaces the other if it is still
	 * showing.
	 */
	static public final int WELCOME_NOTIFICATION =  1;
	
	static public void alarm(Context ctx, long renew_time, Class<?> cls)
	 {

	   Log.i("Receiver", "alarm " + renew_time);		
		 

		 Intent intent = new Intent(ctx, cls);
		 intent.setAction("myaction2");
		 
	     // The action differs from Receiver1's, so this PendingIntent is distinct and cancelling
	     // it leaves the daily alarm untouched.
	     PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent, 0);

	     AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
	     am.cancel(sender);

	     // A renew_time of zero or less only cancels the weekly alarm.
	     if (renew_time > 0)
	     {
		     // A start time already in the past fires at once, then repeats every renew_time ms.
		     try {
		    	 // set-up repeating schedule for every one week.
	    	 		    	 
	    	     am.setRepeating(AlarmManager.RTC_WAKEUP,
	                     new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse("2015-03-25 18:00:00").getTime(),
	                     renew_time,
	                     sender);
		     } catch (ParseException e) {
		         e.printStackTrace();
		     }
	     }
	 }
	
	    /**
	     * A null text cancels the notification with id type; any other text posts it.
	     */
	    static public void onText(Context ctx, int type, String text, int iconResId, long base) {

	        if (ctx != null) {
	            NotificationManager notificationManager =
	                    (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	            if (text != null) {
	                Notification notification =
	                        new Notification(R.drawable.ic_launcher, text, 0L);
	                notification.icon = iconResId;
	                if (type == WELCOME_NOTIFICATION) {
	                    // The store-page intent is launched from a notification, so it needs
	                    // FLAG_ACTIVITY_NEW_TASK.
	                    PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, createIntent(ctx, DressUp.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
	                            0);
	                    notification.setLatestEventInfo(ctx, text,
	                    		ctx.getString(R.string.app_name), contentIntent);
	                    
	                    notification.defaults = Notification.DEFAULT_ALL;
	                }
	                // Uses the same id as Receiver1, so this replaces the daily notification if it
	                // is still shown.
	                notificationManager.notify(type, notification);
	            } else {
	                notificationManager.cancel(type);
	            }
	        }
	    }

	    // Opens the developer's store page; ctx and cls are not used.
	    static Intent createIntent(Context ctx, Class<?> cls) {
	    	
	    	String strDeveloper = "ObtaNor";
			
			Intent browserMoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s", strDeveloper)));
	    
	        return browserMoreIntent;
	    }

}
