/*
 * Keeps at least one angel or devil enemy alive, matching the gate's special type. On the first
 * tick it collects the matching enemies on the map and takes a spawn point from the first one
 * found. On each tick it drops dead enemies from its list. When none are left alive, it summons a
 * new enemy at that spawn point, with summon effects shown there and one tile beside the
 * controller, unless the controller shares its position with a Cage whose push type is 1.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.conf.Images;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;
import com.hg.aporkalypse.game.objects.Cage;
import com.hg.aporkalypse.game.objects.Enemy;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.Movable;
import com.hg.aporkalypse.game.objects.SpecialFX;
import com.hg.aporkalypse.game.objects.SpecialGate;

import java.util.Vector;

public class LifeWatch implements Tickable {

	private static final int LIFE_MIN_COUNT = 1;
	private static final int SUMMON_DURATION = 300;

	private final Vector lifeList = new Vector();
	private boolean searched = false;
	// 0 watches angels, 1 watches devils
	private int type = 0;
	/**
	 * z of 0 means unset, so if an enemy's spawn point has z 0 the next matching enemy overwrites
	 * it.
	 */
	private final Position spawnPosition = new Position(0,0,0);
	private final Position castPosition = new Position(0,0,0);
	private final SpecialGate spawner;
	private final Movable controller;
	
	public LifeWatch(SpecialGate gate, Movable controller){
		spawner = gate;
		type = spawner.getSpecialType();
		this.controller = controller;
		// The cast effect sits one tile along y from the controller: +1 for HEAVEN, -1 otherwise.
		castPosition.set(controller.position);
		if (type == SpecialGate.HEAVEN){
			castPosition.add(0, 1, 0);
		} else {
			castPosition.add(0, -1, 0);
		}
	}
	
	private void searchForLife(){
		for (int i = GameData.currentMap.objects.size() - 1; i >= 0; i--) {
			MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(i);
			if (mo instanceof Enemy) {
				Enemy enemy = (Enemy) mo;
				if (type == SpecialGate.HEAVEN && enemy.isAngel()) {
					lifeList.addElement(enemy);
					if (spawnPosition.z == 0) {
						spawnPosition.set(enemy.getSpawnPoint());
					}
				} else if (type == SpecialGate.HELL && enemy.isDevil()) {
					lifeList.addElement(enemy);
					if (spawnPosition.z == 0) {
						spawnPosition.set(enemy.getSpawnPoint());
					}
				}
			}
		}
		searched = true;
	}
	
	public void tick() {
		if (searched == false){
			searchForLife();
		}
		
		int lifeCount = 0;
		
		Enemy enemy;
		
		for (int i = lifeList.size() - 1; i >= 0; i--) {
			enemy = (Enemy)lifeList.elementAt(i);
			if (enemy.isDead()){
				lifeList.removeElementAt(i);
			} else {
				lifeCount++;
			}
		}
		
		// With a minimum of 1, a respawn happens only when every watched enemy is dead; the new
		// enemy joins lifeList, so it counts on the next tick.
		if (lifeCount < LIFE_MIN_COUNT){
			doRespawn();
		}
	}

	private void doRespawn() {
		boolean isLockedUp = false;
		Map map = GameData.currentMap;
		int idx = map.getPlaceableIndexFor(controller.position);
		int olen = map.objects.size();
		
		// Walks the objects from the index the map gives for the controller's position, and stops
		// at the first object elsewhere or at the first Cage.
		for (int i = idx; i < olen; i++) {
			MapObject mo = (MapObject) map.objects.elementAt(i);
			if (mo.getPosition().equals(controller.position) == false) {
				break;
			} else {
				if (mo instanceof Cage){
					if (((Cage)mo).getPushType(null) == 1){
						isLockedUp = true;
					}
					break;
				}
			}
		}
		if (isLockedUp == false) {
			// The effect at the spawn point lasts twice as long as the one at the cast point, 600
			// against 300.
			SpecialFX summonFx = new SpecialFX(spawnPosition, Images.FX_SUMMON, SUMMON_DURATION * 2, 4);
			SpecialFX castFx = new SpecialFX(castPosition, Images.FX_SUMMON, SUMMON_DURATION, 4);
			map.add(summonFx);
			map.add(castFx);
			int blockType = Block.ENEMY_GOOD;
			// New angels start facing direction 3, and devils start facing direction 1.
			int startDirection = 3;
			if (type == SpecialGate.HELL) {
				blockType = Block.ENEMY_EVIL;
				startDirection = 1;
			}
			Enemy enemy = new Enemy(spawnPosition.z, spawnPosition.y, spawnPosition.x, blockType, startDirection);
			map.add(enemy);
			lifeList.addElement(enemy);
		}
		
	}

}
