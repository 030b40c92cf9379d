// Stand-in for Minecraft Forge 1.10.2 (the host program, not rebuilt): only what EPSolderDownloader calls.
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent
{
}
