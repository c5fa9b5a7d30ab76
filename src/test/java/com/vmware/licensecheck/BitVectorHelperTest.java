/*
 * Tests BitVectorHelper on BitVector: bit n sits in word n/32 at bit n%32, and multi-bit reads
 * treat the highest position as most significant. Set and clear refuse positions outside the
 * vector, and hash reads keep more than 32 bits.
 */
package com.vmware.licensecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BitVectorHelperTest
{
	@Test
	public void setsClearsAndReadsBitsAcrossWords()
	{
		BitVector bv = new BitVector(2);
		BitVectorHelper.bitVectorSet(bv, 31);
		BitVectorHelper.bitVectorSet(bv, 32);
		BitVectorHelper.bitVectorSet(bv, 34);
		// Bit 31 is the sign bit of word 0, and bits 32 and 34 are bits 0 and 2 of word 1, which
		// gives 1 + 4 = 5.
		assertEquals(Integer.MIN_VALUE, bv.getVector()[0]);
		assertEquals(5, bv.getVector()[1]);
		// bit pos+size-1 is the most significant
		assertEquals(11, BitVectorHelper.getValueFromBitVector(bv, 31, 4));
		// Bits 31 to 34 are 1, 1, 0, 1 from low to high, so the read spans two words and gives 1 +
		// 2 + 8 = 11.
		assertEquals(11L, BitVectorHelper.getHashFromBitVector(bv, 31, 4));

		BitVectorHelper.bitVectorClear(bv, 32);
		assertFalse(BitVectorHelper.bitVectorTest(bv, 32));
		assertTrue(BitVectorHelper.bitVectorTest(bv, 34));
	}

	@Test
	public void positionsOutsideTheVectorAreRefused()
	{
		BitVector bv = new BitVector(1);
		// An out-of-range position returns null instead of throwing, and a test of it answers
		// false.
		assertNull(BitVectorHelper.bitVectorSet(bv, 32));
		assertNull(BitVectorHelper.bitVectorClear(bv, -1));
		assertFalse(BitVectorHelper.bitVectorTest(bv, 32));
	}

	@Test
	public void hashesWiderThanAnIntKeepTheirHighBits()
	{
		BitVector bv = new BitVector(2);
		BitVectorHelper.bitVectorSet(bv, 40);
		// Bit 40 of a 48-bit read would be lost in an int, so the long keeps it.
		assertEquals(1L << 40, BitVectorHelper.getHashFromBitVector(bv, 0, 48));
	}
}
