/*
 * Chooses and applies an item each time createItem is called. init appends the given items to a
 * full list and the constant ones also to a second list, so reset must empty both before another
 * init. With probability itemChance a random item from the full list is tried; if that roll fails,
 * or the chosen action reports it isn't needed, a random constant item is applied instead.
 * Applying plays one of the item's take sounds, then runs its action.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.data.ItemData;
import com.pelmenex.msm.data.SharedData;

public final class ItemCreator {
    private final Array<ItemData> itemDatas = new Array<ItemData>();
    private final Array<ItemData> constantItemDatas = new Array<ItemData>();
    private GameSetup gameSetup;
    private float itemChance;
    private final SharedData sharedData;

    public ItemCreator(final SharedData sharedData) {
        this.sharedData = sharedData;
    }

    public void createItem(final Actor triggerer, final int difficulty) {
        // A uniform roll from 0 to 1; for example, itemChance 0.25 tries a random item on about a
        // quarter of calls.
        if (MathUtils.random(0.0f, 1.0f) <= itemChance) {
            final ItemData itemData = itemDatas.random();
            if (itemData.action.isNeeded(gameSetup)) {
                activateItem(itemData, triggerer);
            } else {
                activateItem(constantItemDatas.random(), triggerer);
            }
        } else {
            activateItem(constantItemDatas.random(), triggerer);
        }
    }

    private void activateItem(final ItemData item, final Actor triggerer) {
        gameSetup.soundPlayer.playRandomSound(item.takeSounds);
        item.action.onTaken(gameSetup, triggerer);
    }

    public void init(final GameSetup gameSetup, final ItemData[] itemDatas, final float itemChance) {
        this.gameSetup = gameSetup;
        this.itemChance = itemChance;
        final Array<ItemData> myItemDatas = this.itemDatas;
        for (ItemData itemData : itemDatas) {
            myItemDatas.add(itemData);
            if (itemData.constant) {
                constantItemDatas.add(itemData);
            }
        }
    }

    public void reset() {
        itemDatas.clear();
        constantItemDatas.clear();
    }
}
