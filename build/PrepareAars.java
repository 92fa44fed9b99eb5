/*
 * Makes the AAR dependencies usable by a plain javac and Robolectric build. main passes the main
 * and test AAR lists to unpack. For each AAR not yet unpacked, unpack extracts it, rewrites its
 * values XML with fixValues, jetifies its jars with jetifyIfNeeded when needed, and extracts their
 * classes. Only the main AARs then feed aapt, through their res folders and manifest packages.
 * aapt writes R.java and resources.ap_, and the last step points Robolectric's properties file at
 * that apk and the app manifest.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by maven-antrun: unpacks each AAR, jetifies jars that still use android.support, puts their
 * classes on the class path, makes R.java with Debian's aapt from the app's and the AARs' resources, and writes
 * Robolectric's test_config.properties.
 * Args: basedir, build dir, framework-res.apk, main AARs, test AARs (path-separator lists).
 */
public class PrepareAars {

    public static void main(String[] args) throws Exception {
        File base = new File(args[0]);
        File build = new File(args[1]);
        // args[3] and args[4] may be absent, and an empty list unpacks nothing. The folders
        // returned for the test AARs are dropped, so their resources and packages never reach
        // aapt.
        List<File> mainAars = unpack(args.length > 3 ? args[3] : "", new File(build, "aars/main"), new File(build, "classes"));
        unpack(args.length > 4 ? args[4] : "", new File(build, "aars/test"), new File(build, "test-classes"));

        // The app's own res is the first -S, so aapt prefers its resources over an AAR's of the
        // same name. --auto-add-overlay lets resources found only in an AAR be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", new File(base, "src/main/AndroidManifest.xml").getPath(), "-I", args[2],
                "-S", new File(base, "src/main/res").getPath()));
        StringBuilder packages = new StringBuilder();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (File aar : mainAars) {
            File res = new File(aar, "res");
            if (res.isDirectory() && res.list().length > 0) {
                cmd.add("-S");
                cmd.add(res.getPath());
            }
            // Only the first package attribute is taken. An AAR whose manifest has none adds no R
            // package but still gives its resources.
            Matcher m = pkg.matcher(Files.readString(new File(aar, "AndroidManifest.xml").toPath()));
            if (m.find()) {
                // Packages are joined with colons for --extra-packages: packages a.b and c.d give
                // "a.b:c.d".
                packages.append(packages.length() == 0 ? "" : ":").append(m.group(1));
            }
        }
        File r = new File(build, "generated-sources/r");
        r.mkdirs();
        cmd.addAll(List.of("-J", r.getPath(), "--extra-packages", packages.toString(),
                "-F", new File(build, "resources.ap_").getPath()));
        // inheritIO sends aapt's output to the build log. A non-zero exit stops the build with an
        // exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Robolectric reads this file as a class-path resource, and test-classes is on the test
        // class path. Its paths are absolute, so they resolve from any working folder.
        File config = new File(build, "test-classes/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").getAbsolutePath()
                + "\nandroid_resource_apk=" + new File(build, "resources.ap_").getAbsolutePath()
                + "\nandroid_custom_package=com.landelia.artist\n");
    }

    /** Unzips each AAR into its own folder below {@code into} and extracts its jars into {@code classes}. */
    private static List<File> unpack(String list, File into, File classes) throws IOException {
        List<File> dirs = new ArrayList<>();
        for (String path : list.split(File.pathSeparator)) {
            if (path.isEmpty()) {
                continue;
            }
            File aar = new File(path);
            // Each AAR gets a folder named after its file without .aar: lib-1.2.aar becomes
            // lib-1.2. If that folder already exists, all work below is skipped, but the folder is
            // still returned for aapt.
            File dir = new File(into, aar.getName().replaceAll("\\.aar$", ""));
            dirs.add(dir);
            if (!dir.isDirectory()) {
                extract(aar, dir);
                fixValues(new File(dir, "res"));
                List<File> jars = new ArrayList<>();
                jars.add(new File(dir, "classes.jar"));
                File[] libs = new File(dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
                if (libs != null) {
                    jars.addAll(List.of(libs));
                }
                for (File jar : jars) {
                    if (jar.isFile()) {
                        // Jetifying rewrites the jar in place, so extract must come after it to
                        // copy the rewritten classes.
                        jetifyIfNeeded(jar);
                        extract(jar, classes);
                    }
                }
            }
        }
        return dirs;
    }

    private static void extract(File zip, File to) throws IOException {
        try (ZipFile z = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = z.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                File out = new File(to, e.getName());
                // Directory entries are skipped because parent folders are made for each file. Any
                // entry whose canonical path does not start with the target's canonical path is
                // not written.
                if (e.isDirectory() || !out.getCanonicalPath().startsWith(to.getCanonicalPath())) {
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** aapt v1 reads no {@code <id name="x"/>}: it wants {@code <item type="id" name="x"/>}. */
    private static void fixValues(File res) throws IOException {
        File[] dirs = res.listFiles((d, n) -> n.startsWith("values"));
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            for (File xml : dir.listFiles((d, n) -> n.endsWith(".xml"))) {
                String text = Files.readString(xml.toPath());
                // For example, <id name="title" /> becomes <item type="id" name="title"/>. Files
                // with no match are left untouched on disk.
                String fixed = text.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) {
                    Files.writeString(xml.toPath(), fixed);
                }
            }
        }
    }

    /** Rewrites android.support references to androidx in jars that hold no androidx classes themselves. */
    private static void jetifyIfNeeded(File jar) throws IOException {
        boolean support = false;
        try (ZipFile z = new ZipFile(jar)) {
            Enumeration<? extends ZipEntry> entries = z.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                // Any androidx/ entry ends the check at once, even if a support reference was
                // already found.
                if (e.getName().startsWith("androidx/")) {
                    return;
                }
                if (!support && e.getName().endsWith(".class")) {
                    try (InputStream in = z.getInputStream(e)) {
                        // ISO-8859-1 maps each byte to one char, so ASCII text in a class file's
                        // constants is found as is. After one class matches, no more class bodies
                        // are read, but entry names are still checked for androidx/.
                        support = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/");
                    }
                }
            }
        }
        if (!support) {
            return;
        }
        // The temp file only reserves a unique name; it is deleted before the processor writes its
        // output jar at that path.
        Path out = Files.createTempFile("jetified", ".jar");
        Files.delete(out);
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(jar, out.toFile())), true, true);
        // The jetified jar replaces the original, and unpack extracts it next.
        Files.move(out, jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
