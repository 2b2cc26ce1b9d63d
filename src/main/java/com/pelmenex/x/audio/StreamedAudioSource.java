/*
 * Yields a StreamedAudio and says whether it exists already or is made on request.
 */
package com.pelmenex.x.audio;

public interface StreamedAudioSource
{
	StreamedAudio getStreamedAudio();
	boolean hasStreamedAudioLoaded();
}
