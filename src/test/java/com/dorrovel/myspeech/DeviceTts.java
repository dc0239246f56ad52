/*
 * Robolectric shadow of TextToSpeech, enabled per test class through @Config(shadows = ...), whose
 * extra state lives in static fields shared by every TextToSpeech instance. Tests call
 * installEngines before launching so the package manager lists engines, offerVoices to reset and
 * fill languages and voices, and ready after launch to deliver the init result through the
 * listener the stock shadow captured.
 */
package com.dorrovel.myspeech;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's TTS engine, the host's part: Robolectric's shadow of TextToSpeech, plus the two
 * calls it leaves to an unbound service (available languages, speaking state), and the installed
 * engines that the package manager reports.
 */
@Implements(TextToSpeech.class)
public class DeviceTts extends ShadowTextToSpeech {
    /**
     * Insertion order is kept, so callers see US, UK, then Germany.
     */
    public static final Set<Locale> languages = new LinkedHashSet<>();
    public static boolean speaking;

    @Implementation
    protected Set<Locale> getAvailableLanguages() {
        // Returns the shared set itself, so changes made through the result change later answers.
        return languages;
    }

    @Implementation
    protected boolean isSpeaking() {
        return speaking;
    }

    /** English (US, GB) and German voices, in the engine's two naming forms. */
    public static void offerVoices() {
        languages.clear();
        speaking = false;
        languages.add(Locale.US);
        languages.add(Locale.UK);
        languages.add(Locale.GERMANY);
        // Arguments: name, locale, quality, latency, no network needed, no features.
        ShadowTextToSpeech.addVoice(new Voice("en-us-x-sfg#female_1-local", Locale.US, 400, 200, false, null));
        ShadowTextToSpeech.addVoice(new Voice("en-gb-x-rjs#male_2-local", Locale.UK, 400, 200, false, null));
        ShadowTextToSpeech.addVoice(new Voice("de-de-x-deb-language", Locale.GERMANY, 400, 200, false, null));
    }

    /** Installs TTS engines under the given package names. */
    public static void installEngines(String... packageNames) {
        // Each package gets its own ResolveInfo under the same TTS service action, with service
        // name package plus .Service and the package as label.
        for (String name : packageNames) {
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = name;
            info.serviceInfo.name = name + ".Service";
            info.serviceInfo.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), info);
        }
    }

    /** Reports the engine of the activity ready, as the device does once it is bound. */
    public static void ready(MainActivity activity) {
        ((ShadowTextToSpeech) Shadow.extract(activity.tts)).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /**
     * Shadow.extract finds the shadow attached to activity.tts; the generic return supplies the
     * cast.
     */
    public static DeviceTts of(MainActivity activity) {
        return Shadow.extract(activity.tts);
    }
}
