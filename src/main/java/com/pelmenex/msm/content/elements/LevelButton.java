/*
 * Shows one level on the continent map as an animated eye skeleton, with the level number in its
 * top-left corner and a row of stars along its bottom edge. The constructor wires the eye actor to
 * one shared playback, bounding box and touch listener once. setData then borrows an open- or
 * closed-eye skeleton from the matching pool, sizes the group to that skeleton and restarts the
 * playback at a random speed. remove gives the borrowed skeleton back to its pool, so setData has
 * to run before remove. Touching an enabled button focuses the transition on the button's centre
 * and opens a pooled GameContent for the stored section and level.
 */
package com.pelmenex.msm.content.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.pelmenex.msm.content.GameContent;
import com.pelmenex.msm.content.LevelSelectContent;
import com.pelmenex.msm.data.LevelData;
import com.pelmenex.msm.data.SectionData;
import com.pelmenex.msm.data.SharedData;
import com.esotericsoftware.spine.Animation;
import com.pelmenex.x.graphics.XTextureRegion;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.playback.Playback;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.RegionSequence;
import com.pelmenex.x.scene.actors.SkeletonActor;
import com.pelmenex.x.scene.actors.XGroup;
import com.pelmenex.x.spine.SkeletonAnimation;
import com.pelmenex.x.spine.SkeletonBoundingBox;
import com.pelmenex.x.spine.SkeletonPool;

/** Actual level button on the map of game continent.
 */
public final class LevelButton extends XGroup
{
	/**
	 * Renders whichever pooled skeleton setData last assigned; its animation and bounds come from
	 * the holder objects below.
	 */
	private final SkeletonActor eye = new SkeletonActor();
	/**
	 * Borrowed in setData and given back in remove; null until setData has run.
	 */
	private SkeletonPool.PooledSkeleton skeleton = null;
	
	private int stars = 0;
	private float starsWidth = 0.0f;
	private final RegionSequence number = new RegionSequence();
	private SectionData sectionData = null;
	private LevelData levelData = null;
	
	/**
	 * One playback drives the eye's animation; setData rewinds it and picks its speed.
	 */
	private final Playback playback = new Playback();
	private final SkeletonAnimation animationHolder = new SkeletonAnimation();
	private final SkeletonBoundingBox boundingBox = new SkeletonBoundingBox();
	
	private final SkeletonPool eyeOpenPool, eyeClosedPool;
	private final float scale;
	private final Animation eyeOpenAnimation, eyeClosedAnimation;
	private final XTextureRegion star;
	private final XTextureRegion[] numberRegions;
	
	public LevelButton(
			final SharedData sharedData,
			final SkeletonPool eyeOpenPool,
			final SkeletonPool eyeClosedPool,
			final LevelSelectContent content)
	{
		setTransform(false);
		
		eye.setRenderer(sharedData.shared.skeletonRenderer);
		animationHolder.setPlayback(playback);
		eye.setAnimation(animationHolder);
		eye.setBoundingBox(boundingBox);
		
		this.eyeOpenPool = eyeOpenPool;
		this.eyeClosedPool = eyeClosedPool;
		
		scale = sharedData.shared.scale;
		eyeOpenAnimation = sharedData.resources.menuEyeOpenAnimation;
		eyeClosedAnimation = sharedData.resources.menuEyeClosedAnimation;
		star = sharedData.resources.menuStarIcon;
		numberRegions = sharedData.resources.menuNumbers;
		
		this.addListener(
				new TouchListener(sharedData.buttonDecoration)
				{
					@Override
					public void touched()
					{
						// calculate the position on stage.
						Vector2 tmp = Pools.obtain(Vector2.class);
						// The button's centre in local space is mapped to stage space to mark
						// where the transition focuses.
						tmp.x = LevelButton.this.getWidth() / 2.0f;
						tmp.y = LevelButton.this.getHeight() / 2.0f;
						LevelButton.this.localToStageCoordinates(tmp);
						
						// play the transit animation.
						content.transition.setFocusPoint(tmp.x, tmp.y);
						// The pooled vector can be freed right away, because setFocusPoint
						// receives plain float copies of its coordinates.
						Pools.free(tmp);
						
						// continue to game.
						GameContent gameContent = sharedData.contentPool.obtain(GameContent.class);
						// The fields are read at touch time, so the button opens whatever section
						// and level the latest setData stored.
						gameContent.prepare(LevelButton.this.sectionData, LevelButton.this.levelData);
						content.transitTo(gameContent);
					}
				});
		
		// Digits are drawn at 80% of the shared scale.
		number.setSizeScale(scale * 0.8f);
		this.addActor(eye);
		this.addActor(number);
	}
	
	/** Changes the size of the button depending on availability status. */
	public void setData(
			final SectionData sectionData,
			final LevelData data,
			final int level,
			final int stars)
	{
		this.sectionData = sectionData;
		this.levelData = data;
		this.stars = stars;
		
		// A positive level means the level is available: open eye, visible number and touches
		// enabled. Zero or a negative value shows a closed eye, hides the number and blocks
		// touches.
		if (level>0)
		{
			skeleton = eyeOpenPool.obtain();
			animationHolder.setAnimation(eyeOpenAnimation);
			number.setVisible(true);
			number.setNumber(level, numberRegions);
			number.update();
			// STAR_RATIO is the factor draw() uses too, so the row drawn there stays
			// centred. Example: region width 40, scale 1 and 3 stars give 84.
			starsWidth = (star.getRegionWidth() * scale * stars) * STAR_RATIO;
			this.setTouchable(Touchable.enabled);
		}
		else
		{
			skeleton = eyeClosedPool.obtain();
			animationHolder.setAnimation(eyeClosedAnimation);
			number.setVisible(false);
			this.setTouchable(Touchable.disabled);
		}
		
		eye.setSkeleton(skeleton);
		eye.updateSize();
		
		// updateSize must run first, because the group copies the eye's measured width and height.
		setSize(eye.getWidth(), eye.getHeight());
		// Pins the number to the top-left corner; for example, height 120 and number height 30
		// give y 90.
		number.setPosition(0.0f, getHeight() - number.getHeight());
		
		playback.setPosition(0.0f);
		// A random speed between 0.5 and 1.5 keeps neighbouring buttons from animating in step.
		playback.setTimeScale(MathUtils.random(0.5f, 1.5f));
	}
	
	/**
	 * Star icons are shrunk to 70% of their scaled region size.
	 */
	private static final float STAR_RATIO = 0.7f;
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// The children are drawn first, so the stars appear over the eye.
		super.draw(batch, parentAlpha);
		
		// temp variables.
		final float x = getX();
		final float y = getY();
		final float width = getWidth();
		
		// draw stars.
		// The row is centred on the button along its bottom edge. Example: x 100, width 200 and
		// starsWidth 84 give starsX 158.
		float starsX = x + (width / 2.0f) - (starsWidth / 2.0f);
		final float starWidth = star.getRegionWidth() * scale * STAR_RATIO;
		final float starHeight = star.getRegionHeight() * scale * STAR_RATIO;
		int n = stars;
		for(int i = 0; i<n; ++i)
		{
			// Stars sit side by side from starsX along the bottom edge y, each one starWidth
			// further right.
			batch.draw(star, starsX + i * starWidth, y, starWidth, starHeight);
		}
	}
	
	@Override
	public boolean remove()
	{
		// The skeleton returns to its pool only when the button was actually detached from a
		// parent, so calling remove on a detached button frees nothing.
		boolean retVal = super.remove();
		if (retVal)
		{
			skeleton.free();
		}
		
		return retVal;
	}
	
	public SectionData getSectionData()
	{
		return sectionData;
	}
	
	public LevelData getLevelData()
	{
		return levelData;
	}
}
