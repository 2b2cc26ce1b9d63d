/*
 * Holds game-wide constants, currently only the maximum difficulty value.
 */
package com.pelmenex.msm.game;

public final class GameConfig {
	/* General */
	public static final int MAX_DIFFICULTY = 100;
}
