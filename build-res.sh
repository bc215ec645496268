#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes into the class output,
# compiles src/main/res and src/main/assets with aapt into R.java and a resources apk, and
# tells Robolectric where they are.  $1 = the build folder.
set -euo pipefail
cd "$(dirname "$0")"
out="$1"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for file in "$out"/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar="$out/aars/$name"
  [ -d "$aar" ] || (mkdir -p "$aar" && cd "$aar" && jar xf "$file")
  [ "$name" = androidx.test.monitor ] && continue
  [ -f "$aar/classes.jar" ] && (cd "$out/classes" && jar xf "$aar/classes.jar")
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && (cd "$out/classes" && jar xf "$lib"); done
  # ActionBarSherlock's attrs (background, navigationMode, actionBarSize ...) clash in format with
  # appcompat's and design's, so one resource table can't hold both: its classes only
  [ "$name" = com.actionbarsherlock.actionbarsherlock ] && continue
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$out/classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.garrivia
PROPS
