/*
 * Immutable definition of one level: its wave types and pause lengths, difficulty, possible items
 * and item chance. The three arrays must not be null.
 */
package com.pelmenex.msm.data;

import com.pelmenex.msm.game.MonsterWave;

public final class LevelData {

    public final MonsterWave.MonsterWaveType[] waves;
    public final float wavePauses[];
    public final int difficulty;
    public final ItemData[] possibleItems;
    public final float itemChance;

    public LevelData(MonsterWave.MonsterWaveType[] waves, float wavePauses[], int difficulty, ItemData[] possibleItems, float itemChance) {
        if (waves == null) {
            throw new IllegalArgumentException("waves cannot be null.");
        }
        if (wavePauses == null) {
            throw new IllegalArgumentException("wavePauses cannot be null.");
        }
        if (possibleItems == null) {
            throw new IllegalArgumentException("possibleItems cannot be null.");
        }

        this.waves = waves;
        this.wavePauses = wavePauses;
        this.difficulty = difficulty;
        this.possibleItems = possibleItems;
        this.itemChance = itemChance;
    }

    /**
     * Returns a new LevelData that shares the same arrays. Changes to their elements show through
     * both objects.
     */
    public LevelData copy() {
        return new LevelData(waves, wavePauses, difficulty, possibleItems, itemChance);
    }
}
