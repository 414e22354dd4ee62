#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml, exec-maven-plugin):
#  - unpacks each AAR of target/aars and puts its classes.jar's classes into target/classes,
#    where the Kotlin compiler, javac and the tests find them (test-only AARs go to target/test-classes);
#  - runs aapt over src/main/res and every AAR's res/ to make vn.renrirex.R and the AndroidX R classes,
#    and the resource APK that Robolectric reads;
#  - writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar, classes folder
  local name dir
  name=$(basename "$1" .aar); dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; fi
    # Kotlin finds the top-level functions of the -ktx libraries (lifecycleScope, viewModels) by their .kotlin_module
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" "META-INF/*.kotlin_module" -d "$2" 2>/dev/null || true; fi
    # aapt 1 reads neither the <id> shorthand nor an attribute named twice in one styleable
    if [ -d "$dir/res" ]; then python3 build/fix_res.py "$dir/res"; fi
  fi
}

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  unpack "$aar" "$T/classes"
  dir="$T/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=vn.renrirex
PROPS
