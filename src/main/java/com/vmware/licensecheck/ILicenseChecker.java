/*
 * Contract for checking a serial number against the licenses supplied by a factory, returning
 * their combined attributes.
 */
package com.vmware.licensecheck;

public interface ILicenseChecker 
{
	public LicenseAttributes checkSerial(String serialNumber, IDLFFactory dlfFactory) throws DLFException , SerialNumException;
   
}
