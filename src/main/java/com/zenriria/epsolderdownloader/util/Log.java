/*
 * Static helpers that send a message to the Forge log under one fixed channel, each at its own
 * level.
 */
package com.zenriria.epsolderdownloader.util;

import net.minecraftforge.fml.common.FMLLog;

import org.apache.logging.log4j.Level;

public class Log
{
    public static final String CHANNEL = "epsolderdownloader";

    public static void warn(String msg)
    {
        FMLLog.log(CHANNEL, Level.WARN, msg, (Object[])null);
    }

    public static void error(String msg)
    {
        FMLLog.log(CHANNEL, Level.ERROR, msg);
    }

    public static void info(String msg)
    {
        FMLLog.log(CHANNEL, Level.INFO, msg);
    }

    public static void debug(String msg)
    {
        FMLLog.log(CHANNEL, Level.DEBUG, msg);
    }
}
