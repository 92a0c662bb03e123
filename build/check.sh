#!/usr/bin/env bash
# Compiles the given .java/.kt files against the last landed build (/work/wt/target/classes, or target/classes)
# and the libraries, and prints their errors. Usage: bash build/check.sh FILE...
set -uo pipefail
cd "$(dirname "$0")/.."
BUILT=/work/wt/target/classes; [ -d "$BUILT" ] || BUILT=target/classes
CP=$(cat /work/wt/target/classpath.txt 2>/dev/null || cat target/classpath.txt):$BUILT
M2=~/.m2/repository
KC=$M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.1.21/kotlin-compiler-embeddable-2.1.21.jar:$M2/org/jetbrains/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar:$M2/org/jetbrains/kotlin/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar:$M2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.1.21/kotlin-daemon-embeddable-2.1.21.jar:$M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar
OUT=$(mktemp -d)
KT=(); JAVA=()
for f in "$@"; do case "$f" in *.kt) KT+=("$f");; *.java) JAVA+=("$f");; esac; done
rc=0
if [ ${#KT[@]} -gt 0 ]; then
  java -Xmx4g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$OUT/k" -cp "$CP" -no-stdlib -no-reflect \
    -jvm-target 17 -nowarn -Xnullability-annotations=@android.annotation:warn \
    -Xplugin=$M2/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.1.21/kotlin-parcelize-compiler-2.1.21.jar "${KT[@]}" "${JAVA[@]}" 2>&1 | grep -E "error:" && rc=1
fi
if [ ${#JAVA[@]} -gt 0 ]; then
  javac -d "$OUT/j" -cp "$CP:$OUT/k" --release 17 -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 \
    -XDshould-stop.ifError=FLOW "${JAVA[@]}" 2>&1 | grep -v "^Note:" && rc=1
fi
rm -rf "$OUT"
[ $rc = 0 ] && echo "check: no errors"
exit $rc
