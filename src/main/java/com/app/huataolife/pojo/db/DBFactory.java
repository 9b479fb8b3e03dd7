package com.app.huataolife.pojo.db;

import com.app.huataolife.HuaTaoApplication;

/**
 * Hands out the app's local database tables. The tables open lazily on first use, with the
 * application context.
 */
public class DBFactory {
    private static volatile DBFactory instance;
    private UserInfoDb userInfoDb;

    private DBFactory() {
    }

    public static DBFactory getInstance() {
        if (instance == null) {
            synchronized (DBFactory.class) {
                if (instance == null) {
                    instance = new DBFactory();
                }
            }
        }
        return instance;
    }

    public synchronized UserInfoDb getUserInfoDb() {
        if (userInfoDb == null) {
            userInfoDb = new UserInfoDb(HuaTaoApplication.getAppContext());
        }
        return userInfoDb;
    }
}
