/*
 * Holds the player's persistent progress and settings and moves them to and from an encrypted
 * preferences store. Protected integers and list entries are kept in memory plus a random offset,
 * PROTECTION_INTEGER. Setters and adders add the offset and getters subtract it. save strips the
 * offset before writing, so stored values are plain, and load adds it back after reading. The
 * nested IntArrayWrapper turns each IntArray into a plain int array that Json can serialize. load
 * must run before the getters are trusted, because the offset fields start at zero rather than at
 * the offset.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.pelmenex.msm.backend.GamesInterface;
import com.pelmenex.msm.utils.CryptoAES;
import com.pelmenex.x.secure.CryptoNone;
import com.pelmenex.x.secure.Secure;
import com.pelmenex.x.secure.SecurePreferences;

public final class AppStateData {

    public static final String APP_KEY = "APP_KEY_PLACEHOLDER";
    /**
     * Chosen once per class load, from 123 to 12345. Every shifted field and list entry uses this
     * same value, so the offsets cancel in the getters within one run. The value is never written
     * to storage.
     */
    public static final int PROTECTION_INTEGER = MathUtils.random(123, 12345);
    /**
     * Name of the libGDX Preferences file that backs the secure store.
     */
    private static final String PREFS_NAME = "GOOGLE_PLAY_GAMES-pes-esdpf";

    /**
     * Each list entry is the real id or value plus PROTECTION_INTEGER. With an offset of 500,
     * shooter id 3 is held as 503.
     */
    private final IntArray boughtShooterIds = new IntArray();
    private final IntArray boughtWallIds = new IntArray();
    private final IntArray boughtUpgradeIds = new IntArray();
    /**
     * Updated and read by position, the same kind of index that indexOfBoughtUpgradeId returns for
     * the id list.
     */
    private final IntArray boughtUpgradeCounts = new IntArray();
    private final IntArray levelStars = new IntArray();
    private final Json json = new Json();
    private final GamesInterface games;
    private final SecurePreferences preferences;

    /**
     * Both first-run flags are only set from storage in load. They stay true until a save has run,
     * because save always writes them as false.
     */
    private boolean firstTimeRun;
    private boolean firstTimeRun2;
    /**
     * Each int field from here through xp holds the real value plus PROTECTION_INTEGER.
     * launchTimes is not shifted.
     */
    private int wieldedShooterId;
    private int wieldedWallId;
    private int maxLevel;
    private boolean musicEnabled;
    private boolean sfxEnabled;
    private boolean vibrationEnabled;
    private int coins;
    private int xp;
    private int launchTimes;
    private boolean gameRated;

    public AppStateData(GamesInterface games) {
        this.games = games;

        // On iOS the preferences go through CryptoNone. On other platforms they go through
        // CryptoAES keyed with APP_KEY. Either way the store wraps the libGDX Preferences named
        // PREFS_NAME.
        this.preferences = new SecurePreferences(new Secure((Gdx.app.getType() == Application.ApplicationType.iOS) ? new CryptoNone() : new CryptoAES(APP_KEY)), Gdx.app.getPreferences(PREFS_NAME));
    }

    /**
     * Wipes and flushes the stored data only. The in-memory fields keep their values, so a later
     * save writes them back unless load runs first.
     */
    public void resetData() {
        preferences.clear();
        preferences.flush();
    }

    public void addBoughtShooterId(int id) {
        boughtShooterIds.add(PROTECTION_INTEGER + id);
    }

    public boolean hasBoughtShooterId(int id) {
        return boughtShooterIds.contains(PROTECTION_INTEGER + id);
    }

    public int getBoughtShooterId(int index) {
        return boughtShooterIds.get(index) - PROTECTION_INTEGER;
    }

    public int getBoughtShooterIdsCount() {
        return boughtShooterIds.size;
    }

    public void addBoughtWallId(int id) {
        boughtWallIds.add(PROTECTION_INTEGER + id);
    }

    public boolean hasBoughtWallId(int id) {
        return boughtWallIds.contains(PROTECTION_INTEGER + id);
    }

    public int getBoughtWallId(int index) {
        return boughtWallIds.get(index) - PROTECTION_INTEGER;
    }

    public int getboughtWallIdsCount() {
        return boughtWallIds.size;
    }

    public void addBoughtUpgradeId(int id) {
        boughtUpgradeIds.add(PROTECTION_INTEGER + id);
    }

    /**
     * Searches for the shifted value and returns the list position, or -1 when the id was never
     * added.
     */
    public int indexOfBoughtUpgradeId(int id) {
        return boughtUpgradeIds.indexOf(PROTECTION_INTEGER + id);
    }

    public int getBoughtUpgradeId(int index) {
        return boughtUpgradeIds.get(index) - PROTECTION_INTEGER;
    }

    public int getBoughtUpgradesCount() {
        return boughtUpgradeIds.size;
    }

    public void addBoughtUpgradeCount(int count) {
        boughtUpgradeCounts.add(PROTECTION_INTEGER + count);
    }

    public void setBoughtUpgradeCount(int index, int count) {
        boughtUpgradeCounts.set(index, PROTECTION_INTEGER + count);
    }

    /**
     * Adding 1 to the shifted value is enough, because the offset cancels in
     * getBoughtUpgradeCount. With an offset of 500 and a count of 2, 502 becomes 503, which reads
     * back as 3.
     */
    public void incrementBoughtUpgradeCount(int index) {
        boughtUpgradeCounts.set(index, boughtUpgradeCounts.get(index) + 1);
    }

    public int getBoughtUpgradeCount(int index) {
        return boughtUpgradeCounts.get(index) - PROTECTION_INTEGER;
    }

    public void addLevelStars(int stars) {
        levelStars.add(PROTECTION_INTEGER + stars);
    }

    public void setLevelStars(int index, int stars) {
        levelStars.set(index, PROTECTION_INTEGER + stars);
    }

    public int getLevelStars(int index) {
        return levelStars.get(index) - PROTECTION_INTEGER;
    }

    public int getLevelStarsCount() {
        return levelStars.size;
    }

    public void setWieldedShooterId(int wieldedShooterId) {
        this.wieldedShooterId = PROTECTION_INTEGER + wieldedShooterId;
    }

    public int getWieldedShooterId() {
        return wieldedShooterId - PROTECTION_INTEGER;
    }

    public void setWieldedWallId(int wieldedWallId) {
        this.wieldedWallId = PROTECTION_INTEGER + wieldedWallId;
    }

    public int getWieldedWallId() {
        return wieldedWallId - PROTECTION_INTEGER;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = PROTECTION_INTEGER + maxLevel;
    }

    public void incrementMaxLevel() {
        // Raises the shifted value directly. The offset is already included, so getMaxLevel
        // returns one more.
        ++this.maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel - PROTECTION_INTEGER;
    }

    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public void setSfxEnabled(boolean sfxEnabled) {
        this.sfxEnabled = sfxEnabled;
    }

    public boolean isSfxEnabled() {
        return sfxEnabled;
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public void setCoins(int coins) {
        this.coins = PROTECTION_INTEGER + coins;
    }

    /**
     * The amount is added to the shifted value without re-adding the offset. With an offset of
     * 500, setCoins(50) stores 550, incrementCoins(10) makes it 560, and getCoins returns 60. A
     * negative amount spends coins.
     */
    public void incrementCoins(int amount) {
        this.coins += amount;
    }

    public int getCoins() {
        return coins - PROTECTION_INTEGER;
    }

    public void setXp(int xp) {
        this.xp = PROTECTION_INTEGER + xp;
    }

    public void incrementXp(int amount) {
        this.xp += amount;
    }

    public int getXp() {
        return xp - PROTECTION_INTEGER;
    }

    public boolean isFirstTimeRun() {
        return firstTimeRun;
    }

    public boolean isFirstTimeRun2() {
        return firstTimeRun2;
    }

    public void setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
    }

    public void incrementLaunchTimes() {
        launchTimes++;
    }

    public int getLaunchTimes() {
        return launchTimes;
    }

    public void setGameRated(boolean gameRated) {
        this.gameRated = gameRated;
    }

    public boolean isGameRated() {
        return gameRated;
    }

    /**
     * Each list is copied into a wrapper, and the copy is shifted by minus the offset, so the live
     * lists stay shifted. The plain ints and JSON strings are then written and flushed in a single
     * batch.
     */
    public void save() {
        IntArrayWrapper boughtShooterIdsWrapper = new IntArrayWrapper().create(boughtShooterIds).add(-PROTECTION_INTEGER);
        IntArrayWrapper boughtWallIdsWrapper = new IntArrayWrapper().create(boughtWallIds).add(-PROTECTION_INTEGER);
        IntArrayWrapper boughtUpgradeIdsWrapper = new IntArrayWrapper().create(boughtUpgradeIds).add(-PROTECTION_INTEGER);
        IntArrayWrapper boughtUpgradeCountsWrapper = new IntArrayWrapper().create(boughtUpgradeCounts).add(-PROTECTION_INTEGER);
        IntArrayWrapper levelStarsWrapper = new IntArrayWrapper().create(levelStars).add(-PROTECTION_INTEGER);

        preferences.putInteger("WieldedShooterId", wieldedShooterId - PROTECTION_INTEGER);
        preferences.putInteger("WieldedWallId", wieldedWallId - PROTECTION_INTEGER);
        preferences.putInteger("Coins", coins - PROTECTION_INTEGER);
        preferences.putInteger("MaxLevel", maxLevel - PROTECTION_INTEGER);
        preferences.putInteger("Xp", xp - PROTECTION_INTEGER);
        preferences.putString("BoughtShooterIds", json.toJson(boughtShooterIdsWrapper));
        preferences.putString("BoughtWallIds", json.toJson(boughtWallIdsWrapper));
        preferences.putString("BoughtUpgradeIds", json.toJson(boughtUpgradeIdsWrapper));
        preferences.putString("BoughtUpgradeCounts", json.toJson(boughtUpgradeCountsWrapper));
        preferences.putString("LevelStars", json.toJson(levelStarsWrapper));
        preferences.putBoolean("Music", musicEnabled);
        preferences.putBoolean("Sfx", sfxEnabled);
        preferences.putBoolean("Vibration", vibrationEnabled);
        // Always written as false, so every load after this save reports that the first run has
        // passed.
        preferences.putBoolean("FirstTimeRun", false);
        preferences.putBoolean("FirstTimeRun20", false);
        preferences.putInteger("LaunchTimes", launchTimes);
        preferences.putBoolean("GameRated", gameRated);

        preferences.flush();
    }

    /**
     * Reads the JSON strings before clearing the lists. Each list is cleared first because
     * fillArray appends, and without the clear a repeated load would duplicate entries. A missing
     * key leaves its list empty.
     */
    public void load() {
        String boughtShooterIdsStr = preferences.getString("BoughtShooterIds", null);
        String boughtWallIdsStr = preferences.getString("BoughtWallIds", null);
        String boughtUpgradeIdsStr = preferences.getString("BoughtUpgradeIds", null);
        String boughtUpgradeCountsStr = preferences.getString("BoughtUpgradeCounts", null);
        String levelStarsStr = preferences.getString("LevelStars", null);

        boughtShooterIds.clear();
        boughtWallIds.clear();
        boughtUpgradeIds.clear();
        boughtUpgradeCounts.clear();
        levelStars.clear();

        // Deserializes a wrapper, shifts its plain values by the current offset, and appends them
        // to the live list.
        if (boughtShooterIdsStr != null) json.fromJson(IntArrayWrapper.class, boughtShooterIdsStr).add(PROTECTION_INTEGER).fillArray(boughtShooterIds);
        if (boughtWallIdsStr != null) json.fromJson(IntArrayWrapper.class, boughtWallIdsStr).add(PROTECTION_INTEGER).fillArray(boughtWallIds);
        if (boughtUpgradeIdsStr != null) json.fromJson(IntArrayWrapper.class, boughtUpgradeIdsStr).add(PROTECTION_INTEGER).fillArray(boughtUpgradeIds);
        if (boughtUpgradeCountsStr != null) json.fromJson(IntArrayWrapper.class, boughtUpgradeCountsStr).add(PROTECTION_INTEGER).fillArray(boughtUpgradeCounts);
        if (levelStarsStr != null) json.fromJson(IntArrayWrapper.class, levelStarsStr).add(PROTECTION_INTEGER).fillArray(levelStars);

        wieldedShooterId = preferences.getInteger("WieldedShooterId", 0) + PROTECTION_INTEGER;
        wieldedWallId = preferences.getInteger("WieldedWallId", 0) + PROTECTION_INTEGER;
        // A fresh install starts with 50 coins, and other counters default to 0. The offset is
        // added on read, matching how the setters store values.
        coins = preferences.getInteger("Coins", 50) + PROTECTION_INTEGER;
        xp = preferences.getInteger("Xp", 0) + PROTECTION_INTEGER;
        maxLevel = preferences.getInteger("MaxLevel", 0) + PROTECTION_INTEGER;

        launchTimes = preferences.getInteger("LaunchTimes", 0);
        gameRated = preferences.getBoolean("GameRated", false);

        // Sound, effects and vibration default to enabled when nothing has been saved.
        musicEnabled = preferences.getBoolean("Music", true);
        sfxEnabled = preferences.getBoolean("Sfx", true);
        vibrationEnabled = preferences.getBoolean("Vibration", true);

        firstTimeRun = preferences.getBoolean("FirstTimeRun", true);
        firstTimeRun2 = preferences.getBoolean("FirstTimeRun20", true);
    }

    /**
     * Json serializes and restores the private array field. Each method returns the wrapper or
     * target array so calls can be chained, as save and load do.
     */
    public static class IntArrayWrapper {
        private int[] array;

        /**
         * Copies the IntArray element by element into a new array of exactly its size.
         */
        public IntArrayWrapper create(IntArray intArray) {
            array = new int[intArray.size];
            for (int i = 0, n = intArray.size; i < n; ++i) {
                array[i] = intArray.get(i);
            }
            return this;
        }

        /**
         * Appends to the given IntArray without clearing it first.
         */
        public IntArray fillArray(IntArray intArray) {
            for (int i = 0, n = array.length; i < n; ++i) {
                intArray.add(array[i]);
            }
            return intArray;
        }

        /**
         * Adds the value to every element in place. save passes minus the offset and load passes
         * plus it.
         */
        public IntArrayWrapper add(int value) {
            for (int i = 0, n = array.length; i < n; ++i) {
                array[i] += value;
            }
            return this;
        }

        public int[] getArray() {
            return array;
        }
    }
}
