/*
 * Checks the language button. The list comes from the recognizer's answer to the language-details
 * broadcast, and the current language is marked. Picking a row stores the choice in the "MyPref"
 * preferences and sends it with the next speech request.
 */
package tools.techno.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static tools.techno.voicesearch.MainActivityTest.launch;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageDetailsCheckerTest {
    @Test
    public void languageButtonListsTheRecognizersLanguagesAndKeepsThePick() {
        MainActivity activity = launch();
        // The host's recognizer answers the language details broadcast.
        activity.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultExtras(true) creates the result Bundle if there is none. The result
                // extras are what the sender of this ordered broadcast reads back.
                getResultExtras(true).putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList("fr-FR", "en-US", "de-DE")));
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), Context.RECEIVER_EXPORTED);

        activity.findViewById(R.id.langauge).performClick();
        // The broadcast and its reply go through the main looper, so idling it lets the reply
        // arrive and the dialog open.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is en-US, the language in use before any pick, so it carries the selected radio
        // icon.
        View english = list.getAdapter().getView(1, null, list);
        assertEquals("English (United States)", ((TextView) english.findViewById(R.id.txt_lang)).getText().toString());
        assertEquals(R.mipmap.radio_on, shadowOf(((ImageView) english.findViewById(R.id.img_sel)).getDrawable()).getCreatedFromResId());

        // Position 2 with id 2 picks de-DE, the third language offered.
        list.performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());
        SharedPreferences language = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The position, the code and the display name are stored together. The code is what the
        // search button sends as EXTRA_LANGUAGE.
        assertEquals(2, language.getInt("langpos", -1));
        assertEquals("de-DE", language.getString("langval", null));
        assertEquals("German (Germany)", language.getString("langname", null));
        activity.findViewById(R.id.btnsearch).performClick();
        assertEquals("de-DE", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }
}
