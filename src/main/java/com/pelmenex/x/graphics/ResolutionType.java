package com.pelmenex.x.graphics;

import com.pelmenex.x.resolvers.ResolutionResolver;

/**
 * The resolutions that art is drawn for, named after Android's density buckets. Each has its asset folder
 * and the short side of the screen its art is drawn for.
 */
public enum ResolutionType {
    XHDPI("xhdpi", 720);

    /** The types whose asset folders ship. */
    public static final ResolutionType[] LIST = { XHDPI };

    private final String folder;
    private final int referenceSize;

    ResolutionType(String folder, int referenceSize) {
        this.folder = folder;
        this.referenceSize = referenceSize;
    }

    public String getFolder() {
        return folder;
    }

    public int getReferenceSize() {
        return referenceSize;
    }

    /** The current screen's short side over the one this type's art is drawn for. */
    public float getScale() {
        return ResolutionResolver.getShortSide() / (float) referenceSize;
    }
}
