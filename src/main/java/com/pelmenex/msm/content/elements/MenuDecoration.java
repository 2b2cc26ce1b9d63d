/*
 * Builds a non-interactive group of three looping Spine figures, a monster and two copies of one
 * hand skeleton, and slides them in from the edges of the area it covers. The constructor gives
 * each figure its own skeleton and playback. appear reads the group's current width and height to
 * place each figure off-screen and queue a delayed slide, so setSize must be called before appear.
 * Only setSize may change the size; the other size setters throw.
 */
package com.pelmenex.msm.content.elements;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.msm.data.SharedData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.x.playback.Playback;
import com.pelmenex.x.scene.StepAction;
import com.pelmenex.x.scene.actors.SkeletonActor;
import com.pelmenex.x.scene.actors.XGroup;
import com.pelmenex.x.scene.steps.ActorSteps;
import com.pelmenex.x.spine.SkeletonAnimation;
import com.pelmenex.x.spine.SkeletonBoundingBox;
import com.pelmenex.x.step.Steps;

/** Decorative group located all over the screen component.
 */
public final class MenuDecoration extends XGroup
{
	private final SkeletonActor monster = new SkeletonActor();
	private final SkeletonActor leftHand = new SkeletonActor();
	private final SkeletonActor topHand = new SkeletonActor();
	
	/** Creates the decoration element. */
	public MenuDecoration(final SharedData sharedData)
	{
		if (sharedData==null) throw new IllegalArgumentException("sharedData cannot be null.");
		
		// disable touches.
		setTouchable(Touchable.disabled);
		setTransform(false);
		
		// initialize-common components.
		final SkeletonRenderer skeletonRenderer = sharedData.shared.skeletonRenderer;
		
		final Skeleton handSkeletonLeft = new Skeleton(sharedData.resources.menuHandSkeletonData);
		handSkeletonLeft.setToSetupPose();
		// The root bone rotation turns the shared hand art so it points in from the left; the top
		// hand uses 130 degrees on the same skeleton data.
		handSkeletonLeft.getRootBone().setRotation(-110.0f);
		// The new rotation reaches the world transform, which rendering and bounds read, only
		// after this call.
		handSkeletonLeft.updateWorldTransform();
		
		final Playback leftHandPlayback = new Playback();
		final Playback topHandPlayback = new Playback();
		final Playback monsterPlayback = new Playback();
		
		// Every playback loops. The hands get independent random speeds between 0.7 and 1.3, so
		// they move at different rates, while the monster's speed is left unchanged.
		leftHandPlayback.addLoop();
		leftHandPlayback.setTimeScale(MathUtils.random(0.7f, 1.3f));
		topHandPlayback.addLoop();
		topHandPlayback.setTimeScale(MathUtils.random(0.7f, 1.3f));
		monsterPlayback.addLoop();
		
		leftHand.setRenderer(skeletonRenderer);
		leftHand.setSkeleton(handSkeletonLeft);
		leftHand.setAnimation(new SkeletonAnimation(sharedData.resources.menuHandAnimation, leftHandPlayback));
		leftHand.setBoundingBox(new SkeletonBoundingBox());
		
		final Skeleton handSkeletonTop = new Skeleton(sharedData.resources.menuHandSkeletonData);
		handSkeletonTop.setToSetupPose();
		handSkeletonTop.getRootBone().setRotation(130.0f);
		handSkeletonTop.updateWorldTransform();
		
		topHand.setRenderer(skeletonRenderer);
		topHand.setSkeleton(handSkeletonTop);
		topHand.setAnimation(new SkeletonAnimation(sharedData.resources.menuHandAnimation, topHandPlayback));
		topHand.setBoundingBox(new SkeletonBoundingBox());
		
		final Skeleton monsterSkeleton = new Skeleton(sharedData.resources.menuMonsterSkeletonData);
		monsterSkeleton.setToSetupPose();
		monsterSkeleton.updateWorldTransform();
		
		monster.setRenderer(skeletonRenderer);
		monster.setSkeleton(monsterSkeleton);
		monster.setAnimation(new SkeletonAnimation(sharedData.resources.menuMonsterAnimation, monsterPlayback));
		monster.setBoundingBox(new SkeletonBoundingBox());
		
		// Sizes are measured from the posed skeletons; appear uses them for its start positions
		// and slide distances.
		monster.updateSize();
		topHand.updateSize();
		leftHand.updateSize();
		
		// add components.
		addActor(monster);
		// Later children draw on top, so both hands cover the monster.
		addActor(leftHand);
		addActor(topHand);
	}
	
	/** Plays the appearing animation.<br>
	 * @param delay The amount of delay introduced.
	 */
	public void appear(float delay)
	{
		// Reads the size set through setSize; with a zero size, all three figures start relative
		// to the origin.
		final float width = getWidth();
		final float height = getHeight();
		
		// The top hand starts at the top-right corner and moves 60% of its own size down and left
		// in 0.6 s.
		topHand.setPosition(width, height);
		// Clearing earlier actions lets appear be called again without stacking moves.
		topHand.clearActions();
		topHand.addAction(
				Actions.delay(
						delay * 1.25f,
						Actions.sequence(
								Actions.moveBy(
										-topHand.getWidth() * 0.6f,
										-topHand.getHeight() * 0.6f,
										0.6f,
										Interpolation.circleOut))));
		
		// The left hand starts 1.5 of its widths left of the group, centred at 60% of the height,
		// then slides to minus a quarter of its width, so part of it stays cut off. The delays
		// stagger the entries: delay 0.4 starts the monster at 0.4 s, the top hand at 0.5 s and
		// the left hand at 0.6 s.
		leftHand.setPosition(-leftHand.getWidth() * 1.5f, (height * 0.6f) - (leftHand.getHeight() / 2.0f));
		leftHand.clearActions();
		leftHand.addAction(
				StepAction.obtain(
						Steps.delay(
								delay * 1.5f,
								ActorSteps.xTo(
										-leftHand.getWidth() * 0.25f,
										0.4f,
										Interpolation.circleOut))));
		
		// The monster starts 1.5 widths to the left, slightly below the bottom edge, and slides to
		// x 0 in 0.5 s.
		monster.setPosition(-monster.getWidth() * 1.5f, -monster.getHeight() * 0.05f);
		monster.clearActions();
		monster.addAction(
				StepAction.obtain(
						Steps.delay(
								delay,
								ActorSteps.xTo(
										0.0f,
										0.5f,
										Interpolation.circleOut))));
	}
	
	
	/* Size changes other than setSize are not supported. */
	
	@Override
	public void setWidth(float width)
	{
		// setWidth, setHeight, both sizeBy forms and setBounds all throw, which leaves setSize as
		// the only way to resize.
		throw new UnsupportedOperationException("use setSize or setBounds.");
	}
	
	@Override
	public void setHeight(float height)
	{
		throw new UnsupportedOperationException("use setSize.");
	}
	
	@Override
	public void sizeBy (float width, float height)
	{
		throw new UnsupportedOperationException("use setSize.");
	}
	
	@Override
	public void sizeBy (float size)
	{
		throw new UnsupportedOperationException("use setSize.");
	}
	
	@Override
	public void setBounds (float x, float y, float width, float height)
	{
		throw new UnsupportedOperationException("use setSize or setPosition.");
	}
	
	/** override to make public. */
	@Override
	public void setSize (float width, float height)
	{
		// Widens access to the inherited setter; appear reads the size set here.
		super.setSize(width, height);
	}
}
