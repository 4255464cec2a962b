#!/usr/bin/env bash
# The Java side of the whole tree against the Kotlin declarations of every file, left-out ones
# included: kapt writes Java stubs of all Kotlin declarations (bodies are not analysed), then javac
# compiles every .java file against them. Shows what compile-all.sh can't: a Java file's calls into
# Kotlin classes that don't compile yet. Needs a normal build and compile-all.sh's class path first.
# Writes target/compile-all/stub-check.log and stub-check-errors.txt (errors of src/main/java files).
set -u
cd "$(dirname "$0")/.."
R=$HOME/.m2/repository; K=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml)
out=target/compile-all/stub-check; rm -rf $out; mkdir -p $out/stubs $out/src $out/cls $out/inc $out/jcls
mvn -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-annotation-processing-embeddable:$K >/dev/null 2>&1 || true
jar() { echo "$R/$1/$2/$3/$2-$3.jar"; }
CCP=$(jar org/jetbrains/kotlin kotlin-compiler-embeddable $K):$(jar org/jetbrains/kotlin kotlin-stdlib $K):$(jar org/jetbrains/kotlin kotlin-script-runtime $K):$(jar org/jetbrains/kotlin kotlin-reflect 1.6.10):$(jar org/jetbrains/kotlin kotlin-daemon-embeddable $K):$(jar org/jetbrains/kotlinx kotlinx-coroutines-core-jvm 1.8.0):$(jar org/jetbrains/intellij/deps trove4j 1.0.20200330):$(jar org/jetbrains annotations 13.0)
CP=$(tr ':' '\n' < target/compile-all/cp.txt | grep -v '\.aar$' | paste -sd:):$(ls target/aars/*/classes.jar target/aars/*/libs/*.jar 2>/dev/null | paste -sd:)
P=plugin:org.jetbrains.kotlin.kapt3
java -Xmx7g -Xss8m -cp "$CCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -language-version 1.9 -api-version 1.9 -jvm-target 17 -nowarn -cp "$CP" \
  -Xplugin=$(jar org/jetbrains/kotlin kotlin-annotation-processing-embeddable $K) \
  -P $P:aptMode=stubs -P $P:correctErrorTypes=true -P $P:stubs=$out/stubs -P $P:sources=$out/src \
  -P $P:classes=$out/cls -P $P:incrementalData=$out/inc -P $P:apclasspath=$(jar org/jetbrains annotations 13.0) \
  src/main/java stubs target/generated-sources/r > $out/kapt.log 2>&1
{ find src/main/java stubs target/generated-sources/r -name '*.java'; find $out/stubs -name '*.java'; } > $out/files.txt
javac -J-Xmx6g -nowarn -proc:none -Xmaxerrs 200000 -encoding UTF-8 --release 17 -d $out/jcls -cp "$CP" @$out/files.txt > target/compile-all/stub-check.log 2>&1
grep -E '^src/main/java/.*\.java:[0-9]+: error' target/compile-all/stub-check.log > target/compile-all/stub-check-errors.txt
echo "stub check: $(wc -l < target/compile-all/stub-check-errors.txt) Java errors in $(cut -d: -f1 target/compile-all/stub-check-errors.txt | sort -u | wc -l) files"
