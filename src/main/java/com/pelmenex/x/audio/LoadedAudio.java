/*
 * Wraps a libGDX Sound created from a file and scales every volume passed to play, loop, setVolume
 * and setPan by a fixed initial volume, so one asset can sit quieter or louder than others. Each
 * playing instance is controlled through the stream id returned by play or loop. The pause and
 * stop calls that take no id act on every instance of the sound. The control methods are protected
 * and are used by package code such as SoundEffect.
 */
package com.pelmenex.x.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

/**
 * A helper class to hold a loaded audio file into memory,
 * making it capable of being played as sound effect.
 */
public class LoadedAudio implements Disposable {
    private final FileHandle file;
    private final Sound sound;
    private final float initialVolume;

    public LoadedAudio(FileHandle file) {
        this(file, 1f);
    }

    public LoadedAudio(FileHandle file, float initialVolume) {
        if (file == null) {
            throw new IllegalArgumentException("file cannot be null.");
        }
        this.file = file;
        // The sound is created at once, so the file is read during construction and the Sound must
        // be freed later through dispose.
        this.sound = Gdx.audio.newSound(file);
        this.initialVolume = initialVolume;
    }

    public FileHandle getFile() {
        return file;
    }

    public float getInitialVolume() {
        return initialVolume;
    }

    protected void setVolume(long streamId, float volume) {
        // For example, an initial volume of 0.5 and a requested volume of 0.8 give 0.4.
        sound.setVolume(streamId, initialVolume * volume);
    }

    protected void setPan(long streamId, float pan, float volume) {
        sound.setPan(streamId, pan, initialVolume * volume);
    }

    protected void setPitch(long streamId, float pitch) {
        sound.setPitch(streamId, pitch);
    }

    protected long play(float volume, float pitch, float pan) {
        return sound.play(initialVolume * volume, pitch, pan);
    }

    protected long loop(float volume, float pitch, float pan) {
        return sound.loop(initialVolume * volume, pitch, pan);
    }

    protected void setLooping(long streamId, boolean looping) {
        sound.setLooping(streamId, looping);
    }

    protected void pause(long streamId) {
        sound.pause(streamId);
    }

    protected void pause() {
        sound.pause();
    }

    protected void stop(long streamId) {
        sound.stop(streamId);
    }

    protected void stop() {
        sound.stop();
    }

    protected void resume(long streamId) {
        sound.resume(streamId);
    }

    @Override
    public void dispose() {
        sound.dispose();
    }
}
