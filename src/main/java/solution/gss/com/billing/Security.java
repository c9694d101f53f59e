/*
 * Checks a purchase signature by decoding the Base64 public key into an RSA X.509 key, feeding a
 * SHA1withRSA verifier the signed text, and testing the decoded signature against it.
 */
package solution.gss.com.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that purchase data was signed by the key of the app's store listing.
 */
public class Security {
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * True only when signature (Base64) is a valid signature of signedData by base64PublicKey
     * (Base64 X.509). Empty arguments, a key that does not decode and a signature that does not
     * verify all give false.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Empty input is turned away before any decoding, so the crypto classes never see an empty
        // key or signature.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)
                || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            // The verifier hashes the text's UTF-8 bytes, so it passes only if the signer signed
            // that same byte encoding.
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
