/*
 * Shows a splash screen while the game's resources load. The constructor loads a texture atlas
 * chosen by the current resolution, builds a full-screen background and a skeleton animation from
 * it, and opens the intro music. Loading waits for that music to end: its completion listener sets
 * load and calls loader.begin(), and from then on act polls loader.update() once per frame. When
 * update reports done, end() runs in that same frame and complete() runs in the next one.
 */
package com.pelmenex.msm.content;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pelmenex.msm.SharedConstants;
import com.pelmenex.msm.loader.GameResourceLoader;
import com.pelmenex.x.content.Content;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.pelmenex.x.graphics.ResolutionType;
import com.pelmenex.x.graphics.XTextureRegion;
import com.pelmenex.x.playback.Playback;
import com.pelmenex.x.resolvers.PathResolver;
import com.pelmenex.x.scene.actors.SkeletonActor;
import com.pelmenex.x.scene.actors.TextureActor;
import com.pelmenex.x.spine.SkeletonAnimation;

public final class LoadingContent extends Content
{
	
	private/*nonfinal*/			boolean						load, complete;
	
	private final SharedConstants						shared;
	
	private final TextureAtlas							loadingTextures;
	private final Music									gravyIntro;
	private final TextureActor							background		= new TextureActor();
	private final SkeletonActor								gravy			= new SkeletonActor();
	private final GameResourceLoader 					loader;
	private final PathResolver							pathResolver	= new PathResolver();
	
	public LoadingContent( SharedConstants shared )
	{
		this.shared = shared;
		shared.appBackgroundColor.set( Color.BLACK );
		loadingTextures = new TextureAtlas( Gdx.files.internal( pathResolver.resolve( "data/textures/", "/Loading/Loading.pack", shared.resolution ) ) );
		background.setRegion( new XTextureRegion( loadingTextures.findRegion( "bck" ) ) );
		SkeletonJson json = new SkeletonJson( loadingTextures );
		// The skeleton is always scaled by the XHDPI factor, whatever shared.resolution is; that
		// resolution only chooses which atlas is loaded.
		json.setScale( ResolutionType.XHDPI.getScale() );
		SkeletonData gravySkel = json.readSkeletonData( Gdx.files.internal( "data/animations/GBM_Gravy.json" ) );
		gravy.setRenderer( shared.skeletonRenderer );
		gravy.setSkeleton( new Skeleton( gravySkel ) );
		// Uses the first animation in the skeleton data; libGDX Array.first() throws if the data
		// has no animations.
		gravy.setAnimation( new SkeletonAnimation( gravySkel.getAnimations().first(), new Playback() ) );
		gravyIntro = Gdx.audio.newMusic( Gdx.files.internal( "data/music/Intro.mp3" ) );
		// resource loading starts once the intro music has finished
		gravyIntro.setOnCompletionListener( new Music.OnCompletionListener()
		{
			
			@Override
			public void onCompletion( Music music )
			{
				// The listener reads the loader field only when the music ends. The music is first
				// played in onPrepare, after construction, so assigning loader at the end of the
				// constructor is early enough.
				load = true;
				loader.begin();
			}
			
		} );
		addActor( background );
		addActor( gravy );
		
		loader = new GameResourceLoader( shared );
	}
	
	@Override
	public void act( float delta )
	{
		super.act( delta );
		if ( load )
		{
			// load stays true, and update() keeps being polled each frame, until update() returns
			// true.
			if ( loader.update() )
			{
				load = false;
				loader.end();
				complete = true;
			}
		}
		else if ( complete )
		{
			// This branch runs on the frame after end(). complete is cleared first, so complete()
			// runs exactly once.
			complete = false;
			loader.complete();
		}
	}
	
	@Override
	public void onBuild( float width, float height )
	{
		background.setSize( width, height );
		background.setPosition( 0, 0 );
		gravy.setPosition( width / 2f, height / 2f );
	}
	
	@Override
	public void onPrepare( float shownWidth, float shownHeight )
	{
		super.onPrepare( shownWidth, shownHeight );
		gravyIntro.play();
	}
	
	@Override
	public void onHidden()
	{
		// Frees the atlas behind the background and skeleton regions, and frees the intro music,
		// so this instance cannot be shown again after it is hidden.
		loadingTextures.dispose();
		gravyIntro.dispose();
	}
	
	@Override
	public boolean onBackRequested()
	{
		Gdx.app.exit();
		return true;
	}
	
}
