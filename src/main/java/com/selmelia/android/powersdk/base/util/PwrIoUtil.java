/*
 * Reads an entire byte stream into a String using the named charset, or the platform default when
 * the name is blank.
 */
package com.selmelia.android.powersdk.base.util;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class PwrIoUtil {
    
    /**
     * 
     * @param inputStream 要读取的字节输入流
     * @param charsetName 指定读取的字节流转换成字符时使用的字符编码
     * @return 转换后的字符串
     * @throws IOException
     */
    public static String toString(InputStream inputStream, String charsetName) throws IOException {
        Charset charset = Charset.defaultCharset();
        
        if (!PwrValidateUtil.isBlank(charsetName)) {
            // An unknown or malformed charset name makes Charset.forName throw before anything is
            // read.
            charset = Charset.forName(charsetName);
        }
        
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
        StringBuilder stringBuilder = new StringBuilder();
        char[] buffer = new char[1024 * 4];// 临时存放容器
        int cnt;
        
        // Reads until end of stream in chunks of up to 4096 chars; the reader and stream are not
        // closed here, so the caller still owns the stream.
        while ((cnt = inputStreamReader.read(buffer)) != -1) {
            stringBuilder.append(buffer, 0, cnt);
        }
        
        return stringBuilder.toString();
    }
    
}
