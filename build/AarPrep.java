// Build step, run by exec-maven-plugin as `java build/AarPrep.java ARGS` (single-file launch, JDK 11+).
// Maven puts no AAR on a class path, so this unzips each AAR, puts its classes.jar and libs/*.jar classes into
// <classes-out>, makes its res readable by aapt v1 and, given the last five arguments, runs aapt once over the
// app's res and the AARs' res: R.java for the app and every library package, and the resource package for Robolectric.
// Args: <aar-dir> <work-dir> <classes-out> [<manifest> <app-res> <framework-res.apk> <r-out> <resources.ap_>]
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AarPrep {
    static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] a) throws Exception {
        Path aarDir = Path.of(a[0]), work = Path.of(a[1]), classes = Path.of(a[2]);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (Path aar : list(aarDir)) {
            String name = aar.getFileName().toString();
            if (!name.endsWith(".aar")) continue;
            Path dir = work.resolve(name.substring(0, name.length() - 4));
            deleteTree(dir);
            unzip(aar, dir);
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            for (Path lib : list(dir.resolve("libs"))) if (lib.toString().endsWith(".jar")) jars.add(lib);
            for (Path jar : jars) if (Files.isRegularFile(jar)) unzip(jar, classes);
            Path res = dir.resolve("res");
            if (hasFiles(res)) { fixRes(res); resDirs.add(res); }
            Path rTxt = dir.resolve("R.txt");
            if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0) packages.add(packageOf(dir.resolve("AndroidManifest.xml")));
        }
        if (a.length < 8) return;

        Path manifest = Path.of(a[3]), appRes = Path.of(a[4]), rOut = Path.of(a[6]), apk = Path.of(a[7]);
        if (!Files.isRegularFile(manifest)) fail("no manifest at " + manifest);
        packages.remove(packageOf(manifest));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", a[5]));
        if (hasFiles(appRes)) resDirs.add(0, appRes);   // first -S wins: the app overrides the libraries
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Files.createDirectories(rOut);
        Files.createDirectories(apk.toAbsolutePath().getParent());
        Collections.addAll(cmd, "-J", rOut.toString(), "-F", apk.toString());
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) fail("aapt exited " + rc);
    }

    // aapt v1 cannot read three things that aapt2-built libraries contain; rewrite them in the unzipped copy.
    static void fixRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String in = Files.readString(f), out;
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    out = in.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                            .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                } else {
                    out = in.replace("\"@id/", "\"@+id/");
                }
                if (!out.equals(in)) Files.writeString(f, out);
            }
        }
    }

    static String packageOf(Path manifest) throws IOException {
        var m = PACKAGE.matcher(Files.readString(manifest));
        if (!m.find()) fail("no package attribute in " + manifest);
        return m.group(1);
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (InputStream raw = Files.newInputStream(zip); ZipInputStream in = new ZipInputStream(raw)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                if (e.isDirectory() || !out.startsWith(to.normalize()) || e.getName().endsWith("module-info.class")) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void fail(String msg) {
        System.err.println("AarPrep: " + msg);
        System.exit(1);
    }
}
