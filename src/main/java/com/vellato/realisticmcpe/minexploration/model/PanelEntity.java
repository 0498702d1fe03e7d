/*
 * Read-only panel settings that Gson fills by field when deserializing; anything absent stays null
 * or false.
 */
package com.vellato.realisticmcpe.minexploration.model;

public class PanelEntity {


    /**
     * When false, the activity skips banners and interstitials and opens mods directly.
     */
    private boolean activeMonetization;
    private String appPackageCross;
    private String appImageCross;
    /**
     * Comma-separated network names, paired by position with bannersIds.
     */
    private String bannersNetwork;
    private String bannersIds;
    /**
     * Same pairing rule as banners, matched by position with interstitialsIds.
     */
    private String interstitialsNetwork;
    private String interstitialsIds;

    public String getInterstitialsNetwork() {
        return interstitialsNetwork;
    }

    public String getAppImageCross() {
        return appImageCross;
    }

    public String getAppPackageCross() {
        return appPackageCross;
    }

    public boolean isActiveMonetization() {
        return activeMonetization;
    }

    public String getBannersIds() {
        return bannersIds;
    }

    public String getBannersNetwork() {
        return bannersNetwork;
    }

    public String getInterstitialsIds() {
        return interstitialsIds;
    }
}
