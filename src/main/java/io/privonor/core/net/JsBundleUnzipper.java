/*
 * Checks and extracts the zipped JS bundle ow.zip, kept in privonor/ow under the app's files
 * directory. unzipBundle resolves the canonical bundle directory and compares the zip's SHA-256
 * hex digest with the expected checksum. It then streams each entry through unzipEntry, which
 * shares one 1024-byte buffer. Only after the loop finishes does it store jsVersion under config
 * key "n" and delete the zip. A checksum mismatch, a missing hash algorithm or an I/O error become
 * HttpStatusException with codes 803, 808 and 809, while a failed directory lookup only logs and
 * returns.
 */
package io.privonor.core.net;

import android.content.Context;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.internal.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unzips downloaded JS bundle */
public abstract class JsBundleUnzipper {

    /**
     * Unzips the downloaded JS bundle if its checksum matches the expected one and stores the new
     * bundle version.
     *
     * @param context - a context object
     * @param jsVersion - new JS bundle version
     * @param checksum - expected checksum
     */
    public static void unzipBundle(Context context, int jsVersion, String checksum) {
        // The canonical form matters because unzipEntry checks each entry's canonical path against
        // this prefix, so a non-canonical prefix could reject valid entries.
        final String bundleDirectory;
        try {
            bundleDirectory =
                    new File(
                                    context.getApplicationContext().getFilesDir().getAbsolutePath()
                                            + "/privonor/ow")
                            .getCanonicalPath();
        } catch (IOException e) {
            JoeLogger.Log log =
                    ((JoeLogger) LoggerHolder.logger.getValue())
                            .error("Could not get canonical path of Util.JSBundle.getDirectory(context)");
            log.withTag(BackendRequestClient.logTag);
            log.withError(e);
            log.log();
            // Returns without throwing, and the stored version stays unchanged.
            return;
        }

        final File zipLocation = new File(bundleDirectory, "ow.zip");
        byte[] zipAsBytes;
        try {
            // This holds the SHA-256 digest of the file, not the file's contents.
            zipAsBytes = Hashing.sha256(zipLocation);
        } catch (NoSuchAlgorithmException e) {
            JoeLogger.Log log =
                    ((JoeLogger) LoggerHolder.logger.getValue()).error("Could not calculate checksum");
            log.withTag(BackendRequestClient.logTag);
            log.withError(e);
            log.log();
            throw new HttpStatusException(808, e);
        }

        final String zipSha256 = Hashing.toHex(zipAsBytes);
        // The comparison is exact and case-sensitive, so the expected checksum must use the same
        // hex letter case that Hashing.toHex produces.
        if (!zipSha256.equals(checksum)) {
            JoeLogger.Log log =
                    ((JoeLogger) LoggerHolder.logger.getValue()).error("Checksums do not match");
            log.withTag(BackendRequestClient.logTag);
            log.withData(
                    AppInfo.toLogData(
                            "expected",
                            checksum,
                            "got",
                            zipSha256));
            log.log();
            throw new HttpStatusException("checksums do not match", 803);
        }

        // One buffer is reused for every entry, and its size limits each read, not the size of an
        // entry.
        byte[] buffer = new byte[1024];
        ZipInputStream zipInputStream = null;
        try {
            JoeLogger.Log startLog =
                    ((JoeLogger) LoggerHolder.logger.getValue())
                            .debug("Attempting to unzip the bundle now");
            startLog.withData("bundleDirectory", bundleDirectory);
            startLog.withTag(BackendRequestClient.logTag);
            startLog.log();

            zipInputStream = new ZipInputStream(new FileInputStream(zipLocation));
            ZipEntry zipEntry;
            // getNextEntry moves the stream to the next entry's data, which unzipEntry reads until
            // the end of that entry.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                JoeLogger.Log entryLog =
                        ((JoeLogger) LoggerHolder.logger.getValue()).debug("Unzipping entry");
                entryLog.withData("zipEntry", zipEntry);
                entryLog.withTag(BackendRequestClient.logTag);
                entryLog.log();

                // An IOException here leaves earlier entries written but skips the version update
                // that follows the loop, and it becomes code 809.
                unzipEntry(bundleDirectory, buffer, zipInputStream, zipEntry);
            }

            ((ConfigStore) ServiceLocator.configStore.getValue())
                    .put("n", jsVersion);

            // The version is already stored at this point, so a failed delete only shows up as
            // false in the log.
            final boolean delete = zipLocation.delete();
            JoeLogger.Log deleteLog =
                    ((JoeLogger) LoggerHolder.logger.getValue())
                            .debug("unzipBundle: cleanup/file deletion done?");
            deleteLog.withData("deleted", delete);
            deleteLog.withTag(BackendRequestClient.logTag);
            deleteLog.log();

            JoeLogger.Log successLog =
                    ((JoeLogger) LoggerHolder.logger.getValue())
                            .debug("Successfully unzipped the bundle");
            successLog.withTag(BackendRequestClient.logTag);
            successLog.log();
        } catch (IOException e) {
            throw new HttpStatusException(809, e);
        } finally {
            AppInfo.closeQuietly(zipInputStream);
        }
    }

    /**
     * Writes one entry under bundleDirectory, which must already be canonical. Entries that
     * resolve outside that directory are skipped with only a log message. A SecurityException is
     * logged and the entry skipped, while an IOException goes to the caller. The finally block
     * closes the entry and the file stream on every path.
     */
    public static void unzipEntry(
            final String bundleDirectory,
            final byte[] buffer,
            final ZipInputStream zipInputStream,
            final ZipEntry zipEntry)
            throws IOException {

        // A name such as "../evil.js" with directory /data/files/privonor/ow canonicalizes to
        // /data/files/privonor/evil.js, which fails the prefix check below and is skipped.
        final File unzippedFile = new File(bundleDirectory, zipEntry.getName());
        FileOutputStream fileWriter = null;

        try {
            // Adding the separator also rejects a sibling such as .../ow2/x, which starts with
            // .../ow but not .../ow/, and it skips an entry that resolves to the directory itself.
            String canonicalPath = unzippedFile.getCanonicalPath();
            // Entries must stay strictly inside the bundle directory
            if (!canonicalPath.startsWith(bundleDirectory + File.separator)) {
                JoeLogger.Log log =
                        ((JoeLogger) LoggerHolder.logger.getValue())
                                .debug(
                                        "Zip entry "
                                                + zipEntry
                                                + " would not be extracted inside the bundle "
                                                + "directory, thus skipping it "
                                                + "(bundleDirectory = "
                                                + bundleDirectory
                                                + ", canonicalPath = "
                                                + canonicalPath
                                                + ").");
                log.withTag(BackendRequestClient.logTag);
                log.log();
                return;
            }

            if (zipEntry.isDirectory()) {
                JoeLogger.Log log =
                        ((JoeLogger) LoggerHolder.logger.getValue()).debug("Creating directory");
                log.withData("unzippedFile", unzippedFile);
                log.withTag(BackendRequestClient.logTag);
                log.log();
                // mkdir creates only the last path component and returns false if it already
                // exists, and the result is only logged.
                boolean createdDir = unzippedFile.mkdir();
                JoeLogger.Log createdLog =
                        ((JoeLogger) LoggerHolder.logger.getValue())
                                .debug("unzipBundle: is directory created");
                createdLog.withData("createdDir", createdDir);
                createdLog.withTag(BackendRequestClient.logTag);
                createdLog.log();
            } else {
                JoeLogger.Log log =
                        ((JoeLogger) LoggerHolder.logger.getValue()).debug("Recreating file");
                log.withData("unzippedFile", unzippedFile);
                log.withTag(BackendRequestClient.logTag);
                log.log();
                // Deleting first removes any file left by an earlier bundle, and both results are
                // only logged.
                boolean delete = unzippedFile.delete();
                // createNewFile throws IOException when the parent directory does not exist, and
                // unzipBundle turns that into code 809.
                boolean created = unzippedFile.createNewFile();

                JoeLogger.Log deletedLog =
                        ((JoeLogger) LoggerHolder.logger.getValue())
                                .debug("unzipBundle: file deleted");
                deletedLog.withData("deleted", delete);
                deletedLog.withTag(BackendRequestClient.logTag);
                deletedLog.log();
                JoeLogger.Log createdLog =
                        ((JoeLogger) LoggerHolder.logger.getValue())
                                .debug("unzipBundle: file created");
                createdLog.withData("created", created);
                createdLog.withTag(BackendRequestClient.logTag);
                createdLog.log();

                fileWriter = new FileOutputStream(unzippedFile);
                int n;
                // read returns -1 at the end of the current entry, not at the end of the whole
                // archive.
                while ((n = zipInputStream.read(buffer)) != -1) {
                    fileWriter.write(buffer, 0, n);
                }
                JoeLogger.Log unzippedLog =
                        ((JoeLogger) LoggerHolder.logger.getValue()).debug("Unzipped entry");
                unzippedLog.withData("zipEntry", zipEntry);
                unzippedLog.withTag(BackendRequestClient.logTag);
                unzippedLog.log();
            }
        } catch (SecurityException e) {
            // The entry is skipped and extraction moves on to the next one.
            JoeLogger.Log log =
                    ((JoeLogger) LoggerHolder.logger.getValue())
                            .warn(
                                    "Could not get canonical path for "
                                            + unzippedFile
                                            + " (bundleDirectory = "
                                            + bundleDirectory
                                            + ", "
                                            + "zipEntry.getName() = "
                                            + zipEntry.getName()
                                            + ")");
            log.withTag(BackendRequestClient.logTag);
            log.withError(e);
            log.log();
        } finally {
            // Closing the entry here, including on the skip paths, lets the caller's next
            // getNextEntry continue from a clean position.
            zipInputStream.closeEntry();
            // fileWriter is still null for directory entries and skipped entries.
            AppInfo.closeQuietly(fileWriter);
        }
    }
}
