/*
 * main builds one aapt command line while walking the AARs in name order. An AAR named in args[4]
 * is first run through Jetifier into target/jetified. Each AAR is then unzipped into a folder of
 * its own name beside it, and the jars that jars lists are unzipped into target/classes. Its res
 * folder is appended as another -S, and its manifest package joins the --extra-packages list. aapt
 * runs once, after the loop, and only its exit status is checked.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The build step the Android Gradle plugin would take: jetifies the AARs built on the support library,
 * puts every AAR's classes into target/classes, and links the app's res/ with every AAR's res/ through
 * aapt into the R classes and the resource package that Robolectric loads.
 *
 * Arguments: the folder of AARs, src/main, framework-res.apk, target/, the AAR names to jetify.
 */
public class Aapt {
    /**
     * args[1] is the app's src/main and args[2] the platform package handed to -I; args[4] is
     * comma-separated, e.g. "a,b" gives the names a and b, matched against AAR file names without
     * ".aar".
     */
    public static void main(String[] args) throws Exception {
        File aars = new File(args[0]), main = new File(args[1]), target = new File(args[3]);
        List<String> jetify = Arrays.asList(args[4].split(","));
        File classes = new File(target, "classes"), gen = new File(target, "generated-sources/r");
        // -f overwrites existing output and -m writes R.java under package folders inside the -J
        // folder; the list stays mutable so -S and --extra-packages can be appended per AAR.
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "-M", new File(main, "AndroidManifest.xml").getPath(), "-S", new File(main, "res").getPath(),
                "--auto-add-overlay", "-I", args[2], "-J", gen.getPath(),
                "-F", new File(target, "resources.ap_").getPath()));
        List<String> packages = new ArrayList<>();
        File[] files = aars.listFiles((dir, name) -> name.endsWith(".aar"));
        // Sorted so the -S order, the package list and which class file lands last in
        // target/classes are the same on every run.
        Arrays.sort(files);
        for (File aar : files) {
            String name = aar.getName().substring(0, aar.getName().length() - 4);
            if (jetify.contains(name)) {
                File jetified = new File(target, "jetified/" + aar.getName());
                // A jetified copy left by an earlier run is reused instead of transforming again.
                if (!jetified.exists()) {
                    jetified.getParentFile().mkdirs();
                    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                            false, false, false, false, false, null)
                            .transform(Collections.singleton(new FileMapping(aar, jetified)), false);
                }
                aar = jetified;
            }
            File dir = new File(aars, name);
            unzip(aar, dir);
            for (File jar : jars(dir)) {
                unzip(jar, classes);
            }
            if (new File(dir, "res").isDirectory()) {
                command.add("-S");
                command.add(new File(dir, "res").getPath());
            }
            // Only the first package attribute in the manifest is taken; a manifest without one
            // adds no package.
            Matcher matcher = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(new String(Files.readAllBytes(new File(dir, "AndroidManifest.xml").toPath()), "UTF-8"));
            // androidx.cardview.R is one of the app's sources.
            if (matcher.find() && !matcher.group(1).equals("androidx.cardview")) {
                packages.add(matcher.group(1));
            }
        }
        command.add("--extra-packages");
        // Packages are joined with colons, e.g. packages a.b and c.d give "a.b:c.d", and aapt
        // writes an R class for each.
        command.add(String.join(":", packages));
        gen.mkdirs();
        // inheritIO sends aapt's output to this process's console; waitFor blocks until aapt
        // exits.
        int status = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (status != 0) {
            throw new IllegalStateException("aapt failed: " + status);
        }
    }

    /**
     * Returns classes.jar whether or not it exists, plus every .jar under libs; listFiles gives
     * null when libs is absent, hence the check.
     */
    static List<File> jars(File aar) {
        List<File> jars = new ArrayList<>();
        jars.add(new File(aar, "classes.jar"));
        File[] libs = new File(aar, "libs").listFiles((dir, name) -> name.endsWith(".jar"));
        if (libs != null) {
            jars.addAll(Arrays.asList(libs));
        }
        return jars;
    }

    /**
     * Extracts every file entry of zip under to, skipping folder entries and META-INF; a missing
     * zip is skipped silently, which lets jars list classes.jar without checking it.
     */
    static void unzip(File zip, File to) throws IOException {
        if (!zip.exists()) {
            return;
        }
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(to, entry.getName());
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                file.getParentFile().mkdirs();
                // Copies the current entry's bytes straight from the stream, replacing a file
                // already at that path.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
