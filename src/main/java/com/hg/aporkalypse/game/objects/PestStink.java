/*
 * A passable stink cloud that, once an Enemy shares its tile, takes control of that enemy and
 * makes it the active character. When it captures an enemy, the enemy joins the character list,
 * the camera follows it and the cloud leaves the map while copying the enemy's position. state
 * runs SPAWN, IDLE, DIE, GONE. tick does the capture and notices a dead victim. draw plays the 500
 * ms spawn and fade animations and itself switches SPAWN to IDLE and calls destroy at the end.
 * store and restore keep only whether a victim exists and its spawn point, which restore uses to
 * find the enemy again and restore control.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SaveGame;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PestStink extends Movable {

    /**
     * Lifecycle states in order; tick and draw branch on them, and GONE is final.
     */
    private static final int SPAWN = 0;
    private static final int IDLE = 1;
    private static final int DIE = 2;
    private static final int GONE = 3;
    private int state = SPAWN;
    /**
     * Game time when the current timed state began: set at construction for SPAWN and again in die
     * for DIE.
     */
    private int timeStamp = 0;
    /**
     * Captured enemy; while set, the cloud is off the map and copies this enemy's tile and
     * subpixels in both tick and draw.
     */
    private Enemy victim = null;

    // ---------------

    public PestStink(Position pos) {
        // Image 95 is the idle look; the spawn and die animations draw image 94 instead.
        super(pos, 95);
        this.timeStamp = GameData.TIME;
        // Passable with zero weight so an enemy can walk onto the tile, which is how tick finds it
        // sharing the cloud's position.
        this.pushType = Placeable.PASSABLE;
        this.weight = 0;
    }

    // ---------------

    @Override
    public void die() {
        // The guard keeps a second die call from restarting the 500 ms fade, and keeps a destroyed
        // cloud from leaving GONE.
        if (this.state != DIE && this.state != GONE) {
            this.state = DIE;
            this.timeStamp = GameData.TIME;
        }

        // Guarded by contains so die can be called repeatedly, e.g. once from tick when the victim
        // dies and again when a PestiPig replaces the cloud.
        if (GameData.currentMap.characters.contains(this)) {
            GameData.currentMap.characters.removeElement(this);
        }
    }

    // ---------------

    public boolean isGone() {
        return this.state == GONE;
    }

    // ---------------

    public boolean hasVictim() {
        return this.victim != null;
    }

    // ---------------

    @Override
    public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
        // Snap to the victim before drawing so the cloud is shown on the controlled enemy even
        // between ticks.
        if (this.victim != null) {
            this.position.set(this.victim.position);
            this.zSubpixels = this.victim.zSubpixels;
            this.ySubpixels = this.victim.ySubpixels;
            this.xSubpixels = this.victim.xSubpixels;
        }

        // Shift by whole tiles when drawn relative to another tile: with drawTilePos.x 5 and
        // position.x 3, drawX moves left by two TILE_WIDTH; each z level below drawTilePos moves
        // it down by TILE_DEPTH.
        if (!this.position.equals(drawTilePos)) { // must scroll
            drawX += -(drawTilePos.x - this.position.x) * Map.TILE_WIDTH;
            drawY += -(drawTilePos.y - this.position.y) * Map.TILE_HEIGHT + (drawTilePos.z - this.position.z) * Map.TILE_DEPTH;
        }

        int frame = 0;
        int img = this.imageId;
        switch (this.state) {
            case SPAWN: {
                // Spawn plays image 94 once over 500 ms: with 5 frames and 250 ms passed, frame =
                // 250 * 5 / 500 = 2. The draw that switches to IDLE shows frame 0 of the idle
                // image.
                int timePassed = GameData.TIME - this.timeStamp;
                if (timePassed < 500) {
                    img = 94;
                    int frameCount = Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
                    frame = timePassed * frameCount / 500;
                } else {
                    this.state = IDLE;
                }
                break;
            }

            case IDLE:
                // Idle loops the base image at one frame per 100 ms; the fcount check avoids a
                // modulo by zero for an image reporting no frames.
                int fcount = Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
                if (fcount > 0) {
                    frame = (GameData.TIME / 100) % fcount;
                }
                break;

            case DIE: {
                // The fade plays image 94 backwards as timeMissing falls from 500 to 0; dividing
                // by 501 keeps timeMissing 500 inside the range, e.g. 500 * 5 / 501 = 4, the last
                // of 5 frames. Past 500 ms destroy runs from here and nothing is drawn.
                int timeMissing = 500 - (GameData.TIME - this.timeStamp);
                if (timeMissing >= 0) {
                    img = 94;
                    int frameCount = Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
                    frame = timeMissing * frameCount / 501;
                } else {
                    destroy();
                    return;
                }
                break;
            }

            case GONE:
                return; // return instead of break - don't do the position magic below
        }

        // The anchor is half a tile left of drawX, moved by the subpixel offsets; zSubpixels is
        // added when drawing to shift vertically.
        int baseX = drawX - this.xSubpixels - Map.TILE_WIDTH / 2;
        int baseY = drawY - this.ySubpixels;

        Gfx.drawImage(g, baseX, baseY + this.zSubpixels, img, frame, Graphics.HCENTER | Graphics.BOTTOM);
    }

    // ---------------

    public void destroy() {
        // GONE is set first so later tick and draw calls return at once.
        this.state = GONE;
        GameData.currentMap.removeObjectFrom(this.position, this);
        GameData.currentMap.remove(this);

        // The victim leaves the character list and is released, ending this cloud's control of it.
        if (this.victim != null) {
            GameData.currentMap.characters.removeElement(this.victim);
            this.victim.release();
            this.victim = null;
        }
    }

    // ---------------

    @Override
    public int getTileOrder() {
        return TO_LOW;
    }

    // ---------------

    @Override
    public void tick() {
        // Free cloud: move as a Movable, then look for an enemy on its own tile.
        if (this.victim == null) {
            if (this.state == GONE || this.state == DIE) {
                return;
            }

            super.tick();

            // The scan starts at the first object on this tile and stops at the first object
            // elsewhere, relying on objects sorted by position; only the first Enemy found is
            // captured.
            int index = GameData.currentMap.getPlaceableIndexFor(this.position);
            for (int i = index; i < GameData.currentMap.objects.size(); i++) {
                MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(i);

                if (!this.position.equals(mo.getPosition())) {
                    return;
                }

                if (mo instanceof Enemy) {
                    this.victim = (Enemy) mo;
                    // Capture order: the enemy is put under this cloud's control and becomes a
                    // character, the cloud leaves the map, the camera follows the enemy, and
                    // currentPigIndex points at it so it is the selected character.
                    this.victim.control(this);
                    GameData.currentMap.characters.addElement(this.victim);
                    
                    GameData.currentMap.remove(this);
                    GameData.camera = new CharacterCamera(this.victim, GameData.camera);
                    GameData.currentPigIndex = GameData.currentMap.characters.indexOf(this.victim);

                    return;
                }                
            }
        } else if (this.victim.isDead()) {
            die();
        } else {
            this.position.set(this.victim.position);
            this.xSubpixels = this.victim.xSubpixels;
            this.ySubpixels = this.victim.ySubpixels;
            this.zSubpixels = this.victim.zSubpixels;
        }
    }

    // ---------------

    @Override
    public boolean isStorable() {
        return false;
    }

    // ---------------

    @Override
    public void store(DataOutputStream stream) throws IOException {
    // Format: one boolean, then, when true, the victim's spawn point as z, y, x bytes; restore
    // reads the same order, and byte storage keeps coordinates only within -128 to 127.
    boolean hasVictim = this.victim != null;
        stream.writeBoolean(hasVictim);
        if (hasVictim) {
            Position vicKey = this.victim.getSpawnPoint();
            stream.writeByte(vicKey.z);
            stream.writeByte(vicKey.y);
            stream.writeByte(vicKey.x);
        }
    }

    // ---------------

    @Override
    public void restore(DataInputStream inStream) throws IOException {
    final boolean hasVictim = inStream.readBoolean();
    int keyZ, keyY, keyX;

    // Try to find the victim on the current map first
        if (hasVictim) {
            keyZ = inStream.readByte();
            keyY = inStream.readByte();
            keyX = inStream.readByte();

            // The search runs from the end without breaking, so among several enemies with this
            // spawn point the lowest index wins.
            for (int i = GameData.currentMap.objects.size() - 1; i >= 0; i--) {
                MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(i);
                if (mo instanceof Enemy && ((Placeable) mo).getSpawnPoint().equals(keyZ, keyY, keyX)) {
                    this.victim = (Enemy) mo;
                }
            }

            // If the corresponding enemy wasn't found on the map, check the objects read from the savegame
            if (this.victim == null) {
                // Fallback for an enemy not on the map yet while loading, looked up among the
                // objects SaveGame has read.
                for (int i = SaveGame.readObjects.size() - 1; i >= 0; i--) {
                    MapObject mo = (MapObject) SaveGame.readObjects.elementAt(i);
                    if (mo instanceof Enemy && ((Placeable) mo).getSpawnPoint().equals(keyZ, keyY, keyX)) {
                        this.victim = (Enemy) mo;
                    }
                }
            }
        }

        // With a victim the cloud stays off the map and the enemy becomes a character again under
        // its control; without one the cloud is put back on the map as a free object.
        if (this.victim != null) {
            this.victim.control(this);
            GameData.currentMap.remove(this);
            GameData.currentMap.characters.addElement(this.victim);
        } else {
            GameData.currentMap.add(this);
        }
    }

}
