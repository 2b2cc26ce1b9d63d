/*
 * Applies the effect of a repair item: plays the repair sound and calls wall.repair once per unit
 * of amount. isNeeded reports whether the wall can be repaired, so callers can skip the item when
 * it would do nothing.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class RepairItemAction implements ItemAction {
  
  /**
   * Shared presets that repair once and twice.
   */
  public final static RepairItemAction REPAIR1 = new RepairItemAction(1);
  public final static RepairItemAction REPAIR2 = new RepairItemAction(2);
  
  public final int amount;

  public RepairItemAction(int amount) {
    this.amount = amount;
  }

  @Override
  public void onTaken(GameSetup gameSetup, Actor triggerer) {
    gameSetup.soundPlayer.play(gameSetup.sharedData.resources.gameRepairSound);
    for(int i = 0; i < amount; i++) {
      gameSetup.wall.repair();
    }
  }

  @Override
  public boolean isNeeded(GameSetup gameSetup) {
    return gameSetup.wall.isRepairable();
  }
}
