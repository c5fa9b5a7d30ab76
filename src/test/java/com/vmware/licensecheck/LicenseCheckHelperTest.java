/*
 * Tests that validateLicense reports ERRORCODE_CORRUPTED for a wrong Hash, a missing Hash, and a
 * license without StartFields.
 */
package com.vmware.licensecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LicenseCheckHelperTest
{
    @Test
    public void aLicenseWithAWrongOrMissingHashIsCorrupted() throws DLFException
    {
        // "00" can never match, since an HMAC-SHA256 digest is 32 bytes and so 64 hex digits. The
        // second license has no Hash, and the third has no StartFields.
        DormantLicense[] corrupted = {
            LicenseAttributesFactoryTest.license("StartFields", "ProductID", "ProductID", "P", "Hash", "00"),
            LicenseAttributesFactoryTest.license("StartFields", "ProductID", "ProductID", "P"),
            LicenseAttributesFactoryTest.license("ProductID", "P", "Hash", "00"),
        };
        for (DormantLicense license : corrupted) {
            DLFException e = assertThrows(DLFException.class, () -> LicenseCheckHelper.validateLicense(license));
            assertEquals(DLFException.ERRORCODE_CORRUPTED, e.getErrorCode());
        }
    }
}
