/*
 * Decodes and runs single commands of the game's script interpreter. fetchCommand reads the
 * operands that follow a command from ScriptEngine, choosing their width and signedness by
 * command, and passes them on with setParameters. execCommand receives four operands and acts on
 * the engine's value stack, its jump target or the message menu. It returns SCRIPT_STATE_SUSPEND
 * when the command must stay pending, and SCRIPT_STATE_RUNNING otherwise.
 */
package com.hg.aporkalypse.game;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Command;
import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.util.ScriptEngine;

public final class ScriptHandler {
	// --- CONSTANTS ---
	// push commands
	private static final int CMD_PUSH_BYTE = 4;
	private static final int CMD_PUSH_SHORT = 5;
	private static final int CMD_PUSH_JACK = 6;
	private static final int CMD_PUSH_INT = 7;

	// stack commands
	private static final int CMD_STACK_OPERATION = 17;
	private static final int CMD_STACK_COMPARE = 18;
	private static final int CMD_STACK_COMPARE_TO = 19;
	
	// jump commands
	private static final int CMD_JUMP = 26;
	private static final int CMD_JUMP_IF_TRUE = 27;
	private static final int CMD_JUMP_IF_FALSE = 28;
	
	// UI commands
	private static final int CMD_WAIT = 33;

	private static final int CMD_SHOW_MESSAGE = 81;
	
	// --- METHODS ---

	public static void fetchCommand(int command) {
		// retrieve command parameters, depending on command type
		int par1 = 0;
		int par2 = 0;
		int par3 = 0;
		int par4 = 0;

		// Commands without operands and unknown commands read nothing; an unknown command logs an
		// error, and four zeros are still stored for it.
		switch (command) {
		case CMD_PUSH_BYTE:
			par1 = ScriptEngine.getByte();
			break;
		case CMD_PUSH_SHORT:
			par1 = ScriptEngine.getShort();
			break;
		case CMD_PUSH_JACK:
		case CMD_SHOW_MESSAGE:
			par1 = ScriptEngine.getJack();
			break;
		case CMD_PUSH_INT:
			par1 = ScriptEngine.getInt();
			break;

		case CMD_STACK_OPERATION:
		case CMD_STACK_COMPARE:
		case CMD_WAIT:
			par1 = ScriptEngine.getUByte();
			break;

		// Reads the unsigned operand later passed to compareStackValues, then a signed byte
		// constant to compare against.
		case CMD_STACK_COMPARE_TO:
			par1 = ScriptEngine.getUByte();
			par2 = ScriptEngine.getByte();
			break;

		case CMD_JUMP:
		case CMD_JUMP_IF_TRUE:
		case CMD_JUMP_IF_FALSE:
			par1 = ScriptEngine.getUShort();
			break;

		default:
			HG.logError("fetchCommand: Unknown Script Command: #"
					+ Integer.toHexString(command));
		}

		ScriptEngine.setParameters(par1, par2, par3, par4);
	}

	public static String getCommandDescription(int command, int par1, int par2,
			int par3, int par4) {
		return null;
	}

	public static int execCommand(int command, int par1, int par2, int par3,
			int par4) {
		// execute command
		switch (command) {
		case CMD_PUSH_BYTE:
		case CMD_PUSH_SHORT:
		case CMD_PUSH_JACK:
		case CMD_PUSH_INT:
			ScriptEngine.pushStack(par1);
			break;
			
		case CMD_STACK_OPERATION:
			ScriptEngine.performStackOperation(par1);
			break;

		case CMD_STACK_COMPARE:
			ScriptEngine.compareStackValues(par1);
			break;

		// The inline constant is pushed first, so compareStackValues works on it and the value
		// already on the stack, as CMD_STACK_COMPARE does with two stacked values.
		case CMD_STACK_COMPARE_TO:
			ScriptEngine.pushStack(par2);
			ScriptEngine.compareStackValues(par1);
			break;
			
		case CMD_JUMP:
			ScriptEngine.jump(par1);
			break;

		// Both conditional jumps pop the condition whether or not the jump is taken, and any
		// non-zero value counts as true.
		case CMD_JUMP_IF_TRUE:
			if (ScriptEngine.popStack() != 0)
				ScriptEngine.jump(par1);
			break;
			
		case CMD_JUMP_IF_FALSE:
			if (ScriptEngine.popStack() == 0)
				ScriptEngine.jump(par1);
			break;
		
		case CMD_WAIT:
			// count down the remaining wait and keep this command pending
			par1--;
			// With par1 = 2, executions that receive the stored value see 1 and then 0 and
			// suspend, then see -1 and fall through to RUNNING, so a count of n suspends n times.
			if (par1 >= 0) {
				ScriptEngine.setParameters(par1, par2, par3, par4);
				return ScriptEngine.SCRIPT_STATE_SUSPEND;
			}
			break;
			
		case CMD_SHOW_MESSAGE:
			// While a menu is open the command suspends without showing anything, so the message
			// waits until the menu has closed.
			if(HG.isMenuActive()) {
				return ScriptEngine.SCRIPT_STATE_SUSPEND;
			}
			Menu.showMessageBox(par1, -1, Command.BACK, Command.BACK);
			break;

		default:
			HG.logError("execCommand: Unknown Script Command: #"
					+ Integer.toHexString(command));
		}

		return ScriptEngine.SCRIPT_STATE_RUNNING;
	}
}
