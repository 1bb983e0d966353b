/*
 * Owns the data-access objects for one greenDAO database connection; here that is only the
 * GameDownload DAO. The constructor copies the shared DAO configuration, attaches an identity
 * scope of the requested type, builds the DAO against this session and registers it so the generic
 * session methods can resolve GameDownload entities. clear() empties that identity-scope cache.
 */
package com.drametro.miyamibao.app.greenbean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gameDownloadDaoConfig;

    private final GameDownloadDao gameDownloadDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope stays private rather than
        // living on the shared config held in the map; if the map has no GameDownloadDao entry,
        // get returns null and clone throws NullPointerException.
        gameDownloadDaoConfig = daoConfigMap.get(GameDownloadDao.class).clone();
        gameDownloadDaoConfig.initIdentityScope(type);

        gameDownloadDao = new GameDownloadDao(gameDownloadDaoConfig, this);

        // Registration maps the entity class to its DAO, which is what lets AbstractDaoSession's
        // class-based insert, load and query methods work for GameDownload.
        registerDao(GameDownload.class, gameDownloadDao);
    }
    
    /**
     * Drops the cached entities held in the identity scope, so later loads read rows from the
     * database again instead of returning previously cached instances.
     */
    public void clear() {
        gameDownloadDaoConfig.clearIdentityScope();
    }

    public GameDownloadDao getGameDownloadDao() {
        return gameDownloadDao;
    }

}
