/*
 * Holds one IMUserEntityDao bound to a database and an identity scope. DaoMaster.newSession builds
 * it from the master's config map.
 */
package me.tallaro.android.base.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import me.tallaro.android.base.entity.contact.IMUserEntity;

/**
 * Session on the main program's database, one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig imUserEntityDaoConfig;

    private final IMUserEntityDao imUserEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope, its cache of loaded entities
        // by key, is not shared with other sessions.
        imUserEntityDaoConfig = daoConfigMap.get(IMUserEntityDao.class).clone();
        imUserEntityDaoConfig.initIdentityScope(type);

        imUserEntityDao = new IMUserEntityDao(imUserEntityDaoConfig, this);

        registerDao(IMUserEntity.class, imUserEntityDao);
    }
    
    /**
     * Empties that cache, so later loads read rows again instead of returning cached objects.
     */
    public void clear() {
        imUserEntityDaoConfig.clearIdentityScope();
    }

    public IMUserEntityDao getImUserEntityDao() {
        return imUserEntityDao;
    }

}
