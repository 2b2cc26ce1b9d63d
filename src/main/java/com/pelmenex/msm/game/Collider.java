/*
 * Tests every bullet against every monster on each call, using the bullet's centre point. A bullet
 * whose centre lands on a monster's shield calls hitShield, and one whose centre is inside a
 * monster's rectangle calls hit. The two lists are public, so other code fills and empties them,
 * and reset clears both.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.utils.DelayedRemovalArray;

public final class Collider {
	public final DelayedRemovalArray<Bullet> bullets = new DelayedRemovalArray<Bullet>(0);
	public final DelayedRemovalArray<Monster> monsters = new DelayedRemovalArray<Monster>(0);

	public void checkCollision() {
		final DelayedRemovalArray<Bullet> bullets = this.bullets;
		final DelayedRemovalArray<Monster> monsters = this.monsters;

		// begin defers any removal requested while iterating until end, so the loop keeps valid
		// indices even if entries are removed during it.
		bullets.begin();
		for (final Bullet bullet : bullets) {
			// The centre point stands in for the bullet; for example, x=10 with width 4 gives
			// middleX 12.
			final float middleX = bullet.getX() + bullet.getWidth() / 2;
			final float middleY = bullet.getY() + bullet.getHeight() / 2;

			monsters.begin();
			for (final Monster monster : monsters) {
				final float monsterX = monster.getX();
				final float monsterY = monster.getY();

				if (monster.hasShield()) {
					// The shield is tested before the body rectangle, so a centre point that is on
					// the shield counts as a shield hit even when it is also inside the monster's
					// bounds.
					if (monster.hitShield(middleX, middleY)) {
						bullet.hitShield(monster);
					} else {
						if (middleX >= monsterX && middleX <= monsterX + monster.getWidth()
							&& middleY >= monsterY && middleY <= monsterY + monster.getHeight()) {

							bullet.hit(monster);
						} else {
							// Skips to the next monster; only a shield hit or a body hit reaches
							// the break below.
							continue;
						}
					}
				} else if (middleX >= monsterX && middleX <= monsterX + monster.getWidth()
					&& middleY >= monsterY && middleY <= monsterY + monster.getHeight()) {

					bullet.hit(monster);
				} else {
					continue;
				}
				// A bullet hits at most one monster.
				break;
			}
			monsters.end();

		}
		bullets.end();
	}

	public void reset() {
		bullets.clear();
		monsters.clear();
	}
}
