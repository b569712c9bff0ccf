#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): puts each AAR's classes into target/classes, runs
# Debian's aapt over the app's and the AARs' resources (R classes and the resource apk Robolectric reads),
# compiles the R classes, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
app_r=$t/generated-sources/r/com/telnenor/official/R.java
old_r=$( { md5sum < "$app_r"; } 2>/dev/null || true)
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$t/classes" && rm -rf "$t/classes/META-INF"
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case "$pkg" in
    com.parse|io.dravoza.dna.*|"") ;;
    *) pkgs+=("$pkg") ;;
  esac
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/official.ap_"
# javac inlines resource ids: new ids make it compile every class again.
[ "$old_r" = "$(md5sum < "$app_r")" ] || rm -rf "$t/maven-status"
javac -nowarn --release 8 -d "$t/classes" $(find "$t/generated-sources/r" -name '*.java')
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/official.ap_
android_custom_package=com.telnenor.official
PROPS
