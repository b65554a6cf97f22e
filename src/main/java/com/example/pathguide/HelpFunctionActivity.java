/*
 * Shows the help screen, inflated from the activity_help_function layout, with no behaviour of its
 * own.
 */
package com.example.pathguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells how to use the app.
 */
public class HelpFunctionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_function);
    }
}
