/*
 * A scene2d group that acts as one screen of content. It is driven through final lifecycle methods
 * that call overridable on-hooks. Most lifecycle steps then forward to attached extensions in the
 * order they were added, while complete, store and restore reach only the hooks. Showing and
 * restoring hand the remembered scroll and keyboard focus actors to the stage, and hiding and
 * storing clear the stage's focus. The stage used for this is the last non-null one the group was
 * given.
 */
package com.pelmenex.x.content;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.scene.actors.XGroup;

public abstract class Content extends XGroup
{
	/**
	 * Compared by identity in hasExtension and removeExtension; the same extension can be added
	 * more than once.
	 */
	private final Array<ContentExtension> extensions = new Array<ContentExtension>(0);

	private boolean animateOnRestore = true;
	private boolean appeared;
	private float appearDelayHint;
	private float disappearDelayHint;
	private Stage stage;
	private Actor scrollFocus;
	private Actor keyboardFocus;

	public Content()
	{
		super();
		// Drawing skips the group's transform matrix, so the group's rotation and scale are not
		// applied to its children.
		setTransform(false);
	}

	public void setAnimateOnRestore(boolean animateOnRestore)
	{
		this.animateOnRestore = animateOnRestore;
	}

	public boolean isAnimateOnRestore()
	{
		return this.animateOnRestore;
	}

	@Override
	protected void setStage(Stage stage)
	{
		super.setStage(stage);

		// Removal from the stage passes null, which is ignored, so the focus calls in hide and
		// store still reach the old stage. When a focus actor is set, those calls need a stage to
		// have been set at least once.
		if(stage != null)
		{
			this.stage = stage;
		}
	}

	public void setAutoScrollFocus(Actor scrollFocus)
	{
		this.scrollFocus = scrollFocus;
	}

	public Actor getAutoScrollFocus()
	{
		return this.scrollFocus;
	}

	public void setAutoKeyboardFocus(Actor keyboardFocus)
	{
		this.keyboardFocus = keyboardFocus;
	}

	public Actor getAutoKeyboardFocus()
	{
		return this.keyboardFocus;
	}

	public void setAppearDelayHint(float appearDelayHint)
	{
		this.appearDelayHint = appearDelayHint;
	}

	public float getAppearDelayHint()
	{
		return this.appearDelayHint;
	}

	public void setDisappearDelayHint(float disappearDelayHint)
	{
		this.disappearDelayHint = disappearDelayHint;
	}

	public float getDisappearDelayHint()
	{
		return this.disappearDelayHint;
	}

	public void addExtension(ContentExtension extension)
	{
		this.extensions.add(extension);
	}

	public boolean hasExtension(ContentExtension extension)
	{
		return this.extensions.contains(extension, true);
	}

	public void removeExtension(ContentExtension extension)
	{
		// The callback runs even if the extension was not attached.
		this.extensions.removeValue(extension, true);
		extension.onExtensionRemoved(this);
	}

	public void clearExtensions()
	{
		Array<ContentExtension> extensions = this.extensions;

		//Always take the first element; n is fixed, so extensions re-added by callbacks stay.
		int n = extensions.size;

		for(int i = 0; i < n; i++)
		{
			ContentExtension extension = extensions.get(0);
			extensions.removeIndex(0);
			extension.onExtensionRemoved(this);
		}
	}

	public final void animatePush(float duration, boolean restore)
	{
		// A push made while restoring animates only when animateOnRestore is true; a fresh push
		// always animates.
		if(animateOnRestore || !restore)
		{
			onAnimatePush(getWidth(), getHeight(), duration);
		}
	}

	public final void animatePop(float duration)
	{
		onAnimatePop(getWidth(), getHeight(), duration);
	}

	public final void rebuild()
	{
		// Uses the current size and goes through build, so extensions receive onBuild again.
		this.build(getWidth(), getHeight());
	}

	protected final void prepare(float width, float height)
	{
		this.onPrepare(width, height);

		// The hook runs before the extensions, so extensions see the state left by onPrepare.
		for(ContentExtension extension : extensions)
		{
			extension.onPrepare(this, width, height);
		}
	}

	protected final void complete(float width, float height)
	{
		// Only the hook runs; extensions get no complete call.
		this.onComplete(width, height);
	}

	protected final void build(float width, float height)
	{
		this.onBuild(width, height);

		// onFirstAppearance runs once, after the first onBuild and before extensions see that
		// build.
		if(!this.appeared)
		{
			this.onFirstAppearance(width, height);
			this.appeared = true;
		}

		for(ContentExtension extension : extensions)
		{
			extension.onBuild(this, width, height);
		}
	}

	protected final void show()
	{
		if(this.scrollFocus != null)
		{
			this.stage.setScrollFocus(this.scrollFocus);
		}

		if(this.keyboardFocus != null)
		{
			this.stage.setKeyboardFocus(this.keyboardFocus);
		}

		this.onShown();

		for(ContentExtension extension : extensions)
		{
			extension.onShown(this);
		}
	}

	protected final void hide()
	{
		// Clears the stage's focus outright, whichever actor holds it at the time.
		if(this.scrollFocus != null)
		{
			this.stage.setScrollFocus(null);
		}

		if(this.keyboardFocus != null)
		{
			this.stage.setKeyboardFocus(null);
		}

		this.onHidden();

		for(ContentExtension extension : extensions)
		{
			extension.onHidden(this);
		}
	}

	protected final void dispose()
	{
		this.onDispose();

		for(ContentExtension extension : extensions)
		{
			extension.onDispose(this);
		}
	}

	protected final void store()
	{
		// Unlike hide, storing clears focus without notifying extensions.
		if(this.scrollFocus != null)
		{
			this.stage.setScrollFocus(null);
		}

		if(this.keyboardFocus != null)
		{
			this.stage.setKeyboardFocus(null);
		}

		this.onStore();
	}

	protected final void restore()
	{
		if(this.scrollFocus != null)
		{
			this.stage.setScrollFocus(this.scrollFocus);
		}

		if(this.keyboardFocus != null)
		{
			this.stage.setKeyboardFocus(this.keyboardFocus);
		}

		this.onRestore();
	}

	public void onBuild(float width, float height)
	{
	}

	public void onStore()
	{
	}

	public void onRestore()
	{
	}

	public void onComplete(float width, float height)
	{
	}

	public void onPrepare(float width, float height)
	{
	}

	public void onShown()
	{
	}

	public void onHidden()
	{
	}

	public void onCovered()
	{
	}

	public void onUncovered()
	{
	}

	public void onFocused()
	{
	}

	public void onUnfocused()
	{
	}

	public void onDispose()
	{
	}

	public boolean onPauseRequested()
	{
		return true;
	}

	public boolean onResumeRequested()
	{
		return true;
	}

	public void onMoved()
	{
	}

	public void onAnimatePush(float width, float height, float duration)
	{
	}

	public void onAnimatePop(float width, float height, float duration)
	{
	}

	public void onFirstAppearance(float width, float height)
	{
	}

	public boolean onBackRequested()
	{
		return true;
	}

	public boolean onMenuRequested()
	{
		return true;
	}

	/**
	 * Callbacks that a content forwards to attached objects. Adapter gives empty versions so a
	 * subclass can override only what it needs.
	 */
	public interface ContentExtension
	{
		void onShown(Content content);
		void onHidden(Content content);
		void onBuild(Content content, float width, float height);
		void onPrepare(Content content, float width, float height);
		void onDispose(Content content);
		void onExtensionRemoved(Content content);

		class Adapter implements ContentExtension
		{
			public void onShown(Content content){}
			public void onHidden(Content content){}
			public void onBuild(Content content, float width, float height){}
			public void onPrepare(Content content, float width, float height){}
			public void onDispose(Content content){}

			@Override
			public void onExtensionRemoved(Content content)
			{
			}
		}
	}
}
