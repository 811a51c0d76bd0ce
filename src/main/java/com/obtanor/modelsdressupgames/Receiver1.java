/*
 * Schedules a repeating wake-up alarm that sends the "myaction" broadcast to a given receiver
 * class, and builds the notification that receiver posts. alarm cancels any matching alarm first,
 * so repeated calls replace the schedule instead of adding to it. onText posts a notification, or
 * cancels it by id when given no text. Tapping the notification opens DressUp through
 * createIntent.
 */
package com.obtanor.modelsdressupgames;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Receiver1
{
	
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms; the product is computed in int and fits before widening
	 * to long.
	 */
	static public final long NOTIFICATION_PERIOD = 24 * 60 * 60 * 1000;  // 24 hours
	static public final int WELCOME_NOTIFICATION =  1;
	static public void alarm(Context ctx, long renew_time, Class<?> cls)
	 {

	   Log.i("Receiver", "alarm " + renew_time);		
		 

		 Intent intent = new Intent(ctx, cls);
		 intent.setAction("myaction");
	     // Request code 0 with the same action and component yields the same PendingIntent on
	     // every call, which is what lets cancel remove the earlier alarm.
	     PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent, 0);

	     AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
	     am.cancel(sender);

	     // A renew_time of zero or less only cancels the alarm.
	     if (renew_time > 0)
	     {
		     // The start time is a fixed instant parsed from a literal; a trigger time in the past
		     // fires right away and then every renew_time ms.
		     try {
		    	 // set-up repeating schedule for every one day.
	    	 		    	 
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
	     * Only the WELCOME_NOTIFICATION type gets a tap action and default sound, vibration and
	     * lights. iconResId replaces the icon passed to the constructor.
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
	                    PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, createIntent(ctx, DressUp.class),
	                            0);
	                    notification.setLatestEventInfo(ctx, text,
	                    		ctx.getString(R.string.app_name), contentIntent);
	                    
	                    notification.defaults = Notification.DEFAULT_ALL;
	                }
	                // Posting again with the same id replaces the notification already shown.
	                notificationManager.notify(type, notification);
	            } else {
	                notificationManager.cancel(type);
	            }
	        }
	    }

	    /**
	     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a notification,
	     * outside any activity.
	     */
	    static Intent createIntent(Context ctx, Class<?> cls) {
	        Intent startActivity = new Intent();
	        startActivity.setClass(ctx, cls);
	        startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        return startActivity;
	    }

}
