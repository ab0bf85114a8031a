package com.hg.aporkalypse.util;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.R;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.conf.Texts;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Font;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Manages all localized text strings.
 */
public final class Language {

	/*---------------------------------* CONSTANTS *---------------------------------*/
	
	/** Option for <code>Config.MACROGROUP_LOADING</code>. Defines the group is never loaded. */
	public static final int GROUP_LOADING_DISABLED = 0;

	/** Option for <code>Config.MACROGROUP_LOADING</code>. Defines the group is loaded on initialization and never unloaded. */
	public static final int GROUP_LOADING_STATIC = 1;
	
	/** Option for <code>Config.MACROGROUP_LOADING</code>. Defines the group is only loaded when requested via <code>Language.requestGroup()</code> and kept only as long as it is requested. */
	public static final int GROUP_LOADING_EXPLICIT = 2;
	
	/** Option for <code>Config.MACROGROUP_LOADING</code>. Defines the group is only loaded when requested via <code>Language.get()</code> and kept only as long as it is requested. */
	public static final int GROUP_LOADING_ON_DEMAND = 4;
	
	/** Linebreak with a hyphen included/appended. */
	static final char BREAK_HINT = '|';
	
	/** Forces a line break. */
	static final char BREAK_FORCE = '\n';
	
	/** Static break 'before' points: allow to break lines before these. */
	static final char[] BREAK_BEFORE = new char[] { ' ', ' ', '\t' };
	
	/** Static break 'after' points: allow to break lines after these. */
	static final char[] BREAK_AFTER = new char[] { '-', '.', ',', '/' };
	
	/** Character to cancel the next breakpoint command. */
	static final char ESCAPE_CHAR = '\\';
	
	/** Used for syllabussing words. */
	static final char SYLLABLE_CHAR = '-';
	
	/** Flag to mark a string as volatile. Such strings are automatically removed after use by a call to <code>Language.get()</code>. */
	private static final int TEXTID_VOLATILE_FLAG = 1 << 23;
	
	/** Bit mask for macrogroup references (bits 16 to 22). */
	private static final int TEXTID_MGROUP_MASK = 0x7f << 16;
	
	/** Bit mask for text string references (bits 0 to 15). */
	private static final int TEXTID_STRING_MASK = 0xffff;
	
	/** Reference to an additional (hard coded) string (see <code>Language.additionalStrings</code>). */
	private static final int MGROUP_ADDITIONAL = 2;
		
	/** Language is unsupported. */
	private static final int LANGUAGE_TYPE_NONE = 0;
	/** Language is specified by the host device. */
	private static final int LANGUAGE_TYPE_SPECIFIED = 1;
	/** Language is selectable by the player (multiple languages are available). */
	private static final int LANGUAGE_TYPE_MULTI = 2;

	/** Plain ASCII text. */
	private static final int LANGUAGE_ENCODING_ASCII = 0;
	/** Little-endian 2-byte unicode text. */
	private static final int LANGUAGE_ENCODING_UNICODE = 1;
	/** UTF-8 text. */
	private static final int LANGUAGE_ENCODING_UTF8 = 2;
	
	/** Error messages */	
	private static final String ERROR_NULL = "null";
	private static final String ERROR_ILLEGAL_TEXTID = "Illegal textid";
	private static final String ERROR_ILLEGAL_MACROGROUP = "Illegal macrogroup";
	private static final String ERROR_MACROGROUP_NOT_LOADED = "Macrogroup not loaded";
		
	private static final String DEFAULT_LANGUAGE = "EN";
	private static final String CONFIG_FILE_NAME = "ldf";
	
	/*---------------------------------* VARIABLES *---------------------------------*/
	/** Type of the game if supported. See <code>LANGUAGE_TYPE_*</code> constants. */
	private static byte type;
	
	/** Version of the game if the game is available in more than one language. Used to identify non-matching language files. */
	private static byte version;
	
	/** A string containing a two-letter ISO-639 language code in upper case characters. E.g.: <code>EN</code>. */
	private static String language;
	
	/** Supported ISO languages. <code>null</code> if there is only a single language supported. */
	private static Vector languages = null;
	
	/** Supported ISO language names. <code>languages</code> and <code>languageCaptions</code>
	 * form a one-to-one mapping thus language <code>i</code> has the caption <code>languageCaption[i]</code>. */
	private static Vector languageCaptions = null;
	
	/** The loaded text strings, indexed by macrogroup id. */
	private static String[][] texts = null;
	
	/** Bitfield where each group that is currently requested is marked as <code>1</code>. */
	private static int requestedGroups = 0;
	
	/** A vector that contains additional (hard coded) strings. Those are included in each language. */
	private static Vector additionalStrings = new Vector();
	
	/*---------------------------------* METHODS *---------------------------------*/
	
	/** Returns the stored text for a given textid, if any. 
	 * Also supports the use of additional text strings.
	 * Format of texid: <code>VMMMMMMMTTTTTTTTTTTTTTTT<code>
	 * where <code>V</code>: volatile flag, <code>T</code>: textstring id, <code>M</code>: macrogroup id.
	 * @see Language#addString(String, boolean) */
	public static String get(int textid) {
		int stringId = textid & TEXTID_STRING_MASK;
		int macroGroupId = (textid & TEXTID_MGROUP_MASK) >> 16;

		String returnValue;
		
		if (macroGroupId == MGROUP_ADDITIONAL) {
			// get an additional (hard coded) string
			if (stringId < 0 || stringId >= additionalStrings.size()) {
				returnValue = ERROR_NULL;
			} else {
				returnValue = (String)additionalStrings.elementAt(stringId);
				
				// remove volatile element
				if ((textid & TEXTID_VOLATILE_FLAG) != 0) {
					removeString(textid);
				}
			}
		} else {
			// Before init(), or when the language type is NONE, the texts array does not exist and
			// null is returned.
			if (texts == null) {
				returnValue = null;
			} else {
				// Only macrogroups 0 and 1 have text slots. The additional-strings group 2 is
				// handled above, and any other id gives an error text instead of an exception.
				if (macroGroupId < 0 || macroGroupId >= Config.MACROGROUP_NUM) {
					returnValue = ERROR_ILLEGAL_MACROGROUP + " (" + macroGroupId + ")";
				} else {
					if (texts[macroGroupId] == null) {
						// After an on-demand load, the recursive call either reads the new group
						// or returns "" if loading gave null. It cannot loop, because texts[group]
						// is then non-null or the load is not retried.
						if (Config.MACROGROUP_LOADING[macroGroupId] == GROUP_LOADING_ON_DEMAND) {
							// load on demand
							loadGroupTexts(macroGroupId);
							// If loadTexts failed, texts[group] is still null and "" is
							// returned without another attempt.
							returnValue = texts[macroGroupId] == null ? "" : Language.get(textid);
						} else {
							// group not loaded
							returnValue = "";
						}
					} else {
						if (stringId < 0 || stringId >= texts[macroGroupId].length) {
							returnValue = "";
						} else {
							// return text
							returnValue = texts[macroGroupId][stringId];
							
							if (returnValue == null) {
								returnValue = ERROR_NULL;
							}
						}
					}
				}
			}
		}

		return returnValue;
	}
	
	/**
	 * Removes break hint characters from a text. An escaped break hint is kept and only its escape character is removed.
	 */
	public static String removeSpecialChars(String text) {
		// only process string if there is at least one break hint
		if (text != null && text.indexOf(BREAK_HINT) != -1) {
			StringBuffer buf = new StringBuffer(text);
			
			// The scan runs from the end so that deletions never shift characters that have not
			// been visited yet.
			for (int i = buf.length(); --i >= 0;) {
				switch(buf.charAt(i)) {
					case BREAK_HINT:
						// An escaped hint keeps the '|' and drops the backslash. The index is
						// stepped back past the backslash so it is not processed again.
						if (i>0 && buf.charAt(i-1) == ESCAPE_CHAR) {
							buf = buf.deleteCharAt(--i);
						} else {
							buf = buf.deleteCharAt(i);
						}
						break;
				}
			}
			
			text = buf.toString();
		}
		return text;
	}
	
	/** Loads the language description file. */
	private static void loadConfig() {
		DataInputStream is = null;
		try {
			is = new DataInputStream(Util.getResourceAsStream("/" + CONFIG_FILE_NAME));
			// The header holds a version byte, then a type byte. If the file is missing or short,
			// both stay 0, so type is NONE and init loads no texts.
			version = is.readByte();
			type = is.readByte();
		} catch (Exception ex) {
		} finally {
			try {
				is.close();
			} catch (Exception ex) {
				HG.handleError(ex, "Language.loadConfig()");
			}
		}
		
		// check language
		language = Locale.getDefault().getLanguage().toUpperCase();
		InputStream languageStream = null;
		try {
			languageStream = Util.getResourceAsStream("/" + language + "." + Config.MACROGROUP_NAMES[Config.MGROUP_MAIN] + ".lng");
			if (languageStream == null) {
				language = DEFAULT_LANGUAGE;
			}
		} catch (Exception e) {
			language = DEFAULT_LANGUAGE;
		} finally {
			try {
				languageStream.close();
			} catch (Exception e) {
			}
		}
	}
	
	/** Loads the language configuration and the requested text groups. */
	public static void init() {
		loadConfig();
		// MENU_OPTIONS_DPAD, an additional string (group 2) in the options menu, is the Android
		// string of that name.
		additionalStrings.setSize(Texts.MENU_OPTIONS_DPAD & TEXTID_STRING_MASK);
		additionalStrings.addElement(J2MEActivity.getInstance().getString(R.string.T_MENU_OPTIONS_DPAD));
		
		if (type != LANGUAGE_TYPE_NONE) {
			// There are exactly two loadable macrogroups. The loops and the range checks in get()
			// rely on this size.
			texts = new String[Config.MACROGROUP_NUM][];

			updateGroups();
		}
	}
	
	/** Returns the supported languages if this is a multi-language game. */
	public static Vector getSupportedLanguages() {
		return languages;
	}
	
	/** Returns the captions of the supported languages if this game supports multiple languages. */
	public static Vector getSupportedLanguageCaptions() {
		return languageCaptions;
	}
	
	/** Language switching is not supported; this does nothing. */
	public static void setLanguage(int language, boolean saveAndRedrawGUI) {
	}
	
	/** Defines a group that is needed by the program.
	 * @param group the macrogroup id of the required group.
	 * @param request true, if the group is requested, else false. */
	public static final void requestGroup(int group, boolean request) {
		if (request) {
			// group must be 0 to 31 to fit the int bitfield. Only bits 0 and 1 are read by
			// updateGroups.
			requestedGroups |= 1<<group;
		} else {
			requestedGroups &= ~(1<<group);
		}
	}
	
	/** Checks whether the specified group is available (loaded) or not. */
	public static boolean isGroupAvailable(int group) {
		// This throws if called before init() created the texts array.
		return (texts[group] != null);
	}
	
	/** Loads/unloads text groups as requested. */
	public static void updateGroups() {
		for (int i = 0; i<Config.MACROGROUP_NUM; i++) {
			// requestGroup only sets bits. Nothing is loaded or freed until this method runs.
			boolean request = ((requestedGroups & (1<<i)) != 0);
			
			if (texts[i] == null) {
				// A STATIC group is loaded even when not requested. A DISABLED group is never
				// loaded, even when requested.
				if ((request && Config.MACROGROUP_LOADING[i] != GROUP_LOADING_DISABLED)
						|| (Config.MACROGROUP_LOADING[i] == GROUP_LOADING_STATIC)) {
					loadGroupTexts(i);
				}
			} else if (!request && Config.MACROGROUP_LOADING[i] != GROUP_LOADING_STATIC) {
				// unload if it has not been requested and has not marked as static
				texts[i] = null;
			}
		}
	}
	
	/** Loads the texts of the specified group.
	 * @param group the macrogroup id to be loaded. */
	private static final void loadGroupTexts(int group) {
		texts[group] = loadTexts("/" + language + "." + Config.MACROGROUP_NAMES[group] + ".lng");
	}
	
	/** Loads the texts of a language file.
	 * @param filename the file containing the texts.
	 * @return the loaded strings, or <code>null</code> if the file could not be opened.
	 */
	private static String[] loadTexts(String filename) {
		String[] langs = null;
		DataInputStream is = null;
		
		HG.logMessage("Language.loadTexts(" + filename + ")");
		
		// load input stream from resources								
		try {
			is = new DataInputStream(Util.getResourceAsStream(filename));
			
			int numTexts;
			
			// discard filesize
			is.readShort();
			
			// discard encoding
			is.readByte();
			// The header is a 2-byte file size, a 1-byte encoding and a 2-byte count. All are
			// big-endian because DataInputStream is used.
			numTexts = is.readShort();
			// discard total size
			is.readInt();

			langs = new String[numTexts];
			
			for(int i = 0; i < numTexts; i ++) {// read each string
				// Each entry is in DataInputStream's modified UTF-8 with a 2-byte length prefix,
				// so a single string is limited to 65535 encoded bytes.
				String utf8 = is.readUTF();
				
				String utf8b = utf8.replace('\r', '\n');
				// The files spell these characters as the literal text "u2026" and "u00A0",
				// without a backslash. They are turned into the real characters here.
				String utf8c = utf8b.replace("u2026", "\u2026"); // ellipsis (...)
				langs[i] = utf8c.replace("u00A0", "\u00A0"); // non-breaking space
			}
		} catch (Exception ex) {
			// On a read error, langs keeps any strings already read, and the rest stay null. get()
			// then reports them as "null".
			HG.handleError(ex, "Language.loadTexts()");
		} finally {
			try {
				is.close();
			} catch (Exception ex2) {
				HG.handleError(ex2, null);
			}
		}

		return langs;
	}
	
	/** Loads the texts of a legacy language file (little-endian header followed by a table of string offsets).
	 * @param filename the file containing the texts.
	 * @return the loaded strings, or <code>null</code> if the file could not be opened.
	 */
	private static String[] loadLegacyTexts(String filename) {
		String[] array = null;
		DataInputStream is = null;
		
		try {
			is = new DataInputStream(Util.getResourceAsStream(filename));
			
			int encoding;
			int items;
			int i;
			
			// read data from the LDF format
			Util.makeLittleEndianShort(is.read(), is.read()); // discard filesize
			
			encoding = is.read();
			items = Util.makeLittleEndianShort(is.read(), is.read());
			
			// There is one more offset than strings. String i spans from offset i to offset i+1.
			// For example, offsets 0,5,9 give lengths 5 and 4.
			int[] addresses = new int[items+1];
			array = new String[items];
			int length;
			
			for(i = 0; i < items + 1; i ++) {
				addresses[i] = Util.makeLittleEndianShort(is.read(), is.read());
			}
			
			for(i = 0; i < items; i ++) { // read each string
				length = addresses[i + 1] - addresses[i];
				byte[] data = new byte[length];
				is.readFully(data, 0, length);
				
				array[i] = decodeString(data, length, encoding);
			}
		} catch (Exception ex) {
			HG.handleError(ex, "Language.loadTexts()");
		} finally {
			try {
				is.close();
			} catch (Exception ex2) {
				HG.handleError(ex2, null);
			}
		}

		return array;
	}
	
	/** Splits a text into plain text parts and <code>{placeholder}</code> parts. */
	public static String[] cutString(String input) {
		Vector substrings = new Vector();
		int startPos = 0;
		// Plain parts may be empty. For example, "{a}b" gives "", "{a}", "b".
		int end = input.indexOf('}', startPos);
		if (end != -1) {
			int start;
			
			do {
				// Each '}' is paired with the next '{' at or after startPos. A '}' without a
				// matching '{' makes start -1 and substring throws.
				start = input.indexOf('{', startPos);
				substrings.addElement(input.substring(startPos, start)); // text outside placeholder
				substrings.addElement(input.substring(start, end + 1)); // placeholder itself
				
				startPos = end + 1;
				end = input.indexOf('}', startPos);
			} while (end != -1);
			
			substrings.addElement(input.substring(startPos, input.length())); // remaining text
			
			String[] array = new String[substrings.size()];
			int i = 0;
			while (true) {
				array[i++] = (String)substrings.firstElement();
				substrings.removeElementAt(0);
				if (substrings.isEmpty()) {
					break;
				}
			}
			return array;
		} else {
			return new String[] { input };
		}
	}
	
	/** Decodes a string (originally byte-encoded) using a specific character encoding.
	 * @param data the encoded string
	 * @param length length of the <code>data</code> data. May be smaller than <code>data.length</code>.
	 * @param encoding identifier for the used encoding (see <code>LANGUAGE_ENCODING_*</code> constants). */
	private static String decodeString(byte[] data, int length, int encoding) throws IOException {
		String text = null;
		
		switch(encoding) {
			case LANGUAGE_ENCODING_ASCII:
				text = new String(data);
				break;
			case LANGUAGE_ENCODING_UNICODE:
				// characters are stored low byte first
				StringBuffer unicode = new StringBuffer(length / 2);
				// Pairs of bytes are stored low byte first. With an odd length, the last byte is
				// ignored.
				for(int j = 0; j < length - 1; j += 2) {
					unicode = unicode.append((char)Util.makeShort(data[j + 1], data[j]));
				}
				text = unicode.toString();
				break;
			case LANGUAGE_ENCODING_UTF8:
				// readUTF() expects the string length (short) in front of the data
				byte[] dataWithLength = new byte[data.length + 2];
				dataWithLength[0] = (byte)(length >>> 8);
				dataWithLength[1] = (byte)(length);
				System.arraycopy(data, 0, dataWithLength, 2, length);
				try {
					text = new DataInputStream(new ByteArrayInputStream(dataWithLength)).readUTF();
				} catch (Exception e) {
					HG.handleError(e, "Language.decodeString()#LANGUAGE_ENCODING_UTF8");
				}
				break;
		}

		return text.replace('\r', '\n');
	}
	
	public static String[] breakLines(String text, Font font, int maxLineWidth) {
		return breakLines(text, font, maxLineWidth, 0, 0);
	}
	
	/**
	 * Wraps text to the given width using the font's character widths. The first indentedLines
	 * output lines are narrower by indentation pixels; later lines get the full maxLineWidth.
	 * Break markers are consumed and never appear in the output.
	 */
	public static String[] breakLines(String text, Font font, int maxLineWidth, int indentedLines, int indentation) {
		// break down text into a vector of strings with fixed maximum line length		
		char[] chars = text.toCharArray();
		int i = 0;
		
		int wordWidth = 0, lineWidth = 0;
		
		// escape character
		boolean escaped = false;
		// break point before current char
		boolean breakBefore = false;
		// break point after current char
		boolean breakAfter = false;
		// append hyphen on next break point
		boolean appendHyphen = false;
		
		Vector substrings = new Vector();
		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();
		
		// iterate through the string char-by-char
		while (i < chars.length) {
			// The character after an escape is taken literally. It skips the break tests, so an
			// escaped '|' or '\n' becomes ordinary text.
			if (escaped) {
				// a character is 'escaped' if it is preceded by the defined escape character
				escaped = false;
			} else {
				switch(chars[i]) {
					// break forced
					case BREAK_FORCE:
						// append word to line, if it fits
						line = line.append(word);
						// store current line in list
						substrings.addElement(line.toString());
						// reset word and line buffer, restore hyphen attachment flag
						line = line.delete(0, line.length());
						word = word.delete(0, word.length());
						
						lineWidth = 0;
						wordWidth = 0;
						
						breakBefore = false;
						breakAfter = false;
						appendHyphen = false;
						
						i++;
						continue;
					// escape character
					case ESCAPE_CHAR:
						escaped = true;
						i++;
						continue;
					// hyphen hint
					case BREAK_HINT:
						// only process if there is currently more than one char in the current word
						int charWidth = font.charWidth(SYLLABLE_CHAR);
						
						if (word.length() > 0) {
							// append a hyphen marker which may be included in the current line (only applies to BRK_HINT)
							// determine if the hyphenated word fits in a single line
							int maxWidth = substrings.size() >= indentedLines ? maxLineWidth : maxLineWidth - indentation;
							// The syllable so far, plus a trailing hyphen, fits on the current
							// line. It is moved into the line so that a later overflow can break
							// here with a hyphen.
							if (lineWidth + wordWidth + charWidth <= maxWidth) {
								// append hyphenated word to line
								line = line.append(word);
								lineWidth += wordWidth;
								// discard word buffer
								word = word.delete(0, word.length());
								wordWidth = 0;
								
								// attach a hyphen when breaking the line
								appendHyphen = true;
							} else if (appendHyphen) {
								// append right away because the word doesn't fit
								line.append(SYLLABLE_CHAR);
								
								substrings.addElement(line.toString());
								// reset buffers and flags
								line.delete(0, line.length());
								lineWidth = 0;
								appendHyphen = false;
								
								// i is not advanced here, so the hint is handled again with an
								// empty line and the syllable is tested once more.
								continue;
							}
						}
						i++;
						continue;
					default:
						// check for potential line break
						for(int j = 0; j < BREAK_BEFORE.length; j++) {
							if (chars[i] == BREAK_BEFORE[j]) {
								breakBefore = true;
								break;
							}
						}
						
						for(int j = 0; j < BREAK_AFTER.length; j++) {
							if (chars[i] == BREAK_AFTER[j]) {
								breakAfter = true;
								break;
							}
						}
						break;
				}
			}
			
			// handle current character: determine width
			int charWidth = font.charWidth(chars[i]);
			// The limit depends on how many lines are already stored. With indentedLines 2 and
			// indentation 10, lines 0 and 1 get maxLineWidth - 10 and line 2 onward gets
			// maxLineWidth.
			int lineMaxWidth = substrings.size() >= indentedLines ? maxLineWidth : maxLineWidth - indentation;
			// break the line, if necessary
			if (lineWidth + wordWidth + charWidth > lineMaxWidth) {
				// The pending character is a 'before' break point, such as a space. The line ends
				// here and the character is dropped by i++, so a space that causes a wrap never
				// starts the next line.
				if (breakBefore) {
					// append word to line, if it fits
					line = line.append(word);
					// store current line in vector
					substrings.addElement(line.toString());
					// discard line buffer and word buffer
					line.delete(0, line.length());
					word.delete(0, word.length());
					
					wordWidth = 0;
					lineWidth = 0;
					breakBefore = false;
					
					// reset flags
					breakAfter = false;
					appendHyphen = false;
					
					i++;
					continue;
				// can a hyphen be attached to the previous word? 
				// (if that word ends on an 'after' break point, there is no need for a hyphen because of that break point)
				} else if (appendHyphen && (!breakAfter || word.length() > 0)) {
					// append hyphen. Don't append hyphen if this line break follows a break point.
					line.append(SYLLABLE_CHAR);
					
					substrings.addElement(line.toString());
					// reset buffers and flags
					line.delete(0, line.length());
					lineWidth = 0;
					appendHyphen = false;
					
					continue;
				} else {
					// Check if the current string is short enough to fit on a single line.
					if (charWidth + wordWidth <= lineMaxWidth) {
						// store current line in listed
						substrings.addElement(line.toString());
						// and reset line
						line.delete(0, line.length());
						lineWidth = 0;
					} else {
						// append the current line to the list of String objects, if it has any content
						if (line.length() > 0) {
							substrings.addElement(line.toString());
							line.delete(0, line.length());
							lineWidth = 0;
						}
						if (word.length() > 0) {
							// word can't be broken!
							line = line.append(word);
							
							substrings.addElement(line.toString());
							line.delete(0, line.length());
							word.delete(0, word.length());
							
							lineWidth = 0;
							wordWidth = 0;
						}
					}
				}
			}
			
			// add current character
			word = word.append(chars[i]);
			wordWidth += (font.charWidth(chars[i]));
			
			// flush word on every break point
			if (breakAfter || breakBefore) {
				// append word to line, if it fits
				line = line.append(word);
				// end word here (only include it in a new line if it really won't fit)
				lineWidth += wordWidth;
				word.delete(0, word.length());
				wordWidth = 0;
				
				breakBefore = false;
				breakAfter = false;
				appendHyphen = false;
			}
			
			i++;
		}
		
		// append final parts
		if (line.length() + word.length() > 0) {
			line = line.append(word);
			substrings.addElement(line.toString());
		}
		
		// convert to an array, trimming each line
		String[] array = new String[substrings.size()];
		for(i = 0; i < array.length; ++i) {
			String buf = (String)substrings.elementAt(i);
			if (buf != null) {
				array[i] = buf.trim();
			}
		}
		
		return array;
	}
	
	
	public static String replacePlaceholders(String text, Hashtable variable) {
		// only process string if there is at least one reference to parse
		if (text.indexOf('{') != -1) {
			StringBuffer buf = new StringBuffer(text);
			int len, end;
			String key;
			boolean modified = false;
			// The scan runs from the end so that substitution never shifts the positions of
			// earlier '{'. The key is read from the unmodified text, which keeps earlier indices
			// valid for as long as only later parts have changed.
			for (int i = buf.length(); --i >= 0;) {
				if (buf.charAt(i) == '{') {
					len = buf.length();
					end = i;
					while (end < len) {
						if (buf.charAt(end) == '}') {
							// The key is cut from the original text, not from buf. This holds
							// because every replacement so far lies at or after i.
							key = text.substring(i+1, end);
							
							key = (String)variable.get(key);
							// Unknown keys are left in place, braces and all.
							if (key != null) {
								buf = buf.delete(i, end + 1);
								buf = buf.insert(i, key);
								modified = true;
							}
							break;
						}
						
						end++;
					}
				}
			}
			
			if (modified) {
				text = buf.toString();
			}
		}
		
		return text;
	}
	
	/** Adds a volatile string to the <code>additionalStrings</code> vector. Returns a parameter that
	 * can be passed to <code>get()</code> to fetch the added string. This parameter must be used ONLY ONCE
	 * because the string will be removed on the first call to <code>Language.get()</code>. */
	public static int addVolatileString(String text) {
		return addString(text, true);
	}
	
	/** Adds a string to the <code>additionalStrings</code> vector. Returns a parameter that
	 * can be passed to <code>get()</code> to fetch the added string. */
	public static int addString(String text, boolean volatileString) {
		// Result layout: bit 23 is the volatile flag, bits 16 to 22 hold group 2, and bits 0 to 15
		// hold the slot index. For example, a volatile string in slot 3 gives 0x820003.
		int returnValue = 0;
		
		if (volatileString) {
			returnValue |= TEXTID_VOLATILE_FLAG;
		}
		
		// search for vacant elements using linear search
		boolean added = false;
		int len = additionalStrings.size();
		for(int i = 0; i < len; ++i) {
			// Slots cleared by removeString are reused first, which keeps the vector from growing
			// without limit.
			if (additionalStrings.elementAt(i) == null) {
				additionalStrings.setElementAt(text, i);
				returnValue |= i;
				added = true;
				break;
			}
		}
		// if vector is full, simply add it
		if (!added) {
			additionalStrings.addElement(text);
			returnValue |= len;
		}
		
		returnValue |= MGROUP_ADDITIONAL << 16;
		
		return returnValue;
	}
	
	/** Removes a string from the <code>additionalStrings</code> vector. */
	public static void removeString(int textid) {
		final int stringId = textid & TEXTID_STRING_MASK;
		final int macroGroupId = (textid & TEXTID_MGROUP_MASK) >> 16;

		// Ids of other groups, or ids out of range, are ignored. The slot is set to null rather
		// than removed, so the indices of other strings stay valid.
		if (macroGroupId == MGROUP_ADDITIONAL && stringId >= 0 && stringId < additionalStrings.size()) {
			additionalStrings.setElementAt(null, stringId);
		}
	}
}
