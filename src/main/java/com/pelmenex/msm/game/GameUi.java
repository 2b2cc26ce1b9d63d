/*
 * Builds the in-game overlay: a top decoration holding the pause button, an XP counter to its
 * left, a coin counter to its right, a vertical progress gauge on the left edge, a layer for
 * flying coins, and a centred message banner. Callers drive it through the show and animate
 * methods, which forward values to the child widgets and play sounds. Children are placed only in
 * setSize, and the other sizing methods throw, so every layout change goes through that one
 * method. The order in which children are added sets the draw order: bars first, then flying
 * coins, then the banner on top. reset returns everything to zero and hides the banner.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.msm.content.GameContent;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.graphics.XTextureRegion;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.PooledTextureActor;
import com.pelmenex.x.scene.actors.RegionSequence;
import com.pelmenex.x.scene.actors.TextureActor;
import com.pelmenex.x.scene.actors.XActor;
import com.pelmenex.x.scene.actors.XGroup;

public final class GameUi extends XGroup {
    private final SharedData sharedData;
    private final Message message;
    private final TextureActor decoration = new TextureActor();
    private final TextureActor pauseButton = new TextureActor();
    private final XpBar xpBar;
    private final CoinBar coinBar;
    private final GameProgressBar progressBar;
    /**
     * Holds the pooled coin actors spawned by animateCoin. It stays at the group's origin, so coin
     * targets worked out in this group's coordinates are also valid inside it.
     */
    private final Group fills = new Group();



    public GameUi(final SharedData sharedData, final GameContent gameContent) {
        this.sharedData = sharedData;
        message = new Message(sharedData);
        xpBar = new XpBar(sharedData);
        coinBar = new CoinBar(sharedData);

        decoration.setRegion(sharedData.resources.gameUiDecoration);
        decoration.setSizeScale(sharedData.shared.scale);

        pauseButton.setRegion(sharedData.resources.gamePauseButton);
        pauseButton.setSizeScale(sharedData.shared.scale);

        // Touching the pause button pauses the game through gameContent.
        final TouchListener pauseTouchListener = new TouchListener(sharedData.buttonDecoration) {
            @Override
            public void touched() {
                gameContent.pause();
            }
        };
        pauseButton.addListener(pauseTouchListener);
        decoration.addListener(pauseTouchListener);
        decoration.setTouchable(Touchable.disabled);

        progressBar = new GameProgressBar(sharedData);

        // The group itself never catches touches on its empty area, so they reach the game
        // underneath; only touchable children respond. With transform off, children are drawn
        // without a per-group matrix.
        setTouchable(Touchable.childrenOnly);
        setTransform(false);

        addActor(xpBar);
        addActor(coinBar);
        addActor(decoration);
        addActor(pauseButton);
        addActor(progressBar);
        addActor(fills);
        addActor(message);

        // Setting the counters here also gives both bars a real size, which setSize reads when it
        // places xpBar by its width.
        xpBar.setAmount(0);
        coinBar.setAmount(0);
    }

    public void showNextWave() {
        message.showNextWave();
        sharedData.shared.soundPlayer.play(sharedData.resources.gameNextWaveSound);
    }

    public void showFinalWave() {
        message.showFinalWave();
        sharedData.shared.soundPlayer.play(sharedData.resources.gameNextWaveSound);
    }

    public void showLevel(final int level) {
        message.showLevel(level);
    }

    public void showExcellent(final Runnable callback) {
        message.showExcellent(callback);
    }

    public void showFailed(final Runnable callback) {
        message.showFailed(callback);
        sharedData.shared.soundPlayer.play(sharedData.resources.gameLevelFailedSound);
    }

    /**
     * Throttles the coin sound to at most one play per 100 ms. lastTime starts at 0, so the first
     * call always plays. For example, calls at 1000, 1050 and 1101 ms play at 1000, skip 1050
     * (only 50 ms later) and play at 1101 (101 ms after the last play).
     */
    private final Runnable runPlayCoinSound = new Runnable() {
        private long lastTime;

        @Override
        public void run() {
            final long time = System.currentTimeMillis();
            if (time - lastTime > 100) {
                lastTime = time;
                sharedData.shared.soundPlayer.play(sharedData.resources.gameCoinSound);
            }
        }
    };

    public void showXp(final int amount) {
        xpBar.setAmount(amount);
    }

    public void showCoins(final int amount) {
        coinBar.setAmount(amount);
    }

    /**
     * Spawns amount pooled coin sprites centred on (x, y), each starting invisible at scale 0.1.
     * Each coin grows and fades in for 0.4 s, then shrinks and fades out for 0.4 s, while flying
     * for 0.8 s to the centre of the coin bar's icon. It then runs callback and removes itself, so
     * callback runs once per coin. The sound is attempted once per call, even when amount is 0; in
     * that case no coin is made and callback never runs.
     */
    public void animateCoin(final float x, final float y, final int amount, final Runnable callback) {
        // Staggers the coins: amount 3 gives start delays of 0, 0.1 and 0.2 s, while a single coin
        // starts at once.
        final float interval = amount < 2 ? 0 : 0.1f;
        runPlayCoinSound.run();
        for (int i = 0; i < amount; i++) {
            final PooledTextureActor coin = Pools.obtain(PooledTextureActor.class);
            coin.setRegion(sharedData.resources.gameCoinIcon);
            coin.setSizeScale(sharedData.shared.scale);
            coin.getColor().a = 0.0f;
            coin.setScale(0.1f);
            // Centres the coin on (x, y) using its unscaled size. The origin is set to the centre
            // so scaling grows and shrinks it in place.
            coin.setPosition(x - (coin.getWidth() / 2.0f), y - (coin.getHeight() / 2.0f));
            coin.setOrigin(coin.getWidth() / 2.0f, coin.getHeight() / 2.0f);
            // The target is the coin icon's centre, which is local to coinBar, plus coinBar's own
            // position, giving a point in this group. It is computed once here, so moving the bar
            // later does not redirect coins already in flight.
            coin.addAction(Actions.sequence(
                    Actions.delay(i * interval),
                    Actions.parallel(
                            Actions.sequence(
                                    Actions.parallel(Actions.fadeIn(0.4f, Interpolation.circleOut), Actions.scaleTo(0.75f, 0.75f, 0.4f, Interpolation.circleOut)),
                                    Actions.parallel(Actions.fadeOut(0.4f, Interpolation.circleOut), Actions.scaleTo(0.1f, 0.1f, 0.4f, Interpolation.circleOut))
                            ),
                            Actions.moveTo(
                                    coinBar.getX() + coinBar.coinIcon.getX() + (coinBar.coinIcon.getWidth() / 2.0f) - (coin.getWidth() / 2.0f),
                                    coinBar.getY() + coinBar.coinIcon.getY() + (coinBar.coinIcon.getHeight() / 2.0f) - (coin.getHeight() / 2.0f), 0.8f, Interpolation.circleOut
                            )
                    ),
                    Actions.run(callback),
                    Actions.removeActor()
            ));
            fills.addActor(coin);
        }


    }

    public void showProgress(final float progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Width, height and bounds can't be changed directly, because only setSize repositions the
     * children to match.
     */
    @Override
    public void setWidth(final float width) {
        throw new UnsupportedOperationException("use setSize or setBounds.");
    }

    @Override
    public void setHeight(final float height) {
        throw new UnsupportedOperationException("use setSize.");
    }

    @Override
    public void sizeBy(final float width, final float height) {
        throw new UnsupportedOperationException("use setSize.");
    }

    @Override
    public void sizeBy(final float size) {
        throw new UnsupportedOperationException("use setSize.");
    }

    @Override
    public void setBounds(final float x, final float y, final float width, final float height) {
        throw new UnsupportedOperationException("use setSize.");
    }

    /**
     * Lays out the children for the given size. The decoration is centred horizontally with
     * decispace(2) above it, and the pause button sits centred on it at 60% of its height. The XP
     * bar ends at the decoration's left edge, and the coin bar starts decispace(3) right of it;
     * both share the decoration's bottom. The progress gauge is vertically centred decispace(2)
     * from the left, and the banner covers the whole area. For example, width 800 with a 200-wide
     * decoration puts the decoration at x = 300.
     */
    @Override
    public void setSize(final float width, final float height) {
        super.setSize(width, height);
        decoration.setPosition((width / 2.0f) - (decoration.getWidth() / 2.0f), height - decoration.getHeight() - sharedData.shared.spaces.decispace(2.0f));
        pauseButton.setPosition((decoration.getX() + (decoration.getWidth() / 2.0f)) - pauseButton.getWidth() / 2.0f, (decoration.getY() + (decoration.getHeight() * 0.6f)) - pauseButton.getHeight() / 2.0f);
        xpBar.setPosition(decoration.getX() - xpBar.getWidth(), decoration.getY());
        coinBar.setPosition(decoration.getRight() + sharedData.shared.spaces.decispace(3.0f), decoration.getY());
        progressBar.setPosition(sharedData.shared.spaces.decispace(2.0f), (height / 2.0f) - (progressBar.getHeight() / 2.0f));
        message.setSize(width, height);
    }

    /**
     * Clears every coin still in flight without running its callback. It then zeroes both counters
     * and the gauge, and hides the banner, which drops any pending banner callback.
     */
    public void reset() {
        fills.clear();
        showCoins(0);
        showXp(0);
        showProgress(0);
        message.hide();
    }

    /**
     * Counter widget: an icon image with a row of digit images drawn over it. The group's size
     * follows whichever of the two is larger, and each subclass decides where the digits go.
     */
    private static abstract class BaseBar extends XGroup {
        public final SharedData sharedData;
        private final XTextureRegion[] numbers;
        private final TextureActor bar = new TextureActor();
        private final RegionSequence numberSequence = new RegionSequence(10);

        public BaseBar(final SharedData sharedData, final XTextureRegion icon) {
            this.sharedData = sharedData;
            setTouchable(Touchable.disabled);
            setTransform(false);
            bar.setRegion(icon);
            bar.setSizeScale(sharedData.shared.scale);
            numbers = sharedData.resources.gameNumbers;
            // Digits are drawn at half the UI scale.
            numberSequence.setSizeScale(sharedData.shared.scale * 0.5f);
            numberSequence.setNumber(0, numbers);
            addActor(bar);
            addActor(numberSequence);
        }

        protected abstract void alignSequence(final float barWidth, final float barHeight, final float sequenceWidth, final float sequenceHeight, final RegionSequence numberSequence);

        /**
         * Renders amount as digits and calls update first so the sequence's width and height
         * reflect the new digits before they are measured. The group takes the larger width and
         * height of bar and digits, and the bar is centred in it. For example, a 120x40 bar with
         * 30x20 digits gives a 120x40 group with the bar at (0, 0). The first two values passed to
         * alignSequence are the group's size, not the bar's.
         */
        public final void setAmount(final int amount) {
            numberSequence.setNumber(amount, numbers);
            numberSequence.update();
            final float barWidth = bar.getWidth();
            final float barHeight = bar.getHeight();
            final float sequenceWidth = numberSequence.getWidth();
            final float sequenceHeight = numberSequence.getHeight();
            final float width = (barWidth > sequenceWidth ? barWidth : sequenceWidth);
            final float height = (barHeight > sequenceHeight ? barHeight : sequenceHeight);
            setSize(width, height);
            bar.setPosition(width / 2.0f - barWidth / 2.0f, height / 2.0f - barHeight / 2.0f);
            alignSequence(width, height, sequenceWidth, sequenceHeight, numberSequence);
        }
    }


    public static final class XpBar extends BaseBar {
        public XpBar(final SharedData sharedData) {
            super(sharedData, sharedData.resources.gameXpBar);
        }

        @Override
        protected void alignSequence(final float barWidth, final float barHeight, final float sequenceWidth, final float sequenceHeight, final RegionSequence numberSequence) {
            // Right-aligns the digits with a decispace(3) margin and centres them vertically. For
            // example, width 120 and digits 30 wide put them at x = 90 - decispace(3).
            numberSequence.setPosition(barWidth - sequenceWidth - sharedData.shared.spaces.decispace(3.0f), barHeight / 2.0f - sequenceHeight / 2.0f);
        }

    }

    /**
     * Vertical gauge with a marker icon beside it whose height follows progress. Both sizes are
     * fixed at construction from the regions times the UI scale, with the icon at 75%.
     */
    public static final class GameProgressBar extends XActor {
        private final TextureRegion barRegion;
        private final TextureRegion iconRegion;
        private final float barWidth;
        private final float barHeight;
        private final float iconWidth;
        private final float iconHeight;
        private float progress = 0.0f;

        public GameProgressBar(final SharedData sharedData) {
            setTouchable(Touchable.disabled);
            barRegion = sharedData.resources.gameProgressBar;
            iconRegion = sharedData.resources.gameProgressIcon;

            final float scale = sharedData.shared.scale;

            barWidth = barRegion.getRegionWidth() * scale;
            barHeight = barRegion.getRegionHeight() * scale;

            iconWidth = iconRegion.getRegionWidth() * scale * 0.75f;
            iconHeight = iconRegion.getRegionHeight() * scale * 0.75f;

            // The actor's width covers only the bar, because the icon is drawn just past the bar's
            // right edge, outside these bounds.
            setSize(barWidth, barHeight > iconHeight ? barHeight : iconHeight);
        }

        /**
         * The value is stored unclamped. Level passes blocks passed divided by total, which stays
         * from 0 to 1; values outside that range draw the icon beyond the bar's ends.
         */
        public void setProgress(final float progress) {
            this.progress = progress;
        }

        public float getProgress() {
            return progress;
        }

        @Override
        public void draw(final Batch batch, final float parentAlpha) {
            final Color color = getColor();
            // Multiplying by parentAlpha makes the gauge fade along with any fading parent.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

            final float x = getX();
            final float y = getY();

            batch.draw(barRegion, x, y, barWidth, barHeight);
            // The icon's vertical centre sits at barHeight * progress above the bar's bottom.
            // Progress 0 centres it on the bottom edge and 1 on the top; with barHeight 200,
            // progress 0.25 puts it 50 up.
            batch.draw(iconRegion, x + barWidth, (barHeight * progress) + y - (iconHeight / 2.0f), iconWidth, iconHeight);
        }

    }

    /**
     * Coin counter on an empty bar image, with a coin icon at 65% scale. GameUi.animateCoin reads
     * the icon's position as the target for flying coins.
     */
    public static final class CoinBar extends BaseBar {
        private final TextureActor coinIcon = new TextureActor();

        public CoinBar(final SharedData sharedData) {
            super(sharedData, sharedData.resources.gameEmptyBar);
            coinIcon.setRegion(sharedData.resources.gameCoinIcon);
            coinIcon.setSizeScale(sharedData.shared.scale * 0.65f);
            addActor(coinIcon);
        }

        @Override
        protected void alignSequence(final float barWidth, final float barHeight, final float sequenceWidth, final float sequenceHeight, final RegionSequence numberSequence) {
            numberSequence.setPosition(sharedData.shared.spaces.decispace(2.0f), barHeight / 2.0f - sequenceHeight / 2.0f);
            coinIcon.setPosition((barWidth - coinIcon.getWidth()), (barHeight / 2.0f) - (coinIcon.getHeight() / 2.0f));
        }
    }

    /**
     * Banner that slides a text image, an optional level number and a dark translucent strip in,
     * holds them, then slides them out. A show call made while a banner with a callback is still
     * running is ignored; banners without a callback don't block later ones and can be interrupted
     * by them.
     */
    public static final class Message extends XGroup {
        private final TextureActor message = new TextureActor();
        private final RegionSequence number = new RegionSequence(2);
        private final TextureActor highlight = new TextureActor();
        /**
         * Non-null only while a banner started with a callback is running; the show methods check
         * this to refuse new banners.
         */
        Runnable callback;
        /**
         * Runs at the end of the text animation. The callback is cleared only after it returns, so
         * it runs at most once. A show call made from inside the callback still sees it set and is
         * ignored.
         */
        private final Runnable callbackWrapper = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.run();
                    callback = null;
                }
            }
        };
        private final SharedData sharedData;

        public Message(final SharedData sharedData) {
            this.sharedData = sharedData;
            setTransform(false);
            setTouchable(Touchable.disabled);
            highlight.setRegion(sharedData.resources.gameBlock);
            // Black strip at 70% alpha, the same alpha that showMessage fades it back in to.
            highlight.setColor(0, 0, 0, 0.7f);
            addActor(highlight);
            // Added in this order so the number and text draw over the strip.
            addActor(number);
            addActor(message);

            // The number's scale is set once, while the text's scale is set on each show because
            // its region changes.
            number.setSizeScale(sharedData.shared.scale);
        }

        /**
         * Each show method sets the visibility of strip and number first, because showMessage
         * picks its layout from those flags: a visible number gives the side-by-side layout,
         * otherwise the text moves vertically.
         */
        public void showNextWave() {
            if (callback == null) {
                highlight.setVisible(false);
                number.setVisible(false);
                message.setVisible(true);
                message.setRegion(sharedData.resources.gameNextWaveText);
                message.setSizeScale(sharedData.shared.scale);
                showMessage(null);
            }
        }

        public void showFinalWave() {
            if (callback == null) {
                highlight.setVisible(false);
                number.setVisible(false);
                message.setVisible(true);
                message.setRegion(sharedData.resources.gameFinalWaveText);
                message.setSizeScale(sharedData.shared.scale);
                showMessage(null);
            }
        }

        public void showLevel(final int level) {
            if (callback == null) {
                highlight.setVisible(true);
                number.setVisible(true);
                message.setVisible(true);

                number.setNumber(level, sharedData.resources.gameNumbers);
                // update sizes the number to its digits before showMessage measures it.
                number.update();
                message.setRegion(sharedData.resources.gameLevelText);
                message.setSizeScale(sharedData.shared.scale);
                showMessage(null);
            }
        }

        public void showExcellent(final Runnable callback) {
            if (this.callback == null) {
                highlight.setVisible(true);
                number.setVisible(false);
                message.setVisible(true);
                message.setRegion(sharedData.resources.gameExcellentText);
                message.setSizeScale(sharedData.shared.scale);
                showMessage(callback);
            }
        }

        public void showFailed(final Runnable callback) {
            if (this.callback == null) {
                highlight.setVisible(true);
                number.setVisible(false);
                message.setVisible(true);
                message.setRegion(sharedData.resources.gameFailedText);
                message.setSizeScale(sharedData.shared.scale);
                showMessage(callback);
            }
        }

        /**
         * Stores callback and starts the animations: 0.4 s in, 1 s hold, 0.4 s out, 1.8 s in
         * total. Only the text's sequence ends with callbackWrapper, so the callback fires when
         * the text has left. Clearing old actions and setting alpha to 0 on each part lets a new
         * banner interrupt an old one cleanly, without continuing its motion.
         */
        private void showMessage(final Runnable callback) {
            this.callback = callback;
            final float width = getWidth();
            final float height = getHeight();

            if (number.isVisible()) {
                // Width of the row formed by text, a decispace(3) gap and the number. For example,
                // text 300, number 60 and gap 20 give 380; on an 800-wide banner the text stops at
                // 210 and the number at 530, so the row ends at 590.
                final float numbersAndMessageLength = (message.getWidth() + number.getWidth() + sharedData.shared.spaces.decispace(3.0f));
                if (highlight.isVisible()) {
                    highlight.clearActions();
                    highlight.getColor().a = 0.0f;
                    // The strip spans the full width and is decispace(3) taller than the taller of
                    // text and number. In this layout it only fades in place; it doesn't move.
                    highlight.setSize(width, sharedData.shared.spaces.decispace(3.0f) + (message.getHeight() > number.getHeight() ? message.getHeight() : number.getHeight()));
                    highlight.setPosition(0.0f, height / 2.0f - highlight.getHeight() / 2.0f);
                    highlight.setOrigin(highlight.getWidth() / 2.0f, highlight.getHeight() / 2.0f);
                    highlight.addAction(Actions.sequence(
                            Actions.alpha(0.7f, 0.4f, Interpolation.circleOut),
                            Actions.delay(1.0f),
                            Actions.fadeOut(0.4f, Interpolation.circleOut)
                    ));
                }
                number.clearActions();
                number.getColor().a = 0.0f;
                // The number starts just past the right edge and the text just past the left edge,
                // so they slide toward each other to meet in the middle. The y values read by
                // moveTo are taken after these positions are set.
                number.setPosition(width, height / 2.0f - number.getHeight() / 2.0f);
                number.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo((width / 2.0f) - (numbersAndMessageLength / 2.0f) + (numbersAndMessageLength - number.getWidth()), number.getY(), 0.4f, Interpolation.circleOut),
                                Actions.fadeIn(0.4f, Interpolation.circleOut)
                        ),
                        Actions.delay(1.0f),
                        Actions.parallel(
                                Actions.moveTo(width, number.getY(), 0.4f, Interpolation.circleOut),
                                Actions.fadeOut(0.4f, Interpolation.circleOut)
                        )
                ));
                message.clearActions();
                message.getColor().a = 0.0f;
                message.setPosition(-message.getWidth(), height / 2.0f - message.getHeight() / 2.0f);
                message.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo((width / 2.0f) - (numbersAndMessageLength / 2.0f), message.getY(), 0.4f, Interpolation.circleOut),
                                Actions.fadeIn(0.4f, Interpolation.circleOut)
                        ),
                        Actions.delay(1.0f),
                        Actions.parallel(
                                Actions.moveTo(-message.getWidth(), message.getY(), 0.4f, Interpolation.circleOut),
                                Actions.fadeOut(0.4f, Interpolation.circleOut)
                        ),
                        Actions.run(callbackWrapper)
                ));

            } else {
                if (highlight.isVisible()) {
                    highlight.clearActions();
                    highlight.getColor().a = 0.0f;
                    highlight.setSize(width, sharedData.shared.spaces.decispace(3.0f) + message.getHeight());
                    // The strip starts with its top at the bottom edge, rises to the centre, then
                    // leaves through the top, moving in step with the text.
                    highlight.setPosition(0.0f, -highlight.getHeight());
                    highlight.setOrigin(highlight.getWidth() / 2.0f, highlight.getHeight() / 2.0f);
                    highlight.addAction(Actions.sequence(
                            Actions.parallel(
                                    Actions.alpha(0.7f, 0.4f, Interpolation.circleOut),
                                    Actions.moveTo(0.0f, height / 2.0f - highlight.getHeight() / 2.0f, 0.4f, Interpolation.circleOut)
                            ),
                            Actions.delay(1.0f),
                            Actions.parallel(
                                    Actions.moveTo(0.0f, height, 0.4f, Interpolation.circleOut),
                                    Actions.fadeOut(0.4f, Interpolation.circleOut)
                            )
                    ));
                }
                message.clearActions();
                message.getColor().a = 0.0f;
                // The text is centred horizontally and starts fully below the bottom edge, then
                // rises to the centre and leaves upward.
                message.setPosition(width / 2.0f - message.getWidth() / 2.0f, -message.getHeight());
                message.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(message.getX(), height / 2.0f - message.getHeight() / 2.0f, 0.4f, Interpolation.circleOut),
                                Actions.fadeIn(0.4f, Interpolation.circleOut)
                        ),
                        Actions.delay(1.0f),
                        Actions.parallel(
                                Actions.moveTo(message.getX(), height, 0.4f, Interpolation.circleOut),
                                Actions.fadeOut(0.4f, Interpolation.circleOut)
                        ),
                        Actions.run(callbackWrapper)
                ));
            }
        }

        /**
         * Drops any pending callback without running it and stops all animations. It then hides
         * all three parts; the next show method makes the needed ones visible again.
         */
        public void hide() {
            callback = null;
            clearActions();
            highlight.clearActions();
            message.clearActions();
            number.clearActions();
            highlight.setVisible(false);
            message.setVisible(false);
            number.setVisible(false);
        }
    }
}
