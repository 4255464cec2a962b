/*
 * Adds a ten-minute event with a ten-minute alert reminder to the device calendar through the
 * calendar content provider. addCalendarEvent first looks up a primary calendar with
 * getPrimaryCalendarId. If that throws, it creates a local calendar as a sync adapter and uses the
 * new row's id, and with no id at all it stops before inserting anything.
 */
package com.brilatia.aegon.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zendedex.community.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

import java.util.Date;
import java.util.TimeZone;

public final class CalendarUtils {

    /**
     * Returns the _ID of the first primary calendar row whose NAME and ACCOUNT_NAME are both
     * non-null, closing the cursor on every path out of the loop. A null cursor, no primary rows,
     * or only rows with a null name or account all end in a RuntimeException, which
     * addCalendarEvent catches so it can create its own calendar.
     */
    public static long getPrimaryCalendarId(Context context) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(CalendarContract.Calendars.CONTENT_URI,
                (new String[]{
                        CalendarContract.Calendars._ID,
                        CalendarContract.Calendars.NAME,
                        CalendarContract.Calendars.ACCOUNT_NAME
                }), CalendarContract.Calendars.IS_PRIMARY + " = 1", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.NAME));
                String accountName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                if (name != null && accountName != null) {
                    long calId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                    cursor.close();
                    return calId;
                }
            }
            cursor.close();
        }

        throw new RuntimeException("Can't find primary calendar, maybe no calendars have been created.");
    }

    public static void addCalendarEvent(Context context, String title, long time) {
        final Date beginTime = new Date(time);
        // End time is start plus 600000 ms; for a start of 1000000 ms the event ends at 1600000
        // ms.
        final Date endTime = new Date(time + 10 * 60 * 1000);

        ContentResolver cr = context.getContentResolver();
        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.DTSTART, beginTime.getTime());
        eventValues.put(CalendarContract.Events.DTEND, endTime.getTime());
        eventValues.put(CalendarContract.Events.TITLE, title);
        eventValues.put(CalendarContract.Events.DESCRIPTION, "");
        long calId = -1;
        try {
            // Any Throwable here, including the RuntimeException for no primary calendar, switches
            // to creating a local calendar.
            calId = CalendarUtils.getPrimaryCalendarId(context);
        } catch (Throwable e) {
            e.printStackTrace();
            final TimeZone timeZone = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, "TaskList");

            value.put(CalendarContract.Calendars.ACCOUNT_NAME, "MyTaskList");
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, context.getString(R.string.aegon_app_name));
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff0000ff);
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "MyTaskList");
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // Inserting into the calendars table needs the sync-adapter flag plus the account name
            // and type on the URI, and these match the values put in the row.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "MyTaskList")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build();
            try {
                Uri uri = context.getContentResolver().insert(calendarUri, value);
                // A null insert result or a failed insert leaves calId at -1; failures go to
                // Crashlytics instead of propagating.
                calId = uri != null ? ContentUris.parseId(uri) : -1;
            } catch (Throwable throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
        // No event is inserted when no calendar id was obtained.
        if (calId == -1) {
            return;
        }
        // The event is tied to whichever calendar id was found or created, in the device's default
        // time zone.
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calId);
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // HAS_ALARM is set before the reminder row exists; the reminder inserted below targets the
        // new event's id.
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri newEvent = cr.insert(CalendarContract.Events.CONTENT_URI, eventValues);

        if (newEvent != null) {
            long id = ContentUris.parseId(newEvent);
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            //set up 10 minutes in advance
            values.put(CalendarContract.Reminders.MINUTES, 10);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri reminder = resolver.insert(CalendarContract.Reminders.CONTENT_URI, values);
            Objects.toString(reminder);
            // Both branches flush the logger, so a failed event insert ends the same way as a
            // successful one apart from the reminder.
            AppLogger.flush();
        } else {
            AppLogger.flush();
        }
    }
}
