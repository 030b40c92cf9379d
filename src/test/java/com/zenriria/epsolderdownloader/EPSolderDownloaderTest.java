/*
 * Starts the mod through StandInLauncher on a fresh temporary config folder, then checks the
 * settings and record files it writes and the log lines it prints. Each start captures standard
 * output for the assertions, and ConfigManager's static fields are read directly after a start.
 */
package com.zenriria.epsolderdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraftforge.fml.common.StandInLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The mod's handlers as the stand-in start calls them, on a temporary config folder. */
public class EPSolderDownloaderTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the five settings as bare key=value lines with no category header, which the stub
     * Configuration reads into its general category; UpdateIT uses this too.
     */
    static void writeSettings(File config, boolean enabled, String url, String container, String slug, String version) throws IOException
    {
        config.mkdirs();
        Files.write(new File(config, "epsolderdownloader.cfg").toPath(), Arrays.asList("EPSolderDownloader Enabled=" + enabled,
                "Custom Mods Solder URL=" + url, "Custom Mods Container Name=" + container,
                "Custom Mods Package Slug=" + slug, "Custom Mods Package Version=" + version));
    }

    private File config()
    {
        return new File(folder.getRoot(), "config");
    }

    private String read(String name) throws IOException
    {
        return new String(Files.readAllBytes(new File(config(), name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Returns everything printed while the mod starts, since the stub log writes to System.out;
     * the finally block restores the console even when the start throws.
     */
    private String start() throws Exception
    {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try
        {
            StandInLauncher.load(new EPSolderDownloader(), config());
        }
        finally
        {
            System.setOut(console);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void firstStartWritesDefaultsAndLaterStartsReadWhatIsWritten() throws Exception
    {
        start();
        String settings = read("epsolderdownloader.cfg");
        assertTrue(settings.contains("EPSolderDownloader Enabled=false"));
        // An unset setting is saved empty, and a blank line follows each value, so the key is
        // followed straight by a newline.
        assertTrue(settings.contains("Custom Mods Package Slug=\n"));
        assertTrue(read("epsolderdownloader_PERSIST.cfg").contains("Last Custom Mods Package Version=\n"));

        // Fills in slug main and version 2 in the file the first start wrote, so the second start
        // must read them back.
        Files.write(new File(config(), "epsolderdownloader.cfg").toPath(),
                settings.replace("Package Slug=", "Package Slug=main").replace("Package Version=", "Package Version=2").getBytes(StandardCharsets.UTF_8));
        start();
        assertEquals("main", ConfigManager.packageSlug);
        assertEquals("2", ConfigManager.packageVersion);
        assertTrue(read("epsolderdownloader.cfg").contains("Custom Mods Package Slug=main\n"));

        ConfigManager.instance().setSlugVersionMatch();
        // Clearing the field means the next assertion can pass only if Load reads the slug back
        // from what setSlugVersionMatch stored.
        ConfigManager.lastPackageSlug = null;
        ConfigManager.instance().Load();
        assertEquals("main", ConfigManager.lastPackageSlug);
        assertEquals("2", ConfigManager.lastPackageVersion);
    }

    @Test
    public void disabledOrIncompleteSettingsStartNothing() throws Exception
    {
        // This test's folder is new, so the start runs on the written defaults, which leave the
        // mod disabled and report no empty items.
        String disabled = start();
        assertTrue(disabled.contains("EPSolderDownloader mod functionality is currently disabled."));
        assertFalse(disabled.contains("is empty"));

        writeSettings(config(), true, "", "pack", "", "2");
        String incomplete = start();
        assertTrue(incomplete.contains("[epsolderdownloader/ERROR] Configuration item: [solderURL] is empty"));
        assertTrue(incomplete.contains("[epsolderdownloader/ERROR] Configuration item: [packageSlug] is empty"));
        // Only the two blank items are reported; the filled version and container go unnamed, and
        // no download is begun.
        assertFalse(incomplete.contains("[packageVersion]"));
        assertFalse(incomplete.contains("[packageContainer]"));
        assertFalse(incomplete.contains("download process"));
    }

    @Test
    public void recordedSlugAndVersionMeanAlreadyCompleted() throws Exception
    {
        // The loopback URL is set only so the settings are complete; the matching recorded slug
        // and version must end the start before any download.
        writeSettings(config(), true, "http://127.0.0.1:9", "pack", "main", "2");
        Files.write(new File(config(), "epsolderdownloader_PERSIST.cfg").toPath(),
                Arrays.asList("Last Custom Mods Package Slug=main", "Last Custom Mods Package Version=2"));
        String out = start();
        assertTrue(out.contains("EPSolderDownloader has already completed successfully."));
        assertFalse(out.contains("download process"));
    }
}
