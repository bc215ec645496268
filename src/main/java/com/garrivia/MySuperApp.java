package com.garrivia;

import android.app.Application;

import app.theme.ColorPaletteView;

public class MySuperApp extends Application 
{
    public static Application instance;

    @Override 
    public void onCreate() 
    {
        super.onCreate();

        // Keeps the application object in a static field for the life of the process.
        instance = this;
        // What the launcher sets and the tools read, set before any screen (tools started directly too).
        new ColorPaletteView(this);
    }

    // editors: what the editor screens ask the application for; this application holds none
    public Object getConfigOverride() { return null; }
    public Object getDialog() { return null; }
    public com.quanero.Marker getMarker() { return null; }
    public Object b() { return null; }
    public Object getHelper() { return null; }
    public Object getState() { return null; }
    public Object getSession() { return null; }
    public com.garnetix.Marker2 getSharedPanel() { return null; }

}
