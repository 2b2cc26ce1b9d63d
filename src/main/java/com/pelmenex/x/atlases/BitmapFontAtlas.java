/*
 * Named store of bitmap fonts. Its dispose frees every font and then empties the map, so the atlas
 * keeps no freed fonts.
 */
package com.pelmenex.x.atlases;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.ArrayMap;

/**
 * A library that groups bitmap font entries with unique names.
 */
public class BitmapFontAtlas extends BaseAtlas<BitmapFont> {

    public BitmapFontAtlas() {
        this(0);
    }

    public BitmapFontAtlas(int size) {
        super(size);
    }

    @Override
    public void dispose() {
        ArrayMap<String, BitmapFont> map = getMap();
        // The size is read once, which holds because the loop does not change the map.
        int n = map.size;
        for (int i = 0; i < n; ++i) {
            BitmapFont font = map.getValueAt(i);
            font.dispose();
        }
        map.clear();
    }
}
