/*
 * Tests DLFFileFactory on files in a temporary folder. Each loadable fixture carries the fake Hash
 * "00", so it fails validation, and getDLFList returns an empty list. The test therefore counts
 * the corruption warnings that the factory logs to see which files got past the product and
 * version filters and the file-name selection. It also checks the error codes for a missing path
 * and for a directory from which nothing loads.
 */
package com.vmware.licensecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DLFFileFactoryTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void write(File file, String... lines) throws IOException
    {
        Files.write(file.toPath(), Arrays.asList(lines));
    }

    /**
     * Captures root-logger output while getDLFList runs and removes the appender in finally, so
     * other tests are not affected. Splitting with limit -1 keeps a trailing empty piece, so two
     * warnings give 3 pieces and a count of 2.
     */
    private int countCorruptedWarnings(DLFFileFactory factory) throws DLFException
    {
        StringWriter log = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
        Logger.getRootLogger().addAppender(appender);
        try {
            // Every fixture fails the hash check, so the list is always empty and the warnings are
            // the only trace.
            assertTrue(factory.getDLFList().isEmpty());
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        return log.toString().split("A dormant license file is corrupted", -1).length - 1;
    }

    @Test
    public void loadsWantedLicenseFilesAndSkipsCorruptedOnes() throws Exception
    {
        // The fake hash lets a file pass the filters and then fail validation, which makes it show
        // up as exactly one warning.
        String[] wanted = {"StartFields=ProductID,LicenseVersion", "ProductID=\"P\"", "LicenseVersion=\"1\"", "Hash=\"00\""};
        write(folder.newFile("license1"), wanted);
        write(folder.newFile("other"), wanted);
        // license2 fails the product filter ("Q") and license3 fails the version filter ("2").
        write(folder.newFile("license2"), "StartFields=ProductID", "ProductID=\"Q\"", "LicenseVersion=\"1\"", "Hash=\"00\"");
        write(folder.newFile("license3"), "StartFields=ProductID", "ProductID=\"P\"", "LicenseVersion=\"2\"", "Hash=\"00\"");

        DLFFileFactory factory = new DLFFileFactory(folder.getRoot().getPath());
        // The filters must be set before getDLFList, which is the call that reads the files.
        factory.setProductName("P");
        factory.setProductVersion("1");
        // only license1 is wanted and reaches the corruption check
        assertEquals(1, countCorruptedWarnings(factory));
        // without filters every license file is checked, and "other" is never read
        assertEquals(3, countCorruptedWarnings(new DLFFileFactory(folder.getRoot().getPath())));
        // one file given by its path
        assertEquals(1, countCorruptedWarnings(new DLFFileFactory(new File(folder.getRoot(), "other").getPath())));
    }

    @Test
    public void aMissingPathOrADirectoryWithoutLicenseFilesFails() throws Exception
    {
        // The missing path is reported as ERRORCODE_INVALID_PATH when the licenses are read.
        DLFException missing = assertThrows(DLFException.class,
                () -> new DLFFileFactory(new File(folder.getRoot(), "missing").getPath()).getDLFList());
        assertEquals(DLFException.ERRORCODE_INVALID_PATH, missing.getErrorCode());

        // "other" is not scanned, and license1's bare empty value keeps it from loading, so
        // nothing loads. That gives ERRORCODE_NO_DLF, not the empty list returned when files load
        // and then fail validation.
        write(folder.newFile("other"), "ProductID=\"P\"");
        write(folder.newFile("license1"), "ProductID=");
        DLFException none = assertThrows(DLFException.class, () -> new DLFFileFactory(folder.getRoot().getPath()).getDLFList());
        assertEquals(DLFException.ERRORCODE_NO_DLF, none.getErrorCode());
    }
}
