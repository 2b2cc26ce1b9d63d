package com.pelmenex.x.audio;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * A Playlist manages the streamed audio that will be played.
 * When the currently set audio finishes its playback, the Playlist
 * Picker will be used to find the next track index to be used.
 * The next track will be automatically started and set in the
 * sound stream given in the constructor.
 * A Builder can assist in building re-usable playlists.
 */
public class Playlist {
    /**
     * Starts at -1, "no track yet", so the first nextTrack() asks the picker for the first track
     * index.
     */
    private int currentAudioIndex = -1;
    private final SoundtrackStream.Delegate streamDelegate = new SoundtrackStream.Delegate() {
        @Override
        public void onCurrentSoundtrackFinished(SoundtrackStream stream) {
            // When a track finishes, the picker chooses the next one; -1 ends the playlist and
            // nothing more is played.
            currentAudioIndex = trackPicker.getTrackIndex(currentAudioIndex, tracks.length);
            if (currentAudioIndex != -1) {
                performPlay(stream, currentAudioIndex);
            }
        }
    };
    private final TrackPicker trackPicker;
    private final SoundtrackStream stream;
    private final StreamedAudioSource[] tracks;

    protected Playlist(SoundtrackStream stream, StreamedAudioSource[] tracks, TrackPicker trackPicker) {
        if (stream == null) {
            throw new IllegalArgumentException("steam cannot be null.");
        }
        if (tracks == null) {
            throw new IllegalArgumentException("tracks cannot be null.");
        }
        // At least one track is required because pickers return indices into this array.
        if (tracks.length == 0) {
            throw new IllegalArgumentException("tracks array length has to be > 0");
        }
        if (trackPicker == null) {
            // given trackPicker as null means the caller wants to use SimpleTrackPicker.
            trackPicker = SimpleTrackPicker.INSTANCE;
        }
        this.trackPicker = trackPicker;
        this.stream = stream;
        this.tracks = tracks;
    }

    public void reset() {
        currentAudioIndex = -1;
        // Detaching the delegate keeps finished tracks from advancing this playlist.
        stream.setDelegate(null);
    }

    public void nextTrack() {
        // Takes over the stream's delegate, replacing any other listener such as another playlist
        // on the same stream.
        if (stream.getDelegate() != streamDelegate) {
            stream.setDelegate(streamDelegate);
        }
        if (currentAudioIndex == -1) {
            currentAudioIndex = trackPicker.getFirstTrackIndex(tracks.length);
        } else {
            currentAudioIndex = trackPicker.getTrackIndex(currentAudioIndex, tracks.length);
        }
        if (currentAudioIndex != -1) {
            performPlay(stream, currentAudioIndex);
        }
    }

    protected void performPlay(SoundtrackStream stream, int trackIndex) {
        stream.play(tracks[trackIndex]);
    }

    /**
     * Valid only while a track is selected; after reset() or after the picker returns -1, the
     * index is -1 and the array access throws.
     */
    public StreamedAudioSource getCurrentAudio() {
        return tracks[currentAudioIndex];
    }

    /**
     * Collects a stream, a track picker and the tracks needed to build a {@link Playlist}.
     */
    public static class Builder {
        private SoundtrackStream stream;
        private TrackPicker trackPicker;
        private final Array<StreamedAudioSource> tracks = new Array<>();

        public Builder setStream(SoundtrackStream stream) {
            this.stream = stream;
            return this;
        }

        public SoundtrackStream getStream() {
            return stream;
        }

        public Builder setTrackPicker(TrackPicker trackPicker) {
            this.trackPicker = trackPicker;
            return this;
        }

        public TrackPicker getTrackPicker() {
            return trackPicker;
        }

        public Builder addTrack(StreamedAudioSource track) {
            tracks.add(track);
            return this;
        }

        public Builder removeLoader(StreamedAudioSource track) {
            tracks.removeValue(track, true);
            return this;
        }

        public Builder clearLoaders() {
            tracks.clear();
            return this;
        }

        public Playlist build() {
            StreamedAudioSource[] streamedAudioLoaders = new StreamedAudioSource[tracks.size];

            int n = streamedAudioLoaders.length;
            for (int i = 0; i < n; ++i) {
                streamedAudioLoaders[i] = tracks.get(i);
            }

            // A null stream or an empty track list is rejected by the constructor here, not by the
            // setters.
            return new Playlist(stream, streamedAudioLoaders, trackPicker);
        }
    }

    /**
     * A picker implementation that returns 0 in {@link #getFirstTrackIndex(int)}
     * and in {@link #getTrackIndex(int, int)} loops the array.
     */
    public static class LoopTrackPicker implements TrackPicker {
        @Override
        public int getFirstTrackIndex(int totalTracks) {
            return 0;
        }

        @Override
        public int getTrackIndex(int currentIndex, int totalTracks) {
            // Wraps from the last index back to 0, e.g. with 3 tracks: 0, 1, 2, 0.
            return currentIndex == totalTracks - 1 ? 0 : currentIndex + 1;
        }
    }

    /**
     * A random track picker implementation.
     */
    public static class RandomTrackPicker implements TrackPicker {
        /**
         * Keeps its own last pick instead of using currentIndex, so sharing one instance between
         * playlists mixes their histories.
         */
        private int lastTrackIndex;

        {
            lastTrackIndex = -1;
        }

        @Override
        public int getFirstTrackIndex(int totalTracks) {
            lastTrackIndex = MathUtils.random(0, totalTracks - 1);
            return lastTrackIndex;
        }

        @Override
        public int getTrackIndex(int currentIndex, int totalTracks) {
            // With more than one track the previous pick is never repeated; with one track 0 is
            // always returned.
            switch (totalTracks) {
                case 1:
                    return 0;
                case 2:
                    // With two tracks the picks alternate; before any first pick it returns 0.
                    return lastTrackIndex = lastTrackIndex == 0 ? 1 : 0;
                default:
                    // Before any first pick (-1) it picks as after 0.
                    if (lastTrackIndex <= 0) {
                        return lastTrackIndex = MathUtils.random(1, totalTracks - 1);
                    } else if (lastTrackIndex == totalTracks - 1) {
                        return lastTrackIndex = MathUtils.random(0, totalTracks - 2);
                    } else {
                        // pick from either side of the last index so it is never repeated.
                        if (MathUtils.randomBoolean()) {
                            return lastTrackIndex = MathUtils.random(0, lastTrackIndex - 1);
                        } else {
                            return lastTrackIndex = MathUtils.random(lastTrackIndex + 1, totalTracks - 1);
                        }
                    }
            }
        }
    }

    /**
     * A picker implementation which will stop playing the playlist after
     * the last track has finished playing. That means when {@link #getFirstTrackIndex(int)}
     * is called, 0 will be returned and when {@link #getTrackIndex(int, int)} is called
     * for the last track, -1 is returned.
     */
    public static class SimpleTrackPicker implements TrackPicker {

        /**
         * Stateless, so one shared instance serves every playlist.
         */
        public static final SimpleTrackPicker INSTANCE = new SimpleTrackPicker();

        @Override
        public int getFirstTrackIndex(int totalTracks) {
            return 0;
        }

        @Override
        public int getTrackIndex(int currentIndex, int totalTracks) {
            // Returns -1 after the last track, which stops the playlist.
            return currentIndex == totalTracks - 1 ? -1 : currentIndex + 1;
        }
    }

    /**
     * An interface for other classes to implement when selecting a random,
     * loop from first or custom index.
     */
    public interface TrackPicker {
        /**
         * Must return an index in [0, totalTracks); getTrackIndex may also return -1 to stop.
         */
        int getFirstTrackIndex(int totalTracks);

        int getTrackIndex(int currentIndex, int totalTracks);
    }
}
