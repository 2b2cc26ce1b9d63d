/*
 * Builds the shop screen: a vertically scrolling list of purchasable items and upgrades, a coin
 * counter with a title that opens the coin purchase screen, and a back button. The list is a
 * container group inside a scroll pane, with one button per store item and per upgrade, separated
 * by three category headers. `updateStates` re-reads the coin total, refreshes each button's look
 * and touchability, and then re-runs `onBuild`, which stacks everything from the bottom of the
 * container upwards. `prepare` must supply the screen to return to before each showing, because
 * `onHidden` clears it.
 */
package com.pelmenex.msm.content;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.pelmenex.msm.content.elements.MenuDecoration;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.data.ShooterItemData;
import com.pelmenex.msm.data.StoreData;
import com.pelmenex.msm.data.StoreElement;
import com.pelmenex.msm.data.StoreItemData;
import com.pelmenex.msm.data.StoreUpgradeData;
import com.pelmenex.msm.data.WallItemData;
import com.pelmenex.x.content.Content;
import com.pelmenex.x.graphics.XTextureRegion;
import com.pelmenex.x.math.Space;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.RegionSequence;
import com.pelmenex.x.scene.actors.TextureActor;

public class ShopContent extends BaseMenuContent {

    private final TextureActor title = new TextureActor();
    private final TextureActor backButton = new TextureActor();
    private final TextureActor bottomShopHolder = new TextureActor();
    private final TextureActor topShopHolder = new TextureActor();
    private final TextureActor shopBackground = new TextureActor();
    private final TextureActor coinsIcon = new TextureActor();
    private final RegionSequence coins = new RegionSequence(4);
    private final Group container = new Group();
    /**
     * Buttons kept in the same order as the store data arrays, so `onBuild` can lay them out by
     * index and `updateStates` can refresh each one.
     */
    private final Array<StoreItem> items = new Array<StoreItem>(0);
    private final Array<StoreUpgrade> upgrades = new Array<StoreUpgrade>(0);
    /**
     * Index of the first `WallItemData` in the store items, or -1 if there is none; `onBuild`
     * places the BLOCKS header just above that item, so it is not positioned by the layout loop
     * when the value stays -1.
     */
    private int itemDividePosition = -1;
    private final CategoryHeader gunsHeader;
    private final CategoryHeader blocksHeader;
    private final CategoryHeader upgradesHeader;
    private final ScrollPane scrollPane;
    private final MenuDecoration menuDecoration;

    private Content previousContent;

    public ShopContent(SharedData sharedData) {
        super(sharedData);
        gunsHeader = new CategoryHeader(sharedData, "GUNS");
        blocksHeader = new CategoryHeader(sharedData, "BLOCKS");
        upgradesHeader = new CategoryHeader(sharedData, "UPGRADES");

        // Without transform, the container draws its children in plain parent coordinates, with no
        // rotation or scale applied.
        container.setTransform(false);
        scrollPane = new ScrollPane(container);
        // Horizontal scrolling is off and vertical scrolling is on, since every row spans the full
        // screen width.
        scrollPane.setScrollingDisabled(true, false);

        final StoreData storeData = sharedData.store;

        final StoreItemData[] storeDataItems = storeData.items;
        for (int i = 0, n = storeDataItems.length; i < n; i++) {
            final StoreItem item = new StoreItem(storeDataItems[i]);
            items.add(item);
            container.addActor(item);
            // Only the first wall item is recorded, so every item before it falls under GUNS and
            // every item from it onwards falls under BLOCKS.
            if (itemDividePosition == -1 && storeDataItems[i] instanceof WallItemData) {
                itemDividePosition = i;
            }
        }

        final StoreUpgradeData[] storeDataUpgrades = storeData.upgrades;
        for (int i = 0, n = storeDataUpgrades.length; i < n; i++) {
            final StoreUpgrade upgrade = new StoreUpgrade(storeDataUpgrades[i]);
            upgrades.add(upgrade);
            container.addActor(upgrade);
        }

        // Sets each button's initial coin display, visibility and touchability before the screen
        // is first shown.
        updateStates();

        final float scale = sharedData.shared.scale;

        bottomShopHolder.setRegion(sharedData.resources.menuShopHolder);

        topShopHolder.setRegion(sharedData.resources.menuShopHolder);

        shopBackground.setRegion(sharedData.resources.menuBlock);
        // Half-transparent black backdrop that `onBuild` sizes to match the scroll pane exactly.
        shopBackground.setColor(0.0F, 0.0F, 0.0F, 0.5F);

        bottomShopHolder.setSizeScale(scale * 0.5F);
        topShopHolder.setSizeScale(scale * 0.5F);

        coinsIcon.setRegion(sharedData.resources.menuCoinIcon);
        coinsIcon.setSizeScale(scale);

        coins.setSizeScale(0.7F * scale);

        title.setRegion(sharedData.resources.menuBuyText);
        title.setSizeScale(scale);

        // Tapping the title pushes the coin purchase screen onto the content stack rather than
        // transiting away, so this screen remains beneath it.
        title.addListener(new TouchListener(sharedData.buttonDecoration) {
            @Override
            public void touched() {
                sharedData.shared.contentStack.push(sharedData.contentPool.obtain(CoinPurchaseContent.class));
            }
        });

        backButton.setRegion(sharedData.resources.menuBackText);
        backButton.setSizeScale(scale);

        menuDecoration = new MenuDecoration(sharedData);
        addActor(menuDecoration);

        // Add order is draw order: the decoration sits at the back, the holders are drawn over the
        // scroll pane's top and bottom edges, and the coin display is drawn last.
        addActor(shopBackground);
        addActor(scrollPane);
        addActor(bottomShopHolder);
        addActor(topShopHolder);
        addActor(title);
        addActor(backButton);
        addActor(coins);
        addActor(coinsIcon);

        backButton.addListener(new TouchListener(sharedData.buttonDecoration) {
            @Override
            public void touched() {
                // The transition is centred on the back button, so the effect appears to start
                // from where the player tapped.
                transition.setFocusPoint(
                        backButton.getX() + backButton.getWidth() / 2,
                        backButton.getY() + backButton.getHeight() / 2);
                transitTo(previousContent);
            }
        });

        container.addActor(gunsHeader);
        container.addActor(blocksHeader);
        container.addActor(upgradesHeader);

        setAutoScrollFocus(scrollPane);
    }

    /**
     * Must be called before the screen is shown, because both the back button and
     * `onBackRequested` transit to the stored content; passing null throws
     * `IllegalArgumentException`.
     */
    public void prepare(Content previousContent) {
        if (previousContent == null) {
            throw new IllegalArgumentException("previousContent cannot be null.");
        }
        this.previousContent = previousContent;
        updateStates();
    }

    /**
     * Order matters: the coin number is updated first, then each button decides whether it is
     * affordable, and only then does `onBuild` re-lay out the list, because upgrade descriptions
     * can change their size.
     */
    private void updateStates() {
        coins.setNumber(sharedData.appState.getCoins(), sharedData.resources.menuNumbers);
        coins.update();

        for (int i = 0, n = items.size; i < n; i++) {
            final StoreItem item = items.get(i);
            item.updateState();
        }

        for (int i = 0, n = upgrades.size; i < n; i++) {
            final StoreUpgrade upgrade = upgrades.get(i);
            upgrade.updateState();
        }

        onBuild(getWidth(), getHeight());
    }

    @Override
    public void onBuild(float width, float height) {
        super.onBuild(width, height);

        final Space spaces = sharedData.shared.spaces;

        // Hud.
        coins.update();

        // Total width of the title, coin icon, coin digits and one space, used to centre the whole
        // row horizontally at the top of the screen.
        final float titleWidth = title.getWidth() + coinsIcon.getWidth() + coins.getWidth() + spaces.space();

        title.setPosition(width / 2 - titleWidth / 2, height - title.getHeight() - spaces.space(0.5F));

        coinsIcon.setPosition(
                title.getRight() + spaces.space(),
                title.getY() + title.getHeight() / 2 - coinsIcon.getHeight() / 2);

        coins.setPosition(
                coinsIcon.getRight(),
                coinsIcon.getY() + coinsIcon.getHeight() / 2 - coins.getHeight() / 2);

        // The back button is centred horizontally, half a space above the bottom edge.
        backButton.setPosition(width / 2 - backButton.getWidth() / 2, spaces.space(0.5F));

        float itemWidth = width;
        // Each button is a quarter of the screen height; for example, at height 800 every row is
        // 200 tall.
        float itemHeight = height * 0.25F;
        // The container's height is reset to zero and then grown by each placed element, so
        // repeated builds do not accumulate height.
        container.setSize(itemWidth, 0.0F);

        // - upgrades
        for (int i = upgrades.size - 1; i >= 0; --i) {
            final StoreUpgrade upgrade = upgrades.get(i);
            upgrade.setSize(itemWidth, itemHeight);
            upgrade.setY(container.getHeight() + spaces.decispace(2));
            container.sizeBy(0.0F, spaces.decispace(2) + itemHeight);
        }

        {
            // The UPGRADES header sits above all the upgrades, and the container grows by the
            // header's height plus decispace(4).
            upgradesHeader.setWidth(width);
            upgradesHeader.setY(container.getHeight() + spaces.decispace(2));
            container.sizeBy(0.0F, upgradesHeader.getHeight() + spaces.decispace(4));
        }

        // - items
        for (int i = items.size - 1; i >= 0; --i) {
            final StoreItem item = items.get(i);
            item.setSize(itemWidth, itemHeight);
            item.setY(container.getHeight() + spaces.decispace(2));
            container.sizeBy(0.0F, spaces.decispace(2) + itemHeight);

            // Checked after the wall item at the divide index has been placed, so the BLOCKS
            // header lands directly above it and below every gun item.
            if (i == itemDividePosition) {
                blocksHeader.setWidth(width);
                blocksHeader.setY(container.getHeight() + spaces.decispace(2));
                container.sizeBy(0.0F, blocksHeader.getHeight() + spaces.decispace(4));
            }
        }

        {
            // Placed last, so the GUNS header ends up at the very top of the scroll content.
            gunsHeader.setWidth(width);
            gunsHeader.setY(container.getHeight() + spaces.decispace(2));
            container.sizeBy(0.0F, gunsHeader.getHeight() + spaces.decispace(4));
        }

        scrollPane.setWidget(container);
        // The pane's height leaves a full space between the back button's top and the coin icon.
        // Its bottom sits half a space above the back button, so its top ends half a space below
        // the coin icon.
        scrollPane.setSize(width, coinsIcon.getY() - backButton.getTop() - spaces.space());
        scrollPane.setPosition(0.0F, backButton.getTop() + spaces.space(0.5F));

        shopBackground.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        shopBackground.setPosition(scrollPane.getX(), scrollPane.getY());

        topShopHolder.setWidth(width);
        bottomShopHolder.setWidth(width);

        // The holders frame the scroll area: the top one starts at the pane's top, and the bottom
        // one ends at the pane's bottom.
        topShopHolder.setY(scrollPane.getTop());
        bottomShopHolder.setY(scrollPane.getY() - bottomShopHolder.getHeight());
    }

    @Override
    public void onShown() {
        super.onShown();

        // The coin total is re-read on every showing because it can change while another screen is
        // on top.
        coins.setNumber(sharedData.appState.getCoins(), sharedData.resources.menuNumbers);
        coins.update();

        sharedData.shared.backend.getAnalytics().logEvent("Player entered the shop");

        menuDecoration.appear(0.5F);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Cleared so the screen holds no reference after it is hidden; `prepare` has to set it
        // again.
        previousContent = null;
    }

    @Override
    public void onPrepare(final float width, final float height) {
        super.onPrepare(width, height);
        // The decoration always covers the full content area, independent of the list layout.
        menuDecoration.setSize(width, height);
    }

    @Override
    public boolean onBackRequested() {
        // A system back transitions from the screen centre; returning true marks the request as
        // handled.
        transition.setFocusPoint(getWidth() / 2, getHeight() / 2);
        transitTo(previousContent);
        return true;
    }

    /**
     * Full-width black strip with a green label, placed between groups of store buttons.
     */
    public class CategoryHeader extends Group {
        private final TextureActor background = new TextureActor();
        private final Label title;

        public CategoryHeader(SharedData sharedData, String text) {
            setTransform(false);
            title = new Label(text, new Label.LabelStyle(sharedData.resources.fontMediumMenu, Color.GREEN));
            background.setRegion(sharedData.resources.menuBlock);
            background.setColor(Color.BLACK);
            title.pack();
            // The height is the label height plus decispace(3), and the label is raised by that
            // same amount, so all the padding sits below the text.
            setHeight(title.getHeight() + sharedData.shared.spaces.decispace(3f));
            title.setY(sharedData.shared.spaces.decispace(3f));
            background.setHeight(getHeight());
            addActor(background);
            addActor(title);
        }

        @Override
        public void setWidth(float width) {
            super.setWidth(width);
            background.setWidth(width);
            title.setX(width / 2 - title.getWidth() / 2);
        }
    }

    /**
     * Shared row layout for a store entry: a background, an icon on the left, a title and
     * description, a price with a coin icon, and an optional corner indicator supplied by the
     * subclass.
     */
    abstract class StoreButton extends Group {
        private Actor indicator;
        protected final TextureActor background = new TextureActor();
        protected final RegionSequence coins = new RegionSequence(5);
        protected final TextureActor coinIcon = new TextureActor();
        protected final TextureActor icon = new TextureActor();
        protected final Label title;
        protected final Label description;

        public StoreButton(final StoreElement storeElement) {
            // Returning true from `touchDown` keeps the touch so `touchUp` is delivered. The
            // background flashes green while pressed and goes back to translucent black on
            // release.
            addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    background.setColor(0.0F, 1.0F, 0.0F, 0.75F);
                    return true;
                }

                @Override
                public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    background.setColor(0.0F, 0.0F, 0.0F, 0.75F);
                }
            });

            background.setColor(0.0F, 0.0F, 0.0F, 0.75F);

            title = new Label(storeElement.getTitle(), sharedData.menuFontWhiteStyle);
            title.setFontScale(0.9f);

            description = new Label(storeElement.getDescription(sharedData), sharedData.menuFontWhiteStyle);
            description.setFontScale(0.6f);

            final float scale = sharedData.shared.scale;

            background.setRegion(sharedData.resources.menuBlock);
            icon.setRegion(new XTextureRegion(storeElement.getIcon()));

            coins.setSizeScale(scale * 0.6F);
            // The cost is drawn once here; `StoreUpgrade.updateState` replaces it later because
            // upgrade prices change.
            coins.setNumber(storeElement.getCost(sharedData), sharedData.resources.menuNumbers);
            coins.update();

            coinIcon.setRegion(sharedData.resources.menuCoinIcon);
            coinIcon.setSizeScale(scale * 0.6F);

            setTransform(false);

            addActor(background);
            addActor(icon);
            addActor(title);
            addActor(description);
            addActor(coinIcon);
            addActor(coins);
        }

        public void setIndicator(final Actor indicator) {
            this.indicator = indicator;
        }

        @Override
        public void setWidth(float width) {
            throw new UnsupportedOperationException("use setSize.");
        }

        @Override
        public void setHeight(float height) {
            throw new UnsupportedOperationException("use setSize.");
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width, height);
            background.setSize(width, height);

            // The icon is fitted, keeping its aspect ratio, into a square of 0.9 × height, then
            // centred in the left height × height square. For example, a 64×32 region with height
            // 200 fits to 180×90 and is placed at (10, 55).
            Vector2 tmp = Scaling.fit.apply(icon.getRegion().getRegionWidth(), icon.getRegion().getRegionHeight(), height * 0.9f, 0.9F * height);

            icon.setPosition(height / 2 - tmp.x / 2, height / 2 - tmp.y / 2);
            icon.setSize(tmp.x, tmp.y);

            final Space spaces = sharedData.shared.spaces;

            title.pack();
            // The title is top-aligned just right of the icon, and the description is placed
            // directly beneath it.
            title.setPosition(icon.getRight() + spaces.decispace(2.0F), height - title.getHeight());
            description.pack();
            description.setPosition(title.getX(), title.getY() - description.getHeight());

            // The coin icon is sized to the title's height and sits at the row's bottom, aligned
            // with the title's left edge; the price digits follow it, centred on it vertically.
            coinIcon.setSize(title.getHeight(), title.getHeight());
            coinIcon.setPosition(title.getX(), spaces.decispace(2.0F));

            coins.setPosition(
                    coinIcon.getRight(),
                    coinIcon.getY() + coinIcon.getHeight() / 2 - coins.getHeight() / 2);

            // The indicator is optional; when set, it is pinned near the bottom-left corner over
            // the icon.
            if (indicator != null) {
                indicator.setPosition(spaces.decispace(2.0F), spaces.decispace(2.0F));
            }
        }
    }

    /**
     * Row for a gun or block that can be bought once and then wielded; the check mark marks the
     * item currently wielded.
     */
    private final class StoreItem extends StoreButton {
        private final TextureActor indicator = new TextureActor();

        private final StoreItemData data;

        public StoreItem(final StoreItemData data) {
            super(data);
            this.data = data;

            addListener(new ClickListener() {
                @Override
                public void clicked(final InputEvent event, final float x, final float y) {
                    // An already bought item is simply wielded. An unbought item is bought only if
                    // it is affordable: achievements are unlocked first, then the item is bought,
                    // wielded and saved. In every case `updateStates` runs afterwards to refresh
                    // all rows and the coin counter.
                    if (data.isBought(sharedData)) {
                        sharedData.shared.soundPlayer.play(sharedData.resources.clickSound);
                        data.wield(sharedData);
                        sharedData.shared.backend.getAnalytics().logEvent("Item '" + data.getTitle() + "' wielded");
                    } else if (sharedData.appState.getCoins() >= data.getCost(sharedData)) {
                        // Achievements are unlocked only for a signed-in player, using a separate
                        // identifier set for Android and for iOS. Each identifier is chosen by
                        // item type and id: ids 1–2 for walls and 1–4 for shooters.
                        if (sharedData.shared.backend.getGames().isSignedIn()) {
                            Application.ApplicationType appType = Gdx.app.getType();
                            if (appType == Application.ApplicationType.Android) {
                                if (data instanceof WallItemData) {
                                    if (1 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("ACHIEVEMENT_ID_STONE_BLOCKS");
                                    } else if (2 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("ACHIEVEMENT_ID_METAL_BLOCKS");
                                    }
                                } else if (data instanceof ShooterItemData) {
                                    if (1 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("ACHIEVEMENT_ID_GUN_2");
                                    } else if (2 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("ACHIEVEMENT_ID_GUN_3");
                                    } else if (3 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("ACHIEVEMENT_ID_GUN_4");
                                    } else if (4 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("ACHIEVEMENT_ID_GUN_5");
                                    }
                                }
                            } else if (appType == Application.ApplicationType.iOS) {
                                if (data instanceof WallItemData) {
                                    if (1 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("stoneBlocks");
                                    } else if (2 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("metalBlocks");
                                    }
                                } else if (data instanceof ShooterItemData) {
                                    if (1 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("2gun");
                                    } else if (2 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("3gun");
                                    } else if (3 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("4gun");
                                    } else if (4 == data.id) {
                                        sharedData.shared.backend.getGames().unlockAchievement("5gun");
                                    }
                                }
                            }
                        }
                        sharedData.shared.soundPlayer.play(sharedData.resources.buySound);
                        data.buy(sharedData);
                        data.wield(sharedData);
                        sharedData.shared.backend.getAnalytics().logEvent("Item '" + data.getTitle() + "' bought");
                        sharedData.appState.save();
                    }
                    updateStates();
                }
            });

            setIndicator(indicator);
            indicator.setRegion(sharedData.resources.menuCheckIcon);
            addActor(indicator);
        }

        /**
         * The button has three looks. Unbought rows show their price and can be touched only if
         * affordable. A wielded row turns blue, shows the check mark and cannot be touched. A
         * bought but not wielded row hides its price and can be tapped to wield it. An item
         * reporting wielded but not bought is treated as wielded.
         */
        public void updateState() {
            final boolean bought = data.isBought(sharedData);
            final boolean wielded = data.isWielded(sharedData);

            if (!bought && !wielded) {

                if (sharedData.appState.getCoins() >= data.getCost(sharedData)) {
                    setTouchable(Touchable.enabled);
                } else {
                    setTouchable(Touchable.disabled);
                }
                coins.setVisible(true);
                coinIcon.setVisible(true);
                background.setColor(0.0F, 0.0F, 0.0F, 0.75F);
                indicator.setVisible(false);

            } else {
                coins.setVisible(false);
                coinIcon.setVisible(false);

                if (wielded) {
                    setTouchable(Touchable.disabled);
                    background.setColor(0.0F, 0.0F, 1.0F, 0.75F);
                    indicator.setVisible(true);
                } else {
                    setTouchable(Touchable.enabled);
                    background.setColor(0.0F, 0.0F, 0.0F, 0.75F);
                    indicator.setVisible(false);
                }
            }

        }
    }

    /**
     * Row for an upgrade that can be bought repeatedly; a two-digit counter in the corner shows
     * how many times it has been bought.
     */
    private final class StoreUpgrade extends StoreButton {
        private final RegionSequence upgradeCount = new RegionSequence(2);

        private final StoreUpgradeData data;

        public StoreUpgrade(final StoreUpgradeData data) {
            super(data);
            this.data = data;

            addListener(new ClickListener() {
                @Override
                public void clicked(final InputEvent event, final float x, final float y) {
                    final int cost = data.getCost(sharedData);
                    // A cost of -1 blocks any further purchase, as does not having enough coins.
                    if (cost == -1 || sharedData.appState.getCoins() < cost) {
                        return;
                    }

                    sharedData.shared.soundPlayer.play(sharedData.resources.buySound);

                    // The count is read before buying, so the logged number is the ordinal of this
                    // purchase; for example, a count of 2 logs "for the 3 time".
                    final int count = data.getCount(sharedData);
                    data.buy(sharedData);
                    data.applyUpgrade(sharedData);

                    sharedData.shared.backend.getAnalytics().logEvent("Upgrade '" + data.getTitle() + "' bought for the " + (count + 1) + " time");

                    updateStates();
                    sharedData.appState.save();
                }
            });

            upgradeCount.setSizeScale(sharedData.shared.scale * 0.75F);

            setIndicator(upgradeCount);
            addActor(upgradeCount);
        }

        public void updateState() {
            // The description is re-read and re-packed because its text depends on the current
            // upgrade level, and the parent's `onBuild` then repositions it.
            description.setText(data.getDescription(sharedData));
            description.pack();

            final int cost = data.getCost(sharedData);
            final int count = data.getCount(sharedData);

            upgradeCount.setNumber(count, sharedData.resources.menuNumbers);
            coins.setNumber(cost, sharedData.resources.menuNumbers);
            coins.update();
            upgradeCount.update();

            // With a cost of -1, the price, counter and background are hidden and the row cannot
            // be touched, leaving only the icon and text visible.
            if (cost == -1) {
                coins.setVisible(false);
                coinIcon.setVisible(false);
                setTouchable(Touchable.disabled);
                upgradeCount.setVisible(false);
                background.setColor(0.0F, 0.0F, 0.0F, 0.0F);
            } else {
                if (sharedData.appState.getCoins() >= cost) {
                    setTouchable(Touchable.enabled);
                } else {
                    setTouchable(Touchable.disabled);
                }
                coins.setVisible(true);
                coinIcon.setVisible(true);
                upgradeCount.setVisible(true);
            }
        }
    }
}
