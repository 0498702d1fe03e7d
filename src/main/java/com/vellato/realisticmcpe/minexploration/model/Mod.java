/*
 * Immutable record of one list entry: ModAdapter shows its name and picture, and its other fields
 * go on to the mod screen as intent extras.
 */
package com.vellato.realisticmcpe.minexploration.model;

/**
 * One entry of the mod list: its name and picture for the list, and what ItemActivity and the
 * install screen receive as extras.
 */
public class Mod {

    private final String name;
    /**
     * A drawable resource id, which ModAdapter passes to ImageView.setImageResource.
     */
    private final int picture;
    private final String description;
    /**
     * Holds values such as "MCPACK", which the tests see arriving as the "tipo" extra.
     */
    private final String type;
    private final String map;
    private final boolean premium;

    public Mod(String name, int picture, String description, String type, String map, boolean premium) {
        this.name = name;
        this.picture = picture;
        this.description = description;
        this.type = type;
        this.map = map;
        this.premium = premium;
    }

    public String getName() {
        return name;
    }

    public int getPicture() {
        return picture;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    /** The URL of the mod's file. */
    public String getMap() {
        return map;
    }

    public boolean isPremium() {
        return premium;
    }
}
