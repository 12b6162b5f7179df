/*
 * Implements the file operations needed by log writing by passing each call straight through to
 * PWRFileUtil with the same arguments. No state is kept, so one instance can be shared.
 */
package com.selmelia.android.powersdk.component.log.generic;

import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFileWriter;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;

import java.io.File;
import java.io.IOException;

public class PWRGenericFileWriter implements PWRIFileWriter {

    @Override
    public Boolean writeFileEnd(byte[] content, String filePath) throws IOException {
        return PWRFileUtil.writeFileEnd(content, filePath);
    }

    @Override
    public long getFileSize(String filePath) {
        return PWRFileUtil.getFileSize(filePath);
    }

    @Override
    public boolean deleteFile(String filePath) {
        return PWRFileUtil.deleteFile(filePath);
    }

    @Override
    public File getFile(String filePath) {
        return PWRFileUtil.getFile(filePath);
    }
}
