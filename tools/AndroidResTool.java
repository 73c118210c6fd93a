import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build helper for compiling Android resources with Debian's aapt (v1) from Maven.
 * Run with the JDK's source launcher (no compile step):
 *
 *   java AndroidResTool.java unpack AAR_FILES_DIR OUT_DIR [SKIP_DIR]
 *       Unzips each X.aar into OUT_DIR/X/ (skipped when OUT_DIR/X is newer than X.aar, or
 *       when SKIP_DIR holds an X.aar too).
 *   java AndroidResTool.java normalize AARS_DIR
 *       Rewrites aapt2-only syntax in unpacked AAR res/ dirs so aapt v1 accepts it.
 *   java AndroidResTool.java library-r APP_R_TXT AARS_DIR OUT_DIR
 *       Writes an R class per AAR package with the symbols of its R.txt and the app's ids.
 */
public class AndroidResTool {
    public static void main(String[] args) throws IOException {
        switch (args.length == 0 ? "" : args[0]) {
            case "unpack":
                unpack(Paths.get(args[1]), Paths.get(args[2]), args.length > 3 ? Paths.get(args[3]) : null);
                break;
            case "normalize":
                Normalize.run(Paths.get(args[1]));
                break;
            case "library-r":
                LibraryR.run(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
                break;
            default:
                System.err.println("usage: unpack AAR_FILES_DIR OUT_DIR [SKIP_DIR] | normalize AARS_DIR"
                        + " | library-r R_TXT AARS_DIR OUT_DIR");
                System.exit(2);
        }
    }

    static void unpack(Path aarFiles, Path outDir, Path skipDir) throws IOException {
        Files.createDirectories(outDir);
        if (!Files.isDirectory(aarFiles)) return;
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarFiles)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        int n = 0;
        for (Path aar : aars) {
            String name = aar.getFileName().toString();
            if (skipDir != null && Files.exists(skipDir.resolve(name))) continue;
            Path dir = outDir.resolve(name.substring(0, name.length() - 4));
            if (Files.isDirectory(dir)
                    && Files.getLastModifiedTime(dir).compareTo(Files.getLastModifiedTime(aar)) > 0) continue;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : java.util.Collections.list(z.entries())) {
                    Path target = dir.resolve(e.getName()).normalize();
                    if (!target.startsWith(dir)) throw new IOException("bad entry " + e.getName() + " in " + aar);
                    if (e.isDirectory()) {
                        Files.createDirectories(target);
                        continue;
                    }
                    Files.createDirectories(target.getParent());
                    try (InputStream in = z.getInputStream(e)) {
                        Files.copy(in, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            } catch (IOException | RuntimeException ex) {
                // leave a partly unpacked dir older than its AAR so the next run unpacks it again
                if (Files.isDirectory(dir)) {
                    Files.setLastModifiedTime(dir, java.nio.file.attribute.FileTime.fromMillis(0));
                }
                throw ex;
            }
            Files.createDirectories(dir);
            Files.setLastModifiedTime(dir, java.nio.file.attribute.FileTime.fromMillis(System.currentTimeMillis()));
            n++;
        }
        System.out.println("AndroidResTool unpack: " + n + " of " + aars.size() + " AARs unpacked into " + outDir);
    }

    static List<Path> aarDirs(Path aarsDir) throws IOException {
        try (Stream<Path> s = Files.list(aarsDir)) {
            return s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> xmlFiles(Path resDir) throws IOException {
        if (!Files.isDirectory(resDir)) return List.of();
        try (Stream<Path> s = Files.walk(resDir)) {
            return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted()
                    .collect(Collectors.toList());
        }
    }

    /** aapt2-only resource syntax -> aapt v1 syntax. Idempotent. */
    static final class Normalize {
        static final Pattern ID_TAG = Pattern.compile("<id\\s+name=(\"[^\"]*\")\\s*/>");
        static final Pattern ATTR_FORMAT_ANDROID =
                Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=(\"android:[^\"]*\")");
        static final Pattern ATTR_ANDROID_FORMAT =
                Pattern.compile("<attr\\s+name=(\"android:[^\"]*\")\\s+format=\"[^\"]*\"");
        static final Pattern DIMEN_FRACTION =
                Pattern.compile("<dimen\\s+name=(\"[^\"]*\")\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
        static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

        static void run(Path aarsDir) throws IOException {
            Map<Path, String> files = new LinkedHashMap<>();
            for (Path aar : aarDirs(aarsDir)) {
                for (Path f : xmlFiles(aar.resolve("res"))) {
                    files.put(f, Files.readString(f, StandardCharsets.UTF_8));
                }
            }
            // <macro name="x">value</macro> (aapt2 compile-time macros): collect, drop, inline @macro/x
            Map<String, String> macros = new HashMap<>();
            for (Map.Entry<Path, String> e : files.entrySet()) {
                if (!isValues(e.getKey())) continue;
                Matcher m = MACRO.matcher(e.getValue());
                boolean found = false;
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                    found = true;
                }
                if (found) e.setValue(MACRO.matcher(e.getValue()).replaceAll(""));
            }
            int changed = 0;
            for (Map.Entry<Path, String> e : files.entrySet()) {
                String before = Files.readString(e.getKey(), StandardCharsets.UTF_8);
                String s = e.getValue();
                for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
                    Matcher m = MACRO_REF.matcher(s);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        String v = macros.get(m.group(1));
                        if (v == null) throw new IllegalStateException(e.getKey() + ": unknown macro " + m.group());
                        m.appendReplacement(sb, Matcher.quoteReplacement(v));
                    }
                    m.appendTail(sb);
                    s = sb.toString();
                }
                if (isValues(e.getKey())) {
                    // <id name="x"/> -> <item type="id" name="x"/>
                    s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=$1/>");
                    // re-declaring a framework attribute with a format is an error for aapt v1
                    s = ATTR_FORMAT_ANDROID.matcher(s).replaceAll("<attr name=$1");
                    s = ATTR_ANDROID_FORMAT.matcher(s).replaceAll("<attr name=$1");
                    // <dimen>30%</dimen>: aapt v1 takes a fraction only with an explicit format
                    s = DIMEN_FRACTION.matcher(s).replaceAll("<item name=$1 type=\"dimen\" format=\"fraction\">$2</item>");
                } else {
                    // aapt v1 wants an id created (@+id) before a plain @id reference to it
                    s = s.replace("=\"@id/", "=\"@+id/");
                }
                if (!s.equals(before)) {
                    Files.writeString(e.getKey(), s, StandardCharsets.UTF_8);
                    changed++;
                }
            }
            System.out.println("AndroidResTool normalize: " + changed + " files rewritten, "
                    + macros.size() + " macros inlined");
        }

        static boolean isValues(Path f) {
            return f.getParent().getFileName().toString().startsWith("values");
        }
    }

    /** R classes for library packages, like the Android Gradle plugin writes them. */
    static final class LibraryR {
        static final Pattern PACKAGE = Pattern.compile("\\spackage=\"([^\"]+)\"");

        static void run(Path appRTxt, Path aarsDir, Path outDir) throws IOException {
            // "int attr foo 0x7f030001" / "int[] styleable Bar { 0x7f030001, 0x0101000e }"
            Map<String, String> values = new HashMap<>();
            for (String line : Files.readAllLines(appRTxt, StandardCharsets.UTF_8)) {
                String[] p = line.split(" ", 4);
                if (p.length == 4) values.put(p[1] + " " + p[2], p[3]);
            }
            int written = 0;
            int skipped = 0;
            Map<String, Map<String, Map<String, String[]>>> byPackage = new TreeMap<>();
            for (Path aar : aarDirs(aarsDir)) {
                Path rTxt = aar.resolve("R.txt");
                Path manifest = aar.resolve("AndroidManifest.xml");
                if (!Files.isRegularFile(rTxt) || Files.size(rTxt) == 0 || !Files.isRegularFile(manifest)) continue;
                Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
                if (!m.find()) throw new IllegalStateException("no package in " + manifest);
                // two AARs may share a package: merge their symbols
                Map<String, Map<String, String[]>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
                for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
                    String[] p = line.split(" ", 4);
                    if (p.length < 3) continue;
                    String value = values.get(p[1] + " " + p[2]);
                    if (value == null) {
                        // listed by the library (built against other versions of its
                        // dependencies) but absent here: left out, as AGP does
                        skipped++;
                        continue;
                    }
                    types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], new String[] {p[0], value});
                }
            }
            for (Map.Entry<String, Map<String, Map<String, String[]>>> pkg : byPackage.entrySet()) {
                StringBuilder sb = new StringBuilder();
                sb.append("/* Generated by tools/AndroidResTool.java. Do not edit. */\n");
                sb.append("package ").append(pkg.getKey()).append(";\n\npublic final class R {\n");
                for (Map.Entry<String, Map<String, String[]>> t : pkg.getValue().entrySet()) {
                    sb.append("    public static final class ").append(t.getKey()).append(" {\n");
                    for (Map.Entry<String, String[]> e : t.getValue().entrySet()) {
                        sb.append("        public static final ").append(e.getValue()[0]).append(' ')
                                .append(e.getKey()).append(" = ").append(e.getValue()[1]).append(";\n");
                    }
                    sb.append("    }\n");
                }
                sb.append("}\n");
                Path out = outDir.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
                Files.createDirectories(out.getParent());
                Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);
                written++;
            }
            System.out.println("AndroidResTool library-r: " + written + " library R classes"
                    + (skipped > 0 ? " (" + skipped + " symbols absent from the app's R.txt left out)" : ""));
        }
    }
}
