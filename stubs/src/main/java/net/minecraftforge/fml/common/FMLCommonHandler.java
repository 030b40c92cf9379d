// Stand-in for Minecraft Forge 1.10.2 (the host program, not rebuilt): only what EPSolderDownloader calls.
package net.minecraftforge.fml.common;

public class FMLCommonHandler
{
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public static FMLCommonHandler instance()
    {
        return INSTANCE;
    }

    public void exitJava(int exitCode, boolean hardExit)
    {
        if (hardExit)
        {
            Runtime.getRuntime().halt(exitCode);
        }
        System.exit(exitCode);
    }
}
