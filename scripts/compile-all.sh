#!/usr/bin/env bash
# Compiles the whole of src/main/java (no folder left out) and prints every error into
# target/compile-all/{kotlin,java}.log: Kotlin first (kotlinc reads the .java files for symbols),
# then javac over every .java file against the classes of the last normal build.
set -u
cd "$(dirname "$0")/.."
out=target/compile-all
mkdir -p "$out"
mvn -q -o dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >/dev/null 2>&1 \
  || mvn -q dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >/dev/null
[ -d target/classes ] || mvn -q compile >/dev/null 2>&1
rm -rf "$out/base-classes"; cp -r target/classes "$out/base-classes" 2>/dev/null
mvn -B compile -Dcompile.excludes=/dev/null > "$out/kotlin.log" 2>&1
sed "s/\x1b\[[0-9;]*m//g" "$out/kotlin.log" | grep -E "^\[ERROR\] file:|^e: " | grep -E "\.(kt|java):" > "$out/kotlin-errors.txt"
find src/main/java stubs target/generated-sources/r -name '*.java' > "$out/java-files.txt"
javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d "$out/java-classes" \
  -cp "$out/base-classes:$(cat "$out/cp.txt"):$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar" \
  @"$out/java-files.txt" > "$out/java.log" 2>&1
grep -E '\.java:[0-9]+: error' "$out/java.log" > "$out/java-errors.txt"
echo "Kotlin errors: $(wc -l < "$out/kotlin-errors.txt")  Java errors: $(wc -l < "$out/java-errors.txt")"
echo "files with errors: $(cat "$out/kotlin-errors.txt" "$out/java-errors.txt" | grep -oE '[^ ]*src/main/java/[^:]*|[^ ]*staged-src/[^:]*' | sed 's|.*staged-src/||; s|.*src/main/java/||' | sort -u | wc -l)"
mvn -q compile >/dev/null 2>&1   # restores the normal staged tree
