#!/usr/bin/env bash
# Run by Maven at generate-sources. Maven puts no AAR on a class path: this unpacks each AAR that
# copy-dependencies put in target/aars, puts its classes where javac and the tests see them
# (target/classes), runs aapt over the app's resources and the AARs' to make the R classes and
# target/resources.ap_, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$(mkdir -p "${2:-$base/target}" && cd "${2:-$base/target}" && pwd)
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(); pkgs=()
for f in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/aar-classes" -x 'META-INF/*' >/dev/null 2>&1 || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$t/aar-classes/." "$t/classes/"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.drametro.miyamibao.app
PROPS
