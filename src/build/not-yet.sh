#!/usr/bin/env bash
# Finds the sources that compile now and writes the rest into pom.xml's not-yet list
# (between <!--NOT-YET-BEGIN--> and <!--NOT-YET-END-->): javac over every source, drop the files
# with errors, again until what is left compiles. Run after `mvn generate-sources`.
# Usage: bash src/build/not-yet.sh
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target/not-yet; rm -rf $T; mkdir -p $T/libs $T/out
for j in $(find target/aars -name '*.jar'); do unzip -qo "$j" -d $T/libs; done
mvn -q -B dependency:build-classpath -Dmdep.outputFile=$T/cp.txt -Dmdep.includeScope=compile >/dev/null
roots="src/main/java stubs/java"
find $roots -name '*.java' 2>/dev/null | LC_ALL=C sort > $T/all
cp $T/all $T/set
while :; do
  rm -rf $T/out; mkdir $T/out
  { cat $T/set; find target/generated-sources/r -name '*.java'; } > $T/args
  javac -J-Xmx4g -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -d $T/out \
    -cp "$T/libs:$(cat $T/cp.txt)" @$T/args > $T/javac.txt 2>&1 && break
  grep -oE '^[^ ]+\.java:[0-9]+: error' $T/javac.txt | cut -d: -f1 | sed "s#^$PWD/##" | LC_ALL=C sort -u > $T/bad
  [ -s $T/bad ] || { cat $T/javac.txt; exit 1; }
  LC_ALL=C comm -23 $T/set $T/bad > $T/set.new; mv $T/set.new $T/set
  echo "not-yet.sh: $(wc -l < $T/bad) more files out, $(wc -l < $T/set) left"
done
LC_ALL=C comm -23 $T/all $T/set | sed -E "s#^(src/main/java|stubs/java)/##; s#.*#            <exclude>&</exclude>#" > $T/list
python3 - "$T/list" <<'PY'
import re, sys
lst = open(sys.argv[1]).read()
p = open('pom.xml').read()
p = re.sub(r'(<!--NOT-YET-BEGIN-->\n).*?(<!--NOT-YET-END-->)', lambda m: m.group(1) + lst + m.group(2), p, flags=re.S)
open('pom.xml', 'w').write(p)
PY
echo "not-yet.sh: $(wc -l < $T/set) of $(wc -l < $T/all) sources compile; the rest are listed in pom.xml"
