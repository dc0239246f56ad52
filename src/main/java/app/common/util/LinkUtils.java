/*
 * Stateless helpers that build implicit intents and start them from the caller's context; only
 * openUrl and the first store attempt catch a missing handler.
 */
package app.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens web pages, the store page and the share chooser.
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    /**
     * Opens the url; when no app can open it, a long toast shows errorMessage.
     */
    public static void openUrl(Context context, String url, String errorMessage) {
        try {
            // Only ActivityNotFoundException is caught, so a url that Uri.parse accepts but no app
            // handles ends in the toast.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the package's page in a store app through the market scheme, otherwise the web page.
     */
    public static void openPlayStore(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it;
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // The web fallback is started outside any catch, so with no browser either the exception
        // reaches the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app installed: fall back to the web page
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /**
     * Offers the app's name and store link to any app that takes plain text.
     */
    public static void shareApp(Context context, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The link uses the running app's package name, so no package parameter is needed.
        intent.putExtra(Intent.EXTRA_TEXT, appName
                + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, appName));
    }
}
