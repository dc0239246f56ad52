/*
 * Two static actions: an e-mail intent started directly, and the store page handed to
 * LinkUtils.openPlayStore with its web fallback.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.common.util.LinkUtils;

/**
 * Feedback actions of the rating dialogs.
 */
public final class FeedbackUtils {

    private FeedbackUtils() {
    }

    /**
     * Opens an e-mail app with the given subject.
     */
    public static void sendFeedback(Activity activity, String subject) {
        // mailto: with no address limits the choice to e-mail apps and leaves the recipient empty;
        // with no such app startActivity throws uncaught.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    /**
     * Opens the store page of the given package; the web page when no store app is installed.
     */
    public static void rateApp(Context context, String packageName) {
        LinkUtils.openPlayStore(context, packageName);
    }
}
