/*
 * Plays an intro as a tickable staged animation: the boss at a position dies, a cloak slides away,
 * and a small angel and devil appear and step apart. activate records the start time and registers
 * the effect on the map. tick then advances the stages against GameData.TIME, and the last stage
 * creates LifeWatch objects pairing each figure with a gate. restore builds that end state at once
 * without animating.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.conf.Images;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.Movable;
import com.hg.aporkalypse.game.objects.PushItem;
import com.hg.aporkalypse.game.objects.SpecialFX;
import com.hg.aporkalypse.game.objects.SpecialGate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EffectLastLevelIntro implements Effect, Tickable {

	/**
	 * Stage thresholds add up from startTime: if activated at TIME 1000, the clouds appear at
	 * 1100, the split starts at 1200 and the small figures move at 2000.
	 */
	private static final int INIT_TIME = 100;
	private static final int SPLIT_TIME = 100;
	private static final int MOVE_TIME = 800;

	private static final int SETUP = 0;
	private static final int BOSS_SPLIT = 1;
	private static final int SMALL_MOVES = 2;
	private static final int ALL_READY = 3;

	private int startTime;
	private int stage;
	private final Position position;
	private Movable smallAngel;
	private Movable smallDevil;
	private Movable bigBoss;
	private Movable bossCloak;
	private SpecialGate gateHeaven;
	private SpecialGate gateHell;

	public EffectLastLevelIntro(Position position) {
		startTime = -1;
		stage = SETUP;
		this.position = position;

		for (int i = GameData.currentMap.objects.size() - 1; i >= 0; --i) {
			MapObject object = (MapObject) GameData.currentMap.objects.elementAt(i);

			// Any Movable at the position becomes the boss and is excluded from storing. Gates are
			// sorted by type, and any gate that is not HEAVEN is treated as the hell gate.
			if (object instanceof Movable && ((Movable) object).position.equals(position)) {
				bigBoss = (Movable) object;
				bigBoss.storeMe = false;
			} else if (object instanceof SpecialGate) {
				if (((SpecialGate) object).getSpecialType() == SpecialGate.HEAVEN) {
					gateHeaven = (SpecialGate) object;
				} else {
					gateHell = (SpecialGate) object;
				}
			}
		}
	}

	public void activate() {
		startTime = GameData.TIME;
		GameData.currentMap.add(this);

		smallAngel = new Movable(position, Images.PIG_ENDBOSS_ANGEL);
		final Position devilPos = new Position(position);
		devilPos.add(1, 0, 0);
		smallDevil = new Movable(devilPos, Images.PIG_ENDBOSS_DEVIL);

		smallAngel.storeMe = false;
		smallDevil.storeMe = false;

		// The cloak is created here but is only added to the map when the boss is removed.
		bossCloak = new PushItem(devilPos.z - 1, devilPos.y, devilPos.x, Images.PIG_ENDBOSS_ROBE);
		bossCloak.storeMe = false;
	}

	public void deactivate() {
	}

	public void store(DataOutputStream stream) throws IOException {
		/* nothing to do here */
	}

	public void restore(boolean leftPos, DataInputStream stream) throws IOException {
		// Restoring skips the animation: both figures are placed one step to either side of the
		// position, the boss is killed if one was found, and the watches are created.
		Position angelPos = new Position(position);
		angelPos.add(0, 0, -1);
		smallAngel = new Movable(angelPos, Images.PIG_ENDBOSS_ANGEL);

		Position devilPos = new Position(position);
		devilPos.add(0, 0, 1);
		smallDevil = new Movable(devilPos, Images.PIG_ENDBOSS_DEVIL);

		smallAngel.storeMe = false;
		smallDevil.storeMe = false;

		GameData.currentMap.add(smallAngel);
		GameData.currentMap.add(smallDevil);

		if (bigBoss != null) {
			bigBoss.die();
		}

		generateLifeWatchTriggers();
	}

	public void tick() {
		// Without a recorded start time the effect just unregisters itself.
		if (startTime == -1) {
			GameData.currentMap.remove(this);
			return;
		}

		switch (stage) {
			case SETUP: {
				if ((GameData.TIME - startTime) >= INIT_TIME) {
					final SpecialFX cloudFx = new SpecialFX(smallAngel.position, Images.FX_DEATH, 500, 3);
					GameData.currentMap.add(cloudFx);
					final SpecialFX cloudFx2 = new SpecialFX(smallDevil.position, Images.FX_DEATH, 500, 3);
					GameData.currentMap.add(cloudFx2);
					stage = BOSS_SPLIT;
				}
				break;
			}
			case BOSS_SPLIT: {
				if ((GameData.TIME - startTime - INIT_TIME) >= SPLIT_TIME) {
					// The split takes two ticks. The first kills the boss and sends the cloak off;
					// the next finds bigBoss null, adds the small figures and moves to the next
					// stage.
					if (bigBoss != null) {
						bigBoss.die();
						bigBoss = null;

						GameData.currentMap.add(bossCloak);
						bossCloak.moveInit(new Position(0, 1, -1), 750, true);
					} else {
						GameData.currentMap.add(smallAngel);
						GameData.currentMap.add(smallDevil);
						stage = SMALL_MOVES;
					}
				}
				break;
			}
			case SMALL_MOVES: {
				if ((GameData.TIME - startTime - INIT_TIME - SPLIT_TIME) >= MOVE_TIME) {
					smallAngel.moveInit(new Position(0, 0, -1), 500, true);
					smallDevil.moveInit(new Position(0, 0, 1), 500, true);
					stage = ALL_READY;
				}
				break;
			}
			case ALL_READY: {
				GameData.currentMap.remove(this);
				generateLifeWatchTriggers();
				break;
			}
		}
	}

	private void generateLifeWatchTriggers() {
		// The pairing is crossed: the heaven gate goes with the devil and the hell gate with the
		// angel.
		LifeWatch watchEvil = new LifeWatch(gateHeaven, smallDevil);
		LifeWatch watchGood = new LifeWatch(gateHell, smallAngel);

		GameData.currentMap.add(watchEvil);
		GameData.currentMap.add(watchGood);
	}

}
