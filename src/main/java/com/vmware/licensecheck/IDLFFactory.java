package com.vmware.licensecheck;

import java.util.Vector;

public interface IDLFFactory 
{
	/**
	 * Returns the dormant licenses of the source that pass the factory's filters and are not
	 * corrupted.
	 */
	public Vector<DormantLicense> getDLFList() throws DLFException;

}
