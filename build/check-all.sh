#!/usr/bin/env bash
# Compiles the WHOLE of src/main/java (not just the compiled set) in the current git worktree and
# writes the compiler errors to target-all/errors.txt; prints the error count per folder.
# Usage: build/check-all.sh [folder-prefix-to-show]
set -u
top=$(git rev-parse --show-toplevel) || exit 2
cd "$top"
sed 's|<sourceDirectory>${project.basedir}/src/main/compiled-set</sourceDirectory>|<sourceDirectory>${project.basedir}/src/main/java</sourceDirectory>|; s|<source>${src}/[^<]*</source>||' pom.xml > pom-all.xml
mkdir -p target-all
mvn -B -f pom-all.xml compile > target-all/build.log 2>&1
rm -f pom-all.xml
grep -E "^\[ERROR\] .*\.(kt|java)" target-all/build.log | sed "s#$top/src/main/java/##; s#$top/##" > target-all/errors.txt
echo "errors: $(wc -l < target-all/errors.txt)  (full list: target-all/errors.txt, log: target-all/build.log)"
sed -E 's#^\[ERROR\] ##; s#/[A-Za-z0-9_.$]+\.(kt|java).*##' target-all/errors.txt | sort | uniq -c | sort -rn | head -60
if [ -n "${1:-}" ]; then grep -E "^\[ERROR\] $1" target-all/errors.txt | head -200; fi
