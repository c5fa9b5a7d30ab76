/*
 * Holds the property keys that DormantLicense looks up in a loaded license file, and the separator
 * used to split the StartFields list.
 */
package com.vmware.licensecheck;

public class DLFConstants 
{
	/**
	 * The value of this key is a comma-separated list of other keys. DormantLicense.parseLicense
	 * joins the values of those keys.
	 */
	public static final String DLF_START_FIELDS = "StartFields";
	
	// Start Fields
	public static final String DLF_COPYRIGHT = "Cpt";
	/**
	 * The file and ZIP factories compare the values under ProductID and LicenseVersion against
	 * their productName and productVersion filters.
	 */
	public static final String DLF_PRODUCT_ID = "ProductID";
	public static final String DLF_LICENSE_VERSION = "LicenseVersion";
	public static final String DLF_LICENSE_TYPE = "LicenseType";
	public static final String DLF_EPOCH = "Epoch";
	public static final String DLF_LICENSE_EDITION = "LicenseEdition";
	
	// Optional Fields
	public static final String DLF_OPTION = "Option";
	public static final String DLF_DATA = "Data";
	public static final String DLF_DATA_HASH = "DataHash";
	
	// Dormant License Fields
	public static final String DLF_HASH = "Hash";
	
	// Other dormant license constants
	public static final String DLF_FIELD_CONTENT_SEPARATOR = ",";

}
