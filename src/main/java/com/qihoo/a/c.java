/*
 * Main-thread step after a checked download: stores the new path and hash in d's b and c fields
 * for the first file, or a and d for the second, then calls d.a() and d.b().
 */
package com.qihoo.a;

import com.qihoo.e.w;

class c implements Runnable {
    final b b;
    final String a;

    c(b callback, String key) {
        this.b = callback;
        this.a = key;
    }

    @Override
    public void run() {
        if (this.b.b) {
            this.b.c.d.b = w.a(this.a);
            this.b.c.d.c = this.b.a;
        } else {
            this.b.c.d.a = w.a(this.a);
            this.b.c.d.d = this.b.a;
        }
        this.b.c.d.a();
        this.b.c.d.b();
    }
}
