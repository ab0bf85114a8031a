/*
 * Immutable record of an object's id, integer type and up to three parameters. Each shorter
 * constructor delegates to the five-argument one and fills omitted strings with empty strings and
 * omitted ints with zero.
 */
package com.hg.aporkalypse.game.objects;

/**
 * @class MapObjectInformation
 * Holds information about the field properties of an object
 */
public class MapObjectInformation {
	public final String id;
	public final int type;
	public final String paramStr;
	public final int paramInt;
	public final String paramStr2;
	
	public MapObjectInformation(String id, int type) {
		this(id, type, "", 0, "");
	}

	public MapObjectInformation(String id, int type, int paramInt) {
		this(id, type, "", paramInt, "");
	}
	
	public MapObjectInformation(String id, int type, String paramStr) {
		this(id, type, paramStr, 0, "");
	}
	
	public MapObjectInformation(String id, int type, String paramStr, int paramInt) {
		this(id, type, paramStr, paramInt, "");
	}
	
	public MapObjectInformation(String id, int type, String paramStr, int paramInt, String paramStr2) {
		this.id = id;
		this.type = type;
		this.paramStr = paramStr;
		this.paramInt = paramInt;
		this.paramStr2 = paramStr2;
	}
}
