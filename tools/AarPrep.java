import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by Maven (java tools/AarPrep.java key=value ...), JDK only.
 * 1. explodes every .aar in aars=DIR: classes.jar (+ libs/*.jar) contents go to classes=DIR,
 *    res/ goes to out=DIR/NAME/res after rewriting what Debian's aapt (v1, Android 10)
 *    cannot read; the manifest package of each AAR is collected;
 * 2. (optional) testAars=DIR: their classes go to testClasses=DIR;
 * 3. runs aapt package: R.java for the app and every AAR package, plus resources.ap_.
 */
public class AarPrep {
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    static final Pattern QUALIFIER_API = Pattern.compile("-v(\\d+)(?:$|-)");

    public static void main(String[] a) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (String s : a) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
        int maxApi = Integer.parseInt(o.getOrDefault("maxApi", "29"));   // API of framework-res.apk
        Path out = Paths.get(o.get("out"));
        Path classes = Paths.get(o.get("classes"));
        List<Path> aars = list(Paths.get(o.get("aars")));

        // up to date? (stamp written last; inputs: AARs, app res, manifest, this file)
        Path stamp = out.resolve(".done");
        if (Files.exists(stamp) && Files.exists(Paths.get(o.get("apk"))) && Files.isDirectory(Paths.get(o.get("rDir")))) {
            long newest = 0;
            List<Path> inputs = new ArrayList<>(aars);
            inputs.addAll(list(Paths.get(o.getOrDefault("testAars", "-"))));
            inputs.add(Paths.get(o.get("manifest")));
            if (o.containsKey("self")) inputs.add(Paths.get(o.get("self")));
            try (var w = Files.walk(Paths.get(o.get("res")))) { w.forEach(inputs::add); }
            for (Path p : inputs) newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
            if (Files.getLastModifiedTime(stamp).toMillis() > newest) { System.out.println("[AarPrep] up to date"); return; }
        }

        // public attrs of the framework-res.apk aapt links against (API 29 on Debian)
        Set<String> fwAttrs = new HashSet<>();
        Process dump = new ProcessBuilder(o.getOrDefault("aapt", "aapt"), "dump", "resources", o.get("framework"))
                .redirectErrorStream(true).start();
        Matcher fm = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000")
                .matcher(new String(dump.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (fm.find()) fwAttrs.add(fm.group(1));
        dump.waitFor();
        if (fwAttrs.size() < 1000) throw new IllegalStateException("framework attrs not read: " + fwAttrs.size());

        // pass 1: aapt2 macros (<macro name="x">value</macro>) of all AARs, to inline them
        Map<String, String> macros = new HashMap<>();
        for (Path aar : aars) try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (!e.getName().matches("res/values[^/]*/.*\\.xml")) continue;
                Matcher m = MACRO.matcher(read(z, e));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        // pass 2: explode
        List<String> packages = new ArrayList<>();
        List<String> resDirs = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = out.resolve(name);
            boolean hasRes = false;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
                        try (InputStream in = z.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(z, e));
                        if (m.find()) packages.add(m.group(1));
                    } else if (n.startsWith("res/")) {
                        String folder = n.split("/")[1];
                        Matcher q = QUALIFIER_API.matcher(folder);
                        if (q.find() && Integer.parseInt(q.group(1)) > maxApi) continue; // needs a newer framework
                        Path f = dir.resolve(n);
                        Files.createDirectories(f.getParent());
                        if (n.endsWith(".xml")) {
                            String s = read(z, e);
                            if (folder.startsWith("values")) s = fixValues(s, fwAttrs);
                            else s = s.replace("=\"@id/", "=\"@+id/");   // aapt v1: no forward id refs
                            s = inlineMacros(s, macros);
                            Files.write(f, s.getBytes(StandardCharsets.UTF_8));
                        } else try (InputStream in = z.getInputStream(e)) {
                            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                        hasRes = true;
                    }
                }
            }
            if (hasRes) resDirs.add(dir.resolve("res").toString());
        }
        if (o.containsKey("testAars")) {
            Path testClasses = Paths.get(o.get("testClasses"));
            for (Path aar : list(Paths.get(o.get("testAars")))) try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries()))
                    if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
                        try (InputStream in = z.getInputStream(e)) { unjar(in, testClasses); }
            }
        }

        // 3. aapt
        Files.createDirectories(Paths.get(o.get("rDir")));
        List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", o.get("manifest"), "-I", o.get("framework"), "-S", o.get("res")));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(List.of("-J", o.get("rDir"), "-F", o.get("apk")));
        System.out.println("[AarPrep] " + aars.size() + " AARs, " + macros.size() + " macros inlined; "
                + String.join(" ", cmd).replace(out + "/", "<out>/"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) { System.err.println("[AarPrep] aapt failed: " + rc); System.exit(rc); }

        // R of every AAR package: small subclasses of the app's R classes (aapt's --extra-packages
        // would copy the whole 2-3 MB R.java once per package). Library bytecode reads R fields
        // with getstatic, which the JVM resolves through superclasses.
        String appPkg = matchOne("package=\"([^\"]+)\"", Files.readString(Paths.get(o.get("manifest"))));
        Path appR = Paths.get(o.get("rDir"), appPkg.replace('.', '/'), "R.java");
        String r = Files.readString(appR).replace("public static final class ", "public static class ")
                .replaceAll("(?s)/\\*\\*.*?\\*/\\s*", "");                  // javadoc: most of R.java's bulk
        if (!DROPPED.isEmpty()) System.out.println("[AarPrep] style items dropped (framework attr unknown to aapt): " + DROPPED);
        if (!CUT.isEmpty()) {
            System.out.println("[AarPrep] framework attrs newer than " + o.get("framework") + " re-added to R.styleable: " + CUT);
            r = restoreCutAttrs(r, Paths.get(o.get("androidAll")));
        }
        Files.writeString(appR, r);
        List<String> inner = new ArrayList<>();
        Matcher im = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (im.find()) inner.add(im.group(1));
        // packages of the app's own code that import R under another name (extraPackages=a:b)
        if (o.containsKey("extraPackages")) packages.addAll(List.of(o.get("extraPackages").split(":")));
        for (String pkg : new TreeSet<>(packages)) {
            if (pkg.equals(appPkg)) continue;
            StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n    private R() {}\n");
            for (String c : inner) b.append("    public static final class ").append(c).append(" extends ")
                    .append(appPkg).append(".R.").append(c).append(" {}\n");
            Path f = Paths.get(o.get("rDir"), pkg.replace('.', '/'), "R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, b.append("}\n").toString());
        }
        Files.writeString(stamp, "");
    }

    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable name=\"([^\"]+)\">)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern FW_ATTR = Pattern.compile("<attr(?: format=\"[^\"]*\")? name=\"android:(\\w+)\"(?: format=\"[^\"]*\")?\\s*/>");
    /** styleable -> framework attrs newer than framework-res.apk that were cut from it (put back into R.java later) */
    static final Map<String, Set<String>> CUT = new TreeMap<>();
    /** style items setting framework attrs newer than framework-res.apk (dropped) */
    static final Set<String> DROPPED = new TreeSet<>();

    /** values XML written by aapt2-era AGP, rewritten into what aapt v1 accepts. */
    static String fixValues(String s, Set<String> fwAttrs) {
        // framework attrs newer than framework-res.apk (android:lStar, API 31, ...): aapt v1 cannot
        // resolve them, so cut them from styleables (recorded, re-added to R.styleable after aapt)
        Matcher sm = STYLEABLE.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (sm.find()) {
            Matcher am = FW_ATTR.matcher(sm.group(3));
            StringBuilder body = new StringBuilder();
            while (am.find()) {
                boolean known = fwAttrs.contains(am.group(1));
                if (!known) CUT.computeIfAbsent(sm.group(2), k -> new TreeSet<>()).add(am.group(1));
                am.appendReplacement(body, known ? Matcher.quoteReplacement(am.group()) : "");
            }
            am.appendTail(body);
            sm.appendReplacement(sb, Matcher.quoteReplacement(sm.group(1) + body + sm.group(4)));
        }
        s = sm.appendTail(sb).toString();
        s = replace(s, "<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>", fwAttrs);   // style items (counted in DROPPED)
        s = MACRO.matcher(s).replaceAll("");                                      // inlined instead
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // fractions only as <item type="dimen">
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
        // a framework attr re-declared with a format inside a styleable
        s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
        s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
        return s;
    }

    /** puts the cut framework attrs back into R.styleable arrays (sorted by id) and re-numbers the indexes */
    static String restoreCutAttrs(String r, Path androidAll) throws Exception {
        Map<String, Integer> fwIds = new HashMap<>();
        try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (Field f : cl.loadClass("android.R$attr").getFields()) fwIds.put(f.getName(), f.getInt(null));
        }
        for (Map.Entry<String, Set<String>> e : CUT.entrySet()) {
            String st = e.getKey();
            // aapt v1 writes a styleable as its int[] followed by its index fields; once javadoc is
            // stripped that block runs up to the next int[] (or the end of class styleable)
            Matcher am = Pattern.compile("public static final int\\[\\] " + st + " = \\{([^}]*)\\};").matcher(r);
            if (!am.find()) continue;                                   // styleable not in the final table
            int blockEnd = r.indexOf("public static final int[] ", am.end());
            if (blockEnd < 0) blockEnd = r.indexOf("}", am.end());
            String block = r.substring(am.end(), blockEnd);
            String[] ids = am.group(1).trim().isEmpty() ? new String[0] : am.group(1).trim().split("\\s*,\\s*");
            Matcher im = Pattern.compile("public static final int " + st + "_(\\w+) = (\\d+);").matcher(block);
            String[] names = new String[ids.length];
            int n = 0;
            while (im.find()) { names[Integer.parseInt(im.group(2))] = im.group(1); n++; }
            if (n != ids.length || Arrays.asList(names).contains(null))
                throw new IllegalStateException("cannot parse R.styleable." + st);
            TreeMap<Long, String> sorted = new TreeMap<>();
            for (int i = 0; i < ids.length; i++) sorted.put(Long.decode(ids[i]), names[i]);
            for (String a : e.getValue()) {
                Integer id = fwIds.get(a);
                if (id == null) throw new IllegalStateException("android.R.attr." + a + " not in android-all");
                sorted.put(id & 0xffffffffL, "android_" + a);
            }
            StringJoiner j = new StringJoiner(", ");
            sorted.keySet().forEach(k -> j.add(String.format("0x%08x", k)));
            StringBuilder b = new StringBuilder("public static final int[] " + st + " = {\n            " + j + "\n        };\n");
            int i = 0;
            for (String nm : sorted.values())
                b.append("        public static final int ").append(st).append('_').append(nm).append(" = ").append(i++).append(";\n");
            r = r.substring(0, am.start()) + b + "        " + r.substring(blockEnd);
        }
        return r;
    }

    /** removes each match whose group 1 is not in known */
    static String replace(String s, String regex, Set<String> known) {
        Matcher m = Pattern.compile(regex).matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            boolean keep = known.contains(m.group(1));
            if (!keep) DROPPED.add(m.group(1));
            m.appendReplacement(b, keep ? Matcher.quoteReplacement(m.group()) : "");
        }
        return m.appendTail(b).toString();
    }

    static String inlineMacros(String s, Map<String, String> macros) {
        if (!s.contains("@macro/")) return s;
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String v = macros.get(m.group(1));
            if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
            m.appendReplacement(b, Matcher.quoteReplacement(v));
        }
        return m.appendTail(b).toString();
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
            Path f = dest.resolve(n).normalize();
            if (!f.startsWith(dest)) continue;
            Files.createDirectories(f.getParent());
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (var s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
    }

    static String matchOne(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        if (!m.find()) throw new IllegalStateException("no " + regex);
        return m.group(1);
    }

    static String read(ZipFile z, ZipEntry e) throws IOException {
        try (InputStream in = z.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }
}
