// Build step run by Maven (exec-maven-plugin) in generate-sources, with the JDK alone:
// puts the classes of each AAR (from target/aars) in target/classes, where the compiler and the tests see them,
// then has aapt compile the app's and the AARs' resources into target/resources.ap_ and the R classes.
// Arguments: the project folder, the framework-res.apk to link against.
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class AndroidResources {
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path unpacked = target.resolve("aar-unpacked");
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(rDir);
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting fixes the processing order, so when two AARs hold the same class file the
            // later one overwrites it, and their res folders reach aapt in this order too.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // For example, appcompat-1.6.1.aar unpacks to aar-unpacked/appcompat-1.6.1; replace
            // strips every ".aar" in the name, not just the suffix.
            String name = aar.getFileName().toString().replace(".aar", "");
            Path dir = unpacked.resolve(name);
            unzip(aar, dir);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // classes.jar is copied first, then the jars under libs in Files.list order, which is
            // unspecified; later copies replace earlier files of the same path.
            for (Path jar : jars) unzipClasses(jar, classes);
            // Every AAR must have an AndroidManifest.xml, or readString throws and the build
            // stops; only the first package attribute is taken.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(Files.readString(dir.resolve("AndroidManifest.xml"), StandardCharsets.UTF_8));
            // Duplicates are dropped so that each package appears once in --extra-packages.
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            // the old support libraries' resources clash with androidx.core: their classes only
            Path res = dir.resolve("res");
            if (name.startsWith("support-") || !Files.isDirectory(res)) continue;
            // The rewrite changes only the unpacked copy, never the AAR itself.
            fixIds(res);
            resDirs.add(res.toString());
        }
        // The app's own res goes first; aapt gives the first match from left to right precedence,
        // so app resources win over AAR ones, and --auto-add-overlay accepts resources that only
        // the later folders define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-A", base.resolve("src/main/assets").toString(), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        cmd.add("--extra-packages");
        // aapt writes an R class for each listed package as well as the manifest's, so AAR code
        // that refers to its own R finds one.
        cmd.add(String.join(":", packages));
        // inheritIO shows aapt's output in the Maven log; aapt must be on the PATH.
        int code = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (code != 0) throw new IllegalStateException("aapt failed: " + code);
    }

    // aapt 10 rejects <id name="x"/> in values files; <item type="id"> means the same
    static void fixIds(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files whose folder name starts with values qualify, e.g.
            // res/values-v21/styles.xml, not res/layout/main.xml.
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).toList()) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                // For example <id name="toolbar" /> becomes <item type="id" name="toolbar"/>; tags
                // with other attributes or a body are left as they are.
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Unchanged files are not rewritten.
                if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : java.util.Collections.list(z.entries())) {
                Path out = dir.resolve(e.getName()).normalize();
                // Directory entries are skipped because each file's parent folders are created
                // when it is written.
                if (e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF is left out so the jars' manifests and signature files do not pile up
                // in target/classes; all other entries, not only class files, are copied.
                if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
                Path out = dir.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                // Files.copy reads only to the end of the current entry, so the stream is
                // positioned for getNextEntry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
