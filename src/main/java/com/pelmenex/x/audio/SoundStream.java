package com.pelmenex.x.audio;

/**
 * A trigger-like sound stream, a sound stream can hold:<br>
 * <ul>
 * <li>Sound effects that are played through {@link SoundStream#playSoundEffect(SoundEffect)} while the stream is enabled.</li>
 * <li>A soundtrack to play in the background when the {@link SoundStream#playSoundtrack} methods are called.</li>
 * </ul>
 * <p>
 * The SoundStream manages one soundtrack at a time. Enabling, disabling or toggling the stream
 * also resumes or pauses its soundtrack.
 */
public class SoundStream extends BaseFeedbackStream {
    private final SoundtrackStream soundtrackStream = new SoundtrackStream();
    private float volume;
    private float pitch;
    private float pan;

    {
        volume = 1f;
        pitch = 1f;
        // The soundtrack loops by default.
        soundtrackStream.setLoop(true);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        soundtrackStream.setVolume(volume);
    }

    public float getVolume() {
        return volume;
    }

    public void setPitch(float pitch) {
        // Stored only; sound effects use their own volume, pitch and pan, and this class does not
        // apply these stream values to them.
        this.pitch = pitch;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPan(float pan) {
        this.pan = pan;
        soundtrackStream.setPan(pan);
    }

    public float getPan() {
        return pan;
    }

    protected void playSoundEffect(SoundEffect soundEffect) {
        // Effects requested while disabled are dropped, not queued.
        if (isEnabled()) {
            soundEffect.performPlay();
        }
    }

    public void playSoundtrack() {
        soundtrackStream.play();
    }

    public void playSoundtrack(StreamedAudio audio) {
        soundtrackStream.play(audio);
    }

    public void stopSoundtrack() {
        soundtrackStream.stop();
    }

    public void pauseSoundtrack() {
        soundtrackStream.pause();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Keeps the soundtrack's enabled state in step with this stream, which resumes or pauses
        // it.
        soundtrackStream.setEnabled(enabled);
    }

    @Override
    public boolean toggle() {
        boolean enabled = super.toggle();
        // The result is pushed with setEnabled instead of toggling the soundtrack separately, so
        // the two states cannot drift apart.
        soundtrackStream.setEnabled(enabled);
        return enabled;
    }
}
