/*
 * Makes an animated tile of a given block type appear at a position. Each activate creates a new
 * AnimatedTile, adds it to the current map and only then calls init.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.AnimatedTile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EffectTileAppear implements Effect {

    private Position position;
    private int blockType;

    public EffectTileAppear(Position position, int blockType) {
        this.position = position;
        this.blockType = blockType;
    }

    public void activate() {
        // A second activation adds a second tile at the same position rather than reusing the
        // first.
        AnimatedTile anim = new AnimatedTile(position, blockType);
        GameData.currentMap.add(anim);
        anim.init();
    }

    public void deactivate() {
    }

    public void restore(boolean leftPos, DataInputStream stream) throws IOException {
    }

    public void store(DataOutputStream stream) throws IOException {
    }
}
