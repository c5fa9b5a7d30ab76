package com.vmware.licensecheck;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class is a static checker of dormant licenses
 */
public class LicenseCheckHelper
{
    private static final String DIGEST_ALGORITHM = "HmacSHA256";

    /**
     * Throws ERRORCODE_CORRUPTED unless Hash is the keyed digest of parseLicense() and, where the
     * license has Data, DataHash is the keyed digest of Data. A missing Hash or DataHash fails.
     */
    public static void validateLicense(DormantLicense dormantLicense) throws DLFException
    {
        String hash = toHex(digest(dormantLicense, dormantLicense.parseLicense()));
        if (!hash.equals(dormantLicense.getHash())) {
            throw new DLFException(DLFException.ERRORCODE_CORRUPTED, "Corrupted Dormant License File: wrong Hash");
        }
        String data = dormantLicense.getData();
        if (data != null && !toHex(digest(dormantLicense, data)).equals(dormantLicense.getDataHash())) {
            throw new DLFException(DLFException.ERRORCODE_CORRUPTED, "Corrupted Dormant License File: wrong DataHash");
        }
    }

    /**
     * The keyed digest of text, in the dormant license's encoding, keyed with its secret.
     */
    public static byte[] digest(DormantLicense dormantLicense, String text) throws DLFException
    {
        try {
            Mac mac = Mac.getInstance(DIGEST_ALGORITHM);
            mac.init(new SecretKeySpec(dormantLicense.getSecret(), DIGEST_ALGORITHM));
            return mac.doFinal(text.getBytes(dormantLicense.getEncoding()));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new DLFException(e);
        }
    }

    private static String toHex(byte[] bytes)
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.toString();
    }
}
