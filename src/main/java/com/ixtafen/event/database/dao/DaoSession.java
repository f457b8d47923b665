/*
 * Builds one DAO per entity from the configs that DaoMaster registered. Each config is cloned
 * before its identity scope is set, so several sessions from one master keep separate entity
 * caches. clear() empties those caches, and the getters hand out the DAOs.
 */
package com.ixtafen.event.database.dao;

import com.ixtafen.event.database.model.Event;
import com.ixtafen.event.database.model.EventParam;
import com.ixtafen.event.database.model.UserProperty;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the event database, holding one DAO per entity, written as greenDAO's generator
 * makes it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventDaoConfig;
    private final DaoConfig eventParamDaoConfig;
    private final DaoConfig userPropertyDaoConfig;

    private final EventDao eventDao;
    private final EventParamDao eventParamDao;
    private final UserPropertyDao userPropertyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Without clone, initIdentityScope would change the master's shared config, and every
        // session would share one cache.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        eventParamDaoConfig = daoConfigMap.get(EventParamDao.class).clone();
        eventParamDaoConfig.initIdentityScope(type);

        userPropertyDaoConfig = daoConfigMap.get(UserPropertyDao.class).clone();
        userPropertyDaoConfig.initIdentityScope(type);

        // The DAOs are built after initIdentityScope because each DAO takes its scope from the
        // config when it is constructed.
        eventDao = new EventDao(eventDaoConfig, this);
        eventParamDao = new EventParamDao(eventParamDaoConfig, this);
        userPropertyDao = new UserPropertyDao(userPropertyDaoConfig, this);

        // Lets the base session's generic insert, load and delete methods find the right DAO from
        // an entity's class.
        registerDao(Event.class, eventDao);
        registerDao(EventParam.class, eventParamDao);
        registerDao(UserProperty.class, userPropertyDao);
    }

    /**
     * Only cached objects are dropped; database rows are untouched and are read afresh on the next
     * load.
     */
    public void clear() {
        eventDaoConfig.clearIdentityScope();
        eventParamDaoConfig.clearIdentityScope();
        userPropertyDaoConfig.clearIdentityScope();
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public EventParamDao getEventParamDao() {
        return eventParamDao;
    }

    public UserPropertyDao getUserPropertyDao() {
        return userPropertyDao;
    }
}
