/*
 * Prepares an Android library build for plain JVM tests. main reads two path lists and unpacks
 * each AAR into its own numbered folder under target/aar. It merges each AAR's classes.jar and
 * libs jars into the main or test class folder, and adds the resource folders and package names of
 * main AARs to one aapt command. Only after aapt succeeds does it write two properties files into
 * target/test-classes, pointing at the manifest and at the resources.ap_ that aapt just produced.
 */
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Run in a module's folder at generate-sources: unpacks the AARs listed in target/aars.txt and
 * target/test-aars.txt, copies their classes into target/classes (test-only ones into
 * target/test-classes), makes R and the resource apk with Debian's aapt, and writes what
 * Robolectric reads.
 */
public class AndroidResources {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get("target").toAbsolutePath();
        // aars.txt only decides, by exact string match, where an AAR's classes go and whether its
        // resources are compiled. The loop below walks test-aars.txt, so that list must name every
        // AAR.
        List<String> mainAars = Arrays.asList(read(target.resolve("aars.txt")).split(File.pathSeparator));
        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target.resolve("generated-sources/r").toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        int index = 0;
        for (String aar : read(target.resolve("test-aars.txt")).split(File.pathSeparator)) {
            Path folder = target.resolve("aar/" + index++);
            // An empty list file reads as "" and splits into one empty entry, which is skipped
            // here. The index has already advanced, so folder numbers follow list positions.
            if (aar.isEmpty()) {
                continue;
            }
            unzip(Paths.get(aar), folder);
            Path classes = target.resolve(mainAars.contains(aar) ? "classes" : "test-classes");
            unzip(folder.resolve("classes.jar"), classes);
            if (Files.isDirectory(folder.resolve("libs"))) {
                for (Path jar : (Iterable<Path>) Files.list(folder.resolve("libs"))::iterator) {
                    unzip(jar, classes);
                }
            }
            if (mainAars.contains(aar) && Files.isDirectory(folder.resolve("res"))) {
                aapt.addAll(Arrays.asList("-S", folder.resolve("res").toString()));
                // Requires a package attribute in the library's manifest. Its value goes to
                // --extra-packages, so R classes are also generated under that package.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(folder.resolve("AndroidManifest.xml")));
                m.find();
                packages.add(m.group(1));
            }
        }
        if (!packages.isEmpty()) {
            aapt.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        // inheritIO sends aapt's output to the build log. A non-zero exit stops the build and puts
        // the full command in the message.
        if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + aapt);
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.quavovel.growlerfill\n").getBytes());
        Files.write(target.resolve("test-classes/robolectric.properties"), "sdk=35\n".getBytes());
    }

    private static String read(Path file) throws Exception {
        // trim drops the trailing newline, which would otherwise stay on the last path and break
        // the match against the other list.
        return new String(Files.readAllBytes(file), "UTF-8").trim();
    }

    private static void unzip(Path zip, Path folder) throws Exception {
        // A missing archive, such as an AAR without classes.jar, is skipped without error.
        if (!Files.exists(zip)) {
            return;
        }
        try (InputStream in = Files.newInputStream(zip); ZipInputStream entries = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = entries.getNextEntry()) != null; ) {
                Path out = folder.resolve(entry.getName()).normalize();
                // Directory entries are skipped because parents are created per file. Any entry
                // whose normalized path lands outside the target folder is also skipped.
                if (!entry.isDirectory() && out.startsWith(folder)) {
                    Files.createDirectories(out.getParent());
                    // Files.copy reads only the current entry's bytes from the ZipInputStream.
                    // REPLACE_EXISTING lets reruns and jars with overlapping files overwrite
                    // earlier copies.
                    Files.copy(entries, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
