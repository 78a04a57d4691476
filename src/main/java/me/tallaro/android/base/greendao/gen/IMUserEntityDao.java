/*
 * Maps IMUserEntity objects to rows of one SQLite table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity's six fields into a statement, and the readEntity
 * methods rebuild an entity from a cursor. All of them share one column order: id first, then
 * imUserId, logo, phone, realName and nickName. A new column must take the same position in
 * Properties, the CREATE statement, both bindValues and both readers.
 */
package me.tallaro.android.base.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import me.tallaro.android.base.entity.contact.IMUserEntity;

/** 
 * DAO for table "IMUSER_ENTITY".
*/
public class IMUserEntityDao extends AbstractDao<IMUserEntity, Long> {

    public static final String TABLENAME = "IMUSER_ENTITY";

    /**
     * Properties of entity IMUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column index in cursors. Bind indexes are one higher,
         * because SQL parameters count from 1.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property imUserId = new Property(1, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property realName = new Property(4, String.class, "realName", false, "REAL_NAME");
        public final static Property nickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
    }


    public IMUserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public IMUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. OpenHelper.onCreate passes
        // false, so there an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid; the other five columns are
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IM_USER_ID\" TEXT," + // 1: imUserId
                "\"LOGO\" TEXT," + // 2: logo
                "\"PHONE\" TEXT," + // 3: phone
                "\"REAL_NAME\" TEXT," + // 4: realName
                "\"NICK_NAME\" TEXT);"); // 5: nickName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMUSER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUserEntity entity) {
        // The statement is reused, and a null field skips its bind. Without this clear, that
        // parameter would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        // The id is a primitive long, so it is always bound; an entity whose id was never set is
        // stored with _id 0.
        stmt.bindLong(1, entity.getId());
 
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(2, imUserId);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
    }

    /**
     * Same bindings for the platform statement type; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUserEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(2, imUserId);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, 0 for a plain query
        // on this table.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public IMUserEntity readEntity(Cursor cursor, int offset) {
        // With offset 6, for example, columns 6 to 11 are read. The isNull checks keep a SQL NULL
        // as a Java null.
        IMUserEntity entity = new IMUserEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // realName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // nickName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMUserEntity entity, int offset) {
        // Overwrites every field of an existing instance in place instead of allocating a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setImUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IMUserEntity entity, long rowId) {
        // Because _id aliases the rowid, the rowId from an insert equals the stored id and is
        // copied back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IMUserEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMUserEntity entity) {
        // Every call throws, so callers cannot use hasKey to choose between insert and update for
        // this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
