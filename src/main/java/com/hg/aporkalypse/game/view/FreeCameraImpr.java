/*
 * Implements a camera that roams the map freely instead of following one figure, driven by keypad
 * keys, pointer drags and joystick deflection. The pixel position realX/realY is the source of
 * truth. calculate() turns it into the tile and sub-tile coordinates that the Camera getters
 * report. After a move, a figure is looked up; if one is found, the tile coordinates snap to it
 * and the sub offsets are recomputed, so the pixel position stays the same. Input handlers only
 * record goals or offsets. tick() applies them, easing toward the goal and clamping to GameData's
 * camera limits. Selecting a figure replaces GameData.camera with a CharacterCamera.
 */
package com.hg.aporkalypse.game.view;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Sounds;
import com.hg.aporkalypse.conf.VKey;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.menu.MenuDef;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.KeyHandler;

public class FreeCameraImpr implements Camera
{

  // properties
  private int moveStart = 0;
  /**
   * Signed sum of HG.CURRENT_DELAY added on each directional key press or repeat; in keypad mode
   * tick() turns it into a goal, and it resets to 0 once that axis arrives.
   */
  private int moveTimeX = 0;
  private int moveTimeY = 0;
  /**
   * Pixel position where the current movement began; keypad goals are measured from here.
   */
  private int moveStartX = 0;
  private int moveStartY = 0;
  /**
   * Pixel target for pointer drags; each drag step shifts it and tick() eases toward it.
   */
  private int moveGoalX = 0;
  private int moveGoalY = 0;
  private int moveSpeedX = 0;
  private int moveSpeedY = 0;
  private int moveAccelerationX = 0;
  private int moveAccelerationY = 0;
  /**
   * Figure currently under the camera, or null; refreshed by init() and every tick(), and used by
   * ACTION and drawSelector().
   */
  private MovingFigure currentPig = null;

  /**
   * Camera position in map pixels; every other coordinate here is derived from this pair.
   */
  private int realX = 0;
  private int realY = 0;
  /**
   * Tile coordinates reported as the centre; while a figure is highlighted they are its tile, with
   * tileZ one below its z.
   */
  private int tileX = 0;
  private int tileY = 0;
  private int tileZ = -1;
  /**
   * Offset of realX/realY from the origin of tileX/tileY; may be negative, since calculate()
   * rounds to the nearest tile and the snap to a figure keeps the pixel position.
   */
  private int subX = 0;
  private int subY = 0;
  private int subZ = 0;
  /**
   * Fractional joystick movement in pixels that tick() has not yet applied.
   */
  private float joystickOffsetX = 0;
  private float joystickOffsetY = 0;
  /**
   * Softkey area hit by the last pointer press, or -1 when the press started a camera drag.
   */
  private int lastPressArea = -1;


  /**
   * Constructor
   */
  public FreeCameraImpr()
  {
    // Only tile coordinates are set; realX/realY stay 0 and no figure is looked up until the first
    // tick().
    tileX = 0;
    tileY = 0;
    tileZ = 0;
  }


  /**
   * Constructor
   *
   * @param tileZ tile z position
   * @param tileY tile y position
   * @param tileX tile x position
   * @param subZ  subpixel z position (unused)
   * @param subY  subpixel y position
   * @param subX  subpixel x position
   */
  public FreeCameraImpr(int tileZ, int tileY, int tileX, int subZ, int subY, int subX)
  {
    // init() is not called here, so currentPig stays null until tick() runs.
    this.tileZ = tileZ;
    this.tileY = tileY;
    this.tileX = tileX;
    this.subY = subY;
    this.subX = subX;
    // Pixel position is rebuilt from tile and sub offset, e.g. tile 3 with sub 5 and a 32-pixel
    // tile width gives 101.
    realX = Map.TILE_WIDTH * tileX + subX;
    realY = Map.TILE_HEIGHT * tileY + subY;
  }


  /**
   * Constructor
   *
   * @param position initial position
   */
  public FreeCameraImpr(Position position)
  {
    tileX = position.x;
    tileY = position.y;
    tileZ = position.z;

    // subX and subY are still 0 at this point, so the camera starts at the tile's origin before
    // init() snaps it.
    realX = tileX * Map.TILE_WIDTH + subX;
    realY = tileY * Map.TILE_HEIGHT + subY;
    init();
  }


  /**
   * Constructor
   *
   * @param base previous Camera
   */
  public FreeCameraImpr(Camera base)
  {
    // Takes over the previous camera's view so switching cameras does not jump, then looks up a
    // figure.
    copyCamera(base);
    init();
  }


  /**
   * Checks if the free view is currently bound to a character
   *
   * @return the current character, <code>null</code> if not
   */
  public MovingFigure getCharacter()
  {
    return currentPig;
  }


  /**
   * Initialises the camera
   */
  public void init()
  {
    // calculate() must run first so that tileX/tileY/subX/subY, which the lookup reads, match
    // realX/realY.
    calculate();
    currentPig = getHighlightedPig(0, 0);
    if (currentPig != null)
    {
      tileX = currentPig.position.x;
      tileY = currentPig.position.y;
      tileZ = currentPig.position.z - 1;
      // Sub offsets are recomputed against the figure's tile so realX/realY, and so the view, do
      // not change.
      subX = realX - tileX * Map.TILE_WIDTH;
      subY = realY - tileY * Map.TILE_HEIGHT;
      subZ = 0;
    }
  }


  /**
   * Copies the values of another camera
   *
   * @param original source camera
   */
  public void copyCamera(Camera original)
  {
    // The other camera exposes only tile and sub coordinates, so the pixel position is rebuilt
    // from them.
    tileX = original.getCenterX();
    tileY = original.getCenterY();
    tileZ = original.getCenterZ();
    subX = original.getSubX();
    subY = original.getSubY();
    subZ = original.getSubZ();
    realX = tileX * Map.TILE_WIDTH + subX;
    realY = tileY * Map.TILE_HEIGHT + subY;
  }


  // Camera interface


  /*
   * (non-Javadoc)
   *
   * @see com.hg.aporkalypse.game.view.Camera#getCenterX()
   */
  @Override
  public int getCenterX()
  {
    return tileX;
  }


  /*
   * (non-Javadoc)
   *
   * @see com.hg.aporkalypse.game.view.Camera#getCenterY()
   */
  @Override
  public int getCenterY()
  {
    return tileY;
  }


  /*
   * (non-Javadoc)
   *
   * @see com.hg.aporkalypse.game.view.Camera#getCenterZ()
   */
  @Override
  public int getCenterZ()
  {
    return tileZ;
  }


  /*
   * (non-Javadoc)
   *
   * @see com.hg.aporkalypse.game.view.Camera#getSubX()
   */
  @Override
  public int getSubX()
  {
    return subX;
  }


  /*
   * (non-Javadoc)
   *
   * @see com.hg.aporkalypse.game.view.Camera#getSubY()
   */
  @Override
  public int getSubY()
  {
    return subY;
  }


  /*
   * (non-Javadoc)
   *
   * @see com.hg.aporkalypse.game.view.Camera#getSubZ()
   */
  @Override
  public int getSubZ()
  {
    return subZ;
  }


  /*
   * (non-Javadoc)
   *
   * @see com.hg.aporkalypse.game.view.Camera#tick()
   */
  @Override
  public void tick()
  {
    // Limits are read once per tick and bound both the eased movement and the joystick path.
    int maxGoalX = GameData.cameraLimitMaxX;
    int minGoalX = GameData.cameraLimitMinX;
    int maxGoalY = GameData.cameraLimitMaxY;
    int minGoalY = GameData.cameraLimitMinY;

    boolean positionUpdated = false;

    if (moveStart != 0)
    {
      int goalX = moveGoalX;
      // In keypad mode the goal comes from held-key time instead of moveGoalX: 3 tiles per 350
      // units of accumulated delay, so moveTimeX 700 aims 6 tiles right of moveStartX.
      if (KeyHandler.getControlMode() == KeyHandler.CTRL_MODE_KEYPAD)
        goalX = moveStartX + 3 * moveTimeX * Map.TILE_WIDTH / 350;

      if (goalX > maxGoalX)
      {
        goalX = maxGoalX;
        // moveTimeX is recomputed from the clamped goal, so holding the key against a limit builds
        // up no extra time that would have to be unwound before moving back.
        moveTimeX = (goalX - moveStartX) * 350 / 3 / Map.TILE_WIDTH;
      }
      else if (goalX < minGoalX)
      {
        goalX = minGoalX;
        moveTimeX = (goalX - moveStartX) * 350 / 3 / Map.TILE_WIDTH;
      }

      // Each tick closes half the remaining gap and snaps once within 2 pixels; a gap of 100 goes
      // 50, 75, 87, 93, 96, 98, then snaps.
      int diffX = goalX - realX;
      if (Math.abs(diffX) > 2)
      {
        realX += diffX / 2;
      }
      else
      {
        realX = goalX;
        // Arriving on this axis re-bases the keypad timing, so further presses measure from the
        // new position.
        moveStartX = realX;
        moveTimeX = 0;
      }

      int goalY = moveGoalY;
      if (KeyHandler.getControlMode() == KeyHandler.CTRL_MODE_KEYPAD)
        goalY = moveStartY + 3 * moveTimeY * Map.TILE_HEIGHT / 350;

      if (goalY > maxGoalY)
      {
        goalY = maxGoalY;
        moveTimeY = (goalY - moveStartY) * 350 / 3 / Map.TILE_HEIGHT;
      }
      else if (goalY < minGoalY)
      {
        goalY = minGoalY;
        moveTimeY = (goalY - moveStartY) * 350 / 3 / Map.TILE_HEIGHT;
      }

      int diffY = goalY - realY;
      if (Math.abs(diffY) > 2)
      {
        realY += diffY / 2;
      }
      else
      {
        realY = goalY;
        moveStartY = realY;
        moveTimeY = 0;
      }

      // The movement ends only when both axes are within 2 pixels in the same tick.
      if (Math.abs(diffY) <= 2 && Math.abs(diffX) <= 2)
      {
        moveStart = 0;
        moveStartX = realX;
        moveTimeX = 0;
        moveStartY = realY;
        moveTimeY = 0;
      }

      positionUpdated = true;
    }

    // Whole pixels are applied once either axis passes half a pixel, and the rounded part is
    // subtracted, e.g. 0.7 moves 1 pixel and leaves -0.3.
    if (Math.abs(joystickOffsetX) > 0.5f || Math.abs(joystickOffsetY) > 0.5f)
    {
      int joyX = Math.round(joystickOffsetX);
      int joyY = Math.round(joystickOffsetY);
      joystickOffsetX -= joyX;
      joystickOffsetY -= joyY;

      realX += joyX;
      realY += joyY;

      // Joystick movement clamps the position directly, whereas the eased path clamps its goal.
      realX = Math.max(minGoalX, Math.min(maxGoalX, realX));
      realY = Math.max(minGoalY, Math.min(maxGoalY, realY));
      positionUpdated = true;
    }

    // After a move the tile coordinates are recomputed from the pixels before the lookup;
    // otherwise the old tile coordinates are reused and only the highlight is refreshed, so
    // figures that move under a still camera are still picked up.
    if (positionUpdated)
    {
      calculate();
      currentPig = getHighlightedPig(0, 0);
      if (currentPig != null)
      {
        tileX = currentPig.position.x;
        tileY = currentPig.position.y;
        tileZ = currentPig.position.z - 1;
        subX = realX - tileX * Map.TILE_WIDTH;
        subY = realY - tileY * Map.TILE_HEIGHT;
        subZ = 0;
      }
    }
    else
    {
      currentPig = getHighlightedPig(0, 0);
      if (currentPig != null)
      {
        tileX = currentPig.position.x;
        tileY = currentPig.position.y;
        tileZ = currentPig.position.z - 1;
        subX = realX - tileX * Map.TILE_WIDTH;
        subY = realY - tileY * Map.TILE_HEIGHT;
        subZ = 0;
      }
    }
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onKeyPressed(int, boolean)
   */
  @Override
  public void onKeyPressed(int key, boolean repeated)
  {
    // directional keys start a movement
    if (moveStart == 0 && (key == VKey.LEFT || key == VKey.RIGHT || key == VKey.UP || key == VKey.DOWN))
    {
      // moveStart holds the game time the movement began; non-zero marks a movement in progress
      // until tick() finishes both axes.
      moveStart = GameData.TIME;
      moveStartX = realX;
      moveStartY = realY;
      moveTimeX = 0;
      moveTimeY = 0;
    }

    switch (key)
    {
      case VKey.UP: // up
        // Each press or key repeat adds one frame's delay, so holding the key longer pushes the
        // keypad goal further.
        moveTimeY -= HG.CURRENT_DELAY;
        break;
      case VKey.DOWN: // down
        moveTimeY += HG.CURRENT_DELAY;
        break;
      case VKey.LEFT: // left
        moveTimeX -= HG.CURRENT_DELAY;
        break;
      case VKey.RIGHT: // right
        moveTimeX += HG.CURRENT_DELAY;
        break;
      case VKey.ACTION:
        // Selects the figure found by the last tick(), which replaces this camera as
        // GameData.camera.
        MovingFigure mf = currentPig;
        if (mf != null)
          selectPig(mf);
        break;
      case VKey.SOFTKEY_RIGHT:
        // Menu and figure-cycling keys ignore auto-repeat, so one hold triggers them once.
        if (!repeated)
          HG.setMenuState(MenuDef.STATE_IGM);
        break;
      case VKey.STAR:
        if (!repeated)
        {
          if (Sound.isSoundAvailable(Sounds.SELECT))
            SoundHandler.queueSound(null, Sounds.SELECT);
          Game.onPigPrevious();
        }
        break;
      case VKey.HASH:
        if (!repeated)
        {
          if (Sound.isSoundAvailable(Sounds.SELECT))
            SoundHandler.queueSound(null, Sounds.SELECT);
          Game.onPigNext();
        }
        break;
      case VKey.SOFTKEY_LEFT:
        if (!repeated)
        {
          if (Sound.isSoundAvailable(Sounds.SELECT))
            SoundHandler.queueSound(null, Sounds.SELECT);
          Game.onPigCurrent();
        }
        break;
      case VKey.NUM_9:
        if (!repeated)
        {
          if (Sound.isSoundAvailable(Sounds.SELECT))
            SoundHandler.queueSound(null, Sounds.SELECT);
          Game.onPigCurrent();
        }
        break;
      case VKey.MENU:
        // Records when the option menu view was entered.
        GameData.viewMode = Camera.VIEW_OPTION_MENU;
        GameData.viewTime = HG.NOW;
        break;
      default:
        break;
    }
  }


  /**
   * Selects the given pig and creates a new CharacterCamera
   *
   * @param mf pig to focus.
   */
  public static void selectPig(MovingFigure mf)
  {
    // The CharacterCamera is built from the current camera before it is overwritten here;
    // currentPigIndex becomes -1 if the figure is not in the character list.
    GameData.camera = new CharacterCamera(mf, GameData.camera);
    if (Sound.isSoundAvailable(Sounds.SELECT))
      SoundHandler.queueSound(mf.position, Sounds.SELECT);
    GameData.currentPigIndex = GameData.currentMap.characters.indexOf(mf);
  }


  /**
   * Lookup the best pig that the player may want to select.
   *
   * @param offsetX x offset to look at
   * @param offsetY y offset to look at
   * @return best pig
   */
  private MovingFigure getHighlightedPig(int offsetX, int offsetY)
  {
    MovingFigure mf;
    // In controllThemAll mode the figure on the camera's own tile wins, and the offset is only
    // used by the fallback search.
    if (GameData.controllThemAll)
    {
      mf = GameData.currentMap.getHighestPigAt(tileX, tileY);
      // Sub offset plus pointer offset is turned into whole tiles by truncating division, e.g. 40
      // with a 32-pixel tile moves one tile over.
      int lookupX = tileX + (subX + offsetX) / Map.TILE_WIDTH;
      int lookupY = tileY + (subY + offsetY) / Map.TILE_HEIGHT;
      if (mf == null)
      {
        // Walks down two levels at a time from the camera height, moving the row up by z/2 each
        // step and skipping rows above the map.
        for (int z = tileZ; z >= 0; z -= 2)
        {
          int currentY = lookupY - (z / 2);
          if (currentY < 0)
            continue;
          mf = GameData.currentMap.getHighestPigAt(lookupX, currentY);
          if (mf != null)
            break;
        }
      }
    }
    else
    {
      // The threshold works out to 2·TILE_WIDTH² + 2·TILE_HEIGHT², so only figures closer than
      // about 1.4 tile diagonals are candidates.
      int baseBestValue = Map.TILE_WIDTH * 4 * Map.TILE_WIDTH + Map.TILE_HEIGHT * 4 * Map.TILE_HEIGHT;
      baseBestValue /= 2;
      // Half a tile is added so the distance is measured from a tile centre, matching where
      // bestBetFor() places figures.
      mf = bestBetFor(realX + offsetX + (Map.TILE_WIDTH / 2), realY + offsetY + (Map.TILE_HEIGHT / 2), baseBestValue, null);
    }

    return mf;
  }


  /**
   * Looks for the moving figure closest to the given position
   *
   * @param x              real x position
   * @param y              real y position
   * @param baseBestValue  squared distance a figure has to beat
   * @param excludedFigure figure to avoid, may be <code>null</code>
   * @return best bet
   */
  public static MovingFigure bestBetFor(int x, int y, int baseBestValue, MovingFigure excludedFigure)
  {
    int bestValue = baseBestValue;
    MovingFigure bestFigure = null;

    // Scans from the last figure to the first; with the strict comparison below, the
    // highest-indexed of equally close figures is kept, and null comes back when the list is empty
    // or none beats baseBestValue.
    for (int i = GameData.currentMap.characters.size() - 1; i >= 0; --i)
    {
      MovingFigure cur = (MovingFigure) GameData.currentMap.characters.elementAt(i);
      if (cur != excludedFigure)
      {
        int curValue = 0;
        // Figures are placed at their tile centre in pixels.
        int distX = cur.position.x * Map.TILE_WIDTH + cur.xSubpixels + Map.TILE_WIDTH / 2 - x;
        curValue += distX * distX;
        int fakeY = cur.position.y * Map.TILE_HEIGHT;
        fakeY += cur.ySubpixels;
        fakeY += Map.TILE_HEIGHT / 2;
        // Each level lifts a figure by TILE_DEPTH plus its z sub-pixels, so a raised figure counts
        // as higher up in y.
        fakeY -= cur.position.z * Map.TILE_DEPTH;
        fakeY -= cur.zSubpixels;
        int distY = fakeY - y;
        curValue += distY * distY;
        if (curValue < bestValue)
        {
          bestFigure = cur;
          bestValue = curValue;
        }
      }
    }

    return bestFigure;
  }


  /**
   * Updates the absolute position
   */
  private void calculate()
  {
    // X is rounded to the nearest tile, e.g. with a 32-pixel tile realX 50 gives tile 1 and sub
    // 18, which reaches 16, so tile 2 with sub -14.
    tileX = realX / Map.TILE_WIDTH;
    subX = realX % Map.TILE_WIDTH;
    if (subX >= Map.TILE_WIDTH / 2)
    {
      ++tileX;
      subX -= Map.TILE_WIDTH;
    }
    // baseY is realY rounded to the nearest row.
    int baseY = (realY + Map.TILE_HEIGHT / 2) / Map.TILE_HEIGHT;
    Position pos = new Position(0, 0, 0);

    pos.x = tileX;
    // Outside the map's columns, tileY and tileZ keep their previous values.
    if (tileX >= 0 && tileX < GameData.currentMap.RESOLUTION_X)
    {
      int offsetY = realY - Map.TILE_HEIGHT * baseY;
      // Scans from the top level down, testing each level z on row baseY + z/2, so higher levels
      // are checked on rows further down the map.
      for (int z = GameData.currentMap.RESOLUTION_Z - 2; z >= 1; --z)
      {
        int currentY = baseY + (z / 2);
        if (currentY < 0 || currentY >= GameData.currentMap.RESOLUTION_Y)
          continue;
        // The figure lookup uses the row that belongs to this z.
        MovingFigure mf = GameData.currentMap.getHighestPigAt(pos.x, currentY);
        // A figure on that row at or above level z - 1 takes precedence over tiles, and the camera
        // sits one level below it.
        if (mf != null && mf.position.z >= z - 1)
        {
          tileY = currentY;
          tileZ = mf.position.z - 1;
          break;
        }
        pos.y = currentY;
        pos.z = z + 1;
        int tileTop = GameData.currentMap.getTileInfo(pos);
        // The upper tile counts only when the pixel is at least TILE_DEPTH into its row, the lower
        // one only when it is not, and the middle one either way; a tile whose low seven bits are
        // zero counts as empty.
        if (realY % Map.TILE_HEIGHT >= Map.TILE_DEPTH && (tileTop & 0x7f) != 0)
        {
          tileY = currentY;
          tileZ = pos.z;
          break;
        }
        pos.z = z;
        int tileMid = GameData.currentMap.getTileInfo(pos);
        if ((tileMid & 0x7f) != 0)
        {
          tileY = currentY;
          tileZ = pos.z;
          break;
        }
        pos.z = z - 1;
        int tileLow = GameData.currentMap.getTileInfo(pos);
        if (realY % Map.TILE_HEIGHT < Map.TILE_DEPTH && (tileLow & 0x7f) != 0)
        {
          tileY = currentY;
          tileZ = pos.z;
          break;
        }
      }
    }
    // subY is taken against the chosen row, not baseY, so it can be several tiles negative when
    // the scan settled on a lower row.
    subY = realY - tileY * Map.TILE_HEIGHT;
    subZ = 0;
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onKeyReleased(int)
   */
  @Override
  public void onKeyReleased(int key)
  {
  }


  /*
   * (non-Javadoc)
   *
   * @see com.hg.aporkalypse.game.view.Camera#drawSelector()
   */
  @Override
  public boolean drawSelector()
  {
    // Pointer users get no blinking selector.
    if (KeyHandler.getControlMode() == KeyHandler.CTRL_MODE_POINTER)
      return false;

    // Blinks on a 500-unit cycle of HG.NOW, shown for 250 and hidden for 250, and stays hidden
    // while the figure moves.
    return currentPig != null && !currentPig.isMoving() && (HG.NOW / 250) % 2 == 0;
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onPointerClick(int, int)
   */
  @Override
  public void onPointerClick(int x, int y)
  {
    // Softkey areas are handled first; any other click selects the figure nearest the clicked
    // point.
    int key = Game.pointerGetPressSoftkeyArea(x, y);
    switch (key)
    {
      case VKey.PAUSE:
        Game.onShowOptionMenu(1);
        break;
      case VKey.SOFTKEY_LEFT:
        if (Sound.isSoundAvailable(Sounds.SELECT))
          SoundHandler.queueSound(null, Sounds.SELECT);
        Game.onPigNext();
        break;
      case VKey.SOFTKEY_RIGHT:
        Game.onPigCurrent();
        break;
      default:
        // The click becomes an offset from the canvas centre, which getHighlightedPig() applies
        // relative to the camera position.
        int offsetX = x - Gfx.canvasWidth / 2;
        int offsetY = y - Gfx.canvasHeight / 2;

        MovingFigure mf = getHighlightedPig(offsetX, offsetY);
        if (mf != null)
        {
          selectPig(mf);
        }
    }
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onPointerPress(int, int)
   */
  @Override
  public void onPointerPress(int x, int y)
  {
    lastPressArea = -1;
    int key = Game.pointerGetPressSoftkeyArea(x, y);
    // For these softkey areas the area is stored and no movement starts, so onPointerDrag()
    // ignores the rest of the gesture.
    if (key == VKey.SOFTKEY_LEFT || key == VKey.SOFTKEY_RIGHT || key == 9){
      // presses on softkeys don't start a camera drag
      lastPressArea = key;
      return;
    }
    // Any other press starts a movement whose goal is the current position, so the camera stays
    // put until a drag shifts the goal.
    moveStart = GameData.TIME;
    moveStartX = moveGoalX = realX;
    moveStartY = moveGoalY = realY;
    moveTimeX = 0;
    moveTimeY = 0;
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onPointerRelease(int, int)
   */
  @Override
  public void onPointerRelease(int x, int y)
  {
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onPointerHold(int, int)
   */
  @Override
  public void onPointerHold(int x, int y)
  {
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onPointerDrag(int, int, int, int)
   */
  @Override
  public void onPointerDrag(int startX, int startY, int oldX, int oldY)
  {
    if (lastPressArea != -1) {
      return;
    }
    // A drag with no movement running, such as one after the last movement finished, starts a new
    // one from the current position.
    if (moveStart == 0)
    {
      moveStart = GameData.TIME;
      moveStartX = moveGoalX = realX;
      moveStartY = moveGoalY = realY;
      moveTimeX = 0;
      moveTimeY = 0;
    }

    // The goal shifts by oldX - startX, e.g. startX 110 with oldX 100 moves moveGoalX 10 pixels
    // toward smaller x.
    int diffX = startX - oldX;
    int diffY = startY - oldY;

    moveGoalX -= diffX;
    moveGoalY -= diffY;
  }


  /*
   * (non-Javadoc)
   *
   * @see com.hg.aporkalypse.game.view.Camera#updateOptions()
   */
  @Override
  public void updateOptions()
  {
  }


  private int joystickDirection(float x, float y)
  {
    // Picks the dominant axis: 3 or 4 for negative or positive x, 2 or 5 for negative or positive
    // y, and 6 when that axis is zero; equal magnitudes go to the y branch.
    if (Math.abs(x) > Math.abs(y))
    {
      if (x < 0)
        return 3;
      if (x > 0)
        return 4;
    }
    else
    {
      if (y < 0)
        return 2;
      if (y > 0)
        return 5;
    }
    return 6;
  }


  private void onJoystickUpdate(int padId, float x, float y)
  {
    // Deflection is scaled by the frame delay and accumulated, e.g. 0.5 over a delay of 20 adds 10
    // pixels for tick() to apply.
    joystickOffsetX += x * HG.CURRENT_DELAY;
    joystickOffsetY += y * HG.CURRENT_DELAY;
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onJoystickMove(int, float, float, float, float)
   */
  @Override
  public void onJoystickMove(int padId, float x, float y, float oldX, float oldY)
  {
    onJoystickUpdate(padId, x, y);
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onJoystickPress(int, float, float)
   */
  @Override
  public void onJoystickPress(int padId, float x, float y)
  {
    // A press is treated like a move to the pressed deflection.
    onJoystickUpdate(padId, x, y);
  }


  /*
   * (non-Javadoc)
   *
   * @see
   * com.hg.aporkalypse.game.view.Camera#onJoystickRelease(int, float,
   * float)
   */
  @Override
  public void onJoystickRelease(int padId, float x, float y)
  {
  }

}
