/*
 * Groups monsters that spawn together. init fills the group through a MonsterCreator and adds each
 * monster to the collider list and the battlefield's main layer. Each monster reports through
 * onMonsterRemoved when it leaves. When the last one goes, the block marks itself removed and
 * tells its wave, which returns it to the pool. Before init, the wave calls pend to run down the
 * block's spawn delay.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Pool;

public final class MonsterBlock implements Pool.Poolable {
  
  /**
   * Implementations add monsters to the passed array; init then reads that array, not the return
   * value.
   */
  public interface MonsterCreator {
    Array<Monster> create(MonsterBlock monsterBlock, float tileSize, int difficulty, 
        Monster.MonsterType[] monsterTypes, GameSetup gameSetup, Pool<Monster> monsterPool, Array<Monster> monsters);
  }

  private MonsterWave monsterWave;
  private DelayedRemovalArray<Monster> monsters = new DelayedRemovalArray<Monster>(20);
  private GameSetup gameSetup;
  private boolean removed;
  private float stateTime;
  private Pool<Monster> monsterPool;
  
  public void init(MonsterWave monsterWave, float tileSize, int difficulty,
      MonsterCreator monsterCreator, Monster.MonsterType[] monsterTypes, 
      GameSetup gameSetup, Pool<Monster> monsterPool) {
    removed = false;
    this.monsterPool = monsterPool;
    this.gameSetup = gameSetup;
    this.monsterWave = monsterWave;
    removed = false;
    final BattleField battleField = gameSetup.battleField;
    monsterCreator.create(this, tileSize, difficulty, monsterTypes, gameSetup, monsterPool, monsters);
    final Array<Monster> colliderMonsters = gameSetup.collider.monsters;
    // Every monster goes into the collider and onto the main layer, so the collider can find it
    // until runOnMonsterRemoved takes it out.
    for(Monster monster : monsters) {
      colliderMonsters.add(monster);
      battleField.addToMainLayer(monster);
    }
  }
  
  /**
   * Removal is by identity. Emptying the array ends the block and notifies the wave, if the block
   * has one.
   */
  public void onMonsterRemoved(Monster monster) {
    monsters.removeValue(monster, true);
    if(monsters.size == 0) {
      remove();
      if(monsterWave != null) monsterWave.onMonsterBlockRemoved(this);
    }
  }
  
  private void free() {
    for(Monster monster : monsters) {
      monster.remove();
    }
    monsters.clear();
  }

  /**
   * The removed flag makes this run once. Each monster.remove() detaches the monster, and its
   * setParent(null) sends it back to the monster pool.
   */
  public void remove() {
    if(!removed) {
      removed = true;
      free();
    }
  }

  /**
   * Accumulates time since the last reset and reports true once it reaches targetTime.
   */
  public boolean pend(float delta, float targetTime) {
    stateTime += delta;
    return stateTime >= targetTime;
  }

  public boolean isRemoved() {
    return removed;
  }

  @Override
  public void reset() {
    monsterPool = null;
    monsterWave = null;
    gameSetup = null;
    stateTime = 0f;
  }
}
