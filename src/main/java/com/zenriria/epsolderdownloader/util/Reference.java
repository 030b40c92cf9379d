/*
 * Holds the mod's display name, id and version as constants.
 */
package com.zenriria.epsolderdownloader.util;

public class Reference {

    public static final String MODNAME = "EnderPlay Solder Downloader";
    public static final String MODID = "epsolderdownloader";
    public static final String VERSION = "1.0";
}
