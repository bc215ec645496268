/*
 * Growable byte buffer: append copies whole arrays onto the end, with count marking how many bytes
 * of buffer are in use; null and empty arrays are ignored.
 */
package com.valtevan;

public final class ByteArrayBuilder
{
	byte[] buffer;
	int count;
	
	/**
	 * Constructs a ByteArrayBuilder with a buffer capacity initialized to the specified size.
	 * @param capacity The initial buffer capacity.
	 */
	public ByteArrayBuilder(int capacity)
	{
		if (capacity < 0)
			throw new IllegalArgumentException("Buffer capacity may not be negative");

		buffer = new byte[capacity];
	}
	
	public final void append(byte[] array)
	{
		if (array != null)
		{
			int len = array.length;
			if (array != null)
			{
				if((array.length < 0) || (len < 0) || ((0 + len) < 0) || ((0 + len) > array.length))
					throw new IndexOutOfBoundsException();
				
				if(len == 0)
				;
				else
				{
					int newCount = count + len;
					// Growth doubles the buffer or jumps straight to the needed size, whichever is
					// larger: 4 bytes holding 3 plus 5 appended gives max(8, 8) = 8.
					if(newCount > buffer.length)
					{
						byte target[] = new byte[Math.max(this.buffer.length << 1, newCount)];
						System.arraycopy(buffer, 0, target, 0, count);
						buffer = target;
					}

					System.arraycopy(array, 0, buffer, count, len);
					count = newCount;
				}
			}
		}
	}
}
