/*
 * Runs each SearchMethods path from the main grid. Web targets are checked by the URL they open.
 * The app target is checked against a package added to the shadow package manager. The contact
 * target is checked against its permission request and against cursors set on the content
 * resolver.
 */
package tools.techno.voicesearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tools.techno.voicesearch.MainActivityTest.launch;
import static tools.techno.voicesearch.MainActivityTest.speak;
import static tools.techno.voicesearch.MainActivityTest.tap;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Each target as a user reaches it: a tap, the words heard (suggestions off), then what opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchMethodsTest {
    MainActivity activity;

    @Before
    public void suggestionsOff() {
        // This is committed before launch so MainActivity reads it when it starts, and the first
        // heard phrase is searched at once.
        MainActivityTest.settings().edit().putBoolean("suggestion", false).commit();
        activity = launch();
    }

    Intent opened() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void webTargetsOpenTheirSearchPageWithTheWordsEncoded() {
        // Target 1 is the Amazon search.
        tap(activity, 1);
        speak(activity, "red shoes & socks");
        Intent page = opened();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The spaces and the & become %20 and %26, so the & stays inside the k value.
        assertEquals("https://www.amazon.com/s?k=red%20shoes%20%26%20socks", page.getDataString());

        // The search button uses Google. The + and ? become %2B and %3F, so + is not read as a
        // space.
        activity.findViewById(R.id.btnsearch).performClick();
        speak(activity, "what is 2+2?");
        assertEquals("https://www.google.com/search?q=what%20is%202%2B2%3F", opened().getDataString());
    }

    @Test
    public void mobileAppStartsTheInstalledAppByItsLabel() {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo calculator = new PackageInfo();
        calculator.packageName = "com.example.calculator";
        packages.installPackage(calculator);
        ComponentName main = new ComponentName("com.example.calculator", "com.example.calculator.Main");
        // getApp finds only launcher activities. The label "Calculator" still matches the spoken
        // "calculator" because labels are compared ignoring case.
        packages.addActivityIfNotPresent(main).nonLocalizedLabel = "Calculator";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        // Target 0 is the installed-app search.
        tap(activity, 0);
        speak(activity, "calculator");
        assertEquals(main, opened().getComponent());

        tap(activity, 0);
        speak(activity, "no such app");
        // With no label match nothing starts, and only the toast appears.
        assertNull(opened());
        assertEquals("No app named no such app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactAsksForThePermissionThenOpensTheMatch() {
        tap(activity, 3);
        speak(activity, "Ann");
        // Without READ_CONTACTS the first attempt only asks for the permission and makes no query.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor ann = new RoboCursor();
        ann.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID));
        // One row whose _ID is 42.
        ann.setResults(new Object[][]{{42L}});
        shadowOf(activity.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, ann);
        tap(activity, 3);
        speak(activity, "Ann");
        // The spoken name reaches the LIKE argument unchanged, with no wildcards added.
        assertArrayEquals(new String[]{"Ann"}, ann.selectionArgs);
        Intent contact = opened();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals("content://com.android.contacts/contacts/42", contact.getDataString());

        // An empty cursor makes moveToFirst fail, so the id stays -1 and the toast appears.
        shadowOf(activity.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, new RoboCursor());
        tap(activity, 3);
        speak(activity, "Bob");
        assertNull(opened());
        assertEquals("No contact named Bob", ShadowToast.getTextOfLatestToast());
    }
}
