package com.garrivia;

import android.app.Application;

public class MySuperApp extends Application 
{
    private static Application instance;

    @Override 
    public void onCreate() 
    {
        super.onCreate();

        // Keeps the application object in a static field for the life of the process.
        instance = this;
    }

}
