/*
 * Volley success listener that refills a TribeThemeAdapter's themes from the greenDAO
 * CacheHomeTheme table. On every response it first notifies the status and empty-state listeners.
 * With action "normal", an Integer response means the themes are replaced by the cached rows for
 * the adapter's current page, 10 rows per page. With action "refresh", the response is taken as a
 * row count, and that many rows from the end of the table are put at the front of the list. Any
 * other action stops after the first notifications.
 */
package com.albetix.quanzi.adapter.tribe;

import com.android.volley.Response;
import com.albetix.greendao.CacheHomeTheme;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.Logger;

import de.greenrobot.dao.query.QueryBuilder;

class TribeLoadListener implements Response.Listener
{
    final TribeThemeAdapter adapter;

    final String            action;

    TribeLoadListener(TribeThemeAdapter tribeThemeAdapter, String action)
    {
        this.adapter = tribeThemeAdapter;
        this.action = action;
    }

    @Override
    public void onResponse(Object response)
    {
        // Whatever the action, each response first reports 1001 with "theme" and clears the empty
        // state with onResult(null). The branches below may then send onResult("").
        this.adapter.statusListener.onItemChanged(1001, "theme");
        this.adapter.emptyStateListener.onResult(null);

        // action must be non-null, or this line throws a NullPointerException.
        if (this.action.equals("normal"))
        {
            // 异常处理
            if (response != null && response instanceof Integer)
            {
                // The list is cleared before querying, so an empty cache page leaves it empty; the
                // adapter is notified either way.
                this.adapter.themes.clear();
                // Page paging: page 2 selects rows 20 to 29. page is read from the adapter when
                // the response arrives, not when the request was made.
                QueryBuilder<CacheHomeTheme> builder = BasicApplication
                        .getDaoSession(this.adapter.activity).getCacheHomeThemeDao()
                        .queryBuilder()
                        .offset(this.adapter.page * 10).limit(10);

                if (builder != null && builder.list().size() > 0)
                {
                    this.adapter.themes.addAll(builder.list());
                    for (CacheHomeTheme theme : this.adapter.themes)
                    {
                        Logger.debug("AdTribe",
                                "tribe id:" + theme.getTribeId());
                    }
                }
                this.adapter.notifyDataSetChanged();
            }
            else
            {
                // A null or non-Integer response in normal mode leaves the themes untouched and
                // only sends onResult("").
                this.adapter.emptyStateListener.onResult("");
            }
        }
        else if (this.action.equals("refresh"))
        {
            // The table count is read before the query, so the offset is computed against the
            // table size at this moment.
            long total = BasicApplication.getDaoSession(this.adapter.activity)
                    .getCacheHomeThemeDao().count();

            Logger.debug("AdTribe", "refresh load toatal:" + total);
            
            // response must be an Integer here, because the casts run with no type check. Example:
            // total 35 and response 5 give offset 30 and limit 5. That is the last five rows in
            // the table's default order.
            QueryBuilder<CacheHomeTheme> builder = BasicApplication
                    .getDaoSession(this.adapter.activity).getCacheHomeThemeDao()
                    .queryBuilder()
                    .offset((int) (total - (Integer) response))
                    .limit((Integer) response);
            if (builder.list().size() > 0)
            {
                // New rows go in at index 0 in query order, ahead of the themes already shown.
                this.adapter.themes.addAll(0, builder.list());

                for (CacheHomeTheme theme : this.adapter.themes)
                {

                    Logger.debug("AdTribe", "refresh load title:"+theme.getTitle());

                }
                this.adapter.notifyItemRangeInserted(1, (Integer) response);
            }
            else
            {
                // Finding no rows gives the same onResult("") signal that a bad response gives in
                // normal mode.
                this.adapter.emptyStateListener.onResult("");
            }
        }

    }
}
