#!/bin/sh
# Android step for the module in the current directory, run by Maven (exec-maven-plugin) at generate-sources.
# Inputs: src/main/AndroidManifest.xml, src/main/res, AAR dependencies copied to target/aar/<scope>/ by
# maven-dependency-plugin, and $ANDROID_LIBS (dirs of library modules of this build whose res this module merges).
# Outputs: AAR classes in target/classes (test-scoped AARs: target/test-classes), R.java for this module, the
# libraries and the AARs in target/generated-sources/r, target/res.ap_ (compiled resources) and Robolectric's
# com/android/tools/test_config.properties pointing at it.
set -e
[ -f src/main/AndroidManifest.xml ] || exit 0
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes/com/android/tools" "$T/test-classes"
pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
S= P=
if [ -d src/main/res ]; then S="-S src/main/res"; fi
for l in $ANDROID_LIBS; do
  S="$S -S $l/src/main/res" P="$P:$(pkg "$l/src/main/AndroidManifest.xml")"
done
for a in "$T"/aar/*/*.aar; do
  [ -f "$a" ] || continue
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  case $a in */aar/test/*) o=$T/test-classes ;; *) o=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$o"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt1 knows <item type="id" name="x"/> but not AAPT2's <id name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S="$S -S $d/res"
  fi
  P="$P:$(pkg "$d/AndroidManifest.xml")"
done
# first -S wins; --non-constant-id: library R fields are not final (like AGP), so a module that merges
# this one's resources may renumber them
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/res.ap_" ${P:+--extra-packages ${P#:}}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/res.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > "$T/classes/com/android/tools/test_config.properties"
