/*
 * Tests whether a date string falls on a later calendar day than a given epoch-millisecond
 * instant. parseDate picks the field order by regex, either year first or day first. It then tries
 * each separator with a time-of-day pattern before a date-only one. isDateInFuture parses through
 * it and cuts both values to whole days before comparing them.
 */
package app.date2;

import android.util.Log;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateParser {
    public static final String[] TIME_FORMATS = {"HH:mm:ss", "HH:mm"};
    public static final String[] SEPARATORS = {"/", "-", "."};

    /**
     * Returns false for a reference of zero or less, or whenever parsing throws; the exception is
     * only logged and never reaches the caller.
     */
    public static boolean isDateInFuture(String dateExp, long maxFormattedDate) {
        try {
            final Timestamp now = new Timestamp(maxFormattedDate);
            final Date dateExpParsed = parseDate(dateExp);
            final DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Formatting to dd/MM/yyyy and parsing back drops the time of day, so an expiry later
            // on the reference day itself is not in the future.
            final Date nowW = sdf.parse(sdf.format(now));
            final Date dateExpW = sdf.parse(sdf.format(dateExpParsed));

            return maxFormattedDate > 0 && dateExpW.after(nowW);
        } catch (Exception exception) {
            Log.d("IubendaIAB", "Date Parse Exception for: " + dateExp
                    + ", expecting format yyyy-MM-dd or dd-MM-yyyy.");
        }

        return false;
    }

    public static Date parseDate(String date) {
        Date result = null;
        String format = null;

        // the chosen format keeps its {sep} placeholder; every separator is tried below
        for (String separator : SEPARATORS) {
            String yearFormat = "\\d{4}{sep}\\d{2}{sep}\\d{2}.*".replace("{sep}", separator);
            String dayFormat = "\\d{2}{sep}\\d{2}{sep}\\d{4}.*".replace("{sep}", separator);
            if (date.matches(yearFormat)) {
                format = "yyyy{sep}MM{sep}dd";
                break;
            } else if (date.matches(dayFormat)) {
                format = "dd{sep}MM{sep}yyyy";
                break;
            }
        }

        if (format == null) {
            throw new IllegalArgumentException("Date is not in an accepted format " + date);
        }

        // try both hours and format without hours
        for (String separator : SEPARATORS) {
            final String temp = format.replace("{sep}", separator);
            // HH:mm:ss goes first because parse(String) ignores trailing text, so HH:mm would
            // succeed on a value with seconds and drop them. Example: a dd-MM-yyyy HH:mm input
            // fails every slash pattern, then fails dd-MM-yyyy HH:mm:ss at the missing seconds,
            // and parses with dd-MM-yyyy HH:mm.
            for (String timeFormat : TIME_FORMATS) {
                String dateFormat = temp + " " + timeFormat;
                Date parsed = null;
                try {
                    parsed = new SimpleDateFormat(dateFormat).parse(date);
                } catch (final ParseException ignore) {
                }

                if (parsed != null) {
                    result = parsed;
                    break;
                }
            }
            if (result != null) break;

            try {
                result = new SimpleDateFormat(temp).parse(date);
            } catch (ParseException ignored) {
            }
            if (result != null) break;
        }

        // Null when every separator and pattern combination threw ParseException.
        return result;
    }
}
