package com.pelmenex.msm;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.msm.backend.BackendInterface;
import com.pelmenex.msm.base.HapticFeedback;
import com.pelmenex.msm.base.MusicPlayer;
import com.pelmenex.msm.base.SoundPlayer;
import com.pelmenex.msm.content.LoadingContent;
import com.pelmenex.x.content.ContentStack;
import com.pelmenex.x.graphics.ResolutionType;
import com.pelmenex.x.math.Space;
import com.pelmenex.x.resolvers.ResolutionResolver;
import com.pelmenex.x.utils.PoolContainer;

/**
 * The game's application: builds the shared objects, shows the loading screen and drives the stage.
 * Lifecycle calls and the back (Escape on desktop) and menu keys go to the content stack.
 */
public final class MsmApp implements ApplicationListener {

	private final BackendInterface backend;
	// Screens change this colour in place; every frame is cleared with it.
	private final Color background = new Color(0f, 0f, 0f, 1f);
	private SpriteBatch batch;
	private Stage stage;
	private ContentStack stack;
	private PoolContainer pools;
	private Space spaces;

	/**
	 * Only keeps the backend: on Android this runs before the backend's services exist.
	 */
	public MsmApp(BackendInterface backend) {
		this.backend = backend;
	}

	@Override
	public void create() {
		final int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
		final ResolutionType resolution = new ResolutionResolver().setSize(width, height).setSupportedTypes(ResolutionType.LIST).resolve();
		// Monsters and the soldier draw only with a SpriteBatch, and the stage shares it.
		batch = new SpriteBatch();
		stage = new Stage(new ScreenViewport(), batch);
		stack = new ContentStack();
		pools = new PoolContainer();
		spaces = new Space(Math.min(width, height));
		stage.addActor(stack);
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		Gdx.input.setCatchKey(Input.Keys.MENU, true);
		// Keys are handled off the stack, whose listeners the loader's clear() removes.
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) stack.requestBack();
				else if (keycode == Input.Keys.MENU) stack.requestMenu();
				else return false;
				return true;
			}
		}, stage));
		final SharedConstants shared = new SharedConstants(this, batch, stage, new SkeletonRenderer(), stack, pools, resolution,
				background, new MusicPlayer(), new SoundPlayer(), new HapticFeedback(), spaces, backend);
		backend.getAnalytics().start();
		stack.build(width, height);
		stack.push(new LoadingContent(shared));
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
		spaces.setReferenceSize(Math.min(width, height));
		stack.build(width, height);
	}

	@Override
	public void render() {
		// All game time comes from act; a long stall counts as one tenth of a second.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.1f));
		Gdx.gl.glClearColor(background.r, background.g, background.b, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void pause() {
		stack.requestPause();
	}

	@Override
	public void resume() {
		stack.requestResume();
	}

	@Override
	public void dispose() {
		// Game resources are saved and disposed by SharedData, a lifecycle listener.
		stack.dispose();
		stage.dispose();
		batch.dispose();
		pools.dispose();
		backend.getAnalytics().end();
	}
}
