/*
 * Turns a spoken phrase into the Intent that opens one search target, using the Context given at
 * construction for every start, toast and query. Web targets share openUrl, which appends the
 * encoded words to a fixed query prefix, and searchWeather goes through searchGoogle with "weather
 * " in front. getApp matches a launcher label and getContact looks the name up in the contacts
 * provider, and each shows a MyUtils toast when nothing matches.
 */
package tools.techno.voicesearch;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;

/**
 * Opens each search target of MainActivity with the words heard. Web targets open the site's
 * search page with the words URL-encoded.
 */
public class SearchMethods {
    /**
     * getContact casts this to Activity to ask for a permission, so that path needs an Activity
     * here.
     */
    Context cn;

    public SearchMethods(Context context) {
        cn = context;
    }

    /**
     * Uri.encode escapes spaces and reserved characters, so "red shoes & socks" becomes
     * red%20shoes%20%26%20socks and the ampersand can't start a new parameter. Each prefix must
     * already end with its parameter name and "=".
     */
    void openUrl(String url, String words) {
        cn.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + Uri.encode(words))));
    }

    /**
     * Starts the installed app whose launcher label is the spoken name, ignoring case.
     */
    public void getApp(String name) {
        PackageManager pm = cn.getPackageManager();
        // Only activities with a home-screen entry are compared, by the label the user sees.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (info.loadLabel(pm).toString().equalsIgnoreCase(name)) {
                // The first matching label wins, so the toast below shows only when no label
                // matched.
                cn.startActivity(pm.getLaunchIntentForPackage(info.activityInfo.packageName));
                return;
            }
        }
        MyUtils.Toast(cn, "No app named " + name);
    }

    /**
     * Opens the first contact whose name is the spoken name. Without READ_CONTACTS it asks for the
     * permission instead of searching.
     */
    public void getContact(String name) {
        if (!MyUtils.checkPermission(cn, Manifest.permission.READ_CONTACTS)) {
            // The lookup is not retried once the permission is granted, so the user has to speak
            // the name again.
            ActivityCompat.requestPermissions((Activity) cn, new String[]{Manifest.permission.READ_CONTACTS}, 3);
            return;
        }
        // The name goes in as a selection argument, not into the SQL text. With no wildcard in it,
        // LIKE compares the whole display name, so "Ann" does not match "Anna".
        Cursor cursor = cn.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?", new String[]{name}, null);
        // -1 means no row. Only the first row's _ID is kept when several contacts match.
        long id = -1;
        if (cursor.moveToFirst()) {
            id = cursor.getLong(0);
        }
        cursor.close();
        if (id == -1) {
            MyUtils.Toast(cn, "No contact named " + name);
            return;
        }
        cn.startActivity(new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)));
    }

    public void searchAmazon(String words) {
        openUrl("https://www.amazon.com/s?k=", words);
    }

    public void searchBing(String words) {
        openUrl("https://www.bing.com/search?q=", words);
    }

    public void searchDrive(String words) {
        openUrl("https://drive.google.com/drive/search?q=", words);
    }

    public void searchEbay(String words) {
        openUrl("https://www.ebay.com/sch/i.html?_nkw=", words);
    }

    public void searchFlipkart(String words) {
        openUrl("https://www.flipkart.com/search?q=", words);
    }

    public void searchGoogle(String words) {
        openUrl("https://www.google.com/search?q=", words);
    }

    public void searchImage(String words) {
        openUrl("https://www.google.com/search?tbm=isch&q=", words);
    }

    public void searchNews(String words) {
        openUrl("https://news.google.com/search?q=", words);
    }

    public void searchPlaces(String words) {
        openUrl("https://www.google.com/maps/search/?api=1&query=", words);
    }

    public void searchPlaystore(String words) {
        openUrl("https://play.google.com/store/search?q=", words);
    }

    public void searchTranslate(String words) {
        openUrl("https://translate.google.com/?text=", words);
    }

    public void searchTwitter(String words) {
        openUrl("https://twitter.com/search?q=", words);
    }

    public void searchWeather(String words) {
        searchGoogle("weather " + words);
    }

    public void searchWiki(String words) {
        openUrl("https://en.wikipedia.org/wiki/Special:Search?search=", words);
    }

    public void searchYahoo(String words) {
        openUrl("https://search.yahoo.com/search?p=", words);
    }

    public void searchYoutube(String words) {
        openUrl("https://www.youtube.com/results?search_query=", words);
    }
}
