/*
 * Ids for virtual keys, numbered from 0 to 22 with no gaps, so a table indexed by key id needs 23
 * slots.
 */
package com.hg.aporkalypse.conf;

/**
 * 
 * Virtual key ids
 * 
 */
public interface VKey {
    int ANIKI = 0x0; // virtual key triggered by the anikitimer
    int PAUSE  = 0x1;
    int UP     = 0x2;
    int LEFT   = 0x3;
    int RIGHT  = 0x4;
    int DOWN   = 0x5;
    int ACTION = 0x6;
    int SOFTKEY_LEFT   = 0x7;
    int SOFTKEY_RIGHT  = 0x8;
    /**
     * The digit keys run from 9 to 18, so digit d is NUM_0 + d; for d = 5 that gives 14, which is
     * NUM_5.
     */
    int NUM_0  = 0x9;
    int NUM_1  = 0xa;
    int NUM_2  = 0xb;
    int NUM_3  = 0xc;
    int NUM_4  = 0xd;
    int NUM_5  = 0xe;
    int NUM_6  = 0xf;
    int NUM_7  = 0x10;
    int NUM_8  = 0x11;
    int NUM_9  = 0x12;
    int STAR   = 0x13;
    int HASH   = 0x14;
    int MENU  = 0x15;
    int PAD_SWITCH = 0x16;
}
