package com.hg.aporkalypse.game.map;

/**
 * A 3d position (z, y, x) in the map.
 */
public class Position {
	
	/**
	 * These indices set the z, y, x order every int[] coordinate array must follow. The array
	 * needs at least three entries.
	 */
	public static final int INDEX_Z = 0;
	public static final int INDEX_Y = 1;
	public static final int INDEX_X = 2;

	/**
	 * z coordinate
	 */
	public int z = -1;
	/**
	 * y coordinate
	 */
	public int y = -1;
	/**
	 * x coordinate
	 */
	public int x = -1;

	// ///////////////////////////////////////////////////////////////
	// Constructors, initialization
	// ///////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 * 
	 * @see #set(int, int, int)
	 */
	public Position(int z, int y, int x) {
		this.z = z;
		this.y = y;
		this.x = x;
	}

	/**
	 * Copy constructor
	 * 
	 * @param orig
	 *            The Position that is going to be copied
	 */
	public Position(Position orig) {
		this.z = orig.z;
		this.y = orig.y;
		this.x = orig.x;
	}
	
	/**
	 * Constructor
	 * @param coords
	 *            An int-array containing the components in z, y, x order
	 */
	public Position(int[] coords) {
		// Throws ArrayIndexOutOfBoundsException if coords has fewer than three entries.
		this.z = coords[INDEX_Z];
		this.y = coords[INDEX_Y];
		this.x = coords[INDEX_X];
	}

	// ///////////////////////////////////////////////////////////////
	// Positional manipulation
	// ///////////////////////////////////////////////////////////////
	/**
	 * Adds values given by a another Position to this object's own components
	 * 
	 * @param pos
	 *            The vector supplying the data to be added
	 */
	public void add(Position pos) {
		z += pos.z;
		y += pos.y;
		x += pos.x;
	}

	/**
	 * Adds values given to this Positions components
	 * 
	 * @param z
	 *            z
	 * @param y
	 *            y
	 * @param x
	 *            x
	 */
	public void add(int z, int y, int x) {
		this.z += z;
		this.y += y;
		this.x += x;
	}

	/**
	 * Subtracts values given by a another Position from this object's own
	 * components
	 * 
	 * @param pos
	 *            The vector supplying the data to be subtracted
	 */
	public void subtract(Position pos) {
		z -= pos.z;
		y -= pos.y;
		x -= pos.x;
	}

	/**
	 * Subtracts values given from this Positions components
	 * 
	 * @param z
	 * @param y
	 * @param x
	 */
	public void subtract(int z, int y, int x) {
		this.z -= z;
		this.y -= y;
		this.x -= x;
	}

	// ///////////////////////////////////////////////////////////////
	// Set data
	// ///////////////////////////////////////////////////////////////

	/**
	 * Copies the origin data to this Position instance
	 * 
	 * @param orig
	 *            The origin data being copied to this pos's components
	 */
	public void set(Position orig) {
		z = orig.z;
		y = orig.y;
		x = orig.x;
	}


	/**
	 * Read given set of coordinates to own content.
	 * 
	 * @param coords
	 *            An int[] containing three entries in z, y, x order
	 */
	public void set(int[] coords) {
		z = coords[INDEX_Z];
		y = coords[INDEX_Y];
		x = coords[INDEX_X];
	}

	/**
	 * @param z
	 *            The z coordinate
	 * @param y
	 *            The y coordinate
	 * @param x
	 *            The x coordinate
	 */
	public void set(int z, int y, int x) {
		this.z = z;
		this.y = y;
		this.x = x;
	}

	// ///////////////////////////////////////////////////////////////
	// Default overrides
	// ///////////////////////////////////////////////////////////////

	/**
	 * 
	 * @return The components as "z/y/x"
	 */
	public String toString() {
		StringBuffer data = new StringBuffer();
		data.append(z);
		data.append("/");
		data.append(y);
		data.append("/");
		data.append(x);
		return data.toString();
	}

	/**
	 * Performant hashcode implementation
	 */
	public int hashCode() {
		// Uses the same three fields as equals, so equal positions hash alike. Overflow simply
		// wraps, which is acceptable for a hash.
		int hash = 7;
		hash = 79 * hash + this.z;
		hash = 79 * hash + this.y;
		hash = 79 * hash + this.x;
		return hash;
	}

	/**
	 * Equality requires both z, y, x components to be equal.
	 */
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof Position) {
			Position pos = (Position) obj;
			equals = (pos.z == this.z && pos.y == this.y && pos.x == this.x);
		} else {
			// Any object that is not a Position falls back to identity equality, which is false
			// for those objects and for null.
			equals = super.equals(obj);
		}
		return equals;
	}

	// ///////////////////////////////////////////////////////////////
	// Methods
	// ///////////////////////////////////////////////////////////////
	
	/**
	 * Components equality check
	 * @param z
	 * @param y
	 * @param x
	 * @return True if every component matches, false otherwise
	 */
	public boolean equals(int z, int y, int x) {
		return z == this.z && y == this.y && x == this.x;
	}

	/**
	 * Checks whether this position lies in the given tile, ignoring z.
	 * 
	 * @param x
	 *            The tile's x component
	 * @param y
	 *            The tile's y component
	 * @return True if x and y both match this position
	 */
	public boolean inTile(int x, int y) {
		// The parameter order is (x, y), unlike the z, y, x order used elsewhere in this class.
		return this.x == x && this.y == y;
	}


	/**
	 * Squared distance between this and the given position.
	 * 
	 * @param position
	 * @return The squared distance in tile units between this and that
	 *         position. This does not account to collisions!
	 */
	public int distanceTo(Position position) {
		int dz = position.z - this.z;
		int dy = position.y - this.y;
		int dx = position.x - this.x;
		// Returns the squared distance with no square root, so callers must compare it against
		// squared limits. For example, offsets 1, 2, 2 give 9, not 3.
		return dz * dz + dy * dy + dx * dx;
	}

	/**
	 * Squared distance between this and the given coordinates.
	 * 
	 * @param posZ
	 *            The other position's z component
	 * @param posY
	 *            The other position's y component
	 * @param posX
	 *            The other position's x component
	 * @return The squared distance in tile units between this and that
	 *         position. This does not account to collisions!
	 */
	public int distanceTo(int posZ, int posY, int posX) {
		int dz = posZ - this.z;
		int dy = posY - this.y;
		int dx = posX - this.x;
		// Same squared metric as distanceTo(Position), with arguments in z, y, x order.
		return dz * dz + dy * dy + dx * dx;
	}
}
