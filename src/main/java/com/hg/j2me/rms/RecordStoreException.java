/*
 * Checked exception base for the rms package; constructors take nothing, a message, or a cause.
 */
package com.hg.j2me.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException() {
	}

	public RecordStoreException(String message) {
		super(message);
	}

	public RecordStoreException(Throwable cause) {
		super(cause);
	}
}
