package com.Gardarix;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * Saves serializable objects to private application files.
 */
public final class ObjectSaver
{
	/**
	 * Saves an object to a specified filename, in a given context
	 * @param context context to save in
	 * @param o object to save
	 * @param filename path to save at
	 * @return true if the object was written
	 */
	public static boolean save(Context context, Object o, String filename)
	{
		// Any failure, including an object that cannot be serialized, ends in the catch and
		// returns false.
		boolean ok = false;
		FileOutputStream fos = null;
		try
		{
			// MODE_PRIVATE replaces any earlier file of the same name on each save.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);  //create output stream
			os.writeObject(o);  //and write object
			os.close();
			fos.close();
			ok = true;
		}
		catch( Exception e )
		{
			//saving failed; report it through the return value
		}
		finally
		{
			if( fos != null )
			{
				try
				{
					fos.close();
				}
				catch( Exception e )
				{
					//already closed or unable to close; nothing more to do
				}
			}
		}

		return ok;
	}
}
