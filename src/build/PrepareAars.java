// Build step (run by maven-antrun-plugin): Maven puts no AAR on a class path, so this program
// converts the android.support-based AARs to AndroidX (jetifier), unpacks each AAR's classes into the
// class folders (test-only AARs into test-classes) and runs Debian's aapt over the app's and the
// libraries' resources, which writes the R classes and the resource package Robolectric loads.
// Arguments: <aar dir with main/ and all/> <target dir> <src/main dir>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Runs as a plain main program, once per build; list, jetify and unjar are helpers for main.
 */
public class PrepareAars {
    /**
     * File-name prefixes of the AARs that must pass through jetify before unpacking. They are
     * matched with startsWith, so the version part after the trailing dash can be anything.
     */
    private static final List<String> SUPPORT_BASED = Arrays.asList(
            "com.afollestad.material-dialogs.core-", "com.daimajia.swipelayout.library-",
            "me.zhanghai.android.materialprogressbar.library-");

    /**
     * AARs in all/ are handled in sorted name order. One whose file name also appears in main/
     * counts as a main dependency: its jars go to classes, and its res/ and R package go to aapt.
     * Any other AAR only adds jars to test-classes. aapt runs once at the end, and main throws if
     * it exits non-zero.
     */
    public static void main(String[] args) throws Exception {
        Path aars = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path srcMain = Path.of(args[2]);
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path resRoot = target.resolve("aar-res");
        // Converted copies are kept under the AAR directory, so they outlive the target directory
        // and jetify can skip the ones that are already current.
        Path jetified = aars.resolve("jetified");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.createDirectories(jetified);

        // Only file names are compared, so a main AAR must have the same file name in main/ and
        // all/.
        Set<String> mainNames = new TreeSet<>(list(aars.resolve("main")));
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (String name : list(aars.resolve("all"))) {
            Path aar = aars.resolve("all").resolve(name);
            // The converted copy keeps the input's file name under jetified/, and from here on it
            // replaces the original.
            if (SUPPORT_BASED.stream().anyMatch(name::startsWith)) {
                aar = jetify(aar, jetified.resolve(name));
            }
            boolean main = mainNames.contains(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Both the AAR's classes.jar and any jars bundled under libs/ are unpacked.
                    // REPLACE_EXISTING lets a later AAR in sorted order overwrite a class path
                    // already written by an earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unjar(in, main ? classes : testClasses);
                        }
                    }
                }
                // Test-only AARs stop here, so their resources and packages never reach aapt.
                if (!main) continue;
                // Drops the ".aar" suffix, which list requires. For example "x.aar" gives "x", and
                // its resources land in target/aar-res/x/res.
                String base = name.substring(0, name.length() - 4);
                Path res = resRoot.resolve(base).resolve("res");
                boolean hasRes = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    // substring(4) removes "res/", so "res/values/values.xml" is written to
                    // .../res/values/values.xml.
                    Path out = res.resolve(e.getName().substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                    hasRes = true;
                }
                // A directory is passed to aapt only if at least one file was written into it.
                if (hasRes) resDirs.add(res.toString());
                ZipEntry rTxt = zip.getEntry("R.txt");
                // A package gets an extra R class only when the AAR has a non-empty R.txt. A size
                // of -1 (unknown) also passes this test.
                if (rTxt != null && rTxt.getSize() != 0) {
                    String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(),
                            StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    // The TreeSet drops duplicate packages and keeps them in sorted order.
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -f overwrites existing output, -m creates package directories under -J, and
        // --auto-add-overlay accepts overlay resources that the app's res lacks. The app's res
        // comes first, and aapt gives earlier -S directories precedence over later ones.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", srcMain.resolve("AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", srcMain.resolve("res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        cmd.add("--extra-packages");
        // With no library packages, this joins to an empty string.
        cmd.add(String.join(":", packages));
        // -J receives the R sources and -F the resource package.
        cmd.addAll(Arrays.asList("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output into the build log, and waitFor blocks until aapt
        // finishes.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * Returns sorted *.aar file names. A missing directory makes listFiles return null, which
     * gives an empty list.
     */
    private static List<String> list(Path dir) throws IOException {
        List<String> names = new ArrayList<>();
        File[] files = dir.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        if (files != null) for (File f : files) names.add(f.getName());
        Collections.sort(names);
        return names;
    }

    private static Path jetify(Path in, Path out) {
        // A missing output has lastModified 0, so it is always converted. An output newer than its
        // input is reused.
        if (out.toFile().lastModified() > in.toFile().lastModified()) return out;
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), true, false);
        return out;
    }

    /**
     * zin is never closed here; the caller's try-with-resources closes the stream underneath it.
     */
    private static void unjar(InputStream jar, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF is skipped so that manifests and signature files from different jars do not
            // pile up in the class folders.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // Copying from zin stops at the end of the current entry, so the loop can go on to the
            // next one.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
