/*
 * Background mission queued by a_2. A task whose a() holds and whose n ends in .patch or .patch2
 * goes to the merge path. Any other task is checked with d.a and, if it passes, posted to the main
 * thread as e_2.
 */
package com.qihoo;

import android.content.Context;

import com.qihoo.b.d;
import com.qihoo.e.j;

class d_2 implements Runnable {
    final a_2 c;
    Context a;
    com.qihoo.b.a.a_2 b;

    public d_2(a_2 manager, Context context, com.qihoo.b.a.a_2 task) {
        this.c = manager;
        this.a = context;
        this.b = task;
        j.a("DiffUpdate", "InstallMissionRunable() " + hashCode());
    }

    @Override
    public void run() {
        // Example: n of "x.patch2" with a() true is merged first; "x.apk" goes straight to the
        // check.
        if (this.b.a() && (this.b.n.endsWith(".patch") || this.b.n.endsWith(".patch2"))) {
            this.c.b(this.a, this.b);
        } else {
            d.a();
            if (d.a(this.b)) {
                this.c.b.post(new e_2(this));
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares only this task's d field with that of obj, which is treated as a task
        // rather than a mission.
        if (obj == null || this.b == null) {
            return false;
        }
        com.qihoo.b.a.a_2 other = (com.qihoo.b.a.a_2) obj;
        if (other == null || !this.b.d.equals(other.d)) {
            return false;
        }
        return true;
    }
}
