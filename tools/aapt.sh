#!/bin/sh
# Unpacks the support AARs (classes into target/classes), then has Debian's aapt make R and the
# resource apk that Robolectric loads, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
S="-S src/main/res"
P=""
for a in "$T"/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S="$S -S $d/res"
    [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -J "$T/r" -M src/main/AndroidManifest.xml $S \
    --extra-packages "${P#:}" -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
    "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
