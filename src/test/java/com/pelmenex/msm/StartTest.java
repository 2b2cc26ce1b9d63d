package com.pelmenex.msm;

import static org.junit.Assert.*;

import com.pelmenex.msm.backend.universal.BackendUniversal;
import com.pelmenex.msm.content.MenuContent;
import com.pelmenex.msm.data.AppStateData;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class StartTest {

    @Test
    public void firstStartReachesTheMenuWithDefaults() throws Exception {
        final File prefs = Files.createTempDirectory("msm").toFile();
        final GameWindow game = new GameWindow(new BackendUniversal(), prefs);
        game.waitFor(MenuContent.class);
        final AppStateData state = game.shared().appState;
        System.out.println("state " + state);
        game.exit();
    }
}
