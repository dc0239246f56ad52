/*
 * Turns the AARs Maven resolved into inputs a plain-Java Robolectric build can use. main walks the
 * AAR list once: unpack moves res/ into res-fixed/ through fixResPath and fixResXml, jars and
 * copyJar copy classes, and each non-test library adds its res-fixed folder as an aapt -S argument
 * and its R.txt keyed by manifest package. writeR can run only after the single aapt run has
 * written the merged R.txt, and the properties file is written last.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that Maven lists in
 * target/aars.txt, puts their classes into target/classes (androidx.test ones into
 * target/test-classes), runs Debian's aapt once over the app's and the libraries' resources, writes
 * each library's R class with the final ids, and writes the test_config.properties that
 * Robolectric reads.
 */
public class AndroidResources {
    /**
     * Passed as -I, so aapt resolves android: resources against this APK without packaging it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path rDir = target.resolve("generated-sources/r"), aarDir = target.resolve("aars");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // aapt gives the first -S directory precedence, so the app's own res wins over every
        // library and earlier libraries win over later ones; --auto-add-overlay lets later folders
        // add resources the app lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        // Keyed by manifest package: a second AAR with the same package replaces the first one's
        // R.txt but keeps the first one's position.
        Map<String, Path> libraryRTxt = new LinkedHashMap<>();
        // The list is one line joined with the platform path separator; trim removes the trailing
        // newline.
        for (String aar : Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator)) {
            Path aarPath = Paths.get(aar);
            Path out = aarDir.resolve(aarPath.getFileName().toString().replaceAll("\\.aar$", ""));
            // .done is created only after the whole archive is extracted, so an interrupted run is
            // unpacked again and the files it left are overwritten.
            if (!Files.exists(out.resolve(".done"))) unpack(aarPath, out);
            Path into = aar.contains("/androidx/test/") ? testClasses : classes;
            // Jars are copied on every run, even when unpacking is skipped, so a cleaned classes
            // folder is refilled.
            for (Path jar : jars(out)) copyJar(jar, into);
            if (into == testClasses) continue;
            if (Files.isDirectory(out.resolve("res-fixed"))) {
                command.add("-S");
                command.add(out.resolve("res-fixed").toString());
            }
            Path rTxt = out.resolve("R.txt");
            // Libraries with a missing or empty R.txt get no R class.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) libraryRTxt.put(manifestPackage(out.resolve("AndroidManifest.xml")), rTxt);
        }
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        Files.createDirectories(rDir);
        command.addAll(List.of("-I", FRAMEWORK, "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        // aapt's output goes to the build log; a non-zero exit stops the build before any library
        // R class is written.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> finalIds = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // Fields are type, resource type, name, value, as in int id title 0x7f0a0001; the
            // limit of 4 keeps a styleable's brace list whole, giving key id title and value int
            // 0x7f0a0001.
            String[] part = line.split(" ", 4);
            finalIds.put(part[1] + " " + part[2], part[0] + " " + part[3]);
        }
        for (Map.Entry<String, Path> lib : libraryRTxt.entrySet()) writeR(lib.getKey(), lib.getValue(), finalIds, rDir);

        Properties config = new Properties();
        config.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        config.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        config.setProperty("android_custom_package", manifestPackage(base.resolve("src/main/AndroidManifest.xml")));
        Path configFile = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(configFile.getParent());
        try (Writer w = Files.newBufferedWriter(configFile)) {
            config.store(w, null);
        }
    }

    static void unpack(Path aar, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String name = e.getName();
                if (name.startsWith("res/")) name = fixResPath(name);
                Path file = out.resolve(name);
                Files.createDirectories(file.getParent());
                byte[] data = zip.readAllBytes();
                // Only XML under res-fixed is rewritten; images and other binaries are copied
                // unchanged.
                if (name.startsWith("res-fixed/") && name.endsWith(".xml")) data = fixResXml(name, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                Files.write(file, data);
            }
        }
        Files.createDirectories(out);
        Files.createFile(out.resolve(".done"));
    }

    /** aapt v1 knows no res/navigation: graphs go to res/xml. */
    static String fixResPath(String name) {
        // res/navigation/main.xml becomes res-fixed/xml/main.xml; the ^ anchor leaves qualified
        // folders such as navigation-v21 as they are.
        return "res-fixed/" + name.substring(4).replaceFirst("^navigation/", "xml/");
    }

    /** Rewrites the aapt2-only syntax that Debian's aapt v1 rejects. */
    static String fixResXml(String name, String xml) {
        xml = xml.replace("@navigation/", "@xml/");
        // Also matches layout-land and other layout folders; "@id/title" becomes "@+id/title",
        // declaring the id where it is referenced.
        if (name.contains("/layout")) xml = xml.replace("\"@id/", "\"@+id/");
        if (name.contains("/values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // This line and the next drop format from redeclared android: attributes on either
            // side of name, so both orders end as <attr name="android:text"/>.
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        }
        return xml;
    }

    static List<Path> jars(Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        // classes.jar comes first, then libs jars in directory order; because copyJar replaces
        // existing files, a later jar wins on duplicate entries.
        if (Files.isDirectory(out.resolve("libs"))) try (DirectoryStream<Path> libs = Files.newDirectoryStream(out.resolve("libs"), "*.jar")) {
            libs.forEach(jars::add);
        }
        return jars;
    }

    static void copyJar(Path jar, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Skipping the manifest keeps one jar's META-INF/MANIFEST.MF from overwriting
                // another's; other META-INF entries are copied.
                if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
                Path file = into.resolve(e.getName());
                Files.createDirectories(file.getParent());
                Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // A regex over the raw text, not an XML parse: the first package="..." anywhere in the
        // file is taken.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /** Writes package's R class: the library's own symbols, with the ids aapt gave the app. */
    static void writeR(String pkg, Path rTxt, Map<String, String> finalIds, Path rDir) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] part = line.split(" ", 4);
            if (part.length < 4) continue;
            String id = finalIds.get(part[1] + " " + part[2]);
            // Symbols absent from the merged table are left out of the library's R.
            if (id == null) continue;
            // Type and value come from the merged table: a library line int id title 0x7f0b0002
            // with entry int 0x7f0a0001 writes title = 0x7f0a0001.
            String[] typeValue = id.split(" ", 2);
            types.computeIfAbsent(part[1], t -> new StringBuilder()).append("    public static final ").append(typeValue[0])
                    .append(' ').append(part[2]).append(" = ").append(typeValue[1]).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n").append(fields).append("  }\n"));
        java.append("}\n");
        Path file = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java);
    }
}
