package storage;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The app's one xUtils database. x.getDb keeps one DbManager per config, so every call gives the
 * same manager; the tables come from the @Table entities in com.wellevo.bralazo.entitys.
 */
public final class DbHelper {
    private static final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("watch_data.db")
            .setDbVersion(1);

    public static DbManager getDbManager() {
        try {
            return x.getDb(daoConfig);
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }
}
