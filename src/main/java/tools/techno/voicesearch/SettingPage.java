/*
 * Settings screen that toggles suggestions and quick start and picks the quick-start target,
 * writing each change at once with commit. The target is stored as an index into a copy of
 * MainActivity.appname, and MainActivity later uses it as a speech request code. An interstitial
 * loads on create with this activity as its listener and shows once loaded; back returns RESULT_OK
 * and finishes.
 */
package tools.techno.voicesearch;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Arrays;

import tools.techno.adsplashexit.activity.BaseActivity;

/**
 * Settings screen. It writes the app_name preference file that MainActivity reads in onCreate;
 * MainActivity reads the suggestion setting again when this screen returns.
 */
public class SettingPage extends BaseActivity implements InterstitialAdListener {
    ImageView btnback, setquick;
    TextView btnsuggestion, setsugonoff, btnquickstart, btnquickapp;
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    boolean suggestion, quickstart;
    Context cn = this;
    /**
     * Button label, rebuilt from alapp on each choice.
     */
    String QuickappTitle;
    /**
     * Index into alapp of the quick-start target.
     */
    int quickapp = 0;
    /**
     * Copy of MainActivity.appname, so positions match MainActivity's target codes.
     */
    ArrayList<String> alapp = new ArrayList<>();
    private InterstitialAd interstitialAdOld;

    private void showFbFullAd() {
        interstitialAdOld = new InterstitialAd(this, getString(R.string.fb_inter));
        // This activity receives the ad callbacks below.
        interstitialAdOld.setAdListener(this);
        interstitialAdOld.loadAd();
    }

    void init() {
        btnsuggestion = (TextView) findViewById(R.id.btnsuggestion);
        setsugonoff = (TextView) findViewById(R.id.setsuggestion);
        btnquickstart = (TextView) findViewById(R.id.btnquichstart);
        btnquickapp = (TextView) findViewById(R.id.btnquickstartselection);
        setquick = (ImageView) findViewById(R.id.setquick);
        btnback = (ImageView) findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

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
        // Shows only while the field holds a loaded ad.
        if (interstitialAdOld == null || !interstitialAdOld.isAdLoaded()) {
            return;
        }
        interstitialAdOld.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    public void onBackPressed() {
        // No result Intent is set, so MainActivity receives null data and only reads its settings
        // again.
        setResult(RESULT_OK);
        finish();
    }

    // Destroying the ad drops its hold on this activity as listener.
    @Override
    protected void onDestroy() {
        interstitialAdOld.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_setting_page);
        init();
        // The ad load starts right after the views are bound; onAdLoaded shows it when ready.
        showFbFullAd();
        showAdmobAdvanceMedium((LinearLayout) findViewById(R.id.native_ad_container));
        alapp = new ArrayList<>(Arrays.asList(MainActivity.appname));
        prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        edit = prefs.edit();
        // Defaults match MainActivity's: quick start off, target 0, suggestions on.
        quickstart = prefs.getBoolean("quickstart", false);
        quickapp = prefs.getInt("quickapp", 0);
        suggestion = prefs.getBoolean("suggestion", true);
        // quickapp must be a valid index into alapp (0..17); e.g. 7 gives "Quick Start with
        // Google".
        QuickappTitle = "Quick Start with " + alapp.get(quickapp);
        btnquickapp.setText(QuickappTitle);
        // The icons show the stored values before any tap.
        if (suggestion) {
            setsugonoff.setBackgroundResource(R.mipmap.open);
        } else {
            setsugonoff.setBackgroundResource(R.mipmap.close);
        }
        if (quickstart) {
            setquick.setImageResource(R.mipmap.open);
        } else {
            setquick.setImageResource(R.mipmap.close);
        }
        btnsuggestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches flip the flag; the icon follows the new value. commit writes
                // synchronously, and MainActivity reads this flag again when this screen returns.
                if (suggestion) {
                    suggestion = !suggestion;
                    setsugonoff.setBackgroundResource(R.mipmap.close);
                } else {
                    suggestion = !suggestion;
                    setsugonoff.setBackgroundResource(R.mipmap.open);
                }
                edit.putBoolean("suggestion", suggestion);
                edit.commit();
            }
        });
        btnquickstart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flip as for suggestions; MainActivity reads quickstart only in its
                // onCreate, so the change applies the next time that screen is created.
                if (quickstart) {
                    quickstart = !quickstart;
                    setquick.setImageResource(R.mipmap.close);
                } else {
                    quickstart = !quickstart;
                    setquick.setImageResource(R.mipmap.open);
                }
                edit.putBoolean("quickstart", quickstart);
                edit.commit();
            }
        });
        btnquickapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a dialog with no title that lists every target for the quick-start
                // choice.
                final Dialog dialog = new Dialog(cn);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.voice_dialog_list);

                LinearLayout laymain = (LinearLayout) dialog.findViewById(R.id.laymain);
                // Sized to 614/720 of width by 913/1280 of height, e.g. 921x1369 px on 1080x1920.
                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 614 / 720, getResources().getDisplayMetrics().heightPixels * 913 / 1280);
                laymain.setLayoutParams(parms);

                ImageView btnclose = (ImageView) dialog.findViewById(R.id.btnclose);
                btnclose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View _view) {
                        dialog.dismiss();
                    }
                });
                ListView list = (ListView) dialog.findViewById(R.id.list);
                // Each row is one target name, in appname order.
                list.setAdapter(new DialogListAdapter(cn, R.layout.voice_adapter_quickapp, alapp));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        QuickappTitle = "Quick Start with " + alapp.get(position);
                        // The row position is saved as the target index; MainActivity passes it to
                        // speechBox as the request code.
                        edit.putInt("quickapp", position);
                        edit.commit();
                        btnquickapp.setText(QuickappTitle);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
