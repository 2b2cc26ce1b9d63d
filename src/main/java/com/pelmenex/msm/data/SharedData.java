/*
 * Central container for game-wide objects: constants, resources, app state, built upgrade, game
 * and store data, label styles, a content pool and a shared button touch effect. The constructor
 * checks its three arguments and builds the derived data in a fixed order. It then registers as a
 * libGDX lifecycle listener, so dispose saves the app state and frees the resources when the
 * application shuts down.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmenex.msm.SharedConstants;
import com.pelmenex.msm.base.HapticFeedback;
import com.pelmenex.msm.data.builder.GameDataBuilder;
import com.pelmenex.msm.data.builder.StoreDataBuilder;
import com.pelmenex.msm.data.builder.UpgradesDataBuilder;
import com.pelmenex.msm.resourceholder.GameResourceHolder;
import com.pelmenex.x.content.ContentPool;
import com.pelmenex.x.scene.TouchListener;

public final class SharedData implements LifecycleListener {

    public final SharedConstants shared;
    public final GameResourceHolder resources;
    public final TouchListener.TouchDecoration buttonDecoration;
    public final Label.LabelStyle menuFontWhiteStyle;
    public final Label.LabelStyle menuFontBlackStyle;
    public final UpgradesData upgrades;
    public final GameData game;
    public final AppStateData appState;
    public final StoreData store;
    public final ContentPool contentPool;

    public SharedData(SharedConstants shared, GameResourceHolder resources, AppStateData appState) {
        if (shared == null) {
            throw new IllegalArgumentException("shared cannot be null.");
        }
        if (resources == null) {
            throw new IllegalArgumentException("resources cannot be null.");
        }
        if (appState == null) {
            throw new IllegalArgumentException("appState cannot be null.");
        }

        this.shared = shared;
        this.resources = resources;
        this.appState = appState;

        // Shared by buttons: each touch plays the click sound and gives medium haptic feedback
        // through the shared constants.
        this.buttonDecoration = new TouchListener.TouchDecoration() {
            @Override
            public void decorate() {
                shared.soundPlayer.play(resources.clickSound);
                shared.hapticFeedback.giveFeedback(HapticFeedback.FeedbackDuration.mediumFeedback);
            }
        };

        this.upgrades = new UpgradesDataBuilder().build(resources);
        this.game = new GameDataBuilder().build(resources);
        // StoreDataBuilder receives this object before it is fully built. upgrades, game,
        // resources, appState and buttonDecoration are already assigned, but the label styles and
        // contentPool are still null at this point.
        this.store = new StoreDataBuilder().build(this);

        this.menuFontWhiteStyle = new Label.LabelStyle(resources.fontMediumMenu, Color.WHITE);
        this.menuFontBlackStyle = new Label.LabelStyle(resources.fontMediumMenu, Color.BLACK);

        this.contentPool = new ContentPool(shared.pools);

        // Registering here means dispose runs automatically when libGDX disposes the application.
        Gdx.app.addLifecycleListener(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Saves before disposing resources. Pause and resume do nothing, so progress is only written
     * here and wherever save is called directly.
     */
    @Override
    public void dispose() {
        appState.save();
        resources.dispose();
    }
}
