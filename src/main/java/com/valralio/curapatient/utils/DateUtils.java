/*
 * Turns epoch-millisecond timestamps into display text with SimpleDateFormat and Locale.US, and
 * parses text back into milliseconds. The formatters pick their zone in a fixed order: the zone id
 * on the record or argument given, then the zone id of the user session read in the constructor,
 * then the device default. The instance formatters catch every exception and return an empty
 * string, except getDateFromTimeStamp, which returns null.
 */
package com.valralio.curapatient.utils;

import android.content.Context;

import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UserSession;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    UserSession userSession;
    Context context;
    SharedPreferenceController sharedPreferenceController;

    /**
     * A null context loads no session, so getUserTimeZone falls back to the device default. The
     * session is fetched only here, not on each call.
     */
    public DateUtils(Context context) {
        this.context = context;
        if (context != null) {
            sharedPreferenceController = new SharedPreferenceController(context);
            userSession = sharedPreferenceController.getUserSession();
        }
    }

    public String getFullaDateforTask(Task task) {
        try {
            if (task.getDueDate() == null) {
                return "";
            } else {
                // An unrecognized zone id does not fail: TimeZone.getTimeZone returns GMT for it,
                // and the text then shows GMT.
                DateFormat mLocalDateFormat = new SimpleDateFormat(Constants.MMMM_dd_yyyy_hh_mm_a, Locale.US);
                if (task.getTimeZoneId() != null) {
                    mLocalDateFormat.setTimeZone(TimeZone.getTimeZone(task.getTimeZoneId()));
                } else {
                    mLocalDateFormat.setTimeZone(getUserTimeZone());
                }
                // The Calendar only turns the millisecond value into a Date. The formatter's zone
                // alone decides the output.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(task.getDueDate());
                return mLocalDateFormat.format(calendar.getTime());
            }

        } catch (Exception e) {
            // Any failure, such as a null task, gives the same empty string as a missing due date.
            return "";
        }
    }


    /**
     * Same steps as getFullaDateforTask, but formats the creation time instead of the due date.
     */
    public String getFullaDateforShowNoClinicsDialog(Task task) {
        try {
            if (task.getDateCreated() == null) {
                return "";
            } else {
                DateFormat mLocalDateFormat = new SimpleDateFormat(Constants.MMMM_dd_yyyy_hh_mm_a, Locale.US);
                if (task.getTimeZoneId() != null) {
                    mLocalDateFormat.setTimeZone(TimeZone.getTimeZone(task.getTimeZoneId()));
                } else {
                    mLocalDateFormat.setTimeZone(getUserTimeZone());
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(task.getDateCreated());
                return mLocalDateFormat.format(calendar.getTime());
            }

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The caller supplies both the pattern and the timestamp, and the observation only decides the
     * zone. A null observation or an invalid pattern ends in the catch and returns an empty
     * string.
     */
    public String getFullaDateforTest(ObservationResource observationResource, String format, Long timeStamp) {
        try {
            if (timeStamp == null) {
                return "";
            } else {
                DateFormat mLocalDateFormat = new SimpleDateFormat(format, Locale.US);
                if (observationResource.getTimeZoneId() != null) {
                    mLocalDateFormat.setTimeZone(TimeZone.getTimeZone(observationResource.getTimeZoneId()));
                } else {
                    mLocalDateFormat.setTimeZone(getUserTimeZone());
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStamp);
                return mLocalDateFormat.format(calendar.getTime());
            }

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The session's zone is used when present. With no session, or a session without a zone id,
     * the device's current default applies.
     */
    public TimeZone getUserTimeZone() {
        if (userSession != null) {
            if (userSession.getTimeZoneId() == null) {
                return TimeZone.getTimeZone(TimeZone.getDefault().getID());
            } else {
                return TimeZone.getTimeZone(userSession.getTimeZoneId());
            }
        } else {
            return TimeZone.getTimeZone(TimeZone.getDefault().getID());
        }
    }

    /**
     * The timestamp arrives as text and must be a plain decimal count of milliseconds. Text such
     * as 12.5 or a blank string fails Long.parseLong and returns an empty string.
     */
    public String getTimezoneFromData(String timeZoneId, String strTimestamp, String format) {
        if (strTimestamp == null || format == null) {
            return "";
        } else {
            try {
                DateFormat mLocalDateFormat = new SimpleDateFormat(format, Locale.US);
                if (timeZoneId != null) {
                    mLocalDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                } else {
                    mLocalDateFormat.setTimeZone(getUserTimeZone());
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.parseLong(strTimestamp));

                return mLocalDateFormat.format(calendar.getTime());
            } catch (Exception e) {
                return "";

            }
        }
    }

    /**
     * Static, so it ignores the user session. A null zone means the device default. Parsing uses
     * Locale.US, matching the formatting above. Returns null when the string cannot be parsed.
     */
    public static Long getMillisecondsFromDate(String format, String dateString, String timeZoneId) {
        Long millis = null;
        // An invalid pattern throws here, before the try. SimpleDateFormat is lenient by default,
        // so out-of-range fields roll over instead of failing; month 13 of a year parses as
        // January of the following year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        try {
            if (timeZoneId != null) {

                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            } else {
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));

            }
            // dateString must not be null, because only ParseException is caught here.
            Date date = simpleDateFormat.parse(dateString);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }

    /**
     * Formats the creation time of the session's test report, using the zone of the session passed
     * in. Only when that zone id is null do the constructor's session or the device default apply.
     */
    public String getDateFromTimeStamp(UserSession userSession) {
        try {
            if (userSession.getCovidTestReport().getDateCreated() == null) {
                return "";
            } else {
                DateFormat mLocalDateFormat = new SimpleDateFormat(Constants.MM_DD_YYYY_hh_mm_a_zzz, Locale.US);
                if (userSession.getTimeZoneId() != null) {
                    mLocalDateFormat.setTimeZone(TimeZone.getTimeZone(userSession.getTimeZoneId()));
                } else {
                    mLocalDateFormat.setTimeZone(getUserTimeZone());
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(userSession.getCovidTestReport().getDateCreated());
                return mLocalDateFormat.format(calendar.getTime());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
