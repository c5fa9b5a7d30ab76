/*
 * A plain mutable holder for one license's attributes, in three groups. The string fields are
 * copied from a dormant license. The map holds key/value pairs parsed from its Data field. The int
 * and addon fields are filled from another instance by addSerialAttributes.
 */
package com.vmware.licensecheck;

import java.util.HashMap;

/**
 * This class is the container for all attributes of a License
 */
public class LicenseAttributes {
    
    // License Attributes
    private String productName;
    /**
     * Holds the value of the LicenseVersion key, and productName holds ProductID.
     * LicenseAttributesFactory sets both.
     */
    private String productVersion;
    private String licenseType;
    private String epoch;
    private String licenseEdition;
    private String data;
    private String dataHash;
    
    // Extended Attributes
    private HashMap<String,String> extendedAttributes;
    
    // Serial Attributes
    private int version;
    /**
     * The serial fields start at 0, and addons starts as null, until set directly or copied with
     * addSerialAttributes. LicenseAttributesFactory does not set them.
     */
    private int batchId;
    private int unitId;
    private int issueDate;
    private int expiration;
    private int subscription;
    private int support;
    private int cpu;
    /**
     * Stored and returned by reference, so changing the array through one holder changes it for
     * every holder that shares it.
     */
    private boolean[] addons; 
    
    public LicenseAttributes() 
    {
    }
    
    /*
     *  Methods
     */
    
    // License Attributes
    
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getEpoch() {
        return epoch;
    }

    public void setEpoch(String epoch) {
        this.epoch = epoch;
    }

    public String getLicenseEdition() {
        return licenseEdition;
    }

    public void setLicenseEdition(String licenseEdition) {
        this.licenseEdition = licenseEdition;
    }

    public String getData() {
        return data;
    }
    
    public void setData(String data)
    {
        this.data = data;
    }
    
    public String getDataHash() {
        return dataHash;
    }
    
    public void setDataHash(String dataHash)
    {
        this.dataHash = dataHash;
    }
    
    // Extended Attributes
    
    public HashMap<String,String> getExtendedAttributes()
    {
        // Null when the license had no Data field, because LicenseAttributesFactory sets the map
        // only when Data is present.
        return this.extendedAttributes;
    }
    
    public void setExtendedAttributes(HashMap<String,String> extendedAttributes)
    {
        this.extendedAttributes = extendedAttributes;
    }
    
    // Serial Attributes
    
    public void setVersion(int version) {
        this.version = version;
    }
    public int getVersion() {
        return version;
    }
    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }
    public int getBatchId() {
        return batchId;
    }
    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }
    public int getUnitId() {
        return unitId;
    }
    public void setIssueDate(int issueDate) {
        this.issueDate = issueDate;
    }
    public int getIssueDate() {
        return issueDate;
    }
    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }
    public int getExpiration() {
        return expiration;
    }
    public void setSubscription(int subscription) {
        this.subscription = subscription;
    }
    public int getSubscription() {
        return subscription;
    }
    public void setSupport(int support) {
        this.support = support;
    }
    public int getSupport() {
        return support;
    }
    public void setCpu(int cpu) {
        this.cpu = cpu;
    }
    public int getCpu() {
        return cpu;
    }
    
    /**
     * The array reference is kept without copying.
     */
    public void setAddons(boolean[] addons)
    {
        this.addons = addons; 
    }
    
    public boolean[] getAddons()
    {
        return this.addons;
    }
    
    // General Methods
    
    public void addSerialAttributes(LicenseAttributes serialAttr)
    {
        // Only the serial fields are overwritten. The string fields and extended attributes of
        // this object stay as they were. After the call, the addons array is shared with
        // serialAttr.
        setVersion(serialAttr.getVersion());
        setBatchId(serialAttr.getBatchId());
        setUnitId(serialAttr.getUnitId());
        setIssueDate(serialAttr.getIssueDate());
        setExpiration(serialAttr.getExpiration());
        setSubscription(serialAttr.getSubscription());
        setSupport(serialAttr.getSupport());
        setCpu(serialAttr.getCpu());
        setAddons(serialAttr.getAddons());
    }

}
