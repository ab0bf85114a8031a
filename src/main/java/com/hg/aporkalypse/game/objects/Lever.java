/*
 * Models a lever that toggles between off and on through a 100-unit animation timed on
 * GameData.TIME. pull() drives the four-state machine, and draw() renders the current frame and
 * completes any turn whose 100 units have passed. store/restore save the state and frame as two
 * bytes.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * @class Lever
 * A lever that can be pulled by a Figure
 */
public class Lever extends Placeable {
	private static final int OFF = 0;
	private static final int TURN_ON = 1;
	private static final int ON = 2;
	private static final int TURN_OFF = 3;

	private int state = OFF;
	private int timeStamp = 0;
	protected int frame = 0;
	
	public Lever(Position pos, int imageId) {
		super(pos.z, pos.y, pos.x, imageId);
	}
	
	public void onSpawn() {
		// Set all floor info bits of this tile
		GameData.currentMap.andTileInfo(position, (short) ~Map.MASK_DIRECTION);
		GameData.currentMap.orTileInfo(position, Map.DIRECTION_SPECIAL);
	}
	
	public boolean getState() {
		// True while on and while turning off, so a pull reports off at once.
		return state == ON || state == TURN_OFF;
	}
	
	public void pull() {
		switch (state) {
			case OFF:
				timeStamp = GameData.TIME;
				state = TURN_ON;
				frame = 1;
				break;
			case TURN_ON:
				// Reversing mid-turn mirrors progress: 30 units into TURN_ON, timeMissing is 70,
				// so TURN_OFF ends after 30 more units.
				int timeMissing = 100 - (GameData.TIME - timeStamp);
				timeStamp = GameData.TIME - timeMissing;
				state = TURN_OFF;
				break;
			case ON:
				timeStamp = GameData.TIME;
				state = TURN_OFF;
				frame = 1;
				break;
			case TURN_OFF:
				timeMissing = 100 - (GameData.TIME - timeStamp);
				timeStamp = GameData.TIME - timeMissing;
				state = TURN_ON;
				break;
		}
	}
	
	public void onBlock(MapObject blocked) {
		// Any blocking object pulls, except a MovingFigure whose mayPush is false.
		if (!(blocked instanceof MovingFigure) || ((MovingFigure)blocked).mayPush)
			pull();
	}
	
	public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
		// Turns only complete here, so an undrawn lever stays in TURN_ON or TURN_OFF.
		if ((state == TURN_ON || state == TURN_OFF) && GameData.TIME - timeStamp >= 100) {
			if (state == TURN_ON) {
				frame = 2;
				state = ON;
			}
			else {
				frame = 0;
				state = OFF;
			}
		}
		Gfx.drawImage(g, drawX - Map.TILE_WIDTH / 2, drawY, imageId, frame, 33);
	}

	public void store(DataOutputStream stream) throws IOException {
		// Collapses a turn to its end state so no timeStamp needs saving.
		if (state == TURN_ON) {state = ON; frame = 2;}
		else if (state == TURN_OFF) {state = OFF; frame = 0;}
		stream.writeByte(state);
		stream.writeByte(frame);
	}

	public void restore(DataInputStream inStream) throws IOException {
		state = inStream.readByte();
		frame = inStream.readByte();
	}
}
