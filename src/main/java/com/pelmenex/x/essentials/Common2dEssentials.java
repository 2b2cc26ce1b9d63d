/*
 * Creates and owns a 2D app's shared services (batch, stage, content stack, audio and vibration
 * streams, pools, resolution and path resolvers) and drives them from the frame hooks of its base
 * class. The constructor picks a resolution from the start-up screen size, sends input to the
 * stage holding the content stack, and maps back/escape and menu/left-control to the stack's back
 * and menu requests. Each update may sleep, reads the frame delta, polls the accelerometer and
 * keys, then acts the stage. Each draw renders the stage and gives that delta to the performance
 * label. resize fits the viewport and stack to the window, turning the root a quarter turn when
 * flipped.
 */
package com.pelmenex.x.essentials;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.input.RemoteInput;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.pelmenex.x.X;
import com.pelmenex.x.app.XAppEssentials;
import com.pelmenex.x.audio.SoundStream;
import com.pelmenex.x.audio.SoundtrackStream;
import com.pelmenex.x.audio.VibrationStream;
import com.pelmenex.x.content.ContentPool;
import com.pelmenex.x.content.ContentStack;
import com.pelmenex.x.debug.PerformanceLabel;
import com.pelmenex.x.graphics.ResolutionType;
import com.pelmenex.x.input.Accelerometer;
import com.pelmenex.x.input.KeyManager;
import com.pelmenex.x.resolvers.PathResolver;
import com.pelmenex.x.resolvers.ResolutionResolver;
import com.pelmenex.x.scene.SceneUtil;
import com.pelmenex.x.secure.CryptoUniversal;
import com.pelmenex.x.secure.Secure;
import com.pelmenex.x.serialization.Xpsl;
import com.pelmenex.x.utils.DeltaTime;
import com.pelmenex.x.utils.PoolContainer;

public class Common2dEssentials extends XAppEssentials implements KeyManager.Listener {

    /**
     * Collects the options that build() passes to the private constructor. toDefaults() supplies
     * each starting value.
     */
    public static class Builder extends XAppEssentials.Builder<Common2dEssentials> {

        private boolean monitorPerformance, remoteInput, flipped, useXpsl;
        private int batchSize, fpsLimit;
        private int timeSmoothing;
        private ResolutionType[] supportedResolutions;
        private Xpsl xpsl;
        private Class<?>[] contentPoolConstructorPattern;

        public Builder setContentPoolConstructorPattern(Class<?>[] contentPoolConstructorPattern) {
            this.contentPoolConstructorPattern = contentPoolConstructorPattern;
            return this;
        }

        public Class<?>[] getContentPoolConstructorPattern() {
            return contentPoolConstructorPattern;
        }

        public Builder setMonitorPerformance(boolean value) {
            monitorPerformance = value;
            return this;
        }

        public boolean getMonitorPerformance() {
            return monitorPerformance;
        }

        public Builder setRemoteInput(boolean value) {
            remoteInput = value;
            return this;
        }

        public boolean getRemoteInput() {
            return remoteInput;
        }

        public Builder setTimeSmoothing(int value) {
            timeSmoothing = value;
            return this;
        }

        public int getTimeSmoothing() {
            return timeSmoothing;
        }

        public Builder setBatchSize(int value) {
            batchSize = value;
            return this;
        }

        public int getBatchSize() {
            return batchSize;
        }

        public Builder setSupportedResolutions(ResolutionType[] resolutions) {
            supportedResolutions = resolutions;
            return this;
        }

        public ResolutionType[] getSupportedResolutions() {
            return supportedResolutions;
        }

        public Builder setFlipped(boolean flipped) {
            this.flipped = flipped;
            return this;
        }

        public boolean isFlipped() {
            return flipped;
        }

        public Builder setFpsLimit(int limit) {
            fpsLimit = limit;
            return this;
        }

        public int getFpsLimit() {
            return fpsLimit;
        }

        public Builder setXpsl(Xpsl xpsl) {
            // Passing null turns xpsl off, so build() hands the constructor null.
            useXpsl = xpsl != null;
            this.xpsl = xpsl;
            return this;
        }

        public Xpsl getXpsl() {
            return xpsl;
        }

        public boolean getUseXpsl() {
            return useXpsl;
        }

        @Override
        public Common2dEssentials build() {
            // supportedResolutions must be non-null here, or the constructor throws
            // IllegalArgumentException.
            return new Common2dEssentials(
                    batchSize,
                    supportedResolutions,
                    timeSmoothing,
                    flipped,
                    remoteInput,
                    monitorPerformance,
                    fpsLimit,
                    contentPoolConstructorPattern,
                    useXpsl ? xpsl : null
            );
        }

        @Override
        public void toDefaults() {
            contentPoolConstructorPattern = null;
            // -1 disables the frame sleep, because update() only sleeps for a limit above zero.
            // 1000 becomes the PolygonSpriteBatch size and 5 is passed to DeltaTime.
            fpsLimit = -1;
            monitorPerformance = false;
            remoteInput = false;
            flipped = false;
            timeSmoothing = 5;
            batchSize = 1000;
            supportedResolutions = ResolutionType.LIST;
            useXpsl = false;
            xpsl = null;
        }
    }

    private final PolygonSpriteBatch batch;
    private final Stage stage;
    private final KeyManager hardwareButtons;
    /**
     * Compared by identity in onPressed to pick the request sent to the stack.
     */
    private final KeyManager.Key backKey, menuKey;
    private final DeltaTime deltaTime;
    private final ContentStack contentStack;
    private final Secure secure;
    private final SoundtrackStream musicStream;
    private final SoundStream soundStream;
    private final VibrationStream vibrationStream;
    private final Accelerometer accelerometer;
    private final PoolContainer pools;
    private final ContentPool contentPool;
    private final PerformanceLabel performanceLabel;
    private final ResolutionType resolution;
    private final ResolutionResolver resolutionResolver;
    private final PathResolver pathResolver;
    private final SceneUtil sceneUtil;
    private final boolean flipped;
    private final int fpsLimit;
    private final Xpsl xpsl;
    /**
     * Delta of the latest update, zeroed after each draw. A draw with no update before it
     * therefore gives the performance label zero.
     */
    private float lastDelta;

    private Common2dEssentials(int batchSize, ResolutionType[] resolutions, int timeSmoothing, boolean flipped, boolean remoteInput, boolean monitorPerformance, int fpsLimit, Class<?>[] contentPoolConstructorPattern, Xpsl xpsl) {
        sceneUtil = new SceneUtil();
        resolutionResolver = new ResolutionResolver();
        pathResolver = new PathResolver();
        // The check runs after the resolvers are built, but before anything is registered with
        // libGDX.
        if (resolutions == null) throw new IllegalArgumentException("supportedResolutions cannot be null.");
        this.fpsLimit = fpsLimit;
        this.flipped = flipped;
        this.xpsl = xpsl;
        // Remote input replaces Gdx.input only on desktop. It happens before the back and menu
        // catching and the input processor are set below, so those settings apply to the
        // replacement.
        if (remoteInput && Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.input = new RemoteInput();
        }
        accelerometer = new Accelerometer();
        deltaTime = new DeltaTime(timeSmoothing);
        final int gdxWidth = Gdx.graphics.getWidth();
        final int gdxHeight = Gdx.graphics.getHeight();
        // The resolution is resolved once here and kept. resize() updates the resolver's size but
        // not this field.
        resolution = resolutionResolver.setSize(gdxWidth, gdxHeight).setSupportedTypes(resolutions).resolve();
        pathResolver.setResolution(resolution);
        batch = new PolygonSpriteBatch(batchSize);
        // The world size starts at the start-up pixel size; resize() sets it to each new window
        // size. The stage does not own the batch passed to it.
        stage = new Stage(new StretchViewport(gdxWidth, gdxHeight), batch);
        hardwareButtons = new KeyManager();
        backKey = new KeyManager.KeyCollection.Builder()
                .addKey(new KeyManager.Keycode(Input.Keys.BACK))
                .addKey(new KeyManager.Keycode(Input.Keys.ESCAPE))
                .build();
        menuKey = new KeyManager.KeyCollection.Builder()
                .addKey(new KeyManager.Keycode(Input.Keys.MENU))
                .addKey(new KeyManager.Keycode(Input.Keys.CONTROL_LEFT))
                .build();
        // Registers this object as the listener, so presses of either key collection reach
        // onPressed.
        hardwareButtons.addKey(backKey).addKey(menuKey).addListener(this);
        contentStack = new ContentStack();
        secure = new Secure(new CryptoUniversal());
        musicStream = new SoundtrackStream();
        soundStream = new SoundStream();
        vibrationStream = new VibrationStream();
        pools = new PoolContainer();
        contentPool = new ContentPool(pools, contentPoolConstructorPattern);
        // Catching back and menu keeps the platform from acting on them, so the key manager and
        // the content stack handle them.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        Gdx.input.setInputProcessor(stage);
        // The stack is added before the performance label, so the label is drawn over all content.
        stage.addActor(contentStack);
        if (monitorPerformance) {
            // The label's font is created here, and dispose() releases it through the label's
            // style.
            performanceLabel = new PerformanceLabel(batch, new BitmapFont());
            stage.addActor(performanceLabel);
        } else performanceLabel = null;
    }

    public Xpsl getXpsl() {
        return xpsl;
    }

    public Accelerometer getAccelerometer() {
        return accelerometer;
    }

    public PerformanceLabel getPerformanceLabel() {
        return performanceLabel;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public DeltaTime getDeltaTime() {
        return deltaTime;
    }

    public SceneUtil getSceneUtil() {
        return sceneUtil;
    }

    public PolygonSpriteBatch getBatch() {
        return batch;
    }

    public Stage getStage() {
        return stage;
    }

    public ContentStack getContentStack() {
        return contentStack;
    }

    public Secure getSecure() {
        return secure;
    }

    public SoundtrackStream getMusicStream() {
        return musicStream;
    }

    public SoundStream getSoundStream() {
        return soundStream;
    }

    public VibrationStream getVibrationStream() {
        return vibrationStream;
    }

    public PoolContainer getPools() {
        return pools;
    }

    public ContentPool getContentPool() {
        return contentPool;
    }

    public ResolutionType getResolution() {
        return resolution;
    }

    public ResolutionResolver getResolutionResolver() {
        return resolutionResolver;
    }

    public PathResolver getPathResolver() {
        return pathResolver;
    }

    @Override
    public void onPressed(KeyManager.Key key) {
        if (key == backKey) contentStack.requestBack();
        else if (key == menuKey) contentStack.requestMenu();
    }

    @Override
    public void onHolded(KeyManager.Key key) {

    }

    @Override
    public void onReleased(KeyManager.Key key) {

    }

    @Override
    protected void pause() {
        super.pause();
        contentStack.requestPause();
    }

    @Override
    protected void resume() {
        super.resume();
        contentStack.requestResume();
    }

    @Override
    protected void update() {
        // Sleeps 1000 / fpsLimit whole milliseconds on top of each frame's own work. For a limit
        // of 60 that is 16 ms, and any limit above 1000 sleeps 0 ms.
        if (fpsLimit > 0) {
            try {
                Thread.sleep(1000 / fpsLimit);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.update();
        // The delta read after DeltaTime updates is used for both stage.act and the performance
        // label.
        deltaTime.update();
        lastDelta = deltaTime.get();
        accelerometer.update();
        // Keys are handled before the stage acts, so back and menu requests reach the stack before
        // this frame advances its delayed operations.
        hardwareButtons.handle();
        stage.act(lastDelta);
    }

    @Override
    protected void draw() {
        super.draw();
        stage.draw();
        if (performanceLabel != null) performanceLabel.update(lastDelta);
        lastDelta = 0f;
    }

    @Override
    protected void resize(int w, int h) {
        super.resize(w, h);
        resolutionResolver.setSize(w, h);
        // The world takes the window's pixel size, which the stack is built at below. Passing true
        // recentres the camera on the new viewport.
        stage.getViewport().setWorldSize(w, h);
        // Passing true recentres the camera on the new viewport.
        stage.getViewport().update(w, h, true);
        final Group root = stage.getRoot();
        // When flipped, the root turns 90 degrees and moves right by the window width to keep the
        // content in view. The stack is built with swapped sides, so an 480x800 window gives an
        // 800x480 stack.
        if (!flipped) {
            root.setTransform(false);
            root.setRotation(0f);
            root.setX(0f);
            contentStack.build(w, h);
        } else {
            root.setTransform(true);
            root.setRotation(90f);
            root.setX(w);
            contentStack.build(h, w);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        musicStream.dispose();
        // Contents are disposed through the stack before the pools and the stage are torn down.
        // The batch goes after the stage, which does not own it.
        contentStack.dispose();
        pools.dispose();
        stage.dispose();
        batch.dispose();
        if (performanceLabel != null) performanceLabel.getStyle().font.dispose();
        X.clearPools();
    }
}
