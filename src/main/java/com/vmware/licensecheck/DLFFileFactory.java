/*
 * Builds DormantLicense objects from a single license file or from every "license*" file in a
 * directory. DLFReader turns each file into Properties, and each result is wrapped with this
 * factory's encoding. Each result is kept only if matchFilters accepts it. Filters and encoding
 * are inherited fields, so set them before calling getDLFList.
 */
package com.vmware.licensecheck;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DLFFileFactory extends DLFAbstractFactory implements IDLFFactory {

    private Logger log = Logger.getLogger(getClass());
    private DLFReader dlfReader;
    private String dlfPath;
    
    /**
     * Creates a factory reading dormant license files with default properties
     * 
     * @param dlfPath  the path of a dormant license file or of a directory containing them
     */
    public DLFFileFactory(String dlfPath)
    {
        super();
        
        this.dlfPath = dlfPath;
        this.dlfReader = new DLFReader();
        // UTF-8 is the default, and each DormantLicense created is tagged with it. It can be
        // changed through setEncoding before getDLFList runs.
        this.encoding = "UTF-8";
    }
    
    @Override
    public Vector<DormantLicense> getDLFList() throws DLFException
    {
        File f = new File(this.dlfPath);
        // A path that does not exist fails with INVALID_PATH before any reading.
        if(!f.exists()) {
            log.warn("Cannot find "+ dlfPath);
            log.debug("Cannot find "+ dlfPath);
            throw new DLFException(DLFException.ERRORCODE_INVALID_PATH, "Cannot find "+ dlfPath);
        }
               
        Vector<DormantLicense> validDLFs = new Vector<DormantLicense>();
        if (f.isDirectory()) {
            Vector<Properties> listDlfProps = dlfReader.loadDormantLicenseFiles(this.dlfPath);
            // This fires only when no file in the directory could be loaded. The reader has
            // already skipped unreadable files one by one.
            if (listDlfProps == null || listDlfProps.size() < 1) {
                log.warn("No Valid License available in dir "+dlfPath);
                log.debug("No Valid License available in dir "+dlfPath);
                throw new DLFException(DLFException.ERRORCODE_NO_DLF, "No Valid License available in dir "+dlfPath);   
            }
            for( Properties properties:listDlfProps)
            {                
                DormantLicense dormantLicense = new DormantLicense(properties,this.encoding);           
                try {
                    // A license whose product or version does not match is dropped without a
                    // message. A license that fails validation is logged and dropped. So the
                    // returned vector can be empty without any exception.
                    if(matchFilters(dormantLicense)) {                  
                        validDLFs.add(dormantLicense);
                    }
                } catch (DLFException e) {               
                    log.warn("A dormant license file is corrupted");
                }
            }
        }
        else if (f.isFile()) {
            Properties dlfProps = null;
            try {
                dlfProps = dlfReader.loadDormantLicenseFile(this.dlfPath);
            } catch (IOException e) {
                log.warn(e.getMessage());
                log.debug(e.getMessage(), e);
                // The IOException is wrapped with the Throwable constructor, so its error code is
                // ERRORCODE_UNKNOWN. A DLFException from the reader, such as an empty value,
                // propagates as is.
                throw new DLFException(e);
            }           
            DormantLicense dormantLicense = new DormantLicense(dlfProps, this.encoding);
            try {
                if(matchFilters(dormantLicense)) {                  
                    validDLFs.add(dormantLicense);
                }
            } catch (DLFException e) {               
                log.warn("A dormant license file is corrupted");
            }
        }         
        
        // A path that exists but is neither a directory nor a regular file yields an empty vector.
        return validDLFs;
    }      

}
