/*
 * Sets, clears and reads single bits in a BitVector treated as an array of 32-bit int words, and
 * assembles runs of bits into numbers. Bit position pos lives in word pos >> 5, at bit pos & 31 of
 * that word. Set and clear read the word, change it, write it back with setVector, and return null
 * on failure. The test returns false on failure. The two value readers are built on bitVectorTest,
 * so unreadable bits count as zero.
 */
package com.vmware.licensecheck;

import org.apache.log4j.Logger;

public class BitVectorHelper 
{
	/*
	 * Bit Vector Functions
	 */

	/*
	* bitVectorSet - Set the specified bit position in the bitvector
	*/
	public static BitVector bitVectorSet(final BitVector bv, final int pos)
	{
		final Logger log = Logger.getLogger(BitVectorHelper.class);
		// Example: pos 37 gives index 1 and mask 1 << 5 = 32. A negative pos gives a negative
		// index, which fails the array read and ends in the catch block.
		int index = pos >> 5;
		int mask = 1 << (pos & 31);
		try {
			int vector = bv.getVector()[index];
			vector |= mask;
			bv.setVector(vector, index);
		}
		catch (Exception e) {
			log.warn("Invalid Bit Vector: impossible to get the vector for index "+index, e);
			log.debug("Invalid Bit Vector: impossible to get the vector for index "+index, e);
			// Any failure returns null instead of the vector, for example a null bv or an index
			// past the end of the array. Callers must check for null before using the result.
			return null;
		}
		return bv;
	}


	/*
	* bitVectorClear - Clear the specified bit position in the bitvector
	*/
	public static BitVector bitVectorClear(final BitVector bv, final int pos)
	{
		final Logger log = Logger.getLogger(BitVectorHelper.class);
		int index = pos >> 5;
		int mask = 1 << (pos & 31);
		try {
			int vector = bv.getVector()[index];
			// ANDing with the inverted mask clears only the chosen bit. With mask 32, bit 5
			// becomes 0 and the other 31 bits keep their values.
			vector &= ~mask;
			bv.setVector(vector, index);
		}
		catch (Exception e) {
			log.warn("Invalid Bit Vector: impossible to get the vector for index "+index, e);
			log.debug("Invalid Bit Vector: impossible to get the vector for index "+index, e);
			return null;
		}
		return bv;
	}


	/*
	* bitVectorTest - Test the specified bit position in the bitvector
	*/
	public static boolean bitVectorTest( final BitVector bv, final int pos)
	{
		int index = pos >> 5;
		int mask = 1 << (pos & 31);
		try {
			int vector = bv.getVector()[index];
			vector &= mask;
			if (vector == 0)
				return false;
			else
				return true;
		}
		catch (Exception e) {
			// An out-of-range index or a null vector is read as an unset bit, and nothing is
			// logged.
			return false;
		}
	}


	public static int getValueFromBitVector(final BitVector bv, int pos, int size)
	{
		int value = 0;
		// Bits are read from pos+size-1 down to pos, so bit pos becomes the least significant bit.
		// Example: bits pos=1, pos+1=0, pos+2=1 with size 3 trace to 0, 1, 2, 4, 5. More than 32
		// bits shift the earliest ones out of the int.
		for (int i = size-1; i >= 0; i--) {
			value <<= 1;
			if (bitVectorTest(bv, pos+i))
				value += 1;
		}
		return value;
	}


	/**
	 * Works the same way as getValueFromBitVector but collects into a long, so it holds up to 64
	 * bits.
	 */
	public static long getHashFromBitVector(final BitVector bv, int pos, int size)
	{
		long value = 0;
		for (int i = size-1; i >= 0; i--) {
			value <<= 1;
			if (bitVectorTest(bv, pos+i))
				value += 1;
		}
		return value;
	}
}
