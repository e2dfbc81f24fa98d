/*
 * Extends SensVal4 with tap counts and periods for locking and unlocking. It sends them through
 * binder parcels after the parent's fields and stores the whole object in a private file using
 * Java serialization. loadFromFile reads the file and first tries to deserialize it as a SensVal5,
 * then falls back to an earlier-format import, and otherwise returns a new default instance, so it
 * never returns null. saveIntoFile serializes this instance with exportToBytes and writes it to
 * the same file name.
 */
package com.fenlera.yulin.senslock;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Lock values
 *
 */
public class SensVal5 extends SensVal4 implements Parcelable, Serializable {
	/**
	 * For Serializable
	 */
	private static final long serialVersionUID = 3462069989100698378L;
	
	/**
	 * Parcelable needs a public static CREATOR; SensVal5Creator rebuilds instances from data
	 * written by writeToParcel.
	 */
	public static final Creator CREATOR = new SensVal5Creator();
	
	/**
	 * These forward to this class's importFromBytes and loadFromFile.
	 */
	static protected SensVal4 importFromBytes_2(byte[] b)
	{
		return importFromBytes(b);
	}
	
	static protected SensVal4 loadFromFile_2(SensServ s)
	{
		return loadFromFile(s);
	}
	
	/*
	 * Parcelable
	 */
	
	public int describeContents()
	{
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags)
	{
		// The parent's fields are written first, and readFromParcel reads them first too; the four
		// tap fields must keep the same order and types in both methods, or every value after the
		// first mismatch is misread.
		super.writeToParcel(dest, flags);
		dest.writeInt(m_iTapNum_Lock);
		dest.writeLong(m_lTapPeriod_Lock);
		dest.writeInt(m_iTapNum_Unlock);
		dest.writeLong(m_lTapPeriod_Unlock);
	}
	
	/*
	 * Methods
	 */
	
	protected void readFromParcel(Parcel src)
	{
		super.readFromParcel(src);
		m_iTapNum_Lock = src.readInt();
		m_lTapPeriod_Lock = src.readLong();
		m_iTapNum_Unlock = src.readInt();
		m_lTapPeriod_Unlock = src.readLong();
	}
	
	protected void copyFromInstance(SensVal4 o)
	{
		// The cast selects the overload taking a SensVal3, and only the two pocket fields are
		// copied here; the tap fields keep their values.
		copyFromInstance((SensVal3) o);
		m_lPeriod_Pocket = o.m_lPeriod_Pocket;
		m_bAutoOn_LiPocket = o.m_bAutoOn_LiPocket;
	}
	
	protected boolean importFromBytesWithEarlyData(byte[] b, SensVal5 instance)
	{
		boolean blnResult = true;
		SensVal4 oldVal = null;
		if(instance == null)
		{
			blnResult = false;
			Log.e("SensVal5", "Without valid instance");
		}
		// If the bytes parse as the older format, its values are copied into instance and the
		// result stays as set above; otherwise the parent's early-data import decides the result.
		oldVal = SensVal4.importFromBytes_2(b);
		if(oldVal != null)
		{
			instance.copyFromInstance(oldVal);
		}
		else
		{
			blnResult = super.importFromBytesWithEarlyData(b, instance);
		}
		return blnResult;
	}
	
	protected static SensVal5 loadFromFile(SensServ s)
	{
		SensVal5 aio = null;
		FileInputStream fis = null;
		int intSize = 0;
		byte[] b = null;
		
		if(s != null)
		{
			boolean blnOpened = true;
			try
			{
				fis = s.openFileInput(FILE_NAME);
				// The buffer below is sized from available() and filled with a single read call.
				intSize = fis.available();
			}
			catch(IOException ioe)
			{
				Log.w("SensVal5", "[loadFromFile] Open file for reading failed", ioe);
				blnOpened = false;
			}
			
			if(blnOpened)
			{
				if(intSize > 0)
				{
					b = new byte[intSize];
					Arrays.fill(b, (byte)0);
					boolean blnRead = true;
					try
					{
						fis.read(b);
					}
					catch(IOException ioe)
					{
						Log.e("SensVal5", "[loadFromFile] Read data from file failed", ioe);
						blnRead = false;
					}
					if(blnRead)
					{
						// The current serialized form is tried first; null means the bytes did not
						// hold a SensVal5.
						aio = importFromBytes(b);
						if(aio == null)
						{
							// Find data from early version
							aio = new SensVal5();
							if(!aio.importFromBytesWithEarlyData(b, aio))
							{
								// If no format matches, the default instance below is used
								// instead.
								aio = null;
							}
						}
					}
				}
				else
				{
					Log.e("SensVal5", "[loadFromFile] File is empty");
				}
			}
		}
		
		// Every failure path ends here (no service, an open or read error, an empty file, or
		// unreadable data), so the caller always gets an object.
		if(aio == null)
		{
			aio = new SensVal5();
		}
		
		// The stream is closed whenever it was opened, whatever the outcome; a close failure is
		// only logged.
		if(fis != null)
		{
			try
			{
				fis.close();
			}
			catch(IOException ioe)
			{
				Log.e("SensVal5", "[loadFromFile] Close file failed", ioe);
			}
		}
		
		return aio;
	}
	
	protected boolean saveIntoFile(SensServ s)
	{
		boolean success = true;
		FileOutputStream fos = null;
		byte[] b = null;
		
		if(s != null)
		{
			try
			{
				// MODE_PRIVATE keeps the file to this app and replaces any earlier content.
				fos = s.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			}
			catch(FileNotFoundException fnfe)
			{
				success = false;
				Log.e("SensVal5", "[saveIntoFile] Open file for writing failed", fnfe);
			}
			if(success)
			{
				b = exportToBytes(this);
				// A null result from exportToBytes counts as failure, and nothing is written.
				if(b != null)
				{
					try
					{
						fos.write(b);
					}
					catch(IOException ioe)
					{
						success = false;
						Log.e("SensVal5", "[saveIntoFile] Write data into file failed", ioe);
					}
				}
				else
				{
					success = false;
				}
			}
		}
		else
		{
			success = false;
		}
		
		if(fos != null)
		{
			try
			{
				// Flush and close run whenever the stream was opened, even after a failed write;
				// an error here also makes the result false.
				fos.flush();
				fos.close();
			}
			catch(IOException ioe)
			{
				success = false;
				Log.e("SensVal5", "[saveIntoFile] Close file failed", ioe);
			}
		}
		
		return success;
	}
	
	protected static SensVal5 importFromBytes(byte[] b)
	{
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		SensVal5 aio = null;
		
		// A null array gives null without logging.
		if(b != null)
		{
			bais = new ByteArrayInputStream(b);
			try
			{
				ois = new ObjectInputStream(bais);
			}
			catch(IOException ioe)
			{
				Log.e("SensVal5", "[importFromBytes] Create ObjectInputStream failed", ioe);
				ois = null;
			}
		}
		
		if(ois != null)
		{
			try
			{
				// Any exception while reading, including a ClassCastException when the stream
				// holds an object of another class, gives null; loadFromFile then tries the
				// earlier format.
				aio = (SensVal5) ois.readObject();
			}
			catch(Exception e)
			{
				Log.e("SensVal5", "[importFromBytes] Read from ObjectInputStream failed", e);
				aio = null;
			}
			try
			{
				ois.close();
			}
			catch(IOException ioe)
			{
				Log.w("SensVal5", "[importFromBytes] Close ObjectInputStream failed", ioe);
			}
		}
		
		return aio;
	}
	
	protected final static byte[] exportToBytes(SensVal5 aio)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		byte[] b = null;
		boolean success = true;
		
		if(aio != null)
		{
			try
			{
				oos = new ObjectOutputStream(baos);
			}
			catch(IOException ioe)
			{
				Log.e("SensVal5", "[exportToBytes] Create ObjectOutputStream failed", ioe);
				oos = null;
				success = false;
			}
		}
		
		if(oos != null)
		{
			// Writing holds the instance's monitor, so code that also locks on it cannot change
			// fields during serialization.
			synchronized (aio)
			{
				try
				{
					oos.writeObject(aio);
				}
				catch(IOException ioe)
				{
					success = false;
					Log.w("SensVal5", "[exportToBytes] Write into ObjectOutputStream failed", ioe);
				}
			}
			if(success)
			{
				// Bytes are taken only after a successful write; otherwise null is returned.
				b = baos.toByteArray();
			}
			try
			{
				oos.close();
			}
			catch(IOException ioe)
			{
				Log.w("SensVal5", "[exportToBytes] Close ObjectOutputStream failed", ioe);
			}
		}
		
		return b;
	}
	
	/*
	 * Fields
	 */
	
	// Tapping
	/* Used for locking */
	private int m_iTapNum_Lock = 1;
	private long m_lTapPeriod_Lock = 0;
	/* Used for unlocking */
	private int m_iTapNum_Unlock = 1;
	private long m_lTapPeriod_Unlock = 0;
}
