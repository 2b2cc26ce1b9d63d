/*
 * Draws one continent section as its illustration, scaled by the shared scale, with a lock icon
 * over its bottom-right corner when locked. A tap on an unlocked button focuses the transition on
 * the button's centre in stage coordinates. It then takes a LevelSelectContent from the shared
 * pool, prepares it with this section and transits to it. setLocked controls both the drawn icon
 * and whether touches reach the listener.
 */
package com.pelmenex.msm.content.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.pelmenex.msm.content.ContinentSelectionContent;
import com.pelmenex.msm.content.LevelSelectContent;
import com.pelmenex.msm.data.SectionData;
import com.pelmenex.msm.data.SharedData;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.XActor;

/** Button element that is used to pick a section of a continent in the game.
 */
public final class SectionButton extends XActor
{
	private SectionData sectionData = null;
	private boolean locked = false;
	private TextureRegion illustration = null;
	
	private final float scale;
	private final TextureRegion lockedIcon;
	private final float lockedIconWidth, lockedIconHeight;
	
	/** Creates the instance. */
	public SectionButton(
			final SharedData sharedData,
			final SectionData data,
			final ContinentSelectionContent content)
	{
		this.sectionData = data;
		
		scale = sharedData.shared.scale;
		illustration = data.illustration;
		// The button's size is the illustration's pixel size times the shared scale.
		setSize(illustration.getRegionWidth() * scale, illustration.getRegionHeight() * scale);
		lockedIcon = sharedData.resources.menuLockIcon;
		lockedIconWidth = lockedIcon.getRegionWidth() * scale;
		lockedIconHeight = lockedIcon.getRegionHeight() * scale;
		
		this.addListener(
				new TouchListener()
				{
					@Override
					public void clicked()
					{
						// calculate the position on stage.
						Vector2 tmp = Pools.obtain(Vector2.class);
						tmp.x = SectionButton.this.getWidth() / 2.0f;
						tmp.y = SectionButton.this.getHeight() / 2.0f;
						SectionButton.this.localToStageCoordinates(tmp);
						
						// play the transit animation.
						content.transition.setFocusPoint(tmp.x, tmp.y);
						Pools.free(tmp);
						
						// continue to levels.
						LevelSelectContent levelSelectContent = sharedData.contentPool.obtain(LevelSelectContent.class);
						// prepare runs before transitTo, so the level screen already holds this
						// section's data when the transition starts.
						levelSelectContent.prepare(data);
						content.transitTo(levelSelectContent);
					}
				});
	}
	
	public SectionData getSectionData()
	{
		return sectionData;
	}
	
	/** Changes lock status of this button. */
	public void setLocked(boolean locked)
	{
		this.locked = locked;
		// Disabling touches keeps a locked section from opening its levels; the icon in draw
		// follows the same flag.
		this.setTouchable(locked ? Touchable.disabled : Touchable.enabled);
	}
	
	/** @return Whether this button is locked or not. */
	public boolean isLocked()
	{
		return locked;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (illustration != null)
		{
			// temp variables.
			final float x = getX();
			final float y = getY();
			final float width = getWidth();
			final float height = getHeight();
			
			// draw continent button.
			Color color = getColor();
			// The actor's tint is combined with the parent's alpha, and the lock icon is drawn
			// with the same batch colour.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(illustration, x, y, width, height);
			
			// if button is locked - draw the lock button.
			if (locked)
			{
				// The icon overhangs the corner, with 20% of its width past the right edge and 30%
				// of its height below the bottom. For example, x 0, width 200 and a 50 by 40 icon
				// put it at x 160, y -12.
				batch.draw(
						lockedIcon,
						x + width - (lockedIconWidth * 0.8f),
						y - (lockedIconHeight * 0.3f),
						lockedIconWidth,
						lockedIconHeight);
			}
		}
	}
}
