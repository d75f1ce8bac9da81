#!/bin/bash
# Run by Maven (generate-sources) from the project dir. target/aar/*.aar were copied there by
# maven-dependency-plugin. Unpacks each AAR, puts its classes on the class path (target/classes),
# compiles app + library resources with aapt into target/resources.ap_ + R.java, and writes
# Robolectric's test_config.properties.
set -eu
T=target FW=/usr/share/android-framework-res/framework-res.apk
S=() A=() P=
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then  # aapt v1 lacks aapt2's <id name=".."/> shorthand
    grep -rlZ '<id ' "$d/res" | xargs -0r sed -i 's/<id name=/<item type="id" name=/g'
    S+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then A+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ]; then P+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"); fi
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" -A src/main/assets "${A[@]}" --extra-packages "${P#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
END
