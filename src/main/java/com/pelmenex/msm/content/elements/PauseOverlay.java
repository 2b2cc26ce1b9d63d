/*
 * Builds the pause screen shown over a running game: a dimming black layer, a title and three text
 * buttons. The buttons call back into the owning GameContent to resume, open options or return to
 * the level list; the last one also restarts the menu music. prepare replays the dimming fade each
 * time the overlay is shown, and setSize lays out every child relative to the new size.
 */
package com.pelmenex.msm.content.elements;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.msm.content.GameContent;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.math.Space;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.TextureActor;
import com.pelmenex.x.scene.actors.XGroup;

/** Pause overlay that is displayed over the game.
 */
public class PauseOverlay extends XGroup
{
	private final SharedData sharedData;
	private final GameContent gameContent;
	
	private final TextureActor blocker = new TextureActor();
	private final TextureActor title = new TextureActor();
	private final TextureActor resumeButton = new TextureActor();
	private final TextureActor optionsButton = new TextureActor();
	private final TextureActor backButton = new TextureActor();
	
	/** Creates the instance. */
	public PauseOverlay(
			final SharedData sharedData,
			final GameContent gameContent)
	{
		if (sharedData==null) throw new IllegalArgumentException("sharedData cannot be null.");
		if (gameContent==null) throw new IllegalArgumentException("gameContent cannot be null.");
		
		this.sharedData = sharedData;
		this.gameContent = gameContent;
		
		blocker.setRegion(sharedData.resources.gameBlock);
		// The colour tints the block region black; prepare resets its alpha and animates it.
		blocker.setColor(0.0f, 0.0f, 0.0f, 0.35f);
		
		final float scale = sharedData.shared.scale;
		
		title.setRegion(sharedData.resources.gamePausedText);
		title.setSizeScale(scale);
		resumeButton.setRegion(sharedData.resources.gameResumeText);
		resumeButton.setSizeScale(scale);
		optionsButton.setRegion(sharedData.resources.gameOptionsText);
		optionsButton.setSizeScale(scale);
		backButton.setRegion(sharedData.resources.gameBackText);
		backButton.setSizeScale(scale);
		
		resumeButton.addListener(new TouchListener(sharedData.buttonDecoration) {
			@Override
			public void touched() {
				gameContent.resume();
			}
		});
		optionsButton.addListener(new TouchListener(sharedData.buttonDecoration) {
			@Override
			public void touched() {
				gameContent.toOptions();
			}
		});
		backButton.addListener(new TouchListener(sharedData.buttonDecoration) {
			@Override
			public void touched() {
				// The game track is stopped before the menu track starts, and only then does
				// control go back to the levels.
				sharedData.shared.musicPlayer.stop();
				sharedData.shared.musicPlayer.play(sharedData.resources.menuMusic1);
				gameContent.backToLevels();
			}
		});
		
		// Added first, so the blocker draws beneath the text.
		this.addActor(blocker);
		this.addActor(title);
		this.addActor(resumeButton);
		this.addActor(optionsButton);
		this.addActor(backButton);
		
		this.setTransform(false);
	}
	
	/** Fades in the background blocker. */
	public void prepare()
	{
		// Alpha starts at 0 and rises to 0.5 over 0.4 s, so each call replays the fade from fully
		// clear.
		blocker.getColor().a = 0.0f;
		blocker.clearActions();
		blocker.addAction(Actions.alpha(0.5f, 0.4f, Interpolation.circleOut));
	}
	
	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);
		
		final Space spaces = sharedData.shared.spaces;
		
		blocker.setSize(width, height);
		// The title is centred horizontally and sits half a space unit below the top edge.
		title.setPosition((width / 2.0f) - (title.getWidth() / 2.0f), height - title.getHeight() - spaces.space(0.5f));
		// Options is centred at 40% of the height, resume goes half a space above it and back half
		// a space below it. For example, height 800 and an options height of 60 put options at y
		// 290.
		optionsButton.setPosition((width / 2.0f) - (optionsButton.getWidth() / 2.0f), (height * 0.4f) - (optionsButton.getHeight() / 2.0f));
		
		resumeButton.setPosition((width / 2.0f) - (resumeButton.getWidth() / 2.0f), optionsButton.getTop() + spaces.space(0.5f));
		backButton.setPosition((width / 2.0f) - (backButton.getWidth() / 2.0f), optionsButton.getY() - backButton.getHeight() - spaces.space(0.5f));
		
	}
}
