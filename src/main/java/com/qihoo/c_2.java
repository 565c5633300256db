/*
 * Main-thread step after a patch merges and passes the d.a check: passes the context and task to
 * com.qihoo.c.a_2.a.
 */
package com.qihoo;

import android.content.Context;

import com.qihoo.e.j;

class c_2 implements Runnable {
    final a_2 c;
    final Context a;
    final com.qihoo.b.a.a_2 b;

    c_2(a_2 manager, Context context, com.qihoo.b.a.a_2 task) {
        this.c = manager;
        this.a = context;
        this.b = task;
    }

    @Override
    public void run() {
        j.a("DiffUpdate", "InstallMissionRunable() install 2");
        com.qihoo.c.a_2.a(this.a, this.b);
    }
}
