/*
 * Main-thread fallback when a patch merge or check fails: calls task.b() and passes the task to
 * e.a().a.
 */
package com.qihoo;

import com.qihoo.b.e;
import com.qihoo.e.j;

class b_2 implements Runnable {
    final a_2 b;
    final com.qihoo.b.a.a_2 a;

    b_2(a_2 manager, com.qihoo.b.a.a_2 task) {
        this.b = manager;
        this.a = task;
    }

    @Override
    public void run() {
        j.a("DiffUpdate", "InstallMissionRunable() download 1");
        this.a.b();
        e.a().a(this.a);
    }
}
