package com.valtevan;

/**
 * AppCompat base of the script editor's screens.
 */
public abstract class Choice1SelectListener extends android.support.v7.app.AppCompatActivity {
}
