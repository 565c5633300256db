/*
 * Lazily built single instance that caches Ticket lists as JSON strings keyed by type, using
 * greenDAO. The getInstance method sets the shared session and the ticket DAO, and it must run
 * before the delete, save or load methods. Parsing failures and missing keys both yield an empty
 * list.
 */
package com.albetix.quanzi.cache;

import android.content.Context;

import com.albetix.greendao.CacehTicketDao;
import com.albetix.greendao.CacheTicket;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.model.Ticket;
import com.albetix.quanzi.request.ItemConverter;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

public class TicketCache extends CacheDaoBase {

    /**
     * Marked volatile so that the double-checked locking publishes the instance only after
     * ticketDao has been assigned.
     */
    private static volatile TicketCache instance;
    private static CacehTicketDao ticketDao;

    /**
     * The private constructor forces every caller through getInstance, which is where the DAO gets
     * set.
     */
    private TicketCache() {
    }

    public static TicketCache getInstance(final Context context) {
        if (instance == null) {
            synchronized (TicketCache.class) {
                if (instance == null) {
                    daoSession = BasicApplication.getDaoSession(context);
                    ticketDao = daoSession.getTicketDao();
                    instance = new TicketCache();
                }
            }
        }
        return instance;
    }

    public void deleteByKey(final String key) {
        QueryBuilder<CacheTicket> qb = ticketDao.queryBuilder();
        DeleteQuery<CacheTicket> query = qb.where(CacehTicketDao.Properties.type.eq(key)).buildDelete();
        // Deletes every row of this type without detaching entities the session already holds in
        // memory.
        query.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 创建一条数据的缓存.
     *
     * @param key     数据类型
     * @param content 数据
     */
    public void saveTicket(final String key, final String content) {
        CacheTicket cacheTicket = new CacheTicket();
        cacheTicket.setType(key);
        cacheTicket.setContent(content);
        // This always inserts a row, so repeated saves for one key add rows, and loadTickets reads
        // only the first.
        ticketDao.insert(cacheTicket);
    }

    /**
     * 读取缓存列表数据.
     *
     * @param key 数据类型
     * @return 各类列表
     */
    public ArrayList<Ticket> loadTickets(final String key) {
        QueryBuilder<CacheTicket> qb = ticketDao.queryBuilder().where(CacehTicketDao.Properties.type.eq(key));
        // For example, a key with no rows skips parsing and returns a new empty list.
        if (qb.list().size() > 0) {
            try {
                return (ArrayList) ItemConverter.fromJson(qb.list().get(0).getContent(),
                        new TicketTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList();
    }

}
