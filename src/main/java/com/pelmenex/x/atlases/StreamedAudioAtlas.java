/*
 * Named store of streamed audio. Its dispose calls dispose on each entry and then clears the map,
 * so no freed entry can be found afterwards.
 */
package com.pelmenex.x.atlases;

import com.badlogic.gdx.utils.ArrayMap;
import com.pelmenex.x.audio.StreamedAudio;

/**
 * A library that groups streamed audio entries with unique names.
 */
public class StreamedAudioAtlas extends BaseAtlas<StreamedAudio> {

    public StreamedAudioAtlas() {
        this(0);
    }

    public StreamedAudioAtlas(int size) {
        super(size);
    }

    @Override
    public void dispose() {
        ArrayMap<String, StreamedAudio> map = getMap();
        int n = map.size;
        for (int i = 0; i < n; ++i) {
            StreamedAudio streamedAudio = map.getValueAt(i);
            streamedAudio.dispose();
        }
        map.clear();
    }
}
