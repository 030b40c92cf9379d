/*
 * Builds one package zip in memory and serves it on loopback at a path made from container pack,
 * slug main and version 2, then prepares a game folder under target holding the built mod jar, two
 * EPCustom jars and one other jar. Each test writes settings naming the server's port and a
 * version, runs StandInLauncher in a child JVM with that folder as its working directory, and
 * reads its merged output from game.log. The locked-file tests use chattr's immutable flag to make
 * deleting an old mod fail.
 */
package com.zenriria.epsolderdownloader;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.awt.Window;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.zenriria.epsolderdownloader.util.ExternalCleanup;

import net.minecraftforge.fml.common.StandInLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The update and the deferred delete end to end: the stand-in start in a child JVM, in a game directory
 * with the built mod jar in mods/, against a static HTTP server on loopback standing in for the Solder
 * server. Needs a display.
 */
public class UpdateIT
{
    private HttpServer solder;
    private File game;

    @Before
    public void setUp() throws IOException
    {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream entries = new ZipOutputStream(zip))
        {
            entries.putNextEntry(new ZipEntry("mods/new-EPCustom-2.jar"));
            entries.write("new".getBytes(StandardCharsets.UTF_8));
            entries.putNextEntry(new ZipEntry("extra/sub/file.txt"));
            entries.write("sub".getBytes(StandardCharsets.UTF_8));
        }
        // Port 0 lets the system pick a free port; start reads the real one back into the
        // settings.
        solder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served; version 3 asks for another path, which the server answers with
        // 404.
        solder.createContext("/repository/mods/pack/pack-main-2.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.size());
            zip.writeTo(exchange.getResponseBody());
            exchange.close();
        });
        solder.start();

        game = Files.createTempDirectory(Paths.get("target"), "game").toFile();
        new File(game, "mods").mkdirs();
        new File(game, "logs").mkdirs();
        // The mod jar must already be built into target before these tests run.
        Files.copy(Paths.get("target/EPSolderDownloader-1.0.jar"), new File(game, "mods/EPSolderDownloader-1.0.jar").toPath());
        for (String name : new String[] {"old-EPCustom-1.jar", "older-EPCustom-0.jar", "other.jar"})
        {
            Files.write(new File(game, "mods/" + name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
    }

    @After
    public void tearDown()
    {
        solder.stop(0);
    }

    private String read(String path) throws IOException
    {
        return new String(Files.readAllBytes(new File(game, path).toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the main class in a child JVM in the game directory, with the mod jar and the main class's own location on the class path. */
    private Process java(Class<?> main, String... args) throws Exception
    {
        // The mod jar is given as a relative path, which resolves against the game folder set as
        // working directory below.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                new File(main.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath() + File.pathSeparator + "mods/EPSolderDownloader-1.0.jar",
                main.getName()));
        command.addAll(Arrays.asList(args));
        // Standard error is merged into standard output, and both go to game.log, which finish
        // reads back.
        return new ProcessBuilder(command).directory(game).redirectErrorStream(true).redirectOutput(new File(game, "game.log")).start();
    }

    private Process start(String version) throws Exception
    {
        EPSolderDownloaderTest.writeSettings(new File(game, "config"), true, "http://127.0.0.1:" + solder.getAddress().getPort(), "pack", "main", version);
        return java(StandInLauncher.class, EPSolderDownloader.class.getName());
    }

    private String finish(Process process) throws Exception
    {
        assertTrue(process.waitFor(60, SECONDS));
        assertEquals(0, process.exitValue());
        return read("game.log");
    }

    /**
     * Runs the Linux chattr tool and returns its exit code; +i makes the file immutable, so
     * deleting it fails until -i clears the flag, and changing the flag usually needs root.
     */
    private static int chattr(String flag, File file) throws Exception
    {
        return new ProcessBuilder("chattr", flag, file.getPath()).inheritIO().start().waitFor();
    }

    @Test
    public void updateReplacesOldModsAndRecordsTheVersion() throws Exception
    {
        finish(start("2"));
        // Both EPCustom jars are gone while other.jar stays; the zip's entries are unpacked
        // relative to the game folder, and the downloaded zip is removed.
        assertFalse(new File(game, "mods/old-EPCustom-1.jar").exists());
        assertFalse(new File(game, "mods/older-EPCustom-0.jar").exists());
        assertTrue(new File(game, "mods/other.jar").exists());
        assertEquals("new", read("mods/new-EPCustom-2.jar"));
        assertEquals("sub", read("extra/sub/file.txt"));
        assertFalse(new File(game, "tmp/EPSolderDownloaderMods.zip").exists());
        String persist = read("config/epsolderdownloader_PERSIST.cfg");
        assertTrue(persist.contains("Last Custom Mods Package Slug=main\n"));
        assertTrue(persist.contains("Last Custom Mods Package Version=2\n"));
    }

    @Test
    public void missingPackageIsLoggedAndTheGameStillEnds() throws Exception
    {
        // No path is served for version 3, so the download fails; the child must still log the
        // error and exit with 0.
        String out = finish(start("3"));
        assertTrue(out.contains("[epsolderdownloader/ERROR] Error in downloading, extracting, or deleting zip."));
        assertTrue(out.contains("10: QUIT GAME"));
        assertFalse(read("config/epsolderdownloader_PERSIST.cfg").contains("Last Custom Mods Package Version=3"));
    }

    @Test
    public void lockedOldModIsDeletedByExternalCleanupAfterTheGameEnds() throws Exception
    {
        File locked = new File(game, "mods/old-EPCustom-1.jar");
        assertEquals(0, chattr("+i", locked));
        try
        {
            Process process = start("2");
            // Waits without asserting, so the flag is cleared once the child has ended or the wait
            // has run out, letting a later deletion of the jar succeed.
            process.waitFor(60, SECONDS);
            chattr("-i", locked);
            assertTrue(finish(process).contains("Adding file to deferred delete:./mods/old-EPCustom-1.jar"));
            // Polls at most 40 times at 500 ms, 20 seconds in all, for the deferred delete to
            // remove the jar.
            for (int i = 0; i < 40 && locked.exists(); i++)
            {
                Thread.sleep(500);
            }
            assertFalse(locked.exists());
            assertTrue(read("logs/EPSolderDownloader_DEFERRED.log").contains("Processing file: " + locked.getCanonicalPath()));
        }
        finally
        {
            // Clears the flag even when an assertion fails, so the file can still be deleted
            // afterwards.
            chattr("-i", locked);
        }
    }

    @Test
    public void externalCleanupDoesNotSayCompleteWhenAnOldModStaysLocked() throws Exception
    {
        File locked = new File(game, "mods/old-EPCustom-1.jar");
        assertEquals(0, chattr("+i", locked));
        try
        {
            // Runs main below in a child with the still-locked jar as argument, so the cleanup
            // cannot delete it; the notices it shows are collected from game.log.
            String notices = finish(java(UpdateIT.class, locked.getCanonicalPath()));
            assertTrue(locked.exists());
            assertTrue(notices.contains("Update incomplete! Please delete the old mods"));
            assertFalse(notices.contains("Update complete!"));
        }
        finally
        {
            chattr("-i", locked);
        }
    }

    /** Runs ExternalCleanup with the given arguments and prints the message of each notice it shows, until it exits. */
    public static void main(String[] args) throws Exception
    {
        PrintStream console = System.out;
        new Thread(() -> ExternalCleanup.main(args)).start();
        Object last = null;
        // The loop never ends by itself: the child ends only when the JVM is ended elsewhere, and
        // finish expects exit code 0.
        while (true)
        {
            for (Window window : Window.getWindows())
            {
                if (window.isShowing() && window instanceof JDialog)
                {
                    // Takes component 0 of the content pane as the JOptionPane, as in dialogs made
                    // by JOptionPane.createDialog.
                    Object message = ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
                    // A dialog is seen again on every 100 ms pass, so its message is printed only
                    // when it differs from the last one printed.
                    if (!message.equals(last))
                    {
                        console.println(message);
                        last = message;
                    }
                }
            }
            Thread.sleep(100);
        }
    }
}
