/*
 * Gathers the objects the game's code shares into one holder whose fields are all final: the
 * libGDX sprite batch and stage, the Spine skeleton renderer, the content stack, pools, audio
 * players, haptics, spaces and the backend. Code builds it once through the constructor and then
 * reads the public fields directly. The only derived value is scale, which comes from the
 * resolution.
 */
package com.pelmenex.msm;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pelmenex.msm.backend.BackendInterface;
import com.pelmenex.msm.base.HapticFeedback;
import com.pelmenex.msm.base.MusicPlayer;
import com.pelmenex.msm.base.SoundPlayer;
import com.pelmenex.x.content.ContentStack;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.x.graphics.ResolutionType;
import com.pelmenex.x.math.Space;
import com.pelmenex.x.utils.PoolContainer;

public final class SharedConstants {
	public final MsmApp app;
	public final SpriteBatch batch;
	public final Stage stage;
	public final SkeletonRenderer skeletonRenderer;
	public final ContentStack contentStack;
	public final PoolContainer pools;
	public final ResolutionType resolution;
	public final Color appBackgroundColor;
	public final MusicPlayer musicPlayer;
	public final SoundPlayer soundPlayer;
	public final HapticFeedback hapticFeedback;
	public final Space spaces;
	public final float scale;
	public final BackendInterface backend;


	public SharedConstants(MsmApp app, SpriteBatch batch, Stage stage, SkeletonRenderer skeletonRenderer, ContentStack contentStack,
			PoolContainer pools, ResolutionType resolution, Color appBackgroundColor,
			MusicPlayer musicPlayer, SoundPlayer soundPlayer, HapticFeedback hapticFeedback, Space spaces, BackendInterface backend) {
		super();
		this.app = app;
		this.batch = batch;
		this.stage = stage;
		this.skeletonRenderer = skeletonRenderer;
		this.contentStack = contentStack;
		this.pools = pools;
		this.resolution = resolution;
		this.appBackgroundColor = appBackgroundColor;
		this.musicPlayer = musicPlayer;
		this.soundPlayer = soundPlayer;
		this.hapticFeedback = hapticFeedback;
		this.spaces = spaces;
		this.backend = backend;
		// Copied once as a float, so a later change in the resolution's scale is not seen here,
		// and a null resolution throws at this line.
		this.scale = resolution.getScale();
	}
}
