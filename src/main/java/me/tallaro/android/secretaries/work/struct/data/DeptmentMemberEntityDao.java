/*
 * Maps DeptmentMemberEntity to its SQLite table through greenDAO's AbstractDao. Each Property's
 * ordinal is the cursor offset readEntity uses and one less than the bind index bindValues uses.
 * So the Properties list, the CREATE TABLE column order, both bindValues overloads and both
 * readEntity methods must stay in step. The ID column is the key: readKey and getKey read it, and
 * updateKeyAfterInsert writes the SQLite rowid back after an insert.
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
 * DAO for table "DEPTMENT_MEMBER_ENTITY", keyed by ID.
 */
public class DeptmentMemberEntityDao extends AbstractDao<DeptmentMemberEntity, Long> {

    public static final String TABLENAME = "DEPTMENT_MEMBER_ENTITY";

    public static class Properties {
        /**
         * Ordinal 0, flagged as primary key; its column name ID matches the INTEGER PRIMARY KEY in
         * createTable.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
        public final static Property Job = new Property(4, String.class, "job", false, "JOB");
        public final static Property Proportion = new Property(5, int.class, "proportion", false, "PROPORTION");
        public final static Property DepartRole = new Property(6, int.class, "departRole", false, "DEPART_ROLE");
        public final static Property Mobilephone = new Property(7, String.class, "mobilephone", false, "MOBILEPHONE");
        public final static Property DepartmentId = new Property(8, long.class, "departmentId", false, "DEPARTMENT_ID");
    }

    public DeptmentMemberEntityDao(DaoConfig config) {
        super(config);
    }

    public DeptmentMemberEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing when the table already exists instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The int and long fields are declared NOT NULL because they are primitives and can't hold
        // null; the String columns stay nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPTMENT_MEMBER_ENTITY\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"USER_ID\" TEXT," +
                "\"ICON\" TEXT," +
                "\"REAL_NAME\" TEXT," +
                "\"JOB\" TEXT," +
                "\"PROPORTION\" INTEGER NOT NULL," +
                "\"DEPART_ROLE\" INTEGER NOT NULL," +
                "\"MOBILEPHONE\" TEXT," +
                "\"DEPARTMENT_ID\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists true, a missing table is not an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPTMENT_MEMBER_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeptmentMemberEntity entity) {
        // Null strings are skipped rather than bound, so bindings must be cleared first. Otherwise
        // a reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        // Bind indexes start at 1, so property ordinal n goes to index n + 1; for example Job,
        // ordinal 4, binds at 5.
        stmt.bindLong(1, entity.getId());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(5, job);
        }
        stmt.bindLong(6, entity.getProportion());
        stmt.bindLong(7, entity.getDepartRole());
        String mobilephone = entity.getMobilephone();
        if (mobilephone != null) {
            stmt.bindString(8, mobilephone);
        }
        stmt.bindLong(9, entity.getDepartmentId());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement; the
     * two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeptmentMemberEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(5, job);
        }
        stmt.bindLong(6, entity.getProportion());
        stmt.bindLong(7, entity.getDepartRole());
        String mobilephone = entity.getMobilephone();
        if (mobilephone != null) {
            stmt.bindString(8, mobilephone);
        }
        stmt.bindLong(9, entity.getDepartmentId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; a NULL ID gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeptmentMemberEntity readEntity(Cursor cursor, int offset) {
        // String columns are checked for NULL. The numeric columns are read directly because the
        // table holds no NULL in them: ID is the integer primary key and the others are NOT NULL.
        return new DeptmentMemberEntity(
                cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getLong(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, DeptmentMemberEntity entity, int offset) {
        // Fills an existing object in place, column by column, in the same order as the
        // constructor-based overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJob(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProportion(cursor.getInt(offset + 5));
        entity.setDepartRole(cursor.getInt(offset + 6));
        entity.setMobilephone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDepartmentId(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeptmentMemberEntity entity, long rowId) {
        // ID is declared INTEGER PRIMARY KEY, so SQLite's rowid is that column; copying it into
        // the entity keeps the object in line with its stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeptmentMemberEntity entity) {
        // Boxes the primitive id; only a null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeptmentMemberEntity entity) {
        // Always true because id is a primitive long, so every entity is treated as already keyed.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that entity objects may be changed in place, as updateKeyAfterInsert and
        // the three-argument readEntity do.
        return true;
    }
}
