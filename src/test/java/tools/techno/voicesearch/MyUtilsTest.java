/*
 * Checks MyUtils' time helpers. Parsing with one pattern and formatting with another keeps the
 * same minute. gettimeskip(5) lands within a minute of five minutes ahead, with seconds zeroed.
 * Text that does not fit the pattern throws ParseException.
 */
package tools.techno.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.util.Calendar;

import org.junit.Test;

public class MyUtilsTest {
    @Test
    public void dateAndTimeHelpers() throws ParseException {
        long when = MyUtils.getdatefromstring("yyyy-MM-dd HH:mm", "2024-03-05 10:15");
        assertEquals("05/03/2024 10:15", MyUtils.gettimestring(when, "dd/MM/yyyy HH:mm"));

        long before = System.currentTimeMillis();
        Calendar skip = Calendar.getInstance();
        skip.setTimeInMillis(MyUtils.gettimeskip(5));
        assertEquals(0, skip.get(Calendar.SECOND));
        assertTrue(Math.abs(skip.getTimeInMillis() - (before + 5 * 60000)) < 60000);

        assertThrows(ParseException.class, () -> MyUtils.getdatefromstring("yyyy-MM-dd", "next tuesday"));
    }
}
