/*
 * Adapts the MonsterBlock.MonsterCreator entry point to a subclass hook that also gets the
 * battlefield size, read once from gameSetup.battleField. Subclasses append new monsters to the
 * caller's array, and that same array is returned.
 */
package com.pelmenex.msm.game.monstercreators;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.game.GameSetup;
import com.pelmenex.msm.game.Monster;
import com.pelmenex.msm.game.MonsterBlock;
import com.badlogic.gdx.utils.Pool;

public abstract class BaseMonsterCreator implements MonsterBlock.MonsterCreator {

	/**
	 * A single linear easing, which subclasses can use when no interpolations have been
	 * configured.
	 */
	protected final static Interpolation[] DEFAULT_INTERPOLATIONS = new Interpolation[] {
		Interpolation.linear
	};
	
	@Override
	public Array<Monster> create(
			MonsterBlock block, 
			float tileSize,
			int difficulty,
			Monster.MonsterType[] monsterTypes, 
			GameSetup gameSetup,
			Pool<Monster> monsterPool,
			Array<Monster> monsters) {
		
		create(block, tileSize, difficulty, monsterTypes, gameSetup, monsterPool, monsters,
			gameSetup.battleField.getWidth(), gameSetup.battleField.getHeight());
		
		return monsters;
	}
	
	/**
	 * Implementations must add each new monster to monsters, because the public create returns
	 * only that array and does not collect anything else.
	 */
	protected abstract void create(
			MonsterBlock block, 
			float tileSize,
			int difficulty,
			Monster.MonsterType[] monsterTypes, 
			GameSetup gameSetup,
			Pool<Monster> monsterPool,
			Array<Monster> monsters,
			float battleFieldWidth,
			float battleFieldHeight);
}
