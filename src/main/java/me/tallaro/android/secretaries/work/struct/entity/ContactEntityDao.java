/*
 * Maps ContactEntity objects to rows of the CONTACT_ENTITY SQLite table through greenDAO's
 * AbstractDao, with the phone string as primary key. createTable and dropTable manage the schema.
 * The bindValues overloads write an entity's five fields into insert or update statements in
 * column order, and readEntity and readKey read them back from a cursor, starting at a given
 * column offset. The column order in Properties, the CREATE TABLE text, the bind indices and the
 * cursor offsets must all agree, so a new column has to go in the same position in each.
 */
package me.tallaro.android.secretaries.work.struct.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import me.tallaro.android.secretaries.contact.friends.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT_ENTITY".
*/
public class ContactEntityDao extends AbstractDao<ContactEntity, String> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "CONTACT_ENTITY";

    /**
     * Properties of entity ContactEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which readEntity uses as the cursor
         * offset; Phone is the only one flagged true, which marks it as the primary key.
         */
        public final static Property Tag = new Property(0, int.class, "tag", false, "TAG");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", true, "PHONE");
        public final static Property FirstLetter = new Property(3, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property Version = new Property(4, int.class, "version", false, "VERSION");
    }


    public ContactEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_ENTITY\" (" +
                "\"TAG\" INTEGER NOT NULL ," + // 0: tag
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 2: phone
                "\"FIRST_LETTER\" TEXT," + // 3: firstLetter
                "\"VERSION\" INTEGER NOT NULL );"); // 4: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactEntity entity) {
        // Null name, phone or firstLetter are left unbound, and an unbound parameter reads as SQL
        // NULL; without clearing first, a value from an entity bound earlier to the same statement
        // would stay in place.
        stmt.clearBindings();
        // Parameter indices are 1-based and follow column order: 1 TAG, 2 NAME, 3 PHONE, 4
        // FIRST_LETTER, 5 VERSION.
        stmt.bindLong(1, entity.getTag());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(4, firstLetter);
        }
        stmt.bindLong(5, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        // Same binding as the DatabaseStatement overload but for a plain Android SQLiteStatement;
        // the two must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTag());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(4, firstLetter);
        }
        stmt.bindLong(5, entity.getVersion());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // PHONE is the third column, so the key sits at offset + 2; with offset 0 that is column
        // index 2.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from five consecutive columns starting at offset and turns SQL NULL
        // text into Java null; tag and version are read directly because their columns are NOT
        // NULL.
        ContactEntity entity = new ContactEntity(
            cursor.getInt(offset + 0), // tag
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstLetter
            cursor.getInt(offset + 4) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // Overwrites each field of an existing entity in place, using the same column positions as
        // the constructing overload.
        entity.setTag(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstLetter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // The key is the phone string, not the SQLite row id, so the entity's own phone is
        // returned and rowId is ignored.
        return entity.getPhone();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ContactEntity entity) {
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ContactEntity entity) {
        return entity.getPhone() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO issue updates for existing rows matched by phone.
        return true;
    }
    
}
