/*
 * Runs one wave as a queue of blocks obtained up front. update spawns them one at a time after
 * their delays. Active blocks call onMonsterBlockRemoved when emptied, which frees them, tells the
 * level, and ends the wave once nothing is pending or active. free tears everything down early.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Pool;

public final class MonsterWave implements Pool.Poolable {
  
	public final static class MonsterWaveType {
		/**
		 * Delay i is counted from the moment block i reaches the head of the queue. With {1, 2},
		 * blocks spawn at 1 s and 3 s.
		 */
		public final float[] monsterBlockDelays;
		public final Monster.MonsterType[] monsterTypes;
		public final MonsterBlock.MonsterCreator[] monsterCreators;
		public final int blockCount;
		
		public MonsterWaveType(float[] monsterBlockDelays, 
				Monster.MonsterType[] monsterTypes, MonsterBlock.MonsterCreator[] monsterCreators) {
			this.monsterBlockDelays = monsterBlockDelays;
			this.monsterTypes = monsterTypes;
			this.monsterCreators = monsterCreators;
			// There is one block per delay entry.
			this.blockCount = monsterBlockDelays.length;
		}
	}
  
  private int blocksCreated;
  private MonsterWaveType type;
  private GameSetup gameSetup;
  private int difficulty;
  private Pool<MonsterBlock> monsterBlockPool;
  private Pool<Monster> monsterPool;
  private float tileSize;
  private final DelayedRemovalArray<MonsterBlock> pendingBlocks = new DelayedRemovalArray<MonsterBlock>(10);
  private final DelayedRemovalArray<MonsterBlock> activeBlocks = new DelayedRemovalArray<MonsterBlock>(10);
  
  public void init(float tileSize, int difficulty, MonsterWaveType type, GameSetup gameSetup, 
      Pool<MonsterBlock> monsterBlockPool, Pool<Monster> monsterPool) {
  	this.tileSize = tileSize;
    this.gameSetup = gameSetup;
    this.difficulty = difficulty;
    this.monsterBlockPool = monsterBlockPool;
    this.monsterPool = monsterPool;
    this.type = type;
    final int n = type.blockCount;
    // All blocks are taken from the pool now and wait in order in pendingBlocks.
    for(int i = 0; i < n; i++) {
      pendingBlocks.add(monsterBlockPool.obtain());
    }
  }
  
  /**
   * Only the head block receives time, so delays are sequential rather than measured from wave
   * start.
   */
  public void update(float delta) {
    if(pendingBlocks.size > 0) {
      final DelayedRemovalArray<MonsterBlock> pendingBlocks = this.pendingBlocks;
      final float[] monsterBlockDelays = type.monsterBlockDelays;
      final MonsterBlock.MonsterCreator[] monsterCreators = type.monsterCreators;
      final Monster.MonsterType[] monsterTypes = type.monsterTypes; 
      final MonsterBlock pendingBlock = pendingBlocks.get(0);
      // blocksCreated indexes the delay for the head block and stays in step with the queue,
      // because each spawn removes the head and increments it.
      if(pendingBlock.pend(delta, monsterBlockDelays[blocksCreated])) {
        blocksCreated++;
        pendingBlocks.removeIndex(0);
        pendingBlock.init(this, tileSize, difficulty, 
            monsterCreators[MathUtils.random(monsterCreators.length - 1)], 
            monsterTypes, gameSetup, monsterPool);
        activeBlocks.add(pendingBlock);
      }
    }
  }

  public void onMonsterBlockRemoved(MonsterBlock monsterBlock) {
    activeBlocks.removeValue(monsterBlock, true);
    // The block is returned to the pool before the level is told, and onBlockEnded fires for every
    // block.
    monsterBlockPool.free(monsterBlock);
    gameSetup.level.onBlockEnded();
    if(activeBlocks.size == 0 && pendingBlocks.size == 0) {
      gameSetup.level.onMonsterWaveEnded(this);
    }
  }

  public void free() {
    // Pending blocks never spawned, so they go straight back to the pool. Active blocks are
    // removed first so their monsters leave the stage.
    for(MonsterBlock monsterBlock : pendingBlocks) {
      monsterBlockPool.free(monsterBlock);
    }
    for(MonsterBlock monsterBlock : activeBlocks) {
      monsterBlock.remove();
      monsterBlockPool.free(monsterBlock);
    }
    pendingBlocks.clear();
    activeBlocks.clear();
  }

  @Override
  public void reset() {
    blocksCreated = 0;
    gameSetup = null;
    type = null;
    difficulty = 0;
  }
}
