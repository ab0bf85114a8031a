/*
 * A platform that glides tile by tile along a looping waypoint list while active, carrying the
 * stack of movable objects resting on it. Each instance registers in a static list searched by
 * name or by first waypoint, which reset empties. tick drives the cycle: planGlide waits at each
 * reached waypoint, then starts one-tile steps toward the next, handling jump and stop markers.
 * attachObjects collects floaters before a move and unattachObjects frees them on arrival.
 * moveStart, moveFinish and the subpixel copies keep floaters in step, and carried MovingFigures
 * lose control; store saves only the active flag and waypoint index.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Platform extends Movable {

    // ---------------
    public static final String TYPE = "PLATFORM";
    public static final String TYPE_WAYPOINT = "WAYPOINT";
    public static final String ACTIVE = "ACTIVE";
    public static final String INACTIVE = "INACTIVE";

    // ---------------
    private static final int WP_JUMP = -1;
    /**
     * Markers fill all three axes of a waypoint but only z is tested, so a real waypoint must not
     * have z -1 or -2.
     */
    private static final int WP_STOP = -2;

    // ---------------
    private static final Vector list = new Vector();

    // ---------------

    public static Platform get(String id) {
        // Linear search from the end, so with duplicate names the most recently constructed
        // platform wins.
        Platform cur;
        for (int i = list.size() - 1; i >= 0; i--) {
            cur = (Platform) list.elementAt(i);
            if (cur.name.equals(id)) {
                return cur;
            }
        }
        return null;
    }

    // ---------------

    public static Platform get(final Position pos) {
        // Matches waypoint 0, the position given at construction, newest platform first.
        Platform cur;
        for (int i = list.size() - 1; i >= 0; i--) {
            cur = (Platform) list.elementAt(i);

            if (pos.equals(cur.waypoints.elementAt(0))) {
                return cur;
            }
        }
        return null;
    }

    // ---------------

    public static void reset() {
        // Empties the registry that every constructor adds to.
        list.removeAllElements();
    }

    // ---------------
    private final String name;
    /**
     * Movables carried in the current move; filled by attachObjects or addFloater and emptied on
     * arrival or while inactive.
     */
    private final Vector floaters = new Vector();
    private boolean active = false;

    private final Vector waypoints = new Vector();
    /**
     * Index of the target entry in waypoints; it may point at a jump or stop marker.
     */
    private int currentWaypoint = 0;
    private short storedMoveAlowance = 0x0100;

    /**
     * Time of the last arrival at a waypoint, the start of the standardWaypointDelay wait.
     * Intermediate tiles do not reset it, so after one wait each further step starts at once.
     */
    private int lastArrivalTime = 0;

    // default values for move & idle durations
    private int standardMoveDuration = 200;
    private int standardWaypointDelay = 1000;

    // ---------------

    public Platform(Position position, boolean active, int imageId, String name) {
        super(position, imageId);
        this.name = name;
        // The start tile is always waypoint 0, so after the last entry the path returns here.
        this.addWaypoint(position);

        this.active = active;
        list.addElement(this);

        this.pushType = Placeable.BLOCKING;
        this.mayFloat = true;
        this.moveDoMidTimeCheck = false;
    }

    public void setMoveDuration(final int duration) {
        this.standardMoveDuration = duration;
    }

    public void setWaypointDelay(final int duration) {
        this.standardWaypointDelay = duration;
    }

    public Platform(Position position, int imageId) {
        this(position, false, imageId);
    }

    public Platform(Position position, boolean active, int imageId) {
        // Unnamed platforms get "@" plus their position text, which get(String) can match.
        this(position, active, imageId, "@" + position.toString());
    }

    // ---------------

    public void onSpawn() {
        // Registers the platform on its tile in the map once spawned.
        GameData.currentMap.moveObjectTo(this.position, this);
    }

    // ---------------

    public void toggle() {
        if (this.active) {
            this.deactivate();
        } else {
            this.activate();
        }
    }

    // ---------------

    public void activate() {
        this.active = true;
        // Only activation queues the trigger sound; deactivate is silent.
        SoundHandler.queueTriggerSound(18);
    }

    // ---------------

    public void deactivate() {
        this.active = false;
    }

    // ---------------

    public int getPushType(MapObject entree) {
        // while the platform is inactive or idle, it blocks completely
        return this.active
                ? this.moveType == Move.NONE
                ? Placeable.BLOCKING
                : this.floaters.contains(entree)
                ? Placeable.BLOCKING
                : Placeable.PASSABLE
                : Placeable.BLOCKING;
    }

    // ---------------

    public void addWaypoint(Position waypoint) {
        this.waypoints.addElement(waypoint);
    }

    // ---------------

    public void addJump(Position waypoint) {
        // first add jump indicator...
        Position jumpIndicator = new Position(WP_JUMP, WP_JUMP, WP_JUMP);
        // A jump is the marker followed by its destination; performJump skips the marker and moves
        // there in one step.
        this.waypoints.addElement(jumpIndicator);
        // then add destination
        this.waypoints.addElement(waypoint);
    }

    // ---------------

    public void addStoppoint(Position waypoint) {
        // A stop comes after its destination: the platform arrives, waits the delay, then
        // deactivates.
        Position stopIndicator = new Position(WP_STOP, WP_STOP, WP_STOP);
        // first add destination
        this.waypoints.addElement(waypoint);
        // then add stop indicator
        this.waypoints.addElement(stopIndicator);
    }

    // ---------------

    private void planGlide() {
        // nextPos is either a marker or a tile target; the platform reaches a tile target one step
        // at a time over several calls.
        Position nextPos = (Position) waypoints.elementAt(this.currentWaypoint);

        // waypoint reached - advance to next waypoint in queue
        if (nextPos.equals(this.position)) {
            // Arrival: advance with wraparound (index reaches wpLen only one past the end, giving
            // 0), start the wait, and release floaters.
            final int wpLen = this.waypoints.size();
            int index = this.currentWaypoint + 1;
            if (index >= wpLen) {
                index -= wpLen;
            }
            this.currentWaypoint = index;

            nextPos = (Position) this.waypoints.elementAt(index);
            this.lastArrivalTime = GameData.TIME;

            unattachObjects();
        }

        // pause at the reached waypoint before moving on
        if (GameData.TIME - this.lastArrivalTime >= this.standardWaypointDelay) {
            // check which type the next waypoint is and perform appropriate action:
            // jump-type or
            if (nextPos.z == WP_JUMP) {
                performJump();
            } // or stop-type or
            else if (nextPos.z == WP_STOP) {
                deactivate();
                // Skip the stop marker so the next activation heads for the entry after it.
                int index = this.currentWaypoint + 1;
                if (index >= waypoints.size()) {
                    index = 0;
                }
                this.currentWaypoint = index;
            } // or is another waypoint
            else {
                // now start to glide there and attach floaters
                attachObjects();

                // start glide
                Position diff = new Position(nextPos);
                // One tile per step, axis order x, then y, then z: from (z0,y2,x5) to (z0,y2,x3),
                // diff.x = -2 gives goal (0,0,-1), and arriving at x4 repeats it.
                diff.subtract(this.position); // get moveDirection

                this.moveGoal.set(0, 0, 0);
                this.moveType = Move.STANDARD;

                if (diff.x < 0) {
                    this.moveGoal.set(0, 0, -1);
                } else if (diff.x > 0) {
                    this.moveGoal.set(0, 0, 1);
                } else if (diff.y < 0) {
                    this.moveGoal.set(0, -1, 0);
                } else if (diff.y > 0) {
                    this.moveGoal.set(0, 1, 0);
                } else if (diff.z < 0) {
                    this.moveGoal.set(-1, 0, 0);
                } else if (diff.z > 0) {
                    this.moveGoal.set(1, 0, 0);
                } else {
                    // already at the waypoint: no move
                    this.moveType = Move.NONE;
                }

                if (this.moveType != Move.NONE) {
                    this.moveStart(this.moveGoal);
                    // Backdating the start by moveTimeOffset makes the step begin that far along;
                    // tick clears the offset while inactive.
                    this.moveStart = GameData.TIME - this.moveTimeOffset;
                    this.moveDuration = this.standardMoveDuration;

                    // An immediate moveTick and subpixel copy keep floaters aligned within this
                    // same tick.
                    moveTick();

                    // sync the floaters' subpixels with the platform
                    for (int i = floaters.size() - 1; i >= 0; i--) {
                        Movable movee = (Movable) floaters.elementAt(i);
                        movee.zSubpixels = this.zSubpixels;
                        movee.ySubpixels = this.ySubpixels;
                        movee.xSubpixels = this.xSubpixels;
                    }
                }
            }
        } // else: pause at waypoint
    }

    // ---------------

    private void performJump() {
        // simply skip jump indicator & get destination from queue
        int wpLen = this.waypoints.size();
        // Step past the marker to its destination.
        int index = this.currentWaypoint + 1;
        if (index >= wpLen) {
            index -= wpLen;
        }
        this.currentWaypoint = index;

        Position nextPos = (Position) this.waypoints.elementAt(index);

        // now start to glide there and attach floaters
        attachObjects();

        // start glide
        this.moveGoal = new Position(nextPos);
        // Unlike a glide, the goal is the full difference, so a jump can cover several tiles,
        // taking 33 ms with no time offset.
        this.moveGoal.subtract(this.position); // get moveDirection

        this.moveType = Move.STANDARD;
        this.moveStart(this.moveGoal);

        this.moveStart = GameData.TIME; // no timeOffset for jump
        this.moveDuration = 33;

        moveTick();

        // sync the floaters' subpixels with the platform
        for (int i = floaters.size() - 1; i >= 0; i--) {
            Movable movee = (Movable) floaters.elementAt(i);
            movee.zSubpixels = this.zSubpixels;
            movee.ySubpixels = this.ySubpixels;
            movee.xSubpixels = this.xSubpixels;
        }
    }

    // ---------------

    public void moveFinish() {
        // Each floater is forced to STANDARD first so it finishes the platform's move whatever its
        // own move type was, e.g. a waiting or turning figure.
        super.moveFinish();
        for (int i = this.floaters.size() - 1; i >= 0; i--) {
            Movable movee = (Movable) this.floaters.elementAt(i);
            movee.moveType = Move.STANDARD;
            movee.moveFinish();
        }
    }

    // ---------------

    public void moveStart(Position change) {
        // Every floater starts the same change so it arrives on the tile above the platform's new
        // one.
        super.moveStart(change);
        for (int i = this.floaters.size() - 1; i >= 0; i--) {
            Movable movee = (Movable) this.floaters.elementAt(i);
            movee.moveStart(change);
        }
    }

    // ---------------

    public void tick() {
        // While moving, advance and copy subpixels to every floater so they render with the
        // platform.
        if (this.moveType != Move.NONE) {
            moveTick();
            for (int i = this.floaters.size() - 1; i >= 0; i--) {
                Movable movee = (Movable) this.floaters.elementAt(i);
                movee.zSubpixels = this.zSubpixels;
                movee.ySubpixels = this.ySubpixels;
                movee.xSubpixels = this.xSubpixels;
            }
            return;
        }

        if (this.active) {
            // Idle and active: plan the next step or keep waiting.
            this.planGlide();
        } else {
            if (this.floaters.size() > 0) {
                // release floaters while inactive
                unattachObjects();
            }
            // Clearing the offset keeps the first step after reactivation from starting partly
            // done.
            this.moveTimeOffset = 0; // important: clear offset
        }
    }

    // ---------------

    public void addFloater(Movable newPassenger) {
        // Duplicates are ignored; a carried MovingFigure has control disabled until released.
        if (!this.floaters.contains(newPassenger)) {
            this.floaters.addElement(newPassenger);

            if (newPassenger instanceof MovingFigure) {
                ((MovingFigure) newPassenger).allowControl(false);
            }
        }
    }

    // ---------------

    private void attachObjects() {
        // Collects only when nothing is attached, so a move started while carrying keeps the same
        // stack.
        if (this.floaters.size() > 0) {
            return;
        }

        Position movedPos = new Position(this.position);
        int olen = GameData.currentMap.objects.size();

        // Walk up the column above the platform until the map's top, a tile without BIT_OBJECT, or
        // a level adding no floater, so only a contiguous stack is carried.
        for (int z = this.position.z + 1; z < GameData.currentMap.RESOLUTION_Z; z++) {
            movedPos.add(1, 0, 0);
            int tileInfo = GameData.currentMap.getTileInfo(movedPos);

            // stop at the first tile without this flag
            if ((tileInfo & Map.BIT_OBJECT) == 0) {
                break;
            }

            boolean hasObject = false;

            int startIndex = GameData.currentMap.getPlaceableIndexFor(movedPos);

            for (int i = startIndex; i < olen; i++) {
                MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(i);

                // objects are sorted by position: stop at the first object on another tile
                if (!movedPos.equals(mo.getPosition())) {
                    break;
                }

                boolean ignoreMove = false;

                // A clone stands for its original: if the original is leaving this tile, and is
                // not a DeathPig in MOVE_OTHER, its move is cancelled and it is skipped; otherwise
                // the original is attached even while moving.
                if (mo instanceof MovementClone) {
                    mo = ((MovementClone) mo).original;
                    if (!((Movable) mo).position.equals(movedPos)
                            && (!(mo instanceof DeathPig) || ((DeathPig) mo).moveType != MOVE_OTHER)) {
                        // Can't attach - original is moving away, but there may
                        // be more objects at this position
                        ((Movable) mo).moveCancel();
                        continue; // do the next object
                    }
                    // Do not cancel original move but attach it
                    ignoreMove = true;
                }

                // if mo isn't already attached & can be attached: attach
                if (mo instanceof Movable && !this.floaters.contains(mo) && (
                        ignoreMove ||
                        ((Movable) mo).moveType == Move.NONE ||
                        ((Movable) mo).moveType == MOVE_WAIT ||
                        ((Movable) mo).moveType == MOVE_TURN)) {
                    // Plain movables qualify only when idle, waiting or turning; attached
                    // MovingFigures lose control until released.
                    this.floaters.addElement(mo);
                    hasObject = true;

                    if (mo instanceof MovingFigure) {
                        ((MovingFigure) mo).allowControl(false);
                    }
                }
            }

            // A level with no new floater ends the stack.
            if (!hasObject) {
                break;
            }
        }
    }

    // ---------------

    private void unattachObjects() {
        // Iterating from the end lets removeElementAt run without skipping entries; every
        // MovingFigure gets control back.
        for (int i = this.floaters.size() - 1; i >= 0; i--) {
            Movable movee = (Movable) this.floaters.elementAt(i);

            if (movee instanceof MovingFigure) {
                ((MovingFigure) movee).allowControl(true);
            }

            this.floaters.removeElementAt(i);
        }
    }

    // ---------------

    public void store(DataOutputStream stream) throws IOException {
        // Only active and the waypoint index are saved, the index as one byte, which holds values
        // up to 127; waypoints, floaters and position are not saved.
        stream.writeBoolean(this.active);
        stream.writeByte(this.currentWaypoint);
    }

    // ---------------

    public void restore(DataInputStream inStream) throws IOException {
        // Reads in the same order as store.
        this.active = inStream.readBoolean();
        this.currentWaypoint = inStream.readByte();
    }

}
