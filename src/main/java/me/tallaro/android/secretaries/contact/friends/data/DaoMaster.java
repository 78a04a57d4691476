/*
 * Sets up the local SQLite database through greenDAO: it creates or drops the tables of seven
 * entity types, registers their DAO classes and opens DaoSession objects that share its config
 * map. OpenHelper creates the tables on first open; DevOpenHelper rebuilds them when the version
 * changes.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.tallaro.android.secretaries.entity.AreaEntityDao;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntityDao;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntityDao;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntityDao;
import me.tallaro.im.entity.CrowdIdEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the older program's database: creates its tables and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper; raising it makes Android call onUpgrade on a database of a lower
     * version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * The create list, the drop list and the registerDaoClass list must name the same DAOs:
     * DaoSession looks each DAO up in the config map, and one never registered yields null there
     * and makes the session constructor fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AddressBookEntityDao.createTable(db, ifNotExists);
        UsedContactEntityDao.createTable(db, ifNotExists);
        ContactEntityDao.createTable(db, ifNotExists);
        DeptmentListEntityDao.createTable(db, ifNotExists);
        DeptmentMemberEntityDao.createTable(db, ifNotExists);
        AreaEntityDao.createTable(db, ifNotExists);
        CrowdIdEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AddressBookEntityDao.dropTable(db, ifExists);
        UsedContactEntityDao.dropTable(db, ifExists);
        ContactEntityDao.dropTable(db, ifExists);
        DeptmentListEntityDao.dropTable(db, ifExists);
        DeptmentMemberEntityDao.dropTable(db, ifExists);
        AreaEntityDao.dropTable(db, ifExists);
        CrowdIdEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface, then continues in the
        // other constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddressBookEntityDao.class);
        registerDaoClass(UsedContactEntityDao.class);
        registerDaoClass(ContactEntityDao.class);
        registerDaoClass(DeptmentListEntityDao.class);
        registerDaoClass(DeptmentMemberEntityDao.class);
        registerDaoClass(AreaEntityDao.class);
        registerDaoClass(CrowdIdEntityDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so a row read twice in one session
        // gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first made.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false because the database has just been made, so no table can exist yet.
            createAllTables(db, false);
        }
    }

    /**
     * On a schema change drops all tables and makes them again: the data are the server's and
     * are fetched again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row is lost on a version change; ifExists true keeps a missing table from
            // failing the drop, and the tables are then made again, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
