package com.norvatix.scorer.model;

import com.norvatix.scorer.App;
import com.norvatix.scorer.dao.DaoMaster;
import com.norvatix.scorer.dao.DaoSession;

/**
 * Opens the app's greenDAO database once and hands out its single session. The session keeps
 * greenDAO's default identity scope (IdentityScopeType.Session), which CounterMoreActivity
 * relies on.
 */
public class DBManager {
    private static final String DB_NAME = "scorer.db";

    private static DBManager instance;
    private final DaoSession daoSession;

    private DBManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
