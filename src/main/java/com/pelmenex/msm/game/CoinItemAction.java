/*
 * Item effect that, when an item is picked up, starts a coin animation from the picker's centre
 * and grants coins through a callback. The three shared instances differ only in multiplier. Each
 * keeps the last GameSetup in a field, so a callback that runs later uses whichever setup took
 * that item most recently.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;

public final class CoinItemAction implements ItemAction {
    public static final CoinItemAction
            COINS1 = new CoinItemAction(1, 3, 1),
            COINS2 = new CoinItemAction(1, 3, 3),
            COINS3 = new CoinItemAction(1, 3, 8);
    private final int minAmount;
    private final int maxAmount;
    private final int multiplier;
    private GameSetup lastGameSetup;
    private final Runnable runCoinsCallback = new Runnable() {
        @Override
        public void run() {
            if (lastGameSetup != null) {
                // Grants multiplier coins each time the ui runs this callback.
                lastGameSetup.player.grantCoins(multiplier);
            }
        }
    };

    public CoinItemAction(int minAmount, int maxAmount, int multiplier) {
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.multiplier = multiplier;
    }

    @Override
    public void onTaken(GameSetup gameSetup, Actor triggerer) {
        lastGameSetup = gameSetup;
        // A pooled Vector2 holds the triggerer's centre in stage coordinates and is freed once
        // animateCoin returns.
        Vector2 tmp = Pools.obtain(Vector2.class);
        triggerer.localToStageCoordinates(tmp.set(triggerer.getWidth() / 2, triggerer.getHeight() / 2));
        // The coin count is random from minAmount to maxAmount, both ends included.
        lastGameSetup.ui.animateCoin(tmp.x, tmp.y, MathUtils.random(minAmount, maxAmount), runCoinsCallback);
        Pools.free(tmp);
    }

    @Override
    public boolean isNeeded(GameSetup gameSetup) {
        return true;
    }
}
