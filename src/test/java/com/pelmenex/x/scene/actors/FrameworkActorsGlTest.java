/*
 * Runs framework actors, Spine helpers and particle helpers inside a real LWJGL3 window, since
 * textures, batches and rendering need a GL context. A daemon thread starts the application, whose
 * create builds a blank texture, an atlas of three regions cut from it and a RecordingBatch, then
 * opens the latch the class waits on. Each test body goes through onGl, which posts it to the
 * render thread, waits for it and rethrows any failure on the JUnit thread. The recording batch
 * lets tests check what was drawn.
 */
package com.pelmenex.x.scene.actors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.x.graphics.XTextureRegion;
import com.pelmenex.x.particles.ParticleEffectPool;
import com.pelmenex.x.particles.ParticleEffectReader;
import com.pelmenex.x.playback.Playback;
import com.pelmenex.x.spine.SkeletonAnimation;
import com.pelmenex.x.spine.SkeletonBoundingBox;
import com.pelmenex.x.spine.SkeletonPool;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Skeletons, particle effects and texture actors inside a real LWJGL3 window. */
public class FrameworkActorsGlTest {
    private static final CountDownLatch created = new CountDownLatch(1);
    /**
     * Created on the GL thread in create and used only by work posted there.
     */
    private static Texture texture;
    private static TextureAtlas atlas;
    private static RecordingBatch batch;

    /** Records the regions and vertices drawn. */
    static class RecordingBatch extends SpriteBatch {
        final Array<TextureRegion> regions = new Array<TextureRegion>();
        /**
         * Four floats per region draw: x, y, width, height.
         */
        final FloatArray boxes = new FloatArray();
        float minX, minY;

        void clear() {
            regions.clear();
            boxes.clear();
            // MAX_VALUE lets the first vertex seen become the minimum.
            minX = minY = Float.MAX_VALUE;
        }

        @Override
        public void draw(TextureRegion region, float x, float y, float width, float height) {
            regions.add(region);
            boxes.addAll(x, y, width, height);
            // The parent draw still runs so rendering stays real.
            super.draw(region, x, y, width, height);
        }

        @Override
        public void draw(Texture texture, float[] vertices, int offset, int count) {
            // SpriteBatch vertices are five floats each (x, y, packed color, u, v), so every fifth
            // float starts a vertex.
            for (int i = offset; i < offset + count; i += 5) {
                minX = Math.min(minX, vertices[i]);
                minY = Math.min(minY, vertices[i + 1]);
            }
            super.draw(texture, vertices, offset, count);
        }
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so test bodies need no try blocks.
     */
    interface GlWork {
        void run() throws Exception;
    }

    @BeforeClass
    public static void openWindow() throws Exception {
        // The Lwjgl3Application constructor runs the render loop and returns only on exit, so it
        // gets its own thread; daemon lets the JVM end even if the window stays.
        final Thread thread = new Thread(() -> {
            final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(64, 64);
            new Lwjgl3Application(new ApplicationAdapter() {
                @Override
                public void create() {
                    final Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
                    texture = new Texture(pixmap);
                    // The texture holds its own copy of the pixels, so the pixmap can go.
                    pixmap.dispose();
                    atlas = new TextureAtlas();
                    // The region names must match the images the skeleton and particle files ask
                    // for; an atlas without them fails in
                    // readerTakesTheImagesFromItsAtlasAndScales.
                    atlas.addRegion("body", texture, 0, 0, 20, 10);
                    atlas.addRegion("hand", texture, 20, 0, 4, 4);
                    atlas.addRegion("particle", texture, 24, 0, 2, 2);
                    batch = new RecordingBatch();
                    created.countDown();
                }
            }, config);
        });
        thread.setDaemon(true);
        thread.start();
        assertTrue("no GL window", created.await(60, TimeUnit.SECONDS));
    }

    @AfterClass
    public static void closeWindow() {
        // Ends the render loop running on the daemon thread.
        Gdx.app.exit();
    }

    private static void onGl(GlWork work) throws Throwable {
        // A one-element array lets the lambda hand the failure back to this thread.
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                // Clearing first means the recorded draws come only from this work.
                batch.clear();
                work.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        if (failure[0] != null) {
            // Rethrowing here makes assertion errors from the GL thread fail the test that posted
            // them.
            throw failure[0];
        }
    }

    private static SkeletonData readEye() {
        // Region attachments in the JSON are resolved against the shared atlas.
        return new SkeletonJson(atlas).readSkeletonData(Gdx.files.classpath("com/pelmenex/x/eye.json"));
    }

    private static ParticleEffect readSpark(float scale) {
        final FileHandle file = Gdx.files.classpath("com/pelmenex/x/spark.p");
        return new ParticleEffectReader(atlas).setScale(scale).readParticleEffect(file);
    }

    @Test
    public void skeletonActorPlaysItsAnimationAndTakesTheSizeOfItsBox() throws Throwable {
        onGl(() -> {
            final SkeletonData data = readEye();
            final SkeletonAnimation animation = new SkeletonAnimation(data.findAnimation("wave"), new Playback().addLoop());
            final SkeletonActor actor = new SkeletonActor(new SkeletonRenderer(), null, animation);
            actor.setBoundingBox(new SkeletonBoundingBox());
            // Body spans x -10..10 and y 0..10, hand spans x 8..12 and y -2..2, so width 22 runs
            // from -10 to 12, height 12 from -2 to 10, and the displacement (10, 2) is the negated
            // lower-left corner.
            actor.setSkeleton(new Skeleton(data)).updateSize();
            // body 20 x 10 above the root, hand 4 x 4 around the arm 10 to the right
            assertArrayEquals(new float[] { 22f, 12f, 10f, 2f },
                new float[] { actor.getWidth(), actor.getHeight(), actor.getDisplacementX(), actor.getDisplacementY() }, 1e-4f);
            assertEquals("root", actor.getRootBone().getData().getName());
            assertSame(actor.getBone("arm"), actor.getSlot("hand").getBone());
            assertSame(actor.getAttachment("hand", "hand"), actor.getSlotRegionAttachment("hand"));

            actor.act(0.5f);
            assertEquals(5f, actor.getBone("arm").getY(), 1e-4f);
            // With the arm at y 5 the hand spans y 3..7, inside the body, so the height falls to
            // the body's 10; the world transform is updated first so the box reads the moved bone.
            actor.updateWorldTransform().updateSize();
            assertEquals(10f, actor.getHeight(), 1e-4f);
            actor.act(0.75f);
            assertEquals("looped into the second pass", 2.5f, actor.getBone("arm").getY(), 1e-4f);

            actor.setPosition(100f, 50f);
            batch.begin();
            // an actor with no skeleton or renderer yet draws nothing
            new SkeletonActor().draw(batch, 1f);
            actor.draw(batch, 1f);
            batch.end();
            // The lowest drawn vertex lands exactly on the actor's position, so drawing shifts the
            // skeleton by its displacement.
            assertEquals(100f, batch.minX, 1e-3f);
            assertEquals(50f, batch.minY, 1e-3f);
        });
    }

    @Test
    public void scanSizeGivesTheBoxTheRegionAttachmentsSpan() throws Throwable {
        onGl(() -> {
            final Skeleton skeleton = new Skeleton(readEye());
            skeleton.setPosition(5f, 7f);
            skeleton.findBone("arm").setY(-10f);
            skeleton.updateWorldTransform();
            final Vector2 corner = new Vector2();
            final Vector2 size = new Vector2();
            // scanSize fills and returns the size vector passed in.
            assertSame(size, SkeletonBoundingBox.SCANNER.scanSize(skeleton.getSlots(), true, size, corner));
            // Root at (5, 7) puts the body at x -5..15, y 7..17, and the arm at y -10 puts the
            // hand at x 13..17, y -5..-1, giving a 22 x 22 box from (-5, -5).
            assertEquals(new Vector2(22f, 22f), size);
            assertEquals(new Vector2(-5f, -5f), corner);

            skeleton.findSlot("body").setAttachment(null);
            skeleton.findSlot("hand").setAttachment(null);
            // With no attachments left the size comes back as (0, 0).
            assertEquals(Vector2.Zero, SkeletonBoundingBox.SCANNER.scanSize(skeleton.getSlots(), true, size, corner));
        });
    }

    @Test
    public void pooledSkeletonFreesItselfBackInSetupPose() throws Throwable {
        onGl(() -> {
            final SkeletonPool pool = new SkeletonPool(readEye());
            final SkeletonPool.PooledSkeleton skeleton = pool.obtain();
            skeleton.findBone("arm").setY(3f);
            // Freeing returns the skeleton to the pool in its setup pose, so the arm's 3 is gone
            // when it is obtained again.
            skeleton.free();
            assertSame(skeleton, pool.obtain());
            assertEquals(0f, skeleton.findBone("arm").getY(), 0f);
        });
    }

    @Test
    public void readerTakesTheImagesFromItsAtlasAndScales() throws Throwable {
        onGl(() -> {
            final ParticleEmitter emitter = readSpark(2f).getEmitters().first();
            assertEquals("spark", emitter.getName());
            // The reader's scale of 2 is applied to the emitter's x scale, giving 8.
            assertEquals(8f, emitter.getXScale().getHighMax(), 0f);
            assertSame(texture, emitter.getSprites().first().getTexture());
            try {
                // An atlas without the effect's image makes reading throw.
                new ParticleEffectReader(new TextureAtlas()).readParticleEffect(Gdx.files.classpath("com/pelmenex/x/spark.p"));
                fail();
            } catch (IllegalArgumentException expected) {
            }
        });
    }

    @Test
    public void angleSetOnAPooledCopyLeavesTheTemplate() throws Throwable {
        onGl(() -> {
            final ParticleEffectPool pool = new ParticleEffectPool(readSpark(1f));
            final PooledEffect copy = pool.obtain();
            final ParticleEmitter.ScaledNumericValue angle = pool.getEffect().getEmitters().first().getAngle();
            // The copy's angle is raised by 90: 80 becomes 170 on the copy while the template
            // keeps 80.
            copy.getEmitters().first().getAngle().setHigh(angle.getHighMin() + 90f, angle.getHighMax() + 90f);
            assertEquals(170f, copy.getEmitters().first().getAngle().getHighMin(), 0f);
            assertEquals(80f, angle.getHighMin(), 0f);
            assertFalse(copy.isComplete());
        });
    }

    @Test
    public void pooledEffectActorRemovesAndFreesItselfWhenComplete() throws Throwable {
        onGl(() -> {
            final ParticleEffectPool pool = new ParticleEffectPool(readSpark(1f));
            // The stage is handed the shared batch, so disposing it leaves that batch for later
            // tests.
            final Stage stage = new Stage(new ScreenViewport(), batch);
            final PooledParticleEffectActor actor = Pools.obtain(PooledParticleEffectActor.class);
            final PooledEffect effect = pool.obtain();
            actor.setEffect(effect);
            actor.setPosition(10f, 20f);
            stage.addActor(actor);
            stage.act(0.05f);
            stage.draw();
            // Drawing moved the effect to the actor's y of 20.
            assertEquals(20f, effect.getEmitters().first().getY(), 0f);
            assertTrue(effect.getEmitters().first().getActiveCount() > 0);
            // At most 20 frames of 0.05 s, one second in all, for the effect to finish.
            for (int i = 0; i < 20 && actor.getParent() != null; i++) {
                stage.act(0.05f);
                stage.draw();
            }
            // Once complete, the actor left its parent, dropped its effect and gave both back: the
            // effect to its pool and itself to Pools.
            assertNull(actor.getParent());
            assertNull(actor.getEffect());
            assertSame(effect, pool.obtain());
            assertSame(actor, Pools.obtain(PooledParticleEffectActor.class));
            stage.dispose();
        });
    }

    @Test
    public void pooledTextureActorSizesFromItsRegionAndFreesItselfWhenRemoved() throws Throwable {
        onGl(() -> {
            final XTextureRegion hand = new XTextureRegion(atlas.findRegion("hand"));
            final PooledTextureActor actor = Pools.obtain(PooledTextureActor.class);
            // The scale is set before the region, and the 4-wide hand region then gives width 4 *
            // 2 = 8.
            actor.setSizeScale(2f);
            actor.setRegion(hand);
            assertEquals(8f, actor.getWidth(), 0f);
            assertSame(hand, actor.getRegion());
            final Group group = new Group();
            group.addActor(actor);
            actor.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
            // The first act ends the fade, the second runs removeActor; removal then frees the
            // actor, clearing its region and actions and resetting alpha to 1.
            group.act(0.1f);
            group.act(0.1f);
            assertNull(actor.getParent());
            assertNull(actor.getRegion());
            assertEquals(1f, actor.getColor().a, 0f);
            assertEquals(0, actor.getActions().size);
            assertSame(actor, Pools.obtain(PooledTextureActor.class));
        });
    }

    @Test
    public void regionSequenceShowsTheDigitsInOrderWithTheirSize() throws Throwable {
        onGl(() -> {
            final XTextureRegion[] digits = new XTextureRegion[10];
            for (int d = 0; d < 10; d++) {
                // Digit d is d + 1 wide and 10 - d high, so each digit has a distinct size.
                digits[d] = new XTextureRegion(new TextureRegion(texture, 0, 0, d + 1, 10 - d));
            }
            final RegionSequence sequence = new RegionSequence(2);
            // 4071 at scale 2: widths 10 + 2 + 16 + 4 = 32, and the height is the tallest digit, 0
            // at 10 * 2 = 20.
            sequence.setSizeScale(2f).setNumber(4071, digits).update();
            assertEquals(32f, sequence.getWidth(), 0f);
            assertEquals(20f, sequence.getHeight(), 0f);
            sequence.setPosition(3f, 4f);
            batch.begin();
            sequence.draw(batch, 1f);
            batch.end();
            assertArrayEquals(new Object[] { digits[4], digits[0], digits[7], digits[1] }, batch.regions.toArray());
            // The digits sit edge to edge from x 3: 3 + 10 = 13, 13 + 2 = 15, 15 + 16 = 31, each
            // at y 4 with its own scaled size.
            assertArrayEquals(new float[] { 3, 4, 10, 12, 13, 4, 2, 20, 15, 4, 16, 6, 31, 4, 4, 18 }, batch.boxes.toArray(), 0f);
            sequence.setNumber(0, digits).update();
            // 0 shows a single digit, 1 * 2 wide; -1 shows nothing.
            assertEquals(2f, sequence.getWidth(), 0f);
            sequence.setNumber(-1, digits).update();
            assertEquals(0f, sequence.getWidth(), 0f);
        });
    }
}
