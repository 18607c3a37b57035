package com.android.piclab;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.android.helper.AppOpenManager;

import d.j.b.b.a.z.b_2;
import d.j.b.b.a.z.c_2;
import d.j.b.b.g.a.hp2;

public class App extends Application {

    public static App instance;
    public BroadcastReceiver receiver;

    public static App getInstance() {
        if (instance == null) instance = new App();
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here so getInstance returns this framework-created application once onCreate has
        // run.
        instance = this;
        hp2.f().c(this, null, new c_2() {@Override public void a(b_2 initializationStatus) {}});
        new AppOpenManager(this);
    }
}
