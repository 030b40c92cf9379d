// Stand-in for Minecraft Forge 1.10.2 (the host program, not rebuilt): only what EPSolderDownloader calls.
package net.minecraftforge.fml.common;

import org.apache.logging.log4j.Level;

public class FMLLog
{
    public static void log(String targetLog, Level level, String format, Object... data)
    {
        String message = data == null || data.length == 0 ? format : String.format(format, data);
        System.out.println("[" + targetLog + "/" + level + "] " + message);
    }
}
