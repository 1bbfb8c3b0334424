#!/bin/bash
# Runs in generate-sources after maven-dependency-plugin copied every AAR to target/aars/<groupId>.<artifactId>.aar.
# Merges resources with aapt (old Ant style), generates R.java for the app and every library package,
# and puts every AAR's classes.jar content where javac and surefire see it.
set -euo pipefail
cd "$(dirname "$0")"
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r $T/aar-test-classes
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/aar-test-classes $T/test-classes/com/android/tools
res=(-S src/main/res); pkgs=(); [ -d src/main/assets ] && res+=(-A src/main/assets)
for f in $T/aars/*.aar; do
  a=$(basename "$f" .aar); d=$T/aar/$a
  unzip -qo "$f" -d "$d"
  case "$a" in androidx.test.*) dest=$T/aar-test-classes ;; *) dest=$T/classes ;; esac  # androidx.test AARs from robolectric (test scope)
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
  [ "$dest" = $T/classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${res[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.selnovex.poemsforkids
P
