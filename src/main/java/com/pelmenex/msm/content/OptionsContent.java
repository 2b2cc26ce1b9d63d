/*
 * Options screen with toggles for music, sound effects and vibration, plus buttons for credits and
 * back. Each toggle flips its flag in appState, pushes the new value to the matching player or
 * haptic object, then swaps the label to its on or off region and re-centres it, because the two
 * regions may differ in width. prepare must be called with the screen to return to before back is
 * used, since both the back button and onBackRequested transit to previousContent. onShown
 * re-reads all three flags, so a reused pooled instance shows the current labels.
 */
package com.pelmenex.msm.content;

import com.pelmenex.msm.content.elements.MenuDecoration;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.content.Content;
import com.pelmenex.x.math.Space;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.TextureActor;

public class OptionsContent extends BaseMenuContent
{

	private final TextureActor	title			= new TextureActor();
	private final TextureActor	backButton		= new TextureActor();
	private final TextureActor	musicButton		= new TextureActor();
	private final TextureActor	soundButton		= new TextureActor();
	private final TextureActor	vibrationButton	= new TextureActor();
	private final TextureActor	creditsButton	= new TextureActor();
	/**
	 * Set only by prepare; both back paths transit to it.
	 */
	private Content previousContent;
	private final MenuDecoration menuDecoration;
	
	public OptionsContent( final SharedData sharedData )
	{
		super( sharedData );
		final float scale = sharedData.shared.scale;
		
		title.setRegion( sharedData.resources.menuOptionsText );
		title.setSizeScale( scale );
		backButton.setRegion( sharedData.resources.menuBackText );
		backButton.setSizeScale( scale );
		creditsButton.setRegion( sharedData.resources.menuCreditsText );
		creditsButton.setSizeScale( scale );
		
		menuDecoration = new MenuDecoration( sharedData );

		addActor( menuDecoration );
		addActor( title );
		addActor( backButton );
		addActor( musicButton );
		addActor( soundButton );
		addActor( vibrationButton );
		addActor( creditsButton );

		musicButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			@Override
			public void touched()
			{
				sharedData.appState.setMusicEnabled( !sharedData.appState.isMusicEnabled() );
				sharedData.shared.musicPlayer.setEnabled( sharedData.appState.isMusicEnabled() );
				sharedData.shared.musicPlayer.applyEnabled();

				musicButton.setRegion( sharedData.appState.isMusicEnabled()? sharedData.resources.menuMusicOnText: sharedData.resources.menuMusicOffText );
				// The scale is reapplied after setRegion so the new label gets the same scaled
				// size, and x is then recomputed from the new width.
				musicButton.setSizeScale( scale );
				musicButton.setX( OptionsContent.this.getWidth()/2f - musicButton.getWidth()/2f );
			}
		} );

		creditsButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			@Override
			public void touched()
			{
				// creditsButton is a direct child, so its x and y are already in this content's
				// coordinates.
				transition.setFocusPoint( creditsButton.getX() + creditsButton.getWidth()/2f, creditsButton.getY() + creditsButton.getHeight()/2f );
				// CreditsContent is obtained without a prepare call.
				transitTo( sharedData.contentPool.obtain( CreditsContent.class ) );
			}
		} );
		
		soundButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			@Override
			public void touched()
			{
				sharedData.appState.setSfxEnabled( !sharedData.appState.isSfxEnabled() );
				sharedData.shared.soundPlayer.setEnabled( sharedData.appState.isSfxEnabled() );

				soundButton.setRegion( sharedData.appState.isSfxEnabled()? sharedData.resources.menuSoundsOnText: sharedData.resources.menuSoundsOffText );
				soundButton.setSizeScale( scale );
				soundButton.setX( OptionsContent.this.getWidth()/2f - soundButton.getWidth()/2f );
			}
		} );
		
		vibrationButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			@Override
			public void touched()
			{
				sharedData.appState.setVibrationEnabled( !sharedData.appState.isVibrationEnabled() );
				sharedData.shared.hapticFeedback.setEnabled( sharedData.appState.isVibrationEnabled() );

				vibrationButton.setRegion( sharedData.appState.isVibrationEnabled()? sharedData.resources.menuVibrationOnText: sharedData.resources.menuVibrationOffText );
				vibrationButton.setSizeScale( scale );
				vibrationButton.setX( OptionsContent.this.getWidth()/2f - vibrationButton.getWidth()/2f );
			}
		} );
		
		backButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			@Override
			public void touched()
			{
				transition.setFocusPoint( backButton.getX() + backButton.getWidth()/2f, backButton.getY() + backButton.getHeight()/2f );
				transitTo( previousContent );
			}
		} );
		
	}

	public void prepare( Content previousContent )
	{
		this.previousContent = previousContent;
	}
	
	@Override
	public void onBuild( float width, float height )
	{
		super.onBuild( width, height );
		Space spaces = sharedData.shared.spaces;
		// The title sits half a space below the top edge, and back sits half a space above the
		// bottom.
		title.setPosition( width/2f - title.getWidth()/2f, height - title.getHeight() - spaces.space( 0.5f ) );
		backButton.setPosition( width/2f - backButton.getWidth()/2f, spaces.space( 0.5f ) );
		float space = spaces.space( 0.5f );
		// Sound and music sit above the vertical centre, and vibration and credits sit below it,
		// with half a space straddling the centre line. With a height of 1000 and a space of 40,
		// sound starts at y 520 and vibration's top ends at 480.
		soundButton.setPosition( width/2f - soundButton.getWidth()/2f, height/2f + space/2f );
		musicButton.setPosition( width/2f - musicButton.getWidth()/2f, soundButton.getTop() + spaces.space( 0.5f ) );
		vibrationButton.setPosition( width/2f - vibrationButton.getWidth()/2f, height/2f - vibrationButton.getHeight() - space/2f );
		creditsButton.setPosition( width/2f - creditsButton.getWidth()/2f, vibrationButton.getY() - creditsButton.getHeight() - space );
		menuDecoration.appear( 0.5f );
	}
	
	@Override
	public void onShown()
	{
		super.onShown();
		float scale = sharedData.shared.scale;
		// The labels are refreshed and re-centred on each show because the settings may have changed
		// since this pooled instance was last built.
		musicButton.setRegion( sharedData.appState.isMusicEnabled()? sharedData.resources.menuMusicOnText: sharedData.resources.menuMusicOffText );
		musicButton.setSizeScale( scale );
		// getWidth here is this content's width, so the label is centred on the screen exactly as
		// in onBuild.
		musicButton.setX( getWidth()/2f - musicButton.getWidth()/2f );
		soundButton.setRegion( sharedData.appState.isSfxEnabled()? sharedData.resources.menuSoundsOnText: sharedData.resources.menuSoundsOffText );
		soundButton.setSizeScale( scale );
		soundButton.setX( getWidth()/2f - soundButton.getWidth()/2f );
		vibrationButton.setRegion( sharedData.appState.isVibrationEnabled()? sharedData.resources.menuVibrationOnText: sharedData.resources.menuVibrationOffText );
		vibrationButton.setSizeScale( scale );
		vibrationButton.setX( getWidth()/2f - vibrationButton.getWidth()/2f );
	}

    @Override
    public void onPrepare(float shownWidth, float shownHeight)
    {
        super.onPrepare(shownWidth, shownHeight);
        // The decoration is resized to the shown area every time before the screen is shown.
        menuDecoration.setSize(shownWidth, shownHeight);
    }

    @Override
	public boolean onBackRequested()
	{
		// Unlike the back button, no button was touched here, so the focus point is the screen
		// centre.
		transition.setFocusPoint( getWidth()/2f, getHeight()/2f );
		transitTo( previousContent );
		// The transition is started before the superclass handler runs, and that handler's result
		// is returned.
		return super.onBackRequested();
	}
	
}
