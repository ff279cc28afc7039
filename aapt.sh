#!/usr/bin/env bash
# Build step run by Maven (antrun): unzips the support library's AARs onto the class paths, then has
# aapt make R (the app's and each library's) and the resource apk that Robolectric's binary mode reads.
# Usage: aapt.sh FRAMEWORK_RES_APK, from the project folder.
set -e
top=$PWD
cd target
rm -rf aar gen
mkdir -p aar gen classes test-classes/com/android/tools
res= pkgs=
for a in aars/main/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d classes -x 'META-INF/*'; done
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
# Robolectric's own AARs (androidx.test) are needed by the tests only.
for a in aars/test/*.aar; do
  unzip -p "$a" classes.jar > aar/test.jar
  unzip -qo aar/test.jar -d test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" $res \
  -I "$1" -J gen -F resources.apk --extra-packages "$(echo $pkgs | tr ' ' :)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$top/src/main/AndroidManifest.xml" \
  "$top/target/resources.apk" > test-classes/com/android/tools/test_config.properties
