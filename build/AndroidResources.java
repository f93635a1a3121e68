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
 * Run in a module's folder at generate-sources: unpacks the AARs that target/aars.txt and
 * target/test-aars.txt list, copies their classes into target/classes (test-only ones into
 * target/test-classes), runs Debian's aapt for R and the resource apk, and writes the
 * configuration that Robolectric reads.
 */
public class AndroidResources {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get("target").toAbsolutePath();
        List<String> mainAars = lines(target.resolve("aars.txt"));
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        int index = 0;
        for (String aar : lines(target.resolve("test-aars.txt"))) {
            Path folder = target.resolve("aar/" + index++);
            unzip(Paths.get(aar), folder);
            boolean main = mainAars.contains(aar);
            Path classes = target.resolve(main ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            jars.add(folder.resolve("classes.jar"));
            if (Files.isDirectory(folder.resolve("libs"))) {
                Files.list(folder.resolve("libs")).forEach(jars::add);
            }
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    unzip(jar, classes);
                }
            }
            if (main && Files.isDirectory(folder.resolve("res"))) {
                command.addAll(Arrays.asList("-S", folder.resolve("res").toString()));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(folder.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        if (!packages.isEmpty()) {
            command.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        }
        command.addAll(Arrays.asList("-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Files.createDirectories(target.resolve("generated-sources/r"));
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + command);
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.quavovel.growlerfill\n").getBytes("UTF-8"));
        Files.write(target.resolve("test-classes/robolectric.properties"), "sdk=35\n".getBytes("UTF-8"));
    }

    private static List<String> lines(Path file) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : new String(Files.readAllBytes(file), "UTF-8").trim().split(File.pathSeparator)) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static void unzip(Path zip, Path folder) throws Exception {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream entries = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = entries.getNextEntry()) != null; ) {
                Path out = folder.resolve(entry.getName()).normalize();
                if (!entry.isDirectory() && out.startsWith(folder)) {
                    Files.createDirectories(out.getParent());
                    Files.copy(entries, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
