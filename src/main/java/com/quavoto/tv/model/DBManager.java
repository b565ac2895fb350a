/*
 * Opens the greenDAO database on the first getInstance call and keeps one writable session for the
 * process. The synchronized getter ensures a single open even when the first calls are concurrent.
 */
package com.quavoto.tv.model;

import com.quavoto.tv.App;
import com.quavoto.tv.dao.DaoMaster;
import com.quavoto.tv.dao.DaoSession;

/**
 * 视频部分的 greenDAO 数据库（观看历史、下载记录）只打开一次，所有服务共用一个 session。
 * 库名和计分器的 scorer.db 分开，两边的表互不相干。
 */
public class DBManager {
    private static final String DB_NAME = "tomato_video.db";

    private static DBManager instance;
    private final DaoSession daoSession;

    private DBManager() {
        // DevOpenHelper's upgrade path drops and recreates all tables, so a schema version change
        // loses the stored history and downloads.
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
