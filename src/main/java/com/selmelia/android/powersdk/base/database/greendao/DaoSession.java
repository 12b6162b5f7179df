/*
 * Builds one database session over a given Database. For each of eighteen entity types it copies
 * that type's DaoConfig from the supplied map, gives the copy an identity scope of the requested
 * type, creates the matching DAO on it, and registers the DAO under the entity class. The base
 * class uses that registration to send entity-level calls to the right DAO. Getters hand out the
 * per-session DAOs, and clear() empties every cache so later loads read from the database again.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrAccountInfo;
import com.selmelia.android.powersdk.base.bean.PwrBaseUser;
import com.selmelia.android.powersdk.base.bean.PwrChannel;
import com.selmelia.android.powersdk.base.bean.PwrChannelSession;
import com.selmelia.android.powersdk.base.bean.PwrChannelTag;
import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrDistInfo;
import com.selmelia.android.powersdk.base.bean.PwrForbidden;
import com.selmelia.android.powersdk.base.bean.PwrGroupMember;
import com.selmelia.android.powersdk.base.bean.PwrLink;
import com.selmelia.android.powersdk.base.bean.PwrLoginUser;
import com.selmelia.android.powersdk.base.bean.PwrMsg;
import com.selmelia.android.powersdk.base.bean.PwrMsgSecondTag;
import com.selmelia.android.powersdk.base.bean.PwrMsgTag;
import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.base.bean.PwrSecondTag;
import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.base.bean.PwrTag;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Owns one set of configs and DAOs per instance; sessions built from the same config map keep
 * separate caches because each config is copied first.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the shared configs; each holds the identity scope its DAO caches
     * entities in, which is why clear() works through these fields rather than through the DAOs.
     */
    private final DaoConfig pwrAccountInfoDaoConfig;
    private final DaoConfig pwrBaseUserDaoConfig;
    private final DaoConfig pwrChannelDaoConfig;
    private final DaoConfig pwrChannelSessionDaoConfig;
    private final DaoConfig pwrChannelTagDaoConfig;
    private final DaoConfig pwrContactDaoConfig;
    private final DaoConfig pwrDistInfoDaoConfig;
    private final DaoConfig pwrForbiddenDaoConfig;
    private final DaoConfig pwrGroupMemberDaoConfig;
    private final DaoConfig pwrLinkDaoConfig;
    private final DaoConfig pwrLoginUserDaoConfig;
    private final DaoConfig pwrMsgDaoConfig;
    private final DaoConfig pwrMsgSecondTagDaoConfig;
    private final DaoConfig pwrMsgTagDaoConfig;
    private final DaoConfig pwrRoomInfoDaoConfig;
    private final DaoConfig pwrSecondTagDaoConfig;
    private final DaoConfig pwrSessionDaoConfig;
    private final DaoConfig pwrTagDaoConfig;

    /**
     * One DAO per entity type, each bound to this session and to the config copy of the same name;
     * created once in the constructor and never replaced.
     */
    private final PwrAccountInfoDao pwrAccountInfoDao;
    private final PwrBaseUserDao pwrBaseUserDao;
    private final PwrChannelDao pwrChannelDao;
    private final PwrChannelSessionDao pwrChannelSessionDao;
    private final PwrChannelTagDao pwrChannelTagDao;
    private final PwrContactDao pwrContactDao;
    private final PwrDistInfoDao pwrDistInfoDao;
    private final PwrForbiddenDao pwrForbiddenDao;
    private final PwrGroupMemberDao pwrGroupMemberDao;
    private final PwrLinkDao pwrLinkDao;
    private final PwrLoginUserDao pwrLoginUserDao;
    private final PwrMsgDao pwrMsgDao;
    private final PwrMsgSecondTagDao pwrMsgSecondTagDao;
    private final PwrMsgTagDao pwrMsgTagDao;
    private final PwrRoomInfoDao pwrRoomInfoDao;
    private final PwrSecondTagDao pwrSecondTagDao;
    private final PwrSessionDao pwrSessionDao;
    private final PwrTagDao pwrTagDao;

    /**
     * Requires daoConfigMap to hold an entry for each of the eighteen DAO classes; with a standard
     * Map a missing entry makes get return null and the clone call throw a NullPointerException
     * before any DAO is built. The type argument sets caching for all of them: Session keeps one
     * object per key, so two loads of the same PwrMsg key return the same instance, while None
     * builds a new object each time.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base class, which the DAOs and the entity-level calls run
        // against.
        super(db);

        // Clones the shared config so the identity scope set up next belongs to this session only;
        // without the copy, initIdentityScope would install the scope on the map's own config and
        // sessions built from the map would overwrite each other's cache.
        pwrAccountInfoDaoConfig = daoConfigMap.get(PwrAccountInfoDao.class).clone();
        // Must run before the DAO below is constructed, because the DAO reads the scope from its
        // config when it is created.
        pwrAccountInfoDaoConfig.initIdentityScope(type);

        pwrBaseUserDaoConfig = daoConfigMap.get(PwrBaseUserDao.class).clone();
        pwrBaseUserDaoConfig.initIdentityScope(type);

        pwrChannelDaoConfig = daoConfigMap.get(PwrChannelDao.class).clone();
        pwrChannelDaoConfig.initIdentityScope(type);

        pwrChannelSessionDaoConfig = daoConfigMap.get(PwrChannelSessionDao.class).clone();
        pwrChannelSessionDaoConfig.initIdentityScope(type);

        pwrChannelTagDaoConfig = daoConfigMap.get(PwrChannelTagDao.class).clone();
        pwrChannelTagDaoConfig.initIdentityScope(type);

        pwrContactDaoConfig = daoConfigMap.get(PwrContactDao.class).clone();
        pwrContactDaoConfig.initIdentityScope(type);

        pwrDistInfoDaoConfig = daoConfigMap.get(PwrDistInfoDao.class).clone();
        pwrDistInfoDaoConfig.initIdentityScope(type);

        pwrForbiddenDaoConfig = daoConfigMap.get(PwrForbiddenDao.class).clone();
        pwrForbiddenDaoConfig.initIdentityScope(type);

        pwrGroupMemberDaoConfig = daoConfigMap.get(PwrGroupMemberDao.class).clone();
        pwrGroupMemberDaoConfig.initIdentityScope(type);

        pwrLinkDaoConfig = daoConfigMap.get(PwrLinkDao.class).clone();
        pwrLinkDaoConfig.initIdentityScope(type);

        pwrLoginUserDaoConfig = daoConfigMap.get(PwrLoginUserDao.class).clone();
        pwrLoginUserDaoConfig.initIdentityScope(type);

        pwrMsgDaoConfig = daoConfigMap.get(PwrMsgDao.class).clone();
        pwrMsgDaoConfig.initIdentityScope(type);

        pwrMsgSecondTagDaoConfig = daoConfigMap.get(PwrMsgSecondTagDao.class).clone();
        pwrMsgSecondTagDaoConfig.initIdentityScope(type);

        pwrMsgTagDaoConfig = daoConfigMap.get(PwrMsgTagDao.class).clone();
        pwrMsgTagDaoConfig.initIdentityScope(type);

        pwrRoomInfoDaoConfig = daoConfigMap.get(PwrRoomInfoDao.class).clone();
        pwrRoomInfoDaoConfig.initIdentityScope(type);

        pwrSecondTagDaoConfig = daoConfigMap.get(PwrSecondTagDao.class).clone();
        pwrSecondTagDaoConfig.initIdentityScope(type);

        pwrSessionDaoConfig = daoConfigMap.get(PwrSessionDao.class).clone();
        pwrSessionDaoConfig.initIdentityScope(type);

        pwrTagDaoConfig = daoConfigMap.get(PwrTagDao.class).clone();
        pwrTagDaoConfig.initIdentityScope(type);

        // Each DAO is paired with the config copy of its own type and takes this session as its
        // owner; swapping two configs here would point one entity type's DAO at another type's
        // table settings.
        pwrAccountInfoDao = new PwrAccountInfoDao(pwrAccountInfoDaoConfig, this);
        pwrBaseUserDao = new PwrBaseUserDao(pwrBaseUserDaoConfig, this);
        pwrChannelDao = new PwrChannelDao(pwrChannelDaoConfig, this);
        pwrChannelSessionDao = new PwrChannelSessionDao(pwrChannelSessionDaoConfig, this);
        pwrChannelTagDao = new PwrChannelTagDao(pwrChannelTagDaoConfig, this);
        pwrContactDao = new PwrContactDao(pwrContactDaoConfig, this);
        pwrDistInfoDao = new PwrDistInfoDao(pwrDistInfoDaoConfig, this);
        pwrForbiddenDao = new PwrForbiddenDao(pwrForbiddenDaoConfig, this);
        pwrGroupMemberDao = new PwrGroupMemberDao(pwrGroupMemberDaoConfig, this);
        pwrLinkDao = new PwrLinkDao(pwrLinkDaoConfig, this);
        pwrLoginUserDao = new PwrLoginUserDao(pwrLoginUserDaoConfig, this);
        pwrMsgDao = new PwrMsgDao(pwrMsgDaoConfig, this);
        pwrMsgSecondTagDao = new PwrMsgSecondTagDao(pwrMsgSecondTagDaoConfig, this);
        pwrMsgTagDao = new PwrMsgTagDao(pwrMsgTagDaoConfig, this);
        pwrRoomInfoDao = new PwrRoomInfoDao(pwrRoomInfoDaoConfig, this);
        pwrSecondTagDao = new PwrSecondTagDao(pwrSecondTagDaoConfig, this);
        pwrSessionDao = new PwrSessionDao(pwrSessionDaoConfig, this);
        pwrTagDao = new PwrTagDao(pwrTagDaoConfig, this);

        // Maps each entity class to its DAO so the base class's entity-level methods, such as
        // inserting or loading by class, find the right DAO; an entity class left unregistered
        // would fail in those methods while its getter still worked.
        registerDao(PwrAccountInfo.class, pwrAccountInfoDao);
        registerDao(PwrBaseUser.class, pwrBaseUserDao);
        registerDao(PwrChannel.class, pwrChannelDao);
        registerDao(PwrChannelSession.class, pwrChannelSessionDao);
        registerDao(PwrChannelTag.class, pwrChannelTagDao);
        registerDao(PwrContact.class, pwrContactDao);
        registerDao(PwrDistInfo.class, pwrDistInfoDao);
        registerDao(PwrForbidden.class, pwrForbiddenDao);
        registerDao(PwrGroupMember.class, pwrGroupMemberDao);
        registerDao(PwrLink.class, pwrLinkDao);
        registerDao(PwrLoginUser.class, pwrLoginUserDao);
        registerDao(PwrMsg.class, pwrMsgDao);
        registerDao(PwrMsgSecondTag.class, pwrMsgSecondTagDao);
        registerDao(PwrMsgTag.class, pwrMsgTagDao);
        registerDao(PwrRoomInfo.class, pwrRoomInfoDao);
        registerDao(PwrSecondTag.class, pwrSecondTagDao);
        registerDao(PwrSession.class, pwrSessionDao);
        registerDao(PwrTag.class, pwrTagDao);
    }

    /**
     * Empties the identity scope of all eighteen configs, so objects cached earlier are no longer
     * handed out and the next load of a key reads the row again; rows in the database are
     * untouched. Example: with a Session scope, loading PwrTag key 7 twice gives one instance, but
     * after clear() a third load gives a new instance.
     */
    public void clear() {
        pwrAccountInfoDaoConfig.clearIdentityScope();
        pwrBaseUserDaoConfig.clearIdentityScope();
        pwrChannelDaoConfig.clearIdentityScope();
        pwrChannelSessionDaoConfig.clearIdentityScope();
        pwrChannelTagDaoConfig.clearIdentityScope();
        pwrContactDaoConfig.clearIdentityScope();
        pwrDistInfoDaoConfig.clearIdentityScope();
        pwrForbiddenDaoConfig.clearIdentityScope();
        pwrGroupMemberDaoConfig.clearIdentityScope();
        pwrLinkDaoConfig.clearIdentityScope();
        pwrLoginUserDaoConfig.clearIdentityScope();
        pwrMsgDaoConfig.clearIdentityScope();
        pwrMsgSecondTagDaoConfig.clearIdentityScope();
        pwrMsgTagDaoConfig.clearIdentityScope();
        pwrRoomInfoDaoConfig.clearIdentityScope();
        pwrSecondTagDaoConfig.clearIdentityScope();
        pwrSessionDaoConfig.clearIdentityScope();
        pwrTagDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; repeated calls on one session give the same
     * instance, and DAOs from different sessions share no cache.
     */
    public PwrAccountInfoDao getPwrAccountInfoDao() {
        return pwrAccountInfoDao;
    }

    public PwrBaseUserDao getPwrBaseUserDao() {
        return pwrBaseUserDao;
    }

    public PwrChannelDao getPwrChannelDao() {
        return pwrChannelDao;
    }

    public PwrChannelSessionDao getPwrChannelSessionDao() {
        return pwrChannelSessionDao;
    }

    public PwrChannelTagDao getPwrChannelTagDao() {
        return pwrChannelTagDao;
    }

    public PwrContactDao getPwrContactDao() {
        return pwrContactDao;
    }

    public PwrDistInfoDao getPwrDistInfoDao() {
        return pwrDistInfoDao;
    }

    public PwrForbiddenDao getPwrForbiddenDao() {
        return pwrForbiddenDao;
    }

    public PwrGroupMemberDao getPwrGroupMemberDao() {
        return pwrGroupMemberDao;
    }

    public PwrLinkDao getPwrLinkDao() {
        return pwrLinkDao;
    }

    public PwrLoginUserDao getPwrLoginUserDao() {
        return pwrLoginUserDao;
    }

    public PwrMsgDao getPwrMsgDao() {
        return pwrMsgDao;
    }

    public PwrMsgSecondTagDao getPwrMsgSecondTagDao() {
        return pwrMsgSecondTagDao;
    }

    public PwrMsgTagDao getPwrMsgTagDao() {
        return pwrMsgTagDao;
    }

    public PwrRoomInfoDao getPwrRoomInfoDao() {
        return pwrRoomInfoDao;
    }

    public PwrSecondTagDao getPwrSecondTagDao() {
        return pwrSecondTagDao;
    }

    public PwrSessionDao getPwrSessionDao() {
        return pwrSessionDao;
    }

    /**
     * Like the other getters it does no lookup and cannot return null once construction has
     * finished, since the field is final and set from a constructor call.
     */
    public PwrTagDao getPwrTagDao() {
        return pwrTagDao;
    }

}
