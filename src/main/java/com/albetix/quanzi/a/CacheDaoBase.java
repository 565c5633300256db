package com.albetix.quanzi.a;

import com.albetix.greendao.DaoSession;

public abstract class CacheDaoBase<T> {
    protected static DaoSession daoSession;
}
