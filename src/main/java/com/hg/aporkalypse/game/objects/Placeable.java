package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base type for everything placed on a map tile. The spawn point is fixed at construction and
 * serves as a key for finding the object in save data.
 */
public class Placeable implements MapObject {
    
    /** Items with pushType = PASSABLE don't block; chars can walk onto/thru it.
     */
    public final static int PASSABLE = 0;
    /** Items with pushType = BLOCKING block chars and can't move.
     */
    public final static int BLOCKING = 1;
    /** Items with pushType = PUSHABLE can be pushed.
     */
    public final static int PUSHABLE = 2;
    /** Items with pushType = COLLECTABLE can be collected.
     */
    public final static int COLLECTABLE = 3;
    
    /** Items with pushType = CHECKME decide themselves whether they can be moved.
     */
    public final static int CHECKME = 4;
    
    /** The item's weight, used when the item is pushed (default: 1).
     */
    public int weight = 1;

    /** position of this object
     */
    public final Position position;
    private final Position spawnpoint;
    
    /** ID of the used image (default: 0)
     */
    protected int imageId = 0;
    
    /** pushtype of this object (defines how/if this object can be pushed)
     */
    protected int pushType = BLOCKING;
    
    /** Whether to save the Item's status upon saving the map.
     */
    public boolean storeMe = true;

    // ---------------
    
    public Placeable(int z, int y, int x, int imageId, int pushType) {
        this.position = new Position(z,y,x);
        // A copy, so that moving position later leaves the spawn point unchanged.
        this.spawnpoint = new Position(this.position);

        this.imageId = imageId;
        this.pushType = pushType;
    }
    
    public int getPushType(MapObject entree) {
        return this.pushType;
    }
    
    public Placeable(int z, int y, int x, int imageId) {
        this(z,y,x,imageId, BLOCKING);
    }
    
    /** called once the object's position has been set
     */
    public void onSpawn() {
    }
    
    /** called when this object blocks another object
     */
    public void onBlock(MapObject blocked) {
    }
    
    // ---------------
    
    /** draws this item at (drawX, drawY)
     */
    public void draw(Graphics g, int drawX, int drawY, final Position drawTilePos) {
        // draw image / animation
        Gfx.drawImage(g, drawX, drawY, this.imageId, 0, 40);
    }
    
    /** returns whether this object should be drawn at this position.
     * Default behavior is to simply return its actual position
     */
    public boolean drawAt(final Position pos) {
        return this.position.equals(pos);
    }
    
    /** returns this object's (relative tile-) position
     */
    public Position getPosition() {
        return this.position;
    }
    
    public int getTileOrder() {
        // Passable objects sort before blocking ones on the same tile.
        return this.pushType == PASSABLE ? TO_LOW : TO_NORMAL;
    }
    
    public Position getSpawnPoint() {
        return this.spawnpoint;
    }
    
    // ---------------
    
    public boolean isStorable() {
        return storeMe;
    }
    
    public void store(DataOutputStream stream) throws IOException {
    }
    
    public void restore(DataInputStream inStream) throws IOException {
    }
    
}
