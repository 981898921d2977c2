package com.raltarel.core;

import org.json.JSONObject;

import java.io.File;

/**
 * A config read from a JSON file, held in memory. A missing or unreadable file gives an empty
 * config.
 */
public class BLJsonConfig extends BLMemoryConfig {

    public BLJsonConfig(String filePath) {
        super(read(filePath));
    }

    private static JSONObject read(String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }
        try {
            return new JSONObject(new String(BLFile.readFile(filePath), "UTF-8"));
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }
}
