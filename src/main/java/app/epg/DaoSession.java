/*
 * Holds one DAO per EPG table for a single session, each built on its own copy of the DaoConfig
 * registered in DaoMaster. The constructor clones every config before giving it an identity scope,
 * so entity caches never leak between sessions built from the same map. It then builds the DAOs
 * and registers them against EpgBatch, ChannelRecord and ProgramRecord, so the generic session
 * methods can route those entities. clear empties the three caches without touching the database.
 */
package app.epg;

import com.symerex.client.connect.core.epg.EpgBatchDao;
import com.symerex.client.connect.core.epg.GDChannelDataDao;
import com.symerex.client.connect.core.epg.GDProgramDataDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Session for operations on the EPG batch, channel and program tables.
 */
public class DaoSession extends AbstractDaoSession
{
    private final EpgBatchDao epgBatchDao;
    private final GDChannelDataDao gdChannelDataDao;
    private final GDProgramDataDao gdProgramDataDao;

    /**
     * Kept after construction so that clear can reach each DAO's identity scope.
     */
    private final DaoConfig batchScope;
    private final DaoConfig channelScope;
    private final DaoConfig programScope;

    public DaoSession(
            Database db,
            IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigs
    ) {
        super(db);

        // Cloning before initIdentityScope leaves the shared config in DaoMaster's map untouched
        // for later sessions.
        batchScope = daoConfigs.get(EpgBatchDao.class).clone();
        batchScope.initIdentityScope(type);
        channelScope = daoConfigs.get(GDChannelDataDao.class).clone();
        channelScope.initIdentityScope(type);
        programScope = daoConfigs.get(GDProgramDataDao.class).clone();
        programScope.initIdentityScope(type);

        epgBatchDao = new EpgBatchDao(batchScope, this);
        gdChannelDataDao = new GDChannelDataDao(channelScope, this);
        gdProgramDataDao = new GDProgramDataDao(programScope, this);

        registerDao(EpgBatch.class, epgBatchDao);
        registerDao(ChannelRecord.class, gdChannelDataDao);
        registerDao(ProgramRecord.class, gdProgramDataDao);
    }

    public void clear() {
        batchScope.clearIdentityScope();
        channelScope.clearIdentityScope();
        programScope.clearIdentityScope();
    }

    public EpgBatchDao getEpgBatchDao() {
        return epgBatchDao;
    }

    public GDChannelDataDao getGDChannelDataDao() {
        return gdChannelDataDao;
    }

    public GDProgramDataDao getGDProgramDataDao() {
        return gdProgramDataDao;
    }
}
