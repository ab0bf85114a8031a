/*
 * Keeps every constructed trigger in a static registry, which can be searched by name or position
 * and emptied by reset. Each trigger owns an ordered list of conditions, all of which must hold,
 * and an ordered list of effects that runs when they do. A one-shot trigger stays active once it
 * has fired, while a switch trigger also calls every effect's deactivate when its conditions stop
 * holding. An EffectDelay in the list pauses the run, and later check calls resume it after the
 * delay. store and read save the trigger's state, followed by each effect's own data.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Position;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A trigger that can check conditions and if all apply execute a list of effects.
 *
 */
public class Trigger {

	/**
	 * Each Trigger adds itself here in its constructor; get searches from the newest, so when
	 * names or positions repeat the last one created is returned.
	 */
	private static Vector list = new Vector(); 
	
	public static Trigger get(String name) {
		for(int i = list.size() -1; i >= 0; --i){
			if (((Trigger)list.elementAt(i)).name.equals(name)){
				return (Trigger)list.elementAt(i);
			}
		}
		return null;
	}

	public static Trigger get(Position pos) {
		for(int i = list.size() -1; i >= 0; --i){
			if (((Trigger)list.elementAt(i)).position.equals(pos)){
				return (Trigger)list.elementAt(i);
			}
		}
		return null;
	}

	public static void reset() {
		list.removeAllElements();
	}
	
	
	private boolean isSwitch = false;
	private boolean active = false;
	private final Vector conditions = new Vector();
	private final Vector effects = new Vector();
	public final String name;
	private final Position position;
	private boolean stillWaiting = false;
	private int effectWaitIndex = 0;
	private int effectWaitTime = 0;

	public Trigger(final String identifier, final Position position, final boolean isSwitch) {
		this.name = identifier;
		this.position = position;
		this.isSwitch = isSwitch;
		list.addElement(this);
	}
	
	public Trigger(final String identifier, final Position position) {
		this(identifier, position, false);
	}
	
	public Position getKey() {
		return position;
	}
	
	public void addCondition(Condition condition) {
		conditions.addElement(condition);
	}

	public void createCondition(int type, String parameter) {
		addCondition(ConditionFactory.create(type, parameter));
	}

	public void addEffect(Effect effect){
		effects.addElement(effect);
	}

	public void createEffect(int type, Position position, String parameter) {
		addEffect(EffectFactory.create(type, position, parameter));
	}
	
	/**
	 * Checks if all required conditions apply.
	 * 
	 * @return Returns true if the trigger was activated, false otherwise.
	 */
	public boolean check(){
		boolean cond;
		// A fired one-shot trigger stops checking its conditions; it only resumes effects paused
		// by a delay and keeps returning true.
		if (active && isSwitch == false){
			if (stillWaiting){
				executeEffects();
			}
			cond = active;
		} else {
			cond = checkCondition();
			// Effects run only on a change: activate when the result becomes true, and for a
			// switch, deactivate when it becomes false.
			if (cond != active){
				if (cond == true){
					activate();
				} else if (isSwitch){
					deactivate();
				} else {
					return cond;
				}
				active = cond;
			}
		}
		return cond;
	}
	
	private boolean checkCondition() {
		final int condSize = conditions.size();
		for (int i = 0; i < condSize; i++){
			Condition condition = (Condition)conditions.elementAt(i);
			if (condition.check(position) == false){
				return false;
			}
		}
		return true;
	}

	private void executeEffects() {
		// Time must be strictly past the wait. The index steps over the EffectDelay so activate
		// continues with the next effect: for A, a 50-unit delay, then B, fired at 100, B runs on
		// the first check after 150.
		if (GameData.TIME > effectWaitTime){
			effectWaitIndex++;
			stillWaiting = false;
			activate();
		}
	}

	private void activate() {
		SoundHandler.setCurrentTrigger(position);
		final int effSize = effects.size();
		// Starting at effectWaitIndex lets a resumed run skip finished effects; the loop stops at
		// the first EffectDelay and records where to resume.
		for (int i = effectWaitIndex; i < effSize; i++){
			Effect effect = (Effect)effects.elementAt(i);
			if (effect instanceof EffectDelay){
				stillWaiting  = true;
				effectWaitTime = GameData.TIME + ((EffectDelay)effect).getDelay();
				effectWaitIndex = i;
				break;
			} else {
				effect.activate();
			}
		}
	}

	private void deactivate() {
		SoundHandler.setCurrentTrigger(position);
		final int effSize = effects.size();
		for (int i = 0; i < effSize; i++){
			Effect effect = (Effect)effects.elementAt(i);
			effect.deactivate();
		}
	}

	public void store(DataOutputStream stream) throws IOException{
		stream.writeBoolean(active);
		stream.writeBoolean(stillWaiting);
		stream.writeInt(effectWaitIndex);
		stream.writeInt(effectWaitTime);
		// Effects are written last to first, and read walks them in the same order, so each effect
		// reads back its own data.
		for (int n = effects.size()-1; n >= 0; --n){
			final Effect eff = (Effect)effects.elementAt(n);
			eff.store(stream);
		}
	}
	
	public void read(DataInputStream stream) throws IOException{
		active = stream.readBoolean();
		stillWaiting = stream.readBoolean();
		effectWaitIndex = stream.readInt();
		effectWaitTime = stream.readInt();
		for (int n = effects.size()-1; n >= 0; --n){
			final Effect eff = (Effect)effects.elementAt(n);
			eff.restore(active, stream);
		}
	}

	public void clearBaseConditions() {
		// Pig-enter conditions are removed only when the trigger has at most one condition.
		if (conditions.size() <= 1) {
			for (int n = conditions.size()-1; n >= 0; --n){
				final Condition con = (Condition)conditions.elementAt(n);
				if (con instanceof ConditionPigEnter) {
					conditions.removeElementAt(n);
				}
			}
		}
	}
	
}
