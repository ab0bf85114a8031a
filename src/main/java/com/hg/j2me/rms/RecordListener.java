/*
 * Marker interface with no methods; implementing it requires nothing.
 */
package com.hg.j2me.rms;

public interface RecordListener {
}
