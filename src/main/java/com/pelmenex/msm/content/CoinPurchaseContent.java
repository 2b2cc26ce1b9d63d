/*
 * Coin shop overlay: a dimmed full-screen backdrop under a centred panel of four purchase rows,
 * each with a coin label, a price and one to four coin icons. Tapping the backdrop or pressing
 * back pops it off the shared content stack. Tapping a row asks the backend's IAP service to buy
 * that item, and the callback passed in adds the matching coins to the app state and saves.
 * onShown fades and scales the panel in and starts each row's staggered animation; onBuild sizes
 * rows and panel from the screen size.
 */
package com.pelmenex.msm.content;

import static com.badlogic.gdx.math.Interpolation.circleOut;
import static com.badlogic.gdx.math.Interpolation.swingOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.content.Content;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.TextureActor;

public class CoinPurchaseContent extends Content {

    private final SharedData sharedData;
    private final TextureActor fullBackground = new TextureActor();
    private final TextureActor background = new TextureActor();
    /**
     * Rows in listing order, largest pack first; onBuild puts index 0 lowest, so the biggest pack
     * is at the bottom and the 100 coin pack at the top.
     */
    private final Array<IapItem> iapItemArray = new Array<IapItem>(4);
    private final Group iapItems = new Group();

    public CoinPurchaseContent(final SharedData data) {
        if (data == null) {
            throw new IllegalArgumentException("sharedData cannot be null.");
        }

        this.sharedData = data;

        fullBackground.setRegion(data.resources.menuBlock);
        fullBackground.setColor(0f, 0f, 0f, 0.7f);

        background.setRegion(data.resources.menuBlock);
        background.setColor(1f, 1f, 1f, 0.2f);

        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // The third argument sets how many coin icons the row shows, from 4 for the biggest
            // pack down to 1.
            iapItemArray.add(new IapItem("10000 Coins", "24.99$", 4, "com.gravybaby.msm.coins10000"));
            iapItemArray.add(new IapItem("5000 Coins", "14.99$", 3, "com.gravybaby.msm.coins5000"));
            iapItemArray.add(new IapItem("1000 Coins", "4.99$", 2, "com.gravybaby.msm.coins1000"));
            iapItemArray.add(new IapItem("100 Coins", "0.99$", 1, "com.gravybaby.msm.coins100"));
        } else {
            iapItemArray.add(new IapItem("10000 Coins", "24.99$", 4, "com.gravybaby.msm.coins10000"));
            iapItemArray.add(new IapItem("5000 Coins", "14.99$", 3, "com.gravybaby.msm.coins5000"));
            iapItemArray.add(new IapItem("1000 Coins", "4.99$", 2, "com.gravybaby.msm.coins1000"));
            iapItemArray.add(new IapItem("100 Coins", "0.99$", 1, "com.gravybaby.msm.coins100"));

        }
        // The panel background is added first so it draws beneath the rows.
        iapItems.addActor(background);
        for (IapItem item : iapItemArray) {
            iapItems.addActor(item);
        }

        addActor(fullBackground);
        addActor(iapItems);

        // The backdrop covers the whole screen behind the panel, so a tap anywhere outside the
        // rows closes the shop.
        fullBackground.addListener(new TouchListener(data.buttonDecoration) {
            @Override
            public void touched() {
                data.shared.contentStack.pop();
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();

        // Alpha is reset to 0 on every show so the backdrop fades back up to the 0.7 set in the
        // constructor.
        fullBackground.getColor().a = 0f;
        fullBackground.addAction(alpha(0.7f, 0.3f, circleOut));

        // The panel starts at 20% scale and transparent, then fades and grows over 0.3 s, with
        // swingOut overshooting slightly before it settles at full size.
        iapItems.setScale(0.2f);
        iapItems.getColor().a = 0f;
        iapItems.addAction(parallel(
                fadeIn(0.3f, circleOut),
                scaleTo(1f, 1f, 0.3f, swingOut)
        ));

        // Every row gets the same 0.15 s base delay; the stagger is between the icons inside each
        // row.
        for (IapItem iapItem : iapItemArray) {
            iapItem.animate(0.15f);
        }
    }

    /**
     * Called from the purchase callback: adds 100, 1000, 5000 or 10000 coins for the matching sku;
     * an unmatched sku adds nothing, but the state is saved either way.
     */
    private void onPurchase(String sku) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if (sku == "com.gravybaby.msm.coins100") {
                sharedData.appState.setCoins(sharedData.appState.getCoins() + 100);
            } else if (sku == "com.gravybaby.msm.coins1000") {
                sharedData.appState.setCoins(sharedData.appState.getCoins() + 1000);
            } else if (sku == "com.gravybaby.msm.coins5000") {
                sharedData.appState.setCoins(sharedData.appState.getCoins() + 5000);
            } else if (sku == "com.gravybaby.msm.coins10000") {
                sharedData.appState.setCoins(sharedData.appState.getCoins() + 10000);
            }
        } else {
            if (sku == "com.gravybaby.msm.coins100") {
                sharedData.appState.setCoins(sharedData.appState.getCoins() + 100);
            } else if (sku == "com.gravybaby.msm.coins1000") {
                sharedData.appState.setCoins(sharedData.appState.getCoins() + 1000);
            } else if (sku == "com.gravybaby.msm.coins5000") {
                sharedData.appState.setCoins(sharedData.appState.getCoins() + 5000);
            } else if (sku == "com.gravybaby.msm.coins10000") {
                sharedData.appState.setCoins(sharedData.appState.getCoins() + 10000);
            }
        }
        sharedData.appState.save();
    }

    @Override
    public void onBuild(float width, float height) {
        super.onBuild(width, height);

        // Rows are 18% of the screen height and 70% of its width; at height 1000 the panel is 4 ×
        // 180 = 720 tall, plus three decispace(1.5) gaps between rows and decispace(6) of padding.
        final float itemHeight = height * 0.18f;
        final float itemWidth = width * 0.70f;
        iapItems.setSize(
                sharedData.shared.spaces.decispace(6f) + itemWidth,
                iapItemArray.size * itemHeight + (iapItemArray.size - 1) * sharedData.shared.spaces.decispace(1.5f)
                        + sharedData.shared.spaces.decispace(6f)
        );
        // Origin at the panel centre so the onShown scale-in grows from the middle.
        iapItems.setOrigin(
                iapItems.getWidth() / 2f,
                iapItems.getHeight() / 2f
        );
        iapItems.setPosition(
                width / 2f - iapItems.getWidth() / 2f,
                height / 2f - iapItems.getHeight() / 2f
        );

        background.setSize(iapItems.getWidth(), iapItems.getHeight());

        // Row i is centred horizontally and sits decispace(3) above the panel bottom plus i row
        // heights and i gaps, so row 0 is lowest.
        for (int i = iapItemArray.size - 1; i >= 0; i--) {
            final IapItem iapItem = iapItemArray.get(i);
            iapItem.setSize(itemWidth, itemHeight);
            iapItem.setPosition(
                    iapItems.getWidth() / 2f - iapItem.getWidth() / 2f,
                    sharedData.shared.spaces.decispace(3f) + i * itemHeight + sharedData.shared.spaces.decispace(1.5f) * i
            );
        }

        // The backdrop is sized last and fills the screen, so every tap outside the panel lands on
        // it.
        fullBackground.setSize(width, height);
    }

    /**
     * Back always closes the shop and reports the request as handled.
     */
    @Override
    public boolean onBackRequested() {
        sharedData.shared.contentStack.pop();
        return true;
    }


    /**
     * One purchase row: a black block background, a white title at the bottom centre, a green
     * price at 70% font scale in the top right, and a centred strip of coin icons near the top;
     * tapping it starts a purchase for its sku.
     */
    private final class IapItem extends Group {
        private final TextureActor background = new TextureActor();
        private final Array<TextureActor> icons = new Array<TextureActor>();
        private final Group iconsGroup = new Group();
        private final Label title;
        private final Label price;
        private final String sku;

        public IapItem(String title, String price, int count, final String sku) {
            this.sku = sku;

            setTransform(false);
            iconsGroup.setTransform(false);

            background.setRegion(sharedData.resources.menuBlock);
            background.setColor(Color.BLACK);

            this.title = new Label(
                    title,
                    new Label.LabelStyle(sharedData.resources.fontMediumMenu, Color.WHITE)
            );

            this.title.pack();

            this.price = new Label(
                    price,
                    new Label.LabelStyle(sharedData.resources.fontMediumMenu, Color.GREEN)
            );
            this.price.setFontScale(0.7f);
            this.price.pack();

            addActor(background);

            // Each icon goes at the strip's current width, and the strip then widens by only
            // space(0.5), so icons are space(0.5) apart and may overlap; for three icons x is 0, s
            // and 2s.
            for (int i = 0, n = count; i < n; i++) {
                final TextureActor icon = new TextureActor(sharedData.resources.menuCoinIcon);
                icon.setSizeScale(sharedData.shared.scale);
                icons.add(icon);

                icon.setX(iconsGroup.getWidth());
                iconsGroup.setHeight(icon.getHeight());
                iconsGroup.sizeBy(sharedData.shared.spaces.space(0.5f), 0f);
                iconsGroup.addActor(icon);
                // Origin at the icon's horizontal centre so its pop-in scale grows sideways from
                // the middle.
                icon.setOriginX(icon.getWidth() / 2f);
            }
            // Trims the strip to end at the last icon's right edge: three icons give width 2s +
            // icon width. count must be at least 1, because peek needs a last icon.
            iconsGroup.sizeBy(
                    icons.peek().getRight() - iconsGroup.getWidth(),
                    0f
            );

            addActor(iconsGroup);
            addActor(this.price);

            addListener(new TouchListener() {
                @Override
                public void touched() {
                    // buy gets the sku and a Runnable that credits coins through onPurchase.
                    sharedData.shared.backend.getIap().buy(sku, new Runnable() {
                        @Override
                        public void run() {
                            onPurchase(sku);
                        }
                    });
                }
            });

            // The title is added last, so it draws above the row's other children.
            addActor(this.title);
        }

        /**
         * All row layout happens here, from the title, price and icon strip sizes fixed in the
         * constructor, so it must be redone whenever the row is resized.
         */
        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);

            this.background.setSize(width, height);
            this.background.setOrigin(
                    this.background.getWidth() / 2f,
                    this.background.getHeight() / 2f
            );

            // Title centred horizontally, one decispace above the row's bottom edge.
            this.title.setPosition(
                    width / 2f - this.title.getWidth() / 2f,
                    sharedData.shared.spaces.decispace()
            );

            // Icon strip centred horizontally, decispace(3) below the row's top edge.
            this.iconsGroup.setPosition(
                    width / 2f - this.iconsGroup.getWidth() / 2f,
                    height - this.iconsGroup.getHeight() - sharedData.shared.spaces.decispace(3f)
            );

            this.price.setPosition(
                    width - this.price.getWidth() - sharedData.shared.spaces.decispace(),
                    height - this.price.getHeight()
            );
        }

        /**
         * Icon i starts at scale 0 and pops in after delay + i × 0.1 s; with a 0.15 s delay four
         * icons start at 0.15, 0.25, 0.35 and 0.45 s. The background grows from half size, and the
         * title fades in 0.15 s after the delay.
         */
        public void animate(float delay) {
            final float delta = 0.1f;
            for (int i = 0, n = icons.size; i < n; i++) {
                final TextureActor textureActor = icons.get(i);
                textureActor.setScale(0f);
                textureActor.addAction(delay(i * delta + delay, scaleTo(1f, 1f, 0.2f, swingOut)));
            }

            background.setScale(0.5f);
            background.addAction(
                    delay(delay, scaleTo(1f, 1f, 0.3f, swingOut))
            );

            title.getColor().a = 0f;
            title.addAction(
                    delay(0.15f + delay, fadeIn(0.3f, circleOut))
            );
        }
    }
}
