/*
 * Plays a LoadedAudio through an optional SoundStream with its own volume, pitch and pan, limited
 * by a minimum interval between plays. play checks that interval and passes the effect to the
 * stream, which calls performPlay only while it is enabled. performPlay stores the returned sound
 * id, and the later setters apply to that id.
 */
package com.pelmenex.x.audio;

import com.badlogic.gdx.utils.TimeUtils;

public class SoundEffect {
    private final LoadedAudio audio;
    private SoundStream soundStream;
    private long lastSoundId;
    private float volume;
    private float pitch;
    private float pan;
    private long lastPlayTime;
    private long playIntervalLimit;

    {
        // The value -1 marks that nothing has been played yet.
        lastSoundId = -1;
        volume = 1f;
        pitch = 1f;
    }

    public SoundEffect(LoadedAudio audio, SoundStream soundStream) {
        if (audio == null) {
            throw new IllegalArgumentException("audio cannot be null.");
        }
        this.audio = audio;
        this.soundStream = soundStream;
    }

    /**
     * Copies only the audio and the stream, so volume, pitch, pan, the interval and the last sound
     * id start from the defaults set in the initializer.
     */
    public SoundEffect(SoundEffect soundEffect) {
        if (soundEffect == null) {
            throw new IllegalArgumentException("sound effect cannot be null.");
        }
        audio = soundEffect.audio;
        soundStream = soundEffect.soundStream;
    }

    public SoundEffect(LoadedAudio audio) {
        this(audio, null);
    }

    public void setLastSoundId(long lastSoundId) {
        this.lastSoundId = lastSoundId;
    }

    public long getLastSoundId() {
        return lastSoundId;
    }

    public void setPlayIntervalLimit(long playIntervalLimit) {
        this.playIntervalLimit = playIntervalLimit;
    }

    public long getPlayIntervalLimit() {
        return playIntervalLimit;
    }

    public LoadedAudio getAudio() {
        return audio;
    }

    public void setSoundStream(SoundStream soundStream) {
        this.soundStream = soundStream;
    }

    public SoundStream getSoundStream() {
        return soundStream;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        // Affects only the most recent instance, so earlier overlapping instances keep their old
        // volume.
        audio.setVolume(lastSoundId, volume);
    }

    public float getVolume() {
        return volume;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
        audio.setPitch(lastSoundId, pitch);
    }

    public float getPitch() {
        return pitch;
    }

    public void setPan(float pan) {
        this.pan = pan;
        // Pan is applied together with the current volume, because the Sound call sets both.
        audio.setPan(lastSoundId, pan, volume);
    }

    public float getPan() {
        return pan;
    }

    public void play() {
        if (soundStream != null) {
            long currentTime = TimeUtils.millis();
            // For example, with a 100 ms limit and the last play at 1000 ms, a call at 1050 is
            // dropped and a call at 1100 plays. The time is recorded even when a disabled stream
            // then skips the sound.
            if (currentTime - lastPlayTime >= playIntervalLimit) {
                lastPlayTime = currentTime;
                soundStream.playSoundEffect(this);
            }
        }
    }

    protected void performPlay() {
        lastSoundId = audio.play(volume, pitch, pan);
    }
}
