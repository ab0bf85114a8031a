/*
 * A RecordStoreException subtype that must be created with a message; no no-argument constructor.
 */
package com.hg.j2me.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
