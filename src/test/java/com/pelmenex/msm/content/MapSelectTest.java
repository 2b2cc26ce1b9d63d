/*
 * Checks that saved progress decides what the map and level select screens open. The test writes
 * star entries for eleven levels and a max level of 10 and saves them. It then clears the max
 * level and loads the file back, so the screens see only what was stored. Sections above 1 must be
 * locked. In section 1, the first two levels must be open with their saved stars and the rest
 * disabled. Taps on locked items must start no transition, and an open level must start a
 * GameContent with its section and level.
 */
package com.pelmenex.msm.content;

import static com.pelmenex.msm.GameWindow.field;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.GameWindow;
import com.pelmenex.msm.backend.universal.BackendUniversal;
import com.pelmenex.msm.content.elements.LevelButton;
import com.pelmenex.msm.content.elements.SectionButton;
import com.pelmenex.msm.data.AppStateData;
import com.pelmenex.msm.data.GameData;
import com.pelmenex.msm.data.SectionData;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MapSelectTest {
    private static GameWindow game;

    @BeforeClass
    public static void start() throws Exception {
        game = new GameWindow(new BackendUniversal(), Files.createTempDirectory("msm").toFile());
        game.waitFor(MenuContent.class);
    }

    @AfterClass
    public static void end() throws Exception {
        game.exit();
    }

    /** A tap that starts no transition leaves the screen where it is. */
    private static void tapIgnored(BaseContent screen, Actor button) throws Exception {
        game.tap(button);
        assertFalse(game.gl(() -> screen.transition.hasParent()));
    }

    @Test
    public void savedProgressUnlocksSectionsAndLevelsWithTheirStars() throws Exception {
        // The first section done with these stars, level 10 (the second of section 2) reached.
        final int[] stars = {3, 2, 1, 0, 3, 3, 2, 1, 3, 2, 0};
        final GameData data = game.shared().game;
        final AppStateData state = game.shared().appState;
        game.run(() -> {
            // Adds ten entries, counting from 1, so that setLevelStars can fill indices 0 to 10.
            for (int i = 1; i < stars.length; i++) state.addLevelStars(0);
            for (int i = 0; i < stars.length; i++) state.setLevelStars(i, stars[i]);
            state.setMaxLevel(stars.length - 1);
            state.save();
            // Clearing the max level before load shows that the value comes back from the saved
            // file and not from memory.
            state.setMaxLevel(0);
            state.load();
        });

        final Actor play = field(game.waitFor(MenuContent.class), "playButton");
        game.settle(play);
        game.tap(play);
        final ContinentSelectionContent map = game.waitFor(ContinentSelectionContent.class);
        final Array<SectionButton> sections = field(map, "buttons");
        game.settle(sections.first());
        // Buttons are placed by their section's index, so the test does not depend on their order
        // in the array.
        final SectionButton[] byIndex = new SectionButton[sections.size];
        for (SectionButton button : sections) {
            final int index = data.getSectionIndex(button.getSectionData());
            byIndex[index] = button;
            // With max level 10 falling in section 1, sections 0 and 1 are open and every section
            // above 1 is locked.
            assertEquals("section " + index, index > 1, button.isLocked());
        }
        tapIgnored(map, byIndex[2]);

        game.tap(byIndex[1]);
        final LevelSelectContent levels = game.waitFor(LevelSelectContent.class);
        final SectionData section = data.getSectionData(1);
        assertSame(section, levels.getSectionData());
        final LevelButton[] buttons = field(levels, "buttons");
        for (int i = 0; i < 9; i++) {
            // Button i is global level 9 + i, and only i 0 and 1 (levels 9 and 10) fall inside
            // stars; for example, i 1 shows stars[10], which is 0.
            final boolean open = 9 + i < stars.length;
            assertSame(section.levels[i], buttons[i].getLevelData());
            assertEquals(open ? Touchable.enabled : Touchable.disabled, buttons[i].getTouchable());
            assertEquals(open, ((Actor) field(buttons[i], "number")).isVisible());
            assertEquals(open ? stars[9 + i] : 0, (int) field(buttons[i], "stars"));
        }
        tapIgnored(levels, buttons[2]);

        game.tap(buttons[1]);
        final GameContent level = game.waitFor(GameContent.class);
        assertSame(section, field(level, "sectionData"));
        assertSame(section.levels[1], field(level, "levelData"));
    }
}
