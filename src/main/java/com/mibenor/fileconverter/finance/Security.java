package com.mibenor.fileconverter.finance;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods for verifying purchase signatures.
 */
class Security {
    private static final String TAG = "IABUtil/Security";

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * This method decode String encodedPublicKey into instance of PublicKey,
     * it just wrap standards methods from java.security and
     * java.security.spec packages.
     *
     * @param encodedPublicKey - base64 encoded public key
     * @return PublicKey
     * @see java.security.KeyFactory
     * @see java.security.KeyFactory#getInstance(String)
     * @see X509EncodedKeySpec
     */
    public static PublicKey decodePublicKey(String encodedPublicKey) throws IOException {
        // Expects base64 of an X.509-encoded RSA public key. A malformed key spec becomes an
        // IOException, and a missing RSA provider becomes a RuntimeException.
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            Log.w(TAG, msg);
            throw new IOException(msg);
        }
    }

    /**
     * Verifies that the data was signed with the given signature.
     *
     * @param base64PublicKey the public key to verify with
     * @param signedData      signed data
     * @param signature       signature
     * @return true if data was signed by private key or false otherwise
     */
    public static Boolean verifySignature(PublicKey base64PublicKey, String signedData, String signature) {
        byte[] dataSigBytes;
        try {
            // Malformed base64 in the signature counts as a failed verification, not as an error.
            dataSigBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Base64 decoding failed.");
            return Boolean.FALSE;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(base64PublicKey);
            // The data is hashed as bytes in the platform default charset, so it must be exactly
            // the string that was signed.
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(dataSigBytes)) {
                Log.w(TAG, "Signature verification failed...");
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is a platform failure and is rethrown unchecked. Key and
            // signature errors below are logged and fall through to FALSE.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e(TAG, "Signature exception.");
        }
        return Boolean.FALSE;
    }

    /**
     * Verifies that the data was signed with the given signature using the app's public key.
     *
     * @param signedData signed data (JSON string)
     * @param signature  signature string for the data;
     * @return true if purchase is valid
     */
    public static boolean verifyPurchase(String signedData, String signature) {
        String base64PublicKey = "BASE64_PUBLIC_KEY_PLACEHOLDER";

        // Any empty input fails here, before key decoding or any signature work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }

        try {
            PublicKey key = decodePublicKey(base64PublicKey);
            // verifySignature never returns null, so unboxing its result cannot throw.
            return verifySignature(key, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Error generating PublicKey from encoded key: " + e.getMessage());
            return false;
        }
    }
}
