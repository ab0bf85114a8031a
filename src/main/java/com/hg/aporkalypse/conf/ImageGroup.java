/*
 * Bit flags for image loading, each a distinct power of two, so several groups can be OR-ed into
 * one int mask.
 */
package com.hg.aporkalypse.conf;

// Configurations for image loading
public interface ImageGroup {
    public final static int MENU        = 0x0001;
    public final static int BLOCKS        = 0x0002;
    public final static int FX      = 0x0004;
    public final static int HUD         = 0x0008;
    public final static int OBJECTS = 0x0010;
    public final static int PIGS      = 0x0020;
}
