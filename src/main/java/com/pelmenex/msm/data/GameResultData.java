/*
 * Mutable record of one game's outcome: pass flag, stars, monsters shot, and XP and coins earned.
 * It is filled by setters and cleared with reset for reuse.
 */
package com.pelmenex.msm.data;

public class GameResultData {

    private boolean passed;
    private int stars;
    private int monstersShot;
    private int xpEarned;
    private int coinsEarned;

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean getPassed() {
        return passed;
    }

    public void setMonstersShot(int monstersShot) {
        this.monstersShot = monstersShot;
    }

    public int getMonstersShot() {
        return monstersShot;
    }

    /**
     * Clamps to at least 1: setStars(0) stores 1 and setStars(3) stores 3. The upper bound is not
     * checked. reset sets stars to 0, which bypasses this clamp.
     */
    public void setStars(int stars) {
        this.stars = stars;
        if (stars < 1) {
            this.stars = 1;
        }
    }

    public int getStars() {
        return stars;
    }

    public void setXpEarned(int xpEarned) {
        this.xpEarned = xpEarned;
    }

    public int getXpEarned() {
        return xpEarned;
    }

    public void setCoinsEarned(int coinsEarned) {
        this.coinsEarned = coinsEarned;
    }

    public int getCoinsEarned() {
        return coinsEarned;
    }

    public void reset() {
        passed = false;
        stars = 0;
        monstersShot = 0;
        xpEarned = 0;
        coinsEarned = 0;
    }
}
