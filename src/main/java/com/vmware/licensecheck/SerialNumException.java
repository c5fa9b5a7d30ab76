package com.vmware.licensecheck;

/**
 * This class is an exception for a serial number that is malformed or matches no license
 */
public class SerialNumException extends Exception
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructors
	 */
	public SerialNumException(String message)
	{
		super(message);
	}
}
