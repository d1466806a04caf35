#!/bin/sh
# Makes R for the app and for each library that has resources, and packs the resources and assets for Robolectric (aapt2).
# Usage: tools/aapt.sh BUILD_DIR AAR_DIR FRAMEWORK_APK
set -e
build="$1"; aars="$2"; framework="$3"
gen="$build/generated-sources/r"; flat="$build/aapt2"
rm -rf "$gen"
mkdir -p "$gen" "$flat" "$build/test-classes/com/android/tools"
libs=""; packages=""
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ]; then
    name=$(basename "$dir")
    aapt2 compile --dir "$dir/res" -o "$flat/lib-$name.zip"
    # Libraries earlier in the list win over later ones, the app over all.
    libs="-R $flat/lib-$name.zip $libs"
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="$packages:$package"
  fi
done
aapt2 compile --dir src/main/res -o "$flat/app.zip"
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay --no-version-vectors \
  --extra-packages "com.bigkoo.pickerview${packages}" --java "$gen" -o "$build/resources.ap_" -A src/main/assets $libs -R "$flat/app.zip"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.zendevo.zendevo
PROPS
