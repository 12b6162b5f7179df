/*
 * Works out the playing time of an AMR-NB file by counting its frames, without decoding any audio.
 * getAmrDuration checks the six-byte magic header and then reads the frames one by one: each
 * frame's first byte gives its type, the size table gives how many data bytes follow, and those
 * bytes are skipped. The number of whole frames times 20 ms is the result.
 */
package com.selmelia.android.powersdk.im.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 媒体文件时长
 */
public class PwrMediaTimeLengthUtil {

    /** AMR-NB 文件头 */
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    /** AMR-NB 各帧类型（FT 0~15）的语音数据字节数，不含 1 字节帧头 */
    private static final int[] AMR_FRAME_SIZES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, 0, 0, 0, 0};

    /** 每帧 20 毫秒 */
    private static final int AMR_FRAME_MILLIS = 20;

    /**
     * 读取 AMR-NB 文件的时长：逐帧累计，每帧 20 毫秒
     *
     * @param path 文件路径
     * @return 时长（毫秒），文件不存在或不是 AMR 文件时返回 -1
     */
    public static long getAmrDuration(String path) throws IOException {
        // -1 also covers a file no longer than the header, so a header-only file is not reported
        // as 0 ms.
        if (path == null) {
            return -1;
        }
        File file = new File(path);
        if (!file.exists() || file.length() <= AMR_HEADER.length) {
            return -1;
        }

        // Read errors after the file is opened propagate to the caller; try-with-resources closes
        // the stream either way.
        try (InputStream in = new FileInputStream(file)) {
            byte[] header = new byte[AMR_HEADER.length];
            // A short read of the header is treated the same as a wrong header.
            if (in.read(header) != header.length) {
                return -1;
            }
            for (int i = 0; i < header.length; i++) {
                if (header[i] != AMR_HEADER[i]) {
                    return -1;
                }
            }

            long frames = 0;
            int frameHeader;
            while ((frameHeader = in.read()) != -1) {
                // The frame type is bits 3..6 of the header byte; e.g. 0x3C gives (60 >> 3) & 15 =
                // 7, so AMR_FRAME_SIZES[7] = 31 bytes are skipped. The mask keeps the index inside
                // the 16-entry table.
                int frameType = (frameHeader >> 3) & 0x0F;
                int size = AMR_FRAME_SIZES[frameType];
                long skipped = 0;
                // skip may move fewer bytes than asked, so it repeats until the frame data is
                // passed or nothing more can be skipped.
                while (skipped < size) {
                    long n = in.skip(size - skipped);
                    if (n <= 0) {
                        break;
                    }
                    skipped += n;
                }
                // A frame cut off at the end of the file is not counted; frame types whose size is
                // 0 still count, with nothing skipped.
                if (skipped < size) {
                    break;
                }
                frames++;
            }
            // e.g. 150 whole frames give 3000 ms.
            return frames * AMR_FRAME_MILLIS;
        }
    }
}
