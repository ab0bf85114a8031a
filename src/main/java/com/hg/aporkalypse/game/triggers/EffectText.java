/*
 * Shows a description box for a text id and a speaker style each time the effect is activated;
 * EffectFactory uses style 0 for no speaker, 1 for angel and 2 for devil. Deactivation does
 * nothing.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EffectText implements Effect {

	private int textId;
	private Position position;
	private int style;

	public EffectText(Position pos, int textId, int style) {
		this.position = pos;
		this.textId = textId;
		this.style = style;
	}

	public void activate() {
		GameData.box.addDescriptionBox(textId, style);
	}

	public void deactivate() {
	}

	public void restore(boolean leftPos, DataInputStream stream) throws IOException {
	}

	public void store(DataOutputStream stream) throws IOException {
	}

}
