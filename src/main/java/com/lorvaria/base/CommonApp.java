/*
 * One shared instance holds the app context. attach() stores the base context early, and init()
 * later swaps in the Application and its application context; until either runs, both getters
 * return null.
 */
package com.lorvaria.base;

import android.app.Application;
import android.content.Context;

/**
 * App-wide holder of the Application and its context.
 */
public class CommonApp {

    private static final CommonApp INSTANCE = new CommonApp();

    private Context context;
    private Application application;

    public static CommonApp getInstance() {
        return INSTANCE;
    }

    public static CommonApp get() {
        return INSTANCE;
    }

    public void attach(Context base) {
        context = base;
    }

    public void init(Application app) {
        application = app;
        context = app.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }
}
