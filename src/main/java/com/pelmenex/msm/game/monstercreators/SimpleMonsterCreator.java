/*
 * Spawns a random number of pooled monsters at the top or sides of the battlefield and scripts
 * each one to descend to y = 0 in timed steps and then attack. The caller can reconfigure the
 * public intervals that bound the count, total duration, step count and spawn position. x and y
 * are fractions of the battlefield width and height. The interpolations field falls back to the
 * base defaults only for the duration of a create call.
 */
package com.pelmenex.msm.game.monstercreators;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.game.GameSetup;
import com.pelmenex.msm.game.Monster;
import com.pelmenex.msm.game.MonsterAttackAction;
import com.pelmenex.msm.game.MonsterBlock;
import com.pelmenex.x.math.FloatInterval;
import com.pelmenex.x.math.IntInterval;
import com.badlogic.gdx.utils.Pool;
import com.pelmenex.x.scene.StepAction;
import com.pelmenex.x.scene.steps.ActorSteps;
import com.pelmenex.x.step.Steps;

public final class SimpleMonsterCreator extends BaseMonsterCreator {

	public final IntInterval count = new IntInterval(5, 10);
	public final FloatInterval duration = new FloatInterval(1f, 5f);
	public final IntInterval steps = new IntInterval(1, 1);
	/**
	 * A fraction of the battlefield width, used for the spawn x and for each step's target x. By
	 * default this keeps monsters between 5% and 95% of the width.
	 */
	public final FloatInterval x = new FloatInterval(0.05f, 0.95f);
	/**
	 * A fraction of the battlefield height; the default range 1..1 always spawns at the top edge.
	 */
	public final FloatInterval y = new FloatInterval(1f, 1f);
	
	private Interpolation[] interpolations = null;
	
	public SimpleMonsterCreator() {
	}
	
	/**
	 * Copies the bounds of each interval, but shares the interpolations array by reference rather
	 * than cloning it.
	 */
	public SimpleMonsterCreator(SimpleMonsterCreator monsterCreator) {
		count.set(monsterCreator.count.getMin(), monsterCreator.count.getMax());
		duration.set(monsterCreator.duration.getMin(), monsterCreator.duration.getMax());
		steps.set(monsterCreator.steps.getMin(), monsterCreator.steps.getMax());
		x.set(monsterCreator.x.getMin(), monsterCreator.x.getMax());
		y.set(monsterCreator.y.getMin(), monsterCreator.y.getMax());
		interpolations = monsterCreator.interpolations;
	}
	
	public void setInterpolations(Interpolation[] interpolations) {
		this.interpolations = interpolations;
	}
	
	public Interpolation[] getInterpolations() {
		return interpolations;
	}
	
	@Override
	protected void create(
			MonsterBlock monsterBlock,
			float tileSize, 
			int difficulty, 
			Monster.MonsterType[] monsterTypes,
			GameSetup gameSetup,
			Pool<Monster> monsterPool,
			Array<Monster> monsters,
			float battleFieldWidth,
			float battleFieldHeight) {
		
		// fall back to the defaults for this call only; restored at the end
		final Interpolation[] currentInterpolations = this.interpolations;
		if (this.interpolations == null)
			this.interpolations = DEFAULT_INTERPOLATIONS;
		
		final int count = this.count.getRandom();
		
		for (int i = 0; i < count; i++) {
			final int steps = this.steps.getRandom();
			final float y = battleFieldHeight * this.y.getRandom();
			
			final float x;
			// Monsters spawned more than one tile below the top enter from a side: x is -tileSize
			// (one tile off the left edge) or battleFieldWidth (the right edge). With the default
			// y of 1, y equals the height, so for a non-negative tileSize this branch is skipped
			// and x is random across the width.
			if (y < battleFieldHeight - tileSize) 
				x = MathUtils.randomBoolean() ? -tileSize : battleFieldWidth;
			else 
				x = battleFieldWidth * this.x.getRandom();
			
			final float initialDuration = this.duration.getRandom();
			final Monster monster = monsterPool.obtain();
			// Clears actions left over from the monster's previous use from the pool, so they
			// cannot run alongside the new sequence.
			monster.clearActions();
			monster.prepare(monsterBlock, difficulty, monsterTypes[MathUtils.random(monsterTypes.length - 1)], gameSetup, monsterPool);
			monster.setPosition(x, y);

			// Total time and height are split evenly across the steps. For example, y = 800, steps
			// = 2 and a duration of 4 give two 2-second steps that target y = 400 and then y = 0.
			final float individualStepDuration = initialDuration / steps;
			final float defaultYDelta = y / steps;

			final SequenceAction seq = Actions.sequence();
			
			for (int j = 0; j < steps; j++) {
				final float currY = y - (j + 1) * defaultYDelta; 
				// Every step picks a fresh random x, so the monster zigzags sideways while its
				// height falls steadily.
				final float currX = battleFieldWidth * this.x.getRandom();
				// The x and y easings are chosen independently, each with a uniform index in
				// 0..length-1.
				final Interpolation interpolationX = interpolations[MathUtils.random(interpolations.length - 1)];
				final Interpolation interpolationY = interpolations[MathUtils.random(interpolations.length - 1)];
				seq.addAction(StepAction.obtain(
					Steps.parallel(
						ActorSteps.xTo(currX, individualStepDuration, interpolationX),
						ActorSteps.yTo(currY, individualStepDuration, interpolationY)
					)
				));
			}
			
			// The attack starts only after the last step has brought the monster to y = 0.
			seq.addAction(MonsterAttackAction.obtain(monster));
			
			monster.addAction(seq);	
			
			monsters.add(monster);
		}
		
		this.interpolations = currentInterpolations;
	}
}
