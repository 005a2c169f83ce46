#!/bin/bash
# Runs at generate-sources: copies the sources to build, puts the AARs' classes on the class path,
# links the resources with aapt (R classes and the resource APK) and writes Robolectric's config.
set -euo pipefail
target="$1"
framework="$2"
root="$(cd "$(dirname "$0")/.." && pwd)"
cd "$root"

# 1. The files of src/main/java in the build: all but those build/excluded.list names.
rm -rf "$target/src-included"
mkdir -p "$target/src-included"
cp -r src/main/java/. "$target/src-included/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded.list | { grep -v '^$' || true; } | while read -r entry; do
  if [ -e "src/main/java/$entry" ]; then rm -r "$target/src-included/$entry"; else echo "build/excluded.list: no such file: $entry" >&2; exit 1; fi
done

# 2. Each AAR's classes.jar (and its libs/) on the class path, through the output folder.
mkdir -p "$target/classes" "$target/aar"
packages=()
resdirs=()
for file in "$target"/aar-files/*.aar; do
  aar="$target/aar/$(basename "$file" .aar)/"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"

  stamp="$aar/.unpacked"
  if [ ! -e "$stamp" ]; then
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
    done
    touch "$stamp"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    resdirs+=(-S "$aar/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# 3. aapt: R for the app's package and every library's package, and the resource APK.
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets/"
extrapkgs=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -A "$target/assets" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extrapkgs"

# 4. Robolectric reads the manifest, resources and assets from here (builds other than Gradle's).
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.buckeye.tv.platform
PROPS
