/*
 * Makes a monster call attack() once, on its first act, then reports itself finished at once. The
 * attacker is the monster set explicitly, or else the actor the action is attached to.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class MonsterAttackAction extends Action {
	/**
	 * Guards against a second attack while the action is still ticking.
	 */
	private boolean attacked;
	private Monster monster = null;
	
  public static final MonsterAttackAction obtain() {
    return Actions.action(MonsterAttackAction.class);
  }
  
  public static final MonsterAttackAction obtain(Monster monster) {
    final MonsterAttackAction action = Actions.action(MonsterAttackAction.class);
    action.setMonster(monster);
    return action;
  }
  
  @Override
  public boolean act(float delta) {
    if(!attacked) {
      attacked = true;
      // Without an explicit monster, the owning actor must be a Monster or the cast fails.
      final Monster attacker = monster != null ? monster : (Monster) actor;
      attacker.attack();
    }
    return true;
  }
  
  @Override
	public void restart() {
    attacked = false; 
	}
  
  @Override
  public void reset() {
    super.reset();
    monster = null;
  }

  public void setMonster(Monster monster) {
    this.monster = monster;
  }

  public Monster getMonster() {
    return this.monster;
  }
}
