/*
 * Re-enables upward-move detection on its owning ThemeTouchListener when the handler runs it after
 * a finger lift.
 */
package com.albetix.quanzi.activity.theme;

class TouchResetRunnable implements Runnable {

    final ThemeTouchListener owner;

    TouchResetRunnable(ThemeTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.touchEnabled = true;
    }
}
