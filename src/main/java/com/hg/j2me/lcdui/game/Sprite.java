package com.hg.j2me.lcdui.game;

/** A J2ME sprite; the game only names the type. */
public class Sprite {
}
