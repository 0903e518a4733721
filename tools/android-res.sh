#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR to target/aar/main (compile/runtime scope) and target/aar/test (test scope).
#  1. unpacks each AAR and puts its classes.jar (and libs/*.jar) on the class path by extracting
#     it into target/classes (main AARs) or target/test-classes (test-only AARs);
#  2. compiles src/main/res plus every main AAR's res/ with Debian's aapt into
#     target/resources.ap_ and writes R.java for the app and for every AAR package;
#  3. writes com/android/tools/test_config.properties so Robolectric finds them.
# Usage: android-res.sh <project basedir> <java.home>
set -euo pipefail
BASEDIR=$(cd "$1" && pwd)
JAR="${2:-${JAVA_HOME:-/nonexistent}}/bin/jar"; [ -x "$JAR" ] || JAR=jar
T="$BASEDIR/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
# unzip is much faster than one JVM per archive; the JDK's jar tool is the fallback.
if command -v unzip >/dev/null 2>&1; then
  extract() { unzip -qo "$1" -d "$2"; }
else
  extract() { (cd "$2" && "$JAR" xf "$1"); }
fi
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
APP_PACKAGE=$(manifest_package "$MANIFEST")

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  echo "[android-res] installing Debian's aapt and android-framework-res"
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

RES_ARGS=(-S "$BASEDIR/src/main/res")   # app first: it wins over library resources
PACKAGES=()
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  mkdir -p "$dest"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir="$T/aar/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    extract "$aar" "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$dest"; fi
    done
    if [ "$scope" = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
      PACKAGES+=("$(manifest_package "$dir/AndroidManifest.xml")")
    fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | grep -v -x -e "$APP_PACKAGE" -e '' | sort -u | paste -sd: -)

GEN="$T/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "[android-res] R for $APP_PACKAGE + $EXTRA"
