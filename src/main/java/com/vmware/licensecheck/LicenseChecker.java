package com.vmware.licensecheck;

import java.nio.ByteBuffer;
import java.util.GregorianCalendar;

/**
 * Checks a serial number against the dormant licenses of a factory
 */
public class LicenseChecker implements ILicenseChecker
{
    // A serial is 25 symbols of 5 bits each, in groups joined by '-'. The alphabet leaves out 0,
    // 1, I and O, which are easily confused.
    private static final String SERIAL_ALPHABET = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String SERIAL_GROUP_SEPARATOR = "-";
    private static final int SERIAL_SYMBOLS = 25;
    private static final int SYMBOL_BITS = 5;

    // The serial's fields in this order from bit 0, then its hash in the bits after them
    private static final int VERSION_BITS = 4;
    private static final int BATCH_ID_BITS = 12;
    private static final int UNIT_ID_BITS = 16;
    private static final int ISSUE_DATE_BITS = 14;
    private static final int EXPIRATION_BITS = 8;
    private static final int SUBSCRIPTION_BITS = 4;
    private static final int SUPPORT_BITS = 4;
    private static final int CPU_BITS = 8;
    private static final int ADDONS_BITS = 8;
    private static final int HASH_BITS = 47;

    public LicenseChecker()
    {
    }

    @Override
    public LicenseAttributes checkSerial(String serialNumber, IDLFFactory dlfFactory) throws DLFException, SerialNumException
    {
        BitVector bv = decodeSerial(serialNumber);

        int[] widths = {VERSION_BITS, BATCH_ID_BITS, UNIT_ID_BITS, ISSUE_DATE_BITS, EXPIRATION_BITS,
                SUBSCRIPTION_BITS, SUPPORT_BITS, CPU_BITS, ADDONS_BITS};
        int[] values = new int[widths.length];
        // The hashed text ends with each field value after a ':'
        String fields = "";
        int pos = 0;
        for (int i = 0; i < widths.length; i++) {
            values[i] = BitVectorHelper.getValueFromBitVector(bv, pos, widths[i]);
            fields += ":" + values[i];
            pos += widths[i];
        }
        long hash = BitVectorHelper.getHashFromBitVector(bv, pos, HASH_BITS);

        LicenseAttributes serialAttributes = new LicenseAttributes();
        serialAttributes.setVersion(values[0]);
        serialAttributes.setBatchId(values[1]);
        serialAttributes.setUnitId(values[2]);
        serialAttributes.setIssueDate(values[3]);
        serialAttributes.setExpiration(values[4]);
        serialAttributes.setSubscription(values[5]);
        serialAttributes.setSupport(values[6]);
        serialAttributes.setCpu(values[7]);
        boolean[] addons = new boolean[ADDONS_BITS];
        for (int i = 0; i < ADDONS_BITS; i++) {
            addons[i] = BitVectorHelper.bitVectorTest(bv, pos - ADDONS_BITS + i);
        }
        serialAttributes.setAddons(addons);

        // The first license whose keyed digest starts with the serial's hash wins
        for (DormantLicense license : dlfFactory.getDLFList()) {
            byte[] digest = LicenseCheckHelper.digest(license, license.parseLicense() + fields);
            if (ByteBuffer.wrap(digest).getLong() >>> (Long.SIZE - HASH_BITS) != hash) {
                continue;
            }
            LicenseAttributes licAttr = LicenseAttributesFactory.createLicenseAttributes(license);
            licAttr.addSerialAttributes(serialAttributes);
            GregorianCalendar expirationDate = ExpirationDateHelper.getExpirationDate(license.getEpoch(),
                    serialAttributes.getIssueDate(), serialAttributes.getExpiration());
            if (ExpirationDateHelper.hasExpired(expirationDate)) {
                throw new DLFException(DLFException.ERRORCODE_EXPIRED, "The license has expired");
            }
            return licAttr;
        }
        throw new SerialNumException("The serial number matches no license");
    }

    /*
     * decodeSerial - Puts the value of symbol i into bits 5i to 5i+4, bit 5i+4 most significant
     */
    private BitVector decodeSerial(String serialNumber) throws SerialNumException
    {
        if (serialNumber == null) {
            throw new SerialNumException("No serial number");
        }
        String symbols = serialNumber.replace(SERIAL_GROUP_SEPARATOR, "");
        if (symbols.length() != SERIAL_SYMBOLS) {
            throw new SerialNumException("A serial number has " + SERIAL_SYMBOLS + " symbols, not " + symbols.length());
        }
        // 125 bits fit in four 32-bit words
        BitVector bv = new BitVector(4);
        for (int i = 0; i < SERIAL_SYMBOLS; i++) {
            int value = SERIAL_ALPHABET.indexOf(symbols.charAt(i));
            if (value < 0) {
                throw new SerialNumException("Invalid symbol in serial number: " + symbols.charAt(i));
            }
            for (int bit = 0; bit < SYMBOL_BITS; bit++) {
                if ((value >> bit & 1) == 1) {
                    BitVectorHelper.bitVectorSet(bv, SYMBOL_BITS * i + bit);
                } else {
                    BitVectorHelper.bitVectorClear(bv, SYMBOL_BITS * i + bit);
                }
            }
        }
        return bv;
    }
}
