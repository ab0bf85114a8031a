/*
 * Three vibration lengths in ascending order: SHORT, then NORMAL, then LONG.
 */
package com.hg.aporkalypse.conf;

/**
 * 
 * Vibrating sizes.
 * 
 */
public interface Vibration {
    int SHORT       = 200;
    int NORMAL      = 500;
    int LONG        = 800;
}
