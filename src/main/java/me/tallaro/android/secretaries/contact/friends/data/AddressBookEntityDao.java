/*
 * Maps AddressBookEntity to the ADDRESS_BOOK_ENTITY SQLite table for greenDAO. It creates and
 * drops the table, binds an entity's thirteen fields to statement parameters, and rebuilds
 * entities from cursor rows. Each Property ordinal is the column's position, each bind index is
 * that ordinal plus one, and each cursor read uses offset plus the ordinal. These three places
 * must stay in step with the column order in createTable. The id doubles as the row key: an insert
 * writes it back from the row id, and getKey reads it.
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
 * DAO for table "ADDRESS_BOOK_ENTITY".
*/
public class AddressBookEntityDao extends AbstractDao<AddressBookEntity, Long> {
	
    public static final String TABLENAME = "ADDRESS_BOOK_ENTITY";

    /**
	 * Properties of entity AddressBookEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
    public static class Properties {
    	/**
    	 * Ordinal 0 and the only primary key, mapped to the "_id" column.
    	 */
    	public final static Property Id = new Property(0, long.class, "id", true, "_id");
    	public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
    	public final static Property LinkmanUserId = new Property(2, long.class, "linkmanUserId", false, "LINKMAN_USER_ID");
    	public final static Property LinkmanUserPhone = new Property(3, String.class, "linkmanUserPhone", false, "LINKMAN_USER_PHONE");
    	public final static Property LinkmanIcon = new Property(4, String.class, "linkmanIcon", false, "LINKMAN_ICON");
    	public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
    	public final static Property FirstLetter = new Property(6, String.class, "firstLetter", false, "FIRST_LETTER");
    	public final static Property DicussionId = new Property(7, long.class, "dicussionId", false, "DICUSSION_ID");
    	/**
    	 * Example: ParentId has ordinal 8, so it is bound at parameter 9 and read at cursor offset
    	 * + 8. getAddressBookList queries on this property.
    	 */
    	public final static Property ParentId = new Property(8, long.class, "parentId", false, "PARENT_ID");
    	public final static Property GroupsName = new Property(9, String.class, "groupsName", false, "GROUPS_NAME");
    	public final static Property IsDefaultGroup = new Property(10, String.class, "isDefaultGroup", false, "IS_DEFAULT_GROUP");
    	public final static Property OnlineCounts = new Property(11, long.class, "onlineCounts", false, "ONLINE_COUNTS");
    	public final static Property PersonCounts = new Property(12, int.class, "personCounts", false, "PERSON_COUNTS");
    };


    public AddressBookEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AddressBookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so a call on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive long and int fields become INTEGER NOT NULL, and Strings become nullable TEXT.
        // "_id" is declared INTEGER PRIMARY KEY, so SQLite treats it as the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BOOK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"LINKMAN_USER_ID\" INTEGER NOT NULL ," + // 2: linkmanUserId
                "\"LINKMAN_USER_PHONE\" TEXT," + // 3: linkmanUserPhone
                "\"LINKMAN_ICON\" TEXT," + // 4: linkmanIcon
                "\"REMARK\" TEXT," + // 5: remark
                "\"FIRST_LETTER\" TEXT," + // 6: firstLetter
                "\"DICUSSION_ID\" INTEGER NOT NULL ," + // 7: dicussionId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 8: parentId
                "\"GROUPS_NAME\" TEXT," + // 9: groupsName
                "\"IS_DEFAULT_GROUP\" TEXT," + // 10: isDefaultGroup
                "\"ONLINE_COUNTS\" INTEGER NOT NULL ," + // 11: onlineCounts
                "\"PERSON_COUNTS\" INTEGER NOT NULL );"); // 12: personCounts
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BOOK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBookEntity entity) {
        // Clearing first matters because null strings are skipped below. An unbound parameter then
        // counts as NULL instead of keeping a value from the previous entity.
        stmt.clearBindings();
 
        // Parameter indexes start at 1, one above the Property ordinal.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getLinkmanUserId());
 
        // This goes through the getter, so the stored phone number is the one
        // PhoneFormatUtils.format returns.
        String linkmanUserPhone = entity.getLinkmanUserPhone();
        if (linkmanUserPhone != null) {
            stmt.bindString(4, linkmanUserPhone);
        }
 
        String linkmanIcon = entity.getLinkmanIcon();
        if (linkmanIcon != null) {
            stmt.bindString(5, linkmanIcon);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(7, firstLetter);
        }
        // Long and int fields have no null state and are always bound.
        stmt.bindLong(8, entity.getDicussionId());
        stmt.bindLong(9, entity.getParentId());
 
        String groupsName = entity.getGroupsName();
        if (groupsName != null) {
            stmt.bindString(10, groupsName);
        }
 
        String isDefaultGroup = entity.getIsDefaultGroup();
        if (isDefaultGroup != null) {
            stmt.bindString(11, isDefaultGroup);
        }
        stmt.bindLong(12, entity.getOnlineCounts());
        // personCounts is an int, widened to long for binding.
        stmt.bindLong(13, entity.getPersonCounts());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBookEntity entity) {
        // Uses the same mapping as the DatabaseStatement version, but for the platform
        // SQLiteStatement type. A change to one must be made in both.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getLinkmanUserId());
 
        String linkmanUserPhone = entity.getLinkmanUserPhone();
        if (linkmanUserPhone != null) {
            stmt.bindString(4, linkmanUserPhone);
        }
 
        String linkmanIcon = entity.getLinkmanIcon();
        if (linkmanIcon != null) {
            stmt.bindString(5, linkmanIcon);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(7, firstLetter);
        }
        stmt.bindLong(8, entity.getDicussionId());
        stmt.bindLong(9, entity.getParentId());
 
        String groupsName = entity.getGroupsName();
        if (groupsName != null) {
            stmt.bindString(10, groupsName);
        }
 
        String isDefaultGroup = entity.getIsDefaultGroup();
        if (isDefaultGroup != null) {
            stmt.bindString(11, isDefaultGroup);
        }
        stmt.bindLong(12, entity.getOnlineCounts());
        stmt.bindLong(13, entity.getPersonCounts());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the "_id" column, at the start of the entity's columns in the cursor.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AddressBookEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from a row. TEXT columns are checked with isNull so that SQL NULL
        // becomes null. INTEGER columns are read directly, since the table marks them NOT NULL.
        // addressBookList is not read here.
        AddressBookEntity entity = new AddressBookEntity( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // linkmanUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // linkmanUserPhone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // linkmanIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstLetter
            cursor.getLong(offset + 7), // dicussionId
            cursor.getLong(offset + 8), // parentId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groupsName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // isDefaultGroup
            cursor.getLong(offset + 11), // onlineCounts
            cursor.getInt(offset + 12) // personCounts
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AddressBookEntity entity, int offset) {
        // Refills an existing instance in place using the same column mapping. addressBookList
        // keeps whatever it held.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setLinkmanUserId(cursor.getLong(offset + 2));
        // The column holds the number in the form getLinkmanUserPhone returned when it was bound.
        entity.setLinkmanUserPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkmanIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstLetter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDicussionId(cursor.getLong(offset + 7));
        entity.setParentId(cursor.getLong(offset + 8));
        entity.setGroupsName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDefaultGroup(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOnlineCounts(cursor.getLong(offset + 11));
        entity.setPersonCounts(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AddressBookEntity entity, long rowId) {
        // After an insert, the id is set to the new SQLite row id, which "_id" aliases, so the
        // entity and the row share one key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AddressBookEntity entity) {
        // A null entity yields null. Otherwise the id is boxed, so an id of 0 is returned as key
        // 0, never as null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AddressBookEntity entity) {
        // Always throws UnsupportedOperationException, so any path that calls this for this DAO
        // fails.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
