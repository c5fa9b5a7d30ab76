/*
 * Wraps the Properties of one license file together with a label naming its encoding. Named
 * getters read the keys defined in DLFConstants, returning null where a key is absent.
 * parseLicense joins the values listed under StartFields into one colon-separated string.
 * getSecret produces a fixed byte array that depends on no field of the license.
 */
package com.vmware.licensecheck;

import java.util.Properties;

/**
 * This class is a simple encapsulation of a Dormant License Fields as a
 * Property Set
 * 
 */
public class DormantLicense {

    // Private members
    private String encoding;

    /**
     * The same Properties object passed in is kept and returned by getLicenseProps, so changes
     * made through either reference are seen by the getters.
     */
    private Properties licenseProps;

    /*
     * Constructor
     */
    public DormantLicense(Properties licenseProps, String encoding) throws DLFException {
        super();
        // Null properties are rejected here, so every getter can call licenseProps without a null
        // check.
        if (licenseProps == null) {
            throw new DLFException(DLFException.ERRORCODE_UNREADABLE_PROPERTIES,
                    "Cannot create Dormant License from null Properties object");
        }
        this.licenseProps = licenseProps;
        this.encoding = encoding;
    }

    /*
     * Methods (Accessors)
     */
    public String getEncoding() {
        return this.encoding;
    }

    public Properties getLicenseProps() {
        return this.licenseProps;
    }

    // Start Fields
    public String getStartFields() {
        return licenseProps.getProperty(DLFConstants.DLF_START_FIELDS);
    }

    public String getCpt() {
        return licenseProps.getProperty(DLFConstants.DLF_COPYRIGHT);
    }

    public String getProductId() {
        return licenseProps.getProperty(DLFConstants.DLF_PRODUCT_ID);
    }

    public String getLicenseVersion() {
        return licenseProps.getProperty(DLFConstants.DLF_LICENSE_VERSION);
    }

    public String getLicenseType() {
        return licenseProps.getProperty(DLFConstants.DLF_LICENSE_TYPE);
    }

    public String getEpoch() {
        return licenseProps.getProperty(DLFConstants.DLF_EPOCH);
    }

    public String getLicenseEdition() {
        return licenseProps.getProperty(DLFConstants.DLF_LICENSE_EDITION);
    }

    // Options

    public String getOption() {
        return licenseProps.getProperty(DLFConstants.DLF_OPTION);
    }

    // Data

    public String getData() {
        return licenseProps.getProperty(DLFConstants.DLF_DATA);
    }

    public String getDataHash() {
        return licenseProps.getProperty(DLFConstants.DLF_DATA_HASH);
    }

    // Dormant License Fields

    public String getHash() {
        return licenseProps.getProperty(DLFConstants.DLF_HASH);
    }

    /**
     * Each call builds a new 13-byte array with three passes. In each pass, every byte is computed
     * from the one to three bytes before it. The bytes are signed Java values, and the & 255 plus
     * the cast wrap every result into a byte. The output is the same on every call.
     */
    public byte[] getSecret() {
        byte[] secret = new byte[13];

        secret[0] = 42;
        for (int i = 1; i < secret.length; i++) {
            secret[i] = (byte) ((212 + secret[i - 1] * 11) & 255);
        }

        // Compound assignment on a byte narrows implicitly, so overflow wraps instead of failing.
        secret[0] += 83;
        for (int i = 2; i < secret.length; i++) {
            secret[i] = (byte) ((39 + secret[i - 2] + secret[i - 1] * 7) & 255);
        }

        secret[0] += secret[5];
        secret[1] += secret[12];
        for (int i = 3; i < secret.length; i++) {
            secret[i] = (byte) ((149 + secret[i - 3] + 8 * secret[i - 2] + secret[i - 1] * 19) & 255);
        }
        return secret;
    }
	
	public String parseLicense() throws DLFException
	{
		String output = "";
		String strStartFields = (String) licenseProps.get(DLFConstants.DLF_START_FIELDS);
		
		if (strStartFields == null)
			throw new DLFException(DLFException.ERRORCODE_CORRUPTED , "Corrupted Dormant License File");
		
		// Spaces are removed, the list is split on commas, and each listed key's value is followed
		// by ':'. Example: "ProductID, LicenseVersion" with values X and 2 yields "X:2". A key
		// that is not present contributes the text "null".
		String arrayStartFields[] = strStartFields.replace(" ", "").split(DLFConstants.DLF_FIELD_CONTENT_SEPARATOR);
		for (int i = 0; i<arrayStartFields.length; i++)
		{
			String key = arrayStartFields[i];
			output += licenseProps.getProperty(key) + ":" ;
		}
		// Removes the final ':'. An empty StartFields splits into one empty key, which traces to
		// "null:" and then "null".
		output = output.substring(0, output.length()-1);
		return output;
	}
}
