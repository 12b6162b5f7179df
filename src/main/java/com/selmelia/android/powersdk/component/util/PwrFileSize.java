/*
 * Formats a byte count as a short readable string. format picks the largest unit the size strictly
 * exceeds and delegates to one helper per unit. GB, MB and KB values always show exactly one
 * decimal place, and isSingleUnit selects the one-letter suffix.
 */
package com.selmelia.android.powersdk.component.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PwrFileSize{
    private static final String B  = "B";
    private static final String K  = "K";
    private static final String KB = "KB";
    private static final String M  = "M";
    private static final String MB = "MB";
    private static final String G  = "G";
    private static final String GB = "GB";
    private static final String BYTE = B;
    
    /**
     * Binary multiples stored as float, so the helpers' divisions keep fractional parts.
     */
    private static final float GB_SIZE = 1024 * 1024 * 1024;
    private static final float MB_SIZE = 1024 * 1024;
    private static final float KB_SIZE = 1024;
    
    public static String format(long size, boolean isSingleUnit) {
        // Comparisons are strict, so exactly 1024 bytes falls through to formatBytes as "1024B",
        // and exactly 1048576 goes to formatKB as 1024.0 KB, not 1.0 MB.
        if (size > GB_SIZE) {
            return formatGB(size, isSingleUnit);
        }
        if (size > MB_SIZE) {
            return formatMB(size, isSingleUnit);
        }
        if (size > KB_SIZE) {
            return formatKB(size, isSingleUnit);
        }
        return formatBytes(size, isSingleUnit);

    }

    private static String formatGB(long num, boolean isSingleUnit) {
        // A new DecimalFormat per call takes the default locale's pattern and symbols, so grouping
        // separators can appear (for example "1,024.0KB"). Min and max fraction digits of 1 fix
        // one decimal: 1610612736 bytes gives 1.5GB.
        NumberFormat nf = new DecimalFormat();
        nf.setMinimumIntegerDigits(1);
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);
        String unit = GB;
        if (isSingleUnit) {
            unit = G;
        }
        return nf.format(num / GB_SIZE) + unit;
    }

    private static String formatMB(long num, boolean isSingleUnit) {
        NumberFormat nf = new DecimalFormat();
        nf.setMinimumIntegerDigits(1);
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);
        String unit = MB;
        if (isSingleUnit) {
            unit = M;
        }
        return nf.format(num / MB_SIZE) + unit;

    }

    private static String formatKB(long num, boolean isSingleUnit) {
        NumberFormat nf = new DecimalFormat();
        nf.setMinimumIntegerDigits(1);
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);
        String unit = KB;
        if (isSingleUnit) {
            unit = K;
        }
        // 1536 bytes gives 1536 / 1024 = 1.5, printed as "1.5KB" or "1.5K".
        return nf.format((float) num / KB_SIZE) + unit;
    }

    private static String formatBytes(long num, boolean isSingleUnit) {
        String unit = BYTE;
        if (isSingleUnit) {
            unit = B;
        }
        // Printed as the raw integer with no decimals: 512 gives "512B", and a negative size such
        // as -5 also lands here as "-5B".
        return num + unit;
    }

    
    
    
}
