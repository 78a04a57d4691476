/*
 * Opens the greenDAO database "base-db" when the process starts and keeps one session for it,
 * reachable through the static instance.
 */
package me.tallaro.android.base;

import android.app.Application;

import me.tallaro.android.base.greendao.gen.DaoMaster;
import me.tallaro.android.base.greendao.gen.DaoSession;

/**
 * Application base that opens the main program's local database and hands out its session.
 */
public class GreendaoApplication extends Application {

    private static GreendaoApplication instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version
        // changes, so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "base-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Null until onCreate has run.
     */
    public static GreendaoApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
