/*
 * File filter that hands each accept decision entirely to A0.a.
 */
package file.util;

import io.privonor.foundation.A0;

import java.io.File;
import java.io.FileFilter;

public final class SafeFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return A0.a(file);
    }
}
