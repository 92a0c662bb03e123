#!/usr/bin/env python3
"""Does the Android build steps that Maven has no plug-in for (run in generate-sources):
1. copies src/main/java and stubs/src/main/java less the files named in build/left-out.txt to target/src-filtered;
2. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes), and the
   libraries that the mini-program runtime holds under its externallib package, relocated there by jarjar
   (build/relocate.txt);
3. compiles the libraries' and the app's resources with Debian's aapt2 and links them against
   framework-res.apk into target/resources.ap_ (read by Robolectric), writing the app's R classes;
4. writes each library package's R class from its R.txt with the app's final ids, and the app's BuildConfig."""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
T = "target"
AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.evmerel.android.app"


def left_out():
    files = set()
    for line in open("build/left-out.txt", encoding="utf-8"):
        path = line.split("|", 1)[0].strip()
        if path and not path.startswith("#"):
            files.add(path)
    return files


def copy_sources():
    out = os.path.join(T, "src-filtered")
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out()
    for top in ("src/main/java", "stubs/src/main/java"):
        for d, _, names in os.walk(top):
            for n in names:
                p = os.path.join(d, n)
                if p in skip or not n.endswith((".java", ".kt")):
                    continue
                dest = os.path.join(out, os.path.relpath(p, top))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(p, dest)


def unpack_aars():
    libs = []
    for scope, classes in (("compile", "aar-classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(T, "aars", scope, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            work = os.path.join(T, "aar", name)
            if not os.path.exists(os.path.join(work, ".done")):
                shutil.rmtree(work, ignore_errors=True)
                with zipfile.ZipFile(aar) as z:
                    z.extractall(work)
                open(os.path.join(work, ".done"), "w").close()
            dest = os.path.join(T, classes)
            for jar in [os.path.join(work, "classes.jar")] + glob.glob(os.path.join(work, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(dest, [m for m in z.namelist()
                                       if not m.startswith("META-INF/") or m.endswith(".kotlin_module")])
            if scope != "test":
                libs.append(work)
    relocate(os.path.join(T, "aar-classes"))
    shutil.copytree(os.path.join(T, "aar-classes"), os.path.join(T, "classes"), dirs_exist_ok=True)
    return libs


def relocate(dest):
    """Unpacks each jar of target/relocate/libs (and the AAR jars that build/relocate.txt names) renamed by its rules."""
    jars = glob.glob(os.path.join(T, "relocate", "libs", "*.jar"))
    jars += [os.path.join(T, "aar", l.split()[1], "classes.jar") for l in open("build/relocate.txt") if l.startswith("#aar ")]
    tool = os.path.join(T, "relocate", "jarjar", "*")
    for jar in jars:
        out = os.path.join(T, "relocate", os.path.basename(os.path.dirname(jar)) + "-" + os.path.basename(jar))
        if not os.path.exists(out):
            subprocess.run(["java", "-cp", tool, "org.pantsbuild.jarjar.Main", "process", "build/relocate.txt", jar, out],
                           check=True)
        with zipfile.ZipFile(out) as z:
            z.extractall(dest, [m for m in z.namelist() if not m.startswith("META-INF/")])


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def compile_resources(libs):
    flat = os.path.join(T, "flat")
    os.makedirs(flat, exist_ok=True)
    zips = []
    # media3-ui and ExoPlayer 2's UI both define the exo_* player layouts; the app's players are
    # ExoPlayer 2 views, so media3's are overlaid first and ExoPlayer 2's win.
    for work in sorted(libs, key=lambda w: not os.path.basename(w).startswith("media3-")):
        res = os.path.join(work, "res")
        if os.path.isdir(res) and os.listdir(res):
            z = os.path.join(flat, os.path.basename(work) + ".zip")
            if not os.path.exists(z):
                subprocess.run([AAPT2, "compile", "--dir", res, "-o", z], check=True)
            zips.append(z)
    if os.path.isdir("src/main/res"):
        z = os.path.join(flat, "app.zip")
        subprocess.run([AAPT2, "compile", "--dir", "src/main/res", "-o", z], check=True)
        zips.append(z)
    gen = os.path.join(T, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = [AAPT2, "link", "-o", os.path.join(T, "resources.ap_"), "-I", FRAMEWORK,
           "--manifest", "src/main/AndroidManifest.xml", "--auto-add-overlay", "--java", gen,
           "--output-text-symbols", os.path.join(T, "R.txt")]
    extra = [l.strip() for l in open("build/r-packages.txt") if l.strip() and not l.startswith("#")]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    for z in zips:
        cmd += ["-R", z]
    subprocess.run(cmd, check=True)
    return gen, set(extra)


def read_symbols(path):
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def library_r_classes(libs, gen, done):
    app = read_symbols(os.path.join(T, "R.txt"))
    relocated = {l.split()[1]: l.split()[2:] for l in open("build/relocate.txt") if l.startswith("#aar ")}
    done = set(done) | {APP_PACKAGE}
    for work in libs:
        rtxt = os.path.join(work, "R.txt")
        pkg = package_of(os.path.join(work, "AndroidManifest.xml"))
        if not pkg or pkg in done or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        done.add(pkg)
        by_type = {}
        for (rtype, name) in read_symbols(rtxt):
            if (rtype, name) in app:
                by_type.setdefault(rtype, []).append((name, app[(rtype, name)]))
        lines = ["public final class R {"]
        for rtype in sorted(by_type):
            lines.append("  public static final class %s {" % rtype)
            for name, (jtype, value) in sorted(by_type[rtype]):
                value = value if jtype == "int" else "{ %s }" % value.strip("{} ")
                lines.append("    public static %s %s = %s;" % (jtype, name, value))
            lines.append("  }")
        lines.append("}")
        # a relocated AAR's classes read their R in the package they were moved to (build/relocate.txt)
        for p in [pkg] + relocated.get(os.path.basename(work), []):
            d = os.path.join(gen, *p.split("."))
            os.makedirs(d, exist_ok=True)
            open(os.path.join(d, "R.java"), "w").write("package %s;\n\n" % p + "\n".join(lines) + "\n")


def build_config(gen):
    d = os.path.join(gen, *APP_PACKAGE.split("."))
    open(os.path.join(d, "BuildConfig.java"), "w").write(
        "package %s;\n\npublic final class BuildConfig {\n  public static final boolean DEBUG = false;\n"
        "  public static final String APPLICATION_ID = \"%s\";\n}\n" % (APP_PACKAGE, APP_PACKAGE))


if __name__ == "__main__":
    copy_sources()
    libs = unpack_aars()
    gen, extra = compile_resources(libs)
    library_r_classes(libs, gen, extra)
    build_config(gen)
