package com.hg.aporkalypse.util;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.game.ScriptHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class ScriptEngine {

	// constants for script states, see {@code execute()}
	public static final int SCRIPT_STATE_RUNNING 	= 1;
	public static final int SCRIPT_STATE_YIELD 		= 2;
	public static final int SCRIPT_STATE_SUSPEND 	= 3;
	public static final int SCRIPT_STATE_FINISHED 	= 4;
	public static final int SCRIPT_STATE_DEBUG		= 5;
	
	// constants for script comparison operators, see {@code compareStackValues()}
	public static final int IS_EQUAL 			= 1;
	public static final int IS_NOT_EQUAL 		= 2;
	public static final int IS_LESSER 			= 3;
	public static final int IS_LESSER_OR_EQUAL 	= 4;
	public static final int IS_GREATER 			= 5;
	public static final int IS_GREATER_OR_EQUAL = 6;
	public static final int IS_BIT_SET			= 7;
	
	// constants for script math operators, see {@code performStackOperation()}
	public static final int OP_ADD				= 1;
	public static final int OP_SUB				= 2;
	public static final int OP_MULT				= 3;
	public static final int OP_DIV				= 4;
	public static final int OP_MOD				= 5;
	public static final int OP_RND_N			= 6;
	public static final int OP_RND_AB			= 7;
	
	
	// size of the script stack for each script
	private static final int RT_STACK_SIZE = 8;
	
	// offsets for fields in runtime array
	private static final int RT_SCRIPT_ID 			= 0;
	private static final int RT_SCRIPT_OFFSET 		= 1;
	private static final int RT_CURRENT_COMMAND 	= 2;
	private static final int RT_COMMAND_PARAM_1 	= 3;
	private static final int RT_COMMAND_PARAM_2 	= 4;
	private static final int RT_COMMAND_PARAM_3 	= 5;
	private static final int RT_COMMAND_PARAM_4 	= 6;
	private static final int RT_STACK_POINTER 		= 7;
	private static final int RT_STACK 				= 8;
	private static final int RT_LENGTH 				= RT_STACK+RT_STACK_SIZE;
	
	
	// byte arrays with all current scripts (that means that all scripts must be loaded at once)
	private static byte[][] scripts = null;
	
	// vector with runtime integer arrays (to handle concurrent scripts)
	private static Vector runtimes = null;
	
	// Hashtable that returns the script context for the specified runtime (through a reference of the runtime integer array)
	private static Hashtable scriptContexts = null;
	
	// integer array with all global script variables
	// (one "variable" is split into 32 "flags")
	private static int[] globals = null;
	
	// runtime and script parts of the currently executed script
	private static int[] currentRuntime;
	private static int currentScriptId = -1;
	private static byte[] currentScript;
	private static int currentScriptOffset;
	private static int currentCommandOffset;
	private static int currentStackPointer;
	private static int currentCommand;
	private static int currentCommandParam1;
	private static int currentCommandParam2;
	private static int currentCommandParam3;
	private static int currentCommandParam4;
	private static Object currentScriptContext; // null after setRuntime(); restored lazily from the "scriptContexts" Hashtable in {@code getCurrentContext()}
	
	// script debugging constants and variables
	private static final int DBG_STATE_DISABLED = 0;
	private static final int DBG_STATE_WAITING = 1;
	private static final int DBG_STATE_CONTINUE = 2;
	private static boolean scriptDebuggerEnabled = false;
	private static int scriptDebuggerState = DBG_STATE_DISABLED;

	public static final void readScripts(DataInputStream dis) throws IOException {
		
		// read the script count
		int scriptCount = dis.readShort();
		HG.logMessage("scripts: " + scriptCount);
		
		// initialize the script arrays
		scripts = new byte[scriptCount][];
		
		// read all scripts (first the length to generate a byte array of the correct size, then the actual script bytes)
		int currentScriptSize;
		for (int i = 0; i < scriptCount; ++i) {
			currentScriptSize = dis.readShort();
			scripts[i] = new byte[currentScriptSize];
			// readFully() keeps reading until the whole script has arrived.
			dis.readFully(scripts[i], 0, currentScriptSize);
		}
	}
	
	public static void clearScripts() {
		scripts = null;
	}

	public static void setScriptDebuggerEnabled(boolean enabled) {
		// debugging is disabled in this build
	}

	public static byte getByte(){
		return currentScript[ currentScriptOffset++ ];
	}
	
	public static int getUByte(){
		return ( (currentScript[ currentScriptOffset++ ]) & 0xFF );
	}
	
	public static short getShort(){
		// The cast sign-extends; for example bytes 0xFF 0xFE read as 65534 unsigned and -2 here.
		return (short) (  getUShort() );
	}
	
	public static int getUShort(){
		return ( ( ( (currentScript[ currentScriptOffset++ ]) & 0xFF) << 8 ) |
				 ( ( (currentScript[ currentScriptOffset++ ]) & 0xFF) << 0 ) );
	}
	
	public static int getJack(){
		
		int currentJack = ( ( ( (currentScript[ currentScriptOffset++ ]) & 0xFF) << 16 ) |
				( ( (currentScript[ currentScriptOffset++ ]) & 0xFF) << 8  ) |
				( ( (currentScript[ currentScriptOffset++ ]) & 0xFF) << 0  ) );
		
		// 0x00FFFFFF marks an empty value
		if (currentJack == 0x00FFFFFF) {
			currentJack = -1;
		}
		
		return currentJack;
	}
	
	public static int getInt(){
		
		return ( ( ( (currentScript[ currentScriptOffset++ ]) & 0xFF) << 24) | 
				 ( ( (currentScript[ currentScriptOffset++ ]) & 0xFF) << 16) | 
				 ( ( (currentScript[ currentScriptOffset++ ]) & 0xFF) << 8 ) | 
				 ( ( (currentScript[ currentScriptOffset++ ]) & 0xFF) << 0 ) );
	}
	
	public static Object getCurrentContext() {
		if (currentScriptContext == null) {
			currentScriptContext = scriptContexts.get(currentRuntime);
		}
		
		return currentScriptContext;
	}
	
	public static void jump(int newIndex) {
		currentScriptOffset = newIndex;
	}
	
	public static void setParameters(int param1, int param2, int param3, int param4) {
		currentCommandParam1 = param1;
		currentCommandParam2 = param2;
		currentCommandParam3 = param3;
		currentCommandParam4 = param4;
	}
	
	public static void pushStack(int value) {
		// Pre-increment: the pointer always addresses the top value. There is no bounds check, so
		// more than RT_STACK_SIZE (8) pushes run past the runtime array's length of 16.
		currentRuntime[++currentStackPointer] = value;
	}
	
	public static int popStack() {
		return currentRuntime[currentStackPointer--];
	}
	
	public static int getStackValue() {
		return currentRuntime[currentStackPointer];
	}
	
	public static void performStackOperation(int operator) {
		int op1, op2, result = 0;
		
		// OP_RND_N takes a single operand, so only one value is popped; every other operator pops
		// two, the second operand first.
		if (operator == OP_RND_N) {
			op2 = 0;
		} else {
			op2 = popStack();
		}
		op1 = popStack();
		
		switch(operator) {
		case OP_ADD:
			result = op1 + op2;
			break;
		case OP_SUB:
			result = op1 - op2;
			break;
		case OP_MULT:
			result = op1 * op2;
			break;
		case OP_DIV:
			result = op1 / op2;
			break;
		case OP_MOD:
			result = op1 % op2;
			break;
		case OP_RND_N:
			result = Util.random(op1);
			break;
		case OP_RND_AB:
			result = Util.random(op1, op2);
			break;
		}
		
		pushStack(result);
	}
	
	public static void compareStackValues(int operator) {
		int op1, op2;
		boolean result = false;
		
		op2 = popStack();
		op1 = popStack();
		
		switch(operator) {
		case IS_EQUAL:
			result = (op1 == op2);
			break;
		case IS_NOT_EQUAL:
			result = (op1 != op2);
			break;
		case IS_LESSER:
			result = (op1 < op2);
			break;
		case IS_LESSER_OR_EQUAL:
			result = (op1 <= op2);
			break;
		case IS_GREATER:
			result = (op1 > op2);
			break;
		case IS_GREATER_OR_EQUAL:
			result = (op1 >= op2);
			break;
		case IS_BIT_SET:
			// Tests bit op2 of op1; for example op1 = 5 and op2 = 2 gives 5 & 4 = 4, which pushes
			// 1.
			result = ( (op1 & (1 << op2)) != 0 );
			break;
		}
		
		pushStack( (result ? 1 : 0) );
	}
	
	public static void clearGlobals() {
		globals = null;
	}
	
	public static int getVariable(int idx) {
		// Indexes beyond the allocated array read as 0, so unset flags and variables are false and
		// zero without any allocation.
		return (globals != null && globals.length > idx ? globals[idx] : 0);
	}
	
	public static void setVariable(int idx, int value) {
		if (globals == null) {
			// The array grows only as far as the highest index written, one element at a time if
			// needed.
			globals = new int[idx + 1];
		} else if (globals.length <= idx) {
			int[] newGlobals = new int[idx + 1];
			System.arraycopy(globals, 0, newGlobals, 0, globals.length);
			globals = newGlobals;
		}
		globals[idx] = value;
	}
	
	public static boolean getFlag(int flag) {
		// Flags pack 32 to a global variable; for example flag 70 is bit 6 of variable 2.
		int idx = flag / 32;
		int bit = flag % 32;
		
		return ( (getVariable(idx) & (1 << bit)) != 0 );
	}
	
	public static void setFlag(int flag, boolean enabled) {
		int idx = flag / 32;
		int valueToSet = (1 << (flag % 32));
		int storedValue = getVariable(idx);
		
		if (enabled) {
			storedValue |= valueToSet;
		} else {
			storedValue &= ~valueToSet;
		}
		
		setVariable(idx, storedValue);
	}
	
	public static void writeGlobals(DataOutputStream dos) throws IOException {
		
		// write the globals count
		dos.writeByte(globals.length);
		for (int i = 0; i < globals.length; ++i) {
			dos.writeInt(globals[i]);
		}
	}
	
	public static void readGlobals(DataInputStream dis) throws IOException {
		
		// read the global data
		globals = new int[dis.readByte()];
		for (int i = 0; i < globals.length; ++i) {
			globals[i] = dis.readInt();
		}
	}
	
	public static int run(int scriptId, Object scriptContext) {		
		return run(scriptId, scriptContext, false);
	}
	
	/**
	 * Only the first unqueued call while no script is executing runs immediately on the shared
	 * current registers; a queued call, or one made while currentScriptId is not -1 (a script
	 * started from inside another script's command), gets its own fresh runtime and first executes
	 * on the next runAll().
	 */
	public static int run(int scriptId, Object scriptContext, boolean queued) {
		boolean alone = (queued || currentScriptId != -1);
		int[] rt;
		
		if (!alone) {
			currentScriptId = scriptId;
			currentScript = scripts[scriptId];
			currentScriptOffset = 0;
			currentCommand = 0;
			// The stack pointer starts one below RT_STACK, so the first push writes RT_STACK (8)
			// and an empty stack satisfies currentStackPointer - RT_STACK == -1.
			currentStackPointer = RT_STACK - 1;
			currentScriptContext = scriptContext;
			
			// if no currentRuntime array is present, create a new one and attach it to the currently executed script
			if (currentRuntime == null) {
				currentRuntime = new int[RT_LENGTH];
			}
			
			// execute and add to executed scripts, if it has not finished
			if (execute() != SCRIPT_STATE_FINISHED) {
				if (runtimes == null) {
					runtimes = new Vector();
					scriptContexts = new Hashtable();
				}
				runtimes.addElement(currentRuntime);
				scriptContexts.put(currentRuntime, currentScriptContext);
				// The runtime now belongs to the runtimes Vector, so the next immediate run must
				// allocate a new array instead of overwriting this one.
				currentRuntime = null;
			} else if (currentStackPointer - RT_STACK > -1) {
					return popStack();
			}
			
		} else {
			// the script is added to the standby queue
			rt = new int[RT_LENGTH];
			
			rt[RT_SCRIPT_ID] = scriptId;
			rt[RT_SCRIPT_OFFSET] = 0;
			rt[RT_CURRENT_COMMAND] = 0;
			rt[RT_STACK_POINTER] = RT_STACK - 1;
			
			if (runtimes == null) {
				runtimes = new Vector();
				scriptContexts = new Hashtable();
			}
			runtimes.addElement(rt);
			scriptContexts.put(rt, scriptContext);
		}
		
		return 0;
	}
	
	public static void runAll() {
		switch (scriptDebuggerState) {
			
		case DBG_STATE_WAITING:
			return;
		
		case DBG_STATE_CONTINUE:
			// execute only the current script, which led to the debugger break
			execute();
			break;
		
		default:
			// execute all scripts normally
			
			if (runtimes != null) {
				int i = runtimes.size();
				
				// Iterates backwards so removeElementAt(i) does not shift the entries still to be
				// visited. Scripts queued by run() during this loop are appended at the end and so
				// first execute on the next call.
				while (--i >= 0) {
					setRuntime((int[])runtimes.elementAt(i));
					if (execute() != SCRIPT_STATE_FINISHED) {
						// An unfinished runtime stays in the Vector; clearing currentRuntime makes
						// a later immediate run() allocate its own array.
						currentRuntime = null;
					} else {
						runtimes.removeElementAt(i);
						scriptContexts.remove(currentRuntime);
					}
				}
			}
			
			break;
		}
	}
	
	public static void setRuntime(int[] rt) {
		currentRuntime = rt;
		currentCommand = currentRuntime[RT_CURRENT_COMMAND];
		currentCommandParam1 = currentRuntime[RT_COMMAND_PARAM_1];
		currentCommandParam2 = currentRuntime[RT_COMMAND_PARAM_2];
		currentCommandParam3 = currentRuntime[RT_COMMAND_PARAM_3];
		currentCommandParam4 = currentRuntime[RT_COMMAND_PARAM_4];
		currentStackPointer = currentRuntime[RT_STACK_POINTER];
		currentScriptOffset = currentRuntime[RT_SCRIPT_OFFSET];
		currentScriptId = currentRuntime[RT_SCRIPT_ID];
		currentScript = scripts[currentScriptId];
		// The context is looked up lazily in getCurrentContext(), so commands that never need it
		// skip the Hashtable lookup.
		currentScriptContext = null;
	}
	
	public static int[] getCurrentRuntime() {
		currentRuntime[RT_SCRIPT_ID] = currentScriptId;
		currentRuntime[RT_SCRIPT_OFFSET] = currentScriptOffset;
		currentRuntime[RT_CURRENT_COMMAND] = currentCommand;
		currentRuntime[RT_COMMAND_PARAM_1] = currentCommandParam1;
		currentRuntime[RT_COMMAND_PARAM_2] = currentCommandParam2;
		currentRuntime[RT_COMMAND_PARAM_3] = currentCommandParam3;
		currentRuntime[RT_COMMAND_PARAM_4] = currentCommandParam4;
		currentRuntime[RT_STACK_POINTER] = currentStackPointer;
		
		return currentRuntime;
	}
	
	public static void clearAllRuntimes() {
		if (runtimes != null) {
			runtimes.removeAllElements();
		}
	}
	
	public static void debugScriptAck(boolean resume){
		// debugger is disabled in this build
	}
	
	private static int execute() {
		int state;
		
		do {
			//check if we've ended by reaching the bottom of our code.(if the code didn't
			// explicitly finish...then we finish.
			if (currentCommand == 0){
					
				if (currentScriptOffset >= currentScript.length) {
					// the script has finished
					state = SCRIPT_STATE_FINISHED;
					break;
				}
				
				currentCommandOffset = currentScriptOffset;
				currentCommand = getUByte();
				
				// notify the handler about the fetched command
				ScriptHandler.fetchCommand(currentCommand);
			}
			
			state = ScriptHandler.execCommand(currentCommand, currentCommandParam1, currentCommandParam2, currentCommandParam3, currentCommandParam4);
			// A command that returns RUNNING completed, so the next loop fetches a new opcode.
			// SUSPEND keeps currentCommand, which re-executes the same command with its saved
			// parameters when the script resumes.
			if (state == SCRIPT_STATE_RUNNING) {
				currentCommand = 0;
			}
		} while (state == SCRIPT_STATE_RUNNING);
		
		// A yielded command counts as completed, but control returns to the caller until the next
		// runAll().
		if (state == SCRIPT_STATE_YIELD){
			currentCommand = 0;
		}
		
		// update volatile runtime state
		// this will not be done for a script that finished, since the runtime is discarded anyways
		if (state != SCRIPT_STATE_FINISHED) {
			currentRuntime[RT_SCRIPT_ID] = currentScriptId;
			currentRuntime[RT_SCRIPT_OFFSET] = currentScriptOffset;
			currentRuntime[RT_CURRENT_COMMAND] = currentCommand;
			currentRuntime[RT_COMMAND_PARAM_1] = currentCommandParam1;
			currentRuntime[RT_COMMAND_PARAM_2] = currentCommandParam2;
			currentRuntime[RT_COMMAND_PARAM_3] = currentCommandParam3;
			currentRuntime[RT_COMMAND_PARAM_4] = currentCommandParam4;
			currentRuntime[RT_STACK_POINTER] = currentStackPointer;
		}
		
		// Marks that no script is executing, which lets the next unqueued run() execute
		// immediately instead of queueing.
		currentScriptId = -1;
		
		return state;
	}
	
	/** Debug description of the current script state; always null, since the debugger is disabled in this build.
	 */
	private static String debugScriptStateDescription(){

		return null;
	}
	
	private static void debugScriptBreakpoint(){
		// debugger is disabled in this build
	}
	
 }
