/*
 * Follows the setting page from the main screen's more button and back again. Each row writes one
 * preference in the app_name file and updates its icon or text. The quick-start target is chosen
 * from an 18-row list dialog. The back button's RESULT_OK makes MainActivity read its language and
 * suggestion setting again.
 */
package tools.techno.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tools.techno.voicesearch.MainActivityTest.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {
    @Test
    public void settingsRowsStoreTheirChoicesAndBackReturnsToMain() {
        MainActivity main = launch();
        main.findViewById(R.id.btnmore).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingPage.class.getName(), open.intent.getComponent().getClassName());
        // The page is built with the intent MainActivity sent, so it runs as an activity started
        // for a result.
        SettingPage page = Robolectric.buildActivity(SettingPage.class, open.intent).setup().get();
        SharedPreferences settings = MainActivityTest.settings();

        TextView suggestion = page.findViewById(R.id.setsuggestion);
        // The open icon means suggestions are on before any change.
        assertEquals(R.mipmap.open, shadowOf(suggestion.getBackground()).getCreatedFromResId());
        page.findViewById(R.id.btnsuggestion).performClick();
        assertFalse(settings.getBoolean("suggestion", true));
        assertEquals(R.mipmap.close, shadowOf(suggestion.getBackground()).getCreatedFromResId());

        ImageView quick = page.findViewById(R.id.setquick);
        // Quick start begins switched off.
        assertEquals(R.mipmap.close, shadowOf(quick.getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.btnquichstart).performClick();
        assertTrue(settings.getBoolean("quickstart", false));
        assertEquals(R.mipmap.open, shadowOf(quick.getDrawable()).getCreatedFromResId());

        TextView quickApp = page.findViewById(R.id.btnquickstartselection);
        // Until a pick is made, the quick target is 0, the installed-app search.
        assertEquals("Quick Start with Mobile App", quickApp.getText().toString());
        quickApp.performClick();
        Dialog targets = ShadowDialog.getLatestDialog();
        ListView list = targets.findViewById(R.id.list);
        assertEquals(18, list.getAdapter().getCount());
        // Row 5 is Ebay. Picking it stores 5, closes the dialog and renames the row.
        list.performItemClick(null, 5, 5);
        assertFalse(targets.isShowing());
        assertEquals(5, settings.getInt("quickapp", 0));
        assertEquals("Quick Start with Ebay", quickApp.getText().toString());
        quickApp.performClick();
        // Closing without a pick leaves quickapp at 5.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnclose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Back hands RESULT_OK to MainActivity, which reads the language and suggestion setting again.
        main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("langval", "hi-IN").commit();
        page.findViewById(R.id.btnback).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Hands the page's result code and data to main as onActivityResult would receive them.
        shadowOf(main).receiveResult(open.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        main.findViewById(R.id.btnsearch).performClick();
        assertEquals("hi-IN", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // Suggestions were turned off above, so the first result is searched at once.
        MainActivityTest.tap(main, 17);
        MainActivityTest.speak(main, "cats", "hats");
        // "cats" is the first of the two results.
        assertEquals("https://www.youtube.com/results?search_query=cats", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
