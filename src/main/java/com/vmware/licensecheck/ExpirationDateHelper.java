/*
 * Computes when a license expires and whether that time has passed. It parses an epoch date in
 * yyyy-MM-dd form, then adds issueDate days and expiration periods of 30 days. An expiration of 0
 * gives a null date, which hasExpired treats as never expiring.
 */
package com.vmware.licensecheck;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

public class ExpirationDateHelper
{
    private static final String EPOCH_DATE_FORMAT = "yyyy-MM-dd";
    
    
    public static Date stringToDate(final String strDate, final String strFormat) throws Exception
    {
        // A new SimpleDateFormat is made for each call, using the default time zone, and its
        // default lenient parsing.
        SimpleDateFormat dateFormat = new SimpleDateFormat(strFormat);
        return dateFormat.parse(strDate);
    }
    

    public static GregorianCalendar getExpirationDate(final String epoch, final int issueDate, final int expiration) throws DLFException
    {
        final Logger log = Logger.getLogger(ExpirationDateHelper.class); 
        
        // Zero means no expiry. The epoch is not parsed at all in this case, so a malformed epoch
        // goes unnoticed.
        if (expiration == 0)
            return null;
        
        Date date;
        try {
            date = stringToDate(epoch, EPOCH_DATE_FORMAT);
        } catch (Exception e) {
            log.warn(e.getMessage());
            log.debug(e.getMessage(), e);
            throw new DLFException(e);
        }
        
        GregorianCalendar calendarLicense = new GregorianCalendar();
        calendarLicense.setTime(date);
        
        // Example: with issueDate 10 and expiration 3, the result is the epoch plus 10 days plus
        // 90 days, which is 100 days later.
        calendarLicense.add(Calendar.DATE, issueDate);
        calendarLicense.add(Calendar.DATE, 30 * expiration); // expiration counts periods of 30 days
        
        return calendarLicense;
    }

    
    public static boolean hasExpired(final GregorianCalendar expirationDate)
    {
        if (expirationDate == null)
            return false;
        
        GregorianCalendar now = new GregorianCalendar();
        // The license counts as expired only once the current moment is strictly after the
        // computed time.
        return expirationDate.before(now);
    }
    
}
