/*
 * Command-line check of a serial number against the dormant licenses found at a path, which may be
 * one license file or a directory. The serial and a DLFFileFactory for the path go to
 * LicenseChecker.checkSerial. On success the matched license's attributes are printed, with the
 * expiry date worked out again from them. A refusal from either exception type is printed and
 * exits with status 1, and a wrong argument count exits with status 2.
 */
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.apache.log4j.BasicConfigurator;

import com.vmware.licensecheck.DLFException;
import com.vmware.licensecheck.DLFFileFactory;
import com.vmware.licensecheck.ExpirationDateHelper;
import com.vmware.licensecheck.LicenseAttributes;
import com.vmware.licensecheck.LicenseChecker;
import com.vmware.licensecheck.SerialNumException;

/**
 * Checks a serial number against the dormant licenses of a license file or a directory, and
 * prints the license's attributes or the refusal.
 */
public class CheckSerial
{
    public static void main(String[] args) throws DLFException
    {
        // Exactly two arguments are needed, and System.exit stops the JVM, so args[0] and args[1]
        // are never read when missing.
        if (args.length != 2) {
            System.err.println("usage: CheckSerial SERIAL PATH");
            System.exit(2);
        }
        // shows the licenses that the factory skips
        BasicConfigurator.configure();
        LicenseAttributes attributes;
        try {
            // checkSerial decodes the serial before it asks the factory for licenses, so a
            // malformed serial is refused even when the path is missing.
            attributes = new LicenseChecker().checkSerial(args[0], new DLFFileFactory(args[1]));
        } catch (DLFException e) {
            // Covers a missing path, a path without license files and an expired match, each with
            // its own error code.
            System.out.println("Refused: " + e.getMessage() + " (error code " + e.getErrorCode() + ")");
            System.exit(1);
            // System.exit never returns, but the compiler cannot see that; without this return,
            // attributes would not count as definitely assigned below.
            return;
        } catch (SerialNumException e) {
            // Thrown for a malformed serial or for a serial that matches no loaded license.
            System.out.println("Refused: SerialNumException: " + e.getMessage());
            System.exit(1);
            return;
        }
        System.out.println("Product: " + attributes.getProductName() + " " + attributes.getProductVersion());
        System.out.println("Type: " + attributes.getLicenseType() + ", edition: " + attributes.getLicenseEdition());
        System.out.println("Serial: version " + attributes.getVersion() + ", batch " + attributes.getBatchId()
                + ", unit " + attributes.getUnitId() + ", subscription " + attributes.getSubscription()
                + ", support " + attributes.getSupport() + ", cpu " + attributes.getCpu()
                + ", addons " + Arrays.toString(attributes.getAddons()));
        // Example: epoch 2020-01-01, issue date 10 and expiration 2 give 2020-03-11, which is 10
        // days plus 2 × 30 days. An expiration of 0 gives null.
        GregorianCalendar expiry = ExpirationDateHelper.getExpirationDate(attributes.getEpoch(),
                attributes.getIssueDate(), attributes.getExpiration());
        // A null date means the license has no expiry; other dates print as year-month-day.
        System.out.println("Expires: " + (expiry == null ? "never" : new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime())));
    }
}
