#!/bin/bash
# Generates R.java for the app and every library package, and the resource apk Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -q -o "$f" -d "$d" && { [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d $T/classes; }; }
done
# aapt1 refuses a format on a framework attr inside a styleable (constraintlayout 2.x): drop it.
sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' $T/aars/*/res/values/values.xml
args=() pkgs=()
for d in $T/aars/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) ${extra:+--extra-packages $extra} -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.braveno.vmall
P
