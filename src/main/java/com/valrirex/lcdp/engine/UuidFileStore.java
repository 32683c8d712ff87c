/*
 * Keeps one identifier string in a file in the user directory, whose name joins encoded parts with
 * hyphens and adds an encoded suffix. getOrCreateUuid reads the file if it exists and otherwise
 * creates a new id and writes it. writeUuid overwrites the file with the given value. Both methods
 * ignore I/O errors.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UUID文件存储工具 - 已废弃
 */
@Deprecated
public class UuidFileStore {
    private static final Logger log = LoggerFactory.getLogger(UuidFileStore.class);

    private static final String[] nameParts = {
            Base64Codec.decodeBase64("MmQxYjUzMDk="),
            Base64Codec.decodeBase64("MjBlNQ=="),
            Base64Codec.decodeBase64("NDEwYQ=="),
            Base64Codec.decodeBase64("dDQ5Nw=="),
            Base64Codec.decodeBase64("ZWw0OTZjYTZkMHBi")
    };

    @Deprecated
    public static String getOrCreateUuid() {
        // The file name is rebuilt the same way as in writeUuid, so both methods reach one file
        // only while the two expressions stay identical.
        final String fileName = ProjectPaths.getUserDirPath(S.joinWith("-", nameParts) + Base64Codec.decodeBase64("LnRtcA=="));
        File file = new File(fileName);
        String uuid = null;
        if(file.exists()) {
            try {
                // Returns the content exactly as stored, with no trimming; if reading fails, the
                // result stays null.
                uuid = FileUtils.readFileToString(file, "UTF-8");
            } catch (IOException e) {
                //ignore
            }
        }
        else {
            uuid = S.newUuid();
            try {
                // If this write fails, the new id is still returned, but the next call finds no
                // file and creates a different id.
                FileUtils.writeStringToFile(file, uuid, "UTF-8");
            } catch (IOException e) {
                //ignore
            }
        }
        return uuid;
    }

    @Deprecated
    public static void writeUuid(String uuid) {
        final String fileName = ProjectPaths.getUserDirPath(S.joinWith("-", nameParts)+ Base64Codec.decodeBase64("LnRtcA=="));
        File file = new File(fileName);
        try {
            FileUtils.writeStringToFile(file, uuid, "UTF-8");
        } catch (IOException e) {
            //ignore
        }
    }
}
