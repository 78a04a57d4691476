/*
 * Maps AreaEntity to a five-column table of nullable TEXT for greenDAO. bindValues writes the
 * fields into statements at parameters 1–5, and readEntity reads them back from a cursor, starting
 * at a given offset, in the same ID, CODE, NAME, PARENT_ID, TYPE order. The key-related overrides
 * return null or false throughout, matching the keyless table.
 */
package me.tallaro.android.secretaries.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import me.tallaro.android.secretaries.contact.friends.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_ENTITY". The table has no key: an id may stand twice (a city and its
 * county of the same id), so rows are only inserted, queried and deleted.
 */
public class AreaEntityDao extends AbstractDao<AreaEntity, Void> {

    public static final String TABLENAME = "AREA_ENTITY";

    public static class Properties {
        /**
         * The first argument is the column's position, which bindValues and readEntity rely on;
         * false marks that no column is the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    }

    public AreaEntityDao(DaoConfig config) {
        super(config);
    }

    public AreaEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_ENTITY\" (" +
                "\"ID\" TEXT," +
                "\"CODE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"PARENT_ID\" TEXT," +
                "\"TYPE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_ENTITY\"");
    }

    /**
     * A null value is left unbound, which SQLite treats as NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaEntity entity) {
        // Statements are reused between rows, so clearing first keeps a null field from inheriting
        // the previous entity's value.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getCode());
        bindString(stmt, 3, entity.getName());
        bindString(stmt, 4, entity.getParentId());
        bindString(stmt, 5, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaEntity entity) {
        stmt.clearBindings();
        String[] values = {entity.getId(), entity.getCode(), entity.getName(), entity.getParentId(), entity.getType()};
        // SQLite parameters count from 1, hence i + 1; the element order here must match the
        // column order of createTable.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    private static String readString(Cursor cursor, int index) {
        // Checked first so that a NULL column comes back as null for every field.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public AreaEntity readEntity(Cursor cursor, int offset) {
        // The offset is where this table's columns start in the cursor; with offset 0, columns 0
        // to 4 fill id through type.
        return new AreaEntity(
                readString(cursor, offset),
                readString(cursor, offset + 1),
                readString(cursor, offset + 2),
                readString(cursor, offset + 3),
                readString(cursor, offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, AreaEntity entity, int offset) {
        entity.setId(readString(cursor, offset));
        entity.setCode(readString(cursor, offset + 1));
        entity.setName(readString(cursor, offset + 2));
        entity.setParentId(readString(cursor, offset + 3));
        entity.setType(readString(cursor, offset + 4));
    }

    @Override
    protected final Void updateKeyAfterInsert(AreaEntity entity, long rowId) {
        // Rowids are not copied onto the entity, which has no key field.
        return null;
    }

    @Override
    public Void getKey(AreaEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(AreaEntity entity) {
        // Always false, since no AreaEntity carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
