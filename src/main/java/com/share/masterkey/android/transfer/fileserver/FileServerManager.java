/*
 * Keeps one FileServer and starts it on the current port. When start throws IOException, it moves
 * to the next port and retries, up to three times. Starting from 2999, the tries are 2999, 3000,
 * 3001 and 3002. retryCount is never reset, so those retries are shared across all calls. getPort
 * reports the last port tried.
 */
package com.share.masterkey.android.transfer.fileserver;

import java.io.IOException;

/**
 * HTTP file sharing server management.
 */
public final class FileServerManager {

    private static FileServerManager instance = new FileServerManager();
    private FileServer server;
    private int port = 2999;
    private int retryCount = 0;

    public static FileServerManager getInstance() {
        return instance;
    }

    public boolean startServer() {
        if (server == null) {
            server = new FileServer(port);
        }
        try {
            server.start();
        } catch (IOException e) {
            e.printStackTrace();
            server.stop();
            server = null;
            if (retryCount < 3) {
                port++;
                retryCount++;
                return startServer();
            } else {
                return false;
            }
        }
        return true;
    }

    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    public int getPort() {
        return port;
    }

	public void closeRecord(String recordId) {
		if (server!=null) {
			FileServer.closeRecord(recordId);
		}
		
	}
}
