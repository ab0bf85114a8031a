/*
 * Static helpers for a game: application properties and bundled resources, int array
 * serialization, random numbers from one shared Random, a table-driven integer square root, bit
 * and byte packing, clamping, and save data in record stores. Saving takes two steps and shares
 * state. writeRecordStore starts an in-memory buffer with a 4-byte header (16-bit id, then a
 * 16-bit length placeholder) and returns a stream for the payload. flushRecordStore fills in the
 * total length and stores the bytes as record 1 of the store named by SaveGame.getName(id).
 * readRecordStore checks that header before returning a stream over the payload, and only one save
 * can be in progress because the buffer is a single static field.
 */
package com.hg.aporkalypse.util;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.conf.Texts;
import com.hg.aporkalypse.game.SaveGame;
import com.hg.j2me.rms.RecordStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class Util {
	/**
	 * Seeded from the clock, so sequences differ per run unless setSeed is called; random,
	 * selectRandomBit and coinFlip all draw from this one instance.
	 */
	private static final Random rnd = new Random(System.currentTimeMillis());

	// 256 Values
	private static final byte[] SQRT_TABLE = {
		/* 0	0*/	0,
		/* 1	1*/	16,
		/* 2	1*/	22,
		/* 3	1*/	27,
		/* 4	2*/	32,
		/* 5	2*/	35,
		/* 6	2*/	39,
		/* 7	2*/	42,
		/* 8	2*/	45,
		/* 9	3*/	48,
		/* 10	3*/	50,
		/* 11	3*/	53,
		/* 12	3*/	55,
		/* 13	3*/	57,
		/* 14	3*/	59,
		/* 15	3*/	61,
		/* 16	4*/	64,
		/* 17	4*/	65,
		/* 18	4*/	67,
		/* 19	4*/	69,
		/* 20	4*/	71,
		/* 21	4*/	73,
		/* 22	4*/	75,
		/* 23	4*/	76,
		/* 24	4*/	78,
		/* 25	5*/	80,
		/* 26	5*/	81,
		/* 27	5*/	83,
		/* 28	5*/	84,
		/* 29	5*/	86,
		/* 30	5*/	87,
		/* 31	5*/	89,
		/* 32	5*/	90,
		/* 33	5*/	91,
		/* 34	5*/	93,
		/* 35	5*/	94,
		/* 36	6*/	96,
		/* 37	6*/	97,
		/* 38	6*/	98,
		/* 39	6*/	99,
		/* 40	6*/	101,
		/* 41	6*/	102,
		/* 42	6*/	103,
		/* 43	6*/	104,
		/* 44	6*/	106,
		/* 45	6*/	107,
		/* 46	6*/	108,
		/* 47	6*/	109,
		/* 48	6*/	110,
		/* 49	7*/	112,
		/* 50	7*/	113,
		/* 51	7*/	114,
		/* 52	7*/	115,
		/* 53	7*/	116,
		/* 54	7*/	117,
		/* 55	7*/	118,
		/* 56	7*/	119,
		/* 57	7*/	120,
		/* 58	7*/	121,
		/* 59	7*/	122,
		/* 60	7*/	123,
		/* 61	7*/	124,
		/* 62	7*/	125,
		/* 63	7*/	126,
		/* 64	8*/	(byte)-128,
		/* 65	8*/	(byte)-128,
		/* 66	8*/ (byte)-127,
		/* 67	8*/ (byte)-126,
		/* 68	8*/ (byte)-125,
		/* 69	8*/ (byte)-124,
		/* 70	8*/ (byte)-123,
		/* 71	8*/ (byte)-122,
		/* 72	8*/ (byte)-121,
		/* 73	8*/ (byte)-120,
		/* 74	8*/ (byte)-119,
		/* 75	8*/ (byte)-118,
		/* 76	8*/ (byte)-117,
		/* 77	8*/ (byte)-116,
		/* 78	8*/ (byte)-115,
		/* 79	8*/ (byte)-114,
		/* 80	8*/ (byte)-113,
		/* 81	9*/ (byte)-112,
		/* 82	9*/ (byte)-112,
		/* 83	9*/ (byte)-111,
		/* 84	9*/ (byte)-110,
		/* 85	9*/ (byte)-109,
		/* 86	9*/ (byte)-108,
		/* 87	9*/ (byte)-107,
		/* 88	9*/ (byte)-106,
		/* 89	9*/ (byte)-106,
		/* 90	9*/ (byte)-105,
		/* 91	9*/ (byte)-104,
		/* 92	9*/ (byte)-103,
		/* 93	9*/ (byte)-102,
		/* 94	9*/ (byte)-101,
		/* 95	9*/ (byte)-101,
		/* 96	9*/ (byte)-100,
		/* 97	9*/ (byte)-99,
		/* 98	9*/ (byte)-98,
		/* 99	9*/ (byte)-97,
		/* 100	10*/(byte)-96,
		/* 101	10*/(byte)-96,
		/* 102	10*/(byte)-95,
		/* 103	10*/(byte)-94,
		/* 104	10*/(byte)-93,
		/* 105	10*/(byte)-93,
		/* 106	10*/(byte)-92,
		/* 107	10*/(byte)-91,
		/* 108	10*/(byte)-90,
		/* 109	10*/(byte)-89,
		/* 110	10*/(byte)-89,
		/* 111	10*/(byte)-88,
		/* 112	10*/(byte)-87,
		/* 113	10*/(byte)-86,
		/* 114	10*/(byte)-86,
		/* 115	10*/(byte)-85,
		/* 116	10*/(byte)-84,
		/* 117	10*/(byte)-83,
		/* 118	10*/(byte)-83,
		/* 119	10*/(byte)-82,
		/* 120	10*/(byte)-81,
		/* 121	11*/(byte)-80,
		/* 122	11*/(byte)-80,
		/* 123	11*/(byte)-79,
		/* 124	11*/(byte)-78,
		/* 125	11*/(byte)-78,
		/* 126	11*/(byte)-77,
		/* 127	11*/(byte)-76,
		/* 128	11*/(byte)-75,
		/* 129	11*/(byte)-75,
		/* 130	11*/(byte)-74,
		/* 131	11*/(byte)-73,
		/* 132	11*/(byte)-73,
		/* 133	11*/(byte)-72,
		/* 134	11*/(byte)-71,
		/* 135	11*/(byte)-71,
		/* 136	11*/(byte)-70,
		/* 137	11*/(byte)-69,
		/* 138	11*/(byte)-69,
		/* 139	11*/(byte)-68,
		/* 140	11*/(byte)-67,
		/* 141	11*/(byte)-67,
		/* 142	11*/(byte)-66,
		/* 143	11*/(byte)-65,
		/* 144	12*/(byte)-64,
		/* 145	12*/(byte)-64,
		/* 146	12*/(byte)-63,
		/* 147	12*/(byte)-63,
		/* 148	12*/(byte)-62,
		/* 149	12*/(byte)-61,
		/* 150	12*/(byte)-61,
		/* 151	12*/(byte)-60,
		/* 152	12*/(byte)-59,
		/* 153	12*/(byte)-59,
		/* 154	12*/(byte)-58,
		/* 155	12*/(byte)-57,
		/* 156	12*/(byte)-57,
		/* 157	12*/(byte)-56,
		/* 158	12*/(byte)-55,
		/* 159	12*/(byte)-55,
		/* 160	12*/(byte)-54,
		/* 161	12*/(byte)-53,
		/* 162	12*/(byte)-53,
		/* 163	12*/(byte)-52,
		/* 164	12*/(byte)-52,
		/* 165	12*/(byte)-51,
		/* 166	12*/(byte)-50,
		/* 167	12*/(byte)-50,
		/* 168	12*/(byte)-49,
		/* 169	13*/(byte)-48,
		/* 170	13*/(byte)-48,
		/* 171	13*/(byte)-47,
		/* 172	13*/(byte)-47,
		/* 173	13*/(byte)-46,
		/* 174	13*/(byte)-45,
		/* 175	13*/(byte)-45,
		/* 176	13*/(byte)-44,
		/* 177	13*/(byte)-44,
		/* 178	13*/(byte)-43,
		/* 179	13*/(byte)-42,
		/* 180	13*/(byte)-42,
		/* 181	13*/(byte)-41,
		/* 182	13*/(byte)-41,
		/* 183	13*/(byte)-40,
		/* 184	13*/(byte)-39,
		/* 185	13*/(byte)-39,
		/* 186	13*/(byte)-38,
		/* 187	13*/(byte)-38,
		/* 188	13*/(byte)-37,
		/* 189	13*/(byte)-37,
		/* 190	13*/(byte)-36,
		/* 191	13*/(byte)-35,
		/* 192	13*/(byte)-35,
		/* 193	13*/(byte)-34,
		/* 194	13*/(byte)-34,
		/* 195	13*/(byte)-33,
		/* 196	14*/(byte)-32,
		/* 197	14*/(byte)-32,
		/* 198	14*/(byte)-31,
		/* 199	14*/(byte)-31,
		/* 200	14*/(byte)-30,
		/* 201	14*/(byte)-30,
		/* 202	14*/(byte)-29,
		/* 203	14*/(byte)-29,
		/* 204	14*/(byte)-28,
		/* 205	14*/(byte)-27,
		/* 206	14*/(byte)-27,
		/* 207	14*/(byte)-26,
		/* 208	14*/(byte)-26,
		/* 209	14*/(byte)-25,
		/* 210	14*/(byte)-25,
		/* 211	14*/(byte)-24,
		/* 212	14*/(byte)-24,
		/* 213	14*/(byte)-23,
		/* 214	14*/(byte)-22,
		/* 215	14*/(byte)-22,
		/* 216	14*/(byte)-21,
		/* 217	14*/(byte)-21,
		/* 218	14*/(byte)-20,
		/* 219	14*/(byte)-20,
		/* 220	14*/(byte)-19,
		/* 221	14*/(byte)-19,
		/* 222	14*/(byte)-18,
		/* 223	14*/(byte)-18,
		/* 224	14*/(byte)-17,
		/* 225	15*/(byte)-16,
		/* 226	15*/(byte)-16,
		/* 227	15*/(byte)-15,
		/* 228	15*/(byte)-15,
		/* 229	15*/(byte)-14,
		/* 230	15*/(byte)-14,
		/* 231	15*/(byte)-13,
		/* 232	15*/(byte)-13,
		/* 233	15*/(byte)-12,
		/* 234	15*/(byte)-12,
		/* 235	15*/(byte)-11,
		/* 236	15*/(byte)-11,
		/* 237	15*/(byte)-10,
		/* 238	15*/(byte)-10,
		/* 239	15*/(byte)-9,
		/* 240	15*/(byte)-9,
		/* 241	15*/(byte)-8,
		/* 242	15*/(byte)-8,
		/* 243	15*/(byte)-7,
		/* 244	15*/(byte)-7,
		/* 245	15*/(byte)-6,
		/* 246	15*/(byte)-6,
		/* 247	15*/(byte)-5,
		/* 248	15*/(byte)-5,
		/* 249	15*/(byte)-4,
		/* 250	15*/(byte)-4,
		/* 251	15*/(byte)-3,
		/* 252	15*/(byte)-3,
		/* 253	15*/(byte)-2,
		/* 254	15*/(byte)-2,
		/* 255	15*/(byte)-1
	};

	/**
	 * Reads the last key stored in the infourl resource and looks it up
	 * in the application properties.
	 * 
	 * @return Returns the property value, or the key itself if there is no such property.
	 */
	public static String getInfo() {
		String result;
		try {
			// If the resource is absent, the first readUTF fails and is caught below, resultTemp
			// stays null, and the method returns null.
			DataInputStream asStream = new DataInputStream(HG.instance.getClass().getResourceAsStream("/infourl"));
			String resultTemp = null;
			try {
				// Reads UTF strings until a read throws, normally at end of stream, so only the
				// last string in the resource survives.
				while(true) {
					resultTemp=asStream.readUTF();
				}
			} catch(Exception e) {
				// ignore, it's the end of the inputstream
				logMessage("getInfo() " + e);
			}
			
			try { asStream.close(); } catch(Exception e) { }
			// When the key has no property the key itself is returned, and a null key returns
			// null.
			if(resultTemp!=null && getAppProperty(resultTemp)!=null) {
				result = getAppProperty(resultTemp);
			} else {
				result = resultTemp;
			}
		} catch(Exception e) {
			// Reached only if something outside the read loop throws; the caller then gets null.
			HG.logError("getInfo() " + e);
			result = null;
		}
		return result;
	}

	/**
	 * Returns property value for the passed key.
	 * Can't return boolean values, since the key may not be equivalent to
	 * "true". So .getProperty("MIDlet_1_Name").equals("true") would evaluate
	 * to false even if the Property even exists.
	 * 
	 * @param key
	 * @return returns the property value as string or null if it couldn't be
	 * found.
	 */
	public static String getAppProperty(String key) {
		String result;
		// Null, empty and the literal text "null" all count as missing, so no lookup is made for
		// them.
		if(key!=null && !key.equals("") && !key.equals("null")) {
			try {
				result = HG.instance.getAppProperty(key);
			} catch(Exception ignore) {
				// A lookup that throws is treated the same as a missing property.
				HG.logWarning("Util.getAppProprty couldn't find a value for key: "+key);
				result = null;
			}
		} else {
			result = null;
		}
		return result;
	}
	
	/**
	 * If the property could not be found, return 0.
	 * @param key
	 * @return returns the property value as integer, 0 if it couldn't be found.
	 */
	public static int getAppPropertyInt(String key) {
		String value = getAppProperty(key);
		// Only a missing property maps to 0; a present but non-numeric value makes
		// Integer.parseInt throw NumberFormatException, which is not caught here.
		return (value!=null) ? Integer.parseInt(value) : 0;
	}
	
	/**
	 * If the property could not be found, return false
	 * @param key
	 * @return returns the property value as boolean, false if it couldn't be found.
	 */
	public static boolean getAppPropertyBool(String key) {
		String value = getAppProperty(key);
		// Only the exact lowercase "true" yields true, so "TRUE" or "yes" give false.
		return (value!=null) ? value.equals("true") : false;
	}

	/**
	 * The path is joined without a separator, so res should start with a slash: "/level1.bin"
	 * becomes "/assets/level1.bin".
	 */
	public static InputStream getResourceAsStream(String res) {
		return HG.instance.getClass().getResourceAsStream(
				"/assets" + res);
	}


	/*
	 * ARRAY ROUTINES
	 */
	
	/**
	 * Writes an array to DataOutputStream
	 * @param out
	 * @param array
	 * @throws IOException
	 */
	public static void writeArray(DataOutputStream out, int[] array) throws IOException {
		// A length of -1 marks null so readArray can tell null from an empty array; each array
		// costs 4 bytes plus 4 per element, so three ints take 16 bytes.
		if (array == null){
			out.writeInt(-1);
		} 
		else
		{
			out.writeInt(array.length);
			for (int i = 0; i < array.length; i++) {
				out.writeInt(array[i]);
			}
		}
	} 
	
	/**
	 * Reads an array from DatainputStream
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static int[] readArray(DataInputStream in) throws IOException {
		int size = in.readInt();
		
		// Mirrors writeArray: any negative size gives null, and 0 gives an empty array.
		if (size>=0)
		{
			int[] array = new int[size];
			for (int i = 0; i < array.length; i++) {
				array[i] = in.readInt();
			}
			return array;
		}
		else
		{
			return null;
		}
	}

	
	/*
	 * RANDOM ROUTINES
	 */

	public final static void setSeed(long seed) {
		// Reseeding makes the sequences of every random helper repeatable.
		rnd.setSeed(seed);
	}

	public final static int random(int range) {
		// Masking off the sign bit keeps the remainder non-negative; range 6 gives 0..5, and any
		// range of 1 or less gives 0.
		return (range > 1) ? ((rnd.nextInt() & 0x7fffffff) % range) : 0;
	}

	public final static int random(int fromInc, int toInc) {
		// Both bounds are inclusive: random(3,5) is random(3)+3, so 3, 4 or 5. Reversed bounds
		// such as random(5,3) just return toInc, 3.
		return toInc < fromInc ? toInc : random(toInc - fromInc + 1) + fromInc;
	}

	/**
	 * Returns the index of one set bit, each set bit equally likely, or -1 when flags is 0.
	 * Example: flags 22 (bits 1, 2, 4) gives count 3; with r = 1, bit 1 lowers r to 0 and bit 2 is
	 * returned.
	 */
	public final static int selectRandomBit(int flags) {
		int count = countBits(flags);
		if (count == 0) {
			return -1;
		}
		int r = random(count);
		for (int i = 0; i < 32; i++) {
			if (((flags & 0x00000001) == 1)) {
				if (r == 0) {
					return i;
				}
				r--;
			}
			// The unsigned shift lets a negative flags value also be scanned through bit 31.
			flags = flags >>> 1;
		}
		// Reached only when flags has no set bits, since r is always less than the number of set
		// bits.
		return -1;
	}

	public final static boolean coinFlip() {
		// Uses the lowest bit of one nextInt call, so each outcome has an equal chance.
		return (rnd.nextInt() & 0x00000001) == 0;
	}

	
	
	/**
	 * Berechnet die ganzzahlige Quadratwurzel
	 * @param value
	 * @return wenn value=0 -> 0
	 * @return wenn value<0 -> -1
	 * @return Wurzel aus value
	 */
	public static int sqrt(int value) {		
		// Branches on powers of two to shift value into the table's 0..255 index range, then
		// rescales the entry. Each index shift is even, and the shift applied to the entry is
		// always four less than half of it: index by value>>24, then shift the entry left by 8.
		int root;
		
		if(value >= 65536) //65536 = 2^16
		{
			if(value >= 16777216) //2^24
			{
				if(value >= 268435456) //2^28
				{
					if(value >= 1073741824) //2^30
					{
						// For values from 2^30 up to Integer.MAX_VALUE, value>>24 is at most 127,
						// so the index stays inside the 256-entry table.
						root = SQRT_TABLE[value>>24] & 255;
						root <<= 8;
					}
					else
					{
						root = SQRT_TABLE[value>>22] & 255;
						root <<= 7;
					}
				}
				else
				{
					if(value >= 67108864) //2^26
					{
						root = SQRT_TABLE[value>>20] & 255;
						root <<= 6;
					}
					else
					{
						root = SQRT_TABLE[value>>18] & 255;
						root <<= 5;
					}
				}
				
				// 2 Runs Newton
				root = (root + 1 + value / root) >> 1;
				// Above 2^24 the rescaled estimate is coarse, so two Newton steps refine it; the
				// +1 rounds the average up so that any overshoot can be fixed by the single
				// decrement below.
				root = (root + 1 + value / root) >> 1;
				
				// Corrects at most one step of overshoot.
				if(root * root > value)
					root--;
			}
			else
			{
				// Between 2^16 and 2^24 a single Newton step follows the table lookup.
				if(value >= 1048576) //2^20
				{
					if(value >= 4194304) //2^22
					{
						root = SQRT_TABLE[value>>16] & 255;
						root <<= 4;
					}
					else
					{
						root = SQRT_TABLE[value>>14] & 255;
						root <<= 3;
					}
				}
				else
				{
					if(value >= 262144) //2^18
					{
						root = SQRT_TABLE[value>>12] & 255;
						root <<= 2;
					}
					else
					{
						root = SQRT_TABLE[value>>10] & 255;
						root <<= 1;
					}
				}
				
				// 1 Runs Newton
				root = (root + 1 + value / root) >> 1;
				
				if(root * root > value)
					root--;
			}
		}
		else
		{
			if(value >= 256) //2^8
			{
				if(value >= 4096) //2^12
				{
					if(value >= 16384) //2^14
					{
						// Below 2^16 no Newton step is run: the entry is rescaled, 1 is added, and
						// one decrement may follow.
						root = (SQRT_TABLE[value>>8] & 255) + 1;
					}
					else
					{
						root = ((SQRT_TABLE[value>>6] & 255) >> 1) + 1;
					}
				}
				else
				{
					if(value >= 1024) //2^10
					{
						root = ((SQRT_TABLE[value>>4] & 255) >> 2) + 1;
					}
					else
					{
						root = ((SQRT_TABLE[value>>2] & 255) >> 3) + 1;
					}
				}
				// Undoes the +1 when it pushed the square past value.
				if(root * root > value)
					root--;
			}
			else
			{
					// Below 256 the table is indexed with value directly; value 0 reads entry 0
					// and returns 0.
					if(value >= 0)
					{
						root = (SQRT_TABLE[value]&255) >> 4; //0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15
					}
					else
					{
						// Negative input returns -1 instead of a root.
						root = -1;
					}
			}
		}
		
		return root;
	}
	
	/**
	 * Calculates value * value
	 * @param value
	 * @return
	 */
	public static final int square(int value)
	{
		// Plain int multiplication, so results above Integer.MAX_VALUE wrap around.
		return value * value;
	}
	
	/**
	 * Raises value to the exp.th power
	 * @param value
	 * @param exp
	 * @return
	 */
	public static int pow(int value, int exp)
	{
		// exp 0 returns 1 for any value; pow(3,4) multiplies 1 by 3, 9, 27 to give 81.
		int result = 1;

		if(exp > 0)
		{
			do
			{
				result = result * value;
				exp--;
			} while(exp > 0);
		}
		else if(exp < 0)
		{
			// Negative exponents use integer division, so pow(2,-1) is 0, pow(1,-3) is 1, and
			// value 0 throws ArithmeticException.
			do
			{
				result = result / value;
				exp++;
			} while(exp<0);
		}

		return result;
	}
	
	public static int setBit(int flags, int i) {
		// Java uses only the low five bits of the shift count, so i is taken mod 32; setBit(5,1)
		// gives 7.
		return (flags | (0x00000001 << i));
	}

	public static int unsetBit(int flags, int i) {
		// Clears bit i and leaves the other bits alone; unsetBit(7,1) gives 5.
		return ~(0x00000001 << i) & flags;
	}

	public static boolean isBitSet(int flags, int i) {
		return (flags & (0x00000001 << i)) != 0;
	}

	public static int countBits(int flags) {
		int count = 0;
		// The unsigned shift makes the loop end for negative input too; countBits(-1) is 32.
		while (flags != 0L) {
			if ((flags & 0x00000001) != 0L) {
				count++;
			}
			flags = flags >>> 1;
		}
		return count;
	}

	public static short makeShort(int high, int low) {
		// Each argument is cut to its low byte, high first: (0x12,0x34) gives 0x1234, and
		// (0xFF,0xFF) gives -1 after the cast to short.
		return (short) (((high & 0x000000FF) << 8) | (low & 0x000000FF));
	}
	
	public static int makeUnsignedShort(int high, int low) {
		// Same packing as makeShort but kept as an int, so (0xFF,0xFF) gives 65535.
		return ((high & 0x000000FF) << 8) | (low & 0x000000FF);
	}
	
	public static int makeLittleEndianShort(int high, int low) {
		// The first argument becomes the low byte: (0x12,0x34) gives 0x3412.
		return ((high & 0x000000FF)) | ((low & 0x000000FF) << 8);
	}
	
	public static int makeJack(int top, int middle, int bottom) {
		int result = ((top & 0x000000FF) << (16 + 0)) | ((middle & 0x000000FF) << (8 + 0))
		| ((bottom & 0x000000FF) << (0 + 0));
		// The all-ones 24-bit value from three 0xFF bytes is mapped to -1.
		if(result==16777215) {
			result=-1;
		}
		return result;
	}

	public static int makeInt(int a, int b, int c, int d) {
		// Big-endian packing: a becomes the most significant byte.
		return ((a & 0x000000FF) << (24 + 0))
				| ((b & 0x000000FF) << (16 + 0)) | ((c & 0x000000FF) << (8 + 0))
				| ((d & 0x000000FF) << (0 + 0));
	}

	public static final int clip(int value, int max) {
		// Limits value to the range -max..max: clip(12,10) is 10 and clip(-15,10) is -10.
		return value < -max ? -max : value > max ? max : value;
	}

	public static final int clip(int value, int min, int max) {
		// An empty or inverted range returns min; clip(5,0,3) is 3.
		return min >= max ? min : value < min ? min : value > max ? max : value;
	}
	
	/*
	 * GAME ROUTINES
	 */
	
	/**
	 * Checks if a RMS with a certain id exists.
	 * 
	 * @param rsID
	 * @return true if it exists
	 */
	public static boolean doesRecordStoreExist(int rsID) {
		boolean contains = false;
		RecordStore rs = null;
		try {
			try {
				// Opened without creating, so existence means the open succeeded; any exception
				// counts as absent and is only logged.
				rs = RecordStore.openRecordStore(SaveGame.getName(rsID), false);
				contains = true;
			} catch (Exception e) {
				HG.logWarning("RS #"+rsID+" test: "+e.toString());
			}
		} finally {
			// Closes the handle whether or not the check passed, so the test leaves no store open.
			if(rs!=null) {
				try {
					rs.closeRecordStore();
				} catch(Exception e) {
					; // ignore
				}
			}
		}
		return (contains);
	}
	
	/**
	 * Deletes a RecordStore.
	 * 
	 * @param rsID
	 */
	public final static void deleteRecordStore(int rsID) {
		// The existence check opens and closes the store once before it is opened again here.
		if(doesRecordStoreExist(rsID)) {
			try {
				RecordStore rs = RecordStore.openRecordStore(SaveGame.getName(rsID), false);
				// Record 1 is removed only when it is the store's sole record, and the store is
				// closed before it is deleted.
				if(rs.getNumRecords()==1) {
					// only delete if the last record is being deleted!
					rs.deleteRecord(1);
				}
				rs.closeRecordStore();
				RecordStore.deleteRecordStore(SaveGame.getName(rsID));
			} catch(Throwable t) {
				HG.handleError(t, "Util.deleteRecordStore("+rsID+")");
			}
		}
	}

	/**
	 * Payload buffer shared by writeRecordStore and flushRecordStore. A new writeRecordStore call
	 * replaces an unflushed buffer, and flushing sets it to null.
	 */
	private static ByteArrayOutputStream currentRecordStoreOut = null;
	
	/**
	 * @param rsID
	 * @return a stream over the stored payload, or null if missing or invalid
	 */
	public static DataInputStream readRecordStore(int rsID) {
		RecordStore rs = null;
		DataInputStream dis = null;
		
		try {
			rs = RecordStore.openRecordStore(SaveGame.getName(rsID), false);
			// Layout of record 1: bytes 0-1 hold the id, bytes 2-3 hold the big-endian total
			// length including the 4-byte header.
			byte[] content = rs.getRecord(1);
			if(content!=null && content.length>=4) {
				int currentRSID = (content[0] << 8) | content[1];
				// A record stamped with another id gives null without a warning.
				if(currentRSID==rsID) {
					int length = ((content[2] & 255) << 8) | (content[3] & 255);
					// The stored length must equal the record size. A 10-byte payload makes a
					// 14-byte record with length 14, and the stream then covers offset 4, 10
					// bytes.
					if(content.length==length) {
						dis = new DataInputStream(new ByteArrayInputStream(content, 4, length-4));
					} else {
						HG.logWarning("RecordStore #"+rsID+" has a illegal length value");
					}
				}
			}
		}
		catch (Exception e) {
			// Any failure, including a store that does not exist, gives null.
			dis = null;
		} finally {
			if(rs!=null) {
				try {
					rs.closeRecordStore();
				} catch(Exception e) {
					; // ignore
				}
			}
		}
		
		return dis;
	}
	
	/**
	 * Starts a new buffered record with a 4 byte header (id and length).
	 * 
	 * @param rsID
	 */
	public static DataOutputStream writeRecordStore(int rsID) {
		// Bytes 2-3 are zero placeholders for the length, which flushRecordStore fills in. The
		// caller writes the payload to the returned stream, then calls flushRecordStore.
		currentRecordStoreOut = new ByteArrayOutputStream();
		currentRecordStoreOut.write((rsID >> 8) & 0xFF);
		currentRecordStoreOut.write((rsID >> 0) & 0xFF);
		currentRecordStoreOut.write(0);
		currentRecordStoreOut.write(0);
		return new DataOutputStream(currentRecordStoreOut);
	}
	
	/**
	 * Writes the previous started RMS to phone.
	 */
	public static boolean flushRecordStore() {
		boolean result = false;
		int rsID = -1;
		
		// Just to make sure
		if(currentRecordStoreOut==null) {
			// Without a prior writeRecordStore, or after a flush has already run, nothing is
			// written and false is returned.
			result = false;
		} else {
			try {
				if(currentRecordStoreOut.size()<4) { 
					HG.logWarning("Empty / Invalid RecordStore");
					result = false;
				} else {
					byte[] content = currentRecordStoreOut.toByteArray();
					int length = content.length;
					rsID = (content[0] << 8) | content[1];
					// Only 16 bits of the length are stored, so a record must stay within 65535
					// bytes for readRecordStore to accept it.
					content[2] = (byte)((length >> 8) & 0xFF);
					content[3] = (byte)((length >> 0) & 0xFF);
					// The buffer is cleared before writing, so a failed write is not retried by a
					// later flush.
					currentRecordStoreOut = null;
					
					HG.logMessage("flushRecordStore #"+ rsID + ", " + length + "B");
					
					result = writeContentToRecordStore_Standard(rsID, content);
				}
			} catch(Throwable t) {
				// Errors are reported to HG.handleError and the result stays false.
				HG.handleError(t, "Util.flushRecordStore("+rsID+")");
			}
		}
		
		return result;
	}
	
	/**
	 * Recreates the shared RecordStore with the given number of empty records.
	 * 
	 * @param numRecStores
	 * @return
	 */
	private static boolean createNewRecordStore(int numRecStores) {
		RecordStore recordStore=null;
		boolean result = true;
		try {
			// Creates the shared store named by Language.get(Texts.APPNAME) if needed; a store
			// that already has records is deleted and recreated empty.
			recordStore = RecordStore.openRecordStore(Language.get(Texts.APPNAME), true);
			int recCount = recordStore.getNumRecords();
			if(recCount>0) {
				recordStore.closeRecordStore();
				RecordStore.deleteRecordStore(Language.get(Texts.APPNAME));
				recordStore = RecordStore.openRecordStore(Language.get(Texts.APPNAME), true);
			}
			for(int i=0; i<numRecStores; i++) {
				// Adds the 4-byte zero records that writeContentToRecordStore_Single later
				// overwrites as record rsID+1.
				recordStore.addRecord(new byte[4], 0, 4);
			}
		} catch(Throwable e) {
			result = false;
		} finally {
			try {
				// If opening failed, recordStore is null and this close throws, which also sets
				// the result to false.
				recordStore.closeRecordStore();
			} catch(Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Stores a byte array as one record of a single shared Recordstore
	 * 
	 * @param rsID
	 * @param content
	 * @return
	 */
	private static boolean writeContentToRecordStore_Single(int rsID, byte[] content) {
		RecordStore recordStore=null;
		boolean recordResult = false;
		boolean createNewRecordStore = false;
		boolean recordStoreAvailable = false;
		
		try {
			recordStore = RecordStore.openRecordStore(Language.get(Texts.APPNAME), false);
			int recCount = recordStore.getNumRecords();
			// The store is used as it is only when its record count equals
			// Config.RECORDSTORE_NUM_RECORDS; otherwise it is rebuilt.
			if(recCount == Config.RECORDSTORE_NUM_RECORDS) recordStoreAvailable = true;
		} catch(Throwable e) {
			createNewRecordStore = true;
		} finally {
			if(recordStore!=null) {
			try {
				recordStore.closeRecordStore();
				recordStore=null;
			} catch(Exception e) { }
			}
		}
			
		if(createNewRecordStore || !recordStoreAvailable) { 
			// Rebuilding replaces every slot with empty records, not just the one being written.
			recordStoreAvailable = createNewRecordStore(Config.RECORDSTORE_NUM_RECORDS);
		}
	
		if(recordStoreAvailable) { 
			try {
				recordStore = RecordStore.openRecordStore(Language.get(Texts.APPNAME), false);
				// Slot rsID is record rsID+1, so rsID 0 writes record 1.
				recordStore.setRecord(rsID+1, content, 0, content.length);
				recordResult = true;
			} catch(Throwable e) {
					HG.handleError(e, "Util.writeContentToRecordStore_Single("+rsID+")");
					recordResult = false;
			} finally {
				try {
					recordStore.closeRecordStore();
				} catch(Exception e) { }
			}
		}
		return recordResult;
	}
	
	/**
	 * Stores the byte array in a new RMS.
	 * 
	 * @param rsID
	 * @param content
	 * @return
	 */
	private static boolean writeContentToRecordStore_Standard(int rsID, byte[] content) {
		RecordStore recordStore=null;
		boolean recordResult=true;
		boolean just_added = false;
	
		try {
			// Opens with creation, so the store named by SaveGame.getName(rsID) is created if
			// absent.
			recordStore = RecordStore.openRecordStore(SaveGame.getName(rsID), true);
			if(recordStore.getNumRecords() < 1) {
				// An empty store gets a 1-byte placeholder so that record 1 exists for setRecord;
				// just_added marks a store created by this call.
				recordStore.addRecord(content, 0, 1);
				just_added = true;
			}
			// Writes only when free space is at least twice the content length: 300 bytes needs
			// 600 available.
			if(recordStore.getSizeAvailable() >= content.length*2) {
				recordStore.setRecord(1, content, 0, content.length);
				just_added = false;
			} else {
				// The store is left unchanged, and a store created by this call is removed below.
				recordResult = false;
			}
		} catch(Exception e) {
			recordResult = false;
		}
		
		if(recordStore!=null) {
			try {
				recordStore.closeRecordStore();
				if(just_added) {
					// Runs when the content was not written to a store this call created,
					// including when setRecord threw. The id is cut to 16 bits, the same width as
					// the header's id field.
					deleteRecordStore((short) rsID);
				}
			} catch(Exception e) {
				HG.handleError(e, "Util.writeContentToRecordStore_Standard("+rsID+")");
			}
		}
		
		return recordResult;
	}
	
	/**
	 * Discards the message.
	 */
	private final static void logMessage(String s) {
	}

	
}
