/*
 * Download callback for a_2: on completion it checks the file against the expected hash with n.a,
 * moves it to the path w.a gives for its name, and posts a c task to a_2's main-thread handler.
 * The other two callbacks return false and 0.
 */
package com.qihoo.a;

import com.qihoo.e.d.e;
import com.qihoo.e.h;
import com.qihoo.e.n;
import com.qihoo.e.w;

import java.io.File;

class b implements e {
    final a_2 c;
    final String a;
    final boolean b;

    b(a_2 manager, String expectedHash, boolean first) {
        this.c = manager;
        this.a = expectedHash;
        this.b = first;
    }

    @Override
    public boolean a(com.qihoo.e.d.a_2 task) {
        return false;
    }

    @Override
    public int b(com.qihoo.e.d.a_2 task) {
        return 0;
    }

    @Override
    public int a(com.qihoo.e.d.a_2 dt, boolean isSuccess) {
        // isSuccess is not read; only the n.a check decides whether the file is kept.
        if (!n.a(new File(dt.n), this.a)) {
            return 0;
        }
        String name = h.a(dt.n);
        String dest = w.a(name);
        h.d(new File(dest));
        h.a(new File(dt.n), new File(dest));
        h.d(dt.n);
        this.c.f.post(new c(this, name));
        return 0;
    }
}
