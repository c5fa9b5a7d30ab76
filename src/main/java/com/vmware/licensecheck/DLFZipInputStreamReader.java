package com.vmware.licensecheck;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

/**
 * This class is the loader for Dormant License file
 * 
 */
public class DLFZipInputStreamReader 
{
	/*
	 *  Private members
	 */ 
    private Logger log = Logger.getLogger(getClass());

	/*
	 * loadDormantLicenseFiles - Loads Dormant License Files 
	 */
	public Vector<Properties> loadDormantLicenseFiles(ZipInputStream zis) throws DLFException
	{			
		Vector<Properties> dlfs = new Vector<Properties>();
		
		ZipEntry ze = null;
		try {
			// A failure to read the first entry header is reported as an invalid ZIP.
			ze = zis.getNextEntry();
		} catch (IOException e) {
			throw new DLFException(DLFException.ERRORCODE_INVALID_PATH, "Path must be a valid ZIP");
		}
		
		while(ze != null){
			try {
				// Until getNextEntry is called, zis yields only the current entry's data, so each
				// entry loads as one license. Entry names are not checked.
				dlfs.add(loadDormantLicenseFile(zis));
				ze = zis.getNextEntry();
			} catch (IOException | DLFException e) {
				log.warn(e.getMessage());
				log.debug(e.getMessage(), e);
				// skip the unreadable or corrupted entry, stop if the stream cannot advance
				try {
					ze = zis.getNextEntry();
				} catch (IOException ex) {
					ze = null;
				}
				continue;
			}
		}  
		try {
			// Closes the caller's stream; it cannot be reused afterwards.
			zis.close();
		} catch (IOException e) {
			throw new DLFException(DLFException.ERRORCODE_INVALID_PATH, "Path must be a valid ZIP");
		}
		return dlfs;
	}
	
	/*
	 * loadDormantLicenseFile - Loads a Dormant License File to a Dormant License object
	 */
	public Properties loadDormantLicenseFile(InputStream dlfStream) throws IOException, DLFException 
	{
		// Loads the license file as properties file
		Properties props = new Properties();
		// Reads to the end of the current entry only. The stream must stay open here because later
		// entries are still needed.
		props.load(dlfStream);
		
		// Removes the quoting characters from every value
		Properties outProps = new Properties();
		Set<Object> keys = props.keySet();
		Iterator<Object> iterator = keys.iterator();
		while (iterator.hasNext() ) {
			  String key = (String)iterator.next();
			  outProps.put(key,formatDLFPropertyValue(props.getProperty(key)));
		}
		return outProps;	
	}
		
	/*
	 * formatDLFPropertyValue - Remove the quoting characters around a DLF field
	 */
	private String formatDLFPropertyValue(String propertyValue)  throws DLFException
	{
		// An empty value marks the entry as corrupted, and the whole entry is dropped.
		if (propertyValue.equals("")) {
			throw new DLFException(DLFException.ERRORCODE_CORRUPTED, "Corrupted dormant license file: it is not a propertes file");
		}
		// Strips one pair of surrounding double quotes; other values are returned unchanged.
		if (propertyValue.charAt(0) == '"' && propertyValue.charAt(propertyValue.length() - 1) == '"') {
			return propertyValue.substring(1, propertyValue.length()-1);
		} else {
			return propertyValue;
		}
	}


}
