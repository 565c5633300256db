/*
 * Database cache for home-page sections, storing one JSON string per data-type key through
 * greenDAO. The getInstance method must be called first: it fills the shared session and the DAO
 * that every other method uses. saveData stores raw JSON, and loadList picks the matching Gson
 * type token by key to turn it back into a list. Failures while parsing are swallowed, so callers
 * always receive a list and never an exception.
 */
package com.albetix.quanzi.cache;

import android.content.Context;

import com.albetix.greendao.CacheHomeInfo;
import com.albetix.greendao.CacheHomeInfoDao;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.model.home.ExpertInfo;
import com.albetix.quanzi.model.home.Shuffling;
import com.albetix.quanzi.request.ItemConverter;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class HomeInfoCache extends CacheDaoBase {

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * instance together with the DAO written just before it.
     */
    private static volatile HomeInfoCache instance;
    private static CacheHomeInfoDao homeInfoDao;

    public static HomeInfoCache getInstance(final Context context) {
        // The unsynchronised check keeps later calls lock-free; the second check inside the lock
        // stops two threads from both building the instance.
        if (instance == null) {
            synchronized (HomeInfoCache.class) {
                if (instance == null) {
                    daoSession = BasicApplication.getDaoSession(context);
                    homeInfoDao = daoSession.getHomeInfoDao();
                    instance = new HomeInfoCache();
                }
            }
        }
        return instance;
    }

    public void deleteByKey(final String key) {
        QueryBuilder<CacheHomeInfo> qb = homeInfoDao.queryBuilder();
        DeleteQuery<CacheHomeInfo> query = qb.where(CacheHomeInfoDao.Properties.dataType.eq(key)).buildDelete();
        // Removes every row whose dataType equals the key. Entities that the session already holds
        // are not detached, so objects cached in memory can outlive their deleted rows.
        query.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 创建一条数据的缓存
     * @param key 数据类型
     * @param content 数据
     */
    public void saveData(final String key, final String content) {
        CacheHomeInfo cacheHomeInfo = new CacheHomeInfo();
        cacheHomeInfo.setContent(content);
        cacheHomeInfo.setDataType(key);
        // This inserts a new row and replaces nothing, so saving the same key twice leaves two
        // rows, while loadList reads only the first row that matches.
        homeInfoDao.insert(cacheHomeInfo);
    }

    /**
     * 读取缓存列表数据
     *
     * @param key 数据类型
     * @return 各类列表
     */
    public ArrayList loadList(final String key) {
        QueryBuilder<CacheHomeInfo> qb = homeInfoDao.queryBuilder()
                .where(CacheHomeInfoDao.Properties.dataType.eq(key));
        // The query runs again for each list call; with no matching rows the method goes straight
        // to the empty result.
        if (qb.list().size() > 0) {
            try {
                if (key.equals(Shuffling.HOME_SHUFFLING)) {
                    return (ArrayList) ItemConverter.fromJson(qb.list().get(0).getContent(),
                            new ShufflingTypeToken(this).getType());
                } else if (key.equals(Shuffling.HOME_ACT)) {
                    return (ArrayList) ItemConverter.fromJson(qb.list().get(0).getContent(),
                            new ActivityTypeToken(this).getType());
                } else if (key.equals(Shuffling.HOME_QA)) {
                    return (ArrayList) ItemConverter.fromJson(qb.list().get(0).getContent(),
                            new QaTypeToken(this).getType());
                } else if (key.equals(Shuffling.HOME_THEME)) {
                    return (ArrayList) ItemConverter.fromJson(qb.list().get(0).getContent(),
                            new ThemeTypeToken(this).getType());
                } else if (key.equals(Shuffling.HOME_EXPERT)) {
                    // For example, stored expert JSON parses into one ExpertInfo, and the method
                    // returns a list of size 1 containing it.
                    ExpertInfo expertInfo = (ExpertInfo) ItemConverter.fromJson(qb.list().get(0).getContent(),
                            new ExpertTypeToken(this).getType());
                    ArrayList expertInfos = new ArrayList();
                    expertInfos.add(expertInfo);
                    return expertInfos;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no row, when the key matches none of the five section keys, or
        // when parsing throws.
        return new ArrayList();
    }

}
