/*
 * Immutable definition of a section: an illustration, a background and exactly nine levels. The
 * constructor rejects null values and any other level count. Levels are found by reference.
 */
package com.pelmenex.msm.data;

import com.pelmenex.x.graphics.XTextureRegion;

public final class SectionData {

    public final XTextureRegion illustration;
    public final XTextureRegion background;
    public final LevelData[] levels;

    public SectionData(XTextureRegion illustration, XTextureRegion background, LevelData[] levels) {
        if (illustration == null) {
            throw new IllegalArgumentException("illustration cannot be null.");
        }
        if (levels == null) {
            throw new IllegalArgumentException("levels cannot be null.");
        }
        if (background == null) {
            throw new IllegalArgumentException("background cannot be null.");
        }
        // Any length other than 9 is rejected, so later code can rely on nine levels per section.
        if (levels.length != 9) {
            throw new IllegalArgumentException("section has to have 9 levels.");
        }

        this.illustration = illustration;
        this.background = background;
        this.levels = levels;
    }

    /**
     * Shares the same levels array and runs the same checks as the constructor.
     */
    public SectionData copy() {
        return new SectionData(illustration, background, levels);
    }

    /**
     * Scans by reference, so an equal but separate LevelData is not found and -1 is returned.
     */
    public int getLevelIndex(LevelData levelData) {
        for (int i = 0, n = levels.length; i < n; ++i) {
            if (levels[i] == levelData) {
                return i;
            }
        }

        return -1;
    }
}
