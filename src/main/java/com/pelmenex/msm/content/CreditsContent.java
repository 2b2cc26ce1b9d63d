/*
 * Builds the credits menu screen: a vertically scrolling list of tappable rows, each showing an
 * attribution label or the developer image and opening its link in the system browser or store.
 * The constructor creates every actor and the row list once. onBuild, given the screen size, then
 * stacks the rows inside a container, fits the scroll pane between the title and the back button,
 * and lines the dark background and the two holder strips up with the pane. The back button and
 * onBackRequested both move to the options screen taken from the shared content pool.
 */
package com.pelmenex.msm.content;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.content.elements.MenuDecoration;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.math.Space;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.TextureActor;

public class CreditsContent extends BaseMenuContent
{

    private final TextureActor backButton = new TextureActor();
    private final TextureActor title = new TextureActor();
    /**
     * Rows in the order onBuild stacks them from the bottom up, so the first entry ends up lowest
     * in the list and the platform-dependent developer row, added last, ends up highest.
     */
    private final Array<CreditsButton> attributions = new Array<CreditsButton>();
    private final Group itemContainer = new Group();
    private final TextureActor bottomHolder = new TextureActor();
    private final TextureActor topHolder = new TextureActor();
    private final TextureActor listBackground = new TextureActor();
    private final MenuDecoration menuDecoration;
    private final ScrollPane scrollPane;



    public CreditsContent(SharedData sharedData)
    {
        super(sharedData);
        menuDecoration = new MenuDecoration(sharedData);

        final float scale = sharedData.shared.scale;

        bottomHolder.setRegion(sharedData.resources.menuShopHolder);
        topHolder.setRegion(sharedData.resources.menuShopHolder);
        listBackground.setRegion(sharedData.resources.menuBlock);
        // Black at half alpha, so this block darkens whatever lies behind the list area rather
        // than hiding it.
        listBackground.setColor(0.0f,0.0f,0.0f,0.5f);
        bottomHolder.setSizeScale(0.5f*scale);
        topHolder.setSizeScale(0.5f*scale);
        backButton.setRegion(sharedData.resources.menuBackText);
        title.setRegion(sharedData.resources.menuCreditsText);
        backButton.setSizeScale(scale);
        title.setSizeScale(scale);

        final TextureActor developer = new TextureActor(sharedData.resources.menuCompanyCredits);
        developer.setSizeScale(scale);

        // Each label gets the same centred alignment and 0.7 font scale, and pack() must come
        // after setFontScale so the label's size matches the scaled text, because CreditsButton
        // reads that size to set its own height and to centre the label.
        final Label cashRegisterAttribution =  new Label("Cash Register Sound by 'samplesmith'", sharedData.menuFontWhiteStyle);
        final Label soundsAttribution =  new Label("Some of the sounds in this\nproject were created by\nAlex Example (SoundFox)\nsoundcloud.com/soundfox", sharedData.menuFontWhiteStyle);
        final Label monsterSoundsAttribution =  new Label("Monster and Gun Sounds\nJordan Sample", sharedData.menuFontWhiteStyle);
        final Label musicAttribution =  new Label("Game Music\nCasey Example - Tunesmith", sharedData.menuFontWhiteStyle);
        final Label libgdxAttribution =  new Label("Libgdx\nGame Developement Framework", sharedData.menuFontWhiteStyle);

        cashRegisterAttribution.setAlignment(Align.center);
        cashRegisterAttribution.setFontScale(0.7f);
        cashRegisterAttribution.pack();
        soundsAttribution.setAlignment(Align.center);
        soundsAttribution.setFontScale(0.7f);
        soundsAttribution.pack();
        monsterSoundsAttribution.setAlignment(Align.center);
        monsterSoundsAttribution.setFontScale(0.7f);
        monsterSoundsAttribution.pack();
        musicAttribution.setAlignment(Align.center);
        musicAttribution.setFontScale(0.7f);
        musicAttribution.pack();
        libgdxAttribution.setAlignment(Align.center);
        libgdxAttribution.setFontScale(0.7f);
        libgdxAttribution.pack();

        attributions.add(new CreditsButton(sharedData, cashRegisterAttribution, "http://freesound.org/people/samplesmith/"));
        attributions.add(new CreditsButton(sharedData, soundsAttribution, "http://www.soundcloud.com/soundfox"));
        attributions.add(new CreditsButton(sharedData, monsterSoundsAttribution, "http://cubeengine.com/forum.php4?action=display_thread&thread_id=2164"));
        attributions.add(new CreditsButton(sharedData, musicAttribution, "http://composer.example"));
        attributions.add(new CreditsButton(sharedData, libgdxAttribution, "http://libgdx.com"));


        // The developer row's link depends on the running platform: a store search on Android, a
        // store link on iOS and a web address on every other platform.
        final Application.ApplicationType appType = Gdx.app.getType();

        if(appType == Application.ApplicationType.Android) {
            attributions.add(new CreditsButton(sharedData, developer, "market://search?q=pub:Example%20Studio"));
        } else if(appType == Application.ApplicationType.iOS) {
            attributions.add(new CreditsButton(sharedData, developer, "itms://itunes.com/apps/examplestudio"));
        } else {
            attributions.add(new CreditsButton(sharedData, developer, "http://www.studio.example"));
        }


        // With transform off the group draws its children without applying its own transform,
        // which is cheaper but means any rotation or scale set on the container would be ignored.
        itemContainer.setTransform(false);

        for(int i = 0, n = attributions.size; i < n; i++) {
            itemContainer.addActor(attributions.get(i));
        }

        scrollPane = new ScrollPane(itemContainer);
        // Horizontal scrolling is turned off and vertical scrolling left on, so the full-width
        // list only moves up and down.
        scrollPane.setScrollingDisabled(true, false);

        // Add order is draw order: the holder strips and the back button come after the scroll
        // pane so they are drawn over its top and bottom edges.
        addActor(menuDecoration);
        addActor(title);
        addActor(listBackground);
        addActor(scrollPane);
        addActor(topHolder);
        addActor(bottomHolder);
        addActor(backButton);


        backButton.addListener(new TouchListener(sharedData.buttonDecoration) {

            @Override
            public void touched()
            {
                // The screen transition is centred on the middle of the back button that was
                // tapped.
                transition.setFocusPoint(
                        backButton.getX() + backButton.getWidth() / 2.0f,
                        backButton.getY() + backButton.getHeight() / 2.0f);

                transitTo(sharedData.contentPool.obtain(OptionsContent.class));
            }

        });

        setAutoScrollFocus(scrollPane);
    }



    /**
     * Sizes and places every actor from the screen size; the row stacking has to run before
     * setWidget and setSize so that the pane gets the container's final height.
     */
    @Override public void onBuild(float width, float height)
    {
        super.onBuild(width, height);

        menuDecoration.setSize(width, height);
        final Space spaces = sharedData.shared.spaces;

        itemContainer.setWidth(width);
        // Starts the container at one gap, decispace(2), so the lowest row has that much margin
        // below it.
        itemContainer.setHeight(sharedData.shared.spaces.decispace(2));

        for(int i = 0, n = attributions.size; i < n; i++)
        {
            final CreditsButton attribution = attributions.get(i);
            attribution.setWidth(width);
            // Each row is placed at the container's current height, which then grows by the row's
            // height plus one gap. Example with gap 10 and rows 60 and 80 high: the first row gets
            // y 10, the height becomes 80, the second row gets y 80, the height becomes 170.
            attribution.setY(itemContainer.getHeight());
            itemContainer.sizeBy(0, attribution.getHeight() + sharedData.shared.spaces.decispace(2));
        }

        title.setPosition(width / 2 - title.getWidth() / 2, height - title.getHeight() - spaces.space(0.5f));
        backButton.setPosition(width / 2 - backButton.getWidth() / 2, spaces.space(0.5f));
        // The container is set as the widget again after its height has changed, so the pane works
        // with the new content size.
        scrollPane.setWidget(itemContainer);
        // The pane fills the space between the top of the back button and the bottom of the title,
        // less one space, and starts half a space above the back button. Example: title y 900,
        // back top 100, space 40 gives height 760 at y 120, leaving a 20 gap on each side.
        scrollPane.setSize(width, title.getY() - backButton.getTop() - spaces.space());
        scrollPane.setPosition(0, backButton.getTop() + spaces.space(0.5f));

        listBackground.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        listBackground.setPosition(scrollPane.getX(), scrollPane.getY());

        topHolder.setWidth(width);
        bottomHolder.setWidth(width);
        // One holder sits directly on the pane's top edge and the other directly under its bottom
        // edge, framing the scrolling area.
        topHolder.setY(scrollPane.getTop());
        bottomHolder.setY(scrollPane.getY()-bottomHolder.getHeight());

        menuDecoration.appear(0.4f);
    }



    /**
     * A back request consumes the event and leaves for the options screen, using the centre of the
     * screen as the transition focus.
     */
    @Override
    public boolean onBackRequested()
    {
        transition.setFocusPoint(getWidth() / 2, getHeight() / 2);

        transitTo(sharedData.contentPool.obtain(OptionsContent.class));

        return true;
    }



    /**
     * One tappable row: a dark full-width background block with the content centred on it. The row
     * tints green while pressed and opens its link when clicked.
     */
    static class CreditsButton extends Group
    {
        private final Actor content;
        private final String link;
        final TextureActor background = new TextureActor();
        /**
         * Reusable target colour for the tint actions, so a press does not create a new Color each
         * time.
         */
        final Color tmp = new Color();

        public CreditsButton(SharedData sharedData, Actor content, String link)
        {
            super();

            this.content = content;
            this.link = link;

            background.setRegion(sharedData.resources.menuBlock);
            background.setColor(0.0f, 0.0f, 0.0f, 0.4f);

            addActor(background);
            addActor(content);

            addListener(new InputListener() {
                // Returning true makes this listener receive the matching touchUp. Clearing
                // actions first stops an unfinished fade from fighting the new one.
                @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    background.clearActions();
                    // Only the RGB changes to green; the current alpha is kept, so the row keeps
                    // its 0.4 translucency while tinted.
                    tmp.set(0.0f, 1.0f, 0.0f, background.getColor().a);
                    background.addAction(Actions.color(tmp, 0.3f, Interpolation.circleOut));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {
                    background.clearActions();
                    // Fades back to black with the same alpha, whether the touch ended on the row
                    // or outside it.
                    tmp.set(0.0f, 0.0f, 0.0f, background.getColor().a);
                    background.addAction(Actions.color(tmp, 0.3f, Interpolation.circleOut));
                }
            });

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    // Gdx.net.openURI hands the row's link to the platform, which opens it in a
                    // browser or store app.
                    Gdx.net.openURI(link);
                }
            });

            setTransform(false);
            // The height is the content's height plus one space, which the setHeight override
            // splits into half a space above and below the content.
            setHeight(content.getHeight() + sharedData.shared.spaces.space());
        }


        /**
         * Keeps the background as wide as the row and centres the content horizontally each time
         * the width changes, for example when onBuild sets it to the screen width.
         */
        @Override
        public void setWidth(float width)
        {
            super.setWidth(width);

            background.setWidth(width);
            content.setX(width / 2 - content.getWidth() / 2);
        }



        @Override
        public void setHeight(float height)
        {
            super.setHeight(height);

            background.setHeight(height);
            content.setY(height / 2 - content.getHeight() / 2);
        }



        /**
         * Sends both values through the overridden setters, so that the background and the content
         * centring also follow a setSize call.
         */
        @Override
        public void setSize(float width, float height)
        {
            setWidth(width);
            setHeight(height);
        }

    }

}
