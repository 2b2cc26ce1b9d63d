/*
 * Named store of shader programs. Its dispose frees every program and then clears the map.
 */
package com.pelmenex.x.atlases;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.ArrayMap;

/**
 * A library that groups shaders with unique names.
 */
public class ShaderAtlas extends BaseAtlas<ShaderProgram> {

    public ShaderAtlas() {
        this(0);
    }

    public ShaderAtlas(int size) {
        super(size);
    }

    @Override
    public void dispose() {
        ArrayMap<String, ShaderProgram> map = getMap();
        // Entries are visited by index in insertion order, and dispose runs before clear so that
        // every program is still reachable.
        int n = map.size;
        for (int i = 0; i < n; ++i) {
            ShaderProgram shader = map.getValueAt(i);
            shader.dispose();
        }
        map.clear();
    }
}
