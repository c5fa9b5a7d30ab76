/*
 * Tests LicenseChecker.checkSerial. A malformed serial is refused before the factory is used,
 * factory errors pass through unchanged, and SerialNumException is thrown when no license's digest
 * fits the serial's hash.
 */
package com.vmware.licensecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseCheckerTest
{
    /**
     * The symbols are the first 25 of the alphabet in order, so symbol i has value i and the
     * serial always decodes.
     */
    private static final String WELL_FORMED_SERIAL = "23456-789AB-CDEFG-HJKLM-NPQRS";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSerialIsRefusedWhenNoLicenseLoads() throws Exception
    {
        // The file loads but fails validation, so the factory returns an empty list and the check
        // ends in SerialNumException, not a DLFException.
        DLFFileFactoryTest.write(folder.newFile("license1"), "StartFields=ProductID", "ProductID=\"P\"", "Epoch=\"2020-01-01\"", "Hash=\"00\"");
        assertThrows(SerialNumException.class,
                () -> new LicenseChecker().checkSerial(WELL_FORMED_SERIAL, new DLFFileFactory(folder.getRoot().getPath())));
    }

    @Test
    public void aMalformedSerialIsRefusedBeforeAnyLicenseIsRead()
    {
        // Building a factory for a missing path does not throw; the error comes only from
        // getDLFList.
        IDLFFactory missing = new DLFFileFactory(new File(folder.getRoot(), "missing").getPath());
        // null has no serial, 24 symbols is the wrong length, and 'O' is not in the alphabet. All
        // three fail in decodeSerial.
        for (String serial : new String[] {null, "23456-789AB-CDEFG-HJKLM-NPQR", "23456-789AB-CDEFG-HJKLM-NPQRO"}) {
            assertThrows(SerialNumException.class, () -> new LicenseChecker().checkSerial(serial, missing));
        }
        // a well-formed serial reaches the factory, whose refusal passes through
        DLFException e = assertThrows(DLFException.class, () -> new LicenseChecker().checkSerial(WELL_FORMED_SERIAL, missing));
        assertEquals(DLFException.ERRORCODE_INVALID_PATH, e.getErrorCode());
    }

    @Test
    public void aSerialWhoseHashFitsNoLicenseIsRefused() throws Exception
    {
        Vector<DormantLicense> licenses = new Vector<DormantLicense>();
        licenses.add(LicenseAttributesFactoryTest.license("StartFields", "ProductID", "ProductID", "P", "Epoch", "2020-01-01"));
        // IDLFFactory has one method, so a lambda can hand over an unvalidated license directly.
        // The top 47 bits of its digest of parseLicense plus the fields do not equal the serial's
        // hash.
        assertThrows(SerialNumException.class, () -> new LicenseChecker().checkSerial(WELL_FORMED_SERIAL, () -> licenses));
    }
}
