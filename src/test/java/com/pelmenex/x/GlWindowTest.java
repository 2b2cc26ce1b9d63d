/*
 * Runs the tests that need a GL context or OpenAL in one LWJGL3 window started on a daemon thread.
 * Every job is posted to that window's render thread through gl(), which waits up to 30 seconds
 * and rethrows the job's own exception. open() also writes a short silent WAV file for the audio
 * tests. The audio subclasses record their play, pause, stop and dispose calls in thread-safe
 * lists, so the tests can check the order of calls a stream or playlist makes.
 */
package com.pelmenex.x;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelmenex.x.audio.*;
import com.pelmenex.x.font.GlyphRegionObtainer;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.*;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs that need a GL context or OpenAL, run in one real LWJGL3 window. */
public class GlWindowTest {
    /**
     * Released by create, so open() knows the GL context exists before any test runs.
     */
    private static final CountDownLatch created = new CountDownLatch(1);
    private static FileHandle wav;

    @BeforeClass
    public static void open() throws Exception {
        // The Lwjgl3Application constructor runs the render loop and does not return, so it gets
        // its own thread; as a daemon thread it does not keep the JVM alive.
        Thread t = new Thread(() -> new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                created.countDown();
            }
        }, new Lwjgl3ApplicationConfiguration()));
        t.setDaemon(true);
        t.start();
        assertTrue(created.await(30, TimeUnit.SECONDS));
        // 0.1 s of silence, 8 kHz mono 16-bit PCM
        int n = 1600;
        // 8000 samples per second, 2 bytes each, over 0.1 s make 1600 data bytes; the header adds
        // 44, and allocate leaves the data bytes zero, which is silence.
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 + n, the whole file minus its first 8 bytes. It is followed by a
        // 16-byte fmt chunk for PCM, 1 channel at 8000 Hz, a byte rate of 16000 (8000 times 2), a
        // block align of 2 and 16 bits per sample, then the data chunk length.
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(n);
        File f = File.createTempFile("silence", ".wav");
        f.deleteOnExit();
        wav = new FileHandle(f);
        wav.writeBytes(b.array(), false);
    }

    @AfterClass
    public static void close() {
        Gdx.app.exit();
    }

    private static <T> T gl(Callable<T> task) throws Throwable {
        FutureTask<T> f = new FutureTask<>(task);
        Gdx.app.postRunnable(f);
        try {
            // ExecutionException is unwrapped so an assertion failing inside the job is reported
            // as itself.
            return f.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    private static StreamedAudio audio(String name, List<String> log) {
        // Each call is logged before it is handed to StreamedAudio, so the log order matches the
        // order of the calls.
        return new StreamedAudio(wav) {
            @Override
            protected void play() {
                log.add("play " + name);
                super.play();
            }

            @Override
            protected void pause() {
                log.add("pause " + name);
                super.pause();
            }

            @Override
            public void dispose() {
                log.add("dispose " + name);
                super.dispose();
            }
        };
    }

    @Test
    public void glyphRegionsCutEachGlyphUprightFromTheFontPage() throws Throwable {
        gl(() -> {
            BitmapFont font = new BitmapFont();
            // A appears twice, and the CJK character is not in the default font.
            GlyphRegionObtainer obtainer = new GlyphRegionObtainer(font, "AA\u4e00");
            BitmapFont.Glyph g = font.getData().getGlyph('A');
            TextureRegion r = obtainer.getRegion('A');
            assertSame(font.getRegion().getTexture(), r.getTexture());
            assertEquals(g.srcX, r.getRegionX());
            assertEquals(g.srcY, r.getRegionY());
            assertEquals(g.width, r.getRegionWidth());
            assertEquals(g.height, r.getRegionHeight());
            // The region is upright, not flipped in y.
            assertFalse(r.isFlipY());
            assertNull(obtainer.getRegion('\u4e00'));
            // getRegion returns null for a character the font lacks and for one not in the given
            // string.
            assertNull(obtainer.getRegion('B'));
            font.dispose();
            return null;
        });
    }

    @Test
    public void playlistAdvancesOnFinishAndDisposesOnlyTheAudioItLoaded() throws Throwable {
        List<String> log = new CopyOnWriteArrayList<>();
        SoundtrackStream stream = new SoundtrackStream();
        // Looping is off, so each track finishes and the playlist moves on to the next.
        stream.setLoop(false);
        Playlist playlist = gl(() -> new Playlist.Builder().setStream(stream)
                .setTrackPicker(new Playlist.LoopTrackPicker())
                .addTrack(new StreamedAudio.Loader(wav, 1f) {
                    @Override
                    public StreamedAudio load() {
                        return audio("A", log);
                    }
                })
                .addTrack(audio("B", log)).build());
        // a new playlist starts at track 0
        gl(() -> {
            playlist.nextTrack();
            return null;
        });
        // Waits up to 300 times 50 ms, that is 15 s, for five log entries.
        for (int i = 0; i < 300 && log.size() < 5; i++) Thread.sleep(50);
        gl(() -> {
            playlist.reset();
            stream.stop();
            return null;
        });
        assertTrue(log.toString(), log.size() >= 5);
        // A is disposed after each time it plays, while B plays without being disposed.
        assertEquals(Arrays.asList("play A", "dispose A", "play B", "play A", "dispose A"), log.subList(0, 5));
        // a one-track playlist with the default picker plays its only track
        log.clear();
        gl(() -> {
            // No track picker is set here, so the default one is used.
            new Playlist.Builder().setStream(stream).addTrack(audio("C", log)).build().nextTrack();
            stream.stop();
            return null;
        });
        assertEquals("play C", log.get(0));
    }

    @Test
    public void soundStreamDropsEffectsAndPausesItsSoundtrackWhileDisabled() throws Throwable {
        List<String> log = new CopyOnWriteArrayList<>();
        int[] played = {0};
        gl(() -> {
            SoundStream sounds = new SoundStream();
            LoadedAudio sound = new LoadedAudio(wav) {
                @Override
                protected long play(float volume, float pitch, float pan) {
                    played[0]++;
                    return super.play(volume, pitch, pan);
                }
            };
            SoundEffect effect = new SoundEffect(sound, sounds);
            StreamedAudio music = audio("M", log);
            sounds.playSoundtrack(music);
            effect.play();
            // Disabling the stream drops the next effect and pauses the soundtrack.
            sounds.setEnabled(false);
            effect.play();
            assertEquals(1, played[0]);
            // toggle turns the stream back on, which plays the soundtrack again.
            sounds.toggle();
            effect.play();
            effect.setPlayIntervalLimit(60000);
            // With a 60000 ms interval limit, this play follows the last one too soon and is
            // dropped, so the count stays at 2.
            effect.play();
            assertEquals(2, played[0]);
            assertNotEquals(-1, effect.getLastSoundId());
            sounds.stopSoundtrack();
            music.dispose();
            sound.dispose();
            return null;
        });
        assertEquals(Arrays.asList("play M", "pause M", "play M", "dispose M"), log);
    }

    @Test
    public void soundtrackStoppedWhilePausedIsStopped() throws Throwable {
        List<String> log = new CopyOnWriteArrayList<>();
        gl(() -> {
            SoundtrackStream stream = new SoundtrackStream();
            StreamedAudio music = new StreamedAudio(wav) {
                @Override
                protected void stop() {
                    log.add("stop");
                    super.stop();
                }
            };
            stream.play(music);
            stream.setEnabled(false);
            stream.stop();
            // Stopping while disabled leaves the stream stopped, not paused.
            assertFalse(stream.isPaused());
            stream.setEnabled(true);
            stream.setEnabled(false);
            // replacing a paused soundtrack stops it too
            stream.play(music);
            music.dispose();
            return null;
        });
        // One stop comes from stream.stop() and one from play replacing the paused soundtrack.
        assertEquals(Arrays.asList("stop", "stop"), log);
    }
}
