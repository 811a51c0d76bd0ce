/*
 * Robolectric tests that drive the DressUp activity and its alarm receivers, then check the
 * results through shadows of the system services: the exit dialog, store intents, interstitial log
 * lines, scheduled alarms, stored preference flags and posted notifications. Tests that need the
 * activity build it with start(), which runs the lifecycle and then drains the main looper so that
 * posted work, such as ad loads, has finished. scheduledAlarms() turns each alarm into a string,
 * so whole schedules compare as sets against DAILY and WEEKLY in any order.
 */
package com.obtanor.modelsdressupgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DressUpTest {

    /**
     * Uses the same format that scheduledAlarms() builds: receiver class, action, alarm type and
     * repeat interval in ms, where 86400000 = 24 × 60 × 60 × 1000, one day.
     */
    private static final String DAILY = LoopAlarm1.class.getName() + " myaction " + AlarmManager.RTC_WAKEUP + " 86400000";
    /**
     * 604800000 is seven times the daily interval, one week.
     */
    private static final String WEEKLY = LoopAlarm2.class.getName() + " myaction2 " + AlarmManager.RTC_WAKEUP + " 604800000";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backKeyAndKeyBackClickedAskBeforeExitAndNoKeepsPlaying() {
        DressUp activity = start();
        activity.onBackPressed();
        assertExitDialogClosedByNo(activity);
        // The static call must show a second dialog. If it shows none, the helper's latest dialog
        // is the first one, already dismissed, and the isShowing check fails.
        DressUp.onKeyBackClicked();
        assertExitDialogClosedByNo(activity);
    }

    @Test
    public void showAdShowsLoadedInterstitialAndItsCloseLoadsTheNext() {
        start();
        // Trace: start() has already drained the first load ("Loaded"). This show reports
        // onAdClosed, and idle() finishes the next load ("Loaded"). The second show closes that
        // ad. The third comes before any idle, so nothing is loaded yet and "UnLoaded" is logged.
        DressUp.showAd();
        idle();
        DressUp.showAd();
        DressUp.showAd();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DressUp")) {
            // Only the ad sequence is compared, however many "registered" lines the activity
            // writes.
            if (!item.msg.startsWith("registered")) {
                messages.add(item.msg);
            }
        }
        assertEquals(Arrays.asList("interstitial Loaded", "onAdClosed - called", "interstitial Loaded",
                "onAdClosed - called", "interstitial UnLoaded"), messages);
    }

    @Test
    public void moreAppsAndRateOpenStorePages() {
        DressUp activity = start();
        DressUp.showMoreApps();
        // getNextStartedActivity removes the intent it returns, so reading right after each call
        // pairs each intent with its method.
        Intent more = shadowOf(activity).getNextStartedActivity();
        DressUp.showRate();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("/store/apps/developer", more.getData().getPath());
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("/store/apps/details", rate.getData().getPath());
        assertEquals(context.getPackageName(), rate.getData().getQueryParameter("id"));
    }

    @Test
    public void firstStartSchedulesDailyAndWeeklyAlarmsAndStoresBothFlags() {
        start();
        assertEquals(new HashSet<>(Arrays.asList(DAILY, WEEKLY)), scheduledAlarms());
        // Mode 0 is Context.MODE_PRIVATE. The file and key names must match the ones the activity
        // writes.
        SharedPreferences settings = context.getSharedPreferences("DressUpGamePrefsFile", 0);
        assertTrue(settings.getBoolean("RegNotificationKey1", false));
        assertTrue(settings.getBoolean("RegNotificationKey2", false));
    }

    @Test
    public void startWithBothFlagsStoredSchedulesNoAlarm() {
        // commit() writes before start(), so the activity already sees both flags on its first
        // run.
        context.getSharedPreferences("DressUpGamePrefsFile", 0).edit()
                .putBoolean("RegNotificationKey1", true).putBoolean("RegNotificationKey2", true).commit();
        start();
        assertTrue(scheduledAlarms().isEmpty());
    }

    @Test
    public void loopAlarmsPostDailyThenWeeklyNotificationOnlyForTheirOwnAction() {
        ShadowNotificationManager notifications = notifications();
        // Each receiver gets the other's action, and the test expects it to post nothing.
        new LoopAlarm1().onReceive(context, new Intent("myaction2"));
        new LoopAlarm2().onReceive(context, new Intent("myaction"));
        assertEquals(0, notifications.size());

        new LoopAlarm1().onReceive(context, new Intent("myaction"));
        // The daily notification is looked up under id 1.
        Notification daily = notifications.getNotification(1);
        assertEquals("Every Day's Notification!", daily.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(context.getString(R.string.app_name),
                daily.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(DressUp.class.getName(),
                shadowOf(daily.contentIntent).getSavedIntent().getComponent().getClassName());

        // The weekly one is posted under the same id 1 and replaces the daily one, so the count
        // stays at 1.
        new LoopAlarm2().onReceive(context, new Intent("myaction2"));
        assertEquals(1, notifications.size());
        Notification weekly = notifications.getNotification(1);
        assertEquals("Every Week's Notification!", weekly.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Unlike the daily one, the weekly notification opens the store's developer page, not the
        // activity.
        Intent opened = shadowOf(weekly.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("/store/apps/developer", opened.getData().getPath());
    }

    @Test
    public void alarmWithZeroRenewTimeOnlyCancelsItsOwnSchedule() {
        Receiver1.alarm(context, Receiver1.NOTIFICATION_PERIOD, LoopAlarm1.class);
        Receiver2.alarm(context, Receiver2.NOTIFICATION_PERIOD, LoopAlarm2.class);
        // A zero period cancels only LoopAlarm1's schedule; the weekly one must survive.
        Receiver1.alarm(context, 0, LoopAlarm1.class);
        assertEquals(new HashSet<>(Arrays.asList(WEEKLY)), scheduledAlarms());
        Receiver2.alarm(context, 0, LoopAlarm2.class);
        assertTrue(scheduledAlarms().isEmpty());
    }

    @Test
    public void onTextWithNullTextRemovesTheNotificationAndNullContextDoesNothing() {
        Receiver1.onText(context, Receiver1.WELCOME_NOTIFICATION, "text", R.drawable.ic_launcher, 0);
        // A null context must neither throw nor touch the notification posted above.
        Receiver2.onText(null, Receiver2.WELCOME_NOTIFICATION, null, 0, 0);
        assertEquals(1, notifications().size());
        // A null text with a real context must remove that notification.
        Receiver2.onText(context, Receiver2.WELCOME_NOTIFICATION, null, 0, 0);
        assertEquals(0, notifications().size());
    }

    private DressUp start() {
        DressUp activity = Robolectric.buildActivity(DressUp.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Robolectric keeps tasks posted to the main looper until it is idled; this runs them all so
     * that their callbacks happen before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertExitDialogClosedByNo(DressUp activity) {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit the Game", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
        // idle() after the click lets the dismissal run before the dialog's state is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Declining must leave the activity running.
        assertFalse(activity.isFinishing());
    }

    private Set<String> scheduledAlarms() {
        Set<String> described = new HashSet<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            // The PendingIntent's saved Intent gives the receiver class and action that the alarm
            // would fire.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            described.add(intent.getComponent().getClassName() + " " + intent.getAction() + " " + alarm.type
                    + " " + alarm.interval);
        }
        return described;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
