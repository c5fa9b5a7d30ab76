/*
 * Builds DormantLicense objects from the entries of a ZIP stream. DLFZipInputStreamReader reads
 * each entry into Properties and skips broken entries. Each result is then wrapped with this
 * factory's encoding and kept only if matchFilters accepts it.
 */
package com.vmware.licensecheck;

import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

public class DLFZipInputStreamFactory extends DLFAbstractFactory implements IDLFFactory  {

    private Logger log = Logger.getLogger(getClass());
    private DLFZipInputStreamReader dlfReader;
    private ZipInputStream dlfStream;
    
    public DLFZipInputStreamFactory(ZipInputStream dlfStream)
    {
        super();
        
        // The reader reads this stream to the end and then closes it. A second getDLFList call
        // therefore fails on the closed stream with INVALID_PATH.
        this.dlfStream = dlfStream;
        this.dlfReader = new DLFZipInputStreamReader();
        this.encoding = "UTF-8";
    }
    
    /*
     *  getDLFList - Loads the Dormant License Files of the ZIP stream as Dormant License objects
     */  
    @Override
    public Vector<DormantLicense> getDLFList() throws DLFException
    {  
        Vector<DormantLicense> validDLFs = new Vector<DormantLicense>();
        
        Vector<Properties> listDlfProps = dlfReader.loadDormantLicenseFiles(this.dlfStream);
        // NO_DLF is thrown only when no entry at all could be loaded. Entries rejected later by
        // the filters still give an empty, non-exceptional result.
        if (listDlfProps == null || listDlfProps.size() < 1) {
            log.warn("No Valid License available in ZIP");
            log.debug("No Valid License available in ZIP");
            throw new DLFException(DLFException.ERRORCODE_NO_DLF, "No Valid License available in ZIP");           
        }
        
        for( Properties properties:listDlfProps)
        {                
            DormantLicense dormantLicense = new DormantLicense(properties, this.encoding);
            try {
                // Mismatched entries are dropped without a message. Entries that fail validation
                // are logged and dropped.
                if(matchFilters(dormantLicense)) {                  
                    validDLFs.add(dormantLicense);
                }
            } catch (DLFException e) {               
                log.warn("A dormant license file is corrupted");
            }
        }
        
        return validDLFs;
    }       
}
