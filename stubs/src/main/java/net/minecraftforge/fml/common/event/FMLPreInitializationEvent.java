// Stand-in for Minecraft Forge 1.10.2 (the host program, not rebuilt): only what EPSolderDownloader calls.
package net.minecraftforge.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent
{
    private final File configDirectory;
    private final String modid;

    public FMLPreInitializationEvent(File configDirectory, String modid)
    {
        this.configDirectory = configDirectory;
        this.modid = modid;
    }

    public File getModConfigurationDirectory()
    {
        return configDirectory;
    }

    public File getSuggestedConfigurationFile()
    {
        return new File(configDirectory, modid + ".cfg");
    }
}
