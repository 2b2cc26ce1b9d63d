/*
 * Map selection menu: a vertical scroll list of one SectionButton per game section, between a
 * title at the top and a back button at the bottom, over a MenuDecoration. Buttons are created
 * last section first, so array index 0 holds the final section; onBuild stacks index 0 lowest,
 * which puts the first section at the top. Each build slides the buttons in from alternating
 * sides, first section first, and locks the sections that the saved max level has not yet reached.
 * Back, by button or back request, runs the iris transition to the main menu.
 */
package com.pelmenex.msm.content;

import static com.badlogic.gdx.math.Interpolation.swingOut;
import static com.pelmenex.x.scene.steps.ActorSteps.xTo;
import static com.pelmenex.x.step.Steps.delay;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.content.elements.MenuDecoration;
import com.pelmenex.msm.content.elements.SectionButton;
import com.pelmenex.msm.data.GameData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.math.Space;
import com.pelmenex.x.scene.StepAction;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.TextureActor;

public final class ContinentSelectionContent extends BaseMenuContent {
    private final TextureActor title = new TextureActor();
    private final TextureActor backButton = new TextureActor();
    private final Group buttonContainer = new Group();
    private final Array<SectionButton> buttons = new Array<SectionButton>(0);
    private final ScrollPane scrollPane;

    private final MenuDecoration menuDecoration;

    public ContinentSelectionContent(final SharedData sharedData) {
        super(sharedData);

        final float scale = sharedData.shared.scale;

        title.setRegion(sharedData.resources.menuSelectMapText);
        title.setSizeScale(scale);

        backButton.setRegion(sharedData.resources.menuBackText);
        backButton.setSizeScale(scale);

        buttonContainer.setTouchable(Touchable.childrenOnly);
        buttonContainer.setTransform(false);

        scrollPane = new ScrollPane(buttonContainer);
        // Only vertical scrolling is allowed.
        scrollPane.setScrollingDisabled(true, false);

        final Array<SectionButton> buttons = this.buttons;
        final GameData gameData = sharedData.game;
        for (int i = gameData.getSectionCount() - 1; i >= 0; i--) {
            final SectionButton button = new SectionButton(sharedData, gameData.getSectionData(i), this);
            buttons.add(button);
            buttonContainer.addActor(button);
        }

        menuDecoration = new MenuDecoration(sharedData);

        addActor(menuDecoration);
        addActor(scrollPane);
        addActor(title);
        addActor(backButton);

        // The iris is focused on the back button's centre, so it closes toward the tap.
        backButton.addListener(new TouchListener(sharedData.buttonDecoration) {
            @Override
            public void touched() {
                transition.setFocusPoint(
                        backButton.getX() + backButton.getWidth() / 2f,
                        backButton.getY() + backButton.getHeight() / 2f
                );

                transitTo(sharedData.contentPool.obtain(MenuContent.class));
            }
        });
    }

    @Override
    public void onPrepare(float width, float height) {
        menuDecoration.setSize(width, height);
    }

    @Override
    public void onBuild(float width, float height) {
        super.onBuild(width, height);

        final Space spaces = sharedData.shared.spaces;

        backButton.setPosition(
                width / 2f - backButton.getWidth() / 2f,
                spaces.space(0.5f)
        );

        title.setPosition(
                width / 2f - title.getWidth() / 2f,
                height - spaces.space(0.5f) - title.getHeight()
        );

        final Array<SectionButton> buttons = this.buttons;
        // The container starts one space() tall; each button sits at the current height, and the
        // height then grows by the button plus a decispace(2) gap, so buttons stack upward.
        buttonContainer.setSize(width, spaces.space());
        for (int i = 0, n = buttons.size; i < n; i++) {
            final SectionButton button = buttons.get(i);
            button.setY(buttonContainer.getHeight());
            buttonContainer.sizeBy(0f, button.getHeight() + spaces.decispace(2f));
        }

        scrollPane.setWidget(buttonContainer);
        // The pane fills the gap between the back button and the title, with half a space of
        // margin at each end.
        scrollPane.setPosition(0f, backButton.getTop() + spaces.space(0.5f));
        scrollPane.setSize(width, title.getY() - backButton.getTop() - spaces.space(1f));


        // The container's top is placed at the pane's top, so the first section shows first.
        buttonContainer.setPosition(
                width / 2f - buttonContainer.getWidth() / 2f,
                scrollPane.getHeight() - buttonContainer.getHeight()
        );


        menuDecoration.appear(0.90f);

        for (int i = buttons.size - 1; i >= 0; i--) {
            final SectionButton button = buttons.get(i);
            button.clearActions();
            // Even indices enter from the left edge and odd ones from the right.
            if (i % 2 == 0) {
                button.setX(-button.getWidth());
            } else {
                button.setX(width);
            }
            // Section s = size - 1 - i is locked when maxLevel / 9, using integer division, is
            // below s; with maxLevel 17 that gives 1, so sections 0 and 1 are open and 2 onward
            // are locked.
            button.setLocked(sharedData.appState.getMaxLevel() / 9 < buttons.size - 1 - i);

            // The delay grows by 0.25 s per section: section 0 starts at once and section 3 after
            // 0.75 s, and each slides to the centre in 0.4 s.
            button.addAction(StepAction.obtain(
                    delay(0.25f * (buttons.size - 1 - i),
                            xTo(width / 2f - button.getWidth() / 2f, 0.4f, swingOut))
            ));
        }
    }

    @Override
    public boolean onBackRequested() {
        // With no button position to use, the iris closes toward the screen centre.
        transition.setFocusPoint(getWidth() / 2f, getHeight() / 2f);
        transitTo(sharedData.contentPool.obtain(MenuContent.class));
        return true;
    }
}
