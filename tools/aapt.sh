#!/usr/bin/env bash
# Makes R.java and the resources apk with Debian's aapt, and the test config that points
# Robolectric at them. Installs aapt and android-framework-res when they are missing.
# The support library's AARs (copied to target/aar by Maven) give their classes to target/classes
# and their resources to the apk, with R classes in their own packages.
set -euo pipefail
root=$(cd "${1:-.}" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
target="$root/target"
mkdir -p "$target/generated-sources/r" "$target/generated-test-config/com/android/tools" "$target/classes"
libraries=() packages=()
for aar in "$target"/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  (cd "$target/classes" && jar xf "$dir/classes.jar")
  if [ -n "$(ls -A "$dir/res")" ]; then
    libraries+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${libraries[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -A "$root/src/main/assets" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/generated-test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
PROPS
