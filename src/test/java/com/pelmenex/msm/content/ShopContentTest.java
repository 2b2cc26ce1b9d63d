/*
 * UI tests for the shop screen, driven through one game window shared by the whole class. Each
 * test sets a coin balance, opens the shop from the menu, taps list entries and checks the app
 * state the taps leave behind. openShop must run first in every test, because it fills the shop
 * field that tapEntry and back rely on. back returns to the menu after each test so the next
 * openShop finds MenuContent again. Purchases stay in the shared state across tests, so each test
 * sets its own coins and compares against values it reads itself.
 */
package com.pelmenex.msm.content;

import static com.pelmenex.msm.GameWindow.field;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.GameWindow;
import com.pelmenex.msm.backend.universal.BackendUniversal;
import com.pelmenex.msm.data.AppStateData;
import com.pelmenex.msm.data.SharedData;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ShopContentTest {
    private static GameWindow game;
    private static SharedData data;
    private static AppStateData state;
    /**
     * Set by openShop and read by tapEntry, snapshot-free assertions and back; it is null until
     * the first openShop.
     */
    private ShopContent shop;

    @BeforeClass
    public static void start() throws Exception {
        game = new GameWindow(new BackendUniversal(), Files.createTempDirectory("msm").toFile());
        // Waits for the menu before reading shared data, so state is read only once the game has
        // started.
        game.waitFor(MenuContent.class);
        data = game.shared();
        state = data.appState;
    }

    @AfterClass
    public static void end() throws Exception {
        game.exit();
    }

    /** Gives the player coins, then opens the shop with the menu's Shop button once it has slid in. */
    private void openShop(int coins) throws Exception {
        // The balance is changed on the game thread through run, like every state change in these
        // tests.
        game.run(() -> state.setCoins(coins));
        final MenuContent menu = game.waitFor(MenuContent.class);
        final Actor button = field(menu, "storeButton");
        // Waits up to 10 until the button and its container stop animating, so the tap lands where
        // the button rests rather than on its way in.
        GameWindow.waitUntil(() -> !button.hasActions() && !((Actor) field(menu, "mainButtonContainer")).hasActions(), 10);
        game.tap(button);
        shop = game.waitFor(ShopContent.class);
    }

    /** Scrolls the list to the entry of "items" or "upgrades", as a drag would, and taps it. */
    private void tapEntry(String list, int index) throws Exception {
        // The list name picks the private Array field by name, and the entry is read on the GL
        // thread.
        final Actor entry = game.gl(() -> ((Array<Actor>) field(shop, list)).get(index));
        game.run(() -> {
            final ScrollPane pane = field(shop, "scrollPane");
            pane.scrollTo(entry.getX(), entry.getY(), entry.getWidth(), entry.getHeight());
            // updateVisualScroll moves the visible position to the target at once instead of
            // animating, so the entry is already on screen when it is tapped.
            pane.updateVisualScroll();
        });
        game.tap(entry);
    }

    private String snapshot() throws Exception {
        // Eight values are joined into one string, so a single assertEquals shows whether any of
        // them changed.
        return game.gl(() -> Arrays.asList(state.getCoins(), state.getWieldedShooterId(), state.getWieldedWallId(),
                state.getBoughtShooterIdsCount(), state.getboughtWallIdsCount(), state.getBoughtUpgradesCount(),
                state.indexOfBoughtUpgradeId(0), data.upgrades.shooters[0].getUpgradeCount()).toString());
    }

    @After
    public void back() throws Exception {
        // An overlay such as the coin purchase screen is closed with Escape first, so the back
        // button belongs to the shop that is on top.
        if (game.top() != shop) game.key(Input.Keys.ESCAPE);
        game.waitFor(ShopContent.class);
        game.tap(field(shop, "backButton"));
        game.waitFor(MenuContent.class);
    }

    @Test
    public void buysAGunAWallAndUpgradeLevelsThenWieldsAnOwnedGun() throws Exception {
        openShop(20000);
        tapEntry("items", 1); // Soldier's Choice, 150
        assertEquals(19850, state.getCoins());
        assertTrue(state.hasBoughtShooterId(1));
        // Buying a gun wields it immediately; the wall below behaves the same way.
        assertEquals(1, state.getWieldedShooterId());
        tapEntry("items", 6); // Stone Blocks, 500
        assertEquals(19350, state.getCoins());
        assertTrue(state.hasBoughtWallId(1));
        assertEquals(1, state.getWieldedWallId());

        // Read before buying, so the check counts only the two levels bought here: 19350 - 500 =
        // 18850, then 18850 - 5000 = 13850.
        final int wallUpgrades = data.upgrades.walls[0].getUpgradeCount();
        tapEntry("upgrades", 2); // More Blocks: 500, then 5000, then no more
        assertEquals(18850, state.getCoins());
        tapEntry("upgrades", 2);
        assertEquals(13850, state.getCoins());
        final int index = state.indexOfBoughtUpgradeId(2);
        assertEquals(2, state.getBoughtUpgradeCount(index));
        assertEquals(wallUpgrades + 2, data.upgrades.walls[0].getUpgradeCount());
        // A cost of -1 marks an upgrade with no levels left, and the third tap below then leaves
        // both coins and counts unchanged.
        assertEquals(-1, data.store.upgrades[2].getCost(data));
        tapEntry("upgrades", 2);
        assertEquals(13850, state.getCoins());
        assertEquals(2, state.getBoughtUpgradeCount(index));
        assertEquals(wallUpgrades + 2, data.upgrades.walls[0].getUpgradeCount());

        tapEntry("items", 0); // Rookie Gun, owned
        assertEquals(0, state.getWieldedShooterId());
        assertEquals(13850, state.getCoins());
    }

    @Test
    public void notEnoughCoinsBuysNothing() throws Exception {
        // 149 is one coin below the cheapest entry tapped here (150), so every tap must fail and
        // the snapshot must be unchanged.
        openShop(149);
        final String before = snapshot();
        tapEntry("items", 2); // Heavy Metal, 1000
        tapEntry("items", 7); // Metal Blocks, 5000
        tapEntry("upgrades", 0); // More Bullets, 150
        assertEquals(before, snapshot());
    }

    @Test
    public void coinPurchaseOverlayOpensAndClosesWithoutCoins() throws Exception {
        openShop(50);
        // Tapping the title opens the coin purchase overlay.
        game.tap(field(shop, "title"));
        final CoinPurchaseContent overlay = game.waitFor(CoinPurchaseContent.class);
        final Group items = field(overlay, "iapItems");
        // The items animate in, so the test waits before tapping one.
        GameWindow.waitUntil(() -> !items.hasActions(), 5);
        game.tap(((Array<Actor>) field(overlay, "iapItemArray")).get(3)); // 100 coins
        // The balance stays at 50 after the tap.
        assertEquals(50, state.getCoins());
        // A bare 10 by 10 actor that has not been added to the stage sits at the origin, giving a
        // tap point in the corner away from the items.
        final Actor corner = new Actor();
        corner.setSize(10, 10);
        game.tap(corner); // outside the items
        // assertSame shows that closing the overlay returns to the same shop instance rather than
        // a new one.
        assertSame(shop, game.waitFor(ShopContent.class));

        game.tap(field(shop, "title"));
        game.waitFor(CoinPurchaseContent.class);
        game.key(Input.Keys.ESCAPE);
        assertSame(shop, game.waitFor(ShopContent.class));
        assertEquals(50, state.getCoins());
    }
}
