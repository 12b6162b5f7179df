/*
 * A log message whose payload is a File rather than text. Its nested Factory builds a path from
 * the level and tag, resolves that path to a File through the file writer, and wraps the File in a
 * message with the same level and tag. The file writer therefore decides how a path maps to a
 * File.
 */
package com.selmelia.android.powersdk.component.log.core.message;

import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFilePath;
import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFileWriter;

import java.io.File;

/**
 * 输出到文件的日志消息体
 */
public class PWRFileLogMessage extends PWRILogMessage<File> {

    private File file;

    public PWRFileLogMessage(int level, String tag, File file) {
        super(level, tag);
        this.file = file;
    }

    @Override
    public File getMessage() {
        return file;
    }

    @Override
    public String getContent() {
        // There is no text payload, so callers that read the content get null.
        return null;
    }

    public static class Factory implements LogMessageFactory<File, PWRILogMessage>{

        private PWRIFilePath filePathBuilder;
        private PWRIFileWriter fileWriter;

        public Factory(PWRIFilePath filePathBuilder, PWRIFileWriter fileWriter) {
            this.filePathBuilder = filePathBuilder;
            this.fileWriter = fileWriter;
        }

        @Override
        public PWRILogMessage<File> build(PWRILogMessage message, int level, String tag, boolean isShortContent) {
            String filepath = filePathBuilder.build(level, tag);
            File file = fileWriter.getFile(filepath);

            return new PWRFileLogMessage(level, tag, file);
        }
    }
}
