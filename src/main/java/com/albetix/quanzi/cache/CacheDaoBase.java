package com.albetix.quanzi.cache;

import com.albetix.greendao.DaoSession;

/**
 * Shared base for the database caches; its session field is static, so every subclass uses one
 * slot.
 */
public abstract class CacheDaoBase<T> {
    /**
     * The first getInstance call of each cache assigns this field, replacing any earlier value.
     */
    protected static DaoSession daoSession;
}
