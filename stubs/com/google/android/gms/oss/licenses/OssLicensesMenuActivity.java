/*
 * Shows every notice in res/raw/third_party_licenses as one scrolling text, unlike the library's
 * activity, which lists libraries by name to pick from.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A small stand-in for the licence-list activity of play-services-oss-licenses, which no registry
 * here serves. It shows the licence notices of the libraries the app ships, read from the app's
 * res/raw/third_party_licenses, in a TextView inside a ScrollView.
 */
public class OssLicensesMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int id = getResources().getIdentifier("third_party_licenses", "raw", getPackageName());
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            text.setText(out.toString("UTF-8"));
        } catch (IOException e) {
            text.setText(e.toString());
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
