package com.belrenor.campaign;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's app that a campaign recommends, which no registry serves: the URLs of
 * its images.
 */
public class AppDetailDescriptionViewModel {
    public ArrayList<String> urls;
}
