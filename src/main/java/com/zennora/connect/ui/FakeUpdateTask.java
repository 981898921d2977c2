/*
 * Runnable that calls the held fragment's updateFake with 10 and the fragment's tmpMagicPoint at
 * run time.
 */
package com.zennora.connect.ui;

class FakeUpdateTask implements Runnable {
    final ConnectFragment connectFragment;
    FakeUpdateTask(ConnectFragment connectFragment) {
        this.connectFragment = connectFragment;
    }

    public void run() {
        connectFragment.updateFake(10, connectFragment.tmpMagicPoint);
    }
}
