/*
 * Base for one-time store items with a fixed title, description, cost and icon. Title, description
 * and icon must be non-null. Subclasses decide where in data.appState ownership and the wielded
 * choice are stored, keyed by id.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class StoreItemData implements StoreElement
{
    /**
     * Subclasses compare this with the stored wielded id and bought ids.
     */
    public final int id;

    private final String title, description;
    private final int cost;
    private final TextureRegion icon;


    public StoreItemData(final int id,
                         final String title,
                         final String description,
                         final int cost,
                         final TextureRegion icon)
    {
        if(title == null)
            throw new IllegalArgumentException("title cannot be null.");

        if(description == null)
            throw new IllegalArgumentException("description cannot be null.");

        if(icon == null)
            throw new IllegalArgumentException("icon cannot be null.");

        this.id = id;
        this.title = title;
        this.description = description;
        this.cost = cost;
        this.icon = icon;
    }

    public String getTitle()
    {
        return this.title;
    }

    /**
     * The SharedData argument is ignored here and in getCost, so the text and price stay fixed
     * whatever has been bought.
     */
    public String getDescription(final SharedData data)
    {
        return this.description;
    }

    public int getCost(final SharedData data)
    {
        return this.cost;
    }

    public TextureRegion getIcon()
    {
        return this.icon;
    }

    /**
     * The shooter and wall items implement these by reading and writing data.appState with their
     * id.
     */
    public abstract boolean isBought(final SharedData data);
    public abstract boolean isWielded(final SharedData data);
    public abstract void wield(final SharedData data);
    public abstract void buy(final SharedData data);
}
