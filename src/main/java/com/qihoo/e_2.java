/*
 * Main-thread step for an unpatched task that passed the check: passes the mission's context and
 * task to com.qihoo.c.a_2.a.
 */
package com.qihoo;

import com.qihoo.e.j;

class e_2 implements Runnable {
    final d_2 a;

    e_2(d_2 mission) {
        this.a = mission;
    }

    @Override
    public void run() {
        j.a("DiffUpdate", "InstallMissionRunable() install 3");
        com.qihoo.c.a_2.a(this.a.a, this.a.b);
    }
}
