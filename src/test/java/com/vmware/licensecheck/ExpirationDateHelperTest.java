/*
 * Tests ExpirationDateHelper: the expiry is the epoch plus the issue-date days plus 30 days per
 * expiration period. An expiration of 0 gives no date, a null date never expires, and an
 * unreadable epoch is refused.
 */
package com.vmware.licensecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;

public class ExpirationDateHelperTest
{
    @Test
    public void expiresIssueDateDaysAndThirtyDaysAPeriodAfterEpoch() throws DLFException
    {
        // 2020-01-01 plus 10 days plus 2 × 30 days reaches 2020-03-11 across the leap day.
        // GregorianCalendar month 2 is March.
        GregorianCalendar date = ExpirationDateHelper.getExpirationDate("2020-01-01", 10, 2);
        assertEquals(new GregorianCalendar(2020, 2, 11), date);
        assertTrue(ExpirationDateHelper.hasExpired(date));
        // Tomorrow has not expired.
        GregorianCalendar future = new GregorianCalendar();
        future.add(GregorianCalendar.DATE, 1);
        assertFalse(ExpirationDateHelper.hasExpired(future));
    }

    @Test
    public void noExpirationNeverExpires() throws DLFException
    {
        // With expiration 0 the result is null even though the epoch cannot be parsed.
        assertNull(ExpirationDateHelper.getExpirationDate("not a date", 10, 0));
        assertFalse(ExpirationDateHelper.hasExpired(null));
    }

    @Test
    public void unreadableEpochFails()
    {
        // A slash-separated epoch is not read as a date and throws DLFException.
        assertThrows(DLFException.class, () -> ExpirationDateHelper.getExpirationDate("01/01/2020", 0, 1));
    }
}
