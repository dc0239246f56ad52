/*
 * One mutable text field kept in a ViewModel, starting as an empty string rather than null.
 */
package app.speech.core.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped holder of the Home screen's text while the screen is away.
 */
public class SpeechViewModel extends ViewModel
{
    public String savedText = "";
}
