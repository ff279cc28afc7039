/*
 * Static helpers: a short toast, a permission check, and conversions between pattern-formatted
 * date strings and epoch milliseconds with SimpleDateFormat in the default locale and time zone.
 */
package tools.techno.voicesearch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyUtils {
    public static void Toast(Context cn,String txt){
        Toast.makeText(cn,txt,Toast.LENGTH_SHORT).show();
    }
    public static boolean checkPermission(Context context, String Permission) {
        // True only for PERMISSION_GRANTED; any other result gives false.
        if (ContextCompat.checkSelfPermission(context, Permission) == PackageManager.PERMISSION_GRANTED) return true;
        else return false;
    }
    public static long getdatefromstring(String pattern, String string) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Throws ParseException when the start of the string does not match the pattern.
        Date date = format.parse(string);
        return date.getTime();
    }

    public static String gettimestring(long timeinmilli, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // The long is boxed and formatted as the Date at that epoch time.
        return format.format(timeinmilli);
    }
    /**
     * Current time plus mins minutes with seconds set to 0 and milliseconds kept, e.g.
     * 10:15:42.300 with mins 5 gives 10:20:00.300; negative mins go back.
     */
    public static long gettimeskip(int mins) {
        Calendar c = Calendar.getInstance();
        c.getTimeInMillis();
        c.add(Calendar.MINUTE, mins);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }
}
