/*
 * Maps UsedContactEntity to a SQLite table through greenDAO, with the phone as the String primary
 * key. createTable and dropTable manage the table. bindValues copies entity fields into a
 * statement by positions 1 to 4, and readKey and both readEntity forms read the columns back from
 * a cursor at offsets 0 to 3 in the same order. Since the key is the phone and not a generated row
 * id, updateKeyAfterInsert keeps the phone and ignores the row id.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USED_CONTACT_ENTITY", keyed by PHONE.
 */
public class UsedContactEntityDao extends AbstractDao<UsedContactEntity, String> {

    public static final String TABLENAME = "USED_CONTACT_ENTITY";

    /**
     * Property ordinals 0 to 3 match the cursor offsets in readEntity, and plus one they match the
     * bind positions in bindValues; moving a column means changing all three places.
     */
    public static class Properties {
        public final static Property Phone = new Property(0, String.class, "phone", true, "PHONE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
    }

    public UsedContactEntityDao(DaoConfig config) {
        super(config);
    }

    public UsedContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PHONE is the primary key, so a plain insert of a phone already stored violates the key;
        // the other three columns are TEXT with no constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"USED_CONTACT_ENTITY\" (" +
                "\"PHONE\" TEXT PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"TYPE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USED_CONTACT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsedContactEntity entity) {
        // Clearing first matters because null fields are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot; after clearing, a
        // skipped slot binds as SQL NULL.
        stmt.clearBindings();
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(1, phone);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsedContactEntity entity) {
        // Same binding as the DatabaseStatement form, for the raw SQLiteStatement path; the two
        // bodies have to stay identical.
        stmt.clearBindings();
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(1, phone);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Yields the PHONE string at offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UsedContactEntity readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a wider cursor row; each NULL
        // column becomes a null field.
        return new UsedContactEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, UsedContactEntity entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor
        // form.
        entity.setPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(UsedContactEntity entity, long rowId) {
        // The key is the phone the entity already carries, so the SQLite rowId is not used.
        return entity.getPhone();
    }

    @Override
    public String getKey(UsedContactEntity entity) {
        return entity != null ? entity.getPhone() : null;
    }

    @Override
    public boolean hasKey(UsedContactEntity entity) {
        // An entity with a null phone counts as having no key.
        return entity.getPhone() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on stored rows, which are matched by PHONE.
        return true;
    }
}
