/*
 * Keeps record stores as plain files under the app's files directory: each store is a subdirectory
 * named by the store name, and each record is a file in it named by its decimal ID.
 * openRecordStore checks the name, finds or creates the directory and returns an instance holding
 * it. Every record method first checks that the directory is non-null, which closeRecordStore
 * clears, and then reads, writes or deletes the record's file directly. New IDs come from scanning
 * the existing file names in getNextRecordID.
 */
package com.hg.j2me.rms;

import com.hg.j2me.J2MEActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordStore {
	
	public static final int AUTHMODE_ANY = 1;
	public static final int AUTHMODE_PRIVATE = 0;

	// each record store is a directory; each record is a file named by its ID
	private File directory;
	
	private int authmode;
	private boolean writeable;

	/**
	 * Deletes each record file before the directory, because File.delete removes a directory only
	 * when it is empty; a name with no matching directory returns without error.
	 */
	public static void deleteRecordStore(String recordStoreName) 
		throws RecordStoreException, RecordStoreNotFoundException {
		
		final File files = J2MEActivity.getInstance().getFilesDir();
		final File directory = new File(files.getAbsolutePath() + "/"
			+ recordStoreName);
		
		if (directory.exists()) {
			final File[] records = directory.listFiles();
			for (File f: records) {
				f.delete();
			}
			directory.delete();
		}
	}

	public static RecordStore openRecordStore(String recordStoreName,
		boolean createIfNecessary) throws RecordStoreException,
		RecordStoreFullException, RecordStoreNotFoundException {

		// Opens with AUTHMODE_PRIVATE and writeable false.
		return RecordStore.openRecordStore(recordStoreName, createIfNecessary,
			AUTHMODE_PRIVATE, false);
	}

	public static RecordStore openRecordStore(String recordStoreName,
		boolean createIfNecessary, int authmode, boolean writeable) 
		throws RecordStoreException, RecordStoreFullException, 
		RecordStoreNotFoundException {
		
		// Keeps the store a direct child of the files directory; for example "a/b" or "a\b" raises
		// IllegalArgumentException before any file access.
		if (recordStoreName.contains("/") || recordStoreName.contains("\\")) {
			throw new IllegalArgumentException(
				"Invalid recordstore name: " 
				+ recordStoreName 
				+ ". Name must not contain path separators");
		}
		
		final File files = J2MEActivity.getInstance().getFilesDir();
		final File directory = new File(files.getAbsolutePath() + "/"
			+ recordStoreName);
		
		// An existing directory is reused as it is; a missing one either raises
		// RecordStoreNotFoundException or is created, depending on createIfNecessary.
		if (!directory.exists()) {
			if (!createIfNecessary) {
				throw new RecordStoreNotFoundException("Recordstore "
					+ recordStoreName + " does not exist");
			} else {
				directory.mkdir();
			}
		}
		
		final RecordStore rs = new RecordStore();
		rs.authmode = authmode;
		rs.writeable = writeable;
		rs.directory = directory;

		return rs;		
	}

	public static RecordStore openRecordStore(String recordStoreName,
		String vendorName, String suiteName) throws RecordStoreException, 
		RecordStoreNotFoundException {
		
		throw new RecordStoreNotFoundException("not implemented");
	}

	public void setMode(int authmode, boolean writable) 
		throws RecordStoreException {
		
	}

	public void closeRecordStore() throws RecordStoreNotOpenException, 
		RecordStoreException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		// Clearing the directory marks this instance closed: later calls that check it, including
		// a second close, throw RecordStoreNotOpenException.
		directory = null;
	}

	/**
	 * Treats every entry in the files directory as a store and returns its name; an empty files
	 * directory gives an empty array.
	 */
	public static String[] listRecordStores() {
		final File files = J2MEActivity.getInstance().getFilesDir();
		final File[] storeDirs = files.listFiles();
		final String[] rs = new String[storeDirs.length];
		for (int i = 0; i < storeDirs.length; i++) {
			rs[i] = storeDirs[i].getName();
		}
		return rs;
	}

	public String getName() throws RecordStoreNotOpenException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		return directory.getName();
	}

	public int getVersion() throws RecordStoreNotOpenException {
		return 0;
	}

	public int getNumRecords() throws RecordStoreNotOpenException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		// The record count is simply the number of files in the store's directory.
		return directory.listFiles().length;
	}

	public int getSize() throws RecordStoreNotOpenException {
		return 0;
	}

	public int getSizeAvailable() throws RecordStoreNotOpenException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		// Reports Integer.MAX_VALUE for an open store regardless of the real free disk space.
		return Integer.MAX_VALUE;
	}

	public long getLastModified() throws RecordStoreNotOpenException {
		return 0;
	}

	public void addRecordListener(RecordListener listener) {
	}
	
	public void removeRecordListener(RecordListener listener) {
	}

	/**
	 * Returns one past the highest existing ID, or 1 for an empty store; gaps left by deletes are
	 * not reused, so files 0, 1 and 4 give 5. Every file name must parse as an int, or parseInt
	 * throws.
	 */
	public int getNextRecordID() throws RecordStoreNotOpenException, 
		RecordStoreException {
		
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		
		int nextID = 1;
		for (File file: directory.listFiles()) {
			final int id = Integer.parseInt(file.getName());
			if (id >= nextID) {
				nextID = id+1;
			}
		}
		return nextID;
	}

	public int addRecord(byte[] data, int offset, int numBytes) 
		throws RecordStoreNotOpenException, RecordStoreException, 
		RecordStoreFullException {

		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		
		// Takes the ID from a scan of current file names, so a store holding records 1 and 2
		// writes the new record to file 3.
		final int recordID = getNextRecordID();
		try {
			final File f = new File(directory.getAbsolutePath() + "/"
				+ recordID);
			f.createNewFile();
			final FileOutputStream fout = new FileOutputStream(f);
			// Writes exactly numBytes bytes starting at data[offset]; any IOException reaches the
			// caller wrapped in a RecordStoreException.
			fout.write(data, offset, numBytes);
			fout.close();
			return recordID;
		} catch (IOException e) {
			throw new RecordStoreException(e);
		}
	}

	public void deleteRecord(int recordId) throws RecordStoreNotOpenException, 
		InvalidRecordIDException, RecordStoreException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		final File f = new File(directory.getAbsolutePath() + "/"
			+ recordId);
		// A record ID with no matching file raises InvalidRecordIDException rather than returning
		// quietly.
		if (!f.exists()) {
			throw new InvalidRecordIDException();
		} else {
			f.delete();
		}
	}

	public int getRecordSize(int recordId) throws RecordStoreNotOpenException, 
		InvalidRecordIDException, RecordStoreException {
	
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		final File f = new File(directory.getAbsolutePath() + "/"
			+ recordId);
	
		if (!f.exists()) {
			throw new InvalidRecordIDException();
		}
		// The size is the file length in bytes, cast to int.
		return (int) f.length();
	}

	public int getRecord(int recordId, byte[] buffer, int offset) 
		throws RecordStoreNotOpenException, InvalidRecordIDException, 
		RecordStoreException {

		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		final File f = new File(directory.getAbsolutePath() + "/"
			+ recordId);
		if (!f.exists()) {
			throw new InvalidRecordIDException();
		}
		
		final int fileLen = (int) f.length();
		// Checks that the whole record fits before reading; for example a 10-byte record read at
		// offset 8 needs a buffer of at least 18 bytes.
		if (fileLen + offset > buffer.length) {
			throw new ArrayIndexOutOfBoundsException();
		}

		try {
			final FileInputStream fin = new FileInputStream(f);
			int fileOffset = 0;
			int bufferOffset = offset;
			// Loops because one read may return fewer bytes than asked; the loop also stops early
			// if the stream ends, and the method returns the file length.
			while (fileOffset < fileLen) {
				final int numRead = fin.read(buffer, bufferOffset, 
					fileLen - fileOffset);
				if (numRead < 0) {
					break;
				}
				fileOffset += numRead;
				bufferOffset += numRead;
			}
			fin.close();
			return fileLen;
		} catch (IOException e) {
			throw new RecordStoreException(e);
		}
	}

	public byte[] getRecord(int recordId) throws RecordStoreNotOpenException, 
		InvalidRecordIDException, RecordStoreException {

		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		final File f = new File(directory.getAbsolutePath() + "/"
			+ recordId);
		if (!f.exists()) {
			throw new InvalidRecordIDException();
		}
		
		// The buffer is sized from the file length taken before reading, and the loop below fills
		// it until the stream ends.
		final byte[] buffer = new byte[(int)f.length()];

		try {
			final FileInputStream fin = new FileInputStream(f);
			int offset = 0;
			while (offset < buffer.length) {
				final int numRead = fin.read(buffer, offset, 
					buffer.length - offset);
				if (numRead < 0) {
					break;
				}
				offset += numRead;
			}
			fin.close();
			return buffer;
		} catch (IOException e) {
			throw new RecordStoreException(e);
		}
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes)
		throws RecordStoreNotOpenException, InvalidRecordIDException, 
		RecordStoreException, RecordStoreFullException {
		
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		
		final File f = new File(directory.getAbsolutePath() + "/"
			+ recordId);
		try {
			// No existence check is made here: an unknown ID creates a new file, and
			// FileOutputStream replaces the old contents completely with the numBytes bytes from
			// newData[offset].
			f.createNewFile();
			final FileOutputStream fout = new FileOutputStream(f);
			fout.write(newData, offset, numBytes);
			fout.close();
		} catch (IOException e) {
			throw new RecordStoreException(e);
		}
	}
}
