// Stand-in for Minecraft Forge 1.10.2 (the host program, not rebuilt): only what EPSolderDownloader calls.
// The start: does Forge's part for one mod, named on the command line, in the game directory it is run in.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Method;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class StandInLauncher
{
    public static void main(String[] args) throws Exception
    {
        load(Class.forName(args[0]).newInstance(), new File("config"));
    }

    /** Calls the mod's @EventHandler methods for pre-init, init and post-init, in that order. */
    public static void load(Object mod, File configDirectory) throws Exception
    {
        String modid = mod.getClass().getAnnotation(Mod.class).modid();
        Object[] events = {new FMLPreInitializationEvent(configDirectory, modid), new FMLInitializationEvent(), new FMLPostInitializationEvent()};
        for (Object event : events)
        {
            for (Method method : mod.getClass().getMethods())
            {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
                {
                    method.invoke(mod, event);
                }
            }
        }
    }
}
