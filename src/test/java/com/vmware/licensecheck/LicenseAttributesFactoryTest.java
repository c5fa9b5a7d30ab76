/*
 * Tests how LicenseAttributesFactory fills LicenseAttributes from a DormantLicense: ProductID
 * becomes the product name and LicenseVersion the product version, and the other fields carry
 * over. Data is split into extended attributes, and Data without a '=' is refused. The license()
 * helper here also builds the licenses used by the checker tests.
 */
package com.vmware.licensecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.HashMap;
import java.util.Properties;

import org.junit.Test;

public class LicenseAttributesFactoryTest
{
    /**
     * Takes alternating keys and values, so an odd count throws. The values go into Properties as
     * given, with no surrounding quotes.
     */
    static DormantLicense license(String... keysAndValues) throws DLFException
    {
        Properties props = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            props.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Every license built here uses UTF-8, which LicenseCheckHelper.digest uses to turn text
        // into bytes.
        return new DormantLicense(props, "UTF-8");
    }

    @Test
    public void readsTheLicenseFieldsAndDataAsExtendedAttributes() throws DLFException
    {
        LicenseAttributes attributes = LicenseAttributesFactory.createLicenseAttributes(license(
                "ProductID", "P", "LicenseVersion", "1", "LicenseType", "T", "Epoch", "2020-01-01",
                "LicenseEdition", "E", "Data", "a=1;b=2", "DataHash", "00"));
        assertEquals("P", attributes.getProductName());
        assertEquals("1", attributes.getProductVersion());
        assertEquals("T", attributes.getLicenseType());
        assertEquals("2020-01-01", attributes.getEpoch());
        assertEquals("E", attributes.getLicenseEdition());
        assertEquals("a=1;b=2", attributes.getData());
        assertEquals("00", attributes.getDataHash());
        HashMap<String, String> expected = new HashMap<String, String>();
        expected.put("a", "1");
        expected.put("b", "2");
        assertEquals(expected, attributes.getExtendedAttributes());
    }

    @Test
    public void malformedDataIsUnreadable() throws DLFException
    {
        // The piece "b" has no '=', so the Data is refused with ERRORCODE_UNREADABLE_PROPERTIES.
        DormantLicense license = license("Data", "a=1;b");
        DLFException e = assertThrows(DLFException.class, () -> LicenseAttributesFactory.createLicenseAttributes(license));
        assertEquals(DLFException.ERRORCODE_UNREADABLE_PROPERTIES, e.getErrorCode());
    }
}
