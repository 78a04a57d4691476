/*
 * Maps CrowdIdEntity to the CROWD_ID_ENTITY table for greenDAO: the schema helpers create and drop
 * the table, bindValues writes an entity's fields into an insert or update statement, and readKey
 * and readEntity rebuild entities from cursor rows. Both directions share one column order, id,
 * tribe id, name, icon, type, which Properties records; a change to a column must be made in the
 * table SQL, the bindings and the readers together.
 */
package me.tallaro.im.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import me.tallaro.android.secretaries.contact.friends.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CROWD_ID_ENTITY".
*/
public class CrowdIdEntityDao extends AbstractDao<CrowdIdEntity, Long> {

    public static final String TABLENAME = "CROWD_ID_ENTITY";

    /**
     * Properties of entity CrowdIdEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, used as the cursor index; _id is the key
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TribeId = new Property(1, long.class, "tribeId", false, "TRIBE_ID");
        public final static Property CrowdName = new Property(2, String.class, "crowdName", false, "CROWD_NAME");
        public final static Property CrowdIcon = new Property(3, String.class, "crowdIcon", false, "CROWD_ICON");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    }


    public CrowdIdEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CrowdIdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true lets the call run on a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CROWD_ID_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TRIBE_ID\" INTEGER NOT NULL ," + // 1: tribeId
                "\"CROWD_NAME\" TEXT," + // 2: crowdName
                "\"CROWD_ICON\" TEXT," + // 3: crowdIcon
                "\"TYPE\" TEXT);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CROWD_ID_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrowdIdEntity entity) {
        // The statement is reused between rows, so bindings are cleared first; a null field is
        // then skipped and its parameter stays NULL instead of holding the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above each Properties position.
            stmt.bindLong(1, id);
        }
        // A primitive, so it is always bound, matching the column's NOT NULL.
        stmt.bindLong(2, entity.getTribeId());
 
        String crowdName = entity.getCrowdName();
        if (crowdName != null) {
            stmt.bindString(3, crowdName);
        }
 
        String crowdIcon = entity.getCrowdIcon();
        if (crowdIcon != null) {
            stmt.bindString(4, crowdIcon);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrowdIdEntity entity) {
        // Same bindings as the version above, for the platform statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTribeId());
 
        String crowdName = entity.getCrowdName();
        if (crowdName != null) {
            stmt.bindString(3, crowdName);
        }
 
        String crowdIcon = entity.getCrowdIcon();
        if (crowdIcon != null) {
            stmt.bindString(4, crowdIcon);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CrowdIdEntity readEntity(Cursor cursor, int offset) {
        CrowdIdEntity entity = new CrowdIdEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // tribeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // crowdName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // crowdIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CrowdIdEntity entity, int offset) {
        // Refills an existing entity in the same column order, so a reused object takes every
        // field, nulls included, from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTribeId(cursor.getLong(offset + 1));
        entity.setCrowdName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCrowdIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CrowdIdEntity entity, long rowId) {
        // With _id an INTEGER PRIMARY KEY, SQLite's row id is the key, so an entity inserted with
        // a null id gets it here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CrowdIdEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrowdIdEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows by key.
        return true;
    }
    
}
