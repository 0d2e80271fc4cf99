/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as uppercase hex. Both public methods turn the password and iv strings into exactly 16
 * characters through buildKey and buildIv. They encode those as UTF-8 and hand them, with the
 * data, to a new Cipher. encrypt hex-encodes the cipher output, and decrypt hex-decodes its input
 * before decrypting. aesEncrypt and aesDecrypt print any crypto exception and return null instead
 * of throwing.
 */
package com.obrario.kw9665sdk.util;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * AES加密方法
     *
     * @param content 待加密数据
     * @param password 密钥
     * @param iv 偏移量
     * @return 加密后返回16进制字符串
     */
    public static String encrypt(String content, String password, String iv) {
        byte[] cryKey = null;
        try {
            cryKey = content.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same password and iv must be given to decrypt to get the text back. The output has
        // two hex characters per ciphertext byte, so a 5-byte plaintext, padded to one 16-byte
        // block, gives 32 characters.
        return toHexString(aesEncrypt(cryKey, password, iv));
    }

    private static String toHexString(byte[] ba) {
        StringBuffer str = new StringBuffer(ba.length * 2);
        for (int i = 0; i < ba.length; i++) {
            appendHexByte(str, ba[i]);
        }
        return str.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * 通过密钥,获取加密的密钥
     *
     * @param sKey key
     * @return SecretKeySpec
     */
    private static SecretKeySpec buildKey(String sKey) {

        if (sKey == null) {
            sKey = "";
        }

        StringBuffer sBuffer = new StringBuffer(16);
        sBuffer.append(sKey);

        // Short keys are padded on the right with '0' and long ones are cut to 16 characters, so
        // "abc" becomes "abc0000000000000". With single-byte characters this gives the 16 bytes an
        // AES-128 key needs.
        while (sBuffer.length() < 16) {
            sBuffer.append("0");
        }

        if (sBuffer.length() > 16) {
            sBuffer.setLength(16);
        }
        byte[] enCodeFormat = null;
        try {
            enCodeFormat = sBuffer.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(enCodeFormat, "AES");
    }

    private static void appendHexByte(StringBuffer buffer, byte b) {
        final String digits = "0123456789ABCDEF";
        // Splits the byte into its high and low nibbles. Masking after the signed shift keeps
        // negative bytes in range, so -1 (0xFF) gives 15 and 15, which is "FF".
        buffer.append(digits.charAt((b >> 4) & 0x0F)).append(digits.charAt(b & 0x0f));
    }

    /**
     * IV 向量加密AES
     *
     * @param content 待加密内容
     * @param password 密钥
     * @param iv 偏移量
     * @return 加密后的字节数组，失败时为null
     */
    private static byte[] aesEncrypt(byte[] content, String password, String iv) {
        try {
            SecretKeySpec key = buildKey(password);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, buildIv(iv));
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES解密方法
     *
     * @param content 待解密的16进制字符串
     * @param password 密钥
     * @param iv 偏移量
     * @return 解密后的字符串，失败时为null
     */
    public static String decrypt(String content, String password, String iv) {
        byte[] cryKey = null;
        try {
            cryKey = hexToBytes(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] result = aesDecrypt(cryKey, password, iv);
        String str = null;
        // A null from aesDecrypt, caused by a wrong key, iv, padding or length, comes out of
        // decrypt as a null result.
        if (result != null) {
            try {
                str = new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    private static IvParameterSpec buildIv(String iv) {

        if (iv == null) {
            iv = "";
        }

        StringBuffer ivBuffer = new StringBuffer(16);
        ivBuffer.append(iv);

        // Uses the same rule as buildKey, padding with '0' and cutting to 16, because CBC needs a
        // 16-byte IV.
        while (ivBuffer.length() < 16) {
            ivBuffer.append("0");
        }

        if (ivBuffer.length() > 16) {
            ivBuffer.setLength(16);
        }

        byte[] iVec = null;
        try {
            iVec = ivBuffer.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new IvParameterSpec(iVec);
    }

    /**
     * IV向量 解密AES字符串
     *
     * @param encrypted 待解密字节数组
     * @param password 密钥
     * @param iv 偏移量
     * @return 解密后的字节数组
     */
    private static byte[] aesDecrypt(byte[] encrypted, String password, String iv) {
        try {
            SecretKeySpec skeySpec = buildKey(password);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, buildIv(iv));
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] hexToBytes(String str) {
        if (str == null || str.length() < 2) {
            return new byte[0];
        } else {

            str = str.toLowerCase(Locale.CHINA);
            // Reads two characters per byte and ignores an odd trailing character, so "0A1b" gives
            // {0x0A, 0x1B} and "0A1" gives {0x0A}.
            int length = str.length() / 2;
            byte[] result = new byte[length];
            for (int i = 0; i < length; ++i) {
                String tmp = str.substring(2 * i, 2 * i + 2);
                // A pair that is not hex throws NumberFormatException. decrypt catches it and
                // leaves its input null.
                result[i] = (byte) (Integer.valueOf(tmp, 16) & 0xFF);
            }
            return result;
        }
    }
}
