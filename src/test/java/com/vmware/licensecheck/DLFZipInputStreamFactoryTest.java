/*
 * Tests loading dormant licenses from an in-memory zip stream. DLFZipInputStreamReader turns each
 * entry into Properties and drops an entry with a bare empty value. DLFZipInputStreamFactory then
 * also drops loaded entries that fail validation, and an archive with no entries fails with
 * ERRORCODE_NO_DLF.
 */
package com.vmware.licensecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class DLFZipInputStreamFactoryTest
{
    /* entries: name, content, name, content, ... */
    private static ZipInputStream zip(String... entries) throws IOException
    {
        // The array alternates entry names and contents, so it needs an even length.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream completes the archive before its bytes are copied out; an
        // unclosed one would give an incomplete archive.
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                zos.putNextEntry(new ZipEntry(entries[i]));
                zos.write(entries[i + 1].getBytes("UTF-8"));
            }
        }
        return new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    /**
     * license1's bare "Option=" makes the reader drop it; license2 loads but carries no Hash.
     */
    private static final String[] CORRUPTED_AND_SOUND = {
        "license1", "StartFields=ProductID\nProductID=\"P\"\nOption=\n",
        "license2", "StartFields=ProductID\nProductID=\"Q\"\n"};

    @Test
    public void aCorruptedEntryIsDroppedAndTheOthersLoad() throws Exception
    {
        // A fresh stream is built for each call because reading consumes it. The value "Q" comes
        // back without the quotes it has in the entry.
        Vector<Properties> loaded = new DLFZipInputStreamReader().loadDormantLicenseFiles(zip(CORRUPTED_AND_SOUND));
        assertEquals(1, loaded.size());
        assertEquals("Q", loaded.get(0).getProperty("ProductID"));

        // license2 has no Hash, so it is skipped as corrupted too
        assertTrue(new DLFZipInputStreamFactory(zip(CORRUPTED_AND_SOUND)).getDLFList().isEmpty());
    }

    @Test
    public void aZipWithoutEntriesHasNoLicense() throws Exception
    {
        // zip() with no arguments still writes a valid archive, just one with zero entries.
        DLFException e = assertThrows(DLFException.class, () -> new DLFZipInputStreamFactory(zip()).getDLFList());
        assertEquals(DLFException.ERRORCODE_NO_DLF, e.getErrorCode());
    }
}
