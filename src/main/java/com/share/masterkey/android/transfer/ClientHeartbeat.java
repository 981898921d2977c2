/*
 * Keeps one server-side client connection alive by writing a heartbeat to its output stream every
 * 10 seconds. The loop ends when the connection is flagged closed, or after three failed sleeps or
 * writes in total, since a later success never resets the count. It then closes the connection and
 * reports that client id lost to its server.
 */
package com.share.masterkey.android.transfer;

import com.share.masterkey.android.diagnostics.ShareLog;

import java.io.IOException;

final class ClientHeartbeat implements Runnable {
    final SocketTransferServer.ClientConnection owner;

    ClientHeartbeat(SocketTransferServer.ClientConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int count = 0;
        while(true) {
            if(this.owner.closed) {
                break;
            }

            if(count >= 3) {
                break;
            }

            try {
                Thread.sleep(10000);
                SocketTransferServer.writeHeartbeat(this.owner.outputStream);
                continue;
            }
            catch(InterruptedException e) {
                e.printStackTrace();
                ++count;
                ShareLog.error("Yuupo", e.getMessage());
                continue;
            }
            catch(IOException e) {
                ++count;
                e.printStackTrace();
                ShareLog.error("Yuupo", e.getMessage());
            }
        }

        this.owner.close();
        SocketTransferServer.onConnectionLost(this.owner.server, this.owner.clientId);
    }
}
