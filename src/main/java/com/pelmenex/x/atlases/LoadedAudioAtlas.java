/*
 * Named store of loaded audio. Its dispose frees each entry's sound and then clears the map,
 * leaving the atlas empty and ready for new entries.
 */
package com.pelmenex.x.atlases;

import com.badlogic.gdx.utils.ArrayMap;
import com.pelmenex.x.audio.LoadedAudio;

/**
 * A library that groups loaded audio entries with unique names.
 */
public class LoadedAudioAtlas extends BaseAtlas<LoadedAudio> {

    public LoadedAudioAtlas() {
        this(0);
    }

    public LoadedAudioAtlas(int size) {
        super(size);
    }

    @Override
    public void dispose() {
        ArrayMap<String, LoadedAudio> map = getMap();
        int n = map.size;
        for (int i = 0; i < n; ++i) {
            LoadedAudio loadedAudio = map.getValueAt(i);
            // LoadedAudio.dispose frees its underlying Sound.
            loadedAudio.dispose();
        }
        map.clear();
    }
}
