/*
 * Holds one DAO per table for a single session. The constructor takes the config map built by
 * DaoMaster, gives each DAO its own copy of its config with the chosen identity scope, and
 * registers each DAO under its entity class so the generic session methods can send an entity to
 * its DAO. The getters hand out these same DAO instances for the life of the session.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import java.util.Map;

import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.entity.AreaEntityDao;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntityDao;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntityDao;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntityDao;
import me.tallaro.im.entity.CrowdIdEntity;
import me.tallaro.im.entity.CrowdIdEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session on the older program's database, one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor, so every getter call returns the same DAO while the
     * session lives.
     */
    private final AddressBookEntityDao addressBookEntityDao;
    private final UsedContactEntityDao usedContactEntityDao;
    private final ContactEntityDao contactEntityDao;
    private final DeptmentListEntityDao deptmentListEntityDao;
    private final DeptmentMemberEntityDao deptmentMemberEntityDao;
    private final AreaEntityDao areaEntityDao;
    private final CrowdIdEntityDao crowdIdEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO receives this session as its owner.
        addressBookEntityDao = new AddressBookEntityDao(config(daoConfigMap, AddressBookEntityDao.class, type), this);
        usedContactEntityDao = new UsedContactEntityDao(config(daoConfigMap, UsedContactEntityDao.class, type), this);
        contactEntityDao = new ContactEntityDao(config(daoConfigMap, ContactEntityDao.class, type), this);
        deptmentListEntityDao = new DeptmentListEntityDao(config(daoConfigMap, DeptmentListEntityDao.class, type), this);
        deptmentMemberEntityDao = new DeptmentMemberEntityDao(config(daoConfigMap, DeptmentMemberEntityDao.class, type), this);
        areaEntityDao = new AreaEntityDao(config(daoConfigMap, AreaEntityDao.class, type), this);
        crowdIdEntityDao = new CrowdIdEntityDao(config(daoConfigMap, CrowdIdEntityDao.class, type), this);

        // Maps each entity class to its DAO, which lets AbstractDaoSession methods such as insert
        // or load take an entity or a class and find the DAO; an entity type left out here cannot
        // go through them.
        registerDao(AddressBookEntity.class, addressBookEntityDao);
        registerDao(UsedContactEntity.class, usedContactEntityDao);
        registerDao(ContactEntity.class, contactEntityDao);
        registerDao(DeptmentListEntity.class, deptmentListEntityDao);
        registerDao(DeptmentMemberEntity.class, deptmentMemberEntityDao);
        registerDao(AreaEntity.class, areaEntityDao);
        registerDao(CrowdIdEntity.class, crowdIdEntityDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The clone keeps this session's identity scope apart from other sessions made from the
        // same master; without it they would share one cache. map.get gives null for a DAO that
        // DaoMaster never registered, and clone then throws NullPointerException.
        DaoConfig config = map.get(daoClass).clone();
        // Builds the cache the type asks for: Session keeps one per DAO, None keeps none.
        config.initIdentityScope(type);
        return config;
    }

    public AddressBookEntityDao getAddressBookEntityDao() {
        return addressBookEntityDao;
    }

    public UsedContactEntityDao getUsedContactEntityDao() {
        return usedContactEntityDao;
    }

    public ContactEntityDao getContactEntityDao() {
        return contactEntityDao;
    }

    public DeptmentListEntityDao getDeptmentListEntityDao() {
        return deptmentListEntityDao;
    }

    public DeptmentMemberEntityDao getDeptmentMemberEntityDao() {
        return deptmentMemberEntityDao;
    }

    public AreaEntityDao getAreaEntityDao() {
        return areaEntityDao;
    }

    public CrowdIdEntityDao getCrowdIdEntityDao() {
        return crowdIdEntityDao;
    }
}
