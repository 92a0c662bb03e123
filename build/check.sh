#!/usr/bin/env bash
# Compiles the given .java/.kt files against the last landed build (/work/wt/target/classes, or target/classes)
# and the libraries, and prints their errors. Usage: bash build/check.sh FILE...
set -u
cd "$(dirname "$0")/.."
BUILT=/work/wt/target/classes; [ -d "$BUILT" ] || BUILT=target/classes
CP=$(cat /work/wt/target/classpath.txt 2>/dev/null || cat target/classpath.txt):$BUILT
KC="$(dirname "$BUILT")/kotlinc/*"
OUT=$(mktemp -d)
KT=(); JAVA=()
for f in "$@"; do case "$f" in *.kt) KT+=("$f");; *.java) JAVA+=("$f");; esac; done
rc=0
if [ ${#KT[@]} -gt 0 ]; then
  java -Xmx12g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$OUT/k" -cp "$CP" -no-stdlib -no-reflect \
    -jvm-target 17 -nowarn -Xnullability-annotations=@android.annotation:warn \
    -Xplugin=$(dirname "$BUILT")/kotlinc/kotlin-parcelize-compiler-2.1.21.jar "${KT[@]}" "${JAVA[@]}" 2>&1 | grep -E "error:" && rc=1
fi
if [ ${#JAVA[@]} -gt 0 ]; then
  javac -d "$OUT/j" -cp "$CP:$OUT/k" --release 17 -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 \
    -XDshould-stop.ifError=FLOW "${JAVA[@]}" 2>&1 | grep -v "^Note:" && rc=1
fi
rm -rf "$OUT"
[ $rc = 0 ] && echo "check: no errors"
exit $rc
