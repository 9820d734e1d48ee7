package com.chartboost.heliumsdk.impl;

import android.util.Base64;

import com.belvalix.game.R;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the key that ships in the resources (aes_key).
 */
public class AesEncryptor {
    private final SecretKeySpec key;

    public AesEncryptor() {
        key = new SecretKeySpec(PlatformUtils.context.getString(R.string.aes_key).getBytes(StandardCharsets.UTF_8), "AES");
    }

    /** The bytes AES-encrypted, as Base64 text. */
    public String encrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
