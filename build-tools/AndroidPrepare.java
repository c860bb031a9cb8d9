// Build step (no Gradle here): unpacks the AAR dependencies, jetifies the ones built against the old
// support library, puts their classes beside the app's, runs Debian's aapt on the app's and the
// libraries' resources (R.java for every package, the resource apk) and writes Robolectric's config.
// Run by the pom: java -cp <jetifier> AndroidPrepare.java <project dir> <target dir>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Everything runs in main in one pass; aapt runs once, after the loop has collected every
 * library's res directory and package.
 */
public class AndroidPrepare {
    public static void main(String[] args) throws Exception {
        // args[0] is the project dir and args[1] the target dir; both are made absolute so the
        // paths given to aapt and written into the properties file don't depend on the working
        // directory.
        Path project = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        Path classes = target.resolve("classes"), unpacked = target.resolve("aar-unpacked");
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        // Sorted and free of duplicates; seeded with the base library's package so aapt generates
        // an R class for it as well.
        Set<String> packages = new TreeSet<>(List.of("com.my.baselibrary"));
        Processor jetifier = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // If target/aar is missing, listFiles returns null and the step fails at the sort.
        File[] aars = target.resolve("aar").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Name order makes the unpack, class-merge and -S order the same on every run.
        Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            // Example: androidx.core.aar is used as is; any other AAR is rewritten into
            // target/aar-jetified under the same file name, and that copy is unpacked instead.
            if (!name.startsWith("androidx.") && !name.startsWith("com.google.android.material")) {
                File out = target.resolve("aar-jetified").resolve(aar.getName()).toFile();
                out.getParentFile().mkdirs();
                jetifier.transform2(Set.of(new FileMapping(aar, out)), true, false);
                aar = out;
            }
            Path dir = unpacked.resolve(name);
            unzip(aar.toPath(), dir, null);
            // META-INF/ is skipped so library manifests and signatures stay out of the app's
            // classes; a class present in two jars keeps the last one copied.
            for (Path jar : jars(dir)) unzip(jar, classes, "META-INF/");
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res);
            // Takes the first package attribute, e.g. package="androidx.core" gives androidx.core;
            // an AAR without AndroidManifest.xml makes readString throw.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        Path main = project.resolve("src/main"), gen = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        Files.createDirectories(gen);
        // -J receives the R.java files and -F the resource apk; --auto-add-overlay lets the
        // libraries' -S dirs add resources that the app's own res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", main.resolve("AndroidManifest.xml").toString(), "-A", main.resolve("assets").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(), "-F", apk.toString(),
                "-S", main.resolve("res").toString()));
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        // Colon-joined, e.g. androidx.core:com.my.baselibrary, so aapt writes an R class under
        // each of these packages besides the manifest's.
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the step here, before the Robolectric config is written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + main.resolve("AndroidManifest.xml")
                + "\nandroid_merged_assets=" + main.resolve("assets") + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=com.welnolia.wifimanagement\n");
    }

    private static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (var s = Files.list(dir.resolve("libs"))) {
            s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        }
        return jars;
    }

    /**
     * skip is a name prefix to leave out, or null for every entry; directory entries are skipped
     * because each file's parent is created on demand.
     */
    private static void unzip(Path zip, Path to, String skip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (skip != null && e.getName().startsWith(skip))) continue;
                Path out = to.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
