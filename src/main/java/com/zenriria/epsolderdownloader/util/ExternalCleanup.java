/*
 * Runs as a separate process that sends its output to a deferred log, shows a notice, waits five
 * seconds, then force-deletes each path given as an argument. After the loop it replaces the
 * notice with a success or failure message, keeps that up five seconds, and exits.
 */
package com.zenriria.epsolderdownloader.util;

import com.zenriria.apache.commons.io.FileDeleteStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Standalone program: waits, deletes each path given as an argument, then tells the user to
 * restart, or which log names the files it could not delete.
 */
public class ExternalCleanup {

    /**
     * Non-modal, so setVisible returns at once and the caller keeps running while the dialog,
     * which disposes itself on close, stays on top.
     */
    public static void infoBox(String infoMessage, String titleBar) {
        JOptionPane alert = new JOptionPane(infoMessage);
        JDialog dialog = alert.createDialog(titleBar);
        dialog.setAlwaysOnTop(true);
        dialog.setModal(false);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setVisible(true);
    }

    public static void main(String[] args) {

        // Create debug log, in the logs file.
        File file = new File("./logs/EPSolderDownloader_DEFERRED.log");
        // Stays null if the log file cannot be opened, for example when ./logs does not exist
        // under the working directory; output then remains on the console.
        PrintStream printStreamToFile = null;
        try {
            printStreamToFile = new PrintStream(file);
        } catch (FileNotFoundException e) {
            System.out.println("ERROR: Catch 1");
            e.printStackTrace();
        }
        if (printStreamToFile != null) {
            System.setOut(printStreamToFile);
        }

        System.out.println("Testing log to file.");

        // Showing an alert dialog letting the user know what is happening

        String titleBar = "EPSolderDownloader Utility";
        String infoMessage = "Waiting for Minecraft to close, getting ready to update a few mods...";
        JOptionPane alert = new JOptionPane(infoMessage);
        JDialog dialog = alert.createDialog(titleBar);
        dialog.setAlwaysOnTop(true);
        dialog.setModal(false);
        // Non-modal so this call does not block; main goes straight on to the wait and deletions
        // while the notice stays up.
        dialog.setVisible(true);

        // Waiting before touching the files.
        try {
            System.out.println("Sleeping for 5 seconds to ensure all the things are done doing stuff.");
            // Gives the program named in the notice time to close and release the files before
            // they are deleted.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            System.out.println("ERROR: Catch 2");
        }

        System.out.println("Sleeping for 5 seconds is done!");

        // Delete each file passed in as an argument.
        boolean deleteFailed = false;
        // With no arguments the loop is skipped, deleteFailed stays false and the success message
        // is shown.
        for (int i = 0; i < args.length; i++) {
            System.out.println("Made it into the for loop!");
            System.out.println("Processing arg: " + args[i]);

            // Since the arguments should be full file paths, wrap them in the file class
            File oldCustomModsFile = new File(args[i]);
            System.out.println("Processing file: " + oldCustomModsFile);

            System.out.println("Made it into the for loop!");

            try {
                System.out.println("Trying delete.");
                // Any exception from the delete is caught below, so one failing path does not stop
                // the remaining paths from being tried.
                FileDeleteStrategy.FORCE.delete(oldCustomModsFile);
            }
            catch (Exception e) {
                // Once set it is never cleared, so a single failure selects the incomplete
                // message.
                deleteFailed = true;
                System.out.println("DEFERRED: Deleting file " + oldCustomModsFile + " failed!");
                System.out.println("DEFERRED: Deleting file " + oldCustomModsFile + " failed!");
                System.out.println("DEFERRED: Deleting file " + oldCustomModsFile + " failed!");
                System.out.println("ERROR: Catch 4");
                e.printStackTrace();
            }
        }

        dialog.dispose();

        try {
            System.out.println("Trying to spawn another alert.");
            String titleBar2 = "EPSolderDownloader Utility";
            // The failure text points the user to this log, where the catch block above wrote each
            // failed path.
            String infoMessage2 = deleteFailed
                    ? "Update incomplete! Please delete the old mods named in logs/EPSolderDownloader_DEFERRED.log!"
                    : "Update complete! Please restart the mod pack!";
            JOptionPane alert2 = new JOptionPane(infoMessage2);
            JDialog dialog2 = alert2.createDialog(titleBar2);
            dialog2.setAlwaysOnTop(true);
            dialog2.setModal(false);
            dialog2.setVisible(true);
            // The dialog is non-modal, so this sleep is what keeps the final message visible
            // before it is disposed.
            Thread.sleep(5000);
            dialog2.dispose();
        } catch (Exception e) {
            System.out.println("ERROR: Catch 3");
            e.printStackTrace();

        }
        // Swing's event thread keeps the JVM running after the dialogs are disposed, so the
        // process ends explicitly.
        System.exit(0);
    }
}
