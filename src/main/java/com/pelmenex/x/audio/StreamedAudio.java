/*
 * Wraps one libGDX Music stream loaded from a file. Volume is applied as a factor of a fixed
 * initial volume. Loop and finish events go to an optional Delegate from the completion listener.
 * The control methods are protected, so playback is driven by code in the same package, such as a
 * bound SoundtrackStream. StreamedAudioSource lets a loaded instance and a Loader that builds one
 * on request be used interchangeably.
 */
package com.pelmenex.x.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class StreamedAudio implements Disposable, StreamedAudioSource
{
	private final FileHandle file;
	private final Music music;
	private final float initialVolume;
	private SoundtrackStream musicStream;
	private int loopCounter;
	private Delegate delegate;

	/**
	 * Runs on each completion reported by the Music. A looping stream counts the pass and reports
	 * the running count; otherwise the delegate is told the audio finished. Both calls are skipped
	 * while no delegate is set.
	 */
	private final Music.OnCompletionListener musicListener = new Music.OnCompletionListener()
	{
		@Override
		public void onCompletion(Music music)
		{
			if(music.isLooping())
			{
				++loopCounter;

				if(delegate != null)
				{
					delegate.onAudioLooped(StreamedAudio.this, loopCounter);
				}
			}
			else
			{
				if(delegate != null)
				{
					delegate.onAudioFinished(StreamedAudio.this);
				}
			}
		}
	};

	public StreamedAudio(FileHandle file)
	{
		this(file, 1f);
	}

	public StreamedAudio(FileHandle file, float initialVolume)
	{
		if(file == null)
		{
			throw new IllegalArgumentException("file cannot be null.");
		}

		this.file = file;
		// The Music is created at construction, so each instance holds its stream until dispose is
		// called.
		this.music = Gdx.audio.newMusic(file);
		this.initialVolume = initialVolume;
		this.music.setOnCompletionListener(musicListener);
	}

	public FileHandle getFile()
	{
		return file;
	}

	public float getInitialVolume()
	{
		return initialVolume;
	}

	protected void bind(SoundtrackStream musicStream)
	{
		this.musicStream = musicStream;
	}

	protected void unbind()
	{
		// Tells the bound stream to drop this audio before clearing the link, so a second call
		// does nothing.
		if(this.musicStream != null)
		{
			this.musicStream.unbind(this);
			this.musicStream = null;
		}
	}

	protected void setVolume(float volume)
	{
		// Volume is relative: with initialVolume 0.5 and volume 0.8 the Music plays at 0.4.
		music.setVolume(initialVolume * volume);
	}

	protected void setPan(float pan)
	{
		music.setPan(pan, music.getVolume());
	}

	protected void setLoop(boolean loop)
	{
		if(!loop)
		{
			// Turning looping off resets the count, so the next looped run reports passes starting
			// from 1.
			loopCounter = 0;
		}

		music.setLooping(loop);
	}

	protected void setDelegate(Delegate delegate)
	{
		this.delegate = delegate;
	}

	protected void play()
	{
		music.play();
	}

	protected void stop()
	{
		music.stop();
	}

	protected void pause()
	{
		music.pause();
	}

	@Override
	public void dispose()
	{
		this.music.dispose();
	}

	@Override
	public StreamedAudio getStreamedAudio()
	{
		return this;
	}

	@Override
	public boolean hasStreamedAudioLoaded()
	{
		return true;
	}

	protected static class Delegate
	{
		protected void onAudioLooped(StreamedAudio streamedAudio, int loopCounter)
		{
		}

		protected void onAudioFinished(StreamedAudio streamedAudio)
		{

		}
	}

	public static class Loader implements StreamedAudioSource
	{
		private final FileHandle file;
		private final float volume;

		public Loader(FileHandle file, float volume)
		{
			this.file = file;
			this.volume = volume;
		}

		/**
		 * Builds a new StreamedAudio, and so a new Music, on every call, including each
		 * getStreamedAudio call.
		 */
		public StreamedAudio load()
		{
			return new StreamedAudio(file, volume);
		}

		@Override
		public StreamedAudio getStreamedAudio()
		{
			return load();
		}

		@Override
		public boolean hasStreamedAudioLoaded()
		{
			return false;
		}
	}
}
