/*
 * Holds the mod's settings in static fields and moves them between those fields and two Forge
 * configuration files. The suggested main file holds the user settings, and a separate persist
 * file holds the last slug and version that were fully installed. Callers use the lazily created
 * singleton and read values straight from the static fields. Init must be called with the pre-init
 * event before Load or Save, because both build their file paths from that event. Each setter
 * changes one field and then rewrites both files at once through Save.
 */
package com.zenriria.epsolderdownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class ConfigManager {
	
    /**
     * User settings, read from the main file by Load; EPSolderDownloader copies them in postInit.
     */
    public static boolean isModEnabled;
    public static String packageSlug;
    public static String packageVersion;
    /**
     * Slug and version of the last package that installed completely, kept in the persist file.
     * When they equal packageSlug and packageVersion, postInit skips the download.
     */
    public static String lastPackageSlug;
    public static String lastPackageVersion;
    public static String solderURL;
    public static String packageContainer;
    public static boolean invertMigration;
	/**
	 * Changed only through the setters below. Save writes the seven keys it names but not these
	 * two flags, so they hold only for the current run.
	 */
	public static boolean hasCopied;
	public static boolean hasDeleted;

    // instance
    private static ConfigManager myInstance;
	
	// Config instance
	private Configuration config;
	/**
	 * Backed by epsolderdownloader_PERSIST.cfg in the mod config directory, kept apart from the
	 * user-facing main file.
	 */
	private Configuration config_persist;
	/**
	 * Stored by Init and dereferenced by Load and Save, so calling either before Init throws
	 * NullPointerException.
	 */
	private FMLPreInitializationEvent configevent;
 	
    public void Init(FMLPreInitializationEvent event) {
    	configevent = event;
    }

    // Returns our main instance
    public static ConfigManager instance() {
    	// Created on first call, and every later call returns the same object, so preInit and
    	// EPSolderDownloader's static field share one instance.
    	if (myInstance == null) myInstance=new ConfigManager();
    	return myInstance;
    }

    /**
     * Each setter saves at once, so one change costs a full rewrite of both files.
     */
    public void setHasCopied(Boolean hasCopiedVal) {
    	hasCopied = hasCopiedVal;
    	Save();
    }

    public void setHasDeleted(Boolean hasDeletedVal) {
    	hasDeleted = hasDeletedVal;
    	Save();
    }

    /**
     * Marks the current package as installed. Example: slug X and version 2 are copied into
     * lastPackageSlug and lastPackageVersion, so on the next start postInit finds a match and
     * skips the download.
     */
    public void setSlugVersionMatch() {
    	lastPackageSlug = packageSlug;
    	lastPackageVersion = packageVersion;
    	Save();
    }
    
    // Forge config load
    public void Load() {
    	
	    // Forge config preload
    	List<String> propOrder=new ArrayList<String>();
	    // The same prop variable is reused for each key in turn: get it, describe it, record its
	    // name, then read its value.
	    Property prop;
	    
	    // Each call builds fresh Configuration objects, replacing any left from earlier calls.
	    config =	 new Configuration(configevent.getSuggestedConfigurationFile());
	    config_persist =	 new Configuration(new File(configevent.getModConfigurationDirectory(), "epsolderdownloader_PERSIST.cfg"));
	
	    config.load();
	    config_persist.load();
	
	    // Forge config load info
	    
        prop = config.get(Configuration.CATEGORY_GENERAL, "EPSolderDownloader Enabled", false);
            // The header comment for the enabled flag is built by appending each line to the
            // comment already set.
            prop.setComment("NovaHub Custom Mods Package Downloader - \u00a9 2018 Acme Studios");
            prop.setComment(prop.getComment() +  "\nHelpful contact info:");
            prop.setComment(prop.getComment() +  "\nHub: http://novahub.example");
            prop.setComment(prop.getComment() +  "\nForums: http://forums.novahub.example");
            prop.setComment(prop.getComment() +  "\nTwitter: http://twitter.com/novahubpack");
            prop.setComment(prop.getComment() +  "\nDiscord: http://novahub.example/discord");
            prop.setComment(prop.getComment() +  "\nSpecify the slug for the desired Custom Mods package desired.");
            // propOrder collects key names in the order they are read, so the saved file lists
            // them the same way.
            propOrder.add(prop.getName());
        // Defaults to false, so a newly created file leaves the mod disabled until a user edits
        // it.
        isModEnabled = prop.getBoolean();

        // The empty default for each string lets postInit spot unset values with isEmpty.
        prop = config.get(Configuration.CATEGORY_GENERAL, "Custom Mods Solder URL", "");
            prop.setComment("Specify the URL for the desired Custom Mods Solder server desired.\n ((( DO NOT INCLUDE TRAILING SLASH )))");
            propOrder.add(prop.getName());
        solderURL = prop.getString();

        prop = config.get(Configuration.CATEGORY_GENERAL, "Custom Mods Container Name", "");
            prop.setComment("Specify the name for the desired Custom Mods container package desired.");
            propOrder.add(prop.getName());
        packageContainer = prop.getString();

        prop = config.get(Configuration.CATEGORY_GENERAL, "Custom Mods Package Slug", "");
            prop.setComment("Specify the slug for the desired Custom Mods package desired.");
            propOrder.add(prop.getName());
        packageSlug = prop.getString();

        prop = config.get(Configuration.CATEGORY_GENERAL, "Custom Mods Package Version", "");
            prop.setComment("Specify the version for the desired Custom Mods package desired.");
            propOrder.add(prop.getName());
        packageVersion = prop.getString();


        // Persist keys are not added to propOrder, which orders only the main file's general
        // category. Their empty defaults never equal a configured slug, so a first run always
        // downloads.
        prop = config_persist.get(Configuration.CATEGORY_GENERAL, "Last Custom Mods Package Slug", "");
	        prop.setComment("!!! DO NOT TOUCH !!!");
	        prop.setComment(prop.getComment() + "\n!!! FOR INTERNAL PERSISTENCE USE ONLY !!!");
	        prop.setComment(prop.getComment() + "\n!!! STORES PREVIOUS PACKAGE SLUG FOR UPDATE CHECKING !!!");
        lastPackageSlug = prop.getString();

        prop = config_persist.get(Configuration.CATEGORY_GENERAL, "Last Custom Mods Package Version", "");
	        prop.setComment("!!! STORES PREVIOUS PACKAGE VERSION FOR UPDATE CHECKING !!!");
        lastPackageVersion = prop.getString();
	
	    
	    // Forge config postload
		config.setCategoryPropertyOrder(Configuration.CATEGORY_GENERAL, propOrder);
		// Saving right after reading writes out any defaults and comments the files lacked, so a
		// new install ends up with complete files.
		config.save();
	    config_persist.save();

    }

    // Forge config save
    public void Save() {

	    // Forge config presave
    	List<String> propOrder=new ArrayList<String>();
	    Property prop;
	    
	    // Save builds its own Configuration objects on the same two paths rather than reusing
	    // those from Load. It calls get for every key so each property exists before its value is
	    // overwritten from the static fields.
	    config =	 new Configuration(configevent.getSuggestedConfigurationFile());
	    config_persist =	 new Configuration(new File(configevent.getModConfigurationDirectory(), "epsolderdownloader_PERSIST.cfg"));
	    
	    // Forge config save info
	    
        prop = config.get(Configuration.CATEGORY_GENERAL, "EPSolderDownloader Enabled", false);
            prop.setComment("NovaHub Custom Mods Package Downloader - \u00a9 2018 Acme Studios");
            prop.setComment(prop.getComment() +  "\nHelpful contact info:");
            prop.setComment(prop.getComment() +  "\nHub: http://novahub.example");
            prop.setComment(prop.getComment() +  "\nForums: http://forums.novahub.example");
            prop.setComment(prop.getComment() +  "\nTwitter: http://twitter.com/novahubpack");
            prop.setComment(prop.getComment() +  "\nDiscord: http://novahub.example/discord");
            prop.setComment(prop.getComment() +  "\nSpecify the slug for the desired Custom Mods package desired.");
            propOrder.add(prop.getName());
        // The comments and order are set again before each value is written back, so the saved
        // file keeps the layout Load produced.
        prop.set(isModEnabled);

        prop = config.get(Configuration.CATEGORY_GENERAL, "Custom Mods Solder URL", "");
	        prop.setComment("Specify the URL for the desired Custom Mods Solder server desired.\n ((( DO NOT INCLUDE TRAILING SLASH )))");
            propOrder.add(prop.getName());
        prop.set(solderURL);
        
        prop = config.get(Configuration.CATEGORY_GENERAL, "Custom Mods Container Name", "");
	        prop.setComment("Specify the name for the desired Custom Mods container package desired.");
            propOrder.add(prop.getName());
        prop.set(packageContainer);

        prop = config.get(Configuration.CATEGORY_GENERAL, "Custom Mods Package Slug", "");
	        prop.setComment("Specify the slug for the desired Custom Mods package desired.");
            propOrder.add(prop.getName());
        prop.set(packageSlug);

        prop = config.get(Configuration.CATEGORY_GENERAL, "Custom Mods Package Version", "");
	        prop.setComment("Specify the version for the desired Custom Mods package desired.");
            propOrder.add(prop.getName());
        prop.set(packageVersion);
        
        prop = config_persist.get(Configuration.CATEGORY_GENERAL, "Last Custom Mods Package Slug", "");
	        prop.setComment("!!! DO NOT TOUCH !!!");
	        prop.setComment(prop.getComment() + "\n!!! FOR INTERNAL PERSISTENCE USE ONLY !!!");
	        prop.setComment(prop.getComment() + "\n!!! STORES PREVIOUS PACKAGE SLUG FOR UPDATE CHECKING !!!");
        // These values change through setSlugVersionMatch, which postInit calls after a successful
        // install.
        prop.set(lastPackageSlug);

        prop = config_persist.get(Configuration.CATEGORY_GENERAL, "Last Custom Mods Package Version", "");
	        prop.setComment("!!! STORES PREVIOUS PACKAGE VERSION FOR UPDATE CHECKING !!!");
        prop.set(lastPackageVersion);
        
	
	    // Forge config postsave
		config.setCategoryPropertyOrder(Configuration.CATEGORY_GENERAL, propOrder);
		// Both files are written on every call, even when only one value changed.
		config.save();
	    config_persist.save();
	    
    }
}
