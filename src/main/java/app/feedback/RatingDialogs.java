/*
 * Holds the static state of the rating flow and the three dialog fragments that make it up.
 * LikeThisAppDialog opens the flow: its Yes opens RateAppDialog and its No opens FeedbackDialog,
 * and both listeners first mark like_question. RateAppDialog offers rate now, no thanks and remind
 * later, while FeedbackDialog offers sending feedback or no thanks. Every listener writes through
 * prefsEditor, so it must be assigned before a button is clicked for any answer to persist.
 */
package app.feedback;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorrovel.myspeech.R;

import kotlin.jvm.internal.Intrinsics;

public final class RatingDialogs {
    public static final RatingDialogs INSTANCE = new RatingDialogs();
    /**
     * Static and initially null; FeedbackYesListener passes it to FeedbackUtils.sendFeedback as
     * given.
     */
    public static String tag;
    public static FragmentManager fragmentManager;
    /**
     * Single editor shared by all rating listeners; each checks it for null and skips its writes
     * when unset.
     */
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Positive goes to RateNowListener, negative sets never_ask, and neutral zeroes the launch
     * timestamp and counter.
     */
    public static final class RateAppDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle(getString(R.string.szRateThisApp));
            builder.setMessage(getString(R.string.szRatingMessage));
            builder.setPositiveButton(getString(R.string.szRateNow), new RateNowListener(this));
            builder.setNegativeButton(getString(R.string.szNoThanks), NoThanksListener.INSTANCE);
            builder.setNeutralButton(getString(R.string.szRemindMe), RemindLaterListener.INSTANCE);
            AlertDialog create = builder.create();
            // Guards the non-null Dialog contract; it throws if create ever returned null.
            Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
            return create;
        }
    }

    /**
     * Shown after a negative answer to LikeThisAppDialog; Yes sends feedback and resets the
     * counters, No thanks sets never_ask.
     */
    public static final class FeedbackDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            // The question mark is appended at runtime rather than stored in the string resource.
            builder.setTitle(getString(R.string.szFeedback) + "?");
            builder.setMessage(getString(R.string.szAskFeedbackMessage));
            builder.setPositiveButton(getString(R.string.szYes), new FeedbackYesListener(this));
            builder.setNegativeButton(getString(R.string.szNoThanks), NeverAskListener.INSTANCE);
            AlertDialog create = builder.create();
            Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
            return create;
        }
    }

    /**
     * First dialog of the flow; both listeners keep this fragment so they can open the next dialog
     * through its fragment manager.
     */
    public static final class LikeThisAppDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle(getString(R.string.szLikeThisAppTitle));
            builder.setMessage(getString(R.string.szLikeThisAppMessage));
            builder.setPositiveButton(getString(R.string.szYes), new LikeYesListener(this));
            builder.setNegativeButton(getString(R.string.szLikeThisAppNo), new LikeNoListener(this));
            AlertDialog create = builder.create();
            Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
            return create;
        }
    }
}
