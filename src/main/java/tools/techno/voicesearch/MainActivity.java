/*
 * Main voice search screen: a grid of search targets, each of which starts the speech recognizer
 * with its grid position as request code. onActivityResult takes the recognized text, either the
 * top result or one the user picks in a suggestion dialog, and reuestaftermethod maps that same
 * code to a SearchMethods call. The recognizer language and the suggestion flag live in two
 * SharedPreferences files, read on create and again when the settings screen returns. A language
 * button asks the recognizer for its languages by ordered broadcast, and the inner receiver opens
 * a picker that saves the choice.
 */
package tools.techno.voicesearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tools.techno.voicesearchforall.llc.Model.ModelApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Each index here matches gridicon, the case numbers in reuestaftermethod and the quick-start
     * index SettingPage stores, so an inserted entry moves all four together.
     */
    public static String[] appname = {"Mobile App", "Amazon", "Bing", "Contacts", "Drive", "Ebay", "Flipkart", "Google", "Google Image", "News", "Place", "PlayStore", "Translate", "Twitter", "Weather", "Wikipedia", "Yahoo", "Youtube"};
    ArrayList<ModelApp> alallapp = new ArrayList<>();
    Context cn = this;
    /**
     * One drawable per appname entry, in the same order and of the same length.
     */
    int gridicon[] = {R.drawable.my_apps, R.drawable.amazone, R.drawable.bing, R.drawable.contact, R.drawable.drive, R.drawable.ebay, R.drawable.flipkart,
            R.drawable.google, R.drawable.images, R.drawable.news, R.drawable.place, R.drawable.playstore, R.drawable.translate, R.drawable.twitter, R.drawable.weather, R.drawable.wikipedia, R.drawable.yahoo, R.drawable.youtube};
    GridView gridapp;
    ImageView btnsearch, btnmore;
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    /**
     * Loaded from prefs; suggestion chooses between the picker dialog and the top result in
     * onActivityResult.
     */
    boolean suggestion, quickstart;
    SearchMethods sp;
    /**
     * Recognized text handed from onActivityResult to reuestaftermethod.
     */
    String speechData;
    LanguageAdapter adapter;
    private ImageView langauge;
    /**
     * Index of en-US in the supported list, the default row when no langpos is saved; it keeps its
     * earlier value, 0 at first, if en-US is absent.
     */
    int def_pos;
    private String lang;
    SharedPreferences.Editor editor;
    SharedPreferences share;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAdOld;

    /**
     * Loads an interstitial and shows it from onAdLoaded as soon as it arrives; the other
     * callbacks do nothing.
     */
    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows only if the field still holds a loaded ad.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    void init() {
        gridapp = (GridView) findViewById(R.id.gridview);
        btnmore = (ImageView) findViewById(R.id.btnmore);
        btnsearch = (ImageView) findViewById(R.id.btnsearch);
        langauge = (ImageView) findViewById(R.id.langauge);
    }

    // The request code of a speech request is the index of the chosen search target.
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the settings request code. The language and suggestion setting are read again
        // here. SettingPage finishes without a result Intent, so data is null and the method
        // returns at the next check.
        if (requestCode == 222) {
            lang = share.getString("langval", "en-US");
            suggestion = prefs.getBoolean("suggestion", true);
        }
        if (data == null) {
            return;
        }
        if (suggestion) {
            // Recognizer alternatives; the dialog lists them and the click handler indexes them.
            final ArrayList<String> string = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            final Dialog dialog = new Dialog(cn);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.voice_dialog_suggetion);

            RelativeLayout laymain = (RelativeLayout) dialog.findViewById(R.id.laymain);
            // The dialog is sized as a fraction of the screen, 614/720 of width by 723/1280 of
            // height, e.g. 921x1084 px on 1080x1920.
            FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 614 / 720, getResources().getDisplayMetrics().heightPixels * 723 / 1280);
            laymain.setLayoutParams(parms);

            ImageView btnclose = (ImageView) dialog.findViewById(R.id.btnclose);
            btnclose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View _view) {
                    dialog.dismiss();
                }
            });
            ListView list=(ListView)dialog.findViewById(R.id.list);
            list.setAdapter(new DialogListAdapter(cn,R.layout.voice_dialog_list, string));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    speechData = string.get(position);
                    // requestCode is final so the listener can still route the chosen text to the
                    // same target after onActivityResult has returned.
                    reuestaftermethod(requestCode);
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Routing waits for a tap in the dialog; closing it routes nothing.
            return;
        }
        // Without suggestions the first alternative, the recognizer's best match, is used
        // directly.
        speechData = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
        reuestaftermethod(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity_main);
        // The ad load starts before the views are bound; it shows itself whenever it loads.
        showFbFullAd();
        init();

        // Settings button is 60/720 of width by 60/1280 of height, e.g. 90x90 px on a 1080x1920
        // screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 720, getResources().getDisplayMetrics().heightPixels * 60 / 1280);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnmore.setLayoutParams(params);

        // MyPref holds the language choice; the suggestion and quick-start settings live in the
        // separate app_name file read below.
        share = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = share.edit();
        // en-US is the fallback until a language is picked.
        lang = share.getString("langval", "en-US");

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 720, getResources().getDisplayMetrics().heightPixels * 60 / 1280);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.LEFT_OF, R.id.btnmore);
        params1.setMargins(0, 0, 10, 0);

        prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        edit = prefs.edit();
        suggestion = prefs.getBoolean("suggestion", true);
        quickstart = prefs.getBoolean("quickstart", false);
        // Quick start opens the recognizer at once with the stored target index, so the result is
        // routed as if that grid cell had been tapped; 0 is the first entry.
        if (quickstart) {
            int quickapp = prefs.getInt("quickapp", 0);
            speechBox(quickapp);
        }
        sp = new SearchMethods(cn);
        for (int i = 0; i < appname.length; i++) {
            alallapp.add(new ModelApp(appname[i]));
        }
        // The adapter gets the model list and the icon array in the same order.
        gridapp.setAdapter(new AppListAdapter(cn, R.layout.voice_adapter_applist, alallapp, gridicon));
        gridapp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position becomes the request code and so the search target.
                speechBox(position);
            }
        });
        btnmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 222 lies outside the 0..17 target codes, so onActivityResult can tell the
                // settings return apart.
                startActivityForResult(new Intent(cn, SettingPage.class), 222);
            }
        });

        btnsearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 7 is the Google entry of appname.
                speechBox(7);

            }
        });
        langauge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent detailsIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
                // An ordered broadcast lets the recognizer fill the result extras, which
                // LanguageDetailsChecker reads as the final receiver.
                sendOrderedBroadcast(detailsIntent, null, new LanguageDetailsChecker(), null, Activity.RESULT_OK, null, null);
            }
        });
    }

    /**
     * Starts recognition in the current language; the target index travels as the request code and
     * comes back in onActivityResult.
     */
    void speechBox(int method) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
        startActivityForResult(intent, method);
    }

    /**
     * Dispatches speechData by target index; cases follow appname order, and any other code does
     * nothing.
     */
    void reuestaftermethod(int method) {
        switch (method) {
            case 0:
                sp.getApp(speechData);
                break;
            case 1:
                sp.searchAmazon(speechData);
                break;
            case 2:
                sp.searchBing(speechData);
                break;
            case 3:
                sp.getContact(speechData);
                break;
            case 4:
                sp.searchDrive(speechData);
                break;
            case 5:
                sp.searchEbay(speechData);
                break;
            case 6:
                sp.searchFlipkart(speechData);
                break;
            case 7:
                sp.searchGoogle(speechData);
                break;
            case 8:
                sp.searchImage(speechData);
                break;
            case 9:
                sp.searchNews(speechData);
                break;
            case 10:
                sp.searchPlaces(speechData);
                break;
            case 11:
                sp.searchPlaystore(speechData);
                break;
            case 12:
                sp.searchTranslate(speechData);
                break;
            case 13:
                sp.searchTwitter(speechData);
                break;
            case 14:
                sp.searchWeather(speechData);
                break;
            case 15:
                sp.searchWiki(speechData);
                break;
            case 16:
                sp.searchYahoo(speechData);
                break;
            case 17:
                sp.searchYoutube(speechData);
                break;
            default:
                break;
        }
    }

    public void sel_lang_dialog() {
        // Finds the en-US row for the default selection.
        for (int i = 0; i < LanguageDetailsChecker.supportedLanguages.size(); i++) {
            if (LanguageDetailsChecker.supportedLanguages.get(i).equals("en-US")) {
                def_pos = i;
                break;
            }
        }
        // A saved row index wins over the default.
        int pos = share.getInt("langpos", def_pos);
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sel_lang_pop);
        LinearLayout mainlay = (LinearLayout) dialog.findViewById(R.id.mainlay);


        // The popup is 1019/1080 of width by 1274/1920 of height, exactly those pixels on a
        // 1080x1920 screen.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1019/1080, getResources().getDisplayMetrics().heightPixels * 1274/1920);
        mainlay.setLayoutParams(p);

        ListView list = (ListView) dialog.findViewById(R.id.list);
        // Rows show display names; supportedLanguages gives the code at the same index.
        adapter = new LanguageAdapter(this, LanguageDetailsChecker.supportedLanguagesName, pos);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The new code takes effect at once for the next speechBox call and is also saved
                // with its index and name.
                lang = LanguageDetailsChecker.supportedLanguages.get(i);
                editor.putInt("langpos", i);
                editor.putString("langval", LanguageDetailsChecker.supportedLanguages.get(i));
                editor.putString("langname", LanguageDetailsChecker.supportedLanguagesName.get(i));
                // commit writes synchronously before the dialog closes.
                editor.commit();
                dialog.cancel();
            }
        });
        // Scrolls the list so the selected row is in view.
        list.setSelection(pos);
        dialog.show();
    }

    /**
     * Result receiver of the ACTION_GET_LANGUAGE_DETAILS broadcast: keeps the recognizer's language
     * codes and their display names in the same order, then opens the picker. An inner class, so it
     * reaches this activity whatever Context the broadcast hands it.
     */
    public class LanguageDetailsChecker extends BroadcastReceiver {
        public static List<String> supportedLanguages = new ArrayList<>();
        public static List<String> supportedLanguagesName = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            // getResultExtras(true) supplies an empty Bundle if none was set, so a missing reply
            // shows up as null here and the lists stay as they were.
            ArrayList<String> languages = getResultExtras(true).getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
            if (languages == null) {
                return;
            }
            supportedLanguages = languages;
            supportedLanguagesName = new ArrayList<>();
            for (String code : languages) {
                // Names are rendered in the device's default locale, one per code, so both lists
                // share indexes.
                supportedLanguagesName.add(Locale.forLanguageTag(code).getDisplayName());
            }
            // The picker opens only after a reply with a language list.
            sel_lang_dialog();
        }
    }
}
