package com.pelmenex.x.audio;

import com.badlogic.gdx.utils.Disposable;

/**
 * A soundtrack stream that is able to pause, stop and play its streamed audio.
 * The stream can be played using {@link SoundtrackStream#play()} even
 * if no audio is assigned yet; it just won't play anything until one is
 * set using {@link #play(StreamedAudioSource)}. The audio can be paused
 * using {@link SoundtrackStream#pause()} or stopped using {@link SoundtrackStream#stop()},
 * and its settings can be changed anytime by calling its setters.
 * <br>
 * The delegate is invoked when the current soundtrack loops or finishes.
 */
public class SoundtrackStream extends BaseFeedbackStream implements Disposable {
    /**
     * Checks the delegate on every callback, so it can be replaced or cleared at any time.
     */
    private final StreamedAudio.Delegate audioDelegate = new StreamedAudio.Delegate() {
        @Override
        public void onAudioLooped(StreamedAudio audio, int loopCounter) {
            if (delegate != null) {
                delegate.onCurrentSoundtrackLooped(SoundtrackStream.this, loopCounter);
            }
        }

        @Override
        public void onAudioFinished(StreamedAudio audio) {
            if (delegate != null) {
                delegate.onCurrentSoundtrackFinished(SoundtrackStream.this);
            }
        }
    };
    private StreamedAudio audio;
    private StreamedAudioSource audioSource;
    private Delegate delegate;
    private float volume;
    private float pan;
    private boolean playing;
    private boolean paused;
    private boolean loop;

    {
        volume = 1f;
        loop = true;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (audio != null) {
            audio.setVolume(volume);
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setPan(float pan) {
        this.pan = pan;
        if (audio != null) {
            audio.setPan(pan);
        }
    }

    public float getPan() {
        return pan;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (audio != null) {
            audio.setLoop(loop);
        }
    }

    public boolean isLoop() {
        return loop;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public boolean hasAudio() {
        return audio != null;
    }

    public boolean resourceEquals(StreamedAudio audio, boolean identity) {
        // With identity false this calls audio.equals, so audio must not be null.
        return identity ? audio == this.audio : audio.equals(this.audio);
    }

    public StreamedAudioSource getAudioSource() {
        return audioSource;
    }

    public void play() {
        if (isEnabled()) {
            // Plays only when paused or not yet playing, so repeated calls while playing do
            // nothing.
            if (audio != null && (paused || !playing)) {
                // Properties and the delegate are reapplied on every start, so changes made while
                // stopped take effect.
                applyProperties();
                audio.bind(this);
                audio.play();
                paused = false;
                playing = true;
            }
        }
    }

    /**
     * Stops and disposes the previously assigned audio, then assigns
     * the streamed audio of the supplied source as main audio and plays it.
     */
    public void play(StreamedAudioSource streamedAudioSource) {
        if (isPlaying() || isPaused()) {
            stop();
        }

        dispose();

        // A null source assigns and plays nothing new.
        if (streamedAudioSource != null) {
            StreamedAudio streamedAudio = streamedAudioSource.getStreamedAudio();
            streamedAudio.unbind();
            audio = streamedAudio;
            audioSource = streamedAudioSource;
            play();
        }
    }

    public void stop() {
        if (audio != null && (playing || paused)) {
            playing = false;
            paused = false;
            audio.stop();
        }
    }

    public void pause() {
        if (audio != null && playing) {
            // Setting paused lets a later play() start it again.
            playing = false;
            paused = true;
            audio.pause();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    private void applyProperties() {
        audio.setVolume(volume);
        audio.setLoop(loop);
        audio.setDelegate(audioDelegate);
        audio.setPan(pan);
    }

    /**
     * @param enabled when true and {@link #play(StreamedAudioSource)} was never called,
     *                the music track won't start being played, even if the properties to {@link #play()}
     *                method were met.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The base state is set first because play() checks isEnabled().
        super.setEnabled(enabled);
        if (enabled) {
            if (!isPlaying()) {
                play();
            }
        } else {
            // Disabling pauses instead of stopping, and re-enabling calls play() again.
            pause();
        }
    }

    @Override
    public boolean toggle() {
        boolean enabled = super.toggle();
        if (enabled) {
            if (!isPlaying()) {
                play();
            }
        } else {
            pause();
        }
        return enabled;
    }

    /**
     * Disposes and clears the current audio and audio source
     * when the audio source has no streamed audio loaded.
     */
    @Override
    public void dispose() {
        if (audioSource != null && !audioSource.hasStreamedAudioLoaded()) {
            audio.dispose();
            audio = null;
            audioSource = null;
        }
    }

    protected void unbind(StreamedAudio audio) {
        // Only the current audio is cleared; an unbind from any other audio is ignored.
        if (audio == this.audio) {
            // The flags are cleared so the next assigned audio passes the check in play().
            playing = false;
            paused = false;
            dispose();
            this.audio = null;
        }
    }

    /**
     * A class with empty methods, so subclasses override only the callbacks they need.
     */
    public static class Delegate {
        public void onCurrentSoundtrackLooped(SoundtrackStream stream, int loopCounter) {

        }

        public void onCurrentSoundtrackFinished(SoundtrackStream stream) {

        }
    }
}
