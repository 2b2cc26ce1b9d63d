/*
 * Shows the nine levels of one section as a 3 by 3 grid of LevelButtons between a title and a back
 * button. prepare takes buttons from a pool, gives each one its level, number and stars or marks
 * it locked, and places it in the buttons array. onBuild then lays them out around the centre
 * button. reset, called when the screen itself is pooled, removes the buttons, returns them to the
 * pool and clears the section. The back button and onBackRequested both move to continent
 * selection.
 */
package com.pelmenex.msm.content;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.pelmenex.msm.content.elements.LevelButton;
import com.pelmenex.msm.content.elements.MenuDecoration;
import com.pelmenex.msm.data.LevelData;
import com.pelmenex.msm.data.SectionData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.math.Space;
import com.badlogic.gdx.utils.Pool;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.TextureActor;
import com.pelmenex.x.spine.SkeletonPool;

public final class LevelSelectContent extends BaseMenuContent implements Pool.Poolable
{
    /**
     * newObject runs only when obtain is called, which first happens in prepare, after the
     * constructor has set the two skeleton pool fields this factory reads.
     */
    private final Pool<LevelButton> buttonPool = new Pool<LevelButton>() {
        @Override
        public LevelButton newObject()
        {
            return new LevelButton(
                    sharedData,
                    eyeOpenSkeletonPool,
                    eyeClosedSkeletonPool,
                    LevelSelectContent.this);
        }
    };


    private final Group buttonContainer = new Group();
    /**
     * Slot i holds the button for the section's level i. Slots are null until prepare fills them
     * and again after reset.
     */
    private final LevelButton[] buttons = new LevelButton[9];
    private SectionData sectionData = null;
    private final TextureActor backButton = new TextureActor();
    private final TextureActor title = new TextureActor();
    private final SkeletonPool eyeOpenSkeletonPool;
    private final SkeletonPool eyeClosedSkeletonPool;
    private final MenuDecoration menuDecoration;



    public LevelSelectContent(SharedData sharedData)
    {
        super(sharedData);
        // childrenOnly lets touches reach the buttons while the container itself ignores them.
        buttonContainer.setTouchable(Touchable.childrenOnly);
        buttonContainer.setTransform(false);
        eyeOpenSkeletonPool = new SkeletonPool(sharedData.resources.menuEyeOpenSkeletonData);
        eyeClosedSkeletonPool = new SkeletonPool(sharedData.resources.menuEyeClosedSkeletonData);
        menuDecoration = new MenuDecoration(sharedData);

        final float scale = sharedData.shared.scale;

        backButton.setRegion(sharedData.resources.menuBackText);
        backButton.setSizeScale(scale);

        title.setRegion(sharedData.resources.menuSelectLevelOrModeText);
        title.setSizeScale(scale);

        addActor(menuDecoration);
        addActor(buttonContainer);
        addActor(backButton);
        addActor(title);


        backButton.addListener(new TouchListener(sharedData.buttonDecoration) {

            @Override
            public void touched()
            {
                transition.setFocusPoint(
                        backButton.getX() + backButton.getWidth() / 2.0f,
                        backButton.getY() + backButton.getHeight() / 2.0f);

                transitTo(sharedData.contentPool.obtain(ContinentSelectionContent.class));
            }

        });
    }



    public void prepare(SectionData sectionData)
    {
        if(sectionData == null)
            throw new IllegalArgumentException("sectionData cannot be null.");


        this.sectionData = sectionData;

        // The section's position in the game, used to turn a level's place inside its section into
        // a level number across the whole game.
        final int sectionIndex = sharedData.game.getSectionIndex(sectionData);

        final LevelData[] levels = sectionData.levels;

        // The layout in onBuild uses exactly nine fixed slots, so any other level count is
        // rejected.
        if(levels.length != 9) throw new IllegalArgumentException("section does not have enough levels to be displayed");

        // Buttons are added from the last level to the first, so level 0 is added last and drawn
        // on top of the others in the container.
        for(int i = 8; i >= 0; --i)
        {
            final LevelButton button = buttonPool.obtain();

            // Example: section index 1 and level index 3 give global level 3 + 1 * 9 = 12.
            int globalLevelIndex = sectionData.getLevelIndex(levels[i]) + sectionIndex * 9;

            // A level is unlocked when its global index is not greater than the highest level
            // recorded in the app state, so with a maximum of 12, levels 0 to 12 are open.
            boolean unlocked = globalLevelIndex <= sharedData.appState.getMaxLevel();

            // Locked buttons get 0 as their number and 0 stars. Unlocked ones show their 1-based
            // position in the section and the stars stored for their global level.
            button.setData(sectionData,
                levels[i],
                unlocked ? i + 1 : 0,
                unlocked ? sharedData.appState.getLevelStars(globalLevelIndex) : 0);

            buttonContainer.addActor(button);
            buttons[i] = button;
        }
    }



    public SectionData getSectionData()
    {
        return sectionData;
    }



    @Override
    public void onPrepare(float width, float height)
    {
        menuDecoration.setSize(width, height);
    }



    /**
     * Requires prepare to have filled all nine slots, because the layout reads every button.
     */
    @Override public void onBuild(float width, float height)
    {
        super.onBuild(width, height);

        final Space spaces = sharedData.shared.spaces;

        backButton.setPosition(width / 2 - backButton.getWidth() / 2, spaces.space(0.5f));
        title.setPosition(width / 2 - title.getWidth() / 2, height - title.getHeight() - spaces.space(0.5f));

        // position all 9 buttons
        buttons[4].setPosition(
            (width - spaces.space()) / 2 + spaces.space(0.5f) - buttons[4].getWidth() / 2,
            (title.getY() - backButton.getTop() - spaces.space()) / 2 + (backButton.getTop() + spaces.space(0.5f)) - buttons[4].getHeight() / 2);

        // The rest of the grid is laid out around buttons[4] with half-space gaps: slots 0 to 2
        // form the top row from left to right, 3 and 5 sit beside the centre, and 6 to 8 form the
        // bottom row.
        buttons[0].setPosition(buttons[4].getX() - spaces.space(0.5f) - buttons[0].getWidth(), buttons[4].getTop() + spaces.space(0.5f));

        buttons[1].setPosition(
            buttons[4].getX() + buttons[4].getWidth()/2 - buttons[1].getWidth()/2, buttons[4].getTop() + spaces.space(0.5f));

        buttons[2].setPosition(buttons[4].getRight() + spaces.space(0.5f), buttons[4].getTop() + spaces.space(0.5f));

        buttons[3].setPosition(
            buttons[4].getX() - spaces.space(0.5f) - buttons[3].getWidth(), buttons[4].getY() + buttons[4].getHeight()/2 - buttons[3].getHeight()/2);

        buttons[5].setPosition(
            buttons[4].getRight() + spaces.space(0.5f), buttons[4].getY() + buttons[4].getHeight()/2 - buttons[5].getHeight()/2);

        buttons[6].setPosition(buttons[4].getX() - spaces.space(0.5f) - buttons[6].getWidth(), buttons[4].getY() - spaces.space(0.5f) - buttons[6].getHeight());

        buttons[7].setPosition(
            buttons[4].getX() + buttons[4].getWidth()/2 - buttons[7].getWidth()/2,
            buttons[4].getY() - spaces.space(0.5f) - buttons[7].getHeight());

        buttons[8].setPosition(buttons[4].getRight() + spaces.space(0.5f),
            buttons[4].getY() - buttons[8].getHeight()-spaces.space(0.5f));

        menuDecoration.appear(0.5f);
    }



    @Override
    public boolean onBackRequested()
    {
        transition.setFocusPoint(getWidth() / 2.0f, getHeight() / 2.0f);

        transitTo(sharedData.contentPool.obtain(ContinentSelectionContent.class));

        return true;
    }



    @Override
    public void reset()
    {
        // Releasing the buttons makes the next prepare start from empty slots. The null checks let
        // reset run safely before any prepare or twice in a row.
        sectionData = null;

        for(int i = 0, n = buttons.length; i < n; i++)
        {
            if(buttons[i] == null) continue;

            // Each button is removed from the container before it goes back to the pool, so a
            // pooled button never stays attached to this screen.
            buttons[i].remove();
            buttonPool.free(buttons[i]);
            buttons[i] = null;
        }
    }

}
