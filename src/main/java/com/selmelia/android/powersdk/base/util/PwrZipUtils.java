package com.selmelia.android.powersdk.base.util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * Wrappers over zip4j. Failures are printed, and the compress and extract methods return false on
 * them.
 */
public class PwrZipUtils {
    /**
     * 压缩一个文件夹
     * 
     * @param srcFileString   要压缩的文件或文件夹
     * @param zipFileString   压缩生成的zip路径
     * @param password        密码
     * @return                是否压缩成功
     */
    public static boolean ZipFolder(String srcFileString, String zipFileString, String password) {
        //创建压缩参数
        ZipParameters parameters = new ZipParameters();
        //加密文件
        parameters.setEncryptFiles(true);
        //设置加密方法
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        //设置AES密钥长度
        parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        //创建zip文件
        List<File> files = Arrays.asList(new File(srcFileString));
        // password must be non-null. Entries are written with AES-256 encryption.
        ZipFile zipFile = new ZipFile(zipFileString, password.toCharArray());
        try {
            zipFile.addFiles(files, parameters);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 解压指定文件
     * 
     * @param fileName        要解压的文件名
     * @param srcFileString   目标解压路径
     * @param zipFileString   要解压的包名
     * @param password        密码
     * @return                是否解压成功
     */
    public static boolean gZip(String fileName, String srcFileString, String zipFileString, String password) {
        // Extracts the single entry named fileName into srcFileString, using the same password
        // used to create the archive.
        ZipFile zipFile = new ZipFile(zipFileString, password.toCharArray());
        try {
            zipFile.extractFile(fileName, srcFileString);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解压整个压缩包
     * 
     * @param extractFolder   目标解压路径
     * @param zipFileString   要解压的包名
     * @param password        密码
     * @return                是否解压成功
     */
    public static boolean gZip(String extractFolder, String zipFileString, String password) {
        // Extracts every entry of the archive into extractFolder.
        ZipFile zipFile = new ZipFile(zipFileString, password.toCharArray());
        try {
            zipFile.extractAll(extractFolder);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取 zip 中文件数量
     * 
     * @param file   文件
     * @return       文件数量
     */
    public static long getZipFileNumber(File file) {
        // The file is judged by its ".zip" suffix only, and other names return 0 without being
        // opened.
        if (!isZip(file)) {
            return 0;
        }

        long count = 0;
        try (java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // Directory entries are counted too. If the file cannot be opened, the result is 0.
            while (entries.hasMoreElements()) {
                count++;
                entries.nextElement();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return count;
    }

    private static boolean isZip(File file) {
        return file.getName().endsWith(".zip");
    }

}
