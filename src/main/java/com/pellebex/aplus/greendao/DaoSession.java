/*
 * Holds one greenDAO DAO per entity type (KNPointDb, ListBeanDb, LoginBeanDb, SignBeanDb) over a
 * shared database, all created together in the constructor. Each DAO gets its own copy of the
 * config that was passed in, with an identity scope of the requested type. Each DAO is registered
 * under its entity class so that the base session's generic calls reach it. The getters return
 * these same instances, and clear() empties all four identity scopes.
 */
package com.pellebex.aplus.greendao;

import com.pellebex.aplus.databean.KNPointDb;
import com.pellebex.aplus.databean.ListBeanDb;
import com.pellebex.aplus.databean.LoginBeanDb;
import com.pellebex.aplus.databean.SignBeanDb;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

  
    /**
     * Per-session copies of the configs; they own the identity scopes that clear() empties.
     */
    private final DaoConfig KNPointDbDaoConfig;
    private final DaoConfig ListBeanDbDaoConfig;
    private final DaoConfig LoginBeanDbDaoConfig;
    private final DaoConfig signBeanDbDaoConfig;


    private final KNPointDbDao KNPointDbDao;
    private final ListBeanDbDao ListBeanDbDao;
    private final LoginBeanDbDao LoginBeanDbDao;
    private final SignBeanDbDao signBeanDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
        DaoConfig>daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line private to this session instead
        // of storing it in the shared map's config. If the map has no entry for one of the four
        // DAO classes, construction fails here.
        KNPointDbDaoConfig = daoConfigMap.get(KNPointDbDao.class).clone();
        KNPointDbDaoConfig.initIdentityScope(type);

        ListBeanDbDaoConfig = daoConfigMap.get(ListBeanDbDao.class).clone();
        ListBeanDbDaoConfig.initIdentityScope(type);

        LoginBeanDbDaoConfig = daoConfigMap.get(LoginBeanDbDao.class).clone();
        LoginBeanDbDaoConfig.initIdentityScope(type);

        signBeanDbDaoConfig = daoConfigMap.get(SignBeanDbDao.class).clone();
        signBeanDbDaoConfig.initIdentityScope(type);


        // The DAOs are built only after their configs have identity scopes, so each one caches
        // entities from its first use.
        KNPointDbDao = new KNPointDbDao(KNPointDbDaoConfig, this);
        ListBeanDbDao = new ListBeanDbDao(ListBeanDbDaoConfig, this);
        LoginBeanDbDao = new LoginBeanDbDao(LoginBeanDbDaoConfig, this);
        signBeanDbDao = new SignBeanDbDao(signBeanDbDaoConfig, this);

        // registerDao maps each entity class to its DAO, so inherited session calls such as insert
        // or load on a KNPointDb object go to KNPointDbDao.
        registerDao(KNPointDb.class, KNPointDbDao);
        registerDao(ListBeanDb.class, ListBeanDbDao);
        registerDao(LoginBeanDb.class, LoginBeanDbDao);
        registerDao(SignBeanDb.class, signBeanDbDao);
    }
    
    /**
     * After this, loads build entities fresh from the database instead of returning cached
     * instances. Stored rows themselves are not touched.
     */
    public void clear() {
        KNPointDbDaoConfig.clearIdentityScope();
        ListBeanDbDaoConfig.clearIdentityScope();
        LoginBeanDbDaoConfig.clearIdentityScope();
        signBeanDbDaoConfig.clearIdentityScope();
    }

    public KNPointDbDao getKNPointDbDao() {
        return KNPointDbDao;
    }

    public ListBeanDbDao getListBeanDbDao() {
        return ListBeanDbDao;
    }

    public LoginBeanDbDao getLoginBeanDbDao() {
        return LoginBeanDbDao;
    }

    public SignBeanDbDao getSignBeanDbDao() {
        return signBeanDbDao;
    }

}
