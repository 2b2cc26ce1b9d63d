/*
 * Runs a level as a series of monster waves, one at a time, reusing a single MonsterWave. prepare
 * stores the inputs and sums the blocks of all waves. update waits out the pause before the
 * current wave, then starts it with pooled monsters and blocks and forwards time to it.
 * onBlockEnded advances the progress gauge, and onMonsterWaveEnded moves to the next wave,
 * announcing it, or notifies the listener once after the last. As a Poolable, reset returns it to
 * the starting state, and restart replays the same level.
 */
package com.pelmenex.msm.game;

import com.pelmenex.msm.data.LevelData;
import com.pelmenex.msm.data.SharedData;
import com.badlogic.gdx.utils.Pool;

public final class Level implements Pool.Poolable {
    public interface LevelListener {
        void onEnded(Level level);
    }

    private GameSetup gameSetup;
    private final SharedData sharedData;

    private LevelData data;


    private float tileSize;
    private boolean stopped;
    private boolean activeWavePaused = true;
    private int activeWaveIndex;
    private final MonsterWave activeWave;
    private float stateTime;
    private boolean ended;
    private LevelListener listener;

    private int totalMonsterBlocks;
    private int passedMonsterBlocks;

    /**
     * Monsters and blocks come from these pools and are handed to each wave when it starts.
     */
    private final Pool<Monster> monsterPool = new Pool<Monster>(20) {
        @Override
        public Monster newObject() {
            return new Monster(sharedData);
        }
    };

    private final Pool<MonsterBlock> monsterBlockPool = new Pool<MonsterBlock>(10) {
        @Override
        public MonsterBlock newObject() {
            return new MonsterBlock();
        }
    };


    public Level(final SharedData sharedData) {
        this.sharedData = sharedData;
        activeWave = new MonsterWave();
    }

    /**
     * totalMonsterBlocks is added to rather than assigned, so it relies on reset having zeroed it.
     * For example, waves of 3, 4 and 5 blocks give 12.
     */
    public void prepare(final float tileSize, final LevelData data, final GameSetup gameSetup, final LevelListener listener) {
        this.tileSize = tileSize;
        this.data = data;
        this.gameSetup = gameSetup;
        this.listener = listener;
        ended = false;
        for (MonsterWave.MonsterWaveType wave : data.waves) {
            totalMonsterBlocks += wave.blockCount;
        }
        gameSetup.ui.showProgress(0);
    }

    /**
     * The inputs are copied to locals because reset sets data and gameSetup to null. The listener
     * survives reset, so the field can be passed back as is.
     */
    public void restart() {
        interrupt();
        final float tileSize = this.tileSize;
        final LevelData data = this.data;
        final GameSetup gameSetup = this.gameSetup;
        reset();
        prepare(tileSize, data, gameSetup, listener);
    }

    public void interrupt() {
        activeWave.free();
    }

    public void onBlockEnded() {
        passedMonsterBlocks++;
        // The cast avoids integer division: 3 of 12 blocks gives 0.25.
        gameSetup.ui.showProgress((float) passedMonsterBlocks / totalMonsterBlocks);
    }

    /**
     * Resets the shared wave and restarts the pause timer before advancing the index. With 3
     * waves, ending wave 0 announces the next wave, ending wave 1 (index now 2) announces the
     * final wave, and ending wave 2 (index now 3) ends the level. The ended flag keeps the
     * listener from being notified twice.
     */
    public void onMonsterWaveEnded(final MonsterWave monsterWave) {
        activeWave.reset();
        activeWavePaused = true;
        stateTime = 0.0f;
        activeWaveIndex++;

        if (activeWaveIndex >= data.waves.length) {
            if (!ended) {
                ended = true;
                if (listener != null) {
                    listener.onEnded(this);
                }
            }
        } else {
            if (activeWaveIndex == data.waves.length - 1) {
                gameSetup.ui.showFinalWave();
            } else {
                gameSetup.ui.showNextWave();
            }
        }
    }

    public void stop() {
        stopped = true;
    }

    /**
     * While paused, time accumulates until the pause for the current wave is reached, so
     * wavePauses needs an entry for every wave. stateTime is cleared only when a wave ends. A
     * stopped level stays frozen until reset.
     */
    public void update(final float delta) {
        if (!ended && !stopped) {
            if (activeWavePaused) {
                stateTime += delta;
                if (stateTime >= data.wavePauses[activeWaveIndex]) {
                    activeWavePaused = false;
                    activeWave.init(tileSize, data.difficulty, data.waves[activeWaveIndex], gameSetup, monsterBlockPool, monsterPool);
                }
            } else {
                activeWave.update(delta);
            }
        }
    }

    /**
     * ended, the listener and tileSize are left unchanged here; prepare sets ended again.
     */
    @Override
    public void reset() {
        stopped = false;
        data = null;
        gameSetup = null;
        activeWaveIndex = 0;
        activeWavePaused = true;
        stateTime = 0.0f;
        activeWave.reset();
        totalMonsterBlocks = 0;
        passedMonsterBlocks = 0;
    }
}
