/*
 * Checks that SkeletonAtlas and ParticleEffectAtlas keep entries under unique names, refuse a
 * second entry with a taken name while keeping the first, and hold nothing after dispose. The
 * particle atlas also returns names by index in the order they were added.
 */
package com.pelmenex.x.atlases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.esotericsoftware.spine.SkeletonData;
import org.junit.Test;

public class MediaAtlasesTest {

    @Test
    public void skeletonAndEffectAtlasesKeepEntriesByUniqueNameUntilDisposed() {
        final SkeletonAtlas skeletons = new SkeletonAtlas();
        final SkeletonData eye = new SkeletonData();
        skeletons.addEntry("eye", eye);
        assertSame(eye, skeletons.findEntry("eye"));
        // A duplicate name is an argument error and leaves the first entry in place.
        try {
            skeletons.addEntry("eye", new SkeletonData());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertSame(eye, skeletons.findEntry("eye"));
        skeletons.dispose();
        // After dispose a lookup returns null rather than throwing.
        assertNull(skeletons.findEntry("eye"));

        final ParticleEffectAtlas effects = new ParticleEffectAtlas(2);
        final ParticleEffect star = new ParticleEffect();
        effects.addEntry("star", star);
        effects.addEntry("smoke", new ParticleEffect());
        assertSame(star, effects.findEntry("star"));
        assertEquals("smoke", effects.getNameAt(1));
        effects.dispose();
        assertEquals(0, effects.getEntryCount());
    }
}
