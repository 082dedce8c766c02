package db;

import com.wellevo.bralazo.entitys.LocationInfo;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

import storage.DbHelper;

/**
 * Outdoor sessions in tb_locationinfo: one row per session with total set (its summary), and the
 * session's route points, in the order they came, under the same sport_order. Database errors
 * are only logged.
 */
public final class OutdoorRecordDao {

    /** Every session's summary row, newest first. */
    public static List<LocationInfo> queryAll() {
        DbManager dbManager = DbHelper.getDbManager();
        List<LocationInfo> records = null;
        try {
            records = dbManager.selector(LocationInfo.class).where("total", "=", true).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // xUtils gives null rather than an empty list while the table does not exist yet.
        return records == null ? new ArrayList<LocationInfo>() : records;
    }

    /** The route points of a session, in the order they were recorded. */
    public static List<LocationInfo> getLocations(int sportOrder) {
        DbManager dbManager = DbHelper.getDbManager();
        List<LocationInfo> points = null;
        try {
            points = dbManager.selector(LocationInfo.class).where("sport_order", "=", sportOrder)
                    .and("total", "=", false).orderBy("id").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return points == null ? new ArrayList<LocationInfo>() : points;
    }

    /** The session's summary and its route points. */
    public static void delete(int sportOrder) {
        DbManager dbManager = DbHelper.getDbManager();
        try {
            dbManager.delete(LocationInfo.class, WhereBuilder.b("sport_order", "=", sportOrder));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** One more than the highest sport_order stored, or 1 for the first session. */
    public static int nextSportOrder() {
        DbManager dbManager = DbHelper.getDbManager();
        LocationInfo last = null;
        try {
            last = dbManager.selector(LocationInfo.class).orderBy("sport_order", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return last == null ? 1 : last.getSportOrder() + 1;
    }

    /** Inserts the row, or updates it once it has an id. */
    public static void save(LocationInfo info) {
        DbManager dbManager = DbHelper.getDbManager();
        try {
            dbManager.saveOrUpdate(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
