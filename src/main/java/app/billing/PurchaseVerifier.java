/*
 * Returns true only when the signature checks out against the stored key. Empty input gives false
 * at once, a key or signature that cannot be decoded or used raises an IOException, and a
 * well-formed signature that does not match gives false.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature (SHA1withRSA) against the app's Play licence key. The key is not in
 * the repository, so without it no purchase verifies.
 */
public final class PurchaseVerifier {
    static final String BASE64_PUBLIC_KEY = "";

    public static boolean verify(String signedData, String signature) throws IOException {
        // TextUtils.isEmpty treats null and "" alike, so a missing value never reaches the crypto
        // code.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(BASE64_PUBLIC_KEY)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("Purchase signature could not be checked", e);
        }
    }
}
