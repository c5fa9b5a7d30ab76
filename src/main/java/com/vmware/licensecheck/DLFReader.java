/*
 * Loads license files from disk as Properties, one file at a time or as a whole directory. Each
 * value has one pair of surrounding double quotes removed. A value that is empty makes its whole
 * file fail with CORRUPTED. When a directory is loaded, failing files are logged and skipped, so
 * one bad file does not stop the rest.
 */
package com.vmware.licensecheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class is the loader for Dormant License file
 * 
 */
public class DLFReader 
{

	/*
	 *  Private members
	 */
    private Logger log = Logger.getLogger(getClass());
   
	/*
	 * Constructor
	 */
	public DLFReader() 
	{
	 	
	}

	/*
	 * loadDormantLicenseFiles - Loads Dormant License Files 
	 */
	public Vector<Properties> loadDormantLicenseFiles( String dirPath) throws DLFException
	{
		File  dir = new File(dirPath);
		if (!dir.isDirectory()) {
            log.warn("Path must be a valid directory" + dirPath);
            log.debug("Path must be a valid directory" + dirPath);
			throw new DLFException(DLFException.ERRORCODE_INVALID_PATH, "Path must be a valid directory" + dirPath);
		}
		Vector<Properties> dlfs = new Vector<Properties>();

		class DormantLicenseFilter implements java.io.FilenameFilter 
		{
		      @Override
		      public boolean accept(File dir,String name) 
		      {
		            // Only names beginning with the exact, case-sensitive prefix "license" are
		            // accepted. The extension is not checked.
		            return name.startsWith("license");
		      }
		}
		FilenameFilter filter = new DormantLicenseFilter();
		File files[] = dir.listFiles(filter);

		// Files are processed in the order listFiles returns them, which is not guaranteed to be
		// sorted.
		for (int i = 0; i < files.length; i ++) {
			log.debug("loading file:"+files[i]);
			try {
				dlfs.add(loadDormantLicenseFile(files[i].getAbsolutePath()));
			} catch (IOException e) {
				log.warn(e.getMessage());
				log.debug(e.getMessage(), e);
				// A file that cannot be read, or that has an empty value, is left out, and the
				// loop goes on with the next file.
				continue;
			} catch (DLFException e) {
				log.warn(e.getMessage());
				log.debug(e.getMessage(), e);
				continue;
			}
		}
		return dlfs;
	}
	
	/*
	 * loadDormantLicenseFile - Loads a Dormant License File to a Dormant License object
	 */
	public Properties loadDormantLicenseFile(String path) throws IOException, DLFException 
	{
		File f = new File(path);
		
		// Loads the license file as properties file
		Properties props = new Properties();
		// try-with-resources closes the stream even when load throws. Properties.load on a byte
		// stream decodes as ISO 8859-1.
		try (FileInputStream fis = new FileInputStream(f )) {
			props.load(fis);
		}
		
		// Removes the quoting characters from every value
		Properties outProps = new Properties();
		Set<Object> keys = props.keySet();
		Iterator<Object> iterator = keys.iterator();
		while (iterator.hasNext() ) {
			  // The cast holds because Properties.load stores only String keys.
			  String key = (String)iterator.next();
			  // A single empty value throws here, so the whole file is rejected, not just that
			  // key.
			  outProps.put(key,formatDLFPropertyValue(props.getProperty(key)));
		}
		
		return outProps;
	}
		
	/*
	 * formatDLFPropertyValue - Remove the quoting characters around a DLF field
	 */
	public String formatDLFPropertyValue(String propertyValue)  throws DLFException
	{
		// An empty value is taken as a sign that the file is not a real license properties file.
		if (propertyValue.equals("")) {
			throw new DLFException(DLFException.ERRORCODE_CORRUPTED, "Corrupted dormant license file: it is not a propertes file");
		}
		// Exactly one outer pair of quotes is removed only when both ends are quotes. "\"5.0\""
		// becomes "5.0", while "5.0" and "\"5.0" are returned unchanged.
		if (propertyValue.charAt(0) == '"' && propertyValue.charAt(propertyValue.length() - 1) == '"') {
			return propertyValue.substring(1, propertyValue.length()-1);
		} else {
			return propertyValue;
		}
	}
}
