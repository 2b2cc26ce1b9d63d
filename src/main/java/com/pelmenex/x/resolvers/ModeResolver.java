package com.pelmenex.x.resolvers;

/** Resolves which modes are enabled and on which platform the game runs; no mode is defined yet. */
public class ModeResolver {
}
