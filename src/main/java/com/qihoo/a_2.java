/*
 * Shared install entry point. a(context, task) queues a d_2 mission on one background worker,
 * which is created and started on first use. b(context, task) runs on that worker for patch tasks,
 * merges and checks the APK, then posts b_2 on failure or c_2 on success to the main thread.
 */
package com.qihoo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.b.d;
import com.qihoo.e.j;

public class a_2 {
    private static a_2 c = new a_2();
    Handler b = new Handler(Looper.getMainLooper());
    com.qihoo.e.a.a_2 a = null;

    public static a_2 a() {
        return c;
    }

    public void a(Context context, com.qihoo.b.a.a_2 task) {
        if (this.a == null) {
            this.a = new com.qihoo.e.a.a_2("install_thread");
            this.a.start();
        }
        this.a.a(new d_2(this, context, task));
        if (!TextUtils.isEmpty(task.b)) {
            com.qihoo.e.g.a_2.c(context, task.b);
        }
    }

    void b(Context context, com.qihoo.b.a.a_2 task) {
        boolean mergeOK = false;
        j.a("DiffUpdate", "mergeApk run() begin " + hashCode());
        if (com.qihoo.a.a_2.a().a(task)) {
            j.a("DiffUpdate", "mergeApk merge ok ");
            d.a();
            if (d.a(task)) {
                j.a("DiffUpdate", "mergeApk check ok 2 ");
                mergeOK = true;
            }
        }
        if (!mergeOK) {
            this.b.post(new b_2(this, task));
        } else {
            this.b.post(new c_2(this, context, task));
        }
    }
}
