/*
 * Main menu screen with a logo, a box holding the play and shop buttons, and a row of four icon
 * buttons along the bottom. The constructor sets each actor's region and scaled size first, then
 * lays out the box's children from those sizes and attaches the touch listeners. onBuild places
 * everything for the screen size and starts the slide-in animations, and onShown fades the logo in
 * and may ask for a rating. The options, shop and play buttons move to pooled contents through
 * transitTo after centring the transition's focus point on the touched button. The leaderboard and
 * achievements buttons sign in first when needed.
 */
package com.pelmenex.msm.content;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.data.SharedData;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.StepAction;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.TextureActor;
import com.pelmenex.x.scene.actors.XGroup;
import com.pelmenex.x.scene.steps.ActorSteps;
import com.pelmenex.x.step.Steps;

public final class MenuContent extends BaseMenuContent
{
	
	private final TextureActor	playButton						= new TextureActor();
	private final TextureActor	achievementsButton				= new TextureActor();
	private final TextureActor	storeButton						= new TextureActor();
	private final TextureActor	optionsButton					= new TextureActor();
	private final TextureActor	leaderboardButton				= new TextureActor();
	private final TextureActor	rateButton						= new TextureActor();
	
	private final TextureActor	logo							= new TextureActor();
	private final TextureActor	mainButtonContainerBackground	= new TextureActor();
	private final XGroup		mainButtonContainer				= new XGroup();
	private/*nonfinal*/			boolean						ratingPopupShown;
	/**
	 * Holds only the four bottom-row buttons, in left-to-right order; onBuild spreads them across
	 * the width by index.
	 */
	private final Array<TextureActor>	buttons							= new Array<>( 4 );
	
	public MenuContent( final SharedData sharedData )
	{
		super( sharedData );
		final float scale = sharedData.shared.scale;
		// With transform off, the group's children are drawn offset by its position, but the group
		// itself cannot be scaled or rotated.
		mainButtonContainer.setTransform( false );
		mainButtonContainerBackground.setRegion( sharedData.resources.menuButtonBox );
		rateButton.setRegion( sharedData.resources.menuRateIcon );
		playButton.setRegion( sharedData.resources.menuPlayButton );
		storeButton.setRegion( sharedData.resources.menuShopText );
		achievementsButton.setRegion( sharedData.resources.menuAchievementsIcon );
		optionsButton.setRegion( sharedData.resources.menuOptionsIcon );
		leaderboardButton.setRegion( sharedData.resources.menuLeaderboardIcon );
		logo.setRegion( sharedData.resources.menuLogo );
		rateButton.setSizeScale( scale * 0.7f );
		logo.setSizeScale( scale );
		playButton.setSizeScale( scale );
		storeButton.setSizeScale( scale );
		achievementsButton.setSizeScale( scale * 0.8f );
		optionsButton.setSizeScale( scale * 0.7f );
		leaderboardButton.setSizeScale( scale );
		mainButtonContainerBackground.setSizeScale( scale );
		
		buttons.add( optionsButton );
		buttons.add( leaderboardButton );
		buttons.add( achievementsButton );
		buttons.add( rateButton );
		
		mainButtonContainer.addActor( mainButtonContainerBackground );
		mainButtonContainer.addActor( playButton );
		mainButtonContainer.addActor( storeButton );
		// The box takes the background's size, which setSizeScale above has already scaled; the
		// play and shop x positions below depend on this width.
		mainButtonContainer.setSize( mainButtonContainerBackground.getWidth(), mainButtonContainerBackground.getHeight() );
		storeButton.setPosition( mainButtonContainer.getWidth() / 2f - storeButton.getWidth() / 2f, sharedData.shared.spaces.space( 0.5f ) );
		// Play sits one decispace above the top of the shop button, and both are centred in the
		// box.
		playButton.setPosition( mainButtonContainer.getWidth() / 2f - playButton.getWidth() / 2f, storeButton.getTop() + sharedData.shared.spaces.decispace() );
		
		addActor( mainButtonContainer );
		addActor( logo );
		addActor( rateButton );
		addActor( achievementsButton );
		addActor( optionsButton );
		addActor( leaderboardButton );
		
		// The origin is set after setSizeScale, so it is the centre of the scaled logo.
		logo.setOrigin( logo.getWidth() / 2f, logo.getHeight() / 2f );
		
		leaderboardButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			
			@Override
			public void touched()
			{
				// If already signed in, the leaderboard shows at once. Otherwise sign-in is
				// requested and the callback checks again, so a cancelled or failed sign-in shows
				// nothing.
				if ( sharedData.shared.backend.getGames().isSignedIn() )
				{
					showLeaderboard();
				}
				else
				{
					sharedData.shared.backend.getGames().signIn( new Runnable()
					{
						
						@Override
						public void run()
						{
							if ( sharedData.shared.backend.getGames().isSignedIn() )
							{
								showLeaderboard();
							}
						}
						
					} );
				}
			}
			
			private void showLeaderboard()
			{
				// Only Android and iOS open a leaderboard; on any other platform this does
				// nothing.
				Application.ApplicationType appType = Gdx.app.getType();
				if ( appType == Application.ApplicationType.Android )
				{
					sharedData.shared.backend.getGames().showLeaderboard( "YOUR_LEADERBOARD_ID" );
				}
				else if ( appType == Application.ApplicationType.iOS )
				{
					sharedData.shared.backend.getGames().showLeaderboard( "mostXp" );
				}
			}
			
		} );
		
		achievementsButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			
			@Override
			public void touched()
			{
				if ( sharedData.shared.backend.getGames().isSignedIn() )
				{
					sharedData.shared.backend.getGames().showAchievements();
				}
				else
				{
					sharedData.shared.backend.getGames().signIn( new Runnable()
					{
						
						@Override
						public void run()
						{
							if ( sharedData.shared.backend.getGames().isSignedIn() )
							{
								sharedData.shared.backend.getGames().showAchievements();
							}
						}
						
					} );
				}
			}
			
		} );
		
		optionsButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			
			@Override
			public void touched()
			{
				// optionsButton is a direct child of this content, so its own x and y give its
				// centre without any coordinate conversion.
				transition.setFocusPoint( optionsButton.getX() + optionsButton.getWidth() / 2f, optionsButton.getY()
					+ optionsButton.getHeight() / 2f );
				OptionsContent optionsContent = sharedData.contentPool.obtain( OptionsContent.class );
				// Passing this menu lets the options screen come back here on back.
				optionsContent.prepare( MenuContent.this );
				transitTo( optionsContent );
			}
			
		} );
		
		storeButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			
			@Override
			public void touched()
			{
				// The shop button lives inside mainButtonContainer, so its centre is converted to
				// stage coordinates. The pooled vector is freed as soon as x and y have been read.
				Vector2 tmp = Pools.obtain( Vector2.class );
				tmp.set( storeButton.getWidth() / 2f, storeButton.getHeight() / 2f );
				storeButton.localToStageCoordinates( tmp );
				transition.setFocusPoint( tmp.x, tmp.y );
				Pools.free( tmp );
				ShopContent shopContent = sharedData.contentPool.obtain( ShopContent.class );
				shopContent.prepare( MenuContent.this );
				transitTo( shopContent );
			}
			
		} );
		
		playButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			
			@Override
			public void touched()
			{
				Vector2 tmp = Pools.obtain( Vector2.class );
				tmp.set( playButton.getWidth() / 2f, playButton.getHeight() / 2f );
				playButton.localToStageCoordinates( tmp );
				transition.setFocusPoint( tmp.x, tmp.y );
				Pools.free( tmp );
				// The continent screen is obtained without being given a previous content.
				transitTo( sharedData.contentPool.obtain( ContinentSelectionContent.class ) );
			}
			
		} );
		
		rateButton.addListener( new TouchListener( sharedData.buttonDecoration )
		{
			
			@Override
			public void touched()
			{
				// Opens the store page for the current platform; platforms other than Android and
				// iOS do nothing.
				Application.ApplicationType appType = Gdx.app.getType();
                if (appType == Application.ApplicationType.Android) {
                    Gdx.net.openURI("market://details?id=com.pelmenex.msm");
                }
                else if (appType == Application.ApplicationType.iOS) {
                    Gdx.net.openURI("itms://itunes.com/apps/monstershootermania");
                }
			}
			
		} );
		
	}
	
	@Override
	public void onBuild( float width, float height )
	{
		super.onBuild( width, height );
		logo.setPosition( width / 2f - logo.getWidth() / 2f, height - logo.getHeight() );
		
		mainButtonContainer.setX( width / 2f - mainButtonContainer.getWidth() / 2f );
		Array<TextureActor> buttons = this.buttons;
		// Every bottom button ends its slide one decispace above the bottom edge.
		float targetButtonY = sharedData.shared.spaces.decispace();
		// bottom buttons slide in from below one after another, spread evenly across the width
		for ( int i = buttons.size - 1; i >= 0; i-- )
		{
			TextureActor button = buttons.get( i );
			button.clearActions();
			// Button i is centred at (i+1)/(size+1) of the width and starts just below the screen.
			// With four buttons and a width of 1000, the centres are at 200, 400, 600 and 800.
			button.setPosition( ( 1f / ( buttons.size + 1 ) ) * ( i + 1 ) * width - button.getWidth() / 2f, -button.getHeight() );
			// The delay grows with the index, from 0.5 s for options to 0.95 s for rate, and each
			// slide takes 0.25 s. The clearActions above drops any slide left over from an earlier
			// build.
			button.addAction( StepAction.obtain( Steps.delay( 0.5f + 0.15f * i, ActorSteps.yTo( targetButtonY, 0.25f, Interpolation.circleOut ) ) ) );
		}
		mainButtonContainer.setY( height );
		mainButtonContainer.clearActions();
		// The box starts above the top edge and, after a 1 s delay, drops over 0.4 s until its top
		// sits at 65% of the height. For example, with a height of 1000 and a box height of 300 it
		// stops at y 350.
		mainButtonContainer.addAction( StepAction.obtain( Steps.delay( 1.0f, ActorSteps.yTo( 0.65f * height - mainButtonContainer.getHeight(), 0.4f, Interpolation.swingOut ) ) ) );
	}
	
	@Override
	public void onShown()
	{
		super.onShown();
		// ratingPopupShown belongs to the instance, so the prompt appears at most once per
		// MenuContent object. It also needs more than three launches and a game not yet marked as
		// rated.
		if ( !ratingPopupShown && sharedData.appState.getLaunchTimes() > 3 && !sharedData.appState.isGameRated() )
		{
			sharedData.shared.backend.getPopup().confirm( "Rate Monster Shooting Mania",
				"Would you like to rate Monster Shooting Mania?", "Yes", "Not now", "No", new Runnable()
				{
					
					@Override
					public void run()
					{
						// The first callback opens the store page and marks the game as rated. The
						// third callback only marks it as rated, and the middle one is null. Both
						// save at once, so later isGameRated checks skip the prompt.
						Application.ApplicationType appType = Gdx.app.getType();
						if ( appType == Application.ApplicationType.Android )
						{
							Gdx.net.openURI( "market://details?id=com.pelmenex.msm" );
						}
						else if ( appType == Application.ApplicationType.iOS )
						{
							Gdx.net.openURI( "itms://itunes.com/apps/monstershootermania" );
						}
						sharedData.appState.setGameRated( true );
						sharedData.appState.save();
					}
					
				}, null, new Runnable()
				{
					
					@Override
					public void run()
					{
						sharedData.appState.setGameRated( true );
						sharedData.appState.save();
					}
					
				} );
			ratingPopupShown = true;
		}
		logo.clearActions();
		// Alpha is reset to zero so every show restarts the fade: a 0.5 s delay, then a 0.5 s
		// fade-in.
		logo.getColor().a = 0f;
		logo.addAction( Actions.sequence( Actions.delay( 0.5f ), Actions.fadeIn( 0.5f, Interpolation.circleOut ) ) );
	}
	
	@Override
	public boolean onBackRequested()
	{
		// Back on the main menu exits the application.
		Gdx.app.exit();
		return true;
	}
	
}
