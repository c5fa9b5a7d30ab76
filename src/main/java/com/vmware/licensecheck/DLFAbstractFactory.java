package com.vmware.licensecheck;

/**
 * Shared filter settings for factories that turn dormant license files into DormantLicense
 * objects.
 */
public abstract class DLFAbstractFactory {
    
    protected String encoding;
    protected String productVersion;
    protected String productName;
    
    /**
     * @return the encoding
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * @param encoding the encoding to set
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * @return the productVersion
     */
    public String getProductVersion() {
        return productVersion;
    }

    /**
     * @param productVersion the productVersion to set
     */
    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    /**
     * @return the productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName the productName to set
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * A null productVersion or productName disables that filter. Only licenses that pass both
     * filters are validated, and a corrupted one throws rather than returning false.
     */
    protected boolean matchFilters(DormantLicense dormantLicense) throws DLFException
    {            
        if (productVersion != null && !productVersion.equals(dormantLicense.getLicenseVersion())) {
            return false;
        }
        if (productName != null && !productName.equals(dormantLicense.getProductId()) ) {
            return false;
        }
        
        // checks if the dormant license is corrupted
        LicenseCheckHelper.validateLicense(dormantLicense);
        
        return true;
    }
    
}
