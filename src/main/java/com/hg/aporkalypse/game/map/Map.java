/*
 * Holds one level as a three-dimensional grid of 16-bit tile words, indexed map[z][y][x], along
 * with the game objects placed on it, and draws it. read() loads tile bytes from a stream, turns
 * object block codes into scheduled objects, and derives movement bits for each tile (the
 * walkmesh) from the tile and the one beneath it. Objects are kept in a vector sorted by row, then
 * layer, then column, then tile order; the binary-search lookups and the back-to-front drawing
 * both depend on that order. Adds, removes and finished moves are queued and applied only inside
 * tick(), after triggers and tickables run, followed by a re-sort and footing checks. Camera
 * limits and level status are written into static GameData fields.
 */
package com.hg.aporkalypse.game.map;

import android.graphics.drawable.BitmapDrawable;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.R;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.DrawFunctions;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.objects.Collectable;
import com.hg.aporkalypse.game.objects.DeathPig;
import com.hg.aporkalypse.game.objects.Door;
import com.hg.aporkalypse.game.objects.Enemy;
import com.hg.aporkalypse.game.objects.FragileBlock;
import com.hg.aporkalypse.game.objects.HungerPig;
import com.hg.aporkalypse.game.objects.Lever;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.Movable;
import com.hg.aporkalypse.game.objects.MovementClone;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.objects.PestiPig;
import com.hg.aporkalypse.game.objects.Placeable;
import com.hg.aporkalypse.game.objects.Platform;
import com.hg.aporkalypse.game.objects.PushItem;
import com.hg.aporkalypse.game.objects.SpecialGate;
import com.hg.aporkalypse.game.objects.SpikesTrap;
import com.hg.aporkalypse.game.objects.Target;
import com.hg.aporkalypse.game.objects.WarPig;
import com.hg.aporkalypse.game.objects.WeightButton;
import com.hg.aporkalypse.game.triggers.Trigger;
import com.hg.aporkalypse.game.view.Camera;
import com.hg.aporkalypse.levelselect.PiggyBankView;
import com.hg.aporkalypse.menuactivity.DecisionMaker;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Mutable level state. Several lookups read objects from GameData.currentMap instead of this
 * instance, so they expect this map to be the current one.
 */
public class Map{



	public final static int NOWHERE = -1;

	// ##########################################################################
	// #####  Walkmesh data  ####################################################
	// ########################

	public final static short	MASK_DIRECTION		= (short) 0x0700;

	/**
	 * Direction values sit in bits 8 to 10 of a tile word, and a tile holds only one of them at a
	 * time. DIRECTION_BLOCKED (0x0100) below also falls inside MASK_DIRECTION, so masking with
	 * ~MASK_DIRECTION clears it as well.
	 */
	public final static short	DIRECTION_FREE_SAME_Z = (short)0x0000; // no change in Z position planned, nothing blocked
	public final static short	DIRECTION_NORTH_RAISE = (short)0x0200; // raising one Z step north is possible
	public final static short	DIRECTION_NORTH_LOWER = (short)0x0300; // lowering one Z step north is possible
	public final static short	DIRECTION_EAST_RAISE  = (short)0x0400; // raising one Z step east is possible
	public final static short	DIRECTION_EAST_LOWER  = (short)0x0500; // lowering one Z step east is possible
	public final static short	DIRECTION_AIR         = (short)0x0600; // falling through the null at this spot is possible
	public final static short	DIRECTION_SPECIAL     = (short)0x0700; // special behaviour outside Z axis movement / collision planned

	public final static short	MASK_BASE             = (short)0x007F; // this is the type of the block
	public final static short   BIT_OBJECT            = (short)0x0080; // this means there is an additional object on this block, if there is an object, it will be linked in the map object list
	public final static short   BIT_HIDDEN            = (short)0x0800; // if set, this tile is currently invisible on the map
	public final static short   BIT_ANIMATED          = (short)0x1000; // masks animated bytes

	public final static short	DIRECTION_BLOCKED     = (short)0x0100; // the space is blocked with a block

	/**
	 * Tile sizes in pixels are static and are reset from Config.SCALE by clearAllData. TILE_DEPTH
	 * is half of TILE_HEIGHT, so two layers up shift a tile one full row up on screen, and draw()
	 * relies on this.
	 */
	public static int	TILE_WIDTH  = Config.SCALE*12;
	public static int   TILE_HEIGHT = Config.SCALE*10;
	public static int   TILE_DEPTH  = Config.SCALE*5;

	/**
	 * Defaults only: the generating constructor replaces them, clearAllData zeroes them, and
	 * read() sets Z to the stored layer count plus three.
	 */
	public int	RESOLUTION_X  = 7;
	public int	RESOLUTION_Y  = 5;
	public int	RESOLUTION_Z  = 5;

	/**
	 * The row is picked by GameData.backgroundType in draw().
	 */
	private static final int[][] GRADIENT_CONFIGS = //works like follows: each gradient has a texId[0], background color[1], alternative background color[2]
		{
			{ 9, 24, 25},
			{ 10, 26, 27},
			{ 11, 28, 29}
		};
	
	// ##########################################################################
	// #####  Actual Map Data  ##################################################
	// ##############################
	public short	map[][][];
	/**
	 * Pixels subtracted from a column's draw Y. Shadows are drawn only where this is zero.
	 */
	public int	zOffset[][]; // vertical draw offset per tile

	/**
	 * A vector of all characters in this map.
	 */
	public final  Vector		characters      = new Vector();    // All entities that are on a level in this map
	/**
	 * Stays null until read() runs, and tick() does nothing while it is null. Order is by
	 * getPositionValue and then getTileOrder; every lookup through getPlaceableIndexFor needs that
	 * order to hold.
	 */
	public Vector			objects         = null;            // All game objects that are on a level in this map (sorted list)
	public final  Vector		triggers        = new Vector();    // All trigger that are on a level in this map
	public final  Vector      ticker          = new Vector();    // All Tickables that are on a level in this map (unsorted list)
	/**
	 * Set by additions, removals and moves. sortRun does no work unless it is set.
	 */
	private boolean            needSorting     = false;           // true if any object changed it's position

	/**
	 * Deferred queues. add(), remove() and tagForMove() only append here, and tick() applies them
	 * after triggers and tickables have run, so those lists are not changed while being iterated.
	 */
	private final Vector		removeSchedule  = new Vector();
	private final Vector		addSchedule     = new Vector();
	private final Vector      moveSchedule    = new Vector();
	/**
	 * Movement records for finished moves, plus any Movement objects added through add().
	 * checkAfterMove consumes them in the same tick.
	 */
	private final Vector      moveDoneList    = new Vector();

	/**
	 * Android drawables filled by the get...Drawables methods at the end of the class. They stay
	 * null until those methods are called.
	 */
	public BitmapDrawable bdHelpRt		= null;
	public BitmapDrawable bdHelpUp		= null;
	public BitmapDrawable bdHelpDn		= null;

	public BitmapDrawable bdCoin		= null;
	public BitmapDrawable	bdCoinNums[]	= null;

	public BitmapDrawable bdVirtualPad		= null;

	/** Constructor for use with map reader */
	public Map(){
		// Leaves the resolution at zero with global level state reset. read() must run before the
		// map is usable.
		clearAllData();
	}

	/**
	 * Constructor for generating a Map Object
	 * @param dimension_z z direction of the generated map
	 * @param dimension_y y direction of the generated map
	 * @param dimension_x x direction of the generated map
	 */
	public Map(int dimension_z, int dimension_y, int dimension_x){
		// Allocates empty tiles of exactly the given size, without the extra layers that read()
		// adds. objects stays null.
		map = new short [dimension_z][dimension_y][dimension_x];
		zOffset = new int[dimension_y][dimension_x];

		RESOLUTION_Z = dimension_z;
		RESOLUTION_Y = dimension_y;
		RESOLUTION_X = dimension_x;

		// Same limits as the non-PSX branch of calculateCameraLimits, but computed from this
		// instance's dimensions.
		GameData.cameraLimitMinX   = TILE_WIDTH * 2;
		GameData.cameraLimitMaxX   = (RESOLUTION_X - 3) * TILE_WIDTH;
		GameData.cameraLimitMaxY   = (RESOLUTION_Y - 2) * TILE_HEIGHT;
		GameData.cameraLimitMinY   = TILE_HEIGHT * 3 - (RESOLUTION_Z * TILE_DEPTH);
	}

	/**
	 * Resets shared static state so nothing carries over from a previous level: tile sizes,
	 * GameData level flags, camera and view timers, in-game help state, pressed keys, and the
	 * Trigger and Platform statics.
	 */
	private void clearAllData(){

		TILE_WIDTH  = Config.SCALE*12;
		TILE_HEIGHT = Config.SCALE*10;
		TILE_DEPTH  = Config.SCALE*5;
		GameData.death = null;
		GameData.backgroundType = 0;
		GameData.levelCoinsCollected = 0;
		GameData.hurtTimer = 0;
		GameData.levelEndCondition = Config.CONDITION_STANDARD;
		GameData.levelWon  = false;

		Trigger.reset();
		Platform.reset();
		needSorting = false;

		GameData.cameraTime = - 200;
		GameData.viewTime   = - 200;
		GameData.viewMode   = 0;
		GameData.endBox = null;

		RESOLUTION_X  = 0;
		RESOLUTION_Y  = 0;
		RESOLUTION_Z  = 0;

		GameData.ingameHelpLastPointerInput = 0;
		GameData.ingameHelpTime             = 0;
		GameData.ingameHelpState            = 0;

		GameData.keyActionPressed = -1;
		GameData.keyLSKPressed = -1;
		GameData.keyPausePressed = -1;
		GameData.keyRSKPressed = -1;
	}

	/**
	 * Sets camera bounds in pixels. With PSX-style keys the camera may cover the whole map with a
	 * half-tile margin. Otherwise it stays inset: with SCALE 1 and RESOLUTION_X 20, X ranges from
	 * 24 to 204. Most terms read dimensions from GameData.currentMap rather than this instance.
	 */
	public void calculateCameraLimits() {
		if( DecisionMaker.getInstance().hasPsxKeys() ) {
			GameData.cameraLimitMinX   = - (TILE_WIDTH / 2);
			GameData.cameraLimitMaxX   = RESOLUTION_X*TILE_WIDTH - (TILE_WIDTH / 2);
			GameData.cameraLimitMaxY   = RESOLUTION_Y*TILE_HEIGHT - (TILE_HEIGHT / 2);
			// Negative because higher layers are drawn above the pixel origin of layer 0.
			GameData.cameraLimitMinY   = -(GameData.currentMap.RESOLUTION_Z - 2)*TILE_DEPTH;
		}
		else {
			GameData.cameraLimitMinX   = TILE_WIDTH * 2;
			GameData.cameraLimitMaxX   = (GameData.currentMap.RESOLUTION_X - 3) * TILE_WIDTH;
			GameData.cameraLimitMinY   = TILE_HEIGHT * 3 - (GameData.currentMap.RESOLUTION_Z * TILE_DEPTH);
			GameData.cameraLimitMaxY   = (GameData.currentMap.RESOLUTION_Y - 2) * TILE_HEIGHT;
		}
	}


	/**
	 * Reads a map from a stream and inits the full map object.
	 * @param in
	 */
	public void read( DataInputStream in ){

		// A null stream and any IOException both surface as a RuntimeException with no message.
		if( in == null ){
			throw new RuntimeException();
		}

		try{
			
			// Dimensions are single signed bytes. Three layers are added above the stored ones,
			// and they stay zero because the tile loop fills only z below dimension_z.
			RESOLUTION_X = in.readByte();
			RESOLUTION_Y = in.readByte();
			final int dimension_z = in.readByte();
			RESOLUTION_Z = dimension_z + 3;

			map = new short [RESOLUTION_Z][RESOLUTION_Y][RESOLUTION_X];
			zOffset = new int[RESOLUTION_Y][RESOLUTION_X];

			// Placed before the tiles are read because it needs only the dimensions.
			calculateCameraLimits();

			// Stream order is column by column: for each row y and column x come all stored layers
			// from bottom to top.
			for( int y = 0; y < RESOLUTION_Y; y++ ){
				for( int x = 0; x < RESOLUTION_X; x++ ){
					for( int z = 0; z < dimension_z; z++ ){
						map[z][y][x] = in.readByte();
						// Each raw code is converted at once. Objects created here wait in
						// addSchedule until runAdd below.
						readSpecialBlock( z, y, x );
					}
				}
			}
			// Run after every tile is converted, because readSpecialBlock rewrites tiles and each
			// direction depends on the tile below.
			generateWalkmesh();

			// Created only now, so everything readSpecialBlock scheduled is still pending in
			// addSchedule.
			objects = new Vector();
			//get name list first
			final int namedCount = in.readByte();
			final Hashtable named = new Hashtable( namedCount );

			for( int i=0; i<namedCount; i++ ) {
				final int strlen = in.readByte();
				final byte[] blist = new byte[strlen];
				in.readFully(blist);
				final String name = new String(blist);
				final byte pos_x = in.readByte();
				final byte pos_y = in.readByte();
				final byte pos_z = in.readByte();
				// Position takes z, y, x, while the stream stores x, y, z.
				final Position pos = new Position(pos_z , pos_y , pos_x);
				named.put(name, pos);
			}

			// The first pass puts the block objects into the sorted list and sets their BIT_OBJECT
			// before LevelData.prepareSpecials runs. The second pass inserts whatever was
			// scheduled in the meantime.
			runAdd();
			sortRun();

			LevelData.prepareSpecials(named);

			runAdd();
			sortRun();

		} catch( IOException e ){
			throw new RuntimeException();
		}
	}

	private void readSpecialBlock( int z, int y, int x ){
		// Code 0x7F and any code whose Block.info column 1 (the image id draw() uses) is -1 become
		// empty tiles. Object codes become scheduled objects and usually leave only BIT_OBJECT on
		// the tile. Water, cloud, lava and some decorations keep their code and gain BIT_ANIMATED.
		// Unlisted codes stay as read.
		if( map[z][y][x] == MASK_BASE ){
			map[z][y][x] = 0;
		} else if( Block.info[map[z][y][x]][1] == -1 ){
			map[z][y][x] = 0;
		} else{
			switch( map[z][y][x] ){

				// Pigs are also put into characters, which checkWinCondition scans.
				case Block.PIG_HUNGER:{
					Position pos = new Position( z, y, x );
					MovingFigure mf = new HungerPig( z, y, x );
					add( mf );
					characters.addElement( mf );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.PIG_DEATH:{
					Position pos = new Position( z, y, x );
					MovingFigure mf = new DeathPig( z, y, x );
					add( mf );
					characters.addElement( mf );
					// GameData.death ends up pointing at the last death pig read.
					GameData.death = (DeathPig) mf;
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.PIG_PEST:{
					Position pos = new Position( z, y, x );
					MovingFigure mf = new PestiPig( z, y, x );
					add( mf );
					characters.addElement( mf );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.PIG_WAR:{
					MovingFigure mf = new WarPig( z, y, x );
					add( mf );
					characters.addElement( mf );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.WATER:
				case Block.CLOUD:
				case Block.LAVA:{
					map[z][y][x] |= BIT_ANIMATED;
					break;
				}
				// Unlike most objects, the fragile block keeps its code under the object flag, so
				// it is still drawn as a base tile and still counted by updateWalkmesh.
				case Block.FRAGILE:{
					map[z][y][x] |= BIT_OBJECT;
					Position pos = new Position( z, y, x );
					FragileBlock fb = new FragileBlock( pos, Block.info[Block.FRAGILE][1] );
					add( fb );
					break;
				}

				case Block.DOOR_RED:
				case Block.DOOR_BLUE:
				case Block.DOOR_YELLOW:{
					Position pos = new Position( z, y, x );
					Door door = new Door( pos, Block.info[map[z][y][x]][1] );
					add( door );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.BUTTON_RED:
				case Block.BUTTON_BLUE:
				case Block.BUTTON_YELLOW:{
					Position pos = new Position( z, y, x );
					WeightButton button = new WeightButton( pos, Block.info[map[z][y][x]][1] );
					add( button );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.LEVER_RED:
				case Block.LEVER_BLUE:
				case Block.LEVER_YELLOW:{
					Position pos = new Position( z, y, x );
					Lever lever = new Lever( pos, Block.info[map[z][y][x]][1] );
					add( lever );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.TARGET_RED:
				case Block.TARGET_BLUE:
				case Block.TARGET_YELLOW:{
					Position pos = new Position( z, y, x );
					Target target = new Target( pos, Block.info[map[z][y][x]][1] );
					add( target );
					map[z][y][x] = BIT_OBJECT;
					break;
				}

				case Block.GATE_HEAVEN_CLOSED:
				case Block.GATE_HELL_CLOSED:{
					Position pos = new Position( z, y, x );
					SpecialGate gate = new SpecialGate( pos, Block.info[map[z][y][x]][1] );
					add( gate );
					map[z][y][x] = BIT_OBJECT;
					break;
				}

				case Block.TRAP_SPIKES:{
					SpikesTrap spikes = new SpikesTrap( z, y, x, Block.info[map[z][y][x]][1] );
					add( spikes );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.BALE_HAY:
				case Block.WEIGHT:
				case Block.CRATE:
				case Block.KEY_HEAVEN:
				// Both branches store BIT_OBJECT; only the two key kinds are marked essential.
				case Block.KEY_HELL:{
					Position pos        = new Position( z, y, x );
					PushItem pi         = new PushItem( z, y, x, Block.info[map[z][y][x]][1] );
					add( pi );
					if(map[z][y][x] == Block.KEY_HEAVEN || map[z][y][x] == Block.KEY_HELL) {
						map[z][y][x] = BIT_OBJECT;
						pi.markAsEssential();
					}
					else
						map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.COIN:{
					Position pos = new Position( z, y, x );
					Collectable col = new Collectable( z, y, x, Block.info[map[z][y][x]][1] );
					add( col );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.DECO_FLOWER_01:
				case Block.DECO_FLOWER_02:
				case Block.DECO_FLOWER_03:
				case Block.DECO_HELL_02:
				case Block.DECO_SNOWTREE:{
					map[z][y][x] |= BIT_ANIMATED;
					break;
				}
				// The END code stays on the tile because checkWinCondition compares against it.
				// The weightless Movable added here gets its BIT_OBJECT later, from runAdd.
				case Block.END:{
					Movable pla = new Movable( z, y, x, 88, 0 );
					pla.weight = 0;
					add( pla );
					map[z][y][x] |= BIT_ANIMATED;
					break;
				}
				case Block.ENEMY_GOOD:
				case Block.ENEMY_EVIL:
				case Block.ENEMY_GOOD_WEAPON:
				case Block.ENEMY_EVIL_WEAPON:{
					// Enemy receives the raw block code instead of a Block.info entry.
					Enemy enemy = new Enemy( z, y, x, map[z][y][x], 0 );
					add( enemy );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				case Block.BIGBOSS:{
					Movable pla = new Movable( z, y, x, Block.info[map[z][y][x]][1] );
					add( pla );
					map[z][y][x] = BIT_OBJECT;
					break;
				}
				default:
					break;
			}
		}
	}

	/** Updates the walkmesh data of the specified position. Needs to be called whenever
	 * a map tile is changed (for example by a MovingObject). */
	public void updateWalkmesh( Position position ){
		updateWalkmesh(position.z , position.y , position.x);
	}

	/** Updates the walkmesh data of a specified position. Needs to be called whenever
	 * a map tile is changed (for example by a MovingObject). */
	public void updateWalkmesh( int z, int y, int x ){
		// fieldinfo is the tile with its direction bits cleared. Every branch except the
		// bottom-layer case stores it back with exactly one new direction value.
		short fieldinfo = (short)(map[z][y][x] & (~MASK_DIRECTION)); // set walkdirection bitfield
		boolean checkBelow = false;

		// Empty tiles, bridges, and blocks whose Block.info column 2 equals 2 take their direction
		// from the tile below. Levers and invisible blocks get SPECIAL, and every other block gets
		// BLOCKED.
		if((fieldinfo & MASK_BASE) != 0){
			switch( fieldinfo & MASK_BASE ){
				case	Block.WOOD_BRIDGE_HOR:
				case	Block.WOOD_BRIDGE_VERT:
					checkBelow = true;
					break;

				case	Block.LEVER_RED:
				case	Block.LEVER_BLUE:
				case	Block.LEVER_YELLOW:
				case	Block.LEVER_ON:
				case	Block.LEVER_OFF:
				case	Block.INVISIBLE:
					map[z][y][x] = (short)(fieldinfo | DIRECTION_SPECIAL);
					break;

				default:{
					if( Block.info[fieldinfo & MASK_BASE][2] == 2 ){
						checkBelow = true;
					} else{
						map[z][y][x] = (short)(fieldinfo | DIRECTION_BLOCKED);
					}
					break;
				}
			}
		} else{
			checkBelow = true;
		}

		// Examples: an empty tile above STAIRS_EAST gets EAST_LOWER, above a plain solid block it
		// gets FREE_SAME_Z, and above nothing, water or lava it gets AIR.
		if( checkBelow ){
			if( z > 0 ){
				switch( map[z - 1][y][x] & MASK_BASE ){

					case Block.NONE:
					case Block.WATER:
					case Block.LAVA:
					case Block.INVISIBLE:{
						map[z][y][x] = (short)(fieldinfo | DIRECTION_AIR);
						break;
					}
					case Block.STAIRS_EAST:
					case Block.BARN_R:
					case Block.SNOW_R:
					case Block.STAIRS_WOOD_EAST:{
						map[z][y][x] = (short)(fieldinfo | DIRECTION_EAST_LOWER);
						break;
					}
					case Block.STAIRS_WEST:
					case Block.BARN_L:
					case Block.SNOW_L:
					case Block.STAIRS_WOOD_WEST:{
						map[z][y][x] = (short)(fieldinfo | DIRECTION_EAST_RAISE);
						break;
					}
					case Block.STAIRS_SOUTH:
					case Block.STAIRS_WOOD_SOUTH:
					case Block.SNOW_D:{
						map[z][y][x] = (short)(fieldinfo | DIRECTION_NORTH_RAISE);
						break;
					}
					case Block.STAIRS_NORTH:
					case Block.STAIRS_WOOD_NORTH:
					case Block.SNOW_U:{
						map[z][y][x] = (short)(fieldinfo | DIRECTION_NORTH_LOWER);
						break;
					}
					case Block.CLOUD:{
						map[z][y][x] = (short)(fieldinfo | DIRECTION_SPECIAL);
						break;
					}
					default:{
						if( Block.info[map[z - 1][y][x] & MASK_BASE][2] == 2 ){
							map[z][y][x] = (short)(fieldinfo | DIRECTION_AIR);
						} else{
							map[z][y][x] = (short)(fieldinfo | DIRECTION_FREE_SAME_Z);
						}
						break;
					}
				}
			} else{
				// Layer 0 has nothing below, so AIR is ORed into the stored word rather than into
				// fieldinfo.
				map[z][y][x] |= DIRECTION_AIR;
			}
		}
	}

	/** Creates an walkmesh from the current tile map data. */
	public void generateWalkmesh(){
		// Visiting order does not matter, because each tile reads only its own base and the base
		// of the tile below, never direction bits.
		for( int z = 0; z < RESOLUTION_Z; z++ ){
			for( int y = 0; y < RESOLUTION_Y; y++ ){
				for( int x = 0; x < RESOLUTION_X; x++ ){
					updateWalkmesh( z, y, x );
				}
			}
		}
	}

	/** Changes a map tile. */
	public void changeBlock( int z, int y, int x, short newBlock ){
		// The tile above is recomputed too, since its direction depends on this tile's base. z
		// must therefore be below the top layer, or the second call indexes past the array.
		map[z][y][x] = newBlock;
		updateWalkmesh( z, y, x );
		updateWalkmesh( z + 1, y, x );
	}

	/**
	 * Gets a placeable object at that position or null, if there is none.
	 */
	public Placeable getPlaceableAt( Position pos ) {
		// Quick rejection through BIT_OBJECT, then a binary search for the first entry on pos and
		// a forward scan while entries stay on pos. A MovementClone entry is resolved to its
		// original, so the original is returned for the clone's tile.
		final int info = map[pos.z][pos.y][pos.x] & BIT_OBJECT;
		if( info != 0 ){
			final int idx = GameData.currentMap.getPlaceableIndexFor( pos );
			final int olen = GameData.currentMap.objects.size();
			for( int i = idx; i < olen; i++ ){
				MapObject mo = (MapObject)GameData.currentMap.objects.elementAt( i );
				if( !pos.equals( mo.getPosition() ) ){
					break;
				}
				if( mo instanceof MovementClone ){
					mo = ((MovementClone)mo).original;
				}
				if( mo instanceof Placeable ){
					
					return (Placeable) mo;
				}
			}
		}
		return null;
	}

	/**
	 * Gets a moveable object at that position or null, if there is none.
	 */
	public Movable getMovableAt( Position pos ) {
		// Same search as getPlaceableAt, but it returns the first Movable found.
		final int info = map[pos.z][pos.y][pos.x] & BIT_OBJECT;
		if( info != 0 ){
			final int idx = GameData.currentMap.getPlaceableIndexFor( pos );
			final int olen = GameData.currentMap.objects.size();
			for( int i = idx; i < olen; i++ ){
				MapObject mo = (MapObject)GameData.currentMap.objects.elementAt( i );
				if( !pos.equals( mo.getPosition() ) ){
					break;
				}
				if( mo instanceof MovementClone ){
					mo = ((MovementClone)mo).original;
				}
				if( mo instanceof Movable ){
					
					return (Movable) mo;
				}
			}
		}
		return null;
	}

	/**
	 * Gets a collectable at that position or null, if there is none.
	 */
	public Collectable getCollectableAt( Position pos ) {
		// Same search as getPlaceableAt, but it returns the first Collectable found.
		final int info = map[pos.z][pos.y][pos.x] & BIT_OBJECT;
		if( info != 0 ){
			final int idx = GameData.currentMap.getPlaceableIndexFor( pos );
			final int olen = GameData.currentMap.objects.size();
			for( int i = idx; i < olen; i++ ){
				MapObject mo = (MapObject)GameData.currentMap.objects.elementAt( i );
				if( !pos.equals( mo.getPosition() ) ){
					break;
				}
				if( mo instanceof MovementClone ){
					mo = ((MovementClone)mo).original;
				}
				if( mo instanceof Collectable ){
					
					return (Collectable) mo;
				}
			}
		}
		return null;
	}

	/**
	 * Binary searches the sorted map object list for the objects located at the given position.
	 * @param pos
	 * @return the index of the first object at that position, or the nearest index if no position matches.
	 */
	public int getPlaceableIndexFor( Position pos ){
		// Expects objects to be sorted by getPositionValue and non-empty, since elementAt is
		// called before any size check. Each round halves curLen; when the probe lies below the
		// goal, the window moves right past it, and nextLen is clamped so the next probe stays
		// inside the list.
		final int len = objects.size();
		int	curStart  = 0;
		final int goalPosVal = getPositionValue( pos );
		int curPosVal;
		int curLen  = len;
		int nextLen;
		int index = 0;
		MapObject current;
		Position curPos;
		while( curLen >= 0 ){
			nextLen = curLen / 2;
			index   = curStart + nextLen;
			current = (MapObject)objects.elementAt( index );
			curPos  = current.getPosition();
			curPosVal  = getPositionValue( curPos );
			// Any matching entry ends the loop; it need not be the first one on pos.
			if( goalPosVal == curPosVal ){
				break;
			}
			if( curPosVal < goalPosVal ){
				curStart += curLen % 2;
				curStart += nextLen;
				if( curStart + nextLen >= len ){
					nextLen = len - curStart - 1;
				}
			}
			if( curLen > 0 ){
				curLen   = nextLen;
			} else{
				break;
			}
		}

		// Steps back over at most two earlier entries on the same position. With three objects on
		// one tile and the search landing on the third, the index moves to the first, so callers'
		// forward scans reach all three.
		if( ( index > 0 ) && ( ((MapObject)objects.elementAt( index - 1 )).getPosition().equals( pos ) ) ){
			if( ( index > 1 ) && ( ((MapObject)objects.elementAt( index - 2 )).getPosition().equals( pos ) ) ){
				index -= 2;
			} else{
				index -= 1;
			}
		} else{
			// With no match, the last probe is returned, clamped to the list end. Callers then
			// stop at once because its position differs.
			index = Math.min( index, len - 1 );
		}

		return index;
	}

	/**
	 * Like getPlaceableIndexFor, but allows for start and endIndexes of the main loop to adjust
	 * for a start index > 0
	 * @param pos the position from which objects vector index is to be searched for
	 * @param startIndex start of main loop
	 * @param endIndex end of main loop
	 * @return the found index, or the nearest index if no position matches
	 */
	public int getPlaceableIndexFor( Position pos, int startIndex, int endIndex ){
		// The window starts at startIndex (0 if negative), and its length comes from endIndex, or
		// from the list size when endIndex is negative. After a match, at most one preceding
		// duplicate is stepped back over.
		final int len = objects.size();
		int	curStart  = startIndex < 0 ? 0 : startIndex;
		final int goalPosVal = getPositionValue( pos );
		int curPosVal;
		int curLen  = ( endIndex < 0 ? len : endIndex + 1 ) - startIndex;
		int nextLen;
		int index = 0;
		MapObject current;
		Position curPos;
		while( curLen >= 0 ){
			nextLen     = curLen / 2;
			index    	= curStart + nextLen;
			current     = (MapObject)objects.elementAt( index );
			curPos      = current.getPosition();
			curPosVal   = getPositionValue( curPos );
			if( goalPosVal == curPosVal ){
				break;
			}
			if( curPosVal < goalPosVal ){
				curStart += curLen % 2;
				curStart += nextLen;
				if( curStart + nextLen >= len ){
					nextLen = len - curStart - 1;
				}
			}
			if( curLen > 0 ){
				curLen   = nextLen;
			} else{
				break;
			}
		}

		if( ( index > 0 ) && ( ((MapObject)objects.elementAt( index - 1 )).getPosition().equals( pos ) ) ){
			index -= 1;
			index = Math.max( 0, index );
		} else{
			index = Math.min( index, len - 1 );
		}

		return index;
	}

	/**
	 * Clears BIT_OBJECT on pos only when no other object remains there. Placeables are matched by
	 * position and other objects by drawAt(pos). The whole list is scanned because runRemove calls
	 * this before sortRun has restored the order.
	 */
	public void removeObjectFrom( Position pos, MapObject movee ){
		for( int i = objects.size() - 1; i >= 0; i-- ){
			final MapObject mo = (MapObject)objects.elementAt( i );
			if( mo != movee ){
				if( mo instanceof Placeable ){
					Placeable pa = (Placeable) mo;
					if( pa.position.equals( pos ) ){
						return;
					}
				} else if( mo.drawAt( pos ) ) {
					return;
				}
			}
		}
		andTileInfo( pos, (short)(~BIT_OBJECT) );
	}

	/**
	 * Only sets the tile flag and requests a re-sort. It neither clears the previous tile nor
	 * changes the objects vector.
	 */
	public void moveObjectTo( Position pos, MapObject movee ){
		orTileInfo( pos, BIT_OBJECT );
		needSorting = true;
	}

	/**
	 * Shifts one column down by a layer: the bottom tile is overwritten, and the top layer keeps
	 * its old word without BIT_OBJECT. Example, bottom to top: [A, B, C] becomes [B, C, C without
	 * the flag]. Walkmesh bits move with the words and are not recomputed here.
	 */
	public void lowerTile( Position tile ){
		for( int z = 0; z < RESOLUTION_Z - 1; z++ ){
			map[z][tile.y][tile.x] = map[z + 1][tile.y][tile.x];
			short s = map[z][tile.y][tile.x];
		}
		map[RESOLUTION_Z - 1][tile.y][tile.x] = (short)(map[RESOLUTION_Z - 2][tile.y][tile.x] & ~BIT_OBJECT);
		MapObject ob;
		// Every Placeable and clone in the column is shifted together with the tiles.
		for( int i = objects.size() - 1; i >= 0; i-- ){
			ob = (MapObject)objects.elementAt( i );
			if( ob instanceof Placeable ){
				Placeable plac = (Placeable) ob;
				if( plac.position.inTile( tile.x, tile.y ) ){
					plac.position.add( -1, 0, 0 );
				}
			} else if ( ob instanceof MovementClone ){
				MovementClone clone = (MovementClone) ob;
				if( clone.position.inTile( tile.x, tile.y ) ) {
					clone.position.add( -1, 0, 0 );
				}
			}
		}
	}

	/**
	 * Inverse of lowerTile: each layer takes the one below, the top tile is dropped, and the
	 * bottom gets a copy of the new layer 1 without BIT_OBJECT. Example: [A, B, C] becomes [A
	 * without the flag, A, B].
	 */
	public void liftTile( Position tile ){
		for( int z = RESOLUTION_Z - 1; z > 0; z-- ){
			map[z][tile.y][tile.x] = map[z - 1][tile.y][tile.x];
			short s = map[z][tile.y][tile.x];
		}
		map[0][tile.y][tile.x] = (short)(map[1][tile.y][tile.x] & ~BIT_OBJECT);
		// A BALANCE base copied onto the bottom is replaced by BALANCE_POLE_L, keeping all the
		// other bits.
		if( (map[0][tile.y][tile.x] & MASK_BASE) == Block.BALANCE ){
			map[0][tile.y][tile.x] = (short)((map[0][tile.y][tile.x] & ~MASK_BASE) | Block.BALANCE_POLE_L);
		}
		MapObject ob;
		for( int i = objects.size() - 1; i >= 0; i-- ){
			ob = (MapObject)objects.elementAt( i );
			if( ob instanceof Placeable ){
				Placeable plac = (Placeable) ob;
				if( plac.position.inTile( tile.x, tile.y ) ){
					plac.position.add( 1, 0, 0 );
				}
			} else if( ob instanceof MovementClone ){
				MovementClone clone = (MovementClone) ob;
				if( clone.position.inTile( tile.x, tile.y ) ) {
					clone.position.add( 1, 0, 0 );
				}
			}
		}
	}

	/**
	 * Triggers and tickables run first and can only queue changes. Then finished moves are
	 * recorded, removals and additions are applied, and the list is re-sorted. checkAfterMove
	 * comes last because its binary searches need the sorted list.
	 */
	public void tick(){
		if( objects != null ){
			if( triggers != null ){
			    for(int i = triggers.size()-1; i>=0; i--){
					((Trigger)triggers.elementAt(i)).check();
			    }
			}
			for( int i = ticker.size()-1; i>=0; i-- ){
				( (Tickable)ticker.elementAt(i) ).tick();
			}
			runMove();
			runRemove();
			runAdd();
			sortRun();
			checkAfterMove();
		}
	}


	/**
	 * Drains addSchedule from the end. A MapObject is appended only if it is not already in
	 * objects, and its tile gets BIT_OBJECT. Tickable, Trigger and Movement registration is
	 * decided separately by type.
	 */
	public void runAdd( ){
		for( int i = addSchedule.size() - 1; i >= 0; i-- ){
			Object obj = addSchedule.elementAt( i );
			if( obj instanceof MapObject && !objects.contains( obj ) ){
				objects.addElement( obj );
				if( obj instanceof Placeable ){
					((Placeable) obj).onSpawn();
				}
				moveObjectTo( ((MapObject)obj).getPosition(), (MapObject)obj );
				needSorting = true;
			}
			if( obj instanceof Tickable ){
				ticker.addElement( obj );
			}
			if( obj instanceof Trigger ) {
			    triggers.addElement(obj);
			} 
			if( obj instanceof Movement ){
				// A queued Movement goes straight to moveDoneList, so checkAfterMove handles it in
				// the same tick.
				moveDoneList.addElement( obj );
			}
			addSchedule.removeElementAt( i );
		}
	}

	/**
	 * Takes each scheduled entry out of every list it belongs to. Vector.removeElement simply
	 * returns false for entries that are not present.
	 */
	public void runRemove( ){
		Position pos;
		for( int i = removeSchedule.size() - 1; i >= 0; i-- ){
			Object obj = removeSchedule.elementAt( i );
			if( obj instanceof MapObject ){
				pos = ((MapObject)obj).getPosition();
				objects.removeElement( obj );
				// The tile flag is touched only for positions inside the grid, so objects already
				// outside it can be removed without an index error.
				if( isPositionValid( pos ) ){
					removeObjectFrom( pos, (MapObject)obj );
				}
				needSorting = true;
			}
			if( obj instanceof Tickable ){
				ticker.removeElement( obj );
			}
			if( obj instanceof Trigger ) {
			    triggers.removeElement(obj);
            }
			removeSchedule.removeElementAt( i );
		}
	}

	/**
	 * Finishes every move queued by tagForMove. Because runMove sets needSorting, the following
	 * sortRun re-sorts after any move.
	 */
	private void runMove() {
	    if( moveSchedule.size() > 0 ) {
	        needSorting = true;
	    }
        for( int i = moveSchedule.size()-1; i >= 0; i-- ){
            final MovingObject movee = (MovingObject)moveSchedule.elementAt( i );
            // The Movement record is built before moveFinish, so it is made from the object's
            // state before finishing.
            if (movee instanceof Movable) {
                moveDoneList.addElement(new Movement((Movable)movee));
            }
            movee.moveFinish();
            moveSchedule.removeElementAt( i );
         }
	}

	/**
	 * Makes Movable components fall.
	 */
	public void checkFallForAll() {
		// Asks every Movable to re-check its footing, whether or not anything moved.
		MapObject mo;
	    for(int i=objects.size()-1;i>= 0;i--) {
			mo = (MapObject)objects.get( i );
	        if(mo instanceof Movable) {
	            ((Movable)mo).checkFooting();
	        }
	    }
	}

	/**
	 * For each finished move, the mover re-checks its footing first. Then idle Movables, with
	 * clones resolved to their originals, on the start tile and on the tile directly above it do
	 * the same, so objects left on or above the vacated spot get a footing check.
	 */
	private void checkAfterMove(){
		int idx, n;
		MapObject mo;
		Movement move;
		for( int i = moveDoneList.size()-1; i >= 0; i-- ){
			move = (Movement)moveDoneList.elementAt( i );
			move.movee.checkFooting();
			if( ( getTileInfo( move.start ) & BIT_OBJECT ) != 0 ){
				idx = getPlaceableIndexFor( move.start );
				for( n = idx; n < objects.size(); n++ ) {
					mo = (MapObject)objects.elementAt( n );
					if( !mo.getPosition().equals( move.start ) ) {
						break;
					}
					if(mo instanceof MovementClone) {
						mo = ((MovementClone)mo).original;
					}
					if( mo instanceof Movable && ((Movable)mo).isMoving() == false ) {
						((Movable)mo).checkFooting();
					}
				}
			}
			// Changes the record's own start position to look one layer up; the record is dropped
			// right after.
			move.start.z += 1;
			if( ( getTileInfo( move.start ) & BIT_OBJECT ) != 0 ){
				idx = getPlaceableIndexFor( move.start );
				for( n = idx; n < objects.size(); n++ ) {
					mo = (MapObject)objects.elementAt( n );
					if( !mo.getPosition().equals( move.start ) ) {
						break;
					}
					if(mo instanceof MovementClone) {
						mo = ((MovementClone)mo).original;
					}
					if( mo instanceof Movable && ((Movable)mo).isMoving() == false ) {
						((Movable)mo).checkFooting();
					}
				}
			}
			moveDoneList.removeElementAt( i );
		}
	}

	/**
	 * Linear key with y most significant, then z, then x, which matches draw()'s loop order.
	 * Example with RESOLUTION_X 7 and RESOLUTION_Z 8: (z 2, y 1, x 3) gives 3 + 7*(2 + 8*1) = 73.
	 */
	private int getPositionValue( Position pos ){
		return ( pos.x + RESOLUTION_X * ( pos.z + RESOLUTION_Z * pos.y ) );
	}

	/**
	 * Moves the entry at index to the right past every later entry with a smaller key, or with the
	 * same key and a lower getTileOrder, shifting those one slot left. Equal-key entries with a
	 * higher or equal order stay after it.
	 */
	private void sortMove( int index, MapObject movee, int moveeVal ){
		int i = index + 1;
		final int moveeOrder = movee.getTileOrder();
		MapObject target;
		for( ; i < objects.size(); i++ ){
			target = (MapObject)objects.elementAt( i );
			final int targetVal = getPositionValue( target.getPosition() );
			if( targetVal < moveeVal ){
				objects.setElementAt( target, i - 1 );
			} else if( targetVal == moveeVal ){
				final int targetOrder = target.getTileOrder();
				if( targetOrder < moveeOrder ){
					objects.setElementAt( target, i - 1 );
				} else{
					break;
				}
			} else{
				break;
			}
		}
		objects.setElementAt( movee, i - 1 );
	}

	/**
	 * Right-to-left insertion sort: entries right of i are already in order, and lastVal is a key
	 * from that part. An entry whose key is not smaller is pushed right by sortMove. Example keys
	 * [5, 3, 4]: 4 and then 3 set lastVal, then 5 >= 3 shifts 3 and 4 left, giving [3, 4, 5].
	 */
	public void sortRun(){
		if( needSorting ){
			int lastVal = Integer.MAX_VALUE;
			MapObject cur;
			int curVal;
			for( int i = objects.size() - 1; i >= 0; i-- ){
				cur = (MapObject)objects.elementAt( i );
				curVal = getPositionValue( cur.getPosition() );
				if( curVal >= lastVal ){
					sortMove( i, cur, curVal );
				} else{
					lastVal = curVal;
				}
			}
			needSorting = false;
		}
	}

	/**
	 * Only queues. The object joins objects, ticker, triggers or moveDoneList at the next runAdd.
	 */
	public void add( Object mo ){
		addSchedule.addElement( mo );
	}

	/**
	 * Also cancels a still-pending add of the same object, while the removal itself stays queued.
	 */
	public void remove( Object mo ){
		removeSchedule.addElement( mo );
		addSchedule.removeElement( mo );
	}

	/**
	 * moveFinish is called on the object at the next runMove.
	 */
	public void tagForMove( MovingObject obj ){
		moveSchedule.addElement( obj );
	}

	public short getTileInfo( Position pos ){
		return map[pos.z][pos.y][pos.x];
	}

	public short getTileInfo( int z, int y, int x ){
		return map[z][y][x];
	}

	public void setTileInfo( Position pos, short info ){
		map[pos.z][pos.y][pos.x] = info;
	}

	public void orTileInfo( Position pos, short mask ){
		map[pos.z][pos.y][pos.x] |= mask;
	}

	/**
	 * The mask is ANDed, so pass the complement of the bits to clear, for example
	 * (short)~BIT_OBJECT.
	 */
	public void andTileInfo( Position pos, short mask ){
		map[pos.z][pos.y][pos.x] &= mask;
	}

	public boolean isPositionValid( Position pos ){
		return ( pos.z >= 0 && pos.z < RESOLUTION_Z ) &&
			( pos.y >= 0 && pos.y < RESOLUTION_Y ) &&
			( pos.x >= 0 && pos.x < RESOLUTION_X );
	}

	/**
	 * Finds the highest accessible pig that is on the specified tile.
	 * @param tileX
	 * @param tileY
	 * @return found character or null, if none is located on this tile.
	 */
	public MovingFigure getHighestPigAt( final int tileX, final int tileY ) {
        // Only controllable figures count. On equal heights, the one with the highest index in
        // objects wins, because the scan runs from the end and uses a strict comparison.
        MapObject mo;
        MovingFigure mf;
        MovingFigure topChar = null;
        for (int i = objects.size()-1; i>=0; i--) {
        	mo = (MapObject)objects.elementAt( i );
            if( mo instanceof MovingFigure ) {
                mf = (MovingFigure)mo;
                if( mf.isControllable() && mf.position.inTile( tileX, tileY ) &&
                        ( (topChar==null) || (mf.position.z > topChar.position.z) ) ) {
                    topChar = mf;
                }
            }
        }
        return topChar;
    }

	public void draw( Graphics g, final Camera camera ) {

		// Block shadows are drawn only when option 9 is non-zero.
		boolean drawShadows = HG.getOption(9, J2MEActivity.getInstance()) != 0;

		int y,z;
		int xStart, yStart;
		
		// framebuffer offset
        int fieldWidth = TILE_WIDTH;
        int fieldHeight = TILE_HEIGHT;
        int fieldDepth = TILE_DEPTH;

		// camera
		final int camX = camera.getCenterX();
		final int camY = camera.getCenterY();
		camera.getCenterZ();

		// Pixel origin of tile (0, 0) on layer 0, chosen so the camera tile sits at the centre
		// horizontally and at the centre of the area above the ad banner, minus the camera's
		// sub-tile offset.
		xStart = (fieldWidth + Gfx.canvasWidth)/2 - fieldWidth * camX - camera.getSubX();
		yStart = fieldHeight + (Gfx.canvasHeight-GameData.adBannerHeight)/2   - fieldHeight * camY - camera.getSubY();


		//DRAW CAMERA ON TARGET
		Position drawTilePos; // reusable object for redering height
		boolean drawCameraSelector = camera.drawSelector();
		//calculate z offset
		int camZlock = camera.getCenterZ();
		// Without a fixed camera layer, the selector goes on the topmost non-empty tile of the
		// camera column, or on layer 0 if no layer above 0 holds a block.
		if( drawCameraSelector && camZlock == -1 && camX >= 0 && camX < RESOLUTION_X && camY >= 0 && camY < RESOLUTION_Y) {
			for( camZlock = RESOLUTION_Z - 1; camZlock > 0; camZlock-- ){
				if( (map[camZlock][camY][camX] & MASK_BASE) != 0 ){
					break;
				}
			}
		}
		
		// The screen is cleared with the alternative colour. The area above the map gets the main
		// colour, with the gradient image tiled along its bottom edge.
		final int[] graCo   = GRADIENT_CONFIGS[GameData.backgroundType];
		Gfx.clearScreen( g, Gfx.getColor(graCo[2]) );
		Gfx.resetClip( g );

		//Border TOP
		int drawBorderY = (yStart - fieldHeight);
		if( drawBorderY > 0 ) {
			g.setColor( Gfx.getColor( graCo[1] ) );
			g.fillRect( 0, 0, Gfx.canvasWidth, drawBorderY );

			final int gradW     = Gfx.getImageWidth( graCo[0] );
			// Tiles are aligned with xStart so they scroll with the map. Example: image width 64
			// and xStart 100 start the first copy at 36 - 64 = -28.
			int x = xStart % gradW;

			if( x != 0 )
				x += -gradW;

			while( x < Gfx.canvasWidth ) {
				Gfx.drawImage( g, x, drawBorderY, graCo[0], 0, Graphics.BOTTOM | Graphics.LEFT );
				x += gradW;
			}
		}

		int minZ, maxZ;
		// Visible row range from the screen height, with one extra row on each side. minYex and
		// maxYex widen it by half the layer count, since every two layers lift a tile by one row.
		// maxYex is capped at RESOLUTION_Y + 1 so the bottom frame row is still visited.
		final int minY = (camera.getSubY() - (Gfx.canvasHeight-GameData.adBannerHeight)/2) / TILE_HEIGHT + camY - 1;
		final int minYex = minY + (RESOLUTION_Z/2);

		final int maxY = (camera.getSubY() + (Gfx.canvasHeight+GameData.adBannerHeight)/2) / TILE_HEIGHT + camY + 1;
		final int maxYex = Math.min((maxY + (RESOLUTION_Z/2) + 1), RESOLUTION_Y + 1);

		// Columns are clamped to -1 through RESOLUTION_X, so both side frame columns are included.
		final int minX = Math.max(-1, (camera.getSubX() - Gfx.canvasWidth/2) / TILE_WIDTH + camX - 1);
		final int maxX = Math.min(RESOLUTION_X + 1, (camera.getSubX() + TILE_WIDTH/2 + Gfx.canvasWidth/2) / TILE_WIDTH + camX + 1);

		// foreground
		int drawX;
		int drawY;
		int localZOffset;
		int fieldInfo;

		//draw black square around the playfield
		final int boxX = (xStart + ( (Math.max(minX, 0) - 1) * (fieldWidth)));
		final int boxY = (yStart + ( (Math.max(minY, 0) - 1) * (fieldHeight)));

		final int boxW = (Math.min(maxX, RESOLUTION_X - 1) - Math.max(minX, 0));
		final int boxH = (Math.min(maxY, RESOLUTION_Y - 1) - Math.max(minY, 0));

		g.setColor(0x000000);
		g.fillRect(boxX, boxY, (boxW * fieldWidth), (boxH * fieldHeight));

		drawTilePos = new Position( 0, 0, 0 );
		for( y = minY; y < maxYex; y++ ){
			
			// Rows -1 and RESOLUTION_Y are the frame above and below the grid, with corner pieces
			// at x -1 and x RESOLUTION_X. Other rows outside the grid draw nothing.
			if( y < 0 || y >= RESOLUTION_Y ){
				if( y == -1 ){
					final int leftTile = 82;
					final int upperTile = 81;
					final int rightTile = 83;
					drawY = yStart + (y * fieldHeight);
					for( int x = minX; x < maxX; x++ ) {
						drawX = xStart + (x * fieldWidth);
						if(x == -1) {
							Gfx.drawImage( g, drawX, drawY, leftTile, 0, Graphics.BOTTOM | Graphics.RIGHT );
						} else if(x == RESOLUTION_X) {
							Gfx.drawImage( g, drawX, drawY, rightTile, 0, Graphics.BOTTOM | Graphics.RIGHT );
						} else {
							Gfx.drawImage( g, drawX, drawY, upperTile, 0, Graphics.BOTTOM | Graphics.RIGHT );
						}
					}
				} else if( y == RESOLUTION_Y ){
					final int leftTile = 77;
					final int upperTile = 76;
					final int rightTile = 78;
					drawY = yStart + (y * fieldHeight);
					for( int x = minX; x < maxX; x++ ) {
						drawX = xStart + (x * fieldWidth);
						if(x == -1) {
							Gfx.drawImage( g, drawX, drawY, leftTile, 0, Graphics.BOTTOM | Graphics.RIGHT );
						} else if(x == RESOLUTION_X) {
							Gfx.drawImage( g, drawX, drawY, rightTile, 0, Graphics.BOTTOM | Graphics.RIGHT );
						} else {
							Gfx.drawImage( g, drawX, drawY, upperTile, 0, Graphics.BOTTOM | Graphics.RIGHT );
						}
					}
				}

				continue;
			}

			// Rows below maxY are visible only through their higher layers. Since two layers equal
			// one row, row maxY + 2 starts at layer 3.
			minZ = 0;
			if( y > maxY ) {
				minZ = (y - maxY)*2 - 1;
			}

			maxZ = RESOLUTION_Z;
			// Rows near the top need only the layers low enough to still land on screen; row minY
			// + 1 draws layers 0 to 3.
			if( y < minYex ) {
				maxZ = (y - minY)*2+2;
			}

			drawTilePos.y = y;
			for( z = minZ; z < maxZ; z++ ){
				drawTilePos.z = z;
				//FOREGROUND
				drawY = yStart + (y * fieldHeight) - z * fieldDepth;

				// Each layer is drawn TILE_DEPTH higher than the one below. Two passes over x
				// follow, so every base tile of a layer is drawn before any object on that layer.
				int x; //extract from for, enables two loops

				//base tiles first
				for( x = minX; x < maxX; x++ ) {

					if(x >= 0 && x < RESOLUTION_X) {

						localZOffset = zOffset[y][x];
						fieldInfo = map[z][y][x];

						drawX = xStart + (x * fieldWidth);
						// Hidden and empty tiles are skipped, and the image id comes from
						// Block.info column 1.
						if( (fieldInfo & BIT_HIDDEN) == 0 && (fieldInfo & MASK_BASE) != 0 ) {
							int frame = 0;

							int img = Block.info[fieldInfo & MASK_BASE][1];

							if( (fieldInfo & BIT_ANIMATED) != 0 ){
								// Animated tiles pick their frame from global time, with image
								// property 2 used as the frame count. Example: TIME 1000, a tick
								// of 200 and 4 frames give frame 1.
								frame = (GameData.TIME / Config.BLOCK_ANIMATION_TICK) % Gfx.getImageProperty(img, 2);
							}
							Gfx.drawImage(
									g,
									drawX,
									(drawY - localZOffset),
									img,
									frame,
                                    Graphics.BOTTOM | Graphics.RIGHT);
							
							// Shadows are drawn only for tiles without a vertical offset.
							if (drawShadows && localZOffset == 0)
							{
								int shadowFlags = DrawFunctions.getShadowFlags(z, y, x);
								if(shadowFlags != 0)
									DrawFunctions.drawShadows(g, drawX, drawY, shadowFlags);
							}
						}

					}
					//draw background box sides
					else if (z == 0) {

						// Side frame images are drawn once, on layer 0 only.
						if(x == -1) {
							drawX = xStart + (x * fieldWidth);
							Gfx.drawImage( g, drawX, drawY, 79, 0, Graphics.BOTTOM | Graphics.RIGHT );
						}
						else if(x == RESOLUTION_X) {
							drawX = xStart + (x * fieldWidth);
							Gfx.drawImage( g, drawX, drawY, 80, 0, Graphics.BOTTOM | Graphics.RIGHT );
						}
					}

				} //END FOREGROUND BOTTOM LAYER

				for( x = minX; x < maxX; x++ ) {

					if(x >= 0 && x < RESOLUTION_X) {

						drawTilePos.x = x;
						localZOffset = zOffset[y][x];
						fieldInfo = map[z][y][x];

						drawX = xStart + (x * fieldWidth);
						//objects on this tile

						if( (fieldInfo & BIT_OBJECT) != 0 ){
							// Objects are drawn by DrawFunctions using the tile's base code and
							// drawTilePos, a single Position whose fields are overwritten for
							// every tile.
							DrawFunctions.drawSpecialBlock(
									g,
									drawX,
									drawY - localZOffset,
									(fieldInfo & MASK_BASE),
									drawTilePos);
						}

						//CAMERA SELECTOR
						if( drawCameraSelector && camX == x && camY == y && camZlock == z ) {
							// The selector advances one frame every 200 time units and is drawn
							// one layer above the selected tile, ignoring zOffset.
							int selFrame = (GameData.TIME / 200) % Gfx.getImageProperty(99, 2);
							Gfx.drawImage( g, drawX, y * fieldHeight + yStart - (camZlock + 1) * fieldDepth, 99, selFrame, Graphics.BOTTOM | Graphics.RIGHT );
						}

					}
				}
			}
		}//END y loop

	}

	/** Gets the amount of weight on a specific position pushing down. */
	public int getWeight( Position checkPos ) {
		// Walks up the column from checkPos while tiles have no base block but carry BIT_OBJECT.
		// On each layer every Placeable counts except Movables that are leaving, and MovementClone
		// entries add nothing. The walk stops at the first layer where nothing was counted.
		// Example: a crate of weight 2 at checkPos with an item of weight 1 on top gives 3.
		Position cur = new Position( checkPos );
		int weight = 0; // count them all
		int lastIndex = -1;
		for( int z = checkPos.z; z < RESOLUTION_Z; z++ ) {
			if( (map[z][checkPos.y][checkPos.x] & Map.MASK_BASE) != 0 ||
					( map[z][checkPos.y][checkPos.x] & Map.BIT_OBJECT) == 0 ){
				break;
			} else{
				boolean hasObject = false;
				cur.z = z;
				// lastIndex lets each search begin at the entry where the previous layer's scan
				// stopped, since a higher layer in the same row and column has a larger key.
				final int idx = getPlaceableIndexFor( cur, lastIndex, -1 );
				final int olen = objects.size();
				for( int i = idx; i < olen; i++ ){
					MapObject mo = (MapObject)objects.elementAt( i );
					if( !mo.getPosition().equals( cur ) ){
						lastIndex = i;
						break;
					} else{
						if( mo instanceof MovementClone ){
							final Movable original = ((MovementClone)mo).original;
						}
						else if( mo instanceof Placeable ){
							if( !(mo instanceof Movable) || !((Movable)mo).isLeaving() ){
								weight += ((Placeable)mo).weight;
								hasObject = true;
							}
						}
					}
				}
				if( !hasObject ){
					return weight;
				}
			}
		}
		return weight;
	}

	/**
	 * Checks if the conditions for winning are met on the current map. The win condition is based on the
	 * value of GameData.levelEndCondition:
	 *		0       all characters except enemies have to stand still on block type 81
	 *		1, 2    the level is won once GameData.levelWon is set
	 * @return true if the level is won
	 */
	public boolean checkWinCondition() {
		// Standard rule: every non-enemy character must stand on an END tile and not be moving, so
		// with no such characters the level counts as won. The intro and last-level conditions
		// just read GameData.levelWon, and unknown conditions never win.
		boolean retVal = false;
		switch( GameData.levelEndCondition )
		{
			case Config.CONDITION_STANDARD:
			{
				retVal = true;
				for( int i = characters.size()-1; i >= 0; i-- ){
					MovingFigure piggy = (MovingFigure)characters.elementAt( i );
					if( piggy instanceof Enemy ) {
						continue;
					}

					final int tileInfo = getTileInfo( piggy.position );
					if( ( tileInfo & MASK_BASE ) == Block.END ) {
						if( piggy.isMoving() ) {
							retVal = false;
							break;
						}
					} else {
						retVal = false;
						break;
					}
				}
				break;
			}
			case Config.CONDITION_INTRO:
				retVal = GameData.levelWon;
				break;
			case Config.CONDITION_LAST_LEVEL:
			{
				retVal = GameData.levelWon;
				break;
			}
			default:
				retVal = false;
				break;
		}
		return retVal;
	}

	/**
	 * Checks the objects on the tile below advPos and returns true if any Placeable there reports
	 * push type 1 or 2 for this walker. floorPos is the same object as advPos, so the caller's
	 * position is lowered by one during the search and restored before returning. advPos.z must be
	 * at least 1.
	 */
	public boolean canStandOnObject( final Position advPos, final MovingFigure walker ) {
		MapObject mo;
		Placeable pla;
		Position floorPos;
		boolean res = false;
		final int info = map[advPos.z-1][advPos.y][advPos.x] & Map.BIT_OBJECT;
		// get floor position
		floorPos = advPos;
		floorPos.z--;
		if( info != 0 ){
			final int idx = GameData.currentMap.getPlaceableIndexFor( floorPos );
			final int olen = GameData.currentMap.objects.size();
			for( int i = idx; i < olen; i++ ){
				mo = (MapObject)GameData.currentMap.objects.elementAt( i );
				if( !floorPos.equals( mo.getPosition() ) ){
					break;
				}
				if( mo instanceof MovementClone ){
					mo = ((MovementClone)mo).original;
				}
				if( mo instanceof Placeable ){
					pla = (Placeable) mo;
					int pushy = pla.getPushType(walker);
					if(pushy == 2 || pushy == 1) {
						res = true;
					}
				}
			}
		}
		floorPos.z++;
		return res;
	}



	/**
	 * Loads the three help arrow drawables from the activity's resources.
	 */
	public void getBitmapDrawbles(){
		bdHelpDn	= (BitmapDrawable)J2MEActivity.getInstance().getResources().getDrawable( R.drawable.help_dn );
		bdHelpUp	= (BitmapDrawable)J2MEActivity.getInstance().getResources().getDrawable( R.drawable.help_up );
		bdHelpRt	= (BitmapDrawable)J2MEActivity.getInstance().getResources().getDrawable( R.drawable.help_rt );
	}

	public void getCoinDrawables(){
		bdCoin		= (BitmapDrawable)J2MEActivity.getInstance().getResources().getDrawable( R.drawable.score_coin );

		// One digit drawable per entry of PiggyBankView.NUMBERS, in the same order.
		bdCoinNums = new BitmapDrawable[PiggyBankView.NUMBERS.length];
		for( int i=0; i<PiggyBankView.NUMBERS.length; i++ ) {
			bdCoinNums[i]	= (BitmapDrawable)J2MEActivity.getInstance().getResources().getDrawable( PiggyBankView.NUMBERS[i] );
		}
	}

	public void getVirtualPadDrawables(){
		bdVirtualPad	= (BitmapDrawable)J2MEActivity.getInstance().getResources().getDrawable( R.drawable.virtual_dpad );
	}
	
	

}
