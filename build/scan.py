#!/usr/bin/env python3
"""Finds which source files compile now and rewrites the "not yet in the build" part of build/left-out.txt.
Starts from every file of src/main/java and stubs/src/main/java less those "left out for good", compiles
Kotlin (with the Java sources beside it) and then Java, leaves out each file with an error and every Kotlin file
that names a class of a left-out file (javac finds the Java ones), and repeats until the rest compiles.
Needs one `mvn -q compile` first (the class path and R). Usage: python3 build/scan.py [-j]"""
import glob, os, re, subprocess, sys, tempfile, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
TOPS = ("src/main/java", "stubs/src/main/java")


def classpath():
    out = "target/classpath.txt"
    if not os.path.exists(out):
        subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + out,
                        "-Dmdep.includeScope=compile"], check=True)
        # provided android-all is in compile scope's class path too
    cp = open(out).read().strip().split(":")
    return [p for p in cp if not p.endswith(".aar")] + ["target/aar-classes"]


def kotlin_compiler():
    """The compiler jars that the build copies to target/kotlinc (Maven's initialize phase)."""
    return "target/kotlinc/*"


def read_list():
    good, reasons = {}, {}
    section = None
    for line in open("build/left-out.txt", encoding="utf-8"):
        s = line.rstrip("\n")
        if s.startswith("# left out for good"):
            section = "good"
        elif s.startswith("# not yet"):
            section = "yet"
        elif s and not s.startswith("#"):
            path, _, why = s.partition("|")
            (good if section == "good" else reasons)[path.strip()] = why.strip()
    return good, reasons


def all_sources():
    files = []
    for top in TOPS:
        for d, _, names in os.walk(top):
            files += [os.path.join(d, n) for n in names if n.endswith((".java", ".kt"))]
    return sorted(files)


DECL = re.compile(r"^\s*(?:@[\w.]+(?:\([^)]*\))?\s+)*(?:(?:public|private|internal|protected|abstract|final|open|sealed|data|enum|annotation|"
                  r"static|inner|value|inline|fun|expect|actual)\s+)*(?:class|interface|object|enum|@interface|typealias)\s+(\w+)", re.M)


def declared(path):
    text = open(path, encoding="utf-8", errors="replace").read()
    m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    pkg = m.group(1) if m else ""
    names = set(DECL.findall(text))
    if path.endswith(".java") and "$" not in path:
        # others name a Java file's nested classes through its top-level class
        names = {os.path.basename(path)[:-5]}
    if path.endswith(".kt"):
        m = re.search(r'@file:JvmName\("(\w+)"\)', text)
        names.add(m.group(1) if m else os.path.basename(path)[:-3].replace(".", "_") + "Kt")
        for f in re.findall(r"^(?:(?:public|internal|inline|private)\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)\s*\(", text, re.M):
            names.add(f)
    words = set(re.findall(r"\b\w+\b", text))
    imports = set(re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)", text, re.M))
    return pkg, names, words, imports


def closure(cands, out, info, why):
    """Leaves out every Kotlin candidate that names a class (or top-level function) of a left-out file."""
    while True:
        gone = {}
        for f in out:
            pkg, names, _, _ = info[f]
            for n in names:
                gone.setdefault(n, set()).add(pkg)
        more = set()
        for f in cands:
            if not f.endswith(".kt"):
                continue  # javac finds the Java files that name a left-out class in the next round
            pkg, _, words, imports = info[f]
            for n in words & gone.keys():
                pkgs = gone[n]
                if pkg in pkgs or any(i.rsplit(".", 1)[0] in pkgs and i.endswith("." + n) or i in {p + "." + n for p in pkgs}
                                      or any(i.startswith(p + "." + n + ".") for p in pkgs) for i in imports) \
                        or any(i.endswith(".*") and i[:-2] in pkgs for i in imports):
                    more.add(f)
                    why.setdefault(f, "uses %s, which is not in the build yet" % n)
                    break
        if not more:
            return
        cands -= more
        out |= more


def compile_round(cands, cp, why, kout=None):
    """Returns the files with errors and the Kotlin output (reused while no Kotlin file needs a new compile)."""
    kt = [f for f in cands if f.endswith(".kt")]
    java = [f for f in cands if f.endswith(".java")]
    bad = set()
    if kt and not kout:
        kout = tempfile.mkdtemp(prefix="scan-k")
        args = os.path.join(kout, "args")
        with open(args, "w") as a:
            a.write("\n".join(['-d', kout, '-cp', ":".join(cp), '-no-stdlib', '-no-reflect', '-jvm-target', '17',
                               '-nowarn', '-Xnullability-annotations=@android.annotation:warn',
                               '-Xplugin=target/kotlinc/kotlin-parcelize-compiler-2.1.21.jar'] + kt + java))
        r = subprocess.run(["java", "-Xmx8g", "-cp", kotlin_compiler(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                            "@" + args], capture_output=True, text=True)
        for m in re.finditer(r"^(\S+?\.(?:kt|java)):\d+:\d+: error: (.*)$", r.stdout + r.stderr, re.M):
            p = os.path.relpath(m.group(1), ROOT)
            if p in cands:
                bad.add(p)
                why.setdefault(p, m.group(2)[:100])
        if not bad and r.returncode:
            # a compiler crash names the file it was compiling: leave that one out
            for m in re.finditer(r"File being compiled: (?:\(\d+,\d+\) in )?(\S+?\.kt)", r.stdout + r.stderr):
                p = os.path.relpath(m.group(1), ROOT)
                if p in cands:
                    bad.add(p)
                    why.setdefault(p, "the Kotlin compiler fails on it")
        if bad or r.returncode not in (0,):
            if not bad:
                sys.stderr.write((r.stdout + r.stderr)[:6000])
                raise SystemExit("kotlinc failed without a file error")
            return bad, None
    jout = tempfile.mkdtemp(prefix="scan-j")
    with open(os.path.join(jout, "args"), "w") as a:
        a.write("\n".join(java))
    r = subprocess.run(["javac", "-J-Xmx8g", "-d", jout, "-cp", ":".join(cp + [kout or jout]), "--release", "17", "-nowarn",
                        "-proc:none", "-encoding", "UTF-8", "-XDshould-stop.ifError=FLOW", "-Xmaxerrs", "1000000",
                        "@" + os.path.join(jout, "args")], capture_output=True, text=True)
    for m in re.finditer(r"^(\S+?\.java):\d+: error: (.*)$", r.stdout + r.stderr, re.M):
        p = os.path.relpath(m.group(1), ROOT)
        if p in cands:
            bad.add(p)
            why.setdefault(p, m.group(2)[:100])
    if r.returncode and not bad:
        sys.stderr.write(r.stderr[-3000:])
        raise SystemExit("javac failed without a file error")
    return bad, kout


def write_readme(good, out, why):
    text = open("README.md", encoding="utf-8").read()
    start, end = "<!-- left-out: written by build/scan.py from build/left-out.txt -->", "<!-- end left-out -->"
    body = ["", "### Left out for good", ""] + ["- `%s`: %s" % (p, good[p]) for p in sorted(good)]
    body += ["", "### Not yet in the build (%d files; the reason is the first error)" % len(out), ""]
    body += ["- `%s`: %s" % (p, why.get(p, "uses a file that is not in the build yet")) for p in sorted(out)]
    head, rest = text.split(start, 1)
    open("README.md", "w", encoding="utf-8").write(head + start + "\n".join(body) + "\n" + end + rest.split(end, 1)[1])


def main():
    cp = classpath() + ["target/generated-sources/aapt"]
    # R classes are sources: compile them into a class folder first
    rout = "target/scan-r"
    rfiles = glob.glob("target/generated-sources/aapt/**/*.java", recursive=True)
    subprocess.run(["javac", "-d", rout, "-nowarn", "--release", "17"] + rfiles, check=True)
    cp = cp[:-1] + [rout]
    good, _ = read_list()
    files = all_sources()
    info = {f: declared(f) for f in files}
    cands = set(files) - set(good)
    out = set()
    why = {}
    rounds = 0
    kout = None
    while True:
        rounds += 1
        t0 = time.time()
        bad, kout = compile_round(cands, cp, why, kout)
        print("round %d: %d candidates, %d with errors (%ds) %s" % (rounds, len(cands), len(bad), time.time() - t0,
                                                                 " ".join(sorted(bad)[:3])), flush=True)
        with open("target/scan-rounds.txt", "a") as log:
            log.write("".join("round %d: %s | %s\n" % (rounds, f, why.get(f, "")) for f in sorted(bad)))
        if not bad:
            break
        before = set(cands)
        cands -= bad
        out |= bad
        closure(cands, out, info, why)
        gone = before - cands
        # Kotlin is compiled again only when a left-out file is Kotlin or a Kotlin file may name one
        names = set().union(*(info[f][1] for f in gone))
        if any(f.endswith(".kt") for f in gone) or any(info[f][2] & names for f in cands if f.endswith(".kt")):
            kout = None
    lines = ["# Files of src/main/java (and stubs/) left out of the build, one a line: path | reason. Read by build/prepare.py;",
             "# the \"not yet\" part is rewritten by build/scan.py.", "# left out for good"]
    lines += ["%s | %s" % (p, good[p]) for p in sorted(good)]
    lines += ["# not yet in the build"]
    lines += ["%s | %s" % (p, why.get(p, "uses a file that is not in the build yet")) for p in sorted(out)]
    open("build/left-out.txt", "w", encoding="utf-8").write("\n".join(lines) + "\n")
    write_readme(good, out, why)
    open("target/in-build.txt", "w").write("\n".join(sorted(cands)) + "\n")
    print("in the build: %d files; left out for good: %d; not yet: %d" % (len(cands), len(good), len(out)))


if __name__ == "__main__":
    main()
