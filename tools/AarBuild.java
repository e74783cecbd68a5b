/*
 * Turns the AARs in the build's aar and aar-test folders into class-path entries and resource
 * inputs, then runs aapt once over the app's and all the libraries' resources. main drives the
 * flow. It unpacks each AAR, putting the jars into classes or test-classes and the res, R.txt and
 * manifest into a work folder. It then builds a small lStar package and compiles everything into
 * resources.ap_ plus an R.txt of final ids. Last, it writes one R class per library from those
 * ids, along with the properties file for Robolectric. Unpacked AARs and the lStar package are
 * cached across runs, while the generated R sources are rebuilt each time.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: puts the AARs' classes on the class path,
 * compiles the app's and the AARs' resources with Debian's aapt (aapt1), writes the R classes and the
 * test_config.properties that Robolectric reads.
 * Arguments: project dir, build dir, framework-res.apk.
 */
public class AarBuild {
    /**
     * Named as the custom package in the Robolectric properties and skipped when library R classes
     * are written, since aapt's -J output already holds its R.
     */
    static final String APP_PACKAGE = "ir.zenbetro.mobinio";
    /**
     * aapt also writes R classes for these packages (joined with ':' for --extra-packages), so the
     * library R loop skips them too.
     */
    static final List<String> EXTRA_PACKAGES = List.of("com.norbelor.stream");

    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]), build = Path.of(args[1]);
        String framework = args[2];
        Path work = build.resolve("aar-work");
        Files.createDirectories(work);

        // Maps each library package to its 'type name' keys; the TreeMap keeps the R files in
        // package order, and two AARs with the same package merge into one set.
        Map<String, Set<String>> symbolsByPackage = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        // aars() sorts by file name, so the unpack order and the -S order below are the same on
        // every run.
        for (Path aar : aars(build.resolve("aar"))) {
            mainAars.add(aar.getFileName().toString());
            Path dir = unpack(aar, work, build.resolve("classes"));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path rTxt = dir.resolve("R.txt");
            if (pkg != null && Files.exists(rTxt)) {
                Set<String> symbols = symbolsByPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
                for (String line : Files.readAllLines(rTxt)) {
                    String[] p = line.split(" ");
                    // R.txt lines read 'kind type name value', so 'int string app_name 0x7f0c0001'
                    // stores 'string app_name'; the library's own ids are dropped because aapt
                    // assigns the final ones.
                    if (p.length >= 3) symbols.add(p[1] + " " + p[2]);
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
        }
        for (Path aar : aars(build.resolve("aar-test"))) {
            // An AAR that is also in the main folder is left out here, so its classes land only
            // once, in the main class folder.
            if (!mainAars.contains(aar.getFileName().toString())) unpack(aar, work, build.resolve("test-classes"));
        }

        Path lStar = lStarPackage(work);
        Path gen = build.resolve("generated-sources/r");
        // Cleared each run so R classes of packages no longer present do not linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbolsDir = build.resolve("r-symbols");
        Files.createDirectories(symbolsDir);
        Path apk = build.resolve("resources.ap_");
        // -m puts R files in package folders under -J. The app's res comes first, and aapt1 lets
        // the leftmost match win, so app resources override library ones. --auto-add-overlay lets
        // the later folders add resources the app does not define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-I", lStar.toString(),
                "-S", project.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        if (Files.isDirectory(project.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(project.resolve("src/main/assets").toString());
        }
        cmd.addAll(List.of("--extra-packages", String.join(":", EXTRA_PACKAGES), "-J", gen.toString(),
                "--output-text-symbols", symbolsDir.toString(), "-F", apk.toString()));
        run(cmd);

        Map<String, String> finalValues = new HashMap<>();
        for (String line : Files.readAllLines(symbolsDir.resolve("R.txt"))) {
            // Limit 4 keeps a styleable value such as '{ 0x0101, 0x7f01 }' whole in p[3]; the map
            // goes from 'string app_name' to 'int 0x7f0c0001'.
            String[] p = line.split(" ", 4);
            if (p.length == 4) finalValues.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        for (Map.Entry<String, Set<String>> e : symbolsByPackage.entrySet()) {
            if (e.getKey().equals(APP_PACKAGE) || EXTRA_PACKAGES.contains(e.getKey())) continue;
            writeLibraryR(gen, e.getKey(), e.getValue(), finalValues);
        }

        Path config = build.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads this file from the test class path: the manifest, the resources.ap_
        // built above, and the package whose R holds the ids.
        Files.writeString(config, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static List<Path> aars(Path dir) throws IOException {
        // A missing folder yields no AARs rather than an error.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** Unpacks an AAR once: its jars into the class folder, its res (made readable for aapt1), R.txt and manifest. */
    static Path unpack(Path aar, Path work, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = work.resolve(name);
        Path stamp = classes.resolve(".aar-" + name);
        // The stamp lives in the class folder, so wiping that folder forces a fresh unpack even if
        // the work folder survives; otherwise the stale work folder is removed first.
        if (Files.exists(stamp) && Files.isDirectory(dir)) return dir;
        deleteTree(dir);
        Files.createDirectories(classes);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String n = entry.getName();
                if (entry.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        unpackJar(in, classes, name);
                    }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    String[] parts = n.split("/");
                    // parts[1] is the resource folder name; R.txt and the manifest have no second
                    // part and match nothing.
                    Matcher v = Pattern.compile("-v(\\d+)").matcher(parts.length > 1 ? parts[1] : "");
                    // Folders with a -v qualifier above 29 are dropped, since the framework
                    // resources are API 29: values-v31 goes, values-v21 stays.
                    if (n.startsWith("res/") && v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        if (Files.isDirectory(dir.resolve("res"))) rewriteForAapt1(dir.resolve("res"));
        // Written last, so an unpack that fails midway leaves no stamp and is redone on the next
        // run.
        Files.writeString(stamp, "");
        return dir;
    }

    static void unpackJar(InputStream jar, Path classes, String aarName) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Module descriptors, versioned classes and every other META-INF file are skipped;
            // only Kotlin module files are kept from META-INF.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")) continue;
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            Path out = classes.resolve(n);
            // Kotlin module files of different AARs can share a path, so a clash is renamed:
            // META-INF/x.kotlin_module from 'core-1.9.0' becomes
            // META-INF/x_core-1.9.0.kotlin_module.
            if (n.endsWith(".kotlin_module") && Files.exists(out)) {
                out = classes.resolve(n.replace(".kotlin_module", "_" + aarName + ".kotlin_module"));
            }
            Files.createDirectories(out.getParent());
            // Copying from the ZipInputStream reads only the current entry; a class already
            // written by an earlier AAR is replaced.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites the aapt2-only syntax of the libraries' resources into what aapt1 reads. */
    static void rewriteForAapt1(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Macros are gathered from all the XML files in this res folder before any file is
        // rewritten, so a reference may sit in a different file from its definition.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            Matcher m = macro.matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8), was = text;
            text = macro.matcher(text).replaceAll("");
            // Up to three passes resolve macros defined through other macros. A name without a
            // definition is left as written, and quoteReplacement keeps '$' or '\' in a value
            // literal.
            for (int i = 0; i < 3 && text.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                text = sb.toString();
            }
            // aapt1 needs <item type="id">, so the short form is rewritten. format is stripped
            // from android: attrs that the framework declares, and a percentage dimen becomes a
            // fraction item.
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            text = text.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
            text = text.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            String folder = f.getParent().getFileName().toString();
            // In layouts and drawables each @id/ becomes @+id/, which also declares the id where
            // it is referenced.
            if (folder.startsWith("layout") || folder.startsWith("drawable")) text = text.replace("\"@id/", "\"@+id/");
            // Only changed files are written back.
            if (!text.equals(was)) Files.writeString(f, text, StandardCharsets.UTF_8);
        }
    }

    /** A tiny package that declares android:lStar (API 31) at its public id, which framework-res of API 29 lacks. */
    static Path lStarPackage(Path work) throws Exception {
        Path dir = work.resolve("lstar"), apk = dir.resolve("lstar.apk");
        // Built once and reused from the work folder.
        if (Files.exists(apk)) return apk;
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n"
                + "  <attr name=\"lStar\" format=\"float\"/>\n"
                + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        // -x gives these resources package id 0x01, matching the declared lStar id, so the apk can
        // join framework-res as a second -I.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // The first package attribute in the file is used; null when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** A library's R with just the symbols of its own R.txt, at the ids of the app's final table. */
    static void writeLibraryR(Path gen, String pkg, Set<String> symbols, Map<String, String> finalValues) throws IOException {
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String symbol : symbols) {
            String value = finalValues.get(symbol);
            // A library symbol that is absent from the final table is skipped, and no field is
            // written for it.
            if (value == null) continue;
            String[] typeName = symbol.split(" ");
            String[] kindValue = value.split(" ", 2);
            // 'int[] { 0x0101, 0x7f01 }' gives 'public static final int[] Foo = { 0x0101, 0x7f01
            // };' under styleable, while 'int 0x7f0c0001' gives an int field.
            String javaType = kindValue[0].equals("int[]") ? "int[]" : "int";
            byType.computeIfAbsent(typeName[0], k -> new StringBuilder())
                    .append("    public static final ").append(javaType).append(' ').append(typeName[1])
                    .append(" = ").append(kindValue[1].trim()).append(";\n");
        }
        StringBuilder r = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : byType.entrySet()) {
            r.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        }
        r.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, r.toString());
    }

    static void run(List<String> cmd) throws Exception {
        // aapt output goes to the build's console; a non-zero exit throws and ends the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts a/b before a, so each directory is already empty when it is
            // deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
