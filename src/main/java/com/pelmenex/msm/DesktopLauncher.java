package com.pelmenex.msm;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelmenex.msm.backend.universal.BackendUniversal;

/**
 * Starts the game on desktop in a portrait window with the universal backend.
 */
public final class DesktopLauncher {

	public static void main(String[] args) {
		new Lwjgl3Application(new MsmApp(new BackendUniversal()), config());
	}

	/** The window settings; tests start the game with these and their own preferences folder. */
	static Lwjgl3ApplicationConfiguration config() {
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Monster Shooting Mania");
		// Portrait: the wall and the shooter are at the bottom, monsters come down. The window keeps
		// its size, as shared.scale is read once at start.
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		config.useVsync(true);
		config.setForegroundFPS(60);
		return config;
	}
}
