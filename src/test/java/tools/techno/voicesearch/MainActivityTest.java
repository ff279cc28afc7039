/*
 * Drives MainActivity through Robolectric as a user would, and holds helpers the other tests
 * import. settings reads the preferences the setting page writes, launch starts the app from its
 * launcher intent, tap picks a grid target, and speak answers the speech request that followed.
 * The grid has 18 targets. A tap's position becomes the speech request code, which is how the
 * result is routed back to that target.
 */
package tools.techno.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This file is named by the app_name string, unlike the "MyPref" file that holds the language
     * choice.
     */
    static SharedPreferences settings() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    static MainActivity launch() {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("tools.techno.voicesearch");
        // Fails if the manifest's launcher entry names some other activity.
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // setup() runs create, start and resume, so a speech request made at start is already
        // recorded.
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    static void tap(MainActivity activity, int target) {
        GridView grid = activity.findViewById(R.id.gridview);
        // Position and id are both the target index, and no row view is needed.
        grid.performItemClick(null, target, target);
    }

    /** Hands the recognizer's results back for the speech request that the activity started last; returns its request code. */
    static int speak(Activity activity, String... results) {
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        // Dropping the other queued starts means getNextStartedActivity afterwards returns only
        // what the result handling opened.
        shadowOf(activity).clearNextStartedActivities();
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(results)));
        // The results keep the recognizer's order. The first string is the one searched when
        // suggestions are off.
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK, data);
        return speech.requestCode;
    }

    @Test
    public void mainScreenShowsTheTargetsAndStartsSpeech() {
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(18, grid.getAdapter().getCount());
        assertEquals(R.drawable.my_apps, iconOf(grid, 0));
        assertEquals(R.drawable.youtube, iconOf(grid, 17));

        tap(activity, 3);
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals("en-US", speech.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The request code equals the tapped position, 3.
        assertEquals(3, speech.requestCode);
    }

    static int iconOf(GridView grid, int target) {
        ImageView icon = grid.getAdapter().getView(target, null, grid).findViewById(R.id.seticon);
        // Icons are compared by the resource the drawable was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void suggestionsListEveryResultAndSearchThePickedOne() {
        MainActivity activity = launch();
        tap(activity, 17);
        speak(activity, "cats", "hats");
        // Suggestions start on, so two results open the list dialog instead of a search.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView results = dialog.findViewById(R.id.list);
        assertEquals(2, results.getAdapter().getCount());
        results.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        // Row 1 searches "hats" on YouTube, and picking it dismisses the dialog.
        assertEquals("https://www.youtube.com/results?search_query=hats", shadowOf(activity).getNextStartedActivity().getDataString());

        tap(activity, 17);
        speak(activity, "cats");
        // The close button dismisses the dialog and searches nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnclose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void quickStartAsksForSpeechAtOnceForItsTarget() {
        // commit writes at once, before launch, so MainActivity sees quick start on when it is
        // created. Target 9 is the news search.
        settings().edit().putBoolean("quickstart", true).putInt("quickapp", 9).putBoolean("suggestion", false).commit();
        MainActivity activity = launch();
        // There is no tap: the speech request is already pending, with the quick target's index as
        // its request code.
        assertEquals(9, speak(activity, "election"));
        assertEquals("https://news.google.com/search?q=election", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
