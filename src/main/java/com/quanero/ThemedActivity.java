package com.quanero;

/**
 * AppCompat base of the editor's screens.
 */
public abstract class ThemedActivity extends android.support.v7.app.AppCompatActivity {
}
