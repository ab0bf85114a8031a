/*
 * A playable pig whose action releases a PestStink on its own tile after a 500 ms stinking
 * animation, killing any earlier cloud that is not yet gone so only one stays live. While
 * stinking, tick skips the normal MovingFigure update, so the pig stays still until the cloud is
 * placed. draw handles hurt flashing, scroll offset, move clip, shadow, sprite and spotlight, and
 * picks the sprite from a direction table plus a variant offset. store and restore append the
 * cloud's tile and the cloud's own record after the figure's data.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PestiPig extends MovingFigure {

    private static final int ANIM_NONE = 0;
    private static final int ANIM_STINKING = 1;

    /**
     * Base image per moveDirection; img + 1 is the moving variant and img + 2 the stinking
     * variant. For EAST, drawPig replaces the entry with WEST's and draws it mirrored.
     */
    private static final int[] dirImages = {
        217, 223, 220, 214, 217
    };

    /**
     * animState and timeStamp drive both the 500 ms delay in tick and the stinking animation in
     * drawPig.
     */
    private int animState = ANIM_NONE;
    private int timeStamp = 0;

    /**
     * Last cloud this pig released, kept so a new action can kill it and so store can save it.
     */
    private PestStink myStink = null;

    // ---------------
    public PestiPig(final int z, final int y, final int x) {
        super(z, y, x, 214);
        this.slowTurn = true;
    }

    // ---------------

    @Override
    public void die() {
        // Losing this pig ends the level through Game.onLoseLevel at the pig's tile.
        Game.onLoseLevel(this.position, 76, this);
    }

    // ---------------

    @Override
    public void onBlock(MapObject blocked) {
        // Bumping an enemy hurts the pig only if that enemy is not controllable.
        if (blocked instanceof Enemy && !((Enemy) blocked).isControllable()) {
            Game.onHurtPig(this);
        }
    }

    // ---------------

    @Override
    public void onAction() {
        // Ignored while control is withheld, while moving or while already stinking, so one action
        // starts at most one cloud.
        if (!this.controlAllowance || this.moveType != Move.NONE || this.animState != ANIM_NONE) {
            return;
        }

        // The sound is queued only when the sound system reports it available.
        if (Sound.isSoundAvailable(28)) {
            SoundHandler.queueSound(this.position, 28);
        }
        this.animState = ANIM_STINKING;
        this.timeStamp = GameData.TIME;
    }

    // ---------------

    @Override
    public void tick() {
        // Only in ANIM_NONE does the normal figure update run, so movement waits for the cloud.
        if (this.animState == ANIM_NONE) {
            super.tick();
        } else if (this.animState == ANIM_STINKING && GameData.TIME - this.timeStamp >= 500) {
            // A cloud not yet GONE is told to die; it fades, and once destroyed it releases any
            // captured enemy.
            if (this.myStink != null && !this.myStink.isGone()) {
                // remove old stink object
                this.myStink.die();
            }
            // The new cloud starts on the pig's tile and goes onto the map, where its own tick
            // looks for an enemy.
            this.myStink = new PestStink(this.position);
            GameData.currentMap.add(this.myStink);
            this.animState = ANIM_NONE;
        }
    }

    // ---------------

    private void drawPig(Graphics g, final int drawPosX, final int drawPosY, final Position drawTilePos) {
        int img = dirImages[this.moveDirection];
        if (this.moveDirection == EAST) {
            img = dirImages[WEST];
        }

        int frame = 0;
        // A slide shows frame 1 of the moving variant for moveDuration plus the current delay,
        // e.g. a 300 ms slide with a 40 ms delay holds it for 340 ms.
        if (this.moveSpecialCondition == CONDITION_SLIDE && (GameData.TIME - this.moveStart < this.moveDuration + HG.CURRENT_DELAY)) {
            // the special move is shown a little longer than its duration (by the current frame delay)
            img = img + 1;
            frame = 1;
        } else {
            // Pushed moves keep the base image at frame 0; other moves cycle the moving variant
            // every 100 ms.
            if (this.moveType != Move.NONE) {
                if (this.moveType != MOVE_PUSHED) {
                    img = img + 1; // moving sprite variant
                    // animate while the char is moving
                    frame = (GameData.TIME / 100) % Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
                }
            } else if (this.animState == ANIM_STINKING) {
                // The stinking variant runs from the action's start; between 500 ms and the tick
                // that places the cloud, frame 0 of the base image shows.
                int timeTaken = GameData.TIME - this.timeStamp;
                if (timeTaken < 500) {
                    img = img + 2; // stinking animation variant
                    frame = (timeTaken / 100) % Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
                }
            } else {
                // Standing still cycles the base image every 100 ms.
                frame = (GameData.TIME / 100) % Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
            }
        }

        int yOffset = 0;
        if (this.moveDirection == EAST) {
            // this direction uses the mirrored image of another direction
            frame = Gfx.createFrameId(frame, 0, 2);
        }

        Gfx.drawImage(g, drawPosX, drawPosY + yOffset, img, frame, Graphics.HCENTER | Graphics.BOTTOM);
    }

    // ---------------

    @Override
    public void draw(Graphics g, int drawX, int drawY, final Position drawTilePos) {
        // don't draw if blinking
        if (this.isFlashing) {
            // Flashing stops once hurtTimer has passed; before that the pig is hidden while the
            // remaining time divided by 200 is even, e.g. 150 ms left gives 0 and hides it, 350 ms
            // gives 1 and shows it.
            if (GameData.TIME > GameData.hurtTimer) {
                this.isFlashing = false;
            } else if (((GameData.hurtTimer - GameData.TIME) / 200) % 2 == 0) {
                return;
            }
        }

        // Same whole-tile shift as for other objects drawn relative to another tile.
        if (!this.position.equals(drawTilePos)) { // must scroll
            drawX += -(drawTilePos.x - this.position.x) * Map.TILE_WIDTH;
            drawY += -(drawTilePos.y - this.position.y) * Map.TILE_HEIGHT + (drawTilePos.z - this.position.z) * Map.TILE_DEPTH;
        }

        // reset clip
        this.clipX = 0;
        // Cleared every frame so a clip from an earlier move never applies while standing.
        this.clipW = 0;
        this.clipY = 0;
        this.clipH = 0;

        // calculate drawclip while moving (not for the move types 7 and 8)
        if (this.moveType != Move.NONE && this.moveType != MOVE_TURN && this.moveType != MOVE_WAIT) {
            generateDrawClip(g, drawTilePos, drawX, drawY);
        }

        // Shadow and sprite share this anchor: half a tile left, shifted by subpixels, with
        // zSubpixels added vertically.
        final int drawPosX = drawX - Map.TILE_WIDTH / 2 - xSubpixels;
        final int drawPosY = drawY - ySubpixels + zSubpixels;

        // shadow
        drawShadow(g, drawPosX, drawPosY);

        // draw the pig
        drawPig(g, drawPosX, drawPosY, drawTilePos);

        // apply the generated clip
        if (this.clipW > 0) {
            // Set after the pig is drawn, so the generated clip is in force for the spotlight that
            // follows.
            g.setClip(this.clipX, this.clipY, this.clipW, this.clipH);
        }

        // spotlight
        drawSpotlight(g, drawX, drawY);
    }

    // ---------------

    @Override
    public void store(DataOutputStream stream) throws IOException {
        // Layout after the figure data: a boolean, then the cloud's tile as z, y, x bytes, then
        // the cloud's own record; a GONE cloud is saved as none, and restore reads the same order.
        super.store(stream);
        boolean hasStink = this.myStink != null && !this.myStink.isGone();
        stream.writeBoolean(hasStink);
        if (hasStink) {
            Position key = this.myStink.position;
            stream.writeByte(key.z);
            stream.writeByte(key.y);
            stream.writeByte(key.x);

            this.myStink.store(stream);
        }
    }

    // ---------------

    @Override
    public void restore(DataInputStream inStream) throws IOException {
        super.restore(inStream);

        final boolean hasStink = inStream.readBoolean();

        if (hasStink) {
            // The cloud's state and time are not saved, so the rebuilt cloud starts in SPAWN; its
            // restore either re-attaches its victim or puts it on the map.
            int keyZ = inStream.readByte(), keyY = inStream.readByte(), keyX = inStream.readByte();
            this.myStink = new PestStink(new Position(keyZ, keyY, keyX));
            this.myStink.restore(inStream);
        }
    }

}
