package com.vmware.licensecheck;

/**
 * A fixed number of bits stored as 32-bit words, read and written through BitVectorHelper.
 */
public class BitVector 
{
	/*
	 *  Private members
	 */
	private int[] vector;

	/*
	 * Constructor - a vector of the given number of 32-bit words, all bits clear
	 */
	public BitVector(int words) 
	{
		this.vector = new int[words];
	}

	public int[] getVector()
	{
		return this.vector;
	}

	/*
	 * setVector - Sets the 32-bit word at index
	 */
	public void setVector(int vector, int index)
	{
		this.vector[index] = vector;
	}
}
