package com.pelmenex.x.resolvers;

import com.pelmenex.x.graphics.ResolutionType;

/**
 * Picks the supported resolution type that fits a screen size: the smallest whose reference short side
 * covers the screen's short side, else the largest. The last size given is the one that
 * {@link ResolutionType#getScale()} scales to.
 */
public class ResolutionResolver {
    private static int shortSide = ResolutionType.XHDPI.getReferenceSize();

    private ResolutionType[] supportedTypes = ResolutionType.LIST;

    public static int getShortSide() {
        return shortSide;
    }

    public ResolutionResolver setSize(int width, int height) {
        shortSide = Math.min(width, height);
        return this;
    }

    public ResolutionResolver setSupportedTypes(ResolutionType[] types) {
        supportedTypes = types;
        return this;
    }

    public ResolutionType resolve() {
        ResolutionType best = null;
        ResolutionType largest = null;
        for (ResolutionType type : supportedTypes) {
            if (largest == null || type.getReferenceSize() > largest.getReferenceSize()) {
                largest = type;
            }
            if (type.getReferenceSize() >= shortSide
                    && (best == null || type.getReferenceSize() < best.getReferenceSize())) {
                best = type;
            }
        }
        return best != null ? best : largest;
    }
}
