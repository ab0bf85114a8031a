package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Door extends Placeable implements Tickable, Toggleable {
  /** stores whether the door is closed or open */
  public int closeState = CLOSED;
  protected int frame = 0;
  protected int animStart = 0;

  public static final int CLOSED = 0;
  public static final int OPEN = 1;
  public static final int TRAP = 2;

  /**
   * Returns 0 when the entree may pass and 1 when it is blocked.
   */
  public int getPushType(MapObject entree){
    // passable when fully open, or for push items while the door is closing
    return closeState==OPEN && animStart==0 ? PASSABLE :
      (closeState==CLOSED && animStart!=0 && entree instanceof PushItem ? PASSABLE : BLOCKING);
  }

  /**
   * constructor: add a new door to the game
   * @param pos position of the door
   * @param tile the image to draw
   */
  public Door(Position pos, int tile) {
    super(pos.z, pos.y, pos.x, tile);
    frame = 0;
    pushType = BLOCKING;
  }

  public void tick() {
    if(animStart!=0){
      int timeTaken=GameData.TIME-animStart;
      // 400 ticks is the full length of the open and close animations.
      if(timeTaken>=400){
        // animation ended
        animStart=0;
        if(closeState==CLOSED){
          frame=0;
          killCheck();
        }else if(closeState==OPEN){
          frame=Gfx.getImageProperty(this.imageId,Gfx.IMAGE_PROPERTY_FRAMES_X)-1;
        }
      }else{
        int oldFrame=frame;
        // Maps elapsed time onto the frame range 0..count-1. With 8 frames, 200 of 400 ticks gives
        // frame 4.
        frame=Gfx.getImageProperty(this.imageId,Gfx.IMAGE_PROPERTY_FRAMES_X)*timeTaken/400;
        if(closeState==CLOSED){
          // Closing plays the frames backwards, so the door reaches frame 0 only at the end of the
          // animation.
          frame=Gfx.getImageProperty(this.imageId,Gfx.IMAGE_PROPERTY_FRAMES_X)-1-frame;
          // The oldFrame check makes the kill run once when frame 0 is first reached, not on every
          // later tick.
          if(frame==0 && oldFrame!=frame){
            killCheck();
          }
        }
      }
    }
  }
  
  public void onSpawn() {
		// nothing to do here
	}

  public void toggle() {
    if(closeState==OPEN){
      close();
    }else if(closeState==CLOSED){
      open();
    }
    SoundHandler.queueTriggerSound(18);
  }

  /**
   * open door
   */
  public void open() {
    if(animStart==0) {
      // check if not already open
      if(closeState!=OPEN){
        animStart=GameData.TIME;
        closeState=OPEN;
        pushType = PASSABLE;
      }
    } else {
      // check if not already open
      if(closeState!=OPEN){
        // Reversing mid-animation mirrors the elapsed time, so the new animation starts where the
        // old one stopped. Example: 100 ticks into a close, timeMissing is 300 and the open begins
        // as if 300 ticks had already passed.
        int timeMissing= 400 - (GameData.TIME - animStart);
        animStart=GameData.TIME-timeMissing;
        closeState=OPEN;
        pushType = PASSABLE;
      }
    }
  }

  /**
   * close door
   */
  public void close() {
    if(animStart==0) {
      // check if not already closed
      if(closeState!=CLOSED){
        animStart=GameData.TIME;
        closeState=CLOSED;
        pushType = BLOCKING;
      }
    } else {
      // check if not already closed
      if(closeState!=CLOSED){
        int timeMissing= 400 - (GameData.TIME - animStart);
        animStart=GameData.TIME-timeMissing;
        closeState=CLOSED;
        pushType = BLOCKING;
      }
    }
  }

  /** kills every movable object standing in the door's tile */
  private void killCheck(){
    // Objects on one tile are stored next to each other from this index, so the scan stops at the
    // first object on another position.
    int startIndex=GameData.currentMap.getPlaceableIndexFor(position);
    int olen= GameData.currentMap.objects.size();
    for(int i=startIndex;i<olen;i++){
      MapObject mo= (MapObject) GameData.currentMap.objects.elementAt(i);
      if(!mo.getPosition().equals(position))
        break;
      if(mo instanceof MovementClone){
        // A clone stands in for an object that is moving, so the kill goes to its original.
        mo=((MovementClone)mo).original;
      }
      if(mo instanceof Placeable){
        Placeable blocker = (Placeable) mo;
        if(blocker != this) {
					if (blocker instanceof Movable) {
					  ((Movable)blocker).die();
					}
				}
      }
    }
  }

  public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
    Gfx.drawImage(g,drawX,drawY,imageId,frame,40);
  }

  public void store(DataOutputStream stream) throws IOException {
    stream.writeByte(closeState);
    // Saving snaps the frame to the end of the animation, so a restored door is never left
    // part-way through it.
    if(closeState==OPEN){
      frame=Gfx.getImageProperty(this.imageId,Gfx.IMAGE_PROPERTY_FRAMES_X)-1;
    }else if(closeState==CLOSED){
      frame=0;
    }
    stream.writeByte(frame);
  }

  public void restore(DataInputStream inStream) throws IOException {
    this.closeState=inStream.readByte();
    this.frame=inStream.readByte();
  }
}
