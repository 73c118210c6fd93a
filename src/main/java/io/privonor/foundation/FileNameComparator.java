/*
 * Orders files by File.getName() alone, so the directory part is ignored. For example, a/x.txt and
 * b/x.txt compare as equal (0).
 */
package io.privonor.foundation;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name.
 */
public final class FileNameComparator implements Comparator<File> {

    public FileNameComparator() {
    }

    @Override
    public final int compare(File a, File b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a.getName(), b.getName());
    }

    public FileNameComparator(int i) {
    }
}
