package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.Door;
import com.hg.aporkalypse.game.objects.MapObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Opens or closes a door depending on the initial state
 * and how often it has been activated.<br/>
 * Doors should be triggered exclusively, i.e. there should only be
 * one condition that leads to this action or two or more complementary conditions,
 * otherwise the door does not know what to do :).<br/>
 * Deactivating the effect will react in the same way as activating it as shown
 * in the below table. 
 * <table>
 * <tr>
 *   <th>initially</th>
 *   <th>effect</th>
 *   <th>result</th>
 * </tr>
 * <tr>
 *   <td>open</td>
 *   <td>trigger activated</td>
 *   <td>close</td>
 * </tr>
 * <tr>
 *   <td>close</td>
 *   <td>trigger activated</td>
 *   <td>open</td>
 * </tr>
 * <tr>
 *   <td>open</td>
 *   <td>trigger deactivated</td>
 *   <td>close</td>
 * </tr>
 * <tr>
 *   <td>close</td>
 *   <td>trigger deactivated</td>
 *   <td>open</td>
 * </tr>
 * </table>
 * Basically this effect does nothing else than to switch the state on
 * activation and on deactivation every time the trigger changes its state.
 */
public class EffectDoor implements Effect {

	private Door door;
	
	/**
	 * Constructs a new door effect.<br/>
	 * The door is searched in the current map given by {@link GameData#currentMap}.
	 * @param pos position of the door that should be toggled.
	 * @throws NullPointerException if there is no door at the given position in the current map.
	 */
	public EffectDoor(Position pos) {
		// Matches on the spawn point rather than the current position, so a door that has moved is
		// still found.
		for (int n = GameData.currentMap.objects.size() - 1; n >= 0; --n) {
			MapObject mapObject = (MapObject) GameData.currentMap.objects.elementAt(n);
			if (mapObject instanceof Door) {
				Door door = (Door) mapObject;
				if (door.getSpawnPoint().equals(pos)) {
					this.door = door;
					break;
				}
			}
		}
		
		// No door at the position makes construction fail and stops loading the effect.
		if (door == null) throw new NullPointerException();
	}

	public void activate() {
		// Activation and deactivation both toggle, so the door's state depends only on how many
		// changes happened.
		door.toggle();
	}

	public void deactivate() {
		door.toggle();
	}

	public void restore(boolean leftPos, DataInputStream stream) throws IOException {
	}

	public void store(DataOutputStream stream) throws IOException {
	}

}
