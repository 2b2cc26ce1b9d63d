/*
 * Holds one session's counters. XP and coin changes are pushed to the UI at once, so init must run
 * before grantXp or grantCoins. reset zeroes the counters but keeps gameSetup.
 */
package com.pelmenex.msm.game;

public final class Player {

  private int xp;
  private int coins;
  private int killedMonsters;
  private int createdMonsters;
  private GameSetup gameSetup = null;
  
  public void init(GameSetup gameSetup) {
    if(gameSetup == null) throw new IllegalArgumentException("gameSetup cannot be null.");
    this.gameSetup = gameSetup;
  }
  
  public void grantXp(int difficulty) {
    // Grants twice the difficulty, so difficulty 3 gives 6 XP.
    xp += difficulty + difficulty;
    gameSetup.ui.showXp(xp);
  }
  
  public int getXp() {
    return xp;
  }

  public void grantCoins(int coins) {
    this.coins += coins;
    gameSetup.ui.showCoins(this.coins);
  }
  
  public int getCoins() {
    return coins;
  }

  /**
   * Called in Monster.prepare, so it counts every spawn, including monsters that later reach the
   * wall.
   */
  public void registerMonster() {
    createdMonsters++;
  }
  
  public int getCreatedMonsters() {
    return createdMonsters;
  }

  public void registerKill() {
    killedMonsters++;
  }
  
  public int getKilledMonsters() {
    return killedMonsters;
  }

  public void reset() {
    xp = 0;
    coins = 0;
    killedMonsters = 0;
    createdMonsters = 0;
  }
}
