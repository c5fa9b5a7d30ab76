/*
 * A checked exception that carries a numeric error code, so callers can tell a bad path, a
 * corrupted file, an empty license set or unreadable properties apart. The code defaults to
 * ERRORCODE_UNKNOWN.
 */
package com.vmware.licensecheck;

/**
 * This class is an exception for DLF processing error situations
 */
public class DLFException extends Exception
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Error code constants
	 */
	public static final transient long ERRORCODE_UNKNOWN = 0;
	/**
	 * In the shown code, INVALID_PATH is thrown for a missing path or a bad ZIP. CORRUPTED is
	 * thrown for empty values or missing StartFields. NO_DLF is thrown when nothing was loaded.
	 * UNREADABLE_PROPERTIES is thrown for null properties or malformed Data.
	 */
	public static final transient long ERRORCODE_INVALID_PATH = 1;
	public static final transient long ERRORCODE_CORRUPTED = 2;
	public static final transient long ERRORCODE_NO_DLF = 3;
	public static final transient long ERRORCODE_EXPIRED = 4;
	public static final transient long ERRORCODE_UNREADABLE_PROPERTIES = 5;
	
	/**
	 * Error code
	 */
	private long errorCode = ERRORCODE_UNKNOWN;	

	/**
	 * Constructors
	 */
	public DLFException(long anErrorCode)
	{
		super();
		this.errorCode = anErrorCode;
	}

	public DLFException(long anErrorCode, String message)
	{
		super(message);
		this.errorCode = anErrorCode;
	}
	public DLFException(String string)
	{
		super(string);
		this.errorCode = ERRORCODE_UNKNOWN;
	}
	
	public DLFException(String string, Throwable cause)
	{
		super(string, cause);
		this.errorCode = ERRORCODE_UNKNOWN;
	}
	
	/**
	 * This constructor leaves errorCode at its initial value, ERRORCODE_UNKNOWN, the same as the
	 * two string constructors set.
	 */
	public DLFException(Throwable cause)
	{
		super(cause);
	}
	
	/**
	 * Methods
	 */
	public long getErrorCode()
	{
		return this.errorCode;
	}
	
	@Override
	public String toString()
	{
		// Adds the code to the standard text, for example "... - ErrorCode:2" for a corrupted
		// file.
		return super.toString() + " - ErrorCode:" + this.errorCode;
	}
}
