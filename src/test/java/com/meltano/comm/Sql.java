package com.meltano.comm;

import com.frameworkset.common.poolman.PreparedDBUtil;

/** Fixture rows and read-backs for the rule tests, on the portal database the DAOs use. */
public class Sql {
    public static void run(String sql, Object... args) throws Exception {
        PreparedDBUtil db = new PreparedDBUtil();
        db.preparedUpdate(sql);
        bind(db, args);
        db.executePrepared();
    }

    public static String value(String sql, Object... args) throws Exception {
        PreparedDBUtil db = new PreparedDBUtil();
        db.preparedSelect(sql);
        bind(db, args);
        db.executePrepared();
        return db.size() == 0 ? null : db.getString(0, 0);
    }

    private static void bind(PreparedDBUtil db, Object[] args) throws Exception {
        for (int i = 0; i < args.length; i++)
            db.setString(i + 1, String.valueOf(args[i]));
    }

    /** A key unique to this run, short enough for the id columns. */
    public static String key() {
        return Long.toString(System.nanoTime() % 1000000000L);
    }
}
