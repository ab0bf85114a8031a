/*
 * Builds an Effect from a numeric type code, a map position and a text parameter. The parameter is
 * decoded according to the type before the matching constructor is called.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.map.Position;

public class EffectFactory {
	public static final int UNDEFINED = 0;
	public static final int TOGGLE = 2;
	public static final int PLATFORM_MOVE = 3;
	public static final int PLATFORM_ACTIVATE = 4;
	public static final int TILE_LIFT = 5;
	public static final int CAMERA_MOVE = 6;
	public static final int TEXT = 7;
	public static final int LASTLEVEL_INTRO = 8;
	public static final int LEVEL_WIN = 9;
	public static final int DELAY = 10;
	public static final int SPAWN = 11;
	public static final int BLOCK_ACTIONS = 12;
	
	/**
	 * These are checked with startsWith, so a single leading letter of a text parameter selects
	 * the speaker.
	 */
	public static final String SPEAKER_ANGEL = "A";
	public static final String SPEAKER_DEVIL = "D";

	public static Effect create(int type, Position position, String parameter) {
		Effect effect = null;

		// Codes with no case, including UNDEFINED and PLATFORM_MOVE, throw
		// IllegalArgumentException.
		switch (type) {
			case CAMERA_MOVE: {
				effect = new EffectCameraMove(position, parameter);
				break;
			}
			case TOGGLE: {
				effect = new EffectToggle(position);
				break;
			}
			case PLATFORM_ACTIVATE: {
				effect = new EffectPlatform(position);
				break;
			}
			case TILE_LIFT: {
				effect = new EffectTileLift(position);
				break;
			}
			case TEXT: {
				int textIndex = 0;
				/* text style: 0 = no speaker, 1 = angel, 2 = devil */
				int style = 0;
				
				// The speaker prefix is stripped before parsing: "A12" gives style 1 and text 12,
				// "D3" gives style 2 and text 3, and "7" gives style 0. An unparsable remainder
				// falls back to text 0.
				if (parameter.startsWith(SPEAKER_ANGEL)) {
					parameter = parameter.substring(SPEAKER_ANGEL.length());
					style = 1;
				} else if (parameter.startsWith(SPEAKER_DEVIL)) {
					parameter = parameter.substring(SPEAKER_DEVIL.length());
					style = 2;
				}
				
				try {
					textIndex = Integer.parseInt(parameter);
				} catch (NumberFormatException ex) {
					textIndex = 0;
				}

				effect = new EffectText(position, textIndex, style);
				break;
			}
			case LEVEL_WIN: {
				effect = new EffectLevelWin();
				break;
			}
			case LASTLEVEL_INTRO: {
				effect = new EffectLastLevelIntro(position);
				break;
			}
			case DELAY: {
				int delay = 100;
				
				// A non-numeric delay falls back to 100.
				try {
					delay = Integer.parseInt(parameter);
				} catch (NumberFormatException ex) {
					delay = 100;
				}

				effect = new EffectDelay(delay);
				break;
			}
			case SPAWN: {
				effect = new EffectSpawn(position, parameter);
				break;
			}
			case BLOCK_ACTIONS: {
				// An empty parameter blocks pig control; any non-empty text, for example "1",
				// allows it.
				effect = (parameter.length()<=0) ? new EffectAllowActions(false) : new EffectAllowActions(true);
				break;
			}
			default: {
				throw new IllegalArgumentException();
			}
		}

		return effect;
	}

}
