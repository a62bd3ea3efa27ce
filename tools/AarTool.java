// Build helper run by Maven with the JDK's single-file source launcher (java AarTool.java ...).
// No dependencies besides the JDK.
//
//   merge <aarsDir> <classesOut> <androidOut>
//       For every *.aar in aarsDir: classes.jar and libs/*.jar are merged into classesOut
//       (META-INF/*.kotlin_module renamed per library so that none is overwritten, services files
//       concatenated, module-info and signatures dropped); res/, assets/, AndroidManifest.xml and R.txt
//       go to androidOut/<aar name>/. androidOut/libraries.txt lists "<name> <package> <hasRes> <hasRTxt>".
//
//   resources key=value ...   (aapt, framework, androidAll, manifest, res, assets, libs, out, gen,
//                              testConfig, robolectricDeps; see app/pom.xml)
//       Lowers the app's res like the libraries' (below), builds a tiny extra "android" package holding the
//       framework resources newer than Debian's framework-res.apk (API 29) that the res dirs refer to
//       (android:lStar, @android:color/system_*), with their real ids read from android-all's android.R,
//       merges the library manifests into the app's, then runs aapt (v1) once over the app res + every
//       library res: resources.ap_ and R.txt. From R.txt it writes R.java for the app (every symbol) and
//       for each library package with an R.txt (only that library's symbols). Finally the
//       test_config.properties AGP would write for Robolectric's binary resources mode, and
//       robolectric-deps.properties (Robolectric takes android-all from the jar Maven already fetched).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The first argument picks one of two modes. merge unpacks AARs only when its input set changed.
 * resources reads the androidOut folders that merge wrote (through libs=) and rebuilds all of its
 * outputs on every run.
 */
public class AarTool {
    public static void main(String[] args) throws Exception {
        // With no arguments, args[0] throws ArrayIndexOutOfBoundsException. Any first word other
        // than merge or resources throws IllegalArgumentException carrying that word.
        switch (args[0]) {
            case "merge" -> merge(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
            case "resources" -> resources(args);
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    // ------------------------------------------------------------------ merge
    static void merge(Path aarsDir, Path classesOut, Path androidOut) throws IOException {
        Files.createDirectories(classesOut);
        Files.createDirectories(androidOut);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarsDir)) {
            // The AARs are sorted by file name so every run merges in the same order. That order
            // decides which library keeps a duplicate entry, and it sets the order of the services
            // lines and of libraries.txt.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // up to date? (same AAR files as last time, outputs still there)
        StringBuilder sig = new StringBuilder();
        // The stamp has one line per AAR giving its file name and byte size, e.g. core.aar 52340.
        // The AARs' contents are not read for it.
        for (Path aar : aars) sig.append(aar.getFileName()).append(' ').append(Files.size(aar)).append('\n');
        Path stamp = androidOut.resolve("merged.stamp");
        // The merge is skipped only if the stamp matches, libraries.txt exists and classesOut has
        // an androidx folder. If no AAR brings androidx classes, that last test fails and the
        // merge runs every time.
        if (Files.exists(stamp) && Files.readString(stamp).contentEquals(sig) && Files.exists(androidOut.resolve("libraries.txt"))
                && Files.isDirectory(classesOut.resolve("androidx"))) {
            System.out.println("AarTool: " + aars.size() + " AARs already merged");
            return;
        }
        // Maps each entry path in classesOut to the first library that wrote it. The map is shared
        // by every jar of every AAR, so a later copy is skipped rather than overwritten.
        Map<String, String> owner = new HashMap<>();
        // Collects META-INF/services files per path from all jars. They are written only after the
        // last AAR, so each file lists the providers of every library.
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        List<String> libs = new ArrayList<>();
        int dups = 0;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path libDir = androidOut.resolve(name);
            String pkg = "-";
            boolean hasRes = false, hasRTxt = false;
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    if (e.isDirectory()) continue;
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zf.getInputStream(e)) {
                            dups += mergeJar(in, name, classesOut, owner, services);
                        }
                    } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml")
                            || n.equals("R.txt") || n.equals("public.txt")) {
                        // Each file keeps its path inside the AAR under androidOut/NAME, e.g.
                        // res/values/values.xml becomes androidOut/NAME/res/values/values.xml.
                        Path t = libDir.resolve(n);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = zf.getInputStream(e)) {
                            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                        }
                        if (n.startsWith("res/")) hasRes = true;
                        // An R.txt of length 0 counts as absent, so that library gets no R class
                        // of its own. A size the zip does not know (-1) counts as present.
                        if (n.equals("R.txt") && e.getSize() != 0) hasRTxt = true;
                    }
                }
            }
            if (hasRes) lowerResources(libDir.resolve("res"), name);
            Path mf = libDir.resolve("AndroidManifest.xml");
            if (Files.exists(mf)) {
                // Takes the first package="..." anywhere in the manifest text. With no match the
                // dash stays.
                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
                if (m.find()) pkg = m.group(1);
            }
            // resources() reads this line back and splits it on spaces into name, package, hasRes
            // and hasRTxt, e.g. appcompat androidx.appcompat true true.
            libs.add(name + " " + pkg + " " + hasRes + " " + hasRTxt);
        }
        for (Map.Entry<String, ByteArrayOutputStream> s : services.entrySet()) {
            Path t = classesOut.resolve(s.getKey());
            Files.createDirectories(t.getParent());
            Files.write(t, s.getValue().toByteArray());
        }
        Files.write(androidOut.resolve("libraries.txt"), libs);
        // The stamp is written after every other output. A merge cut short therefore leaves the
        // older stamp, which no longer matches, and the next run merges again.
        Files.writeString(stamp, sig);
        System.out.println("AarTool: merged " + aars.size() + " AARs into " + classesOut
                + (dups > 0 ? " (" + dups + " duplicate entries, first kept)" : ""));
    }

    /**
     * Copies one jar's entries into out. It returns how many .class entries were skipped because
     * an earlier library already wrote them; other duplicate entries are skipped without being
     * counted.
     */
    static int mergeJar(InputStream jar, String lib, Path out, Map<String, String> owner,
                        Map<String, ByteArrayOutputStream> services) throws IOException {
        int dups = 0;
        // zin is not closed here, because that would close the caller's entry stream, which the
        // caller's try already closes.
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory()) continue;
            String n = e.getName();
            String up = n.toUpperCase(Locale.ROOT);
            // Drops the jar manifest, module-info in any folder and signature files. Signatures
            // would not match the merged classes, and one folder holds only one manifest.
            if (up.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class") || up.endsWith(".SF")
                    || up.endsWith(".RSA") || up.endsWith(".DSA")) continue;
            if (n.startsWith("META-INF/services/")) {
                // A newline follows each jar's service file, so a file with no trailing newline
                // does not run its last line into the next library's first line.
                services.computeIfAbsent(n, k -> new ByteArrayOutputStream()).write(zin.readAllBytes());
                services.get(n).write('\n');
                continue;
            }
            // Index 9 is just past META-INF/, so only files directly in META-INF match. For
            // example, META-INF/core.kotlin_module from library lib becomes
            // META-INF/lib__core.kotlin_module.
            if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module") && n.indexOf('/', 9) < 0) {
                n = "META-INF/" + lib + "__" + n.substring(9);   // keep every library's module mapping
            }
            // A non-null result means another library wrote this path first, so this copy is
            // skipped.
            String prev = owner.putIfAbsent(n, lib);
            if (prev != null) {
                if (n.endsWith(".class")) {
                    System.out.println("AarTool: duplicate " + n + " in " + lib + " (kept " + prev + ")");
                    dups++;
                }
                continue;
            }
            Path t = out.resolve(n);
            Files.createDirectories(t.getParent());
            Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
        }
        return dups;
    }

    // Debian's aapt is aapt v1 (Android 10). Library resources are written for aapt2; rewrite the few
    // aapt2-only forms into their aapt1 equivalents:
    //  * <id name="x"/>                      ->  <item type="id" name="x"/>
    //  * <macro name="m">v</macro> (API 31)  ->  removed; every @macro/m in the library replaced by v
    //  * <attr format=".." name="android:x"/> inside declare-styleable -> format dropped
    //    (aapt1 refuses to redefine a framework attribute's format)
    //  * <dimen name="x">30%</dimen>          ->  <item type="dimen" format="fraction" name="x">30%</item>
    //  * "@id/x" in layouts, menus, xml, ... -> "@+id/x"  (aapt1 wants an id declared before its first use)
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * DOTALL and the lazy group let a macro value span lines and stop at the first closing tag.
     * Trailing whitespace is matched too, so removing a macro leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    /**
     * Matches only a plain number with % or %p, e.g. 30% or -12.5%p. A dimen holding anything else
     * is left alone.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    /**
     * The two alternatives cover the two attribute orders, so exactly one of groups 1 and 2 holds
     * the android: name. Only self-closing tags with just format and name match.
     */
    static final Pattern ANDROID_ATTR_FMT = Pattern.compile(
            "<attr\\s+(?:format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"|name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\")\\s*/>");

    static void lowerResources(Path res, String lib) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            // The folder name decides, so values-night and values-v21 count as values while
            // layout-v21 does not.
            if (!p.getParent().getFileName().toString().startsWith("values")) {
                String t = Files.readString(p);
                // Only a quoted attribute value that starts with @id/ changes, e.g.
                // layout_below="@id/title" becomes "@+id/title". Each use then declares the id as
                // well.
                if (t.contains("\"@id/")) Files.writeString(p, t.replace("\"@id/", "\"@+id/"));
                continue;
            }
            String t = Files.readString(p), o = t;
            t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
            t = FRACTION_DIMEN.matcher(t).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            Matcher m = MACRO.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            t = MACRO.matcher(t).replaceAll("");
            t = ANDROID_ATTR_FMT.matcher(t).replaceAll(r -> "<attr name=\"" + (r.group(1) != null ? r.group(1) : r.group(2)) + "\"/>");
            if (!t.equals(o)) Files.writeString(p, t);
        }
        if (macros.isEmpty()) return;
        Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path p : xmls) {
            String t = Files.readString(p);
            if (!t.contains("@macro/")) continue;
            // Each @macro/NAME becomes its value, e.g. @macro/m with m defined as @color/x gives
            // @color/x. quoteReplacement keeps $ and backslashes literal. An undefined name throws
            // NullPointerException naming the macro and the library.
            Files.writeString(p, ref.matcher(t).replaceAll(r -> Matcher.quoteReplacement(
                    Objects.requireNonNull(macros.get(r.group(1)), "unknown macro " + r.group(0) + " in " + lib))));
        }
    }

    // -------------------------------------------------------------- resources
    // args: resources key=value... with keys
    //   aapt, framework (framework-res.apk), androidAll (android-all jar), manifest, res, assets (optional),
    //   libs (comma separated target/android dirs of android-libs modules), out, gen, testConfig
    static void resources(String[] args) throws Exception {
        // Each argument splits at its first '=', so a value may itself contain '='. An argument
        // without '=' makes substring(0, -1) throw StringIndexOutOfBoundsException.
        Map<String, String> o = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            o.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        Path out = Path.of(o.get("out")), gen = Path.of(o.get("gen"));
        // Both trees are wiped first, so no file from an earlier run survives.
        deleteTree(out);
        deleteTree(gen);
        Files.createDirectories(out);
        Files.createDirectories(gen);

        // 1. library res dirs + packages, the app's res lowered like the libraries'
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        Map<String, Path> libRTxt = new LinkedHashMap<>();   // package -> R.txt
        List<Path> libManifests = new ArrayList<>();
        Path appRes = out.resolve("app-res");
        // The app's res is copied under out, so the navigation move and the lowering below change
        // only the copy, never the source tree.
        copyTree(Path.of(o.get("res")), appRes);
        // aapt v1 has no "navigation" type: the graphs are compiled as res/xml and get R.navigation ids
        // (any XML resource id works for NavInflater)
        List<String> navGraphs = new ArrayList<>();
        Path navDir = appRes.resolve("navigation");
        if (Files.isDirectory(navDir)) {
            Files.createDirectories(appRes.resolve("xml"));
            try (Stream<Path> s = Files.list(navDir)) {
                for (Path p : s.collect(Collectors.toList())) {
                    // Keeps each graph's base name, e.g. nav_main for nav_main.xml, so step 4 can
                    // add a navigation entry beside its xml entry.
                    navGraphs.add(p.getFileName().toString().replaceFirst("\\.xml$", ""));
                    Files.move(p, appRes.resolve("xml").resolve(p.getFileName()));
                }
            }
            // The folder is empty now and is removed so aapt v1 never meets a resource type it
            // lacks.
            Files.delete(navDir);
        }
        lowerResources(appRes, "app");
        resDirs.add(appRes);
        if (o.containsKey("assets") && Files.isDirectory(Path.of(o.get("assets")))) assetDirs.add(Path.of(o.get("assets")));
        // Each libs entry is an androidOut folder written by merge. Its libraries.txt fields are
        // name, package, hasRes and hasRTxt.
        for (String l : o.get("libs").split(",")) {
            Path libs = Path.of(l.trim());
            for (String line : Files.readAllLines(libs.resolve("libraries.txt"))) {
                String[] f = line.split(" ");
                Path dir = libs.resolve(f[0]);
                if (f[2].equals("true")) resDirs.add(dir.resolve("res"));
                if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
                // putIfAbsent keeps the first library listed for a package. Two libraries sharing
                // a package therefore get one R class, built from the first one's R.txt.
                if (f[3].equals("true") && !f[1].equals("-")) libRTxt.putIfAbsent(f[1], dir.resolve("R.txt"));
                if (Files.exists(dir.resolve("AndroidManifest.xml"))) libManifests.add(dir.resolve("AndroidManifest.xml"));
            }
        }
        Path assets = out.resolve("assets");
        Files.createDirectories(assets);
        // All asset folders are copied into one. A later folder's file replaces an earlier one at
        // the same path, so library assets override the app's.
        for (Path a : assetDirs) copyTree(a, assets);

        // 2. framework resources newer than Debian's framework-res.apk (API 29), e.g. android:lStar and
        //    the API 31+ system colors: a small extra "android" package with the real ids from android-all
        Path extraApk = buildFrameworkExtra(o.get("aapt"), Path.of(o.get("framework")), Path.of(o.get("androidAll")),
                resDirs, out.resolve("framework-extra"));

        // 3. one aapt run: resources APK + full symbol table
        Path manifest = out.resolve("AndroidManifest.xml");
        mergeManifests(Path.of(o.get("manifest")), libManifests, manifest);
        // -m with -J writes R.java under package folders in aapt-r, and --output-text-symbols
        // writes R.txt into out. --auto-add-overlay lets later -S folders add resources that the
        // first one lacks.
        List<String> cmd = new ArrayList<>(List.of(o.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "--no-crunch", "--no-version-vectors", "-M", manifest.toString(),
                "-I", o.get("framework"), "-I", extraApk.toString(),
                "-A", assets.toString(), "-F", out.resolve("resources.ap_").toString(),
                "-J", out.resolve("aapt-r").toString(), "--output-text-symbols", out.toString()));
        // aapt v1 gives the first -S folder precedence. The app's res was added first, so it wins
        // over same-named library resources.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Files.createDirectories(out.resolve("aapt-r"));
        run(cmd, out.resolve("aapt.log"));

        // 4. R classes: the app's with every symbol, each library's with the symbols of its own R.txt
        Map<String, String> symbols = new LinkedHashMap<>();  // "type name" -> whole R.txt line
        // An R.txt line is value kind, resource type, name and value, e.g. int string app_name
        // 0x7f12.... The limit of 4 keeps the spaces of a styleable array inside the value.
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length >= 3) symbols.put(f[1] + " " + f[2], line);
        }
        for (String g : navGraphs)
            symbols.put("navigation " + g, symbols.get("xml " + g).replaceFirst(" xml ", " navigation "));
        String appPkg = packageOf(manifest);
        writeR(gen, appPkg, symbols.values());
        int libs = 0;
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            // A library with the app's own package is skipped, since its R.java would replace the
            // app's full one.
            if (e.getKey().equals(appPkg)) continue;
            List<String> lines = new ArrayList<>();
            // The library's own R.txt only chooses names; every value comes from the combined
            // run's R.txt. Names that aapt did not emit are dropped.
            for (String line : Files.readAllLines(e.getValue())) {
                String[] f = line.split(" ", 4);
                if (f.length >= 3 && symbols.containsKey(f[1] + " " + f[2])) lines.add(symbols.get(f[1] + " " + f[2]));
            }
            writeR(gen, e.getKey(), lines);
            libs++;
        }

        // 5. what AGP writes for Robolectric (binary resources mode)
        Path tc = Path.of(o.get("testConfig"));
        Files.createDirectories(tc.getParent());
        Files.writeString(tc, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_merged_resources=" + appRes.toAbsolutePath() + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPkg + "\n");
        // 6. Robolectric: take android-all from this exact file (the provided dependency Maven already
        //    fetched) instead of resolving it again through its own Maven client
        if (o.containsKey("robolectricDeps")) {
            Path jar = Path.of(o.get("androidAll"));
            // The version is the file name without the android-all- prefix and the .jar suffix,
            // e.g. android-all-V.jar gives V. A name of any other shape only loses .jar.
            String version = jar.getFileName().toString().replaceFirst("^android-all-", "").replaceFirst("\\.jar$", "");
            Path deps = Path.of(o.get("robolectricDeps"));
            Files.createDirectories(deps.getParent());
            // The colons are escaped because java.util.Properties takes an unescaped ':' as the
            // end of a key.
            Files.writeString(deps, "org.robolectric\\:android-all\\:" + version + "=" + jar.toAbsolutePath() + "\n");
        }
        System.out.println("AarTool: " + resDirs.size() + " res dirs -> " + out.resolve("resources.ap_")
                + "; R for " + appPkg + " and " + libs + " library packages");
    }

    // A small manifest merger: the libraries' <application> components (activity, provider, service,
    // receiver, meta-data, ...), <uses-permission>s and <permission>s are added to the app's manifest,
    // one per tag and android:name; components declared twice (androidx.startup's InitializationProvider) get the union
    // of their <meta-data>; ${applicationId} is replaced; tools:* attributes are dropped.
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    /**
     * Parses namespace-aware so getAttributeNS can read android: and tools: attributes. The
     * library entries are added into the app's DOM, which is then written to out with indenting.
     */
    static void mergeManifests(Path appManifest, List<Path> libs, Path out) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        org.w3c.dom.Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        org.w3c.dom.Element root = app.getDocumentElement();
        String appPkg = root.getAttribute("package");
        org.w3c.dom.Element application = firstChild(root, "application");
        // A manifest without an application element gets an empty one appended at the end of its
        // root, so library components have a place to go.
        if (application == null) {
            application = app.createElement("application");
            root.appendChild(application);
        }
        Map<String, org.w3c.dom.Element> components = new HashMap<>();
        // Keys the app components by tag and full name, e.g. activity com.example.MainActivity. A
        // library component with the same key is merged into the app's component instead of being
        // added.
        for (org.w3c.dom.Element e : children(application)) components.put(key(e, appPkg), e);
        Set<String> permissions = new HashSet<>();
        for (org.w3c.dom.Element e : children(root))
            if (e.getTagName().equals("uses-permission")) permissions.add("uses-permission " + e.getAttributeNS(ANDROID_NS, "name"));
        for (Path lib : libs) {
            org.w3c.dom.Document d = f.newDocumentBuilder().parse(lib.toFile());
            org.w3c.dom.Element lroot = d.getDocumentElement();
            String libPkg = lroot.getAttribute("package");
            for (org.w3c.dom.Element e : children(lroot)) {
                if (!e.getTagName().equals("uses-permission") && !e.getTagName().equals("permission")) continue;
                // ${applicationId} is replaced before keying, so the same placeholder permission
                // coming from two libraries is added only once.
                String n = e.getAttributeNS(ANDROID_NS, "name").replace("${applicationId}", appPkg);
                if (!"remove".equals(e.getAttributeNS(TOOLS_NS, "node")) && permissions.add(e.getTagName() + " " + n)) {
                    org.w3c.dom.Element c = (org.w3c.dom.Element) app.importNode(e, true);
                    root.insertBefore(c, application);
                }
            }
            org.w3c.dom.Element lapp = firstChild(lroot, "application");
            if (lapp == null) continue;
            for (org.w3c.dom.Element e : children(lapp)) {
                if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) continue;
                String name = e.getAttributeNS(ANDROID_NS, "name");
                // A relative library name is made absolute against the library's own package
                // before keying. Otherwise key() would resolve it against the app package.
                if (name.startsWith(".")) e.setAttributeNS(ANDROID_NS, "android:name", libPkg + name);
                String k = key(e, appPkg);
                org.w3c.dom.Element existing = components.get(k);
                if (existing == null) {
                    org.w3c.dom.Element c = (org.w3c.dom.Element) app.importNode(e, true);
                    application.appendChild(c);
                    components.put(k, c);
                } else {
                    // Takes the union of child elements by tag and name. A second library's
                    // meta-data for the same provider is appended only if the existing entry lacks
                    // it.
                    Set<String> have = new HashSet<>();
                    for (org.w3c.dom.Element m : children(existing)) have.add(key(m, appPkg));
                    for (org.w3c.dom.Element m : children(e))
                        if (have.add(key(m, appPkg))) existing.appendChild(app.importNode(m, true));
                }
            }
        }
        cleanup(root, appPkg);
        // Whitespace-only text is removed so the indenting transformer lays out the document
        // afresh instead of mixing in the inputs' own indentation.
        stripBlankText(root);
        javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
        t.transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(out.toFile()));
    }

    /**
     * Example: service .Sync with appPkg com.example gives service com.example.Sync. All elements
     * of one tag that have no android:name share a single key.
     */
    static String key(org.w3c.dom.Element e, String appPkg) {
        String n = e.getAttributeNS(ANDROID_NS, "name");
        if (n.startsWith(".")) n = appPkg + n;
        return e.getTagName() + " " + n;
    }

    static void cleanup(org.w3c.dom.Element e, String appPkg) {
        org.w3c.dom.NamedNodeMap attrs = e.getAttributes();
        // The loop walks backwards because removing an attribute shifts the later indices of the
        // live NamedNodeMap.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            org.w3c.dom.Attr a = (org.w3c.dom.Attr) attrs.item(i);
            // && binds tighter than ||. Any attribute in the tools namespace is removed, and so is
            // an xmlns declaration whose value is the tools namespace URI.
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue()) && "xmlns".equals(a.getPrefix())) {
                e.removeAttributeNode(a);
            } else if (a.getValue().contains("${applicationId}")) {
                a.setValue(a.getValue().replace("${applicationId}", appPkg));
            }
        }
        for (org.w3c.dom.Element c : children(e)) cleanup(c, appPkg);
    }

    static void stripBlankText(org.w3c.dom.Node e) {
        for (org.w3c.dom.Node n = e.getFirstChild(), next; n != null; n = next) {
            // The next sibling is read first because a removed node no longer links to its old
            // siblings.
            next = n.getNextSibling();
            if (n.getNodeType() == org.w3c.dom.Node.TEXT_NODE && n.getNodeValue().isBlank()) e.removeChild(n);
            else stripBlankText(n);
        }
    }

    /**
     * Builds a new list of element children only, so callers can add nodes to the tree while
     * looping over it.
     */
    static List<org.w3c.dom.Element> children(org.w3c.dom.Element e) {
        List<org.w3c.dom.Element> out = new ArrayList<>();
        for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof org.w3c.dom.Element) out.add((org.w3c.dom.Element) n);
        return out;
    }

    static org.w3c.dom.Element firstChild(org.w3c.dom.Element e, String tag) {
        for (org.w3c.dom.Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    /**
     * Groups the lines by type into nested classes, sorted by type name through the TreeMap. Each
     * type keeps its lines in input order. The file is gen/package path/R.java.
     */
    static void writeR(Path gen, String pkg, Collection<String> lines) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] f = line.split(" ", 4);          // int|int[] type name value
            StringBuilder b = types.computeIfAbsent(f[1], k -> new StringBuilder());
            // For example, int string app_name 0x7f12... becomes public static final int app_name
            // = 0x7f12...;. A styleable line's braced value becomes the array initializer.
            b.append("    public static ").append(f[0].equals("int[]") ? "final int[] " : "final int ")
             .append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
        StringBuilder src = new StringBuilder("/* generated by tools/AarTool.java from aapt's R.txt */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n    private ")
               .append(t.getKey()).append("() {}\n").append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src);
    }

    /**
     * Finds the android: resources that the res folders use but framework-res.apk lacks. It looks
     * up their ids in android-all's android.R and packages them with those fixed ids as an extra
     * android APK.
     */
    static Path buildFrameworkExtra(String aapt, Path framework, Path androidAll, List<Path> resDirs, Path dir)
            throws Exception {
        // names the framework-res.apk at hand defines
        Path dump = dir.resolve("framework-res.txt");
        Files.createDirectories(dir);
        run(List.of(aapt, "dump", "resources", framework.toString()), dump);
        Set<String> known = new HashSet<>();
        // Matches dump lines such as spec resource 0x... android:attr/NAME and keeps attr/NAME,
        // the key form used below.
        Matcher dm = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)").matcher(Files.readString(dump));
        while (dm.find()) known.add(dm.group(1));
        // android resources the res dirs refer to
        Set<String> used = new TreeSet<>();
        // Four alternatives: an android:x= attribute, name="android:x" in styles and styleables,
        // an @android:type/name reference, and a ?android:x or ?android:attr/x theme reference.
        // All but the third count as attr.
        Pattern ref = Pattern.compile("android:([A-Za-z_][A-Za-z0-9_]*)=|name=\"android:([A-Za-z0-9_]+)\"|@android:([a-z]+)/([A-Za-z0-9_.]+)|\\?android:(?:attr/)?([A-Za-z0-9_]+)");
        for (Path r : resDirs) {
            try (Stream<Path> s = Files.walk(r)) {
                for (Path p : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ref.matcher(Files.readString(p));
                    while (m.find()) {
                        if (m.group(1) != null) used.add("attr/" + m.group(1));
                        else if (m.group(2) != null) used.add("attr/" + m.group(2));
                        else if (m.group(3) != null) used.add(m.group(3) + "/" + m.group(4));
                        else used.add("attr/" + m.group(5));
                    }
                }
            }
        }
        used.removeAll(known);
        StringBuilder pub = new StringBuilder("<resources>\n"), val = new StringBuilder("<resources>\n");
        // Uses a class loader over android-all alone (null parent), closed when done, so android.R
        // comes from that jar and not from this tool's class path.
        try (URLClassLoaderHolder h = new URLClassLoaderHolder(androidAll)) {
            for (String u : used) {
                String type = u.substring(0, u.indexOf('/')), name = u.substring(u.indexOf('/') + 1);
                Integer id = null;
                try {
                    // Reads the nested class's static int field, e.g.
                    // android.R$color.system_neutral1_10, as the resource id.
                    id = h.loader.loadClass("android.R$" + type).getField(name).getInt(null);
                } catch (ClassNotFoundException | NoSuchFieldException e) {
                    // not public in the SDK either: aapt will report it
                }
                if (id == null) continue;
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                switch (type) {
                    // Only types and ids matter here. The values below are fixed placeholders that
                    // merely have to compile. Attrs missing from ATTR_FORMATS get a format that
                    // accepts most value kinds.
                    case "attr" -> val.append("  <attr name=\"").append(name).append("\" format=\"")
                            .append(ATTR_FORMATS.getOrDefault(name, "reference|string|color|dimension|float|integer|boolean|fraction"))
                            .append("\"/>\n");
                    case "color" -> val.append("  <color name=\"").append(name).append("\">#ff000000</color>\n");
                    case "dimen" -> val.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
                    case "string" -> val.append("  <string name=\"").append(name).append("\"></string>\n");
                    case "integer" -> val.append("  <integer name=\"").append(name).append("\">0</integer>\n");
                    case "bool" -> val.append("  <bool name=\"").append(name).append("\">false</bool>\n");
                    case "id" -> val.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                    default -> val.append("  <item type=\"").append(type).append("\" name=\"").append(name)
                            .append("\">@null</item>\n");
                }
            }
        }
        pub.append("</resources>\n");
        val.append("</resources>\n");
        Path values = dir.resolve("res/values");
        Files.createDirectories(values);
        Files.writeString(values.resolve("public.xml"), pub);
        Files.writeString(values.resolve("values.xml"), val);
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
        Path apk = dir.resolve("framework-extra.apk");
        // -x makes aapt v1 assign non-application resource ids, and public.xml pins each one to
        // its android.R value.
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
        return apk;
    }

    // formats of framework attributes newer than API 29 that libraries use (android.R has ids, not formats)
    static final Map<String, String> ATTR_FORMATS = Map.of("lStar", "float");

    static final class URLClassLoaderHolder implements AutoCloseable {
        final java.net.URLClassLoader loader;
        URLClassLoaderHolder(Path jar) throws IOException {
            loader = new java.net.URLClassLoader(new java.net.URL[]{jar.toUri().toURL()}, null);
        }
        public void close() throws IOException { loader.close(); }
    }

    static String packageOf(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void run(List<String> cmd, Path log) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        if (p.waitFor() != 0) {
            String text = Files.readString(log);
            // On failure, the exception carries up to 40 log lines containing rror (matching Error
            // and error), or the whole log if none match. The message names the first two command
            // words, e.g. aapt package.
            String errors = text.lines().filter(l -> l.contains("rror")).limit(40).collect(Collectors.joining("\n"));
            throw new IllegalStateException("failed (" + log + "): " + String.join(" ", cmd.subList(0, 2)) + "\n"
                    + (errors.isEmpty() ? text : errors));
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        // Files.walk lists a folder before its contents, so each directory exists before its files
        // are copied in. Existing files in the target are overwritten and others are kept.
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child path before its parent, so every directory is already
            // empty when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
