/*
 * Turns a DormantLicense into a LicenseAttributes. It copies the string fields and, when a Data
 * field exists, parses it into a map of extended attributes. Malformed Data makes the whole
 * conversion fail with UNREADABLE_PROPERTIES.
 */
package com.vmware.licensecheck;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * This class is a static factory of LicenseAttributes
 */
public class LicenseAttributesFactory
{
    /**
     * Create a LicenseAttributes from a Dormant license object
     * 
     * @param   dormantLicense the dormant license to read
     * @return  LicenseAttributes
     */
    public static LicenseAttributes createLicenseAttributes(DormantLicense dormantLicense) throws DLFException
    {  
        final LicenseAttributes licAttr = new LicenseAttributes();
        
        licAttr.setData(dormantLicense.getData());
        licAttr.setDataHash(dormantLicense.getDataHash());
        licAttr.setEpoch(dormantLicense.getEpoch());
        // Without Data, extendedAttributes stays null rather than becoming an empty map.
        if (dormantLicense.getData() != null) {
            licAttr.setExtendedAttributes(createExtendedAttributes(dormantLicense.getData()));
        }
        licAttr.setLicenseEdition(dormantLicense.getLicenseEdition());
        licAttr.setLicenseType(dormantLicense.getLicenseType());
        // The ProductID key maps to productName, and the LicenseVersion key maps to
        // productVersion.
        licAttr.setProductName(dormantLicense.getProductId());
        licAttr.setProductVersion(dormantLicense.getLicenseVersion());
        
        return licAttr;
    }
    
    
    private static HashMap<String,String> createExtendedAttributes(final String data) throws DLFException
    {       
        final Logger log = Logger.getLogger(LicenseAttributesFactory.class);         
        final HashMap<String,String> options = new HashMap<String,String>();
               
        if (data == null) {
            throw new DLFException(DLFException.ERRORCODE_UNREADABLE_PROPERTIES, "Cannot read Extended Attributes from Dormant License File");
        }
        else {
            // attributes are "key=value" pairs separated by ';'
            String arrayExtendedAttributes[] = data.split(";");
            for (int i = 0; i < arrayExtendedAttributes.length; i++) {
                log.debug("extended attribute: " + arrayExtendedAttributes[i]);
                // Every segment must split into exactly two parts. "a=1;b=2" gives a=1 and b=2.
                // "a", "a=1=2" and "a=" fail, because split drops the trailing empty string. An
                // empty Data value fails the same way. A trailing ';' is ignored.
                String arrayOption[] = arrayExtendedAttributes[i].split("=");
                if (arrayOption == null || arrayOption.length != 2) {
                    throw new DLFException(DLFException.ERRORCODE_UNREADABLE_PROPERTIES, "Cannot read options from Dormant License File");
                }
                // If a key appears twice, the later value replaces the earlier one.
                options.put(arrayOption[0],arrayOption[1]);
            }       
        }
        
        log.debug("decoded"+options.size());
        
        return options;
    }

}
