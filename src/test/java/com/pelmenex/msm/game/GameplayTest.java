/*
 * End-to-end gameplay tests on one game window. start() equips gun 4 and wall 2, then walks from
 * the menu through the continent screen to the level list. Every test except the wave data check
 * calls level() to start the first level afresh from whatever screen the previous test left.
 * Private fields are read by name through field(), state is changed on the GL thread through run,
 * gl and until, and touches go straight to the input processor. The tests cover aiming until a
 * win, pausing, wall damage and losing, wave data, and the rules of the collider, wall repairs and
 * items called directly.
 */
package com.pelmenex.msm.game;

import static com.pelmenex.msm.GameWindow.field;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.pelmenex.msm.GameWindow;
import com.pelmenex.msm.backend.universal.BackendUniversal;
import com.pelmenex.msm.content.ContinentSelectionContent;
import com.pelmenex.msm.content.GameContent;
import com.pelmenex.msm.content.GameOverContent;
import com.pelmenex.msm.content.LevelSelectContent;
import com.pelmenex.msm.content.MenuContent;
import com.pelmenex.msm.content.OptionsContent;
import com.pelmenex.msm.content.elements.LevelButton;
import com.pelmenex.msm.content.elements.SectionButton;
import com.pelmenex.msm.data.AppStateData;
import com.pelmenex.msm.data.GameResultData;
import com.pelmenex.msm.data.LevelData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.data.ShooterData;
import com.pelmenex.msm.game.monstercreators.SimpleMonsterCreator;
import com.pelmenex.x.content.Content;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameplayTest {
    private static GameWindow game;
    private static SharedData shared;

    /** Starts the game with gun 4 and wall 2 wielded and opens the first section's levels. */
    @BeforeClass
    public static void start() throws Exception {
        game = new GameWindow(new BackendUniversal(), Files.createTempDirectory("msm").toFile());
        final MenuContent menu = game.waitFor(MenuContent.class);
        shared = game.shared();
        final AppStateData state = shared.appState;
        game.run(() -> {
            // Each item is marked bought before it is wielded, all on the game thread before the
            // menu is used.
            state.addBoughtShooterId(4);
            state.setWieldedShooterId(4);
            state.addBoughtWallId(2);
            state.setWieldedWallId(2);
        });
        final Actor play = field(menu, "playButton");
        // settle is called before each tap so the button is not still sliding in when it is
        // tapped.
        game.settle(play);
        game.tap(play);
        // peek takes the last element of the buttons array; the pause test later checks that the
        // level list it opens belongs to section 0.
        final Array<SectionButton> sections = field(game.waitFor(ContinentSelectionContent.class), "buttons");
        game.settle(sections.peek());
        game.tap(sections.peek());
        game.waitFor(LevelSelectContent.class);
    }

    @AfterClass
    public static void end() throws Exception {
        game.exit();
    }

    /** Starts the first level afresh through its level button. */
    private static GameContent level() throws Exception {
        // The top screen is read on the GL thread.
        final Content top = game.gl(game::top);
        if (top instanceof GameContent) {
            // A running level is paused so that its overlay, and that overlay's back button, is
            // shown.
            game.run(((GameContent) top)::pause);
            game.tap(field(field(top, "pauseOverlay"), "backButton"));
        } else if (!(top instanceof LevelSelectContent)) {
            // Any other screen, such as game over or options, is left with Escape, which the
            // following wait expects to lead to the level list.
            game.key(Input.Keys.ESCAPE);
        }
        final LevelButton[] buttons = field(game.waitFor(LevelSelectContent.class), "buttons");
        game.tap(buttons[0]);
        return game.waitFor(GameContent.class);
    }

    private static GameSetup setup(GameContent content) {
        return ((GameHolder) field(content, "gameHolder")).getGameSetup();
    }

    private static LevelData firstLevel() {
        return shared.game.getSectionData(0).levels[0];
    }

    /** The live monster nearest the wall, or null. */
    private static Monster lowest(GameSetup setup) {
        Monster lowest = null;
        for (Monster monster : setup.collider.monsters) {
            // Dead monsters can still be in the collider's list, so they are skipped; the smallest
            // y is taken as nearest, which places the wall at the bottom.
            if (!(boolean) field(monster, "dead") && (lowest == null || monster.getY() < lowest.getY())) lowest = monster;
        }
        return lowest;
    }

    /** A touch event at an actor's centre, given to the game's input processor (screen coordinates). */
    private static void touch(int kind, Actor actor) {
        // The actor's centre is taken from local to stage to screen coordinates, because the input
        // processor expects screen coordinates, whose y runs downward.
        final Vector2 point = game.stage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f)));
        final int x = (int) point.x, y = (int) point.y;
        // Kind 0 is a touch down, 1 a drag and any other value a touch up, always with pointer 0.
        if (kind == 0) Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        else if (kind == 1) Gdx.input.getInputProcessor().touchDragged(x, y, 0);
        else Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
    }

    private static float gameTime(GameSetup setup) throws Exception {
        // The shooter's animation time serves as a game clock, since it stops advancing while the
        // level is paused.
        return game.gl(() -> field(setup.shooter, "animationStateTime"));
    }

    @Test
    public void levelIsPlayedWithTheWieldedGearByHoldingFireOnMonstersUntilWon() throws Exception {
        final GameContent content = level();
        final GameSetup setup = setup(content);
        // The shooter uses the same data object as the upgraded gun 4, not a copy built elsewhere.
        assertSame(shared.upgrades.shooters[4], setup.shooter.getData());
        assertSame(shared.upgrades.walls[2].appearance, field(setup.wall, "stackItemRegion"));
        // The wall's stack size is the upgraded size of wall 2.
        assertEquals(shared.upgrades.walls[2].getUpgradedStackSize(), (int) field(setup.wall, "stackSize"));

        // Hold a touch on the screen and drag it onto the monster nearest the wall until the level ends.
        final Actor controller = setup.shooterController;
        final int[] bullets = {0};
        game.run(() -> {
            // The point half the controller's size from the stage origin hits the controller
            // itself, so no other actor lies above it there.
            assertSame(controller, game.stage().hit(controller.getWidth() / 2f, controller.getHeight() / 2f, true));
            touch(0, controller);
            assertTrue(setup.shooter.isAiming());
        });
        // Each step drags the held touch onto the lowest monster and records the largest bullet
        // count seen, until game over or the limit of 60.
        game.until(() -> {
            final Monster target = lowest(setup);
            if (target != null) touch(1, target);
            bullets[0] = Math.max(bullets[0], setup.collider.bullets.size);
            return game.top() instanceof GameOverContent;
        }, 60);
        game.run(() -> touch(2, controller));
        assertFalse(setup.shooter.isAiming());
        assertTrue(bullets[0] > 0);

        final Player player = setup.player;
        final int kills = player.getKilledMonsters();
        final LevelData level = firstLevel();
        assertTrue(kills > 0);
        // Each kill gives 2 times the sum of the level and first monster type difficulties; for
        // example, difficulties 1 and 1 with 10 kills give 40 xp.
        assertEquals(kills * 2 * (level.difficulty + level.waves[0].monsterTypes[0].difficulty), player.getXp());
        assertTrue(player.getCoins() > 0);
        final GameResultData result = field(content, "gameResultData");
        assertTrue(result.getPassed());
        assertEquals(player.getCoins(), result.getCoinsEarned());
        assertEquals(player.getXp(), result.getXpEarned());
        // Stars use integer division: 7 kills of 10 created monsters give 21 / 10 = 2.
        assertEquals(kills * 3 / player.getCreatedMonsters(), result.getStars());
    }

    @Test
    public void pauseOverlayResumesOpensOptionsAndGoesBackToTheLevels() throws Exception {
        final GameContent content = level();
        final GameSetup setup = setup(content);
        final Actor overlay = field(content, "pauseOverlay");
        final Actor ui = field(content, "gameUi");

        // The window losing focus pauses the game through the ContentStack; regaining it leaves it paused.
        game.run(() -> Gdx.app.getApplicationListener().pause());
        assertTrue(overlay.hasParent());
        assertFalse(ui.hasParent());
        final float paused = gameTime(setup);
        // The game time is unchanged across 300 ms and a resume, so the level stays paused until
        // the resume button is tapped.
        Thread.sleep(300);
        game.run(() -> Gdx.app.getApplicationListener().resume());
        assertEquals(paused, gameTime(setup), 0f);
        assertTrue(overlay.hasParent());

        game.tap(field(overlay, "resumeButton"));
        assertFalse(overlay.hasParent());
        assertTrue(ui.hasParent());
        // The clock moving past the paused value shows the level is running again.
        game.until(() -> (float) field(setup.shooter, "animationStateTime") > paused, 5);

        game.tap(field(ui, "pauseButton"));
        assertTrue(overlay.hasParent());
        final float beforeOptions = gameTime(setup);
        game.tap(field(overlay, "optionsButton"));
        game.waitFor(OptionsContent.class);
        game.key(Input.Keys.ESCAPE);
        assertSame(content, game.waitFor(GameContent.class));
        assertTrue(overlay.hasParent());
        // Visiting options from the overlay does not advance the game clock.
        assertEquals(beforeOptions, gameTime(setup), 0f);

        game.tap(field(overlay, "backButton"));
        final LevelSelectContent levels = game.waitFor(LevelSelectContent.class);
        assertSame(shared.game.getSectionData(0), levels.getSectionData());
        // The section's level list shows 9 level buttons.
        assertEquals(9, ((Group) field(levels, "buttonContainer")).getChildren().size);
    }

    @Test
    public void monstersReachingTheWallDamageItAndAnEmptyColumnLoses() throws Exception {
        final GameContent content = level();
        final GameSetup setup = setup(content);
        final Wall wall = setup.wall;
        final float[][] stacks = field(wall, "stacks");
        // All columns share one width, so dividing by it turns an x position into a column index.
        final float tile = wall.getWidth() / stacks.length;
        // Waits up to 10 for the first live monster to appear.
        game.until(() -> lowest(setup) != null, 10);

        // What a monster does at the end of its walk: hits the column under its centre and is gone, no kill.
        game.run(() -> {
            final Monster monster = lowest(setup);
            // The monster's centre picks the column, clamped to the last one: with a width of 300
            // and 6 columns each is 50 wide, so a centre at 275 gives 5 and a centre at 300 gives
            // 6, clamped to 5.
            final float[] column = stacks[Math.min((int) ((monster.getX() + monster.getWidth() / 2f) / tile), stacks.length - 1)];
            final float damage = ((Monster.MonsterType) field(monster, "type")).damage;
            // Each column holds three items, and their sum is the column's health.
            final float health = column[0] + column[1] + column[2];
            monster.attack();
            assertEquals(health - damage, column[0] + column[1] + column[2], 1e-4f);
            assertEquals(0, setup.player.getKilledMonsters());
            // Emptying every column loses nothing yet: the loss comes with the next monster there.
            for (int c = 0; c < stacks.length; c++) assertTrue(wall.hit(c * tile + tile / 2f, 100f));
        });
        game.waitFor(GameOverContent.class);
        assertFalse(((GameResultData) field(content, "gameResultData")).getPassed());
        // The monster that met the empty column slides away and leaves the collider before it is freed.
        Thread.sleep(1000);
        game.run(() -> {
            // Every monster still in the collider keeps its type, so none in the list has been
            // freed yet.
            for (Monster monster : setup.collider.monsters) assertNotNull(field(monster, "type"));
        });
    }

    @Test
    public void wavyBunchWavesWalkInWavySteps() {
        // The sixth level of the first three sections ends with its row's wavy bunch; its second wave starts wavy.
        for (int i = 0; i < 3; i++) {
            final MonsterWave.MonsterWaveType[] waves = shared.game.getSectionData(i).levels[5].waves;
            final SimpleMonsterCreator bunch = (SimpleMonsterCreator) waves[waves.length - 1].monsterCreators[0];
            final SimpleMonsterCreator wavy = (SimpleMonsterCreator) waves[1].monsterCreators[0];
            // The min-max ranges are compared as strings so a failure shows both ranges at once.
            assertEquals(wavy.steps.getMin() + "-" + wavy.steps.getMax(), bunch.steps.getMin() + "-" + bunch.steps.getMax());
        }
    }

    /** A bullet of the wielded gun centred on (x, y) in battle field coordinates, known to the collider. */
    private static Bullet bullet(GameSetup setup, float x, float y) {
        final ShooterData gun = setup.shooter.getData();
        final Bullet bullet = new Bullet(shared);
        // The bullet takes its look and colour from the wielded gun.
        bullet.init(shared.upgrades.bullet, setup, 10f, setup.shooter, 90f, null, gun.bulletAppearance, gun.bulletColor, 0f);
        // The position is set from the centre, so the given point is the bullet's middle.
        bullet.setPosition(x - bullet.getWidth() / 2f, y - bullet.getHeight() / 2f);
        // Adding the bullet to the collider's list is what makes checkCollision test it.
        setup.collider.bullets.add(bullet);
        return bullet;
    }

    private static float health(Monster monster) {
        // Health is read from the private field; the assertions below treat 1 as full.
        return field(monster, "health");
    }

    @Test
    public void collisionsWallDamageRepairsAndItemsFollowTheirRules() throws Exception {
        final GameContent content = level();
        final GameSetup setup = setup(content);
        final LevelData level = firstLevel();
        Monster.MonsterType shielded = null;
        // All sections are searched and the last shielded type found is kept.
        for (int i = 0; i < shared.game.getSectionCount(); i++)
            for (LevelData data : shared.game.getSectionData(i).levels)
                for (MonsterWave.MonsterWaveType wave : data.waves)
                    for (Monster.MonsterType type : wave.monsterTypes) if (type.hasShield) shielded = type;
        final Monster.MonsterType plainType = level.waves[0].monsterTypes[0], shieldType = shielded;

        game.run(() -> {
            // A retry begins the level again on the same objects; its items are not added twice.
            content.prepare(shared.game.getSectionData(0), level);
            content.onBuild(content.getWidth(), content.getHeight());
            // The item list keeps one entry per possible item, so a retry has not added them a
            // second time.
            assertEquals(level.possibleItems.length, ((Array<?>) field(setup.itemCreator, "itemDatas")).size);
            // The level is paused so the running game does not move the monsters placed below
            // while they are checked.
            content.pause();

            // Collider: a shielded monster on the left, two plain ones on one spot on the right.
            final Pool<Monster> pool = field(setup.level, "monsterPool");
            final Monster shield = pool.obtain(), first = pool.obtain(), second = pool.obtain();
            shield.prepare(new MonsterBlock(), 0, shieldType, setup, pool);
            first.prepare(new MonsterBlock(), 0, plainType, setup, pool);
            second.prepare(new MonsterBlock(), 0, plainType, setup, pool);
            shield.setPosition(shield.getWidth(), 100f);
            first.setPosition(content.getWidth() - 2f * first.getWidth(), 100f);
            second.setPosition(first.getX(), first.getY());
            setup.collider.monsters.addAll(shield, first, second);

            bullet(setup, first.getRight() + 1f, first.getY() + 1f);
            // This bullet sits at the shield's position on the shielded monster, given by
            // shieldAlign as a fraction of its width; the other lies just right of the first plain
            // monster.
            bullet(setup, shield.getX() + shield.getWidth() * (float) field(shield, "shieldAlign"), shield.getY() + 1f);
            setup.collider.checkCollision();
            // Neither bullet lowers any health, and only one of the two is removed.
            assertEquals(1f, health(shield), 0f);
            assertEquals(1f, health(first), 0f);
            assertEquals(1, setup.collider.bullets.size);

            setup.collider.bullets.clear();
            bullet(setup, first.getX() + first.getWidth() / 2f, first.getY() + first.getHeight() / 2f);
            setup.collider.checkCollision();
            // One bullet at a shared spot hurts only one monster, by damage divided by durability:
            // a damage of 1 against a durability of 4 leaves 0.75.
            assertEquals(1f - shared.upgrades.bullet.getUpgradedDamage() / plainType.durability, health(first), 1e-6f);
            assertEquals(1f, health(second), 0f);
            assertEquals(0, setup.collider.bullets.size);

            // Wall: damage goes top down and carries over; a repair mends the lowest damaged item of each column.
            final Wall wall = setup.wall;
            final int[] destroyed = {0};
            // The listener counts how often a column is reported as destroyed.
            wall.prepare(shared.upgrades.walls[2], 50f, w -> destroyed[0]++);
            final float[][] stacks = field(wall, "stacks");
            final float full = shared.upgrades.walls[2].getUpgradedStackItemHealth();
            // x = 10 falls in column 0; a 0.5 hit does not yet make REPAIR1 needed.
            wall.hit(10f, 0.5f);
            assertFalse(RepairItemAction.REPAIR1.isNeeded(setup));
            wall.hit(10f, full);
            // Damage starts at the top item and carries on down: with full = 2 the first hit
            // leaves {2, 2, 1.5}, and the second empties the top and carries 0.5 into the middle,
            // giving {2, 1.5, 0}.
            assertArrayEquals(new float[] {full, full - 0.5f, 0f}, stacks[0], 1e-6f);
            assertTrue(RepairItemAction.REPAIR1.isNeeded(setup));
            RepairItemAction.REPAIR1.onTaken(setup, first);
            // The repair fixed only the lowest damaged item, so the empty top item still needs a
            // repair.
            assertArrayEquals(new float[] {full, full, 0f}, stacks[0], 1e-6f);
            assertTrue(RepairItemAction.REPAIR1.isNeeded(setup));

            // Items: the repair is taken when needed, otherwise the constant coin item.
            setup.itemCreator.reset();
            // The item creator is reset and set up again with a chance of 1 and the level's
            // possible items.
            setup.itemCreator.init(setup, level.possibleItems, 1f);
            // At most 100 items are made, stopping once the wall no longer needs a repair.
            for (int i = 0; i < 100 && wall.isRepairable(); i++) setup.itemCreator.createItem(first, 1);
            assertFalse(wall.isRepairable());
            final Group coins = field(setup.ui, "fills");
            for (int i = 0; i < 10; i++) {
                final int flying = coins.getChildren().size;
                setup.itemCreator.createItem(first, 1);
                // Each further item adds a flying child to the UI's fills group, which is how the
                // coin item shows up.
                assertTrue(coins.getChildren().size > flying);
            }

            // Only a hit on an already empty column tells the listener, and only once.
            assertTrue(wall.hit(60f, 100f));
            // Emptying column 1 with a 100 hit returns true without calling the listener.
            assertEquals(0, destroyed[0]);
            assertFalse(wall.hit(60f, 1f));
            assertFalse(wall.hit(60f, 1f));
            assertEquals(1, destroyed[0]);
        });
    }
}
