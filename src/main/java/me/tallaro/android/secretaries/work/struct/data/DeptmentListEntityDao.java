/*
 * Maps DeptmentListEntity to the SQLite table DEPTMENT_LIST_ENTITY through greenDAO. Properties
 * gives each column an ordinal, which equals the bind index minus one and the cursor offset used
 * when reading, and createTable defines the columns in that same order. The id doubles as the row
 * key, so saving writes the entity's own id rather than having SQLite pick one. Only id, name,
 * level and parentId are stored; members, tag and isSelected are not columns. attachEntity hands
 * each loaded entity the session it needs to fetch its members.
 */
package me.tallaro.android.secretaries.work.struct.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import me.tallaro.android.secretaries.contact.friends.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEPTMENT_LIST_ENTITY", keyed by ID.
 */
public class DeptmentListEntityDao extends AbstractDao<DeptmentListEntity, Long> {

    public static final String TABLENAME = "DEPTMENT_LIST_ENTITY";

    public static class Properties {
        /**
         * Ordinal 0 and the primary key; readKey, getKey and updateKeyAfterInsert all work on this
         * column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property DepartmentName = new Property(1, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property Level = new Property(2, int.class, "level", false, "LEVEL");
        public final static Property ParentId = new Property(3, long.class, "parentId", false, "PARENT_ID");
    }

    public DeptmentListEntityDao(DaoConfig config) {
        super(config);
    }

    public DeptmentListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LEVEL and PARENT_ID are NOT NULL because their fields are primitives and are always
        // bound, while DEPARTMENT_NAME may be NULL. ID INTEGER PRIMARY KEY makes the id SQLite's
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPTMENT_LIST_ENTITY\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"DEPARTMENT_NAME\" TEXT," +
                "\"LEVEL\" INTEGER NOT NULL," +
                "\"PARENT_ID\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPTMENT_LIST_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeptmentListEntity entity) {
        // Clearing comes first because statements are reused. A null name skips index 2, which
        // then stays NULL instead of keeping the previous entity's name.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(2, departmentName);
        }
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getParentId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeptmentListEntity entity) {
        // The same binding as the DatabaseStatement version, for the platform statement type; the
        // two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(2, departmentName);
        }
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getParentId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, so a row read without an id yields no key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeptmentListEntity readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the row. The offset lets the columns start after others in a
        // wider cursor; for example, with offset 4 the name is read from column 5.
        return new DeptmentListEntity(
                cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, DeptmentListEntity entity, int offset) {
        // Refreshes an existing entity in place from the same columns, leaving its members, tag
        // and isSelected untouched.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDepartmentName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setParentId(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeptmentListEntity entity, long rowId) {
        // Because ID is the rowid, rowId equals the id that was stored; for example, an entity
        // saved with id 42 gets 42 back.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeptmentListEntity entity) {
        // getId returns a primitive long, so any non-null entity yields a key, 0 included.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeptmentListEntity entity) {
        // Always true, because the primitive id can never be absent; an entity whose id was never
        // set is stored under key 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(DeptmentListEntity entity) {
        super.attachEntity(entity);
        // Without this session, getMemberEntities could not query the member table and would keep
        // returning null until the members are set.
        entity.setDaoSession((DaoSession) session);
    }
}
