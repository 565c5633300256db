/*
 * Encrypts a string with RSA using the public key from ApiKeys and returns the ciphertext as
 * Base64 text. A null or empty key, or any exception along the way, yields an empty string instead
 * of an error.
 */
package com.albetix.quanzi.service;

import android.util.Base64;

import com.albetix.quanzi.util.ApiKeys;
import com.albetix.quanzi.util.Logger;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Desc: RSA加密工具
 */
public class RsaEncryptor {

    public static String encrypt(String text) {

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // A new ApiKeys is created on each call; a null or empty key skips encryption and
            // falls through to the empty-string return.
            String key = new ApiKeys().getPublicKey();

            RSAPublicKey publicKey = null;
            if (key != null && !key.isEmpty()) {
                publicKey = parsePublicKey(key);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                Logger.debug("debugRSA", "public: " + publicKey.toString());
                // getBytes uses the platform default charset. PKCS#1 padding caps the input at the
                // key length in bytes minus 11, for example 245 bytes for a 2048-bit key. Longer
                // input throws IllegalBlockSizeException and ends in "", and a null text ends the
                // same way.
                return Base64.encodeToString(cipher.doFinal(text.getBytes()), Base64.CRLF);
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Decodes the Base64 text into bytes, reads them as an X.509 public key spec, and casts the
     * generated key to RSAPublicKey.
     */
    private static RSAPublicKey parsePublicKey(String publcKey) throws Exception {

        byte[] buffer = Base64.decode(publcKey, Base64.CRLF);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
}
