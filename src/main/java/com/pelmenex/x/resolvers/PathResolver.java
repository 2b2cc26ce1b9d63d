package com.pelmenex.x.resolvers;

import com.pelmenex.x.graphics.ResolutionType;

/** Builds asset paths that put a resolution's folder between a prefix and a suffix. */
public class PathResolver {
    private ResolutionType resolution;

    /** The resolution used when resolve is given none. */
    public PathResolver setResolution(ResolutionType resolution) {
        this.resolution = resolution;
        return this;
    }

    /** E.g. "data/fonts/", "/font.fnt", XHDPI gives "data/fonts/xhdpi/font.fnt". */
    public String resolve(String prefix, String suffix, ResolutionType resolution) {
        return prefix + (resolution != null ? resolution : this.resolution).getFolder() + suffix;
    }
}
