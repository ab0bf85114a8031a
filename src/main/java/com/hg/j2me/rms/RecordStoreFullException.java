/*
 * A RecordStoreException subtype with only the implicit no-argument constructor, so no message.
 */
package com.hg.j2me.rms;

public class RecordStoreFullException extends RecordStoreException {
}
