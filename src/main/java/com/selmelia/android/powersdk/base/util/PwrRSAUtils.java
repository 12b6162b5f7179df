/*
 * Encrypts a string's UTF-8 bytes with an RSA public key given as Base64 of an X.509-encoded key,
 * using PKCS#1 v1.5 padding. It returns the ciphertext as unwrapped Base64. Any failure, such as a
 * malformed key or input longer than the key size allows, is printed and yields an empty string.
 */
package com.selmelia.android.powersdk.base.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密 工具类
 */

public class PwrRSAUtils {

    /**
     * RSA加密方法
     *
     * @param data      需要加密的数据内容
     * @param publicKey 公钥
     * @return Base64 编码的密文，失败时返回空串
     */
    public static String rsaEncode(String data, String publicKey) {
        try {
            //base64编码的公钥
            byte[] decoded = Base64.decode(publicKey, Base64.NO_WRAP);
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));


            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            //加密后的内容Base64
            return Base64.encodeToString(cipher.doFinal(data.getBytes("utf-8")), Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
