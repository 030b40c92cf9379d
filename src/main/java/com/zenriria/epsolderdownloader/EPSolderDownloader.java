/*
 * Forge mod entry point that checks, once all mods have initialised, whether the configured
 * package slug and version are already installed. preInit loads settings through ConfigManager,
 * and postInit copies them into static fields. If the package is not installed, postInit deletes
 * files in mods/ matching *EPCustom*, downloads the package zip from the configured server and
 * unpacks it into the working directory. It then records success in the persist file, shows a
 * dialog and exits the game. Files that could not be deleted are handed to a separate java process
 * running ExternalCleanup, launched just before exit.
 */
package com.zenriria.epsolderdownloader;

import com.zenriria.apache.commons.io.FileDeleteStrategy;
import com.zenriria.apache.commons.io.FileUtils;
import com.zenriria.apache.commons.io.filefilter.WildcardFileFilter;
import com.zenriria.epsolderdownloader.util.FileExtractUtils;
import com.zenriria.epsolderdownloader.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.SystemUtils;

/**
 * The dependencies value before:* asks Forge to load this mod ahead of every other mod.
 */
@Mod(modid = "epsolderdownloader", version = "1.0", name = "NovaHub Solder Downloader", dependencies = "before:*", acceptedMinecraftVersions = "[1.10.2]")
public class EPSolderDownloader
{
	
    /**
     * The same singleton that preInit fills; used here to record the installed slug and version.
     */
    private static ConfigManager config = ConfigManager.instance();
    
    public static String packageSlug;
    public static String packageVersion;
    public static String lastPackageSlug;
    public static String lastPackageVersion;
    public static String solderURL;
    public static String packageContainer;
    
    public static boolean oldCustomDeleted;
    public static boolean osWindows;
    public static boolean newContentComplete;
    public static boolean deferredDelete;
    public static boolean isModEnabled;
    
    public static String locationString;
    public static String jarFile;
    
    /**
     * Matches found in mods/. Entries are removed as they are deleted, so after the loop only
     * files still on disk remain.
     */
    public static File[] oldCustomModsFiles;
	
	/**
	 * Builds a titled message dialog and shows it. With modal true, setVisible blocks until the
	 * dialog closes; with false, it returns at once.
	 */
	public static void infoBox(String infoMessage, String titleBar, int miliClose, boolean modal, boolean top)
	{
		JOptionPane alert = new JOptionPane(infoMessage);
		JDialog dialog = alert.createDialog(titleBar);
		dialog.setAlwaysOnTop(top);
		dialog.setModal(modal);
		dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
	}

	@EventHandler
	public void preInit(FMLPreInitializationEvent event)
	{
        Log.info("Loading configs...");
        // Init must come before Load, because Load builds its file paths from the event.
        ConfigManager.instance().Init(event);
        ConfigManager.instance().Load();
        Log.info("Configs loaded!");
	}

	@EventHandler
	public void init(FMLInitializationEvent event)
	{
	
	}

	@EventHandler
	public void postInit(FMLPostInitializationEvent event)
	{
        
        // Copies the values Load read. The installed-check below reads ConfigManager's fields
        // directly instead.
        packageSlug = ConfigManager.packageSlug;
        packageVersion = ConfigManager.packageVersion;
        lastPackageSlug = ConfigManager.lastPackageSlug;
        lastPackageVersion = ConfigManager.lastPackageVersion;
        solderURL = ConfigManager.solderURL;
        packageContainer = ConfigManager.packageContainer;
        isModEnabled = ConfigManager.isModEnabled;
        
		Log.info("Successfully loaded mod!");

		// Make sure that we have all the required variables for the algorithm in order to run properly.
		if (!packageSlug.isEmpty() && !packageVersion.isEmpty() && !solderURL.isEmpty() && !packageContainer.isEmpty() && isModEnabled)
		{

			// Check to see if current config has already completed successfully before
			// doing all the work that needs to be done.
			if (ConfigManager.lastPackageSlug.equals(ConfigManager.packageSlug) && ConfigManager.lastPackageVersion.equals(ConfigManager.packageVersion))
			{
				Log.info("EPSolderDownloader has already completed successfully.");
				Log.info("You have the appropriate custom mods for your config version.");
				Log.info("Lots of love from the whole NovaHub team, have a wonderful day!");
			}
			else
			{
				Log.info("You do not have the appropriate custom mods.");
				Log.info("Let's start the download process from our Solder.");
				File dir = new File("./mods/");
				// Matches any file name containing EPCustom, for example EPCustom-2.jar. listFiles
				// returns null when mods/ is missing or cannot be read.
				FileFilter fileFilter = new WildcardFileFilter("*EPCustom*");
		        oldCustomModsFiles = dir.listFiles(fileFilter);
		        
		        if (oldCustomModsFiles != null && oldCustomModsFiles.length != 0)
		        {
		        	Log.info("Files was not null, let's delete it!");
		        	deferredDelete = false;
		            for (int i = 0; i < oldCustomModsFiles.length; i++)
		            {
					    // A failed delete leaves its entry in place with i unchanged, so the loop
					    // moves past it. Example: with A, B and C where B is locked, the array
					    // ends as [B] and deferredDelete is true.
					    try
					    {
					    	
					    	// Both branches delete the same way; the platform changes only the
					    	// messages in the catch below.
					    	if(SystemUtils.IS_OS_WINDOWS)
					    	{
					    		FileDeleteStrategy.FORCE.delete(oldCustomModsFiles[i]);
					    		Log.info("OLD MOD FILE DELETED:" + oldCustomModsFiles[i]);
					            oldCustomModsFiles = ArrayUtils.remove(oldCustomModsFiles, i);
					            // The next file has shifted into slot i
					            i--;
					    	}
					    	else
					    	{
					    		FileDeleteStrategy.FORCE.delete(oldCustomModsFiles[i]);
					    		Log.info("OLD MOD FILE DELETED:" + oldCustomModsFiles[i]);
					            oldCustomModsFiles = ArrayUtils.remove(oldCustomModsFiles, i);
					            i--;
					    	}
					        
					    }
			            catch (IOException e)
			            {
			            	if (SystemUtils.IS_OS_WINDOWS)
			            	{
								// On Windows a failed delete is logged as ignorable and left for
								// the cleanup process.
								deferredDelete = true;
								Log.error("Deleting file " + oldCustomModsFiles[i] + " failed! (WINDOWS USERS IGNORE THIS)");
								Log.error("Deleting file " + oldCustomModsFiles[i] + " using deferred mode.");
			            	}
			            	else
			            	{
			            		if (oldCustomModsFiles.length != 0)
			            		{
									deferredDelete = true;
			            		}
								Log.error("Deleting file " + oldCustomModsFiles[i] + " failed!");
								e.printStackTrace();
			            	}
			            }
			        }
		        }
		        else
		        {
		        	// Reached when mods/ has no match or cannot be listed.
		        	Log.info("Files was null, this probably means there was nothing to delete.");
		        	oldCustomDeleted = true;
		        }
		        
		        // If the for loop was unable to completely delete all files, print a list of files remaining in the array.
		        if (oldCustomModsFiles != null && oldCustomModsFiles.length != 0)
		        {
			        for (int i = 0; i < oldCustomModsFiles.length; i++)
			        {
		                // Each leftover file is logged by its given path and its absolute path.
		                Log.info("Remaining files in array:");
		                Log.info("FILE:" + oldCustomModsFiles[i]);
		                Log.info("FILE:" + oldCustomModsFiles[i].getAbsolutePath());
			        }
		        }
		        
		        // The download runs when every match was deleted, when failures left files for
		        // deferred deletion, or when nothing matched.
		        if (oldCustomModsFiles.length == 0 || deferredDelete || oldCustomDeleted)
		        {
		        	newContentComplete = false;

        			URL url;
					try
					{
						Log.info("Downloading from: " + solderURL + "/repository/mods/" + packageContainer + "/" + packageContainer+"-"+packageSlug+"-"+packageVersion+".zip");
	    				// Example: solderURL S, container C, slug X and version 2 give
	    				// S/repository/mods/C/C-X-2.zip.
	    				url = new URL(solderURL + "/repository/mods/" + packageContainer + "/" + packageContainer+"-"+packageSlug+"-"+packageVersion+".zip");
	    				Log.info("Ding! URL Set!");
    					// The zip is staged under ./tmp and removed once it has been extracted.
    					File zip = new File("./tmp/EPSolderDownloaderMods.zip");
    					Log.info("Ding! ZIP Dir Set!");
        				FileUtils.copyURLToFile(url, zip);
        				Log.info("Ding! ZIP Downloaded!");
        				FileExtractUtils.extractZip(zip, new File("."));
        				Log.info("Ding! ZIP Extracted!");
        				// Set before the temp zip is removed. If that removal throws, the catch
        				// clears the flag again, so the slug and version are not recorded.
        				newContentComplete = true;
        				Log.info("Ding! All done!");
        				FileDeleteStrategy.FORCE.delete(zip);
        				Log.info("Ding! TMP ZIP Removed!");
			        } catch (IOException e) {
		        		Log.error("Error in downloading, extracting, or deleting zip.");
			        	newContentComplete = false;
			        }
					
			        // Only a complete download and extract is recorded; otherwise the next start
			        // tries again.
			        if (newContentComplete)
			        {
			        	config.setSlugVersionMatch();
			        	Log.info("Ding! Set slug version match!");
			        }
			        
	  				// Non-modal, so the sleep and exit below go ahead without waiting for the
	  				// user.
	  				infoBox("Minecraft will now quit, please restart to continue.", "Important Pack Update", 15000, false, true);
        			try {
        				Log.info("Sleeping for 2 seconds to ensure all the things are done doing stuff.");
        				Thread.sleep(2000);
					} catch (InterruptedException e) { 
						e.printStackTrace();
					}
        			
        			Log.info("10: QUIT GAME");
        			
        	        // Builds the command java -classpath <this mod's jar>
        	        // com.zenriria.epsolderdownloader.util.ExternalCleanup, followed by the
        	        // canonical path of each leftover file, so their deletion runs outside the
        	        // game process.
        	        if (deferredDelete)
        	        {
      	    		      List<String> commandsList = new ArrayList<>();
      	    		      commandsList.add("java");
      	    		      commandsList.add("-classpath");
      	    			  File jarsDir = new File("./mods/");
      	    			  // If several jars match *EPSolderDownloader*, the loop keeps the path of
      	    			  // the last one.
      	    			  FileFilter jarFileFilter = new WildcardFileFilter("*EPSolderDownloader*");
      	    			  File[] jarFileEP = jarsDir.listFiles(jarFileFilter);
      	    			  if (jarFileEP.length != 0)
      	    			  {
        	    		        for (int i = 0; i < jarFileEP.length; i++)
        	    		        {
        	    						try {
        	    							jarFile = jarFileEP[i].getCanonicalPath();
        	    						} catch (IOException e) {
        	    							e.printStackTrace();
        	    						}
        	    						Log.info("Found mod file " + jarFileEP[i]);
        	    		        }
      	    			  }
      	    		      commandsList.add(jarFile);
      	    		      commandsList.add("com.zenriria.epsolderdownloader.util.ExternalCleanup");
      	    		      // By now the array holds only files whose deletion failed, so only those
      	    		      // are passed on.
      	    		      if (oldCustomModsFiles.length != 0)
      	    		      {
      	    		    	  
      			        	Log.info("Files was not null, let's delete it!");
      				            for (int i = 0; i < oldCustomModsFiles.length; i++)
      				            {
      								try {
      									// A path whose canonical form cannot be resolved throws
      									// before being added, so that file is left out of the
      									// command.
      									commandsList.add(oldCustomModsFiles[i].getCanonicalPath());
      								} catch (IOException e) {
      									e.printStackTrace();
      								}
      			                    Log.info("Adding file to deferred delete:" + oldCustomModsFiles[i]);
		            				try {
										Log.info("Adding file string to deferred delete:" + oldCustomModsFiles[i].getCanonicalPath());
									} catch (IOException e) {
										e.printStackTrace();
									}
      				            }
      	    		    	  
      	    		      }
      	    		      String [] commandsStringArray = new String[commandsList.size()];
      	    		      commandsList.toArray(commandsStringArray);
      	    		      
	    			          try {
	    			        	  // The process is started without waiting for it; a failure to
	    			        	  // start is only printed.
	    			        	  Runtime.getRuntime().exec(commandsStringArray);
	    			          } catch (IOException e) {
	    			        	  e.printStackTrace();
	    			          }
        	        }
        	        
		        	// Exits the JVM with status 0 whether or not the download succeeded, so the
		        	// new mods are picked up on the next start.
		        	FMLCommonHandler.instance().exitJava(0, true);
		        }
		        
			}
		}
		else
		{

		    // If the mod was not enabled, output status to user.
			if (!isModEnabled)
			{
			    // Being disabled takes priority: the empty-field report below appears only when
			    // the mod is enabled.
			    Log.info("EPSolderDownloader mod functionality is currently disabled.");
			    Log.info("In order to use EPSolderDownloader it must be configured and enabled in the config.");
			}
			else
			{
			    Log.error("EPSolderDownloader mod functionality is currently enabled.");
			    Log.error("One or more required configuration fields are empty.");

			    // Debugging the config
			    if (packageSlug.isEmpty())
			    {
			        // Each empty field is reported on its own, so every gap shows up in a single
			        // run.
			        Log.error("Configuration item: [packageSlug] is empty");
			    }
			    
			    if (packageVersion.isEmpty())
			    {
			        Log.error("Configuration item: [packageVersion] is empty");
			    }

			    if (solderURL.isEmpty())
			    {
			        Log.error("Configuration item: [solderURL] is empty");
			    }

			    if (packageContainer.isEmpty())
			    {
			        Log.error("Configuration item: [packageContainer] is empty");
			    }
			}
		}
	}
	
}
